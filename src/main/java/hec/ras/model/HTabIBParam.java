/*
 * Holds hydraulic table parameters: three point counts with defaults, and four maxima starting at
 * RasIO.UNDEFINED_SINGLE, each with an enabling flag that is off by default.
 */
package hec.ras.model;

import java.io.Serializable;

public class HTabIBParam implements Cloneable, Serializable {
	int nFFpoints = 40;
	int nSF_RC = 40;
	int nSF_points = 10;
	double hWMax = RasIO.UNDEFINED_SINGLE;
	double tWMax = RasIO.UNDEFINED_SINGLE;
	double swellHeadMax = RasIO.UNDEFINED_SINGLE;
	double flowMax = RasIO.UNDEFINED_SINGLE;
	boolean do_hWMax = false;
	boolean do_tWMax = false;
	boolean do_swellHeadMax = false;
	boolean do_flowMax = false;

	public HTabIBParam() {
	}

	public Object clone() {
		try {
			// Every field is a primitive, so this field copy shares nothing with the original.
			HTabIBParam hTabIBParam = (HTabIBParam) super.clone();
			return hTabIBParam;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
