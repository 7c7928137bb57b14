package server;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import cyvarex.CyvarexPDU;
import cyvarex.info.*;

/**
 * STAND-IN: ein schlichter Ersatz für den Cyvarex-Spielserver, der nicht Teil dieses
 * Projekts ist. Er beantwortet das Protokoll des Clients (CyvarexNetworkSessionInterface,
 * CyvarexNetworkInput, CyvarexNetworkProcess) gerade so weit, dass Client und Robot hier
 * laufen: Anmeldung, Sessions, Beitritt, Einladung, Ausschluss, Chat, Spielstart mit
 * Kartenverteilung, Würfeln, Ziehen (ungeprüft), Verdacht, Anklage, Zugende und
 * Wiederverbindung. Er lauscht nur auf dieser Maschine und gibt je empfangener
 * Nachricht eine Zeile aus.
 *
 * Start: java -cp target/classes:target/test-classes server.CyvarexServer [port]
 */
public class CyvarexServer {

	/** ein angemeldeter Spieler */
	private class Spieler {
		int id, privateId, sessionId = CyvarexInfo.UNKNOWN, teamId = CyvarexInfo.UNKNOWN, karten = CyvarexInfo.UNKNOWN;
		String name;
		Verbindung verbindung;
		LinkedList handkarten = new LinkedList();
	}

	/** eine Spielsession */
	private class Session {
		int id, director, state = CyvarexInfo.OPENED, aktiv = CyvarexInfo.UNKNOWN;
		String name;
		int[] team = { -1, -1, -1, -1, -1, -1 };
		boolean[] ausgeschieden = new boolean[CyvarexInfo.NUMPLAYERS];
		CardInfo[] tat;
		boolean verdachtGeaeussert;
		int verdaechtiger = CyvarexInfo.UNKNOWN, widerleger = CyvarexInfo.UNKNOWN;
	}

	/** eine TCP-Verbindung zu einem Client */
	private class Verbindung extends Thread {
		Socket socket;
		ObjectOutputStream out;
		Spieler spieler;

		Verbindung(Socket socket) {
			super("Verbindung " + socket.getPort());
			this.socket = socket;
			setDaemon(true);
		}

		public void run() {
			try {
				synchronized (this) {
					out = new ObjectOutputStream(socket.getOutputStream());
					out.flush();
				}
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				while (true) {
					CyvarexInfo info = ((CyvarexPDU) in.readObject()).getCyvarexInfo();
					synchronized (CyvarexServer.this) {
						System.out.println("[" + (spieler == null ? "-" : spieler.name + "(" + spieler.id + ")") + "] "
								+ info.getClass().getSimpleName());
						bearbeite(this, info);
					}
				}
			} catch (Exception e) {
				synchronized (CyvarexServer.this) {
					if (spieler != null && spieler.verbindung == this) {
						spieler.verbindung = null;
						System.out.println("Verbindung von " + spieler.name + " beendet");
					}
				}
				schliessen();
			}
		}

		synchronized void sende(CyvarexInfo info) {
			if (out == null)
				return;
			try {
				out.writeObject(new CyvarexPDU(CyvarexInfo.SERVERID, info));
				out.flush();
				out.reset();
			} catch (IOException e) {
				schliessen();
			}
		}

		/** schließt erst, wenn der Client die letzte Antwort verarbeitet hat */
		void schliesseSpaeter() {
			new Thread() {
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					schliessen();
				}
			}.start();
		}

		void schliessen() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private ServerSocket serverSocket;
	private ArrayList spielerListe = new ArrayList();
	private ArrayList sessions = new ArrayList();
	private int naechsteSpielerId = 1, naechsteSessionId = 1;
	private Random zufall = new Random();
	private LinkedList festeWuerfel = new LinkedList();
	private int[][] festeKarten;

	public CyvarexServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	/** nimmt im Hintergrund Verbindungen an */
	public void start() {
		Thread annahme = new Thread("CyvarexServer") {
			public void run() {
				try {
					while (true)
						new Verbindung(serverSocket.accept()).start();
				} catch (IOException e) {
				}
			}
		};
		annahme.setDaemon(true);
		annahme.start();
		System.out.println("CyvarexServer (Stand-in) lauscht auf " + serverSocket.getLocalSocketAddress());
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** beendet den Server und alle Verbindungen */
	public synchronized void stop() throws IOException {
		serverSocket.close();
		for (Iterator it = spielerListe.iterator(); it.hasNext();) {
			Spieler s = (Spieler) it.next();
			if (s.verbindung != null)
				s.verbindung.schliessen();
		}
	}

	/** trennt die Verbindung eines Spielers, ohne ihn abzumelden (für Tests der Wiederverbindung) */
	public synchronized void trenneVerbindung(String name) {
		Spieler s = spieler(name);
		if (s != null && s.verbindung != null)
			s.verbindung.schliessen();
	}

	/** legt die nächsten Würfelergebnisse fest (für Tests); danach wird wieder gewürfelt */
	public synchronized void wuerfle(int augen) {
		festeWuerfel.add(new Integer(augen));
	}

	/**
	 * legt die Karten des nächsten Spiels fest (für Tests): die ersten drei {Typ, Item} sind die Tat
	 * (Raum, Person, Waffe), die übrigen werden ungemischt in dieser Reihenfolge reihum ausgeteilt
	 */
	public synchronized void legeKartenFest(int[][] karten) {
		festeKarten = karten;
	}

	public static void main(String[] args) throws IOException {
		new CyvarexServer(args.length > 0 ? Integer.parseInt(args[0]) : 20000).start();
		while (true)
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
			}
	}

	// ---------------------------------------------------------------- Suche und Versand

	private Spieler spieler(int id) {
		for (Iterator it = spielerListe.iterator(); it.hasNext();) {
			Spieler s = (Spieler) it.next();
			if (s.id == id)
				return s;
		}
		return null;
	}

	private Spieler spieler(String name) {
		for (Iterator it = spielerListe.iterator(); it.hasNext();) {
			Spieler s = (Spieler) it.next();
			if (s.name.equals(name))
				return s;
		}
		return null;
	}

	private Session session(int id) {
		for (Iterator it = sessions.iterator(); it.hasNext();) {
			Session s = (Session) it.next();
			if (s.id == id)
				return s;
		}
		return null;
	}

	private void sende(Spieler s, CyvarexInfo info) {
		if (s != null && s.verbindung != null)
			s.verbindung.sende(info);
	}

	private void sendeAllen(CyvarexInfo info, Spieler ausser) {
		for (Iterator it = spielerListe.iterator(); it.hasNext();) {
			Spieler s = (Spieler) it.next();
			if (s != ausser)
				sende(s, info);
		}
	}

	private void sendeMitgliedern(Session session, CyvarexInfo info, int ausserId) {
		for (int i = 0; i < session.team.length; i++)
			if (session.team[i] != -1 && session.team[i] != ausserId)
				sende(spieler(session.team[i]), info);
	}

	private void fehler(Verbindung v, int nummer, String text) {
		v.sende(new ErrorInfo(nummer, text));
	}

	private PlayerInfo playerInfo(Spieler s) {
		PlayerInfo p = new PlayerInfo(s.id, s.name);
		p.teamId = s.teamId;
		p.sessionId = s.sessionId;
		p.numberOfCards = s.karten;
		return p;
	}

	private SessionInfo sessionInfo(Session s) {
		SessionInfo i = new SessionInfo(s.director, s.name);
		i.sessionId = s.id;
		i.teamMates = (int[]) s.team.clone();
		i.state = s.state;
		i.activePlayerIndex = s.aktiv;
		return i;
	}

	// ---------------------------------------------------------------- Sessionverwaltung

	/** der Spieler verläßt seine Session; verläßt sie der Spielleiter, wird sie aufgelöst */
	private void verlasseSession(Spieler s) {
		Session session = session(s.sessionId);
		if (session == null)
			return;
		if (session.director == s.id) {
			entferneSession(session);
			return;
		}
		session.team[s.teamId] = -1;
		s.sessionId = s.teamId = CyvarexInfo.UNKNOWN;
		if (session.state == CyvarexInfo.CLOSED && session.aktiv != CyvarexInfo.UNKNOWN && session.team[session.aktiv] == -1)
			naechsterZug(session);
	}

	private void entferneSession(Session session) {
		for (int i = 0; i < session.team.length; i++) {
			Spieler m = spieler(session.team[i]);
			if (m != null && m.id != session.director) // die Mitglieder werden zuerst hinausgesetzt
				sende(m, new PlayerNotifyInfo(m.id, session.id, -1, CyvarexInfo.EXPELLED));
			if (m != null)
				m.sessionId = m.teamId = m.karten = CyvarexInfo.UNKNOWN;
		}
		sessions.remove(session);
		sendeAllen(new SessionRemovedInfo(session.id), null);
	}

	private void entferneSpieler(Spieler s) {
		verlasseSession(s);
		spielerListe.remove(s);
		sendeAllen(new PlayerRemovedInfo(s.id), null);
	}

	// ---------------------------------------------------------------- Spiel

	private void starteSpiel(Session session) {
		session.state = CyvarexInfo.CLOSED;
		int[] anzahl = { 9, 6, 6 }; // ROOM, PERSON, ITEM
		session.tat = new CardInfo[3];
		LinkedList stapel = new LinkedList();
		for (int typ = 0; typ < 3; typ++) {
			int tat = festeKarten != null ? festeKarten[typ][1] : zufall.nextInt(anzahl[typ]);
			session.tat[typ] = new CardInfo(CyvarexInfo.SERVERID, typ, tat);
			for (int item = 0; item < anzahl[typ]; item++)
				if (item != tat)
					stapel.add(new int[] { typ, item });
		}
		if (festeKarten != null)
			stapel = new LinkedList(Arrays.asList(festeKarten).subList(3, festeKarten.length));
		else
			Collections.shuffle(stapel, zufall);
		festeKarten = null;
		ArrayList mitglieder = new ArrayList();
		for (int i = 0; i < session.team.length; i++)
			if (session.team[i] != -1) {
				Spieler m = spieler(session.team[i]);
				m.handkarten = new LinkedList();
				mitglieder.add(m);
			}
		for (int k = 0; !stapel.isEmpty(); k++) {
			Spieler m = (Spieler) mitglieder.get(k % mitglieder.size());
			int[] karte = (int[]) stapel.removeFirst();
			m.handkarten.add(new CardInfo(m.id, karte[0], karte[1]));
		}
		for (Iterator it = mitglieder.iterator(); it.hasNext();) {
			Spieler m = (Spieler) it.next();
			m.karten = m.handkarten.size();
		}
		SessionClosedInfo closed = new SessionClosedInfo(session.id);
		sendeAllen(closed, null);
		for (Iterator it = mitglieder.iterator(); it.hasNext();) {
			Spieler m = (Spieler) it.next();
			sende(m, new CardListInfo(new LinkedList(m.handkarten)));
		}
		session.aktiv = -1;
		naechsterZug(session);
	}

	/** der nächste noch spielende Teilnehmer in Figurenreihenfolge ist am Zug */
	private void naechsterZug(Session session) {
		session.verdachtGeaeussert = false;
		for (int n = 1; n <= session.team.length; n++) {
			int figur = (session.aktiv + n + session.team.length) % session.team.length;
			if (session.team[figur] != -1 && !session.ausgeschieden[figur]) {
				session.aktiv = figur;
				sendeMitgliedern(session, new PlayerDrawInfo(session.team[figur]), -1);
				return;
			}
		}
		session.aktiv = CyvarexInfo.UNKNOWN;
	}

	private boolean haelt(Spieler s, CardInfo karte) {
		for (Iterator it = s.handkarten.iterator(); it.hasNext();) {
			CardInfo k = (CardInfo) it.next();
			if (k.type == karte.type && k.item == karte.item)
				return true;
		}
		return false;
	}

	private boolean gleich(CardInfo a, CardInfo b) {
		return a.type == b.type && a.item == b.item;
	}

	// ---------------------------------------------------------------- Nachrichten

	private void bearbeite(Verbindung v, CyvarexInfo info) {
		if (info instanceof PlayerAddRequestInfo) {
			String name = ((PlayerAddRequestInfo) info).name;
			Spieler alt = spieler(name);
			if (alt != null && alt.verbindung != null) {
				fehler(v, ErrorInfo.PLAYERNAME_EXISTS, "Es existiert bereits ein Spieler mit dem Namen " + name);
				v.schliesseSpaeter(); // der Client meldet sich mit einer neuen Verbindung wieder an
				return;
			}
			if (alt != null)
				entferneSpieler(alt);
			Spieler s = new Spieler();
			s.id = naechsteSpielerId++;
			s.privateId = zufall.nextInt(Integer.MAX_VALUE);
			s.name = name;
			s.verbindung = v;
			v.spieler = s;
			spielerListe.add(s);
			v.sende(new PlayerAddConfirmInfo(s.id, s.privateId));
			sendeAllen(new PlayerAddedInfo(s.id, s.name), s);
			return;
		}
		if (info instanceof PlayerReAddRequestInfo) {
			PlayerReAddRequestInfo r = (PlayerReAddRequestInfo) info;
			Spieler s = spieler(r.playerId);
			if (s == null || s.privateId != r.privateId) {
				fehler(v, ErrorInfo.INVALID_PLAYER_ID, "Unbekannter Spieler");
				return;
			}
			if (s.verbindung != null && s.verbindung != v)
				s.verbindung.schliessen();
			s.verbindung = v;
			v.spieler = s;
			return;
		}
		Spieler ich = v.spieler;
		if (ich == null) {
			fehler(v, ErrorInfo.INVALID_SENDER_ID, "Nicht angemeldet");
			return;
		}
		Session meine = session(ich.sessionId);

		if (info instanceof PlayerRemoveRequestInfo) {
			v.sende(new PlayerRemovedInfo(ich.id));
			entferneSpieler(ich);
			v.spieler = null;
			v.schliesseSpaeter();
		} else if (info instanceof PlayerListRequestInfo) {
			LinkedList liste = new LinkedList();
			for (Iterator it = spielerListe.iterator(); it.hasNext();)
				liste.add(playerInfo((Spieler) it.next()));
			v.sende(new PlayerListInfo(liste));
		} else if (info instanceof PlayerRequestInfo) {
			Spieler s = spieler(((PlayerRequestInfo) info).requestedPlayerId);
			if (s == null)
				fehler(v, ErrorInfo.INVALID_PLAYER_ID, "Unbekannter Spieler");
			else
				v.sende(playerInfo(s));
		} else if (info instanceof SessionListRequestInfo) {
			LinkedList liste = new LinkedList();
			for (Iterator it = sessions.iterator(); it.hasNext();)
				liste.add(sessionInfo((Session) it.next()));
			v.sende(new SessionListInfo(liste));
		} else if (info instanceof SessionRequestInfo) {
			Session s = session(((SessionRequestInfo) info).sessionId);
			if (s == null)
				fehler(v, ErrorInfo.INVALID_SESSION_ID, "Unbekannte Session");
			else
				v.sende(sessionInfo(s));
		} else if (info instanceof SessionAddRequestInfo) {
			String name = ((SessionAddRequestInfo) info).sessionName;
			if (meine != null) {
				fehler(v, ErrorInfo.ALREADY_IN_SESSION, "Sie sind bereits in einer Session");
				return;
			}
			for (Iterator it = sessions.iterator(); it.hasNext();)
				if (((Session) it.next()).name.equals(name)) {
					fehler(v, ErrorInfo.SESSIONNAME_EXISTS, "Es existiert bereits eine Session " + name);
					return;
				}
			Session s = new Session();
			s.id = naechsteSessionId++;
			s.name = name;
			s.director = ich.id;
			s.team[0] = ich.id;
			sessions.add(s);
			ich.sessionId = s.id;
			ich.teamId = 0;
			sendeAllen(new SessionAddedInfo(ich.id, name, s.id), null);
		} else if (info instanceof SessionJoinRequestInfo) {
			Session s = session(((SessionJoinRequestInfo) info).sessionId);
			if (s == null)
				fehler(v, ErrorInfo.INVALID_SESSION_ID, "Unbekannte Session");
			else if (s.state != CyvarexInfo.OPENED)
				fehler(v, ErrorInfo.SESSION_ALREADY_CLOSED, "Die Session ist bereits geschlossen");
			else
				sende(spieler(s.director), new SessionJoinInfo(s.id, ich.id));
		} else if (info instanceof PlayerNotifyInfo) {
			bearbeiteNotify(v, ich, (PlayerNotifyInfo) info);
		} else if (info instanceof SessionRemoveRequestInfo) {
			Session s = session(((SessionRemoveRequestInfo) info).sessionId);
			if (s == null)
				fehler(v, ErrorInfo.INVALID_SESSION_ID, "Unbekannte Session");
			else if (s.director != ich.id)
				fehler(v, ErrorInfo.NOT_DIRECTOR, "Sie sind nicht der Spielleiter");
			else
				entferneSession(s);
		} else if (info instanceof SessionCloseRequestInfo) {
			Session s = session(((SessionCloseRequestInfo) info).sessionId);
			if (s == null)
				fehler(v, ErrorInfo.INVALID_SESSION_ID, "Unbekannte Session");
			else if (s.director != ich.id)
				fehler(v, ErrorInfo.NOT_DIRECTOR, "Sie sind nicht der Spielleiter");
			else if (s.state != CyvarexInfo.OPENED)
				fehler(v, ErrorInfo.SESSION_ALREADY_CLOSED, "Die Session ist bereits geschlossen");
			else
				starteSpiel(s);
		} else if (info instanceof SuspicionCardInfo) {
			SuspicionCardInfo karte = (SuspicionCardInfo) info;
			if (meine == null || meine.widerleger != ich.id) {
				fehler(v, ErrorInfo.INVALID_CARD, "Sie wurden nicht gefragt");
				return;
			}
			meine.widerleger = CyvarexInfo.UNKNOWN;
			sende(spieler(meine.verdaechtiger), new SuspicionCardInfo(ich.id, karte.type, karte.item));
		} else if (info instanceof SessionChatRequestInfo) {
			SessionChatRequestInfo chat = (SessionChatRequestInfo) info;
			if (meine == null || meine.id != chat.sessionId)
				fehler(v, ErrorInfo.INVALID_SESSION_ID, "Sie sind nicht in dieser Session");
			else
				sendeMitgliedern(meine, new SessionChatInfo(ich.id, chat.message), -1);
		} else if (info instanceof ChatRequestInfo) {
			ChatRequestInfo chat = (ChatRequestInfo) info;
			sende(spieler(chat.receiverId), new ChatInfo(ich.id, chat.message));
		} else if (meine == null || meine.state != CyvarexInfo.CLOSED || meine.aktiv == CyvarexInfo.UNKNOWN
				|| meine.team[meine.aktiv] != ich.id) {
			fehler(v, ErrorInfo.NOT_ACTIVE_PLAYER, "Sie sind nicht am Zug");
		} else {
			bearbeiteZug(v, ich, meine, info);
		}
	}

	private void bearbeiteNotify(Verbindung v, Spieler ich, PlayerNotifyInfo n) {
		Session s = session(n.sessionId);
		Spieler ziel = spieler(n.playerId);
		if (s == null) {
			fehler(v, ErrorInfo.INVALID_SESSION_ID, "Unbekannte Session");
			return;
		}
		if (s.director != ich.id) {
			fehler(v, ErrorInfo.NOT_DIRECTOR, "Sie sind nicht der Spielleiter");
			return;
		}
		if (s.state != CyvarexInfo.OPENED) {
			fehler(v, ErrorInfo.SESSION_ALREADY_CLOSED, "Die Session ist bereits geschlossen");
			return;
		}
		if (ziel == null || (n.state == CyvarexInfo.EXPELLED && (ziel.sessionId != s.id || ziel == ich))) {
			fehler(v, ErrorInfo.INVALID_PLAYER_ID, "Ungültiger Spieler");
			return;
		}
		int figur = CyvarexInfo.UNKNOWN;
		if (n.state == CyvarexInfo.ACCEPTED) {
			if (ziel.sessionId != CyvarexInfo.UNKNOWN) {
				fehler(v, ErrorInfo.ALREADY_IN_SESSION, "Der Spieler ist bereits in einer Session");
				return;
			}
			figur = (n.teamId >= 0 && n.teamId < s.team.length && s.team[n.teamId] == -1) ? n.teamId : -1;
			for (int i = 0; figur == -1 && i < s.team.length; i++)
				if (s.team[i] == -1)
					figur = i;
			if (figur == -1) {
				fehler(v, ErrorInfo.UNSPECIFIED, "Die Session ist voll");
				return;
			}
		}
		v.sende(n);
		switch (n.state) {
		case CyvarexInfo.ACCEPTED:
			s.team[figur] = ziel.id;
			ziel.sessionId = s.id;
			ziel.teamId = figur;
			sendeMitgliedern(s, new PlayerNotifyInfo(ziel.id, s.id, figur, CyvarexInfo.ACCEPTED), s.director);
			break;
		case CyvarexInfo.REJECTED:
			sende(ziel, new PlayerNotifyInfo(ziel.id, s.id, -1, CyvarexInfo.REJECTED));
			break;
		case CyvarexInfo.EXPELLED:
			PlayerNotifyInfo raus = new PlayerNotifyInfo(ziel.id, s.id, -1, CyvarexInfo.EXPELLED);
			sendeMitgliedern(s, raus, s.director);
			verlasseSession(ziel);
			break;
		case CyvarexInfo.INVITED:
			sende(ziel, new PlayerNotifyInfo(s.director, s.id, n.teamId, CyvarexInfo.INVITED));
			break;
		}
	}

	private void bearbeiteZug(Verbindung v, Spieler ich, Session s, CyvarexInfo info) {
		if (info instanceof DiceRequestInfo) {
			int augen = festeWuerfel.isEmpty() ? 2 + zufall.nextInt(6) + zufall.nextInt(6)
					: ((Integer) festeWuerfel.removeFirst()).intValue();
			sendeMitgliedern(s, new DiceInfo(ich.id, augen), -1);
		} else if (info instanceof PlayerMoveRequestInfo) {
			PlayerMoveRequestInfo m = (PlayerMoveRequestInfo) info;
			sendeMitgliedern(s, new PlayerMovedInfo(ich.id, m.x, m.y), -1);
		} else if (info instanceof SuspicionRequestInfo) {
			SuspicionRequestInfo r = (SuspicionRequestInfo) info;
			if (s.verdachtGeaeussert) {
				fehler(v, ErrorInfo.NOT_ACTIVE_PLAYER, "Nur ein Verdacht je Zug");
				return;
			}
			s.verdachtGeaeussert = true;
			int widerleger = CyvarexInfo.UNKNOWN;
			for (int n = 1; n < s.team.length && widerleger == CyvarexInfo.UNKNOWN; n++) {
				Spieler m = spieler(s.team[(ich.teamId + n) % s.team.length]);
				if (m != null && (haelt(m, r.who) || haelt(m, r.where) || haelt(m, r.how)))
					widerleger = m.id;
			}
			s.verdaechtiger = ich.id;
			s.widerleger = widerleger;
			sendeMitgliedern(s, new SuspicionInfo(ich.id, widerleger, r.who, r.where, r.how), -1);
			if (widerleger == CyvarexInfo.UNKNOWN)
				v.sende(new SuspicionCardInfo(-1, -1, -1));
		} else if (info instanceof AccusationRequestInfo) {
			AccusationRequestInfo r = (AccusationRequestInfo) info;
			sendeMitgliedern(s, new AccusationInfo(ich.id, r.who, r.where, r.how), -1);
			boolean richtig = gleich(r.who, s.tat[CardInfo.PERSON]) && gleich(r.where, s.tat[CardInfo.ROOM])
					&& gleich(r.how, s.tat[CardInfo.ITEM]);
			if (richtig) {
				s.state = CyvarexInfo.TERMINATED;
				sendeMitgliedern(s, new WinnerInfo(ich.id, s.id, CyvarexInfo.WINNER), -1);
				sendeMitgliedern(s, new CrimeFactInfo(s.tat[CardInfo.PERSON], s.tat[CardInfo.ROOM], s.tat[CardInfo.ITEM]), -1);
			} else {
				s.ausgeschieden[ich.teamId] = true;
				sendeMitgliedern(s, new WinnerInfo(ich.id, s.id, CyvarexInfo.LOOSER), -1);
			}
		} else if (info instanceof DrawFinishedInfo) {
			v.sende(new DrawFinishedInfo());
			naechsterZug(s);
		}
	}
}
