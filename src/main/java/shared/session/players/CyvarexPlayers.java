package shared.session.players;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import shared.CyvarexError;
import shared.CyvarexResult.CyvarexResultPlayer;
import shared.CyvarexResult.CyvarexResultPlayerItemList;
import shared.CyvarexResult.CyvarexResultPlayerList;
import shared.Log;

/**
 * Registry of known players kept in a HashSet, so iteration order is not defined, including the
 * order in getPlayerInfos and dumpToLog. Mutating and searching methods synchronize on this
 * object.
 */
public class CyvarexPlayers{
	//Instanzvariablen
	private Log log;
	private CyvarexError err;
	private Collection players = null;
	
	/**
	 * Konstruktor, übernimm das log-Objekt der UeberKlasse
	 */
	public CyvarexPlayers(Log log){
		this.log = log;
		this.players = new HashSet();
		this.log.printInfo("CyvarexPlayers", "Objekt wurde erzeugt und initialisiert.");
	}
	
	/**
	 * resette dieses Objekt in den Objektzustand bei Erzeugung des Objekts.
	 */
	public synchronized void reset(){
		this.players.clear();
		this.log.printInfo("CyvarexPlayers", "reset: Objekt wurde resettet.");
	}
	
	/**
	 * Gibt die Anzahl der in diesem Objekt bekannten Spieler zurück.
	 * @return int - Anzahl bekannter Spieler
	 */
	public int getNumberOfPlayers(){
		this.log.printInfo("CyvarexPlayers", "getNumberOfPlayers: "+this.players.size()+" Spieler bekannt.");
		return this.players.size();
	}
	
	//--------------------------------------------------------------
	//  Bestimmte Methoden für die Collection CyvarexPlayerItem 
	//--------------------------------------------------------------
	/**
	 * Methode fügt einen Spieler in die Collection ein.
	 * Annahme: playerID und name sind eindeutig, deshalb wird nach beiden gesucht und ggf. vorhandene Werte gelöscht.
	 * @param int playerID
	 * @param String name
	 */
	public synchronized void addPlayer(int playerID, String name){
		boolean id_exists = false;
		boolean name_exists = false;
		CyvarexPlayerItem temp = null;
		// -1 and null are refused, the same values an empty CyvarexPlayerItem carries.
		if(playerID!=-1 && name != null){
			//Collection durchsuchen, ob schon eines oder beide vorkommen.
			Iterator iter = this.players.iterator();
			// Removes every item that shares the name, ignoring case, or the ID, so both stay
			// unique. Example: with (5,"anna") and (7,"BOB") stored, adding (5,"Bob") removes both
			// and leaves only (5,"Bob").
			while(iter.hasNext()){
				temp = (CyvarexPlayerItem) iter.next();
				// temp.name is dereferenced, so no stored item may have a null name. The null
				// check above guarantees this for items added here.
				if(temp.name.equalsIgnoreCase(name)){
					//Name schon vorhanden: entfernen
					name_exists = true;
					this.log.printInfo("CyvarexPlayers", "addPlayer: Spieler '"+name+"' existiert schon und wird entfernt!");
					// Removal must go through the iterator, because removing from the set directly
					// during the loop throws ConcurrentModificationException.
					iter.remove();  //Item-Objekt wird entfernt
				}else
				if(temp.playerId == playerID){
					//ID schon vorhanden: entfernen
					id_exists = true;
					this.log.printInfo("CyvarexPlayers", "addPlayer: SpielerID "+playerID+" existiert schon und wird entfernt!");
					iter.remove();  //Item-Objekt wird entfernt
				}
			}//while
            //Sollte name gefunden worden sein, wurde name zuerst entfernt und wird nun hinzugefügt. (playerID ist natürlich dann auch gelöscht.
			//Sollte ID gefunden worden sein, wurde ID zuerst entfernt und wird nun hinzugefügt. (Name ist natürlich dann auch gelöscht.
			CyvarexPlayerItem item = new CyvarexPlayerItem(playerID, name);
			if(this.players.add(item)){
				this.log.printInfo("CyvarexPlayers", "addPlayer: Spieler '"+name+"' mit ID "+playerID+" hinzugefügt.");
			}else{
				this.log.print(Log.LEVEL_WARNING,"CyvarexPlayers", "addPlayer: Spieler '"+name+"' mit ID "+playerID+" konnte nicht zur Collection hinzugefügt werden.");
			}
		}else{
			this.log.print(Log.LEVEL_FATALERROR, "CyvarexPlayers", "addPlayer: Argument(e) ungültig: playerID: "+playerID+", name:"+name);
		}
	}
	
	/**
	 * Fügt ein CyvarexResultPlayer Objekt der internen Collection hinzu
	 * @param CyvarexResultPlayer Objekt
	 * @return CyvarexError des Ergebnisobjekts
	 */
	public CyvarexError addPlayer(CyvarexResultPlayer obj){
		// This method is not synchronized itself; locking happens in addPlayer(int, String). The
		// error object is returned whether or not a player was added.
		if(obj.getCyvarexError().isSuccess()){
			this.addPlayer(obj.getPlayerID(), obj.getPlayerName());
			this.log.printInfo("CyvarexPlayers", "addPlayer(CyvarexResultPlayer): Spieler mit ID "+obj.getPlayerID()+" an CyvarexPlayers: addPlayer(<hier der ganze Dreck wie ID, Name, etc.>) übergeben.");
		}else{
			this.log.print(Log.LEVEL_WARNING,"CyvarexPlayers", "addPlayer(CyvarexResultPlayer): CyvarexResultPlayer liefert Fehler '"+obj.getCyvarexError().getMessage()+"'");
		}
		return obj.getCyvarexError();
	}
	/**
	 * Methode addPlayers in CyvarexPlayers. Fügt den Inhalt einer CyvarexResultPlayer Objektliste in die Interne Liste CyvarexPlayers ein.
	 * @param CyvarexResultPlayerList obj
	 * @return CyvarexError des Result-Objekts
	 */
	public CyvarexError addPlayers(CyvarexResultPlayerList obj){
		// An empty list is only logged, and its error object is returned without checking
		// isSuccess.
		if(obj.getPlayersCount() == 0){
			this.log.printInfo("CyvarexPlayers","addPlayers(): "+obj.getPlayersCount()+" Spieler.");
		}else 
			if(obj.getCyvarexError().isSuccess()){
				// Each entry is passed on separately, so a failed entry is skipped with a warning
				// while the others are still added.
				for(int i=0;i<obj.getPlayersCount();i++){
					this.addPlayer(obj.getPlayerbyIndex(i));
					this.log.printDebug("CyvarexPlayers", "addPlayers(): Spieler mit ID "+obj.getPlayerbyIndex(i).getPlayerID()+" an CyvarexPlayers: addPlayer(CyvarexResultPlayer playerObj) übergeben.");
				}
			this.log.printInfo("CyvarexPlayers", "addPlayers(): "+obj.getPlayersCount()+" Spieler an CyvarexPlayers: addPlayer(CyvarexResultPlayer playerObj) übergeben.");
		}else{
			this.log.print(Log.LEVEL_WARNING,"CyvarexPlayers","addPlayers(): CyvarexResultPlayerList liefert Fehler '"+obj.getCyvarexError().getMessage()+"'");
		}
		return obj.getCyvarexError();
	}
	
	/**
	 * Entferne einen Spieler aus der CyvarexPlayers-Liste, wenn es vorhanden war.
	 * @param playerID
	 */
	public synchronized void removePlayer(int playerID){
		Iterator iter = this.players.iterator();
		CyvarexPlayerItem temp = null;
		boolean id_found = false;
		// The loop continues after a match, removing every item with this ID. addPlayer keeps IDs
		// unique, so normally there is at most one.
		while(iter.hasNext()){
			temp = (CyvarexPlayerItem) iter.next();
			if(temp.playerId == playerID){
				id_found = true;
				iter.remove();
				this.log.printInfo("CyvarexPlayers", "removePlayer: Spieler mit ID "+playerID+" entfernt.");
			}
		}
		if(!id_found){
			this.log.print(Log.LEVEL_WARNING, "CyvarexPlayers", "removePlayer: Spieler mit ID "+playerID+" nicht gefunden!");
		}
	}	
	
	/**
	 * Finde einen Spieler mit der gegebenen PlayerID und gebe diesen als CyvarexPlayerItem zurück.
	 * Wenn der Spieler nicht gefunden wurde, wird null zurück gegeben.
	 * @param int playerID - playerID
	 * @return CyvarexPlayerItem - Objekt für den Spieler mit der ID
	 */
	public synchronized CyvarexPlayerItem getPlayerbyID(int playerID){
		Iterator iter = this.players.iterator();
		CyvarexPlayerItem temp = null;
		boolean id_found = false;
		while(iter.hasNext()){
			temp = (CyvarexPlayerItem) iter.next();
			if(temp.playerId == playerID){
				id_found = true;
				this.log.printInfo("CyvarexPlayers", "getPlayerbyID: "+playerID+" wurde gefunden.");
				return temp;
			}
		}
		if(!id_found){
			// A missing ID is logged as a fatal error, while a missing name in getPlayerbyName is
			// only logged as info. Callers must handle null either way.
			this.log.print(Log.LEVEL_FATALERROR, "CyvarexPlayers", "getPlayerbyID: "+playerID+": Spieler nicht gefunden!");
			return null;
		}
		return null;
	}
	
	/**
	 * Finde einen Spieler mit dem gegebenen namen und gebe diesen als CyvarexPlayerItem zurück.
	 * Wenn der Spieler nicht gefunden wurde, wird null zurück gegeben.
	 * @param String name - Name des Spielers
	 * @return CyvarexPlayerItem - Objekt für den Spieler mit dem Namen
	 */
	public synchronized CyvarexPlayerItem getPlayerbyName(String name){
		Iterator iter = this.players.iterator();
		CyvarexPlayerItem temp = null;
		boolean name_found = false;
		while(iter.hasNext()){
			temp = (CyvarexPlayerItem) iter.next();
			// This lookup is case-sensitive, unlike the duplicate check in addPlayer, so "bob"
			// does not find a player stored as "Bob".
			if(temp.name.equals(name)){
				name_found = true;
				this.log.printInfo("CyvarexPlayers", "getPlayerbyName: '"+temp.name+"' gefunden.");
				return temp;
			}
		}
		if(!name_found){
			this.log.printInfo("CyvarexPlayers", "getPlayerbyName: '"+name+"': Spieler nicht gefunden!");
			return null;
		}
		return null;
	}
	
	/**
	 * Methode isPlayerKnown in CyvarexPlayers
	 * 
	 * @param int playerID
	 * @return boolean wahr, wenn der Spieler bekannt ist.
	 */
	public synchronized boolean isPlayerKnown(int playerID){
		Iterator iter = this.players.iterator();
		CyvarexPlayerItem temp = null;
		boolean is_known = false;
		while(iter.hasNext()){
			temp = (CyvarexPlayerItem) iter.next();
			if(temp.playerId == playerID){
				is_known = true;
				this.log.printInfo("CyvarexPlayers", "isPlayerKnown: "+playerID+" ist bekannt.");
				return is_known;
			}
		}
		if(!is_known){
			this.log.printInfo("CyvarexPlayers", "isPlayerKnown: "+playerID+" ist unbekannt.");
			return is_known;
		}
		return is_known;
	}
	
	/**
	 * getPlayerInfos in CyvarexPlayers. Erzeuge aus der internen Liste CyvarexPlayers ein CyvarexResultPlayerItemList Objekt
	 * und gibt dies zurück.
	 * @return CyvarexResultPlayerItemList Objekt.
	 */
	public synchronized CyvarexResultPlayerItemList getPlayerInfos( ){
		CyvarexResultPlayerItemList result = null;
		// The references are copied into a new list, so later adds or removes do not change it.
		// The item objects themselves are shared.
		LinkedList list = new LinkedList();
		//Jeden CyvarexPlayerItem aus der Collection holen und in die LinkedList einfügen
		Iterator iter = this.players.iterator();
		while(iter.hasNext()){
			list.add(iter.next());
		}
		//Liste mit Spielern in die CyvarexResultPlayerItemList einfügen und zurückgeben
		result = new CyvarexResultPlayerItemList(new CyvarexError(0), list);
		this.log.printInfo("CyvarexPlayers","getPlayerInfos: "+list.size()+" Spieler gefunden.");
		return result;
	}
	
	/**
	 * Methode dumpToLog in CyvarexPlayers
	 * Schreibe den ganzen Inhalt von CyvarexPlayers ausgefeilt in den Log.
	 */
	public synchronized void dumpToLog(){
		CyvarexPlayerItem temp = null;
		if(this.players.size() != 0){
			//Debug-Ausgabe:
			//Collection 'players' (bekannte Spieler)
			this.log.printDebug("CyvarexSessionDump","dumpToLog: ---------- Spielerpuffer " +
					"----------:");
			Iterator iter = this.players.iterator();
			while(iter.hasNext()){
				temp = (CyvarexPlayerItem) iter.next();
				this.log.printDebug("CyvarexSessionDump",
					"dumpToLog: Spieler '"+temp.name+"' hat ID: "+temp.playerId);
			}
			this.log.printDebug("CyvarexSessionDump","dumpToLog: ------- Ende Spielerpuffer ------");
		}else{
			this.log.printDebug("CyvarexSessionDump","dumpToLog: Der Spielerpuffer ist leer.");
		}
	}
}
