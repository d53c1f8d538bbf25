package hec.ras.model;

import java.io.Serializable;

/**
 * Ice conditions
 *
 */
public class Ice implements Serializable, Cloneable {
	double[] thickness; // jam thickness
	double[] mann; // mannings n value

	double specificGrav = 0.916; // specific grav. of ice
	double frictionAngle = 45;
	double porosity = 0.4;
	double k1 = 0.28;
	double maxMeanVel = 5.0;
	double maxFroude = 0.09;
	double cohesion = 0.0;
	boolean jamIs_Channel = false;
	boolean jamIs_OB = false;
	boolean fixedMann = false;

	public 	Ice() {
		int i;
		// Each array has three entries.
		thickness = new double[3];
		mann = new double[3];
		for(i=0; i < 3; i++) {
			// Each entry starts at roughly Float.MAX_VALUE.
			thickness[i] = 3.4028E38;
			mann[i] = 3.4028E38;
		}
	}

	/**
	 * Performs deep copy
	 *
	 * @return a deep copy of this Ice object
	 */
	public synchronized Object clone() {
		try {
			Ice ice = (Ice) super.clone();

			//deep copy
			ice.thickness = thickness.clone();
			ice.mann = mann.clone();
			return ice;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
