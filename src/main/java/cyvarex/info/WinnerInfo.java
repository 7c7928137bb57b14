/*
 * Game result for one player in one session; state holds WINNER (0) or LOOSER (1) from
 * CyvarexInfo.
 */
package cyvarex.info;

public class WinnerInfo extends CyvarexInfo {

	/** 
	 * Gewonnen oder verloren?
	 * state = { WINNER, LOOSER }
	 */
	private static final long serialVersionUID = -7669192558335462592L;
	public int playerId;
	public int sessionId;
	public int state;
	
	public WinnerInfo(int playerId, int sessionId, int state) {
		this.playerId = playerId;
		this.sessionId = sessionId;
		this.state = state;
	}
	
}
