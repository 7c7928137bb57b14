/*
 * Message with no fields; its class alone signals a request to roll.
 */
package cyvarex.info;

public class DiceRequestInfo extends CyvarexInfo {

	/**
	 * Anfrage zum Wuerfeln
	 */
	private static final long serialVersionUID = 7212803773209646838L;
}
