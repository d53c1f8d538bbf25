package hec.ras.model;

import java.io.Serializable;

/**
 * Purpose: Identifies a certain River Station in HEC-RAS geometry.
 */
public class RiverStationData implements Cloneable, Serializable {
	/**
	* the river name for this river station data
	*/
	public String riverName = "";
	/**
	* the reach name for this river station data
	*/
	public String reachName = "";
	/**
	* the station name for this river station data
	*/
	public String stationName = "";
	/**
	* the name for this river station data
	*/
	public String name = "";
	/**
	* the type for this river station data
	*/
	public int type;

	public RiverStationData() {
	}

	//*********************
	// Constructor
	//*********************
	public RiverStationData(String riverName, String reachName, String stationName) {
		this.riverName = riverName;
		this.reachName = reachName;
		// Names longer than 8 characters are split: the first 8 characters, trimmed, become the
		// station and the rest, trimmed, becomes the name. Example: "  1200.5Culvert A" gives
		// "1200.5" and "Culvert A". A null is stored as is.
		if (stationName != null && stationName.length() > 8) {
			this.stationName = stationName.substring(0, 8).trim();
			this.name = stationName.substring(8).trim();
		}
		else {
			this.stationName = stationName;
		}
	}

	//*********************
	// Constructor
	//*********************
	public RiverStationData(RiverStationData rsData) {
		// Only river, reach and station are copied; name and type keep their defaults, so equals()
		// compares by river/reach/station.
		this.riverName = rsData.riverName;
		this.reachName = rsData.reachName;
		this.stationName = rsData.stationName;
	}

	public RiverStationData(String name) {
		this.name = name;
	}

	public boolean setNumberProfiles(int nProfiles) {
		return false;
	}

	//--------------------
	// clone
	//--------------------
	public synchronized Object clone() throws CloneNotSupportedException {
		try {
			RiverStationData rs = (RiverStationData) super.clone();
			return rs;
		}
		catch (CloneNotSupportedException e) {
			// Should not happen since we implement Cloneable, but satisfies
			// the compiler
			return null;
		}
	}

	//*****************************************************************************
	// getStation()
	//*****************************************************************************
	public double getStation() {
		// An empty station gives -1. Otherwise the text before the first '*' is parsed, e.g.
		// "1200.5*" gives 1200.5. Non-numeric text throws NumberFormatException.
		if (stationName.length() < 1) return -1.;
		int index = stationName.indexOf('*');
		if (index == -1) index = stationName.length();
		return new Double(stationName.substring(0, index)).doubleValue();
	}

	//*****************************************************************************
	// equals by river RiverStationData objects
	//*****************************************************************************
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		RiverStationData rs = (RiverStationData) obj;
		// When this object has a name, only names are compared; otherwise river, reach and
		// station.
		if (name.length() > 0) return equals(rs.name);
		return equals(rs.riverName, rs.reachName, rs.stationName);
	}

	/**
	 * See if the given river/reach/station matches.
	 * <P>
	 * 
	 * @param riverName1
	 *            the river name to compare with
	 * @param reachName1
	 *            the reach name to compare with
	 * @param stationName1
	 *            the station name to compare with
	 * 
	 * @return boolean if the given river/reach/station matches
	 */
	public boolean equals(String riverName1, String reachName1, String stationName1) {
		// An empty argument never matches, even if this object's field is also empty.
		if ("".equals(riverName1) || "".equals(reachName1) || "".equals(stationName1))
			return false; // cannot compare.
		if (riverName.equalsIgnoreCase(riverName1)
				&& reachName.equalsIgnoreCase(reachName1)
				&& stationName.equalsIgnoreCase(stationName1))
			return true;
		return false;
	}

	/**
	 * See if the given name matches.
	 * <P>
	 * 
	 * @param name1
	 *            the name to compare with
	 * 
	 * @return boolean if the given name matches
	 */
	public boolean equals(String name1) {
		// An empty name never matches.
		if ("".equals(name1)) return false; // cannot compare 
		if (name.equalsIgnoreCase(name1))
			return true;
		return false;
	}
}
