package hec.ras.model;

import hec.model.TSDataSet;
import hec.model.TSLocation;

import java.io.Serializable;

/**
 *  Flow values at a cross section.
 *  getTSDataSet returns null in this class because this class does not
 *  know about DSS pathnames.
 */
public class FlowQ extends RiverStationData implements Cloneable, Serializable, TSLocation {
    public boolean interpolated = false;
    public boolean DSSdata = false;
    private int _nProfiles;
    public double q[];

    public FlowQ() {
    }

    /**
     * q is sized to nProfiles, and every entry starts at 0.
     */
    public FlowQ(String riverName, String reachName, String station,int nProfiles) {
	super(riverName,reachName,station);
	_nProfiles = nProfiles;
	q = new double[_nProfiles];
    }

    /**
     * Copies q into a new array, so the clone's flows can change without affecting this one. q
     * must be non-null.
     */
    public synchronized Object clone() {
	FlowQ flwq = null;
	try {
	    flwq = (FlowQ)super.clone();
	    flwq.q = this.q.clone();
	    return flwq;
	}
	catch (CloneNotSupportedException e) {
	    return flwq;
	}
    }

    public int getNumberProfiles() {
	return _nProfiles;
	}
	    
	  /**
	   * q never shrinks, so _nProfiles can be smaller than q.length. For example, with q of length
	   * 5, setting 3 keeps all 5 values. Setting 7 then adds two entries of 3.4028E38. q must be
	   * non-null, so the no-argument constructor is not enough.
	   */
	  public boolean setNumberProfiles(int nProfiles) {
	    if (nProfiles < 0)
	      return false;
	    else {
	      _nProfiles = nProfiles;
	      int len = this.q.length;
	      int nsize = Math.max(nProfiles, len);
	      double[] qnew = new double[nsize];
	      for (int i=0; i < nsize; i++) {
			if (i < len)
			  qnew[i] = this.q[i];
			else
			  qnew[i] = 3.4028E38;
	      }
	      this.q = qnew;
	      return true;
	    }
	  }
	  
	  ////////////////////////////////////////
	  // Implement TSLocation's methods
	  ////////////////////////////////////////
	  /**
	     * Get this Flow's TSDataSet.  For the FlowQ super class, this method
	     * returns null because it knows nothing about DSS pathnames.
	     * 
	     * @param (boolean) inputData A boolean indication of whether to return a path for input data (T) or output data (F)
	     * @return null
	     */
  public TSDataSet getTSDataSet(boolean inputData) {
      return null;
  }
};
