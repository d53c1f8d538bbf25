/*
 * A mutable 2-D point. ptBefore and ptAfter hold the segment end indices that Dline.findPoint
 * sets.
 */
package hec.ras.model;

import java.io.Serializable;

public class Dpoint implements Cloneable, Serializable
{
	public double x, y;
	public int ptBefore, ptAfter;
	
	public Dpoint()
	{}
	
	public Dpoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}
	
	public void x(double val)
	{
		this.x = val;
	}
	public void y(double val)
	{
		this.y = val;
	}	
	public double x()
	{
		return x;
	}
	
	public double y()
	{
		return y;
	}
	
	public synchronized Object clone()
	{
		try
		{
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}

	}
	
	
	public double angle(Dpoint p)
	{
		// returns angle in radians
		double a3;
		double a1 = Math.atan2(p.x(), p.y());
		double a2 = Math.atan2(x, y);
		a3 = a1 - a2;

		// The direction from this point to p, in radians from +x within 0 to 2π. From the origin,
		// (-1,-1) gives 5π/4, while (0,-1) or an equal point gives 3π/2.
		double dx = (p.x()-x);
		double dy = (p.y()-y);
		if (dx > 0)
			return dy >= 0 ? Math.atan(dy/dx) : 2*Math.PI+Math.atan(dy/dx);
		else if (dx < 0)
			return dy > 0 ? Math.PI+Math.atan(dy/dx) : Math.PI+Math.atan(dy/dx);
		else if (dy > 0)
			return Math.PI/2;
		
		return 3*Math.PI/2;
	}

}
