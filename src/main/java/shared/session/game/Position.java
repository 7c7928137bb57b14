package shared.session.game;

/**
 * Ein Feld des Spielbretts mit seinen Koordinaten
 */
public class Position {

	private int x;

	private int y;

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * @param xy Koordinaten als Array {x, y}
	 */
	public Position(int[] xy) {
		this(xy[0], xy[1]);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/**
	 * @return die Koordinaten als Array {x, y}
	 */
	public int[] toArray() {
		return new int[] { x, y };
	}

	/**
	 * @return "{X,Y}"
	 */
	public String toString() {
		return "{" + x + "," + y + "}";
	}
}
