/*
 * Stores observed water surface elevations for one river station, one slot per profile; resizing
 * keeps the old values, and clone gives the copy its own array.
 */
package hec.ras.model;

import java.io.Serializable;

public class ObsWS extends RiverStationData implements Cloneable, Serializable {
	public ObsWS () {
	}
	public ObsWS (String riverName, String reachName, String station, int nProfiles) {
		super(riverName, reachName, station);
		_nProfiles = nProfiles;
		wsel = new double[_nProfiles];
	}
	public synchronized Object clone()
	{  try
	{ ObsWS obsWS = (ObsWS) super.clone();
	if (wsel != null) obsWS.wsel = wsel.clone();
	return(obsWS); }
	catch(CloneNotSupportedException e) {return(null);}
	}
	public int getNumberProfiles() {return(_nProfiles);}

	public boolean setNumberProfiles(int nProfiles) {
		if(nProfiles < 0) return false;
		_nProfiles = nProfiles;
		// The array never shrinks: nsize is the larger of the old length and the new count, and
		// added slots get 3.4028E38 as the missing marker. For example, length 3 and count 5 give
		// 5 slots with the last two marked, while count 2 keeps all 3 slots.
		int len = (wsel == null) ? 0 : wsel.length;
		int nsize = Math.max(nProfiles, len);
		double wselnew[] = new double[nsize];
		for(int i = 0; i < nsize; i++) {
			if(i < len) wselnew[i] = wsel[i];
			else wselnew[i] = 3.4028E38;  //missing value
		}
		wsel = wselnew;
		return true;
	}
	private int _nProfiles;
	public double wsel[];
}
