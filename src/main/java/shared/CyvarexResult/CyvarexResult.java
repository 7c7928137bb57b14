package shared.CyvarexResult;

import cyvarex.info.ErrorInfo;

import shared.CyvarexError;

/**
 * Antwort des ClientListeners auf eine ClientAnfrage
 * 
 */
public class CyvarexResult {

	/**
	 * Null only when the first constructor receives null; the second always wraps the ErrorInfo in
	 * a new CyvarexError.
	 */
	private CyvarexError ce;
	
	public CyvarexResult(CyvarexError ce){
		this.ce=ce;
	}
	
	public CyvarexResult(ErrorInfo ce){
		this.ce=new CyvarexError(ce);
	}
	
	/**
	 * Fehlercode zurückolen
	 * 
	 */
	public CyvarexError getCyvarexError(){
		return ce;
	}

	/**
	 * true, wenn ein Fehler auftrat 
	 * 
	 */
	public boolean isErrornous(){
		// If ce is null, this throws NullPointerException.
		return ce.isError();
	}	
}
