/*
 * Result holding one player ID in the inherited int; the error-only constructor leaves it at -1
 * through the superclass.
 */
package shared.CyvarexResult;

import shared.CyvarexError;

/**
 * CyvarexResult für einen Spieler
 * 
 */
public class CyvarexResultPlayerID extends CyvarexResultInteger{

	public CyvarexResultPlayerID(CyvarexError e, int i) {
		super(e, i);
	}
	
	public CyvarexResultPlayerID(CyvarexError e) {
		super(e);
	}

	public int getPlayerID(){
		return getData();
	}

}
