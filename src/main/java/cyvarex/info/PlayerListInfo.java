package cyvarex.info;

import java.util.LinkedList;

public class PlayerListInfo extends CyvarexInfo {

	/**
	 * Serverantwort auf ein PlayerListRequest eines
	 * Clients, beinhaltet die Liste (serializable) der bekannten
	 * Spieler auf dem Server
	 */
	private static final long serialVersionUID = 4891352233720105685L;

	/**
	 * Liste aller Spieler auf dem Server
	 * (Elemente vom Typ PlayerInfo)
	 */
	public LinkedList playerList;
	
	/**
	 * @param playerList
	 */
	public PlayerListInfo(LinkedList playerList) {
		// Raw list of PlayerInfo elements; the list passed in is kept, not copied.
		this.playerList = playerList;
	}
	
}
