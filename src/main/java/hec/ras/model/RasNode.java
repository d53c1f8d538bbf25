package hec.ras.model;

import hec.lang.NamedType;
import hec.map.WorldLine;
import hec.map.WorldPt;

import java.util.Vector;

/**
 * RasNode describes a cross section, bridge, culvert, weir, etc. located in a reach at a given river station.
 * The station is used as the node name; "specialName" holds the display name. "sections" may hold more than
 * one section for a node.
 *
 */
public class RasNode extends NamedType implements Cloneable, java.io.Serializable
{
	/* bound definition for cut line bounding box */

	CutBound cutBound = new CutBound ();
	CutBound ibCutleft = new CutBound ();
	CutBound ibCutright = new CutBound ();

	/** variables for .g GIS file extraction */

	public Dline gis = null;
	public Dline cut = null;
	public Dline rasCut = null;

	public boolean readGis = false;
	public boolean gisProblem = false;

	WorldPt _referencePt = null;
	WorldLine _line = null;

	/* Parameters read in from .g file */

	double length_l, length_m, length_r, coef_contraction, coef_expansion;
	public double levee_sta_l, levee_elev_l, levee_sta_r, levee_elev_r;
	public boolean is_levee_l, is_levee_r;
	public double chan_sta_l, chan_sta_r;

	public java.util.Vector sections = new java.util.Vector (); // sections of RasNode

	Reach reach; /* general item */

	public String station; /* location to be compared with cut line */
	public String specialName = "";

	/* index of the node within its reach */

	int nodeNum;

	int logLevel;
	int type; /* node type, see getLongID () */
	int ibc = 0;

	/* HTab Upstream and Downstream rating curve p&a */

	HTabIBParam htabParam = null;
	RatingCurveSet rcSet = null;

	// true if bridgenode was converted from a crossection

	public boolean isConvertedFromBridgeNode = false;

	// Bridge node station of a converted node

	String convertedBridgeNodeStation;

	/* parsing (import) data */

	java.util.ArrayList beginningLines;
	java.util.ArrayList inputLines;
	String nodeLine, htabLine;

	public RasNode ()
	{
		reach = null;
		station = "";
		nodeNum = -1;
	}

	public RasNode (Reach reach, String station, int nodeNum)
	{
		this ();
		this.reach = reach;
		this.station = station;
		this.nodeNum = nodeNum;
		_name = station;
	}

	public RasNode (String station, int nodeNum)
	{
		this ();
		this.station = station;
		this.nodeNum = nodeNum;
		_name = station;
	}

//---------------------------------------------------------------------------

	public synchronized Object clone ()
	throws CloneNotSupportedException
	{
		try{
			// Object.clone copies fields shallowly. So sections gets a new vector of cloned
			// Sections, and htabParam is cloned when present. The Dlines, cut bounds, reach and
			// rating curve set stay shared with the original.
			RasNode node = (RasNode)super.clone ();
			node.sections = new java.util.Vector (sections.size ());
			// A vector made with only a capacity has size 0, and setElementAt would throw. Setting
			// the size first makes every index below sections.size () valid.
			node.sections.setSize (this.sections.size ());
			for (int i = 0; i < this.sections.size (); i++)
				node.sections.setElementAt (((Section)this.sections.elementAt (i)).clone (), i);
			if (this.htabParam != null)
				node.htabParam = (HTabIBParam)this.htabParam.clone ();
			return node;
		} catch (CloneNotSupportedException e){
			return null;
		}
	}

//---------------------------------------------------------------------------

	public double[] getDeckDistance (RasNode node)
	{
		return null;
	}

//---------------------------------------------------------------------------

	public int addSection (Section section)
	{
		sections.addElement (section);
		// Returns the index of the section just added.
		return sections.size () - 1;
	}

	public void clearSectionList () { this.sections.removeAllElements (); }

//---------------------------------------------------------------------------

	public River river () { return reach.getRiver (); }

	public Reach reach () { return reach; }

	public String station () { return station; }

	public String getSpecialName () { return specialName; }

	public java.util.Vector getSection () { return sections; }

//---------------------------------------------------------------------------

	public int nodeNum () { return nodeNum; }

//---------------------------------------------------------------------------

	public int type () { return type; }

//---------------------------------------------------------------------------

	public void setReach (Reach rch) { reach = rch; }

//---------------------------------------------------------------------------

	public boolean equals (Object obj)
	{
		if (obj == null) return false;

		RasNode node1 = (RasNode)obj;

		// Stations compare case-insensitively here but case-sensitively in equals (String, String,
		// String).
		if (reach.equals (node1.reach ()) &&
			station.equalsIgnoreCase (node1.station ())) return true;

		return false;
	}

//---------------------------------------------------------------------------

	public boolean equals (int nodeNum1)
	{
		// Only the node index is compared.
		if (nodeNum == nodeNum1) return true;

		return false;
	}

//---------------------------------------------------------------------------

	public boolean equals (String riverName1, String reachName1,
		String station1)
	{
		River river = reach.getRiver ();

		if (river.name ().equals (riverName1) &&
			reach.name ().equals (reachName1) &&
			station.equals (station1)) return true;

		return false;
	}

//---------------------------------------------------------------------------

	public int compareTo (RasNode node1)
	{
		// A missing reach on either side gives -9999 instead of an exception.
		if (node1 == null || node1.reach () == null || this.reach == null)
			return -9999;

		// Ordering is by reach first, then by the station's position in the reach's node list, not
		// by numeric station value.
		int iret = reach.compareTo (node1.reach ());

		if (iret != 0) return iret;

		int idx0 = reach.getNodeIndex (station);
		int idx1 = reach.getNodeIndex (node1.station ());

		if (idx0 < idx1) return -1;
		else if (idx0 > idx1) return 1;

		return 0;
	}

//---------------------------------------------------------------------------

	public double getRiverStationValue ()
	{
		// An empty station gives -1.0. Text from the first '*' on is ignored, so "1250.5*" gives
		// 1250.5. A prefix that is not a number throws NumberFormatException.
		if (this.station.length () < 1) return -1.0;
		int index = this.station.indexOf ((int)'*');
		if (index == -1) index = this.station.length ();
		return new Double (this.station.substring (0, index)).doubleValue ();
	}

//---------------------------------------------------------------------------

	public void trimLists ()
	{
		if (sections != null) sections.trimToSize ();
	}

//---------------------------------------------------------------------------

	public String getLongID ()
	{
		String id = "";
		// Types 0 and 1, and any value outside 0 to 8, give an empty ID.
		if (type == 0) id = "";
		else if (type == 1) id = "";
		else if (type == 2) id = "Culvert";
		else if (type == 3) id = "Bridge";
		else if (type == 4) id = "Mult. Open";
		else if (type == 5) id = "Inline Weir";
		else if (type == 6) id = "Lat. Struct";
		else if (type == 7) id = "Lat. RC";
		else if (type == 8) id = "Storage Area";
		return id;
	}

//---------------------------------------------------------------------------

	public String getShortID ()
	{
		String id = "";
		if (type == 0) id = "";
		else if (type == 1) id = "";
		else if (type == 2) id = "Culv";
		else if (type == 3) id = "BR";
		else if (type == 4) id = "MO";
		else if (type == 5) id = "IS";
		else if (type == 6) id = "LS";
		else if (type == 7) id = "LRC";
		else if (type == 8) id = "SA";
		return id;
	}

//---------------------------------------------------------------------------

	public void ibCuts (RasNode node, Dline ibUp, Dline ibDn)
	{
		double[] dist = getDeckDistance (node);
		double totalDist = dist[0] + dist[1] + dist[2];
		if (totalDist > 0.0) {
			interpCutLine (dist[1], totalDist, reach.node (nodeNum - 1).cut,
				reach.node (nodeNum + 1).cut, ibUp);
			interpCutLine (dist[0] + dist[1], totalDist, reach.node (nodeNum - 1).cut,
				reach.node (nodeNum + 1).cut, ibDn);
		}
	}

//---------------------------------------------------------------------------

	public int[] findLOBChROB ()
	{
		// Bank points are matched by exact equality of sta_x with chan_sta_l and chan_sta_r, so a
		// bank station not among the points leaves lob or rob at 0. Example: stations
		// 0,10,20,30,40, elevations 5,3,1,1,4, banks at 10 and 30 give {1, 2, 3, 3}. The flat
		// bottom runs from point 2 to point 3.
		int[] lobchrob = new int[4];   // 0=lob, 1=chan, 2=rob, 3=flatChan
		int lob=0, chan=0, rob=0, flatBottom=0;

/* get min. elev. and its point (index) on cross section */

		Vector sections = getSection ();

		Section se = (Section)sections.elementAt (0);
		int xsmin = se.nPts - 1;
		double min = se.sta_elev[0];   // station-elevation at 0th point

		// The last point is never scanned. It only serves as the starting candidate for xsmin.
		for (int i=0; i<se.nPts - 1; i++) {
			if (lob==0 & se.sta_x[i]==chan_sta_l) {
				lob = i;
				chan = i;
			}
			if (se.sta_x[i] == chan_sta_r) {
				rob = i;
			} else {
				if (se.sta_x[i] > chan_sta_r) {
					break;     // stop past the right bank station
				}
			}
			// The channel minimum is tracked only once the left bank is found, and only below the
			// first point's elevation. Otherwise chan stays at lob.
			if (lob > 0 & se.sta_elev[i] < min) {
				min = se.sta_elev[i];
				chan = i;
				flatBottom = 0;
			} else if (chan > 0 && se.sta_elev[i] == se.sta_elev[chan]) {
				flatBottom = i;    // flat bottom if get here
			}
			if (se.sta_elev[i] < se.sta_elev[xsmin])
				xsmin = i;     // point with lowest elevation on XS
		}
		// With no channel found, the lowest scanned point of the whole section is used.
		if (chan == 0) {
			chan = xsmin;
		}
		lobchrob[0] = lob;
		lobchrob[1] = chan;
		lobchrob[2] = rob;
		lobchrob[3] = flatBottom;

	return lobchrob;
	}

//---------------------------------------------------------------------------

// interpolates cut line for flood inundation mapping by weighted averaging of the up and dn cutlines,
// interpolating along the cutlines where their numbers of points don't match

	public void interpCutLine (double dist, double totalDist, Dline up, Dline dn, Dline interp)
	{
		try {
			if(up == null || dn == null) return;

			double fractionOfDn, fractionOfup, x, y;
			double[] upDist, upFrac, dnDist, dnFrac;
			int nup=1, ndn=1;
			Dpoint ip;
			up.removeDuplicates();
			dn.removeDuplicates();

			if (up.size()<=1 | dn.size()<=1)   // there must be at least 2 points in each cutline
				return;

			// dist is measured from the up line. Example: dist 30 of totalDist 120 gives 0.25, so
			// each point is 0.75 of up plus 0.25 of dn.
			fractionOfDn = dist / totalDist;   // weighting by location in linear sequence, 0-1
			fractionOfup = 1 - fractionOfDn;

			x = up.getPoint(0).x() * fractionOfup + dn.getPoint(0).x() * fractionOfDn;
			y = up.getPoint(0).y() * fractionOfup + dn.getPoint(0).y() * fractionOfDn;

			interp.addPoint(new Dpoint(x, y));     // add the first point in interpolated Dline

			// With exactly two points on both lines, the result is just the two blended endpoints.
			if (up.size() <= 2 & dn.size()<=2) {
				x = up.getPoint(up.size()-1).x() * fractionOfup + dn.getPoint(dn.size()-1).x() * fractionOfDn;
				y = up.getPoint(up.size()-1).y() * fractionOfup + dn.getPoint(dn.size()-1).y() * fractionOfDn;

				interp.addPoint(new Dpoint(x, y));     // add the last point in interpolated Dline

				return;
			}

/* fill an array with linear(straight) distance down the up cutline and one across the dn cutline */

			upDist = new double[up.size()];
			upFrac = new double[up.size()];

			for (int i=1; i<up.size(); i++) {
				upDist[i] = upDist[i-1] + Math.sqrt( Math.pow(up.getPoint(i).x()-up.getPoint(i-1).x(),2)
					+ Math.pow(up.getPoint(i).y()-up.getPoint(i-1).y(),2) );
			}
			for (int i=1; i<up.size(); i++) {
				upFrac[i] = upDist[i] / upDist[up.size()-1];
			}
			dnDist = new double[dn.size()];
			dnFrac = new double[dn.size()];

			for (int i=1; i<dn.size(); i++) {
				dnDist[i] = dnDist[i-1] + Math.sqrt( Math.pow(dn.getPoint(i).x()-dn.getPoint(i-1).x(),2)
					+ Math.pow(dn.getPoint(i).y()-dn.getPoint(i-1).y(),2) );
			}
			for (int i=1; i<dn.size(); i++) {
				dnFrac[i] = dnDist[i] / dnDist[dn.size()-1];
			}

			// Merges the interior points of both lines in order of fractional length, like merging
			// two sorted lists. Each interior point of one line is blended with the point at the
			// same fraction on the other. The last entries of upFrac and dnFrac are 1.0, so they
			// stop either side from running past its end. On a tie the dn point goes first.
			// Example: up with 3 points and dn with 4 points gives 1 + 1 + 2 + 1 = 5 output
			// points.
			while(nup<up.size()-1 | ndn<dn.size()-1) {
				if (upFrac[nup] < dnFrac[ndn]) {
					ip = dn.interpLine(upFrac[nup], dnFrac);
					x = up.getPoint(nup).x() * fractionOfup + ip.x() * fractionOfDn;
					y = up.getPoint(nup).y() * fractionOfup + ip.y() * fractionOfDn;

					interp.addPoint(new Dpoint(x, y));
					nup++;
				} else {
					ip = up.interpLine(dnFrac[ndn], upFrac);
					x = ip.x() * fractionOfup + dn.getPoint(ndn).x() * fractionOfDn;
					y = ip.y() * fractionOfup + dn.getPoint(ndn).y() * fractionOfDn;

					interp.addPoint(new Dpoint(x, y));
					ndn++;
				}
			}

			x = up.getPoint(up.size()-1).x() * fractionOfup + dn.getPoint(dn.size()-1).x() * fractionOfDn;
			y = up.getPoint(up.size()-1).y() * fractionOfup + dn.getPoint(dn.size()-1).y() * fractionOfDn;

			interp.addPoint(new Dpoint(x, y));     // add the last point in interpolated Dline
		}
		catch(Exception e) {
			// Points added before the exception stay in interp, and gisProblem is set.
			System.out.println("Error determining interpolated cut line RS " + this.getName());
			gisProblem = true;
		}
	}

//---------------------------------------------------------------------------

	public void export_GIS_XS(int profile, OP op) {

		if (this instanceof hec.ras.model.XSection) {

/* checking to make sure we have a valid cross section, with a geometry file cut line. If not, return */

			Vector sections = getSection ();

			Section se = (Section)sections.elementAt (0);
			if(se == null || se.nPts == 0 || cut == null || cut.size() == 0) return;

/* get water surface elevation for current profile */

			double wsel = op.getParamValue("W.S. Elev", this.river().name(), this.reach().name(), this.station(),
				profile);

			double leftSta = se.sta_x[0];
			double rightSta = se.sta_x[se.nPts-1];

// levees

			if( is_levee_l & wsel<levee_elev_l)
				leftSta = levee_sta_l;
			if( is_levee_r & wsel<levee_elev_r)
				rightSta= levee_sta_r;

// encroachments

			OP.OPNode opNode = op.getNode(river().name(), reach().name(), station());

			double enc_sta_l, enc_sta_r;

			if(this instanceof hec.ras.model.XSection & opNode.flagEncroach) {

				enc_sta_l = op.getParamValue("Enc Sta L", this.river().name(), this.reach().name(), this.station(),
					profile, 0);
				enc_sta_r = op.getParamValue("Enc Sta R", this.river().name(), this.reach().name(), this.station(),
					profile, 0);

				// Values of 1.0e30 and above are taken as not set and leave the station unchanged.
				if (enc_sta_l < 1.0e30)
					leftSta = java.lang.Math.max(enc_sta_l, leftSta);
				if (enc_sta_r < 1.0e30)
					rightSta= java.lang.Math.min(enc_sta_r, rightSta);
			}

/* init left and right points before-and-after locations in cut line */

			int leftPtAfter = 0;
			int rightPtBefore = 0;
			int rightPtAfter = 0;
			int leftPtBefore = 0;

/* Find points on stream cut-lines corresponding to leftSta, the left-boundary station of the cut-line segment */

			if (leftSta > se.sta_x[0]) {

				// A station is mapped to its fraction of the section width and then located at
				// that fraction along the cut line. Example: stations 0 to 400 with leftSta 100
				// give 0.25.
				double fraction = (leftSta - se.sta_x[0]) / (se.sta_x[se.nPts-1] - se.sta_x[0]);

				cutBound.left = cut.findPoint(fraction);

				leftPtBefore = cutBound.left.ptBefore;
				leftPtAfter = cutBound.left.ptAfter;

// leftConstr

				cutBound.leftConstr.clearAll();

				// leftConstr holds the cut points up to and including the one before the boundary,
				// then the boundary point.
				for(int i=0; i<=leftPtBefore; i++) {
					cutBound.leftConstr.addPoint(cut.getPoint(i));
				}
				cutBound.leftConstr.addPoint(cutBound.left);
			} else {
				cutBound.left = cut.getPoint(0);
			}

/* same for the right boundary */

			if (rightSta < se.sta_x[se.nPts-1]) {

				double fraction = (rightSta - se.sta_x[0]) / (se.sta_x[se.nPts-1] - se.sta_x[0]);

				cutBound.right = cut.findPoint(fraction);

				rightPtBefore = cutBound.right.ptBefore;
				rightPtAfter = cutBound.right.ptAfter;

				cutBound.rightConstr.clearAll();

				cutBound.rightConstr.addPoint(cutBound.right);

				for(int i=rightPtAfter; i<cut.size(); i++) {
					cutBound.rightConstr.addPoint(cut.getPoint(i));
				}
			} else {
				// An untrimmed right side makes the interior loop run to the last cut point.
				rightPtBefore = cut.size() - 1;
				cutBound.right = cut.getPoint(cut.size()-1);
			}

// if cutline points after the left bank station and before the right are the cutline endpoints,
// then we have a non-split cut line and may simply place the entire cutline into the open section dline
// rather than creating a new surrogate dline.

			if(leftPtAfter == 0 & rightPtBefore == cut.size() - 1) {
				cutBound.openSection = cut;
			} else {
				cutBound.openSection.clearAll();

/* add after-left-bank point to the open section */

				cutBound.openSection.addPoint(cutBound.left);

/* add interior points to the open section */

				for(int i=leftPtAfter; i<=rightPtBefore; i++) {
					cutBound.openSection.addPoint(cut.getPoint(i));
				}

/* add before-right-bank point to the open section */

				cutBound.openSection.addPoint(cutBound.right);
			}
		}
	}

//---------------------------------------------------------------------------

	public void export_GIS_IB(Dline fullCut, RasNode neighbour, int nProfile, int updn, OP op) {

		CutBound cutBound = null;

/* get proper cutBound for neighbour node. If neighbour has a lower node number,
then this is a ibCutleft */

		if(this.nodeNum > neighbour.nodeNum) {
			cutBound = ibCutleft;
		} else
		if(this.nodeNum < neighbour.nodeNum) {
			cutBound = ibCutright;
		}

/* checking to make sure we have a valid cross section, with a geometry file cut line. If not, return */

		Vector sections = neighbour.getSection ();
		if(sections.size() == 0) return;

		Section se = (Section)sections.elementAt (0);
		if(se == null || se.nPts == 0) return;
		if(fullCut.size() == 0) return;

/* get water surface elevation for current profile */

		double wsel = op.getParamValue("W.S. Elev", this.river().name(), this.reach().name(), this.station(),
			nProfile);

		double leftSta = se.sta_x[0];
		double rightSta = se.sta_x[se.nPts-1];

// levees

		if( neighbour.is_levee_l & wsel < neighbour.levee_elev_l)
			leftSta = neighbour.levee_sta_l;
		if( neighbour.is_levee_r & wsel < neighbour.levee_elev_r)
			rightSta= neighbour.levee_sta_r;

// encroachments

		OP.OPNode opNode = op.getNode(river().name(), reach().name(), station());

		double enc_sta_l, enc_sta_r;

		if(opNode.flagEncroach) {

			enc_sta_l = op.getParamValue("Enc Sta L", this.river().name(), this.reach().name(), this.station(),
				nProfile, 0);
			enc_sta_r = op.getParamValue("Enc Sta R", this.river().name(), this.reach().name(), this.station(),
				nProfile, 0);

			if (enc_sta_l < 1.0e30)
				leftSta = java.lang.Math.max(enc_sta_l, leftSta);
			if (enc_sta_r < 1.0e30)
				rightSta= java.lang.Math.min(enc_sta_r, rightSta);
		}

/* get weir stations */

		double weir_sta_lft = op.getParamValue("Weir Sta Lft", this.river().name(), this.reach().name(), this.station(),
			nProfile, updn);
		double weir_sta_rgt = op.getParamValue("Weir Sta Rgt", this.river().name(), this.reach().name(), this.station(),
			nProfile, updn);

		// Weir stations take precedence. The flow spread stations are used only when the left weir
		// station is not set.
		if(weir_sta_lft < 1.0e30) {
			if (weir_sta_lft < 1.0e30)
				leftSta = java.lang.Math.max(weir_sta_lft, leftSta);
			if (weir_sta_rgt < 1.0e30)
				rightSta= java.lang.Math.min(weir_sta_rgt, rightSta);
		} else {

/* if weir stations are not set get flow spread values */

			double sta_ws_lft = op.getParamValue("Sta W.S. Lft", this.river().name(), this.reach().name(), this.station(),
				nProfile, updn);
			double sta_ws_rgt = op.getParamValue("Sta W.S. Rgt", this.river().name(), this.reach().name(), this.station(),
				nProfile, updn);

			if (sta_ws_lft < 1.0e30)
				leftSta = java.lang.Math.max(sta_ws_lft, leftSta);
			if (sta_ws_rgt < 1.0e30)
				rightSta= java.lang.Math.min(sta_ws_rgt, rightSta);
		}

/* init left and right points before-and-after locations in cut line */

		int leftPtAfter = 0;
		int leftPtBefore = 0;

		int rightPtAfter = 0;
		int rightPtBefore = 0;

/* Find points on stream cut-lines corresponding to leftSta, the left-boundary station of the cut-line segment */

		if (leftSta > se.sta_x[0]) {

			double fraction = (leftSta - se.sta_x[0]) / (se.sta_x[se.nPts-1] - se.sta_x[0]);

			cutBound.left = fullCut.findPoint(fraction);

			leftPtBefore = cutBound.left.ptBefore;
			leftPtAfter = cutBound.left.ptAfter;

// leftConstr

			cutBound.leftConstr.clearAll();

			for(int i=0; i<=leftPtBefore; i++) {
				cutBound.leftConstr.addPoint(fullCut.getPoint(i));
			}
			cutBound.leftConstr.addPoint(cutBound.left);
		} else {
			leftPtAfter = 0;
			cutBound.left = fullCut.getPoint(0);
		}

/* same for the right boundary */

		if (rightSta < se.sta_x[se.nPts-1]) {

			double fraction = (rightSta - se.sta_x[0]) / (se.sta_x[se.nPts-1] - se.sta_x[0]);

			cutBound.right = fullCut.findPoint(fraction);

			rightPtBefore = cutBound.right.ptBefore;
			rightPtAfter = cutBound.right.ptAfter;

			cutBound.rightConstr.clearAll();

			cutBound.rightConstr.addPoint(cutBound.right);

			for(int i=rightPtAfter; i<fullCut.size(); i++)
				cutBound.rightConstr.addPoint(fullCut.getPoint(i));
		} else {
			rightPtBefore = fullCut.size()-1;
			cutBound.right = fullCut.getPoint(fullCut.size()-1);
		}

// if cutline points after the left bank station and before the right are the cutline endpoints,
// then we have a non-split cut line and may simply place the entire cutline into the open section dline
// rather than creating a new surrogate dline.

		if(leftPtAfter == 0 & rightPtBefore == fullCut.size()-1) {
			cutBound.openSection = fullCut;

		} else {   // create a new surrogate dline if cutline points are within the left and right bank stations

			cutBound.openSection.clearAll();

/* add after-left-bank point to the open section */

			cutBound.openSection.addPoint(cutBound.left);

/* add interior points to the open section */

			for(int i=leftPtAfter; i<=rightPtBefore; i++) {
				cutBound.openSection.addPoint(fullCut.getPoint(i));
			}

/* add before-right-bank point to the open section */

			cutBound.openSection.addPoint(cutBound.right);
		}
	}

//---------------------------------------------------------------------------

	public void setWorldLineFromCutLine () {
		// With no cut line this returns at once and leaves any earlier _line as it was.
		if (this.cut == null || this.cut.size () < 1) return;
		if (this._line == null)
			this._line = new WorldLine ();
		// The WorldLine object is reused, and its points are replaced on every call.
		this._line.pts = new Vector (this.cut.size ());
		double[] x = this.cut.x ();
		double[] y = this.cut.y ();
		for (int i=0; i<this.cut.size (); i++)
		{
			WorldPt pt = new WorldPt (x[i], y[i]);
			this._line.pts.addElement (pt);
		}
		// The reference point is the first point of the cut line.
		this._referencePt = (WorldPt)this._line.pts.elementAt (0);
	}

//---------------------------------------------------------------------------

	public WorldLine getWorldLine ()
	{
		return this._line;
	}

//---------------------------------------------------------------------------

	public WorldPt getReferencePt ()
	{
		return this._referencePt;
	}

//---------------------------------------------------------------------------

	public boolean isConvertedBridgeNode ()
	{
		return this.isConvertedFromBridgeNode;
	}

}
