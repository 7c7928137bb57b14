/*
 * Connects the client's three windows (server selection, player and session management, game) to a
 * CyvarexSessionUserInterface and a sound server. Incoming session events arrive through the
 * public callback methods and are forwarded to the frame that handles them. Frames in turn call
 * the protected gui* services, which mostly hand the call straight to the session. One frame is
 * shown at a time; it is held in active_frame and switched by iAmFinished, which also sets
 * gameframe_active. Game callbacks check that flag and log and drop the event while the game frame
 * is not showing.
 */
package shared.gui;

import cyvarex.info.CardInfo;
import cyvarex.info.CardListInfo;

import javax.swing.JOptionPane;

import shared.CyvarexError;
import shared.CyvarexResult.CyvarexResultDice;
import shared.CyvarexResult.CyvarexResultPlayer;
import shared.CyvarexResult.CyvarexResultPlayerItem;
import shared.CyvarexResult.CyvarexResultPlayerItemList;
import shared.CyvarexResult.CyvarexResultSession;
import shared.CyvarexResult.CyvarexResultSessionID;
import shared.CyvarexResult.CyvarexResultSessionItem;
import shared.CyvarexResult.CyvarexResultSessionItemList;
import shared.Log;
import shared.MainEngine;
import shared.session.CyvarexSessionUserInterface;

/**
 * Hier wird die graphische Benutzeroberfläche initialisiert.
 */
public class CyvarexGUI {

    /**
     * Targets accepted by iAmFinished; any other value leaves the current frame in place and
     * simply shows it again.
     */
    public static final int START_FRAME = 0;
    public static final int MANAGEMENT_FRAME = 1;
    public static final int GAME_FRAME = 2;

    /**
     * Every gui* service and several callbacks read or act through this session object.
     */
    private CyvarexSessionUserInterface session;
    private Log								log;
    private SoundServer						sndServer;
    /**
     * Compared with MainEngine.RobotMode to choose the window titles, and passed on to the start
     * and game frames.
     */
    private int								mode;

    private Start_fr	  		start_frame;
    private Management_fr	  	management_frame;
    private Game_fr		  		game_frame;
    
    /**
     * The frame currently shown; displayNewMessage and chat feedback go here, so messages land in
     * whichever window the user sees.
     */
    private DebugFrame		    active_frame;
    
    /**
     * Start out empty and are filled by guiConnectToServerRequest; iAmFinished copies them into
     * the next frame.
     */
    private String				playername;
    private String				sessionname;
    private String				servername;
    
    /**
     * Set true only when iAmFinished switches to GAME_FRAME and false on the other two targets;
     * the game callbacks use it as a guard.
     */
    private boolean				gameframe_active = false;

    public CyvarexGUI(int mode, String[] args, ThreadGroup group, CyvarexSessionUserInterface session, Log log) {

		// true = Sound an, "--nosound" schaltet ihn ab
		boolean				soundOn = true;

		this.session = session;
		this.log = log;
		this.mode = mode;

		// Any "--nosound" argument turns sound off, e.g. args {"--nosound"} gives soundOn false;
		// other arguments are ignored here.
		if(args.length != 0)
		{
			for(int i=0; i<args.length; i++)
			{
		    	if(args[i].equals("--nosound"))
		    	{
		        	soundOn = false;
				}
		    }
		}

		// The sound server runs in the given thread group and is started before any frame, so the
		// theme can play at the end of the constructor.
		sndServer = new SoundServer(soundOn, group, log);
		sndServer.start();
		
		// Both branches build the same three frames; robot mode only adds a suffix to each title.
		if(this.mode == MainEngine.RobotMode)
		{
			start_frame = new Start_fr("YACCli - Yet another Cyvarex Client: Serverauswahl (Robot-Modus)", this.log, this.mode);
			management_frame = new Management_fr("YACCli - Yet another Cyvarex Client: Spieler- und Sessionverwaltung (Robot-Modus)", this.log);
			game_frame = new Game_fr("YACCli - Yet another Cyvarex Client (Robot-Modus)", this.log, this.mode);
		}
		else
		{
			start_frame = new Start_fr("YACCli - Yet another Cyvarex Client: Serverauswahl", this.log, this.mode);
			management_frame = new Management_fr("YACCli - Yet another Cyvarex Client: Spieler- und Sessionverwaltung", this.log);
			game_frame = new Game_fr("YACCli - Yet another Cyvarex Client", this.log, this.mode);
		}

		// Empty rather than null, so iAmFinished can pass them to a frame before any login.
		playername = new String();
		sessionname = new String();
		servername = new String();
	
		// Every frame gets the back-reference before the first one is shown, since frames reach
		// the session only through this object.
		start_frame.setCyvarexGUIReference(this);
		management_frame.setCyvarexGUIReference(this);
		game_frame.setCyvarexGUIReference(this);

		// The client starts on the server-selection frame with theme 0.
		active_frame = start_frame;
		active_frame.setVisible(true);

		sndServer.playTheme(0);
    }

    //--- Callbackmethoden -----------------------------------------------------------------------

    public void displayNewMessage(String message) {
		// Goes to whichever frame is active, so the same call shows text in the start, management
		// or game window.
		active_frame.displayNewMessage(message);
    }

    /**
     * Loops without pause until game_frame.isReady() returns true, then passes the cards; the
     * calling thread does nothing else meanwhile.
     */
    public void setGameData(CardListInfo cards) {
		// wartet, bis das Spielfenster bereit ist
		do
		{
		}while(!game_frame.isReady());
		game_frame.setGameData(cards);
    }

    public void chatMessage(int sourceID, String theMessage) {
		// Resolves the sender ID to a name through the session, e.g. sender 3 with text "hallo"
		// shows as "<name of 3> > hallo".
		String sourceName = session.getPlayerNamebyID(sourceID);
		displayNewMessage(sourceName + " > " + theMessage);
    }

    public void invitationReceived(int sourceID, int targetSessionID) {
		// The session details are fetched from the server, not the local cache, before the
		// management frame shows the invitation.
		CyvarexResultSession buffer = session.getSessionInfoFromServer(targetSessionID);
		management_frame.invitationReceived(buffer);
    }

    public void joinRequestAccepted(int playerID, int sessionID, boolean autoAccept) {
		management_frame.joinRequestAccepted(playerID, sessionID, autoAccept);
    }

    public void playerHasBeenExpelled(int playerID) {
		management_frame.playerHasBeenExpelled(playerID);
    }

    public void playerEnteredRoom(int sourceID, int roomID) {
		// Game events are dropped with a fatal-level log line unless the game frame is active; the
		// same guard appears in each game callback below.
		if(!gameframe_active)
		{
	    	log.print(Log.LEVEL_FATALERROR, "CyvarexGUI", "Statusviolation: playerEnteredRoom() aufgerufen, obwohl Gameframe noch nicht aktiv ist! (illegaler Methodenaufruf)");
            return;
		}
		game_frame.playerEnteredRoom(sourceID, roomID);
    }

    public void playerAutoAccepted(String playerName) {
		management_frame.playerAutoAccepted(playerName);
    }

    public void playerDraw(int sourceID) {
		if(!gameframe_active)
		{
	    	log.print(Log.LEVEL_FATALERROR, "CyvarexGUI", "Statusviolation: playerDraw() aufgerufen, obwohl Gameframe noch nicht aktiv ist! (illegaler Methodenaufruf)");
            return;
		}
		game_frame.playerDraw(sourceID);
    }

    public void playerHasAccused(int accuserID, int person, int room, int weapon) {
		if(!gameframe_active)
		{
	    	log.print(Log.LEVEL_FATALERROR, "CyvarexGUI", "Statusviolation: playerHasAccused() aufgerufen, obwohl Gameframe noch nicht aktiv ist! (illegaler Methodenaufruf)");
            return;
		}
		game_frame.playerHasAccused(accuserID, person, room, weapon);
    }

    public void playerHasMoved(int playerID, int x, int y) {
		if(!gameframe_active)
		{
	    	log.print(Log.LEVEL_FATALERROR, "CyvarexGUI", "Statusviolation: playerHasMoved() aufgerufen, obwohl Gameframe noch nicht aktiv ist! (illegaler Methodenaufruf)");
            return;
		}
		game_frame.playerHasMoved(playerID, x, y);
    }

    public void playerHasShownCard(CardInfo card) {
		if(!gameframe_active)
		{
	    	log.print(Log.LEVEL_FATALERROR, "CyvarexGUI", "Statusviolation: playerHasShownCard() aufgerufen, obwohl Gameframe noch nicht aktiv ist! (illegaler Methodenaufruf)");
            return;
		}
		// The owner ID is taken from the card itself.
		game_frame.playerHasShownCard(card.ownerId, card);
    }

    public void playerHasSuspected(int suspectorID, int answererID, int person, int room, int weapon) {
		if(!gameframe_active)
		{
	    	log.print(Log.LEVEL_FATALERROR, "CyvarexGUI", "Statusviolation: playerHasSuspected() aufgerufen, obwohl Gameframe noch nicht aktiv ist! (illegaler Methodenaufruf)");
            return;
		}
		game_frame.playerHasSuspected(suspectorID, answererID, person, room, weapon);
    }

    public void playerWantsToJoinSession(CyvarexResultPlayerItem player) {
		management_frame.playerWantsToJoinSession(player);
    }

    public void setWinner(int playerID, boolean wasAccusation) {
		if(!gameframe_active)
		{
	    	log.print(Log.LEVEL_FATALERROR, "CyvarexGUI", "Statusviolation: playerHasSuspected() aufgerufen, obwohl Gameframe noch nicht aktiv ist! (illegaler Methodenaufruf)");
            return;
		}
		game_frame.setWinner(playerID, wasAccusation);
    }

    public void triggerNetworkAlert() {
		// The dialog is modal and has no parent, so the switch back to the start frame happens
		// only after the user closes it.
		JOptionPane.showMessageDialog(null, "Schwerer Netzwerkfehler! Verbindung zum Server verloren.", "Fehler!", JOptionPane.ERROR_MESSAGE);
		iAmFinished(START_FRAME);
    }

    public void sessionHasBeenClosed() {
		management_frame.sessionHasBeenClosed();
    }

    public void refreshPlayers() {
		management_frame.refreshPlayers();
    }

    public void refreshSessions() {
		management_frame.refreshSessions();
    }

    public void sessionClosedInfo(int sessionID) {
		// Looks the name up in the session's local info by ID, not on the server; that lookup must
		// return an object for getSessionName to be reached.
		String SessionName = session.getSessionInfo(sessionID).getSessionName();
		management_frame.sessionClosedInfo(SessionName);
    }

    public void setDiceValue(int diceValue) {
		if(!gameframe_active)
		{
	    	log.print(Log.LEVEL_FATALERROR, "CyvarexGUI", "Statusviolation: playerHasSuspected() aufgerufen, obwohl Gameframe noch nicht aktiv ist! (illegaler Methodenaufruf)");
            return;
		}
		game_frame.setDiceResult(diceValue);
    }

    //--- Callbackdienste -----------------------------------------------------------------------
    // diese Dienste sind für die Frames gedacht, um die Verbindungen zur Session zu realisieren

    protected CyvarexResultDice guiGetDiceResult() {
		return session.throwDice();
    }

    protected boolean guiIsDirector() {
		return session.isDirector();
    }

    protected boolean guiIsMyDraw() {
		return session.isMyDraw();
    }

    protected String guiGetPlayerNamebyID(int playerID) {
		return session.getPlayerNamebyID(playerID);
    }

    protected CyvarexError guiLogoffFromServer() {
		return session.logoffFromServer();
    }

    protected CyvarexResultSessionItem guiGetSessionInfo(String sessionName) {
		return session.getSessionInfo(sessionName);
    }

    protected void guiGetSessionInfosFromServer() {
		// Asks the server for the full session list and gives it to the management frame; the next
		// method does the same for players.
		management_frame.setCyvarexResultSessionList(session.getSessionInfosFromServer());
    }

    protected void guiGetPlayerInfosFromServer() {
		management_frame.setCyvarexResultPlayerList(session.getPlayerInfosFromServer());
    }

    protected CyvarexResultSessionItem guiGetSessionInfo(int sessionID) {
		return session.getSessionInfo(sessionID);
    }

    protected CyvarexResultSession guiGetSessionInfoFromServer(String sessionName) {
		return session.getSessionInfoFromServer(sessionName);
    }

    protected CyvarexResultPlayerItemList guiGetPlayerInfos() {
		return session.getPlayerInfos();
    }

    protected CyvarexResultSessionItemList guiGetSessionInfos() {
		return session.getSessionInfos();
    }

    protected int guiGetMyTeamID() {
		return session.getMyTeamID();
    }

    protected int guiGetNumberOfTeamPlayers() {
		return session.getNumberOfTeamPlayers();
    }

    protected boolean guiValidateMove(int x, int y, int dice) {
		return session.validateMove(x, y, dice);
    }

    protected int guiGetMyPlayerID() {
		return session.getMyPlayerID();
    }

    protected int guiGetPlayerIDbyName(String playerName) {
		return session.getPlayerIDbyName(playerName);
    }

    protected CyvarexResultPlayer guiGetPlayerInfoFromServer(String playerName) {
		return session.getPlayerInfoFromServer(playerName);
    }

    protected void guiNewChatMessage(String newMessage) {
		log.printInfo("CyvarexGUI", "guiNewChatMessage: Nachricht '" + newMessage + "' versenden.");
		// Bei leerer Nachricht tue nichts
		if(newMessage == null)
	    	return;

		if(newMessage.compareTo("") == 0)
	    	return;
		// So, jetzt ist sicher, daß hier *etwas* drin steht...

		// Wenn die Nachricht mit einem @ anfängt, dann soll sie privat an einen bestimmten Spieler gehen.
		// Der Empfänger steht innerhalb der Nachricht zwischen @ und Doppelpunkt.
		if(newMessage.charAt(0) == '@')
		{
	    	// Zuerst muß der Empfänger der Nachricht ermittelt werden

	    	// Abtrennung Empfänger und Text
	    	int sepIndex = newMessage.indexOf(':');
	    	// Only the first colon splits, so "@Gast:a:b" whispers "a:b" to "Gast", while "@Gast
	    	// hallo" has no colon and only produces the hint.
	    	if(sepIndex == -1)
		    {
				active_frame.displayNewMessage("System: Hinter dem Empf\u00e4nger bitte ein Doppelpunkt angeben!");
				return;
		    }
	    	// The characters between '@' and the first colon form the name; "@:x" gives an empty
	    	// name, which then goes through the known-player check.
	    	String recvName = newMessage.substring(1, sepIndex);
	    	log.printDebug("CyvarexGUI", "guiNewChatMessage: Empf\u00e4nger '" + recvName + "' isoliert.");

	    	log.printDebug("CyvarexGUI", "Jetzt wird session.isPlayerKnown() aufgerufen. Das Ergebnis sollte in der n\u00e4chsten Zeile ausgegeben werden.");
	    	// This calls isPlayerKnown once just for the log; the check below asks the session
	    	// again.
	    	log.printDebug("CyvarexGUI", "session.isPlayerKnown("+recvName+") liefert: "+session.isPlayerKnown(recvName));

	    	// auf Richtigkeit überprüfen
	    	if(!(session.isPlayerKnown(recvName)))
		    {
				active_frame.displayNewMessage("System: Spieler "+recvName+" ist nicht bekannt!");
				return;
		    }
	    	else
	    	{
				//alle Fehler abgeklappert... Also: Verschicken!
				session.submitChatMessage(recvName, newMessage.substring(sepIndex+1));
				// Echoed locally with the stored player name as sender and the part after the
				// colon as the text.
				active_frame.displayNewMessage(getPlayerName()+" fl\u00fcstert zu " + recvName + ": " + newMessage.substring(sepIndex+1));
	    	}
		}
		else
		{
	    	log.printInfo("CyvarexGUI", "guiNewChatMessage: Nachricht wird an die Session versendet");
            // checkIfErrorOccurred returns true only for error code 0. For code 20 the
            // not-in-session notice is shown on its own; for other nonzero codes an error dialog
            // appears first and then the same notice.
            if(!(checkIfErrorOccurred(session.submitSessionChatMessage(newMessage))))
                active_frame.displayNewMessage("System: Nachricht senden nicht m\u00f6glich. Sie sind noch keiner Session zugewiesen.");
            else
                active_frame.displayNewMessage(getPlayerName()+": " + newMessage);
		}
    }

    protected void guiJoinSessionRequest(String sessionName) {
		// An empty name is rejected here, before any request reaches the session.
		if(!(checkSessionName(sessionName)))
		{
		    management_frame.errorMsgSessionNameRequired();
	    	return;
		}
		session.joinSession(sessionName);
    }

    protected CyvarexError guiAcceptPlayer(int playerID, int teamID) {
		return session.acceptPlayer(playerID, teamID);
    }

    protected CyvarexError guiAccuse(int person, int room, int weapon) {
		return session.accuse(person, room, weapon);
    }

    protected CyvarexError guiSuspect(int person, int room, int weapon) {
		return session.suspect(person, room, weapon);
    }

    protected CyvarexError guiInvitePlayer(int playerID, int teamID) {
		return session.invitePlayer(playerID, teamID);
    }

    protected CyvarexError guiRejectPlayer(String playerName) {
		return session.rejectPlayer(playerName);
    }

    protected void guiResetAutoAcceptList() {
		session.resetAutoAcceptList();
    }

    protected boolean guiAddPlayerToAutoAcceptList(String playerName) {
		return session.addPlayerToAutoAcceptList(playerName);
    }

    protected CyvarexError guiExpellPlayer(int playerID) {
		return session.expellPlayer(playerID);
    }

    protected CyvarexError guiFinishDraw() {
		return session.finishDraw();
    }

    /**
     * Server and player names are stored before the login attempt, so they are kept even when the
     * returned error reports a failure.
     */
    protected CyvarexError guiConnectToServerRequest(String Server, int Port, String Playername, String Password) {
		this.setServerName(Server);
		this.setPlayerName(Playername);
		return session.loginToServer(Server, Port, Playername, Password);
    }

    protected CyvarexResultSessionID guiCreateNewSession(String sessionname) {
		// The session list is refreshed whatever the result, and then the result is returned to
		// the caller.
		CyvarexResultSessionID ret = session.createNewSession(sessionname);
		refreshSessions();
		return ret;
    }

    protected CyvarexError guiDestroySession() {
		return session.destroySession();
    }

    protected boolean guiIsSessionKnown(int sessionID) {
		return session.isSessionKnown(sessionID);
    }

    protected CyvarexError guiShowCard(CardInfo card) {
		return session.showCard(card);
    }

    protected boolean guiIsSessionKnown(String sessionName) {
		return session.isSessionKnown(sessionName);
    }

    protected String guiGetSessionNamebyID(int sessionID) {
		return session.getSessionNamebyID(sessionID);
    }

    protected CyvarexError guiClose() {
		return session.close();
    }

    protected int guiGetTeamIDbyPlayerID(int playerID) {
		return session.getTeamIDbyPlayerID(playerID);
    }

    protected boolean guiMove(int x, int y, int dice) {
		return session.move(x, y, dice);
    }

    protected int guiGetRoomID(int playerID) {
		return session.getRoomID(playerID);
    }

    /**
     * Hides the current frame, makes goTo's frame active, pushes the cached names into it and
     * shows it. The start target plays theme 0 again. The management target resets its GUI and
     * reloads the session and player lists from the server. The game target sets gameframe_active
     * and plays theme 1. Only the game target marks the game frame active, so game callbacks take
     * effect only after that switch.
     */
    protected void iAmFinished(int goTo) {
		active_frame.setVisible(false);
		switch(goTo)
		{
	    	case START_FRAME:
	    		active_frame = start_frame;
	    		gameframe_active = false;
	    		active_frame.setServerName(servername);
	    		active_frame.setPlayerName(playername);
	    		sndServer.playTheme(0);
	    		break;
	    	
	    	case MANAGEMENT_FRAME:
	    		active_frame = management_frame;
                management_frame.resetGUI();
				gameframe_active = false;
	    		active_frame.setServerName(servername);
	    		active_frame.setPlayerName(playername);
	    		guiGetSessionInfosFromServer();
	    		guiGetPlayerInfosFromServer();
	    		break;

	    	case GAME_FRAME:
	    		active_frame = game_frame;
				gameframe_active = true;
	    		active_frame.setPlayerName(playername);
	    		// Only the game frame receives the session name, which changes only through
	    		// setSessionName.
	    		active_frame.setSessionName(getSessionName());
	    		sndServer.playTheme(1);
	    		break;
		}
		active_frame.setVisible(true);
    }

	protected void effectButtonClicked()
	{
    	// Each effect method passes a fixed index to the sound server.
    	sndServer.playEffect(0);
	}

	protected void effectDiceThrown()
	{
    	sndServer.playEffect(1);
	}

	protected void effectDoor()
	{
    	sndServer.playEffect(4);
	}

	/**
	 * Only "" is rejected, so a name made of spaces passes; sessionname must not be null, since
	 * equals is called on it.
	 */
	public boolean checkSessionName(String sessionname)
	{
		if(sessionname.equals(""))
			return false;
		return true;
	}

    /**
     * Returns true only when the error code is 0. Code 20 returns false with no dialog; any other
     * code shows err's text in a modal error dialog and returns false.
     */
    private boolean checkIfErrorOccurred(CyvarexError err) {
		String errorString = new String("");
		
		// Umwandlung von CyvarexError in einen String
		switch(err.getError())
		{
	    	case 0: break;
            // Fehler ohne Fehlerdialog
            case 20: return false;

	    	default: errorString = err.toString(); break;
		}
		
		// Wenn der String nicht leer ist, dann Fehlerdialog ausgeben
		if(!(errorString.equals("")))
	    {
			JOptionPane.showMessageDialog(null, errorString, "Fehler!", JOptionPane.ERROR_MESSAGE);
			return false;
	    }
		return true;
    }
    
    /**
     * Stored values reach a frame only when iAmFinished next switches to it, not at once.
     */
    public void setServerName(String name)
	{
		this.servername = name;
	}

    public void setPlayerName(String name)
	{
		this.playername = name;
	}

    public void setSessionName(String name)
	{
		this.sessionname = name;
	}

	public String getPlayerName()
	{
		return this.playername;
	}

	public String getSessionName()
	{
		return this.sessionname;
	}
}
