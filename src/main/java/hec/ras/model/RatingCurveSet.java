package hec.ras.model;

import java.util.Vector;

/** 
 * RatingCurveSet contains a set of rating curves for a river station
 * read from HEC-RAS files.
 * 
 */
public class RatingCurveSet  implements   java.lang.Cloneable, 
										  java.io.Serializable  {
	public  Vector ratingCurves = null;
	/**
	 * The requested curve count, kept apart from ratingCurves.size(). The Vector starts empty, so
	 * the two can differ.
	 */
	public  int nRC  = 0;
	/**
	 * Fixed at three entries each.
	 */
	double  encr_Sta_L[]  = new double[3];      // Left  encroachment stations and offsets
	double  encr_Sta_R[]  = new double[3];      // Right encroachment stations and offsets
    public  RatingCurve freeFlowCurve = null;   // Special rating curve for low flows
    public 	int     freeFlow_iqdir = 0;         // Direction for low flow rating (RAS: 0=Upstream, or dam, 1=downstream, 2=crit depth)
    public 	int     freeFlow_iqfdir = 0;        // Direction for low flow submergence (RAS: 0=Downstream, 1=Upstream)
    public  double  freeFlow_ElevMin   =  0.0;
    public  String  freeFlow_line;
	public  boolean useDSSData  = false;     // Flag to indicate read from DSS file
	public  String  dssFilename = "";        // DSS file name
	public  String  dssPathname = "";        // DSS pathname

	/**
	 * Constructor.
	 * 
	 * @param nCurves - Number of Rating Curves
	 */	
    public RatingCurveSet(int nCurves) {
        super();
        // nCurves is only the initial capacity; the Vector is empty. A negative count makes the
        // Vector constructor throw IllegalArgumentException.
        this.ratingCurves = new Vector(nCurves);
        nRC = nCurves;
    }

	/**
	 * Constructor.
	 */	
    public RatingCurveSet() {
        this(0);
    }

	/**
	 * Set Number of Rating Curves.
	 * 
	 * @param nCurves - Number of Rating Curves
	 */	
    public void setNumberOfCurves(int nCurves) {
        // Replaces the Vector, discarding any curves already added. nRC is reset to match.
        this.ratingCurves = new Vector(nCurves);
        nRC = nCurves;
    }


} // end class RatingCurveSet
