package cyvarex.info;

public class PlayerMoveRequestInfo extends CyvarexInfo {

	/**
	 * Anfrage, die eigene Spielfigur auf das Feld (x, y) zu bewegen
	 */
	private static final long serialVersionUID = 2414703537710060512L;
	
	/**
	 * Holds only the target cell; no player id is included.
	 */
	public int x;
	public int y;
	
	
	/**
	 * @param x
	 * @param y
	 */
	public PlayerMoveRequestInfo(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	
}
