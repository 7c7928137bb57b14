package cyvarex.info;

public class WhoWhereHowInfo extends CyvarexInfo {

	private static final long serialVersionUID = 2738481231182255440L;

	/**
	 * Drei Karten: eine fuer Wer, Wo und Womit
	 */
	public CardInfo who;
	public CardInfo where;
	public CardInfo how;
	
	/**
	 * @param who 
	 * @param where 
	 * @param how 
	 */
	public WhoWhereHowInfo(CardInfo who, CardInfo where, CardInfo how) {
		// Cards are stored as given; nothing checks their type or whether they are null.
		this.who = who;
		this.where = where;
		this.how = how;
	}
	
}
