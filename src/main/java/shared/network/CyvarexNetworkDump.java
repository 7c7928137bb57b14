/*
 * Writes a readable debug trace of one network protocol unit to a log. The public entry dumpPDU
 * unwraps the CyvarexInfo payload and runs a fixed chain of instanceof tests. The first test that
 * matches decides what is logged: simple requests get a fixed one-line message inline, and all
 * other payloads are cast to a concrete type and passed to one of the private dumpCI overloads.
 * Composite payloads recurse: list payloads dump each element, accusation and suspicion payloads
 * dump their who/where/how parts, and card payloads translate type and item codes into readable
 * names. The only state is the log passed to the constructor, and without it nothing is written.
 */
package shared.network;

import cyvarex.CyvarexPDU;
import cyvarex.info.AccusationInfo;
import cyvarex.info.AccusationRequestInfo;
import cyvarex.info.CardInfo;
import cyvarex.info.CardListInfo;
import cyvarex.info.ChatInfo;
import cyvarex.info.ChatRequestInfo;
import cyvarex.info.CyvarexInfo;
import cyvarex.info.CrimeFactInfo;
import cyvarex.info.DiceInfo;
import cyvarex.info.DiceRequestInfo;
import cyvarex.info.DrawFinishedInfo;
import cyvarex.info.ErrorInfo;
import cyvarex.info.PlayerAddConfirmInfo;
import cyvarex.info.PlayerAddRequestInfo;
import cyvarex.info.PlayerAddedInfo;
import cyvarex.info.PlayerDrawInfo;
import cyvarex.info.PlayerInfo;
import cyvarex.info.PlayerListInfo;
import cyvarex.info.PlayerListRequestInfo;
import cyvarex.info.PlayerLostInfo;
import cyvarex.info.PlayerMoveRequestInfo;
import cyvarex.info.PlayerMovedInfo;
import cyvarex.info.PlayerNotifyInfo;
import cyvarex.info.PlayerReAddRequestInfo;
import cyvarex.info.PlayerRemoveRequestInfo;
import cyvarex.info.PlayerRemovedInfo;
import cyvarex.info.PlayerRequestInfo;
import cyvarex.info.SessionAddRequestInfo;
import cyvarex.info.SessionAddedInfo;
import cyvarex.info.SessionChatInfo;
import cyvarex.info.SessionChatRequestInfo;
import cyvarex.info.SessionCloseRequestInfo;
import cyvarex.info.SessionClosedInfo;
import cyvarex.info.SessionInfo;
import cyvarex.info.SessionJoinInfo;
import cyvarex.info.SessionJoinRequestInfo;
import cyvarex.info.SessionListInfo;
import cyvarex.info.SessionListRequestInfo;
import cyvarex.info.SessionRemoveRequestInfo;
import cyvarex.info.SessionRemovedInfo;
import cyvarex.info.SessionRequestInfo;
import cyvarex.info.SuspicionCardInfo;
import cyvarex.info.SuspicionInfo;
import cyvarex.info.WhoWhereHowInfo;
import cyvarex.info.WinnerInfo;

import java.util.Iterator;

import shared.CyvarexError;
import shared.Log;

/**
 * Holds no state besides the log, so successive dumpPDU calls do not affect each other.
 */
class CyvarexNetworkDump {

	/**
	 * May be null; dumpPDU then returns before touching the PDU, so a dumper built without a log
	 * writes nothing at all.
	 */
	private Log log;

	public CyvarexNetworkDump(Log log) {
		this.log = log;
	}

	/**
	 * Schreibt den Inhalt einer PDU je nach Typ des enthaltenen
	 * CyvarexInfo-Pakets ins Debug-Log.
	 * 
	 * @param pdu
	 *            die auszugebende PDU
	 */
	public void dumpPDU(CyvarexPDU pdu) {
		CyvarexInfo info = null;
		// The log check comes first, so a null log also suppresses the warnings for a null PDU or
		// a missing payload.
		if (this.log == null) {
			return;
		}
		// String concatenation renders a null pdu as the text "null", so this line can run before
		// the null check without failing.
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: dumpe PDU-Objekt "
				+ pdu);
		// Only a scheduling hint that lets other runnable threads go first; the dump continues
		// afterwards either way.
		Thread.yield();

		// pruefe Paket
		if (pdu == null) {
			this.log.print(Log.LEVEL_WARNING, "CyvarexNetworkDump",
					"dumpPDU: leere PDU \u00fcbergeben.");
			return;
		}
		// Every later step works on this payload alone; the PDU itself is not read again.
		info = pdu.getCyvarexInfo();
		if (info == null) {
			this.log.print(Log.LEVEL_WARNING, "CyvarexNetworkDump",
					"dumpPDU: PDU ohne CyvarexInfo-Paket");
			return;
		}
		// From here the checks are first-match: each branch returns, so a payload that is an
		// instance of several tested types is dumped only by the earliest branch that matches it.
		// The broader types PlayerInfo, CardInfo, SessionInfo and WhoWhereHowInfo are tested only
		// after all concrete types.
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Untersuche eine PDU des Typs: "
						+ info.getClass().getName());

		// durchsuche Klassenverwandschaften fuer PDU-Regelachse:
		if (info instanceof ErrorInfo) {
			// The cast picks the overload: Java chooses among the dumpCI overloads by the static
			// argument type at compile time, so the declared CyvarexInfo alone would not select
			// the ErrorInfo version.
			this.dumpCI((ErrorInfo) info);
			return;
		}
		if (info instanceof AccusationInfo) {
			this.dumpCI((AccusationInfo) info);
			return;
		}
		if (info instanceof AccusationRequestInfo) {
			this.dumpCI((AccusationRequestInfo) info);
			return;
		}
		if (info instanceof CardListInfo) {
			this.dumpCI((CardListInfo) info);
			return;
		}
		if (info instanceof ChatInfo) {
			this.dumpCI((ChatInfo) info);
			return;
		}
		if (info instanceof ChatRequestInfo) {
			this.dumpCI((ChatRequestInfo) info);
			return;
		}
		if (info instanceof CrimeFactInfo) {
			// A CrimeFactInfo is dumped through the WhoWhereHowInfo overload, which logs only its
			// who, where and how parts.
			this.dumpCI((WhoWhereHowInfo) info);
			return;
		}
		if (info instanceof DiceInfo) {
			this.dumpCI((DiceInfo) info);
			return;
		}
		if (info instanceof DiceRequestInfo) {
			// Payloads whose fields are not shown get a fixed one-line message here instead of a
			// dumpCI overload.
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Anforderung eines Würfelergebnisses");
			return;
		}
		if (info instanceof DrawFinishedInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Paket mit 'Spielzug beendet'-Aussage");
			return;
		}
		if (info instanceof PlayerAddConfirmInfo) {
			this.dumpCI((PlayerAddConfirmInfo) info);
			return;
		}
		if (info instanceof PlayerAddedInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: neuer Spieler hinzugekommen:");
			// After the header, the generic PlayerInfo overload prints the added player's fields.
			this.dumpCI((PlayerInfo) info);
			return;
		}
		if (info instanceof PlayerAddRequestInfo) {
			this.dumpCI((PlayerAddRequestInfo) info);
			return;
		}
		if (info instanceof PlayerDrawInfo) {
			this.dumpCI((PlayerDrawInfo) info);
			return;
		}
		if (info instanceof PlayerListInfo) {
			this.dumpCI((PlayerListInfo) info);
			return;
		}
		if (info instanceof PlayerListRequestInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Anfrage für die Spielerliste gestellt");
			return;
		}
		if (info instanceof PlayerLostInfo) {
			this.dumpCI((PlayerLostInfo) info);
			return;
		}
		if (info instanceof PlayerMovedInfo) {
			this.dumpCI((PlayerMovedInfo) info);
			return;
		}
		if (info instanceof PlayerMoveRequestInfo) {
			this.dumpCI((PlayerMoveRequestInfo) info);
			return;
		}
		if (info instanceof PlayerNotifyInfo) {
			this.dumpCI((PlayerNotifyInfo) info);
			return;
		}
		if (info instanceof PlayerReAddRequestInfo) {
			this.dumpCI((PlayerReAddRequestInfo) info);
			return;
		}
		if (info instanceof PlayerRemovedInfo) {
			this.dumpCI((PlayerRemovedInfo) info);
			return;
		}
		if (info instanceof PlayerRemoveRequestInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Spieler will sich abmelden");
			return;
		}
		if (info instanceof PlayerRequestInfo) {
			this.dumpCI((PlayerRequestInfo) info);
			return;
		}
		if (info instanceof SessionAddRequestInfo) {
			this.dumpCI((SessionAddRequestInfo) info);
			return;
		}
		if (info instanceof SessionAddedInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Neue Session wurde angelegt:");
			// After the header, the generic SessionInfo overload prints the new session's fields.
			this.dumpCI((SessionInfo) info);
			return;
		}
		if (info instanceof SessionChatInfo) {
			this.dumpCI((SessionChatInfo) info);
			return;
		}
		if (info instanceof SessionChatRequestInfo) {
			this.dumpCI((SessionChatRequestInfo) info);
			return;
		}
		if (info instanceof SessionClosedInfo) {
			this.dumpCI((SessionClosedInfo) info);
			return;
		}
		if (info instanceof SessionListRequestInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Anforderung für Sessionliste gesendet");
			return;
		}
		if (info instanceof SessionCloseRequestInfo) {
			this.dumpCI((SessionCloseRequestInfo) info);
			return;
		}
		if (info instanceof SessionJoinInfo) {
			this.dumpCI((SessionJoinInfo) info);
			return;
		}
		if (info instanceof SessionJoinRequestInfo) {
			this.dumpCI((SessionJoinRequestInfo) info);
			return;
		}
		if (info instanceof SessionListInfo) {
			this.dumpCI((SessionListInfo) info);
			return;
		}
		if (info instanceof SessionRemovedInfo) {
			this.dumpCI((SessionRemovedInfo) info);
			return;
		}
		if (info instanceof SessionRemoveRequestInfo) {
			this.dumpCI((SessionRemoveRequestInfo) info);
			return;
		}
		if (info instanceof SessionRequestInfo) {
			this.dumpCI((SessionRequestInfo) info);
			return;
		}
		if (info instanceof SuspicionCardInfo) {
			this.dumpCI((SuspicionCardInfo) info);
			return;
		}
		if (info instanceof SuspicionInfo) {
			this.dumpCI((SuspicionInfo) info);
			return;
		}
		if (info instanceof WinnerInfo) {
			this.dumpCI((WinnerInfo) info);
			return;
		}

		// Test auf abstrakt ... nicht erwarten
		if (info instanceof PlayerInfo) {
			// Reached only when none of the concrete type checks above matched the payload.
			this.dumpCI((PlayerInfo) info);
			return;
		}
		if (info instanceof CardInfo) {
			this.dumpCI((CardInfo) info);
			return;
		}
		if (info instanceof SessionInfo) {
			this.dumpCI((SessionInfo) info);
			return;
		}
		if (info instanceof WhoWhereHowInfo) {
			this.dumpCI((WhoWhereHowInfo) info);
			return;
		}
		if (info instanceof CyvarexInfo) {
			// At this point info is non-null and declared as CyvarexInfo, so this test always
			// holds: any payload not matched above ends with this warning.
			this.log.print(Log.LEVEL_WARNING, "CyvarexNetworkDump",
					"dumpPDU: allgemeines CyvarexPackage - nicht weiter spezifiziert.");
			return;
		}
	}

	/* KONKRETE DUMMEN METHODEN FÜR DIE KLASSEN */
	private void dumpCI(SessionAddRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session "
				+ info.sessionName + " soll angelegt werden.");
	}

	private void dumpCI(WinnerInfo info) {
		// Any state other than WINNER is reported as a loss.
		if (info.state == WinnerInfo.WINNER) {
			this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler "
					+ info.playerId + " aus Session " + info.sessionId
					+ " hat gewonnen!");
		} else {
			this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler "
					+ info.playerId + " aus Session " + info.sessionId
					+ " hat verloren!");
		}
	}

	private void dumpCI(SuspicionInfo info) {
		// Logs the suspector and answerer IDs, then hands the suspected who/where/how to the
		// WhoWhereHowInfo overload.
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Verdacht geäußert von "
				+ info.suspectorId
				+ " - Widerlegung von "
				+ info.answererId + " Verdachtsäußerung: ");
		this.dumpCI((WhoWhereHowInfo) info);
	}

	private void dumpCI(SuspicionCardInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Verdacht wird mit folgender Karte widerlegt");
		// The CardInfo overload prints the refuting card with its owner, type and item name.
		this.dumpCI((CardInfo) info);
	}

	private void dumpCI(SessionRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Datenanfrage zur Session " + info.sessionId);
	}

	private void dumpCI(SessionRemoveRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session "
				+ info.sessionId + " soll gelöscht werden.");
	}

	private void dumpCI(SessionRemovedInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session "
				+ info.sessionId + " wurde gelöscht.");
	}

	private void dumpCI(SessionListInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Sessionliste erhalten");
		// Raw iterator: each element is cast to SessionInfo, so an element of another type throws
		// ClassCastException. An empty list logs only the header line.
		for (Iterator iter = info.sessionList.iterator(); iter.hasNext();) {
			this.dumpCI((SessionInfo) iter.next());
		}
	}

	private void dumpCI(SessionJoinRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Dieser Mitspieler möchte gerne in Session "
						+ info.sessionId + " rein");
	}

	private void dumpCI(SessionJoinInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler "
				+ info.requesterId + " möchte in Session "
				+ info.sessionId + " rein");
	}

	private void dumpCI(SessionCloseRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session ID "
				+ info.sessionId + " soll geschlossen werden.");
	}

	private void dumpCI(SessionClosedInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session ID "
				+ info.sessionId + " wurde geschlossen");
	}

	private void dumpCI(SessionChatRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Session-Chatnachricht für Session ID "
						+ info.sessionId + ": '" + info.message + "'");
	}

	private void dumpCI(SessionChatInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Session-Chatnachricht von Spieler ID "
						+ info.senderId + ": '" + info.message + "'");
	}

	private void dumpCI(SessionInfo info) {
		// A state value that matches none of the three cases leaves the status text empty in the
		// output.
		String state = "";
		switch (info.state) {
		case CyvarexInfo.OPENED:
			state = "offen";
			break;
		case CyvarexInfo.CLOSED:
			state = "geschlossen";
			break;
		case CyvarexInfo.TERMINATED:
			state = "beendet";
			break;
		}
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Informationen zu der Session:");
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: ID=" + info.sessionId + " Name="
						+ info.sessionName + " Status=" + state);
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: activePlayerIndex=" + info.activePlayerIndex
						+ " directorId=" + info.directorId);
		// Example: teamMates {3, 7} builds "TeamMates=(3,7," and the trim below turns it into
		// "TeamMates=(3,7)". An empty array skips the trim and yields "TeamMates=()".
		String tmp = "dumpPDU: TeamMates=(";
		for (int i = 0; i < info.teamMates.length; i++) {
			tmp = tmp.concat(info.teamMates[i] + ",");
		}
		if (info.teamMates.length > 0) {
			// letztes Komma entfernen
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		this.log.printDebug("CyvarexNetworkDump", tmp + ")");
	}

	private void dumpCI(PlayerRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Datenanfrage für den Spieler "
						+ info.requestedPlayerId);
	}

	private void dumpCI(PlayerRemovedInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler "
				+ info.removedPlayerId + " meldete sich ab");
	}

	private void dumpCI(PlayerReAddRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Wiederverbindungswunsch mit " + info.playerId
						+ "/" + info.privateId);
	}

	private void dumpCI(PlayerNotifyInfo info) {
		// The prefix with player and session ID is always logged. ACCEPTED and INVITED also add
		// the team ID, REJECTED and EXPELLED add one word, and any other state leaves the line
		// ending with the colon.
		String ausgabe = "dumpPDU: Spieler ID " + info.playerId
				+ " erhält eine Session-Verwaltungsinformation zur Session "
				+ info.sessionId + ": ";
		switch (info.state) {
		case CyvarexInfo.ACCEPTED:
			ausgabe = ausgabe.concat("zugelassen (teamID=" + info.teamId
					+ ")");
			break;
		case CyvarexInfo.REJECTED:
			ausgabe = ausgabe.concat("zurückgewiesen");
			break;
		case CyvarexInfo.EXPELLED:
			ausgabe = ausgabe.concat("rausgeschmissen");
			break;
		case CyvarexInfo.INVITED:
			ausgabe = ausgabe.concat("eingeladen (teamID=" + info.teamId
					+ ")");
			break;
		}
		this.log.printDebug("CyvarexNetworkDump", ausgabe);
	}

	private void dumpCI(PlayerMoveRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Spieler möchte auf Feld (" + info.x + ","
						+ info.y + ") ziehen.");
	}

	private void dumpCI(PlayerMovedInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler ID "
				+ info.playerId + " hat sich auf dem Brett an Position ("
				+ info.x + "," + info.y + ") bewegt");
	}

	private void dumpCI(PlayerLostInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Spieler zur Zeit nicht erreichbar; ID: "
						+ info.lostPlayerId);
	}

	private void dumpCI(PlayerListInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spielerliste erhalten:");
		// Each element is cast to PlayerInfo and printed by that overload, so every list entry
		// takes four log lines. An empty list logs only the header.
		for (Iterator iter = info.playerList.iterator(); iter.hasNext();) {
			this.dumpCI((PlayerInfo) iter.next());
		}
	}

	private void dumpCI(PlayerDrawInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler mit ID "
				+ info.drawingPlayerId + " ist am Zug");
	}

	private void dumpCI(PlayerAddRequestInfo info) {
		// Passwort wird nicht ins Log geschrieben
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Login-Anfrage für '" + info.name
						+ "' mit Paßwort '" + "****" + "'");
	}

	private void dumpCI(PlayerInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Spielerinformationen: ");
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: PlayerID="
				+ info.playerId + " Name=" + info.name);
		// The state is printed as the stored value, without the translation to words that the
		// session dump applies.
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: state="
				+ info.state + " teamid=" + info.teamId + " SesionId="
				+ info.sessionId);
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: x=" + info.x
				+ " y=" + info.y + " currentDice=" + info.currentDice
				+ " numberOfCards=" + info.numberOfCards);
	}

	private void dumpCI(PlayerAddConfirmInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Anmeldebestätigung mit den IDs " + info.playerId
						+ "/" + info.privateId);
	}

	private void dumpCI(DiceInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Würfelergebnis für Spieler "
				+ info.playerId + " ist " + info.dice + " Augen");
	}

	private void dumpCI(ChatRequestInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Private Anfrage zu einer Chat-Nachricht für "
						+ info.receiverId + ": '" + info.message + "'");
	}

	private void dumpCI(ChatInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Private Chat-Nachricht von " + info.senderId
						+ ": '" + info.message + "'");
	}

	private void dumpCI(CardListInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Liste von Karten empfangen");
		// Each element is cast to CardInfo and printed as one card line. An element of another
		// type throws ClassCastException.
		for (Iterator iter = info.cardList.iterator(); iter.hasNext();) {
			this.dumpCI((CardInfo) iter.next());
		}
	}

	private void dumpCI(ErrorInfo info) {
		// The payload is wrapped in a CyvarexError, and that object's toString supplies the logged
		// text.
		CyvarexError pe = new CyvarexError(info);
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: ErrorInfo-Paket mit Inhalt: " + pe.toString());
	}

	private void dumpCI(AccusationInfo info) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: AccusationInfo-Paket mit Inhalt: von "
						+ info.accuserId + " mit AccuserRequestInfo: ");
		// After the accuser ID, the WhoWhereHowInfo overload prints the accused person, room and
		// item.
		this.dumpCI((WhoWhereHowInfo) info);
	}

	private void dumpCI(WhoWhereHowInfo info) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Who-Information:");
		// Each part goes to the dumpCI overload that matches its declared field type, with a
		// header line before each one.
		dumpCI(info.who);
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Where-Information:");
		dumpCI(info.where);
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: How-Information:");
		dumpCI(info.how);
	}

	private void dumpCI(CardInfo info) {
		// Builds one line from owner, type and item. The three type checks are separate ifs, so a
		// type that matches none leaves only "Besitzer: <owner> Typ: " in the output. Example:
		// type ROOM with item KUECHE gives "Besitzer: <owner> Typ: Raum Karte: Küche".
		String out = "Besitzer: " + info.ownerId + " Typ: ";
		if (info.type == CardInfo.ROOM) {
			out = out.concat("Raum Karte: ");
			switch (info.item) {
			case CardInfo.ARBEITSZIMMER:
				out = out.concat("Arbeitszimmer");
				break;
			case CardInfo.BIBLIOTHEK:
				out = out.concat("Bibliothek");
				break;
			case CardInfo.BILLARDZIMMER:
				out = out.concat("Billardzimmer");
				break;
			case CardInfo.HALLE:
				out = out.concat("Halle");
				break;
			case CardInfo.KUECHE:
				out = out.concat("Küche");
				break;
			case CardInfo.MUSIKZIMMER:
				out = out.concat("Musikzimmer");
				break;
			case CardInfo.SALON:
				out = out.concat("Salon");
				break;
			case CardInfo.SPEISEZIMMER:
				out = out.concat("Speisezimmer");
				break;
			case CardInfo.WINTERGARTEN:
				out = out.concat("Wintergarten");
				break;
			default:
				// An item code unknown for a room card is still shown, as its number.
				out = out.concat("Unbekannte ID: " + info.item);

			}
		}
		if (info.type == CardInfo.PERSON) {
			out = out.concat("Person Karte: ");
			switch (info.item) {
			case CardInfo.BARONIN_VON_PORZ:
				out = out.concat("Baronin von Porz");
				break;
			case CardInfo.FRAEULEIN_GLORIA:
				out = out.concat("Fräulin Gloria");
				break;
			case CardInfo.FRAU_WEISS:
				out = out.concat("Frau Weiß");
				break;
			case CardInfo.OBERST_VON_GATOW:
				out = out.concat("Oberst von Gatow");
				break;
			case CardInfo.PROFESSOR_BLOOM:
				out = out.concat("Prof. Bloom");
				break;
			case CardInfo.REVEREND_GRUEN:
				out = out.concat("Reverend Grün");
				break;
			default:
				// An item code unknown for a person card is still shown, as its number.
				out = out.concat("Unbekannte ID: " + info.item);
			}
		}
		if (info.type == CardInfo.ITEM) {
			out = out.concat("Gegenstand Karte: ");
			switch (info.item) {
			case CardInfo.DOLCH:
				out = out.concat("Dolch");
				break;
			case CardInfo.HEIZUNGSROHR:
				out = out.concat("Heizungsrohr");
				break;
			case CardInfo.LEUCHTER:
				out = out.concat("Leuchter");
				break;
			case CardInfo.PISTOLE:
				out = out.concat("Pistole");
				break;
			case CardInfo.ROHRZANGE:
				out = out.concat("Rohrzange");
				break;
			case CardInfo.SEIL:
				out = out.concat("Seil");
				break;
			default:
				// An item code unknown for an item card is still shown, as its number.
				out = out.concat("Unbekannte ID: " + info.item);

			}
		}
		// The text is wrapped in brackets so that the whole card appears as one log entry.
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Karteninformation [" + out
				+ "]");
	}

}
