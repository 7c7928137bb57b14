package cyvarex.info;

/**
 * Adds requesterId to what SessionJoinRequestInfo carries.
 */
public class SessionJoinInfo extends CyvarexInfo {

	/**
	 * Nachricht ueber den Beitrittswunsch eines Spielers
	 * zu einer Session
	 */
	private static final long serialVersionUID = 237663328232909510L;
    
	public int sessionId;
	/**
	 * Id des anfragenden Spielers
	 */
	public int requesterId;
	
	/**
	 * @param sessionId
	 * @param requesterId
	 */
	public SessionJoinInfo(int sessionId, int requesterId) {
		this.sessionId = sessionId;
		this.requesterId = requesterId;
	}
	
}
