package cyvarex;

import cyvarex.info.CyvarexInfo;

import java.io.Serializable;

/**
 * Wrapper that is sent over the wire: one CyvarexInfo plus the sender id and a priority.
 */
public class CyvarexPDU implements Serializable {

	/**
	 * In der CyvarexPDU wird das CyvarexInfo Objekt mit allen noetigen
	 * Zusatzinformationen zum Senden/Empfangen eingepackt
	 */
	private static final long serialVersionUID = -6158965363297579996L;
	
	/**
	 * Raise this when the PDU layout changes; PDUs that were already built keep their old value.
	 */
	public static final int VERSION = 1;
	
	/**
	 * This field is serialized with the object, so a received PDU holds the sender's VERSION, not
	 * the local one.
	 */
	protected int version = VERSION;
	protected int senderId;
	protected int priority;
	protected CyvarexInfo cyvarexInfo;
	
	/**
	 * This constructor sets the priority to 0.
	 */
	public CyvarexPDU(int senderId, CyvarexInfo cyvarexInfo) {
		this.senderId = senderId;
		this.priority = 0;
		this.cyvarexInfo = cyvarexInfo;
	}
	
	public CyvarexPDU(int senderId, int priority, CyvarexInfo cyvarexInfo) {
		this.senderId = senderId;
		this.priority = priority;
		this.cyvarexInfo = cyvarexInfo;
	}
	
	/**
	 * @return the senderId
	 */
	public int getSenderId() {
		return senderId;
	}
	/**
	 * @param senderId the senderId to set
	 */
	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}
	/**
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}
	/**
	 * @param priority the priority to set
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}
	/**
	 * @return the cyvarexInfo
	 */
	public CyvarexInfo getCyvarexInfo() {
		return cyvarexInfo;
	}
	/**
	 * @param cyvarexInfo the cyvarexInfo to set
	 */
	public void setCyvarexInfo(CyvarexInfo cyvarexInfo) {
		this.cyvarexInfo = cyvarexInfo;
	}
	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}

}
