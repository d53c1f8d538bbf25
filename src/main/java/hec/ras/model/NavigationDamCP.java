package hec.ras.model;

import hec.data.Units;

import java.io.Serializable;

/**
 * Water surface elevations and discharges for one navigation dam control point. All of them start
 * as UNDEFINED_SINGLE.
 */
public class NavigationDamCP implements Cloneable, Serializable {

	//control points common elements:   
	public double wsel_Open_Riv = RasIO.UNDEFINED_SINGLE;  //[L]: WATER SURFACE ELEVATIONS
	public double wsel_Max_H = RasIO.UNDEFINED_SINGLE;
	public double wsel_Max = RasIO.UNDEFINED_SINGLE;
	public double wsel_Target_H = RasIO.UNDEFINED_SINGLE;
	public double wsel_Target = RasIO.UNDEFINED_SINGLE;
	public double wsel_Target_L = RasIO.UNDEFINED_SINGLE;
	public double wsel_Min = RasIO.UNDEFINED_SINGLE;
	public double wsel_Min_L = RasIO.UNDEFINED_SINGLE;
	public double wsel_Close = RasIO.UNDEFINED_SINGLE;


	public double q_Open_Riv = RasIO.UNDEFINED_SINGLE;  //[Q]: DISCHARGES
	public double q_FF_Max = RasIO.UNDEFINED_SINGLE;
	public double q_FF_Tar_H = RasIO.UNDEFINED_SINGLE;
	public double q_FF_Min = RasIO.UNDEFINED_SINGLE;
	public double q_FF_Tar_L = RasIO.UNDEFINED_SINGLE;
	public double q_Close = RasIO.UNDEFINED_SINGLE;

	 /** Unit system indicator; 1 English, 2 SI */
	int m_unitSystem = -1;


	@Override
	public synchronized Object clone() {
		try {
			// Every field is a primitive, so this shallow copy shares nothing with the original.
			NavigationDamCP navdamcp = (NavigationDamCP) super.clone();
			return navdamcp;
		}
		catch (CloneNotSupportedException e) { return null; }
	}
	/**
		 * Set the units system for this control point
		 *
		 * @param us unit system indicator: 1 English, 2 SI
		 * @throws IllegalArgumentException thrown if the unit system indication is invalid.
		 */
		public void setUnitSystem( int us )
	  {
		  // Invalid values throw before assignment, so the previous unit system is kept.
		  if ( ! Units.isValidUnitsSystem(us) )
		  {
			  String msg = "ERROR <Hydrograph.setUnitSysetm()> : invalid Unit Sysetem "
							   + us + " " + "(2) SI (1) English";
			  throw new IllegalArgumentException(msg);
		  }

		  m_unitSystem = us;
	  }

		/**
		 * Returns -1 if setUnitSystem was never called.
		 */
		public int getUnitSystem()
		{
			return m_unitSystem;
		}

}
