/*
 * A bridge node on a reach that holds its deck-top cross sections, a weir and its opening.
 * getDeckDistance reports the opening's deck, upstream and downstream lengths, or zeros when no
 * opening is set.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

public class Bridge extends RasNode implements Cloneable,Serializable
{
	Vector linesin =new Vector();
	public static final String shortID = "BR";
	public static final String longID  = "Bridge";
		XSection[] deckTopXSec = new XSection[2];
		Weir weir = new Weir();
		BridgeOpening bridgeOpening = null;

	public Bridge() 
	{ 
		super();
	}

	public Bridge(Reach reach, String station, int nodeNum) 
	{
		super( reach, station, nodeNum );
	}

	public Bridge(String station, int nodeNum) 
	{ 
		super( station, nodeNum ); 
	}

	public Bridge(RasNode node) 
	{		
	}

	/**
	 * The node argument is never read, and the result comes only from bridgeOpening.
	 */
	public double[] getDeckDistance(RasNode node)
	{
		double d[] = {0,0,0};

		if (bridgeOpening != null)
		{
			d = bridgeOpening.getDeckDistance();
			d[0] = bridgeOpening.len_Deck;
			d[1] = bridgeOpening.len_Up;
			d[2] = bridgeOpening.len_Ds;
		}

		return d;
	}

	public double[] getDeckDistance()
	{
		return getDeckDistance(null);
	}


	public Object clone() 
	{
		try
		{
			// This method adds no deep copies, so the opening, weir, section array and line list
			// stay shared with the original.
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}
	}
}
