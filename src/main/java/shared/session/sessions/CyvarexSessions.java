/*
 * Keeps a local buffer of known sessions as CyvarexSessionItem objects in a HashSet. The three
 * addSession entry points take raw values, a single network result, or a result list. The
 * result-based ones unwrap and delegate to the synchronized three-argument version, which keeps
 * session names and ids unique by evicting any stored entry that shares either. Lookups and
 * removal scan the whole set, because the set is keyed by neither field. The methods that touch
 * the set synchronize on this object. HashSet order is unspecified, so getSessionInfos and
 * dumpToLog list sessions in no particular order.
 */
package shared.session.sessions;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import shared.CyvarexError;
import shared.CyvarexResult.CyvarexResultSession;
import shared.CyvarexResult.CyvarexResultSessionItemList;
import shared.CyvarexResult.CyvarexResultSessionList;
import shared.Log;

public class CyvarexSessions {
  private Log log;
  private CyvarexError err;

  /**
   * Holds only CyvarexSessionItem elements; it is created in the constructor and never replaced.
   */
  private Collection sessions = null;

  public CyvarexSessions(Log l) {
    log = l;
    sessions = new HashSet();
    log.printInfo("CyvarexSessions", "Objekt wurde erzeugt und initialisiert.");
  }

  /**
   * <br>reset:<br>
   * Sessionliste wird gelöscht
   */
  public synchronized void reset() {

    sessions.clear();

    log.printInfo("CyvarexSessions", "reset: Objekt wurde resettet.");
  }

/**
 * <br>addSession: <br>
 * speichert eine Session im Puffer; vorhandene Sessions mit gleichem Namen
 * oder gleicher ID werden vorher entfernt
 *
 * @param  sessionDirector
 * @param  sessionName
 * @param  sessionID
 */
  public synchronized void addSession(int sessionDirector, String sessionName, int sessionID) {

    boolean exists = false;
    Iterator iter = null;
    CyvarexSessionItem sInfo = null;

    // -1 and null are the unset markers also used by CyvarexSessionItem; invalid input is only
    // logged and leaves the buffer unchanged.
    if (sessionDirector == -1 || sessionID == -1 || sessionName == null) {
      log.print(Log.LEVEL_FATALERROR, "CyvarexSessions", "addSession: Argument(e) ungültig: directorID: " + sessionDirector + ", sessionName: "
          + sessionName + ", sessionID: " + sessionID);
      return;
    }

    // Dubletten suchen
    iter = sessions.iterator();
    // Removing through the iterator lets the set change during the scan. Every entry is checked,
    // so up to two old items can go. For example, with ("A",1) and ("B",2) stored, adding ("A",2)
    // evicts both before inserting.
    while(iter.hasNext() ) {
      sInfo = (CyvarexSessionItem) iter.next();
      // Stored names are never null because null names are rejected above. An entry matching both
      // name and id is removed once, by this first branch, so iter.remove is not called twice for
      // it.
      if (sInfo.sessionName.equals(sessionName) ) {
        // entweder der Sessionname existiert schon
        exists = true;
        log.print(Log.LEVEL_WARNING, "CyvarexSessions", "addSession: Session '" + sessionName + "' existiert schon und wird entfernt!");
        iter.remove();
      }
      else if (sInfo.sessionId == sessionID) {
        // oder die ID - beide sollten eindeutig sein
        exists = true;
        log.print(Log.LEVEL_WARNING, "CyvarexSessions", "addSession: SessionID " + sessionID + " existiert schon und wird entfernt!");
        iter.remove();
      }

    }
    // Session hinzufügen
    sInfo = new CyvarexSessionItem(sessionDirector, sessionName, sessionID);
    // A failed add is only logged, and since duplicates were already evicted, the buffer then
    // holds neither the old entries nor the new one.
    if (sessions.add(sInfo) ) {
      log.printInfo("CyvarexSessions", "addSession: Session '" + sessionName + "' mit directorID "
          + sessionDirector + " hinzugefügt.");
    }
    else {
      log.print(Log.LEVEL_WARNING, "CyvarexSessions", "addSession: Session '" + sessionName + "' mit directorID "
          + sessionDirector + " konnte nicht zur Collection hinzugefügt werden.");
    }
  }

  /**
   * Only a successful result reaches the buffer. Its own error is returned either way, so the
   * caller learns why nothing was stored.
   */
  public CyvarexError addSession(CyvarexResultSession RS) {

    if (RS.getCyvarexError().isSuccess() ) {
      log.printInfo("CyvarexSessions", "addSession(CyvarexResultSession): Session mit ID "
          + RS.getSessionID() + " an CyvarexSessions: addSession(directorID, sessionName, sessionID) übergeben.");

      addSession(RS.getDirectorID(), RS.getSessionName(), RS.getSessionID() );
    }
    else {
      log.print(Log.LEVEL_WARNING, "CyvarexSessions", "addSession(CyvarexResultSession): CyvarexResultSession liefert Fehler '"
          + RS.getCyvarexError().getMessage() + "'");
    }
    return RS.getCyvarexError();
  }

  public CyvarexError addSessions(CyvarexResultSessionList RSL) {

    // An empty list is tested before the error flag. It is logged as zero sessions, and its error
    // is returned unchanged.
    if (RSL.getSessionsCount() == 0 ) {
      log.printInfo("CyvarexSessions", "addSessions(): " + RSL.getSessionsCount() + " Sessions.");
    }
    else if (RSL.getCyvarexError().isSuccess() ) {
      for (int i = 0 ; i < RSL.getSessionsCount() ; i++) {
        // Each element goes through the single-result path, so a failed element is skipped while
        // the rest are still stored. If the list holds the same name or id twice, the later
        // element evicts the earlier one.
        addSession(RSL.getSessionbyIndex(i) );
        log.printDebug("CyvarexSessions", "addSessions(): Session mit ID "
            + RSL.getSessionbyIndex(i).getSessionID() + " an CyvarexSessions: addSession(CyvarexResultSession) übergeben.");
      }
      log.printInfo("CyvarexSessions", "addSessions(): " + RSL.getSessionsCount() +
          " Sessions an CyvarexSessions: addSession(CyvarexResultSession) übergeben.");
    }
    else {
      log.print(Log.LEVEL_WARNING, "CyvarexSessions", "addSessions(): CyvarexResultSessionList liefert Fehler '"
          + RSL.getCyvarexError().getMessage() + "'");
    }

    return RSL.getCyvarexError();
  }

  /**
   * <br>removeSession: <br>
   * Entfernt eine Session aus dem puffer
   *
   * @param  sessionID
   */
  public synchronized void removeSession(int sessionID) {

    boolean contains = false;
    Iterator iter = null;
    CyvarexSessionItem sInfo = null;

    iter = sessions.iterator();
    // The scan stops at the first matching id, relying on addSession keeping ids unique; an
    // unknown id only produces a warning.
    while(iter.hasNext() ) {
      sInfo = (CyvarexSessionItem) iter.next();
      log.printDebug("CyvarexSessions", "removeSession: Prüfe Session mit ID " + sInfo.sessionId + "."
          + " Entfernt werden soll Session mit ID " + sessionID );
      if (sInfo.sessionId == sessionID) {
        contains = true;
        iter.remove();

        log.printInfo("CyvarexSessions", "removeSession: Session mit ID " + sessionID + " entfernt.");
        break;
      }
    }
    if(contains == false) {
      log.print(Log.LEVEL_WARNING, "CyvarexSessions", "removeSession: Session mit ID " + sessionID + " nicht gefunden!");
    }
  }


  /**
   * <br>getSessionbyID: <br>
   * Gibt die zur sessionID passende Session als SessionInfo zurück
   *
   * @param sessionID
   * @return       SessionInfo
   */
  public synchronized CyvarexSessionItem getSessionbyID(int sessionID) {

    Iterator iter = null;
    CyvarexSessionItem sInfo = null;
    boolean found = false;

    iter = sessions.iterator();
    // The stored item itself is returned, not a copy, so changing its fields changes the buffer;
    // null means the id is unknown.
    while(iter.hasNext() ) {
      sInfo = (CyvarexSessionItem) iter.next();

      if (sInfo.sessionId == sessionID) {
        found = true;
        log.printInfo("CyvarexSessions", "getSessionbyID: " + sessionID + " wurde gefunden.");
        return sInfo;
      }
    }

    if (found == false) {
      log.print(Log.LEVEL_WARNING, "CyvarexSessions", "getSessionbyID: " + sessionID + ": Session nicht gefunden!");
    }
    return null;
  }

  /**
   * <br>getSessionbyName: <br>
   * Gibt die zum sessionName passende Session als SessionInfo zurück
   *
   * @param sessionName
   * @return       SessionInfo
   */
  public synchronized CyvarexSessionItem getSessionbyName(String sessionName) {

    Iterator iter = null;
    CyvarexSessionItem sInfo = null;
    boolean found = false;

    iter = sessions.iterator();
    while(iter.hasNext() ) {
      sInfo = (CyvarexSessionItem) iter.next();

      if (sInfo.sessionName.equals(sessionName) ) {
        found = true;
        log.printInfo("CyvarexSessions", "getSessionbyName: '" + sInfo.sessionName + "' gefunden.");
        return sInfo;
      }
    }

    if (found == false) {
      // An empty name is logged at bug level instead of fatal-error level; both cases return null.
      if ("".equals(sessionName)) {
        log.print(Log.LEVEL_BUG, "CyvarexSessions", "Eine Session ohne Zeichen im Namen wurde gesucht. Was soll der Unsinn?");
      }
      else {
        log.print(Log.LEVEL_FATALERROR, "CyvarexSessions", "getSessionbyName: '" + sessionName + "': Session nicht gefunden!");
      }

    }
    return null;
  }

  /**
   * <br>isSessionKnown: <br>
   * Prüft, ob eine Session dem Puffer bekannt ist
   *
   * @param  sessionID
   * @return       true, wenn Session bekannt
   *               false, wenn Session unbekannt
   */
  public synchronized boolean isSessionKnown(int sessionID) {

    Iterator iter = null;
    CyvarexSessionItem sInfo = null;
    boolean found = false;

    // The same id scan as getSessionbyID, reduced to a yes/no answer without returning the item.
    iter = sessions.iterator();
    while(iter.hasNext() ) {
      sInfo = (CyvarexSessionItem) iter.next();

      if (sInfo.sessionId == sessionID) {
        found = true;
        log.printInfo("CyvarexSessions", "isSessionKnown: " + sessionID + " ist bekannt.");
        return true;
      }

    }

    if (found == false) {
      log.printInfo("CyvarexSessions", "isSessionKnown: " + sessionID + " ist unbekannt.");
      return false;
    }

    return false;
  }

  /**
   * <br>getSessionInfos: <br>
   *
   * @return        Liste mit Sessions
   */
  public synchronized CyvarexResultSessionItemList getSessionInfos() {

    Iterator iter = null;
    CyvarexSessionItem sInfo = null;
    // A new LinkedList is filled so callers get a list separate from the set, though the items are
    // shared. The list is wrapped with CyvarexError(0).
    LinkedList liste = new LinkedList();

    iter = sessions.iterator();
    while(iter.hasNext() ) {
      sInfo = (CyvarexSessionItem) iter.next();
      liste.add(sInfo);
    }

    CyvarexResultSessionItemList CRSIL = new CyvarexResultSessionItemList(new CyvarexError(0), liste);
    log.printInfo("CyvarexSessions", "getSessionInfos: " + liste.size() + " Session(s) gefunden.");
    return CRSIL;
  }

  public synchronized void dumpToLog() {

    Iterator iter = null;
    CyvarexSessionItem sessionItem = null;

    // An empty buffer is reported with one line instead of the framed listing.
    if (sessions.size() != 0) {
      log.printDebug("CyvarexSessionDump", "dumpToLog:---------- Sessionpuffer ----------:");

      iter = sessions.iterator();
      while(iter.hasNext() ) {
        sessionItem = (CyvarexSessionItem) iter.next();

        log.printDebug("CyvarexSessionDump", "dumpToLog: Session '" + sessionItem.sessionName + "' hat ID: " +
            sessionItem.sessionId + ". Spieler mit ID " + sessionItem.directorId + " ist Spielleiter.");
      }
      log.printDebug("CyvarexSessionDump", "dumpToLog:------ Ende Sessionpuffer ------");
    }
    else {
      log.printDebug("CyvarexSessionDump", "dumpToLog: Der Sessionpuffer ist leer.");
    }
  }



}
