package hec.ras.model;

import java.io.Serializable;

/**
 * Initial split flow values for multiple flow paths at a river station.
 * 
 */
public class InitialSplitFlows extends RiverStationData implements Cloneable,
		Serializable {
	public double[] q;

	public InitialSplitFlows(String riverName, String reachName, String station,
			double[] initq) {
		super(riverName, reachName, station);
		// Keeps the caller's array, so later changes to that array show up here.
		q = initq;
	}

	public InitialSplitFlows(String name, double[] initq) {
		super(name);
		q = initq;
	}

	public InitialSplitFlows() {
	}

	/**
	 * Performs deep copy
	 * 
	 * @return a deep copy of this object
	 */
	public synchronized Object clone() {
		try {
			InitialSplitFlows initQ = (InitialSplitFlows) super.clone();
			// q must be non-null before cloning, and it is null after the no-arg constructor.
			initQ.q = q.clone();
			return initQ;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
