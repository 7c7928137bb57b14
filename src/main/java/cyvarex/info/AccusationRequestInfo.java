package cyvarex.info;

/**
 * Carries no accuser id; AccusationInfo adds it as accuserId.
 */
public class AccusationRequestInfo extends WhoWhereHowInfo {

	/**
	 * Anfrage eines Spielers, eine Beschuldigung
	 * (Wer, Wo, Womit) auszusprechen
	 */
	private static final long serialVersionUID = 1020044797393116439L;

	public AccusationRequestInfo(CardInfo who, CardInfo where, CardInfo how) {
		super(who, where, how);
	}

}
