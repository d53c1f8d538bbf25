package hec.ras.model;

import java.io.Serializable;

/**
 * initial elevation info
 * 
 */
public class InitialRRRElev extends RiverStationData implements Cloneable,
		Serializable {
	/**
	 * The no-arg constructor leaves elev at 0.0.
	 */
	public double elev;

	public InitialRRRElev(String riverName, String reachName, String station,
			double initElev) {
		super(riverName, reachName, station);
		elev = initElev;
	}

	public InitialRRRElev() {
	}

	/**
	 * Performs deep copy
	 * 
	 * @return a deep copy of this object
	 */
	public synchronized Object clone() {
		try {
			InitialRRRElev initRRRElev = (InitialRRRElev) super.clone();
			// super.clone already copied this primitive, so this assignment changes nothing.
			initRRRElev.elev = elev;
			return initRRRElev;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
