package shared.session.game;

import shared.Log;
import shared.session.CyvarexSession;

/**
 * Diese Klasse beeinhaltet alle noetigen Information die der Zustand des Spielfelds betreffen und
 * verwaltet diese.
 * 
 */

public class CyvarexGameboard {

	/**
	 * Referenz auf Logobjekt
	 */

	private Log log;

	/**
	 * session
	 */

	private CyvarexSession session;

	/**
	 * Das Spielfeld
	 */

	private int[][] board = null;

	/**
	 * Der Waffenpuffer
	 */

	private int[] weaponArray = null;

	/**
	 * Der Spielerpositionspuffer
	 */

	private int[][] playerPosArray = null;

	/**
	 * dieses portfolio verbindet raeume mit den tueren
	 */

	PositionPortfolio[] room2Doors = null;

	/**
	 * dieses array besteht fuer blockierte spieler
	 */

	private int[][] blockBoard = null;

	/**
	 * Reads the map file; after a successful load, board is the very array this Map holds, not a
	 * copy.
	 */
	private Map map = null;

	/**
	 * Unsere eigene TeamID
	 */

	private int ownID;

	/**
	 * Ein Portfolio das dient um die gewuerfelten Zahlen zu Speichern
	 */

	private PositionPortfolio diceValues;

	/**
	 * die breite des spielfelds
	 */

	public static final int WIDTH = 25;

	/**
	 * die hoehe des spielfelds
	 */

	public static final int HEIGHT = 26;

	/**
	 * Maximalanzahl der Waffen im Spiel
	 */

	public static final int MAXWEAPONS = 6;

	/**
	 * Maximalanzahl der Spieler im Spiel
	 */

	public static final int MAXPLAYERS = 6;

	/**
	 * Tuerfeld mit Nord-Sued-Lage
	 */

	public static final int TUERNS = 9;

	/**
	 * Tuerfeld mit Ost-West-Lage
	 */

	public static final int TUEROW = 10;

	/**
	 * feld auf dem man laufen kann
	 */

	public static final int FELD = 11;

	/**
	 * das zentrale Feld des Spiels
	 */

	public static final int CYVAREX = 12;

	/**
	 * eigendefinierter wert fuer unbekannte kennzeichen
	 */

	public static final int UNBEKANNT = 13;
	/**
	 * Startfeld Weiss
	 */

	public static final int WEISS = 14;

	/**
	 * Startfeld Gruen
	 */
	public static final int GRUEN = 15;

	/**
	 * Startfeld Porz
	 */

	public static final int PORZ = 16;

	/**
	 * Startfeld Bloom
	 */

	public static final int BLOOM = 17;

	/**
	 * Startfeld Gloria
	 */

	public static final int GLORIA = 18;

	/**
	 * Startfeld Gatow
	 */
	public static final int GATOW = 19;

	/**
	 * zusatzinformation, dass dort ein Spieler steht
	 */

	public static final int BLOCKED = 20;

	/**
	 * zusatzfeld zum markieren des weges
	 */

	public static final int MARKED = 21;

	/**
	 * Character IDs double as rows of playerPosArray: initPlayerPosArray puts the PORZ start into
	 * row 0, GLORIA into 1, WEISS into 2, GATOW into 3, BLOOM into 4 and GRUEN into 5.
	 */
	public static final int BARONIN_VON_PORZ = 0;

	public static final int FRAEULEIN_GLORIA = 1;

	public static final int FRAU_WEISS = 2;

	public static final int OBERST_VON_GATOW = 3;

	public static final int PROFESSOR_BLOOM = 4;

	public static final int REVEREND_GRUEN = 5;

	/**
	 * Room IDs 0..8 equal the cell values Map writes for room cells, so a board value below TUERNS
	 * is itself a room ID.
	 */
	public static final int ARBEITSZIMMER = 0;

	public static final int BIBLIOTHEK = 1;

	public static final int BILLARDZIMMER = 2;

	public static final int HALLE = 3;

	public static final int KUECHE = 4;

	public static final int MUSIKZIMMER = 5;

	public static final int SALON = 6;

	public static final int SPEISEZIMMER = 7;

	public static final int WINTERGARTEN = 8;

	/**
	 * Weapon IDs index weaponArray and must stay below MAXWEAPONS.
	 */
	public static final int DOLCH = 0;

	public static final int HEIZUNGSROHR = 1;

	public static final int LEUCHTER = 2;

	public static final int PISTOLE = 3;

	public static final int ROHRZANGE = 4;

	public static final int SEIL = 5;

	/**
	 * A failed createGameboard is only logged. Construction then goes on with board as a fresh
	 * HEIGHT x WIDTH array, and with blockBoard and room2Doors still null.
	 */
	public CyvarexGameboard(Log logref, String pathToMap) {

		log = logref;

		map = new Map(log);

		diceValues = new PositionPortfolio();

		/* Spielfeld initialisieren */
		if (createGameboard(pathToMap) == false) {
			log.print(
					Log.LEVEL_FATALERROR,
					"CyvarexGameboard",
					"createGameboard: Fehler in der SpielfeldDatei - Falsches Zeichen");
		}

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
				"Objekt wurde erzeugt und initialisiert.");
	}

	/**
	 * Setzt unsere eigene TeamID
	 */

	public void setMyTeamID(int id) {
		ownID = id;
		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard", "setMyTeamID: Gesetzt auf"
				+ ownID);
	}

	/**
	 * Every value is appended as the X of a position with Y 0; earlier values are kept.
	 */
	public void setDiceValue(int i) {

		// im moment noch so das alle wuerfelwerte genutzt werden
		diceValues.addPosition(i, 0);

	}

	/**
	 * Gibt den Wert des letzt geworfenen Wuerfels zurueck
	 */

	public int getDiceValue() {

		// Needs at least one prior setDiceValue; reads the most recently appended value.
		return diceValues.returnPosition(diceValues.countPositions() - 1).getX();

	}

	/**
	 * Setzt die Spielfeldpuffer zurueck
	 */

	public void reset() {

		/* Die einzelnen Puffer (WeaponArray,...) neu anlegen. */

		// clearen der parameter
		weaponArray = new int[MAXWEAPONS];
		// Each row is {x, y, suspected}. Rows whose start field is missing from the board keep the
		// zeros of this fresh array.
		playerPosArray = new int[MAXPLAYERS][3];
		for (int i = 0; i < MAXWEAPONS; i++)
			weaponArray[i] = Map.KUECHE; // wie beim Anlegen: alle Waffen in die Kueche

		// setzen der parameter
		initPlayerPosArray();

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard", "reset: Speicher resettet");

	}

	/**
	 * return für Map-Objekt (zur Ausgabe des Spielfelds)
	 */

	public Map getMap() {

		return map;

	}

	/**
	 * Erzeugt das Spielfeld aus der definierten Datei
	 */

	private synchronized boolean createGameboard(String path) {

		// die waffen initialisieren
		weaponArray = new int[MAXWEAPONS];

		// die spielerpositionen initialisieren
		playerPosArray = new int[MAXPLAYERS][3];

		// alle waffen in die kueche legen

		for (int i = 0; i < MAXWEAPONS; i++) {

			weaponArray[i] = Map.KUECHE;

		}

		// blockboard/board anlegen
		board = new int[HEIGHT][WIDTH];

		// klasse das spielfeld einlesen lassen
		if (map.createMap(path) == false) {

			return false;

		}

		// interne referenz auf das spielfeld setzen

		board = map.getMap();
		// Until pathFinder installs its own copy, blockBoard aliases board, and calculatePath
		// writes MARKED into whatever array it is given.
		blockBoard = board; // bis zur ersten Wegsuche ohne geblockte Felder

		// turen einlesen
		readoutDoors();

		// spielerpositionen initialisieren
		initPlayerPosArray();

		log
				.print(
						Log.LEVEL_INFORMATION,
						"CyvarexGameboard",
						"createGameboard:WeaponArray, PlayerPosArray und Board initialisiert");

		return true;
	}

	/*
	 * Diese Funktion bestimmt die Startpositionen aller Spieler anhand
	 * ihrerStartfelder im SpielfeldPuffer
	 */

	public void initPlayerPosArray() {

		// Scans x outer, y inner, so if a start marker occurs twice, the one found last wins.
		// Every row found gets suspected reset to 0.
		for (int x = 0; x < WIDTH; x++)
			for (int y = 0; y < HEIGHT; y++) {

				if (board[y][x] == WEISS) {

					log
							.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
									"initPlayerPosArray: StartPosition von 2 ist ("
											+ x + "," + y + ")");

					playerPosArray[2][0] = x;
					playerPosArray[2][1] = y;
					playerPosArray[2][2] = 0;

				}

				if (board[y][x] == GRUEN) {

					log
							.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
									"initPlayerPosArray: StartPosition von 5 ist ("
											+ x + "," + y + ")");

					playerPosArray[5][0] = x;
					playerPosArray[5][1] = y;
					playerPosArray[5][2] = 0;

				}

				if (board[y][x] == PORZ) {

					log
							.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
									"initPlayerPosArray: StartPosition von 0 ist ("
											+ x + "," + y + ")");

					playerPosArray[0][0] = x;
					playerPosArray[0][1] = y;
					playerPosArray[0][2] = 0;

				}

				if (board[y][x] == BLOOM) {

					log
							.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
									"initPlayerPosArray: StartPosition von 4 ist ("
											+ x + "," + y + ")");

					playerPosArray[4][0] = x;
					playerPosArray[4][1] = y;
					playerPosArray[4][2] = 0;

				}

				if (board[y][x] == GLORIA) {

					log
							.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
									"initPlayerPosArray: StartPosition von 1 ist ("
											+ x + "," + y + ")");

					playerPosArray[1][0] = x;
					playerPosArray[1][1] = y;
					playerPosArray[1][2] = 0;

				}

				if (board[y][x] == GATOW) {

					log
							.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
									"initPlayerPosArray: StartPosition von 3 ist ("
											+ x + "," + y + ")");

					playerPosArray[3][0] = x;
					playerPosArray[3][1] = y;
					playerPosArray[3][2] = 0;
				}

			}

	}

	/**
	 * schaut ob an dem tuerfeld ein raum ist
	 */

	public int getRoomByDoor(int x, int y) {

		// zuerst schauen ouf welchem tuerfeld wir gerade stehen
		if (location(x, y) == TUEROW) {

			// wir stehen auf einem tuerfeld mit einer west-ost lage

			// ist der tuerraum im osten
			if (location(x + 1, y) < FELD && location(x + 1, y) != TUEROW) {

				// der raum liegt im osten
				log.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
						"getRoomByDoor: West-Ost Tuer für Raum "
								+ location(x + 1, y));

				// East wins whenever its cell is below FELD and is not another east-west door,
				// which includes a TUERNS cell. The door must not sit on the board edge, or the
				// neighbour read leaves the array.
				return location(x + 1, y);

			}

			else {

				// der raum liegt im westen

				log.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
						"getRoomByDoor: West-Ost Tuer für Raum "
								+ location(x - 1, y));

				// The west neighbour is returned without checking that it is a room.
				return location(x - 1, y);

			}

		}

		// alternativ koennen wir uns auf einem nord-sued tuerfeld befinden

		else if (location(x, y) == TUERNS) {

			// ist der tuerraum im sueden
			if (location(x, y + 1) < FELD && location(x, y + 1) != TUERNS) {

				// der raum liegt im sueden
				log.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
						"getRoomByDoor: Nord-Sued Tuer für Raum "
								+ location(x, y + 1));

				return location(x, y + 1);

			}

			else {

				// der raum liegt im norden

				log.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
						"getRoomByDoor: Nord-Sued Tuer für Raum "
								+ location(x, y - 1));

				return location(x, y - 1);

			}
		}

		else {

			// das feld hat keine tuer
			return -1;

		}

	}

	/**
	 * liest die tueren aus dem spielfeld aus
	 */

	public void readoutDoors() {

		// erstma typisierung des portfoliosarrays
		room2Doors = new PositionPortfolio[TUERNS];

		// Nine slots, one per room ID 0..8. Every door must border a room cell, because
		// getRoomByDoor's result is used as the index.
		for (int i = 0; i < TUERNS; i++) {

			room2Doors[i] = new PositionPortfolio();

		}

		for (int x = 0; x < WIDTH; x++) {

			for (int y = 0; y < HEIGHT; y++) {

				// finden wir einen turn nehmen wir die position + den raum
				// und speichern diese in unser portfolio

				if (location(x, y) == TUERNS || location(x, y) == TUEROW) {

					// raum auf dem die turn sich befindet
					int raum = getRoomByDoor(x, y);

					// position in das portfolio legen
					room2Doors[raum].addPosition(x, y);

				}

			}

		}

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
				"readOutDoors: Türen eingelesen");

	}

	/**
	 * Gibt den Wert des Spielfelds an den Koordinaten zurueck
	 */

	public int location(int x, int y) {

		// Indexed [y][x] (row first) with no bounds check.
		return board[y][x];

	}

	/**
	 * Gibt den Blockboard wert eines feldes zurueck
	 * 
	 */

	public int blocklocation(int x, int y) {

		// Reads whatever array pathFinder last installed, including MARKED cells left by a
		// successful search.
		return blockBoard[y][x];

	}

	/**
	 * Setzt die Position einer Waffe
	 */

	public synchronized boolean setWeaponLocation(int room, int weapon) {

		// 8 is WINTERGARTEN, the highest room ID.
		if (room > 8 || room < 0 || weapon < 0 || weapon >= MAXWEAPONS) {

			log
					.print(Log.LEVEL_WARNING, "CyvarexGameboard",
							"setWeaponLocation: Falscher Raum oder falsche Waffe uebergeben");

			return false;

		}

		weaponArray[weapon] = room;

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
				"setWeaponLocation: neue Waffenposition gespeichert");

		return true;
	}

	/**
	 * Gibt die Position einer Waffe zurueck
	 */

	public int getWeaponLocation(int weapon) {

		if (weapon < 0 || weapon >= MAXWEAPONS) {

			log
					.print(Log.LEVEL_WARNING, "CyvarexGameboard",
							"getWeaponLocation: Falsche Waffe uebergeben");

			return -1;

		}

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
				"getWeaponLocation: Waffenposition zurückgegeben");

		return weaponArray[weapon];

	}

	/**
	 * Setzt die Position eines Spielers
	 */

	public synchronized boolean setPlayerPos(int player, int x, int y,
			int suspected) {

		// Only a warning; the out-of-range value is still stored below.
		if (suspected != 0 && suspected != 1) {

			log
					.print(Log.LEVEL_WARNING, "CyvarexGameboard",
							"setPlayerPos: Falscher Wert fuer supected uebergeben");

		}

		if (player >= MAXPLAYERS || player < 0 || x < 0 || x >= WIDTH || y < 0
				|| y >= HEIGHT) {

			log
					.print(Log.LEVEL_WARNING, "CyvarexGameboard",
							"setPlayerPos: Falsche teamID oder falsche Koordinate uebergeben");

			return false;

		}

		playerPosArray[player][0] = x;

		playerPosArray[player][1] = y;

		playerPosArray[player][2] = suspected;

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
				"setPlayerPos: neue Spielerposition gespeichert für Spieler "
						+ player + " x: " + playerPosArray[player][0] + " y: "
						+ playerPosArray[player][1]);

		return true;
	}

	/**
	 * Gibt die Position eines Spielers zurueck
	 */

	public Position getPlayerPos(int player) {

		// Out-of-range IDs yield (-1, -1) without a log entry.
		if (player < 0 || player >= playerPosArray.length) {

			return new Position(-1, -1);

		}

		Position pos = new Position(playerPosArray[player][0],
				playerPosArray[player][1]);

		log
				.print(Log.LEVEL_DEBUG, "CyvarexGameboard",
						"getPlayerPos: Spielerposition uebergeben für Spieler "
								+ player + " x: " + playerPosArray[player][0]
								+ " y: " + playerPosArray[player][1]);

		return pos;
	}

	/**
	 * Gibt die RaumID eines Spielers zurueck (falls er in einem Raum ist)
	 */

	public int getRoomID(int player) {

		// erstma die location des Spieles holen
		int roomID = location(getPlayerPos(player).getX(), getPlayerPos(player)
				.getY());

		// Player must be 0..5, or the (-1, -1) fallback makes location index outside the board.
		if (roomID >= 0 && roomID <= 8) {

			// er ist bereits in einem Raum

			return roomID;

		}

		if (roomID == TUERNS || roomID == TUEROW) {

			// wir ein einem tuerraum und bekommen die raumid der tuer zurueckgegeben

			int roomfromdoor = getRoomByDoor(getPlayerPos(player).getX(),
					getPlayerPos(player).getY());

			return roomfromdoor;

		}

		else {

			return -1;

		}

	}

	/**
	 * Fuehrt einen Zug auf dem Spielfeld aus
	 */

	public boolean move(int t, int x, int y, int diceValue, int suspected) {

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
				"move: Aufgerufen mit teamid: " + t + " x: " + x + " y: " + y
						+ " diceValue: " + diceValue + " suspected: "
						+ suspected);

		if (validateMove(t, x, y, diceValue)) {

			// The suspected argument is only logged; a successful move always stores suspected as
			// 0.
			setPlayerPos(t, x, y, 0);

			log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard", "move: gibt true zurück");

			return true;

		}
		return false;
	}

	/**
	 * Zieht einen Zug auf dem Spielfeld (Kernfunktion)
	 */

	public boolean calculatePath(int i, int k, int x, int y, int j, int n,
			int[][] blockBoard) {

		// zuerst einmal abfrage ob wir eine Referenz auf ein valides Blockboard
		// haben

		if (blockBoard == null) {

			log
					.print(Log.LEVEL_BUG, "CyvarexGameboard",
							"calculatePath: Aufruf mit null-Referenz Blockboard");

			return false;

		}

		// abbruch rekursion wenn abbruchpunkt uebertroffen ist
		{
			// i,k is the current cell, x,y the target, j the steps taken so far and n the dice
			// value; paths longer than n are cut off here.
			if (j > n)
				return false;

		}

		// feld zulaessig
		{
			// Only FELD, both door kinds and start fields 14..19 are walkable; BLOCKED, MARKED,
			// rooms, CYVAREX and UNBEKANNT all stop the branch.
			if (((blockBoard[k][i] > GATOW || blockBoard[k][i] < WEISS)
					&& (blockBoard[k][i] != FELD) && (blockBoard[k][i] != TUERNS) && (blockBoard[k][i] != TUEROW)))
				return false;

		}

		// status wird markiert

		blockBoard[k][i] = MARKED;

		// abbruchbedingung
		{

			// zielfeld
			if ((((i == x && k == y) && (location(i, k) == FELD) && (j == n))

			// zielfeld war feld
					|| ((i == x && k == y) && (location(i, k) == TUERNS) && (j <= n) && (blockBoard[k + 1][i] == MARKED || blockBoard[k - 1][i] == MARKED))

					|| (((i == x && k == y) && (location(i, k) == TUEROW) && (j <= n) && (blockBoard[k][i + 1] == MARKED || blockBoard[k][i - 1] == MARKED)))))

			{
				// A FELD target needs exactly n steps, while a door target accepts n or fewer if
				// the path reached it through a neighbour on the door's axis. Example: a FELD two
				// cells east with dice 4 needs a non-repeating path of exactly 4 steps.
				return true;

			}

		}

		// rekursion

		// norden
		{
			// Neighbours are tried north, east, south, west with no bounds check, so walkable
			// cells must never lie on the outer edge.
			if (calculatePath(i, k - 1, x, y, j + 1, n, blockBoard)) {

				return true;

			}
		}

		// osten
		{

			if (calculatePath(i + 1, k, x, y, j + 1, n, blockBoard)) {

				return true;

			}
		}

		// sueden
		{
			if (calculatePath(i, k + 1, x, y, j + 1, n, blockBoard)) {

				return true;

			}
		}

		// westen
		{

			if (calculatePath(i - 1, k, x, y, j + 1, n, blockBoard)) {

				return true;

			}
		}

		// On backtrack the cell becomes FELD, not its former value, so a door or start field
		// visited by a failed branch stays FELD in this array.
		blockBoard[k][i] = FELD;
		return false;

	}

	/**
	 * Testfunktion zum eingren der entscheidenen beteiligten variabeln
	 */

	private boolean blockBoardTest(int[][] importedBlockBoard) {

		// Only logs both references and always returns false; pathFinder ignores the result.
		log.printDebug("CyvarexGameboard", "BlockboardTest: blockBoard="
				+ importedBlockBoard);

		log.printDebug("CyvarexGameboard", "BlockboardTest: this.blockBoard="
				+ blockBoard);

		// tmp:immer defaultwert
		return false;

	}

	/**
	 * Einstiegfunktion zum Pfadfinden
	 */

	public boolean pathFinder(int x1, int y1, int x2, int y2, int diceValue) {

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard", "pathFinder: suche Weg");

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard", "pathFinder: mit " + x1 + ","
				+ y1 + "," + x2 + "," + y2 + "," + diceValue);

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
				"pathFinder: location Startwert: " + location(x1, y1)
						+ " location Endwert: " + location(x2, y2));

		// erstellen eines blockboards

		int[][] importedBlockBoard = new int[HEIGHT][WIDTH];

		// board in das importierte blockboard kopieren

		for (int y = 0; y < HEIGHT; y++)
			for (int x = 0; x < WIDTH; x++) {

				// The search marks a private copy, so board itself never gets BLOCKED or MARKED.
				importedBlockBoard[y][x] = board[y][x];

			}

		// wir suchen uns alle positionen der anderen spieler heraus

		for (int i = 0; i < MAXPLAYERS; i++) {

			// Every player except ownID becomes an obstacle; the ownID cell stays as on board.
			if (i != (ownID)) {

				// Rows whose x is -1 are skipped.
				if (playerPosArray[i][0] != -1) {

					importedBlockBoard[playerPosArray[i][1]][playerPosArray[i][0]] = BLOCKED;

				}

				log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
						"pathFinder: blockboard: geblocktes Feld x:"
								+ playerPosArray[i][0] + " y:"
								+ playerPosArray[i][1] + " location: "
								+ location(playerPosArray[i][0], playerPosArray[i][1]));

			}

		}

		log.printDebug("CyvarexGameboard",
				"pathFinder: blockboard-Referenz: " + importedBlockBoard);

		// Must come after the blocking loop so blocklocation sees the obstacles.
		blockBoard = importedBlockBoard; // fuer blocklocation
		blockBoardTest(importedBlockBoard);

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard", "pathFinder: locations: "
				+ location(x1, y1) + "," + location(x2, y2));

		// erstma gucken ob directer pfad gefunden wird

		if ((((location(x1, y1) == FELD) || (location(x1, y1) >= WEISS && location(
				x1, y1) <= GATOW)) && (location(x2, y2) == FELD))) {

			// direkter pfad und blockboardreferenz mit im

			if (calculatePath(x1, y1, x2, y2, 0, diceValue, importedBlockBoard)) {

				// On failure this case falls through to the remaining cases, all sharing one
				// importedBlockBoard.
				return true;

			}

		} // raum -> feld
		{
			if ((location(x1, y1) < TUERNS)
					&& ((location(x2, y2) >= WEISS && location(x2, y2) <= GATOW) || location(
							x2, y2) == FELD)) {

				// suchen uns den raum

				int raumid = location(x1, y1);

				// iterativ ueber alle turkombinationen gehen

				for (int i = 0; i <= (room2Doors[raumid].countPositions() - 1); i++) {

					// Leaving a room starts at each of its doors with 0 steps, so the door cell
					// itself costs nothing.
					Position door = room2Doors[raumid].returnPosition(i);

					if (calculatePath(door.getX(), door.getY(), x2, y2, 0,
							diceValue, importedBlockBoard)) {

						// pfad gefunden

						return true;

					}

				}

			}
		} // feld -> raum
		{
			if (((location(x1, y1) == FELD) || (location(x1, y1) >= WEISS && location(
					x1, y1) <= GATOW))
					&& (location(x2, y2) < TUERNS)) {

				// suchen uns den raum

				int raumid = location(x2, y2);

				log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
						"pathFinder: in raum eintreten: raumnr. " + raumid);

				// iterativ ueber alle turkombinationen gehen

				for (int i = 0; i <= room2Doors[raumid].countPositions() - 1; i++) {

					Position door = room2Doors[raumid].returnPosition(i);

					log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
							"pathFinder: in raum eintreten: türkoordinaten: "
									+ door.getX() + " " + door.getY());

					// Each door of the target room is tried as the endpoint, under the door target
					// rules in calculatePath.
					if (calculatePath(x1, y1, door.getX(), door.getY(), 0,
							diceValue, importedBlockBoard)) {

						// pfad gefunden

						return true;

					}

				}

			}

		}

		// raum -> raum
		if (location(x1, y1) < TUERNS && location(x2, y2) < TUERNS) {

			int raumid1 = location(x1, y1);
			int raumid2 = location(x2, y2);

			// iterativ ueber alle turcombinationen gehen

			for (int j1 = 0; j1 <= (room2Doors[raumid1].countPositions() - 1); j1++) {

				// Every door pair is tried, so the cost grows with the product of both rooms' door
				// counts.
				Position door1 = room2Doors[raumid1].returnPosition(j1);

				for (int j2 = 0; j2 <= (room2Doors[raumid2].countPositions() - 1); j2++) {

					Position door2 = room2Doors[raumid2].returnPosition(j2);

					if (calculatePath(door1.getX(), door1.getY(), door2.getX(),
							door2.getY(), 0, diceValue, importedBlockBoard)) {

						return true;

					}
				}

			}
		}

		return false;

	}

	/**
	 * Validiert einen Zug auf dem Spielfeld
	 */

	public boolean validateMove(int t, int x, int y, int diceValue) {

		// Der Zug wird nur akzeptiert, wenn

		log
				.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
						"validateMove: Prüfe Zug für Spieler mit ID " + t
								+ ", übergebene Koordinaten: " + "(" + x + ","
								+ y + ")" + ", Würfelwert: " + diceValue + ".");

		// das Ziel nicht der aktuelle Raum ist und

		if (location(x, y) == location(playerPosArray[t][0], playerPosArray[t][1])
				&& location(x, y) < TUERNS) {

			// 1. der Spieler wurde beordert

			if (playerPosArray[t][2] == 1) {

				// Only reached when target and current cell lie in the same room; this is accepted
				// only with the suspected flag set to 1.
				log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
						"validateMove: Spieler wurde beordert");

				return true;

			} else {

				log.print(Log.LEVEL_BUG, "CyvarexGameboard",
						"validateMove: Startraum gleich Zielraum");

				return false;

			}

		}

		// oder der Spieler einen Geheimgang benutzt und

		if (!((location(x, y) == KUECHE && location(
				playerPosArray[t][0], playerPosArray[t][1]) == ARBEITSZIMMER)
				|| (location(x, y) == WINTERGARTEN && location(playerPosArray[t][0],
						playerPosArray[t][1]) == SALON)
				|| (location(x, y) == ARBEITSZIMMER && location(
						playerPosArray[t][0], playerPosArray[t][1]) == KUECHE) || (location(
				x, y) == SALON && location(playerPosArray[t][0],
				playerPosArray[t][1]) == WINTERGARTEN)))

		{

			// 2. sein Spielfigurenfeld dieses Spielzuges kein Feld ist oder
			if (!((location(x, y) == FELD || (location(x, y) >= WEISS && location(
					x, y) <= GATOW)) && location(playerPosArray[t][0],
					playerPosArray[t][1]) == FELD && !(Math.abs(playerPosArray[t][0]
					- x)
					+ Math.abs(playerPosArray[t][1] - y) <= diceValue))) {

				// 3. das Ziel ein nicht erlaubtes Spielfeld ist

				if (location(x, y) != CYVAREX && location(x, y) != UNBEKANNT) {

					// 4. das Ziel auch erreicht werden kann (Pathfinder) --
					// initialisieren des blockboards
					if ((pathFinder(playerPosArray[t][0],
							playerPosArray[t][1], x, y, diceValue) == true)) {

						// The playerPosArray[t] row supplies the start, so t must be 0..5.
						log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
								"validateMove: Zug akzeptiert");

						return true;

					} else if (true && (pathFinder(playerPosArray[t][0],
							playerPosArray[t][1], x, y, diceValue) == false)) {

						// log melden
						log.print(Log.LEVEL_BUG, "CyvarexGameboard",
								"validateMove: Zug zu lang");

						return false;

					} else {

						// log melden
						log
								.print(Log.LEVEL_BUG, "CyvarexGameboard",
										"validateMove: Unerwarteter Fehler");

						return false;

					}
				} else {

					// log melden
					log.print(Log.LEVEL_BUG, "CyvarexGameboard",
							"validateMove: Endpunkt nicht sinnvoll");

					// CYVAREX and UNBEKANNT targets are always refused.
					return false;

				}
			} else {

				// log melden
				log.print(Log.LEVEL_BUG, "CyvarexGameboard",
						"validateMove: Zu wenig Augen fuer diesen Zug");

				// Field-to-field or field-to-start moves whose Manhattan distance exceeds the dice
				// are refused before any search. Example: (5,5) to (8,7) is 3 + 2 = 5, too far for
				// a 4.
				return false;

			}
		} else {

			// Küche and Arbeitszimmer, and Wintergarten and Salon, connect in both directions
			// regardless of dice value or obstacles.
			log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard",
					"validateMove: Zug akzeptiert, Geheimgang benutzt");

			return true;

		}
	}

	/**
	 * dient dem client dazu um auszuwerten, ob er in einem raum steht oder nicht
	 */

	public boolean isInRoom() {

		// Below FELD includes both door kinds, so standing on a door counts as being in a room.
		if (location(getPlayerPos(ownID).getX(), getPlayerPos(ownID).getY()) < FELD) {

			return true;

		} else
			return false;

	}

	/**
	 * Schreibt alle Spielfeldpuffer als Debuginformation ins Log
	 */

	public void dumpToLog() {

		log.printDebug("CyvarexGame",
				"dumpToLog: ---------- Spielfeldpuffer ----------:");
		log.printDebug("CyvarexGame", "dumpToLog: Unsere eigene TeamID ist"
				+ ownID);

		// Waffenpuffer
		for (int i = 0; i <= 5; i++) {
			// The bound 5 matches MAXWEAPONS - 1 and MAXPLAYERS - 1.
			log.printDebug("CyvarexGame", "dumpToLog: Waffe " + i
					+ " liegt in Raum Nr. " + weaponArray[i]);
		}

		// Jetzt der Spielerpositionspuffer

		for (int i = 0; i <= 5; i++) {
			log.printDebug("CyvarexGame",
					"dumpToLog: Spieler mit TeamID " + i + " steht auf Feld x: "
							+ playerPosArray[i][0] + " y: "
							+ playerPosArray[i][1]);
		}

	}

}
