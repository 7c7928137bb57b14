package shared.gui;

import cyvarex.info.CardInfo;
import cyvarex.info.CardListInfo;

import shared.Log;

/**
 * Spielfenster
 */
public class Game_fr extends DebugFrame {
	private Log log;
	private int mode;
	private CyvarexGUI cyvarexGUI;

	public Game_fr(String titel, Log log, int mode) {
		super(titel, 8, 40);
		this.log = log;
		this.mode = mode;
	}

	public void setCyvarexGUIReference(CyvarexGUI actCyvarexGUI) { cyvarexGUI = actCyvarexGUI; }

	public boolean isReady() { return true; }
	public void setGameData(CardListInfo cards) {}
	public void playerDraw(int playerID) {}
	public void setDiceResult(int dice) {}
	public void playerHasMoved(int playerID, int x, int y) {}
	public void playerEnteredRoom(int playerID, int roomID) {}
	public void playerHasSuspected(int suspectorID, int answererID, int person, int room, int weapon) {}
	public void playerHasShownCard(int ownerID, CardInfo card) {}
	public void playerHasAccused(int accuserID, int person, int room, int weapon) {}
	public void setWinner(int playerID, boolean won) {}

	protected void displayNewMessage(String msg) { sendTextToChatWindow(msg); }
	protected void setServerName(String name) {}
	protected void setPlayerName(String name) {}
	protected void setSessionName(String name) {}
}
