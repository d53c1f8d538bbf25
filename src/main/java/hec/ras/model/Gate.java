/*
 * Holds one gate group's settings: dimensions, coefficients, exponents, weir-type flags, a station
 * array and stored line collections, all package-private so only same-package code reads or writes
 * them. The class defines only clone and getName.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 *  Gate properties.
 */
public class Gate implements Cloneable, Serializable {
    String name;  //eg. "Radial", "Tainter", "Spillway"
    double width;
    double height;
    double invert;
    double gateCoef;
    int type;
    double exp_trun;
    double exp_open;
	double exp_head;
	double trunHeight;
    double orificeCoef;
    int nOpenings;
    boolean isGateHeadRef;
    double sta[] = null;
    boolean is_Ogee = false;
    double coef_Of_Q = 3.4028E38;
    double designEGHead = 3.4028E38;
    double designSpillwayHt = 3.4028E38;
    double headRef = 3.4028E38;
    int method ;
	boolean useUserGateCurves;
	Vector userGateCurvesLines = new Vector(2);
	Vector hydraulicGateComputationLines = new Vector(2);

    boolean isSharp, isKindsvaterCarter, isRehbock;
    
    int kindsvaterCarter;
    public Gate() {
    }

    /**
     * Object.clone copies field by field, so a copy shares the sta array, both Vectors and linesin
     * with the original, and a change made through one shows in the other.
     */
    public synchronized Object clone() {
		try {
	    	Gate gt = (Gate)super.clone();
	    	return gt;
		}
		catch (CloneNotSupportedException e) {
	    	return null;
		}
    }

	public String getName() {
		return name;
	}
    
    ArrayList linesin = new ArrayList();

};
