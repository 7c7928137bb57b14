/*
 * Serializable base of the info message classes, holding shared integer codes that subclasses
 * store in fields such as state or teamId.
 */
package cyvarex.info;

import java.io.Serializable;

public class CyvarexInfo implements Serializable {

	/**
	 * Basis Klasse
	 * Alle weitere Info Klassen koennen von hier abgeleitet werden. 
	 * Muss serialisierbar sein, d.h. implements Serializable
	 */
	private static final long serialVersionUID = 5321270048918546792L;
	
	/**
	 * Negative sentinels, set apart from the zero-based codes below so they cannot be mistaken for
	 * a valid index.
	 */
	public static final int REMOVED = -2;
	public static final int UNKNOWN = -1;
	
	public static final int SERVERID = 0;
	
	public static final int DIRECTOR = 0;
	public static final int TEAMMATE = DIRECTOR+1;
	
	/**
	 * Session seat count; SessionInfo sizes teamMates with it.
	 */
	public static final int NUMPLAYERS = 6;
	
	public static final int OPENED = 0;
	public static final int CLOSED = OPENED+1;
	public static final int TERMINATED = CLOSED+1;
	
	public static final int ACCEPTED = 0;
	public static final int REJECTED = ACCEPTED+1;
	public static final int EXPELLED = REJECTED+1;
	public static final int INVITED = EXPELLED+1;
	
	public static final int WINNER = 0;
	public static final int LOOSER = WINNER+1;

}
