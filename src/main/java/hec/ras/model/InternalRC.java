/*
 * Stores a rating curve of flow against elevation at a river station and reads elevation for a
 * given flow by piecewise-linear interpolation over the q array.
 */
package hec.ras.model;

import java.io.Serializable;

/**
 * Internal rating curve at a river station
 * 
 */
public class InternalRC extends RiverStationData implements Cloneable,
		Serializable {
	public double[] q;
	public double[] elev;

	public InternalRC() {
	}

	public InternalRC(String riverName, String reachName, String station,
			double[] q, double[] elev) {
		super(riverName, reachName, station);
		this.q = q;
		this.elev = elev;
	}
	
	public InternalRC(String riverName, String reachName, String station) {
		super(riverName, reachName, station);
	}	

	public void setCurve(double[] q, double[] elev) {
		this.q = q;
		this.elev = elev;
	}

	public double elevForKnownQ(double qgiven) {
		return (interp(qgiven, q, elev));
	}

	/**
	 * Expects x ascending, with x and y of equal length of at least 2; otherwise it returns 0.0.
	 * Below x[0] it gives y[0], and at or above the last x it gives y[n-1]. For example, x
	 * {100,200}, y {10,14} and xp 150 give xfct 0.5 and a result of 12.
	 */
	public double interp(double xp, double[] x, double[] y) {
		int n = x.length;
		if ((x.length < 2) || (y.length < 2) || (x.length != y.length))
			return (0.0);
		if (xp < x[0]) {
			return (y[0]);
		}
		if (xp >= x[n - 1]) {
			return (y[n - 1]);
		}
		for (int i = 0; i < (n - 1); i++) {
			if (x[i + 1] > xp) {
				double xfct = (xp - x[i]) / (x[i + 1] - x[i]);
				double yp = xfct * (y[i + 1] - y[i]) + y[i];
				return (yp);
			}
		}
		return (0.0);
	}

	/**
	 * Performs deep copy
	 * 
	 * @return a deep copy of this object
	 */
	public synchronized Object clone() {
		try {
			InternalRC rc = (InternalRC) super.clone();
			// Clones both arrays, so q and elev must both be set before cloning.
			rc.q = q.clone();
			rc.elev = elev.clone();
			return rc;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
