package cyvarex.info;

public class SessionChatInfo extends CyvarexInfo {

	/**
	 * Chat an alle Spieler einer Session
	 */
	private static final long serialVersionUID = -2259991904398783527L;
	/**
	 * Carries the sender; SessionChatRequestInfo carries the session instead.
	 */
	public int senderId;
	public String message;
	
	/**
	 * @param senderId
	 * @param message
	 */
	public SessionChatInfo(int senderId, String message) {
		this.senderId = senderId;
		this.message = message;
	}
	
}
