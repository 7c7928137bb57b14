package cyvarex.info;

/**
 * Adds no fields; the type alone marks a card shown for a suspicion.
 */
public class SuspicionCardInfo extends CardInfo {

	/**
	 * Karte, die bei einer Verdaechtigung gezeigt wird
	 */
	private static final long serialVersionUID = 1942741240993706949L;

	/**
	 * @param ownerId
	 * @param type
	 * @param item
	 */
	public SuspicionCardInfo(int ownerId, int type, int item) {
		super(ownerId, type, item);
	}
		
}
