/*
 * Describes a link between nodes, reaches or storage areas. It carries an optional section,
 * culvert or inline-weir structure, a label position and a polyline for drawing, and the raw lines
 * it was read from. connIsSpecial derives its answer only from the structure fields.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Connection implements Cloneable, Serializable
{
	public String 			name = "";
	public String			description = "";
	public int				type;
	public int				nodeNum = -1;
	public boolean			isSpecial = false;
	public int				ibc = 0;
	public RasNode			upNode = null;
	public RasNode			dnNode = null;
	public Reach 			upReach = null;
	public Reach 			dnReach = null;
	public StorageArea		upStorageArea = null;
	public StorageArea		dnStorageArea = null;
	public int				upNodeNumber = 0;
	public int				dnNodeNumber = 0;
	public double			angle = 0.0;
	public boolean			useWSCriteria = false;
	public Section 			section 	= null;
	public Culverts 		culverts  	= null;
	public InlineWeir 		inlineWeir	= null;
	public boolean			useRCFamily = false;

	/** position of the label text on Canvas */
	public double xTextLoc	= RasIO.UNDEFINED_SINGLE;
	public double yTextLoc 	= RasIO.UNDEFINED_SINGLE;
	public Dline pline = null;		// polyline to describe location on Canvas
	public boolean readGis = false;
	public double[] qsplit;

	public boolean optimizeConnection = false;
	ArrayList inputLines;
	String   nodeLine;
	String   htabLine;

	public synchronized Object clone()
	{
		try
		{
			// Makes a shallow copy, so the nodes, reaches, storage areas, structures and pline are
			// shared with the original.
			Connection cn = (Connection)super.clone();

			return cn;
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}		
	}	

	public boolean connIsSpecial()
	{
		// This local hides the isSpecial field, which is neither read nor updated here.
		boolean isSpecial = false;

		// A section counts only when it has points: a section with nPts 0 and no weir or culverts
		// gives false.
		if (section != null && section.nPts > 0)
			isSpecial = true;
		else if (inlineWeir != null)
			isSpecial = true;
		else if (culverts != null)
			isSpecial = true;

		return isSpecial;
	}
}
