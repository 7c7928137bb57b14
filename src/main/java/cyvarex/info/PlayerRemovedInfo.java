package cyvarex.info;

public class PlayerRemovedInfo extends CyvarexInfo {

	/**
	 * Vom Server an andere Clients geschickte Nachricht, 
	 * damit jeder die Liste aller PlayerInfos lokal aktualisieren kann
	 */
	private static final long serialVersionUID = -7732916627515860306L;
	
	/**
	 * Only the id is sent; receivers drop that player from their list.
	 */
	public int removedPlayerId;
	
	/**
	 * @param removedPlayerId
	 */
	public PlayerRemovedInfo(int removedPlayerId) {
		this.removedPlayerId = removedPlayerId;
	}

}
