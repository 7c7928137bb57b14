package shared.CyvarexResult;

import java.util.LinkedList;

import shared.CyvarexError;
import shared.session.sessions.CyvarexSessionItem;

/**
 * CyvarexResult für eine Liste von Session
 * 
 */
public class CyvarexResultSessionItemList extends CyvarexResult{
	
	/**
	 * Null only after the error-only constructor, and getSessionsCount then reports 0.
	 */
	private CyvarexResultSessionItem[] crsi;
	
	public CyvarexResultSessionItemList(CyvarexError ce) {
		super(ce);
		crsi=null;
	}
	
	/**
	 * The array has one slot per list element; elements that are not CyvarexSessionItem leave a
	 * null slot. Every entry shares this ce.
	 */
	public CyvarexResultSessionItemList(CyvarexError ce, LinkedList list){
		super(ce);
		crsi=new CyvarexResultSessionItem[list.size()];
		for (int i=0;i<list.size();++i){
			//Prüfe ob das überhaupt ein CyvarexSessionItem ist:
			if (list.get(i) instanceof CyvarexSessionItem){
				crsi[i]=new CyvarexResultSessionItem(ce, (CyvarexSessionItem)list.get(i));
			}
		}
	}
		
	public CyvarexResultSessionItem getSessionbyIndex(int sessionNumber){

		//Fallunterscheidung: keine Session angelegt
		if (crsi == null) return null;
		//Fallunterscheidung: Session existiert nicht
		if (sessionNumber>=crsi.length) return null;
		//Fallunterscheidung: Session existiert nicht, da Parameter falsch gewählt wurde
		if (sessionNumber<0) return null;
		return crsi[sessionNumber];
	}

	public int getSessionsCount() {
		if (crsi == null) return 0;
		return crsi.length;
	}
}
