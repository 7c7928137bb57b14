package shared.network;

import cyvarex.CyvarexPDU;

import java.util.LinkedList;

import shared.Log;

class WatchedPDUs {

	private LinkedList pdus;
	private Log log;

	// maximum number of watched PDUs
	private static final int StandardMaxPDUs = 5;

	private static final boolean inDebugMode = true;


	public WatchedPDUs(Log callerslog) {
		log = callerslog;
		pdus = new LinkedList();
		
	}
	
	public void insertPDU(CyvarexPDU cpdu) {

		// Every access locks on the list itself, so inserts, deletes and lookups from several
		// threads never interleave.
		synchronized (pdus) {
		        pdus.addLast(cpdu);
			
		}

	}

	public void deletePDU(CyvarexPDU cpdu) {
		synchronized (pdus) {
		  if (inDebugMode) {
		    if (pdus.contains(cpdu)) {
		      log.printDebug("WatchedPDUs", "deletePDU: PDU mit " + cpdu.toString()
				     +" existiert in der LinkedList und befindet sich an der Stelle "
				     + pdus.indexOf(cpdu));
		    }
		  }
		  pdus.remove(cpdu);
		}
	}
	

	// requires a keyword (e.g. WelcomeReply) and returns the first PDU whose
	// info object is of the class "cyvarex.info." + keyword, or null.
	//   Es wird nur der Klassenname (ohne vorgestellten Paketnamen) der verwendeten
	//   Info-Klasse übergeben.
	public CyvarexPDU findPDUWithInfo(String infoClassName) {
	  synchronized(pdus) {
	    int i = 0;
	    boolean found = false;
	    CyvarexPDU pdu = null;
	    // Scans in insertion order, so the oldest match is returned. PDUs without an info object
	    // are skipped, and since the full class name is compared, a subclass of the named class
	    // does not match.
	    while ((found==false) && (i<pdus.size())) {
		pdu = (CyvarexPDU)pdus.get(i);
		if (pdu.getCyvarexInfo() != null) {
		  if (pdu.getCyvarexInfo().getClass().getName().compareTo("cyvarex.info."+infoClassName)==0) {
		    found = true;
		  }
		}
		i++;
	      }
	    if (!found) {
	      return null;
	    } else {
	      return pdu;
	    }
	  }
	} 
}
