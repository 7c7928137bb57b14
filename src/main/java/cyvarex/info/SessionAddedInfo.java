package cyvarex.info;

public class SessionAddedInfo extends SessionInfo {
	
	/**
	 * Vom Server an andere Clients geschickte Nachricht, 
	 * damit jeder die Liste aller SessionInfos lokal aktualisieren kann
	 */
	private static final long serialVersionUID = 281406264229918007L;
	
	/**
	 * @param directorId
	 * @param sessionName
	 * @param sessionId
	 */
	public SessionAddedInfo(int directorId, String sessionName, int sessionId) {
		super(directorId, sessionName);
		// The base constructor leaves sessionId as UNKNOWN, so it is set here.
		this.sessionId = sessionId;
	}
	
	public SessionAddedInfo(SessionInfo sessionInfo) {
		this.sessionId = sessionInfo.sessionId;
		this.sessionName = sessionInfo.sessionName;
		this.activePlayerIndex = sessionInfo.activePlayerIndex;
		this.directorId = sessionInfo.directorId;
		// The same array is shared with the source, not copied.
		this.teamMates = sessionInfo.teamMates;
		this.state = sessionInfo.state;
	}

}
