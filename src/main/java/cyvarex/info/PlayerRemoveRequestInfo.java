package cyvarex.info;

/**
 * Has no fields; the class alone is the request.
 */
public class PlayerRemoveRequestInfo extends CyvarexInfo {

	/**
	 * Wird von einem Client an den Server gesendet,
	 * um sich abzumelden
	 */
	private static final long serialVersionUID = -1556787252221425691L;

}
