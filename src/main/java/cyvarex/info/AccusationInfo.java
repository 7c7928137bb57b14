package cyvarex.info;

public class AccusationInfo extends WhoWhereHowInfo {

	/**
	 * Ein Spieler hat eine Beschuldigung gemacht
	 * Enthaelt zusaetzlich die Id des beschuldigenden Spielers
	 */
	private static final long serialVersionUID = -6113559938034598737L;

	public int accuserId;

	/**
	 * Takes the three card references from the request; they are shared, not copied.
	 */
	public AccusationInfo(int accuserId, AccusationRequestInfo request) {
		super(request.who, request.where, request.how);
		this.accuserId = accuserId;
	}

	public AccusationInfo(int accuserId, CardInfo who, CardInfo where,
			CardInfo how) {
		super(who, where, how);
		this.accuserId = accuserId;
	}

}
