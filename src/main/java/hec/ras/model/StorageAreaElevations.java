package hec.ras.model;

import java.io.Serializable;

/**
 * Named set of storage area elevations. name starts as "" and elev stays null until assigned.
 */
public class StorageAreaElevations implements Cloneable, Serializable
{
	public String name = ""; 
	public double[] elev = null;
	
	/**
	* Constructor <br> <br>
	* (This is required for proper object initialization)
	*/
	public StorageAreaElevations(String nam)
	{
		name = nam;
	}

	/**
	* Default empty constructor
	*/
	public StorageAreaElevations()
	{
	}

	/**
	* @return  This object but cloned and cast to "Object"
	*/
	public synchronized Object clone()
	{
		try
		{
			StorageAreaElevations sae = (StorageAreaElevations)super.clone();
			// The array is copied, so changes to the clone's elev leave this object's values as
			// they are.
			if (elev != null)
				sae.elev = elev.clone();
			return sae;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

}
