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
   * @param randomSeed Wird in diesem Fall <b>NICHT</b> benötigt
   * @param tgroup Threadgruppe, die für die initialisierung der Threads der Basisklassen benötigt wird
   * @param sessions Wird in diesem Fall <b>NICHT</b> benötigt
   * @param session [in] Hauptklasse der einzelnen Session.
   * @param log Zeiger auf die Logging-Klasse
   * @see Log
   */
  public CyvarexNetwork(int randomSeed, ThreadGroup tgroup, String [] sessions, CyvarexSessionNetworkInterface session, Log log) {
    this.tgroup = tgroup;
    this.session = session;
    this.log = log;

    // Erzeugen der OutputManager-Klasse
    om = new CyvarexNetworkOutput(tgroup, log);

    // Erzeugen der InputProcess-Klasse
    ipm = new CyvarexNetworkProcess(tgroup, session, log);

    // Erzeugen der ThreadWatchdog-Klasse
    tw = new ThreadWatchdog(log);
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
    if(si != null){
      si.joinSession(id);
    }
  }

  /**
	 * Lässt einen Spieler in einer Session zu
	 * @param sessionID Die ID der Session in der akzeptiert wird
	 * @param playerID ID des Spielers, der zugelassen wird.
   * @return Fehlercode
   */
  public CyvarexError acceptPlayer(int sessionID, int playerID, int msgID){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.acceptPlayer(sessionID, playerID, msgID);
  }

  /**
	 * Lehnt einen Spieler für eine Session ab
	 * @param sessionID Die ID der Session
	 * @param playerID ID des Spielers, der verschmäht wird.
   */
  public CyvarexError rejectPlayer(int sessionID, int playerID){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.rejectPlayer(sessionID, playerID);
  }

  /**
	 * Lädt einen Spieler in eine Session ein
	 * @param sessionID Die ID der Session
	 * @param playerID ID des Spielers, der eingeladen werden soll.
   */

  public CyvarexError invitePlayer(int sessionID, int playerID, int targetID){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.invitePlayer(sessionID, playerID, targetID);
  }

  /**
	 * Verweist einen Spieler aus einer Session
	 * @param sessionID ID der Session
	 * @param playerID Spieler, welcher geschaßt werden soll
   */
  public CyvarexError expellPlayer(int sessionID, int playerID){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.expellPlayer(sessionID, playerID);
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
   * @param moveID	    ID des Zuges
   * @param newPosition	neue Position
	 */
  public CyvarexError submitMove(int moveID, int newPosition){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.submitMove(moveID, newPosition);
  }

  /**
   * Uebergibt eine Verdächtigung
   * @param cardTextID            Karte-ID des Textes
   * @param cardCharacterID       Karte-ID des Charakters
   * @param cardWeaponID	        Karte-ID der Waffe
  */
  public CyvarexError submitSuspicion(int cardTextID, int cardCharacterID, int cardWeaponID){
  	return submitSuspicion(new CardInfo(-1, 1, cardTextID),
						 						 new CardInfo(-1, 0, cardCharacterID),
						 						 new CardInfo(-1, 2, cardWeaponID));
  }

  /**
   * Uebergibt eine Verdächtigung
   * @param cardText            Karte des Textes
   * @param cardCharacter       Karte des Charakters
   * @param cardWeapon	        Karte der Waffe
  */
  public CyvarexError submitSuspicion(CardInfo cardText,
                        CardInfo cardCharacter,
                        CardInfo cardWeapon){
    if(si == null){
    	return new CyvarexError(7);
    }
    si.submitSuspicion(cardText, cardCharacter, cardWeapon);
    return new CyvarexError(0);
  }

  /**
   * Uebergibt eine Ablehnung
   * @param playerID	ID des ablehnenden Spielers
  */
  public CyvarexError rejectSuspicion(int sessionID,int playerID){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.rejectSuspicion(sessionID, playerID);
  }

  /**
   * Uebergibt eine Anklage
   * @param cardTextID            Karte-ID des Textes
   * @param cardCharacterID       Karte-ID des Charakters
   * @param cardWeaponID	        Karte Waffe
  */
  public CyvarexError submitAccusation(int cardTextID, int cardCharacterID, int cardWeaponID){
    return submitAccusation(new CardInfo(-1, 1, cardTextID),
						  new CardInfo(-1, 0, cardCharacterID),
						  new CardInfo(-1, 2, cardWeaponID));
  }

  /**
   * Uebergibt eine Anklage
   * @param cardText            Karte des Textes
   * @param cardCharacter       Karte des Charakters
   * @param cardWeapon	        Karte Waffe
  */
  public CyvarexError submitAccusation(CardInfo cardText, CardInfo cardCharacter, CardInfo cardWeapon){
    if(si == null){
    	return new CyvarexError(7);
    }
    return si.submitAccusation(cardText, cardCharacter, cardWeapon);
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
    si.submitChatMessage(targetPlayerID, chatMessage);
    return new CyvarexError(0);
  }
}
