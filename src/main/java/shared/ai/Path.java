/*
 * Holds an ordered list of board positions for a route, inherited from PositionPortfolio, adding
 * in-place reversal and a text form.
 */
package shared.ai;

import java.util.LinkedList;

import shared.session.game.Position;
import shared.session.game.PositionPortfolio;

/**
 * Hilfsobjekt für die Bewegungsermittlung
 */
public class Path extends PositionPortfolio {


  /**
   * Vertauscht Anfang und Ende
   */
  public void reversePath() {

  		LinkedList list = new LinkedList();
  	  int i = 0;

  	  // Each position is put at the front of a temporary list, so A,B,C becomes C,B,A before the
  	  // portfolio is cleared and refilled in that order.
  	  for (i=0;i<countPositions();i++) {
  	  	list.addFirst(returnPosition(i));
  	  }
  	  
  	  clear();
  	  while (!list.isEmpty()) addPosition((Position)list.removeFirst());
  }  
  
  
  /**
   * Gibt den Pfad als Text zurück.
   * @return "{Anzahl der Elemente,[{X,Y},{X,Y}]}"
   */
  public String toString()
  {
    int i;
    String weg;

    weg = new StringBuffer().
        append("{").
        append(countPositions()).
        append(",[").
        toString();

    for (i = 0; i < countPositions(); i++) {
      weg = weg.concat(new StringBuffer()
          .append(returnPosition(i).toString()).
          append(",").
          toString());
    }
    // Drops the final comma, giving "{2,[p0,p1]}"; with no positions it drops the '[' instead,
    // giving "{0,]}".
    weg = weg.substring(0, weg.length() - 1);
    weg = weg.concat("]}");

    return weg;
  }

}
