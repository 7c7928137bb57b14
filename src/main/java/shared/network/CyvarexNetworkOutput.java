package shared.network;

import cyvarex.CyvarexPDU;

import java.io.IOException;
import java.io.ObjectOutputStream;

import shared.Log;

/**
 * Verwaltung des NetworkOutputs.
 *
 */
class CyvarexNetworkOutput extends Thread
{
	//attribute
	// Die Ausgabe muss gepuffert werden
	private DataFIFO outputBuffer;
	// Bestimmt, wann der Thread endet
	private volatile boolean stillrun = true;
	/**
	 * Set through setObjectOutputStreamObject; null while there is no connection.
	 */
	private Log log;
	private ObjectOutputStream oos;
	/**
	 * Wenn true, so wird kein Traffic verarbeitet.
	 */
	private volatile boolean inWaitMode;
	/**
	 * PDUs are dumped when they are enqueued, not when they are actually written.
	 */
	private CyvarexNetworkDump dumper;

	//methods
	/**
	 * Konstruktor.
	 * @param tg ThreadGroup des Threads
	 * @see java.lang.ThreadGroup
	 * @param l Erzeuger-Log
	 */
	CyvarexNetworkOutput(java.lang.ThreadGroup tg, Log l)
	{
		// Runs under the fixed name "Output Manager" with its own FIFO.
		super(tg, "Output Manager");
		outputBuffer = new DataFIFO(l);
		log = l;
		dumper = new CyvarexNetworkDump(log);
		oos = null;
	}

    /**
	 * Legt eine Nachricht zum Versenden an den Spielserver in den Ausgabepuffer.
	 * @param pdu zu versendende Nachricht
	 */
	public synchronized void sendCommandToServer(CyvarexPDU pdu)
	{
		// pdu and its info must be non-null: this log line dereferences both.
		log.printDebug(
			"CyvarexNetworkOutput",
			"sendCommandToServer: Neue Nachricht zum Versenden bereitlegen " + 
			pdu +
			" (Typ: " +	pdu.getCyvarexInfo().getClass().getName() + ")");
		Thread.yield();
		if (dumper != null) dumper.dumpPDU(pdu);
		
        synchronized (outputBuffer) {log.printLock("NetworkOutput.outputBuffer");
            outputBuffer.enqueue(pdu); log.printUnLock("NetworkOutput.outputBuffer");}
	}
	
    /**
     * Loescht alle noch nicht versendeten Nachrichten aus dem Puffer,
     * damit nach einem Verbindungsabbruch nicht ueber altes Zeug informiert wird.
     */
    public synchronized void truncate()
    { synchronized (outputBuffer) {log.printLock("NetworkOutput.outputBuffer");
        // Drops every unsent PDU; nothing is written for them.
        outputBuffer.truncate(); log.printUnLock("NetworkOutput.outputBuffer");} }

    /**
     * Zum direkten Senden von Nachrichten. Schlaegt das Senden fehl,
     * wird die Nachricht wieder an den Anfang des outputBuffers gelegt.
     */
    protected void rawSendPDU(CyvarexPDU pdu)
    {
        Thread.yield();
        ObjectOutputStream strom = oos; // einmal lesen: tryReconnect kann oos inzwischen leeren
        if (strom == null)
        {
            // keine Verbindung: Nachricht zurueck an den Anfang des Puffers
            synchronized (outputBuffer) { outputBuffer.enqueueFirst(pdu); }
            return;
        }
        // The stream's monitor serializes writers. On IOException the PDU goes back to the front,
        // and the stream is neither closed nor cleared, so the next send uses the same stream.
        synchronized (strom) {log.printLock("NetworkOutput.oos");
            try { strom.writeObject(pdu); }
            catch (IOException ioe)
            {
                synchronized (outputBuffer) {log.printLock("NetworkOutput.outputBuffer");
                outputBuffer.enqueueFirst(pdu);
                log.print(
                    Log.LEVEL_WARNING, "CyvarexNetworkOutput",
                    "rawSendPDU: Konnte Nachricht nicht versenden: " +
                        "Fehler " + ioe);
                log.printUnLock("NetworkOutput.outputBuffer");}
            }	
            log.printUnLock("NetworkOutput.outputBuffer");}
        Thread.yield();
    }

    /**
     * The flush pushes the stream header out right away, because the peer's ObjectInputStream
     * constructor waits for it.
     */
    public void setObjectOutputStreamObject(ObjectOutputStream oos)
    {
        this.oos = oos;
        // neuen Stream sofort flushen
        try { if (this.oos != null) this.oos.flush(); }
        
        // Fehler beim Flushen werden ignoriert
        catch (IOException ioe1) {}
    }
	

	/**
	 * Sends at most one PDU per outer iteration, after a sleep of at least 1 s. For example, five
	 * queued PDUs take about five seconds. Without a stream, PDUs stay queued.
	 */
	public void run()
	{
		CyvarexPDU pdu;
		do
		{
			// Wenn true, dann darf der Thread nicht laufen.
			if (!inWaitMode)
			{
				// empfehlenswert ist kein staendiges nachgucken
				while(true)
					{
						try { Thread.sleep(1000); }
						catch(InterruptedException ie) { }
						synchronized (outputBuffer) {
							log.printLock("NetworkOutput.outputBuffer");
							if (!outputBuffer.isEmpty())
							{
								log.printUnLock("NetworkOutput.outputBuffer");
								break;
							}
							log.printUnLock("NetworkOutput.outputBuffer");
						}
						// Thread ist abgeschaltet worden
						if (!stillrun)
							break;
					}
				// naechste Inhalte holen
				// Falls keine Verbindung besteht, nichts senden
	            if (oos != null)
	            {
	                // Kleine Zeitverzoegerung, theoretisch auch nicht noetig
	                Thread.yield();
	                // Naechstes Paket fischen
	                synchronized (outputBuffer) {log.printLock("NetworkOutput.outputBuffer");
	                    // Can still return null if the buffer was truncated after the isEmpty
	                    // check.
	                    pdu = outputBuffer.dequeue();log.printUnLock("NetworkOutput.outputBuffer");}
	                // Schlange war leer
	                if (pdu == null)
	                    continue;
	                Thread.yield();
	                log.printDebug(
	                    "CyvarexNetworkOutput",
	                    "\u00dcbertrage PDU-Objekt an den Server: verwendete PublicID: " +
	                        pdu.getSenderId());

	                rawSendPDU(pdu);
	            }
			}
			else
			{
				// Waits on this object's monitor until restartNow or halt calls notify. On
				// interrupt, continue jumps to the do-while condition, so stillrun is rechecked.
				try { synchronized (this) { while (inWaitMode && stillrun) this.wait(); } }
				catch (InterruptedException ie)
				{ /* nun kann zum Naechsten vorgerueckt werden  */
					continue;
				}
				// Freigabe wurde wieder gegeben
				inWaitMode = false;
			}
		}
		//falls der Thread abgeschaltet wurde, endet die Schleife
		while (stillrun);
	}

	/**
	 * notify ends the wait at the paused branch. A thread in the 1 s sleep notices the flag within
	 * about a second.
	 */
	public synchronized void halt()
	{
		stillrun = false;
		notify(); // ein wartender Thread soll enden
	}
	
	/**
	 * Already running: nothing to do. Alive but flagged to stop: only the flag is reset. Never
	 * started: start. Terminated: run continues on a new Thread.
	 */
	public synchronized void restartThread()
	{
		if (stillrun) 
			return;
		
		if (isAlive())
		{
			stillrun = true;
			return;
		}
		
		stillrun = true;
		// A new Thread wrapping this object executes this run(). This Thread object itself stays
		// terminated.
		if (getState() == State.NEW)
			this.start();
		else // ein beendeter Thread laesst sich nicht neu starten: run() in einem neuen Thread fortsetzen
			new Thread(this, getName()).start();
	}
	
	/**
	 * Not synchronized, and only checked at the top of run's outer loop, so a send already under
	 * way completes.
	 */
	protected void waitNow()
	{ inWaitMode = true; }
	/**
	 * notify wakes run from its wait in the paused branch.
	 */
	protected synchronized void restartNow()
	{ inWaitMode = false; notify(); }
}// class end
