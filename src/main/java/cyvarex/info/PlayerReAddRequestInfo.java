package cyvarex.info;

public class PlayerReAddRequestInfo extends CyvarexInfo {

	/**
	 * Erneute Anmeldung eines bereits bekannten Spielers
	 * mit playerId und privateId
	 */
	private static final long serialVersionUID = -7019112338929179487L;
	
	/**
	 * The same two fields that PlayerAddConfirmInfo sends.
	 */
	public int playerId;
	public int privateId;
	
	/**
	 * @param playerId
	 * @param privateId
	 */
	public PlayerReAddRequestInfo(int playerId, int privateId) {
		this.playerId = playerId;
		this.privateId = privateId;
	}
}
