package cyvarex.info;

public class SessionInfo extends CyvarexInfo {

	/**
	 * Informationen ueber eine Session
	 */
	private static final long serialVersionUID = 164023432727832181L;

	/**
	 * Vom Server vergebene SessionId
	 */
	public int sessionId;
	
	/**
	 * Name der Session
	 */
	public String sessionName;
	
	/**
	 * Index des aktiven Spielers innerhalb der Session
	 */
	public int activePlayerIndex;
	
	/**
	 * PlayerId des Directors
	 */
	public int directorId;
	
	/**
	 * Ids der Spieler der Session (NUMPLAYERS Plaetze),
	 * Index 0 ist der Director, freie Plaetze sind UNKNOWN
	 */
	public int[] teamMates;
	
	/**
	 * Status (OPENED, CLOSED, TERMINATED)
	 */
	public int state;
	
	/**
	 * Leaves teamMates null, so readers must check it before indexing.
	 */
	public SessionInfo() {
		this.sessionId = UNKNOWN;
		this.sessionName = null;
		this.activePlayerIndex = UNKNOWN;
		this.directorId = UNKNOWN;
		this.teamMates = null;
		this.state = UNKNOWN;
	}
	
	public SessionInfo(int directorId, String sessionName) {
		// sessionId stays UNKNOWN until it is set, as SessionAddedInfo does.
		this.sessionId = UNKNOWN;
		this.sessionName = sessionName;
		this.activePlayerIndex = UNKNOWN;
		this.directorId = directorId;
		// One slot per player, with slot 0 for the director. Example: director 7 gives {7, -1, -1,
		// -1, -1, -1}.
		this.teamMates = new int[NUMPLAYERS];
		this.teamMates[0] = directorId;
		for (int i = 1; i < NUMPLAYERS; i++) {
			this.teamMates[i] = UNKNOWN;
		}
		this.state = UNKNOWN;
	}
	
}
