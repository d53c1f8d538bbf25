/* Stand-in for the outside library class hec.map.WorldLine: a small working replacement written for this project. */
package hec.map;

import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

/**
 * A polyline through the WorldPt elements of pts.
 */
public class WorldLine implements Serializable
{
	public Vector pts = new Vector();

	public WorldLine()
	{
	}

	/** True if the point lies within tol of any segment (or of the only point). */
	public boolean nearPt(WorldPt pt, double tol)
	{
		for (int i = 0; i < pts.size(); i++)
		{
			WorldPt a = (WorldPt) pts.elementAt(Math.max(i - 1, 0));
			WorldPt b = (WorldPt) pts.elementAt(i);
			if (Line2D.ptSegDist(a.e, a.n, b.e, b.n, pt.e, pt.n) <= tol)
				return true;
		}
		return false;
	}
}
