package shared.session.players;

import cyvarex.info.CyvarexInfo;

public class CyvarexPlayerItem extends CyvarexInfo{
	public int playerId;
	public String name;
	
	/**
	 * CyvarexPlayerItem ist die Infoklasse, die die Spieler in CyvarexPlayers verwaltet.
	 */
	public CyvarexPlayerItem(){
		// -1 and null are exactly the values CyvarexPlayers.addPlayer rejects as invalid.
		this.playerId = -1;
		this.name = null;
	}

	public CyvarexPlayerItem(int playerId, String name){
		this.playerId = playerId;
		this.name = name;
	}
}
