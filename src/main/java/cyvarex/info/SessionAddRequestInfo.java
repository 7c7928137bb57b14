package cyvarex.info;

public class SessionAddRequestInfo extends CyvarexInfo {

	/**
	 * Client sendet diese Nachricht an den Server, so dass
	 * eine neue Session in die Liste der Sessions vom Server
	 * aufgenommen wird
	 */
	private static final long serialVersionUID = -8845815078231717294L;
	
	/**
	 * Only the name is sent; the server assigns the session id.
	 */
	public String sessionName;
	
	public SessionAddRequestInfo(String sessionName) {
		this.sessionName = sessionName;
	}

}
