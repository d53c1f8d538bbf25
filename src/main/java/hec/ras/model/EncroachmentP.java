package hec.ras.model;

import java.io.Serializable;

public class EncroachmentP extends RiverStationData implements Cloneable, Serializable
{
	int nodeNum;
	boolean is_k_equal;// if true then val1 and val2 will have the same value
	double l_offset, r_offset; //0 means left bank; size(0) will be replaced by offset value or NAN
	// Data for each profile
	private int _nProfiles;
	int method[];
	double val1[], val2[];

	/**
	 * Leaves the per-profile arrays null, so clone on such an instance throws
	 * NullPointerException.
	 */
	public EncroachmentP(){ }

	public EncroachmentP(String riverName, String reachName, String station, int nProfiles)
	{
		super(riverName, reachName, station);
		nodeNum = nodeNum;
		_nProfiles = nProfiles;
		method 	= new int[nProfiles];
		val1 	= new double[nProfiles];
		val2 	= new double[nProfiles];
	}


	/**
	 * The three per-profile arrays are copied, so the clone's profile data can change
	 * independently.
	 */
	public synchronized Object clone()  throws CloneNotSupportedException{
		try
		{
			EncroachmentP encr = (EncroachmentP)super.clone();
			encr.method = method.clone();
			encr.val1 = val1.clone();
			encr.val2 = val2.clone();
			return encr;
		}
		catch (CloneNotSupportedException cnse)
		{
			// This should never happen because Cloneable is implemented
			return null;
		}
	}
}
