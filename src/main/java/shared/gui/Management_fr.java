package shared.gui;

import shared.CyvarexResult.CyvarexResultPlayerItem;
import shared.CyvarexResult.CyvarexResultPlayerList;
import shared.CyvarexResult.CyvarexResultSession;
import shared.CyvarexResult.CyvarexResultSessionList;
import shared.Log;

/**
 * Fenster der Spieler- und Sessionverwaltung
 */
public class Management_fr extends DebugFrame {
	private Log log;
	private CyvarexGUI cyvarexGUI;

	public Management_fr(String titel, Log log) {
		super(titel, 8, 40);
		this.log = log;
	}

	public void setCyvarexGUIReference(CyvarexGUI actCyvarexGUI) { cyvarexGUI = actCyvarexGUI; }

	public void setCyvarexResultSessionList(CyvarexResultSessionList list) {}
	public void setCyvarexResultPlayerList(CyvarexResultPlayerList list) {}
	public void refreshSessions() {}
	public void refreshPlayers() {}
	public void invitationReceived(CyvarexResultSession session) {}
	public void joinRequestAccepted(int playerID, int sessionID, boolean accepted) {}
	public void playerHasBeenExpelled(int playerID) {}
	public void playerAutoAccepted(String playerName) {}
	public void playerWantsToJoinSession(CyvarexResultPlayerItem player) {}
	public void sessionHasBeenClosed() {}
	public void sessionClosedInfo(String sessionName) {}
	public void errorMsgSessionNameRequired() {}
	public void resetGUI() {}

	protected void displayNewMessage(String msg) { sendTextToChatWindow(msg); }
	protected void setServerName(String name) {}
	protected void setPlayerName(String name) {}
	protected void setSessionName(String name) {}
}
