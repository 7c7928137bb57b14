package cyvarex.info;

public class PlayerRequestInfo extends CyvarexInfo {

	/**
	 * Anfrage nach der PlayerInfo des Spielers
	 * mit der Id requestedPlayerId
	 */
	private static final long serialVersionUID = -1345558418149294688L;
	
	/**
	 * Id of the player whose PlayerInfo is asked for.
	 */
	public int requestedPlayerId;
	
	/**
	 * @param requestedPlayerId
	 */
	public PlayerRequestInfo(int requestedPlayerId) {
		this.requestedPlayerId = requestedPlayerId;
	}

}
