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

class CyvarexNetworkDump {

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
		CyvarexInfo pokIgen = null;
		if (this.log == null) {
			return;
		}
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: dumpe PDU-Objekt "
				+ pdu);
		Thread.yield();

		// pruefe Paket
		if (pdu == null) {
			this.log.print(Log.LEVEL_WARNING, "CyvarexNetworkDump",
					"dumpPDU: leere PDU \u00fcbergeben.");
			return;
		}
		pokIgen = pdu.getCyvarexInfo();
		if (pokIgen == null) {
			this.log.print(Log.LEVEL_WARNING, "CyvarexNetworkDump",
					"dumpPDU: PDU ohne CyvarexInfo-Paket");
			return;
		}
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Untersuche eine PDU des Typs: "
						+ pokIgen.getClass().getName());

		// durchsuche Klassenverwandschaften fuer PDU-Regelachse:
		if (pokIgen instanceof ErrorInfo) {
			this.dumpCI((ErrorInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof AccusationInfo) {
			this.dumpCI((AccusationInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof AccusationRequestInfo) {
			this.dumpCI((AccusationRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof CardListInfo) {
			this.dumpCI((CardListInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof ChatInfo) {
			this.dumpCI((ChatInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof ChatRequestInfo) {
			this.dumpCI((ChatRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof CrimeFactInfo) {
			this.dumpCI((WhoWhereHowInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof DiceInfo) {
			this.dumpCI((DiceInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof DiceRequestInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Anforderung eines Würfelergebnisses");
			return;
		}
		if (pokIgen instanceof DrawFinishedInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Paket mit 'Spielzug beendet'-Aussage");
			return;
		}
		if (pokIgen instanceof PlayerAddConfirmInfo) {
			this.dumpCI((PlayerAddConfirmInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerAddedInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: neuer Spieler hinzugekommen:");
			this.dumpCI((PlayerInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerAddRequestInfo) {
			this.dumpCI((PlayerAddRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerDrawInfo) {
			this.dumpCI((PlayerDrawInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerListInfo) {
			this.dumpCI((PlayerListInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerListRequestInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Anfrage für die Spielerliste gestellt");
			return;
		}
		if (pokIgen instanceof PlayerLostInfo) {
			this.dumpCI((PlayerLostInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerMovedInfo) {
			this.dumpCI((PlayerMovedInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerMoveRequestInfo) {
			this.dumpCI((PlayerMoveRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerNotifyInfo) {
			this.dumpCI((PlayerNotifyInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerReAddRequestInfo) {
			this.dumpCI((PlayerReAddRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerRemovedInfo) {
			this.dumpCI((PlayerRemovedInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof PlayerRemoveRequestInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Spieler will sich abmelden");
			return;
		}
		if (pokIgen instanceof PlayerRequestInfo) {
			this.dumpCI((PlayerRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionAddRequestInfo) {
			this.dumpCI((SessionAddRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionAddedInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Neue Session wurde angelegt:");
			this.dumpCI((SessionInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionChatInfo) {
			this.dumpCI((SessionChatInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionChatRequestInfo) {
			this.dumpCI((SessionChatRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionClosedInfo) {
			this.dumpCI((SessionClosedInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionListRequestInfo) {
			this.log.printDebug("CyvarexNetworkDump",
					"dumpPDU: Anforderung für Sessionliste gesendet");
			return;
		}
		if (pokIgen instanceof SessionCloseRequestInfo) {
			this.dumpCI((SessionCloseRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionJoinInfo) {
			this.dumpCI((SessionJoinInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionJoinRequestInfo) {
			this.dumpCI((SessionJoinRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionListInfo) {
			this.dumpCI((SessionListInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionRemovedInfo) {
			this.dumpCI((SessionRemovedInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionRemoveRequestInfo) {
			this.dumpCI((SessionRemoveRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionRequestInfo) {
			this.dumpCI((SessionRequestInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SuspicionCardInfo) {
			this.dumpCI((SuspicionCardInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SuspicionInfo) {
			this.dumpCI((SuspicionInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof WinnerInfo) {
			this.dumpCI((WinnerInfo) pokIgen);
			return;
		}

		// Test auf abstrakt ... nicht erwarten
		if (pokIgen instanceof PlayerInfo) {
			this.dumpCI((PlayerInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof CardInfo) {
			this.dumpCI((CardInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof SessionInfo) {
			this.dumpCI((SessionInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof WhoWhereHowInfo) {
			this.dumpCI((WhoWhereHowInfo) pokIgen);
			return;
		}
		if (pokIgen instanceof CyvarexInfo) {
			this.log.print(Log.LEVEL_WARNING, "CyvarexNetworkDump",
					"dumpPDU: allgemeines CyvarexPackage - nicht weiter spezifiziert.");
			return;
		}
	}

	/* KONKRETE DUMMEN METHODEN FÜR DIE KLASSEN */
	private void dumpCI(SessionAddRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session "
				+ pokIgen.sessionName + " soll angelegt werden.");
	}

	private void dumpCI(WinnerInfo pokIgen) {
		if (pokIgen.state == 0) {
			this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler "
					+ pokIgen.playerId + " aus Session " + pokIgen.sessionId
					+ " hat gewonnen!");
		} else {
			this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler "
					+ pokIgen.playerId + " aus Session " + pokIgen.sessionId
					+ " hat verloren!");
		}
	}

	private void dumpCI(SuspicionInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Verdacht geäußert von "
				+ pokIgen.suspectorId
				+ " - Widerlegung von "
				+ pokIgen.answererId + " Verdachtsäußerung: ");
		this.dumpCI((WhoWhereHowInfo) pokIgen);
	}

	private void dumpCI(SuspicionCardInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Verdacht wird mit folgender Karte widerlegt");
		this.dumpCI((CardInfo) pokIgen);
	}

	private void dumpCI(SessionRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Datenanfrage zur Session " + pokIgen.sessionId);
	}

	private void dumpCI(SessionRemoveRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session "
				+ pokIgen.sessionId + " soll gelöscht werden.");
	}

	private void dumpCI(SessionRemovedInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session "
				+ pokIgen.sessionId + " wurde gelöscht.");
	}

	private void dumpCI(SessionListInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Sessionliste erhalten");
		for (Iterator iter = pokIgen.sessionList.iterator(); iter.hasNext();) {
			this.dumpCI((SessionInfo) iter.next());
		}
	}

	private void dumpCI(SessionJoinRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Dieser Mitspieler möchte gerne in Session "
						+ pokIgen.sessionId + " rein");
	}

	private void dumpCI(SessionJoinInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler "
				+ pokIgen.requesterId + " möchte in Session "
				+ pokIgen.sessionId + " rein");
	}

	private void dumpCI(SessionCloseRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session ID "
				+ pokIgen.sessionId + " soll geschlossen werden.");
	}

	private void dumpCI(SessionClosedInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Session ID "
				+ pokIgen.sessionId + " wurde geschlossen");
	}

	private void dumpCI(SessionChatRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Session-Chatnachricht für Session ID "
						+ pokIgen.sessionId + ": '" + pokIgen.message + "'");
	}

	private void dumpCI(SessionChatInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Session-Chatnachricht von Spieler ID "
						+ pokIgen.senderId + ": '" + pokIgen.message + "'");
	}

	private void dumpCI(SessionInfo pokIgen) {
		String state = "";
		switch (pokIgen.state) {
		case 0:
			state = "offen";
			break;
		case 1:
			state = "geschlossen";
			break;
		case 2:
			state = "beendet";
			break;
		}
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Informationen zu der Session:");
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: ID=" + pokIgen.sessionId + " Name="
						+ pokIgen.sessionName + " Status=" + state);
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: activePlayerIndex=" + pokIgen.activePlayerIndex
						+ " directorId=" + pokIgen.directorId);
		String tmp = "dumpPDU: TeamMates=(";
		for (int i = 0; i < pokIgen.teamMates.length; i++) {
			tmp = tmp.concat(pokIgen.teamMates[i] + ",");
		}
		if (pokIgen.teamMates.length > 0) {
			// letztes Komma entfernen
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		this.log.printDebug("CyvarexNetworkDump", tmp + ")");
	}

	private void dumpCI(PlayerRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Datenanfrage für den Spieler "
						+ pokIgen.requestedPlayerId);
	}

	private void dumpCI(PlayerRemovedInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler "
				+ pokIgen.removedPlayerId + " meldete sich ab");
	}

	private void dumpCI(PlayerReAddRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Wiederverbindungswunsch mit " + pokIgen.playerId
						+ "/" + pokIgen.privateId);
	}

	private void dumpCI(PlayerNotifyInfo pokIgen) {
		String ausgabe = "dumpPDU: Spieler ID " + pokIgen.playerId
				+ " erhält eine Session-Verwaltungsinformation zur Session "
				+ pokIgen.sessionId + ": ";
		switch (pokIgen.state) {
		case 0:
			ausgabe = ausgabe.concat("zugelassen (teamID=" + pokIgen.teamId
					+ ")");
			break;
		case 1:
			ausgabe = ausgabe.concat("zurückgewiesen");
			break;
		case 2:
			ausgabe = ausgabe.concat("rausgeschmissen");
			break;
		case 3:
			ausgabe = ausgabe.concat("eingeladen (teamID=" + pokIgen.teamId
					+ ")");
			break;
		}
		this.log.printDebug("CyvarexNetworkDump", ausgabe);
	}

	private void dumpCI(PlayerMoveRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Spieler möchte auf Feld (" + pokIgen.x + ","
						+ pokIgen.y + ") ziehen.");
	}

	private void dumpCI(PlayerMovedInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler ID "
				+ pokIgen.playerId + " hat sich auf dem Brett an Position ("
				+ pokIgen.x + "," + pokIgen.y + ") bewegt");
	}

	private void dumpCI(PlayerLostInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Spieler zur Zeit nicht erreichbar; ID: "
						+ pokIgen.lostPlayerId);
	}

	private void dumpCI(PlayerListInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spielerliste erhalten:");
		for (Iterator iter = pokIgen.playerList.iterator(); iter.hasNext();) {
			this.dumpCI((PlayerInfo) iter.next());
		}
	}

	private void dumpCI(PlayerDrawInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Spieler mit ID "
				+ pokIgen.drawingPlayerId + " ist am Zug");
	}

	private void dumpCI(PlayerAddRequestInfo pokIgen) {
		// Passwort wird nicht ins Log geschrieben
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Login-Anfrage für '" + pokIgen.name
						+ "' mit Paßwort '" + "****" + "'");
	}

	private void dumpCI(PlayerInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Spielerinformationen: ");
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: PlayerID="
				+ pokIgen.playerId + " Name=" + pokIgen.name);
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: state="
				+ pokIgen.state + " teamid=" + pokIgen.teamId + " SesionId="
				+ pokIgen.sessionId);
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: x=" + pokIgen.x
				+ " y=" + pokIgen.y + " currentDice=" + pokIgen.currentDice
				+ " numberOfCards=" + pokIgen.numberOfCards);
	}

	private void dumpCI(PlayerAddConfirmInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Anmeldebestätigung mit den IDs " + pokIgen.playerId
						+ "/" + pokIgen.privateId);
	}

	private void dumpCI(DiceInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Würfelergebnis für Spieler "
				+ pokIgen.playerId + " ist " + pokIgen.dice + " Augen");
	}

	private void dumpCI(ChatRequestInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Private Anfrage zu einer Chat-Nachricht für "
						+ pokIgen.receiverId + ": '" + pokIgen.message + "'");
	}

	private void dumpCI(ChatInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: Private Chat-Nachricht von " + pokIgen.senderId
						+ ": '" + pokIgen.message + "'");
	}

	private void dumpCI(CardListInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Liste von Karten empfangen");
		for (Iterator iter = pokIgen.cardList.iterator(); iter.hasNext();) {
			this.dumpCI((CardInfo) iter.next());
		}
	}

	private void dumpCI(ErrorInfo pokIgen) {
		CyvarexError pe = new CyvarexError(pokIgen);
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: ErrorInfo-Paket mit Inhalt: " + pe.toString());
	}

	private void dumpCI(AccusationInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump",
				"dumpPDU: AccusationInfo-Paket mit Inhalt: von "
						+ pokIgen.accuserId + " mit AccuserRequestInfo: ");
		this.dumpCI((WhoWhereHowInfo) pokIgen);
	}

	private void dumpCI(WhoWhereHowInfo pokIgen) {
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Who-Information:");
		dumpCI(pokIgen.who);
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Where-Information:");
		dumpCI(pokIgen.where);
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: How-Information:");
		dumpCI(pokIgen.how);
	}

	private void dumpCI(CardInfo pokIgen) {
		String out = "Besitzer: " + pokIgen.ownerId + " Typ: ";
		if (pokIgen.type == 0) {
			out = out.concat("Raum Karte: ");
			switch (pokIgen.item) {
			case 0:
				out = out.concat("Arbeitszimmer");
				break;
			case 1:
				out = out.concat("Bibliothek");
				break;
			case 2:
				out = out.concat("Billardzimmer");
				break;
			case 3:
				out = out.concat("Halle");
				break;
			case 4:
				out = out.concat("Küche");
				break;
			case 5:
				out = out.concat("Musikzimmer");
				break;
			case 6:
				out = out.concat("Salon");
				break;
			case 7:
				out = out.concat("Speisezimmer");
				break;
			case 8:
				out = out.concat("Wintergarten");
				break;
			default:
				out = out.concat("Unbekannte ID: " + pokIgen.item);

			}
		}
		if (pokIgen.type == 1) {
			out = out.concat("Person Karte: ");
			switch (pokIgen.item) {
			case 0:
				out = out.concat("Baronin von Porz");
				break;
			case 1:
				out = out.concat("Fräulin Gloria");
				break;
			case 2:
				out = out.concat("Frau Weiß");
				break;
			case 3:
				out = out.concat("Oberst von Gatow");
				break;
			case 4:
				out = out.concat("Prof. Bloom");
				break;
			case 5:
				out = out.concat("Reverend Grün");
				break;
			default:
				out = out.concat("Unbekannte ID: " + pokIgen.item);
			}
		}
		if (pokIgen.type == 2) {
			out = out.concat("Gegenstand Karte: ");
			switch (pokIgen.item) {
			case 0:
				out = out.concat("Dolch");
				break;
			case 1:
				out = out.concat("Heizungsrohr");
				break;
			case 2:
				out = out.concat("Leuchter");
				break;
			case 3:
				out = out.concat("Pistole");
				break;
			case 4:
				out = out.concat("Rohrzange");
				break;
			case 5:
				out = out.concat("Seil");
				break;
			default:
				out = out.concat("Unbekannte ID: " + pokIgen.item);

			}
		}
		this.log.printDebug("CyvarexNetworkDump", "dumpPDU: Karteninformation [" + out
				+ "]");
	}

}
