/* Stand-in for the outside library class hec.io.PairedDataContainer: a small working replacement written for this project. */
package hec.io;

/** Paired data to write: x ordinates and one array of y values per curve, with types, units and curve labels. */
public class PairedDataContainer extends DataContainer
{
	public double[] xOrdinates;
	public double[][] yOrdinates;
	public String xtype = "", ytype = "", xunits = "", yunits = "";
	public String[] labels = new String[0];
}
