package hec.ras.model;

import hec.data.Units;

import java.io.Serializable;

/**
 * A class to hold state information about a hydrograph
 * 
 */
public class Hydrograph implements Cloneable, Serializable {
	public int nPts = 0;
	public double[] stage_flow = null;
	public boolean useDSSData = false;
	public String dssFilename = "";
	public String dssPathname = "";
	public String timeInterval = "";
	public boolean useAbsoluteTime = false;
	public String startTime = "";
	public String startDate = "";
	public double initialWS = RasIO.UNDEFINED_SINGLE;
	public double qMin = RasIO.UNDEFINED_SINGLE;
	public double qMult = RasIO.UNDEFINED_SINGLE;
	/**
	 * Transient fields are not serialized, so after deserialization they come back null or zero.
	 */
	public transient double[] bfile_Times;
	public transient double[] bfile_values;
	public transient int bfile_npts;
	public transient String bfile_startTime;
	public transient String bfile_endTime;
	public int inputDataPos = 0;
	public boolean isCritical = false;
	public double critFlow = RasIO.UNDEFINED_SINGLE;

	public double gwDarcyK = RasIO.UNDEFINED_SINGLE;
	public double gwDistance = RasIO.UNDEFINED_SINGLE;

	/**
	 * These keep their sentinel defaults until the matching setters run.
	 */
	int _unitSystemId = -1;
	protected String type = "Undefined";
	int m_parameterId = Integer.MIN_VALUE;
	int m_unitSystem = -1;
	int m_gmtOffset = 0;

	public Hydrograph() {

	}

	public Hydrograph(int npts) {
		init(npts);
	}

	/**
	 * Performs deep copy
	 * 
	 * @return a deep copy of this hydrograph object
	 */
	@Override
	public synchronized Object clone() {
		try {
			// super.clone copies every field, so only stage_flow gets a new array; the bfile_
			// arrays stay shared with the original.
			Hydrograph hyd = (Hydrograph) super.clone();
			hyd.nPts = nPts;
			if (stage_flow != null)
				hyd.stage_flow = stage_flow.clone();
			return hyd;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public int getSize() {
		return nPts;
	}

	/**
	 * Keeps the caller's array rather than a copy, and nPts follows its length; a null array
	 * throws at the length read.
	 */
	public boolean setData(double[] hyddata) {
		stage_flow = hyddata;
		nPts = stage_flow.length;
		return true;
	}

	public void setUseDssData(boolean tf) {
		useDSSData = tf;
	}

	public boolean getUseDssData() {
		return useDSSData;
	}

	/**
	 * initialized to an empty set of hydrograh data with nPts points.
	 * 
	 * @param npts
	 *            number of pts in the output data.
	 */
	public boolean init(int npts) {
		nPts = npts;
		// A count below 1 resets the hydrograph to empty with a null array and returns false.
		if (npts < 1) {
			nPts = 0;
			stage_flow = null;
			return (false);
		}
		stage_flow = new double[npts];
		// Every point starts at negative infinity until it is set, e.g. init(3) gives three such
		// values.
		for (int i = 0; i < npts; i++)
			stage_flow[i] = Double.NEGATIVE_INFINITY;
		return (true);
	}

	/**
	 * associates this hydrograph object with a parameter id
	 * 
	 * @param parameterId
	 *            the parameter ID
	 */
	public void setParameterId(int parameterId) {
		m_parameterId = parameterId;
	}

	public int getParameterId() {
		return m_parameterId;
	}

	/**
	 * sets the unit system used (see hec.data.Units)
	 * 
	 * @param us
	 */
	public void setUnitSystem(int us) {
		// Rejects an invalid unit system before any state changes.
		if (!Units.isValidUnitsSystem(us))
			throw new IllegalArgumentException("ERROR <Hydrograph.setUnitSysetm()> : invalid Unit Sysetem " + us + " " + "(2) SI (1) English");
		m_unitSystem = us;
	}

	/**
	 * sets the gmt offset for this time series
	 * 
	 * @param offset
	 */
	public void setGmtOffset(int offset) {
		m_gmtOffset = offset;
	}

	public int getUnitSystem() {
		return m_unitSystem;
	}

	public int getGmtOffset() {
		return m_gmtOffset;
	}
}
