/*
 * Decides whether a player's join request or a session invitation is handled automatically or
 * passed to the GUI for a manual decision. Two rules decide: a global automation flag that accepts
 * everything, and a list of player names that are always accepted. autoAcceptPlayer and
 * autoAcceptInvitation check the flag first and then the list. On a match they act through the
 * session's user interface; otherwise they notify the GUI. The session's network and user
 * interfaces are fetched once in the constructor, so the session must provide them before this
 * object is built.
 */
package shared.session.players;

import java.util.Vector;

import shared.CyvarexError;
import shared.CyvarexResult.CyvarexResultPlayer;
import shared.CyvarexResult.CyvarexResultPlayerItem;
import shared.Log;
import shared.gui.CyvarexGUI;
import shared.network.CyvarexNetwork;
import shared.session.CyvarexSession;
import shared.session.CyvarexSessionNetworkInterface;
import shared.session.CyvarexSessionUserInterface;

public class SessionManager {
  private Log log;

  private CyvarexNetwork CyvarexNetworkObj;
  private CyvarexSession CyvarexSessionObj;
  private CyvarexGUI CyvarexGUIObj;
  private CyvarexPlayers CyvarexPlayersObj;
  private CyvarexTeamPlayers CyvarexTeamPlayersObj;
  private CyvarexSessionNetworkInterface CSNetworkInterfaceObj;
  private CyvarexSessionUserInterface CSUserInterfaceObj;

  /**
   * Player names as Strings in insertion order, starting with capacity 20 and growing by 10;
   * addPlayerToList keeps each name at most once.
   */
  private Vector autoAcceptList = new Vector(20, 10);
  /**
   * When true, every join request and every invitation is accepted without consulting
   * autoAcceptList.
   */
  private boolean automationMode = false;

  public SessionManager(CyvarexSession CS, CyvarexNetwork N, CyvarexGUI G,
                        CyvarexPlayers P, CyvarexTeamPlayers TP, Log l) {

    log = l;
    CyvarexNetworkObj = N;
    CyvarexSessionObj = CS;
    CyvarexGUIObj = G;
    CyvarexPlayersObj = P;
    CyvarexTeamPlayersObj = TP;
    // Both interfaces are cached here, so every later accept, join or close goes through the
    // objects the session returned at construction time.
    CSNetworkInterfaceObj = CyvarexSessionObj.getNetworkInterface();
    CSUserInterfaceObj = CyvarexSessionObj.getUserInterface();
    log.printInfo("SessionManager", " Objekt wurde erzeugt und initialisiert.");
  }

  public int getNumberOfAutoAcceptPlayers() {
    log.print(Log.LEVEL_DEBUG, "SessionManager", "getNumberOfAutoAcceptPlayers: returns " + autoAcceptList.size());
    return autoAcceptList.size();
  }

  public void resetAutoAcceptList() {
    log.print(Log.LEVEL_INFORMATION, "SessionManager", "resetAutoAcceptList: call");
    autoAcceptList.removeAllElements();

  }
  /**
   * Result order matches the name list; a name that CyvarexPlayersObj does not know gets -1 in its
   * slot, e.g. names "a","b" with only "a" known gives the id of "a" followed by -1.
   */
  public int[] getAutoAcceptPlayerIDs() {
    CyvarexPlayerItem pInfo = null;
    log.print(Log.LEVEL_DEBUG, "SessionManager", "getAutoAcceptPlayerIDs: call");

    int [] AutoAcceptIDs = new int [getNumberOfAutoAcceptPlayers()];

    for (int i = 0; i < autoAcceptList.size(); i++) {
      pInfo = CyvarexPlayersObj.getPlayerbyName( (String) autoAcceptList.elementAt(i) );
      if (pInfo != null) {
        AutoAcceptIDs[i] = pInfo.playerId;
      }
      else {
        AutoAcceptIDs[i] = -1;
      }
    }
    return AutoAcceptIDs;
  }

  /**
   * Copies the names into a new array; an empty list yields a zero-length array.
   */
  public String[] getAutoAcceptPlayerNames() {
    log.print(Log.LEVEL_DEBUG, "SessionManager", "getAutoAcceptPlayerNames: call");
    String [] AutoAcceptPlayerNames = new String [getNumberOfAutoAcceptPlayers()];

    for (int i = 0; i < autoAcceptList.size(); i++) {
      AutoAcceptPlayerNames[i] = (String) autoAcceptList.elementAt(i);
    }

    return AutoAcceptPlayerNames;
  }

  public boolean isAutomated() {
    log.printDebug("SessionManager", "isAutomated returns " + automationMode);
    return automationMode;
  }

  public void setAutomationMode(boolean yn) {
    automationMode = yn;
  }

  /**
   * Linear scan with String.equals, so matching is exact and case-sensitive; a null pName never
   * matches and gives false.
   */
  public boolean isPlayerInList(String pName) {
    // prüft, ob der Spieler "pName" in der Automations-Liste ist

    int i=0;

    if (autoAcceptList.isEmpty()) {
      log.print(Log.LEVEL_INFORMATION, "SessionManager", " isPlayerInList: Die Liste ist leer.");
      return false;
    }
    else {
      while(i < autoAcceptList.size() ) {
        log.print(Log.LEVEL_DEBUG, "SessionManager", " isPlayerInList: Untersuche " + i + ". Spieler.");
        if ( ( (String) autoAcceptList.elementAt(i) ).equals(pName) ) {
          log.print(Log.LEVEL_INFORMATION, "SessionManager", " isPlayerInList: Spieler " + pName + "wurde gefunden.");
          return true;
        }
        i++;
      }
    }

    log.print(Log.LEVEL_INFORMATION, "SessionManager", " isPlayerInList: Spieler " + pName + " wurde nicht gefunden.");
    return false;
  }

  /**
   * Same scan as isPlayerInList, but returns the position of the first match, or -1 when the name
   * is absent.
   */
  private int getPlayerIndex(String pName) {
    // liefert den Index des Spielers "pName" in der Automations-Liste oder -1

    int i=0;

    while(i < autoAcceptList.size() ) {
      log.print(Log.LEVEL_DEBUG, "SessionManager", " getPlayerIndex: Untersuche " + i + ". Spieler.");
      if ( ( (String) autoAcceptList.elementAt(i) ).equals(pName) ) {
        log.print(Log.LEVEL_INFORMATION, "SessionManager", " getPlayerIndex: Spieler " + pName + "hat den Index " + i + ".");
        return i;
      }
      i++;
    }
    log.print(Log.LEVEL_INFORMATION, "SessionManager", " getPlayerIndex: Spieler " + pName + " ist nicht in der Liste.");
    return -1;
  }

  /**
   * The membership test before adding keeps names unique; a duplicate returns false and leaves the
   * list unchanged.
   */
  public boolean addPlayerToList(String pName) {
    // Fügt einen Spieler zur Liste hinzu, wenn nicht schon in der Liste
    // Das macht sinn, weil ja jeder bekannte Spieler auch einen eindeutigen Namen haben muss

    if (isPlayerInList(pName)) {
      log.print(Log.LEVEL_INFORMATION, "SessionManager", " isPlayerInList: Spieler " + pName + "ist schon in der Liste.");
      return false;
    }
    else {
      autoAcceptList.addElement(pName);
      log.print(Log.LEVEL_INFORMATION, "SessionManager", " isPlayerInList: Spieler " + pName + "wurde hinzugefügt.");
      return true;
    }
  }

  public boolean removePlayerFromList(String pName) {
    if ( isPlayerInList(pName) ) {
      // removeElement drops the first equal entry, which is the only one because addPlayerToList
      // rejects duplicates.
      autoAcceptList.removeElement(pName);
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * The request carries only an id but the list holds names, so the name and team are first
   * fetched over the network. Returns true only when the player was accepted automatically.
   */
  public boolean autoAcceptPlayer(int playerID) {
    CyvarexResultPlayerItem pInfo;
    boolean autoAccept = false;

    // Spieler-Namen und TeamID per Netzwerk holen
    CyvarexResultPlayer RPI = CyvarexNetworkObj.playerInfoRequest(playerID);

    // The flag is tested first, so when automation is on the list is never searched.
    if ( isAutomated() || isPlayerInList(RPI.getPlayerName())) {
      // Automation aktiv oder Spieler in der Liste
      log.print(Log.LEVEL_INFORMATION, "SessionManager", "autoAcceptPlayer: Spieler mit ID "+ playerID + " wird automatisch akzeptiert.");

      // Spieler Zutritt zur Session erlauben
      CSUserInterfaceObj.acceptPlayer(playerID, RPI.getTeamID());

      // GUI über automatisches akzeptieren des Spielers benachrichtigen
      CyvarexGUIObj.playerAutoAccepted(RPI.getPlayerName());
      autoAccept = true;


      // Once the team player count reported after this accept equals the maximum, the session is
      // closed so no further players can join. For example, with a maximum of 4 and a count of 4,
      // close() is called.
      if( CyvarexTeamPlayersObj.getNumberOfTeamPlayers() == CyvarexTeamPlayersObj.maxNumberOfTeamPlayers() ) {
        log.print(Log.LEVEL_INFORMATION, "SessionManager", "autoAcceptPlayer: die Session ist voll und wird automatisch geschlossen.");
        CSUserInterfaceObj.close();
      }
    }
    else {
      // Der Spieler ist nicht in der Liste und die Automation ist aus
      // folgende Info muss der GUI mitgeteilt werden:
      synchronized(CyvarexPlayersObj)  {
        // The manual path takes the player data from the local player cache, not from the network
        // reply. It holds the lock on CyvarexPlayersObj during the lookup and wraps the result
        // with CyvarexError(0) for the GUI.
        pInfo = new CyvarexResultPlayerItem(new CyvarexError(0), CyvarexPlayersObj.getPlayerbyID(playerID));
      }
      log.print(Log.LEVEL_INFORMATION, "SessionManager", "autoAcceptPlayer: Der Spieler mit der ID " + playerID +
          " bittet um Beitritt zur Session. Manuelle Autorisierung notwendig.");

      // Nothing is accepted here; the GUI must decide and respond later.
      CyvarexGUIObj.playerWantsToJoinSession(pInfo);
    }
    return autoAccept;
  }

  public boolean autoAcceptInvitation(int directorID, int sessionID) {

    boolean autoAccepted = false;
    // The director is looked up in the local player cache, and its name is needed only when
    // automation is off.
    CyvarexPlayerItem pItem = CyvarexPlayersObj.getPlayerbyID(directorID);
    if ( isAutomated() || isPlayerInList(pItem.name) ) {

      log.print(Log.LEVEL_INFORMATION, "SessionManager", "autoAcceptInvitation: der Session mit ID "+ sessionID + " wird automatisch beigetreten.");
      // On a match the session is joined immediately and true is returned; otherwise the GUI
      // receives the invitation and the method returns false.
      CSUserInterfaceObj.joinSession(sessionID);
      autoAccepted = true;
    }
    else {
      log.print(Log.LEVEL_INFORMATION, "SessionManager", "autoAcceptInvitation: Einladung zur Session mit ID " + sessionID + ". Manuelle Bestätigung.");
      CyvarexGUIObj.invitationReceived(directorID, sessionID);
    }
    return autoAccepted;
  }

  /**
   * Writes the automation flag and each listed name to the debug log, or a single line when the
   * list is empty.
   */
  public void dumpToLog() {

    log.printDebug("CyvarexSessionDump", "dumpToLog: isAutomated: " + isAutomated());
    log.printDebug("CyvarexSessionDump", "dumpToLog: ---------- Auto-Accept-List ----------:");
    if( getNumberOfAutoAcceptPlayers() == 0) {
      log.printDebug("CyvarexSessionDump", "dumpToLog: Auto-Accept-List ist leer.");
    }
    else {
      for (int i = 0; i < autoAcceptList.size(); i++) {
        log.printDebug("CyvarexSessionDump", "dumpToLog: " + autoAcceptList.elementAt(i));
      }
    }
    log.printDebug("CyvarexSessionDump", "dumpToLog: -------- ENDE Auto-Accept-List --------:");
  }
}
