package hec.ras.model;

import java.io.Serializable;

/**
 * Initial water surface elevation
 * 
 */
public class InitialElevation implements Cloneable, Serializable {
	public String name = "";
	public double elev = 0.0;

	public InitialElevation(String nam, double elv) {
		name = nam;
		elev = elv;
	}

	public InitialElevation() {
	}

	/**
	 * Performs deep copy
	 * 
	 * @return a deep copy of this object
	 */
	public synchronized Object clone() {
		try {
			// super.clone already copies elev and shares name, which is safe because a String
			// cannot be changed.
			InitialElevation initE = (InitialElevation) super.clone();
			initE.elev = elev;
			return initE;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
