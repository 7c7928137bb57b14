package cyvarex.info;

public class PlayerAddedInfo extends PlayerInfo {
	
	/**
	 * Vom Server an andere Clients geschickte Nachricht, 
	 * damit jeder die Liste aller PlayerInfos lokal aktualisieren kann
	 */
	private static final long serialVersionUID = 2846787595248356440L;

	/**
	 * @param playerId
	 * @param playerName
	 */
	public PlayerAddedInfo(int playerId, String playerName) {
		super(playerId, playerName);
	}
	
	/**
	 * Runs PlayerInfo() first, then overwrites every field, so a field is UNKNOWN only if it is
	 * UNKNOWN in the source.
	 */
	public PlayerAddedInfo(PlayerInfo playerInfo) {
		this.playerId = playerInfo.playerId;
		this.name = playerInfo.name;
		this.state = playerInfo.state;
		this.teamId = playerInfo.teamId;
		this.sessionId = playerInfo.sessionId;
		this.x = playerInfo.x;
		this.y = playerInfo.y;
		this.currentDice = playerInfo.currentDice;
		this.numberOfCards = playerInfo.numberOfCards;
	}

}
