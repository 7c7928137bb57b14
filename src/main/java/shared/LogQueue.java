package shared;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 *   Implementiert einen Thread, welcher Log-Messages im Dateisystem schreibt
 *
 */

public class LogQueue extends Thread
{

  //
  // Variablen
  //

  // Puffer für Zeilen
  private java.util.LinkedList buffer;

  // Bezeichnung dieser LogQueue
  private String queueName;

  // logfile als Zeiger
  private PrintWriter logfile;

  // hält beim Betrieb die Druckpresse an
  private volatile boolean stillrun;

  // activ level
  private int level;
  
  // Standard-Schlafzeit bei leerem Puffer
  private final static int StandardSleepTime = 50; // in millisekunden
  
  // Dicke des Threadnamens bzw. der ersten spalte 
  private final static int ThreadRowSize = 45;

  //
  // Kontruktor
  //

  public LogQueue(ThreadGroup tg, String Name, String Filename)
  {
    // One LogQueue thread owns one file. Producers only append to the buffer, and run() is the
    // sole writer to the file.
    super(tg, "Log-Engine für '" + Name + "'");

    // Initialisieren
    buffer = new LinkedList();
    queueName = Name;
    stillrun = true;

    // Datei öffnen
    try 
    {
      // FileOutputStream truncates an existing file. If opening fails, logfile stays null and
      // lines are still queued and dequeued but discarded.
      logfile = new PrintWriter(new FileOutputStream(Filename));
    }
    catch (IOException e)
    {
      logfile = null;
    }
  }

  //
  // Operationale Methoden
  //

  /*
   * Startroutine
   */

  public void run()
  {
    // While lines are queued, continue jumps straight to the loop condition, so a burst is written
    // with no sleep between lines. After halt() the loop keeps running until the buffer is empty.
    do
    {
      // atomare Manipulation des Puffers
      synchronized( buffer )
      {
        // Puffer jetzt leer?
        if ( !isEmpty() )
        {
          // auslesen
          String line = dequeueLine();
          
          // The timestamp is taken when the line is written, not when print() queued it, so under
          // load it can lag.
          String ts = DateFormat.getDateTimeInstance().format(new GregorianCalendar().getTime());        
          ts = ts + "|" + line;

          // festschreiben
          yield();

          // File
          if( logfile != null )
          {
            synchronized( logfile )
            {
              logfile.println( ts );
            }
          }

          // solange Zeilen vorliegen, ohne Pause weiterschreiben
          continue;
        } // /if

      }

      // kleine Sperrzeit...
      try
      {
        // The queue polls every 50 ms while empty, and flushes only after a sleep. A burst
        // therefore reaches the disk once the buffer has run dry.
        sleep( StandardSleepTime ); // sleep for some mSec.
      }
      catch (InterruptedException e) {}

      // und Restschreiben
      if( logfile != null )
        logfile.flush();
    }
    while (stillrun || !isEmpty()); // nach halt() erst den Puffer leeren

    // jetzt schliessen
    if( logfile != null )
      logfile.close();

  }

  /**
   * clean up
   *
   */

  protected void finalize()
    throws java.lang.Throwable
  {
    // Without this, run() would loop forever once the object is only reachable from its own
    // thread.
    stillrun = false; // make sure this thread terminates when everything is finalized
    if( logfile != null )
      logfile.close();

    // nun aufrufen
    super.finalize();
  }

  /**
   * Stellt den laufenden Dienst ein.
   *
   */

  public void halt()
  {
    // There is no interrupt here. The thread ends within one 50 ms sleep after the buffer is
    // empty.
    stillrun = false;
  }

  /**
   * Gibt den Namen der Queue zurück
   *
   * @return Name der Queue
   */

  public String getQueueName()
  {
    return queueName;
  }

  /**
   * gibt Auskunft, ob der Puffer der Thread leer ist
   *
   * @return True, wenn der Puffer leer ist
   */

  public boolean isEmpty()
  {
    // This does not lock by itself. Inside run() the caller already holds the buffer lock.
    return buffer.isEmpty();
  }

  /**
   * stellt eine zeile nach hinten rein
   *
   * @param text    zeile welche eingestellt werden soll
   */

  private void enqueueLine( String text )
  {
    synchronized( buffer )
    {
      buffer.addLast(text);
    }
  }

  /**
   * stellt eine zeile vorne raus
   *
   * @return erste Zeile des Puffers, oder null wenn leer
   */

  private String dequeueLine()
  {
    // zunächst Sperren
    synchronized( buffer )
    {
      // wenn wirklich was auf dem Puffer liegt... lesen
      if( isEmpty() )
        return null;

      // festdefinierten Anteil zurückgeben
      return (String) buffer.removeFirst();
    }
  }

  /**
   * setzt den Queuelevel
   *
   * @param lev Level
   */

  public void setLevel( int lev )
  {
    level = lev;
  }

  /**
   * gibt den Queuelevel
   *
   * @return "level"
   */

  public int getLevel()
  {
    return level;
  }

  /**
   * Füllt einen String mit Leerzeichen auf die gewünschte Länge auf
   * 
   * @param s       aufzufüllender String
   * @param length  gewünschte Länge des Strings
   *
   * @return Formatierter String
   */

  static private String fit( String s, int length )
  {
    // Null stays null, and longer strings are returned unchanged, never cut. For example, a
    // 20-character prefix gets 25 spaces to reach 45.
    if( s == null )
      return null;
    
    String ret = s;

    if( ret.length() >= length )
      return ret;

    // ggf. hinterfüllen
    do
    {
      ret = ret.concat(" ");
    }
    while( ret.length() < length );

    return ret;
  }

  /**
   * Aktuelle Methode zum rausprinten der Protokollnachrichten
   *
   * @param levl    Loglevel
   * @param text    Mitzuprotokollierende Message
   * @param marker  besondere Markierung versehen
   */

  public void print( int levl, String text, boolean marker )
  {
    yield();

    // Messages below the queue level are dropped before any formatting work.
    if( levl < getLevel() )
      // Messages unter dem Queuelevel ignorieren
      return;

    String lvl;

    switch( levl )
    {
      // debug
      case Log.LEVEL_DEBUG:
        lvl = "Debug";
        break;

      // information
      case Log.LEVEL_INFORMATION:
        lvl = "Info";
        break;

      // strategielog
      case Log.LEVEL_STRATEGYLOG:
        lvl = "Strategy";
        break;

      // warning
      case Log.LEVEL_WARNING:
        lvl = "Warning";
        break;

      case Log.LEVEL_BUG:
        lvl = "Bug";
        break;

      case Log.LEVEL_FATALERROR:
        lvl = "Fatal";
        break;

      default:
        // A value outside 0..5 that passes the level check is still logged, labelled "Unknown".
        lvl = "Unknown";
        break;
    }

    // thread ermitteln
    Thread t = Thread.currentThread();
    String tn = "";
    
    if( marker )
    {
      // The "* " marker counts toward the 45-column width of the prefix.
      tn = "* ";
    }
    
    // The name shown is the calling thread and its group, not this queue's thread.
    tn = tn.concat("[" + t.getName() + "(" + (t.getThreadGroup()).getName() + "): " + lvl + "]");
    
    // auf Länge bringen
    tn = fit( tn, ThreadRowSize );

    yield();

    // zeile basteln
    String snd = tn + ": " + text;

    // im Puffer ggf. anfügen
    enqueueLine( snd );
  }

  /**
   * interner toString() handler
   * 
   * @return LogQueue
   */

  public String toString()
  {
    return "LogQueue: [" + queueName + ", active: " + stillrun + ", prio=" + getPriority() + ", open file: " + (logfile != null) + ", level: " + level + ", in queue: " + buffer.size() + "]";
  }

};
