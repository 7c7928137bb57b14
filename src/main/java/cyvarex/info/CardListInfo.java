package cyvarex.info;

import java.util.LinkedList;

public class CardListInfo extends CyvarexInfo {

	/**
	 * Serializable Liste von Karten (LinkedList)
	 * cardList beinhaltet die Karten, die ein Spieler auf der Hand hat
	 */
	private static final long serialVersionUID = 368246487465847370L;
	
	/**
	 * Raw list. Every element must be serializable, or writing this info to a stream fails.
	 */
	public LinkedList cardList;
	
	/**
	 * @param cardList
	 */
	public CardListInfo(LinkedList cardList) {
		this.cardList = cardList;
	}
			
}
