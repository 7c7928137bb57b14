package cyvarex.info;

public class PlayerNotifyInfo extends CyvarexInfo {

	/**
	 * Information ueber den Status eines Spielers in einer Session
	 */
	private static final long serialVersionUID = -4635291103587696302L;
	public int playerId;
	public int sessionId;	
	public int teamId;
	public int state;
	
	/**
	 * @param playerId
	 * @param sessionId
	 * @param teamId
	 * @param state
	 */
	public PlayerNotifyInfo(int playerId, int sessionId, int teamId, int state) {
		// All four values are stored as given; nothing checks them against each other.
		this.playerId = playerId;
		this.sessionId = sessionId;
		this.teamId = teamId;
		this.state = state;
	}
	
}
