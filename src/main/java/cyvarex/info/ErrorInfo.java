package cyvarex.info;

public class ErrorInfo extends CyvarexInfo {

	/**
	 * Serverantwort, mit der ein Client informiert wird, dass irgendetwas
	 * schief gelaufen ist
	 * errNo = 0 bedeutet OK 
	 * errNo < 0 enthaelt die Fehlernummer
	 * errMsg enthaelt die Fehlerbeschreibung
	 */
	private static final long serialVersionUID = -8527239553644152025L;
	/**
	 * Only OK is zero. Every error code is negative, so errNo < 0 tests for failure.
	 */
	public static final int OK = 0;
	public static final int CONNECTION_REFUSED = -1;
	public static final int PLAYERNAME_EXISTS = -2;
	public static final int SESSIONNAME_EXISTS = -3;
	public static final int ALREADY_IN_SESSION = -4;
	public static final int INVALID_SENDER_ID = -5;
	public static final int INVALID_SESSION_ID = -6;
	public static final int NOT_DIRECTOR = -7;
	public static final int SESSION_ALREADY_CLOSED = -8;
	public static final int INVALID_PLAYER_ID = -9;
	public static final int NOT_ACTIVE_PLAYER = -10;
	public static final int INVALID_MOVE = -11;
	public static final int INVALID_CARD = -12;
	/**
	 * New codes must stay negative and distinct; the next free one is -14.
	 */
	public static final int UNSPECIFIED = -13;
	
	public int errNo;
	public String errMsg;
	
	/**
	 * @param errNo
	 * @param errMsg
	 */
	public ErrorInfo(int errNo, String errMsg) {
		this.errNo = errNo;
		this.errMsg = errMsg;
	}
	
}
