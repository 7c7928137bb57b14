/*
 * Reports a closed session by sessionId, the same single field SessionCloseRequestInfo carries.
 */
package cyvarex.info;

public class SessionClosedInfo extends CyvarexInfo {

	/**
	 * Antwort auf einen SessionCloseRequest
	 */
	private static final long serialVersionUID = 4732584491906842113L;

	public int sessionId;
	
	public SessionClosedInfo(int sessionId) {
		this.sessionId = sessionId;
	}
	
}
