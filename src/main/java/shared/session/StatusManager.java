package shared.session;

import shared.Log;

/**
 * Der StatusManager ist eine Statusverwaltung, welche für den
 * entsprechenden Ablauf der Verarbeitung notwendig ist.
 *
 *
 */
public class StatusManager {
	/** Logging-Objekt. */
	private Log log;

	/** Uninitialisierter Status (Objekt neu erzeugt). */
	protected final static int STATUS_UNINITIALIZED = 0;
	/** Status, welcher den vorhandenen Lock repräsentiert. */
	protected final static int STATUS_INITIALIZED = 1;
	/**
	 * Same value as STATUS_INITIALIZED, so isLocked() and isInitialized() always return the same
	 * result, and both are named "Initialized".
	 */
	protected final static int STATUS_LOCKED = 1;
	/** Nach erfolgreichem Login am Server-Objekt. */
	protected final static int STATUS_LOGGEDIN = 2;
	/** Nachdem sich das Objekt erfolgreich mit einer Session verbunden hat. */
	protected final static int STATUS_SESSIONASSIGNED = 3;
	/** Wenn die zugewiesene Session geschlossen wurde. */
	protected final static int STATUS_CLOSED = 4;
	/** Nachdem das Spiel gestartet wurde. <br>
	    Objekt kann entweder gerade am Zug sein (DrawingPlayer) oder auf den
		nächsten Zug warten. */
	protected final static int STATUS_GAMEISRUNNING = 5;
	/** Falls das Spiel beendet wurde. */
	protected final static int STATUS_GAMEISFINISHED = 6;


	/** Status-Namen welcher dem jeweiligen Status entsprechen. */
	private static final String[] statusNames = {
		"Uninitialized", "Initialized", "LoggedIn",
		"SessionAssigned", "GameIsClosed", "GameIsRunning",
		"GameIsFinished" };

	/** Default-Status. */
	private int Status = 0;


	/**
	 * Parameter des Konstruktors ist das Logger-Objekt für das Logging
	 * innerhalb der Klasse.
	 *
	 * @param log Referenz auf das Logger-Objekt.
	 *
	 */
	public StatusManager(Log log) {
		this.log = log;
		log.print(Log.LEVEL_INFORMATION, "StatusManager", " Statusverwaltung wurde instanziert und initialisiert.");
	}

	/**
	 * Liefert den aktuellen Status als String zurück.
	 *
	 * @return Text, der den Status repräsentiert.
	 *
	 */
	protected String statusToString() {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "statusToString returns " + statusNames[Status]);
		return statusNames[Status];
	}

	/**
	 * Liefert den aktuellen Status zurück.
	 *
	 * @return Aktueller Status.
	 *
	 */
	protected int getStatus() {
		// Reads are not synchronized; only the three setters are.
		log.print(Log.LEVEL_DEBUG, "StatusManager", "getStatus returns "+Status+" ("+statusNames[Status]+")");
		return Status;
	}

	/**
	 * Setzt den Status anhand der statischen Statuskonstanten.
	 *
	 * @param status Status, welcher gesetzt werden soll (= to).
	 * @param reason Methodenbezeichnung, welche den Result auslöste.
	 *
	 */
	protected synchronized void setStatus(int status, String reason) {
		// No range check. A value outside 0..6 is stored first, and then the log line throws
		// ArrayIndexOutOfBoundsException.
		Status = status;
		log.print(Log.LEVEL_DEBUG, "StatusManager", " Status wurde von " + reason + " auf " + statusNames[Status] + " gesetzt.");
	}

	/**
	 * Erhöht den Status um 1.
	 *
	 * @param reason Methodenbezeichnung, welche den Result auslöste.
	 *
	 */
	protected synchronized void incStatus(String reason) {
		// For example, LoggedIn (2) becomes SessionAssigned (3) on join, and GameIsRunning (5)
		// becomes GameIsFinished (6) on a win. Incrementing from 6 makes the log line throw after
		// Status is already 7.
		Status++;
		log.print(Log.LEVEL_DEBUG, "StatusManager", " Status wurde von " + reason + " auf " + statusNames[Status] + " gesetzt.");
	}

	/**
	 * Erniedrigt den Status um 1.
	 *
	 * @param reason Methodenbezeichnung, welche den Result auslöste.
	 *
	 */
	protected synchronized void decStatus(String reason) {
		// Decrementing from 0 leaves Status at -1, and the log line throws.
		Status--;
		log.print(Log.LEVEL_DEBUG, "StatusManager", " Status wurde von " + reason + " auf " + statusNames[Status] + " gesetzt.");
	}

	/**
	 * Liefert wahr, wenn der Status uninitialized ist.
	 *
	 * @return Wahr, wenn der Sessionmanager uninitialisiert ist.
	 *
	 */
	protected boolean isUninitialized() {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isUninitialized returns " + (Status == STATUS_UNINITIALIZED));
		return (Status == STATUS_UNINITIALIZED);
	}

	/**
	 * Liefert wahr, wenn der Status locked ist.
	 *
	 * @return Wahr, wenn der Sessionmanager gesperrt ist.
	 *
	 */
	protected boolean isLocked() {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isLocked returns " + (Status == STATUS_LOCKED));
		return (Status == STATUS_LOCKED);
	}

	/**
	 * Liefert wahr, wenn der Status initialized ist.
	 *
	 * @return Wahr, wenn der Sessionmanager initialisiert ist.
	 *
	 */
	protected boolean isInitialized() {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isInitialized returns " + (Status == STATUS_INITIALIZED));
		return (Status == STATUS_INITIALIZED);
	}

	/**
	 * Liefert wahr, wenn der Status LoggedIn ist.
	 *
	 * @return Wahr, wenn der Sessionmanager einen Login am Server vornahm.
	 *
	 */
	protected boolean isLoggedIn() {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isLoggedIn returns " + (Status == STATUS_LOGGEDIN));
		return (Status == STATUS_LOGGEDIN);
	}

	/**
	 * Liefert wahr, wenn der Status SessionAssigned ist.
	 *
	 * @return Wahr, wenn der Sessionmanager einer Session zugewiesen wurde.
	 *
	 */
	protected boolean isSessionAssigned() {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isSessionAssigned returns " + (Status == STATUS_SESSIONASSIGNED));
		return (Status == STATUS_SESSIONASSIGNED);
	}

	/**
	 * Liefert wahr, wenn die Session geschlossen wurde.
	 *
	 * @return Wahr, wenn der Status mindestens geschlossen ist.
	 *
	 */
	protected boolean isClosed() {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isClosed returns " + isAtLeast(STATUS_CLOSED));
		// True for Closed, GameIsRunning and GameIsFinished, not only for Closed.
		return isAtLeast(STATUS_CLOSED);
	}

	/**
	 * Liefert wahr, wenn sich das Spiel im Status laufend Status befindet.
	 *
	 * @return Wahr, wenn das Spiel sich im laufenden Status befindet.
	 *
	 */
	protected boolean isGameRunning() {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isGameRunning returns " + (Status == STATUS_GAMEISRUNNING));
		return (Status == STATUS_GAMEISRUNNING);
	}

	/**
	 * Liefert wahr, wenn sich das Spiel im Status beendet Status befindet.
	 *
	 * @return Wahr, wenn das Spiel sich im beendeten Status befindet.
	 *
	 */
	protected boolean isGameFinished() {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isGameFinished returns " + (Status == STATUS_GAMEISFINISHED));
		return (Status == STATUS_GAMEISFINISHED);
	}

	/**
	 * Liefert wahr, wenn Status mindestens ein Wert status ist.
	 *
	 * @return Wahr, wenn der Status mindestens der angegebene Wert ist.
	 *
	 */
	protected boolean isAtLeast(int status) {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isAtLeast: call mit " + status + " returns " + (Status >= status));
		return (Status >= status);
	}

	/**
	 * Liefert wahr, wenn Status höchstens ein Wert status ist.
	 *
	 * @return Wahr, wenn der Status höchstens der angegebene Wert ist.
	 *
	 */
	protected boolean isAtMost(int status) {
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isAtMost: call mit " + status + " returns " + (Status <= status));
		return (Status <= status);
	}

	/**
	 * Liefert wahr, wenn der Status zwischen a und b liegt.
	 *
	 * @return Wahr, wenn der Status zwischen bzw. gleich den Werten liegt.
	 *
	 */
	protected boolean isInBetween(int a, int b) {
		// Both bounds are inclusive; for example, isInBetween(2, 3) is true for LoggedIn and
		// SessionAssigned. If a is greater than b, the result is always false.
		log.print(Log.LEVEL_DEBUG, "StatusManager", "isInBetween: call mit " + a + ", " + b + " returns " + (isAtLeast(a) && isAtMost(b)));
		return (isAtLeast(a) && isAtMost(b));
	}
}
