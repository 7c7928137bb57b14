package cyvarex.info;

public class DiceInfo extends CyvarexInfo {

	/**
	 * Wuerfelergebnis eines Spielers
	 */
	private static final long serialVersionUID = 8726075463614424292L;
	
	public int playerId;
	/**
	 * Stored as given; no range is checked here.
	 */
	public int dice;
	
	/**
	 * @param playerId
	 * @param dice
	 */
	public DiceInfo(int playerId, int dice) {
		this.playerId = playerId;
		this.dice = dice;
	}
}
