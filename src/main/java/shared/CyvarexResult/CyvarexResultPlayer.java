/*
 * Wraps a PlayerInfo together with the error of the request and reads its fields through getters.
 * When the result was built without player data, each int getter returns -1 and getPlayerName
 * returns null instead of reading the missing object.
 */
package shared.CyvarexResult;

import cyvarex.info.PlayerInfo;

import shared.CyvarexError;

/**
 * CyvarexResult für einen Spieler
 * 
 */
public class CyvarexResultPlayer extends CyvarexResult{
	
	/**
	 * Null when built with the error-only constructor, which every getter checks first.
	 */
	private PlayerInfo pi;
	
	public CyvarexResultPlayer(CyvarexError ce) {
		super(ce);
		pi=null;
	}
	
	public CyvarexResultPlayer(CyvarexError ce, PlayerInfo pi){
		super(ce);
		this.pi=pi;
	}

	public int getPlayerID(){
		if (pi==null) return -1;
		return pi.playerId;
	}
	
	public String getPlayerName(){
		if (pi==null) return null;
		return pi.name;
	}
	
	public int getState(){
		if (pi==null) return -1;
		return pi.state;
	}
	
	public int getTeamID(){
		if (pi==null) return -1;
		return pi.teamId;
	}
	
	public int getSessionID(){
		if (pi==null) return -1;
		return pi.sessionId;
	}
	
	public int getX(){
		if (pi==null) return -1;
		return pi.x;
	}

	public int getY(){
		if (pi==null) return -1;
		return pi.y;
	}	
	
	public int getCurrentDice(){
		if (pi==null) return -1;
		return pi.currentDice;
	}
	
	public int getNumberOfCards(){
		if (pi==null) return -1;
		return pi.numberOfCards;
	}
}
