/*
 * Holds one session's director id, name and id. -1 and null mark unset values, and the
 * two-argument constructor leaves the session id at -1.
 */
package shared.session.sessions;

import cyvarex.info.CyvarexInfo;

public class CyvarexSessionItem extends CyvarexInfo {
  public int directorId;
  public String sessionName;
  public int sessionId;

  public CyvarexSessionItem() {
    // leeres Objekt
    directorId = -1;
    sessionId = -1;
    sessionName = null;
  }

  public CyvarexSessionItem(int directorId, String sessionName) {

    this.directorId = directorId;
    this.sessionName = sessionName;
    sessionId = -1;
  }

  public CyvarexSessionItem(int directorId, String sessionName, int sessionID) {

    this.directorId = directorId;
    this.sessionName = sessionName;
    this.sessionId = sessionID;
  }
}
