/*
 * Swing window for session management that forwards every user action to the CyvarexGUI set
 * through setCyvarexGUIReference and shows what comes back. Server data arrives through
 * setCyvarexResultSessionList and setCyvarexResultPlayerList, which refill two table models; the
 * latest session list is kept so the player table can show each player's session and director
 * flag. Callbacks for join requests, acceptances, invitations and expulsions update a third table
 * for the own session, and model and chat changes are queued with SwingUtilities.invokeLater.
 * Buttons and the chat field share one listener, actionPerformed, which guards director-only
 * actions and shows server errors in dialogs.
 */
package shared.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import cyvarex.info.CyvarexInfo;

import shared.CyvarexError;
import shared.CyvarexResult.CyvarexResultPlayer;
import shared.CyvarexResult.CyvarexResultPlayerItem;
import shared.CyvarexResult.CyvarexResultPlayerList;
import shared.CyvarexResult.CyvarexResultSession;
import shared.CyvarexResult.CyvarexResultSessionID;
import shared.CyvarexResult.CyvarexResultSessionList;
import shared.Log;

/**
 * Fenster der Spieler- und Sessionverwaltung: Sessions und Spieler des Servers,
 * die eigene Session, Auto-Accept-Liste und Chat
 */
public class Management_fr extends DebugFrame implements ActionListener {
	private Log log;
	private CyvarexGUI cyvarexGUI;

	private CyvarexTableModel sessionModel, playerModel, mySessionModel;
	private JTable sessionTable, playerTable, mySessionTable;
	private CyvarexListModel autoAcceptModel;
	private JLabel infoLabel;
	private JTextField sessionNameTextField, autoAcceptTextField, chatTextField;
	private JButton createBtn, joinBtn, destroyBtn, startBtn, acceptBtn, rejectBtn, inviteBtn, expellBtn,
			refreshBtn, logoffBtn, autoAddBtn, autoResetBtn;

	/**
	 * Shown together in infoLabel by showInfo; they start empty so the label reads sensibly before
	 * any setter runs. playerName is also used to add the creator as director and to block
	 * self-expulsion.
	 */
	private String serverName = "", playerName = "", sessionName = "";

	// zuletzt empfangene Sessionliste (für Namen und Spielleiter in der Spielertabelle)
	private CyvarexResultSessionList sessions = new CyvarexResultSessionList(new CyvarexError(0));

	public Management_fr(String titel, Log log) {
		// The extra arguments go to DebugFrame as they stand; scrollPane, used further down, is
		// not declared in this class and comes from that superclass.
		super(titel, 8, 40);
		this.log = log;

		this.setBounds(120, 80, 900, 640);
		// Closing this window ends the whole program, not just the management view.
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);

		sessionModel = new CyvarexTableModel(CyvarexTableModel.SESSION_TABLE, log);
		playerModel = new CyvarexTableModel(CyvarexTableModel.PLAYER_TABLE, log);
		mySessionModel = new CyvarexTableModel(CyvarexTableModel.MY_SESSION_TABLE, log);
		sessionTable = new JTable(sessionModel);
		playerTable = new JTable(playerModel);
		mySessionTable = new JTable(mySessionModel);
		// Single selection matches the handlers, which read only getSelectedRow; with no row
		// sorter installed, that view index is used directly as the model row.
		sessionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		playerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mySessionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		autoAcceptModel = new CyvarexListModel();

		infoLabel = new JLabel(" ");
		sessionNameTextField = new JTextField(15);
		autoAcceptTextField = new JTextField(10);
		chatTextField = new JTextField(40);
		// Pressing Enter in the chat field fires actionPerformed with this field as source, which
		// sends the text instead of handling a button.
		chatTextField.addActionListener(this);

		// knopf registers this window as listener, so every button below is dispatched by
		// comparing the event source in actionPerformed.
		createBtn = knopf("Session erstellen");
		joinBtn = knopf("Session beitreten");
		destroyBtn = knopf("Session auflösen");
		startBtn = knopf("Spiel starten");
		acceptBtn = knopf("Aufnehmen");
		rejectBtn = knopf("Ablehnen");
		inviteBtn = knopf("Einladen");
		expellBtn = knopf("Ausschließen");
		refreshBtn = knopf("Aktualisieren");
		logoffBtn = knopf("Abmelden");
		autoAddBtn = knopf("Hinzufügen");
		autoResetBtn = knopf("Liste leeren");

		// links: Sessions und Spieler des Servers
		JPanel serverPanel = new JPanel(new GridLayout(2, 1, 5, 5));
		serverPanel.add(rahmen("Sessions auf dem Server", new JScrollPane(sessionTable)));
		serverPanel.add(rahmen("Spieler auf dem Server", new JScrollPane(playerTable)));

		// rechts: eigene Session und Auto-Accept-Liste
		JPanel sessionPanel = new JPanel(new BorderLayout(5, 5));
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		namePanel.add(new JLabel("Sessionname:"));
		namePanel.add(sessionNameTextField);
		sessionPanel.add(namePanel, BorderLayout.NORTH);
		sessionPanel.add(rahmen("Eigene Session", new JScrollPane(mySessionTable)), BorderLayout.CENTER);
		JPanel autoPanel = new JPanel(new BorderLayout());
		JList autoList = new JList(autoAcceptModel);
		autoList.setVisibleRowCount(3);
		autoPanel.add(new JScrollPane(autoList), BorderLayout.CENTER);
		JPanel autoButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		autoButtons.add(autoAcceptTextField);
		autoButtons.add(autoAddBtn);
		autoButtons.add(autoResetBtn);
		autoPanel.add(autoButtons, BorderLayout.SOUTH);
		autoPanel.setBorder(BorderFactory.createTitledBorder("Automatisch aufnehmen"));
		sessionPanel.add(autoPanel, BorderLayout.SOUTH);

		JPanel listPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		listPanel.add(serverPanel);
		listPanel.add(sessionPanel);

		// Ten buttons fill the 2 by 5 grid row by row: session actions on top, member actions and
		// logoff below.
		JPanel buttonPanel = new JPanel(new GridLayout(2, 5, 5, 5));
		buttonPanel.add(createBtn);
		buttonPanel.add(joinBtn);
		buttonPanel.add(destroyBtn);
		buttonPanel.add(startBtn);
		buttonPanel.add(refreshBtn);
		buttonPanel.add(acceptBtn);
		buttonPanel.add(rejectBtn);
		buttonPanel.add(inviteBtn);
		buttonPanel.add(expellBtn);
		buttonPanel.add(logoffBtn);

		// unten: Nachrichten und Chat
		JPanel chatPanel = new JPanel(new BorderLayout());
		scrollPane.setPreferredSize(new Dimension(400, 130));
		chatPanel.add(scrollPane, BorderLayout.CENTER);
		JPanel chatInput = new JPanel(new FlowLayout(FlowLayout.LEFT));
		chatInput.add(new JLabel("Chat (@Name: flüstert):"));
		chatInput.add(chatTextField);
		chatPanel.add(chatInput, BorderLayout.SOUTH);

		JPanel southPanel = new JPanel(new BorderLayout(5, 5));
		southPanel.add(buttonPanel, BorderLayout.NORTH);
		southPanel.add(chatPanel, BorderLayout.CENTER);

		this.getContentPane().setLayout(new BorderLayout(5, 5));
		this.getContentPane().add(infoLabel, BorderLayout.NORTH);
		this.getContentPane().add(listPanel, BorderLayout.CENTER);
		this.getContentPane().add(southPanel, BorderLayout.SOUTH);

		log.printInfo("CyvarexGUI", "Management_fr: Verwaltungsfenster erzeugt...");
	}

	private JButton knopf(String text) {
		JButton b = new JButton(text);
		b.addActionListener(this);
		return b;
	}

	private JPanel rahmen(String titel, JScrollPane inhalt) {
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(titel));
		p.add(inhalt, BorderLayout.CENTER);
		return p;
	}

	/**
	 * Must be called before any list update, callback or click reaches this window, since nearly
	 * all of them dereference cyvarexGUI without a null check.
	 */
	public void setCyvarexGUIReference(CyvarexGUI actCyvarexGUI) {
		cyvarexGUI = actCyvarexGUI;
	}

	//--- Listen des Servers ---------------------------------------------------------------------

	public void setCyvarexResultSessionList(final CyvarexResultSessionList list) {
		// Deferred to the Swing event thread; the stored list is replaced there too, so a player
		// list queued after it already sees the new sessions.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				sessions = list;
				sessionModel.removeAll();
				for (int i = 0; i < list.getSessionsCount(); i++) {
					CyvarexResultSession s = list.getSessionbyIndex(i);
					// Counts occupied slots: entries of -1 are empty, so teamMates {3, -1, 7}
					// gives 2 participants, and a null array gives 0.
					int teilnehmer = 0;
					for (int j = 0; s.getTeamMates() != null && j < s.getTeamMates().length; j++)
						if (s.getTeamMates()[j] != -1)
							teilnehmer++;
					// The second column is true only while the session state equals
					// CyvarexInfo.OPENED; the director column shows a name looked up by ID.
					sessionModel.addData(s.getSessionName(), s.getState() == CyvarexInfo.OPENED,
							cyvarexGUI.guiGetPlayerNamebyID(s.getDirectorID()), new Integer(teilnehmer));
				}
			}
		});
	}

	public void setCyvarexResultPlayerList(final CyvarexResultPlayerList list) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				playerModel.removeAll();
				for (int i = 0; i < list.getPlayersCount(); i++) {
					CyvarexResultPlayer p = list.getPlayerbyIndex(i);
					String session = "";
					boolean director = false;
					// Joins the player to the stored session list by session ID; without a match
					// the session stays empty and director false, and if several match, the last
					// one wins.
					for (int j = 0; j < sessions.getSessionsCount(); j++)
						if (sessions.getSessionbyIndex(j).getSessionID() == p.getSessionID()) {
							session = sessions.getSessionbyIndex(j).getSessionName();
							director = sessions.getSessionbyIndex(j).getDirectorID() == p.getPlayerID();
						}
					playerModel.addData(p.getPlayerName(), session, new Boolean(director));
				}
			}
		});
	}

	public void refreshSessions() {
		cyvarexGUI.guiGetSessionInfosFromServer();
	}

	public void refreshPlayers() {
		cyvarexGUI.guiGetPlayerInfosFromServer();
	}

	//--- eigene Session -------------------------------------------------------------------------

	/** trägt einen Teilnehmer mit seinem Status in die eigene Session ein (ersetzt ihn, falls vorhanden) */
	private void setMember(final String name, final int status) {
		// Removes the row found for this name before adding it with the new status, so a later
		// call changes a member's status instead of listing the name twice.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mySessionModel.removeRow(mySessionModel.getRowByName(name));
				mySessionModel.addData(name, status);
			}
		});
	}

	private void removeMember(final String name) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mySessionModel.removeRow(mySessionModel.getRowByName(name));
			}
		});
	}

	private void clearMembers() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mySessionModel.removeAll();
			}
		});
	}

	/** Name des in der eigenen Session gewählten Teilnehmers, sonst null */
	private String selectedMember() {
		// -1 means no selection; column 0 holds the member name.
		int row = mySessionTable.getSelectedRow();
		return row == -1 ? null : (String) mySessionModel.getValueAt(row, 0);
	}

	/**
	 * A requesting player is listed as WAITING until the director accepts or rejects through the
	 * buttons.
	 */
	public void playerWantsToJoinSession(CyvarexResultPlayerItem player) {
		setMember(player.getPlayerName(), CyvarexTableModel.WAITING);
		displayNewMessage("System: " + player.getPlayerName() + " bittet um Aufnahme in die Session.");
	}

	public void playerAutoAccepted(String name) {
		setMember(name, CyvarexTableModel.AUTHORIZED);
		displayNewMessage("System: " + name + " wurde automatisch aufgenommen.");
	}

	public void joinRequestAccepted(int playerID, int sessionID, boolean accepted) {
		// For another player only an acceptance changes the own session table; a rejection of
		// someone else is ignored.
		if (playerID != cyvarexGUI.guiGetMyPlayerID()) {
			if (accepted)
				setMember(cyvarexGUI.guiGetPlayerNamebyID(playerID), CyvarexTableModel.AUTHORIZED);
			return;
		}
		if (!accepted) {
			displayNewMessage("System: Ihr Beitrittsgesuch wurde abgelehnt.");
			return;
		}
		String name = cyvarexGUI.guiGetSessionNamebyID(sessionID);
		cyvarexGUI.setSessionName(name);
		setSessionName(name);
		CyvarexResultSession s = cyvarexGUI.guiGetSessionInfoFromServer(name);
		// clearMembers and the setMember calls below all queue on the event thread in call order,
		// so the clearing runs first and cannot erase the rebuilt rows.
		clearMembers();
		// Rebuilds the member list from the server's session info, skipping -1 slots and marking
		// the member whose ID equals the director ID as DIRECTOR.
		for (int i = 0; s.getTeamMates() != null && i < s.getTeamMates().length; i++)
			if (s.getTeamMates()[i] != -1)
				setMember(cyvarexGUI.guiGetPlayerNamebyID(s.getTeamMates()[i]),
						s.getTeamMates()[i] == s.getDirectorID() ? CyvarexTableModel.DIRECTOR : CyvarexTableModel.AUTHORIZED);
		displayNewMessage("System: Sie wurden in die Session " + name + " aufgenommen.");
	}

	public void invitationReceived(final CyvarexResultSession session) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The dialog runs on the event thread; answering yes only sends a join request by
				// session name and does not join directly.
				int antwort = JOptionPane.showConfirmDialog(Management_fr.this, "Sie wurden in die Session "
						+ session.getSessionName() + " eingeladen. Möchten Sie beitreten?", "Einladung",
						JOptionPane.YES_NO_OPTION);
				if (antwort == JOptionPane.YES_OPTION)
					cyvarexGUI.guiJoinSessionRequest(session.getSessionName());
			}
		});
	}

	public void playerHasBeenExpelled(int playerID) {
		// Expelling this player empties the session view and clears the session name in both the
		// GUI and the label; another player is only removed from the table.
		if (playerID == cyvarexGUI.guiGetMyPlayerID()) {
			clearMembers();
			cyvarexGUI.setSessionName("");
			setSessionName("");
			displayNewMessage("System: Sie wurden aus der Session ausgeschlossen.");
		} else {
			removeMember(cyvarexGUI.guiGetPlayerNamebyID(playerID));
		}
	}

	public void sessionHasBeenClosed() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Queued on the event thread, so the hand-over with GAME_FRAME happens after table
				// and chat updates queued earlier.
				cyvarexGUI.iAmFinished(CyvarexGUI.GAME_FRAME);
			}
		});
	}

	public void sessionClosedInfo(String name) {
		// A closed session is reported as a started game, and the session list is reloaded to show
		// its new state.
		displayNewMessage("System: In der Session " + name + " hat das Spiel begonnen.");
		refreshSessions();
	}

	public void errorMsgSessionNameRequired() {
		JOptionPane.showMessageDialog(null, "Bitte geben Sie einen Sessionnamen ein!", "Fehler", JOptionPane.ERROR_MESSAGE);
	}

	public void resetGUI() {
		clearMembers();
	}

	//--- Anzeige --------------------------------------------------------------------------------

	protected void displayNewMessage(final String msg) {
		// Queued, so callbacks from other threads can write to the chat area; messages appear in
		// the order they were queued.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				sendTextToChatWindow(msg);
			}
		});
	}

	private void showInfo() {
		infoLabel.setText(" Server: " + serverName + "    Spieler: " + playerName + "    Session: " + sessionName);
	}

	protected void setServerName(String name) {
		serverName = name;
		showInfo();
	}

	protected void setPlayerName(String name) {
		playerName = name;
		showInfo();
	}

	protected void setSessionName(String name) {
		sessionName = name;
		showInfo();
	}

	/** zeigt einen Fehler im Dialog; true, wenn keiner auftrat */
	private boolean ok(CyvarexError err) {
		// Shows toString, not getMessage, so server text appears only for codes whose fixed text
		// includes it; returning false makes callers skip their follow-up steps.
		if (err.isSuccess())
			return true;
		JOptionPane.showMessageDialog(this, err.toString(), "Fehler!", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/** nur der Spielleiter darf; sonst Hinweis */
	private boolean director() {
		// Non-directors get a chat notice instead of a dialog, and since callers test this first,
		// no server call is made for them.
		if (cyvarexGUI.guiIsDirector())
			return true;
		displayNewMessage("System: Das darf nur der Spielleiter einer Session.");
		return false;
	}

	//--- Ereignisse -----------------------------------------------------------------------------

	public void actionPerformed(ActionEvent evt) {
		Object src = evt.getSource();
		// Chat submission returns before effectButtonClicked, which therefore runs only for
		// buttons; the field is cleared whether or not sending worked.
		if (src == chatTextField) {
			cyvarexGUI.guiNewChatMessage(chatTextField.getText());
			chatTextField.setText("");
			return;
		}
		cyvarexGUI.effectButtonClicked();

		if (src == createBtn) {
			String name = sessionNameTextField.getText().trim();
			// An invalid name stops here with a dialog before any server call.
			if (!cyvarexGUI.checkSessionName(name)) {
				errorMsgSessionNameRequired();
				return;
			}
			CyvarexResultSessionID result = cyvarexGUI.guiCreateNewSession(name);
			// On success the creator becomes the only member, marked DIRECTOR, which relies on
			// setPlayerName having run; the player list is refreshed so the new session shows up
			// there.
			if (ok(result.getCyvarexError())) {
				cyvarexGUI.setSessionName(name);
				setSessionName(name);
				clearMembers();
				setMember(playerName, CyvarexTableModel.DIRECTOR);
				refreshPlayers();
			}
		} else if (src == joinBtn) {
			String name = sessionNameTextField.getText().trim();
			// A selected row in the server session table overrides the typed name.
			if (sessionTable.getSelectedRow() != -1)
				name = (String) sessionModel.getValueAt(sessionTable.getSelectedRow(), 0);
			// The request is sent even for a name that checkSessionName rejects; only the
			// confirmation message depends on the check.
			cyvarexGUI.guiJoinSessionRequest(name);
			if (cyvarexGUI.checkSessionName(name))
				displayNewMessage("System: Beitritt zur Session " + name + " erbeten.");
		} else if (src == destroyBtn) {
			// Short-circuit order matters: the server is asked to destroy the session only when
			// this player is director, and local state is cleared only on success.
			if (director() && ok(cyvarexGUI.guiDestroySession())) {
				clearMembers();
				cyvarexGUI.setSessionName("");
				setSessionName("");
				refreshSessions();
			}
		} else if (src == startBtn) {
			// Closing the session starts the game, so on success this window hands over with
			// GAME_FRAME.
			if (director() && ok(cyvarexGUI.guiClose()))
				cyvarexGUI.iAmFinished(CyvarexGUI.GAME_FRAME);
		} else if (src == acceptBtn) {
			String name = selectedMember();
			// Accepting needs a selected member; the name is turned back into an ID for the
			// server, and on success the row switches to AUTHORIZED.
			if (director() && name != null && ok(cyvarexGUI.guiAcceptPlayer(cyvarexGUI.guiGetPlayerIDbyName(name), -1)))
				setMember(name, CyvarexTableModel.AUTHORIZED);
		} else if (src == rejectBtn) {
			String name = selectedMember();
			// Rejecting works by name and removes the row only if the server agreed.
			if (director() && name != null && ok(cyvarexGUI.guiRejectPlayer(name)))
				removeMember(name);
		} else if (src == inviteBtn) {
			// Invitations pick from the server's player table, not from the own session.
			int row = playerTable.getSelectedRow();
			if (director() && row != -1) {
				String name = (String) playerModel.getValueAt(row, 0);
				if (ok(cyvarexGUI.guiInvitePlayer(cyvarexGUI.guiGetPlayerIDbyName(name), -1)))
					displayNewMessage("System: " + name + " wurde eingeladen.");
			}
		} else if (src == expellBtn) {
			String name = selectedMember();
			// The director cannot expel themselves: the selected name is compared with playerName
			// before any server call.
			if (director() && name != null && !name.equals(playerName)
					&& ok(cyvarexGUI.guiExpellPlayer(cyvarexGUI.guiGetPlayerIDbyName(name))))
				removeMember(name);
		} else if (src == refreshBtn) {
			refreshSessions();
			refreshPlayers();
		} else if (src == logoffBtn) {
			// On a successful logoff the session name is cleared and the start frame takes over;
			// the member table is left as is.
			if (ok(cyvarexGUI.guiLogoffFromServer())) {
				cyvarexGUI.setSessionName("");
				setSessionName("");
				cyvarexGUI.iAmFinished(CyvarexGUI.START_FRAME);
			}
		} else if (src == autoAddBtn) {
			String name = autoAcceptTextField.getText().trim();
			// Empty input is ignored, and the list view gains the name only when the GUI accepted
			// it; the field is cleared either way.
			if (name.length() > 0 && cyvarexGUI.guiAddPlayerToAutoAcceptList(name))
				autoAcceptModel.addElement(name);
			autoAcceptTextField.setText("");
		} else if (src == autoResetBtn) {
			// Clears both the GUI's list and the view model so they stay in step.
			cyvarexGUI.guiResetAutoAcceptList();
			autoAcceptModel.removeAll();
		}
	}
}
