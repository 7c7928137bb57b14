package cyvarex.info;

public class SessionChatRequestInfo extends CyvarexInfo {

	/**
	 * Anfrage, eine Chatnachricht an alle Spieler einer Session zu senden
	 */
	private static final long serialVersionUID = -7860243243353318326L;
	/**
	 * Carries the target session; the sender id is not included.
	 */
	public int sessionId;
	public String message;
	
	/**
	 * @param sessionId
	 * @param message
	 */
	public SessionChatRequestInfo(int sessionId, String message) {
		this.sessionId = sessionId;
		this.message = message;
	}
	
}
