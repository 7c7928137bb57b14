package shared.CyvarexResult;

import java.util.LinkedList;

import shared.CyvarexError;
import shared.session.players.CyvarexPlayerItem;

/**
 * CyvarexResult für eine Liste von Spielern
 * 
 */
public class CyvarexResultPlayerItemList extends CyvarexResult{
	
	/**
	 * Null only after the error-only constructor, and getPlayersCount then reports 0.
	 */
	private CyvarexResultPlayerItem[] crpi;
	
	public CyvarexResultPlayerItemList(CyvarexError ce) {
		super(ce);
		crpi=null;
	}
	
	/**
	 * The array has one slot per list element, even for elements that are not CyvarexPlayerItem;
	 * those slots stay null. Every entry shares this ce. An empty list gives a zero-length array,
	 * not null.
	 */
	public CyvarexResultPlayerItemList(CyvarexError ce, LinkedList list){
		super(ce);
		crpi=new CyvarexResultPlayerItem[list.size()];
		for (int i=0;i<list.size();++i){
			//Prüfe ob das überhaupt ein CyvarexPlayerItem ist:
			if (list.get(i) instanceof CyvarexPlayerItem){
				crpi[i]=new CyvarexResultPlayerItem(ce, (CyvarexPlayerItem)list.get(i));
			}
		}
	}
		
	/**
	 * Returns null for a missing list, an out-of-range index, or a skipped element.
	 */
	public CyvarexResultPlayerItem getPlayerbyIndex(int playerNumber){

		//Fallunterscheidung: keine Spielerliste angelegt
		if (crpi == null) return null;
		//Fallunterscheidung: Spieler existiert nicht
		if (playerNumber>=crpi.length) return null;
		//Fallunterscheidung: Spieler existiert nicht, da Parameter falsch gewählt wurde
		if (playerNumber<0) return null;
		return crpi[playerNumber];
	}

	public int getPlayersCount() {
		
		if (crpi == null) return 0;
		return crpi.length;
	}
	
	/**
	 * Prüft, ob an Nummer X auch ein Spieler ist
	 * 
	 */
	public boolean isValidPlayer(int playerNumber){

		if (crpi == null) return false;
		if (playerNumber < 0) return false;
		if (playerNumber >= getPlayersCount()) return false;
		if (crpi[playerNumber] == null) return false;
		return true;
	}
	
}
