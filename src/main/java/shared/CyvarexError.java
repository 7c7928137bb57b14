/*
 * Holds a client error code, where 0 means success and any other value an error, plus optional
 * text. Instances come from a bare code, from a code with custom text, or from a server ErrorInfo
 * whose number is mapped to client codes. Callers test for success, compare against expected
 * codes, and get a message that prefers the stored text over the fixed text of the code.
 */
package shared;

import cyvarex.info.ErrorInfo;

/**
 * Fehlerwert des Clients: 0 bedeutet Erfolg, jeder andere Code einen Fehler
 */

public class CyvarexError
{
  // Fehlercode
  private int code;

  // Fehlertext (nur bei eigenem Text bzw. Serverfehler)
  private String text;

  //
  // Konstruktoren
  //

  public CyvarexError(int code)
  {
    // No text is stored, so getMessage falls back to the fixed text of the code.
    this.code = code;
    this.text = null;
  }

  public CyvarexError(String text, int code)
  {
    this.code = code;
    this.text = text;
  }

  /**
   * wandelt die Fehlernummer des Servers in den Code des Clients um
   */
  public CyvarexError(ErrorInfo serverError)
  {
    // The server's message is kept even for OK, so getMessage returns it whenever it is non-null.
    this.text = serverError.errMsg;

    // Server numbers map onto client codes 0, 2, 4 and 8 through 17, and any other number becomes
    // 18; codes 17 and 18 have no case in toString, so they fall to its default and print the
    // server text.
    switch( serverError.errNo )
    {
      case ErrorInfo.OK:                     code = 0; break;
      case ErrorInfo.CONNECTION_REFUSED:     code = 2; break;
      case ErrorInfo.PLAYERNAME_EXISTS:      code = 4; break;
      case ErrorInfo.SESSIONNAME_EXISTS:     code = 8; break;
      case ErrorInfo.ALREADY_IN_SESSION:     code = 9; break;
      case ErrorInfo.INVALID_SESSION_ID:     code = 10; break;
      case ErrorInfo.NOT_DIRECTOR:           code = 11; break;
      case ErrorInfo.SESSION_ALREADY_CLOSED: code = 12; break;
      case ErrorInfo.INVALID_PLAYER_ID:      code = 13; break;
      case ErrorInfo.NOT_ACTIVE_PLAYER:      code = 14; break;
      case ErrorInfo.INVALID_MOVE:           code = 15; break;
      case ErrorInfo.INVALID_CARD:           code = 16; break;
      case ErrorInfo.INVALID_SENDER_ID:      code = 17; break;
      default:                               code = 18; break;
    }
  }

  //
  // Abfragen
  //

  public boolean isSuccess()
  {
    return code == 0;
  }

  public boolean isError()
  {
    return code != 0;
  }

  public int getError()
  {
    return code;
  }

  /**
   * ist der Fehler dieser Code?
   */
  public boolean checkPossibleError(int possibleCode)
  {
    return code == possibleCode;
  }

  /**
   * ist der Fehler einer dieser Codes?
   */
  public boolean checkPossibleError(int[] possibleCodes)
  {
    // An empty array matches nothing and returns false.
    for( int i = 0; i < possibleCodes.length; i++ )
    {
      if( code == possibleCodes[i] )
        return true;
    }
    return false;
  }

  /**
   * Fehlertext: eigener Text bzw. Text des Servers, sonst der Text zum Code
   */
  public String getMessage()
  {
    if( text != null )
      return text;
    // Without stored text the German text for the code is used; for example, code 14 gives "Sie
    // sind nicht am Zug.".
    return toString();
  }

  public String toString()
  {
    // Code 1 and the default case append the stored text; codes without a case here, such as 5, 17
    // or 18, use the default.
    switch( code )
    {
      case 0:  return "Kein Fehler.";
      case 1:  return "Fehler: " + text;
      case 2:  return "Das Paßwort ist falsch.";
      case 3:  return "Die Verbindung zum Server konnte nicht hergestellt werden.";
      case 4:  return "Es existiert schon ein Spieler mit diesem Namen.";
      case 6:  return "Der Server hat nicht rechtzeitig geantwortet.";
      case 7:  return "Das Netzwerkmodul fehlt.";
      case 8:  return "Es existiert schon eine Session mit diesem Namen.";
      case 9:  return "Sie sind bereits in einer Session.";
      case 10: return "Ungültige Session.";
      case 11: return "Sie sind nicht der Spielleiter.";
      case 12: return "Die Session ist bereits geschlossen.";
      case 13: return "Ungültiger Spieler.";
      case 14: return "Sie sind nicht am Zug.";
      case 15: return "Ungültiger Zug.";
      case 16: return "Ungültige Karte.";
      case 20: return "Aufruf in diesem Zustand nicht erlaubt.";
      case 22: return "Der Server hat auf den Login-Versuch nicht rechtzeitig geantwortet.";
      default: return "Fehler des Servers: " + text;
    }
  }
}
