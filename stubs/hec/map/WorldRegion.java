/* Stand-in for the outside library class hec.map.WorldRegion: a small working replacement written for this project. */
package hec.map;

import java.awt.geom.Path2D;

/**
 * A polygon through the WorldPt elements of pts, closed from the last point back to the first.
 */
public class WorldRegion extends WorldLine
{
	private transient Path2D.Double _outline;

	public WorldRegion()
	{
	}

	public boolean contains(WorldPt pt)
	{
		if (_outline == null)
		{
			_outline = new Path2D.Double();
			for (int i = 0; i < pts.size(); i++)
			{
				WorldPt p = (WorldPt) pts.elementAt(i);
				if (i == 0)
					_outline.moveTo(p.e, p.n);
				else
					_outline.lineTo(p.e, p.n);
			}
		}
		return _outline.contains(pt.e, pt.n);
	}

	/** Drops the outline built from pts; call after changing pts. */
	public void invalidate()
	{
		_outline = null;
	}
}
