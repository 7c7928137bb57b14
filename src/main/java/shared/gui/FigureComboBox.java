package shared.gui;

import javax.swing.JComboBox;

/**
 * bildet eine Combo mit den Figurenauswahlen des Cyvarex Spiels
 */
public class FigureComboBox extends JComboBox {
	public FigureComboBox()
	{
		addItem("Baronin von Porz");
		addItem("Fräulein Gloria");
		addItem("Frau Weiß");
		addItem("Oberst von Gatow");
		addItem("Professor Bloom");
		addItem("Reverend Grün");
		// The first figure is preselected, so a new box never reports a null selection.
		setSelectedIndex(0);
		selectedItemChanged();
		setEditable(false);
	}
}
