package cyvarex.info;

public class PlayerAddConfirmInfo extends CyvarexInfo {

	/**
	 * Serverantwort auf ein PlayerAddRequest
	 * Beinhaltet neu vergebene PlayerId und privateId
	 */
	private static final long serialVersionUID = -2580335583219981744L;
	
	public int playerId;
	/**
	 * Pairs with playerId; PlayerReAddRequestInfo carries the same two fields.
	 */
	public int privateId;
	
	/**
	 * @param playerId
	 * @param privateId
	 */
	public PlayerAddConfirmInfo(int playerId, int privateId) {
		this.playerId = playerId;
		this.privateId = privateId;
	}
	
	
}
