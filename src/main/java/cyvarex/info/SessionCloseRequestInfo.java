/*
 * Request to close the session given by sessionId; SessionClosedInfo carries the same field.
 */
package cyvarex.info;

public class SessionCloseRequestInfo extends CyvarexInfo {

	/**
	 * Anfrage, eine Session zu schliessen
	 */
	private static final long serialVersionUID = -2682985618811853439L;
	
	public int sessionId;
	
	public SessionCloseRequestInfo(int sessionId) {
		this.sessionId = sessionId;
	}

}
