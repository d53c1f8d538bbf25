/*
 * Keeps per-profile gate settings for a named group: for each profile, how many gates are open and
 * at what height, in two parallel arrays indexed by profile. The constructor sizes both arrays,
 * setNumberProfiles grows them, and clone copies them so a copy can change its values
 * independently.
 */
package hec.ras.model;

import java.io.Serializable;

/**
 * GATE Openings
 */
public class GateOpenings implements Cloneable, Serializable {
    public String name; 	// group name
    public int number;
    public int numGateOpenings;
    public double gateHeight;
    public int nOpen[];
    public double openHeight[];
    private int _nProfiles;

    public GateOpenings() {
    }

    public GateOpenings(String groupName, int nProfiles) {
	this.name = groupName;
	_nProfiles = nProfiles;
	openHeight = new double[_nProfiles];
	nOpen = new int[_nProfiles];
	for (int i=0; i < _nProfiles; i++) {
	    openHeight[i] = 3.4028E38;
	    nOpen[i] = 0;
	}
    }


    public synchronized Object clone() {
	GateOpenings g = null;
	try {
	    g = (GateOpenings)super.clone();
		g.openHeight = this.openHeight.clone();
	    g.nOpen = this.nOpen.clone();
	    return g;
	}
	catch (CloneNotSupportedException e) {
	    return g;
	}
    }

    public int getNumberProfiles() {
	return _nProfiles;
	}
	    
	  /**
	   * The arrays never shrink: their length becomes max(nProfiles, current length), so
	   * _nProfiles may end up smaller than it. New slots repeat the last existing entry; for
	   * example, nOpen {2,4} grown to 4 becomes {2,4,4,4}. Slots added to empty arrays get 0 and
	   * 3.4028E38.
	   */
	  public boolean setNumberProfiles(int nProfiles) {
	    if (nProfiles < 0)
	      return false;
	    else {
	      _nProfiles = nProfiles;
	      int len = this.nOpen.length;
	      int nsize = Math.max(nProfiles, len);
	      double lastHeight = 3.4028E38;
	      int lastOpen = 0;
	      int[] nOpennew = new int[nsize];
	      double[] heightnew = new double[nsize];
	      for (int i=0; i < nsize; i++) {
			if (i < len) {
			  nOpennew[i] = this.nOpen[i];
			  heightnew[i] = this.openHeight[i];
			  lastOpen = this.nOpen[i];
			  lastHeight = this.openHeight[i];
			  }
			else {
			  nOpennew[i] = lastOpen;
			  heightnew[i] = lastHeight;
			  }
	      }
	      this.nOpen = nOpennew;
	      this.openHeight = heightnew;
	      return true;
	    }
	  }
	  

};
