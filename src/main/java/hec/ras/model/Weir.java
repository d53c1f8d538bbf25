/*
 * Holds the settings of one weir as package-private fields with defaults, plus a clone method.
 * Nothing in this class reads or changes those fields.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Weir implements Cloneable, Serializable
{
	boolean is_Ogee = false;

	double coef_Of_Q = 3.4028E38;

	double max_Submergence = 0.95;

	boolean is_Weir_El_Set = false;

	double min_Elev = 3.4028E38; // weir crest elevation

	double designEGHead = 3.4028E38; // design head above crest

	double designSpillwayHt = 3.4028E38;

	double upSideSlope = 0.;

	double dnSideSlope = 0.;

	double skew = 3.4028E38;

	double dist = 3.4028E38;

	double wd = 3.4028E38;

	boolean isSimpleSpill;

	double positiveCoef = 0.05;

	double negativeCoef = 0.05;

	double simpleSpillElevation = 3.4028E38; // weir crest elevation

	ArrayList inputLines;

	public synchronized Object clone()
		throws CloneNotSupportedException
	{
		try
		{
			// Weir extends Object directly, so this is a field-by-field copy, and the clone shares
			// the same inputLines list.
			Weir w = (Weir)super.clone();
			return w;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}
}
