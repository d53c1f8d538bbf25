/*
 * Holds one culvert's data: shape and barrel count, rise, span and length, roughness, blockage,
 * loss coefficients, end elevations, centerline stations, and tables of elevation, area,
 * perimeter, top width and centroid.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Culvert implements Cloneable, Serializable
{
	String 	name;
	int 	shape;
	int		nBarrels;
	int		ic_oc_Control;
	int		fhwaNo;
	int		fhwaScale;
	int		nTrial;
	double	rise 	= RasIO.UNDEFINED_SINGLE;
	double	span 	= RasIO.UNDEFINED_SINGLE;
	double	length 	= RasIO.UNDEFINED_SINGLE;
	double	topNVal = RasIO.UNDEFINED_SINGLE;
	double	bottomNVal = RasIO.UNDEFINED_SINGLE;
	boolean isBottomMann = false;
	double	bottomDepth = RasIO.UNDEFINED_SINGLE;
	boolean	isBlocked = false;
	double	depthBlocked = RasIO.UNDEFINED_SINGLE;
	double  entrLoss = RasIO.UNDEFINED_SINGLE;
	double  exitLoss = RasIO.UNDEFINED_SINGLE;
	double  el_up = RasIO.UNDEFINED_SINGLE;
	double  el_dn = RasIO.UNDEFINED_SINGLE;
	double 	tol;
	double 	tol_ratio;
	double[] centerlineStaUS;
	double[] centerlineStaDS;
	int		 nprop = 0;
	double[] elevation = null;
	double[] area = null;
	double[] perimeter = null;
	double[] topWidth = null;
	double[] centroid = null;

	ArrayList inputLines;
	

	public synchronized Object clone() throws CloneNotSupportedException 
	{
		try
		{
			// A CloneNotSupportedException is caught here and gives null, so the throws clause
			// never fires from this body. The copy is shallow and shares every array and
			// inputLines with the original.
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}

	}
}
