package hec.ras.model;

import hec.data.Units;

import java.io.Serializable;

public class ElevControlledGate implements Cloneable, Serializable
{
	public String name;// name assigned for this group

	/**
	 * Both elevations start at negative infinity until assigned.
	 */
	public double zOpen	 = Double.NEGATIVE_INFINITY, // Elevation begin to open
	zClose = Double.NEGATIVE_INFINITY; // elevation fully closed

	public double 	rateOpen,			// velocity of opening (length/time)
	rateClose,			// velocity of closing (length/time)
	maxOpen,			// max opening
	minOpen,			// min opening
	initOpen;			// initial opening

	/**
	 * Values for referenceMode, which starts as UPSTREAM_WS.
	 */
	public static final int
	UPSTREAM_WS		= 0,		//						(water surface at control's UPSTREAM XS)
	SPECFIED_WS		= 1,		// Specified W.S.		(Specified water surface from Weir.)
	STAGE_DIFFERENCE= 2;		// Stage difference		(Difference between control's UPSTREAM &
	// END.

	public int referenceMode = UPSTREAM_WS;
	public ConnectionEnd
	referenceWS		= new ConnectionEnd();
	public double referenceWSOpen 	= Double.NEGATIVE_INFINITY,
	referenceWSClose	= Double.NEGATIVE_INFINITY;

	public ConnectionEnd
	stageDiffUS		= new ConnectionEnd();
	public ConnectionEnd
	stageDiffDS		= new ConnectionEnd();
	public double stageDiffOpen 	= Double.NEGATIVE_INFINITY,
	stageDiffClose		= Double.NEGATIVE_INFINITY;
	/**
	 * Stays -1 until setUnitSystem is called, and getUnitSystem returns -1 until then.
	 */
	int	m_unitSystem	= -1;

	/*****************************************************************************
	 * METHOD:      ElevControlledGate()
	 *----------------------------------------------------------------------------
	 * DESCRIPTION: Default ctor
	 ******************************************************************************/
	public ElevControlledGate(){}

	/*****************************************************************************
	 * METHOD:      ElevControlledGate()
	 *----------------------------------------------------------------------------
	 * DESCRIPTION: ctor
	 *
	 * PARAMETERS:  groupName - name assigned to group
	 ******************************************************************************/
	public ElevControlledGate(String groupName)
	{
		name = groupName;
	}//end ElevControlledGate()

	/*****************************************************************************
	 * METHOD:      clone
	 *----------------------------------------------------------------------------
	 * DESCRIPTION: Perform a shallow copy of this item.
	 ******************************************************************************/
	public synchronized Object clone()
	{
		try
		{
			ElevControlledGate g = (ElevControlledGate)super.clone();
			return g;
		}
		catch (CloneNotSupportedException cnse)
		{
			// This should never happen because Cloneable is implemented
			return null;
		}
	}//end clone()

	public void setUnitSystem(int us)
	{
		// Only values accepted by Units.isValidUnitsSystem are stored, and any other value throws.
		if(!Units.isValidUnitsSystem(us))
			throw new IllegalArgumentException(
			"ERROR <Hydrograph.setUnitSysetm()> : invalid Unit Sysetem " + us + " " +
			"(2) SI (1) English");
		m_unitSystem = us;
	}
	public int getUnitSystem()
	{
		return m_unitSystem;
	}
}//end ElevControlledGate
