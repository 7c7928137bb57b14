package cyvarex.info;

public class PlayerInfo extends CyvarexInfo {

	/**
	 * Informationen ueber einen Spieler
	 */
	private static final long serialVersionUID = 8070273289650642055L;

	/**
	 * Vom Server vergebene Id
	 */
	public int playerId;
	
	/**
	 * Benutzername
	 */
	public String name;
	
	/**
	 * Status des Spielers
	 */
	public int state;
	
	/**
	 * Team Id des Spielers
	 */
	public int teamId;
	
	/**
	 * Session, in der sich der Spieler befindet
	 */
	public int sessionId;
	
	/**
	 * Position der Spielfigur auf dem Spielfeld
	 */
	public int x;
	public int y;
	
	/**
	 * Aktueller Wuerfelwert
	 */
	public int currentDice;
	
	/**
	 * Anzahl der Karten von diesem Spieler
	 */
	public int numberOfCards;
	
	/**
	 * Every int starts as UNKNOWN and name as null. PlayerAddedInfo's copy constructor runs this
	 * before it overwrites the fields.
	 */
	public PlayerInfo() {
		playerId = UNKNOWN;
		name = null;
		state = UNKNOWN;
		teamId = UNKNOWN;
		sessionId = UNKNOWN;
		x = UNKNOWN;
		y = UNKNOWN;
		currentDice = UNKNOWN;
		numberOfCards = UNKNOWN;
	}
	
	/**
	 * @param playerId
	 * @param name
	 */
	public PlayerInfo(int playerId, String name) {
		// Only the id and name are set; every other field stays UNKNOWN until it is updated.
		this.playerId = playerId;
		this.name = name;	
		this.state = UNKNOWN;
		this.teamId = UNKNOWN;
		this.sessionId = UNKNOWN;
		this.x = UNKNOWN;
		this.y = UNKNOWN;
		this.currentDice = UNKNOWN;
		this.numberOfCards = UNKNOWN;
	}
	
}
