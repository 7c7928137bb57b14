/*
 * Turns game and lobby actions into blocking request/reply exchanges with the server. Each public
 * method builds a request info object, wraps it in a CyvarexPDU sent under the public ID held by
 * inputthread, and hands it to outputthread. Most methods then park the calling thread in
 * waitForPDUOrTimeout until a reply with one of the expected info names shows up in watchedpdus or
 * 20 seconds pass. The reply is mapped to a CyvarexError or a CyvarexResult: expected ErrorInfo
 * codes are passed through, unexpected ones are logged and wrapped with code 1. loginToServer
 * stores the IDs that every later request is stamped with.
 */
package shared.network;

import cyvarex.CyvarexPDU;
import cyvarex.info.AccusationRequestInfo;
import cyvarex.info.CardInfo;
import cyvarex.info.ChatRequestInfo;
import cyvarex.info.CyvarexInfo;
import cyvarex.info.DiceInfo;
import cyvarex.info.DiceRequestInfo;
import cyvarex.info.DrawFinishedInfo;
import cyvarex.info.ErrorInfo;
import cyvarex.info.PlayerAddConfirmInfo;
import cyvarex.info.PlayerAddRequestInfo;
import cyvarex.info.PlayerDrawInfo;
import cyvarex.info.PlayerInfo;
import cyvarex.info.PlayerListInfo;
import cyvarex.info.PlayerListRequestInfo;
import cyvarex.info.PlayerMoveRequestInfo;
import cyvarex.info.PlayerNotifyInfo;
import cyvarex.info.PlayerRemoveRequestInfo;
import cyvarex.info.PlayerRemovedInfo;
import cyvarex.info.PlayerRequestInfo;
import cyvarex.info.SessionAddRequestInfo;
import cyvarex.info.SessionAddedInfo;
import cyvarex.info.SessionChatRequestInfo;
import cyvarex.info.SessionCloseRequestInfo;
import cyvarex.info.SessionInfo;
import cyvarex.info.SessionJoinRequestInfo;
import cyvarex.info.SessionListInfo;
import cyvarex.info.SessionListRequestInfo;
import cyvarex.info.SessionRemoveRequestInfo;
import cyvarex.info.SessionRequestInfo;
import cyvarex.info.SuspicionCardInfo;
import cyvarex.info.SuspicionRequestInfo;

import shared.CyvarexError;
import shared.CyvarexResult.CyvarexResultDice;
import shared.CyvarexResult.CyvarexResultNewPlayerID;
import shared.CyvarexResult.CyvarexResultPlayer;
import shared.CyvarexResult.CyvarexResultPlayerID;
import shared.CyvarexResult.CyvarexResultPlayerList;
import shared.CyvarexResult.CyvarexResultSession;
import shared.CyvarexResult.CyvarexResultSessionID;
import shared.CyvarexResult.CyvarexResultSessionList;
import shared.Log;

/**
 * Diese Klasse dient der Kommunikation mit dem Server.
 * Die hier implementierten Methoden versenden eine Anfrage an den Server und warten auf dessen Antwort.
 * 
 * @see cyvarex.info
 */

class CyvarexNetworkSessionInterface {
	/**
	 * Only used to push outgoing PDUs; none of the methods here read anything back from it.
	 */
	private CyvarexNetworkOutput outputthread;
	/**
	 * Receives reply PDUs that must also go through the regular packet handling, after this class
	 * has already consumed them from watchedpdus.
	 */
	private CyvarexNetworkProcess processthread;
	/**
	 * Holds the public and secret IDs and controls whether incoming packets are accepted
	 * (restartNow/waitNow) and whether a lost connection may be re-established.
	 */
	private CyvarexNetworkInput inputthread;
	private Log log;
	/**
	 * Registry of threads waiting for a given info name; waitForPDUOrTimeout adds the current
	 * thread under each expected name and removes it again on timeout.
	 */
	private ThreadWatchdog tw;
	/**
	 * Store of arrived PDUs that waitForPDUOrTimeout searches by info name and removes from once a
	 * reply is taken.
	 */
	private WatchedPDUs watchedpdus;

	/**
	 * Upper bound for every blocking call in this class; a request with no matching reply returns
	 * after this many seconds.
	 */
	private static final int ObjectNetworkTimeOutInSec = 20;
	/**
	 * 20 * 1000 = 20000 milliseconds, computed as int and widened to long for Thread.sleep.
	 */
	private static final long ObjectNetworkTimeOut = (ObjectNetworkTimeOutInSec * 1000);
	/**
	 * Compile-time true, so every debug and info log call below is executed.
	 */
	private static final boolean inDebugMode = true;

	public CyvarexNetworkSessionInterface(CyvarexNetworkInput inputthread, CyvarexNetworkOutput outputthread,
			CyvarexNetworkProcess processthread, ThreadWatchdog tw, WatchedPDUs watchedpdus, Log log) {
		this.outputthread = outputthread;
		this.inputthread = inputthread;
		this.processthread = processthread;
		this.log = log;
		this.tw = tw;
		this.watchedpdus = watchedpdus;
	}

	/**
	 * Wartet auf eingehende Pakete, deren CyvarexInfo in infoNames enthalten sind. Warten bedeutet konkret, dass der
	 * aktuelle Thread beim ThreadWatchdog registriert wird und bis zum Timeout schläft, sofern er nicht vorher
	 * unterbrochen wird.
	 * 
	 * @param infoNames
	 *            Liste der CyvarexInfos, auf die gewartet werden soll
	 * @return das empfangene Paket oder null bei Timeout
	 */
	private CyvarexPDU waitForPDUOrTimeout(String[] infoNames) {
		// Registers the current thread once per expected name, e.g. twice for
		// {"PlayerAddConfirmInfo", "ErrorInfo"}, so a reply of either kind can end the wait.
		for (int i = 0; i < infoNames.length; i++) {
			tw.insertThread(Thread.currentThread(), infoNames[i]);
		}
		// Gives other threads a chance to run right after registration, before this thread goes to
		// sleep.
		Thread.yield();

		try {
			// The full 20000 ms sleep is the timeout itself; the only early exit is an
			// InterruptedException.
			Thread.currentThread().sleep(ObjectNetworkTimeOut);
		} catch (InterruptedException e) {
			// Wir wurden unterbrochen; d.h. unser Paket ist angekommen
			for (int i = 0; i < infoNames.length; i++) {
				// Names are checked in array order, so if PDUs for two expected names are both
				// present the one listed first is returned.
				CyvarexPDU pdu = watchedpdus.findPDUWithInfo(infoNames[i]);
				Thread.yield();
				if (pdu != null) {
					Thread.yield();
					// Removing the PDU before returning keeps a later wait for the same name from
					// picking up this already handled reply.
					watchedpdus.deletePDU(pdu);
					return pdu;
				}
			}
			// Interrupted but no matching PDU found: control falls through to the timeout path
			// below and the caller gets null.
			if (inDebugMode) {
				log
						.print(
								Log.LEVEL_BUG,
								"CyvarexNetwork(SI)",
								"waitForPDUOrTimeout: Thread wurde zwar unterbrochen, allerdings wurde kein Unterbrechungspaket gefunden!");
			}
		}
		// Unbekannter Grund oder TimeOut
		if (inDebugMode) {
			log
					.printInfo("CyvarexNetwork(SI)", "waitForPDUOrTimeout: Thread " + Thread.currentThread().getName()
							+ " erfuhr ein Netzwerktimeout beim Warten.");
		}
		// Reached on a full timeout or after an interrupt with no matching PDU.
		Thread.yield();
		// Unregisters the thread so the watchdog no longer associates it with the expected names.
		tw.deleteThread(Thread.currentThread());

		// Callers treat null as a timeout and translate it into an error result.
		return null;
	}

	/**
	 * s.o., jedoch nur 1 String
	 * 
	 * @param type
	 */
	private CyvarexPDU waitForPDUOrTimeout(String type) {
		// Wraps the single name so the array overload does all the registering, waiting and
		// lookup.
		String[] infoNames = { type };
		return waitForPDUOrTimeout(infoNames);
	}

	/**
	 * Anmeldung am Server
	 * 
	 * @param name
	 *            Name für die spätere User-Oberfläche
	 * @param password
	 *            Passwort
	 * @return Ergebnis des Aufrufs mit den zugeteilten IDs
	 */
	public CyvarexResultNewPlayerID loginToServer(String name, String password) {
		// Builds the login request from the name and password.
		PlayerAddRequestInfo info = new PlayerAddRequestInfo(name, password);
		// Sent with CyvarexInfo.UNKNOWN as sender because no public ID has been assigned before
		// login.
		CyvarexPDU pdu = new CyvarexPDU(CyvarexInfo.UNKNOWN, info);

		if (inDebugMode) {
			// The password is masked as *** in the log; only the name is written.
			log.printInfo("CyvarexNetwork(SI)", "loginToServer: Call mit " + name + " und ***");
		}
		// Input processing is (re)started before sending so that the reply can be received at all.
		inputthread.restartNow();

		outputthread.sendCommandToServer(pdu);

		// The wait ends on either a confirmation or an ErrorInfo, whichever is found first in the
		// order given.
		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "PlayerAddConfirmInfo", "ErrorInfo" });
		if (reply == null) {
			// On timeout the thread is unregistered here before the result is built.
			tw.deleteThread(Thread.currentThread());

			// The login timeout reports code 22, whereas the other requests in this class report a
			// timeout as code 6.
			CyvarexError e = new CyvarexError(22);
			return new CyvarexResultNewPlayerID(e);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", "Login-Vorgang nicht erfolgreich!");
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Codes 2 and 4 are the errors this call treats as expected and returns unchanged to
			// the caller.
			int[] errorCodes = { 2, 4 };
			if (e.checkPossibleError(errorCodes)) {
				// For these expected login errors the input stream is cleared, because the server
				// drops the rejected connection.
				inputthread.clearObjectInputStream(); // der Server trennt die abgewiesene Verbindung
				return new CyvarexResultNewPlayerID(e);
			} else {
				String errorText = "createNewSession: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
						+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				if (inDebugMode) {
					log.printDebug("CyvarexNetwork(SI)", "halte Input-Thread (IM) an");
				}
				// Stops the input thread after an unexpected login error, so no further packets
				// are taken in until restartNow is called again.
				inputthread.waitNow(); // ab hier werden keine Pakete mehr angenommen
				return new CyvarexResultNewPlayerID(new CyvarexError(errorText, 1));
			}
		}

		// The cast holds because only PlayerAddConfirmInfo and ErrorInfo were awaited and the
		// ErrorInfo case has already returned.
		PlayerAddConfirmInfo cyvarexInfo = (PlayerAddConfirmInfo) reply.getCyvarexInfo();
		// ID in Input-Thread übernehmen
		inputthread.setPublicID(cyvarexInfo.playerId);
		inputthread.setSecretID(cyvarexInfo.privateId);
		// Da wir im Besitz einer ID (und damit einer Online-Erlaubnis) sind, wird dem Input-Thread mitgeteilt,
		// dass er sich bei Verbindungsabbruch (wieder) verbinden darf.
		inputthread.permitReconnect();
		if (inDebugMode) {
			// The private ID is masked in the log; only the public ID is printed.
			log.printDebug("CyvarexNetwork(SI)", "Anmeldung erfolgreich; IDs: " + cyvarexInfo.playerId + "/***");
			log.printDebug("CyvarexNetwork(SI)", "Starte den Input-Thread (IM) wieder.");
		}
		// Input is restarted so that commands from the server are accepted again after a
		// successful login.
		inputthread.restartNow(); // ab hier werden wieder Command angenommen
		CyvarexError e = new CyvarexError(0);
		// The success result carries both the public and the private ID from the confirmation.
		return new CyvarexResultNewPlayerID(e, cyvarexInfo.playerId, cyvarexInfo.privateId);
	}

	/**
	 * Log-Off vom Server
	 * 
	 * @return gibt zurück, wenn sich der Client erfolgreich vom Server abgemeldet hat
	 */
	public CyvarexResultPlayerID logoffFromServer() {
		// The request carries no data; the sender ID in the PDU identifies which player leaves.
		PlayerRemoveRequestInfo info = new PlayerRemoveRequestInfo();
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "logoffFromServer: Call");
		}
		outputthread.sendCommandToServer(pdu);

		// Only PlayerRemovedInfo ends the wait early; any other reply leaves this call waiting
		// until the 20-second timeout.
		CyvarexPDU reply = waitForPDUOrTimeout("PlayerRemovedInfo");
		if (reply == null) {
			// On timeout reconnect stays permitted and the stream is left as it is, because the
			// lines below are skipped.
			tw.deleteThread(Thread.currentThread());

			// Timeout is reported with code 6, the same code the other requests in this class use
			// for a missing reply.
			CyvarexError e = new CyvarexError(6);
			return new CyvarexResultPlayerID(e);
		}

		// After a confirmed removal, the input thread may no longer reconnect and its stream is
		// cleared.
		inputthread.prohibitReconnect(); // kein Reconnect mehr erlaubt
		inputthread.clearObjectInputStream(); // Stream clearen

		CyvarexError e = new CyvarexError(0);
		PlayerRemovedInfo cyvarexInfo = (PlayerRemovedInfo) reply.getCyvarexInfo();
		// Returns the removed player's ID as sent by the server.
		return new CyvarexResultPlayerID(e, cyvarexInfo.removedPlayerId);
	}

	/**
	 * Erzeugt eine neue Spielsession
	 * 
	 * @param name
	 *            Name für die spätere User-Oberfläche
	 * @return Ergebnis des Aufrufs mit der ID der neuen Session
	 */
	public CyvarexResultSessionID createNewSession(String name) {
		// The given name is sent as the new session's display name.
		SessionAddRequestInfo info = new SessionAddRequestInfo(name);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "createNewSession: Call mit " + name);
		}
		outputthread.sendCommandToServer(pdu);

		// Waits for either a SessionAddedInfo or an ErrorInfo.
		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "SessionAddedInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			CyvarexError e = new CyvarexError(6);
			return new CyvarexResultSessionID(e);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Codes 8 and 9 are passed back as-is; any other code becomes a code-1 text error.
			int[] errorCodes = { 8, 9 };
			if (e.checkPossibleError(errorCodes)) {
				return new CyvarexResultSessionID(e);
			} else {
				String errorText = "createNewSession: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
						+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexResultSessionID(new CyvarexError(errorText, 1));
			}
		}
		// The SessionAddedInfo is read through a SessionInfo variable, which compiles only because
		// SessionAddedInfo is a SessionInfo; only sessionId is used.
		SessionInfo cyvarexInfo = (SessionAddedInfo) reply.getCyvarexInfo();
		CyvarexError e = new CyvarexError(0);
		return new CyvarexResultSessionID(e, cyvarexInfo.sessionId);
	}

	/**
	 * Löscht eine Session
	 * 
	 * @param sessionId
	 *            ID der zu löschenden Session
	 * @return CyvarexError
	 */
	public CyvarexError destroySession(int sessionId) {
		// The session is identified only by its ID.
		SessionRemoveRequestInfo info = new SessionRemoveRequestInfo(sessionId);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "destroySession: Call mit " + sessionId);
		}
		outputthread.sendCommandToServer(pdu);

		// A SessionRemovedInfo ends the wait with success; no data from it is read.
		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "SessionRemovedInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Codes 10 and 11 are returned directly as the result of this call.
			int[] errorCodes = { 10, 11 };
			if (e.checkPossibleError(errorCodes)) {
				return e;
			} else {
				String errorText = "destroySession: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
						+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}
		// Session erfolgreich gelöscht
		return new CyvarexError(0);
	}


	/**
	 * Schließt eine Session
	 * 
	 * @param sessionId
	 *            ID der zu schließenden Session
	 * @return CyvarexError
	 */
	public CyvarexError closeSession(int sessionId) {
		// Same request/reply shape as destroySession, but with a close request and
		// SessionClosedInfo as the expected reply.
		SessionCloseRequestInfo info = new SessionCloseRequestInfo(sessionId);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "destroySession: Call mit " + sessionId);
		}
		outputthread.sendCommandToServer(pdu);

		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "SessionClosedInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Accepts the same error codes, 10 and 11, as destroySession.
			int[] errorCodes = { 10, 11 };
			if (e.checkPossibleError(errorCodes)) {
				return e;
			} else {
				String errorText = "closeSession: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
						+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}
		// Session erfolgreich geschlossen
		return new CyvarexError(0);
	}


	/**
	 * Tritt einer Session bei; es wird nicht auf eine Antwort gewartet
	 * 
	 * @param sessionId
	 *            ID der Session
	 */
	public void joinSession(int sessionId) {
		// The request is only sent; this method neither waits for nor reads any reply and returns
		// nothing.
		SessionJoinRequestInfo info = new SessionJoinRequestInfo(sessionId);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "joinSession: Call mit " + sessionId);
		}
		outputthread.sendCommandToServer(pdu);
	}

	/**
	 * Akzeptiert einen Spieler, d.h. nimmt ihn in die Session auf
	 * 
	 * @param playerId
	 * @param sessionId
	 * @param teamId
	 * @return CyvarexError
	 */
	public CyvarexError acceptPlayer(int playerId, int sessionId, int teamId) {
		// Same PlayerNotifyInfo type as reject, invite and expel; the status constant ACCEPTED
		// selects the action, and teamId is passed through.
		PlayerNotifyInfo info = new PlayerNotifyInfo(playerId, sessionId, teamId, CyvarexInfo.ACCEPTED);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "acceptPlayer: Call mit " + playerId + " " + sessionId + " "
					+ teamId);
		}
		outputthread.sendCommandToServer(pdu);

		// The server answers with a PlayerNotifyInfo of its own, which is the expected reply for
		// all four player-notify methods.
		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "PlayerNotifyInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// The accepted error codes differ per action: accept and expel allow 9, 10, 11 and 13;
			// reject omits 9; invite adds 12.
			int[] errorCodes = { 11, 10, 13, 9 };
			if (e.checkPossibleError(errorCodes)) {
				return e;
			} else {
				String errorText = "acceptPlayer: Unbekannte ErrorInfo[" + cyvarexInfo.errNo + "] vom Server: "
						+ cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}
		return new CyvarexError(0);
	}

	/**
	 * Lehnt den Beitritt eines Spielers zur Session ab
	 * 
	 * @param playerId
	 * @param sessionId
	 * @return CyvarexError
	 */
	public CyvarexError rejectPlayer(int playerId, int sessionId) {
		// A rejection carries no team, so CyvarexInfo.UNKNOWN is sent in the team position.
		PlayerNotifyInfo info = new PlayerNotifyInfo(playerId, sessionId, CyvarexInfo.UNKNOWN, CyvarexInfo.REJECTED);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "rejectPlayer: Call mit " + playerId + " " + sessionId);
		}
		outputthread.sendCommandToServer(pdu);

		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "PlayerNotifyInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Codes 10, 11 and 13 are returned as-is; code 9 is not in this list and therefore
			// ends as a code-1 error.
			int[] errorCodes = { 11, 10, 13 };
			if (e.checkPossibleError(errorCodes)) {
				return e;
			} else {
				String errorText = "rejectPlayer: Unbekannte ErrorInfo[" + cyvarexInfo.errNo + "] vom Server: "
						+ cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}
		return new CyvarexError(0);
	}

	/**
	 * Lädt einen Spieler ein
	 * 
	 * @param playerId
	 *            der Spieler, der eingeladen werden soll
	 * @param sessionId
	 * @param teamId
	 * @return CyvarexError
	 */
	public CyvarexError invitePlayer(int playerId, int sessionId, int teamId) {
		// Same request shape as acceptPlayer but with the INVITED status and the given team.
		PlayerNotifyInfo info = new PlayerNotifyInfo(playerId, sessionId, teamId, CyvarexInfo.INVITED);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "invitePlayer: Call mit " + playerId + " " + sessionId + " "
					+ teamId);
		}
		outputthread.sendCommandToServer(pdu);

		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "PlayerNotifyInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// The only notify call that also accepts code 12 as an expected error.
			int[] errorCodes = { 11, 10, 12, 13, 9 };
			if (e.checkPossibleError(errorCodes)) {
				return e;
			} else {
				String errorText = "invitePlayer: Unbekannte ErrorInfo[" + cyvarexInfo.errNo + "] vom Server: "
						+ cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}
		return new CyvarexError(0);
	}


	/**
	 * Setzt einen Spieler aus einer Session
	 * 
	 * @param playerId
	 * @param sessionId
	 * @return CyvarexError
	 */
	public CyvarexError expellPlayer(int playerId, int sessionId) {
		// Like rejectPlayer, the team is sent as UNKNOWN; the status is EXPELLED.
		PlayerNotifyInfo info = new PlayerNotifyInfo(playerId, sessionId, CyvarexInfo.UNKNOWN, CyvarexInfo.EXPELLED);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "expellPlayer: Call mit " + playerId + " " +sessionId);
		}
		outputthread.sendCommandToServer(pdu);

		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "PlayerNotifyInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Same expected error codes as acceptPlayer: 9, 10, 11 and 13.
			int[] errorCodes = { 11, 10, 13, 9 };
			if (e.checkPossibleError(errorCodes)) {
				return e;
			} else {
				String errorText = "expellPlayer: Unbekannte ErrorInfo[" + cyvarexInfo.errNo + "] vom Server: "
						+ cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}
		return new CyvarexError(0);
	}


	/**
	 * Player fragen
	 * 
	 * @param playerId
	 * @return wenn kein Fehler auftrat, wird das PlayerInfo-Objekt zurückgegeben
	 */
	public CyvarexResultPlayer playerInfoRequest(int playerId) {
		// Asks for the details of one player by ID.
		PlayerRequestInfo info = new PlayerRequestInfo(playerId);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "playerInfoRequest: Call mit " + playerId);
		}
		outputthread.sendCommandToServer(pdu);

		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "PlayerInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexResultPlayer(new CyvarexError(6));
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Only code 13 is expected; every other server error becomes a code-1 text error.
			int[] errorCodes = { 13 };
			if (e.checkPossibleError(errorCodes)) {
				return new CyvarexResultPlayer(e);
			} else {
				String errorText = "playerInfoRequest: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
						+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexResultPlayer(new CyvarexError(errorText, 1));
			}
		}
		PlayerInfo cyvarexInfo = (PlayerInfo) reply.getCyvarexInfo();
		CyvarexError e = new CyvarexError(0);
		// On success the whole PlayerInfo from the reply is returned, not a copy built here.
		return new CyvarexResultPlayer(e, cyvarexInfo);
	}

	/**
	 * Fordert eine Liste der verfügbaren Spieler an
	 * 
	 * @return wenn kein Fehler auftrat, wird die PlayerList zurückgegeben
	 */
	public CyvarexResultPlayerList playersInfoRequest() {
		// The request carries no parameters; the whole list comes back in one PDU.
		PlayerListRequestInfo info = new PlayerListRequestInfo();
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "playersInfoRequest: Call");
		}
		outputthread.sendCommandToServer(pdu);

		// Only PlayerListInfo ends the wait; no ErrorInfo is expected for this request.
		CyvarexPDU reply = waitForPDUOrTimeout("PlayerListInfo");
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexResultPlayerList(new CyvarexError(6));
		}
		PlayerListInfo cyvarexInfo = (PlayerListInfo) reply.getCyvarexInfo();
		if (inDebugMode) {
			log.printDebug("CyvarexNetwork(SI)", "wir haben ein PlayerListInfo-Paket erhalten, das "
					+ cyvarexInfo.playerList.size() + " Elemente besitzt.");
		}
		CyvarexError e = new CyvarexError(0);
		// On success the playerList field of the reply is handed to the result.
		return new CyvarexResultPlayerList(e, cyvarexInfo.playerList);
	}

	/**
	 * Session fragen
	 * 
	 * @param sessionId
	 * @return wenn kein Fehler auftrat, wird das SessionInfo-Objekt zurückgegeben
	 */
	public CyvarexResultSession sessionInfoRequest(int sessionId) {
		// Asks for the details of one session by ID.
		SessionRequestInfo info = new SessionRequestInfo(sessionId);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "sessionInfoRequest: Call mit " + sessionId);
		}
		outputthread.sendCommandToServer(pdu);

		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "SessionInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexResultSession(new CyvarexError(6));
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Uses the single-code overload of checkPossibleError; only code 10 is passed through.
			if (e.checkPossibleError(10)) {
				return new CyvarexResultSession(e);
			} else {
				String errorText = "sessionInfoRequest: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
						+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexResultSession(new CyvarexError(errorText, 1));
			}
		}
		SessionInfo cyvarexInfo = (SessionInfo) reply.getCyvarexInfo();
		CyvarexError e = new CyvarexError(0);
		// On success the whole SessionInfo from the reply is returned.
		return new CyvarexResultSession(e, cyvarexInfo);
	}

	/**
	 * Fordert eine Liste der verfügbaren Sessions an
	 * 
	 * @return wenn kein Fehler auftrat, wird die SessionList zurückgegeben
	 */
	public CyvarexResultSessionList sessionsInfoRequest() {
		// The request carries no parameters; the whole list comes back in one PDU.
		SessionListRequestInfo info = new SessionListRequestInfo();
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "sessionsInfoRequest: Call");
		}
		outputthread.sendCommandToServer(pdu);

		// Only SessionListInfo ends the wait, as with the player list.
		CyvarexPDU reply = waitForPDUOrTimeout("SessionListInfo");
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexResultSessionList(new CyvarexError(6));
		}
		SessionListInfo cyvarexInfo = (SessionListInfo) reply.getCyvarexInfo();
		if (inDebugMode) {
			log.printDebug("CyvarexNetwork(SI)", "wir haben ein SessionListInfo-Paket erhalten, das "
					+ cyvarexInfo.sessionList.size() + " Elemente besitzt.");
		}
		CyvarexError e = new CyvarexError(0);
		// On success the sessionList field of the reply is handed to the result.
		return new CyvarexResultSessionList(e, cyvarexInfo.sessionList);
	}

	/**
	 * Requests a dice roll and waits for DiceInfo, passing through only error code 14; on success
	 * the dice value from the reply is returned.
	 */
	public CyvarexResultDice requestDice() {
		DiceRequestInfo info = new DiceRequestInfo();
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "requestDice: Call");
		}
		outputthread.sendCommandToServer(pdu);

		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "DiceInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());
			// Timeout is reported with code 6, like the other requests in this class.
			return new CyvarexResultDice(new CyvarexError(6));
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			if (e.checkPossibleError(14)) {
				return new CyvarexResultDice(e);
			} else {
				String errorText = "requestDice: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
						+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexResultDice(new CyvarexError(errorText, 1));
			}
		}
		// Würfelergebnis erhalten
		DiceInfo cyvarexInfo = (DiceInfo) reply.getCyvarexInfo();
		CyvarexError e = new CyvarexError(0);
		// The dice field of the DiceInfo is the value carried in the result.
		return new CyvarexResultDice(e, cyvarexInfo.dice);
	}

	/**
	 * Bewegt den Spieler auf Position x,y
	 * 
	 * @param x
	 *            Koordinaten x
	 * @param y
	 *            Koordinaten y
	 * @return CyvarexError
	 */
	public CyvarexError submitMove(int x, int y) {
		// The target field is sent as x and y coordinates; they are not checked here.
		PlayerMoveRequestInfo info = new PlayerMoveRequestInfo(x, y);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "submitMove: Call mit (x,y)=(" + x + "," + y + ")");
		}
		outputthread.sendCommandToServer(pdu);

		// A PlayerMovedInfo confirms the move; its content is not read.
		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "PlayerMovedInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Codes 14 and 15 are the expected rejections of a move.
			int[] errorCodes = { 14, 15 };
			if (e.checkPossibleError(errorCodes)) {
				return e;
			} else {
				String errorText = "submitMove: Unbekannte ErrorInfo[" + cyvarexInfo.errNo + "] vom Server: "
						+ cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}
		// Move ausgeführt
		return new CyvarexError(0);
	}

	/**
	 * Formats a card for the debug logs only. For ownerId 3, type PERSON and item 5 the steps give
	 * "(3," then "(3,,Person," and finally "(3,,Person,5)". An unknown type yields "Unbekannt" in
	 * the middle position.
	 */
	private String CardInfoToString(CardInfo info) {
		String tmp = "".concat("(" + info.ownerId + ",");
		switch (info.type) {
		case CardInfo.ITEM:
			tmp = tmp.concat(",Gegenstand,");
			break;
		case CardInfo.PERSON:
			tmp = tmp.concat(",Person,");
			break;
		case CardInfo.ROOM:
			tmp = tmp.concat(",Raum,");
			break;
		default:
			tmp = tmp.concat(",Unbekannt,");
		}
		tmp = tmp.concat(info.item + ")");
		return tmp;
	}

	/**
	 * Übermittelt einen Verdacht mit den drei angegebenen Karten
	 * 
	 * @return CyvarexError
	 */
	public CyvarexError submitSuspicion(CardInfo who, CardInfo where, CardInfo how) {
		// The three cards are passed to the request in the order who, where, how.
		SuspicionRequestInfo info = new SuspicionRequestInfo(who, where, how);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "submitSuspicion: Call mit " + CardInfoToString(who) + ";"
					+ CardInfoToString(where) + ";" + CardInfoToString(how));
		}
		outputthread.sendCommandToServer(pdu);

		// Waits for SuspicionInfo or ErrorInfo; only code 14 counts as expected.
		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "SuspicionInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			if (e.checkPossibleError(14)) {
				return e;
			} else {
				String errorText = "submitSuspicion: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
						+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}
		// Verdacht übermittelt; das Antwortpaket wie bei der Anklage weiterverarbeiten
		processthread.processPDU(reply);
		return new CyvarexError(0);
	}

	/**
	 * Ein Spieler, an den ein Verdacht geht, antwortet; es wird nicht auf eine Antwort gewartet
	 * 
	 * @param cardType
	 *            Art der Karte, mit der widerlegt wird
	 * @param cardItem
	 *            Nummer der Karte, mit der widerlegt wird
	 * @return CyvarexError
	 */
	public CyvarexError rejectSuspicion(int cardType, int cardItem) {
		// The own public ID appears twice: inside the info as the player answering, and as the PDU
		// sender.
		SuspicionCardInfo info = new SuspicionCardInfo(inputthread.getPublicID(), cardType, cardItem);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "rejectSuspicion: Call mit " + cardType + " " + cardItem);
		}
		// Fire-and-forget: nothing is awaited after sending.
		outputthread.sendCommandToServer(pdu);

		// Always returns CyvarexError(0), because no reply is read that could report a failure.
		return new CyvarexError(0);
	}

	/**
	 * Übermittelt eine Anklage mit den drei angegebenen Karten
	 * 
	 * @return CyvarexError
	 */
	public CyvarexError submitAccusation(CardInfo who, CardInfo where, CardInfo how) {
		// Same request shape as submitSuspicion but with an accusation request.
		AccusationRequestInfo info = new AccusationRequestInfo(who, where, how);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "submitAccusation: Call mit " + CardInfoToString(who) + ";"
					+ CardInfoToString(where) + ";" + CardInfoToString(how));

		}
		outputthread.sendCommandToServer(pdu);

		// Waits for AccusationInfo or ErrorInfo; only code 14 is passed through.
		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "AccusationInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			if (e.checkPossibleError(14)) {
				return e;
			} else {
				String errorText = "submitAccusation: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
				+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}
		// Antwortpaket weiterverarbeiten
		processthread.processPDU(reply);
		return new CyvarexError(0);
	}

	/**
	 * Ends the own turn and waits for DrawFinishedInfo, ErrorInfo or PlayerDrawInfo; expected
	 * errors are 14 and 16. A PlayerDrawInfo arriving instead of DrawFinishedInfo is forwarded to
	 * processthread.
	 */
	public CyvarexError submitDrawFinished() {
		DrawFinishedInfo info = new DrawFinishedInfo();
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "submitDrawInfo: Call");
		}
		outputthread.sendCommandToServer(pdu);

		// Array order sets priority: if both DrawFinishedInfo and PlayerDrawInfo are already
		// stored, DrawFinishedInfo is taken and the other stays in watchedpdus.
		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "DrawFinishedInfo", "ErrorInfo", "PlayerDrawInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			int[] errorCodes = { 14, 16 };
			if (e.checkPossibleError(errorCodes)) {
				return e;
			} else {
				String errorText = "submitDrawFinished: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
				+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}

		}
		// A PlayerDrawInfo counts as success too, but unlike DrawFinishedInfo it is forwarded
		// because it carries information for the regular processing.
		if (reply.getCyvarexInfo() instanceof PlayerDrawInfo) {
			if (inDebugMode) {
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", "Lazy Server detected! Did not send DrawFinishedInfo!");
			}
			// das stattdessen empfangene PlayerDrawInfo weiterverarbeiten
			processthread.processPDU(reply);
		}

		// Both DrawFinishedInfo and a forwarded PlayerDrawInfo end here as CyvarexError(0).
		return new CyvarexError(0);
	}

	/**
	 * Verschickt eine Chat-Nachricht an alle Teilnehmer der angegebenen Session
	 */
	public CyvarexError submitSessionChatMessage(int sessionId, String message) {
		// Sends the message text for the given session unchanged; its content is not checked here.
		SessionChatRequestInfo info = new SessionChatRequestInfo(sessionId, message);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			// The full message text goes into the info log.
			log.printInfo("CyvarexNetwork(SI)", "submitSessionChatMessage: " + sessionId + " '" + message + "'");
		}
		outputthread.sendCommandToServer(pdu);

		// A SessionChatInfo ends the wait with success; its content is not read here.
		CyvarexPDU reply = waitForPDUOrTimeout(new String[] { "SessionChatInfo", "ErrorInfo" });
		if (reply == null) {
			tw.deleteThread(Thread.currentThread());

			return new CyvarexError(6);
		} else if (reply.getCyvarexInfo() instanceof ErrorInfo) {
			ErrorInfo cyvarexInfo = (ErrorInfo) reply.getCyvarexInfo();
			CyvarexError e = new CyvarexError(cyvarexInfo);
			// Only code 10 is passed through as an expected error.
			if (e.checkPossibleError(10)) {
				return e;
			} else {
				String errorText = "submitSessionChatMessage: Unbekannte ErrorInfo[" + cyvarexInfo.errNo
						+ "] vom Server: " + cyvarexInfo.errMsg;
				log.print(Log.LEVEL_WARNING, "CyvarexNetwork(SI)", errorText);
				return new CyvarexError(errorText, 1);
			}
		}

		return new CyvarexError(0);
	}

	/**
	 * Sends a ChatRequestInfo and returns immediately; no reply is awaited and no result is
	 * reported to the caller.
	 */
	public void submitChatMessage(int sessionId, String message) {
		ChatRequestInfo info = new ChatRequestInfo(sessionId, message);
		CyvarexPDU pdu = new CyvarexPDU(inputthread.getPublicID(), info);

		if (inDebugMode) {
			log.printInfo("CyvarexNetwork(SI)", "submitChatMessage: " + sessionId + " '" + message + "'");
		}
		outputthread.sendCommandToServer(pdu);

	}

}
