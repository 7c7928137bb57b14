package cyvarex.info;

public class SessionRequestInfo extends CyvarexInfo {

	/**
	 * Anfrage nach der SessionInfo einer Session
	 */
	private static final long serialVersionUID = 7362585356241178017L;
	/**
	 * Id of the session whose SessionInfo is asked for.
	 */
	public int sessionId;
	
	public SessionRequestInfo(int sessionId) {
		this.sessionId = sessionId;
	}

}
