/* Stand-in for the outside library class hec.io.DSSArrayContainer: a small working replacement written for this project. */
package hec.io;

import java.io.Serializable;

/** Time series read as arrays: times in minutes, values, the number read, and the record's units and type. */
public class DSSArrayContainer implements Serializable
{
	public final DSSIdentifier dssId;
	public double[] dataArray;
	public int numberRead;
	public int[] timeArray;
	public String units;
	public String type;

	public DSSArrayContainer(DSSIdentifier dssId)
	{
		this.dssId = dssId;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setUnits(String units)
	{
		this.units = units;
	}
}
