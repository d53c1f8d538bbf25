/*
 * A culvert node that holds upstream and downstream cross sections, a weir and the culvert
 * opening, and reports the opening's deck distances or zeros.
 */
package hec.ras.model;

import java.io.Serializable;

public class Culverts extends RasNode implements Cloneable,Serializable
{
	public static final String shortID = "Culv";
	public static final String longID  = "Culvert";

	XSection xSec_up;
	XSection xSec_dn;
	Weir weir;
	CulvertOpening culvertOpening = null;

	public Culverts() 
	{
	}

	public Culverts(String station, int nodeNum) 
	{
		super(station, nodeNum);
	}

	public double[] getDeckDistance(RasNode node)
	{
		double d[] = {0,0,0};

		if (culvertOpening != null)
			return culvertOpening.getDeckDistance();

		return d;
	}


    public synchronized Object clone() 
	{
		try
		{
			Culverts culverts = (Culverts)super.clone();

			// Deep-copies all four parts, so each must be non-null or a NullPointerException
			// escapes. The opening's own clone still shares its culvert list.
			culverts.culvertOpening = (CulvertOpening)culvertOpening.clone();
			culverts.xSec_up = (XSection)xSec_up.clone();
			culverts.xSec_dn = (XSection)xSec_dn.clone();
			culverts.weir = (Weir)weir.clone();
			
			return culverts;
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}
	}
	
	public CulvertOpening getCulvertOpening()
	{
		return culvertOpening;
	}
} //end of culverts class
