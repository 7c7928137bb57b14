/*
 * Carries one int next to the error for subclasses that expose it under their own getter; without
 * a value the stored int is -1.
 */
package shared.CyvarexResult;

import shared.CyvarexError;

/**
 * CyvarexResult für einen ganzzahligen Wert
 * 
 */
public class CyvarexResultInteger extends CyvarexResult{

	protected int data;
	
	protected CyvarexResultInteger(CyvarexError e) {
		super(e);
		this.data=-1;
	}

	protected CyvarexResultInteger(CyvarexError e, int data) {
		super(e);
		this.data=data;
	}
	
	protected int getData(){
		return data;
	}
}
