package cyvarex.info;

/**
 * Adds no fields; the class alone marks the three crime cards.
 */
public class CrimeFactInfo extends WhoWhereHowInfo {

	/**
	 * Die drei Karten des Verbrechens (Wer, Wo, Womit)
	 */
	private static final long serialVersionUID = 5535430221062220623L;

	public CrimeFactInfo(CardInfo who, CardInfo where, CardInfo how) {
		super(who, where, how);
	}

}
