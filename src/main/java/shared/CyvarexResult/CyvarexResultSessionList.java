package shared.CyvarexResult;

import cyvarex.info.SessionInfo;

import java.util.LinkedList;

import shared.CyvarexError;

/**
 * CyvarexResult für eine Liste von Session
 * 
 */
public class CyvarexResultSessionList extends CyvarexResult{
	
	/**
	 * Null only after the error-only constructor, and getSessionsCount then reports 0.
	 */
	private CyvarexResultSession[] crs;
	
	public CyvarexResultSessionList(CyvarexError ce) {
		super(ce);
		crs=null;
	}
	
	/**
	 * The array has one slot per list element; elements that are not SessionInfo leave a null
	 * slot. Every entry shares this ce.
	 */
	public CyvarexResultSessionList(CyvarexError ce, LinkedList list){
		super(ce);
		crs=new CyvarexResultSession[list.size()];
		for (int i=0;i<list.size();++i){
			//Prüfe ob das überhaupt ein SessionInfo_Object ist:
			if (list.get(i) instanceof SessionInfo){
				crs[i]=new CyvarexResultSession(ce, (SessionInfo)list.get(i));
			}
		}
	}
		
	public CyvarexResultSession getSessionbyIndex(int sessionNumber){

		//Fallunterscheidung: keine Session angelegt
		if (crs == null) return null;
		//Fallunterscheidung: Session existiert nicht
		if (sessionNumber>=crs.length) return null;
		//Fallunterscheidung: Session existiert nicht, da Parameter falsch gewählt wurde
		if (sessionNumber<0) return null;
		return crs[sessionNumber];
	}

	public int getSessionsCount() {
		if (crs == null) return 0;
		return crs.length;
	}
}
