package shared.network;

import cyvarex.info.CardInfo;

import shared.CyvarexError;
import shared.CyvarexResult.CyvarexResultDice;
import shared.CyvarexResult.CyvarexResultNewPlayerID;
import shared.CyvarexResult.CyvarexResultPlayer;
import shared.CyvarexResult.CyvarexResultPlayerID;
import shared.CyvarexResult.CyvarexResultPlayerList;
import shared.CyvarexResult.CyvarexResultSession;
import shared.CyvarexResult.CyvarexResultSessionID;
import shared.CyvarexResult.CyvarexResultSessionList;
import shared.Log;
import shared.session.CyvarexSessionNetworkInterface;

/**
 * Diese Klasse kapselt/repräsentiert das Netzwerk gegenüber der Session
 * (CyvarexSessionNetworkInterface). Ausgehende CyvarexPDUs werden über die Klasse
 * CyvarexNetworkOutput verschickt, eingehende über CyvarexNetworkInput empfangen.
 * @see CyvarexSessionNetworkInterface
 * @see CyvarexNetworkInput
 * @see CyvarexNetworkOutput
 */

public class CyvarexNetwork {
  private ThreadGroup tgroup;
  private CyvarexSessionNetworkInterface session;
  private CyvarexNetworkOutput om;
  private CyvarexNetworkProcess ipm;
  private CyvarexNetworkInput im;
  private CyvarexNetworkSessionInterface si;
  private Log log;
  private ThreadWatchdog tw;
  private WatchedPDUs watchedpdus;

  private String version = "$Id: CyvarexNetwork.java,v 1.30 2001/07/02 18:36:24 devuser Exp $";

  /**
   * Der Konstruktor
   * @param mode Wird in diesem Fall <b>NICHT</b> benötigt
   * @param tgroup Threadgruppe, die für die initialisierung der Threads der Basisklassen benötigt wird
   * @param args Wird in diesem Fall <b>NICHT</b> benötigt
   * @param session [in] Hauptklasse der einzelnen Session.
   * @param log Zeiger auf die Logging-Klasse
   * @see Log
   */
  public CyvarexNetwork(int mode, ThreadGroup tgroup, String [] args, CyvarexSessionNetworkInterface session, Log log) {
    // mode and args are not used, and only tgroup is passed on to the thread classes.
    this.tgroup = tgroup;
    this.session = session;
    this.log = log;

    // Erzeugen der OutputManager-Klasse
    om = new CyvarexNetworkOutput(tgroup, log);

    // Erzeugen der InputProcess-Klasse
    ipm = new CyvarexNetworkProcess(tgroup, session, log);

    // Erzeugen der ThreadWatchdog-Klasse
    tw = new ThreadWatchdog(log);
    // Order matters: om, ipm, tw and watchedpdus are built first because the input manager takes
    // all of them. ipm exists before im, so it only gets the input manager afterwards through
    // setInputThread.
    watchedpdus = new WatchedPDUs(log);

    // Erzeugen der InputManager-Klasse
    im = new CyvarexNetworkInput(tgroup, session, tw, watchedpdus, om, ipm, log);

    // Bekanntmachen der InputManager-Klasse in der InputProcess-Klasse
    ipm.setInputThread(im);

    // Erzeugen der SessionInterface-Klasse (die LowLevel-Protokolle, wie Login, Logoff, Session-CreateDestroy)
    si = new CyvarexNetworkSessionInterface(im, om, ipm, tw, watchedpdus, log);

    log.print(Log.LEVEL_INFORMATION, "CyvarexNetwork", "Version "+version);
  }

  /**
   * Starte alle Netzwerk-gehörigen Threads
   */
  public void start(){
    // Start order is output, processing, then input, and the input thread was given both of the
    // others in the constructor.
    log.print(Log.LEVEL_INFORMATION, "CyvarexNetwork", "start: Threads starten");
    // Starte alle Threads
    om.start();
    ipm.start();
    im.start();
  }

  /**
   * Halte alle Netzwerk-gehörigen Threads
   */
  public void halt(){
    // Halts in the same order as start, so the input thread is the last one stopped.
    log.print(Log.LEVEL_INFORMATION, "CyvarexNetwork", "halt: Threads stoppen");
    // Stoppe alle Threads
    om.halt();
    ipm.halt();
    im.halt();
  }

  /**
   * Unterbricht die Verarbeitung aller Netzwerk-gehörigen Threads
   */
  public void suspendAll(){
    // Pauses the three threads in start order, and resumeAll releases them again in the same
    // order.
    log.print(Log.LEVEL_INFORMATION, "CyvarexNetwork", "suspendAll: Thread-Verarbeitung unterbrochen");
    om.waitNow();
    ipm.waitNow();
    im.waitNow();
  }

  /**
   * Nimmt die Verarbeitung aller Netzwerk-gehörigen Threads wieder auf
   * (wird nach einem suspendAll() verwendet...)
   */
  public void resumeAll(){
    log.print(Log.LEVEL_INFORMATION, "CyvarexNetwork", "resumeAll: Thread-Verarbeitung wieder aufgenommen");
    om.restartNow();
    ipm.restartNow();
    im.restartNow();
  }

  /**
   * Druckt den Zustand der verarbeiteten ThreadIDs in das Logfile
   */
  public void dumpThreadWatchdog(){
    tw.dumpToLog();
  }

  /**
   * Stellt über die InputManager-Klasse eine Verbindung zum Server her
   * @param ip Adresse des Servers
   * @param port Portnummer des Servers
   * @return Fehlercode
   */
  public CyvarexError connectServer(String ip, int port){
    // Code 7 means the needed component is absent, 0 is a successful connect and 3 a failed one.
    if(im == null){
    	return new CyvarexError(7);
    }else{
      if(im.connectServer(ip,port)){
      	return new CyvarexError(0);
      }else{
      	return new CyvarexError(3);
      }
    }
  }

  /**
   * Hiermit wird eine Client-Server-Login-Sequenz gestartete.
   * @param name Spielername des Spielers
   * @param password notwendiges Paßwort zum Einloggen... kann jeder Spieler wählen
   * @return Server vergebene PlayerID im Erfolgsfall, ErrorID bei fehler.
   */
public CyvarexResultNewPlayerID loginToServer(String name, String password) {
	// Every delegating method below returns code 7 when the session interface is absent, wrapped
	// in the matching result type where one is expected.
	if(si == null){
	  	return new CyvarexResultNewPlayerID(new CyvarexError(7));
	}
	return si.loginToServer(name, password);
}

  /**
   * Hiermit wird eine Client-Server-Logoff-Sequenz gestartete.
   * @return PlayerID im Erfolgsfall, ErrorID bei fehler.
   */
  public CyvarexResultPlayerID logoffFromServer(){
    if(si == null){
    	return new CyvarexResultPlayerID(new CyvarexError(7));
    }
    return si.logoffFromServer();
  }

  /**
   * Versuche eine SessionID vom Server zu ermitteln. Diese wird dann die neue eigenen SessionID sein.
   * @param name Name der neuen Session
   * @return Id die der Server zuteilt, ErrorID, falls es nicht ging.
   */
  public CyvarexResultSessionID createNewSession(String name){
    if(si == null){
    	return new CyvarexResultSessionID(new CyvarexError(7));
    }
    return si.createNewSession(name);
  }

  /**
   * Löscht eine Session
   * @param id Die ID der Session, die geloescht werden soll
   * @return Fehlercode
   */
  public CyvarexError destroySession(int id){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.destroySession(id);
  }

  /**
	 * Schließt eine Session
	 * @param id Die ID der Session, die geschlossen werden soll
   * @return Fehlercode
   */
  public CyvarexError closeSession(int id){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.closeSession(id);
  }

  /**
	 * Tritt einer Session bei
	 * @param id Die ID der Session, die gejoint werden soll
   */
  public void joinSession(int id){
    // Returns no error code, so with a missing session interface the call silently does nothing.
    if(si != null){
      si.joinSession(id);
    }
  }

  /**
	 * Lässt einen Spieler in einer Session zu
	 * @param playerID ID des Spielers, der zugelassen wird.
	 * @param sessionID Die ID der Session in der akzeptiert wird
   * @return Fehlercode
   */
  public CyvarexError acceptPlayer(int playerID, int sessionID, int teamID){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.acceptPlayer(playerID, sessionID, teamID);
  }

  /**
	 * Lehnt einen Spieler für eine Session ab
	 * @param playerID ID des Spielers, der verschmäht wird.
	 * @param sessionID Die ID der Session
   */
  public CyvarexError rejectPlayer(int playerID, int sessionID){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.rejectPlayer(playerID, sessionID);
  }

  /**
	 * Lädt einen Spieler in eine Session ein
	 * @param playerID ID des Spielers, der eingeladen werden soll.
	 * @param sessionID Die ID der Session
   */

  public CyvarexError invitePlayer(int playerID, int sessionID, int teamID){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.invitePlayer(playerID, sessionID, teamID);
  }

  /**
	 * Verweist einen Spieler aus einer Session
	 * @param playerID Spieler, welcher geschaßt werden soll
	 * @param sessionID ID der Session
   */
  public CyvarexError expellPlayer(int playerID, int sessionID){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.expellPlayer(playerID, sessionID);
  }

  /**
	 * Fragt Informationen über einen Spieler an
	 * @param playerID ID des gesuchten Spielers
	 * @return Die Spielerinformationen oder einen Fehler
   */
  public CyvarexResultPlayer playerInfoRequest(int playerID){
    if(si == null){
    	return new CyvarexResultPlayer(new CyvarexError(7));
    }
    return si.playerInfoRequest(playerID);
  }

  /**
	 * Fragt Informationen über alle Spieler an
	 * @return Die Liste der Spieler oder einen Fehler
   */
  public CyvarexResultPlayerList playersInfoRequest(){
    if(si == null){
    	return new CyvarexResultPlayerList(new CyvarexError(7));
    }
    return si.playersInfoRequest();
  }

  /**
	 * Frage beim Server nach Informationen über eine Session an
	 * @return  Die Session-Informationen oder einen Fehler
  */
  public CyvarexResultSession sessionInfoRequest(int id){
    if(si == null){
    	return new CyvarexResultSession(new CyvarexError(7));
    }
    return si.sessionInfoRequest(id);
  }

  /**
	 * Fragt alle laufenden Sessions an
	 * @return Die Liste der Sessions oder einen Fehler
   */
  public CyvarexResultSessionList sessionsInfoRequest(){
    if(si == null){
    	return new CyvarexResultSessionList(new CyvarexError(7));
    }
    return si.sessionsInfoRequest();
  }

  /**
   * Frage einen Wuerfelwert an
  */
  public CyvarexResultDice requestDice(){
    if(si == null){
    	return new CyvarexResultDice(new CyvarexError(7));
    }
    return si.requestDice();
  }

  /**
   * Uebergibt einen Spielerzug
   * @param x	    Koordinate x
   * @param y	    Koordinate y
	 */
  public CyvarexError submitMove(int x, int y){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.submitMove(x, y);
  }

  /**
   * Uebergibt eine Verdächtigung
   * @param cardPersonID          Karte-ID der Person
   * @param cardRoomID            Karte-ID des Raumes
   * @param cardWeaponID	        Karte-ID der Waffe
  */
  public CyvarexError submitSuspicion(int cardPersonID, int cardRoomID, int cardWeaponID){
  	// The int variant wraps each ID in a CardInfo of type PERSON, ROOM or ITEM with UNKNOWN as
  	// first argument, and the weapon ID becomes an ITEM card.
  	return submitSuspicion(new CardInfo(CardInfo.UNKNOWN, CardInfo.PERSON, cardPersonID),
						 						 new CardInfo(CardInfo.UNKNOWN, CardInfo.ROOM, cardRoomID),
						 						 new CardInfo(CardInfo.UNKNOWN, CardInfo.ITEM, cardWeaponID));
  }

  /**
   * Uebergibt eine Verdächtigung
   * @param cardPerson          Karte der Person
   * @param cardRoom            Karte des Raumes
   * @param cardWeapon	        Karte der Waffe
  */
  public CyvarexError submitSuspicion(CardInfo cardPerson,
                        CardInfo cardRoom,
                        CardInfo cardWeapon){
    if(si == null){
    	return new CyvarexError(7);
    }
    // Returns 0 whenever the request is passed on, since no outcome of si.submitSuspicion reaches
    // the caller.
    si.submitSuspicion(cardPerson, cardRoom, cardWeapon);
    return new CyvarexError(0);
  }

  /**
   * Uebergibt eine Ablehnung
   * @param cardType	Art der gezeigten Karte
   * @param cardItem	Nummer der gezeigten Karte
  */
  public CyvarexError rejectSuspicion(int cardType,int cardItem){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.rejectSuspicion(cardType, cardItem);
  }

  /**
   * Uebergibt eine Anklage
   * @param cardPersonID          Karte-ID der Person
   * @param cardRoomID            Karte-ID des Raumes
   * @param cardWeaponID	        Karte Waffe
  */
  public CyvarexError submitAccusation(int cardPersonID, int cardRoomID, int cardWeaponID){
    // Uses the same wrapping as for suspicions: person, room and weapon become PERSON, ROOM and
    // ITEM cards.
    return submitAccusation(new CardInfo(CardInfo.UNKNOWN, CardInfo.PERSON, cardPersonID),
						  new CardInfo(CardInfo.UNKNOWN, CardInfo.ROOM, cardRoomID),
						  new CardInfo(CardInfo.UNKNOWN, CardInfo.ITEM, cardWeaponID));
  }

  /**
   * Uebergibt eine Anklage
   * @param cardPerson          Karte der Person
   * @param cardRoom            Karte des Raumes
   * @param cardWeapon	        Karte Waffe
  */
  public CyvarexError submitAccusation(CardInfo cardPerson, CardInfo cardRoom, CardInfo cardWeapon){
    if(si == null){
    	return new CyvarexError(7);
    }
    // Unlike submitSuspicion, the code from the session interface is returned as is.
    return si.submitAccusation(cardPerson, cardRoom, cardWeapon);
  }

  /**
  * Meldet, dass der Spieler seinen Zug beendet hat.
  */
  public CyvarexError submitDrawFinished() {
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.submitDrawFinished();
  }

  /**
   * Sendet eine Chat-Nachricht an eine Session.
   * @param chatMessage Die Nachricht
   * @return Fehlercode
   */
  public CyvarexError submitSessionChatMessage(int sessionID, String chatMessage){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.submitSessionChatMessage(sessionID, chatMessage);
  }

  /**
   * Sendet eine Chat-Nachricht an einen Spieler.
   * @param chatMessage Die Nachricht
   */
  public CyvarexError submitChatMessage(int targetPlayerID, String chatMessage){
    if(si == null){
    	return new CyvarexError(7);
    }
    // As with suspicions, 0 only means the message was handed over, and the session interface's
    // outcome is not returned.
    si.submitChatMessage(targetPlayerID, chatMessage);
    return new CyvarexError(0);
  }
}
