package shared;

import java.text.DateFormat;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import shared.gui.CyvarexGUI;

/**
 *   Implementiert den Log-Thread, welcher
 * Log-Messages im Dateisystem als Hauptfunktion schreibt,
 * die parallel auf GUI agieren kann
 *
 */

public class Log extends Thread
{

  //
  // Variablen
  //

  // debuglevel: alle messages unter diesem Level werden
  // ignoriert (siehe unten)
  private int level = LEVEL_STRATEGYLOG, guiLevel = LEVEL_STRATEGYLOG;

  // variable zum steuern, ob dem gui objekt neue messages gesendet werden sollen
  private boolean notifyGUI = true;

  // ggf. CyvarexGUI-Objekt für die Anzeige neuer Messages
  private CyvarexGUI gui;

  // LogQueue für Haupt-Logfile, welches alle Messages enthält
  private LogQueue mainbuffer;

  // LogQueue für das Logfile mit den gefilterten Messages
  private LogQueue filterbuffer;

  // Hashtable zum Verwalten aller LogQueues
  private Hashtable specialLogs;

  // Gruppe in welcher dieses objekt instanziiert wurde
  private ThreadGroup tg;

  // Dateiname
  private String logFilename;

  // hält beim Betrieb die Druckpresse an
  private boolean stillrun;

  // enthält einen Hash mit Filter-Strings
  private Hashtable filterMagics;

  // Konstanten der Log-Level Objekte
  public static final int LEVEL_FATALERROR  = 5;
  public static final int LEVEL_BUG         = 4;
  public static final int LEVEL_WARNING     = 3;
  public static final int LEVEL_STRATEGYLOG = 2;
  public static final int LEVEL_INFORMATION = 1;
  public static final int LEVEL_DEBUG       = 0;

  /**
   * The array index must equal the level constant: MainEngine turns a --debuglevel name into a
   * level by its index here, and the help text looks the default up by level. Keep both in the
   * same order, e.g. "warning" sits at index 3 because LEVEL_WARNING is 3.
   */
  public static final String[] levelNames = {"debug", "information", "strategy", "warning", "bug", "fatal"};

  // Standard interner Threadname
  private final static String threadName = "Log File/GUI Manager";
  
  // Standard Buffergröße des Log-Messageenginewarteschlange
  private final static int StandardVectorBufferSize = 10;
  
  // Standard Buffergröße aller warteschlangen
  private final static int StandardSpecialVectorBufferSize = 10;
  
  // Standard minimum Level für Threaddump
  private final static int StandardThreadDumpMessageLevel = LEVEL_DEBUG;
  
  // Standard Delay in Sekunden zwischen den Threaddumps
  private final static int StandardThreadDumpDelay = 30;
  
  // Standard an/aus-schalter für Threaddumps
  private final static boolean StandardThreadDumpEnable = true;

  //
  // Kontruktor
  //

  public Log( ThreadGroup tg, String Filename )
  {
    // The thread name is fixed, so it appears under this name in every thread dump.
    super( threadName );

    logFilename = Filename;
    stillrun = true;
    filterMagics = new Hashtable();
    
    this.tg = tg;

    // mainbuffer initialisieren
    mainbuffer = new LogQueue(tg, "Log-Engine für 'all'", logFilename + ".all.log");

    // filterbuffer initialisieren
    filterbuffer = new LogQueue(tg, "Log-Engine für 'filtered'", logFilename + ".filtered.log");

    // Hashtables initialisieren
    specialLogs = new Hashtable(StandardVectorBufferSize);

    // alle (Teil-)Threads instanziieren/starten
    mainbuffer.start();
    // The main and filtered queues run from construction on, so they can log before start() is
    // called on this object. start() only begins the periodic thread dumps in run().
    filterbuffer.start();

    // selber halbweg wichtig
    setPriority( Thread.NORM_PRIORITY + 2 );
  }

  //
  // Operationale Methoden
  //

  // destruktor
  protected void finalize()
  {
    // alle special logqueues iterativ abbrechen
    Enumeration e = specialLogs.elements();

    // Every special queue is halted first, then the main and filtered queues. Halting a LogQueue
    // lets it drain its buffer before it closes its file.
    while( e.hasMoreElements() )
    {
      LogQueue lq = (LogQueue) e.nextElement();

      lq.halt();
    }

    // mainbuffer und filterbuffer abbrechen
    mainbuffer.halt();
    filterbuffer.halt();

    // selber
    halt();
  }

  /**
   * Stellt den laufenden Dienst ein.
   *
   */

  public void halt()
  {
    stillrun = false;
    // The interrupt wakes run() from its 30 second sleep, so the loop sees stillrun == false at
    // once instead of after the full delay.
    interrupt();
  }

  /**
   * hauptthread dieses Objektes
   *
   */

  public void run() 
  {
    // Because this is a do-while, at least one dump is written even if halt() came before start().
    do 
    {
      dumpThreads(StandardThreadDumpMessageLevel);
      
      try 
      {
        // The delay is in seconds, so 30 becomes 30000 ms.
        Thread.sleep(StandardThreadDumpDelay * 1000);
      } 
      catch (InterruptedException e) {}
    } 
      while (stillrun);
  }

  /**
   * setzt eine Referenz auf ein CyvarexGUI-Objekt
   * 
   * @param   gui   Object-Referenz auf eine Instanz von CyvarexGUI
   */
   void setCyvarexGUIObject( CyvarexGUI gui )
   {
     this.gui = gui; 
   }
  
  /**
   * setzt den Loglevel des Objektes
   *
   * @param   newlevel    Level, welches im Objekt eingetragen werden soll
   * @param   propagate   propagieren (alle LogQueues) ?
   */

  public void setLevel( int newlevel, boolean propagate )
  {
    // Propagation reaches only the special queues and mainbuffer. Nothing here sets filterbuffer's
    // level, so it stays at 0 (debug) and keeps every filtered message.
    if( propagate )
    {
  	  // iterierend alle special logs näherladen
  	  Enumeration e = specialLogs.elements();

  	  while( e.hasMoreElements() )
  	  {
  	    ((LogQueue) e.nextElement()).setLevel( newlevel );
  	  }

  	  // mainbuffer behandeln
  	  mainbuffer.setLevel( newlevel );
  
    }
    
    // und im object eintragen
    level = newlevel;  	  
  }

  /**
   * setzt den GUI-Loglevel des Objektes
   *
   * @param   newlevel    Level, welches im Objekt eingetragen werden soll
   */

  public void setGUILevel( int newlevel )
  {
    // This gates only the GUI display. What the log files receive depends on each queue's own
    // level.
    guiLevel = newlevel;
  }

  /**
   * setzt den Loglevel einer LogQueue im Objekt
   *
   * @param   newlevel    Level, welches im Objekt eingetragen werden soll
   * @param   whichQueue  Name der LogQueue
   */

  public void setLevel( int newlevel, String whichQueue )
  {
    // logqueue laden
    LogQueue lq = lookupLogQueue( whichQueue );

    // An unknown queue name is ignored; no queue is created for it.
    if( lq == null )
      // ungültiger name
      return;

    lq.setLevel( newlevel );
  }

  /**
   * gibt den aktuellen Loglevel zurück
   */

  public int getLevel()
  {
    return level;
  }

  /**
   * gibt den aktuellen GUI-Loglevel zurück
   */

  public int getGUILevel()
  {
    return guiLevel;
  }

  /**
   * Fügt einen Filter zur Log-Message filterung hinzu
   *
   * @param   newFilter   neuer Filter (voller String)
   */

  public void addFilter( String newFilter )
  {
    if( newFilter == null )
    {
      return;
    }
    
    // The empty string is rejected because indexOf("") matches every text, which would copy every
    // message into the filtered file.
    if( newFilter.compareTo( "" ) == 0 )
    {
      return;
    }
    
    // eintragen
    filterMagics.put( newFilter, newFilter );
    
    // und melden
    print(LEVEL_DEBUG, "Log", "Filter " + newFilter + " wurde hinzufügt");
  }

  /**
   * Removed einen Filter
   *
   * @param   oldFilter   zu entfernender Filter
   */

  public void removeFilter( String oldFilter )
  {
    if( oldFilter == null )
    {
      return;
    }
    
    if( oldFilter.compareTo( "" ) == 0 )
    {
      return;
    }
    
    // entfernen...
    filterMagics.remove( oldFilter );
    
    // und melden
    print(LEVEL_DEBUG, "Log", "Filter " + oldFilter + " wurde entfernt");
  }

  /**
   * setzt das notifyGUI Flag
   *
   * @param notify	Wert von notifyGUI
   */

  public void setNotifyGUI(boolean notify) 
  {
    notifyGUI = notify;
  }

  /**
   * Aktuelle Methode zum rausprinten der Protokollnachrichten
   *
   * @param levl  Loglevel der Message, Typen werden durch(?) definiert
   * @param part  Aufrufende Klasse
   * @param text  Mitzuprotokollierende Message
   */

  public void print( int levl, String part, String text )
  {
    // part "bereinigen"
    String cPart = part;

    // Part must be non-empty. One trailing colon is stripped, so "Net:" and "Net" share one queue
    // and one file (protocolNet.log).
    if( cPart.charAt(cPart.length() - 1) == ':' )
      cPart = cPart.substring(0, cPart.length() - 1);
    
    // queue laden
    LogQueue lq = lookupLogQueue( cPart );

    // This lookup is unsynchronized. addLogQueue looks again under its lock, so two threads racing
    // on a new part still end up with one queue.
    if( lq == null )
      lq = addLogQueue( cPart );

    boolean dofilter = false;
    
    // wenn Filter definiert wurde, muss geschaut werden
    // ob in dieser Nachricht der Filter vorkommt
    if( !filterMagics.isEmpty() )
    {
      Enumeration e = filterMagics.elements();
      
      while( e.hasMoreElements() )
      {
        String s = ((String) e.nextElement());
        
        if( text.indexOf( s ) != -1 )
        {
          dofilter = true;
          break;
        }
      }
    }

    // in Queue posten
    lq.print( levl, text, dofilter );
    // Only the main file gets the part as a prefix, because it mixes all parts. Each queue still
    // applies its own level.
    mainbuffer.print( levl, cPart + ": " + text, dofilter );
    
    if( dofilter )
    {
      // The marker is false here because everything in the filtered file is already a filter
      // match.
      filterbuffer.print(levl, text, false);
    }

    // notify GUI?
    if( notifyGUI && gui != null && levl >= getGUILevel() )
    {
      synchronized( gui )
      {
        String ts = DateFormat.getDateTimeInstance().format(new GregorianCalendar().getTime());
      
        ts = ts + "|" + text;
      
        gui.displayNewMessage( ts );    
      }
    }
  }

  /**
   * Meldet das Sperren eines Locks mit LEVEL_DEBUG
   *
   * @param   text    Name des Locks
   */

  public void printLock( String text )
  {
    print( LEVEL_DEBUG, "Synchronized", "Lock '" + text + "' wurde erfolgreich gesperrt!");
  }

  /**
   * Meldet das Freigeben eines Locks mit LEVEL_DEBUG
   *
   * @param   text    Name des Locks
   */

  public void printUnLock( String text )
  {
    print( LEVEL_DEBUG, "Synchronized", "Lock '" + text + "' wird jetzt wieder freigegeben!");
  }

  /**
   * Wie print( int levl, String part, String text ), nur mit
   * automatisch LEVEL_DEBUG
   *
   * @param   text    Mitzuprotokollierende Message
   */

  public void printDebug( String part, String text )
  {
    print( LEVEL_DEBUG, part, text);
  }

  /**
   * Gibt eine Alive-Meldung mit LEVEL_DEBUG aus
   *
   * @param n   Zahl, welche in der Meldung erscheint
   */

  public void printAlive( String part, int n )
  {
    print( LEVEL_DEBUG, part, "Alive " + n + "!");
  }

  /**
   * Wie print( int levl, String part, String text ), nur mit
   * automatisch LEVEL_STRATEGYLOG
   *
   * @param   text    Mitzuprotokollierende Message
   */

  public void printStrategy( String part, String text )
  {
    print( LEVEL_STRATEGYLOG, part, text);
  }

  /**
   * Wie print( int levl, String part, String text ), nur mit
   * automatisch LEVEL_INFORMATION
   *
   * @param   text    Mitzuprotokollierende Message
   */

  public void printInfo( String part, String text )
  {
    print( LEVEL_INFORMATION, part, text);
  }

  /**
   * Gibt alle aktiven über das Log-Objekt laufende LogQueues aus
   *
   * @param   levl    Loglevel
   */

  private void dumpActiveLogQueues( int levl )
  {
    print(levl, "Log", "Aktive LogQueues:");

    Enumeration e = specialLogs.elements();

    while( e.hasMoreElements() )
    {
      LogQueue lq = (LogQueue) e.nextElement();

      print(levl, "Log", lq.toString() );
    }
  }

  /**
   * Gibt alle Threads ab der Wurzel-Threadgruppe aus
   *
   * @param levl  Loglevel
   */

  public void dumpThreads( int levl )
  {
    // Wurzel-Threadgruppe anspringen...
    ThreadGroup WurzelGruppe;
    WurzelGruppe = getThreadGroup();

    while( WurzelGruppe.getParent() != null )
      WurzelGruppe = WurzelGruppe.getParent();
      
    // The yield lets other threads run before the dump, so more of them show a current state.
    Thread.yield();
    
    // nun einfach Raw ausgeben
    rawDumpThreads( WurzelGruppe, levl, 0 );
  }

  /**
   * Angepasste neue Methode zum rausprinten der Protokollnachrichten
   * rekursives dumpn der threads in gruppen/verzweigungen
   *
   * @param t       Zeiger auf Gruppe
   * @param levl    Loglevel
   * @param shift   Einrückung für print()
   */

  private void rawDumpThreads( ThreadGroup t, int levl, int shift )
  {
    // Unter-threadgruppen Puffer herstellen
    ThreadGroup[] Tgroups;
    // At most 20 subgroups and 20 threads are listed per group; enumerate leaves out any beyond
    // the array length.
    Tgroups = new ThreadGroup[20];

    // / Unter-threads Puffer herstellen (maximal 20)
    Thread[] Threads; 
    Threads = new Thread[20];

    // NullReference (nicht hapernde abfrage)
    if( t == null ) 
      return;
    
    // Ausgabe: Threadgruppe
    String sh = "";
    
    // The indent is one space per nesting depth, e.g. shift 2 gives "  * ".
    for( int i = 0; i < shift; i++ )
      sh = sh.concat(" ");
    
    print( levl, "Log", sh + "* " + t.toString() );

    Thread.yield();
      
    // Threads zählen, dabei nicht Unterthreadgruppen mit-enumerieren !
    int anzthreads = t.enumerate( Threads, false );

    // miteunerierte Threads ausgeben
    for( int i = 0; i < anzthreads; i++ )
    {
      print( levl, "Log", sh + "-> " + Threads[i].toString() );
    }
      
    // natürlich tuen Threads auch mal andere
    Thread.yield();
      
    // Threadgruppen zählen und enumerieren, jeweils danach (rekursiv) ausgeben
    int anzgroup = t.enumerate( Tgroups, false );

    for( int i = 0; i < anzgroup; i++ )
      rawDumpThreads( Tgroups[i], levl, shift + 1 );
  }

  //
  // private Methoden
  //

  /** 
   * ermittelt eine spezielle LogQueue in der Tabelle
   *
   * @param qname   Name der zu suchenden LogQueue
   *
   * @return Referenz auf eine LogQueue, sonst null
   */

  private LogQueue lookupLogQueue( String qname )
  {
    return (LogQueue) specialLogs.get( qname );
  }

  /** 
   * legt eine spezielle LogQueue in der Tabelle an
   *
   * @param qname   Name der neu anzulegenden  LogQueue
   *
   * @return Referenz auf eine neu erstellte LogQueue, oder wenn schon vorhanden, diese
   */

  private synchronized LogQueue addLogQueue( String qname )
  {
    // erstmal laden
    LogQueue lq = lookupLogQueue( qname );

    // This second lookup under the lock makes the method idempotent for a given name.
    if( lq != null )
      // gibts, alles gut
      return lq;

    // neue konstruieren
    lq = new LogQueue(tg, qname, logFilename + qname + ".log");
    specialLogs.put( qname, lq );

    // loglevel wie im Log-Objekt setzen
    lq.setLevel( level );

    // starten
    lq.start();

    return lq;
  }

};
