package shared.ai;

import cyvarex.info.CardInfo;
import cyvarex.info.CardListInfo;

import shared.CyvarexResult.CyvarexResultDice;
import shared.Log;
import shared.gui.CyvarexGUI;
import shared.session.CyvarexSessionUserInterface;
import shared.session.game.Position;
import shared.session.game.PositionPortfolio;

public class CyvarexAI
{
	/***************************************************************************interne Variablen*************************************************************************/
	private int matrixSize=-1;																//Groesse der SuspicionAnalyserMatrix (Anzahl der Spieler + 1)
	/**
	 * Indexed by teamID 0..5, holding the player ID. -1 marks an empty slot, which convertToRow
	 * skips.
	 */
	private int[] teamIDMatrix;																//Enthaelt die PlayerID zu TeamID
	private int teamIDCounter=0;															//Gibt an wie viele Spieler im Spiel sind
	private CyvarexGUI gui;																	//Referenz auf die GUI
	private int playerRight=-2;																//playerID des Spielers rechts von uns
	private int playersRight=-2;															//anzahl der Spieler rechts von uns => relevant fuer Verdaechtigungsauswertung
	private int[] suspicionMatrix;															//Matrix=Vektor welcher Raum, Taeter,Tatwaffe gerade vorgencommen wird
	/**
	 * Row 0 holds the evaluated result per card: -1 means some player holds it, 0 means no player
	 * holds it. Rows 1..numberOfPlayers are the players in team order.
	 */
	private int[][][] suspicionAnalyserMatrix;												// 3dim: Spieler, Karte, Index (=mit welcher Karte Spieler x in Verbindung mit Spieler x oder unbekannter Spieler
	private int[] playerSuspicionMatrix;													// Raum, Taeter und Tatwaffe eines Verdachts
	private int[] startCardsType;															//Typen der Startkarten
	private int[] startCardsItem;															//Items der Startkarten
	private Position startposition;															//Speichert die Ausgangsposition
	private Position endposition;															//Speichert die Zielposition
	private int numberOfCards=0;															//Anzahl unserer Karten
	
	private CyvarexSessionUserInterface session;												//zur Session
	private Log log;																		//fuer Logeintraege
	private GameboardBFS gbfs;																//fuer BFS-Berechnung
	/**
	 * Row = convertToRow(teamID) - 1, so rows run 0..numberOfPlayers-1.
	 */
	int[][] alreadyDisprovedMatrix;															//Matrix, in der wir vermerken, welche Item wir den "anderen" schon gezeigt haben
	/**
	 * setPriority writes this flag for each room it rates. movementDecision keeps a copy per room
	 * and restores the flag of the chosen room.
	 */
	private boolean[] secretPath=new boolean[1];											//=true wenn wir uns in einem Raum mit Geheimgang befinden
	
	/**
	 * DONE and SURE share the value -1, so any test for one also matches the other. -2 marks an
	 * entry that carries no meaning yet.
	 */
	private final int DONE=-1; 																// aufgedeckte Karte /dazu korellierende Fortsetzung im Indexfeld
	private final int SURE=-1;																// sich sicher gewesene Karten /dazu korellierende Fortsetzung im Indexfeld
	private final int UNSURE=1;													 	 		// fuer alles, wo sich noch nicht sicher ist
	private final int SURELYNOT=0;															// Karte ist sicher nicht vorhanden
	/**
	 * Card index layout shared by every matrix here: rooms 0..8, persons 9..14 (person + 9),
	 * weapons 15..20 (weapon + 15).
	 */
	private static final int MAXCARDS=21;													// 9 Raeume + 6 Taeter + 6 Tatwaffen => 21
	/**
	 * Depth 0 of each card holds its overall status; depths 1..324 each hold one suspicion
	 * combination at where + 9*who + 54*how + 1. For example room 8, person 5, weapon 5 gives 8 +
	 * 45 + 270 + 1 = 324, the last index.
	 */
	private static final int MAXDEPTH=325;													// alle Verdachtskombinationen (9*6*6) + Index 0
	private static final int MAXPLAYERS=6;													// max. Anzahl der Spieler
	/******************************************************************************interne Konstanten***************************************************************************/
	int numberOfPlayers;																	//Anzahl der Spieler im Team, denen man beizutreten versucht
	/**
	 * Holds session.getMyTeamID(), so it is a team ID and is passed to convertToRow as one.
	 */
	int ownID;																				//Eigene ID
	int ownRow;																				//Eigene Zeile in der SuspicionAnalyserMatrix
	int[] position;																	 		//Derzeitige Position
	int points2Move;  																 		//Verfuegbare Augensumme
	private PositionPortfolio[] room2Doors;											 		//Portfolio, in welchem alle Door-Positionen der 9 Raeume hinterlegt sind
	public Path optPath;															 		//Speichert den jeweils optimalen Pfad
	private Position destination;													 		//Speichert den Zielpunkt eines Zuges
	/***************************************************************************statische Variablen*****************************************************************************/
	//die 6 Personen
	public static final int BARONIN_VON_PORZ = 0;
	public static final int FRAEULEIN_GLORIA = 1;
	public static final int FRAU_WEISS = 2;
	public static final int OBERST_VON_GATOW =3;
	public static final int PROFESSOR_BLOOM = 4;
	public static final int REVEREND_GRUEN = 5;
	//die 9 Räume
	public static final int ARBEITSZIMMER=0;
	public static final int BIBLIOTHEK=1;
	public static final int BILLARDZIMMER=2;
	public static final int HALLE=3;
	public static final int KUECHE=4;
	public static final int MUSIKZIMMER=5;
	public static final int SALON=6;
	public static final int SPEISEZIMMER=7;
	public static final int WINTERGARTEN=8;
	//die 6 Waffen
	public static final int DOLCH=0;
	public static final int HEIZUNGSROHR=1;
	public static final int LEUCHTER=2;
	public static final int PISTOLE=3;
	public static final int ROHRZANGE=4;
	public static final int SEIL=5;
	//Felder des Spielbretts
	public static final int TUERNS=9;
	public static final int TUEROW=10;
	public static final int FELD=11;
	public static final int CYVAREX=12;
	public static final int UNBEKANNT=13;
	//Spielfiguren
	public static final int WEISS = 14;
	public static final int GRUEN = 15;
	public static final int PORZ = 16;
	public static final int BLOOM = 17;
	public static final int GLORIA = 18;
	public static final int GATOW = 19;
	public static final int BLOCKED = 20;
	public static final int MARKED = 21;
	//Die Hoehe und Breite des Spielfeldes 
	public static final int HEIGHT = 25;
	public static final int WIDTH = 24;
	
	/**********************************************************************Konstruktorprozeduren********************************************************************************/
	public CyvarexAI(int mode, ThreadGroup teamBackgroundGroup, CyvarexSessionUserInterface session, CyvarexGUI gui,java.lang.String[] args, Log log) {
		
		// Only stores references and defaults. The per-game matrices are built in startUp, which
		// needs the session's player data.
		this.session = session;																//zwecks Zugriff auf allgemeine Session
		this.log = log;	
		this.gui=gui;	

		
		destination = new Position(-2,-2);
		gbfs = new GameboardBFS(log, session);

		room2Doors = new PositionPortfolio[9];
		room2Doors = session.getDoorsArray();

		//alle Eintraege der Verdaechtigungsmatrix auf -2 setzen (da noch nicht benutzt wurden)
		suspicionMatrix = new int[3];
		playerSuspicionMatrix = new int [3];
		for (int k = 0; k <= 2; k++)
		{
			playerSuspicionMatrix[k] = -2;
			suspicionMatrix[k] = -2;
		}
		

		startCardsType = new int[9];															//max 9 Startkarten
		startCardsItem = new int[9];															//max 9 Startkarten
		for (int k = 0; k <= 2; k++)
			startCardsType[k] = -2;
		for (int k = 0; k <= 8; k++)	
			startCardsItem[k] = -2;
		
		startposition= new Position(-2,-2);
		endposition= new Position(-2,-2);
	}
	/**********************************************************************Methoden der AI********************************************************************************/
	//erste Methode die aufgerufen wird
	public void startUp()
	{
		// Must run once before any other AI method. It builds the mappings and matrices and then
		// enters our start cards.
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "startUp:Methode wurde aufgerufen"); //debug
		//Anzahl der Spieler erhalten
		numberOfPlayers = session.getNumberOfTeamPlayers();
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "startUp:Anzahl Spieler: "+numberOfPlayers   ); //debug
		// An early return leaves the matrices null. Every later method then fails on them.
		if (numberOfPlayers < 0)
		{
			log.print(Log.LEVEL_BUG, "CyvarexAI","startUp: Spieleranzahl falsch => Bug in Session!?");
			return;
		}
		// Integer division already rounds down, so floor changes nothing: 5 players give 1, 6 give
		// 2, 2 give 0.
		playersRight=(int)Math.floor(numberOfPlayers/3); 		//Anzahl der Spieler rechts von uns, die wir wieder geben muessen
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "startUp:Anzahl players right: "+playersRight   ); //debug
		//teamID auf PlayerID mappen
		teamIDMatrix = new int[6];																
		teamIDCounter = 0;
		for (int team = 0; team < 6; team++)
		{
			teamIDMatrix[team] = session.getPlayerIDbyTeamID(team);
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "startUp:playerID "+teamIDMatrix[team]+" entspricht teamID "+team); //debug
			if (teamIDMatrix[team] != -1)
				teamIDCounter++;
		}
		//ownID erhalten
		ownID = session.getMyTeamID();
		// convertToRow reads teamIDMatrix, so the team mapping above must be filled first.
		ownRow = convertToRow(ownID);
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "startUp: ownID entspricht: "+ownID   ); //debug
		//Karten erhalten
		 numberOfCards=session.getNumberOfCards(ownID);  //Anzahl Startkarten
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "startUp: Anzahl startkarten: "+numberOfCards   ); //debug
		//Derzeitige Position erhalten
        position = session.getPlayerPos(ownID);
        log.printDebug("CyvarexAI","startUp: derz. Standort= ("+position[0]+","+position[1]+")"); //Debug
        
        //Suspicionsanalysematrix initialisieren
        matrixSize = session.getNumberOfTeamPlayers()+1;												//Index 0 fuehrt die ausgewerteten Karten, 1..numberOfPlayers die Spieler
		
		// Every entry starts at -2. With 6 players this is 7*21*325 = 47775 ints.
		suspicionAnalyserMatrix = new int[matrixSize][MAXCARDS][MAXDEPTH];
		for (int x = 0; x < matrixSize; x++)
			for (int y = 0; y < MAXCARDS; y++)
				for (int z = 0; z < MAXDEPTH; z++)
					suspicionAnalyserMatrix[x][y][z] = -2;
		
		//Matrix, wann ich was dem welchem Spieler gezeigt habe, fuellen
		alreadyDisprovedMatrix = new int[numberOfPlayers][MAXCARDS];
		// Rows are zero-based here (row - 1), unlike suspicionAnalyserMatrix.
		for (int k_players=0; k_players<numberOfPlayers; k_players++)
		{
			for (int k_karten=0; k_karten<=MAXCARDS-1; k_karten++)
			{
				alreadyDisprovedMatrix[k_players][k_karten]=0;
			}
		}
	
		//Startkarten in die SuspicionAnalyserMatrix eintragen
		getStartCards();
	}
	//schaut ob weitere Schuldige ermittelt werden konnten, wenn ja wird stateAccusation() aufgerufen
	public void cleanMatrix()
	{
		// Spreads every card known to be held to all other rows, deduces cards from
		// single-candidate clues, and accuses once three cards are held by nobody.
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI","cleanMatrix:Methode wurde aufgerufen"); //debug
		boolean callAgain = false;
		for (int player = 1; player <= numberOfPlayers; player++)
			for (int items = 0; items <= MAXCARDS-1; items++)
				if (suspicionAnalyserMatrix[player][items][0] == -1)
				{								
					log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "cleanMatrix: Spieler "+player+" hat Karte "+items+" sicher"); //debug							
					if (suspicionAnalyserMatrix[0][items][0]!=-1) //Wenn noch nicht ausgewertet
					{
						log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "cleanMatrix: Die sichere Karte wurde noch nicht ausgewertet, also noch nicht in den kompletten Index geschrieben"); //debug
						suspicionAnalyserMatrix[0][items][0]=-1;  //Indiz (also huefchen SpielersID) wurde ausgewertet!!!
						//aufgedeckte Karte entsprechend ausbreiten
						for (int p_player = 0; p_player <= numberOfPlayers; p_player++)
							for (int index = 0; index <= MAXDEPTH-1; index++)
							{
								// A clue in which this player showed this card is now explained.
								// Its other cards in the same index lose meaning, except entries
								// that are already DONE or SURELYNOT.
								if (suspicionAnalyserMatrix[player][items][index] == 1)
					 				for (int k = 0; k <= MAXCARDS-1; k++)
					 					if (suspicionAnalyserMatrix[player][k][index] != DONE && suspicionAnalyserMatrix[player][k][index]!=SURELYNOT) //bei bereits aufgedeckten Karten im Index bleibt der Wert erhalten (bei SURELYNOT ebenso)
					 					   									suspicionAnalyserMatrix[player][k][index] = -2; 	 						//ansonsten bleibt das Indiz ohne Bedeutung					 
					 			// This runs for every depth, not only where the card was UNSURE,
					 			// because the if above covers only the inner for loop. The
					 			// holder's whole row for this card becomes DONE.
					 			suspicionAnalyserMatrix[player][items][index] = DONE; //aktuelliserte Karte wird als Spielersteinchen gefuehrt
					 			// p_player also covers row 0 and the holder. Row 0 at depth 0 was
					 			// just set to -1, which equals DONE, so it keeps that value.
					 			if (suspicionAnalyserMatrix[p_player][items][index] != DONE)
					 				suspicionAnalyserMatrix[p_player][items][index] = SURELYNOT; //und den anderen Spielern SURELYNOT eintragen
							}
					}
				}	

		//betrachten die mehrfachen Verdaechtigungen
		log.printDebug("Strategy", "cleanMatrix: betrachte indirekte Verdächtigungen");  
		// Each index records one suspicion this player answered. If only one candidate card is
		// still UNSURE there, the player must hold it.
		for (int p_player = 1; p_player <= numberOfPlayers; p_player++)
			for (int index = 0; index <= MAXDEPTH-1; index++)
			{
				int n = 0; 
				for (int k = 0; k <= MAXCARDS-1; k++)
					if (suspicionAnalyserMatrix[p_player][k][index] == 1)						//ist in einem Index nur noch ein 1 eingetragen, so muss die Karte ein "sicher" werden
						n++;
				if (n == 1)
				{								
					int k = 0;
					callAgain = true;
					while (suspicionAnalyserMatrix[p_player][k][index] != 1)
						k++;
					log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "cleanMatrix: bei Spieler "+p_player+" und Karte "+k+" steht im Index "+index+" nur noch ein UNSURE, deshalb schreiben wir an die Indexstelle 0 ein SURE. Da wir etwas verändert haben müssen wir cleanMatrix erneut aufrufen"); //debug 
					suspicionAnalyserMatrix[p_player][k][0]=-1; //Indiz wurde ausgewertet
				}
			}

			
		
		// The recursion repeats until a pass finds no index with exactly one UNSURE entry. The
		// return skips the evaluation below because the deeper call has already done it.
		if (callAgain)
		{
			log.printDebug("Strategy", "cleanMatrix: Änderungen -> rekursiver Aufruf!");  
    		cleanMatrix();
    		return; //der rekursive Aufruf hat die 3 Karten schon ausgewertet (und ggf. angeklagt)
		}
		
		int threeItems = 0; //jetzt auswerten was wirklich sicher ist, also die 3 Karten fuer stateAccusation()
	    for (int k = 0; k <= MAXCARDS-1; k++)
	    {
	    	// A card that every player row, our own included, marks SURELYNOT at depth 0 is not in
	    	// any hand, so row 0 records it as 0.
	    	int keiner = 0; //eine Karte, die jeder Spieler sicher nicht hat, gehoert zur Tat
	    	for (int player = 1; player <= numberOfPlayers; player++)
	    		if (suspicionAnalyserMatrix[player][k][0] == SURELYNOT)
	    			keiner++;
	    	if (keiner == numberOfPlayers)
	    		suspicionAnalyserMatrix[0][k][0] = SURELYNOT;
			if (suspicionAnalyserMatrix[0][k][0] == 0)
				threeItems++;
	    }
		// The check counts exactly three such cards in total; it does not check that they are one
		// room, one person and one weapon.
		if (threeItems == 3)
		{					
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "cleanMatrix:Die 3 sicheren Karten wurden ermittelt, es wird nun stateAccusation aufgerufen"); 
			stateAccusation();
		}
		
	}
	/*berechnet die Zugpriorität für jeden Raum*/
	public int setPriority(int chosenRoom)
	{
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority:Methode wurde aufgerufen"); //Debug
		secretPath[0]=false;
		int distance=-1;	//wird in den if-Baeumen benutzt	
		// This test reads position while the branch below reads startposition, so move() must set
		// both to the same square first. The rooms are paired as Kueche-Arbeitszimmer and
		// Wintergarten-Salon.
		if (((session.location(position[0],position[1] )==KUECHE) && (chosenRoom==ARBEITSZIMMER)) || ((session.location(position[0],position[1] )==ARBEITSZIMMER) && (chosenRoom==KUECHE))|| ((session.location(position[0],position[1] )==WINTERGARTEN) && (chosenRoom==SALON)) || ((session.location(position[0],position[1] )==SALON) && (chosenRoom==WINTERGARTEN))) //spezielle Wertung wenn man in Raum mit geheimgang steht  
		{
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","setPriority: Es gibt in Raum "+position[0]+" einen Geheimgang, deshalb setzen wir die Distanz zu diesem auf 7 (Erwartungswert für Wurf mit 2 Würfeln)"); //Debug
			distance=7; 	//Erwartungswert fuer einen Wurf mit zwei Wuerfeln
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority: Geheimgang benutzt, secretPath=true");  
			secretPath[0]=true;
		}
		else
		{
			
			// A corridor square, free or occupied by a figure (codes WEISS..GATOW). BLOCKED and
			// MARKED do not count.
			if ((session.location(startposition.getX(),startposition.getY()) == FELD) || ((session.location(startposition.getX(),startposition.getY()) <= GATOW && session.location(startposition.getX(),startposition.getY()) >= WEISS)))//auf einem Feld (frei oder mit Spielfigur)
		{
			int counter=Integer.MAX_VALUE; //wird zurückgesetzt um distanz bestimmen zu können
			int minX=-1;
			// Distance is the length of the shortest path, counted in path positions, from the
			// start to any door of chosenRoom.
			for (int i=0;i<=room2Doors[chosenRoom].countPositions()-1;i++) //für alle vom Raum erreichbaren Türen wird jeweils kürzester Weg zur Ausgangsposition berechnet
			{
				//endposition ist Position einer Tuer in chosenRoom
				endposition=room2Doors[chosenRoom].returnPosition(i);
				Path tmpPath=gbfs.bfs(startposition ,endposition);
				if (tmpPath!=null) //es gibt eine tatsächlich existierende verbindung
				{
				if (tmpPath.countPositions()<counter)
				{
					counter=tmpPath.countPositions();
    				minX=i;
				}
				}
			}
			// Integer.MIN_VALUE ranks an unreachable room below every reachable one in
			// movementDecision.
			if (minX==-1) 
			{
				//kein Weg zu einer Tuer des Raumes gefunden
				return Integer.MIN_VALUE; 
			}
			else
			{
				distance=counter;
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","setPriority: Distanz zum gewünschten Raum "+chosenRoom+" beträgt "+distance); //Debug
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority: distance= "+distance); //Debug
			}
		}
			// Inside a room (location 0..8) the search runs from each of its doors. If no pair of
			// doors connects, counter stays Integer.MAX_VALUE and the result is about 100 -
			// 2147483647 = -2147483547.
			if (session.location(startposition.getX(),startposition.getY()) <= TUERNS) //Fall 3 (in Raum) + Fall4 (Geheimgang)
		{
			int counter=Integer.MAX_VALUE; //wird zurückgesetzt um distanz bestimmen zu können
			int minfirstX=-1;
			int minsecondX=-1;
			int temp = session.location(startposition.getX(),startposition.getY()); //in diesem Raum starten wir
			for (int i = 0; i <= room2Doors[temp].countPositions()-1; i++) //also wir betrachten alle Türen des aktuellen Raumes
			{
				Position tuer=room2Doors[temp].returnPosition(i);
				for (int j = 0; j <= room2Doors[chosenRoom].countPositions()-1; j++) //Und zu jeder Tür alle zielräume
				{
					endposition=room2Doors[chosenRoom].returnPosition(j);
					Path tmpPath=gbfs.bfs(tuer ,endposition);
					if (tmpPath!=null) //es gibt einen tatsächlich existierenden route
					{
					if (tmpPath.countPositions()<counter) 
					{
						counter=tmpPath.countPositions();
						minfirstX=i;
						minsecondX=j;
					}
					}
					
				}
			}
			distance=counter;
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","setPriority: Distanz zum gewünschten Raum "+chosenRoom+" beträgt "+distance); //Debug
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority: distance= "+distance); //Debug
		}
		}
		int numberOfZerosRight=0;
		int numberOfZerosLeft=0;
		int value=0;
		int roomPriority=0;
		boolean raumBekannt=false; //ein Spieler hat die Raumkarte sicher
		
		//durch alle Spieler rechts von uns gehen und bei dem Raum, der uns interessiert schauen was da drin ist
		for(int i=1;i<=playersRight;i++ )
        {
        	// Rows below ownRow with wrap. With 4 players and ownRow 1, i=1 gives 0, which becomes
        	// row 4.
        	playerRight=ownRow-i;
        	if (playerRight<=0)
        		playerRight=numberOfPlayers-i+ownRow;
        	//Befindet sich evtl die gesuchte Raumkarte bei diesem Spieler?
        	if (suspicionAnalyserMatrix[playerRight][chosenRoom][0]==0)
        			numberOfZerosRight++;
        		}
        	for(int j=1;j<=playersRight;j++ )
            {
        		//Selbiges fuer Spieler links von uns
            	playerRight=ownRow+j;
            	if (playerRight>numberOfPlayers)
            		playerRight=ownRow+j-numberOfPlayers;
            	if (suspicionAnalyserMatrix[playerRight][chosenRoom][0]==0)
        			numberOfZerosLeft++;
            }
		
        //schaut die Priositaet anhand des lasts der Raummatrix an
		for(int x=0;x<MAXDEPTH;x++)
		{
			for(int i=1;i<=numberOfPlayers;i++)
			{
				
					// Counts every UNSURE entry for this room across all players and depths.
					if (suspicionAnalyserMatrix[i][chosenRoom][x]==1)
						value++;
						// -1 matches both SURE and DONE: once anyone surely holds the room, its
						// priority is forced to 0 below.
						if (suspicionAnalyserMatrix[i][chosenRoom][x]==-1)
							{			
								roomPriority=0;
								raumBekannt=true;
								log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority: roomPriority wg. SAM auf 0 gesetzt"); //Debug"

							}
			}
		}
		
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority: numberOfZerosLeft "+numberOfZerosLeft); //Debug"
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority: value "+value); //Debug"
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority: nnumberOfZerosRight "+numberOfZerosRight); //Debug"
		
		//hier wird die endgültige Entscheidungsvariable ermittelt
		roomPriority=value*6+(numberOfZerosLeft*3)-(numberOfZerosRight*2)+1;
		if (raumBekannt)
			roomPriority=0;
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority: roomPriority "+roomPriority); //Debug"
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority: distance= "+distance); //Debug"
		// A shorter distance raises the score. For example priority 14 at distance 7 gives 14 + 93
		// = 107.
		int decisionValue=roomPriority+(100-distance);
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy","setPriority: Die Raumpriorität des Raumes "+chosenRoom+" beträgt "+decisionValue); //Debug
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "setPriority:Methode gibt "+decisionValue+" =decisionValue zurück"); //Debug
		return decisionValue;
		}
	//entscheidet welcher Raum die höchste Priorität besitzt	
	public boolean movementDecision()
	{
		// Rates all nine rooms, stores the chosen room in suspicionMatrix[0] and its path in
		// optPath, and returns whether a secret passage leads there.
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "movementDecision:Methode wurde aufgerufen"); //Debug
		int isChosen[] = new int[9];
		int room = -2;
		int priority[]=new int[9];
		boolean geheimgang[]=new boolean[9];	// setPriority setzt secretPath je betrachtetem Raum
		for (room=ARBEITSZIMMER;room<=WINTERGARTEN;room++)
		{
			priority[room]=setPriority(room);	// betrachten alle Prioritaeten zu den einzelnen Raeumen
			geheimgang[room]=secretPath[0];
			isChosen[room] = 0;
		}
        	
		int maximum = Math.max(priority[0], priority[1]);
		for (int i=2;i<=WINTERGARTEN;i++)
		{
			maximum=Math.max(maximum,priority[i]);	// und merken uns die mit der groessten
		}
	    for (room=ARBEITSZIMMER;room<=WINTERGARTEN;room++)
	    {    	
	    	// On ties savePath runs for every tied room. The highest room index wins, because it
	    	// overwrites optPath, suspicionMatrix[0] and secretPath last.
	    	if (maximum==priority[room])
	    	{	
	    		log.print(Log.LEVEL_STRATEGYLOG, "Strategy","movementDecision: der Raum mit der höchsten Priorität (nämlich "+maximum+") ist der Raum"+room); //Debug
	    		isChosen[room] = 1;
	    		//Raum und Entscheidung werden gespeichert
	    		suspicionMatrix[0] = room;
	    		secretPath[0]=geheimgang[room];	//Geheimgang nur, wenn er zum gewaehlten Raum fuehrt
	    		log.print(Log.LEVEL_INFORMATION, "CyvarexAI","movementDecision:optPath speichern mit raum:"+room); //debug
	    		savePath(room); //an dieser Stelle wird ein Pfad fuer den gewaehlten Raum bestimmt und optPath geschrieben
	    	}
		}
	    log.print(Log.LEVEL_INFORMATION, "CyvarexAI","movementDecision:gibt zurück ob ein Geheimgang benutzt wurde:"+secretPath[0]); //debug
		return secretPath[0];
	}
	//navigiere uns ueber das Spielfeld
	public Position makeMove (int _points2Move)
	{ 
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "makeMove:Methode wurde aufgerufen"); //debug
		Position nextPosition; //wo wollen wir eigentlich hin?
		int step = 0; //der letzte Schritt?
		// optPath comes from savePath via movementDecision. Without it, (-1,-1) is returned.
		if (optPath == null)
		{
			log.print(Log.LEVEL_BUG, "CyvarexAI", "makeMove: Fehler, kein optPath vorhanden!"); //debug
			nextPosition = new Position(-1, -1);
			return nextPosition;
		}
		// Path index 0 is taken as the start, so step is the number of moves needed to reach the
		// door.
		step = optPath.countPositions()-1;
		//wenn wir noch nicht am Ziel sind
		if (_points2Move < step)
		{
			// Too few points: stop on the path and drop optPath. A further makeMove before the
			// next savePath returns (-1,-1).
			nextPosition = optPath.returnPosition(_points2Move);
			optPath = null;
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "makeMove:gibt "+nextPosition.getX()+","+nextPosition.getY()+" als Position zurück"); //debug
			return nextPosition;
		}
		//ansonsten
		nextPosition = optPath.returnPosition(step);
		//falls Tuer in Ost-West-Richtung
		if (session.location(nextPosition.getX(), nextPosition.getY()) == TUEROW)
		{
			// From an east-west door, step into the neighbouring cell at x+1 if it has a code
			// below FELD other than TUEROW, otherwise into x-1.
			if (session.location(nextPosition.getX()+1, nextPosition.getY()) < FELD && session.location(nextPosition.getX()+1, nextPosition.getY()) != TUEROW)
			{
				nextPosition = new Position(nextPosition.getX()+1, nextPosition.getY());
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "makeMove:gibt "+nextPosition.getX()+","+nextPosition.getY()+" als Position zurück"); //debug
				return nextPosition;
			}
			else
			{
				nextPosition = new Position(nextPosition.getX()-1, nextPosition.getY());
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "makeMove:gibt "+nextPosition.getX()+","+nextPosition.getY()+" als Position zurück"); //debug
				return nextPosition;
			}
		}
		//falls Tuer in Nord-Sued-Richtung
		if (session.location(nextPosition.getX(), nextPosition.getY()) == TUERNS)
		{
			// Same rule for north-south doors along y.
			if (session.location(nextPosition.getX(), nextPosition.getY()+1) < FELD && session.location(nextPosition.getX(), nextPosition.getY()+1) != TUERNS)
			{
				nextPosition = new Position(nextPosition.getX(), nextPosition.getY()+1);
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "makeMove:gibt "+nextPosition.getX()+","+nextPosition.getY()+" als Position zurück"); //debug
				return nextPosition;
			}
			else
			{
				nextPosition = new Position(nextPosition.getX(), nextPosition.getY()-1);
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "makeMove:gibt "+nextPosition.getX()+","+nextPosition.getY()+" als Position zurück"); //debug
				return nextPosition;
			}
		}
		
		else
		{
			// The path does not end on a door, so (-1,-1) is returned, just as when there is no
			// path.
			nextPosition = new Position(-1, -1);
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "makeMove:gibt "+nextPosition.getX()+","+nextPosition.getY()+" als Position zurück"); //debug
			return nextPosition;
		}	
	}
	//Weg aus Spielfeld/Raum erstellen
	public void savePath (int room)
	{
		// Uses the same door search as setPriority, but keeps the winning path in optPath for
		// makeMove.
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "savePath:Methode wird aufgerufen für Raum "+room); //debug
		if (session.location(startposition.getX(),startposition.getY()) == FELD || ((session.location(startposition.getX(),startposition.getY()) <= GATOW && session.location(startposition.getX(),startposition.getY()) >= WEISS)))//auf einem Feld (frei oder mit Spielfigur)
		{
			int counter=Integer.MAX_VALUE; //wird zurückgesetzt um distanz bestimmen zu können
			int minX=-1;
			for (int i=0;i<=room2Doors[room].countPositions()-1;i++) 
			{
				endposition=room2Doors[room].returnPosition(i);
				optPath=gbfs.bfs(startposition ,endposition);
				if (optPath!=null)
				{
				if (optPath.countPositions()<counter)
				{
					counter=optPath.countPositions();
    				minX=i;
				}
				}
			}
			// If doors exist but none is reachable, optPath holds the last failed search result,
			// which is null.
			if (minX==-1)
			{
				return;
			}
			else
				optPath=gbfs.bfs(startposition,room2Doors[room].returnPosition(minX));
			log.print(Log.LEVEL_STRATEGYLOG, "CyvarexAI", "savePath: Pfad für Anfangsposition auf dem Spielfeld berechnet"); 
		}
		if (session.location(startposition.getX(),startposition.getY()) <= TUERNS) //Fall 3 (in Raum) + Fall4 (Geheimgang)
		{
			
			int counter=Integer.MAX_VALUE; //wird zurückgesetzt um distanz bestimmen zu können
			int minfirstX=-1;
			int minsecondX=-1;
			int temp = session.location(startposition.getX(),startposition.getY());
			for (int i=0;i<=room2Doors[temp].countPositions()-1;i++)
			{
				Position tuer=room2Doors[temp].returnPosition(i);
				for (int j=0;j<=room2Doors[room].countPositions()-1;j++)
				{
					endposition=room2Doors[room].returnPosition(j);
					optPath=gbfs.bfs(tuer ,endposition);
					if (optPath!=null)
					{
					if (optPath.countPositions()<counter) 
					{
						counter=optPath.countPositions();
						minfirstX=i;
						minsecondX=j;
					}
					}
				}
			}
			// The best door pair is searched again, so optPath ends up as that path rather than
			// the last one tried.
			optPath=gbfs.bfs(room2Doors[temp].returnPosition(minfirstX),room2Doors[room].returnPosition(minsecondX));
			log.print(Log.LEVEL_STRATEGYLOG, "CyvarexAI", "savePath: Pfad für Anfangsposition in einem Raum berechnet"); 
	
		}
		
	}
	//Verdaechtigen
	public void utterSuspicion()
	{
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "utterSuspicion:Methode wird aufgerufen"); //debug 
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy","utterSuspicion: Es wird Täter "+suspicionMatrix[1]+" Raum "+suspicionMatrix[0]+" und Tatwaffe "+suspicionMatrix[2]+" verdächtigt"); //Debug
		// This copy stays fixed for reaction2OwnSuspicion even if suspicionMatrix changes later.
		playerSuspicionMatrix = suspicionMatrix.clone(); //fuer reaction2OwnSuspicion merken
		// The session takes person, room, weapon, while suspicionMatrix stores room, person,
		// weapon.
		session.suspect(suspicionMatrix[1], suspicionMatrix[0], suspicionMatrix[2]);
	}
	//beschuldigen
	public void stateAccusation()
	{
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "stateAccusation:Methode wird aufgerufen"); //debug
		int[] accuseMatrix;			//zur Besschuldigung
		accuseMatrix = new int[3];
		for (int k = 0; k <= 2; k++)	//mit Default fuellen
			accuseMatrix[k] = -2;
		// A card counts for the accusation when row 0 shows nobody holds it. The last match per
		// category wins, and -2 stays if none matches.
		for (int k = ARBEITSZIMMER; k <= WINTERGARTEN; k++)		//Raumkarte
				if (suspicionAnalyserMatrix[0][k][0] == SURELYNOT)
				{
					accuseMatrix[0] = k;
				}
			for (int k = 9; k <= 14; k++)		//Taeterkarte
				if (suspicionAnalyserMatrix[0][k][0] == SURELYNOT)
				{
					accuseMatrix[1] = k-9;
				}
			for (int k = 15; k <= 20; k++)		//Tatwaffe
				if (suspicionAnalyserMatrix[0][k][0] == SURELYNOT)
				{
					accuseMatrix[2] = k-15;
				}
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy","utterSuspicion: Es wird Täter "+accuseMatrix[1]+" Raum "+accuseMatrix[0]+" und Tatwaffe "+accuseMatrix[2]+" angeklagt"); //Debug
		session.accuse(accuseMatrix[1], accuseMatrix[0], accuseMatrix[2]);
	}
	//wiederlegen, wenn wir eine Karte besitzen die den Verdacht sofort wiederlegt
	public void disproveSuspicionModule(int requester, int suspectedRoom, int suspectedPerson, int suspectedWeapon)
	{
		session.showCard ( disproveSuspicion( requester,  suspectedRoom,  suspectedPerson,  suspectedWeapon));
	}
	public CardInfo disproveSuspicion(int requester, int suspectedRoom, int suspectedPerson, int suspectedWeapon)
	{
		
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "disproveSuspicion:Methode wird aufgerufen"); //debug
		// For example teamID 2 in the slots {5,-1,7,...} is row 2 and becomes index 1.
		requester = convertToRow(requester)-1; //Zeile des Fragenden in alreadyDisprovedMatrix (0..numberOfPlayers-1)
		int[] suspicion;			//zum Verdachtigen
		suspicion = new int[3];
		for (int k = 0; k <= 2; k++)	//mit 0 fuellen
			suspicion[k] = 0;
		for (int whichPlayer = 0; whichPlayer < numberOfPlayers; whichPlayer++)
			for (int whichCard = 0; whichCard <= MAXCARDS-1; whichCard++)
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:alreadyDisprovedMatrix an der stelle player "+whichPlayer+" und item "+whichCard);
		// The first card we hold is shown, checked in the order room, person, weapon.
		if (suspicionAnalyserMatrix[ownRow][suspectedRoom][0] == SURE)	//Raumkarte
		{				
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:Wir haben die Raumkarte"); //debug
			suspicion[0] = 1;
			//wir wiederlegen nicht doppelt, aber zeigen bei doppeltem Verdacht wiederholt
			if (alreadyDisprovedMatrix[requester][suspectedRoom]==1)
			{
			}
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:Wir haben diesem Spieler diese Raumkarte schon einmal gezeigt und zeigen sie ihm deshalb nochmals."); //debug
			CardInfo ret_card= new CardInfo(ownID, CardInfo.ROOM, suspectedRoom);
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "disproveSuspicion:gibt Item "+ret_card.item+" und Type "+ret_card.type+ " zurück"); //debug
			return ret_card;
		}
		if (suspicionAnalyserMatrix[ownRow][suspectedPerson+9][0] == SURE)	//Taeterkarte  
		{				
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:Wir haben die Täterkarte"); //debug
			suspicion[1] = 1;
			if (alreadyDisprovedMatrix[requester][(suspectedPerson+9)]==1)
			{
			}
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:Wir haben diesem Spieler diese Täterkarte schon einmal gezeigt und zeigen sie ihm deshalb nochmals."); //debug
			CardInfo ret_card= new CardInfo(ownID, CardInfo.PERSON, suspectedPerson);
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "disproveSuspicion:gibt Item "+ret_card.item+" und Type "+ret_card.type+ " zurück"); //debug
			return ret_card;

		}
		if (suspicionAnalyserMatrix[ownRow][suspectedWeapon+15][0] == SURE)	//Tatwaffenkarte
		{				
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:Wir haben die Tatwaffenkarte"); //debug
			suspicion[2] = 1;
			if (alreadyDisprovedMatrix[requester][(suspectedWeapon+15)]==1)
			{
			}
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:Wir haben diesem Spieler diese Tatwaffenkarte schon einmal gezeigt und zeigen sie ihm deshalb nochmals."); //debug
			CardInfo ret_card= new CardInfo(ownID, CardInfo.ITEM, suspectedWeapon);
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "disproveSuspicion:gibt Item "+ret_card.item+" und Type "+ret_card.type+ " zurück"); //debug

			return ret_card;
		}
		else
		
		if (suspicion[2]==1) //Tatwaffe
    		{
		
			alreadyDisprovedMatrix[requester][(suspectedWeapon+15)]=1;
    	    	log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:Zeigen dem Spieler die Tatwaffenkarte"); //debug

				CardInfo ret_card= new CardInfo(ownID, CardInfo.ITEM, suspectedWeapon);
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "disproveSuspicion:gibt Item "+ret_card.item+" und Type "+ret_card.type+ " zurück"); //debug

				return ret_card;
    		}
    	
		if (suspicion[1]==1) //Taeter
    		{
    			alreadyDisprovedMatrix[requester][(suspectedPerson+9)]=1;
    	    	log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:Zeigen dem Spieler die Täterkarte"); //debug
    	    	CardInfo ret_card= new CardInfo(ownID, CardInfo.PERSON, suspectedPerson);
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "disproveSuspicion:gibt Item "+ret_card.item+" und Type "+ret_card.type+ " zurück"); //debug

				return ret_card;
    		}
    	if (suspicion[0]==1) //Raum
    		{
    			alreadyDisprovedMatrix[requester][suspectedRoom]=1;
    	    	log.print(Log.LEVEL_STRATEGYLOG, "Strategy","disproveSuspicion:Zeigen dem Spieler die Raumkarte"); //debug
    	    	CardInfo ret_card= new CardInfo(ownID, CardInfo.ROOM, suspectedRoom);
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "disproveSuspicion:gibt Item "+ret_card.item+" und Type "+ret_card.type+ " zurück"); //debug

				return ret_card;
    		}
			log.print(Log.LEVEL_WARNING, "CyvarexAI", "disproveSuspicion: besitze Karte nicht, kann also nicht widerlegen");
		// The (-2,-2,-2) triple is passed on as the card to show when we hold none of the three.
		CardInfo ret_card= new CardInfo(-2, -2, -2);
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "disproveSuspicion:FEHLER!!!!! WIR HABEN DIE KARTE NICHT!!! Also gibt Item "+ret_card.item+" und Type "+ret_card.type+ " zurück"); //debug

		return ret_card;
			
	}
	//reagieren auf eigene Verdaechtigungen
	public void reaction2OwnSuspicion(int responder, int type, int item)
	{
		

		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "reaction2OwnSuspicion:Methode wird aufgerufen"); //debug
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy","reaction2OwnSuspicion: Spieler "+responder+" hat type "+type+" und item "+item+" wiederlegt"); //debug
		int number=0;
		int tmpResponder=0;
			
		// Start cards are fed in with our own ID, so nobody else is marked. number must be 0 here:
		// playerSuspicionMatrix still holds -2 at startup, and the loop below would index with it.
		if (responder == ownID)
		{	
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","reaction2OwnSuspicion : Einlesen der Startkarten"); //debug
			number = 0; //also keine Spieler rechts von uns schreiben
			
		}
		else
			number = ((numberOfPlayers+convertToRow(responder)-ownRow+numberOfPlayers-1)%numberOfPlayers); //anzahl der Spieler rechts von uns die negative Aussage gegeben haben
			
		//hat keiner wiederlegt
		if (responder == -1)
		{	
			// When nobody disproved, all numberOfPlayers-1 other rows, going upward from ownRow
			// with wrap, get SURELYNOT.
			tmpResponder = numberOfPlayers-1;
			number = tmpResponder;
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","reaction2OwnSuspicion : Keiner hat wiederlegt, deshalb bei allen anderen Spielern SURELYNOT eintragen"); //debug
				
		}
		
		// Both -2 means no card was reported. Then nothing is written, but cleanMatrix still runs.
		if (type!=-2 || item!=-2)
		{
    		int theItem = -1; //zum Eintragen von SURELYNOT
			
    		if (type!=-1)
    		{
    			switch(type)
    			{
    				case CardInfo.ROOM:
    				{
    					theItem = item;
    					break;
    				}
    				case CardInfo.PERSON:
    				{
    					theItem = (item+9);
    					break;
    				}
    				case CardInfo.ITEM:
    				{
    					theItem = (item+15);
    					break;
    				}
    				default:
    				{
    				log.print(Log.LEVEL_WARNING, "CyvarexAI", "Reaction2OwnSuspicion: ungueltige Karte");
    				break;
    				}
    			}
    	
    			// Only the responder's depth-0 entry is set. Spreading it to the other rows
    			// happens in cleanMatrix below.
    			suspicionAnalyserMatrix[convertToRow(responder)][theItem][0] = SURE;
			
    		}
		
    		//jetzt die rechten Spieler auf SURELYNOT
    		for(int i=1;i<=number;i++)
    		{
    			// Rows above ownRow with wrap. Otherwise number = (2n + responderRow - ownRow - 1)
    			// % n, the count of players between us and the responder. With n=4 and ownRow 2,
    			// responder row 1 gives (8+1-2-1)%4 = 2, so rows 3 and 4 are marked.
    			int rechts = (ownRow+i > numberOfPlayers) ? ownRow+i-numberOfPlayers : ownRow+i; //reihum, wie in setPriority
    			for (int depth = 0; depth <= MAXDEPTH-1; depth++)
    			{
    						
    				// playerSuspicionMatrix is the copy made in utterSuspicion, so this call must
    				// follow our own suspicion of the same turn.
    				suspicionAnalyserMatrix[rechts] [playerSuspicionMatrix[0]] [depth] = SURELYNOT; //bei Spieler ownID+i wird bei Raum X, bei Tätter Y und Tatwaffe Z SURELYNOT ein
    				suspicionAnalyserMatrix[rechts] [playerSuspicionMatrix[1]+9] [depth] = SURELYNOT;
    				suspicionAnalyserMatrix[rechts] [playerSuspicionMatrix[2]+15] [depth] = SURELYNOT;
    				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","reaction2OwnSuspicion: bei Spieler "+(ownID+i)+" wird bei Raum "+playerSuspicionMatrix[0]+" , bei Täter "+playerSuspicionMatrix[1]+" und Tatwaffe "+playerSuspicionMatrix[2]+" SURELYNOT ein"); //debug
    			}
    		}
    		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "Reaction2OwnSuspicion: Auf eigene Verdachtsaeusserung reagiert");
		}
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI","reaction2OwnSuspicion:Methode ruft cleanMatrix auf"); //debug			
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "reaction2OwnSuspicion: Methode ruft cleanMatrix auf"); //debug
		cleanMatrix();
	}
	
	//reagiert auf fremde Aussagen
	public void reaction2PlayerSuspicion(int suspectorID, int answererID, int where, int who, int how)
	{
		
		// Records another player's suspicion and who answered it. If nobody answered, nothing is
		// recorded. This method does not call cleanMatrix; move() calls it at the start of our
		// next turn.
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "reaction2PlayerSuspicion:Methode wird aufgerufen mit suspectorID "+suspectorID+" answererID "+answererID+" where "+where+" who "+who+" und how "+how); //debug
		// Depth slot of this suspicion, for example room 2, person 1, weapon 0 gives 2 + 9 + 0 + 1
		// = 12.
		int index = (where+(9*who)+(54*how)+1);
		int suspector = convertToRow(suspectorID), answerer = convertToRow(answererID); //Zeilen der beiden in der SAM
		// Players strictly between suspector and answerer going upward with wrap. For example n=5,
		// suspector row 4, answerer row 2 gives (5-4+2-1)%5 = 2, so rows 5 and 1.
		int numberOfCardsRight = ((numberOfPlayers-suspector+answerer-1)%numberOfPlayers); //Anzahl Spieler zwischen verdaechtigendem und antwortendem Spieler
       
		//rufenden Spieler ueberprüfen
		if  (answererID==-1)
			return;
		else
		{
			//hat der Antwortende sicher eine der drei Karten, sagt das Indiz nichts
			boolean indizSagtNichts = suspicionAnalyserMatrix[answerer][where][0]==SURE || suspicionAnalyserMatrix[answerer][who+9][0]==SURE || suspicionAnalyserMatrix[answerer][how+15][0]==SURE;
			// A card already SURELYNOT or DONE at this index is not set to UNSURE. If the answerer
			// surely holds one of the three cards, none of them is marked.
			if(!indizSagtNichts&&(suspicionAnalyserMatrix[answerer][where][index]!=SURELYNOT)&&(suspicionAnalyserMatrix[answerer][where][index]!=DONE))
			{
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","reaction2PlayerSuspicion: schreibt indirekte Raumverdächtigung in SAM"); //debug
				suspicionAnalyserMatrix[answerer][where][index]=UNSURE; //indirekte Verdächtigung einfügen (in jedem Index wird eine bestimmte Verdächtigung geführt)
			}
			if(!indizSagtNichts&&(suspicionAnalyserMatrix[answerer][who+9][index]!=SURELYNOT)&&(suspicionAnalyserMatrix[answerer][who+9][index]!=DONE))
			{
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","reaction2PlayerSuspicion: schreibt indirekte Täterverdächtigung in SAM"); //debug
				suspicionAnalyserMatrix[answerer][who+9][index]=UNSURE; //indirekte Verdächtigung einfügen (in jedem Index wird eine bestimmte Verdächtigung geführt)
			}
			if(!indizSagtNichts&&(suspicionAnalyserMatrix[answerer][how+15][index]!=SURELYNOT)&&(suspicionAnalyserMatrix[answerer][how+15][index]!=DONE))
			{
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","reaction2PlayerSuspicion: schreibt indirekte Tatwaffenverdächtigung in SAM"); //debug
				suspicionAnalyserMatrix[answerer][how+15][index]=UNSURE; //indirekte Verdächtigung einfügen (in jedem Index wird eine bestimmte Verdächtigung geführt)
			}
			//Da die Spieler dazwischen keine der drei genannten Karten besitzen wird dies ins SAM geschrieben
			for(int i=1;i<=numberOfCardsRight;i++)
			{
				// The players passed over had none of the three cards, so they get SURELYNOT at
				// all depths, including depth 0.
				int rechts = (suspector+i > numberOfPlayers) ? suspector+i-numberOfPlayers : suspector+i; //reihum
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","reaction2PlayerSuspicion: schreibt SURELYNOT´s in die SAM bei Spieler "+(suspectorID+i)); //debug
				for (int depth=0;depth<=MAXDEPTH-1;depth++)
				{
					suspicionAnalyserMatrix[rechts][where][depth] = SURELYNOT; //bei Spieler suspectorID+i wird bei where und who und how SURELYNOT eingetragen 
					suspicionAnalyserMatrix[rechts][who+9][depth] = SURELYNOT;
					suspicionAnalyserMatrix[rechts][how+15][depth] = SURELYNOT;
				}
			}
		}	
	log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "Reaction2PlayerSuspicion: Auf fremde Verdachtsaeusserung reagiert"); //debug			
	}
	
	//bringt die Startkarten bei SAM unter
	public void getStartCards()
{
	// Afterwards the own row is exactly our hand: every card not marked SURE gets SURELYNOT at all
	// depths.
	log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "getStartCards:Methode wird aufgerufen"); //debug
	//methode um Types und Items zu bekommen
	convertOwnCards();
	//call von reaction2OwnSuspicion um globale Strategie auf Startkarten anzuwenden
	log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "getStartCards: Erfolgreich zurück in getStartCards"); //debug
	// Each start card goes through reaction2OwnSuspicion, which also runs cleanMatrix once per
	// card. The start card arrays hold at most 9 cards.
	for (int thisCard = 0; thisCard < numberOfCards; thisCard++)
	{
		reaction2OwnSuspicion(ownID, startCardsType[thisCard], startCardsItem[thisCard]);
	}
	//die eigene Zeile ist genau unsere Hand: alle anderen Karten haben wir sicher nicht
	for (int card = 0; card <= MAXCARDS-1; card++)
		if (suspicionAnalyserMatrix[ownRow][card][0] != SURE)
			for (int depth = 0; depth <= MAXDEPTH-1; depth++)
				suspicionAnalyserMatrix[ownRow][card][depth] = SURELYNOT;
}	
	//verdaechtigen vor Zugbeendung
	public void suspicionDecision()
	{	
		// Suspects using the room stored by movementDecision. Person and weapon are reset and
		// chosen anew each time.
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI", "suspicionDecision:Methode wird aufgerufen x:"+session.getPlayerPos(ownID)[0]+" y: "+session.getPlayerPos(ownID)[1]+" location: "+session.location(session.getPlayerPos(ownID)[0],session.getPlayerPos(ownID)[1]));
		/*
		 * Logik:
		 *  1. getPlayerPos ermitteln
		 *  2. ermitteln ob 
		 *  	a)nicht auf FELD -> verdaechtigen
		 *  	b)auf Feld -> endturn
		 */
		if (session.location(session.getPlayerPos(ownID)[0],session.getPlayerPos(ownID)[1]) != FELD)
		{
			int tmpcardRoom=-2;
			int tmpcardTaeter=-2;
			int tmpcardTatwaffe=-2;
			int counterRoom[] = new int[9];											
			for (int k = ARBEITSZIMMER; k <= WINTERGARTEN; k++)
				counterRoom[k] = 0;
			int counterTaeter[] = new int[6];
			int counterTatwaffe[] = new int[6];
			for (int k = 0; k <= 5; k++)
			{
				counterTaeter[k] = 0;
				counterTatwaffe[k] = 0;
			}
			int fixedCard[] = new int[2];								 			//KartenTS der fixierten Karte, Adresse der Karte
			for (int k = 0; k <= 1; k++)
				fixedCard[k] = -2; 
			for (int k = 1; k <= 2; k++)
				suspicionMatrix[k] = -2;
			//1. pruefen wer wieviele Taeter- und Waffenkarten hat
			int number_suspects=0;
			// Row 0 SURE means someone holds the card, so it is excluded from the solution.
			for(int ii=9;ii<15;ii++)
			{
				//nicht mehr sichere Komplizen werden gezaehlt
				if(suspicionAnalyserMatrix[0][ii][0]==SURE)
				{
					number_suspects++;
				}
			}
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:es gibt "+number_suspects+" sichere Täter (also die es sicher nicht sind)"); //debug
			
			int number_weapons=0;
			
			for(int ii=15;ii<21;ii++)
			{
				//nicht mehr sichere Waffen werden gezaehlt
				if(suspicionAnalyserMatrix[0][ii][0]==SURE)
				{
					number_weapons++;
				}
			}
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:es gibt "+number_weapons+" sichere Tatwaffen (also die es sicher nicht sind)"); //debug
			
			// The category with more excluded cards is the one fixed with a card we or a neighbour
			// hold, so answers can only concern the other two cards.
			if (number_weapons==number_suspects) //es geht mit Karten zu
			{   //also nehmen wir zufaellig eine der beiden zum festsetzen
				// round(random()) is 0 or 1, so this gives 1 (person) or 2 (weapon).
				fixedCard[0]=(int)(Math.round(Math.random())+1); //random 0-1, deshalb an einen mit 1 geben
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Da Anzahl sicherer Täter und Tatwaffen gleich sind habe ich zufällig "+fixedCard[0]+" zum festsetzen gewählt (1=Täter, 2=Tatwaffe)");
			}
			else
			if (number_weapons>number_suspects) //wenn es mehr Tatwaffen als Taeter gibt
			{
				//also wird eine Tatwaffe zum festsetzen genommen
				fixedCard[0]=2;
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Da die Anzahl sicherer Tatwaffen größer ist als die Anzahl sicherer Täter wird die Tatwaffe festgesetzt");
			}
			else //wenn es mehr Taeter als Tatwaffen gibt
			{
				//also wird ein Taeter zum festsetzen genommen
				fixedCard[0]=1;
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Da die Anzahl sicherer Täter größer ist als die Anzahl sicherer Tatwaffen wird der Täter festgesetzt");
			}
			int startkartenIndex=0;

	
			//2. finden eine Startkarte ()
			if (fixedCard[0]==1)
			{
			// Runs at least once, so index 0 is read even when we hold no cards.
			do //eine Startkarte finden
			{
				if (startCardsType[startkartenIndex]==CardInfo.PERSON) //es ist ein Taeter
				{
				fixedCard[1] = startCardsItem[startkartenIndex];					//der von uns fixierte Taeter
				}
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Habe Startkarte: "+startCardsItem[startkartenIndex]+"?  und markiere:"+fixedCard[1]);
				startkartenIndex++;
			}
			while(fixedCard[1] == -2 && startkartenIndex<numberOfCards);
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Habe while Schleife verlassen");
				// No matching start card: look in the rows below ownRow, with wrap, for a card of
				// this category that the player surely holds.
				if (fixedCard[1] == -2)	//wenn wir keine Taeterkarte als Startkarte hatten schauen wir uns die Rookies
				{
					log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Wir haben am Anfang keine Täterkarte bekommen und schauen nun ob ein Spieler rechts von uns eine hat");
					for(int i=1;i<=playersRight;i++ )
					{
						int k = 8;
						playerRight=ownRow-i;
			        	if (playerRight<=0)
			        		playerRight=numberOfPlayers-i+ownRow;
						do										//Taeterkarte
						{
							k++;
				        	if (suspicionAnalyserMatrix[playerRight][k][0] == SURE  )
				        	{
				        		log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Spieler"+playerRight+"hat eine");
				        		fixedCard[1] = k-9;											
				        	}
				        }
						while (fixedCard[1] == -2 && k < 14);
				       
				    }
				}
				}
			else
				{
					log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:betritt Täter-Fest else Zweig");
					do 														 //eine Startkarte finden
					{
					
						if (startCardsType[startkartenIndex]==CardInfo.ITEM)                           	//es ist eine Tatwaffe
						{
							fixedCard[1] = startCardsItem[startkartenIndex];					//die von uns fixierte Tatwaffe
							
						}
						startkartenIndex++;
						log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Habe Startkarte: "+startCardsItem[startkartenIndex-1]+"? (wenn 1 dann habe ich sie) und markiere:"+fixedCard[1]);
					}
					while(fixedCard[1] == -2 && startkartenIndex<numberOfCards);
					log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:verläßt while schleife");
					if (fixedCard[1] == -2)	//falls wir keine Karte als Startkarte hatten schauen wir uns die Rookies
					{
						log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Wir haben am Anfang keine Tatwaffenkarte bekommen und schauen nun ob ein Spieler rechts von uns eine hat");
						for(int i=1;i<=playersRight;i++ )
						{
							int k = 14;
							playerRight=ownRow-i;
				        	if (playerRight<=0)
				        		playerRight=numberOfPlayers-i+ownRow;
							do										//Tatwaffenkarte
							{
								k++;
					        	if (suspicionAnalyserMatrix[playerRight][k][0] == SURE  )
					        	{
					        		log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Spieler"+playerRight+"hat eine");
					        			fixedCard[1] = k-15;
					        	}
					        }
							while (fixedCard[1] == -2 && k < 20);
					    }
					}
				}
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:if-Schleifen überstanden und jetzt kommen die for´s");
				
			//4. zaehlen mehrfache Verdaechtigungen pro Karte mittels for schleife	
			for (int k = ARBEITSZIMMER; k <= WINTERGARTEN; k++)				//Raumkarte
			{				
				// Counts UNSURE entries for each card over all rows and depths.
				for (int depth = 0; depth < MAXDEPTH; depth++)	
					for (int matrix_i = 0; matrix_i < matrixSize; matrix_i++)
						if (suspicionAnalyserMatrix[matrix_i][k][depth] == 1)
							counterRoom[k]++;
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Raum "+k+" hat "+counterRoom[k]+" indirekte Verdächtigungen");
			}
			for (int k = 9; k <= 14; k++)				//Taeter
			{				
				for (int depth = 0; depth < MAXDEPTH; depth++)	
					for (int matrix_i = 0; matrix_i < matrixSize; matrix_i++)
						if (suspicionAnalyserMatrix[matrix_i][k][depth] == 1)
							counterTaeter[(k-9)]++;
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Täter "+(k-9)+" hat "+counterTaeter[k-9]+" indirekte Verdächtigungen");
			}
			for (int k = 15; k <= 20; k++)				//Tatwaffen
			{				
				for (int depth = 0; depth < MAXDEPTH; depth++)	
					for (int matrix_i = 0; matrix_i < matrixSize; matrix_i++)
						if (suspicionAnalyserMatrix[matrix_i][k][depth] == 1)
							counterTatwaffe[(k-15)]++;
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Tatwaffe "+(k-15)+" hat "+counterTatwaffe[k-15]+" indirekte Verdächtigungen");
			}
				
		//5. ermitteln die groessten Werte fuer Taeter und Tatwaffe
				int maximumTaeter = Math.max(counterTaeter[0], counterTaeter[1]);
				for (int i=2;i<=5;i++)
				{
					maximumTaeter=Math.max(maximumTaeter,counterTaeter[i]);
				}
	
				int maximumTatwaffe = Math.max(counterTatwaffe[0], counterTatwaffe[1]);

				for (int i=2;i<=5;i++)
				{
					maximumTatwaffe=Math.max(maximumTatwaffe,counterTatwaffe[i]);
				}


		
		//6. Entscheiden welche pro Kategorie genommen wird
			//6A nehmen die mit den meisten mehrfachnennungen unter den unsicheren
			for (int k = 0; k <= 5; k++)			//Waehlt ihn mit den meisten indirekten Verdacetigungen 															//Taeter								
				if (maximumTaeter == counterTaeter[k])
				{
					log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Täter "+k+" hat die maximale Anzahl indirekter Verdächtigungen und wird deshalb zum Verdächtigen vorgemerkt");
					// A later person with the same count overwrites this, so ties go to the
					// highest index.
					suspicionMatrix[1] = k;
				}
			
		
				
		
			for (int k = 0; k <= 5; k++)			//Waehlt die mit den meisten indirekten Verdacetigungen															//Tatwaffe				
					if (maximumTatwaffe == counterTatwaffe[k])
					{
						log.print(Log.LEVEL_STRATEGYLOG, "Strategy","suspicionDecision:Tatwaffe "+k+" hat die maximale Anzahl indirekter Verdächtigungen und wird deshalb zum Verdächtigen vorgemerkt");
						suspicionMatrix[2] = k;
					}
			
				// A fixed card replaces the chosen person or weapon. Without one, the
				// most-mentioned pair stays.
				if (fixedCard[1] != -2)
				{
					if (fixedCard[0]==1)
					{
						log.print(Log.LEVEL_STRATEGYLOG, "Strategy","Da wir einen Täter festgesetzt haben verdächtigen wir nun Täter "+fixedCard[1]+" und Tatwaffe "+suspicionMatrix[2]);
						suspicionMatrix[1] = fixedCard[1];
					}
					else
					{
						log.print(Log.LEVEL_STRATEGYLOG, "Strategy","Da wir eine Tatwaffe festgesetzt haben verdächtigen wir nun Tatwaffe "+fixedCard[1]+" und Täter "+suspicionMatrix[1]);
						suspicionMatrix[2] = fixedCard[1]; 
					}
				}
				log.print(Log.LEVEL_STRATEGYLOG, "Strategy","Wir haben nichts festgesetzt und verdächtigen deshalb Täter "+suspicionMatrix[1]+" und Tatwaffe "+suspicionMatrix[2]);
	
		

				log.print(Log.LEVEL_INFORMATION, "CyvarexAI","suspicionDecision:utterSuspicion wird aufgerufen"); //debug
				utterSuspicion(); 
			
		}
		else
		{
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI","suspicionDecision:endTurn wird aufgerufen"); //debug
			endTurn();		
		}
		
	}
	//Zugbeenden
	public void endTurn()
	{
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI","endTurn:Methode wird aufgerufen");
		session.finishDraw();
	}
	//lasst uns zum Leben erwachen!
	public void move()
	{
		// Order matters: position and startposition feed setPriority and savePath, and cleanMatrix
		// first brings in other players' suspicions recorded since the last turn.
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI","!!!!!!!!!move:Methode wird aufgerufen"); //debug
		CyvarexResultDice diceResult;
		//Erhalten derzeitige Position
		position = session.getPlayerPos(ownID);
		//Startposition setzen
		startposition = new Position(position[0],position[1]);
		
		//SAM aufraeumen
		cleanMatrix();
		
		//let`s start
		points2Move = -1;
		
		//movementDecision liefert true, wenn ein Geheimgang benutzt wird
		if (!(movementDecision()))
		{
			diceResult = session.throwDice();
			// On a dice error the turn is left without moving or ending it.
			if ( diceResult.isErrornous())
				return;
			points2Move = diceResult.getAugen();
			gui.setDiceValue(points2Move);
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI","move: Augen: "+points2Move); 
			destination=makeMove(points2Move);
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI","move: Es wird  Session.move("+destination.getX()+","+destination.getY()+","+points2Move+") aufgerufen"); 
			// The session gets the target square and the rolled points. After moving, a location
			// code below FELD (room or door) leads to a suspicion, anything else ends the turn.
			if (!(session.move(destination.getX(),destination.getY(),points2Move)))
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI","move: Fehler beim Aufruf"); 
			else
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI","move: Aufruf fehlerfrei "); 
		}
		else
		{	
			// Fixed target square for each room with a secret passage. The move passes -1 as
			// points because no dice are thrown.
			if (session.location(startposition.getX(),startposition.getY()) == KUECHE)
			{
				destination=new Position(22,21);
			}
			if (session.location(startposition.getX(),startposition.getY()) == ARBEITSZIMMER)
			{
				destination=new Position(2,2);
			}
			if (session.location(startposition.getX(),startposition.getY()) == WINTERGARTEN)
			{
			destination=new Position(22,2);
		}
			
			if (session.location(startposition.getX(),startposition.getY()) == SALON)
			{
				destination=new Position(2,21);
	}
			
			log.print(Log.LEVEL_INFORMATION, "CyvarexAI","move: Es wird  Session.move("+destination.getX()+","+destination.getY()+",-1) aufgerufen (Geheimgang benutzt)"); 
			if (!(session.move(destination.getX(),destination.getY(),-1)))
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI","move: Fehler beim Aufruf");
			else
				log.print(Log.LEVEL_INFORMATION, "CyvarexAI","move: Aufruf fehlerfrei"); 
		}
		
		
		//nach dem bewegen muessen wir noch schauen was wir machen
		if (session.location(session.getPlayerPos(ownID)[0],session.getPlayerPos(ownID)[1]) < FELD)
		{
			//wenn wir auf einem Raumfeld gelandet sind
			suspicionDecision();
		}
		else
		{
		
			//wenn wir auf dem Spielfeld gelandet sind
			endTurn();
		}
	}
	/**********************************************************************Hilfsmethoden********************************************************************************/
	//konvertiert von playerID auf teamID
	public int convertToTeamID(int playerID)
	{
		// Linear search. Returns -1 when the player ID is not in any team slot.
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI","convertToTeamID:Methode wird aufgerufen"); //debug
		for (int k = 0; k < teamIDMatrix.length; k++)
		{
			if (teamIDMatrix[k] == playerID)
				return k;
		}
		return -1;
	}
	//konvertiert von teamID auf die Zeile des Spielers in der SuspicionAnalyserMatrix (1..numberOfPlayers, in Teamreihenfolge)
	public int convertToRow(int teamID)
	{
		// Counts the occupied team slots up to and including teamID, giving a 1-based row. For
		// example, with slots {5,-1,7,9,-1,-1}, teamID 2 maps to row 2 and teamID 3 to row 3.
		// teamID -1 gives row 0.
		int row = 0;
		for (int k = 0; k <= teamID; k++)
			if (teamIDMatrix[k] != -1)
				row++;
		return row;
	}
	//konvertiert von teamID auf playerID
	public int convertToPlayerID(int teamID)
	{
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI","convertToPlayerID:Methode wird aufgerufen"); //debug
		// No range check: teamID must be 0..5.
		return teamIDMatrix[teamID];
	}
	//holt die eigenen Anfangskarten
	public void convertOwnCards()
	{
		log.print(Log.LEVEL_INFORMATION, "CyvarexAI","convertOwnCards:Methode wird aufgerufen"); //debug
		CardListInfo Kartenliste = session.getCardList();
		// session.getNumberOfCards(ownID) must not exceed 9, the size of the start card arrays.
		for (int k = 0 ; k < session.getNumberOfCards(ownID);k++)
		{
			// The list entries are cast to CardInfo.
			CardInfo tmp_Karte = ((CardInfo)Kartenliste.cardList.get(k));
			startCardsType[k] = tmp_Karte.type;
			startCardsItem[k] = tmp_Karte.item;
			log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "convertOwnCards:Haben "+session.getNumberOfCards(ownID)+" Karten und die "+k+"te Karte ist vom Typ "+startCardsType[k]+ " und Item "+startCardsItem[k]);
		}
		log.print(Log.LEVEL_STRATEGYLOG, "Strategy", "convertOwnCards: Erfolgreich convertOwnCards ausgeführt");
	}	
}
