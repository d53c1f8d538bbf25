package hec.ras.model;

import hec.data.Units;

import java.io.Serializable;

/**
 * Gate opening series for one gate group. The constructor, setSize and setData each keep nPts
 * equal to openHeight.length.
 */
public class TSGateOpenings implements Cloneable, Serializable
{
	/* Start - Gate group data stored in Unsteady file */
	public int nPts; //size of the curve

	public String name; //Gate Group Name

	public double[] openHeight; //gate opening heights

	public boolean useDSSData = false;

	public String dssFilename = "";

	public String dssPathname = "";

	public String timeInterval = "";

	public boolean useAbsoluteTime = false;

	public String startTime = "";

	public String startDate = "";
	
	public int inputDataPos = 0;
	/* End - Gate group data stored in Unsteady file */

	/* Should only be accessed via the methods in this class. */
	int m_parameterId = Integer.MIN_VALUE;

	/**
	 * Stays -1 until setUnitSystem accepts a value that Units.isValidUnitsSystem approves.
	 */
	int m_unitSystem = -1; //see hec.data.Units

	int m_gmtOffset = 0;

	public TSGateOpenings()
	{
	}

	public TSGateOpenings(String groupName, int npts)
	{
		name = groupName;
		nPts = npts;
		openHeight = new double[nPts];
		// Every slot starts at 3.4028E38, the same fill that setSize uses.
		for (int i = 0; i < nPts; i++)
			openHeight[i] = 3.4028E38;
	}

	public synchronized Object clone()
	{
		try
		{
			TSGateOpenings g = (TSGateOpenings)super.clone();
			// Only openHeight needs copying, because the other fields are strings or primitives.
			if (openHeight != null)
				g.openHeight = openHeight.clone();
			return g;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	public int getSize()
	{
		return nPts;
	}

	public void setSize(int npts)
	{
		nPts = npts;
		// Resizing replaces the array, so all earlier openings are lost even when npts is
		// unchanged.
		openHeight = new double[nPts];
		for (int i = 0; i < nPts; i++)
			openHeight[i] = 3.4028E38;
	}

	public boolean setData(double[] openData)
	{
		// The caller's array is stored as it is, so later edits to it show up here. The size
		// follows its length.
		openHeight = openData;
		nPts = openHeight.length;
		return true;
	}

	public void setUnitSystem(int us)
	{
		if (!Units.isValidUnitsSystem(us))
		{
			throw new IllegalArgumentException(
				"ERROR <Hydrograph.setUnitSysetm()> : invalid Unit Sysetem " + us + " "
					+ "(2) SI (1) English");
		}
		else
			m_unitSystem = us;
	}

	public void setGmtOffset(int offset)
	{
		m_gmtOffset = offset;
	}

	public int getUnitSystem()
	{
		return m_unitSystem;
	}

	public int getGmtOffset()
	{
		return m_gmtOffset;
	}

}
