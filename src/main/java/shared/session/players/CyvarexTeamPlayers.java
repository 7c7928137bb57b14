package shared.session.players;

import cyvarex.info.CyvarexInfo;

import shared.Log;

/**
 * Holds up to six team members in insertion order. players[i] and teamIDs[i] belong together. Only
 * indexes below playerIndex are current, and slots above it keep old values.
 */
public class CyvarexTeamPlayers extends CyvarexInfo{

	private Log log;
	private final static int  maxPlayers = 6;
	private int[] players = new int[maxPlayers];
	private int[] teamIDs = new int[maxPlayers];
	/**
	 * Count of used slots. It stays within 0..maxPlayers because addTeamPlayer refuses to go past
	 * the limit.
	 */
	private int playerIndex = 0;
	
	public CyvarexTeamPlayers(Log log){
		this.log = log;
		this.log.printInfo("CyvarexTeamPlayers", "Objekt wurde erzeugt und initialisiert.");
	}
	
	/**
	 * Ist in players noch Platz für weitere Spieler?
	 * @return Auskunft
	 */
	public boolean isSpaceFree(){
		this.log.printDebug("CyvarexTeamPlayers","isSpaceFree returns "+(playerIndex < this.maxPlayers));
		return (playerIndex < this.maxPlayers);
	}
	
	/**
	 * Ist players voll belegt?
	 * @return Auskunft
	 */
	public boolean isFull(){
		this.log.printDebug("CyvarexTeamPlayers","isFull returns "+(playerIndex == this.maxPlayers));
		return (playerIndex == this.maxPlayers);
	}
	
	/**
	 * Ist players leer?
	 * @return Auskunft
	 */
	public boolean isEmpty(){
		this.log.printDebug("CyvarexTeamPlayers","isEmpty returns "+(playerIndex == 0));
		return (playerIndex == 0);
	}
	
	/**
	 * Gebe die Anzahl der Mitspieler im Team zurück
	 * @return int Anzahl
	 */
	public int getNumberOfTeamPlayers(){
		this.log.printDebug("CyvarexTeamPlayers","getNumberOfTeamPlayers returns "+playerIndex);
		return playerIndex;
	}
	
	public int maxNumberOfTeamPlayers(){
		this.log.printDebug("CyvarexTeamPlayers","maxNumberOfTeamPlayers returns "+this.maxPlayers);
		return this.maxPlayers;
	}
	
	/**
	 * resette dieses Objekt in den Objektzustand bei Erzeugung des Objekts.
	 */
	public synchronized void reset(){
		// Only the counter is reset. Old array entries remain until later adds overwrite them.
		this.playerIndex = 0;
		this.log.printDebug("CyvarexTeamPlayers", "reset: Objekt wurde resettet.");
	}
	
	/**
	 * Füge einen Spieler in die Session ein am nächsten freien Platz des Arrays
	 * @param playerID Player-Id des Spielers, welcher hinzugefügt werden soll
	 */
	public synchronized void addTeamPlayer(int playerID){
		if(playerID == -1){
			this.log.print(Log.LEVEL_FATALERROR, "CyvarexTeamPlayers", "addTeamPlayer: playerID: "+playerID+" ist ungültig!");
		}else{
			// Duplicate IDs are not checked, so the same player can take two slots.
			if(this.playerIndex < this.maxPlayers){
				this.players[this.playerIndex] = playerID;
				// Each new member starts with -1, meaning no figure yet. As a result,
				// getPlayerIDbyTeamID(-1) returns the first member still without a figure.
				this.teamIDs[this.playerIndex] = -1;    //-1: noch keine Spielfigur zugeordnet
				this.playerIndex++;
				this.log.printInfo("CyvarexTeamPlayers", "addTeamPlayer: Spieler mit ID "+playerID+" zur Session hinzugefügt. Es sind damit "+this.playerIndex+" Spieler in der Session.");
			}else{
				this.log.print(Log.LEVEL_FATALERROR, "CyvarexTeamPlayers", "addTeamPlayer: Maximale Anzahl zulässiger Spieler wurde überschritten.");
			}
		}//else
	}//Methode
	
	/**
	 * Entferne einen Spieler "playerID" aus dem Team (Session), wenn er vorhanden ist
	 * und damit Teil des Teams war.
	 * @param playerID
	 * @return ob Spieler aus Session entfernt wurde.
	 */
	public synchronized boolean removeTeamPlayer(int playerID){
		boolean removed = false;
		for(int i=0; i < this.playerIndex; i++){
			this.log.printDebug("CyvarexTeamPlayers","removePlayer: Suche playerID "+playerID+
					": Untersuche Spieler mit der ID "+this.players[i]);
			if(players[i] == playerID){
				removed = true;
				this.log.printDebug("CyvarexTeamPlayers","removePlayer: Spieler gefunden!");
				//nachfolgende Einträge rücken um eine Stelle auf
				while(i < this.playerIndex-1){
					this.players[i] = this.players[i+1];
					this.teamIDs[i] = this.teamIDs[i+1];
					i++;
				}
				this.playerIndex--;
				this.log.printInfo("CyvarexTeamPlayers","removePlayer: Spieler mit der ID "+playerID+
						" wurde aus Session entfernt.");
				// Only the first match is removed, so a duplicated ID stays in its later slot.
				break;   //Ende der Methode
			}else this.log.printDebug("CyvarexTeamPlayers","removePlayer: Suche playerID "+playerID+": " +
					"Untersuche Spieler mit der ID "+this.players[i] + " ... nicht der gesuchte.");
		}//for
		if(!removed){
			this.log.printInfo("CyvarexTeamPlayers","removePlayer: Spieler mit der ID "+playerID+" wurde nicht" +
					" gefunden!");
		}
		return removed;
	}
	
	/**
	 * Prüfe, ob ein Spieler "playerID" in der Session bekannt ist.
	 * @param playerID
	 * @return wahr, wenn der Spieler bekannt ist.
	 */
	public synchronized boolean isInSession(int playerID){
		boolean inSession = false;
		for(int i=0; i < this.playerIndex; i++){
			this.log.printDebug("CyvarexTeamPlayers","isInSession: Suche playerID "+playerID+
					": Untersuche Spieler mit der ID "+this.players[i]);
			if(players[i] == playerID){
				this.log.printInfo("CyvarexTeamPlayers","isInSession: Spieler mit der ID "+playerID+
						" wurde in Session gefunden.");
				return true;   //Ende der Methode
			}else this.log.printDebug("CyvarexTeamPlayers","isInSession: Suche playerID "+playerID+
					": Untersuchte Spieler mit der ID "+this.players[i] + " ... nicht der gesuchte.");
		}//for
		if(!inSession){
			this.log.printInfo("CyvarexTeamPlayers","isInSession: Spieler mit der ID "+playerID+
					" wurde nicht in Session gefunden.");
		}
		return inSession;
	}
	
	/**
	 * Gibt die PlayerID zurück, die dem teamID-Wert "teamID" im Array "teamIDs" entsprechen.
	 * Wenn der Wert im Array nicht eingetragen ist, wird -1 zurück gegeben.
	 * @param teamID
	 * @return PlayerID
	 */
	public int getPlayerIDbyTeamID(int teamID){
		boolean found = false;
		for(int i=0; i < this.playerIndex; i++){
			// The first match is returned, so if several members share a teamID, the earlier slot
			// wins.
			if(this.teamIDs[i] == teamID){
				found = true;
				this.log.printInfo("CyvarexTeamPlayers","getPlayerIDbyTeamID: Spieler mit der ID "+
						this.players[i]+" hat teamID "+teamID+".");
				return this.players[i];   //Ende der Methode
			}
		}//for
		if(!found){
			this.log.printInfo("CyvarexTeamPlayers","getPlayerIDbyTeamID: Spielfigur "+teamID+
					" nicht in Session gefunden.");
		}
		return -1;
	}
	
	/**
	 * Gibt die TeamID zurück, die dem playerID-Wert "playerID" im Array "players" entsprechen.
	 * Wenn der Wert im Array nicht eingetragen ist, wird -1 zurück gegeben.
	 * @param playerID
	 * @return teamID des Spielers im Team
	 */
	public int getTeamIDbyPlayerID(int playerID){
		boolean found = false;
		for(int i=0; i < this.playerIndex; i++){
			if(this.players[i] == playerID){
				found = true;
				this.log.printInfo("CyvarexTeamPlayers","getTeamIDbyPlayerID: Spieler mit der ID "+
						playerID+" hat teamID "+this.teamIDs[i]+".");
				return this.teamIDs[i];   //Ende der Methode
			}
		}//for
		if(!found){
			this.log.printInfo("CyvarexTeamPlayers","getTeamIDbyPlayerID: Spieler mit der ID "+
					playerID+" nicht in Session gefunden.");
		}
		return -1;
	}
	
	/**
	 * Wenn für einen Spieler aus der Liste der Mitspieler in der Session noch kein
	 * TeamID-Wert eingetragen wurde, wird dieser hier eingetragen. Jeder Spieler hat einen Index.
	 * Der Index des players-Arrays entspricht dem selben Index im teamIDs-Array.
	 * Spielerindizes bleiben immer erhalten und lediglich die eingetragenen Werte werden geändert.
	 * @param playerID
	 * @param teamID bzw. Spielfiguren Index
	 */
	public synchronized void assignPlayerIDTeamID(int playerID, int teamID){
		boolean found = false;
		for(int i=0; i < this.playerIndex; i++){
			if(this.players[i] == playerID){
				found = true;
				this.log.printInfo("CyvarexTeamPlayers","assignTeamIDToPlayerID: Spieler mit der ID "+
						playerID+" gefunden. Spielfigut mit TeamID "+teamID+
						" wird dem Spieler zugeordnet.");
				//kein Abbruch: alle Einträge mit dieser playerID erhalten die teamID
				this.teamIDs[i] = teamID;
			}
		}//for
		if(!found){
			this.log.print(Log.LEVEL_FATALERROR, "CyvarexTeamPlayers",
					"assignTeamIDToPlayerID: Spieler mit der ID "+playerID+" nicht in Session gefunden.");
		}
	}
	
	/**
	 * Gebe das Array mit den PlayerIDs der Mitspieler im Team zurück
	 * @return Array mit IDs der Teammitspieler
	 */
	public int[] getMyTeamMates(){
		// Returns the internal array itself, always of length maxPlayers. Only the first
		// getNumberOfTeamPlayers() entries are current, and caller writes change this object.
		return this.players;
	}
	
	/**
	 * Schreibe den ganzen Inhalt von "players" und "teamIDs" ausgefeilt in den Log.
	 */
	public void dumpToLog(){
		if(this.playerIndex != 0){
			//Debug-Ausgabe:
			//Array 'players' (IDs der Mitspieler im Team)
			this.log.printDebug("CyvarexSessionDump","dumpToLog: ---------- Mitspielerpuffer " +
					"----------:");
			for(int j=0; j<this.playerIndex;j++){
			this.log.printDebug("CyvarexSessionDump",
				"dumpToLog: Spieler mit ID "+this.players[j]+" hat TeamID: "+
				this.teamIDs[j]);
			}
			this.log.printDebug("CyvarexSessionDump","dumpToLog: ------ Ende Mitspielerpuffer ------");
		}else{
			this.log.printDebug("CyvarexSessionDump","dumpToLog: Der Mitspielerpuffer ist leer.");
		}

	}

}//CyvarexTeamPlayers
