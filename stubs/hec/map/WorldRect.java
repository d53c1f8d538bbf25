/* Stand-in for the outside library class hec.map.WorldRect: a small working replacement written for this project. */
package hec.map;

import java.io.Serializable;

/**
 * A map extent: west w and east e (x), south s and north n (y). An empty one has all four at zero.
 */
public class WorldRect implements Serializable
{
	public double w;
	public double s;
	public double e;
	public double n;

	public WorldRect()
	{
	}

	public WorldRect(double w, double s, double e, double n)
	{
		this.w = w;
		this.s = s;
		this.e = e;
		this.n = n;
	}
}
