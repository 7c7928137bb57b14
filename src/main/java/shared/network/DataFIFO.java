package shared.network;

import cyvarex.CyvarexPDU;

import java.util.Vector;

import shared.Log;

/*############################################################(80)########/#\
 * Quick and dirty: First Input - First Output; e.g. a queue.
 * Hier werden die abzusendenden (outgoing) Daten gepuffert.
 * ########################################################################
 * /#\*/


class DataFIFO
{
	//attribute
	private Vector internalBuffer;
	/**
	 * Used only to log enqueue, enqueueFirst and dequeue requests.
	 */
	private Log log;
	// Anfangskapazitaet des Puffers
	private final int initialBufferSize = 10;
    private static final boolean inDebugMode = true;

	//methods
	DataFIFO(Log l)
	{
		// The capacity of 10 is only a starting size; the Vector grows as needed.
		internalBuffer = new Vector(initialBufferSize);
		log = l;
	}
	/**
	 * The PDU's info must be non-null, since it is logged before the PDU is added.
	 */
	public void enqueue(CyvarexPDU cpdu)
	{
		log.printInfo("DataFIFO", "enqueue: F\u00fcge neue CyvarexPDU (Typ " +
			cpdu.getCyvarexInfo().getClass().getName() + ") in die Schlange");
		// wiederholter Versuch, unerwuenschte Nebeneffekte beim Schreiben
		// und Lesen ins und vom AddBuffer zu umgehen.
		Thread.yield();
		synchronized (this) { internalBuffer.addElement(cpdu); }
	}
    /**
     * Da es Situationen gibt, in denen sich die enqueue und dequeue Operationen
     * in fataler Reihenfolge ausueben, alle PDUs loeschen!
     */
    public void truncate()
    {
        // All pending PDUs are removed, with nothing sent and no callback.
        synchronized (this)
        {
            internalBuffer.removeAllElements();
        }
    }

    /**
     * Copies the queue behind the new PDU: [B, C] plus A becomes [A, B, C]. This costs one copy of
     * the whole queue.
     */
    public void enqueueFirst(CyvarexPDU cpdu)
    {
        log.printInfo("DataFIFO", "enqueueFirst: F\u00fcge neue CludoPDU am Anfang der Schlange ein");
        // The swap happens under the monitor, so the synchronized dequeue and isEmpty never see a
        // half-built buffer.
        synchronized (this) // wie dequeue: internalBuffer wird hier ausgetauscht
        {
            Vector newCatchBuffer = new Vector(internalBuffer.size() + 1);
            Thread.yield();
            newCatchBuffer.addElement(cpdu);
            for (int count = 0; count < internalBuffer.size(); count++)
                newCatchBuffer.addElement(internalBuffer.elementAt(count));
            Thread.yield();
            internalBuffer = newCatchBuffer;
        }
    }
	/**
	 * An empty queue gives null with a warning instead of an exception; callers treat null as
	 * "nothing to send".
	 */
	public synchronized CyvarexPDU dequeue()
	{
		log.print(Log.LEVEL_INFORMATION, "DataFIFO", "dequeue: Anfrage nach dequeueing");
		if (internalBuffer.size()==0)
		{
			log.print(Log.LEVEL_WARNING, "DataFIFO", "Dequeue-Request bei leerer Schlange!");
			return null;
		}
		CyvarexPDU pdu = (CyvarexPDU)internalBuffer.firstElement();
		Thread.yield();
		internalBuffer.removeElementAt(0);
		return pdu;
	}

	/**
	 * Liefert true, wenn keine PDU in der Schlange ist.
	 */
	public synchronized boolean isEmpty()
	{ return internalBuffer.size()==0; }
} // class end
