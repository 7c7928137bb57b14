package cyvarex.info;

public class SuspicionInfo extends WhoWhereHowInfo {

	/**
	 * Ein Spieler hat eine Verdaechtigung gemacht
	 * Enthaelt zusaetzlich den verdaechtigenden und den antwortenden Spieler
	 */
	private static final long serialVersionUID = -1784377101505938189L;
	
	/**
	 * Verdaechtigender Spieler und antwortender Spieler
	 * (UNKNOWN, solange niemand geantwortet hat)
	 */
	public int suspectorId;
	public int answererId;

	public SuspicionInfo(int suspectorId, SuspicionRequestInfo request) {
		// Shares the request's three card references; answererId starts as UNKNOWN.
		super(request.who, request.where, request.how);
		this.suspectorId = suspectorId;
		this.answererId = UNKNOWN;
	}

	/**
	 * Sets the answerer directly; pass UNKNOWN to mean that nobody has answered.
	 */
	public SuspicionInfo(int suspectorId, int answererId, CardInfo who, CardInfo where,
			CardInfo how) {
		super(who, where, how);
		this.suspectorId = suspectorId;
		this.answererId = answererId;
	}

}
