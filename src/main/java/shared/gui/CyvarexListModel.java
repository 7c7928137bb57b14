/*
 * Swing list model backed by a LinkedList; adding or removing an element sends listeners a change
 * event covering the whole list.
 */
package shared.gui;

import java.util.LinkedList;

import javax.swing.AbstractListModel;

/**
 * ListModel auf Basis einer LinkedList
 */
public class CyvarexListModel extends AbstractListModel
{
	LinkedList items = new LinkedList();

    public void addElement(Object anObject)
	{
		items.add(anObject);
		fireContentsChanged(this, 0, getSize());
	}

	public Object getElementAt(int i)
	{
		return items.get(i);
	}

	public int getSize()
	{
		return items.size();
	}

    public void removeElementAt(int index)
	{
    	// Removing from an empty list does nothing.
    	if(getSize() != 0)
		{
			items.remove(index);
			fireContentsChanged(this, 0, getSize());
		}
	}
	
    public void removeAll()
	{
    	while(getSize() != 0)
		{
	    	removeElementAt(0);
		}
	}

	/**
	 * Matching uses equals, through indexOf.
	 */
	public boolean inList(Object anObject)
	{
		if(items.indexOf(anObject) == -1)
            return false;
		else
            return true;
	}
}
