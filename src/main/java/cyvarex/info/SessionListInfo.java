package cyvarex.info;

import java.util.LinkedList;

public class SessionListInfo extends CyvarexInfo {

	/**
	 * Serverantwort auf ein SessionListRequest eines
	 * Clients, beinhaltet die Liste (serializable) der bekannten
	 * Session auf dem Server
	 */
	private static final long serialVersionUID = 4805084001026665029L;

	/**
	 * Liste aller Session auf dem Server
	 * (Elemente vom Typ SessionInfo)
	 */
	public LinkedList sessionList;
	
	/**
	 * @param sessionList
	 */
	public SessionListInfo(LinkedList sessionList) {
		// Raw list of SessionInfo elements, kept as passed and not copied.
		this.sessionList = sessionList;
	}
	
}
