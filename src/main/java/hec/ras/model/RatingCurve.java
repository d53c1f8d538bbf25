package hec.ras.model;

import hec.data.Units;

/** RatingCurve contains a rating curve for a river station
 *  read from HEC-RAS files.
 */

public 	class RatingCurve   implements   java.lang.Cloneable, 
										 java.io.Serializable  {
	/**
	 * q and elev are paired by index. getNumberOfPoints reads only q.length, so elev is expected
	 * to have the same length.
	 */
	public  double[] q;                      // Discharge values
	public  double[] elev;                   // Elevation values
	/**
	 * Starts at RasIO.UNDEFINED_SINGLE until it is assigned.
	 */
	public  double twel = RasIO.UNDEFINED_SINGLE;
	
	public  boolean useDSSData  = false;     // Flag to indicate read from DSS file
	public  String  dssFilename = "";        // DSS file name
	public  String  dssPathname = "";        // DSS pathname
	public  boolean useAbsoluteTime = false; // Flag to use absolute in transient runs
	
	public  String  startTime   = "";        // absolute start time for transient run
	public  String  startDate   = "";        // absolute start date for transient run
	public  String  timeInterval = "";       // time interval of values in DSS file
	public  int     inputDataPos = 0;        //     index of first used data in DSS file
	
	/**
	 * -1 means no unit system has been set. getUnitSystem returns -1 until setUnitSystem succeeds.
	 */
	int  m_unitSystem = -1;                  // Data unit system: ENGLISH or SI

	/**
	 * Constructor.
	 * 
	 * @param qinput - Discharge Values for Rating Curve
	 * @param eleminput - Elevation Values for Rating Curve
	 */	
    public RatingCurve(double[] qinput, double[] eleminput) {
        // The arrays are stored by reference, so later changes to the caller's arrays change this
        // curve.
        this.q = qinput;
        this.elev = eleminput;
    }

	/**
	 * Constructor.
	 * 
	 * @param nvals - Number of values in elevation or Q vectors
	 */	
    public RatingCurve(int nvals) {
        this.q = new double[nvals];
        this.elev = new double[nvals];
    }

	/**
	 * Constructor
	 */	
    public RatingCurve() {
        // Creates zero-length arrays rather than nulls, so getNumberOfPoints returns 0.
        this(0);
    }

	/**
	 * Get number of points in Elevation or Q vectors.
	 * 
	 * @return int number of points.
	 */	
    public int getNumberOfPoints() {
        if (q != null)
            return q.length;
        else
            return 0;
    }

	/**
	 * Get Discharge values for Rating Curve.
	 * 
	 * @return double[] discharge values.
	 */	
    public double[] getQ() {
        return q;
    }

	/**
	 * Get Elevation values for Rating Curve.
	 * 
	 * @return double[] elevation values.
	 */
    public double[] getElev() {
        return elev;
    }

	/**
	 * Clone class.
	 * 
	 * @return copy of existing object.
	 */	
	public synchronized Object clone() {
		try {
            // Strings and primitives are fine shared or copied as is. Only the arrays need their
            // own copies, below.
            RatingCurve rcrv = (RatingCurve)super.clone();    // get a shallow copy
            if (this.q != null)
                rcrv.q = this.q.clone();
            if (this.elev != null)
                rcrv.elev = this.elev.clone();
			return rcrv;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Sets data unit type for Rating Curve.
	 * 
	 * @param us - units system 
	 */	
	public void setUnitSystem(int us) {
		// An invalid value throws and leaves m_unitSystem unchanged.
		if ( !Units.isValidUnitsSystem(us) ) {
			throw new IllegalArgumentException(
			"ERROR <Hydrograph.setUnitSysetm()> : invalid Unit Sysetem " + us + " " +
			"(2) SI (1) English"); 
		}
    	m_unitSystem = us;
	}

	/**
	 * Get data unit type for Rating Curve.
	 * 
	 * @return data unit type 
	 */	
	public int getUnitSystem() {
		return m_unitSystem;
	}

} // end class RatingCurve
