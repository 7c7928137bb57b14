package shared.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shared.gui.TestClient.*;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import cyvarex.info.CardInfo;

import shared.MainEngine;

/**
 * Ein Robot spielt gegen einen Client: er tritt auf Einladung bei und spielt seine Züge über CyvarexAI.
 */
class RobotTest {

	/** wartet, bis der Client wieder am Zug ist; fragt ihn der Robot nach einer Karte, zeigt er die erste */
	private static boolean wiederAmZug(TestClient c) throws Exception {
		// The first text area of the game window is its message area.
		JTextArea nachrichten = (JTextArea) finde(c.spiel, JTextArea.class).get(0);
		// Up to 60 s, since the robot plays its whole turn before handing it back.
		long ende = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < ende) {
			// A visible dialog of this client's game window is answered with its first option if
			// it has any, otherwise just closed; this also closes a win dialog.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible() && w.getOwner() == c.spiel) {
					JOptionPane pane = (JOptionPane) finde((JDialog) w, JOptionPane.class).get(0);
					schliesse(pane, pane.getOptions() == null ? null : pane.getOptions()[0]);
				}
			// A win ends the game; false tells the caller to stop its loop.
			if (imEventThread(() -> nachrichten.getText().contains("hat das Spiel gewonnen")))
				return false;
			// An enabled "Zug beenden" means the client is on turn again.
			if (imEventThread(() -> knopf(c.spiel, "Zug beenden").isEnabled()))
				return true;
			Thread.sleep(100);
		}
		throw new AssertionError("der Robot gibt den Zug nicht zurück");
	}

	/** der Spielleiter lädt den Robot in seine Session ein und startet das Spiel; er beginnt */
	private static TestClient[] spielMitRobot(String leiter, String robo) throws Exception {
		TestClient a = new TestClient(MainEngine.ClientMode);
		a.anmelden(server().getPort(), leiter);
		TestClient robot = new TestClient(MainEngine.RobotMode);
		robot.anmelden(server().getPort(), robo);

		erstelle(a, leiter + "runde");
		// The robot's player name carries the suffix "_Robot"; putting it on the auto-accept list
		// lets its join go through without the leader.
		eingabe(a.verwaltung, 1, robo + "_Robot");
		druecke(a.verwaltung, "Hinzufügen");
		waehle(tabelle(a.verwaltung, 1), robo + "_Robot");
		druecke(a.verwaltung, "Einladen");
		// The robot answers the invitation itself; this message confirms it joined.
		nachricht(a.verwaltung, robo + "_Robot wurde automatisch aufgenommen.");
		druecke(a.verwaltung, "Spiel starten");
		warte(() -> a.spiel.isVisible() && robot.spiel.isVisible(), 20000, "Spielfenster");
		// The leader, as creator, moves first.
		assertTrue(wiederAmZug(a));
		return new TestClient[] { a, robot };
	}

	@Test
	void robotSpieltSeineZuege() throws Exception {
		TestClient[] t = spielMitRobot("leiter", "robo");
		TestClient a = t[0], robot = t[1];

		// The robot's team id is used as its figure index.
		int figur = a.session().getTeamIDbyPlayerID(a.session().getPlayerIDbyName("robo_Robot"));
		int[] start = a.session().getPlayerPos(figur);
		boolean gezogen = false;
		// The robot only has to move in one of up to four turns; a win ends the loop early.
		for (int runde = 0; runde < 4; runde++) {
			druecke(a.spiel, "Zug beenden");
			warte(() -> !knopf(a.spiel, "Zug beenden").isEnabled(), 10000, "Zug abgegeben");
			if (!wiederAmZug(a))
				break;
			gezogen |= !Arrays.equals(start, a.session().getPlayerPos(figur));
			// The dice label reads "Würfel: n" once the robot has rolled.
			assertTrue(robotWuerfel(robot).matches("Würfel: \\d+"), "der Robot hat gewürfelt");
		}
		assertTrue(gezogen, "der Robot hat seine Figur bewegt");
	}

	/**
	 * Die Tat ist Reverend Grün mit dem Seil im Wintergarten. Der Spielleiter hat das Speisezimmer, die übrigen
	 * Personen und Waffen, der Robot die übrigen sieben Räume, den Dolch und Fräulein Gloria: er muss selbst
	 * herausfinden, was keiner hat, und anklagen. Der Spielleiter verdächtigt im Speisezimmer Fräulein Gloria
	 * mit dem Dolch; der Robot darf nur eine Karte seiner Hand zeigen.
	 */
	@Test
	void robotKlagtAnSobaldErSicherIst() throws Exception {
		// karten[0..2] is the deed (room, person, weapon); from index 3 the cards go alternately
		// to leader and robot, leader first: karten[3] is the leader's Speisezimmer, karten[4] the
		// robot's room 0.
		int[][] leiter = { { CardInfo.ROOM, CardInfo.SPEISEZIMMER }, { CardInfo.PERSON, 0 }, { CardInfo.PERSON, 2 },
				{ CardInfo.PERSON, 3 }, { CardInfo.PERSON, 4 }, { CardInfo.ITEM, 1 }, { CardInfo.ITEM, 2 },
				{ CardInfo.ITEM, 3 }, { CardInfo.ITEM, 4 } };
		int[][] robo = { { CardInfo.ROOM, 0 }, { CardInfo.ROOM, 1 }, { CardInfo.ROOM, 2 }, { CardInfo.ROOM, 3 },
				{ CardInfo.ROOM, 4 }, { CardInfo.ROOM, 5 }, { CardInfo.ROOM, 6 }, { CardInfo.ITEM, 0 }, { CardInfo.PERSON, 1 } };
		int[][] karten = new int[21][];
		karten[0] = new int[] { CardInfo.ROOM, CardInfo.WINTERGARTEN };
		karten[1] = new int[] { CardInfo.PERSON, 5 };
		karten[2] = new int[] { CardInfo.ITEM, 5 };
		for (int i = 0; i < 9; i++) {
			karten[3 + 2 * i] = leiter[i];
			karten[4 + 2 * i] = robo[i];
		}
		server().legeKartenFest(karten);
		TestClient[] t = spielMitRobot("kommissar", "spuernase");
		TestClient a = t[0], robot = t[1];

		// The queued roll of 3 lets the click on field (2, 12) enter the Speisezimmer.
		server().wuerfle(3);
		druecke(a.spiel, "Würfeln");
		warte(() -> !knopf(a.spiel, "Würfeln").isEnabled(), 10000, "gewürfelt");
		klicke(a, 2, 12);
		nachricht(a.spiel, "System: Sie betreten den Raum Speisezimmer.");
		// Person 1 and weapon 0 are both in the robot's hand; the assertion below requires it to
		// show the person every time.
		auswahl(a, 0, 1);
		auswahl(a, 1, 0);
		// The leader repeats the same suspicion each turn until the robot wins, at most 12 turns.
		for (int runde = 0; runde < 12; runde++) {
			druecke(a.spiel, "Verdächtigen");
			JOptionPane antwort = dialogFenster(a.spiel);
			assertEquals("spuernase_Robot zeigt Ihnen: Fräulein Gloria", antwort.getMessage());
			schliesse(antwort, null);
			druecke(a.spiel, "Zug beenden");
			warte(() -> !knopf(a.spiel, "Zug beenden").isEnabled(), 10000, "Zug abgegeben");
			if (!wiederAmZug(a))
				break;
		}
		nachricht(a.spiel, "System: spuernase_Robot hat das Spiel gewonnen!");
		nachricht(robot.spiel, "System: Sie haben das Spiel gewonnen!");
		wiederAmZug(a); // schließt den Siegdialog des Spielleiters, sonst findet ihn ein späterer Test
	}

	/**
	 * Der Robot hat acht Räume und als letzte Karte den Dolch, der Spielleiter die übrigen Personen und Waffen: mit
	 * einer sicheren Waffe und keinem sicheren Täter setzt der Robot bei seinem ersten Verdacht die Waffe fest.
	 */
	@Test
	void robotVerdaechtigtMitDerLetztenStartkarte() throws Exception {
		int[][] karten = new int[21][];
		karten[0] = new int[] { CardInfo.ROOM, CardInfo.WINTERGARTEN };
		karten[1] = new int[] { CardInfo.PERSON, 5 };
		karten[2] = new int[] { CardInfo.ITEM, 5 };
		for (int i = 0; i < 9; i++) {
			// The leader gets persons 0 to 4 and weapons 1 to 4 (i = 5 gives weapon 1, i = 8
			// weapon 4); the robot gets rooms 0 to 7 and, for i = 8, weapon 0.
			karten[3 + 2 * i] = i < 5 ? new int[] { CardInfo.PERSON, i } : new int[] { CardInfo.ITEM, i - 4 };
			karten[4 + 2 * i] = i < 8 ? new int[] { CardInfo.ROOM, i } : new int[] { CardInfo.ITEM, 0 };
		}
		server().legeKartenFest(karten);
		TestClient a = spielMitRobot("ermittler", "schnueffler")[0];
		JTextArea nachrichten = (JTextArea) finde(a.spiel, JTextArea.class).get(0);
		// The loop stops as soon as the robot's suspicion appears, after at most 12 turns.
		for (int runde = 0; runde < 12
				&& !imEventThread(() -> nachrichten.getText().contains("schnueffler_Robot verdächtigt")); runde++) {
			// Queued before the turn passes, so the robot's next roll is 12.
			server().wuerfle(12);
			druecke(a.spiel, "Zug beenden");
			warte(() -> !knopf(a.spiel, "Zug beenden").isEnabled(), 10000, "Zug abgegeben");
			assertTrue(wiederAmZug(a));
		}
		nachricht(a.spiel, "schnueffler_Robot verdächtigt");
	}

	/**
	 * Gives null when the robot's game window has no dice label yet.
	 */
	private static String robotWuerfel(TestClient robot) {
		for (Object o : finde(robot.spiel, JLabel.class))
			if (String.valueOf(((JLabel) o).getText()).startsWith("Würfel:"))
				return ((JLabel) o).getText();
		return null;
	}
}
