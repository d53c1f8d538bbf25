/* Stand-in for the outside library class hec.model.StreamElement: a small working replacement written for this project. */
package hec.model;

import java.util.Collections;
import java.util.Vector;

import hec.map.WorldPt;

/**
 * A stream centre line: a polyline of WorldPt whose coordinate is the distance along it from the
 * first point. River stations map linearly onto the line, from firstStation at the first point to
 * lastStation at the last.
 */
public class StreamElement
{
	private final Vector _pts;
	private final double[] _coords;
	private final double _firstStation;
	private final double _lastStation;

	public StreamElement(Vector pts, double firstStation, double lastStation)
	{
		_pts = pts;
		_firstStation = firstStation;
		_lastStation = lastStation;
		_coords = new double[pts.size()];
		for (int i = 1; i < _coords.length; i++)
		{
			WorldPt a = (WorldPt) _pts.elementAt(i - 1);
			WorldPt b = (WorldPt) _pts.elementAt(i);
			_coords[i] = _coords[i - 1] + Math.hypot(b.e - a.e, b.n - a.n);
		}
	}

	/** Distance along the line of a river station. */
	public double getCoordByStation(double station)
	{
		return (station - _firstStation) / (_lastStation - _firstStation) * _coords[_coords.length - 1];
	}

	/** The line from coordinate c0 to c1, in that direction, ends interpolated. */
	public StreamPolyLine getLineSegment(double c0, double c1)
	{
		StreamPolyLine line = new StreamPolyLine();
		double lo = Math.min(c0, c1);
		double hi = Math.max(c0, c1);
		line.pts.addElement(pointAt(lo));
		for (int i = 0; i < _coords.length; i++)
		{
			if (_coords[i] > lo && _coords[i] < hi)
				line.pts.addElement(_pts.elementAt(i));
		}
		line.pts.addElement(pointAt(hi));
		if (c0 > c1)
			Collections.reverse(line.pts);
		return line;
	}

	/** The point of the line at a river station. */
	public Object getLocationByStation(double station)
	{
		return pointAt(getCoordByStation(station));
	}

	// point at a coordinate, held to the ends of the line
	private WorldPt pointAt(double coord)
	{
		int i = 1;
		while (i < _coords.length - 1 && _coords[i] < coord)
			i++;
		if (i >= _coords.length)
			return (WorldPt) _pts.elementAt(0);
		WorldPt a = (WorldPt) _pts.elementAt(i - 1);
		WorldPt b = (WorldPt) _pts.elementAt(i);
		double f = Math.max(0, Math.min(1, (coord - _coords[i - 1]) / (_coords[i] - _coords[i - 1])));
		return new WorldPt(a.e + f * (b.e - a.e), a.n + f * (b.n - a.n));
	}
}
