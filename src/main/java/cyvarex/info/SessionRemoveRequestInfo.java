package cyvarex.info;

public class SessionRemoveRequestInfo extends CyvarexInfo {

	/**
	 * Anfrage, eine Session zu entfernen
	 */
	private static final long serialVersionUID = -6851893530370950282L;
	/**
	 * Id of the session to remove; no sender id is included.
	 */
	public int sessionId;
	
	/**
	 * @param sessionId
	 */
	public SessionRemoveRequestInfo(int sessionId) {
		this.sessionId = sessionId;
	}

}
