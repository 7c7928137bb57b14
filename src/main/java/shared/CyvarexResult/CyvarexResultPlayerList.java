package shared.CyvarexResult;

import cyvarex.info.PlayerInfo;

import java.util.LinkedList;

import shared.CyvarexError;

/**
 * CyvarexResult für eine Liste von Spielern
 * 
 */
public class CyvarexResultPlayerList extends CyvarexResult{
	
	/**
	 * Null only after the error-only constructor, and getPlayersCount then reports 0.
	 */
	private CyvarexResultPlayer[] crp;
	
	public CyvarexResultPlayerList(CyvarexError ce) {
		super(ce);
		crp=null;
	}
	
	/**
	 * The array has one slot per list element; elements that are not PlayerInfo leave a null slot.
	 * Every entry shares this ce.
	 */
	public CyvarexResultPlayerList(CyvarexError ce, LinkedList list){
		super(ce);
		crp=new CyvarexResultPlayer[list.size()];
		for (int i=0;i<list.size();++i){
			//Prüfe ob das überhaupt ein PlayerInfo_Object ist:
			if (list.get(i) instanceof PlayerInfo){
				crp[i]=new CyvarexResultPlayer(ce, (PlayerInfo)list.get(i));
			}
		}
	}
		
	/**
	 * Returns null for a missing list, an out-of-range index, or a skipped element.
	 */
	public CyvarexResultPlayer getPlayerbyIndex(int playerNumber){

		//Fallunterscheidung: keine Spielerliste angelegt
		if (crp == null) return null;
		//Fallunterscheidung: Spieler existiert nicht
		if (playerNumber>=crp.length) return null;
		//Fallunterscheidung: Spieler existiert nicht, da Parameter falsch gewählt wurde
		if (playerNumber<0) return null;
		return crp[playerNumber];
	}

	public int getPlayersCount() {
		
		if (crp == null) return 0;
		return crp.length;
	}
	
	/**
	 * Prüft, ob an Nummer X auch ein Spieler ist
	 * 
	 */
	public boolean isValidPlayer(int playerNumber){

		if (crp == null) return false;
		if (playerNumber < 0) return false;
		if (playerNumber >= getPlayersCount()) return false;
		if (crp[playerNumber] == null) return false;
		return true;
	}
}
