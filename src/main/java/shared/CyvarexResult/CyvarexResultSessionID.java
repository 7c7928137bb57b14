/*
 * Result holding one session ID in the inherited int; the error-only constructor leaves it at -1
 * through the superclass.
 */
package shared.CyvarexResult;

import shared.CyvarexError;

/**
 * CyvarexResult für eine Session
 * 
 */
public class CyvarexResultSessionID extends CyvarexResultInteger{

	public CyvarexResultSessionID(CyvarexError e, int i) {
		super(e, i);
	}
	
	public CyvarexResultSessionID(CyvarexError e) {
		super(e);
	}

	public int getSessionID(){
		return getData();
	}

}
