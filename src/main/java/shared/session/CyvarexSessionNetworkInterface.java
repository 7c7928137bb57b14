package shared.session;

import cyvarex.info.CardInfo;
import cyvarex.info.CardListInfo;

import shared.Log;
import shared.ai.CyvarexAI;
import shared.gui.CyvarexGUI;
import shared.session.game.CyvarexGame;
import shared.session.players.CyvarexPlayers;
import shared.session.players.CyvarexTeamPlayers;
import shared.session.players.SessionManager;
import shared.session.sessions.CyvarexSessions;

/**
 * Die NetworkInterface-Klasse stellt die Verbindung zwischen GUI und
 * Session-Objekt her. Sie stellt einige Methoden bereit, welche insbesondere
 * für die Kommunikation zwischen Server und GUI bestimmt sind.
 *
 */
public class CyvarexSessionNetworkInterface {
	// objektweit verfügbare Objekte
	private CyvarexSession CyvarexSessionObj = null;
	private Log log = null;
	private CyvarexGUI CyvarexGUIObj = null;
	private CyvarexAI CyvarexAIObj = null;

	/**
	 * Shared buffers. Where two are locked together, the order is always CyvarexGameObj before
	 * CyvarexTeamPlayersObj and CyvarexTeamPlayersObj before CyvarexPlayersObj; keep this order in
	 * new code to avoid deadlocks.
	 */
	private CyvarexGame CyvarexGameObj = null;
	private CyvarexSessions CyvarexSessionsObj = null;
	private CyvarexPlayers CyvarexPlayersObj = null;
	private CyvarexTeamPlayers CyvarexTeamPlayersObj = null;
	/**
	 * Stays null until setSessionManagerObj is called; joinRequestReceived and invitationReceived
	 * use it without a status or null check.
	 */
	private SessionManager sessionManagerObj = null;

	/**
	 * Most callbacks are gated on this status; a call arriving in too low a status is only logged
	 * as a fatal error, never thrown.
	 */
	private StatusManager Status = null;

	// Wurde die KI bereits gestartet?
	private boolean isRobotInitialized = false;

	/**
	 * Geschützter Konstruktor des NetworkInterfaces. Die Erzeugung wird vom
	 * Session-Objekt vorgenommen.
	 *
	 * @param Session         Referenz auf das Session-Objekt.
	 * @param Game            Referenz auf das vorhandene Spieldatenelement.
	 * @param Sessions        Referenz auf das Puffer-Session-Objekt.
	 * @param Players         Referenz auf den internen Spielerpuffer.
	 * @param teamPlayers     Referenz auf den aktuellen Team-Puffer.
	 * @param statusManager   Referenz auf das Statusmanager-Objekt.
	 * @param Log             Referenz auf das Logger-Objekt.
	 *
	 */
	protected CyvarexSessionNetworkInterface(CyvarexSession Session, CyvarexGame Game, CyvarexSessions Sessions,
			CyvarexPlayers Players, CyvarexTeamPlayers teamPlayers, StatusManager statusManager, Log Log) {

		// Only stores references. GUI, AI and session manager are supplied later through their
		// setters, so server callbacks must not arrive before those are set.
		CyvarexSessionObj = Session;
		log = Log;

		CyvarexGameObj = Game;

		CyvarexSessionsObj = Sessions;
		CyvarexPlayersObj = Players;
		CyvarexTeamPlayersObj = teamPlayers;

		Status = statusManager;

		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "Objekt wurde erzeugt und initialisiert.");
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)",
				"Aktuelle Version: $Id: CyvarexSessionNetworkInterface.java,v 1.49 2001/07/04 19:09:37 devuser Exp $");
	}

	/**
	 * Stellt dem NetworkInterface die von der Session-Klasse erzeugte
	 * Session-Manager-Instanz zur Verfügung.
	 *
	 * @param manager Referenz auf das SessionManager-Objekt.
	 *
	 */
	protected void setSessionManagerObj(SessionManager manager) {
		sessionManagerObj = manager;
	}

	/**
	 * Liefert, ob das mit diesem Objekt assoziierte Spiel Spielleiter ist.
	 *
	 * @return TRUE, falls Spielleiter.
	 */
	public boolean isDirector() {
		return CyvarexSessionObj.isDirector();
	}

	/**
	 * Liefert die ID der mit diesem Objekt assoziierten Session. Der Rückgabewert
	 * ist undefiniert, falls dieses Objekt keiner Session zugewiesen ist.
	 *
	 * @return Die ID der zugeteilten Session.
	 *
	 */
	public int getMySessionID() {
		return CyvarexSessionObj.getMySessionID();
	}

	/**
	 * Liefert die Player-ID des mit diesem Objekt assoziierten Spieles. Wenn das
	 * Objekt dem Server nicht zugewiesen wurde, ist der Rückgabewert undefiniert.
	 *
	 * @return Die Player-ID des mit diesem Objekt verbundenen Spieles.
	 *
	 */
	public int getMyPlayerID() {
		return CyvarexSessionObj.getMyPlayerID();
	}

	/**
	 * Liefert die Team-ID des mit diesem Objekt assoziierten Spieles. Wenn das
	 * Objekt keiner Session zugewiesen wurde, ist der Rückgabewert undefiniert.
	 *
	 * @return Die Team-ID des mit diesem Objekt verbundenen Spieles.
	 *
	 */
	public int getMyTeamID() {
		return CyvarexSessionObj.getMyTeamID();
	}

	/**
	 * Dient zum Überschreiben der Session-GUI-Instanz. Diese muss erst nach dem
	 * Session-Objekt erzeugt werden.
	 *
	 * @param GUI Referenz auf das CyvarexGUI-Objekt.
	 *
	 */
	protected synchronized void setCyvarexGUIObj(CyvarexGUI GUI) {
		// Every callback calls this object without a null check, so it must be set before the
		// first server message is delivered.
		CyvarexGUIObj = GUI;
	}

	/**
	 * Dient zum Überschreiben der Session-KI-Instanz.
	 *
	 * @param AI Referenz auf das CyvarexAI-Objekt.
	 *
	 */
	protected synchronized void setCyvarexAIObj(CyvarexAI AI) {
		// Used only on paths where CyvarexSessionObj.isRobot() is true.
		CyvarexAIObj = AI;
	}

	/**
	 * Methode für den Empfang einer allgemeinen Chat-Mitteilung. Nur erlaubt,
	 * wenn das Objekt am Server eingeloggt ist.
	 *
	 * @param playerID Die ID des absendenden Spieles.
	 * @param message  Der Inhalt der Mitteilung.
	 *
	 */
	public void chatMessage(int playerID, String message) {
		// Any status from LoggedIn upward passes, because the status constants are ordered
		// numerically.
		if (Status.isAtLeast(StatusManager.STATUS_LOGGEDIN)) {
			// The lock covers both name lookups, so the GUI line and the log line read the same
			// buffer state.
			synchronized (CyvarexPlayersObj) {
				CyvarexGUIObj.displayNewMessage(CyvarexPlayersObj.getPlayerbyID(playerID).name + " flüstert: '" + message + "'");
				log.printInfo("CyvarexSession(NI)",
						"chatMessage: " + CyvarexPlayersObj.getPlayerbyID(playerID).name + "(" + playerID + ") '" + message + "'");
			}
		}
		else
			log.print(Log.LEVEL_FATALERROR, "CyvarexSession(NI)",
					"chatMessage: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!");
	}

	/**
	 * Methode für den Empfang einer Session-spezifischen Chat-Mitteilung. Nur
	 * erlaubt, wenn dem Objekt eine Session zugewiesen ist.
	 *
	 * @param playerID Die ID des absendenden Spieles.
	 * @param message  Der Inhalt der Mitteilung.
	 *
	 */
	public void sessionChatMessage(int playerID, String message) {
		// Requires SessionAssigned or higher, so Closed, GameIsRunning and GameIsFinished also
		// accept session chat.
		if (Status.isAtLeast(StatusManager.STATUS_SESSIONASSIGNED)) {
			synchronized (CyvarexPlayersObj) {
				CyvarexGUIObj.displayNewMessage(CyvarexPlayersObj.getPlayerbyID(playerID).name + ": '" + message + "'");
				log.printInfo("CyvarexSession(NI)",
						"sessionChatMessage: " + CyvarexPlayersObj.getPlayerbyID(playerID).name + "(" + playerID + ") '" + message + "'");
			}
		}
		else
			log.print(Log.LEVEL_FATALERROR, "CyvarexSession(NI)",
					"sessionChatMessage: Noch keine Session zugewiesen (illegaler Methodenaufruf)!");
	}

	/**
	 * Methode für den Empfang der Meldung von einem hinzugekommenen Spieler. Ist nur
	 * erlaubt nachdem sich das Objekt am Server anmeldet.
	 *
	 * @param playerID Ein hinzugekommenes Spieler-ID.
	 * @param name     Der Benutzername des Spieles.
	 *
	 */
	public void addPlayer(int playerID, String name) {
		if (Status.isAtLeast(StatusManager.STATUS_LOGGEDIN)) {
			log.printDebug("CyvarexSession(NI)", "addPlayer: call mit ID " + playerID + ", Name '" + name + "'.");

			synchronized (CyvarexPlayersObj) {
				CyvarexPlayersObj.addPlayer(playerID, name);
			}
			// The GUI refresh runs after the buffer lock is released.
			CyvarexGUIObj.refreshPlayers();
		}
		else
			log.print(Log.LEVEL_FATALERROR, "CyvarexSession(NI)",
					"addPlayer: Noch nicht alle notwendigen Objekte wurden zugewiesen (illegaler Methodenaufruf)!");
	}

	/**
	 * Löscht einen Spieler aus dem assoziierten Spieler-Puffer.
	 *
	 * @param playerID ID des zu löschenden Spielers.
	 *
	 */
	public void removePlayer(int playerID) {
		if (Status.isAtLeast(StatusManager.STATUS_LOGGEDIN)) {
			log.printDebug("CyvarexSession(NI)", "removePlayer: call mit ID " + playerID);

			// Team buffer first, then player buffer, matching the lock order used elsewhere.
			synchronized (CyvarexTeamPlayersObj) {
				synchronized (CyvarexPlayersObj) {
					// An unknown ID is only logged, but the GUI is still refreshed below.
					if (!CyvarexPlayersObj.isPlayerKnown(playerID))
						log.print(Log.LEVEL_BUG, "CyvarexSession(NI)", "removePlayer: Spieler mit ID " + playerID + " befindet sich nicht im Puffer!");
					else {
						log.printDebug("CyvarexSession(NI)", "removePlayer: Entferne Spieler mit ID " + playerID + " aus dem Puffer.");
						CyvarexPlayersObj.removePlayer(playerID);
						// The team entry is removed only for a known player who is also in the
						// session.
						if (CyvarexTeamPlayersObj.isInSession(playerID))
							CyvarexTeamPlayersObj.removeTeamPlayer(playerID);
					}
				}
			}
			CyvarexGUIObj.refreshPlayers();
		}
		else
			log.print(Log.LEVEL_FATALERROR, "CyvarexSession(NI)",
					"removePlayer: Noch nicht alle notwendigen Objekte wurden zugewiesen (illegaler Methodenaufruf)!");
	}

	/**
	 * Übernahme einer weiteren Session in das Session-Objekt.
	 *
	 * @param directorID  Spieler-ID des Spielleiters.
	 * @param sessionName Session-Bezeichnung.
	 * @param sessionID   Eindeutige Session-ID.
	 *
	 */
	public void addSession(int directorID, String sessionName, int sessionID) {
		if (Status.isAtLeast(StatusManager.STATUS_LOGGEDIN)) {
			log.printDebug("CyvarexSession(NI)", "addSession: call mit directorID " + directorID
					+ ", sessionName " + sessionName + ", sessionID " + sessionID);

			synchronized (CyvarexSessionsObj) {
				CyvarexSessionsObj.addSession(directorID, sessionName, sessionID);
			}
			CyvarexGUIObj.refreshSessions();
			CyvarexGUIObj.refreshPlayers();
		}
		else
			log.print(Log.LEVEL_FATALERROR, "CyvarexSession(NI)",
					"addSession: Noch nicht am Server angemeldet (illegaler Methodenaufruf)!");
	}

	/**
	 * Löscht eine Session aus dem Session-Objekt.
	 *
	 * @param sessionID Session-ID der zu löschenden Session.
	 *
	 */
	public void removeSession(int sessionID) {
		if (Status.isAtLeast(StatusManager.STATUS_LOGGEDIN)) {
			log.printDebug("CyvarexSession(NI)", "removeSession: call mit ID " + sessionID);

			synchronized (CyvarexSessionsObj) {
				// An unknown ID is only logged at bug level; the session list in the GUI is
				// refreshed either way.
				if (!CyvarexSessionsObj.isSessionKnown(sessionID))
					log.print(Log.LEVEL_BUG, "CyvarexSession(NI)", "removeSession: Session mit ID " + sessionID + " befindet sich nicht im Puffer!");
				else {
					log.printDebug("CyvarexSession(NI)", "removeSession: Entferne Session mir ID " + sessionID + " aus dem Puffer.");
					CyvarexSessionsObj.removeSession(sessionID);
				}
			}
			CyvarexGUIObj.refreshSessions();
		}
		else
			log.print(Log.LEVEL_FATALERROR, "CyvarexSession(NI)",
					"removeSession: Noch nicht am Server angemeldet (illegaler Methodenaufruf)!");
	}

	/**
	 * Wird ausgelöst wenn eine Session geschlossen wird. Ist es die eigene, wird
	 * das Spiel initialisiert.
	 *
	 * @param sessionID Session-ID der geschlossenen Session.
	 *
	 */
	public void sessionHasBeenClosed(int sessionID) {
		// Checks for status exactly SessionAssigned. In any other status, including a running
		// game, the own session ID is handled by the else branch like a foreign one.
		if (Status.isSessionAssigned() && sessionID == CyvarexSessionObj.getMySessionID()) {
			log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "sessionHasBeenClosed: Spielleiter hat Session geschlossen!");

			// Status becomes Closed before initGame runs, and the GUI is told last.
			Status.setStatus(StatusManager.STATUS_CLOSED, "sessionHasBeenClosed");

			log.printInfo("CyvarexSession(NI)", "sessionHasBeenClosed: initGame() wird aufgerufen...");
			CyvarexSessionObj.initGame();

			CyvarexGUIObj.sessionHasBeenClosed();
		}
		else {
			log.printDebug("CyvarexSession(NI)", "sessionHasBeenClosed: call mit ID " + sessionID + " -> nicht die eigene.");
			// Fremde Session wurde geschlossen, GUI informieren.
			CyvarexGUIObj.sessionClosedInfo(sessionID);
		}
	}

	/**
	 * Wird vom Server ausgelöst, wenn seitens eines Spielers ein Beitrittsgesuch zur
	 * Session vorgelegt wurde.
	 *
	 * @param playerID Der Spieler, welcher sich um Beitritt bemüht.
	 *
	 */
	public void joinRequestReceived(int playerID) {
		// Runs in any status.
		log.printDebug("CyvarexSession(NI)", "joinRequestReceived: call");
		// Die Entscheidung wird dem SessionManager überlassen.
		sessionManagerObj.autoAcceptPlayer(playerID);
	}

	/**
	 * Behandelt eine eingehende Einladung zu einer Session.
	 *
	 * @param playerID Eingeladener Spieler.
	 * @param sessionID Session-ID der einladenden Session.
	 *
	 */
	public void invitationReceived(int playerID, int sessionID) {
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "invitationReceived: Es wurde eine Einladung für Spieler " + playerID + " zur Session " + sessionID + " empfangen!");
		sessionManagerObj.autoAcceptInvitation(playerID, sessionID);
	}

	/**
	 * Wird ausgelöst, wenn ein Spieler aus einer Session ausgeschlossen wird. Ist
	 * es der eigene Spieler, wird die Sessionverwaltung zurückgesetzt.
	 *
	 * @param playerID Auszuschließender Spieler.
	 *
	 */
	public void playerHasBeenExpelled(int playerID) {
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "playerHasBeenExpelled: Der Spieler " + playerID + " wurde aus der Session ausgeschlossen!");

		// Own expulsion drops status back to LoggedIn and clears the whole team buffer. Another
		// player's expulsion removes only that entry. The GUI is informed in both cases.
		if (playerID == CyvarexSessionObj.getMyPlayerID()) {
			Status.setStatus(StatusManager.STATUS_LOGGEDIN, "playerHasBeenExpelled");
			synchronized (CyvarexTeamPlayersObj) {
				CyvarexTeamPlayersObj.reset();
			}
			log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "playerHasBeenExpelled: Sessionverwaltung wurde zurückgesetzt.");
		}
		else {
			synchronized (CyvarexTeamPlayersObj) {
				CyvarexTeamPlayersObj.removeTeamPlayer(playerID);
			}
		}
		CyvarexGUIObj.playerHasBeenExpelled(playerID);
	}

	/**
	 * Wird ausgelöst, wenn über ein Beitrittsgesuch entschieden wurde.
	 *
	 * @param playerID Spieler, welcher nun beitritt.
	 * @param sessionID Session-ID der Session, welcher der Spieler beitritt.
	 * @param accepted TRUE, wenn das Gesuch zugelassen wurde.
	 *
	 */
	public void joinRequestAccepted(int playerID, int sessionID, boolean accepted) {
		log.printDebug("CyvarexSession(NI)", "joinRequestAccepted: call mit playerID: " + playerID
				+ ", sessionID: " + sessionID + ", accepted: " + accepted);
		// Falls das eigene Beitrittsgesuch akzeptiert wurde:
		if (playerID == CyvarexSessionObj.getMyPlayerID() && accepted == true) {
			log.printDebug("CyvarexSession(NI)", "joinRequestAccepted: *WIR* wurden akzeptiert");
			// The session ID is set before the status is raised. incStatus assumes the current
			// status is LoggedIn (2) and moves it to SessionAssigned (3).
			CyvarexSessionObj.setSessionID(sessionID);

			Status.incStatus("joinSession");

			// Beigetretener Spieler ist nicht Spielleiter:
			CyvarexSessionObj.unsetDirector();

			log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "joinRequestAccepted: Das eigene Beitrittsgesuch wurde akzeptiert, Session wurde zugewiesen. "
							+ "feedTeamPlayers wird aufgerufen.");
			// Runs only after status and director flag are set for the joined session.
			CyvarexSessionObj.feedTeamPlayers();
		}
		// Fremden Spieler aufnehmen
		if (accepted == true && playerID != CyvarexSessionObj.getMyPlayerID()) {
			// Spieler ins Team übernehmen und dessen Team-ID holen.
			synchronized (CyvarexTeamPlayersObj) {
				// The player is added first so that fetchTeamID can apply to an existing team
				// entry; both calls run under the team lock.
				CyvarexTeamPlayersObj.addTeamPlayer(playerID);
				CyvarexSessionObj.fetchTeamID(playerID);
			}
			log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "joinRequestAccepted: Spieler " + playerID + " wurde in Session " + sessionID + " aufgenommen.");
		}
		CyvarexGUIObj.joinRequestAccepted(playerID, sessionID, accepted);
	}

	/**
	 * Wird vom Server nach einem vollendeten Zug übermittelt.
	 *
	 * @param playerID ID des bewegten Spielers.
	 * @param posX X-Position des Spielers, nachdem die Bewegung beendet wurde.
	 * @param posY Y-Position des Spielers nachdem die Bewegung beendet wurde.
	 *
	 */
	public void playerHasMoved(int playerID, int posX, int posY) {
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "playerHasMoved: Der Spieler " + playerID + " ist auf die Position (" + posX + "," + posY + ") vorgerückt!");

		synchronized (CyvarexGameObj) {
			synchronized (CyvarexTeamPlayersObj) {
				// 0 = ziehender Spieler, 1 = anderer Spieler
				CyvarexGameObj.setPlayerPos(CyvarexTeamPlayersObj.getTeamIDbyPlayerID(playerID), posX, posY, playerID == CyvarexSessionObj.getDrawingPlayer()?0:1);
			}
		}

		CyvarexGUIObj.playerHasMoved(playerID, posX, posY);
		// Runs outside the locks. A room ID of -1 is treated as "not in a room", and in that case
		// the GUI receives no room event.
		int roomID = CyvarexGameObj.getRoomID(CyvarexTeamPlayersObj.getTeamIDbyPlayerID(playerID));
		if (roomID != -1)
			CyvarexGUIObj.playerEnteredRoom(playerID, roomID);

		// The AI makes its suspicion decision only after its own move, and only after the GUI has
		// been updated.
		if (CyvarexSessionObj.isRobot() && CyvarexSessionObj.isMyDraw())
			CyvarexAIObj.suspicionDecision();
	}

	/**
	 * Wird nach vollbrachtem Verdacht auf alle Sessionobjekte angewandt. Der
	 * Verdacht wird gespeichert, die widerlegende Karte ist noch unbekannt.
	 *
	 * @param suspectorID    Vermutender Spieler.
	 * @param refuterID      Widerleger des Verdachtes.
	 * @param suspectPerson  Verdächtigte Person.
	 * @param suspectRoom    Verdächtigter Tatort.
	 * @param suspectWeapon  Verdächtigte Tatwaffe.
	 *
	 */
	public void playerHasSuspected(int suspectorID, int refuterID, int suspectPerson, int suspectRoom, int suspectWeapon) {
		// Only the refuter is known at this point; the other two card fields are UNKNOWN until
		// playerHasShownCard stores the shown card through saveSuspicionResult's pending entry.
		CardInfo card = new CardInfo(refuterID, CardInfo.UNKNOWN, CardInfo.UNKNOWN);
		synchronized (CyvarexGameObj) {
			synchronized (CyvarexTeamPlayersObj) {
				 CyvarexGameObj.saveSuspicionResult(
					CyvarexTeamPlayersObj.getTeamIDbyPlayerID(suspectorID),
					suspectPerson, suspectRoom, suspectWeapon,
					CyvarexTeamPlayersObj.getTeamIDbyPlayerID(refuterID),
					card );
			}
		}
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "playerHasSuspected: Der Spieler " + suspectorID + " hat einen Verdacht ausgesprochen!");
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "playerHasSuspected: Der Spieler " + refuterID + "( = " + CyvarexTeamPlayersObj.getTeamIDbyPlayerID(refuterID) + " ) "
								+ " soll den Verdacht widerlegen");

		// A robot client gets no GUI notice of suspicions.
		if(!CyvarexSessionObj.isRobot())
			CyvarexGUIObj.playerHasSuspected(suspectorID, refuterID, suspectPerson, suspectRoom, suspectWeapon);

		// The robot reacts only to other players' suspicions. Note that the AI methods take room
		// before person, unlike this method's parameters.
		if (CyvarexSessionObj.isRobot() && !CyvarexSessionObj.isMyDraw()){
			CyvarexAIObj.reaction2PlayerSuspicion(
				CyvarexTeamPlayersObj.getTeamIDbyPlayerID(suspectorID),
				CyvarexTeamPlayersObj.getTeamIDbyPlayerID(refuterID),
				suspectRoom, suspectPerson, suspectWeapon);

			// Compares player IDs, not team IDs.
			if(refuterID == getMyPlayerID()) {
				CyvarexAIObj.disproveSuspicionModule(
					CyvarexTeamPlayersObj.getTeamIDbyPlayerID(suspectorID),
					suspectRoom, suspectPerson, suspectWeapon);
				log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "playerHasSuspected: Der Robot  hat einen Verdacht widerlegt!");
			}
		}
	}

	/**
	 * Wird ausgelöst, wenn ein Spieler eine Karte vorzeigt.
	 *
	 * @param card Die vorgezeigte Karte.
	 *
	 */
	public void playerHasShownCard(CardInfo card) {
		synchronized (CyvarexGameObj) {
			CyvarexGameObj.saveCardToSuspicion(card);
		}
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "playerHasShownCard: Der Spieler " + card.ownerId + " hat eine Karte gezeigt!");
		
		CyvarexGUIObj.playerHasShownCard(card);
		
		// For a robot the turn is ended directly after the card has been passed to the AI.
		if (CyvarexSessionObj.isRobot()){
			CyvarexAIObj.reaction2OwnSuspicion(
				CyvarexTeamPlayersObj.getTeamIDbyPlayerID(card.ownerId),
				card.type, card.item);
			CyvarexAIObj.endTurn();
		}

	}

	/**
	 * Wird vom Server verschickt, wenn ein Team o. Spieler eine Anklage erhebt.
	 * Das Ergebnis der Anklage wird gespeichert.
	 *
	 * @param accuserID Spieler, welcher Anklage erhoben hat.
	 * @param person    Der verdächtigte Mörder.
	 * @param room      Der verdächtigte Tatort.
	 * @param weapon    Die verdächtigte Tatwaffe.
	 *
	 */
	public void playerHasAccused(int accuserID, int person, int room, int weapon) {
		// No status check; the team ID is resolved under the team lock, nested inside the game
		// lock.
		synchronized (CyvarexGameObj) {
			synchronized (CyvarexTeamPlayersObj) {
				CyvarexGameObj.saveAccusationResult(CyvarexTeamPlayersObj.getTeamIDbyPlayerID(accuserID), person, room, weapon);
			}
		}
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "playerHasAccused: Der Spieler " + accuserID + " hat die Anklage (" + person + "," + room + "," + weapon + ") erhoben!");
		CyvarexGUIObj.playerHasAccused(accuserID, person, room, weapon);
	}

	/**
	 * Wird vom Server übermittelt, wenn ein neuer Zug beginnt. Der Beginn des
	 * neuen Zuges wird in der GUI-Anzeige aktualisiert.
	 *
	 * @param playerID Ein Spieler, welcher den Zug übernimmt.
	 *
	 */
	public void playerDraw(int playerID) {
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "playerDraw: Der Spieler " + playerID + " ist nun am Zug.");

		// Warten, bis das Spiel gestartet wurde.
		int wartecounter = 0;
		// Blocks the calling thread and polls every 500 ms until the status is exactly
		// GameIsRunning. An interrupt is swallowed and polling continues, so this never returns if
		// that status is not reached.
		while (!Status.isGameRunning()){
			log.printDebug("CyvarexSession(NI)", "playerDraw: Spielstart-Verzögerung aktiviert! Skipper: " + wartecounter++);
			try {Thread.sleep(500); } catch(InterruptedException e){}
		}

		// Da immer ein Spieler draw hat, wird das Attribut immer gesetzt.
		CyvarexSessionObj.setDrawingPlayer(playerID);

		CyvarexGUIObj.playerDraw(playerID);

		// die KI wird beim ersten Zug gestartet, auch wenn ein anderer beginnt (sie wertet dessen Verdacht aus)
		if (CyvarexSessionObj.isRobot()){
			// startUp runs once per object, on the first draw of any player. The flag is never
			// reset in this class.
			if(!isRobotInitialized){
				CyvarexAIObj.startUp();
				isRobotInitialized = true;
			}
			if (CyvarexSessionObj.isMyDraw())
			CyvarexAIObj.move();
		}
	}

	/**
	 * Übermittelt die dem eigenen Objekt zugeteilten Karten. Diese werden
	 * gespeichert und an die GUI weitergegeben.
	 *
	 * @param cardList Die zugeteilten Karten.
	 *
	 */
	public void setCardList(CardListInfo cardList) {
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "setCardList: Speichere die zugewiesenen Karten.");

		synchronized (CyvarexGameObj) {
			CyvarexGameObj.saveCardList(cardList);
		}

		CyvarexGUIObj.setGameData(cardList);
	}

	/**
	 * Wird vom Server übermittelt. Es wird der Tatbestand gespeichert.
	 *
	 * @param person Der Mörder.
	 * @param weapon Die Tatwaffe.
	 * @param room   Der Tatort.
	 *
	 */
	public void setCrimeFact(int person, int weapon, int room) {
		// Parameter order here is person, weapon, room, while accusations use person, room,
		// weapon.
		synchronized (CyvarexGameObj) {
			CyvarexGameObj.setCrimeFact(person, weapon, room);
		}
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)",
				"setCrimeFact: Der folgende Tatbestand wurde übermittelt (" + person + "," + weapon + "," + room + ").");
	}

	/**
	 * Wird aufgerufen, wenn ein Spieler das Spiel gewonnen oder verloren hat.
	 *
	 * @param playerID Betroffener Spieler.
	 * @param isCorrect TRUE, falls der Spieler gewonnen hat.
	 *
	 */
	public void setWinner(int playerID, boolean isCorrect) {
		log.print(Log.LEVEL_INFORMATION, "CyvarexSession(NI)", "setWinner: Spieler " + playerID
				+ " hat das Spiel " + (isCorrect ? "gewonnen" : "verloren") + ".");

		// Bei einem Gewinn ist das Spiel beendet.
		if (isCorrect) Status.incStatus("setWinner");

		synchronized (CyvarexGameObj) {
			synchronized (CyvarexTeamPlayersObj) {
				 CyvarexGameObj.setWinner(CyvarexTeamPlayersObj.getTeamIDbyPlayerID(playerID), isCorrect);
			}
		}
		CyvarexGUIObj.setWinner(playerID, isCorrect);
	}

	/**
	 * Wird ausgelöst, wenn die Verbindung zum Server verloren ist und nicht
	 * wiederhergestellt werden konnte.
	 */
	public void triggerNetworkAlert() {
		// Runs in any status.
		log.print(Log.LEVEL_BUG, "CyvarexSession(NI)", "triggerNetworkAlert: Verbindung zum Server verloren!");
		CyvarexGUIObj.triggerNetworkAlert();
	}
}
