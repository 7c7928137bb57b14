/*
 * Serializable card message in which type picks one of three categories (ROOM, PERSON, ITEM) and
 * item is an index into that category's constants, so the same item number names different cards
 * under different types.
 */
package cyvarex.info;

/**
 * Eine Spielkarte (Raum, Person oder Gegenstand) mit ihrem Besitzer
 */
public class CardInfo extends CyvarexInfo {
	private static final long serialVersionUID = 3683833966700815155L;

	/**
	 * Category codes for type: each constant is the one before plus one, giving ROOM 0, PERSON 1
	 * and ITEM 2.
	 */
	public static final int ROOM = 0;
	public static final int PERSON = ROOM+1;
	public static final int ITEM = PERSON+1;
	
	/**
	 * Item indices for type PERSON, 0 to 5; FRAU_WEISS, for example, works out to 2.
	 */
	public static final int BARONIN_VON_PORZ = 0;
	public static final int FRAEULEIN_GLORIA = BARONIN_VON_PORZ+1;
	public static final int FRAU_WEISS = FRAEULEIN_GLORIA+1;
	public static final int OBERST_VON_GATOW = FRAU_WEISS+1;
	public static final int PROFESSOR_BLOOM = OBERST_VON_GATOW+1;
	public static final int REVEREND_GRUEN = PROFESSOR_BLOOM+1;
	
	/**
	 * Item indices for type ROOM, 0 to 8. This range overlaps the person and item ranges, so item
	 * means something only together with type.
	 */
	public static final int ARBEITSZIMMER = 0;
	public static final int BIBLIOTHEK = ARBEITSZIMMER+1;
	public static final int BILLARDZIMMER = BIBLIOTHEK+1;
	public static final int HALLE = BILLARDZIMMER+1;
	public static final int KUECHE = HALLE+1;
	public static final int MUSIKZIMMER = KUECHE+1;
	public static final int SALON = MUSIKZIMMER+1;
	public static final int SPEISEZIMMER = SALON+1;
	public static final int WINTERGARTEN = SPEISEZIMMER+1;
	
	/**
	 * Item indices for type ITEM, 0 to 5.
	 */
	public static final int DOLCH = 0;
	public static final int HEIZUNGSROHR = DOLCH+1;
	public static final int LEUCHTER = HEIZUNGSROHR+1;
	public static final int PISTOLE = LEUCHTER+1;
	public static final int ROHRZANGE = PISTOLE+1;
	public static final int SEIL = ROHRZANGE+1;
		
	public int ownerId;
	
	/**
	 * Art der Karte: ROOM, PERSON oder ITEM
	 */
	public int type;

	/**
	 * Nummer der Karte innerhalb ihrer Art
	 */
	public int item;

	/**
	 * @param ownerId
	 * @param type
	 * @param item
	 */
	public CardInfo(int ownerId, int type, int item) {
		this.ownerId = ownerId;
		this.type = type;
		this.item = item;
	}
		
}
