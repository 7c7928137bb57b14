/*
 * Join request naming only the target sessionId; SessionJoinInfo adds the requester's id alongside
 * it.
 */
package cyvarex.info;

public class SessionJoinRequestInfo extends CyvarexInfo {

	/**
	 * Anfrage, einer Session beizutreten
	 */
	private static final long serialVersionUID = -102225013067063280L;

	public int sessionId;
	
	/**
	 * @param sessionId
	 */
	public SessionJoinRequestInfo(int sessionId) {
		this.sessionId = sessionId;
	}	
}
