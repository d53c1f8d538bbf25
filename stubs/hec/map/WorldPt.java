/* Stand-in for the outside library class hec.map.WorldPt: a small working replacement written for this project. */
package hec.map;

import java.io.Serializable;

/**
 * A map point: easting e (x) and northing n (y).
 */
public class WorldPt implements Serializable
{
	public double e;
	public double n;

	public WorldPt(double e, double n)
	{
		this.e = e;
		this.n = n;
	}
}
