package cyvarex.info;

public class SessionRemovedInfo extends CyvarexInfo {

	/**
	 * Vom Server an andere Clients geschickte Nachricht, 
	 * damit jeder die Liste aller SessionInfos lokal aktualisieren kann
	 */
	private static final long serialVersionUID = -405324209064126666L;
	
	/**
	 * Only the id is sent; receivers drop that session from their list.
	 */
	public int sessionId;
	
	/**
	 * @param sessionId
	 */
	public SessionRemovedInfo(int sessionId) {
		this.sessionId = sessionId;
	}

}
