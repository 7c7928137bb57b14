package shared.session;

import cyvarex.info.CyvarexInfo;

import shared.CyvarexResult.CyvarexResultPlayer;
import shared.CyvarexResult.CyvarexResultSession;
import shared.Log;
import shared.ai.CyvarexAI;
import shared.gui.CyvarexGUI;
import shared.network.CyvarexNetwork;
import shared.session.game.CyvarexGame;
import shared.session.players.CyvarexPlayers;
import shared.session.players.CyvarexTeamPlayers;
import shared.session.players.SessionManager;
import shared.session.sessions.CyvarexSessions;

/**
 * Diese Klasse stellt eine einheitliche Schnittstelle für das CyvarexGUI und das CyvarexNetwork dar, über welche
 * diese beiden Einheiten Informationen untereinander austauschen.
 * Sie hält alle notwendigen Parameter der Session verfügbar.
 */

public class CyvarexSession {

  /** Es wird die absolute Referenz der Objekte des Session-Moduls bewahrt. */
  private CyvarexSessionNetworkInterface CSNetworkInterfaceObj;
  private CyvarexSessionUserInterface CSUserInterfaceObj;

  /** ThreadGroup, in der der LoggingScheduler gestartet wird. */
  private ThreadGroup tgroup = null;
  private Log log = null;
  private LoggingScheduler loggingScheduler = null;

  /** Es bestehen hierarchische Beziehungen zu den beiden Schichten bzw. Modulen CyvarexNetwork (unterhalb) und CyvarexGUI (oberhalb). */
  private CyvarexNetwork CyvarexNetworkObj = null;
  private CyvarexGUI CyvarexGUIObj = null;
  private CyvarexAI CyvarexAIObj = null;
  
  /** Diese Applikation kann sowohl im Client- als auch im Roboter-Modus laufen. */
  public static final int modeClient = 1;
  public static final int modeRobot = 2;
  private int Mode = -1;

  /** Objektpuffer für das aktuelle Spiel */
  private CyvarexGame CyvarexGameObj = null;

  /** enthält den Objektpuffer zum Zwischenspeichern der Sessions welche vom Server gesucht wurden */
  private CyvarexSessions CyvarexSessionsObj = null;

  /** enthält den Objektpuffer zum Zwischenspeichern der im Server vorhandenen Spieler */
  private CyvarexPlayers CyvarexPlayersObj = null;

  /** enthält den Objektpuffer zum Zwischenspeichern der Spieler in der aktuellen Session. */
  private CyvarexTeamPlayers CyvarexTeamPlayersObj = null;

  /** enthält die Eingangs-Verwaltung für eintreffende Einladungsanfragen.  */
  private SessionManager sessionManagerObj = null;


  /** Über diese Variablen werden die Session-ID, der Spieler sowie das Flag, ob dieser Spiel-Owner ist verwaltet. */
  private int PlayerID = -1;
  private int SessionID = -1;
  private boolean SessionDirector = false;

  /** Zum Verwalten des aktuellen Zuges der Spieler wird in jedem Client eine Variable definiert, welche die ID enthält.*/
  private int drawingPlayer = -1;
	
  /** Hier wird der Status des Session-Moduls (z.B. Locked) gespeichert */
  private StatusManager Status = null;

  private CyvarexInfo CyvarexInfoObj = null;


  /**
   * Initialisiert ein frisches Session-Objekt.
   */
  public CyvarexSession(int CSMode, ThreadGroup CStgroup, String[] CSargv, Log CSlogger) {
    
    tgroup = CStgroup;
    log = CSlogger;
    Mode = CSMode;

    /* Die Puffer für Session, Spiel, Spieler und Mitspieler werden erzeugt */
    CyvarexGameObj = new CyvarexGame(log);
    CyvarexSessionsObj = new CyvarexSessions(log);
    CyvarexPlayersObj = new CyvarexPlayers(log);
    CyvarexTeamPlayersObj = new CyvarexTeamPlayers(log);
    Status = new StatusManager(log);

    // Both interfaces share the same buffers and status manager, so these must be created first.
    CSNetworkInterfaceObj = new CyvarexSessionNetworkInterface(this, CyvarexGameObj, CyvarexSessionsObj, CyvarexPlayersObj, CyvarexTeamPlayersObj, Status, log);
    CSUserInterfaceObj = new CyvarexSessionUserInterface(this, CyvarexGameObj, CyvarexSessionsObj, CyvarexPlayersObj, CyvarexTeamPlayersObj, Status, log);

    log.print(Log.LEVEL_INFORMATION, "CyvarexSession", "Objekt wurde erzeugt und initialisiert.");
    log.print(Log.LEVEL_INFORMATION, "CyvarexSession", "Aktuelle Version: $Id: CyvarexSession.java,v 1.256 2001/07/03 05:30:23 mmuster Exp $");
    

    // Loggin Scheduler
    loggingScheduler = new LoggingScheduler(tgroup,this,30);    
    loggingScheduler.start();
  }

  public void finalize() {
    log.printDebug("CyvarexSession", "finalize()");
    // finalize runs only when the session is garbage collected, if at all, so the scheduler thread
    // may keep running after the session is no longer used.
    loggingScheduler.interrupt();
  }
  
  public CyvarexSessionNetworkInterface getNetworkInterface() {
    return CSNetworkInterfaceObj;
  }
  

  public CyvarexSessionUserInterface getUserInterface() {
    return CSUserInterfaceObj;
  }
  

  /**
   * Abfrage, ob das Objekt bereits vollständig initialisiert und verfügbar ist.
   * @return boolean Rückgabewert ob lock oder nicht 
   */
  public boolean isLocked() {
    // Passes for STATUS_LOCKED and any status isAtLeast ranks above it.
    boolean value = Status.isAtLeast(StatusManager.STATUS_LOCKED);


    log.printDebug("CyvarexSession", "isLocked() returns "+value);
    return value;
  }

  /**
   * Abfrage, ob das Spielbrett geschlossen ist. 
   * @return boolean Rückgabewert ob closed oder nicht 
   */
  public boolean isClosed() {
    boolean value = Status.isAtLeast(StatusManager.STATUS_CLOSED);
    log.printDebug("CyvarexSession", "isClosed() returns "+value);
    return value;
  }


  /**
   * Abfrage, ob dieses Objekt im Client-Modus betrieben wird.
   * @return boolean im Client-Modus (true/false) 
   */
  public boolean isClient() {
    boolean value = (Mode==modeClient);
    log.printDebug("CyvarexSession", "isClient() returns "+value);
    return value;    
  }


  /**
   * Abfrage, ob dieses Objekt im Roboter-Modus betrieben wird.
   * @return boolean im Roboter-Modus (true/false)
   */
  public boolean isRobot() {
    boolean value = (Mode==modeRobot);
    log.printDebug("CyvarexSession", "isRobot() returns "+value);
    return value;
   
  }

  /**
   * Abfrage, ob dieser Spieler der Spielleiter der Session ist.
   * @return boolean Ist der Spielleiter true 
   */
  public boolean isDirector() {
    // Before a session is assigned this logs a fatal error and reports false rather than the
    // stored flag.
    if (Status.isAtLeast(StatusManager.STATUS_SESSIONASSIGNED)) {
      boolean value = SessionDirector;
      log.printDebug("CyvarexSession", "isDirector() returns "+value);
      return value;
    } else {
      log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "isDirector: Es wurde noch keine Session zugewiesen (illegaler Methodenaufruf)!");
      log.printDebug("CyvarexSession", "isDirector() returns false");
      return false;
    }

  }

  /**
   * Liefert SessionID der Session, in welcher wir uns gerade befinden, zurück.
   * @return int gibt die mysessionID wieder 
   */
  public int getMySessionID() {
    // -1 is both the initial ID and the error result, so callers cannot tell them apart by value.
    if (Status.isAtLeast(StatusManager.STATUS_SESSIONASSIGNED)) {
      int value = SessionID;
      log.printDebug("CyvarexSession", "getMySessionID returns "+value);
      return value;
    } else {
      log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "getMySessionID: Es wurde noch keine Session zugewiesen (illegaler Methodenaufruf)!");
      return -1;
    }

  }

  /**
   *  Liefert die PlayerID unseres Spielers zurück, sofern wir beim Server eingeloggt sind.
   * @return int gibt die myPlayerID wieder 
   */
  public int getMyPlayerID() {
    // Same -1 result as when the stored ID is still unset.
    if (Status.isAtLeast(StatusManager.STATUS_LOGGEDIN)) {
      int value = PlayerID;
      log.printDebug("CyvarexSession", "getMyPlayerID returns "+value);
      return value;
    } else {
      log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "getMyPlayerID: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!");
      return -1;
    }   

  }

  /** liefert unsere mittels setTeamID geeignet festgelegte TeamID zurück
   */
  public int getMyTeamID() {
    // Our team ID is only read once the session is closed; before that -1 is returned.
    if (Status.isAtLeast(StatusManager.STATUS_CLOSED)) {
      int value = CyvarexTeamPlayersObj.getTeamIDbyPlayerID(PlayerID);
      
      log.printDebug("CyvarexSession", "getMyTeamID returns "+value);
      return value;
    } else {
      log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "getMyTeamID: Session nicht geschlossen (illegaler Methodenaufruf)!");
      return -1;
    }   
    
  }

  /**
   * Liefert den drawingPlayer, welcher aktuell am Zug ist 
   * @return int gibt den derzeitigen drawingPlayer wieder 
   */
  public int getDrawingPlayer() {  
    return drawingPlayer;
  }


  /**
   * liefert True zurück, wenn gerade unser Spieler am Zug ist 
   * @return boolean gibt an ob es sich gerade um meinen Zug handelt (true) oder nicht 
   */
  public boolean isMyDraw() {
    // Unlike the check in dumpToLog, -1 is not excluded here, so this is true while both IDs are
    // still unset.
    return (drawingPlayer == PlayerID);
  }


  /**
   * Setzt die neue SessionID 
   */
  protected void setSessionID(int id) {
    SessionID = id;
    log.print(Log.LEVEL_INFORMATION, "CyvarexSession","setSessionID: SessionID wurde neu gesetzt.");
  }


  /**
   * Setzt die neue PlayerID 
   */
  protected void setPlayerID(int id) {
    PlayerID = id;
    log.print(Log.LEVEL_INFORMATION, "CyvarexSession","setPlayerID: PlayerID wurde neu gesetzt.");
  }

  /**
   * Setzt die neue Team ID unseres Spielers im Mitspieler-Puffer und im Spiel
   */
  protected void setTeamID(int id) {

    synchronized(CyvarexTeamPlayersObj) {
      CyvarexTeamPlayersObj.assignPlayerIDTeamID(PlayerID, id);
    } 
    // Callers such as initGame and feedTeamPlayers already hold the teammate buffer; taking the
    // game lock second keeps the order used in initGame.
    synchronized(CyvarexGameObj) {
      CyvarexGameObj.setMyTeamID(id);
    }
    

  }

  /**
   * Setzt die ID des Spielers, der als nächstes am Zug ist 
   */
  protected void setDrawingPlayer(int id) {
    drawingPlayer = id;
    log.print(Log.LEVEL_INFORMATION, "CyvarexSession","setDrawingPlayer: drawingPlayer wurde neu gesetzt.");
  }

  /**
   * Tritt die Rolle des Spielleiters an 
   */
  protected void setDirector() {
    if (Status.isAtLeast(StatusManager.STATUS_SESSIONASSIGNED)) {
      SessionDirector=true;
      log.print(Log.LEVEL_INFORMATION, "CyvarexSession", "setDirector: Spielleiter-Attribut wurde gesetzt.");
    } else {
      log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "setDirector: Es wurde noch keine Session zugewiesen (illegaler Methodenaufruf)!");
    }
  }


  /**
   * Entfernt die Rolle des Spielleiter Flags 
   */
  protected void unsetDirector() {
    if (Status.isAtLeast(StatusManager.STATUS_SESSIONASSIGNED)) {
      SessionDirector=false;
      log.print(Log.LEVEL_INFORMATION, "CyvarexSession", "unsetDirector: Spielleiter-Attribut wurde gelöscht.");
    } else {
      log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "unsetDirector: Es wurde noch keine Session zugewiesen (illegaler Methodenaufruf)!");
    }
  }



  /**
   * Methode, welche vom Main-Teil aufgerufen wird, um eine Referenz auf das Kommunikationsobjekt an die CyvarexSession zu übergeben.
   * Sollte die CyvarexSession-Instanz beim Setzen des Kommunikationsobjektes bereits gesperrt sein, so wird dies mit einem Fehlereintrag quittiert.
   * @param CNobj das Kommunikationsobjekt
   */
  public synchronized void setCyvarexNetworkObj(CyvarexNetwork CNobj) {
    // References can only be set before lock(); afterwards the call just logs and keeps the old
    // one.
    if (isLocked()) {
      log.print(Log.LEVEL_BUG, "CyvarexSession", "setCyvarexNetworkObj: CyvarexSession ist bereits schon gelocked (illegaler Methodenaufruf)!");
    } else {
      CyvarexNetworkObj = CNobj;
      // Only the user-interface side gets the network object; the network-interface side receives
      // the GUI and AI instead.
      CSUserInterfaceObj.setCyvarexNetworkObj(CNobj);
      log.print(Log.LEVEL_INFORMATION, "CyvarexSession", "CyvarexNetwork-Objekt wurde gesetzt.");
    }
  }


  /**
   * Methode, welche vom Main-Teil aufgerufen wird um eine Referenz auf das GUI-Objekt an die CyvarexSession zu übergeben.
   * Sollte die CyvarexSession-Instanz beim Setzen des GUI-Objektes bereits gesperrt sein, so wird dies mit einem Fehlereintrag quittiert.
   * @param GUIobj das GUI-Objekt
   */
  public synchronized void setCyvarexGUIObj(CyvarexGUI GUIobj) {
    if (isLocked()) {
      log.print(Log.LEVEL_BUG, "CyvarexSession", "setCyvarexGUIObj: CyvarexSession ist bereits schon gelocked (illegaler Methodenaufruf)!");
    } else {
      CyvarexGUIObj = GUIobj;
      CSNetworkInterfaceObj.setCyvarexGUIObj(GUIobj);
      log.print(Log.LEVEL_INFORMATION, "CyvarexSession", "CyvarexGUI-Objekt wurde gesetzt.");
    }
  }

  /**
   * Methode, welche vom Main-Teil aufgerufen wird um eine Referenz auf das KI-Objekt an die CyvarexSession zu übergeben.
   * Sollte die CyvarexSession-Instanz beim Setzen des KI-Objektes bereits gesperrt sein oder im Client-Modus laufen,
   * so wird dies mit einem Fehlereintrag quittiert.
   */
  public synchronized void setCyvarexAIObj(CyvarexAI AIobj) {
    if (isLocked()) {
      log.print(Log.LEVEL_BUG, "CyvarexSession", "setCyvarexAIObj: CyvarexSession ist bereits schon gelocked (illegaler Methodenaufruf)!");
    } else {
      // Any mode other than modeClient accepts the AI object.
      if (!isClient()) {
	CyvarexAIObj = AIobj;
	CSNetworkInterfaceObj.setCyvarexAIObj(AIobj);
	log.print(Log.LEVEL_INFORMATION, "CyvarexSession", "CyvarexAI-Objekt wurde gesetzt.");
      } else {
	log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "setCyvarexAIObj: CyvarexAI-Objekt kann nicht gesetzt weden - CyvarexSession läuft im Client-Modus (illegaler Methodenaufruf)!");
      }
    }
  }


  /**
   * Diese Methode wird zur Sperrung verwendet
   */
  public synchronized void lock() {

    if (isLocked()) {
     
      log.print(Log.LEVEL_BUG, "CyvarexSession", "CyvarexSession ist bereits schon gelocked!");
    } else {

      if ((CyvarexGUIObj==null)||(CyvarexNetworkObj==null)) {
	log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "CyvarexSession wurde gelocked, obwohl CyvarexGUI-Objekt oder CyvarexNetwork-Objekt noch nicht gesetzt wurden!");
      } else if (isRobot() && (CyvarexAIObj==null)) {
	log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "CyvarexSession wurde gelocked, obwohl CyvarexSession im Robot-Modus läuft und CyvarexAI-Objekt noch nicht gesetzt wurden!");
      }

      // The checks above only log, so the status becomes locked even when the GUI, network or AI
      // object is missing. From here on the setters refuse new references.
      Status.setStatus(StatusManager.STATUS_LOCKED, "lock");      

      // The manager receives the network and GUI references as they are now, and they can no
      // longer change once locked. It is created after the status change, so isLocked() can be
      // true while it is still null.
      sessionManagerObj = new SessionManager(this, CyvarexNetworkObj, CyvarexGUIObj, CyvarexPlayersObj, CyvarexTeamPlayersObj, log);
      CSNetworkInterfaceObj.setSessionManagerObj(sessionManagerObj);
      CSUserInterfaceObj.setSessionManagerObj(sessionManagerObj);
      

      /* Setze Autoreplymodus im SessionManager */

      if (isRobot()) {
	log.printDebug("CyvarexSession", "lock: setze Autoaccept");
	// Only robots switch the manager to automation mode; clients leave it untouched.
	sessionManagerObj.setAutomationMode(true);
	
      }

      
      log.print(Log.LEVEL_INFORMATION, "CyvarexSession", "CyvarexSession wurde gelocked.");
    }
  }


  /**
   * Es wird eine komplette Auflistung der Spielerdaten, Teamspielerdaten, der Sessiondaten und der rekursiv unterlagerten Datenpuffer erzeugt.
   * Diese Methode erlaubt es den Dienstabnehmern des Session-Moduls, den Status dieses Moduls in Gänze nachzuvollziehen.
   */
  public void dumpToLog() {
    log.printDebug("CyvarexSessionDump", "dumpToLog: Beginne vollständigen Dump des gesamten Session-Moduls.");
    log.printDebug("CyvarexSessionDump", "dumpToLog: ACHTUNG: Die Ausgabe erfolgt ohne semantische Verifikation. Die Aussagekraft der einzelnen Variablen ");
    log.printDebug("CyvarexSessionDump", "dumpToLog: hängt vom momentanen Status des Session-Moduls ab; die Variablen können uninitialisierte Werte enthalten.");
    log.printDebug("CyvarexSessionDump", "dumpToLog: Aktueller Status: "+Status.statusToString()+" (Statuscode: "+Status.getStatus()+").");
    log.printDebug("CyvarexSessionDump", "dumpToLog: PlayerID: "+PlayerID+".");
    log.printDebug("CyvarexSessionDump", "dumpToLog: SessionID: "+SessionID+".");
    log.printDebug("CyvarexSessionDump", "dumpToLog: Ist Spielleiter (Director): "+SessionDirector+".");
    log.printDebug("CyvarexSessionDump", "dumpToLog: ID des drawingPlayer: "+drawingPlayer+".");
    log.printDebug("CyvarexSessionDump", "dumpToLog: Ist es unser Zug (Draw): "+(drawingPlayer != -1 && drawingPlayer==PlayerID)+".");
    log.printDebug("CyvarexSessionDump", "dumpToLog: Dumpe Spieler-Puffer (CyvarexPlayers):");
    CyvarexPlayersObj.dumpToLog();
    log.printDebug("CyvarexSessionDump", "dumpToLog: Dumpe Mitspieler-Puffer (CyvarexTeamPlayers):");
    CyvarexTeamPlayersObj.dumpToLog();
    log.printDebug("CyvarexSessionDump", "dumpToLog: Dumpe Session-Puffer (CyvarexSessions):");
    CyvarexSessionsObj.dumpToLog();
    if (isLocked() && sessionManagerObj != null) { // lock() setzt den Status, bevor der SessionManager steht
      log.printDebug("CyvarexSessionDump", "dumpToLog: Dumpe Auto-Accept-List (SessionManager):");
      sessionManagerObj.dumpToLog();
    }
    log.printDebug("CyvarexSessionDump", "dumpToLog: Dumpe rekursiv Spielverwaltung (CyvarexGame, CyvarexGameboard):");
    CyvarexGameObj.dumpToLog();
    log.printDebug("CyvarexSessionDump", "dumpToLog: ~~~~~~~~~~ ENDE CLUEDOSESSIONDUMP ~~~~~~~~~~");
    
  }


  /** 
   * Abfragen der TeamID des Spielers, dessen ID an die Methode gesendet wird. Dies geschieht
   * durch einen playerInfoRequest an das Netzwerk-Modul, synchronisiert auf dem TeamPlayers-Puffer.
   * Ist es unser eigener Spieler, wird seine TeamID gesetzt.
   */
  protected void fetchTeamID(int playerID) {
    
    CyvarexResultPlayer playerResult = null;
    int tid = -1;
    int id = -1;
    // The request runs while holding the teammate buffer, so other users of that buffer wait for
    // the server reply.
    synchronized(CyvarexTeamPlayersObj) {
      // ---> Verbindung zu CClient -> Server: VC_PLAYERINFO_REQUEST
      playerResult = CyvarexNetworkObj.playerInfoRequest(playerID);
      tid = playerResult.getTeamID();
      
      // Valid team IDs are 0 to 5 inclusive; other values are only logged.
      if (tid <= 5 && tid >= 0) {
	// Only our own team ID is stored; for other players the reply is only range-checked.
	if (playerID == PlayerID) {
	  setTeamID(tid);
	  log.printInfo("CyvarexSession", "fetchTeamID: unserem Spieler wurde Spielfigur mit ID "+CyvarexTeamPlayersObj.getTeamIDbyPlayerID(PlayerID)+" zugewiesen");
	  
	}
      } else {
	log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "fetchTeamID: teamID "+tid+" ist ungültig (teamid>5 oder <0)!!");
      }
    }

  }

    

    /** Fragt zu allen Mitspielern TeamID und Kartenzahl ab und schließt die Session.
     *
     */
  protected void initGame() {
    CyvarexResultPlayer playerResult = null;
    int teamID = -1;
    int id = -1;
    int[] mitspielerID;

    int momentankartenzahl;
    
    // Lock order is teammate buffer, then game. setTeamID uses the same order, and new code taking
    // both must keep it to avoid deadlock.
    synchronized(CyvarexTeamPlayersObj) {
      mitspielerID = CyvarexTeamPlayersObj.getMyTeamMates();

      /* ArrayList der Mitspieler durchgehen und für jeden Mitspieler einen SPIELER-INFO-REQUEST senden.
       */
      synchronized(CyvarexGameObj) {
      // The bound comes from the buffer, not the array, so getMyTeamMates must return at least
      // getNumberOfTeamPlayers() entries or the loop throws ArrayIndexOutOfBoundsException.
      for (int i=0; i < CyvarexTeamPlayersObj.getNumberOfTeamPlayers();i++){

	// ---> Verbindung zu CClient -> Server: VC_PLAYERINFO_REQUEST
	playerResult = CyvarexNetworkObj.playerInfoRequest(mitspielerID[i]);
	if (playerResult.getCyvarexError().isError()) {
	  log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "initGame: Konnte teamID für Spieler "+mitspielerID[i]+" nicht abfragen: "+playerResult.getCyvarexError());
	} else {

	  teamID = playerResult.getTeamID();
	  // Valid team IDs are 0 to 5 inclusive.
	  if ((teamID <= 5) && (teamID >= 0)) {

	    if (mitspielerID[i] != -1) {
	      
	      log.printDebug("CyvarexSession", "initGame: Spieler mit ID "+mitspielerID[i]+" hat teamID "+teamID);
	      CyvarexTeamPlayersObj.assignPlayerIDTeamID(mitspielerID[i],teamID);
	      
	      
	      // dem eigenen Spieler wird seine Spielfigur zugewiesen
	      if (mitspielerID[i] == PlayerID) {
		setTeamID(teamID);
		log.printInfo("CyvarexSession", "initGame: unserem Spieler wurde Spielfigur mit ID "+teamID+" zugewiesen");
	      }

	    } else {
	      log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "initGame: dem Spieler mit ID "+mitspielerID[i]+" wurde die ungültige TeamID "+teamID+" zugeteilt!");
	    }


	    momentankartenzahl = playerResult.getNumberOfCards();
	    log.printDebug("CyvarexSession", "initGame: Spieler mit ID "+mitspielerID[i]+" hat "+momentankartenzahl+" Karten.");

	    // Card counts are stored per team ID, not per player ID.
	    CyvarexGameObj.setNumberOfCards(teamID,momentankartenzahl);  

	  } else {
	    log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "initGame: teamID "+teamID+" ist ungültig (teamid>5 oder <0)!!");
	    
	    // An out-of-range team ID stops the loop; teammates already handled keep their values, and
	    // the remaining ones are not queried.
	    break;
	  }



	}
      }
      }
    }


    // This rebuilds the teammate buffer from the session info reply and resets it first. The team
    // IDs assigned in the loop above are replaced by slot-index IDs, while the card counts stored
    // in the game stay.
    feedTeamPlayers();

    
    // solange unser Spieler noch keine TeamID hat, wird der Puffer erneut befüllt (höchstens 10 Versuche)
    int versuche = 0;
    // The first fill plus up to 10 retries means at most 11 session info requests. Giving up
    // returns before STATUS_GAMEISRUNNING is set, so the status stays where it was.
    while(CyvarexTeamPlayersObj.getTeamIDbyPlayerID(PlayerID)==-1){
      if (++versuche > 10) {
        log.print(Log.LEVEL_FATALERROR, "CyvarexSession", "initGame: keine TeamID für unseren Spieler vom Server erhalten; Spiel kann nicht beginnen!");
        return;
      }
      log.printDebug("CyvarexSession","initGame: wir haben immer noch eine TeamID von -1; wir versuchen es " +
		     "nochmal mit einem feedTeamPlayers; Achtung; das ist ein dirty Hack!");
      feedTeamPlayers();
    }

    log.printInfo("CyvarexSession", "initGame: "+CyvarexTeamPlayersObj.getNumberOfTeamPlayers()
		  +"+1(unser Spieler) Spielern eine Spielfigur zugewiesen");
    
    // The game only counts as running once our own player has a team ID.
    Status.setStatus(StatusManager.STATUS_GAMEISRUNNING, "initGame");
    
  }

  protected void feedTeamPlayers() {
    CyvarexResultSession sessionResult = null;
    int id = -1;
    
    log.printDebug("CyvarexSession", "feedTeamPlayers: call");
      
    // ---> Verbindung zu CClient -> Server: VC_SESSIONINFO_REQUEST
    //Client muss zwangsweise warten bis Input ankommt
    sessionResult = CyvarexNetworkObj.sessionInfoRequest(SessionID);




    if (sessionResult == null) {
      log.printDebug("CyvarexSession","feedTeamPlayers: CN liefert null-Referenz für SessionID "+SessionID);

    } else if (sessionResult.getCyvarexError().isError()) {
      log.printDebug("CyvarexSession", "feedTeamPlayers: CN liefert Fehler: "+sessionResult.getCyvarexError().toString());
    } else {
      int[] TeilnehmerID = sessionResult.getTeamMates();

      synchronized(CyvarexTeamPlayersObj) {
	// The buffer is cleared and refilled from each reply; on a null or error reply it keeps its
	// previous contents.
	CyvarexTeamPlayersObj.reset();
	for (int i =0; i < TeilnehmerID.length; i++) {
	  id = TeilnehmerID[i];
	  if (id!=-1) {
	    log.printDebug("CyvarexSession", "feedTeamPlayers: Spieler mit ID "+id+" wird zum Puffer hinzugefügt.");
	    
	    CyvarexTeamPlayersObj.addTeamPlayer(id);
	    // A player's team ID is his slot index in the reply, and -1 slots are skipped without
	    // shifting the others: [7, -1, 9] gives player 7 team 0 and player 9 team 2.
	    CyvarexTeamPlayersObj.assignPlayerIDTeamID(id, i);
	  }
	  // Java monitors are reentrant, so setTeamID may lock the teammate buffer again while this
	  // thread holds it. getMyPlayerID needs at least STATUS_LOGGEDIN.
	  if (id == getMyPlayerID()) {
	    setTeamID(i);
	  }
	}
      }
    }
    // The dump runs outside the lock and also after a null or error reply.
    CyvarexTeamPlayersObj.dumpToLog();
  }


  /**
   * Methode zum Aktualisieren der Position der eigenen Spielfigur auf dem Bildschirm  
   * @param xPosition Spielfigurenposition in X Richtung
   * @param yPosition Spielfigurenposition in Y Richtung
   */
  public void moveGUIRefresh(int xPosition, int yPosition) {
    // getMyPlayerID returns -1 when not logged in, and that value is passed on to the GUI.
    CyvarexGUIObj.playerHasMoved(getMyPlayerID(),xPosition,yPosition);
  }
  
}
