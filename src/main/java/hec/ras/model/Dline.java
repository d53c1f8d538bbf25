/*
 * A named polyline whose points live in two parallel Vectors of Double, with helpers to add,
 * remove, round and deduplicate points. cumLength gives running Euclidean lengths, which length
 * and findPoint use to place a point at a fraction of the total. interpLine does the same against
 * fractions supplied by the caller, and x() and y() return cached primitive arrays.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

public class Dline implements Serializable, Cloneable
{
	private Vector _y = new Vector(2), _x= new Vector(2);
	private double _xarray[] = null, _yarray[]=null;
	private int _lastIndex = -1;
	private String _name;
	
	public void remove(int index)
	{
		try
		{
			_x.removeElementAt(index);
			_y.removeElementAt(index);
		}
		catch (Exception e)
		{}
	}
	
	public void addPoints( boolean reverse, Dline l)
	{
		if (reverse)
		{
			for ( int i = l.size()-1 ; i >= 0 ; i -- )
				addPoint(l.getPoint(i));
		}
		else
			addPoints(l);
	}

	
	public void addPoints( boolean reverse, double[] x, double[] y)
	{
		if (reverse)
		{
			for ( int i = x.length -1 ; i >= 0 ; i-- )
				addPoint(x[i], y[i]);
		}
		else
			addPoints(x, y);
	}
	
	
	public double[][] xy()
	{
		double[][] xy = new double[size()][2];
		for (int i=0; i < size(); i++)
		{
			xy[i][0] = ((Double)_x.elementAt(i)).doubleValue();
			xy[i][1] = ((Double)_y.elementAt(i)).doubleValue();			
		}
		return xy;
	}

	
	public double[] y()
	{
		// The cache is rebuilt only when its length differs from size(), so edits that keep the
		// count, such as round, do not reach it. The same array is returned on each call.
		if ( _yarray == null || _yarray.length != size() )
		{
			_yarray = new double[size()];
		
			for (int i=0; i < size(); i++)
				_yarray[i] = ((Double)_y.elementAt(i)).doubleValue();			
		}
		return _yarray;
	}
		
	public double[] x()
	{
		if ( _xarray == null || _xarray.length != size() )
		{
			_xarray = new double[size()];
		
			for (int i=0; i < size(); i++)
				_xarray[i] = ((Double)_x.elementAt(i)).doubleValue();			
		}
		return _xarray;
	}
	
	
	public Dpoint getPoint(int index)
	{
		return new Dpoint( (((Double)_x.elementAt(index)).doubleValue()), (((Double)_y.elementAt(index)).doubleValue()) );
	}
	
	
	public int size()
	{
		if (_x == null)
			return 0;
		else
			return _x.size();
	}

	
	public void setSize(int len)
	{
		// Replaces both Vectors with empty ones of capacity len, which drops every point.
		_x = new Vector(len);
		_y = new Vector(len);
	}
	
	public void addPoints(Dline l)
	{
		addPoints(l.x(), l.y());
	}
	
	public void addPoints(Dpoint[] p)
	{
		for (int i=0; i<p.length; i++)
			addPoint(p[i].x, p[i].y);
	}
	
	public void addPoints(double[] x, double[] y)
	{
		for (int i=0; i<x.length; i++)
		{
			addPoint(x[i], y[i]);
		}
	}
	
	public void addPoint(Dpoint p)
	{
		addPoint(p.x, p.y);
	}

	
  	public void addPoint(double x, double y)
	{
		_x.addElement(new Double(x));
		_y.addElement(new Double(y));
	}

	
	public Dline(String name)
	{
		_name = name;
	}

	public Dline(Vector x, Vector y, String name)
	{
		this(x, y);
		_name = name;
	}
	
	public Dline(Vector x, Vector y)
	{
		// Keeps the caller's Vectors themselves, whose elements must be Double or later reads
		// throw ClassCastException.
		_x = x;
		_y = y;
	}

	public Dline()
	{
		super();
	}
	
	public void setName(String name)
	{
		_name = name;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public Dpoint findPoint(double fraction)
	{
	/**returns the point at the desired fractional dist. of the polyline.
	* @param fraction -the desired fractional distance along the polyline (0-1)*/

		Dpoint pt = new Dpoint();
		double[] cumLength = cumLength();
		double[] cumFraction = new double[size()];
		// Needs at least one point, because on an empty line length() reads index -1 and throws.
		double length = length();
		double x = 0, y = 0;

		if (fraction > 1)
			fraction = 1;

		// A zero length, as with one point or all points equal, returns the point (0,0) with both
		// indices 0.
		if (length > 0)
		{
			for (int i=1; i < size() - 1; i++)
				cumFraction[i] = cumLength[i]/length;

			// cumFraction[0] stays 0, and the last entry is forced to exactly 1.
			cumFraction[size()-1] = 1;

			int ptBefore = 0, ptAfter = 0;
			for (int i=1; i < size(); i++)
			{
				if (cumFraction[i] == fraction)
				{
					x = getPoint(i).x();
					y = getPoint(i).y();
					ptBefore = i -1;
					ptAfter = Math.min(i+1,size()-1);

					pt.ptBefore = ptBefore;
					pt.ptAfter  = ptAfter;
					pt.x = x;
					pt.y = y;
					return pt;
				}
				// For points (0,0),(3,4),(3,10) the length is 11 and cumFraction is 0, 5/11, 1. A
				// fraction of 0.5 lands in segment 1 to 2 at share 1/12, which gives (3,4.5) with
				// ptBefore 1 and ptAfter 2.
				if (cumFraction[i] > fraction)
				{
					double fractionOfCurrentSegment = (fraction - cumFraction[i - 1]) / (cumFraction[i] - cumFraction[i - 1]);
					double fractionOfPreviousSegment = 1 - fractionOfCurrentSegment;
					x = getPoint(i).x() * fractionOfCurrentSegment + getPoint(i - 1).x() * fractionOfPreviousSegment;
					y = getPoint(i).y() * fractionOfCurrentSegment + getPoint(i - 1).y() * fractionOfPreviousSegment;

					ptBefore = i -1;
					ptAfter = i;

					pt.ptBefore = ptBefore;
					pt.ptAfter  = ptAfter;
					pt.x = x;
					pt.y = y;
					return pt;
				}
			}
		}
		return pt;
	}
	
	
	public double length()
	{
		double[] cumLength = cumLength();
		// The last running length is the total, and an empty line throws here.
		return cumLength[size() -1];
	}
	
	public double[] cumLength()
	{
		double[] cumLength = new double[size()];

		for (int i = 1; i < size(); i++)
			cumLength[i] = cumLength[i-1] + Math.sqrt(Math.pow((getPoint(i).x() - getPoint(i -1).x()),2) + Math.pow((getPoint(i).y() - getPoint(i -1).y()),2));

		return cumLength;
	}
	
	public Dpoint interpLine(double frac, double[] seFrac)
	{
		Dpoint p = new Dpoint();
		//get the fractional point along each line
		for (int i = 1; i < size(); i++)
		{
			// seFrac needs one rising fraction per point. A frac above every entry returns (0,0),
			// and two equal neighbouring entries divide by zero.
			if (frac <= seFrac[i])
			{
				double segFrac = (seFrac[i]-seFrac[i-1]);
				double fractionCurrent = (frac-seFrac[i-1])/segFrac;
				double fractionPrevious = (seFrac[i]-frac)/segFrac;
				p.x( getPoint(i).x() * fractionCurrent + getPoint(i-1).x()* fractionPrevious);
				p.y( getPoint(i).y() * fractionCurrent + getPoint(i-1).y()* fractionPrevious);
				break;
			}
		}
		return p;
	}
	
	
	public void removeDuplicates()
	{
		// Starts at index 2, so a repeat at index 1 stays. Each removal rechecks the same index,
		// so (0,0),(1,1),(1,1),(1,1) becomes (0,0),(1,1).
		for (int i = 2; i < size(); i++)
		{
			if (getPoint(i).x() == getPoint(i - 1).x() && getPoint(i).y() == getPoint(i - 1).y())
				this.remove(i--);
		}
	}

	
	public void round(int ndec)
	{
		try
		{
			// With ndec 2, the value 2.346 becomes 234.6, rounds to 235, then becomes 2.35. Any
			// exception is swallowed.
			double amnt = Math.pow(10.0, ndec);
	
			for (int i = 0; i < size(); i++)
			{
				_x.setElementAt(new Double(Math.round(getPoint(i).x() * amnt) / amnt), i);
				_y.setElementAt(new Double(Math.round(getPoint(i).y() * amnt) / amnt), i);
			}
		}
		catch (Exception e)
		{}
	}	
	
	public void clearAll()
	{
		_name = null;
		_x.removeAllElements();
		_y.removeAllElements();
	}

	public Object clone()
	{
		try
		{
			Dline dline = (Dline)super.clone();
			// Builds new Vectors and Doubles for the copy, but _xarray and _yarray remain shared
			// with the original.
			dline._x = (Vector) _x.clone();
			for (int i=0; i< _x.size(); i++)
			{
				dline._x.setElementAt(new Double(((Double)_x.elementAt(i)).doubleValue()),i);
			}
			dline._y = (Vector) _y.clone();
			for (int i=0; i< _y.size(); i++)
			{
				dline._y.setElementAt(new Double(((Double)_y.elementAt(i)).doubleValue()),i);
			}
			return dline;
		}
		catch(CloneNotSupportedException e)
		{
			return null;
		}

	}

}
