package shared.gui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import server.CyvarexServer;
import shared.MainEngine;
import shared.session.CyvarexSession;
import shared.session.CyvarexSessionUserInterface;

/**
 * Ein Client (oder Robot), wie MainEngine ihn baut, mit seinen drei Fenstern;
 * bedient wird er über die Knöpfe und Felder der Fenster.
 */
class TestClient {

	/** hält alle Clients des Test-JVM fest (ihre Fenster werden nie freigegeben) */
	private static final List ALLE = new ArrayList();

	private static CyvarexServer server;

	/** der Stand-in-Server, einmal je Test-JVM gestartet */
	static synchronized CyvarexServer server() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port; getPort returns the one picked.
			server = new CyvarexServer(0);
			server.start();
		}
		return server;
	}

	final MainEngine engine;
	Start_fr start;
	Management_fr verwaltung;
	Game_fr spiel;

	TestClient(int modus) {
		// Frames that existed before are skipped, so each client finds only the three windows its
		// own MainEngine creates in the constructor.
		List vorher = Arrays.asList(Frame.getFrames());
		engine = new MainEngine(modus, new String[] { "--nosound" });
		for (Frame f : Frame.getFrames()) {
			if (vorher.contains(f))
				continue;
			if (f instanceof Start_fr)
				start = (Start_fr) f;
			if (f instanceof Management_fr)
				verwaltung = (Management_fr) f;
			if (f instanceof Game_fr)
				spiel = (Game_fr) f;
		}
		ALLE.add(this);
	}

	/** das Session-Modul des Clients (nur zum Nachsehen) */
	CyvarexSessionUserInterface session() throws Exception {
		// The session module is only reachable through the private field "session".
		Field f = MainEngine.class.getDeclaredField("session");
		f.setAccessible(true);
		return ((CyvarexSession) f.get(engine)).getUserInterface();
	}

	/** füllt das Startfenster aus und drückt "Connect!" (ohne auf das Ergebnis zu warten) */
	void verbinde(String server, String port, String name) throws Exception {
		// Start window fields in order: 0 server, 1 port, 2 name.
		List felder = finde(start, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) felder.get(0)).setText(server);
			((JTextField) felder.get(1)).setText(port);
			((JTextField) felder.get(2)).setText(name);
		});
		druecke(start, "Connect!");
	}

	/** meldet sich an und wartet auf das Verwaltungsfenster */
	void anmelden(int port, String name) throws Exception {
		verbinde("127.0.0.1", String.valueOf(port), name);
		// Up to 25 s, since connecting and the first lists can take a while.
		warte(() -> verwaltung.isVisible(), 25000, "Verwaltungsfenster nach der Anmeldung von " + name);
	}

	// ------------------------------------------------------------ Hilfen

	static JTable tabelle(Container c, int nummer) {
		// Tables are numbered in the depth-first order of finde, the numbering the tests use.
		return (JTable) finde(c, JTable.class).get(nummer);
	}

	/** die Einträge der ersten Spalte einer Tabelle */
	static List zeilen(JTable t) {
		List namen = new ArrayList();
		// Reads the model, so the names follow model order.
		for (int i = 0; i < t.getModel().getRowCount(); i++)
			namen.add(String.valueOf(t.getModel().getValueAt(i, 0)));
		return namen;
	}

	/** wartet, bis die Tabelle eine Zeile mit diesem Namen hat, und wählt sie */
	static void waehle(JTable t, String name) throws Exception {
		warte(() -> zeilen(t).contains(name), 10000, name + " in der Tabelle");
		SwingUtilities.invokeAndWait(() -> {
			// The index is looked up again on the event thread, since rows can change after the
			// wait; it is a model row used as a view row, which holds only while the table is
			// unsorted.
			int i = zeilen(t).indexOf(name);
			t.setRowSelectionInterval(i, i);
		});
	}

	/** setzt den Text des n-ten Textfeldes eines Fensters */
	static void eingabe(Container c, int nummer, String text) throws Exception {
		JTextField f = (JTextField) finde(c, JTextField.class).get(nummer);
		SwingUtilities.invokeAndWait(() -> f.setText(text));
	}

	/** drückt Enter im n-ten Textfeld */
	static void enter(Container c, int nummer, String text) throws Exception {
		eingabe(c, nummer, text);
		JTextField f = (JTextField) finde(c, JTextField.class).get(nummer);
		// invokeLater does not wait for the handler; callers wait for its message instead.
		SwingUtilities.invokeLater(() -> f.postActionEvent());
	}

	/** wartet auf eine Zeile im Nachrichtenbereich eines Fensters */
	static void nachricht(Container c, String text) throws Exception {
		JTextArea area = (JTextArea) finde(c, JTextArea.class).get(0);
		warte(() -> area.getText().contains(text), 10000, "Nachricht '" + text + "'");
	}

	/** der Spielleiter erstellt eine Session */
	static void erstelle(TestClient c, String session) throws Exception {
		eingabe(c.verwaltung, 0, session);
		druecke(c.verwaltung, "Session erstellen");
		// Exactly one row means the creator sits alone in the new session; an empty or taken name
		// lets this wait fail after 10 s.
		warte(() -> zeilen(tabelle(c.verwaltung, 2)).size() == 1, 10000, "Spielleiter in der eigenen Session");
	}

	/** klickt auf ein Feld des Spielbretts */
	static void klicke(TestClient c, int x, int y) {
		for (Object o : finde(c.spiel, JPanel.class))
			if (o.getClass().getName().endsWith("Spielbrett")) {
				Component brett = (Component) o;
				// Field (x, y) is clicked at pixel (x * 22 + 5, y * 22 + 5), e.g. (2, 12) at (49,
				// 269).
				SwingUtilities.invokeLater(() -> brett.dispatchEvent(new MouseEvent(brett, MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), 0, x * 22 + 5, y * 22 + 5, 1, false)));
			}
	}

	/** wählt im Spielfenster einen Eintrag der Auswahlliste box (0 Person, 1 Waffe, 2 Raum) */
	static void auswahl(TestClient c, int box, int index) throws Exception {
		JComboBox combo = (JComboBox) finde(c.spiel, JComboBox.class).get(box);
		SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(index));
	}

	static List finde(Container c, Class typ) {
		List liste = new ArrayList();
		// Depth-first, each component before its children; this order defines every index used
		// with finde.
		for (Component k : c.getComponents()) {
			if (typ.isInstance(k))
				liste.add(k);
			if (k instanceof Container)
				liste.addAll(finde((Container) k, typ));
		}
		return liste;
	}

	static AbstractButton knopf(Container c, String text) {
		for (Object o : finde(c, AbstractButton.class))
			if (text.equals(((AbstractButton) o).getText()))
				return (AbstractButton) o;
		fail("kein Knopf " + text);
		// Never reached, since fail throws.
		return null;
	}

	/** drückt einen Knopf im Event-Thread, ohne zu warten (er kann einen Dialog öffnen) */
	static void druecke(Container c, String text) {
		AbstractButton b = knopf(c, text);
		// invokeLater, because a click that opens a modal dialog would block invokeAndWait until
		// the dialog closes.
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	static void warte(BooleanSupplier bedingung, long ms, String was) throws InterruptedException {
		long ende = System.currentTimeMillis() + ms;
		// The condition is tested first, so it fails only if still false after the deadline;
		// polled every 50 ms.
		while (!imEventThread(bedingung)) {
			if (System.currentTimeMillis() > ende)
				fail("Zeit abgelaufen: " + was);
			Thread.sleep(50);
		}
	}

	/** prüft eine Bedingung im Event-Thread: Swing-Zustand (etwa der Text eines JTextArea) nur dort lesen */
	static boolean imEventThread(BooleanSupplier bedingung) {
		boolean[] ergebnis = new boolean[1];
		try {
			// invokeAndWait must not be called from the event thread itself; errors in the
			// condition come back wrapped and are thrown on unchecked.
			SwingUtilities.invokeAndWait(() -> ergebnis[0] = bedingung.getAsBoolean());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return ergebnis[0];
	}

	/** wartet auf einen Meldungsdialog, gibt seinen Text zurück und schließt ihn */
	static String dialog() throws Exception {
		return dialog(null);
	}

	/** wie dialog(), beantwortet ihn aber mit "Ja" */
	static String dialogJa() throws Exception {
		// JOptionPane reports "yes" as this Integer value.
		return dialog(Integer.valueOf(JOptionPane.YES_OPTION));
	}

	private static String dialog(Object antwort) throws Exception {
		JOptionPane pane = dialogFenster();
		String text = String.valueOf(pane.getMessage());
		schliesse(pane, antwort);
		return text;
	}

	/** wartet auf einen Dialog und gibt seinen JOptionPane zurück */
	static JOptionPane dialogFenster() throws Exception {
		return dialogFenster(null);
	}

	/** wie dialogFenster(), aber nur ein Dialog dieses Fensters (null: jeder) */
	static JOptionPane dialogFenster(Window fenster) throws Exception {
		JDialog[] gefunden = new JDialog[1];
		warte(() -> {
			// If several dialogs are visible, the last one found is returned.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible() && (fenster == null || w.getOwner() == fenster))
					gefunden[0] = (JDialog) w;
			return gefunden[0] != null;
		}, 25000, "Dialog");
		return (JOptionPane) finde(gefunden[0], JOptionPane.class).get(0);
	}

	/** beantwortet einen Dialog (antwort null: nur schließen) */
	static void schliesse(JOptionPane pane, Object antwort) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The value is set before dispose, since the call that showed the dialog returns when
			// it closes and reads the value then; with no value set it reads as closed.
			if (antwort != null)
				pane.setValue(antwort);
			SwingUtilities.getWindowAncestor(pane).dispose();
		});
	}
}
