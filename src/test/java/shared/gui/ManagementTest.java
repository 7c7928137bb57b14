/*
 * These tests log several clients into one shared server and drive their management windows by
 * pressing buttons and filling fields. They check session creation and dissolution, join requests
 * with manual and automatic acceptance, invitations, expulsion, session chat with whispering, and
 * game start. Each step waits for a table row, a message text or a dialog before going on. The
 * server is started once per JVM and clients are never discarded, so each test uses its own player
 * and session names.
 */
package shared.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static shared.gui.TestClient.*;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import shared.MainEngine;

/**
 * Das Verwaltungsfenster: Tabellen 0 Sessions, 1 Spieler, 2 eigene Session;
 * Textfelder 0 Sessionname, 1 Auto-Accept-Name, 2 Chat
 */
class ManagementTest {

	/**
	 * Builds a client-mode engine and logs it in; it returns only once the management window is
	 * visible, for which anmelden waits up to 25 s.
	 */
	private TestClient client(String name) throws Exception {
		TestClient c = new TestClient(MainEngine.ClientMode);
		c.anmelden(server().getPort(), name);
		return c;
	}

	/** der Spieler bittet um Beitritt, der Spielleiter nimmt ihn auf */
	private static void nimmAuf(TestClient leiter, TestClient spieler, String session, String name) throws Exception {
		// Text field 0 holds the session name both for creating and for joining a session.
		eingabe(spieler.verwaltung, 0, session);
		druecke(spieler.verwaltung, "Session beitreten");
		// waehle waits up to 10 s for the applicant's row, so it also waits for the server to
		// deliver the request to the leader.
		waehle(tabelle(leiter.verwaltung, 2), name);
		// Column 1 of the own-session table is the member status: a pending applicant reads
		// "wartet...", while the creator reads "Spielleiter".
		assertEquals("wartet...", tabelle(leiter.verwaltung, 2).getValueAt(tabelle(leiter.verwaltung, 2).getSelectedRow(), 1));
		druecke(leiter.verwaltung, "Aufnehmen");
		// The helper only returns after the player sees the confirmation, so callers can rely on
		// the membership being complete.
		nachricht(spieler.verwaltung, "Sie wurden in die Session " + session + " aufgenommen.");
	}

	@Test
	void listenBleibenAktuell() throws Exception {
		TestClient a = client("listen_a");
		TestClient b = client("listen_b");
		// Confirms that a already sees b before b creates a session, so the session list update is
		// the next change a observes.
		waehle(tabelle(a.verwaltung, 1), "listen_b");
		erstelle(b, "listenrunde");
		// Selecting the row also makes getSelectedRow valid for the two column checks below.
		waehle(tabelle(a.verwaltung, 0), "listenrunde");
		JTable sessions = tabelle(a.verwaltung, 0);
		assertEquals("offen", sessions.getValueAt(sessions.getSelectedRow(), 1));
		assertEquals("listen_b", sessions.getValueAt(sessions.getSelectedRow(), 2));
		// druecke returns at once; every effect of the logout is observed through the waits that
		// follow.
		druecke(b.verwaltung, "Abmelden");
		warte(() -> b.start.isVisible(), 10000, "Startfenster nach dem Abmelden");
		warte(() -> !zeilen(tabelle(a.verwaltung, 1)).contains("listen_b"), 10000, "abgemeldeter Spieler verschwindet");
		// sessions is the same live table object, so the wait sees each model update.
		warte(() -> !zeilen(sessions).contains("listenrunde"), 10000, "Session des Abgemeldeten verschwindet");
		// Logging in again under the same name must succeed, so logout has to release the name on
		// the server.
		b.anmelden(server().getPort(), "listen_b");
		// The status label must end with an empty session part, meaning the returning player is
		// not placed back into the removed session.
		assertTrue(imEventThread(() -> finde(b.verwaltung, JLabel.class).stream()
				.anyMatch(l -> ((JLabel) l).getText().endsWith("Spieler: listen_b    Session: "))), "keine alte Session in der Lobby");
	}

	@Test
	void sessionErstellenUndAufloesen() throws Exception {
		TestClient a = client("aufl_a");
		TestClient b = client("aufl_b");
		// With field 0 still empty, creation is refused with a modal dialog, which dialog() reads
		// and closes.
		druecke(a.verwaltung, "Session erstellen");
		assertEquals("Bitte geben Sie einen Sessionnamen ein!", dialog());
		erstelle(a, "kurzrunde");
		assertEquals("Spielleiter", tabelle(a.verwaltung, 2).getValueAt(0, 1));
		nimmAuf(a, b, "kurzrunde", "aufl_b");
		druecke(a.verwaltung, "Session auflösen");
		warte(() -> !zeilen(tabelle(b.verwaltung, 0)).contains("kurzrunde"), 10000, "aufgelöste Session verschwindet");
		// Checked only after b has seen the removal, by which time the leader's own member table
		// is expected to be empty.
		assertTrue(zeilen(tabelle(a.verwaltung, 2)).isEmpty());
		// das Mitglied der aufgelösten Session ist frei für eine eigene
		erstelle(b, "eigenrunde");
	}

	@Test
	void beitretenAblehnenUndAutomatischAufnehmen() throws Exception {
		TestClient a = client("join_a");
		TestClient b = client("join_b");
		TestClient c = client("join_c");
		erstelle(a, "joinrunde");
		nimmAuf(a, b, "joinrunde", "join_b");
		// A member's own-session table lists the leader too, so membership is sent to every member
		// and not only the leader.
		waehle(tabelle(b.verwaltung, 2), "join_a");

		eingabe(c.verwaltung, 0, "joinrunde");
		druecke(c.verwaltung, "Session beitreten");
		waehle(tabelle(a.verwaltung, 2), "join_c");
		druecke(a.verwaltung, "Ablehnen");
		nachricht(c.verwaltung, "Ihr Beitrittsgesuch wurde abgelehnt.");

		// Text field 1 names a player for automatic acceptance; once added, that player's next
		// request needs no action by the leader.
		eingabe(a.verwaltung, 1, "join_c");
		druecke(a.verwaltung, "Hinzufügen");
		// Field 0 of c still holds "joinrunde" from the rejected attempt, so pressing the button
		// alone repeats the request.
		druecke(c.verwaltung, "Session beitreten");
		nachricht(c.verwaltung, "Sie wurden in die Session joinrunde aufgenommen.");
		nachricht(a.verwaltung, "join_c wurde automatisch aufgenommen.");
		waehle(tabelle(b.verwaltung, 2), "join_c");
	}

	@Test
	void einladenUndAusschliessen() throws Exception {
		TestClient a = client("ein_a");
		TestClient b = client("ein_b");
		erstelle(a, "einrunde");
		waehle(tabelle(a.verwaltung, 1), "ein_b");
		druecke(a.verwaltung, "Einladen");
		// dialogJa waits for any visible dialog, which here is b's invitation prompt, and answers
		// it with yes.
		assertEquals("Sie wurden in die Session einrunde eingeladen. Möchten Sie beitreten?", dialogJa());
		// Accepting an invitation only creates a request; the leader still has to take b in.
		waehle(tabelle(a.verwaltung, 2), "ein_b");
		druecke(a.verwaltung, "Aufnehmen");
		nachricht(b.verwaltung, "Sie wurden in die Session einrunde aufgenommen.");

		waehle(tabelle(a.verwaltung, 2), "ein_b");
		druecke(a.verwaltung, "Ausschließen");
		nachricht(b.verwaltung, "Sie wurden aus der Session ausgeschlossen.");
		warte(() -> !zeilen(tabelle(a.verwaltung, 2)).contains("ein_b"), 10000, "Ausgeschlossener verläßt die Tabelle");
		assertTrue(zeilen(tabelle(b.verwaltung, 2)).isEmpty());
		// nur der Spielleiter darf ausschließen
		druecke(b.verwaltung, "Ausschließen");
		nachricht(b.verwaltung, "Das darf nur der Spielleiter einer Session.");
	}

	@Test
	void chatInDerSessionUndFluestern() throws Exception {
		TestClient a = client("chat_a");
		TestClient b = client("chat_b");
		enter(b.verwaltung, 2, "hallo");
		// Chat text entered through field 2 goes only to a session, so a player without one gets a
		// system message instead.
		nachricht(b.verwaltung, "System: Nachricht senden nicht möglich. Sie sind noch keiner Session zugewiesen.");
		erstelle(a, "chatrunde");
		nimmAuf(a, b, "chatrunde", "chat_b");
		enter(b.verwaltung, 2, "hallo zusammen");
		nachricht(a.verwaltung, "chat_b: 'hallo zusammen'");
		// The form "@name:text" whispers to a single player.
		enter(a.verwaltung, 2, "@chat_b:nur fuer dich");
		nachricht(b.verwaltung, "chat_a flüstert: 'nur fuer dich'");
		enter(a.verwaltung, 2, "@niemand:hallo");
		nachricht(a.verwaltung, "System: Spieler niemand ist nicht bekannt!");
	}

	@Test
	void spielStartenOeffnetDasSpielfenster() throws Exception {
		TestClient a = client("start_a");
		TestClient b = client("start_b");
		erstelle(a, "startrunde");
		nimmAuf(a, b, "startrunde", "start_b");
		druecke(b.verwaltung, "Spiel starten");
		nachricht(b.verwaltung, "Das darf nur der Spielleiter einer Session.");
		druecke(a.verwaltung, "Spiel starten");
		warte(() -> a.spiel.isVisible() && b.spiel.isVisible(), 20000, "Spielfenster bei beiden");
		// Once the game starts, the leader's management window is hidden.
		assertFalse(a.verwaltung.isVisible());
	}
}
