/*
 * Chat message tagged with its sender's id; unlike ChatRequestInfo it names no receiver.
 */
package cyvarex.info;

public class ChatInfo extends CyvarexInfo {

	private static final long serialVersionUID = 3853022271616811515L;
	public int senderId;
	public String message;
	
	/**
	 * @param senderId
	 * @param message
	 */
	public ChatInfo(int senderId, String message) {
		this.senderId = senderId;
		this.message = message;
	}
	
}
