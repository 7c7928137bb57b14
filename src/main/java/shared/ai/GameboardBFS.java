/*
 * Turns the game map into a grid graph and finds a shortest walk between two positions by
 * breadth-first search. Each bfs call rebuilds the graph through createNetwork, blocking cells by
 * map type or another player's position and cutting the side links of doors, so no search state
 * carries over between calls. initializeSingleSource sets every hop count to infinity, the queue
 * loop expands open nodes and relaxes their links, and reconstructPath follows parent links back
 * from the destination. bfs returns an empty Path for a blocked start or end, null when the
 * destination is unreached or equals the source, and otherwise the route.
 */
package shared.ai;

import java.util.LinkedList;

import shared.Log;
import shared.session.CyvarexSessionUserInterface;
import shared.session.game.Map;
import shared.session.game.Position;

/**
 * Bildet das Gameboard in einen Graphen ab, ermöglicht die Wegermittlung mittels Breitensuche
 * 
 */
public class GameboardBFS {
	
	// Netzwerk repräsentiert alle Gameboard-Elemente als Knoten in
	// einem Netzwerk
	private Node[][] network;
	
	private Log log;
	private Map map;
	private CyvarexSessionUserInterface session;
	/**
	 * Number of player slots createNetwork checks when it blocks fields that other players occupy.
	 */
	static final int MAXPLAYERS = 6;
	
	/**
	 * Ein Knoten besteht aus Zeigern auf seine vier Nachbarn und seine
	 * eigenen Attributen
	 * 
	 */
	private class Node
	{
		/**
		 * Neighbour links; null means no move that way, either at the board edge or where a door
		 * cut the link.
		 */
		private Node osten;
		private Node westen;
		private Node sueden;
		private Node norden;
		/**
		 * A blocked node may still receive a weight and a parent from a neighbour, but the search
		 * never expands it.
		 */
		private boolean blocked;
		private int x,y;
		
		// Elemente für Weg-Finder
		private Node parent;
		/**
		 * Hop count from the source, Integer.MAX_VALUE until the node is reached; parent names the
		 * node it was first reached from.
		 */
		private int dweight;
		/**
		 * Set when the node is expanded, so later queue entries for the same node are skipped.
		 */
		private boolean dfsvisited;
		
		// Und Konstanten für die Richtungen:
		public final int NORDEN = 0;
		public final int OSTEN = 1;
		public final int SUEDEN = 2;   
		public final int WESTEN = 3;   
		
		/**
		 * Shows position, blocked state and which links exist; parent coordinates appear only once
		 * a parent has been set.
		 */
		public String toString()
		{
		  String result = "";
		
		  if (parent != null) {
			  result = new StringBuffer().
			    append("[pos=(").
					append(this.x).append(",").
					append(this.y).append(") ").
					append("blocked=").
					append(this.blocked).
					append(" parent=(").
					append(this.parent.getX()).append(",").
					append(this.parent.getY()).append(") ").
					append("osten=").
					append((this.osten != null)).
					append(" westen=").
					append((this.westen != null)).
					append(" sueden=").
					append((this.sueden != null)).
					append(" norden=").
					append((this.norden != null)).
					append("]").
					toString();
		  } else {
		    result = new StringBuffer().
        append("[pos=(").
				append(this.x).append(",").
				append(this.y).append(") ").
				append("blocked=").
				append(this.blocked).
				append(" ").
				append("osten=").
				append((this.osten != null)).
				append(" westen=").
				append((this.westen != null)).
				append(" sueden=").
				append((this.sueden != null)).
				append(" norden=").
				append((this.norden != null)).
				append("]").
				toString();		    
		  }
			return result;
		}

		/**
		 * Stores the links and resets the search fields; createNetwork sets each node's blocked
		 * state itself with setBlocked.
		 */
		Node( boolean blocked, Node osten, Node westen, Node sueden, Node norden ) {
			this.osten=osten;
			this.westen=westen;
			this.sueden=sueden;
			this.norden=norden;
			
			// Initialisiern des Weg-Finders
			parent = null;
			dweight = 0;
			dfsvisited = false;
			
		}
		Node() {
			this(true, null, null, null, null);
		}
		
		Node(boolean blocked) {
			this(blocked, null, null, null, null);
		}
		
		Node getOsten() { return this.osten; }
		Node getWesten() { return this.westen; }
		Node getSueden() { return this.sueden; }
		Node getNorden() { return this.norden; }
		void setOsten(Node osten) {this.osten=osten;}
		void setWesten(Node westen) {this.westen=westen;}
		void setSueden(Node sueden) {this.sueden=sueden;}
		void setNorden(Node norden) {this.norden=norden;}
		void setBlocked(boolean x) { this.blocked=x;}
		boolean getBlocked() { return this.blocked;}
		
		/**
		 * Direction numbers follow the constants: 0 north, 1 east, 2 south, 3 west.
		 */
		void setNode(int direction, Node node) {
			switch(direction) {
	    	case NORDEN: setNorden(node);break;
	    	case OSTEN: setOsten(node);break;
	    	case WESTEN: setWesten(node);break;
	    	case SUEDEN: setSueden(node);break;
			}
		}
		/**
		 * bfs loops i from 0 to 3 so all four links are visited; any other value returns null.
		 */
		Node getNode(int direction) {
			switch(direction) {
	    	case NORDEN: return getNorden();
	    	case OSTEN: return getOsten();
	    	case WESTEN: return getWesten();
	    	case SUEDEN: return getSueden();
			}
			// Ungültige Richtung
			return null;
		}
		
		// Zugriffe für den Weg-Finder
		void setParent(Node parent) {
			this.parent = parent;
		}
		Node getParent() { return this.parent; }
		void setWeight(int dweight) {
			this.dweight = dweight;
		}
		int getWeight() { return this.dweight; }
		int getX() { return this.x; }
		int getY() { return this.y; }
		void setX(int x) {this.x = x;}
		void setY(int y) {this.y = y;}
		

		boolean getDFSVisited() { 
			return dfsvisited;
		}
		void setDFSVisited(boolean b) { 
			this.dfsvisited = b;
		}
	}

	/**
	 * Plain first-in-first-out queue of nodes for the search.
	 */
	private class NodeFIFO {
		// FIFO für die Breitensuche
		protected LinkedList queue = new LinkedList();

		NodeFIFO() {}
		
		// Elemente am Ende hinzufügen
		public void enqueue( Node obj ) {
    	queue.addLast( obj );
		}

		// Elemente am Anfang raustun
		public Node dequeue() {
			return (Node)queue.removeFirst();
		}

		// Warteschlange leeren
		public void clear() {
			queue.clear();
		}

		// Ist die Warteschlange leer?
		public boolean isEmpty() {
			return queue.isEmpty();
		}

		// Zählt die Elemente der Warteschlange
		public int countElements() {
			return queue.size();
		}
		
		/**
		 * Builds a new queue with the same Node references in the same order; the nodes themselves
		 * are shared, not copied.
		 */
		public Object clone() {
			Object [] objects;
			NodeFIFO newNodeFIFO = new NodeFIFO();
			
			objects = queue.toArray();
			for (int i =0;i<objects.length;i++) {
				newNodeFIFO.queue.add(objects[i]);
			}
			
			return newNodeFIFO;
		}
	}
	
	/**
	 * Takes the map from the session once; the graph is rebuilt on each bfs call.
	 */
	public GameboardBFS(Log log, CyvarexSessionUserInterface session) {
		this.session = session;
		this.map = session.getMap();
		this.log = log;
	}
	
  /**
   * Gibt nutzvolle Informationen zu ausgesuchten Knoten aus.
   * 
   */
	private void debugNodes() {
		// Logs two fixed nodes; network must already exist, which bfs ensures by calling this only
		// after createNetwork.
		log.printDebug("GameboardBFS", new StringBuffer().
				append("bfs: Node (23,6): ").append(network[23][6].toString()).toString());
		log.printDebug("GameboardBFS", new StringBuffer().
				append("bfs: Node (6,19): ").append(network[16][19].toString()).toString());
	}
	
  /**
   * Bestimmt Weg unter Verwendung einer Breitensuche
   * von <source> nach <destination>.
   */
	public Path bfs(Position source, Position destination) {
		// A node may be queued several times, once per expanded neighbour, so the queue can hold
		// duplicates.
		NodeFIFO Q = new NodeFIFO();

		int relaxationen = 0;
		
		log.printInfo("GameboardBFS", new StringBuffer().
				append("bfs: Suche Weg für ").
				append(source).
				append("->").
				append(destination).
				toString());
		log.printDebug("GameboardBFS", "bfs: Erstelle Netzwerk"); 

		// Netzwerk für den Gameboard-Graphen erzeugen
		this.createNetwork();
		
		// Anfangsknoten prüfen
		if (network[source.getX()][source.getY()].getBlocked() && (map.location(source.getX(), source.getY()) < Map.WEISS || map.location(source.getX(), source.getY()) > Map.GATOW)) {
			// Reached only when the start is blocked and its map value lies outside the range
			// Map.WEISS to Map.GATOW; a blocked start inside that range is accepted and unblocked
			// below. Callers get an empty Path here, not null.
			log.print(Log.LEVEL_BUG, "GameboardBFS", new StringBuffer().
					append("bfs: Anfangsknoten blockiert! Positionselement: ").
					append(map.location(source.getX(), source.getY())).toString());
			return new Path();
		}
		
		// Endknoten prüfen
		if (network[destination.getX()][destination.getY()].getBlocked()) {
			// A blocked destination can never be expanded, so the search is skipped and an empty
			// Path is returned.
			log.print(Log.LEVEL_BUG, "GameboardBFS", new StringBuffer().
					append("bfs: Endknoten nicht erreichbar! Positionselement: ").
					append(map.location(destination.getX(), destination.getY())).
					toString());
			return new Path();
		}
		
		log.printDebug("GameboardBFS",
				new StringBuffer().append("bfs: Initialisiere für die Quelle ").
				append(source.toString()).toString());

		// Must follow createNetwork, since it writes into the freshly built nodes and sets the
		// source weight to 0.
		initializeSingleSource( source );
		debugNodes();
		
		// Erlaube quelle
		network[source.getX()][source.getY()].setBlocked(false);
		
		// The source was just unblocked so that the first dequeue expands it even when it holds
		// the start of a player.
		Q.clear();
		Q.enqueue( network[source.getX()][source.getY()] );
		
		log.printDebug("GameboardBFS", 
				new StringBuffer().append("bfs: habe ").
				append(Q.countElements()).append(" Elemente am Anfang in meiner Schlange.").toString());

		Node u, e;
		// Expands each open node once and relaxes and queues every existing neighbour, including
		// blocked ones; these get a weight and parent but are not expanded further.
		while (!Q.isEmpty()) {
			u = Q.dequeue();
			// Every expanded node has a finite weight, because it is the source or was queued only
			// after relaxation from an expanded node, so adding 1 in relax cannot overflow.
			if (!u.getDFSVisited() && !u.getBlocked()) {
				u.setDFSVisited(true);
				for(int i=0; i <= 3; i++) {
					e = u.getNode(i);
					if (e != null) {
						relax(u, e);
						Q.enqueue( e );
						relaxationen++;
					}
				}
			}
		}

		log.printDebug("GameboardBFS", 
				new StringBuffer().append("bfs: Relaxiation abeschlossen - Anzahl Relaxationen: ").
				append(relaxationen).toString());        
		
		
		// Weg vom Ziel aus zurückverfolgen
		Path weg = reconstructPath(destination);			
		log.printDebug("GameboardBFS", 
				new StringBuffer().append("bfs: Gefunderer Pfad ist: ").append(weg.toString()).toString());
		debugNodes();
		
		// An unreached destination keeps a null parent, so the reconstructed path holds just the
		// destination and is rejected; source equal to destination is rejected the same way.
		Position p;
		// Pfad nur dann ausgeben, wenn Startposition im Pfad ist
		if (weg.countPositions() <= 1) {
			weg = null;
		} else {
			p = weg.returnPosition(0);
			if (p.getX() != source.getX() || p.getY() != source.getY()) {
				weg = null;
			}
		}
		return weg;
	}
	
	/**
	 * Maps a board position to its node; the position must lie inside the grid.
	 */
	private Path reconstructPath(Position p) {
		return reconstructPath(network[p.getX()][p.getY()]);
	}
	
	/**
	 * Walks parent links from the given node back to a node with no parent, collecting positions
	 * end-first, then reverses them into source-to-destination order.
	 */
	private Path reconstructPath(Node n) {
		Node v = n;
		Path weg;

		weg = new Path();
		while (v.getParent() != null) {
        weg.addPosition(v.getX(), v.getY());
        v = v.getParent();
		}
		weg.addPosition(v.getX(), v.getY());
		weg.reversePath();
		
		return weg;
	}
	
	/**
	 * Every move between neighbouring fields costs one step.
	 */
	private void relax(Node u, Node v) {
		relax(u,v,1);
	}
	
  /**
   * Relaxation einer Kante
   */
	private void relax(Node u, Node v, int weight) {
		// Lowers v's hop count and sets its parent only on improvement; with u at 3 and v at
		// Integer.MAX_VALUE, v becomes 4 with parent u, and a later u' at 4 leaves v unchanged.
		if (v.getWeight() > u.getWeight()+weight) {
			v.setWeight(u.getWeight()+weight);
			v.setParent(u);
		}
		// Gives other threads a chance to run once per relaxation.
		Thread.yield();
	}
	
  /**
   * Initialisiere Gameboard-Graph
   */
	private void initializeSingleSource(Position satrtknoten) {
		 // Resets every node to unreached; the source gets weight 0, which no relaxation can
		 // lower, so it never receives a parent and ends every reconstructed path.
		 for (int z=0; z<Map.WIDTH; z++) {
			for (int s=0; s<Map.HEIGHT; s++) {
				 network[z][s].setParent(null);
				 network[z][s].setWeight(Integer.MAX_VALUE);
			}
		}
		network[satrtknoten.getX()][satrtknoten.getY()].setWeight(0);
	}
	
  /**
   * Erzeuge internen Graph für die Bewegungsermittlung
   */
	private void createNetwork() {

		Node knoten;
		int location;
		
		// Fresh nodes each call, so visited flags and blocks from earlier searches are discarded.
		network = new Node[Map.WIDTH][Map.HEIGHT];

		log.printInfo("GameboardBFS", "createNetwork: erstelle Netzwerk");
		
		for (int x=0; x<Map.WIDTH; x++) // Für alle Felder des Graphen überprüfen
		{
			for (int y=0; y<Map.HEIGHT; y++)
			{
				knoten = new Node();
				knoten.setX(x);
				knoten.setY(y);
				location = map.location(x, y);
				// Open are Map.FELD and any value above Map.UNBEKANNT; every other value up to
				// Map.UNBEKANNT blocks the field.
				if (location != Map.FELD && location <= Map.UNBEKANNT)
					knoten.setBlocked( true );
				else
					knoten.setBlocked( false );
				// Door fields stay open whatever the rule above decided.
				if (location == Map.TUERNS) knoten.setBlocked( false );
				if (location == Map.TUEROW) knoten.setBlocked( false );
												
				// mögliche Nachbaarschaften setzen
				// Von Westen nach Osten kommen
				if (x > 0) {
					// Links to the west and north neighbours, built earlier in this
					// column-by-column scan, are set in both directions, so the graph is
					// undirected.
					network[x-1][y].setOsten( knoten );
					knoten.setWesten( network[x-1][y] );
				}
				// Von Norden nach Süden kommen
				if (y > 0) { 
					network[x][y-1].setSueden( knoten );
					knoten.setNorden( network[x][y-1] );
				}
				network[x][y] =  knoten;
			}
		}

		Position p;
		log.printInfo("GameboardBFS", "createNetwork: lese die Positionen der Spieler aus");
		// Vorübergehende Sperrungen die sich aus der augenblicklichen Aufstellung der Spieler ergeben
		for (int i = 0; i<MAXPLAYERS; i++) {
			// Blocks fields occupied by every other slot; the slot equal to getMyTeamID stays
			// passable, and a position of -1,-1 means no player to place.
			if (i != session.getMyTeamID()) {
				p = new Position(session.getPlayerPos(i));
				if (p.getX() != -1 && p.getY() != -1) network[p.getX()][p.getY()].setBlocked(true);
			}
		}
		
		log.printInfo("GameboardBFS", "createNetwork: verfeinere Netzwerk für Türproblematik");
		// Türen von den Nicht-Feldern sperren und von den Gängen ebenfalls 
		// damit das Gamboard keine Bypässe auf die Räume hat 
		for (int x=0; x<25; x++) // Für alle Felder des Graphen überprüfen
		{
			for (int y=0; y<25; y++)
			{
				location = map.location(x, y);
				// A TUERNS door loses both its east and west links on both sides, so it can be
				// passed only north-south; at 5,7 the links to 4,7 and 6,7 are removed.
				if (location == Map.TUERNS)
				{
					// Von Westen nach Osten
					network[x-1][y].setOsten( null );
					network[x][y].setWesten( null );
					network[x+1][y].setWesten( null );
					network[x][y].setOsten( null );
				}
				// A TUEROW door loses its north and south links, so it can be passed only
				// east-west.
				if (location == Map.TUEROW)
				{
					// Von Norden nach Süden
					network[x][y-1].setSueden( null );
					network[x][y].setNorden( null );
					network[x][y+1].setNorden( null );
					network[x][y].setSueden( null );
				}
			}		
		}
	}
	
	/**
	 * Prints the map and then the graph row by row to standard error, '*' marking non-FELD cells
	 * or blocked nodes. The second part walks each row along east links from x 0, so a row ends
	 * early where a door cut an east link.
	 */
	private void dumpNetworkBoard() {
		System.err.println("Gameboard-Vorlage:");
		for (int y=0; y<Map.HEIGHT; y++) // Für alle Felder des Graphen überprüfen
		{
			for (int x=0; x<Map.WIDTH; x++)
			{
				if (map.location(x, y) != Map.FELD)
					System.err.print("*");
				else
					System.err.print(" ");
			}
			System.err.println();
		}
		System.err.println("Netzwerk-Version:");
		for (int y=0; y<Map.HEIGHT; y++) // Für alle Felder des Graphen überprüfen
		{
			Node knoten = network[0][y];
			String o = "";
			while (knoten != null) {
				if (knoten.getBlocked())
					o = o.concat("*");
				else
					o = o.concat(" ");
				knoten = knoten.getOsten();
			}
			System.err.println(o);
		}
	}
}
