/*
 * Wraps a SessionInfo with the request's error and reads its fields. Without session data the int
 * getters return -1 and getSessionName and getTeamMates return null.
 */
package shared.CyvarexResult;

import cyvarex.info.SessionInfo;

import shared.CyvarexError;

/**
 * CyvarexResult für eine Session
 * 
 */
public class CyvarexResultSession extends CyvarexResult{

	private SessionInfo si;
	
	public CyvarexResultSession(CyvarexError ce) {
		super(ce);
		this.si=null;
	}
	
	public CyvarexResultSession(CyvarexError ce, SessionInfo si){
		super(ce);
		this.si=si;
	}
	
	public int getSessionID(){
		if (si==null) return -1;
		return si.sessionId;
	}
	
	public String getSessionName(){
		if (si==null) return null;
		return si.sessionName;
	}
	
	public int[] getTeamMates(){
		if (si==null) return null;
		return si.teamMates;
	}
	
	public int getActivePlayerIndex(){
		if (si==null) return -1;
		return si.activePlayerIndex;
	}
	
	/**
	 * Resolves the active player by using activePlayerIndex as an index into teamMates; for
	 * teamMates {4,9,2} and index 1 it returns 9. It returns -1 when there is no session info or
	 * no team-mate array.
	 */
	public int getActivePlayerID(){
		if (si==null) return -1;
		if (si.teamMates==null) return -1;
		return si.teamMates[si.activePlayerIndex];
	}
	
	public int getState(){
		if (si==null) return -1;
		return si.state;
	}
	
	public int getDirectorID(){
		if (si==null) return -1;
		return si.directorId;
	}
}
