/*
 * Holds the settings of a breach at one river station: its geometry and its start data, which are
 * the isWSStart and isWSDuration flags, the starting and threshold WS, the threshold duration, and
 * the start date and time. It also holds a progression curve in parallel x and y arrays and three
 * fill values.
 */
package hec.ras.model;

import java.io.Serializable;

/** Breach */
public class Breach extends RiverStationData implements Cloneable, Serializable
{
	public int		snetNode			=	0;
	public boolean	isBreach			=	true;
	public BreachGeometry	breachGeom;
	public boolean	isWSStart			=	true;	// wsstart
	public boolean 	isWSDuration		=	false; 	// wsduration
	public double 	startingWS			=	RasIO.UNDEFINED_SINGLE;
	public double 	thresholdWS			=	RasIO.UNDEFINED_SINGLE;
	public double 	thresholdDuration	=	RasIO.UNDEFINED_SINGLE;
	public String 	startDate			=	"";
	public String 	startTime			=	"";
	public double[] progressionX;
	public double[] progressionY;
	public int		nProgression		=	0;
	public double	fillStart			=	RasIO.UNDEFINED_SINGLE;
	public double 	fillDuration		=	RasIO.UNDEFINED_SINGLE;
	public double 	fillElevation		=	RasIO.UNDEFINED_SINGLE;

	/**
	 *
	 * Constructor
	 *
	 */
	public Breach(String riverName,String reachName,String station) 
	{
		super(riverName, reachName, station);
	}

	public Breach() 
	{ 
		super();
	}

	public synchronized Object clone()
	{
		try
		{
			// This method adds no deep copies, so breachGeom and both progression arrays stay
			// shared with the original.
			Breach breach = (Breach) super.clone();

			return breach;
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}

	}
	
}
