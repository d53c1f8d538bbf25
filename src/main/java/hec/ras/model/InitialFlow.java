package hec.ras.model;

import java.io.Serializable;

/**
 * initial flow info
 * 
 */
public class InitialFlow extends RiverStationData implements Cloneable,
		Serializable {
	/**
	 * Static but not final, so any code can reassign it for every user.
	 */
	public static double UNDEF_INITIAL_FLOW = -1.0;
	public double q;

	public InitialFlow(String riverName, String reachName, String station,
			double initq) {
		super(riverName, reachName, station);
		q = initq;
	}

	/**
	 * The no-arg constructor leaves q at 0.0, not at UNDEF_INITIAL_FLOW.
	 */
	public InitialFlow() {
	}

	/**
	 * Performs deep copy
	 * 
	 * @return a deep copy of this object
	 */
	public synchronized Object clone() {
		try {
			InitialFlow initQ = (InitialFlow) super.clone();
			initQ.q = q;
			return initQ;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
