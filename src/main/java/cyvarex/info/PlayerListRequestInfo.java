package cyvarex.info;

/**
 * Has no fields; the class alone is the request.
 */
public class PlayerListRequestInfo extends CyvarexInfo {

	/**
	 * Kann vom Client zur Aktualisierung der PlayerList an den
	 * Server gesendet werden
	 */
	private static final long serialVersionUID = -109120691819124018L;

}
