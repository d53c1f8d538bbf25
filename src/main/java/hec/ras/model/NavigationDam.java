package hec.ras.model;

import hec.data.Units;

import java.io.Serializable;

public class NavigationDam implements Cloneable, Serializable {


	/**
	 * UNDEFINED_SINGLE marks a value that has not been given.
	 */
	public double normalTimeIncr = RasIO.UNDEFINED_SINGLE;	
	public double rapidlyVaryingIncr = RasIO.UNDEFINED_SINGLE;	
	public double initialChangeTime = RasIO.UNDEFINED_SINGLE;
	public double gateOpenMin = RasIO.UNDEFINED_SINGLE;
	public double gateOpenMax = RasIO.UNDEFINED_SINGLE;
	public	double gateOpenRate = RasIO.UNDEFINED_SINGLE;
	public	double gateCloseRate = RasIO.UNDEFINED_SINGLE;

	public int	type = 0;
	public int  nSflt = 0;
	
	public double[] q;
	public double[] wsMax;
	public double[] wsMin;
	
	public RiverStationData flowMonitorLoc;
	public RiverStationData hingePointLoc;

	public NavigationDamCP hingePointCP;
	public NavigationDamCP minPoolCP;
	public NavigationDamCP maxPoolCP;
	
	public String name;

	/** Unit system indicator; 1 English, 2 SI */
	int m_unitSystem = -1;


	public NavigationDam() {

	}

	public NavigationDam(String nam) {

		this.name = nam;

	}
	
	@Override
	public synchronized Object clone() {
	
		try {
			NavigationDam navdam = (NavigationDam) super.clone();

			// Each of these fields is copied so that edits to the clone do not reach this dam. Any
			// of them but hingePointLoc being null makes clone throw NullPointerException.
			navdam.hingePointCP = (NavigationDamCP) hingePointCP.clone();
			navdam.minPoolCP = (NavigationDamCP) minPoolCP.clone();
			navdam.maxPoolCP = (NavigationDamCP) maxPoolCP.clone();
			navdam.flowMonitorLoc = (RiverStationData) flowMonitorLoc.clone();
			if (hingePointLoc != null) navdam.hingePointLoc = (RiverStationData) hingePointLoc.clone();
			return navdam;
		}
		
		catch (CloneNotSupportedException e) { return null; }
		
	}
	
		/**
		 * Set the units system for this navigation dam
		 *
		 * @param us unit system indicator: 1 English, 2 SI
		 * @throws IllegalArgumentException thrown if the unit system indication is invalid.
		 */
		public void setUnitSystem( int us )
	  {
		  // Invalid values are rejected before assignment, so the previous unit system is kept.
		  // The field is -1 until first set.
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
