/*
 * Each test starts a fresh game between two clients under its own session name and plays it only
 * through the buttons, combo boxes and board clicks of Game_fr. Checks wait for the expected
 * label, message or dialog on one or both clients instead of assuming timing. The dice value is
 * passed to server().wuerfle before the own dice button is pressed, which lets the tests count
 * squares exactly.
 */
package shared.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shared.gui.TestClient.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import cyvarex.info.CardInfo;
import shared.MainEngine;

/**
 * Das Spielfenster: zwei Clients spielen über die Knöpfe und das Brett von Game_fr.
 * Der Spielleiter a hat Figur 0 (Baronin von Porz, Start (1,8)) und beginnt, b hat Figur 1.
 */
class GameTest {

	/** meldet zwei Clients an, a erstellt die Session, nimmt b auf und startet das Spiel */
	private TestClient[] spielStarten(String name) throws Exception {
		// Both clients log in to the same test server, b joins the session a created, a admits b
		// and starts the game.
		TestClient a = new TestClient(MainEngine.ClientMode);
		a.anmelden(server().getPort(), name + "_a");
		TestClient b = new TestClient(MainEngine.ClientMode);
		b.anmelden(server().getPort(), name + "_b");
		erstelle(a, name);
		eingabe(b.verwaltung, 0, name);
		druecke(b.verwaltung, "Session beitreten");
		waehle(tabelle(a.verwaltung, 2), name + "_b");
		druecke(a.verwaltung, "Aufnehmen");
		nachricht(b.verwaltung, "Sie wurden in die Session " + name + " aufgenommen.");
		druecke(a.verwaltung, "Spiel starten");
		// Waits until both windows show that a is on turn, so every test begins at the start of
		// a's turn.
		nachricht(a.spiel, "Sie sind am Zug.");
		nachricht(b.spiel, name + "_a ist am Zug.");
		return new TestClient[] { a, b };
	}

	private static String label(TestClient c, String anfang) {
		// Returns the first label in the window whose text starts with the prefix, or null if
		// there is none. String.valueOf guards labels whose text is null.
		for (Object o : finde(c.spiel, JLabel.class))
			if (String.valueOf(((JLabel) o).getText()).startsWith(anfang))
				return ((JLabel) o).getText();
		return null;
	}

	/** wartet, bis der Client am Zug ist */
	private static void amZug(TestClient c) throws Exception {
		// Also waits for the end-turn button, because the label text and the controls are updated
		// in the same event-thread task.
		warte(() -> "Sie sind am Zug.".equals(label(c, "Sie sind")) && knopf(c.spiel, "Zug beenden").isEnabled(),
				20000, "eigener Zug");
	}

	private static void wuerfle(TestClient c, int augen) throws Exception {
		server().wuerfle(augen);
		druecke(c.spiel, "Würfeln");
		// The value set on the server must appear on this client's dice label.
		warte(() -> ("Würfel: " + augen).equals(label(c, "Würfel:")), 10000, "Würfel " + augen);
	}

	private static List karten(TestClient c) throws Exception {
		return c.session().getCardList().cardList;
	}

	/**
	 * First card of the given type in the hand, or null if the hand has none.
	 */
	private static CardInfo karte(List karten, int typ) {
		for (Object k : karten)
			if (((CardInfo) k).type == typ)
				return (CardInfo) k;
		return null;
	}

	@Test
	void wuerfelnNurImEigenenZug() throws Exception {
		TestClient[] t = spielStarten("wuerfelrunde");
		// Only the player on turn gets the dice button, and after one roll it is off for the rest
		// of the turn.
		assertFalse(knopf(t[1].spiel, "Würfeln").isEnabled(), "nicht im Zug des anderen");
		wuerfle(t[0], 7);
		assertFalse(knopf(t[0].spiel, "Würfeln").isEnabled(), "nur einmal je Zug");
	}

	@Test
	void ziehenAufFelderInRaeumeUndDurchGeheimgaenge() throws Exception {
		TestClient[] t = spielStarten("ziehrunde");
		TestClient a = t[0], b = t[1];
		// Clicking before a roll is refused. After rolling 3 from the start square (1,8), only
		// (4,8), three squares to the right, is accepted, and b must then see figure 0 there.
		klicke(a, 4, 8);
		nachricht(a.spiel, "System: Bitte zuerst würfeln.");
		wuerfle(a, 3);
		klicke(a, 0, 8);
		klicke(a, 6, 8);
		klicke(a, 4, 8);
		warte(() -> {
			try {
				return Arrays.equals(new int[] { 4, 8 }, b.session().getPlayerPos(0));
			} catch (Exception e) {
				return false;
			}
		}, 10000, "b sieht die Figur auf (4,8)");
		javax.swing.JTextArea text = (javax.swing.JTextArea) finde(a.spiel, javax.swing.JTextArea.class).get(0);
		// With limit -1, split keeps the trailing empty part, so pieces minus one counts every
		// occurrence: two rejections, the wall and the move that is too long.
		assertTrue(imEventThread(() -> text.getText().split("Dieser Zug ist nicht erlaubt.", -1).length - 1 == 2),
				"Wand und zu langer Zug abgewiesen");

		druecke(a.spiel, "Zug beenden");
		amZug(b);
		druecke(b.spiel, "Zug beenden");
		amZug(a);
		// On a's next turn, a roll of 4 reaches Küche at (2,2).
		wuerfle(a, 4);
		klicke(a, 2, 2);
		nachricht(a.spiel, "System: Sie betreten den Raum Küche.");
		nachricht(b.spiel, "ziehrunde_a betritt den Raum Küche.");

		druecke(a.spiel, "Zug beenden");
		amZug(b);
		druecke(b.spiel, "Zug beenden");
		amZug(a);
		// No roll here: from Küche, the secret passage to Arbeitszimmer at (22,21) is taken with
		// -1 in place of the dice value.
		klicke(a, 22, 21);
		nachricht(a.spiel, "System: Sie betreten durch den Geheimgang den Raum Arbeitszimmer.");
		nachricht(b.spiel, "ziehrunde_a betritt den Raum Arbeitszimmer.");
	}

	@Test
	void verdachtWirdMitEinerDerDreiKartenWiderlegt() throws Exception {
		TestClient[] t = spielStarten("verdachtrunde");
		TestClient a = t[0], b = t[1];
		wuerfle(a, 3);
		klicke(a, 2, 12); // durch die Tuer (3,9) ins Speisezimmer
		nachricht(a.spiel, "System: Sie betreten den Raum Speisezimmer.");
		// Person and weapon are taken from b's hand where possible, so b has at least one card to
		// show; a type missing from the hand falls back to item 0.
		CardInfo person = karte(karten(b), CardInfo.PERSON);
		CardInfo waffe = karte(karten(b), CardInfo.ITEM);
		auswahl(a, 0, person == null ? 0 : person.item);
		auswahl(a, 1, waffe == null ? 0 : waffe.item);
		druecke(a.spiel, "Verdächtigen");

		// b darf nur seine Karten unter den dreien zeigen
		List erwartet = new ArrayList();
		String[] namen = { "Baronin von Porz", "Fräulein Gloria", "Frau Weiß", "Oberst von Gatow", "Professor Bloom",
				"Reverend Grün" };
		String[] waffen = { "Dolch", "Heizungsrohr", "Leuchter", "Pistole", "Rohrzange", "Seil" };
		int p = person == null ? 0 : person.item, w = waffe == null ? 0 : waffe.item;
		for (Object o : karten(b)) {
			CardInfo k = (CardInfo) o;
			if (k.type == CardInfo.PERSON && k.item == p)
				erwartet.add(namen[p]);
			if (k.type == CardInfo.ROOM && k.item == CardInfo.SPEISEZIMMER)
				erwartet.add("Speisezimmer");
			if (k.type == CardInfo.ITEM && k.item == w)
				erwartet.add(waffen[w]);
		}
		JOptionPane frage = dialogFenster(b.spiel);
		List angeboten = Arrays.asList(frage.getOptions());
		// Containment is checked both ways, so the dialog offers exactly b's matching cards and
		// nothing more.
		assertTrue(angeboten.containsAll(erwartet) && erwartet.containsAll(angeboten), "angeboten: " + angeboten);
		String gezeigt = (String) angeboten.get(angeboten.size() - 1);
		schliesse(frage, gezeigt);

		JOptionPane antwort = dialogFenster(a.spiel);
		assertEquals("verdachtrunde_b zeigt Ihnen: " + gezeigt, antwort.getMessage());
		schliesse(antwort, null);
		nachricht(b.spiel, "verdachtrunde_a verdächtigt");
		// The notes table is chosen by card type (room 2, weapon 1, person 0), as in notizIndex;
		// the row is found by the card name.
		JTable notizen = tabelle(a.spiel, gezeigt.equals("Speisezimmer") ? 2 : gezeigt.equals(waffen[w]) ? 1 : 0);
		int zeile = zeilen(notizen).indexOf(gezeigt);
		assertEquals(Boolean.TRUE, notizen.getValueAt(zeile, 1));
		assertEquals("verdachtrunde_b", notizen.getValueAt(zeile, 2));
	}

	@Test
	void anklageFalschScheidetAusRichtigGewinnt() throws Exception {
		TestClient[] t = spielStarten("anklagerunde");
		TestClient a = t[0], b = t[1];
		// die Tat: die Karten, die keiner der beiden hat
		int[] tat = new int[3];
		int[] anzahl = { 9, 6, 6 };
		for (int typ = 0; typ < 3; typ++)
			for (int item = 0; item < anzahl[typ]; item++) {
				boolean verteilt = false;
				for (Object o : karten(a))
					verteilt |= ((CardInfo) o).type == typ && ((CardInfo) o).item == item;
				for (Object o : karten(b))
					verteilt |= ((CardInfo) o).type == typ && ((CardInfo) o).item == item;
				if (!verteilt)
					tat[typ] = item;
			}
		auswahl(a, 0, tat[CardInfo.PERSON]);
		auswahl(a, 1, tat[CardInfo.ITEM]);
		// Shifting the room by one, with 8 wrapping to 0, makes a's accusation wrong for sure.
		auswahl(a, 2, (tat[CardInfo.ROOM] + 1) % 9);
		druecke(a.spiel, "Anklagen");
		nachricht(a.spiel, "System: Sie haben falsch angeklagt und scheiden aus.");
		nachricht(b.spiel, "System: anklagerunde_a hat falsch angeklagt und scheidet aus.");
		// A player who is out can still end the turn, since setWinner leaves that button on.
		druecke(a.spiel, "Zug beenden");
		amZug(b);

		auswahl(b, 0, tat[CardInfo.PERSON]);
		auswahl(b, 1, tat[CardInfo.ITEM]);
		auswahl(b, 2, tat[CardInfo.ROOM]);
		druecke(b.spiel, "Anklagen");
		JOptionPane sieg = dialogFenster(b.spiel);
		assertEquals("Sie haben das Spiel gewonnen!", sieg.getMessage());
		schliesse(sieg, null);
		JOptionPane niederlage = dialogFenster(a.spiel);
		assertEquals("anklagerunde_b hat das Spiel gewonnen!", niederlage.getMessage());
		schliesse(niederlage, null);
		// Only after the win does the lobby button take a back to the management window.
		druecke(a.spiel, "Zurück zur Lobby");
		warte(() -> a.verwaltung.isVisible(), 10000, "Lobby nach dem Spiel");
	}

	@Test
	void zugBeendenGibtDenZugWeiter() throws Exception {
		TestClient[] t = spielStarten("enderunde");
		// Only the player on turn can end it; after passing, a's button is off and a's turn label
		// names b.
		assertFalse(knopf(t[1].spiel, "Zug beenden").isEnabled());
		druecke(t[0].spiel, "Zug beenden");
		amZug(t[1]);
		assertFalse(knopf(t[0].spiel, "Zug beenden").isEnabled());
		warte(() -> "enderunde_b ist am Zug.".equals(label(t[0], "enderunde_b")), 10000, "Anzeige bei a");
	}
}
