/*
 * An opening that holds a list of culverts, with type code 2.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

public class CulvertOpening extends BCOpening implements Cloneable,Serializable
{

	int		nCulverts;
	private Vector _culvertList = new Vector();

	public CulvertOpening()
	{
		super();
		openingType = 2;
	}

	public synchronized Object clone()
	{
		try
		{
			// Makes a shallow copy, so _culvertList is shared and adding to or clearing either
			// copy changes both.
			CulvertOpening co = (CulvertOpening)super.clone();

			return co;
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}		
	}

	public void addCulvert(Culvert culvert)
	{
		_culvertList.addElement(culvert);
	}

	public void clearCulvertList()
	{
		_culvertList.removeAllElements();
	}

	public Culvert getCulvertAt(int i)
	{
		// An index outside the list throws ArrayIndexOutOfBoundsException. nCulverts is not
		// updated by add or clear.
		Culvert culvert = (Culvert)_culvertList.elementAt(i);
		return culvert;
	}
}
