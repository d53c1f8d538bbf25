/* Stand-in for the outside library class hec.io.DSSPairedDataContainer: a small working replacement written for this project. */
package hec.io;

import hec.heclib.util.doubleArrayContainer;

import java.io.Serializable;
import java.util.Vector;

/** Paired data read from DSS: x ordinates, one doubleArrayContainer per curve in ydata, types, units and labels. */
public class DSSPairedDataContainer implements Serializable
{
	public final DSSIdentifier dssId;
	public String xtype;
	public String xunits;
	public String ytype;
	public String yunits;
	public String[] labels;
	public Vector ydata;
	public doubleArrayContainer xdata;
	public int numberRead;

	public DSSPairedDataContainer(DSSIdentifier dssId)
	{
		this.dssId = dssId;
	}
}
