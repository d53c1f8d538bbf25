package hec.ras.model;

import java.io.Serializable;

public class FloatDebris implements Serializable, Cloneable{
	double station;	//Station where debris is floating
	double height;	//Height of debris (user could use this to signify bank elevation
	double width;	//Width of debris (user could ignore this)
	double invert;	//lowest point on debris
	
	/**
	 * Every field is a primitive double, so super.clone() alone gives a fully independent copy.
	 */
	public synchronized Object clone()
	{
		try
		{
			FloatDebris fb = (FloatDebris)super.clone();
			
			return fb;
		}
		catch (CloneNotSupportedException cnse)
		{
			// This should never happen because Cloneable is implemented
			return null;
		}
	}
}
