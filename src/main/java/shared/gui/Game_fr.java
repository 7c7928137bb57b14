/*
 * Shows one game of a Swing board-game client. It draws the board, which is read into a Map from
 * spielfeld.txt, with the six figures on it, and it offers dice, moves by clicking squares,
 * suspicion, accusation, ending the turn, chat and three detective-note tables. User actions go to
 * the CyvarexGUI passed to setCyvarexGUIReference, which must be set before any click or callback
 * because almost every path dereferences it. The public callbacks can be called off the event
 * thread and pass their Swing work to it with invokeLater. playerDraw resets the turn state
 * (wuerfel, gezogen), the dice button and a successful move set it, and feldGeklickt checks it;
 * robot mode turns input off and skips the win and shown-card dialogs.
 */
package shared.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import cyvarex.info.CardInfo;
import cyvarex.info.CardListInfo;

import shared.CyvarexError;
import shared.CyvarexResult.CyvarexResultDice;
import shared.Log;
import shared.MainEngine;
import shared.session.game.Map;

/**
 * Spielfenster: Spielbrett, Würfel, Züge, Verdacht, Anklage und Detektivnotizen
 */
public class Game_fr extends DebugFrame implements ActionListener {

	// Namen wie FigureComboBox bzw. die Konstanten von CardInfo
	private static final String[] PERSONEN = { "Baronin von Porz", "Fräulein Gloria", "Frau Weiß", "Oberst von Gatow",
			"Professor Bloom", "Reverend Grün" };
	/**
	 * The index is the room ID. The map's room square values, card items of room type and the
	 * raumBox index sent with guiAccuse all use it, so the order must match them.
	 */
	private static final String[] RAEUME = { "Arbeitszimmer", "Bibliothek", "Billardzimmer", "Halle", "Küche",
			"Musikzimmer", "Salon", "Speisezimmer", "Wintergarten" };
	/**
	 * The index is the weapon ID: waffeBox.getSelectedIndex() goes straight to guiSuspect and
	 * guiAccuse, and card items of weapon type index this array.
	 */
	private static final String[] WAFFEN = { "Dolch", "Heizungsrohr", "Leuchter", "Pistole", "Rohrzange", "Seil" };

	// Farben der Figuren (Index = TeamID) und der Räume (Index = RaumID)
	private static final Color[] FIGURFARBEN = { new Color(128, 0, 128), Color.red, Color.white, Color.yellow,
			Color.blue, new Color(0, 150, 0) };
	/**
	 * Indexed by the map value of a room square, so it needs one entry per room, in the same order
	 * as RAEUME.
	 */
	private static final Color[] RAUMFARBEN = { new Color(205, 180, 150), new Color(190, 160, 120),
			new Color(150, 190, 150), new Color(200, 200, 170), new Color(230, 190, 160), new Color(200, 170, 200),
			new Color(170, 190, 220), new Color(220, 200, 140), new Color(170, 220, 200) };

	/**
	 * Edge length of a square in pixels, used both for drawing and for turning clicks into
	 * squares: a click at pixel (100, 50) lands on square (4, 2).
	 */
	private static final int FELDGROESSE = 22;

	// Figur (TeamID) der Startfelder WEISS, GRUEN, PORZ, BLOOM, GLORIA, GATOW wie CyvarexGameboard.initPlayerPosArray
	private static final int[] FIGUR_DES_STARTFELDES = { 2, 5, 0, 4, 1, 3 };

	private Log log;
	/**
	 * Compared only with MainEngine.RobotMode; in that mode board clicks are ignored, the controls
	 * stay off and the win and shown-card dialogs are not opened.
	 */
	private int mode;
	/**
	 * Null until setCyvarexGUIReference; clicks, buttons and most callbacks call it without a null
	 * check.
	 */
	private CyvarexGUI cyvarexGUI;
	/**
	 * volatile so that another thread polling isReady sees the change made by setVisible.
	 */
	private volatile boolean ready = false;

	// Spielfeld der eigenen Anzeige und die Positionen der sechs Figuren
	private Map map;
	/**
	 * Indexed by TeamID; [i][0] is the x square and [i][1] the y square. Only startpositionen and
	 * the event-thread task in setzeFigur change it.
	 */
	private int[][] figuren = new int[6][2];

	// Zustand des eigenen Zuges
	private int wuerfel = 0;
	/**
	 * gezogen blocks a second move in the same turn, and a wuerfel of 0 means no roll yet;
	 * playerDraw clears both at the start of every turn.
	 */
	private boolean gezogen = false;
	/**
	 * Null until setGameData; while it is null, playerHasSuspected never offers a card.
	 */
	private CardListInfo eigeneKarten;

	private Spielbrett brett;
	private JLabel zugLabel, wuerfelLabel, kartenLabel;
	private FigureComboBox personBox;
	private JComboBox raumBox, waffeBox;
	private JButton wuerfelBtn, verdachtBtn, anklageBtn, zugEndeBtn, lobbyBtn;
	private JTextField chatTextField;
	/**
	 * Tables 0, 1 and 2 hold persons, weapons and rooms, matching notizIndex. The row is the card
	 * item, column 1 the seen flag and column 2 where the card was seen.
	 */
	private CyvarexTableModel[] notizen = new CyvarexTableModel[3];

	public Game_fr(String titel, Log log, int mode) {
		super(titel, 6, 40);
		this.log = log;
		this.mode = mode;

		this.setBounds(60, 20, 1000, 800);
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);

		// The map must be loaded before startpositionen, which reads the start squares from it,
		// and before the board is painted.
		map = new Map(log);
		map.createMap("spielfeld.txt");
		startpositionen();

		brett = new Spielbrett();
		zugLabel = new JLabel(" ");
		wuerfelLabel = new JLabel("Würfel: -");
		kartenLabel = new JLabel(" ");
		personBox = new FigureComboBox();
		raumBox = new JComboBox(RAEUME);
		waffeBox = new JComboBox(WAFFEN);
		wuerfelBtn = knopf("Würfeln");
		verdachtBtn = knopf("Verdächtigen");
		anklageBtn = knopf("Anklagen");
		zugEndeBtn = knopf("Zug beenden");
		lobbyBtn = knopf("Zurück zur Lobby");
		// Stays off until setWinner reports a winner; setGameData turns it off again for a new
		// game.
		lobbyBtn.setEnabled(false);
		chatTextField = new JTextField(40);
		// Enter in the chat field calls actionPerformed with this field as the source.
		chatTextField.addActionListener(this);

		// rechts: Zug, Würfel, Verdacht/Anklage, eigene Karten, Notizen
		JPanel steuerung = new JPanel(new GridLayout(0, 1, 3, 3));
		steuerung.setBorder(BorderFactory.createTitledBorder("Zug"));
		steuerung.add(zugLabel);
		JPanel wuerfelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		wuerfelPanel.add(wuerfelBtn);
		wuerfelPanel.add(wuerfelLabel);
		steuerung.add(wuerfelPanel);
		steuerung.add(personBox);
		steuerung.add(waffeBox);
		steuerung.add(raumBox);
		JPanel verdachtPanel = new JPanel(new GridLayout(1, 2, 3, 3));
		verdachtPanel.add(verdachtBtn);
		verdachtPanel.add(anklageBtn);
		steuerung.add(verdachtPanel);
		JPanel endePanel = new JPanel(new GridLayout(1, 2, 3, 3));
		endePanel.add(zugEndeBtn);
		endePanel.add(lobbyBtn);
		steuerung.add(endePanel);

		JPanel notizPanel = new JPanel(new GridLayout(3, 1, 3, 3));
		notizPanel.setBorder(BorderFactory.createTitledBorder("Detektivnotizen"));
		for (int i = 0; i < 3; i++) {
			// The three table kinds are taken as consecutive values starting at
			// NOTES_SUSPECTS_TABLE, in the order persons, weapons, rooms.
			notizen[i] = new CyvarexTableModel(CyvarexTableModel.NOTES_SUSPECTS_TABLE + i, log);
			notizPanel.add(new JScrollPane(new JTable(notizen[i])));
		}
		// Fills every row now, because notiere writes to existing rows by card item and would have
		// no row to write to otherwise.
		notizenAnlegen();

		JPanel rechts = new JPanel(new BorderLayout(3, 3));
		rechts.add(steuerung, BorderLayout.NORTH);
		rechts.add(notizPanel, BorderLayout.CENTER);
		kartenLabel.setBorder(BorderFactory.createTitledBorder("Eigene Karten"));
		rechts.add(kartenLabel, BorderLayout.SOUTH);
		rechts.setPreferredSize(new Dimension(400, 560));

		JPanel unten = new JPanel(new BorderLayout());
		// scrollPane comes from the superclass and is placed above the chat input.
		scrollPane.setPreferredSize(new Dimension(600, 110));
		unten.add(scrollPane, BorderLayout.CENTER);
		JPanel chatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		chatPanel.add(new JLabel("Chat:"));
		chatPanel.add(chatTextField);
		unten.add(chatPanel, BorderLayout.SOUTH);

		this.getContentPane().setLayout(new BorderLayout(5, 5));
		this.getContentPane().add(brett, BorderLayout.CENTER);
		this.getContentPane().add(rechts, BorderLayout.EAST);
		this.getContentPane().add(unten, BorderLayout.SOUTH);

		// Nobody is on turn yet; the first playerDraw switches the controls on for the player on
		// turn.
		steuerungAn(false);
		log.printInfo("CyvarexGUI", "Game_fr: Spielfenster erzeugt...");
	}

	private JButton knopf(String text) {
		JButton b = new JButton(text);
		b.addActionListener(this);
		return b;
	}

	public void setCyvarexGUIReference(CyvarexGUI actCyvarexGUI) {
		cyvarexGUI = actCyvarexGUI;
	}

	/**
	 * ready turns true the first time the window is shown, and setVisible(false) does not reset
	 * it.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b)
			ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	//--- Spielbrett -----------------------------------------------------------------------------

	/** Startfelder der Figuren wie CyvarexGameboard.initPlayerPosArray */
	private void startpositionen() {
		// Scans every square. Each value from WEISS to GATOW is mapped to a TeamID through
		// FIGUR_DES_STARTFELDES[value - WEISS], so a square holding Map.WEISS puts figure 2 (Frau
		// Weiß) there. If a start value appears twice, the square scanned last wins.
		for (int x = 0; x < Map.WIDTH; x++)
			for (int y = 0; y < Map.HEIGHT; y++)
				if (map.location(x, y) >= Map.WEISS && map.location(x, y) <= Map.GATOW) {
					figuren[FIGUR_DES_STARTFELDES[map.location(x, y) - Map.WEISS]][0] = x;
					figuren[FIGUR_DES_STARTFELDES[map.location(x, y) - Map.WEISS]][1] = y;
				}
	}

	private class Spielbrett extends JPanel {
		Spielbrett() {
			// The preferred size covers exactly the board, one FELDGROESSE square per map cell.
			setPreferredSize(new Dimension(Map.WIDTH * FELDGROESSE, Map.HEIGHT * FELDGROESSE));
			addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Integer division maps a pixel to its square. The bounds check drops clicks
					// in any panel area to the right of or below the board.
					int x = e.getX() / FELDGROESSE, y = e.getY() / FELDGROESSE;
					if (x < Map.WIDTH && y < Map.HEIGHT)
						feldGeklickt(x, y);
				}
			});
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			for (int x = 0; x < Map.WIDTH; x++)
				for (int y = 0; y < Map.HEIGHT; y++) {
					int feld = map.location(x, y);
					// Values up to WINTERGARTEN are rooms and index RAUMFARBEN directly. The final
					// else takes every remaining value to be a start square from WEISS to GATOW
					// and paints it a darker shade of that figure's colour.
					if (feld <= Map.WINTERGARTEN)
						g.setColor(RAUMFARBEN[feld]);
					else if (feld == Map.TUERNS || feld == Map.TUEROW)
						g.setColor(new Color(140, 80, 30));
					else if (feld == Map.FELD)
						g.setColor(new Color(240, 230, 170));
					else if (feld == Map.CYVAREX)
						g.setColor(Color.darkGray);
					else if (feld == Map.UNBEKANNT)
						g.setColor(Color.black);
					else
						g.setColor(FIGURFARBEN[FIGUR_DES_STARTFELDES[feld - Map.WEISS]].darker());
					g.fillRect(x * FELDGROESSE, y * FELDGROESSE, FELDGROESSE, FELDGROESSE);
					// Only corridor and start squares get a grid outline, so each room shows as
					// one solid block.
					if (feld == Map.FELD || feld >= Map.WEISS) {
						g.setColor(Color.gray);
						g.drawRect(x * FELDGROESSE, y * FELDGROESSE, FELDGROESSE, FELDGROESSE);
					}
				}
			// Raumnamen in die Mitte des jeweiligen Raumes
			g.setColor(Color.black);
			g.setFont(new Font("SansSerif", Font.BOLD, 11));
			for (int raum = 0; raum < RAEUME.length; raum++) {
				// The label goes to the mean of all squares of the room. For a room on columns 1,
				// 2 and 3, sx is 6 and n is 3, so x is 6*22/3 - 25 = 19 pixels. Multiplying before
				// dividing rounds in pixels, not in squares.
				int sx = 0, sy = 0, n = 0;
				for (int x = 0; x < Map.WIDTH; x++)
					for (int y = 0; y < Map.HEIGHT; y++)
						if (map.location(x, y) == raum) {
							sx += x;
							sy += y;
							n++;
						}
				// Skips rooms that have no square on the map, which also avoids dividing by zero.
				if (n > 0)
					g.drawString(RAEUME[raum], sx * FELDGROESSE / n - 25, sy * FELDGROESSE / n + 10);
			}
			g.setColor(Color.white);
			g.drawString("Cyvarex", 11 * FELDGROESSE, 13 * FELDGROESSE);
			// die sechs Figuren (auf gleichem Feld leicht versetzt)
			for (int i = 0; i < figuren.length; i++) {
				int versatz = 0;
				for (int j = 0; j < i; j++)
					if (figuren[j][0] == figuren[i][0] && figuren[j][1] == figuren[i][1])
						versatz += 4;
				g.setColor(FIGURFARBEN[i]);
				g.fillOval(figuren[i][0] * FELDGROESSE + 3 + versatz, figuren[i][1] * FELDGROESSE + 3 + versatz,
						FELDGROESSE - 6, FELDGROESSE - 6);
				g.setColor(Color.black);
				g.drawOval(figuren[i][0] * FELDGROESSE + 3 + versatz, figuren[i][1] * FELDGROESSE + 3 + versatz,
						FELDGROESSE - 6, FELDGROESSE - 6);
			}
		}
	}

	/** setzt eine Figur (TeamID) auf ein Feld */
	private void setzeFigur(final int figur, final int x, final int y) {
		// Runs on the event thread, so callbacks from other threads never touch figuren while it
		// is being painted. A figure outside 0..5 is dropped without a repaint.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (figur < 0 || figur >= figuren.length)
					return;
				figuren[figur][0] = x;
				figuren[figur][1] = y;
				brett.repaint();
			}
		});
	}

	/** ein Klick auf ein Feld: die eigene Figur dorthin ziehen */
	private void feldGeklickt(int x, int y) {
		if (mode == MainEngine.RobotMode)
			return;
		// The turn check comes first, then the one-move check, then the roll check, so each
		// refusal gives its own message.
		if (!cyvarexGUI.guiIsMyDraw()) {
			displayNewMessage("System: Sie sind nicht am Zug.");
			return;
		}
		if (gezogen) {
			displayNewMessage("System: Sie sind in diesem Zug schon gezogen.");
			return;
		}
		// Moves the own figure, found by TeamID; von is the value of the square it stands on now.
		int figur = cyvarexGUI.guiGetTeamIDbyPlayerID(cyvarexGUI.guiGetMyPlayerID());
		int von = map.location(figuren[figur][0], figuren[figur][1]);
		int nach = map.location(x, y);
		// Geheimgänge Küche - Arbeitszimmer und Salon - Wintergarten brauchen keinen Würfel
		boolean geheimgang = (von == Map.KUECHE && nach == Map.ARBEITSZIMMER)
				|| (von == Map.ARBEITSZIMMER && nach == Map.KUECHE) || (von == Map.SALON && nach == Map.WINTERGARTEN)
				|| (von == Map.WINTERGARTEN && nach == Map.SALON);
		int augen = geheimgang ? -1 : wuerfel;
		if (!geheimgang && wuerfel == 0) {
			displayNewMessage("System: Bitte zuerst würfeln.");
			return;
		}
		// The move is validated first and only then sent; if validation fails, guiMove is not
		// called at all. Both failures give the same message.
		if (!cyvarexGUI.guiValidateMove(x, y, augen) || !cyvarexGUI.guiMove(x, y, augen)) {
			displayNewMessage("System: Dieser Zug ist nicht erlaubt.");
			return;
		}
		// Disabling the dice here means a secret-passage move also uses up the roll for this turn.
		gezogen = true;
		wuerfelBtn.setEnabled(false);
		setzeFigur(figur, x, y);
		// The own client plays the door effect and prints the entry message itself; other clients
		// learn of the entry through playerEnteredRoom.
		if (nach <= Map.WINTERGARTEN) {
			cyvarexGUI.effectDoor();
			displayNewMessage("System: Sie betreten " + (geheimgang ? "durch den Geheimgang " : "") + "den Raum "
					+ RAEUME[nach] + ".");
		}
	}

	//--- Notizen --------------------------------------------------------------------------------

	private void notizenAnlegen() {
		// The order persons, weapons, rooms must match notizIndex. removeAll clears the previous
		// game, because setGameData calls this again.
		String[][] namen = { PERSONEN, WAFFEN, RAEUME };
		for (int i = 0; i < 3; i++) {
			notizen[i].removeAll();
			for (int j = 0; j < namen[i].length; j++)
				notizen[i].addData(namen[i][j], Boolean.FALSE);
		}
	}

	/** Notiztabelle und Name einer Karte */
	private int notizIndex(CardInfo karte) {
		// Any card type other than PERSON or ITEM is treated as a room.
		return karte.type == CardInfo.PERSON ? 0 : karte.type == CardInfo.ITEM ? 1 : 2;
	}

	private String kartenName(CardInfo karte) {
		// Uses the same type fallback as notizIndex, with the card item as the array index.
		return karte.type == CardInfo.PERSON ? PERSONEN[karte.item] : karte.type == CardInfo.ITEM ? WAFFEN[karte.item]
				: RAEUME[karte.item];
	}

	/**
	 * Queued to the event thread. When called from inside another event-thread task, it runs after
	 * that task ends, so notes written during setGameData land after notizenAnlegen has refilled
	 * the rows.
	 */
	private void notiere(final CardInfo karte, final String von) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				notizen[notizIndex(karte)].setValueAt(Boolean.TRUE, karte.item, 1);
				notizen[notizIndex(karte)].setValueAt(von, karte.item, 2);
			}
		});
	}

	//--- Callbacks ------------------------------------------------------------------------------

	public void setGameData(final CardListInfo cards) {
		// Set right away on the calling thread so that playerHasSuspected can use the hand at
		// once. The rest resets the window for a new game: fresh notes, figures back on their
		// start squares, and the hand shown as an HTML label, for example two cards become
		// <html>Dolch, Halle</html>.
		eigeneKarten = cards;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				notizenAnlegen();
				lobbyBtn.setEnabled(false);
				startpositionen();
				brett.repaint();
				StringBuffer text = new StringBuffer("<html>");
				for (int i = 0; i < cards.cardList.size(); i++) {
					CardInfo karte = (CardInfo) cards.cardList.get(i);
					// A comma is placed only between cards, never after the last one.
					text.append(kartenName(karte)).append(i + 1 < cards.cardList.size() ? ", " : "");
					notiere(karte, "eigene Karte");
				}
				kartenLabel.setText(text.append("</html>").toString());
			}
		});
		displayNewMessage("System: Die Karten wurden verteilt.");
	}

	public void playerDraw(final int playerID) {
		// Computed on the calling thread, so only the label, the controls and the turn state are
		// changed on the event thread.
		final boolean meiner = playerID == cyvarexGUI.guiGetMyPlayerID();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				wuerfel = 0;
				gezogen = false;
				// Only the own turn clears the dice label; on another player's turn the label
				// keeps whatever setDiceResult last showed.
				if (meiner)
					wuerfelLabel.setText("Würfel: -");
				zugLabel.setText(meiner ? "Sie sind am Zug." : cyvarexGUI.guiGetPlayerNamebyID(playerID) + " ist am Zug.");
				steuerungAn(meiner);
			}
		});
		displayNewMessage("System: " + (meiner ? "Sie sind" : cyvarexGUI.guiGetPlayerNamebyID(playerID) + " ist")
				+ " am Zug.");
	}

	/** Bedienelemente des eigenen Zuges an- oder ausschalten (im Robot-Modus immer aus) */
	private void steuerungAn(boolean an) {
		// Robot mode overrides the argument. The lobby button is not affected.
		an = an && mode != MainEngine.RobotMode;
		wuerfelBtn.setEnabled(an);
		verdachtBtn.setEnabled(an);
		anklageBtn.setEnabled(an);
		zugEndeBtn.setEnabled(an);
	}

	/**
	 * Updates only the label and never wuerfel, so a roll reported this way does not allow moving;
	 * only the own dice button does.
	 */
	public void setDiceResult(final int dice) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				wuerfelLabel.setText("Würfel: " + dice);
			}
		});
	}

	public void playerHasMoved(int playerID, int x, int y) {
		// The server reports player IDs, while figures are indexed by TeamID.
		setzeFigur(cyvarexGUI.guiGetTeamIDbyPlayerID(playerID), x, y);
	}

	public void playerEnteredRoom(int playerID, int roomID) {
		// roomID indexes RAEUME directly and must be a valid room.
		displayNewMessage(cyvarexGUI.guiGetPlayerNamebyID(playerID) + " betritt den Raum " + RAEUME[roomID] + ".");
	}

	/**
	 * Every client prints the suspicion, and an answererID of -1 means nobody could refute it.
	 * Only the answering client goes on, and only once its hand is known.
	 */
	public void playerHasSuspected(int suspectorID, final int answererID, int person, int room, int weapon) {
		displayNewMessage(cyvarexGUI.guiGetPlayerNamebyID(suspectorID) + " verdächtigt " + PERSONEN[person] + " mit "
				+ WAFFEN[weapon] + " im Raum " + RAEUME[room] + ". "
				+ (answererID == -1 ? "Niemand kann den Verdacht widerlegen."
						: cyvarexGUI.guiGetPlayerNamebyID(answererID) + " muss eine Karte zeigen."));
		if (answererID != cyvarexGUI.guiGetMyPlayerID() || eigeneKarten == null)
			return;
		// eigene Karten unter den dreien: nur diese dürfen gezeigt werden
		final ArrayList kandidaten = new ArrayList();
		for (int i = 0; i < eigeneKarten.cardList.size(); i++) {
			CardInfo k = (CardInfo) eigeneKarten.cardList.get(i);
			if ((k.type == CardInfo.PERSON && k.item == person) || (k.type == CardInfo.ROOM && k.item == room)
					|| (k.type == CardInfo.ITEM && k.item == weapon))
				kandidaten.add(k);
		}
		// With no matching card, no dialog opens and nothing is sent.
		if (kandidaten.isEmpty())
			return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String[] namen = new String[kandidaten.size()];
				for (int i = 0; i < namen.length; i++)
					namen[i] = kartenName((CardInfo) kandidaten.get(i));
				int wahl = JOptionPane.showOptionDialog(Game_fr.this, "Welche Karte möchten Sie zeigen?",
						"Verdacht widerlegen", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, namen,
						namen[0]);
				// Closing the dialog returns -1, which falls back to the first candidate, so a
				// card is always shown once the dialog has appeared.
				CardInfo karte = (CardInfo) kandidaten.get(wahl < 0 ? 0 : wahl);
				// The card is sent again with the own player ID as its owner; ok prints any error.
				if (ok(cyvarexGUI.guiShowCard(new CardInfo(cyvarexGUI.guiGetMyPlayerID(), karte.type, karte.item))))
					displayNewMessage("System: Sie zeigen " + kartenName(karte) + ".");
			}
		});
	}

	public void playerHasShownCard(int ownerID, final CardInfo card) {
		final String text;
		// -1 means nobody could refute the own suspicion, and no note is made. Otherwise the card
		// is ticked in the notes with the shower's name as the source.
		if (ownerID == -1) {
			text = "Niemand konnte Ihren Verdacht widerlegen.";
		} else {
			String name = cyvarexGUI.guiGetPlayerNamebyID(ownerID);
			text = name + " zeigt Ihnen: " + kartenName(card);
			notiere(card, name);
		}
		displayNewMessage("System: " + text);
		if (mode != MainEngine.RobotMode) // im Robot-Modus nur anzeigen
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(Game_fr.this, text, "Verdacht", JOptionPane.INFORMATION_MESSAGE);
				}
			});
	}

	public void playerHasAccused(int accuserID, int person, int room, int weapon) {
		displayNewMessage(cyvarexGUI.guiGetPlayerNamebyID(accuserID) + " klagt an: " + PERSONEN[person] + " mit "
				+ WAFFEN[weapon] + " im Raum " + RAEUME[room] + ".");
	}

	/**
	 * won false means a wrong accusation: that player is out. The own client then disables dice,
	 * suspect and accuse but leaves "Zug beenden" on, so the turn can still be passed. won true
	 * ends the game for everyone and enables the lobby button.
	 */
	public void setWinner(int playerID, final boolean won) {
		final boolean ich = playerID == cyvarexGUI.guiGetMyPlayerID();
		final String name = ich ? "Sie haben" : cyvarexGUI.guiGetPlayerNamebyID(playerID) + " hat";
		if (!won) {
			displayNewMessage("System: " + name + " falsch angeklagt und " + (ich ? "scheiden" : "scheidet") + " aus.");
			if (ich)
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						wuerfelBtn.setEnabled(false);
						verdachtBtn.setEnabled(false);
						anklageBtn.setEnabled(false);
					}
				});
			return;
		}
		displayNewMessage("System: " + name + " das Spiel gewonnen!");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				steuerungAn(false);
				lobbyBtn.setEnabled(true);
				if (mode != MainEngine.RobotMode)
					JOptionPane.showMessageDialog(Game_fr.this, name + " das Spiel gewonnen!", "Spielende",
							JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}

	//--- Anzeige --------------------------------------------------------------------------------

	protected void displayNewMessage(final String msg) {
		// Can be called from any thread; the text is appended on the event thread through
		// sendTextToChatWindow.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				sendTextToChatWindow(msg);
			}
		});
	}

	protected void setServerName(String name) {
	}

	protected void setPlayerName(String name) {
		// Removes any earlier " - Spieler ..." suffix first, so "Cyvarex - Spieler a" with name b
		// becomes "Cyvarex - Spieler b" and suffixes never pile up.
		setTitle(getTitle().replaceFirst(" - Spieler .*$", "") + " - Spieler " + name);
	}

	protected void setSessionName(String name) {
		// Uses the turn label, which the next playerDraw overwrites.
		zugLabel.setText("Session " + name);
	}

	/** meldet einen Fehler (oder einen nicht erlaubten Aufruf); true, wenn keiner auftrat */
	private boolean ok(CyvarexError err) {
		// A null result means the call was refused in this state. Success returns true; anything
		// else prints err.toString() and returns false, so callers change their controls only on
		// success.
		if (err != null && err.isSuccess())
			return true;
		displayNewMessage("System: " + (err == null ? "Das ist jetzt nicht möglich." : err.toString()));
		return false;
	}

	//--- Ereignisse -----------------------------------------------------------------------------

	public void actionPerformed(ActionEvent evt) {
		Object src = evt.getSource();
		// Chat is handled first, with no button sound and no turn check.
		if (src == chatTextField) {
			cyvarexGUI.guiNewChatMessage(chatTextField.getText());
			chatTextField.setText("");
			return;
		}
		cyvarexGUI.effectButtonClicked();

		// Leaving for the lobby is allowed at any time, even when not on turn; every other button
		// below needs the own turn.
		if (src == lobbyBtn) {
			cyvarexGUI.iAmFinished(CyvarexGUI.MANAGEMENT_FRAME);
			return;
		}
		if (!cyvarexGUI.guiIsMyDraw()) {
			displayNewMessage("System: Sie sind nicht am Zug.");
			return;
		}
		if (src == wuerfelBtn) {
			// A successful roll stores the value in wuerfel, which feldGeklickt needs before a
			// normal move, and disables the button so there is one roll per turn. A null result
			// prints the generic refusal through ok(null).
			CyvarexResultDice ergebnis = cyvarexGUI.guiGetDiceResult();
			if (ergebnis != null && ok(ergebnis.getCyvarexError())) {
				cyvarexGUI.effectDiceThrown();
				wuerfel = ergebnis.getAugen();
				wuerfelLabel.setText("Würfel: " + wuerfel);
				wuerfelBtn.setEnabled(false);
			} else if (ergebnis == null)
				ok(null);
		} else if (src == verdachtBtn) {
			// A suspicion always names the room the player stands in, not the raumBox choice; IDs
			// outside 0..WINTERGARTEN mean a corridor or start square.
			int raum = cyvarexGUI.guiGetRoomID(cyvarexGUI.guiGetMyPlayerID());
			if (raum < 0 || raum > Map.WINTERGARTEN) {
				displayNewMessage("System: Sie stehen in keinem Raum.");
				return;
			}
			// Disabled after success, so there is one suspicion per turn until the next
			// playerDraw.
			if (ok(cyvarexGUI.guiSuspect(personBox.getSelectedIndex(), raum, waffeBox.getSelectedIndex())))
				verdachtBtn.setEnabled(false);
		} else if (src == anklageBtn) {
			// An accusation uses all three boxes, with each box's selected index sent as the ID.
			ok(cyvarexGUI.guiAccuse(personBox.getSelectedIndex(), raumBox.getSelectedIndex(), waffeBox.getSelectedIndex()));
		} else if (src == zugEndeBtn) {
			// On success the own controls go off; the next playerDraw turns them on for whoever is
			// next.
			if (ok(cyvarexGUI.guiFinishDraw()))
				steuerungAn(false);
		}
	}
}
