package hec.ras.model;

import java.io.Serializable;

public class WselChg extends RiverStationData implements Cloneable, Serializable
{
	// Water surface change types
	//   0 = None
	//   1 = Additional E.G. Loss
	//   2 = Change in Energy Grade Line
	//   3 = Known W.S.
	//   4 = Change in Water Surf Elev
	public final static int NONE = 0;

	public final static int ADDITIONAL_EG = 1;

	public final static int CHANGE_IN_EG = 2;

	public final static int KNOWN_WS = 3;

	public final static int CHANGE_IN_WS = 4;

	private int _nProfiles;

	/**
	 * types[i] and values[i] describe profile i. Both arrays are always created with the same
	 * length.
	 */
	public int[] types;

	public double[] values;

	/*--------------------------------------------------------------------------
	 *     varName :  WselChg
	 *        desc :  water surface change data
	 *                            
	 *     returns :  none
	 *        note :  None                            
	---------------------------------------------------------------------------*/
	public WselChg()
	{
	}

	/*--------------------------------------------------------------------------
	 *     varName :  WselChg
	 *        desc :  water surface change data
	 *                            
	 *     returns :  none
	 *        note :  None                            
	---------------------------------------------------------------------------*/
	public WselChg(String riverName, String reachName, String stationName, int nProfiles)
	{
		super(riverName, reachName, stationName);
		_nProfiles = nProfiles;
		values = new double[_nProfiles];
		types = new int[_nProfiles];
		for (int i = 0; i < _nProfiles; i++)
		{
			// Each profile starts with type NONE and value 3.4028E38.
			values[i] = 3.4028E38;
			types[i] = NONE;
		}
	}

	/*-------------------------------------------------------------------------
	 *    varName :  clone
	 *       desc :  clone the object and its member objects
	 *    returns :  the cloned object
	 *       note :  None   
	---------------------------------------------------------------------------*/
	public synchronized Object clone()
	{
		try
		{
			WselChg wchg = (WselChg)super.clone();
			// Both arrays are copied so the clone's profiles can change independently.
			wchg.values = values.clone();
			wchg.types = types.clone();
			return wchg;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	/*--------------------------------------------------------------------------
	 *     varName :  getNumberProfiles
	 *        desc :  gets the number of Profiles
	 *                            
	 *     returns :  the number of Profiles
	 *        note :  None
	---------------------------------------------------------------------------*/
	public int getNumberProfiles()
	{
		// May be smaller than types.length after setNumberProfiles lowers the count.
		return _nProfiles;
	}

	/*-------------------------------------------------------------------------
	 *     varName :  setNumberProfiles
	 *        desc :  sets the number or profiles
	 *                            
	 *     returns :  true if set otherwise false
	 *        note :  None
	---------------------------------------------------------------------------*/
	public boolean setNumberProfiles(int nProfiles)
	{

		// A negative count is rejected with false and nothing is changed. Zero is accepted.
		if (nProfiles < 0)
			return false;
		_nProfiles = nProfiles;

		int len = types.length;
		// The arrays only grow. With 5 entries and nProfiles 3 they stay at 5 while _nProfiles
		// becomes 3. With nProfiles 8 they grow to 8, and entries 5 to 7 are new.
		int nsize = Math.max(nProfiles, len);
		int[] typesnew = new int[nsize];
		double[] valuesnew = new double[nsize];

		for (int i = 0; i < nsize; i++)
		{
			// Existing entries keep their types and values. New ones get NONE and 3.4028E38, as in
			// the constructor.
			if (i < len)
			{
				typesnew[i] = types[i];
				valuesnew[i] = values[i];
			}
			else
			{
				typesnew[i] = NONE;
				valuesnew[i] = 3.4028E38;
			}
		}
		values = valuesnew;
		types = typesnew;
		
		return true;
	}
}
