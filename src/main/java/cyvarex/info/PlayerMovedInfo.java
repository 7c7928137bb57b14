package cyvarex.info;

public class PlayerMovedInfo extends CyvarexInfo {

	/**
	 * Die Spielfigur eines Spielers steht nun auf dem Feld (x, y)
	 */
	private static final long serialVersionUID = 6040716723153289473L;
	
	public int playerId;
	public int x;
	public int y;
	
	/**
	 * @param playerId
	 * @param x
	 * @param y
	 */
	public PlayerMovedInfo(int playerId, int x, int y) {
		this.playerId = playerId;
		this.x = x;
		this.y = y;
	}
	
}
