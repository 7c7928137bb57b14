package shared.session.game;

import java.util.Vector;

/**
 * Ordered list of positions, addressed by insertion index from 0. STANDARDSIZE is only the
 * Vector's starting capacity, and the list grows past three.
 */
public class PositionPortfolio {
private Vector pos =new Vector(STANDARDSIZE);
private final static int STANDARDSIZE=3;
    /** gibt zurück, wieviele Positionen in der Liste abgelegt sind
     * @return Anzahl der Postionen
     */
    public int countPositions(){
return (pos.size()) ;}
/** testet, ob unter dieser ID eine Position abgelegt ist
 *  @param index die Indexnummer
 *   @return ob die Position unter diesen Index existiert
 */
    public boolean validatePosition(int index) {if (countPositions()-1<index) {return false;}
        if (index<0) {return false;}
        if (pos.elementAt(index)==null) {return false;}
        return true;
       }
/** gibt eine demVektor entnommene Position zurück
 *  @param index der Index unter der die Position abgelegt ist
 * @return Position die angefragte Position
 * */
    public Position returnPosition(int index){if (validatePosition(index)) {
        // The cast holds because both add methods store only Position references, or null, which
        // the check above rejects.
        return (Position)pos.elementAt(index);
        } else {
            return null;
        }
    }
/** fügt eine Position ein
 * @param neupos Position
 * */
 public void addPosition(Position neupos){ pos.addElement(neupos);}
    /** fügt eine Position mit speziferizierten Koordinaten ein
 * @param x X-Koordinate
 * @param y Y-Koordinate
 * */
 public void addPosition(int x, int y) {this.addPosition(new Position(x,y));}

    /** Löscht alle Postionen*/
    public void clear(){ pos.removeAllElements(); }
}
