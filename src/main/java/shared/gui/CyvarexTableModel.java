package shared.gui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import shared.Log;

/**
 * statt der normalen DefaultTable wird eine Custom-Built - Table benutzt
 * => Modell dafür
 */
class CyvarexTableModel extends AbstractTableModel {

	/**
	 * The mode fixes the column names and decides which addData overload fits. Sessions use the
	 * four-argument one, players String/String/Boolean, MY_SESSION_TABLE String/int, and the three
	 * notes tables String/Boolean.
	 */
	public static final int SESSION_TABLE = 0;
	public static final int PLAYER_TABLE = 1;
	public static final int MY_SESSION_TABLE = 2;
	public static final int NOTES_SUSPECTS_TABLE = 3;
	public static final int NOTES_WEAPONS_TABLE = 4;
	public static final int NOTES_ROOMS_TABLE = 5;

    /**
     * Status codes for addData(String, int). Any other value adds no status cell to that row.
     */
    public static final int DIRECTOR = 0;
    public static final int WAITING = 1;
    public static final int AUTHORIZED = 2;
    public static final int UNKNOWN = 3;

    // Tabellengröße
    private int    numberOfRows = 0;

    // String-Array zum Speichern der Kolonnennamen fuer die JTable
    private String columnNames[];

    /**
     * Stored column-wise: daten holds one Vector per column, and a cell is
     * daten.elementAt(column).elementAt(row). There are always four column vectors whatever the
     * mode, and unused ones stay empty.
     */
    private Vector daten; 

	private int				mode;
	private Log				log;

	/**
	 * Konstruktor.
	 * @param SessionTableMode	Tabellenart
	 * @param displ_log		Referenz auf Debug-Log
	 */
	public CyvarexTableModel(int SessionTableMode, Log displ_log)
	{
		mode = SessionTableMode;
		log = displ_log;

		daten = new Vector(4, 0);
		daten.addElement(new Vector(5, 5));
		daten.addElement(new Vector(5, 5));
		daten.addElement(new Vector(5, 5));
		daten.addElement(new Vector(5, 5));

		// Spaltennamen für JTable festlegen...
        switch (mode)
		{
		    case SESSION_TABLE:	columnNames = new String[4];
					columnNames[0] = "Session";
					columnNames[1] = "Status";
					columnNames[2] = "Spielleiter";
					columnNames[3] = "Teilnehmer";
		        	break;
		    case PLAYER_TABLE:	columnNames = new String[3];
					columnNames[0] = "Spieler";
					columnNames[1] = "Session";
					columnNames[2] = "Spielleiter";
			    	break;
	 	    case MY_SESSION_TABLE:	columnNames = new String[2];
					columnNames[0] = "Teilnehmer";
					columnNames[1] = "Status";
		    		break;

		    case NOTES_SUSPECTS_TABLE:	columnNames = new String[3];
					columnNames[0] = "Verd\u00e4chtige";
					columnNames[1] = "gezeigt";
					columnNames[2] = "von";
		    		break;
		    case NOTES_WEAPONS_TABLE: columnNames = new String[3];
					columnNames[0] = "Tatwerkzeuge";
					columnNames[1] = "gezeigt";
					columnNames[2] = "von";
			    	break;
		    case NOTES_ROOMS_TABLE: columnNames = new String[3];
					columnNames[0] = "R\u00e4ume";
					columnNames[1] = "gezeigt";
					columnNames[2] = "von";
			    	break;
	    }
	}

	/**
	 * Gibt Anzahl der Zeilen der Tabelle zurück
	 * @return int	Anzahl der Zeilen
	 */
	public int getRowCount()
	{
		return numberOfRows;
	}

	/**
	 * Gibt Wert an einer bestimmten Tabellenposition zurück
	 * @param rowIndex int	Tabellenzeile
	 * @param columnIndex int Tabellenspalte
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// A column index above 3 throws from daten.elementAt(). A row past the end of a shorter
		// column returns null instead.
		Vector buffer = (Vector) daten.elementAt(columnIndex);
		if((buffer == null) && (columnIndex == 2) && (mode == SESSION_TABLE))
            return new String("dumm gelaufen");
		try
		{
			return buffer.elementAt(rowIndex);
		}
		catch(ArrayIndexOutOfBoundsException aioobe)
		{
			return null;
		}
	}

	/**
	 * Speichert Wert an bestimmter Tabellenposition ab
	 * @param aValue Object		anzuzeigender Wert
	 * @param rowIndex int		Tabellenzeile
	 * @param columnIndex int	Tabellenspalte
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		Vector buffer = (Vector) daten.elementAt(columnIndex);
        // The row must already exist, because setElementAt() replaces and never appends.
        buffer.setElementAt(aValue, rowIndex);
		fireTableDataChanged();
	}

	/**
	 * fügt eine Session der Tabelle hinzu
	 * @param sessionname String		Name der Session
	 * @param isopen boolean			Status der Tabelle
	 * @param leader String				Name des Masters
	 * @param number Integer			Teilnehmer in Session
	 */
	public void addData(String sessionname, boolean isopen, String leader, Integer number)
	{
		((Vector) daten.elementAt(0)).addElement(sessionname);
	 	if(isopen)
            ((Vector)daten.elementAt(1)).addElement("offen");
		else
            ((Vector)daten.elementAt(1)).addElement("geschlossen");
		((Vector)daten.elementAt(2)).addElement(leader);
		((Vector)daten.elementAt(3)).addElement(number);
		// numberOfRows is counted separately from the column vectors, so every add and remove has
		// to keep it in step.
		numberOfRows++;
		fireTableDataChanged();
	}

    /**
     * fügt der Tabelle einen Spieler hinzu
     * @param player String		Spielername
     * @param session String	Name der Session
     * @param master Boolean	Spieler ist Spielleiter?
     */
	public void addData(String player, String session, Boolean master)
	{
		((Vector)daten.elementAt(0)).addElement(player);
		((Vector)daten.elementAt(1)).addElement(session);
		((Vector)daten.elementAt(2)).addElement(master);
		numberOfRows++;
		fireTableDataChanged();
	}

	/**
	 * fügt der Tabelle einen Spieler mit seinem Status hinzu
	 * @param playername String	Name des Players
	 * @param status int		Status des Players
	 */
	public void addData(String playername, int status)
	{
		((Vector)daten.elementAt(0)).addElement(playername);

		switch(status)
		{
			case DIRECTOR: ((Vector)daten.elementAt(1)).addElement("Spielleiter"); break;
			case WAITING: ((Vector)daten.elementAt(1)).addElement("wartet..."); break;
			case AUTHORIZED: ((Vector)daten.elementAt(1)).addElement("autorisiert"); break;
			case UNKNOWN: ((Vector)daten.elementAt(1)).addElement("nicht bekannt"); break;
		}

        numberOfRows++;
		fireTableDataChanged();
	}

	/**
	 * fügt eine Zeile mit Info über den Spieler und seine
	 * Verdachtsinfo hinzu
	 * @param cardname String	Name des Suspects, Tatortes oder der Waffe
	 * @param showndata Boolean anzuzeigende Daten
	 */
	public void addData(String cardname, Boolean showndata)
	{
		((Vector)daten.elementAt(0)).addElement(cardname);
		((Vector)daten.elementAt(1)).addElement(showndata);
		((Vector)daten.elementAt(2)).addElement("");
		// The "von" column starts as an empty string for every card.
		numberOfRows++;
		fireTableDataChanged();
	}

	/**
	 * Gibt die Anzahl an Spalten der Tabelle zurück
	 * @return int	Tabellenspaltenanzahl
	 */
	public int getColumnCount()
	{
		return columnNames.length;
	}

	/**
	 * Löscht angegebene Reihe (es wird auf -1 überprüft)
	 * @param number int	durch Nummer angegebene Reihe
	 */
	public void removeRow(int number)
	{
		// wenn number == -1, dann kein Eintrag ausgewählt
        if(number == -1)
			return;

		// Removes the row from every visible column. number must lie in 0..numberOfRows-1, apart
		// from the -1 handled above.
		for(int i = 0; i < getColumnCount(); i++)
            ((Vector)daten.elementAt(i)).removeElementAt(number);

		numberOfRows--;
		fireTableDataChanged();
	}

	/**
	 * gibt Namen der Spalte zurück
	 * @param nCol int	Spaltennummer
	 * @return name String Spaltenname
	 */
	public String getColumnName(int nCol)
	{
		return columnNames[nCol];
	}

	/**
	 * gibt Klasse für Spaltenzugriff zurück
	 * @param columnIndex int	Spalte
	 * @return class Class		Klasse
	 */
	public Class getColumnClass(int columnIndex)
	{
		// A Boolean column class makes JTable draw the cell as a checkbox. This applies to the
		// master column of the player table and the "gezeigt" column of the notes tables.
		if((mode == PLAYER_TABLE) && (columnIndex == 2))
            return new Boolean(false).getClass();
		if((mode == NOTES_SUSPECTS_TABLE) || (mode == NOTES_WEAPONS_TABLE) || (mode == NOTES_ROOMS_TABLE))
    	{
    		if(columnIndex == 1)
				return new Boolean(false).getClass();
    	}
		return super.getColumnClass(columnIndex);
	}

	/**
	 * Gibt Zeilennummer nach Suche nach Zelleninhalt in der ersten Spalte zurück
	 * @param cellcontent String	zu suchender Name
	 * @return rowIndex int		Zeilennummer, -1 wenn nicht gefunden
	 */
	public int getRowByName(String cellcontent)
	{
        return ((Vector)daten.elementAt(0)).indexOf(cellcontent);
	}

	/**
	 * Methode gibt Anzahl der Reihen zurück
	 * @return rows String 	Anzahl der Reihen als string
	 */
	public String getNumberOfRows()
	{
        // Counts the entries of the first column and returns them as text, for example "3" after
        // three addData() calls.
        return new Integer(((Vector)daten.elementAt(0)).size()).toString();
	}
	
	/**
	 * Methode löscht alle Zeilen
	 */
	public void removeAll()
	{
  		// Each pass removes row 0, so the loop runs once per row until the counter reaches zero.
  		while(numberOfRows != 0)
	  	{
	       	removeRow(0);
		}
	}

    /**
     * ohne Funktion in diesem Modell
     * @param number int 	die Reihennummer, in der deaktiviert werden soll
     */
	public void freezeComboBox(int number)
	{
		return;
	}

    /**
     * prueft ob combo dieser Zeile geaendert wurde
     * @return false => Combo geaendert, true alles OK
     */
	public boolean isComboSelectionOK(int number)
	{
		return true;
	}

    /**
     * gibt den aktuellen Wert der Combo zurueck
     * @param number int	Reihennummer, aus der geholt wird
     * @return item String 	Wert der Combobox
     */
	public String getComboSelection(int number)
	{
		// The cell in column 2 at that row must be a FigureComboBox placed there via setValueAt().
		// Any other value throws ClassCastException.
		return (String)(((FigureComboBox) ((Vector) daten.elementAt(2)).elementAt(number)).getSelectedItem());
	}

	/**
	 * Methode, die überprüft ob Zelle zu bearbeiten ist
	 * @param row int			Zeile der Tabelle
	 * @param col int			Spalte der Tabelle
	 * @return editable boolean	bearbeitbar
	 */
	public boolean isCellEditable(int row, int col)
	{
		// Only MY_SESSION_TABLE has editable cells, from column index 2 on. Every other table is
		// read-only.
		if(mode == MY_SESSION_TABLE)
		{
	    	if(col < 2)
				return false;
	    	return true;
		}
		return false;
	}
}
