package cyvarex.info;

/**
 * Has no fields; the class alone carries the message.
 */
public class DrawFinishedInfo extends CyvarexInfo {
	
	/**
	 * Nachricht, dass ein Spieler seinen Zug beendet hat
	 */
	private static final long serialVersionUID = 7828586214853884293L;

}
