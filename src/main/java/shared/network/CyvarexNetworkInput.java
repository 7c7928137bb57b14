package shared.network;

import cyvarex.CyvarexPDU;
import cyvarex.info.AccusationInfo;
import cyvarex.info.CyvarexInfo;
import cyvarex.info.CrimeFactInfo;
import cyvarex.info.DiceInfo;
import cyvarex.info.DrawFinishedInfo;
import cyvarex.info.ErrorInfo;
import cyvarex.info.PlayerAddConfirmInfo;
import cyvarex.info.PlayerDrawInfo;
import cyvarex.info.PlayerInfo;
import cyvarex.info.PlayerListInfo;
import cyvarex.info.PlayerMovedInfo;
import cyvarex.info.PlayerNotifyInfo;
import cyvarex.info.PlayerReAddRequestInfo;
import cyvarex.info.PlayerRemovedInfo;
import cyvarex.info.SessionAddedInfo;
import cyvarex.info.SessionChatInfo;
import cyvarex.info.SessionClosedInfo;
import cyvarex.info.SessionInfo;
import cyvarex.info.SessionJoinInfo;
import cyvarex.info.SessionListInfo;
import cyvarex.info.SessionRemovedInfo;
import cyvarex.info.SuspicionCardInfo;
import cyvarex.info.SuspicionInfo;
import cyvarex.info.WinnerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.Socket;

import shared.Log;
import shared.session.CyvarexSessionNetworkInterface;

/**
 * Verwaltung des Networkinputs.
 * 
 */
class CyvarexNetworkInput extends Thread
{
	//attribute
	/**
	 * Bestimmt, wann der Thread beendet wird.
	 */
	private volatile boolean stillrun = true;
	/**
	 * Ist der NetworkInput freigegeben
	 * Wenn true, dann geh schlafen und tue nichts
	 */
	private volatile boolean inWaitMode = false;
	/**
	 * Wenn true, dann sind Wiederverbindungsversuche nicht erlaubt.
	 */
	private volatile boolean doNotReconnect = false;
	/**
	 * Verbindung zum Server.
	 */
	private ObjectInputStream ois;
	/**
	 * Der NetworkDump dumpt die kompletten Nachrichten.
	 */
	private CyvarexNetworkDump dumper;
	/**
	 * Wenn true, dann ist die Verbindung unterbrochen.
	 */
	private volatile boolean connectionLost = false;
	/**
	 * Geheime ID vom Server.
	 */
	private int secretid;
	/**
	 * OEffentliche ID des Spielers.
	 */
	private int publicid;
	/**
	 * Remembered by connectServer before the socket is opened, so that tryReconnect can dial the
	 * same address again.
	 */
	private String hostname;
	private int port;
	/**
	 * Wartezeit in Sekunden zwischen zwei Reconnectversuchen.
	 */
	private static final int MaxDelayBetweenReconnectInSec = 10;
	/**
	 * Counted attempts before tryReconnect gives up. Each attempt waits
	 * MaxDelayBetweenReconnectInSec first, so 10 × 10 s means at least 100 s before the network
	 * alert.
	 */
	private static final int ReconnectMaxTry = 10;
	/* STANDARDINPUTDELAYTIME:
	 * Pause in Millisekunden zwischen zwei Durchlaeufen der
	 * Empfangsschleife.
	 */
	private static final int STANDARDINPUTDELAYTIME = 100;
	/**
	 * Receives every common-information PDU and every PDU that no registered thread is waiting
	 * for.
	 */
	private CyvarexNetworkProcess processthread;
	/**
	 * Ausgehende Daten.
	 */
	private CyvarexNetworkOutput outputthread;
	/*
	 * Watchdog fuer die temporaere PDU-Pakete
	 */
	private ThreadWatchdog tw;
	/**
	 * Logfile.
	 */
	private Log log;
	/**
	 * Insert-Container fuer externe PDU-Container.
	 */
	private WatchedPDUs watchedpdus;
	/**
	 * Parent, um den aktuellen Status des Spieles und den Nachrichtenverkehr zu protokollieren.
	 */
	private CyvarexSessionNetworkInterface session;

	//methods
	public CyvarexNetworkInput(ThreadGroup tg, CyvarexSessionNetworkInterface session, ThreadWatchdog tw,
		WatchedPDUs wp, CyvarexNetworkOutput outputthread, CyvarexNetworkProcess cnp, Log log)
	{
		// Runs in the caller's thread group under the fixed name "Input Manager".
		super(tg, "Input Manager");
		this.outputthread = outputthread;
		processthread = cnp;
		this.session = session;
		this.log = log;
		this.tw = tw;
		watchedpdus = wp;
		dumper = new CyvarexNetworkDump(log);
		ois = null;
	}

	/*############################################################(80)########/#\
	 * Setzt das Laufflag und startet den Thread; beendet wird er
	 * ueber halt().
	 * /#\ */
    public synchronized void start()
	{
		// The flag is set before the thread starts so that run enters its loop even after an
		// earlier halt. A second start of the same thread still fails in Thread.start.
		stillrun = true;
		super.start();
	}
	/**
	 * Only clears the flag, so run ends at its next loop check. A readObject that is already
	 * blocking is not interrupted by this.
	 */
	protected synchronized void halt()
	{
		stillrun = false;
	}
	/**
	 * While the flag is set, run polls every STANDARDINPUTDELAYTIME ms and reads nothing. A read
	 * already in progress still completes.
	 */
	protected void waitNow()
	{
		inWaitMode = true;
	}
	protected void restartNow()
	{
		inWaitMode = false;
	}
	/**
	 * Setting true makes the next run iteration take the reconnect path, unless reconnects are
	 * prohibited.
	 */
	protected void setConnectionLost(boolean b)
	{
		connectionLost = b;
	}
	/**
	 * While set, a lost connection is not reconnected. After a read error ois is null, so run only
	 * keeps sleeping until reconnects are permitted again.
	 */
	protected void prohibitReconnect()
	{
		doNotReconnect = true;
	}
	protected void permitReconnect()
	{
		doNotReconnect = false;
	}
    /**
     * Drops the reference without closing the stream. run copies ois once per iteration, so a read
     * already running continues on the old stream.
     */
    protected void clearObjectInputStream()
    {
        ois = null;
    }

    /**
     * Each iteration: wait while paused, reconnect if needed, read at most one object, dispatch
     * it, sleep 100 ms. A dispatched packet continues straight to the next iteration without the
     * sleep.
     */
    public void run()
    {
        while (stillrun)
        {
            // erst mal warten, wenn Freigabe auf 'nein' steht.
            while (inWaitMode && stillrun)
            {
                try { Thread.sleep(STANDARDINPUTDELAYTIME); }
                catch (InterruptedException ie) { }
            }
				
            // Kommunikation ist verloren gegangen und Neuverbindung ist erlaubt
            if (connectionLost && !doNotReconnect)
            {
                // The output thread is paused so its queue is not drained while the streams are
                // replaced. tryReconnect itself sends through rawSendPDU, which does not check the
                // pause.
                synchronized (outputthread) {log.printLock("NetworkInput.outputthread");
                    outputthread.waitNow();
                    log.printUnLock("NetworkInput.outputthread");}
                // On success, output resumes and the flag is cleared. continue skips the read so
                // the next iteration starts on the new stream.
                if (tryReconnect())
                {
                    synchronized (outputthread) {log.printLock("NeworkInput.outputthread");
                        outputthread.restartNow();log.printUnLock("NetworkInput.outputthread");}
                    setConnectionLost(false);
                    continue;
                }
                // Es konnte keine Verbindung hergestellt werden.
                // der Thread wird abgebrochen!
                // keine Kommunikation mehr erlaubt: alle Pakete der Warteschlange sind umsonst.
                outputthread.truncate();
                session.triggerNetworkAlert();
                return;
            }
				
            ObjectInputStream leseStrom = ois; // einmal lesen: logoffFromServer kann ois inzwischen leeren
            if (leseStrom != null)
            {
                // The stream's monitor is held for both the blocking read and the whole dispatch
                // of the packet.
                synchronized (leseStrom) {log.printLock("NetworkInput.ois");
                    Object readObject;
                    // A class rejected by CyvarexObjectInputStream.resolveClass also arrives here
                    // as ClassNotFoundException. The packet is skipped and the stream is kept.
                    try { readObject = leseStrom.readObject(); }

                    catch (ClassNotFoundException ncdf)
                    {
                        // unbekannte Klasse: Paket ignorieren
                        continue;
                    }

                    catch (IOException ioe)
                    {
                        // Behandlung der Verbindungsverluste
                        // Spezialfall: Invalid Serial exceptions
                        if (ioe instanceof InvalidClassException)
                            log.print(
                                Log.LEVEL_BUG, "CyvarexNetworkInput",
                                "run: Inkompatible Klassen beim " +
                                    "\u00dcbertragen - \u00dcbertragungsprotokollfehler! " +
                                    ioe);
                        // Both checks are separate ifs, and the general warning below is logged
                        // for every IOException, including these.
                        if (ioe instanceof InvalidObjectException)
                            log.print(
                                Log.LEVEL_BUG, "CyvarexNetworkInput",
                                "run: Inkompatible Objekte beim " +
                                    "\u00dcbertragen - \u00dcbertragungsprotokollfehler! " +
                                    ioe);
									
                        log.print(
                            Log.LEVEL_WARNING, "CyvarexNetworkInput",
                            "run: Fehler beim Empfangen eines Paketes: " +
                                ioe);
                        // Marks the loss, so the next iteration reconnects if that is permitted.
                        setConnectionLost(true);
                        // toter Strom: nicht erneut lesen, sondern schliessen (schliesst auch den Socket)
                        synchronized (this) { if (ois == leseStrom) ois = null; }
                        try { leseStrom.close(); } catch (IOException ioe2) { }
                        continue;
                    }

                    log.printDebug("CyvarexNetworkInput", "run: Nachricht \u00fcber Netzwerk empfangen");

                    // A null object is logged as a bug and skipped without touching the
                    // connection.
                    if (readObject == null)
                    {
                        log.print(Log.LEVEL_BUG, "CyvarexNetworkInput", "run: Objekt empfangen, aber nicht verarbeitbar!");
                        continue;
                    }
                    // Paket empfangen, das nicht als CyvarexPDU dekodierbar war.
                    if (!(readObject instanceof CyvarexPDU))
                    {
                        log.print(Log.LEVEL_WARNING, "CyvarexNetworkInput", "run: unbekannter Pakettyp \u00fcbertragen! Ignoriere Paket");
                        continue;
                    }
                    CyvarexPDU pdu = (CyvarexPDU) readObject;
                    if (pdu == null)
                        continue;
                    // Nachricht ordentlich empfangen, jetzt bearbeiten
                    Thread.yield();
                    // Nachricht dumpen (evtl. deaktivieren)
                    if (dumper != null)
                        dumper.dumpPDU(pdu);


                    // ********************************************************************
                    // funktionale Verzweigung nach Thread
                    // *
                    // ********************************************************************
                    if (pdu.getCyvarexInfo() == null)
                    {
                        // Dropped here because both the classification and the waiting-thread
                        // lookup below need the info's class.
                        log.print(
                            Log.LEVEL_WARNING, "CyvarexNetworkInput",
                            "Kaputte CyvarexPDU mit null-pointer " +
                                "getCyvarexInfo() empfangen -> ignoriere Paket!");
                        continue;
                    }
                    Thread.yield();
                    // ********************************************************************
                    // Teil 1: "common information": Informationen, die im Netzwerk
                    // allen Beteiligten mitgeteilt werden sollen. Typisches Beispiel:
                    // allen Spielern mitteilen:
                    //	- Soeben ist ein Spieler aus dem Spiel geloescht worden
                    //	- Soeben wurde eine neue Session angelegt
                    //	- Soeben wurde eine Session beendet
                    // ********************************************************************
                    if (isCommonInformation(pdu.getCyvarexInfo()))
                    {
                        // Common information goes directly to the process thread, even if some
                        // thread is registered for that class.
                        processthread.processPDU(pdu);
                        continue;
                    }
                    // ********************************************************************
                    // Teil 2: Direkte Zuordnung zu Threads s.o.
                    // ********************************************************************

                    else
                    {
                        // gesucht wird anhand des Klassennamens der Nachricht
                        Thread ownerthread = tw.searchThread(
                            pdu.getCyvarexInfo().getClass().getName());
                        Thread.yield();
                        // Automatisches Aufwecken des Threads, der auf die
                        // Nachricht wartet
							
                        // der Thread ist ein aktiver Thread, der auf diese Nachricht wartet?
                        if (ownerthread != null)
                        {
                            // Order matters: the PDU is stored before the thread is unregistered
                            // and interrupted, so the woken thread already finds it in
                            // watchedpdus.
                            log.printInfo("CyvarexNetworkInput", "Thread " + ownerthread.getName() +
                                          " ist externer Thread, der auf dieses Paket wartet!");
                            // dann lege die Nachricht dort ab
                            watchedpdus.insertPDU(pdu);
                            // dann loesche den Thread aus dem Watchdog
                            tw.deleteThread(ownerthread);
                            // Weck' den Schlafenden auf.
                            log.printDebug("CyvarexNetworkInput", "Wecke " + ownerthread.getName() + " aus dem Schlaf auf");
                            // The interrupt is the wake-up signal for the thread sleeping on this
                            // packet.
                            ownerthread.interrupt();
                            continue;
                        }
                        else
                        {
                            // Der Thread war nicht als externer Thread aktiv
                            // -> er wird automatisch in der ProcessQueue berucksichtigt
                            // (und auf jeden Fall gelesen, um die Paketwarteschlange
                            // nicht voll laufen zu lassen)
                            log.printDebug(
                                "CyvarexNetworkInput", "Diese Nachricht " +
                                    "konnte keinem externen Thread zugeordnet werden -> " +
                                "Standard-Process-Queue");
                            Thread.yield();
                            // With no waiting thread, the PDU is still consumed, so unread packets
                            // do not pile up.
                            processthread.processPDU(pdu);
                        } // end else "Thread nicht auf Nachricht aktiv"
                    }
                    log.printUnLock("NetworkInput.ois");
                }// synchronized end
            } // (ois != null)
            // kurze Pause vor dem naechsten Durchlauf
				
            try { Thread.sleep(STANDARDINPUTDELAYTIME); }
            catch (InterruptedException ie)
            {
                // An interrupted pause is only logged. Ending the thread is left to stillrun.
                log.printDebug("CyvarexNetworkInput", "run: wer st\u00f6rt mich denn " +
                               "hier in meinem Schlummer?");
            }	
        }// while end, also wurde ein stop-Kommando abgesetzt
    } // end-method: run
	
	/*############################################################(80)########/#\
	 * Hilfsmethode fuer run zur Unterscheidung in ("Common Information" und
	 * Threadgeroutete Information).
	 * /#\ */
	private boolean isCommonInformation(CyvarexInfo ci)
	{
        //Logins/Logout

            if (ci instanceof ErrorInfo)
                return false;
            // false routes the PDU to a waiting thread or, without one, to the process thread.
            // true bypasses the thread lookup. Types not listed here count as common information.
            if (ci instanceof PlayerAddConfirmInfo)
                return false;
            // Messages about the own player (publicid) are routed; those about others are common.
            // Example: publicid 3 and removedPlayerId 3 gives false. publicid must be set before
            // messages arrive, otherwise it is still 0.
            if (ci instanceof PlayerRemovedInfo)
                return ((PlayerRemovedInfo) ci).removedPlayerId != publicid;
            if (ci instanceof SessionAddedInfo)
                return ((SessionAddedInfo) ci).directorId != publicid;
            // Compared with the session's own id: only removal or closing of the own session is
            // routed to a waiting thread.
            if (ci instanceof SessionRemovedInfo)
                return ((SessionRemovedInfo) ci).sessionId != session.getMySessionID();
            if (ci instanceof SessionClosedInfo)
                return ((SessionClosedInfo) ci).sessionId != session.getMySessionID();
            // - Joins/Leaves
            if (ci instanceof SessionJoinInfo)
                return false;
            // - Player-Informations
            if (ci instanceof PlayerNotifyInfo)
                return false;
            if (ci instanceof PlayerInfo)
                return false;
            // - Session-Listing
            if (ci instanceof PlayerListInfo)
                return false;
            if (ci instanceof SessionInfo)
                return false;
            if (ci instanceof SessionListInfo)
                return false;

        // Cyvarex-Gameplay 

            // - Paschen / Wuerfeln
            if (ci instanceof DiceInfo)
                return ((DiceInfo) ci).playerId != publicid;
            // - Bewegungen der Figur
            if (ci instanceof PlayerMovedInfo)
                return ((PlayerMovedInfo) ci).playerId != publicid;
            // - Verdaechtigungen
            if (ci instanceof SuspicionInfo)
                return ((SuspicionInfo) ci).suspectorId != publicid;
            if (ci instanceof SuspicionCardInfo)
                return false;
            // - Anklagevorwuerfe
            if (ci instanceof AccusationInfo)
                return ((AccusationInfo) ci).accuserId != publicid;
            if (ci instanceof CrimeFactInfo)
                return false;
            if (ci instanceof WinnerInfo)
                return false;
            if (ci instanceof DrawFinishedInfo)
                return false;
        // Chatkommunikation
            if (ci instanceof SessionChatInfo)
                return false;

            if (ci instanceof PlayerDrawInfo)
                return false;
        // alle uebrigen Nachrichten gelten als "common information"
        return true;
	} // end-method: isCommonInformation
	/*############################################################(80)########/#\
	 * Versucht nach einem Verbindungsverlust, die Verbindung zum Server
	 * wiederherzustellen und den Spieler mit seinen IDs wieder anzumelden.
	 * /#\ */
	private boolean tryReconnect()
	{
		// Called only from run after a read error. It returns false if reconnects are prohibited
		// or all attempts fail.
		log.print(
			Log.LEVEL_WARNING, "CyvarexNetworkInput",
			"tryReconnect: Verbindung zum Server unterbrochen; " +
			"versuche Wiederverbindung");
        //Aufraeumen vor der Neuverbindung:
        //1. Loeschen der Referenzen auf die Objektstroeme
        //2. Garbage Collection
        if (doNotReconnect)
		{
            log.print(Log.LEVEL_BUG, "CyvarexNetworkInput", "tryReconnect: Wiederverbindungsversuch obwohl nicht zul\u00e4ssig");
			return false;
		}
        // Old stream references are dropped, not closed, before new ones are built.
        ois = null;
        outputthread.setObjectOutputStreamObject(null);
        System.gc(); // lass den Garbage Collector mal schauen, ob auch alles geloescht wurde...
        Thread.yield(); // lass den anderen Threads eine Chance mal was zu tun
        // The limit is checked at the top, so exactly ReconnectMaxTry counted attempts are made.
        for (int tries = 0;; tries++)
		{
           	if (tries == ReconnectMaxTry)
			{
                // es ist wohl nicht geglueckt, wieder in das Spiel zurueckzufinden...
				log.print(Log.LEVEL_WARNING, "CyvarexNetworkInput", "Der Wiederverbindungsversuch ist gescheitert!");
				return false;
			}
			// warten zwischen zwei Versuchen
			try { Thread.sleep(MaxDelayBetweenReconnectInSec * 1000); }
			catch (InterruptedException ie)
			{
				// wenn eine Interruptexception auftritt, brauchen wir
				// diesen Versuch nicht zu zaehlen.
				tries--;
			}
			// After an interrupted sleep, tries was decremented, so the following attempt is not
			// counted and the same attempt number can be logged twice.
			log.print(Log.LEVEL_INFORMATION, "CyvarexNetworkInput", "Wiederverbindungsversuch Nr. " + (tries + 1));
			Socket sock = null;
			try
			{
				// Any IOException, including an unknown host, closes the half-opened socket and
				// moves on to the next attempt.
				sock = new Socket(hostname, port);
                // The ObjectInputStream constructor blocks until it has read the server's stream
                // header.
                ois = new CyvarexObjectInputStream(sock.getInputStream());
                //ois fertig gestellt.
                outputthread.setObjectOutputStreamObject(new ObjectOutputStream(sock.getOutputStream()));
                //oos erfolgreich fertig gestellt
			}
			catch (IOException ioe)
			{
				try { if (sock != null) sock.close(); } catch (IOException ioe2) { }
				// Nochmal versuchen, bis oben tries==ReconnectMaxTry steht
				continue;
			}
			// Versucht, wieder in einer Session anzudocken
			CyvarexPDU cpdu = new CyvarexPDU(getPublicID(),
							      new PlayerReAddRequestInfo(getPublicID(), getSecretID()));
			// The re-add request carries the public and secret IDs. It is sent directly, ahead of
			// the queue and past the output pause. true means only that it was handed to
			// rawSendPDU, not that the server accepted it.
			outputthread.rawSendPDU(cpdu);
			return true;
		}
	} // end-method: tryReconnect
	/*############################################################(80)########/#\
	 * stellt als Klient (!) eine Verbindung zum Server her und oeffnet
	 * die Objektstroeme.
	 * /#\ */
    public synchronized boolean connectServer(String hostName,
                                              int port)
    {
        // Client-side setup of a first connection. Returns false on any failure, with the output
        // stream reset to null.
        log.print(Log.LEVEL_INFORMATION, "CyvarexNetworkInput", "connectServer: Stelle Verbindung zu " +
                    hostName + ":" + port + " her.");
        // Zunaechst muessen Reconnects verboten werden.
        prohibitReconnect();
        // Adresse fuer spaetere Wiederverbindungen merken
        setHostName(hostName);
        // Host and port are stored even if the connection then fails, and are later used by
        // tryReconnect.
        setPort(port);
        // Socket initialisieren
        Socket cluedosocket = null;
        try
        {
            cluedosocket = new Socket(hostName, port);
        }
        catch (IOException ioe)
        { 
            log.printDebug("CyvarexNetworkInput", "connectServer: Init des Socket schlug mit einer IOE fehl!");
            return false; 
        }
        
        if (cluedosocket == null)
        {
            log.printDebug("CyvarexNetworkInput", "connectServer: Obwohl kein IOE stattgefunden hat, ist der Socket leer!");
            return false;
        }
        
        log.printDebug("CyvarexNetworkInput", "connectServer: es besteht eine Verbindung zwischen "
                          + cluedosocket.getLocalAddress() +  ":" + cluedosocket.getLocalPort() + " <-> "
                          + cluedosocket.getInetAddress().toString() + ":" + cluedosocket.getPort());

        // Socket verbunden, jetzt Streams initialisieren
        try
        { outputthread.setObjectOutputStreamObject(new ObjectOutputStream(cluedosocket.getOutputStream())); }
        catch (IOException ioe) { 
            try { if (ois != null) ois.close(); }
            catch (IOException ioe2) { ois = null; }
            outputthread.setObjectOutputStreamObject(null);
            try { cluedosocket.close(); } catch (IOException ioe3) { }
            return false; 
        }
        log.printDebug("CyvarexNetworkInput", "connectServer: Verbindungsaufbau erfolgreich");
        // Streams initialisieren
        InputStream is = null;
        try
        { is = cluedosocket.getInputStream(); }
        catch (IOException ioe)
        {
            log.print(Log.LEVEL_FATALERROR, "CyvarexNetworkInput", "connectServer: Fehler beim aktivieren des Streams: " +
                      ioe.toString());
            ois = null;
            outputthread.setObjectOutputStreamObject(null);
            try { cluedosocket.close(); } catch (IOException ioe3) { }
            return false;
        }
        //Stream erfolgreich geoeffnet
        log.printDebug("CyvarexNetworkInput", "connectServer: Stream geöffnet -> wandle um in einen ObjectStream");
        // Blocks until the server's stream header has arrived.
        try { ois = new CyvarexObjectInputStream(is); }
        catch (IOException ioe) { 
            log.print(Log.LEVEL_FATALERROR, "CyvarexNetworkInput", "connectServer: Fehler beim Init des " +
                "ObjectInputStreams: " + ioe.toString());
            ois = null;
            outputthread.setObjectOutputStreamObject(null);
            try { cluedosocket.close(); } catch (IOException ioe3) { }
            return false;                  
        }
        log.printDebug("CyvarexNetworkInput", "connectServer: ObjectStream ok");

        // Verbindung steht
        setConnectionLost(false);
        // Reconnects stay prohibited after return; only permitReconnect enables them again. run
        // picks up the new ois in its next iteration.
        return true;
    }
    /**
     * Used only in the re-add request after a reconnect.
     */
    protected void setSecretID(int i)
    {
        this.secretid = i;
    }
    protected void setHostName(String string)
    {
        this.hostname = string;
    }
    /**
     * Used to tell own-player messages from others in isCommonInformation, and as the sender ID of
     * the re-add request.
     */
    protected void setPublicID(int i)
    {
        this.publicid = i;
    }
    protected void setPort(int i)
    {
        this.port = i;
    }
    protected int getSecretID()
    {
        return secretid;
    }
    protected String getHostName()
    {
        return hostname;
    }
    protected int getPublicID()
    {
        return publicid;
    }
    protected int getPort()
    {
        return port;
    }

    /**
     * Objektstrom, der nur die Klassen des Cyvarex-Protokolls anlegt
     * (cyvarex.*, die LinkedList der Listen und int[]); jede andere Klasse
     * wird abgewiesen, bevor ein Objekt von ihr entsteht.
     */
    private static class CyvarexObjectInputStream extends ObjectInputStream
    {
        /**
         * The constructor reads the stream header, so it blocks until the peer has sent it.
         */
        CyvarexObjectInputStream(InputStream is) throws IOException
        {
            super(is);
        }
        /**
         * Called for every class descriptor in the object graph. A PDU whose fields include any
         * other class, e.g. a boxed Integer, fails as a whole with ClassNotFoundException.
         */
        protected Class resolveClass(ObjectStreamClass osc) throws IOException, ClassNotFoundException
        {
            String name = osc.getName();
            // The prefix also admits all subpackages of cyvarex. "[I" is the JVM's name for int[].
            if (name.startsWith("cyvarex.") || name.equals("java.util.LinkedList") || name.equals("[I"))
                return super.resolveClass(osc);
            throw new ClassNotFoundException("im Cyvarex-Protokoll nicht zugelassen: " + name);
        }
    }
}
