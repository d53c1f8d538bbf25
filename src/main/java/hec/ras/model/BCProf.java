/*
 * Holds one profile's boundary settings for its upstream and downstream ends. Each end has a type
 * code from the constants below, a value, a wsel, a slope and a type name. Every number starts at
 * RasIO.UNDEFINED_SINGLE and both types start at UNDEFINED.
 */
package hec.ras.model;

import java.io.Serializable;

public class BCProf implements Cloneable, Serializable
{

	public static final int UNDEFINED = 0;
	public static final int KNOWN_WS = 1;
	public static final int CRITICAL_DEPTH = 2;
	public static final int NORMAL_DEPTH = 3;
	public static final int RATING_CURVE = 4;
	public static final int INTERNAL_BC = 5;

	public int up_type = UNDEFINED;
	public int dn_type = UNDEFINED;
	public double _upValue = RasIO.UNDEFINED_SINGLE;
	public double _dnValue = RasIO.UNDEFINED_SINGLE;
	public double up_wsel = RasIO.UNDEFINED_SINGLE;
	public double dn_wsel = RasIO.UNDEFINED_SINGLE;
	public double up_slope = RasIO.UNDEFINED_SINGLE;
	public double dn_slope = RasIO.UNDEFINED_SINGLE;
	public String up_typeName;
	public String dn_typeName;

	public BCProf()
	{
		// Repeats the field initializers, and the two type names stay null.
		up_type=UNDEFINED;
		dn_type=UNDEFINED;
        _upValue = RasIO.UNDEFINED_SINGLE;
        _dnValue = RasIO.UNDEFINED_SINGLE;
		up_wsel =  RasIO.UNDEFINED_SINGLE;
		dn_wsel =  RasIO.UNDEFINED_SINGLE;
		up_slope = RasIO.UNDEFINED_SINGLE;
		dn_slope = RasIO.UNDEFINED_SINGLE;
	}

	public synchronized Object clone()
	{
		try
		{
			// Makes a shallow copy, so the type-name String references are shared with the
			// original.
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}

	}
}
