package cyvarex.info;

public class PlayerDrawInfo extends CyvarexInfo {

	/**
	 * Nachricht, welcher Spieler am Zug ist
	 */
	private static final long serialVersionUID = 2757834109693955241L;
	/**
	 * Only the player id is sent; the session is not included.
	 */
	public int drawingPlayerId;
	
	/**
	 * @param drawingPlayerId
	 */
	public PlayerDrawInfo(int drawingPlayerId) {
		this.drawingPlayerId = drawingPlayerId;
	}

}
