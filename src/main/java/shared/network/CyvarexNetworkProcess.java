/*
 * Runs a consumer thread for protocol data units. processPDU queues each one, and the run loop
 * takes them out one at a time and passes each to decideOnPDU. There an instanceof chain picks a
 * private handler, which forwards the payload fields to the session interface and writes a log
 * line. Request-type payloads are logged and dropped, and an unmatched type produces two warnings.
 * The loop shares the volatile flags stillrun and inWaitMode with halt, waitNow, restartNow and
 * restartThread, which pause, wake, stop or revive it through this object's monitor.
 * setInputThread has to be called before a PlayerRemovedInfo arrives, because that handler reads
 * and resets the input thread's ids.
 */
package shared.network;

import cyvarex.CyvarexPDU;
import cyvarex.info.AccusationInfo;
import cyvarex.info.AccusationRequestInfo;
import cyvarex.info.CardInfo;
import cyvarex.info.CardListInfo;
import cyvarex.info.ChatInfo;
import cyvarex.info.ChatRequestInfo;
import cyvarex.info.CrimeFactInfo;
import cyvarex.info.DiceInfo;
import cyvarex.info.DiceRequestInfo;
import cyvarex.info.DrawFinishedInfo;
import cyvarex.info.ErrorInfo;
import cyvarex.info.PlayerAddConfirmInfo;
import cyvarex.info.PlayerAddRequestInfo;
import cyvarex.info.PlayerAddedInfo;
import cyvarex.info.PlayerDrawInfo;
import cyvarex.info.PlayerInfo;
import cyvarex.info.PlayerListInfo;
import cyvarex.info.PlayerListRequestInfo;
import cyvarex.info.PlayerLostInfo;
import cyvarex.info.PlayerMoveRequestInfo;
import cyvarex.info.PlayerMovedInfo;
import cyvarex.info.PlayerNotifyInfo;
import cyvarex.info.PlayerReAddRequestInfo;
import cyvarex.info.PlayerRemoveRequestInfo;
import cyvarex.info.PlayerRemovedInfo;
import cyvarex.info.PlayerRequestInfo;
import cyvarex.info.SessionAddRequestInfo;
import cyvarex.info.SessionAddedInfo;
import cyvarex.info.SessionChatInfo;
import cyvarex.info.SessionChatRequestInfo;
import cyvarex.info.SessionCloseRequestInfo;
import cyvarex.info.SessionClosedInfo;
import cyvarex.info.SessionInfo;
import cyvarex.info.SessionJoinInfo;
import cyvarex.info.SessionJoinRequestInfo;
import cyvarex.info.SessionListInfo;
import cyvarex.info.SessionListRequestInfo;
import cyvarex.info.SessionRemoveRequestInfo;
import cyvarex.info.SessionRemovedInfo;
import cyvarex.info.SessionRequestInfo;
import cyvarex.info.SuspicionCardInfo;
import cyvarex.info.SuspicionInfo;
import cyvarex.info.SuspicionRequestInfo;
import cyvarex.info.WhoWhereHowInfo;
import cyvarex.info.WinnerInfo;

import shared.Log;
import shared.session.CyvarexSessionNetworkInterface;

/* Verarbeitet die vom Input-Netzwerkthread gelieferten Pakete.
 * Der Typ eines Paketes wird per instanceof erkannt und das Paket
 * entsprechend an die Session weitergegeben.
 */
class CyvarexNetworkProcess extends Thread {

	// interne Nutzdatenstruktur
	private DataFIFO queue;

	// Systemlog
	private Log log;

	/**
	 * Loop condition of run: halt clears it and restartThread sets it again. It is volatile so the
	 * processing thread sees a change made by another thread on its next test without taking the
	 * lock.
	 */
	private volatile boolean stillrun = true;

	// Ursprungskanal
	private CyvarexNetworkInput inputthread;

	// Empfaenger der Pakete
	private CyvarexSessionNetworkInterface session;
	/**
	 * While true, run parks in wait() on this object instead of draining the queue. waitNow sets
	 * it, and restartNow or run itself clears it after waking. Packets enqueued in the meantime
	 * stay queued until processing resumes.
	 */
	private volatile boolean inWaitMode;

	/**
	 * Creates the thread in the given group but does not start it. Because stillrun starts out
	 * true, restartThread would return without doing anything, so a new instance needs start().
	 */
	CyvarexNetworkProcess(
		ThreadGroup threadGroup,
		CyvarexSessionNetworkInterface session,
		Log log) {
		super(threadGroup, "Input Processing");
 		queue = new DataFIFO(log);
		this.session = session;
		this.log = log;
	}

	/**
	 * Must be set before any PlayerRemovedInfo is handled, because that handler calls methods on
	 * this reference without a null check.
	 */
	protected void setInputThread(CyvarexNetworkInput inputthread) {
		this.inputthread = inputthread;
	}

	/**
	 * Not synchronized, since it only raises the volatile flag. The loop notices it at the start
	 * of its next pass, so a PDU that is already being dispatched finishes first.
	 */
	protected void waitNow() {
		inWaitMode = true;
	}

	/**
	 * Takes the monitor because only its owner may call notify. Clearing the flag before notify
	 * lets the woken while-loop in run read false and leave wait.
	 */
	protected synchronized void restartNow() {
		inWaitMode = false;
		notify();
	}

	/**
	 * The notify wakes run if it is parked, and the wait loop then fails on stillrun, so the
	 * thread leaves instead of staying blocked. If run is sleeping on an empty queue, it stops
	 * after at most the 100 ms pause.
	 */
	public synchronized void halt() {

		// dieser Thread wird gestoppt

		log.printInfo("CyvarexNetworkProcess", "halt: Stop-Anfrage");

		stillrun = false;
		notify(); // ein wartender Thread soll enden
	}

	/**
	 * Synchronized so the flag test and the choice below cannot interleave with halt. It only acts
	 * after a halt, because it returns at once while stillrun is true.
	 */
	public synchronized void restartThread() {

		// laeuft noch -> fertig

		if (stillrun)
			return;

		log.printInfo("CyvarexNetworkProcess", "restartThread: Call");

		// If the thread is still alive, its loop has not yet left the do-while. Setting stillrun
		// back to true is then enough to keep it looping.
		if (this.isAlive()) {
			// stillrun setzen
			// kein neuer Thread notwendig
			stillrun = true;

			return;
		} else {
			// neuen Thread starten !
			stillrun = true;
			// Only a NEW thread may be started; calling start on a terminated one throws
			// IllegalThreadStateException. The fallback uses the two-argument Thread constructor,
			// so it joins the calling thread's group rather than the group passed to the
			// constructor.
			if (getState() == State.NEW)
				this.start();
			else // ein beendeter Thread laesst sich nicht neu starten: run() in einem neuen Thread fortsetzen
				new Thread(this, getName()).start();
		}
	}

	/**
	 * Only enqueues, so the caller never runs a handler itself, and handlers run on this thread in
	 * the order the packets were enqueued. A null pdu throws in the toString call before anything
	 * is queued.
	 */
	public void processPDU(CyvarexPDU pdu) {

		log.printDebug(
			"CyvarexNetworkProcess",
			"processPDU: Anfrage für Objekt " + pdu.toString());

		// Only a scheduling hint; whether the packet gets queued does not depend on it.
		Thread.yield();

		// einschieben
		this.queue.enqueue(pdu);
	}

	/**
	 * Each pass either parks, handles exactly one PDU, or sleeps 100 ms on an empty queue.
	 * stillrun is tested at the end, so after halt the current pass still completes and can
	 * dispatch at most one more PDU.
	 */
	public void run() {
		// Main-Loop
		do {
			// Read without the lock as a quick check. The authoritative re-check happens inside
			// the synchronized block, so if restartNow runs between the two reads, wait is never
			// entered.
			if (inWaitMode) {
				try {
					synchronized (this) {
						// A while rather than an if re-checks after spurious wakeups. It also ends
						// on halt, so a stopped thread does not stay parked.
						while (inWaitMode && stillrun)
							wait();
					}
					// Reset even when the wait ended because of halt, so a later restartThread
					// resumes draining instead of parking again. An InterruptedException skips
					// this reset, so the next pass parks again.
					inWaitMode = false;
				} catch (InterruptedException e) {
				}
				// In a do-while, continue jumps to the stillrun test, so a halt during the wait
				// ends run here without touching the queue.
				continue;
			}
			Thread.yield();
			// One PDU per pass, so a wait or halt request is noticed between two packets even when
			// the queue is long.
			if (!this.queue.isEmpty()) {
					decideOnPDU(queue.dequeue());
			} else
				// kurze Pause
				try {
					// Polling interval for an empty queue: a packet enqueued during the sleep
					// waits up to 100 ms. An interrupt only cuts the pause short.
					sleep(100);
				} catch (InterruptedException iex) {
				}

		} while (stillrun);
	}

	// Fallunterscheidung des Pakettyps mit Hilfe von instanceof
	// und Weitergabe an die passende Methode
	private void decideOnPDU(CyvarexPDU pdu) {
		// Branches are tested in source order and the first match returns, so a payload that is an
		// instance of several tested types goes to the earliest branch. SuspicionCardInfo is
		// tested before CardInfo, so reordering branches can change which handler gets a packet. A
		// null payload makes getClass throw NullPointerException here, and since run catches only
		// InterruptedException, that ends the processing thread.
		String name = ((pdu.getCyvarexInfo()).getClass()).getName();
		log.printInfo(
			"CyvarexNetworkProcess",
			"decideOnPDU: Betrachte PDU-Paket mit " + name);

		if ((pdu.getCyvarexInfo()) instanceof AccusationInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein AccusationInfo");
			// The cast cannot fail, because the instanceof test just above matched the same
			// object; every branch follows this pattern.
			this.AccusationInfo(((AccusationInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof SuspicionCardInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SuspicionCardInfo");
			this.SuspicionCardInfo(((SuspicionCardInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof CardInfo) {
			log.printDebug("CyvarexNetworkProcess", "Paket ist ein CardInfo");
			this.CardInfo(((CardInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof CardListInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein CardListInfo");
			this.CardListInfo(((CardListInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof ChatInfo) {
			log.printDebug("CyvarexNetworkProcess", "Paket ist ein ChatInfo");
			this.ChatInfo(((ChatInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof CrimeFactInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein CrimeFactInfo");
			this.CrimeFactInfo(((CrimeFactInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof DiceInfo) {
			log.printDebug("CyvarexNetworkProcess", "Paket ist ein DiceInfo");
			this.DiceInfo(((DiceInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof ErrorInfo) {
			log.printDebug("CyvarexNetworkProcess", "Paket ist ein ErrorInfo");
			this.ErrorInfo(((ErrorInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof PlayerAddConfirmInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein PlayerAddConfirmInfo");
			this.PlayerAddConfirmInfo(
				((PlayerAddConfirmInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof PlayerAddedInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein PlayerAddedInfo");
			this.PlayerAddedInfo(((PlayerAddedInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof PlayerDrawInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein PlayerDrawInfo");
			this.PlayerDrawInfo(((PlayerDrawInfo) (pdu.getCyvarexInfo())));
			return;
		}
		// PlayerInfo is matched, but its handler body is empty, so these packets are consumed with
		// no effect beyond the debug line.
		if ((pdu.getCyvarexInfo()) instanceof PlayerInfo) {
			log.printDebug("CyvarexNetworkProcess", "Paket ist ein PlayerInfo");
			this.PlayerInfo(((PlayerInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof PlayerListInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein PlayerListInfo");
			this.PlayerListInfo(((PlayerListInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof PlayerLostInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein PlayerLostInfo");
			this.PlayerLostInfo(((PlayerLostInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof PlayerMovedInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein PlayerMovedInfo");
			this.PlayerMovedInfo(((PlayerMovedInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof PlayerNotifyInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein PlayerNotifyInfo");
			this.PlayerNotifyInfo(((PlayerNotifyInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof PlayerRemovedInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein PlayerRemovedInfo");
			this.PlayerRemovedInfo(((PlayerRemovedInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof SessionAddedInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SessionAddedInfo");
			this.SessionAddedInfo(((SessionAddedInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof SessionChatInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SessionChatInfo");
			this.SessionChatInfo(((SessionChatInfo) (pdu.getCyvarexInfo())));
			return;
		}
		// Unlike the request types tested further down, this one is routed to a handler of its
		// own, which logs a warning instead of a debug line.
		if ((pdu.getCyvarexInfo()) instanceof SessionChatRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SessionChatRequestInfo");
			this.SessionChatRequestInfo(
				((SessionChatRequestInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof SessionClosedInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SessionClosedInfo");
			this.SessionClosedInfo(((SessionClosedInfo) (pdu.getCyvarexInfo())));
			return;
		}
		// SessionInfo and SessionListInfo both reach empty handlers, so these packets end here
		// without any effect on the session.
		if ((pdu.getCyvarexInfo()) instanceof SessionInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SessionInfo");
			this.SessionInfo(((SessionInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof SessionJoinInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SessionJoinInfo");
			this.SessionJoinInfo(((SessionJoinInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof SessionListInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SessionListInfo");
			this.SessionListInfo(((SessionListInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof SessionRemovedInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SessionRemovedInfo");
			this.SessionRemovedInfo(((SessionRemovedInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof SuspicionInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SuspicionInfo");
			this.SuspicionInfo(((SuspicionInfo) (pdu.getCyvarexInfo())));
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof WinnerInfo) {
			log.printDebug("CyvarexNetworkProcess", "Paket ist ein WinnerInfo");
			this.WinnerInfo(((WinnerInfo) (pdu.getCyvarexInfo())));
			return;
		}

		// Anfragepakete sind nur fuer den Server bestimmt
		if ((pdu.getCyvarexInfo()) instanceof AccusationRequestInfo) {
			// Dropping happens only through the return. Nothing is sent back, and the session is
			// not called for any request type in this group.
			log.printDebug(
				"CyvarexNetworkProcess:",
				"decideOnPDU: Paket ist ein AccusationRequestInfo -> kann nicht fuer uns sein !");

			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof ChatRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess:",
				"decideOnPDU: Paket ist ein ChatRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof DiceRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein DiceRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof DrawFinishedInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein DrawFinishedInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof PlayerAddRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein PlayerAddRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof PlayerListRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein PlayerListRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof PlayerMoveRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein PlayerMoveRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof PlayerReAddRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein PlayerReAddRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof PlayerRemoveRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein PlayerRemoveRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof PlayerRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein PlayerRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof SessionAddRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein SessionAddRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof SessionCloseRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein SessionCloseRequestInfo -> kann nicht fuer uns sein !");

			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof SessionJoinRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein SessionJoinRequestInfo -> kann nicht fuer uns sein !");

			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof SessionListRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein SessionListRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof SessionRemoveRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein SessionRemoveRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof SessionRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein SessionRequestInfo -> kann nicht fuer uns sein !");
			return;
		}
		if ((pdu.getCyvarexInfo()) instanceof SuspicionRequestInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"Paket ist ein SuspicionRequestInfo -> kann nicht fuer uns sein !");
			return;
		}

		if ((pdu.getCyvarexInfo()) instanceof WhoWhereHowInfo) {
			log.printDebug(
				"CyvarexNetworkProcess",
				"decideOnPDU: Paket ist ein WhoWhereHowInfo -> kann nicht fuer uns sein !");
			return;
		}

		// Reached only when no branch matched. Two warnings are written, and only the first names
		// the payload class.
		log.print(
			Log.LEVEL_WARNING
		,
			"CyvarexNetworkProcess",
			"decideOnPDU: Server schickte nicht identifizierbares Paket: "
				+ pdu.getCyvarexInfo().getClass().getName()
				+ "!");
		log.print(
			Log.LEVEL_WARNING
		, "CyvarexNetworkProcess", "Unbekanntes Paket an den IPM übermittelt!");
	}

	/**
	 * Passes the accuser id and the item field of the who, where and how parts. Arguments are
	 * evaluated before the call, so a null part throws before the session is reached.
	 */
	private void AccusationInfo(AccusationInfo info) {
		this.session.playerHasAccused(
			info.accuserId,
			info.who.item,
			info.where.item,
			info.how.item);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"AccusationInfo: Der Session wurden AnklageInfos übergeben");
	}

	private void CardInfo(CardInfo info) {
		// wird nicht beachtet
	}

	/**
	 * Passes the whole payload object rather than selected fields, unlike most handlers here.
	 */
	private void CardListInfo(CardListInfo info) {

		// Uebergabe an die Session

		this.session.setCardList(info);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"Der Session wurde die CardList uebergeben");
	}

	/**
	 * Forwards the sender id and the text. The log line comes after the call, so it is only
	 * written if the session call returns normally.
	 */
	private void ChatInfo(ChatInfo info) {
		this.session.chatMessage(info.senderId, info.message);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"ChatInfo: ChatMessage von "
				+ info.senderId
				+ " : "
				+ info.message);
	}

	private void CrimeFactInfo(CrimeFactInfo info) {
		// Taeter, Tatort und Tatwaffe an die Session
		this.session.setCrimeFact(info.who.item, info.where.item, info.how.item);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"CrimeFactInfo: Der Session wurde ein CrimeFactInfo uebergeben");
	}

	private void DiceInfo(DiceInfo info) {
		// wird nicht beachtet
	}

	/**
	 * Only logs the server's error number; the session is not called, so nothing from this path
	 * reaches the session.
	 */
	private void ErrorInfo(ErrorInfo info) {

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"Der Session wurde die Fehlermeldung "
				+ info.errNo
				+ " des Servers uebergeben");

	}

	/**
	 * Only logs the confirmed public and private ids. Nothing in this method stores them, and the
	 * session is not told.
	 */
	private void PlayerAddConfirmInfo(PlayerAddConfirmInfo info) {
		this.log.printDebug(
			"CyvarexNetworkProcess",
			"PlayerAddConfirmInfo: Server bestaetigt unseren PlayerAddRequest; habe interne privateID und publicID neu gesetzt");
		this.log.printDebug(
			"CyvarexNetworkProcess",
			"PlayerAddConfirmInfo: neue PublicID: "
				+ info.playerId
				+ " privateID: "
				+ info.privateId);

		return;
	}

	/**
	 * Forwards the id and name without a log line.
	 */
	private void PlayerAddedInfo(PlayerAddedInfo info) {
		this.session.addPlayer(info.playerId,info.name);
	}

	// ein Spieler wurde entfernt
	private void PlayerRemovedInfo(PlayerRemovedInfo info) {
		// falls wir selbst entfernt wurden, eigene IDs zuruecksetzen
		if (info.removedPlayerId == this.inputthread.getPublicID()) {
			// Removal of the local player resets both ids to 0 and returns before the session call
			// below, so the session never gets removePlayer for itself. Example: with public id 7,
			// removedPlayerId 7 sets both ids to 0, while removedPlayerId 3 is passed to the
			// session.
			this.inputthread.setSecretID(0);
			this.inputthread.setPublicID(0);

			this.log.printDebug(
				"CyvarexNetworkProcess",
				"PlayerRemovedInfo: Player Removed : "
					+ info.removedPlayerId);
			return;
		}

		// sonst die Session benachrichtigen
		this.session.removePlayer(info.removedPlayerId);
		this.log.printDebug(
			"CyvarexNetworkProcess",
			"PlayerRemovedInfo:Player Removed : "
				+ info.removedPlayerId
				+ " an Session mitgeteilt.");

		return;
	}

	// ein anderer Spieler fiel aus
	private void PlayerLostInfo(PlayerLostInfo info) {
		// Treated like a removal, with the same removePlayer call, but without the local-player
		// check that PlayerRemovedInfo makes.
		this.session.removePlayer(info.lostPlayerId);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"Session ueber Connex-Loss eines Mitspielers informiert");
	}

	private void PlayerNotifyInfo(PlayerNotifyInfo info) {
		this.log.printDebug(
			"CyvarexNetworkProcess",
			"PlayerNotifyInfo : NotifyInfo eingetroffen.");

		// je nach Zustand reagieren
		if (info.state == PlayerNotifyInfo.ACCEPTED) {
			// ACCEPTED and REJECTED both call joinRequestAccepted and differ only in the boolean.
			// This branch has no return, so the comparisons below still run against the same
			// state, and a state matching none of the four constants is ignored after the first
			// debug line.
			this.session.joinRequestAccepted(
				info.playerId,
				info.sessionId,
				true);
			this.log.printDebug(
				"CyvarexNetworkProcess",
				"PlayerNotifyInfo : Spieler "
					+ info.playerId
					+ " wurde zur Session "
					+ info.sessionId
					+ " zugelassen.");
		}

		if (info.state == PlayerNotifyInfo.REJECTED) {
			this.session.joinRequestAccepted(
				info.playerId,
				info.sessionId,
				false);
			this.log.printDebug(
				"CyvarexNetworkProcess",
				"PlayerNotifyInfo : Spieler "
					+ info.playerId
					+ " wurde zur Session "
					+ info.sessionId
					+ " NICHT zugelassen.");
			return;
		}

		if (info.state == PlayerNotifyInfo.EXPELLED) {
			// Only the player id goes to the session; the session id is used only in the log text.
			this.session.playerHasBeenExpelled(info.playerId);
			this.log.printDebug(
				"CyvarexNetworkProcess",
				"PlayerNotifyInfo : Spieler wurde aus der Session "
					+ info.sessionId
					+ " geworfen.");
			return;
		}

		if (info.state == PlayerNotifyInfo.INVITED) {
			this.session.invitationReceived(info.playerId, info.sessionId);
			this.log.printDebug(
				"CyvarexNetworkProcess",
				"PlayerNotifyInfo : Spieler wurde zur Session "
					+ info.sessionId
					+ " eingeladen.");
			return;
		}
	}

	// ein Spieler hat gezogen
	private void PlayerMovedInfo(PlayerMovedInfo info) {
		// Coordinates are passed on as received, with no range check here.
		this.session.playerHasMoved(info.playerId, info.x, info.y);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"PlayerMovedInfo: An Session uebergeben: Spieler "
				+ info.playerId
				+ " hat nach "
				+ info.x
				+ "|"
				+ info.y
				+ " (x|y) gezogen");
	}

	/**
	 * Only logs; the session is not called and the list payload is dropped.
	 */
	private void PlayerListInfo(PlayerListInfo info) {

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"PlayerList Anfrage mit an Session uebergeben");
	}

	// ein Spieler ist am Zug
	private void PlayerDrawInfo(PlayerDrawInfo info) {
		// Passes only the id of the player whose turn it is, without a log line.
		this.session.playerDraw(info.drawingPlayerId);
	}

	private void PlayerInfo(PlayerInfo info) {
	}

	// eine neue Session wurde angelegt
	private void SessionAddedInfo(SessionAddedInfo info) {
		// The session receives director id, session name and session id, in that order.
		this.session.addSession(
			info.directorId,
			info.sessionName,
			info.sessionId);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"SessionAdded an Sessionmodul übergeben: "
				+ info.sessionName
				+ "("
				+ info.sessionId
				+ ")");
	}

	// eine Session existiert nicht mehr
	private void SessionRemovedInfo(SessionRemovedInfo info) {

		this.session.removeSession(info.sessionId);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"Session "
				+ info.sessionId
				+ " wurde gelöscht; dies wurde dem Sessionmodul soeben mitgeteilt.");
	}

	private void SessionJoinInfo(SessionJoinInfo info) {

		// Beitrittswunsch an die Session weitergeben
		this.session.joinRequestReceived(info.requesterId);

		// The session id carried by the packet is used only in this log line; the session call
		// above receives just the requester id.
		this.log.printDebug(
			"CyvarexNetworkProcess",
			"SessionJoinInfo: Session wurde soeben ueber Beitrittswunsch zu "
				+ info.sessionId
				+ " von user "
				+ info.requesterId
				+ " informiert.");

	}

	private void SessionClosedInfo(SessionClosedInfo info) {

		// On a director this packet is logged at info level and not forwarded, so
		// sessionHasBeenClosed is reached only when isDirector returns false.
		if (this.session.isDirector()) {
			log.printInfo(
				"CyvarexNetworkProcess",
				"SessionClosedInfo: Achtung! Wir haben über den IPM eine SessionClosedInfo erhalten, obwohl wir Spielleiter sind!");
			return;
		}

		// der Spielleiter hat die Session geschlossen
		// teile dies der Session mit

		this.session.sessionHasBeenClosed(info.sessionId);
		this.log.printDebug(
			"CyvarexNetworkProcess",
			"SessionClosedInfo: Die Session "
				+ info.sessionId
				+ " wurde vom Server geschlossen gemeldet. Sessionmodul wurde informiert.");
	}

	private void SessionInfo(SessionInfo info) {
	}

	private void SessionListInfo(SessionListInfo info) {
	}

	private void SessionChatInfo(SessionChatInfo info) {


		// Forwarded exactly like a general chat message, but through the session-scoped method.
		this.session.sessionChatMessage(info.senderId, info.message);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"SessionChatInfo: SessionChatMessage :"
				+ info.senderId
				+ ":"
				+ info.message
				+ " anSessionmodul uebergeben");
	}

	// Anfragepaket, das der Server nicht schicken sollte
	private void SessionChatRequestInfo(SessionChatRequestInfo info) {
		log.print(
			Log.LEVEL_WARNING
		,
			"CyvarexNetworkProcess",
			"Server hat blödsinniges Paket geschickt... ignoriere Paket!");
	}

	private void SuspicionInfo(SuspicionInfo info) {
		// Passes suspector, answerer and the three item values in that order. As with accusations,
		// a null who, where or how part throws before the session call.
		this.session.playerHasSuspected(
			info.suspectorId,
			info.answererId,
			info.who.item,
			info.where.item,
			info.how.item);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"SuspicionInfo: Die Session wurde ueber eine Verdaechtigung informiert.");
	}

	private void SuspicionCardInfo(SuspicionCardInfo info) {
		this.log.printDebug(
			"CyvarexNetworkProcess",
			"SuspicionCardInfo: Karte zum Widerlegen bekommen -> Session");

		// The whole SuspicionCardInfo goes to the session, which reads the shown card itself. The
		// debug lines before and after show whether the call returned.
		this.session.playerHasShownCard(info);

		this.log.printDebug(
			"CyvarexNetworkProcess",
			"SuspicionCardInfo: Der Session wurde eine SuspicionCard uebergeben");
	}

	private void WinnerInfo(WinnerInfo info) {
		// Only the exact WINNER state counts as a win. Any other state value, whatever it is,
		// makes setWinner receive false.
		if (info.state == WinnerInfo.WINNER) {
			this.session.setWinner(info.playerId, true);
			this.log.printDebug(
				"CyvarexNetworkProcess",
				"WinnerInfo: Der Spieler "
					+ info.playerId
					+ " ist ein GEWINNER !!");
		} else {
			this.session.setWinner(info.playerId, false);
			this.log.printDebug(
				"CyvarexNetworkProcess",
				"WinnerInfo: Der Spieler "
					+ info.playerId
					+ " ist ein LOOSER !!");
		}
	}
}
