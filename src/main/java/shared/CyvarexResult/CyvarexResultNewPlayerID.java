/*
 * Result for a newly created player, holding the public ID in the inherited int plus a separate
 * secret ID; the error-only constructor sets both IDs to -1.
 */
package shared.CyvarexResult;

import shared.CyvarexError;

/**
 * CyvarexResult für einen neuen Spieler
 * 
 */
public class CyvarexResultNewPlayerID extends CyvarexResultInteger{
	
	private int secretID;
	
	public CyvarexResultNewPlayerID(CyvarexError e, int i, int secretID) {
		super(e, i);
		this.secretID = secretID;
	}

	public CyvarexResultNewPlayerID(CyvarexError e) {
		super(e, -1);
		this.secretID = -1;
	}
	
	public int getPublicID(){
		return getData();
	}
	
	public int getSecretID(){
		return secretID;
	}

}
