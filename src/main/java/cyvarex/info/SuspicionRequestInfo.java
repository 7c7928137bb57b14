package cyvarex.info;

/**
 * Carries no suspector id; SuspicionInfo adds it.
 */
public class SuspicionRequestInfo extends WhoWhereHowInfo {

	/**
	 * Anfrage eines Spielers, eine Verdaechtigung
	 * (Wer, Wo, Womit) auszusprechen
	 */
	private static final long serialVersionUID = 8806425046169466607L;

	public SuspicionRequestInfo(CardInfo who, CardInfo where, CardInfo how) {
		super(who, where, how);
	}
	
}
