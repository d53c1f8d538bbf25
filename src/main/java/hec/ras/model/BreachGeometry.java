/*
 * Holds the shape data of a breach: center station, bottom width and elevation, top elevation, ssL
 * and ssR, the pipe flag and its coefficient, starting elevation, breach time and weir
 * coefficient.
 */
package hec.ras.model;

import java.io.Serializable;

public class BreachGeometry implements Cloneable, Serializable
{
	public double	centerStation	= RasIO.UNDEFINED_SINGLE;
	public double	bottomWidth		= RasIO.UNDEFINED_SINGLE;
	public double	bottomElev		= RasIO.UNDEFINED_SINGLE;
	public double 	topElev			= RasIO.UNDEFINED_SINGLE;
	public double 	ssL				= RasIO.UNDEFINED_SINGLE;
	public double 	ssR				= RasIO.UNDEFINED_SINGLE;
	public double 	coefPipe		= 0.8;
	public double 	startingEl		= RasIO.UNDEFINED_SINGLE;
	public boolean 	isPipe			= false;
	public double 	breachTime		= RasIO.UNDEFINED_SINGLE;
	public double 	weirCoef		= RasIO.UNDEFINED_SINGLE;

	/**
	*constructor
	*/
	public BreachGeometry() 
	{ 
		super();
	}
	
	public Object clone() 
	{
		try
		{
			// Every field is primitive, so this shallow copy shares no state with the original.
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}

	}

}
