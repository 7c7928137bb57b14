/*
 * Keeps one client's view of a running game: a gameboard loaded from "spielfeld.txt", the recorded
 * suspicions and accusations, a flag per team, the three-part crime fact, our dealt cards and each
 * team's card count. Board queries and moves are passed straight to CyvarexGameboard, with move
 * first rejecting team IDs outside 0..5 and coordinates outside x 0..25, y 0..26. Methods that
 * write suspicions, accusations, flags, the crime fact or card data are synchronized, while their
 * getters are not. saveCardToSuspicion relies on saveSuspicionResult having already stored an
 * entry, because it fills in the card of the newest one.
 */
package shared.session.game;

import cyvarex.info.CardInfo;
import cyvarex.info.CardListInfo;

import shared.Log;

public class CyvarexGame {

	private Log log;
	private CyvarexGameboard board;
	private SuspicionList suspicionResults;
	private SuspicionList accusationResults;
	/**
	 * One flag per team ID 0..5, all starting true; dumpToLog reports it as whether that team may
	 * keep playing, and setWinner changes it.
	 */
	private boolean[] winners;
	/**
	 * Index 0 holds who, 1 where and 2 how, as written by setCrimeFact; all three stay 0 until
	 * then.
	 */
	private int[] crimeFact;
	/**
	 * Null until saveCardList is called, and reset does not clear it.
	 */
	private CardListInfo ourCards;
	/**
	 * Card count per team ID 0..5, each 0 until setNumberOfCards sets it.
	 */
	private int[] whoHasHowManyCards;

	public CyvarexGame(Log log) {

		this.log = log;

		// The board is built once here; reset keeps this object and only calls its reset.
		board = new CyvarexGameboard(log, "spielfeld.txt");
		suspicionResults = new SuspicionList();
		accusationResults = new SuspicionList();
		winners = new boolean[6];

		for (int i = 0; i < 6; i++) {
			winners[i] = true;
		}

		crimeFact = new int[3];
		whoHasHowManyCards = new int[6];

		log.print(Log.LEVEL_INFORMATION, "CyvarexGame", "Objekt wurde erzeugt und initialisiert.");

	}

	public void setMyTeamID(int teamID) {
		board.setMyTeamID(teamID);
	}

	/**
	 * Replaces the lists and arrays with new ones rather than clearing them, so an array obtained
	 * earlier from getLosers or getCrimeFact keeps its old contents. ourCards is left as it was.
	 */
	public void reset() {

		suspicionResults = new SuspicionList();
		accusationResults = new SuspicionList();
		winners = new boolean[6];

		for (int i = 0; i < 6; i++) {
			winners[i] = true;
		}

		crimeFact = new int[3];
		whoHasHowManyCards = new int[6];

		board.reset();
	}

	public int getRoomID(int teamID) {
		return board.getRoomID(teamID);
	}

	public void setDiceValue(int diceValue) {
		board.setDiceValue(diceValue);
	}

	public int getDiceValue() {
		return board.getDiceValue();
	}

	public boolean validateMove(int teamID, int xToMove, int yToMove, int steps) {
		return board.validateMove(teamID, xToMove, yToMove, steps);
	}

	/**
	 * A team ID outside 0..5 or a target outside x 0..25, y 0..26 is logged at bug level and
	 * returns false without reaching the board. For example, (26, 10) fails the x check. Valid
	 * input returns whatever board.move reports, called with a fixed 0 as the last argument.
	 */
	public boolean move(int teamID, int xToMove, int yToMove, int steps) {

		boolean returnValue = false;

		if (teamID < 0 || teamID > 5) {
			log.print(Log.LEVEL_BUG, "CyvarexGame", "move: Falsche teamID übergeben: "
					+ teamID);
			return false;
		}

		if (xToMove < 0 || xToMove > 25 || yToMove < 0 || yToMove > 26) {
			log.print(Log.LEVEL_BUG, "CyvarexGame", "move: Falsche Koordinaten übergeben: ("
					+ xToMove + "," + yToMove + ")");
			return false;
		}

		returnValue = board.move(teamID, xToMove, yToMove, steps, 0);

		return returnValue;

	}

	/**
	 * The same range checks as in move are made here, but they only log, and board.setPlayerPos is
	 * called whatever they find.
	 */
	public void setPlayerPos(int teamID, int xToMove, int yToMove, int steps) {

		if (teamID < 0 || teamID > 5) {
			log.print(Log.LEVEL_BUG, "CyvarexGame",
					"setPlayerPos: Falsche teamID übergeben: " + teamID);
		}

		if (xToMove < 0 || xToMove > 25 || yToMove < 0 || yToMove > 26) {
			log.print(Log.LEVEL_BUG, "CyvarexGame",
					"setPlayerPos: Falsche Koordinaten übergeben: (" + xToMove
							+ "," + yToMove + ")");
		}

		board.setPlayerPos(teamID, xToMove, yToMove, steps);

	}

	public int[] getPlayerPos(int teamID) {
		// The board's position object is turned into an int array through its toArray.
		return board.getPlayerPos(teamID).toArray();
	}

	public int getWeaponLocation(int weaponID) {
		return board.getWeaponLocation(weaponID);
	}

	public Map getMap() {
		return board.getMap();
	}

	/**
	 * Stores the entry only if asker and who are in 0..5, where is in 0..8 and how is in 0..5; for
	 * example, where = 9 just logs an error. answererID and card are not checked, so the card may
	 * be null and be filled in later by saveCardToSuspicion.
	 */
	public synchronized void saveSuspicionResult(int askerID, int who,
			int where, int how, int answererID, CardInfo card) {
		log.print(Log.LEVEL_INFORMATION, "CyvarexGame", "saveSuspicionResult: " + "teamid" + askerID
				+ " who " + who + " where " + where + " how " + how
				+ " answererid" + answererID + " Karte " + card);
		if (askerID >= 0 && askerID <= 5 && who >= 0 && who <= 5
				&& where >= 0 && where <= 8 && how >= 0 && how <= 5) {
			suspicionResults.addSuspicion(askerID, who, where, how, answererID,
					card);
			log.print(Log.LEVEL_INFORMATION, "CyvarexGame",
					"saveSuspicionResult: Verdaechtigung wurde gespeichert.");
			log.print(Log.LEVEL_INFORMATION, "CyvarexGame",
					"saveSuspicionResult: Verdaechtigung existiert: "
							+ suspicionResults.validateSuspicion(0));
		} else
			log
					.print(Log.LEVEL_BUG, "CyvarexGame",
							"saveSuspicionResult: Fehler beim Speichern einer Verdaechtigung.");
	}

	// Findet die letzte Verdaechtigung und aktualisiert die Karteninfo
	public synchronized void saveCardToSuspicion(CardInfo card) {
		// The newest suspicion sits at index count - 1; with three stored, index 2 gets the card.
		// An empty list or a null entry is logged at bug level and nothing changes.
		int numberOfSuspicions = suspicionResults.countSuspicions();
		if (numberOfSuspicions == 0)
			log
					.print(Log.LEVEL_BUG, "CyvarexGame",
							"saveCardToSuspicion: Suspicion-Liste hat keinen Eintrag!");
		else if ((suspicionResults.elementAt(numberOfSuspicions - 1)) == null)
			log.print(Log.LEVEL_BUG, "CyvarexGame",
					"saveCardToSuspicion: Konnte Suspicion nicht finden; BUGGY!");
		else
			suspicionResults.elementAt(numberOfSuspicions - 1).setCard(card);
	}

	// Liefert die Zahl der Verdaechtigungen, die gespeichert sind
	public int getSuspicionNumber() {
		return suspicionResults.countSuspicions();
	}

	// Liefert die entsprechende Verdaechtigung zurueck
	public Suspicion getSuspicion(int suspicionNr) {
		return suspicionResults.returnSuspicion(suspicionNr);
	}

	/**
	 * Accusations use the same list type, with answerer -1 and card null because nobody answers an
	 * accusation. They accept the same ranges as suspicions.
	 */
	public synchronized void saveAccusationResult(int askerID, int who,
			int where, int how) {
		CardInfo card = null;
		int answererID = -1;

		if (askerID >= 0 && askerID <= 5 && who >= 0 && who <= 5
				&& where >= 0 && where <= 8 && how >= 0 && how <= 5) {

			accusationResults.addSuspicion(askerID, who, where, how, answererID,
					card);
			log.print(Log.LEVEL_INFORMATION, "CyvarexGame",
					"saveSuspicionResult: Anklage wurde gespeichert.");
		} else {
			log
					.print(Log.LEVEL_BUG, "CyvarexGame",
							"saveAccusationResult: Fehler beim Speichern einer Anklage.");
		}
	}

	// Liefert die Zahl der Anklagen, die gespeichert sind
	public int getAccusationNumber() {
		return accusationResults.countSuspicions();
	}

	// Liefert die entsprechende Anklage zurueck
	public Suspicion getAccusation(int accusationNr) {
		return accusationResults.returnSuspicion(accusationNr);
	}

	public boolean isInRoom() {
		return board.isInRoom();
	}

	public int location(int xPos, int yPos) {
		return board.location(xPos, yPos);
	}

	public synchronized void setWinner(int teamID, boolean state) {
		// There is no range check, so a team ID outside 0..5 throws
		// ArrayIndexOutOfBoundsException.
		winners[teamID] = state;
	}

	/**
	 * Returns the array itself, so writes made through the result change this game's flags
	 * directly.
	 */
	public boolean[] getLosers() {
		return winners;
	}

	/**
	 * Stored in the order who, where, how, which is the order getCrimeFact's callers and dumpToLog
	 * read.
	 */
	public synchronized void setCrimeFact(int who, int where, int how) {
		crimeFact[0] = who;
		crimeFact[1] = where;
		crimeFact[2] = how;
	}

	public int[] getCrimeFact() {
		return crimeFact;
	}

	public synchronized void saveCardList(CardListInfo cardList) {
		this.ourCards = cardList;
	}

	public CardListInfo getCardList() {
		return ourCards;
	}

	/**
	 * A team ID outside 0..5 is logged at fatal level and ignored.
	 */
	public synchronized void setNumberOfCards(int teamID, int numberOfCards) {
		if (teamID >= 0 && teamID <= 5) {
			whoHasHowManyCards[teamID] = numberOfCards;
		} else
			log.print(Log.LEVEL_FATALERROR, "CyvarexGame",
					"setNumberOfCards: teamID falsch übergeben: " + teamID);
	}

	public int getNumberOfCards(int teamID) {
		// There is no range check here, so an ID outside 0..5 throws instead of being logged.
		return whoHasHowManyCards[teamID];
	}

	public PositionPortfolio[] getDoorsArray() {
		// Hands out the board's room2Doors field itself, not a copy made here.
		return board.room2Doors;
	}

	public int getRoomByDoor(int xPos, int yPos) {
		return board.getRoomByDoor(xPos, yPos);
	}

	/**
	 * Writes, in order, the card counts, our cards, every suspicion, every accusation, the team
	 * flags and the crime fact, then lets the board dump its own state.
	 */
	public void dumpToLog() {

		log.printDebug("CyvarexGame",
				"dumpToLog: ---------- Spielpuffer ----------:");

		log.printDebug("CyvarexGame", "dumpToLog: Verteilung der Karten:");
		for (int i = 0; i < 6; i++) {
			log.printDebug("CyvarexGame", "dumpToLog: TeamID: " + i
					+ " Anzahl der Karten: " + whoHasHowManyCards[i]);
		}

		log.printDebug("CyvarexGame",
				"dumpToLog: Unsere vom Server zugeteilten Karten:" + ourCards);

		log.printDebug("CyvarexGame",
				"dumpToLog: Zahl der gespeicherten Verdächtigungen ist "
						+ suspicionResults.countSuspicions());
		// The bound count - 1 with <= visits every stored index once; a null entry gets a single
		// error line in place of its fields.
		for (int i = 0; i <= suspicionResults.countSuspicions() - 1; i++) {
			log.printDebug("CyvarexGame", "dumpToLog: " + (i + 1)
					+ "te Verdächtigung :");

			Suspicion tmpSuspicion = suspicionResults.returnSuspicion(i);
			if (tmpSuspicion != null) {
				log.printDebug("CyvarexGame",
						"dumpToLog: ausgesprochen von: "
								+ tmpSuspicion.getTeamID());
				log.printDebug("CyvarexGame", "dumpToLog: Verdachtigte(r):"
						+ tmpSuspicion.getWho());
				log.printDebug("CyvarexGame", "dumpToLog: Tatort:"
						+ tmpSuspicion.getWhere());
				log.printDebug("CyvarexGame", "dumpToLog: Tatwaffe:"
						+ tmpSuspicion.getHow());
				log.printDebug("CyvarexGame", "dumpToLog: Widerleger:"
						+ tmpSuspicion.getAnswererID());
				log.printDebug("CyvarexGame", "dumpToLog: Widerlegte Karte:"
						+ tmpSuspicion.getCard());
			} else {
				log.printDebug("CyvarexGame", "dumpToLog: " + (i + 1)
						+ "te Verdächtigung : FEHLER !!");
			}
		}

		log.printDebug("CyvarexGame",
				"dumpToLog: Zahl der gespeicherten Anklagen ist "
						+ accusationResults.countSuspicions());
		for (int i = 0; i <= accusationResults.countSuspicions() - 1; i++) {
			log.printDebug("CyvarexGame", "dumpToLog: " + (i + 1) + "te Anklage :");

			Suspicion tmpSuspicion = accusationResults.returnSuspicion(i);
			if (tmpSuspicion != null) {
				log.printDebug("CyvarexGame", "dumpToLog: ausgesprochen von: "
						+ tmpSuspicion.getTeamID());
				log.printDebug("CyvarexGame", "dumpToLog: Angeklagte(r):"
						+ tmpSuspicion.getWho());
				log.printDebug("CyvarexGame", "dumpToLog: Tatort:"
						+ tmpSuspicion.getWhere());
				log.printDebug("CyvarexGame", "dumpToLog: Tatwaffe:"
						+ tmpSuspicion.getHow());
				log.printDebug("CyvarexGame", "dumpToLog: Widerleger:"
						+ tmpSuspicion.getAnswererID());
				log.printDebug("CyvarexGame", "dumpToLog: Widerlegte Karte:"
						+ tmpSuspicion.getCard());
			} else {
				log.printDebug("CyvarexGame", "dumpToLog: " + (i + 1)
						+ "te Anklage : FEHLER !!");
			}
		}

		log.printDebug("CyvarexGame",
				"dumpToLog: derzeitiger Status der Spieler:");

		// Prints all six team flags by index, the same 0..5 range the other team checks use.
		for (int i = 0; i <= 5; i++) {
			log.printDebug("CyvarexGame", "dumpToLog: TeamID: " + i
					+ "darf weiterspielen?:" + winners[i]);
		}

		log.printDebug("CyvarexGame", "dumpToLog: tatsächlicher Tatbestand:");
		log.printDebug("CyvarexGame", "dumpToLog: Täter: " + crimeFact[0]);
		log.printDebug("CyvarexGame", "dumpToLog: Tatort: " + crimeFact[1]);
		log.printDebug("CyvarexGame", "dumpToLog: Tatwaffer: " + crimeFact[2]);

		log.printDebug("CyvarexGame", "dumpToLog: ------ Ende Spielpuffer ------");

		board.dumpToLog();

	}

}
