/*
 * These tests cover login through the start window. They check that a successful login hides the
 * window and that the name becomes known to the client's session module. They check that each kind
 * of invalid input produces its own dialog. They also cover reconnection after the server drops a
 * client, and that message processing continues after the network threads are suspended and
 * resumed. The last test runs main in a child JVM, because closing the start window must end the
 * whole process with status 0.
 */
package shared.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shared.gui.TestClient.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import shared.MainEngine;
import shared.network.CyvarexNetwork;

/**
 * Anmeldung über Start_fr am Stand-in-Server, abgewiesene Eingaben und Wiederverbindung
 */
class StartTest {

	@Test
	void anmeldungOeffnetDieVerwaltung() throws Exception {
		TestClient c = new TestClient(MainEngine.ClientMode);
		assertTrue(c.start.isVisible());
		// anmelden only returns after the management window is visible, so the start window is
		// already hidden when it is checked.
		c.anmelden(server().getPort(), "anna");
		assertFalse(c.start.isVisible());
		assertTrue(c.session().isPlayerKnown("anna"));
	}

	@Test
	void fehlerhafteEingabenWerdenGemeldet() throws Exception {
		// This first client holds the name "doppelt", so the second attempt under that name is
		// refused by the server.
		new TestClient(MainEngine.ClientMode).anmelden(server().getPort(), "doppelt");
		TestClient c = new TestClient(MainEngine.ClientMode);
		// verbinde does not wait; each dialog() call waits for the resulting message and closes
		// it, which allows the next attempt.
		c.verbinde("127.0.0.1", String.valueOf(server().getPort()), "doppelt");
		assertEquals("Es existiert schon ein Spieler mit Ihrem Namen auf dem Server. Bitte geben Sie einen anderen Namen ein.",
				TestClient.dialog());
		c.verbinde("", "1", "x");
		assertEquals("Bitte eine Server-Adresse eingeben!", TestClient.dialog());
		c.verbinde("127.0.0.1", "abc", "x");
		assertEquals("Die Portnummer muß eine Zahl sein!", TestClient.dialog());
		// A name made of a single space is treated as missing.
		c.verbinde("127.0.0.1", "1", " ");
		assertEquals("Bitte geben Sie Ihren Namen ein!", TestClient.dialog());
		c.verbinde("127.0.0.1", "1", "niemand");
		assertEquals("Beim Verbinden mit dem Server ist ein Fehler aufgetreten. Versuchen Sie es bitte später nochmal.",
				TestClient.dialog());
		// nach der Abweisung gelingt die Anmeldung unter anderem Namen
		Thread.sleep(1500);
		// The same client, after five refused attempts, can still log in under a free name.
		c.anmelden(server().getPort(), "einzeln");
	}

	@Test
	void verloreneVerbindungWirdWiederhergestellt() throws Exception {
		TestClient c = new TestClient(MainEngine.ClientMode);
		c.anmelden(server().getPort(), "wackel");
		// Only the server side drops the connection; the client has to notice the loss and
		// reconnect by itself.
		server().trenneVerbindung("wackel");
		Thread.sleep(12000); // der Client versucht es nach 10 s wieder
		// The original client can only learn about this newcomer through its restored connection.
		new TestClient(MainEngine.ClientMode).anmelden(server().getPort(), "neu");
		// session() reads a private field by reflection and may throw, which is counted as not yet
		// known.
		TestClient.warte(() -> {
			try {
				return c.session().isPlayerKnown("neu");
			} catch (Exception e) {
				return false;
			}
		}, 10000, "Nachricht über den neuen Spieler nach der Wiederverbindung");
		// nach der Wiederverbindung kommen auch mehrere Nachrichten nacheinander beim Server an
		erstelle(c, "wackelrunde");
		druecke(c.verwaltung, "Abmelden");
		warte(() -> c.start.isVisible(), 10000, "Startfenster nach dem Abmelden");
	}

	@Test
	void unterbrocheneVerarbeitungLaeuftWeiter() throws Exception {
		TestClient c = new TestClient(MainEngine.ClientMode);
		c.anmelden(server().getPort(), "pause");
		// network is private in MainEngine, so the test reads it by reflection to reach the
		// threads directly.
		Field f = MainEngine.class.getDeclaredField("network");
		f.setAccessible(true);
		CyvarexNetwork netz = (CyvarexNetwork) f.get(c.engine);
		netz.suspendAll();
		netz.resumeAll(); // noch bevor die Threads in den Wartemodus gehen
		new TestClient(MainEngine.ClientMode).anmelden(server().getPort(), "nachpause");
		// The newcomer appearing in c's player table shows that incoming messages are processed
		// again after resumeAll.
		warte(() -> zeilen(tabelle(c.verwaltung, 1)).contains("nachpause"), 10000, "neuer Spieler nach resumeAll");
	}

	@Test
	void schliessenDesStartfenstersBeendetDasProgramm() throws Exception {
		// Uses the java binary of the running JRE, so the child JVM matches the test JVM.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The classpath joins the location of the main classes and of the test classes, since the
		// child needs MainEngine and StartTest.
		String classes = new File(MainEngine.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()
				+ File.pathSeparator
				+ new File(StartTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process p = new ProcessBuilder(java, "-cp", classes, StartTest.class.getName()).inheritIO().start();
		// Status 0 means closing the window ended the program; main returns 3 if the process is
		// still running after 20 s.
		assertEquals(0, p.waitFor());
	}

	/** eigene JVM: startet den Client und schließt sein Startfenster, wie es der Benutzer tut */
	public static void main(String[] args) throws Exception {
		// Starts the real client without sound; the frame loop below then finds its start window.
		client.CyvarexClient.main(new String[] { "--nosound" });
		for (Frame f : Frame.getFrames())
			if (f instanceof Start_fr)
				SwingUtilities.invokeLater(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
		Thread.sleep(20000);
		System.exit(3); // das Programm läuft ohne Fenster weiter
	}
}
