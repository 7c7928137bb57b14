package shared.session.game;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import shared.Log;

/**
 * Diese Klasse stellt Funktionen zu Verfuegung um das Spielfeld einzulesen und in das Board zu
 * laden
 * 
 * 
 */

public class Map {

	/**
	 * Raeume 0-8. Die Sortierung muss mit den Kartenpositionen in CyvarexCards uebereinstimmen!
	 */

	public final static int ARBEITSZIMMER = 0;

	public final static int BIBLIOTHEK = 1;

	public final static int BILLARDZIMMER = 2;

	public final static int HALLE = 3;

	public final static int KUECHE = 4;

	public final static int MUSIKZIMMER = 5;

	public final static int SALON = 6;

	public final static int SPEISEZIMMER = 7;

	public final static int WINTERGARTEN = 8;

	/**
	 * Tuerfeld mit Nord-Sued-Lage
	 */

	public final static int TUERNS = 9;

	/**
	 * Tuerfeld mit Ost-West-Lage
	 */

	public final static int TUEROW = 10;

	/**
	 * feld auf dem man laufen kann
	 */

	public final static int FELD = 11;

	/**
	 * das zentrale Feld des Spiels
	 */

	public final static int CYVAREX = 12;

	/**
	 * eigendefinierter wert fuer unbekannte kennzeichen
	 */

	public final static int UNBEKANNT = 13;

	/**
	 * Startfeld Weiss
	 */

	public final static int WEISS = 14;

	/**
	 * Startfeld Gruen
	 */

	public final static int GRUEN = 15;

	/**
	 * Startfeld Porz
	 */

	public final static int PORZ = 16;

	/**
	 * Startfeld Bloom
	 */

	public final static int BLOOM = 17;

	/**
	 * Startfeld Gloria
	 */

	public final static int GLORIA = 18;

	/**
	 * Startfeld Gatow
	 */

	public final static int GATOW = 19;

	/**
	 * die breite des spielfelds
	 */

	public final static int WIDTH = 25;

	/**
	 * die hoehe des spielfelds
	 */

	public final static int HEIGHT = 26;

	/**
	 * Das Spielfeld
	 */

	public int[][] board = null;

	/**
	 * referenz auf das globale logfile
	 */

	private Log log;

	/**
	 * Konstruktur benoetigt das globale logobject
	 */

	public Map(Log logref) {

		// Referenz auf das Log setzen
		log = logref;

	}

	/**
	 * Erzeugt das Spielfeld aus der definierten Datei
	 */

	public boolean createMap(String fileName) {

		String puffer = null;

		InputStreamReader usedMapFile = null;

		BufferedReader br = null;

		// die spielfelddatei wird geoeffnet

		try {

			// Resolved on the system class path, not the file system.
			URL karte = ClassLoader.getSystemResource(fileName);
			// A missing resource is turned into an IOException so it takes the same failure path
			// as an unreadable one.
			if (karte == null)
				throw new FileNotFoundException(fileName); // wie ein Lesefehler: nicht gefunden
			usedMapFile = new InputStreamReader(karte.openStream());

			br = new BufferedReader(usedMapFile);

		} catch (IOException e)

		{

			log.print(Log.LEVEL_FATALERROR, "CyvarexGameboard",
					"createMap: Spielfelddatei nicht gefunden");

			return false;

		}

		try

		{

			// **********************
			// Spielfeld aus Datei einlesen
			// **********************

			// Das Spielfeld anlegen.
			board = new int[HEIGHT][WIDTH];

			// read zeilenweise durchlaufen
			for (int y = 0; y < HEIGHT; y++) {

				// At end of stream readLine returns null and charAt then throws, which the
				// IOException catch does not handle. The file needs at least HEIGHT lines of at
				// least WIDTH characters; anything beyond is ignored.
				puffer = br.readLine();

				for (int x = 0; x < WIDTH; x++) {

					char s = puffer.charAt(x);

					// These values are later compared with CyvarexGameboard's own copies of the
					// constants, so both sets must keep the same numbers.
					switch (s) {
					case 'A':
						board[y][x] = Map.ARBEITSZIMMER;
						break;
					case 'K':
						board[y][x] = Map.KUECHE;
						break;
					case 'W':
						board[y][x] = Map.WINTERGARTEN;
						break;
					case 'Z':
						board[y][x] = Map.SPEISEZIMMER;
						break;
					case 'M':
						board[y][x] = Map.MUSIKZIMMER;
						break;
					case 'B':
						board[y][x] = Map.BILLARDZIMMER;
						break;
					case 'S':
						board[y][x] = Map.SALON;
						break;
					case 'T':
						board[y][x] = Map.BIBLIOTHEK;
						break;
					case 'H':
						board[y][x] = Map.HALLE;
						break;
					case '-':
						board[y][x] = Map.TUERNS;
						break;
					case '|':
						board[y][x] = Map.TUEROW;
						break;
					case '.':
						board[y][x] = Map.FELD;
						break;
					case 'C':
						board[y][x] = Map.CYVAREX;
						break;
					case 'U':
						board[y][x] = Map.UNBEKANNT;
						break;
					case '1':
						board[y][x] = Map.WEISS;
						break;
					case '2':
						board[y][x] = Map.GRUEN;
						break;
					case '3':
						board[y][x] = Map.PORZ;
						break;
					case '4':
						board[y][x] = Map.BLOOM;
						break;
					case '5':
						board[y][x] = Map.GLORIA;
						break;
					case '6':
						board[y][x] = Map.GATOW;
						break;
					// Any other character aborts with board already replaced and only partly
					// filled; the finally block still closes the reader.
					default:
						return false;
					}
				}

			}

		} catch (IOException e)

		{
			log
					.print(Log.LEVEL_FATALERROR, "CyvarexGameboard",
							"createMap: Fehler beim einlesen des Spielfelds");

			return false;

		} finally {
			// br is non-null here because a failed open returned before this try; a failing close
			// is ignored.
			try { br.close(); } catch (IOException e) { }
		}

		log.print(Log.LEVEL_INFORMATION, "CyvarexGameboard", "Spielfeld erzeugt");

		// alles geklappt

		return true;

	}

	/**
	 * gibt eine Referenz auf das Spielfeldarray zurueck. Das board wird
	 * per pointer uebertragen. es werden keine Stringdaten oder ein Puffer etc. uebertragen
	 */

	public int[][] getMap() {

		// The live array is returned, so changes through it and through location are shared with
		// CyvarexGameboard.
		return board;

	}

	/**
	 * Gibt den Wert des Spielfelds an den Koordinaten zurueck
	 */

	public int location(int x, int y) {

		// Same [y][x] order as CyvarexGameboard.location, with no bounds check.
		return board[y][x];

	}

}
