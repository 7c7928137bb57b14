package shared.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static shared.gui.TestClient.*;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import shared.MainEngine;

/**
 * Ein Robot spielt gegen einen Client: er tritt auf Einladung bei und spielt seine Züge über CyvarexAI.
 */
class RobotTest {

	/** wartet, bis der Client wieder am Zug ist; fragt ihn der Robot nach einer Karte, zeigt er die erste */
	private static boolean wiederAmZug(TestClient c) throws Exception {
		JTextArea nachrichten = (JTextArea) finde(c.spiel, JTextArea.class).get(0);
		long ende = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < ende) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible() && w.getOwner() == c.spiel) {
					JOptionPane pane = (JOptionPane) finde((JDialog) w, JOptionPane.class).get(0);
					schliesse(pane, pane.getOptions() == null ? null : pane.getOptions()[0]);
				}
			if (imEventThread(() -> nachrichten.getText().contains("hat das Spiel gewonnen")))
				return false;
			if (imEventThread(() -> knopf(c.spiel, "Zug beenden").isEnabled()))
				return true;
			Thread.sleep(100);
		}
		throw new AssertionError("der Robot gibt den Zug nicht zurück");
	}

	@Test
	void robotSpieltSeineZuege() throws Exception {
		TestClient a = new TestClient(MainEngine.ClientMode);
		a.anmelden(server().getPort(), "leiter");
		TestClient robot = new TestClient(MainEngine.RobotMode);
		robot.anmelden(server().getPort(), "robo");

		eingabe(a.verwaltung, 0, "roborunde");
		druecke(a.verwaltung, "Session erstellen");
		warte(() -> zeilen(tabelle(a.verwaltung, 2)).size() == 1, 10000, "Session erstellt");
		eingabe(a.verwaltung, 1, "robo_Robot");
		druecke(a.verwaltung, "Hinzufügen");
		waehle(tabelle(a.verwaltung, 1), "robo_Robot");
		druecke(a.verwaltung, "Einladen");
		nachricht(a.verwaltung, "robo_Robot wurde automatisch aufgenommen.");
		druecke(a.verwaltung, "Spiel starten");
		warte(() -> a.spiel.isVisible() && robot.spiel.isVisible(), 20000, "Spielfenster");
		assertTrue(wiederAmZug(a));

		int figur = a.session().getTeamIDbyPlayerID(a.session().getPlayerIDbyName("robo_Robot"));
		int[] start = a.session().getPlayerPos(figur);
		boolean gezogen = false;
		for (int runde = 0; runde < 4; runde++) {
			druecke(a.spiel, "Zug beenden");
			warte(() -> !knopf(a.spiel, "Zug beenden").isEnabled(), 10000, "Zug abgegeben");
			if (!wiederAmZug(a))
				break;
			gezogen |= !Arrays.equals(start, a.session().getPlayerPos(figur));
			assertTrue(robotWuerfel(robot).matches("Würfel: \\d+"), "der Robot hat gewürfelt");
		}
		assertTrue(gezogen, "der Robot hat seine Figur bewegt");
	}

	private static String robotWuerfel(TestClient robot) {
		for (Object o : finde(robot.spiel, JLabel.class))
			if (String.valueOf(((JLabel) o).getText()).startsWith("Würfel:"))
				return ((JLabel) o).getText();
		return null;
	}
}
