/*
 * Checks CyvarexError: server error codes in an ErrorInfo are turned into client error codes with
 * the server text kept, and success, code matching and the German text of code 14 are checked.
 */
package shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import cyvarex.info.ErrorInfo;

class CyvarexErrorTest {

	@Test
	void serverfehlerWerdenAufClientcodesAbgebildet() {
		// Each pair is a server error code and the client code it must turn into.
		int[][] mapping = {
				{ ErrorInfo.CONNECTION_REFUSED, 2 }, { ErrorInfo.PLAYERNAME_EXISTS, 4 },
				{ ErrorInfo.SESSIONNAME_EXISTS, 8 }, { ErrorInfo.ALREADY_IN_SESSION, 9 },
				{ ErrorInfo.INVALID_SESSION_ID, 10 }, { ErrorInfo.NOT_DIRECTOR, 11 },
				{ ErrorInfo.SESSION_ALREADY_CLOSED, 12 }, { ErrorInfo.INVALID_PLAYER_ID, 13 },
				{ ErrorInfo.NOT_ACTIVE_PLAYER, 14 }, { ErrorInfo.INVALID_MOVE, 15 },
				{ ErrorInfo.INVALID_CARD, 16 } };
		for (int i = 0; i < mapping.length; i++) {
			CyvarexError e = new CyvarexError(new ErrorInfo(mapping[i][0], "Servertext"));
			assertEquals(mapping[i][1], e.getError());
			assertTrue(e.isError());
			assertEquals("Servertext", e.getMessage());
		}
	}

	@Test
	void erfolgUndFehlerpruefung() {
		assertTrue(new CyvarexError(0).isSuccess());
		assertFalse(new CyvarexError(0).isError());
		CyvarexError e = new CyvarexError(14);
		// checkPossibleError accepts one code or an array and is true when any listed code equals
		// the error.
		assertTrue(e.checkPossibleError(14));
		assertFalse(e.checkPossibleError(15));
		assertTrue(e.checkPossibleError(new int[] { 15, 14 }));
		assertFalse(e.checkPossibleError(new int[] { 10, 11 }));
		assertEquals("Sie sind nicht am Zug.", e.toString());
		assertEquals("eigener Text", new CyvarexError("eigener Text", 1).getMessage());
	}
}
