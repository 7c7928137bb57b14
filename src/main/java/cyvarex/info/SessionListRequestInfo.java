package cyvarex.info;

/**
 * Has no fields; the class alone is the request.
 */
public class SessionListRequestInfo extends CyvarexInfo {

	/**
	 * Kann vom Client zur Aktualisierung der SessionList an den
	 * Server gesendet werden
	 */
	private static final long serialVersionUID = -5026947965139423820L;
	
}
