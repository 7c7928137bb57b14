package shared.session;

import cyvarex.info.CardInfo;
import cyvarex.info.CardListInfo;

import shared.CyvarexError;
import shared.CyvarexResult.CyvarexResult;
import shared.CyvarexResult.CyvarexResultDice;
import shared.CyvarexResult.CyvarexResultNewPlayerID;
import shared.CyvarexResult.CyvarexResultPlayer;
import shared.CyvarexResult.CyvarexResultPlayerItem;
import shared.CyvarexResult.CyvarexResultPlayerItemList;
import shared.CyvarexResult.CyvarexResultPlayerList;
import shared.CyvarexResult.CyvarexResultSession;
import shared.CyvarexResult.CyvarexResultSessionID;
import shared.CyvarexResult.CyvarexResultSessionItem;
import shared.CyvarexResult.CyvarexResultSessionItemList;
import shared.CyvarexResult.CyvarexResultSessionList;
import shared.Log;
import shared.network.CyvarexNetwork;
import shared.session.game.CyvarexGame;
import shared.session.game.Map;
import shared.session.game.PositionPortfolio;
import shared.session.game.Suspicion;
import shared.session.players.CyvarexPlayerItem;
import shared.session.players.CyvarexPlayers;
import shared.session.players.CyvarexTeamPlayers;
import shared.session.players.SessionManager;
import shared.session.sessions.CyvarexSessionItem;
import shared.session.sessions.CyvarexSessions;

/**
 * Client-side entry point for a session. Each public method first checks the StatusManager, then
 * delegates to the session object, the local session and player buffers, the game, or the network.
 * Illegal calls are logged and answered with a sentinel: -1, false, null, or an error with code 20
 * (in a few places 1 or 9). Each shared object is guarded by synchronizing on the object itself.
 */
public class CyvarexSessionUserInterface {
  
  private CyvarexSession CyvarexSessionObj = null;
  private Log log = null;
  private CyvarexNetwork CyvarexNetworkObj = null;
  private CyvarexGame CyvarexGameObj = null;
  private CyvarexSessions CyvarexSessionsObj = null;
  private CyvarexPlayers CyvarexPlayersObj = null;
  private CyvarexTeamPlayers CyvarexTeamPlayersObj = null;
  private SessionManager sessionManagerObj = null;
  /**
   * The states are compared with isAtLeast and isAtMost. The checks in this class treat them as
   * ordered: STATUS_UNINITIALIZED, STATUS_INITIALIZED, STATUS_LOGGEDIN, STATUS_SESSIONASSIGNED,
   * STATUS_CLOSED.
   */
  private StatusManager Status = null;
  
  
  // Konstruktor
  protected CyvarexSessionUserInterface(  CyvarexSession session,
                               CyvarexGame game,
                               CyvarexSessions sessions,
                               CyvarexPlayers players,
                               CyvarexTeamPlayers teamplayers,
                               StatusManager status,
                               Log _log) {
    // The collaborators are shared with the rest of the session. The network object and the
    // session manager arrive later through their setters.
    CyvarexSessionObj = session;
    log = _log;
    CyvarexGameObj = game;
    CyvarexSessionsObj = sessions;
    CyvarexPlayersObj = players;
    CyvarexTeamPlayersObj = teamplayers;
    Status = status;
    log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)" , "Objekt wurde erzeugt und initialisiert." );
    log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)" , "Aktuelle Version: $Id: CyvarexSessionUserInterface.java,v 1.46 2001/07/03 05:30:23 maintainer Exp $" );
  }

  /**
   * This is set after construction, and the auto-accept list methods depend on it.
   */
  protected void setSessionManagerObj( SessionManager septr ) {
    sessionManagerObj = septr;
  }

  /**
   * This is true for STATUS_CLOSED and for every state ordered after it.
   */
  public boolean isClosed() {
    boolean result = Status.isAtLeast( StatusManager.STATUS_CLOSED );
    log.printDebug("CyvarexSession(UI)", "isClosed() returns " + result);
    return result;
  }

  public boolean isDirector() {
    return CyvarexSessionObj.isDirector();
  }
  
  public int getMySessionID() {
    return CyvarexSessionObj.getMySessionID();
  }
  
  public int getMyPlayerID() {
    return CyvarexSessionObj.getMyPlayerID();
  }
  
  public int getMyTeamID() {
    return CyvarexSessionObj.getMyTeamID();
  }

  /**
   * The network object is not passed to the constructor. Every server request in this class
   * dereferences it, so it must be set before loginToServer.
   */
  protected synchronized void setCyvarexNetworkObj( CyvarexNetwork cn ) {
    CyvarexNetworkObj = cn;
  }


  /**
   * Outside a running game this logs a fatal error and returns false. Callers that test isMyDraw
   * first therefore also get false when no game runs.
   */
  public boolean isMyDraw() {
    if( !Status.isGameRunning() ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "isMyDraw: Das Spiel läuft zur Zeit nicht (illegaler Methodenaufruf)!");
      return false;
    }
    boolean result = CyvarexSessionObj.isMyDraw();
    log.printDebug("CyvarexSession(UI)", "isMyDraw returns "+result);
    return result;
  }

  
  public int getDrawingTeamPlayer() {
    if( !Status.isGameRunning() ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getDrawingTeamPlayer: Das Spiel läuft zur Zeit nicht (illegaler Methodenaufruf)!");
      return -1;
    }
    // Despite the name, this returns the drawing player's team ID, mapped through the team buffer.
    // It returns -1 when no game runs.
    synchronized( CyvarexTeamPlayersObj ) {
      int result = CyvarexTeamPlayersObj.getTeamIDbyPlayerID( CyvarexSessionObj.getDrawingPlayer() );
      log.printDebug("CyvarexSession(UI)", "getDrawingTeamPlayer returns "+result);
      return result;
    }
  }

  public int getDrawingPlayer() {
    if( !Status.isGameRunning() ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "isDrawingPlayer: Das Spiel läuft zur Zeit nicht (illegaler Methodenaufruf)!");
      return -1;
    }
    int result = CyvarexSessionObj.getDrawingPlayer();
    log.printDebug("CyvarexSession(UI)", "getDrawingPlayer returns "+result);
    return result;
  }

  public Map getMap() {
    synchronized( CyvarexGameObj ) {
      Map result = CyvarexGameObj.getMap();
      log.printDebug("CyvarexSession(UI)", "getMap returns "+result);
      return result;
    }
  }

  /**
   * This takes a team ID, not a player ID.
   */
  public int[] getPlayerPos( int teamID ) {
    log.printDebug("CyvarexSession(UI)", "getPlayerPos call mit TeamID " + teamID);
    synchronized( CyvarexGameObj ) {
      return CyvarexGameObj.getPlayerPos( teamID );
    }
  }

  public int getWeaponLocation( int weaponID ) {
    log.printDebug("CyvarexSession(UI)", "getWeaponLocation: call mit WeaponID " + weaponID );
    synchronized( CyvarexGameObj ) {
      return CyvarexGameObj.getWeaponLocation( weaponID );
    }
  }

  public int getSuspicionNumber() {
    synchronized( CyvarexGameObj ) {
      int result = CyvarexGameObj.getSuspicionNumber();
      log.printDebug("CyvarexSession(UI)", "getSuspicionNumber returns "+result);
      return result;
    }
  }

  public Suspicion getSuspicion( int idx ) {
    log.printDebug("CyvarexSession(UI)", "getSuspicion: call mit " + idx);
    synchronized( CyvarexGameObj ) {
      return CyvarexGameObj.getSuspicion( idx );
    }
  }

  
  public int getAccusationNumber() {
    synchronized( CyvarexGameObj ) {
      int result = CyvarexGameObj.getAccusationNumber();
      log.printDebug("CyvarexSession(UI)", "getAccusationNumber returns "+result);
      return result;
    }
  }

  public Suspicion getAccusation( int idx ) {
    log.printDebug("CyvarexSession(UI)", "getAccusation: call mit " + idx);
    synchronized( CyvarexGameObj ) {
      return CyvarexGameObj.getAccusation( idx );
    }
  }

  
  public int[] getCrimeFact() {
    synchronized( CyvarexGameObj ) {
      int result[] = CyvarexGameObj.getCrimeFact();
      log.printDebug("CyvarexSession(UI)", "getCrimeFact returns (int[]2String) "+result.toString());
      return result;
    }
  }

  /**
   * The playerID goes to CyvarexGame unchanged. -1 is returned when no game is running.
   */
  public int getNumberOfCards( int playerID ) {
    int result = -1;
    if( !Status.isGameRunning() ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getNumberOfCards: Spieler ist nicht in einem laufenden Cyvarex-Spiel (illegaler Methodenaufruf)!");
    }
    else {
      log.print( Log.LEVEL_DEBUG, "CyvarexSession(UI)", "getNumberOfCards: Transformiere playerID in teamID und übermittle Anfrage an CyvarexGame." );
      synchronized( CyvarexGameObj ) {
        result = CyvarexGameObj.getNumberOfCards( playerID );
      }
    }
    return result;
  }


  public CardListInfo getCardList() {
    log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getCardList: Gebe Karten zurück." );
    synchronized( CyvarexGameObj ) {
      return CyvarexGameObj.getCardList();
    }    
  }

  
  public boolean isInRoom() {
    synchronized( CyvarexGameObj ) {
      return CyvarexGameObj.isInRoom();
    }
  }
  
  /**
   * Liefert die RoomID eines Spielers zurück.<p>
   * Dies ist eine Abfrage an CyvarexGameObj.getRoomID() - siehe Dokumentation dort.
   * @param playerID Eine playerID.
   * @return Eine roomID, -1 wenn kein Spiel läuft.
   */  
  public int getRoomID( int playerID ) {
    int result = -1;
    // -1 is returned when no game runs. Otherwise the player ID is first mapped to a team ID, and
    // that team ID is what CyvarexGame receives.
    if( !Status.isGameRunning() ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getRoomID: Spieler ist nicht in einem laufenden Cyvarex-Spiel (illegaler Methodenaufruf)!");
    }
    else {
      synchronized( CyvarexGameObj ) {
        // The lock order is CyvarexGameObj, then CyvarexTeamPlayersObj. Code that needs both locks
        // should take them in the same order, or two threads can end up waiting on each other.
        synchronized( CyvarexTeamPlayersObj ) {
          result = CyvarexGameObj.getRoomID( CyvarexTeamPlayersObj.getTeamIDbyPlayerID( playerID ) );
        }
      }
    }
    return result;
  }

  /**
   * Liefert die location eines Punktes zurück.<p>
   * Diese wird mit CyvarexGameObj.location geliefert - siehe Doku dort.
   * @param x Die x-Koordinate
   * @param y Die y-Koordinate
   * @return Die location
   */  
  public int location( int x, int y ) {
    synchronized( CyvarexGameObj ) {
      return CyvarexGameObj.location( x, y );
    }
  }



  /**
   * Schliesst die aktuelle Session. Dies darf nur der Spielleiter der Session
   * machen.<p>
   * 
   * illegale Methodenaufrufe:<br>
   *   Session ist noch nicht gelockt.<br>
   *   
   * @return Ergebnis vom Server, bzw. Fehler 20 bei illegalem Aufruf
   */  
  public synchronized CyvarexError close() {
    // The checks run in this order: director, already closed, not yet locked. Each rejection only
    // logs and falls through to error 20 at the end.
    if( !isDirector() ) {
       log.print( Log.LEVEL_BUG, "CyvarexSession(UI)", "close: Kein Spielleiter!" );
    }
    else if( isClosed() ) {
       log.print( Log.LEVEL_BUG, "CyvarexSession(UI)", "close: Session ist bereits schon geschlossen!" );
    }
    else if( Status.isUninitialized() ) {
       log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "close: Session ist noch nicht gelocked (illegaler Methodenaufruf)!" );
    }
    else {
      if( isDirector() ) {
        CyvarexError result = CyvarexNetworkObj.closeSession( CyvarexSessionObj.getMySessionID() );
        if( result.isSuccess() ) {
          // The status is set to STATUS_CLOSED before initGame runs, so initGame already sees a
          // closed session. If the server refuses, status and game stay as they are and the
          // server's error is returned.
          Status.setStatus( StatusManager.STATUS_CLOSED, "close" );
          log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "close: Session wurde geschlossen." );
          log.printInfo("CyvarexSession(UI)", "close: initGame() wird aufgerufen..." );
          CyvarexSessionObj.initGame();
        }
        return result;
      }
      else
        log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "close: Wir sind nicht Spielleiter, "
                   + "schließen der Session nicht möglich!" );
    }
    return new CyvarexError( 20 );
  }

  

  /* Informationen über eine bestimmten_Session bzw. Spieler: */  


  /**
   * Liefert ein CyvarexResultSessionItem, welches Informationen über
   * eine bestimmte Session enthält.<p>
   * 
   * Information über eine Session bedeutet, ID und Name des Spielleiters der Session,
   * ID und Namen der Session.
   *
   * Die Infos werden mit getSessionInfo( int sessionID ) geholt.
   * 
   ***
   * USES: getSessionInfo(int) UND getSessionIDbyName(String)
   ***
   * 
   * @param sessionName Der Name der Session
   * @return Infos in Form eines CyvarexResultSessionItems.
   */  

  public CyvarexResultSessionItem getSessionInfo( String sessionName ) {
    // An unknown name resolves to -1, which is passed on as the session ID.
    CyvarexResultSessionItem result = getSessionInfo( getSessionIDbyName( sessionName ) );
    log.printDebug("CyvarexSession(UI)", "getSessionInfo(name): call mit "+sessionName+", returns "+result);
    return result;
  }



  /**
   * Liefert ein CyvarexResultSessionItem, welches Informationen über
   * eine bestimmte Session enthält.<p>
   * 
   * Information über eine Session bedeutet, ID und Name des Spielleiters der Session,
   * ID und Namen der Session.
   *
   * Als erstes wird der Puffer des CyvarexSession Objekts geprüft,
   * ob diese Information bereits vorhanden ist. Ist dem nicht so, wird die Information
   * vom Server geholt: Dies geschieht mit getSessionInfoFromServer( int sessionID ).
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: getSessionInfoFromServer(int)
   ***
   *
   * @param sessionID Die ID der Session
   * @return Infos in Form eines CyvarexResultSessionItems.
   */
  
  public CyvarexResultSessionItem getSessionInfo( int sessionID ) {
    log.printDebug("CyvarexSession(UI)", "getSessionInfo: call mit "+sessionID);

    // Every query that reads the session or player buffers needs a state above STATUS_INITIALIZED,
    // that is, a completed login. Otherwise error 20 is returned.
    if( Status.isAtMost( StatusManager.STATUS_INITIALIZED ) ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getCyvarexSession: Noch nicht in Server eingeloggt (illegaler Methodenaufruf)!" );
      return new CyvarexResultSessionItem( new CyvarexError( 20 ) );
    }

    // On a buffer miss the answer comes from the server, and the server's error is passed back
    // together with the item. An unknown name arrives here as -1 and is asked for like any other
    // ID.
    if( !isSessionKnown( sessionID ) ) {
      log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getCyvarexSession: Session mit ID "+sessionID+"unbekannt, hole Infos vom Server via getSessionInfoFromServer." );
      CyvarexResultSession cs = getSessionInfoFromServer( sessionID );
      CyvarexSessionItem csi = new CyvarexSessionItem( cs.getDirectorID(), cs.getSessionName(), cs.getSessionID() );
      CyvarexResultSessionItem crsi = new CyvarexResultSessionItem( cs.getCyvarexError(), csi );
      log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getCyvarexSession: Session mit ID "+sessionID+" wird zum Puffer hinzugefügt." );
      synchronized( CyvarexSessionsObj ) {
        CyvarexSessionsObj.addSession( csi.directorId, csi.sessionName, csi.sessionId );
      }
      return crsi;
    }

    log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getCyvarexSession: Hole Informationen über Session"+sessionID+" aus dem Puffer." );
    synchronized( CyvarexSessionsObj ) {
      // A buffer hit is reported with error code 0 and needs no network access.
      return new CyvarexResultSessionItem( new CyvarexError( 0 ), CyvarexSessionsObj.getSessionbyID( sessionID ) );
    }

    
  }

  
  /**
   * Liefert eine Liste von CyvarexResultSessionItem, welche die Informationen über
   * alle gespeicherten Sessions beinhalten.<p>
   * 
   * Information über eine Session bedeutet, ID und Namen des Spielleiters der Session,
   * Die ID und den Namen der Session.
   *
   * Hier wird  d e r  Puffer des CyvarexSession Objekts geholt.
   * Es findet *kein* Server seitige Aktualisierung statt !!!!!!
   *
   * Dies wird mit CyvarexSessionsObj.getSessionInfos()
   * (sh. dort) geholt.
   * 
   ***
   * USES: CyvarexSessions.getSessionInfos()
   ***
   *
   * @return Infos in Form eines CyvarexResultSessionItemList.
   */ 
  public CyvarexResultSessionItemList getSessionInfos() {
    if( Status.isAtMost( StatusManager.STATUS_INITIALIZED ) ) {
      log.print(  Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getSessionInfos: Noch nicht in Server eingeloggt (illegaler Methodenaufruf)!" );
      return new CyvarexResultSessionItemList( new CyvarexError( 20 ) );
    }

    log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getSessionInfos: Hole Informatinen über alle Sessions aus dem Puffer." );

    CyvarexResultSessionItemList ares;
    synchronized( CyvarexSessionsObj ) {
      ares = CyvarexSessionsObj.getSessionInfos();
    }

    // A buffer error is only logged; the result is returned as is.
    if( ares.getCyvarexError().isError() ) {
      log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getSessionInfos: Es trat ein Übertragungsfehler auf." );
    }
    return ares;
  }






  /**
   * Liefert ein CyvarexResultSessionItem, welches Informationen über
   * die aktuelle Session enthält.<p>
   * 
   * Information über eine Session bedeutet, ID und Name des Spielleiters der Session,
   * ID und Namen der Session.
   *
   * Die Infos werden mit getSessionInfo( int sessionID ) geholt.
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch keine Session zugewiesen.<br>
   *   
   ***
   * USES: getSessionInfo(int)
   ***
   *
   * @return Infos in Form eines CyvarexResultSessionItems.
   */  

  public CyvarexResultSessionItem getInfo() {
    // This passes only in states beyond STATUS_SESSIONASSIGNED. Below that it returns error 1, not
    // the 20 used elsewhere.
    if( Status.isAtMost( StatusManager.STATUS_SESSIONASSIGNED ) ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getInfo: Es wurde noch keine Session zugewiesen (illegaler Methodenaufruf)!" );
      return new CyvarexResultSessionItem( new CyvarexError( 1 ) );
    }
    log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getInfo: Rufe getSessionInfo auf." );
    return getSessionInfo( CyvarexSessionObj.getMySessionID() );
  }


  /**
   * Liefert ein CyvarexResultPlayerItem, welches Informationen über
   * einen bestimmten Spieler enthält.<p>
   * 
   * Die Information bedeutet ID und Namen des Spielers.
   *
   * Die Infos werden mit getPlayerInfo( int playerID ) geholt.<br>
   * 
   ***
   * USES: getPlayerInfo(int)
   ***
   *
   * @return Infos in Form eines CyvarexResultPlayerItems.
   */  
  public CyvarexResultPlayerItem getPlayerInfo( final String playerName ) {
    // An unknown name resolves to -1, which is passed on as the player ID.
    CyvarexResultPlayerItem result = getPlayerInfo( getPlayerIDbyName( playerName ) );
    log.printDebug("CyvarexSession(UI)", "getPlayerInfo(name): call mit "+playerName+", entspricht ID "+result.getPlayerID() );
    return result;
  }
  
  
  /**
   * Liefert ein CyvarexResultPlayerItem, welches Informationen über
   * einen bestimmten Spieler enthält.<p>
   * 
   * Die Information bedeutet ID und Namen des Spielers.
   *
   * Als erstes wird der Puffer des CyvarexSession Objekts geprüft,
   * ob diese Information bereits vorhanden ist. Ist dem nicht so, wird die Information
   * vom Server geholt: Dies geschieht mit getPlayerInfoFromServer( int playerID ).
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: getPlayerInfoFromServer(int)
   ***
   *
   * @return Infos in Form eines CyvarexResultPlayerItems.
   */  
  public CyvarexResultPlayerItem getPlayerInfo( final int playerID ) {
    log.printDebug("CyvarexSession(UI)", "getPlayerInfo: call mit "+playerID);

    if( Status.isAtMost( StatusManager.STATUS_INITIALIZED ) ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getPlayerInfo: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
      return new CyvarexResultPlayerItem( new CyvarexError( 20 ) );
    }

    if( !isPlayerKnown( playerID )  ) {
      log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getPlayerInfo: Stelle Anfrage an Server." );
      CyvarexResultPlayer crp = getPlayerInfoFromServer( playerID );
      CyvarexPlayerItem cpi = new CyvarexPlayerItem( crp.getPlayerID(), crp.getPlayerName() );
      CyvarexResultPlayerItem crpi = new CyvarexResultPlayerItem( crp.getCyvarexError(), cpi );
      log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getPlayerInfo: Füge Spieler zum Puffer hinzu." );
      synchronized( CyvarexPlayersObj ) {
        CyvarexPlayersObj.addPlayer( cpi.playerId, cpi.name );
      }
      return crpi;
    }

    log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", " getPlayerInf: Hole Informationen über Spieler mit ID " + playerID + " aus dem Puffer." );
    synchronized( CyvarexPlayersObj ) {
      return new CyvarexResultPlayerItem( new CyvarexError( 0 ), CyvarexPlayersObj.getPlayerbyID( playerID ) );
    }    
  }




  /**
   * Liefert eine CyvarexResultPlayerItemList, welche die Informationen über
   * alle gespeicherten Spieler beinhaltet.<p>
   * 
   * Hier wird  d e r  Puffer des CyvarexSession Objekts für die Paare verwendet,
   * d.h. die Liste wird nur vom Puffer und nicht vom Server geholt.
   *
   * Dies wird mit CyvarexPlayersObj.getPlayerInfos() geholt.
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: CyvarexPlayersObj.getPlayerInfos()
   ***
   *
   * @return Eine Liste von CyvarexResultPlayerItem.
   */ 
  public CyvarexResultPlayerItemList getPlayerInfos() {
    if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
      log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getPlayerInfos: Stelle Anfrage an Puffer." );
      synchronized( CyvarexPlayersObj ) {
        return CyvarexPlayersObj.getPlayerInfos();
      }
    }    
    log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getPlayerInfos: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
    return new CyvarexResultPlayerItemList( new CyvarexError( 20 ) );
  }




  /**
   * Liefert die Anzahl von gespeicherten Spielern im
   * Puffer des CyvarexSession Objekts zurück.<p>
   *
   * Rückgabe ist -1 bei Fehler, bei Erfolg positive Zahl.
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *
   * @return die Anzahl der Spieler im Puffer
   */ 
  public int getNumberOfPlayers() {
    if( Status.isAtMost( StatusManager.STATUS_INITIALIZED ) ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getNumberOfPlayers: Noch nicht in einen Server eingeloggt (illegaler Methodenaufruf)!" );
      return -1;
    }
    synchronized( CyvarexPlayersObj ) {
      int result = CyvarexPlayersObj.getNumberOfPlayers();
      log.printDebug("CyvarexSession(UI)", "getNumberOfPlayers returns "+result);
      return result;
    }
  }
  
  /**
   * Liefert die Anzahl von Spielern im Team dieser Session zurück.<p>
   *
   * Rückgabe ist -1 bei Fehler, bei Erfolg positive Zahl.
   * 
   * illegale Methodenaufrufe:<br>
   *   Die Session befindet sich noch nicht in der Closed - Phase.<br>
   *
   * @return die Anzahl der Spieler im Team
   */ 
  public int getNumberOfTeamPlayers() {
    // Team data is available only beyond STATUS_SESSIONASSIGNED; -1 is returned otherwise.
    if( Status.isAtMost( StatusManager.STATUS_SESSIONASSIGNED ) ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getNumberOfTeamPlayers: Session ist noch nicht geschlossen (illegaler Methodenaufruf)!" );
      return -1;
    }
    synchronized( CyvarexTeamPlayersObj ) {
      int result = CyvarexTeamPlayersObj.getNumberOfTeamPlayers();
      log.printDebug("CyvarexSession(UI)", "getNumberOfTeamPlayers returns "+result);
      return result;
    }
  }
  
  
  /**
   * Sucht im Puffer des CyvarexSession Objekts nach einem 
   * Spieler mit dem Namen `playername`<p>
   *
   *
   * gibt es diesen Spieler nicht, wird -1 zurückgegeben, 
   * andernfalls die jeweilige ID.<br>
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: CyvarexPlayersObj.getPlayerbyName(String)
   ***
   *
   * @param name Der Name des gesuchten Spielers
   * @return Die ID des gesuchten Spielers bzw. -1 bei Fehler
   */ 
   public int getPlayerIDbyName( String name ) {
     // -1 means either an unknown name or no login yet; callers cannot tell the two apart.
     int result = -1;
     CyvarexPlayerItem pi = null;
     if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
       synchronized( CyvarexPlayersObj ) {
         pi = CyvarexPlayersObj.getPlayerbyName( name );
       }
       if( pi == null ) {
         log.printDebug("CyvarexSession(UI)", "getPlayerIDbyName: call mit "+name+", returns "+-1 + " (Spieler unbekannt)");
         return -1;
       }
       result = pi.playerId;
       log.printDebug("CyvarexSession(UI)", "getPlayerIDbyName: call mit "+name+", returns "+result);
       return result;
     }
     log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getPlayerIDbyName: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
     return -1;
  }



  /**
   * Sucht im Puffer des CyvarexSession Objekts nach einem 
   * Spieler mit der ID `playerID`<p>
   *
   * Gibt es diesen Spieler nicht, wird null zurückgegeben, 
   * andernfalls der Name des Spielers.<br>
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: CyvarexPlayersObj.getPlayerbyID(int)
   ***
   *
   * @param id Die ID des gesuchten Spielers
   * @return Der Name des gesuchten Spielers bzw. null bei Fehler
   */ 
   public String getPlayerNamebyID( int id ) {
     String result = null;
     CyvarexPlayerItem pi = null;
     if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
       synchronized( CyvarexPlayersObj ) {
         pi = CyvarexPlayersObj.getPlayerbyID( id );
       }
       // An unknown ID returns null without a log entry.
       if( pi == null ) return null;
       result = pi.name;
       log.printDebug("CyvarexSession(UI)", "getPlayerNamebyID: call mit "+id+", returns "+result);
       return result;
     }
     log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getPlayerNamebyID: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
     return null;
   }



  /**
   * Überprüft, ob ein Spieler `playerName` im Puffer des CyvarexSession Objekts
   * gespeichert ist.
   *
   * Dies geschieht mit isPlayerKnown( int playerID ). Bei Fehler wird false 
   * zurückgeliefert.<br>
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: isPlayerKnown(int)
   ***
   *
   * @param playerName Der Name des Spielers
   * @return true bei Erfolg, ansonsten false
   */ 
  public boolean isPlayerKnown( String playerName ) {
    // These are two separate lookups, each under its own lock. A name counts as known only if the
    // ID it maps to is found as well.
    int id = getPlayerIDbyName( playerName );
    if( id == -1 ) {
      log.printInfo("CyvarexSession(UI)", "isPlayerKnown(Name): Name: '"+playerName+"' nicht gefunden => Spieler unbekannt." );
      return false;
    }
    log.printInfo("CyvarexSession(UI)", "isPlayerKnown(Name): Name: '"+playerName+"' mit ID "+id+" wird an isPlayerKnown(ID) übergeben." );
    return isPlayerKnown( id );    
  }
  
  
  /**
   * Überprüft, ob ein Spieler `playerID` im Puffer des CyvarexSession Objekts
   * gespeichert ist.<p>
   *
   * Dies geschieht mit CyvarexPlayersObj.isPlayerKnown(int)<br>
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: CyvarexPlayersObj.isPlayerKnown(int)
   ***
   *
   * @param playerID Die ID des Spielers
   * @return true bei Erfolg, ansonsten false
   */ 
  public boolean isPlayerKnown( int playerID ) {
    if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
      boolean result;
      synchronized( CyvarexPlayersObj ) {
        result = CyvarexPlayersObj.isPlayerKnown( playerID );
      }
      log.printDebug("CyvarexSession(UI)", "isPlayerKnown: call mit "+playerID+", returns "+result);
      return result;
    }
    log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "isPlayerKnown: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
    return false;
  }


  /**
   * Sucht im Puffer des CyvarexSessions Objekts nach der Session `sessionName`
   * und liefert deren ID.<p>
   *
   * Ist die Session unbekannt, wird -1 zurückgeliefert.<br>
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: CyvarexSessionsObj.getSessionbyName(String)
   ***
   *
   * @param sessionName Der Name der gesuchten Session
   * @return ID der Session bei Erfolg, ansonsten -1
   */     
  public int getSessionIDbyName( String sessionName ) {
    int result = -1;
    CyvarexSessionItem si = null;
    if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN )) {
      synchronized( CyvarexSessionsObj ) {
        si = CyvarexSessionsObj.getSessionbyName( sessionName );
      }
      if( si != null ) {
        result = si.sessionId;
        log.printInfo("CyvarexSession(UI)", "getSessionIDbyName:"+sessionName+" hat ID "+result );
        return result;
      }
      log.printInfo("CyvarexSession(UI)", "getSessionIDbyName:"+sessionName+" ist unbekannt." );
    }
    else log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getSessionIDbyName: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
    return result;
  }


  /**
   * Sucht im Puffer des CyvarexSessions Objekts nach der Session `sessionID`.<br>
   *
   * Bei Fehler wird null zurückgeliefert, andernfalls der Name der
   * gefundenen Session.<br>
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: CyvarexSessionsObj.getSessionbyID(int)
   ***
   *
   * @param sessionID Die ID der gesuchten Session
   * @return Der Name der Session bei Erfolg, ansonsten null
   */  
   public String getSessionNamebyID( int sessionID ) {
     String result = null;
     CyvarexSessionItem si = null;
       
     if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
       synchronized( CyvarexSessionsObj ) {
         si = CyvarexSessionsObj.getSessionbyID( sessionID );
       }     
       if( si == null ) return null;
       result = si.sessionName;
       log.printDebug("CyvarexSession(UI)", "getSessionNamebyID: call mit "+sessionID+", returns "+result);
       return result;
     }
     log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getSessionNamebyID: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
     return null;
   }



  
  
  /**
   * Überprüft, ob die Session `sessionName` bereits im Puffer des CyvarexSessions Objekts
   * gespeichert ist.<p>
   *
   *
   * Dies geschieht mit isSessionKnown( int sessionID ) nach dem Aufruf der
   * Konvertierung von sessionName nach sessionID mittels getSessionIDbyName( String sessionName).
   * Ist der Name unbekannt, wird false zurückgeliefert.<br>
   *   
   ***
   * USES: isSessionKnown(int)
   ***
   *
   * @param sessionName Der Name der gesuchten Session
   * @return true, wenn die Session bekannt ist, ansonsten false
   */     
  public boolean isSessionKnown( String sessionName ) {
    int id = getSessionIDbyName( sessionName );
    if( id == -1 ) {
      log.printInfo("CyvarexSession(UI)", "isSessionKnown(Name): Name: '"+sessionName+"' nicht gefunden => Session unbekannt." );
      return false;
    }
    log.printInfo("CyvarexSession(UI)", "isSessionKnown(Name): Name: '"+sessionName+"' mit ID "+id+" wird an isSessionKnown(ID) übergeben." );

    return isSessionKnown( id );
  }


  /**
   * Überprüft, ob die Session `sessionID` im Puffer des CyvarexSessions Objekts
   * gespeichert is.<br>
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt.<br>
   *   
   ***
   * USES: CyvarexSessionsObj.isSessionKnown(int)
   ***
   *
   * @param sessionID Die ID der gesuchten Session
   * @return true, wenn die Session bekannt ist, ansonsten false
   */  
  public boolean isSessionKnown( int sessionID ) {
    if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
      log.printInfo("CyvarexSession(UI)", "isSessionKnown(ID): ID: "+sessionID+" an CSS übergeben." );
      synchronized( CyvarexSessionsObj ) {
        return CyvarexSessionsObj.isSessionKnown( sessionID );
      }
    }
    log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "isSessionKnown: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
    return false;
  }


 /**
   * Liefert von einem Spieler die TeamID.<p>
   *
   * illegale Methodenaufruf:
   *   Session ist noch nicht geschlossen.<br>
   * 
   * @param playerID Die Spieler ID.
   * @return Die TeamID des Spielers
   */  

  
  
  public int getTeamIDbyPlayerID( int playerID ) {
    // -1 is returned before STATUS_CLOSED; from then on the team buffer's answer is returned
    // unchanged.
    if( Status.isAtLeast( StatusManager.STATUS_CLOSED ) ) {
        int result;
        synchronized( CyvarexTeamPlayersObj ) {
          result = CyvarexTeamPlayersObj.getTeamIDbyPlayerID( playerID );
        }
        log.printDebug("CyvarexSession(UI)", "getTeamIDbyPlayerID: call mit "+playerID+", returns "+result);
        return result;
    }
    else {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getTeamIDbyPlayerID: Session nicht geschlossen (illegaler Methodenaufruf)!" );
          return -1;
    }
  }


 /**
   * Liefert von einem Spieler-Team die PlayerID.<br>
   *
   * illegale Methodenaufruf:
   *   Session ist noch nicht geschlossen.<br>
   * 
   * @param teamID Die Spieler-Team ID.
   * @return Die PlayerID des Spielers-Teams
   */  

  
  
  public int getPlayerIDbyTeamID( int teamID ) {
    // -1 is returned before STATUS_CLOSED; from then on the team buffer's answer is returned
    // unchanged.
    if( Status.isAtLeast( StatusManager.STATUS_CLOSED ) ) {
        int result;
        synchronized( CyvarexTeamPlayersObj ) {
          result = CyvarexTeamPlayersObj.getPlayerIDbyTeamID( teamID );
        }
        log.printDebug("CyvarexSession(UI)", "getPlayerIDbyTeamID: call mit "+teamID+", returns "+result);
        return result;
    }
    else {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getPlayerIDbyTeamID: Session nicht geschlossen (illegaler Methodenaufruf)!" );
          return -1;
    }
  }
  
  /* *****************************************************************************************
   *                                                                                         *
   *  Abfragen an den Server 
   *
   ************************************/

  /**
   * Liefert einen CyvarexResultSession zur der aktuellen Session zurück,
   * welche die Informationen über aktuellen Spielleiter der Session,
   * ID und Namen der aktuellen Session enthält.<p>
   * 
   * Die Infos werden mit getSessionInfoFromServer( int sessionID ) geholt.
   * 
   * illegale Methodenaufrufe:<br>
   *   Es wurde bis jetzt noch keine Session zugewiesen.<br>
   *   
   ***
   * USES: getSessionInfoFromServer(int)
   ***
   *
   * @return Infos in Form eines CyvarexSession-Elements
   */  
  
  public CyvarexResultSession getInfoFromServer() {
    // The same gate as getInfo applies: states beyond STATUS_SESSIONASSIGNED only, and error 1
    // otherwise.
    if( Status.isAtMost( StatusManager.STATUS_SESSIONASSIGNED ) ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getInfoFromServer: Es wurde noch keine Session zugewiesen (illegaler Methodenaufruf)!" );
      return new CyvarexResultSession( new CyvarexError( 1 ) );
    }
    log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getInfoFromServer: Rufe getSessionInfo auf." );
    return getSessionInfoFromServer( CyvarexSessionObj.getMySessionID() );
  }  


  /**
   * Liefert einen CyvarexResultSession zurück, welcher die Informationen über
   * eine bestimmte Session enthält.<p>
   * 
   * Für Informationen über eine Session siehe public class CyvarexResultSession.<br>
   * Diese Infos werden mit getSessionInfoFromServer( int sessionID ) geholt.
   * 
   ***
   * USES: getSessionInfoFromServer(int)
   ***
   *
   * @param sessionName Der Name der Session
   * @return Infos in Form eines CyvarexResultSession.
   */  
  public CyvarexResultSession getSessionInfoFromServer( String sessionName ) {
    CyvarexResultSession result = getSessionInfoFromServer( getSessionIDbyName( sessionName ) );
    log.printDebug("CyvarexSession(UI)", "getSessionInfoFromServer: call mit '"+sessionName+"', entspricht ID "+result.getSessionID() );
    return result ;
  }
   

  /**
   * Liefert einen CyvarexResultSession zurück, welcher die Informationen über
   * eine bestimmte Session enthält.<p>
   * 
   * Für Informationen über eine Session siehe public class CyvarexResultSession.<br>
   * Diese Infos werden mit CyvarexNetwork.sessionInfoRequest( int sessionID ) vom
   * Server geholt. Bei Erfolg werden die Werte dann gepuffert.
   * 
   * illegale Methodenaufruf:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt. <br>
   *   
   ***
   * USES: CyvarexNetwork.sessionInfoRequest(int), CyvarexSessionsObj.addSession(CyvarexResultSession)
   ***
   *
   * @param sessionID Die ID der Session
   * @return Infos in Form eines CyvarexSession-Elements
   */  
  public CyvarexResultSession getSessionInfoFromServer( int sessionID ) {
    if( Status.isAtMost( StatusManager.STATUS_INITIALIZED ) ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getSessionInfoFromServer: Noch nicht in Server eingeloggt (illegaler Methodenaufruf)!" );
      return new CyvarexResultSession( new CyvarexError( 20 ) );
    }

    log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getSessionInfoFromServer: Hole Informationen über Session"+sessionID+"." );

    CyvarexResultSession ares;
    ares = CyvarexNetworkObj.sessionInfoRequest( sessionID );

    // Only successful answers are added to the session buffer. A transmission error leaves the
    // buffer untouched, and the answer is returned either way.
    if( ares.getCyvarexError().isError() )
      log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getSessionInfoFromServer: Es trat ein Übertragungsfehler auf." );
    else synchronized( CyvarexSessionsObj ) {
      CyvarexSessionsObj.addSession( ares );
    }
    return ares;
  }


  /** 
   * Holt die Informationen über alle Sessions vom Server und
   * füllt damit den Sessionpuffer neu.<br>
   *   
   * USES: CyvarexNetwork.sessionsInfoRequest()
   *   
   * @return Die Liste vom Server bzw. ein Fehlerpaket
   */

  public CyvarexResultSessionList getSessionInfosFromServer() {
    if( Status.isAtMost( StatusManager.STATUS_INITIALIZED ) ) {
      log.print(  Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getSessionInfosFromServer: Noch nicht in Server eingeloggt (illegaler Methodenaufruf)!" );
      return new CyvarexResultSessionList( new CyvarexError( 20 ) );
    }

    log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getSessionInfosFromServer: Hole Informatinen über alle Sessions vom Server." );

    CyvarexResultSessionList crsl = null;
    // A null answer from the network skips the buffer update and is returned to the caller as
    // null.
    if( ( crsl = CyvarexNetworkObj.sessionsInfoRequest() ) != null ) {
      // On a transmission error the previous session buffer is kept unchanged.
      if( crsl.getCyvarexError().isError() )
        log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getSessionInfosFromServer: Es trat ein Übertragungsfehler auf." );
      else synchronized( CyvarexSessionsObj ) {
        // Reset and refill happen under one lock on CyvarexSessionsObj. Code that synchronizes on
        // it sees either the old list or the new one, never an empty buffer in between.
        log.printDebug("CyvarexSession(UI)", "getSessionInfosFromServer: Sessionpuffer wird resettet");
        CyvarexSessionsObj.reset();
        log.printDebug("CyvarexSession(UI)", "getSessionInfosFromServer: Sessionpuffer wird gefüllt.");
        CyvarexSessionsObj.addSessions( crsl );
      }
    }
    return crsl;

  }


  /**
   * Liefert einen CyvarexResultPlayer zurück, welcher die Informationen über
   * einen bestimmten Spieler enthält.<p>
   * 
   * Diese Infos werden mit getPlayerInfoFromServer( int playerID ) geholt.
   * 
   ***
   * USES: getPlayerInfoFromServer(int)
   ***
   *
   * @param playerName Der Name des Spielers
   * @return Infos in Form eines CyvarexResultPlayer.
   */  
  public CyvarexResultPlayer getPlayerInfoFromServer( String playerName ) {
    CyvarexResultPlayer result = getPlayerInfoFromServer( getPlayerIDbyName( playerName ) );
    log.printDebug("CyvarexSession(UI)", "getPlayerInfoFromServer: call mit '"+playerName+"', entspricht ID "+result.getPlayerID() );
    return result;
  }


  /**
   * Liefert einen CyvarexResultPlayer zurück, welcher die Informationen über
   * einen bestimmten Spieler enthält.<p>
   * 
   * Diese Infos werden mit CyvarexNetwork.playerInfoRequest( int playerID ) vom
   * Server geholt. Bei Erfolg werden die Werte in den Puffer des CyvarexPlayers
   * Objektes gespeichert.
   * 
   * illegale Methodenaufruf:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt. <br>
   *   
   ***
   * USES: CyvarexNetwork.playerInfoRequest(int)
   ***
   *
   * @param playerID Die ID des Spielers
   * @return Infos in Form eines CyvarexResultPlayer.
   */  
  public CyvarexResultPlayer getPlayerInfoFromServer( int playerID ) {
    CyvarexResultPlayer ries = null;
    if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
      log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getPlayerInfoFromServer: Stelle Anfrage an Server." );
      ries = CyvarexNetworkObj.playerInfoRequest( playerID );
      // Only successful answers enter the player buffer. The network result is returned in both
      // cases.
      if( ries.getCyvarexError().isSuccess() )
        synchronized( CyvarexPlayersObj ) {
          CyvarexPlayersObj.addPlayer( ries );
        }
    }
    else {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getPlayerInfoFromServer: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
      ries = new CyvarexResultPlayer( new CyvarexError( 20 ) );
    }
    return ries;
  }

  

  /** 
   * Liefert eine Liste aller beim Server angemeldeten Spieler<p>
   *
   * Die Infos werden mit CyvarexNetwork.playersInfoRequest() geholt.<br>
   *
   * Bei Erfolg wird der Spielerpuffer geleert und mit der Liste neu gefüllt.
   *   
   * illegale Methodenaufruf:<br>
   *   Es wurde bis jetzt noch nicht in den Server eingeloggt. <br>
   *   
   ***
   * USES: CyvarexNetwork.playersInfoRequest()
   ***
   *
   * @return Ein CyvarexResultPlayerList
   */  
  public CyvarexResultPlayerList getPlayerInfosFromServer() {
    CyvarexResultPlayerList crpl = null;
    if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN )) {
      log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "getPlayerInfosFromServer: Stelle Anfrage an Server." );
      crpl = CyvarexNetworkObj.playersInfoRequest();
      // The player buffer is replaced only on success. Reset and refill share one lock on
      // CyvarexPlayersObj, so readers that synchronize on it never see it half filled.
      if( crpl.getCyvarexError().isSuccess() )
        synchronized( CyvarexPlayersObj ) {
          log.printDebug("CyvarexSession(UI)", "getPlayerInfosFromServer: Spielerpuffer wird resettet");
          CyvarexPlayersObj.reset();
          log.printDebug("CyvarexSession(UI)", "getPlayerInfosFromServer: Spielerpuffer wird gefüllt" );
          CyvarexPlayersObj.addPlayers( crpl );
        }
    }
    else {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "getPlayerInfosFromServer: Nicht beim Server eingeloggt (illegaler Methodenaufruf)!" );
      crpl = new CyvarexResultPlayerList( new CyvarexError( 20 ) );
    }
    return crpl;
  }



  /* **********************************************
   *                                              *
   * Methoden zum Neuanmelden ans Spiel, d.h. neue Session anlegen, oder existierende joinen   *
   *
   **********************************/     

  
  /**
   * Neuanmeldung am Server: Nimmt alle für das Einchecken am Server notwendigen Schritte vor.
   * Sollte es nicht gelingen, wird ein CyvarexError geliefert, der Fehlercode
   * dann die Informatin enthält, was nicht erfolgreich war.<br>
   * Nach dem Einloggen werden Spieler- und Sessionlisten vom Server geholt.
   *
   * illegale Methodenaufruf:<br>
   *   Session ist noch nicht gelockt.<br>
   *   Spieler ist schon angemeldet.
   *
   * @param host Host an den man verbinden möchte.
   * @param port Port 
   * @param myname Der Name mit dem in den Server eingeloggt werden soll
   * @param password Das Paßwort des Spielers
   * @return Ein gefülltes CyvarexError.
   */
    public CyvarexError loginToServer( String host,
                                      int port, 
                                      String myname, 
                                      String password  ) {
      CyvarexError errnet;
      CyvarexResultNewPlayerID crnpid;
      // Login needs a locked session, meaning a state above STATUS_UNINITIALIZED, and must not
      // already be logged in. Both rejections return error 20 without touching the network.
      if( Status.isAtMost( StatusManager.STATUS_UNINITIALIZED ) ) {
        log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "loginToServer: Session ist noch nicht gelockt (illegaler Methodenaufruf)!" );
        return new CyvarexError( 20 );
      }
      if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
        log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "loginToServer: Spieler ist bereits schon angemeldet (illegaler Methodenaufruf)!" );
        return new CyvarexError( 20 );
      }
      // The connection must succeed before any login is sent. On failure the status stays
      // unchanged and the connect error is returned.
      if( ( errnet = CyvarexNetworkObj.connectServer( host, port ) ).isError() ) {
        log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "loginToServer: Verbinden zum Server (connectServer) ist fehlgeschlagen!" ); 
        return errnet;
      }
      log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "loginToServer: Verbinden zum Server (connectServer) erfolgreich durchgeführt!" );
      crnpid = CyvarexNetworkObj.loginToServer( myname, password );
      if( crnpid.getCyvarexError().isSuccess() ) {
        // Unlike the other transitions, this one calls incStatus instead of setStatus. The state
        // reached therefore depends on the ordering inside StatusManager. The two checks above
        // leave the status above STATUS_UNINITIALIZED and below STATUS_LOGGEDIN.
        Status.incStatus( "loginToServer" );
        // The ID sent back by the server becomes this client's player ID. getMyPlayerID, and
        // through it createNewSession, read it from here.
        CyvarexSessionObj.setPlayerID( crnpid.getPublicID() );
        log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "loginToServer: Einloggen (loginToServer) erfolgreich abgeschlossen." );
        log.print( Log.LEVEL_DEBUG, "CyvarexSession(UI)", "loginToServer: Hole Spielerlisten vom Server." );
        // The lists are added to whatever the buffers already hold; no reset happens here. The
        // session list is fetched only when the player list was added successfully. The returned
        // error is the one from the last step taken, so a failed list fetch is reported even
        // though the login itself succeeded and the status has already advanced.
        synchronized( CyvarexPlayersObj ) {
          errnet = CyvarexPlayersObj.addPlayers( CyvarexNetworkObj.playersInfoRequest() );
        }        
        if( errnet.isSuccess() ) {
          log.print( Log.LEVEL_DEBUG, "CyvarexSession(UI)", "loginToServer: Spielerlisten erfolgreich geholt und hinzugefügt, hole Sessionlisten vom Server." );
          synchronized( CyvarexSessionsObj ) {
            errnet = CyvarexSessionsObj.addSessions( CyvarexNetworkObj.sessionsInfoRequest() );
          }
        }        
      }      
      else {
        log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "loginToServer: Einloggen (loginToServer) ist fehlgeschlagen." );
        errnet = crnpid.getCyvarexError();
      }
      return errnet;
    }

    

    
  /** 
   * Ausloggen bei dem gerade verbundenen Server.
   *
   * illegale Methodenaufruf:<br>
   *   Noch nicht in Server eingeloggt.<br>
   * 
   * Nimmt alle für das Ausloggen am Server notwendigen Schritte vor.
   * Sollte es nicht gelingen, wird ein CyvarexError geliefert, der Fehlercode
   * dann die Informatin enthält, was nicht erfolgreich war.<br>
   * Bei Erfolg werden alle Puffer geleert.
   *
   * @return Ein gefülltes CyvarexError.
   */
    
    public CyvarexError logoffFromServer() {
      // Logoff needs a completed login, a state above STATUS_INITIALIZED; otherwise error 20 is
      // returned without any network call.
      if( Status.isAtMost( StatusManager.STATUS_INITIALIZED ) ) {
        log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "logoffFromServer: Noch nicht in Server eingeloggt (illegaler Methodenaufruf)!" );
        return new CyvarexError( 20 );
      }
      CyvarexResult res = CyvarexNetworkObj.logoffFromServer();
      if( res.getCyvarexError().isSuccess() ) {
        // The status falls back to STATUS_INITIALIZED, not STATUS_UNINITIALIZED. loginToServer
        // rejects only states at or below STATUS_UNINITIALIZED, so a later login works without
        // initializing again.
        Status.setStatus( StatusManager.STATUS_INITIALIZED, "logoffFromServer" );
        log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "logoffFromServer: Verbindung zu Server erfolgreich getrennt." );
        
        log.printDebug("CyvarexSession(UI)", "logoffFromServer: Puffer werden geleert." );

        // The four buffers are reset one after another, each under its own lock. Another thread
        // may briefly see some buffers emptied and others still filled. Nothing is reset when the
        // network logoff fails.
        synchronized( CyvarexPlayersObj ) { CyvarexPlayersObj.reset(); }
        synchronized( CyvarexSessionsObj ) { CyvarexSessionsObj.reset(); }
        synchronized( CyvarexTeamPlayersObj ) { CyvarexTeamPlayersObj.reset(); }
        synchronized( CyvarexGameObj ) { CyvarexGameObj.reset(); }
      }
      else {
        log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "logoffFromServer: Fehler bei der Verbindungstrennung." );
      }
      return res.getCyvarexError();
    }


    

  /**
   * Mit dieser Methode wird eine neue Session erzeugt, falls noch keine existiert.<br>
   * Dabei wird die SessionID in das CyvarexSession Objekt 
   * eingetragen und die Session im Sessionpuffer gespeichert.<br>
   * 
   * Die Session wird direkt dem User zugewiesen.<br>
   * Der User wird mittels CyvarexSession.setDirector() zum Direktor der Session bestimmt
   * und das Team für die Session mittels CyvarexSession.feedTeamPlayers() initialisiert.<p>
   *
   * illegale Methodenaufruf:<br>
   *   Noch nicht in Server eingeloggt.<br>
   *   Spieler ist schon in einer Session.<br>
   * 
   * @param sessionName Namen der neuen Session
   * @return CyvarexResultSessionID Ergebnis der Operation
   */

  public CyvarexResultSessionID createNewSession( String sessionName ) {
    CyvarexResultSessionID cid;
    // This passes once the status is above STATUS_INITIALIZED. An already assigned session gets
    // error 9; a call before login gets error 20.
    if( !Status.isAtMost( StatusManager.STATUS_INITIALIZED ) ) {
      if( Status.isSessionAssigned() ) {
        log.print( Log.LEVEL_WARNING, "CyvarexSession(UI)", "createNewSession: Schon in einer Session!" );
        return new CyvarexResultSessionID( new CyvarexError( 9 ) );
      }
      if( ( cid = CyvarexNetworkObj.createNewSession( sessionName ) ).getCyvarexError().isSuccess() ) {
        // The session ID is stored first, because addSession below reads it back through
        // getMySessionID. The buffer entry names this player as director.
        CyvarexSessionObj.setSessionID( cid.getSessionID() );
        Status.setStatus( StatusManager.STATUS_SESSIONASSIGNED, "createNewSession" );
        CyvarexSessionObj.setDirector();
        synchronized( CyvarexSessionsObj ) {
          CyvarexSessionsObj.addSession( CyvarexSessionObj.getMyPlayerID(), sessionName, CyvarexSessionObj.getMySessionID() );
        }
        // Team setup runs last, after the session is assigned and this player is marked as
        // director.
        CyvarexSessionObj.feedTeamPlayers();
        log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "createNewSession: Neue Session wurde angelegt, zugewiesen "
                                                 +   "und in den Puffer geschrieben." );
      }
      else {
        log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "createNewSession: Erzeugung einer neuen Session ist fehlgeschlagen." );
      }
    }
    else {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "createNewSession: Noch nicht in Server eingeloggt (illegaler Methodenaufruf)!" );
      cid = new CyvarexResultSessionID( new CyvarexError( 20 ) );
    }
    return cid;
  }
  


  /** 
   * Vernichtet die aktuelle Session auf dem Server.
   *
   * illegale Methodenaufruf:<br>
   *   Der Spieler ist noch keiner Session zugewiesen.<br>   
   *
   * Zuerst wird die Session auf dem Server vernichtet, dann wird sie aus dem
   * Sessionpuffer entfernt, der Spielleiter-Status aufgehoben, das Team geleert
   * und der Status wieder auf eingeloggt gesetzt.
   * 
   * @return CyvarexError
   */
     
  public CyvarexError destroySession() {
    log.printDebug("CyvarexSession(UI)", "destroySession: call" );
    CyvarexError err;
    // This requires a state beyond STATUS_LOGGEDIN. The director role is not checked here.
    if( Status.isAtMost( StatusManager.STATUS_LOGGEDIN ) ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "destroySession: Es existiert noch keine zugewiesene Session (illegaler Methodenaufruf)!" );
      return new CyvarexError( 20 );
    }
  
    // The local session ID is read again after the server call so the buffer entry can be removed;
    // it is not cleared here. If the server refuses, buffer, director flag, team and status all
    // stay unchanged.
    if( ( err = CyvarexNetworkObj.destroySession( CyvarexSessionObj.getMySessionID() ) ).isSuccess() ) {
      synchronized( CyvarexSessionsObj ) {
        CyvarexSessionsObj.removeSession( CyvarexSessionObj.getMySessionID() );
      }
      CyvarexSessionObj.unsetDirector();
      synchronized( CyvarexTeamPlayersObj ) {
        CyvarexTeamPlayersObj.reset();
      }
      // The status returns to STATUS_LOGGEDIN, which is the state joinSession checks for.
      Status.setStatus( StatusManager.STATUS_LOGGEDIN, "destroySession" );
      log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "destroySession: Session wurde erfolgreich vernichtet." );
    }
    else {
      log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "destroySession: Vernichtung der Session ist fehlgeschlagen." );
    }
    return err;
  }

  
  /**
   * joinSession( String sessionName ) lässt den Benutzer in die gewünschte Session
   * hineinkommen.<p>
   * 
   * Intern wird die ID aus dem Puffer des CyvarexSession Objektes geholt, und an
   * joinSession( int sessionID ) weitergegeben.<br>
   *
   * illegale Methodenaufruf:<br>
   *   Der Spieler ist noch nicht eingeloggt.<br>
   *   Der Spieler wurde schon auf eine Session zugewiesen.<br>
   * 
   * @param sessionName Der Name der Session, zu der gejointet werden möchte.   
   */  

  public void joinSession( String sessionName  )   {
    // The name is resolved twice, once for the log and once for the call. An unknown name yields
    // -1, which is sent on as the session ID.
    log.printDebug("CyvarexSession(UI)", "joinSession(sessionName): call mit "+sessionName+", entspricht ID "+getSessionIDbyName( sessionName ) );
    joinSession( getSessionIDbyName( sessionName ) );
  }



  /**
   * joinSession( int sessionID ) lässt den Benutzer in die gewünschte Session
   * hineinkommen.<p>
   * 
   *
   * illegale Methodenaufruf:<br>
   *   Der Spieler ist noch nicht eingeloggt.<br>
   *   Der Spieler wurde schon auf eine Session zugewiesen.<br>
   * 
   * @param sessionID Die ID der Session, die gejointet werden möchte.   
   */

  public void joinSession( int sessionID )   {
    // This uses isLoggedIn instead of isAtLeast, and the message treats an already assigned
    // session as an illegal call too. Only the request is sent: status and buffers do not change
    // here, and nothing is returned.
    if( Status.isLoggedIn() ) {
      log.printDebug("CyvarexSession(UI)", "joinSession(SessionID): call mit "+sessionID );
      CyvarexNetworkObj.joinSession( sessionID );
    }
    else log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "joinSession: Noch nicht in Server eingeloggt "
                                                    + "oder Session wurde schon zugewiesen (illegaler Methodenaufruf)!" );    
  }


  
  /**
   * Mit dieser Methode wird als Spielleiter ein Spieler `playerID` in die eigene Session
   * in einem Team aufgenommen.<p>
   * 
   * Bevor die Anfrage an den Server geht, wird der Status in der Session überprüft und
   * die eigene SessionID verwendet.<br>
   * Bei positiven Resultat wird der Spieler dem eigenen Team-Puffer
   * hinzugefügt.<br>
   * 
   * illegale Methodenaufruf:<br>
   *   Es wurde noch keine Session zugewiesen.<br>
   * 
   * @param playerID Die ID des Spielers
   * @param _teamID Die ID des Teams
   * @return CyvarexError - Ergebnis der Operation
   */

  public CyvarexError acceptPlayer( int playerID, int _teamID ) {
    CyvarexError err = null;
    log.printDebug("CyvarexSession(UI)", "acceptPlayer: call mit PlayerID "+playerID+", TeamID "+_teamID );
    
    // accept, reject and invite all check isSessionAssigned. expellPlayer instead accepts any
    // state from STATUS_SESSIONASSIGNED on.
    if( !Status.isSessionAssigned() ) { 
      log.print(  Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "acceptPlayer: Noch keine Session zugewiesen "
                                              +"oder Spiel läuft schon (illegaler Methodenaufruf)!" );
      return new CyvarexError( 20 );
    }
    else {
      log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "acceptPlayer: Übertrage Informatinen an Server." );
      // The team buffer is updated only after the server accepts. fetchTeamID runs while the lock
      // on CyvarexTeamPlayersObj is still held.
      if( (err = CyvarexNetworkObj.acceptPlayer( playerID, CyvarexSessionObj.getMySessionID(), _teamID )).isSuccess() ) {
        synchronized( CyvarexTeamPlayersObj ) {
          CyvarexTeamPlayersObj.addTeamPlayer( playerID );
          CyvarexSessionObj.fetchTeamID( playerID );
        }
      }
    }
    return err;
  }

  
 /**
   * Diese Methode ist analog zu rejectPlayer( int playerID ),
   *
   * mit dem einzigen Unterschied, dass eine Namensbasis verwendet wird.
   *
   * Dazu wird der Name des Spielers `playerName` auf die playerID zuerst transformiert,
   * was einen Methodencall getPlayerIDbyName(String name) mit sich zieht.<br>
   * 
   * @param playerName String Der Name des Spielers
   * @return CyvarexError - Ergebnis der Operation
   */
  
  public CyvarexError rejectPlayer( String playerName ) {
    // As in joinSession, the name is looked up twice, once for the call and once for the log. An
    // unknown name becomes -1 and is sent to the server as is.
    CyvarexError err = rejectPlayer( getPlayerIDbyName( playerName ) );    
    log.printDebug("CyvarexSession(UI)", "rejectPlayer(playerName): call mit '"+playerName+"', entspricht ID "+
                    getPlayerIDbyName( playerName ) );
    return err;
  }


  /**
   * Mit dieser Methode wird als Spielleiter ein Spieler `playerID` 
   * in die Session nicht aufgenommen.<p>
   * 
   * Die Anfrage wird mit der eigenen SessionID an den Server geschickt.<br>
   * 
   * illegale Methodenaufruf:<br>
   *   Es wurde noch keine Session zugewiesen.
   * 
   * @param playerID Die ID des Spielers
   * @return CyvarexError - Ergebnis der Operation
   */
   
  public CyvarexError rejectPlayer( int playerID ) {
    
    
    if( !Status.isSessionAssigned() ) {
      log.print(  Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "rejectPlayer: Noch keine Session zugewiesen "
                                              +"oder Spiel läuft schon (illegaler Methodenaufruf)!" );
      return new CyvarexError( 20 );
    }
    log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "rejectPlayer: Übertrage Informatinen an Server." );
    return CyvarexNetworkObj.rejectPlayer( playerID, 
                                              CyvarexSessionObj.getMySessionID() );    
  }
  
  

  
  /**
   * Mit dieser Methode wird als Spielleiter ein Spieler `playerID` 
   * in die eigene Session zu einem bestimmten Team eingeladen.<p>
   * 
   * Die Anfrage wird mit der eigenen SessionID an den Server geschickt.
   * 
   * illegale Methodenaufruf:<br>
   *   Es wurde noch keine Session zugewiesen.
   * 
   * @param playerID Die ID des Spielers
   * @param teamID Die ID des Teams
   * @return CyvarexError - Ergebnis der Operation
   */  
  
  public CyvarexError invitePlayer( int playerID, int teamID ) {
    // Only the server is told here; the team buffer is updated in acceptPlayer, not in this
    // method.
    if( Status.isSessionAssigned() ) {
      log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "invitePlayer: Übertrage Informatinen an Server." );
      return CyvarexNetworkObj.invitePlayer( playerID, 
                                                CyvarexSessionObj.getMySessionID(),
                                                teamID );    
      }
    else {
      log.print(  Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "invitePlayer: Noch keine Session zugewiesen "
                                              +"oder Spiel läuft schon (illegaler Methodenaufruf)!" );
      return new CyvarexError( 20 );
    }
  }

  
  
   /**
   * Mit dieser Methode wird ein Spieler durch den Spielleiter aus seiner Session
   * hinausgeworfen.<p>
   * 
   * Bei Erfolg wird der Spieler aus dem Team-Puffer entfernt.
   * 
   * illegale Methodenaufruf:<br>
   *   Es wurde noch keine Session zugewiesen.
   * 
   * @param playerID Die ID des Spielers
   * @return CyvarexError - Ergebnis der Operation
   */   
    
  public CyvarexError expellPlayer( int playerID ) {
    // Expelling is also allowed after the session is closed. On success the player leaves the
    // local team buffer; on failure the buffer is left alone.
    if( Status.isAtLeast( StatusManager.STATUS_SESSIONASSIGNED ) ) {
      log.print(  Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "expellPlayer: Übertrage Informationen an Server." );
      CyvarexError err = CyvarexNetworkObj.expellPlayer( playerID, CyvarexSessionObj.getMySessionID() );
      if( err.isSuccess() ) {
        synchronized( CyvarexTeamPlayersObj ) {
          CyvarexTeamPlayersObj.removeTeamPlayer( playerID );
        }
      }
      return err;
    }
    else {
      log.print(  Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "expellPlayer: Noch keine Session zugewiesen (illegaler Methodenaufruf)!" );
      return new CyvarexError( 20 );
    }
  }


  
  
  /***************************************************
    Methoden für die Ingame:
     * 
     * throwDice()
     * move()
     * suspect()
     * showCard()
     * accuse()
     * finishDraw()
    
  */

  
  public CyvarexResultDice throwDice() {
    CyvarexResultDice r = null;
    // This returns null whenever no dice request is sent. The dice value is stored in the game
    // only when the server reports success.
    if( !isMyDraw() ) { // nicht an der Reihe
      log.print( Log.LEVEL_BUG, "CyvarexSession(UI)", "throwDice: Spieler ist momentan nicht am Zug." );
    }
    else if( Status.isGameRunning() ) {
      log.printDebug("CyvarexSession(UI)", "throwDice(): Status.isGameRunning()-> Anfrage an CNetwork");
      r = CyvarexNetworkObj.requestDice();
      if( r.getCyvarexError().isSuccess() ) {
        CyvarexGameObj.setDiceValue( r.getAugen() );
      }      
    }
    else {
      log.print(  Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "throwDice: Spieler " 
                + "ist nicht in einem laufenden Cyvarex-Spiel (illegaler Methodenaufruf)!" );
    }
    return r;
  }


  /**  
   * Nimmt bei einem Spielzug lokale Überprüfungen beim Puffer des CyvarexSession Objekts
   * vor (siehe Doku der Methode des CyvarexGame).<br>
   * 
   * @param x Die x-Koordinate des Zielfeldes.
   * @param y Die y-Koordinate des Zielfeldes.
   * @param diceValue Die gewürfelte Schrittanzahl.
   * @return Resultat des Move-Versuchs.
   */
  
  public boolean validateMove( final int x, 
                                               final int y,
                                               final int diceValue ) {
    log.printDebug("CyvarexSession(UI)", "validateMove: call mit x: "+ x +", y: "+y+", diceValue: "
                    +diceValue);
    synchronized( CyvarexGameObj ) {
      // Validation always uses this client's own team ID. The caller chooses only the target field
      // and the dice value.
      return CyvarexGameObj.validateMove( CyvarexSessionObj.getMyTeamID(), x, y, diceValue );
    }
  }


  /**  
   * Bewegt bei einem Spielzug lokal den Stein an die Position (x, y).
   * Die Überprüfungen übernimmt CyvarexGame.move (siehe Doku dort).<br>
   * Ist die Operation erfolgreich, wird der Server
   * über submitMove benachrichtigt; bei einem Roboter wird zusätzlich die GUI aktualisiert.<br>
   * 
   * @param x Die x-Koordinate des Zielfeldes.
   * @param y Die y-Koordinate des Zielfeldes.
   * @param diceValue Die gewürfelte Schrittanzahl.
   * @return Resultat der move-Operation.
   */
  
  public boolean move( final int x, 
                                               final int y,
                                               final int diceValue ) {
    log.printDebug("CyvarexSession(UI)", "move: call mit x: "+ x +", y: "+y+", diceValue: "+diceValue);
    synchronized( CyvarexGameObj ) {
      // The local move comes first. The server hears of it only when CyvarexGame accepts the move,
      // and the whole step runs under the lock on CyvarexGameObj.
      boolean ret = CyvarexGameObj.move( CyvarexSessionObj.getMyTeamID(), x, y, diceValue );
      if( ret ) {
        CyvarexNetworkObj.submitMove( x, y );
        // Only a robot triggers the GUI refresh here.
        if( CyvarexSessionObj.isRobot() ) CyvarexSessionObj.moveGUIRefresh( x, y );      
      }
      return ret;
    }
  }
  
  
  /** 
   * Behauptet einen Mord.<p>
   * 
   * illegale Methodenaufruf:<br>
   *   Spiel läuft nicht.
   * 
   * @param who Die ID des Täters.
   * @param where Die ID des Ortes.
   * @param how Die ID der Waffe.
   * @return Ergebnis vom Server, null wenn nicht gesendet wurde
   */
  
  public CyvarexError suspect( int who, 
                            int where,
                            int how ) {
    CyvarexError ret = null;
    // The checks run in order: game running, own turn, inside a room. Any failure returns null
    // without contacting the server.
    if( !Status.isGameRunning() ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "suspect: Spieler "
                             +"ist nicht in einem laufenden Cyvarex-Spiel (illegaler Methodenaufruf)!" );
    }
    else if( !isMyDraw() ) { // nicht an der Reihe
      log.print( Log.LEVEL_BUG, "CyvarexSession(UI)", "suspect: Spieler ist momentan nicht am Zug!" );
    }
    else if( !isInRoom() ) { // nicht in einem Raum
      log.print( Log.LEVEL_BUG, "CyvarexSession(UI)", "suspect: Spieler befindet sich nicht in einem Raum!" );
    }
    else {
      log.printDebug("CyvarexSession(UI)", "suspect: an CNetwork weiterleiten (call mit who "+who+", "
                      + "where "+where+", how "+how+")" );
      ret = CyvarexNetworkObj.submitSuspicion( who, where, how );
    }
    return ret;
  }
  
  /** 
   * Zeigt diese Karte dem behauptenden Team.<p>
   * 
   * illegale Methodenaufruf:<br>
   *   Spiel läuft nicht.
   * 
   * @param card Die zu zeigende Karte.
   * @return Ergebnis vom Server, null wenn nicht gesendet wurde
   */

  
  
  public CyvarexError showCard( CardInfo card
                            ) {
    CyvarexError ret = null;
    // Unlike suspect and accuse, there is no isMyDraw check here; the card goes to the suspecting
    // team. Only the card's type and item are sent. Outside a running game null is returned.
    if( Status.isGameRunning() ) {
      log.printDebug("CyvarexSession(UI)", "showCard(): " +
          "Status.isGameRunning()-> Information an CNetwork"  );
      ret = CyvarexNetworkObj.rejectSuspicion( card.type, card.item );
    }
    else {
      log.print(  Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "showCard: Spieler "
                             +"ist nicht in einem laufenden Cyvarex-Spiel (illegaler Methodenaufruf)!" );        
    }
    return ret;
  }
  
  /** 
   * Klagt einen Mord an.<p>
   * 
   * illegale Methodenaufruf:<br>
   *   Spiel läuft nicht.
   * 
   * @param who Die ID des Täters.
   * @param where Die ID des Ortes.
   * @param how Die ID der Waffe.
   * @return Ergebnis vom Server, null wenn nicht gesendet wurde
   */
  
  public CyvarexError accuse( int who, 
                            int where,
                            int how ) {
    CyvarexError err = null;
    // Unlike suspect, an accusation does not require being in a room. null is returned when
    // nothing is sent.
    if( !Status.isGameRunning() ) {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "accuse: Spieler "
                             +"ist nicht in einem laufenden Cyvarex-Spiel (illegaler Methodenaufruf)!" );
    }
    else if( !isMyDraw() ) { // nicht an der Reihe
      log.print( Log.LEVEL_BUG, "CyvarexSession(UI)", "accuse: Spieler ist momentan nicht am Zug." );
    }
    else {
      log.printDebug("CyvarexSession(UI)", "accuse: an CNetwork weiterleiten (call mit who "+who+", "
                      + "where "+where+", how "+how+")"  );
      err = CyvarexNetworkObj.submitAccusation( who, where, how );
    }
    return err;
  }

  
  /** 
   * Beendet den Zug.<p>
   * 
   * illegale Methodenaufruf:
   *   Spiel läuft nicht.
   * @return Ergebnis vom Server, bzw. Fehler 20 wenn das Spiel nicht läuft
   *         oder der Spieler nicht am Zug ist.
   */
  
  
  public CyvarexError finishDraw( ) {
    // A game that is not running and a turn that belongs to someone else both end in error 20
    // below.
    if( !Status.isGameRunning() ) {
      log.print(  Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "finishDraw: Spieler "
                             +"ist nicht in einem laufenden Cyvarex-Spiel (illegaler Methodenaufruf)!" );
    }
    else if( isMyDraw() ) {
      log.print( Log.LEVEL_INFORMATION, "CyvarexSession(UI)", "finishDraw: Beende Zug." );
      return CyvarexNetworkObj.submitDrawFinished();
    }
    else { // nicht an der Reihe
      log.print( Log.LEVEL_BUG, "CyvarexSession(UI)", "accuse: Spieler ist momentan nicht am Zug." );
    }
    return new CyvarexError( 20 );
  }


  public PositionPortfolio[] getDoorsArray() {
    return (PositionPortfolio[] )CyvarexGameObj.getDoorsArray();
  }


  public int getRoomByDoor( final int _x,final int _y) {
    return CyvarexGameObj.getRoomByDoor( _x, _y);
  }

  public int getDiceValue(  ) {
    return CyvarexGameObj.getDiceValue( );
  }


  /**
   * Sendet eine Chatnachricht an alle Spieler der eigenen Session.
   */
  
  public CyvarexError submitSessionChatMessage( String content ) {
    // Sending is allowed from STATUS_SESSIONASSIGNED on, so also after the session is closed and
    // during the game.
    if( Status.isAtLeast( StatusManager.STATUS_SESSIONASSIGNED ) ) {
      log.printInfo("CyvarexSession(UI)", "submitSessionChatMessage: " +
                    CyvarexSessionObj.getMySessionID() + " '" + content + "'" );
      return CyvarexNetworkObj.submitSessionChatMessage( 
              CyvarexSessionObj.getMySessionID(), content );
    }
    else {
      log.printInfo("CyvarexSession(UI)", "submitSessionChatMessage: Noch keine Session zugewiesen!" );
      return new CyvarexError( 20 );
    }
  }
    
/**
 * Sendet eine Chatnachricht `message` an einen Spieler `playerName`.
 * Der Name wird mit Hilfe von getPlayerIDbyName( playerName ) auf die ID
 * transformiert und an submitChatMessage( int, String ) übergeben.
 * Ist der Name nicht bekannt, wird die Nachricht dort verworfen.<br>
 * 
 ***
 * USES: submitChatMessage( int, String )
 ***
 * @param playerName String der Name des Spielers
 * @param message Eine Nachricht
 */
 
  public void submitChatMessage( String playerName, String message ) {
    int pid = -1;
    if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
      // An unknown name is not rejected here; the resulting -1 is handled in the int overload.
      pid = getPlayerIDbyName( playerName );

      log.printDebug("CyvarexSession(UI)", "submitChatMessage: call mit Spielername: "
                                 +playerName+" (entspricht ID "+
                                 pid+"), Nachricht "+message );
      
      submitChatMessage( pid, message );      
    }
    else {
     log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "submitChatMessage: Nicht beim "
                   +"Server eingeloggt (illegaler Methodenaufruf)!" );    
    }
  }

  

  /**
 * Sendet eine Chatnachricht `message` an einen Spieler mit ID `playerID`.<br>
 * Ist die playerID == -1, wird die Nachricht nicht gesendet und eine Warnung
 * geloggt.<br>
 * 
 ***
 * USES: CyvarexNetwork.submitChatMessage( int, String )
 ***
 * @param playerID int ID des Spielers
 * @param message Eine Nachricht
 */
 
  public void submitChatMessage( int playerID, String message ) {
    if( Status.isAtLeast( StatusManager.STATUS_LOGGEDIN ) ) {
      // getPlayerIDbyName returns -1 for an unknown name. A name-based message to an unknown
      // player therefore ends here with a log entry and is never sent.
      if( playerID == -1 )
        log.print(  Log.LEVEL_BUG, "CyvarexSession(UI)", "submitChatMessage: -1 : ungültiger "
                               +"Empfänger! (Grüsse ans GUI!)" );
      else {
        CyvarexNetworkObj.submitChatMessage( playerID, message );
        log.printInfo("CyvarexSession(UI)", "submitChatMessage: Nachricht "
                               +"an "+playerID+": '"+message+"'"  );
      }
    }
    else {
      log.print( Log.LEVEL_FATALERROR, "CyvarexSession(UI)", "submitChatMessage: Nicht beim "
                   +"Server eingeloggt (illegaler Methodenaufruf)!" );    
    }
  }
  


  /**
   * Fügt einen Spieler zur Liste der sofort aufzunehmenden Spieler hinzu.
   * 
   * @param playerName String Player name
   * @return Ergebnis von SessionManager.addPlayerToList
   */

  public boolean addPlayerToAutoAcceptList( String playerName ) {
    log.printInfo("CyvarexSession(UI)", "addPlayerToAutoAcceptList: call mit "+playerName );
    // sessionManagerObj stays null until setSessionManagerObj has been called, so both auto-accept
    // methods need that call first.
    return sessionManagerObj.addPlayerToList( playerName );
  }


  /**
   * Löscht die Liste der sofort aufzunehmenen Spieler.
   */

  public void resetAutoAcceptList() {
    log.printInfo("CyvarexSession(UI)", "resetAutoAcceptList: call" );
    sessionManagerObj.resetAutoAcceptList();
  }
}
