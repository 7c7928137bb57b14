package cyvarex.info;

public class PlayerAddRequestInfo extends CyvarexInfo {

	/**
	 * Client sendet diese Nachricht an den Server, so dass
	 * er in die Liste der Spieler vom Server aufgenommen wird
	 */
	private static final long serialVersionUID = -7329119601956597605L;
	
	public String name;
	public String passwd;
	
	/**
	 * @param name
	 * @param passwd
	 */
	public PlayerAddRequestInfo(String name, String passwd) {
		// Neither string is checked here; both are stored as given.
		this.name = name;
		this.passwd = passwd;
	}

}
