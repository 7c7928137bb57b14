/*
 * Reads the command-line options, then builds and starts the program's modules for either client
 * or robot mode, all inside the constructor. Options are checked and applied first, and --help or
 * --version print their text and exit. Then the VM is checked and the Log is created, and every
 * later module receives that same Log. Order matters: the session is built first because network,
 * GUI and AI each take one of its interfaces, and the GUI is built before the AI, which receives
 * it. Afterwards references are wired into the session and the Log, and the Log, network and test
 * threads are started.
 */
package shared;

import shared.ai.CyvarexAI;
import shared.gui.CyvarexGUI;
import shared.network.CyvarexNetwork;
import shared.session.CyvarexSession;

/**
 * Diese Klasse instanziiert alle weiteren Module entsprechend dem übergebenen
 * Modus (CLIENT oder ROBOT) und startet deren Threads.
 *
 */

public class MainEngine
{
  //
  // Variablen
  //
  
  // constant operation mode
  public final static int ClientMode = 1;
  public final static int RobotMode = 2; 

  /**
   * Set by the constructor to the mode passed in, but only after all options are parsed, so it
   * reads 0, which is neither mode, until a MainEngine has been built.
   */
  public static int ApplicationMode;
  
  // Objekt-Variablen
  private CyvarexNetwork network;
  private CyvarexSession session;
  private CyvarexGUI gui;
  private CyvarexAI ai;
  private Log log;

  // Version und build-string (existieren optional...)
  private String build;
  private String version;

  // speichere string-array
  private String[] argssik;

  // debuglevel (voreinstellung)
  private String debugFilter;
  /**
   * Holds an index into Log.levelNames, whose order lines up with the LEVEL_ constants, so the
   * same value can be passed straight to Log.setLevel.
   */
  private int debugLevel;

  //
  // Konstruktor
  //

  public MainEngine(int ModeOfOperation, String[] args)
  {
    debugFilter = "";
    debugLevel = Log.LEVEL_DEBUG;

    // Standard-Build-String
    build = "unknowntime-unknowndate-" + System.getProperty("user.name");
    
    // Versionsstring
    version =  "YACCli Version 1.0ALPHA" + "   Build: ";
    
    // arugements kopieren
     argssik = args.clone();
  
    // sofern existiert: build aus CyvarexVersion eintragen
    if( ClassLoader.getSystemResource("shared/CyvarexVersion.class") != null )
    {       
      // leeren klassenzeiger herstellen, der in jedem Fall NULL ist 
      Class cv = null;
      
      // If the resource exists but loading still fails, cv stays null, a message goes to stderr,
      // and build keeps its default.
      try 
      {
        cv = ClassLoader.getSystemClassLoader().loadClass( "shared.CyvarexVersion" ); 
      }
        catch(ClassNotFoundException e) {}
      
      try
      {
        // get(null) reads the static field BuildVersion, replacing the default
        // "unknowntime-unknowndate-" plus the user name.
        if( cv != null )
          build = (String) cv.getField("BuildVersion").get(null);
        else
          System.err.println("cv ist Null-Referenz");
      }
        catch(NoSuchFieldException e) {}
        catch(IllegalAccessException e2)  {}
    }
 
    // Optionen?
    if( args.length != 0 )
    { 
      // Options are handled in order, so a repeated --debuglevel or --debugfilter keeps the last
      // value, and --help or --version end the program before any later argument is checked.
      for( int i = 0; i < args.length; i++ )
      {
        // gültige option ?
        if( !(args[i].equals("--help")) && 
            !(args[i].equals("--version")) && 
            !(args[i].equals("--nosound")) && 
            !(args[i].startsWith("--debuglevel=")) && 
            !(args[i].startsWith("--debugfilter=")) )
        {
          System.err.println("Ungültige Kommandozeilenoption: " + args[i]);
          System.err.println("Eine Liste aller gültigen Kommandozeilenoptionen wird durch die Option --help angezeigt.");
          // Exit status 1 marks an invalid option, unlike the status 0 used after --help and
          // --version.
          System.exit(1);
        }
      
        // hilfe?
        if( args[i].equals("--help") )
        {
          // ja
          System.out.println(version + build + "\n");
          if( ModeOfOperation == MainEngine.ClientMode)
            System.out.println( "BENUTZUNG: java client.CyvarexClient [Optionen]" );
          else
            System.out.println( "BENUTZUNG: java robot.CyvarexRobot [Optionen]" );
          System.out.println("\n");
          System.out.println("OPTIONEN:");
          System.out.println("      --help                  Diesen Hilfetext anzeigen.");
          System.out.println("      --version               Gibt den Versionsdeskriptor aus.");
          System.out.println("      --nosound               Soundausgabe deaktivieren.");
          System.out.println("      --debuglevel=<level>    Definiert bis zu welcher Stufe Log-Messages in den" );
          System.out.println("                              Log-Files protokolliert werden sollen.");
          System.out.print(  "                              Mögliche Werte für <level> sind: ");
          
          // verbleibender Platz in der ersten Zeile und Einrückung der Folgezeilen
          int pos = 17;
          // pos starts at 17 because the prefix printed just above takes 63 of 80 columns (30
          // spaces plus a 33-character label); sep is the indentation of each continuation line.
          int sep = 30;
          
          // Trace with the current names: "debug, " fits (17-7=10), "information" does not
          // (10-13<0) and starts a new line with pos reset to 50, leaving 37; strategy, warning
          // and bug then fit (27, 18, 13), and "fatal." ends the list with 6 left.
          for( int j = 0; j < Log.levelNames.length; j++ )
          {
            // Puffer des Loglevels zu groß
            if( (80 - sep) < (Log.levelNames[j].length() + 2) )
            {
              // A name needs its length plus two for ", " within the 50 columns after the indent;
              // a longer name could never fit on any line, so the program exits.
              System.err.println("ACHTUNG! Der deskriptive String des Debuglevels " + j + " ist zu lang und " +
                                 "kann nicht korrekt formatiert dargestellt werden. Programm wird abgebrochen.");
            
              System.exit(1);
            }
          
            // passt der Name noch in die aktuelle Zeile?
            if( (pos - Log.levelNames[j].length() - 2) < 0 )
            {
              // reset
              pos = 80 - sep;
              
              System.out.print( "\n" );
              
              // füllen
              for( int k = 0; k < sep; k++ )
              {
                System.out.print( " " );
              }
            }
            
            // und drucken wir mal los...
            if( j == (Log.levelNames.length - 1) )
              System.out.println( Log.levelNames[j] + "." ); 
            else
              System.out.print( Log.levelNames[j] + ", " );            
                    
            pos = pos - Log.levelNames[j].length() - 2;
          }
            
          // Shows the level chosen so far, so a --debuglevel given before --help changes this
          // default text.
          System.out.println("                              Standard ist " + Log.levelNames[debugLevel] + "." );
          System.out.println("      --debugfilter=<string>  Sucht in den Log-Messages nach dem Vorkommen von");
          System.out.println("                              <string> und schreib diese Meldungen nochmals in");
          System.out.println("                              die Datei protocol.filtered.log");
          System.out.println("\n");
            
          System.exit( 0 );
        }
        
        // nur die version ausgeben ?      
        if( args[i].equals("--version") )
        {          
          System.out.println( version + build + "\n" );
        
          System.exit( 0 );
        }
        
        // debug level
        if( args[i].startsWith("--debuglevel=") )
        {
          boolean found = false;
        
          for( int j = 0; j < Log.levelNames.length; j++ )
          {
            // 13 is the length of "--debuglevel="; the matching index equals the level constant,
            // so "--debuglevel=warning" gives 3, which is LEVEL_WARNING.
            if( Log.levelNames[j].equals( args[i].substring( 13 ) ) )
            {
              debugLevel = j;
              found = true;
              break;
            }
          }
          
          if( !found )
          {
            // An unknown name exits with status 1; names must match exactly, case included.
            System.err.println( "Ungültiges Debuglevel: " + args[i].substring( 13 ) );
            System.exit( 1 );
          }
        }
        
        // debug filter
        if( args[i].startsWith("--debugfilter=") )
        {
          // 14 is the length of "--debugfilter="; an empty value leaves the filter as "", which
          // the check below skips.
          debugFilter = args[i].substring( 14 );
        }
      }
  }

    // Betriebsmodus global eintragen
    ApplicationMode = ModeOfOperation;

    // Namen des Hauptthreads setzen
    Thread.currentThread().setName( "SuperThread,MainEngine" );

    // Übergeordnete ist ab jetzt Die Mutter aller Threads...
    ThreadGroup TG = Thread.currentThread().getThreadGroup();

    // Laufzeitumgebung anzeigen
    printEnvironment();
    
    // nun Log-Engine starten, da ab jetzt Logging möglich ist
    ThreadGroup TH = new ThreadGroup( TG, "Log-Threads" );
    // The Log opens protocol.all.log and protocol.filtered.log and starts their queue threads at
    // once in group TH, so print works from here on, while the Log's own periodic thread dump
    // starts only at log.start() below.
    log = new Log(TH, "protocol");
    
    // gewähltes Loglevel setzen
    log.setLevel( debugLevel, true );
    
    // Only warnings and above reach the GUI, and only after setCyvarexGUIObject is called further
    // down; messages before that go to the files alone.
    log.setGUILevel( Log.LEVEL_WARNING );
    
    // jetzt noch ggf. filter aktivieren
    if( !(debugFilter.equals("")) )
    {
      // neuer MagicString definieren und loggen
      log.addFilter( debugFilter );
      System.out.println( "Log-Message Filterung mit String " + debugFilter + " aktiviert." );
    }
    
    // nun die Nachrichten loggern
    log.print(Log.LEVEL_INFORMATION, "MainEngine", "Version $Id: MainEngine.java,v 1.40 2001/07/02 13:40:47 devuser1 Exp $, Init ok");
    log.print(Log.LEVEL_INFORMATION, "MainEngine", "Build: " + build);

    // weitere Threadgroups instanziieren
    ThreadGroup TS = new ThreadGroup( TG, "Session-Threads" );
    // Every group made here has the main thread's group as its parent, so the thread dump shows
    // them side by side under it.
    ThreadGroup TN = new ThreadGroup( TG, "Netzwerk-Threads" );
    ThreadGroup TI = new ThreadGroup( TG, "GUI-Threads" );

    // nur im Robotfall...
    ThreadGroup TA = null;

    // TA stays null in client mode; it is only handed to the AI, which is only built in robot
    // mode.
    if( ModeOfOperation == RobotMode )
    {
      TA = new ThreadGroup( TG, "AI-Threads" );
    }
    
    log.printDebug( "MainEngine", "Konstruiere Basisobjekte Session, Network, GUI und AI" );
    
    // Nun, da Loggen schon stattfindet, erstmal mit "new" die Basisobjekte
    // anlegen.
    if ( ModeOfOperation == ClientMode ) 
    {
      // Session-Objekt anlegen
      session = new CyvarexSession(ClientMode, TS, args, log);
    }
    else 
    {
      // Session-Objekt anlegen
      session = new CyvarexSession(RobotMode, TS, args, log);
    }
    
    // The network gets the session's network interface, which is why the session has to exist
    // before this line.
    network = new CyvarexNetwork( ModeOfOperation, TN, args, session.getNetworkInterface(), log );
    
    // Zuerst ersmal GUI-Controller...
    gui = new CyvarexGUI( ModeOfOperation, args, TI, session.getUserInterface(), log );

    // Nun noch fix die KI für den Robotfall
    if( ModeOfOperation == RobotMode )
    {
      // The AI takes the session's user interface and the GUI object, so it has to be built after
      // both.
      ai = new CyvarexAI( ModeOfOperation, TA, session.getUserInterface(), gui, args, log );
    }
    
    // prüfen, ob erfolgreich konstruiert
    if( session == null )
    {
      System.out.println("Fehler: Session-Modul konnte nicht erfolgreich instanziert werden.");
      System.exit(1);
    }

    if( network == null )
    {
      System.out.println("Fehler: Netzwerk-Modul konnte nicht erfolgreich instanziert werden.");
      System.exit(1);
    }

    if( gui == null )
    {
      System.out.println("Fehler: GUI-Modul konnte nicht erfolgreich instanziert werden.");
      System.exit(1);
    }
    
    if( ModeOfOperation == RobotMode && ai == null )
    {
      System.out.println("Fehler: AI-Modul konnte nicht erfolgreich instanziert werden.");
      System.exit(1);
    }
    
    log.printDebug( "MainEngine", "Übertrage Referenzinformationen an das Session-Objekt" );
    
    // Nun alle erforderlichen Referenzobjekte einsetzen...
    session.setCyvarexNetworkObj( network );
    // The session gets its network and GUI references only now, because each of those constructors
    // needed the session first.
    session.setCyvarexGUIObj( gui );
        
    if( ModeOfOperation == RobotMode )
    {
      session.setCyvarexAIObj( ai );
    }

    //
    // Session "sperren" = wichtig !
    //
    
    session.lock();
    
    // From the next call on, print also forwards messages at the GUI level or above to the GUI,
    // prefixed with date and time.
    log.printDebug( "MainEngine", "Übertrage Referenzinformationen an das Log-Objekt" );
    
    // und das gleiche mit dem GUI im Log-Objekt 
    log.setCyvarexGUIObject( gui );
      
    // nun alle Threads starten
    log.printDebug( "MainEngine", "Starte alle Threads" );
    
    // zuerst Log-Engine
    log.start();

    // dann das Netzwerk
    network.start();

    // sich selbst testendes modul
    TestModule tm = new TestModule(new ThreadGroup("Debugging-Threads"), log, session, network);
    
    // The test module's group is created without a parent argument, so its parent is the current
    // thread's group TG.
    tm.start();
    
    // jetzt dumpn wir noch die Thread-Gruppen mal aus
    log.print( Log.LEVEL_INFORMATION, "MainEngine", "Startroutine terminiert, es laufen " + 
               TG.getParent().activeCount() + " aktive/aktivierbare Threads:" );
    
    // dumpThreads climbs to the root thread group and prints the groups and threads it enumerates,
    // at most 20 of each per group; the Log thread repeats this at debug level every 30 seconds.
    log.dumpThreads( Log.LEVEL_INFORMATION );
  }
  
  /**
   * Runs before the Log exists, so it writes only to stdout and stderr.
   */
  public void printEnvironment() 
  {
    System.out.println("Running on "         +  System.getProperty("java.vm.name") + " " +  System.getProperty("java.vm.version") + " by " + System.getProperty("java.vm.vendor"));
    System.out.println("Underlying OS is a " +  System.getProperty("os.name") + " (" + System.getProperty("os.arch") + ") " + System.getProperty("os.version"));
    System.out.println("Class Path is '"     +  System.getProperty("java.class.path") + "'");
    
    // Blackdown-Überprüfung
    if( System.getProperty("java.vm.name").compareTo("Java HotSpot(TM) Client VM") == 0 &&
        System.getProperty("java.vm.version").compareTo("Blackdown-1.3.0-FCS") == 0 )
    {
      // Startup stops with status 1 only for one exact pair of VM name and version.
      System.err.println("Sorry, you are using a broken thread version of Blackdown; this program won't run on your JavaVM.");
      System.err.println("Please download a 'good' JavaVM, for example from http://java.sun.com");
      System.exit(1);
    }
        
    if( System.getProperty("java.vm.name").compareTo("Java HotSpot(TM) Client VM") == 0 &&
        System.getProperty("java.vm.vendor").compareTo("Blackdown Java-Linux Team") == 0 )
    {
      // The second check matches VM name and vendor instead of version and only warns, letting
      // startup continue.
      System.err.println("This JavaVM might be broken in correct Thread Handling. If you encounter, please try another JavaVM!");
      System.err.println("You have been warned!");
    }    
  }
  
}
