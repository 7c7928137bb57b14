/*
 * Runs as a thread named "TestModule" in the group it is given and holds the log, session and
 * network passed in; its constructor opens a DebugWindow on the log and logs a version line. Its
 * run method is empty, so the thread ends right after start.
 */
package shared;

import shared.network.CyvarexNetwork;
import shared.session.CyvarexSession;

/**
 *
 * Debugging-Modul mit DebugWindow für das Log
 *
 */

public class TestModule extends Thread
{

  //
  // interne Variablen
  //

  private Log log; // Referenz auf Log
  private CyvarexSession session;
  private CyvarexNetwork network;

  private DebugWindow dwindow;

  //
  // Kontruktor
  //

  TestModule(ThreadGroup TG, Log l, CyvarexSession s, CyvarexNetwork n)
  {
    super(TG, "TestModule");

    dwindow = new DebugWindow(l);

    log = l;
    session = s;
    network = n;

    log.printInfo( "TestModule", "Version $Id: TestModule.java,v 1.9 2001/06/30 10:35:38 devuser2 Exp $");
  }

  //
  // operationale Methoden
  //

  public synchronized void start()
  {
      // The start message is logged after super.start returns, from the calling thread rather than
      // the new one.
      super.start();
    log.printInfo( "TestModule","Thread gestartet.");
  }

  /*
   * Hilfroutine
   */

  private void easySleep(long sl)
  {
    try
    {
      sleep( sl );
    }
    catch( InterruptedException e )
    {
    }
  }

  /**
    * Hauptschleife (derzeit leer)
    *
    */

  public void run()
  {
  }

};
