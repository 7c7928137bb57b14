package shared.session.game;

import cyvarex.info.CardInfo;

/**
 *         Diese Klasse beschreibt einen einzelnen Verdacht, welcher aus mehreren zusammengehörigen Werten besteht:
 *         <li>Team-Id des Spielers, welcher die Person geäußert hat
 *         <li>Person, Ort & Tathergang des Verdachts
 *         <li>Team-Id des Spielers, der den Verdacht widerlegen konnte
 *         <li>Karte, anhand welcher der Verdacht widerlegt wurde
 */
public class Suspicion
{

	// -------------------------------
	// CLASS VARIABLES
	// -------------------------------
	private int				teamID;
	/**
	 * who, where and how are the suspected person, place and weapon. The constructor stores them
	 * unchecked, and only the card can change afterwards.
	 */
	private int				who;
	private int				where;
	private int				how;
	private int				answererID;
	private CardInfo		card;


	// -------------------------------
	// CONSTRUCTOR
	// -------------------------------

	/**
	 * Standard Konstruktor um eine Suspicion zu erzeugen.
	 * 
	 * @param teamID
	 *            Team-Id des Spielers, welcher die Person geäußert hat
	 * @param who
	 *            Team-Id des Verdächtigen
	 * @param where
	 *            Team-Id des Tatortes
	 * @param how
	 *            Team-Id der Tatwaffe
	 * @param answererID
	 *            Team-Id des antwortenden Spielers
	 * @param card
	 *            Karte, anhand welcher der vorgebrachte Verdacht widerlegt werden konnte
	 */
	public Suspicion(int teamID, int who, int where, int how, int answererID, CardInfo card)
	{
		// No validation: any int and any card reference, including null, is stored as given.
		this.teamID = teamID;
		this.who = who;
		this.where = where;
		this.how = how;
		this.answererID = answererID;
		this.card = card;
	}

	/**
	 * Gibt die Team-Id des Spielers zurück, welcher die Person geäußert hat.
	 * 
	 * @return TeamId-Id des Spielers
	 */
	public int getTeamID()
	{
		return this.teamID;
	}

	/**
	 * Gibt die Team-Id des Verdächtigen zurück.
	 * 
	 * @return Team-Id des Verdächtigen
	 */
	public int getWho()
	{
		return this.who;
	}

	/**
	 * Gibt die Team-Id des Tatortes zurück.
	 * 
	 * @return Team-Id des Tatortes
	 */
	public int getWhere()
	{
		return this.where;
	}

	/**
	 * Gibt die Team-Id der Waffe zurück.
	 * 
	 * @return Team-Id der Waffe
	 */
	public int getHow()
	{
		return this.how;
	}

	/**
	 * Gibt die Team-Id des Spielers zurück, welcher den Verdacht widerlegen konnte
	 * 
	 * @return Team-Id des antwortenden Spielers
	 */
	public int getAnswererID()
	{
		return this.answererID;
	}

	/**
	 * Gibt die Karte zurück, Anhand welcher der vorgebrachte Verdacht widerlegt werden konnte.
	 * 
	 * @return Karte, die den Verdacht widerlegt
	 */
	public CardInfo getCard()
	{
		return this.card;
	}
	
	/**
	 * Setzt die Karte
	 * 
	 * @param card
	 *            Karte, die den Verdacht widerlegt
	 */
	public void setCard(CardInfo card)
	{
		// This is the only mutator, so the refuting card can be set or replaced after
		// construction.
		this.card = card;
	}
}
