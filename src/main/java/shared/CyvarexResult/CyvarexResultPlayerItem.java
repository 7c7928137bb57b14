/*
 * Wraps a CyvarexPlayerItem with the request's error and exposes its ID and name, returning -1 or
 * null when no item was given.
 */
package shared.CyvarexResult;

import shared.CyvarexError;
import shared.session.players.CyvarexPlayerItem;

/**
 * CyvarexResult für einen Spieler-Eintrag
 * 
 */
public class CyvarexResultPlayerItem extends CyvarexResult{
	
	/**
	 * Null after the error-only constructor; both getters test it before reading.
	 */
	private CyvarexPlayerItem cpi;
	
	public CyvarexResultPlayerItem(CyvarexError ce) {
		super(ce);
		cpi=null;
	}
	
	public CyvarexResultPlayerItem(CyvarexError ce, CyvarexPlayerItem cpi){
		super(ce);
		this.cpi=cpi;
	}

	public int getPlayerID(){
		if (cpi==null) return -1;
		return cpi.playerId;
	}
	
	public String getPlayerName(){
		if (cpi==null) return null;
		return cpi.name;
	}	
	
}
