/*
 * Wraps a CyvarexSessionItem with the request's error and exposes its ID, name and director, each
 * returning -1 or null when no item was given.
 */
package shared.CyvarexResult;

import shared.CyvarexError;
import shared.session.sessions.CyvarexSessionItem;

/**
 * CyvarexResult für eine Session
 * 
 */
public class CyvarexResultSessionItem extends CyvarexResult{

	/**
	 * Null after the error-only constructor; every getter checks it first.
	 */
	private CyvarexSessionItem csi;
	
	public CyvarexResultSessionItem(CyvarexError ce) {
		super(ce);
		this.csi=null;
	}
	
	public CyvarexResultSessionItem(CyvarexError ce, CyvarexSessionItem csi){
		super(ce);
		this.csi=csi;
	}
	
	public int getSessionID(){
		if (csi==null) return -1;
		return csi.sessionId;
	}
	
	public String getSessionName(){
		if (csi==null) return null;
		return csi.sessionName;
	}
	
	public int getDirectorID(){
		if (csi==null) return -1;
		return csi.directorId;
	}
}
