/*
 * Before each test, the board is loaded fresh from spielfeld.txt, with a new Log and the own team
 * set to FRAU_WEISS. The tests then check its geometry: the doors of every room, the rooms at the
 * four corners and the six start positions. They check move validation for exact step counts,
 * doors, walls, the centre, secret passages, and blocking by another figure. Finally they check
 * where reset puts the weapons, the failure result for a missing map file, and that the dice value
 * keeps the last value set.
 */
package shared.session.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import shared.Log;

/**
 * Das Spielfeld spielfeld.txt, wie CyvarexGameboard es einliest
 */
class CyvarexGameboardTest {

	/**
	 * Recreated before each test, so positions changed with setPlayerPos do not carry over to
	 * other tests.
	 */
	private CyvarexGameboard board;

	@BeforeEach
	void setUp() {
		board = new CyvarexGameboard(new Log(new ThreadGroup("Test-Log"), "protocol"), "spielfeld.txt");
		board.setMyTeamID(CyvarexGameboard.FRAU_WEISS);
	}

	@Test
	void jederRaumHatSeineTueren() {
		// Arbeitszimmer, Bibliothek, Billardzimmer, Halle, Kueche, Musikzimmer, Salon, Speisezimmer, Wintergarten
		int[] tueren = { 2, 2, 2, 3, 2, 3, 2, 3, 2 };
		// Room indices 0 to 8 follow the order listed in the comment above the door counts.
		for (int raum = 0; raum < 9; raum++) {
			assertEquals(tueren[raum], board.room2Doors[raum].countPositions(), "Raum " + raum);
			for (int i = 0; i < tueren[raum]; i++) {
				Position tuer = board.room2Doors[raum].returnPosition(i);
				// Each door must map back to its own room, so room2Doors and getRoomByDoor agree.
				assertEquals(raum, board.getRoomByDoor(tuer.getX(), tuer.getY()));
			}
		}
		// The four corners hold four rooms; kitchen and study at opposite corners are later joined
		// by a secret passage.
		assertEquals(CyvarexGameboard.KUECHE, board.location(2, 2));
		assertEquals(CyvarexGameboard.ARBEITSZIMMER, board.location(22, 21));
		assertEquals(CyvarexGameboard.SALON, board.location(22, 2));
		assertEquals(CyvarexGameboard.WINTERGARTEN, board.location(2, 21));
	}

	@Test
	void startpositionenDerSechsFiguren() {
		// Rows are indexed by figure id, x first, then y.
		int[][] start = { { 1, 8 }, { 8, 24 }, { 16, 1 }, { 16, 24 }, { 23, 8 }, { 8, 1 } };
		for (int figur = 0; figur < 6; figur++) {
			assertEquals(start[figur][0], board.getPlayerPos(figur).getX(), "Figur " + figur);
			assertEquals(start[figur][1], board.getPlayerPos(figur).getY(), "Figur " + figur);
		}
	}

	@Test
	void zuegeWerdenGeprueft() {
		int weiss = CyvarexGameboard.FRAU_WEISS; // startet auf (16,1)
		// From (16,1), the target (16,4) lies three steps away, so 3 and 5 land on it exactly
		// while 4 does not.
		assertTrue(board.validateMove(weiss, 16, 4, 3), "genau drei Schritte auf ein Feld");
		assertTrue(board.validateMove(weiss, 16, 4, 5), "fuenf Schritte mit Umweg");
		assertFalse(board.validateMove(weiss, 16, 4, 4), "vier Schritte erreichen das Feld nie genau");
		assertFalse(board.validateMove(weiss, 16, 10, 3), "Zug zu lang");
		// Four steps bring the figure from (16,1) through the door at (15,4) into the music room
		// at (12,3).
		assertTrue(board.validateMove(weiss, 12, 3, 4), "durch die Tuer (15,4) ins Musikzimmer");
		assertFalse(board.validateMove(weiss, 12, 3, 3), "Tuer zu weit");
		assertFalse(board.validateMove(weiss, 0, 0, 6), "Wand");
		assertFalse(board.validateMove(weiss, 12, 12, 12), "Mittelfeld");

		// Puts the figure into the kitchen, from where the secret passage and door moves are
		// tested.
		board.setPlayerPos(weiss, 2, 2, 0); // Kueche
		// A step count of -1 stands for using a secret passage instead of dice steps.
		assertTrue(board.validateMove(weiss, 22, 21, -1), "Geheimgang Kueche - Arbeitszimmer");
		assertFalse(board.validateMove(weiss, 22, 2, -1), "kein Geheimgang Kueche - Salon");
		// (3,3) also lies in the kitchen, and a move must not end in the room it starts from.
		assertFalse(board.validateMove(weiss, 3, 3, 6), "Start- gleich Zielraum");
		assertTrue(board.validateMove(weiss, 7, 3, 1), "aus der Kueche durch die Tuer (6,3)");

		board.setPlayerPos(weiss, 7, 2, 0);
		assertFalse(board.validateMove(weiss, 7, 12, 6), "auf dem Gang zu wenig Augen");
		board.setPlayerPos(CyvarexGameboard.REVEREND_GRUEN, 7, 3, 0);
		// With REVEREND_GRUEN on (7,3), the only step between (7,2) and (7,4) is taken.
		assertFalse(board.validateMove(weiss, 7, 4, 2), "anderer Spieler versperrt den Weg");
	}

	@Test
	void zuruecksetzenLegtDieWaffenInDieKueche() {
		board.reset();
		// The loop relies on the weapons DOLCH to SEIL having consecutive ids.
		for (int waffe = CyvarexGameboard.DOLCH; waffe <= CyvarexGameboard.SEIL; waffe++)
			assertEquals(CyvarexGameboard.KUECHE, board.getWeaponLocation(waffe));
	}

	@Test
	void fehlendeSpielfelddateiWirdGemeldet() {
		// createMap reports a missing file by returning false.
		assertFalse(new Map(new Log(new ThreadGroup("Test-Log"), "protocol")).createMap("fehlt.txt"));
	}

	@Test
	void letzterWuerfelwert() {
		board.setDiceValue(4);
		board.setDiceValue(9);
		// A second setDiceValue replaces the first value rather than adding to it.
		assertEquals(9, board.getDiceValue());
	}
}
