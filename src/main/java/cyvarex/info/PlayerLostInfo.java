package cyvarex.info;

public class PlayerLostInfo extends CyvarexInfo {

	/**
	 * Nachricht vom Server, dass ein Spieler verloren ging
	 */
	private static final long serialVersionUID = -5077706611138291285L;
	
	/**
	 * Only the id is sent; no reason is given.
	 */
	public int lostPlayerId;
	
	/**
	 * @param lostPlayerId
	 */
	public PlayerLostInfo(int lostPlayerId) {
		this.lostPlayerId = lostPlayerId;
	}
	
}
