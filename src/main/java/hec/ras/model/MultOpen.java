/*
 * Represents a node with several openings of three kinds, whose counts set the size of the weirs
 * array. initOpenings allocates that array, so weirs stays null until it succeeds.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

public class MultOpen extends RasNode implements Cloneable, Serializable {

	public static final String shortID = "MO";
	public static final String longID = "Mult. Open";

	Vector linesin	= new Vector();

	XSection[] deckTopXSec     = new XSection[2];
	Weir[]	  weirs; //dimension indexed 0 to (nBridgeOpenings + nCulvertGroups + nConveyances -1)

	// # bridge openings, culverts, conveyances.
	int	nBridgeOpenings = 0;
	int	nCulvertGroups	= 0;
	int	nConveyances	= 0;

	Vector openingsList = new Vector();

	public MultOpen() {}

	public MultOpen(Reach reach, String station, int nodeNum) {
		super(reach, station, nodeNum);
	}

	public MultOpen(String station, int nodeNum) {
		super(station, nodeNum);
	}

	public boolean initOpenings(int nBR, int nClv, int nConvy) {

		// For 2 bridge openings, 1 culvert group and 0 conveyances, weirs gets 3 null slots. A
		// total of zero or below returns false and keeps the old counts and array.
		int nOpenings = nBR + nClv + nConvy;

		if(nOpenings <= 0) return false;

		nBridgeOpenings = nBR;
		nCulvertGroups = nClv;
		nConveyances = nConvy;

		weirs = new Weir[nOpenings];

		return true;
	}


	@Override
	public Object clone() {
		try {
			MultOpen mo = (MultOpen) super.clone();

			return mo;
		}

		catch(CloneNotSupportedException e) { return null; }
	}
}
