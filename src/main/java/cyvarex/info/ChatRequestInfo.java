/*
 * Chat request naming its target player by receiverId; the message carries no sender field.
 */
package cyvarex.info;

public class ChatRequestInfo extends CyvarexInfo {

	private static final long serialVersionUID = -3799060567485349543L;
	public int receiverId;
	public String message;
	
	/**
	 * @param receiverId
	 * @param message
	 */
	public ChatRequestInfo(int receiverId, String message) {
		this.receiverId = receiverId;
		this.message = message;
	}
}
