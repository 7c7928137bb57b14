/*
 * Keeps a registry of threads waiting for a particular incoming message class. Each entry is a
 * SleepingThread holding the thread and the name "cyvarex.info." plus the given class name.
 * CyvarexNetworkInput looks up a waiter by the received info object's class name, places the PDU
 * in WatchedPDUs, deletes the waiter here and then interrupts it. Every read or change of the list
 * is synchronized on the vector, so registration, lookup and removal can run from different
 * threads.
 */
package shared.network;

import java.util.Vector;

import shared.Log;

class ThreadWatchdog 
{
	/**
	 * Liste der Threads, die auf die Ankunft in Botschaft o.Ä. warten.
	 */
	private Vector sleepingThreads;
	private Log log;
	/**
     * Anfangskapazitaet des Watchdogrecords
     */

    private static final int StandardMaxStoredThreads = 5;
    /**
     * Constant true, so insertThread and deleteThread(Thread) write the whole list to the log
     * before and after each change.
     */
    private static final boolean inDebugMode = true;

	ThreadWatchdog(Log l)
	{
		log = l;
		sleepingThreads = new Vector(StandardMaxStoredThreads);
	}


    public void insertThread(Thread waitingThread, String packetinfoclass)
    {
        // Null threads are never stored, so a null result from searchThread means only that no
        // entry matched.
        if (waitingThread == null) return; // the null-thread shouldn't be allowed to rest
        log.printInfo("ThreadWatchDog", "insertThread: Thread " +
            waitingThread.getName() + " wartet auf 'cyvarex.info." + packetinfoclass + "'");
        // Protokolliere den aktuellen Zustand des Vektors...
        if (inDebugMode)
        {
            log.printDebug("ThreadWatchDog", "dumpToLog: Ausgabe des " +
                        "Inhalts des SleepingThread-Vektors VOR Einf\u00fcgen:");
            dumpToLog();
        }
        // The prefix is added here, so callers pass the simple class name, while searchThread and
        // deleteThread(String) must get the full name, e.g. "Foo" is stored as "cyvarex.info.Foo".
        SleepingThread thread = new SleepingThread(waitingThread,
                                                   "cyvarex.info." + packetinfoclass);
        synchronized (sleepingThreads) { sleepingThreads.addElement(thread); }
        // Protokolliere den aktuellen Zustand des Vektors...
        if (inDebugMode)
        {
            log.printDebug("ThreadWatchDog", "dumpToLog: Ausgabe des " +
                        "Inhalts des SleepingThread-Vektors NACH Einf\u00fcgen:");
            dumpToLog();
        }
    }

    public void deleteThread(Thread waitingThread)
    {
        if (waitingThread == null) return; // 'null' is not allowed to rest.
        log.printInfo("ThreadWatchDog", "deleteThread: Thread " +
                    waitingThread.getName() + " wird aus der Warteschlage gel\u00f6scht");
        // Protokolliere den aktuellen Zustand des Vektors...
        if (inDebugMode)
        {
            log.printDebug("ThreadWatchDog", "dumpToLog: Ausgabe des " +
                        "Inhalts des SleepingThread-Vektors VOR Entfernen:");
            dumpToLog();
        }
        synchronized (sleepingThreads)
        {
            SleepingThread st;
            // The same thread may be registered several times; every entry for it is removed,
            // compared by identity.
            for (int i = 0; i < sleepingThreads.size(); i++)
            {
                st = (SleepingThread)sleepingThreads.elementAt(i);
                if (st.getThread() == waitingThread)
                {
                    sleepingThreads.removeElementAt(i);
                    // Stepping back rechecks the slot the next element shifted into: with [A, A,
                    // B], removing index 0 moves the second A to index 0, which is then tested
                    // again.
                    i--;
                }
            }
        }
        
        // Protokolliere den aktuellen Zustand des Vektors...
        if (inDebugMode)
        {
            log.printDebug("ThreadWatchDog", "dumpToLog: Ausgabe des " +
                        "Inhalts des SleepingThread-Vektors NACH Entfernen:");
            dumpToLog();
        }
    }
    public void deleteThread(String packagename)
    {
        log.printInfo("ThreadWatchDog", "deleteThread: Thread mit " +
                    "der Nachricht '" + packagename + "' wird aus er Wartschlage gel\u00f6scht");
        synchronized (sleepingThreads)
        {
            SleepingThread st;
            for (int i = 0; i < sleepingThreads.size(); i++)
            {
                st = (SleepingThread)sleepingThreads.elementAt(i);
                // Matches the stored full name exactly, so the argument needs the "cyvarex.info."
                // prefix; all waiters for that message are removed.
                if (st.getWaitingFor().equals(packagename))
                {
                    sleepingThreads.removeElementAt(i);
                    i--;
                }
            }
        }
    }

    public Thread searchThread(String packetinfoclass)
    {
        log.printInfo("ThreadWatchDog", "searchThread: Suche nach einem Thread, " +
                    "der auf '" + packetinfoclass + "' wartet.");
        synchronized (sleepingThreads)
        {
            SleepingThread currObj;
            for (int count = 0; count < sleepingThreads.size(); count++)
            {
                currObj = (SleepingThread)sleepingThreads.elementAt(count);
                // Returns the first match in insertion order, so if two threads wait for the same
                // class, the one registered earlier is found first.
                if (currObj.getWaitingFor().compareTo(packetinfoclass) == 0)
                    return currObj.getThread();
            }
        }
        return null;
    }

    public void dumpToLog()
    {
        synchronized (sleepingThreads)
        {
            for (int count = 0; count < sleepingThreads.size(); count++)
                log.printDebug("ThreadWatchDog", "dumpToLog: " +
                                ((SleepingThread)sleepingThreads.elementAt(count)).toString());
        }
    }
}
