/*
 * Wraps a dice roll with its error; the error-only constructor stores -1 as the pip count, which
 * getAugen then returns.
 */
package shared.CyvarexResult;

import shared.CyvarexError;

/**
 * CyvarexResult für einen Würfelwurf
 * 
 */
public class CyvarexResultDice extends CyvarexResultInteger{

	public CyvarexResultDice(CyvarexError e, int i) {
		super(e, i);
	}

	public CyvarexResultDice(CyvarexError e) {
		super(e, -1);
	}
	
	public int getAugen(){
		return this.getData();
	}

}
