/*
 * Keeps Suspicion records in insertion order in a Vector and reads them back by position. Entries
 * are added either as a finished Suspicion or from its six values. returnSuspicion and elementAt
 * return null instead of throwing for the cases they check.
 */
package shared.session.game;

import cyvarex.info.CardInfo;

import java.util.Vector;

public class SuspicionList {

    private Vector susp = new Vector(STANDARDSIZE);
    /**
     * Only the starting capacity; the Vector grows beyond six entries.
     */
    private static final int STANDARDSIZE = 6;

    public int countSuspicions() {
        return (susp.size());
    }

    public boolean validateSuspicion(int index) {
        // Rejects indexes at or past the end, e.g. index 3 with 3 entries gives 3-1<3.
        if (countSuspicions() - 1 < index) {
            return false;
        }
        if (index < 0) {
            return false;
        }
        // addSuspicion stores null as given, so a null slot also counts as invalid.
        if (susp.elementAt(index) == null) {
            return false;
        }
        return true;
    }

    public Suspicion returnSuspicion(int index) {
        if (validateSuspicion(index)) {
            return (Suspicion) susp.elementAt(index);
        } else {
            return null;
        }
    }

    public void addSuspicion(Suspicion neusus) {
        susp.addElement(neusus);
    }

    public void addSuspicion(int teamID, int who, int where, int how, int answererID, CardInfo neuCard) {
        this.addSuspicion(new Suspicion(teamID, who, where, how, answererID, neuCard));
    }
    public Suspicion elementAt(int index) {
    	// Checks only the upper bound, unlike returnSuspicion.
    	if(index>=this.susp.size())return null;
    	return (Suspicion) this.susp.elementAt(index);
    	}
}
