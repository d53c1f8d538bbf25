package hec.ras.model;

import hec.lang.NamedType;
import hec.map.WorldLine;
import hec.map.WorldPt;
import hec.model.StreamElement;
import hec.model.StreamPolyLine;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class Reach extends NamedType implements Cloneable, Serializable {
	Dline bottom = new Dline();
	Dline top = new Dline();
	Dline bound = new Dline();

	WorldPt _referencePt = null;
	WorldLine _line = null;

	protected int _reachNumber;
	public Vector nodes = new Vector();
	int start_Node;
	int end_Node;
	public boolean is_Up_Bound_Ext = false; // Exterior boundary?
	public boolean is_Down_Bound_Ext = false;
	public StorageArea upStorageArea = null;
	public StorageArea downStorageArea = null;
	public boolean is_Up_Bound_SA = false; // Boundary with storage area
	public boolean is_Down_Bound_SA = false;
	public Dline invert = null;
	public Dline _invertProfile = null;
	public Dline rasInvert = null; // Stream invert based on HEC-RAS information, no Junction shifting.
	public boolean readGis = false;

	/**
	 * Construct reach with no parent
	 */
	public Reach() {
		_river = null;
		_name = "unknown";
		_reachNumber = 0;
	}

	/**
	 * Construct reach with parent river name and reach number
	 */
	public Reach(String riverName, int reachNum) {
		_name = "unknown";
		this.riverName = riverName;
		_reachNumber = reachNum;
	}

	/**
	 * Construct reach with parent river name, and reach name
	 */
	public Reach(String riverName, String name) {
		_name = name;
		this.riverName = riverName;
	}

	private River _river;
	public String riverName;

	/**
	 * Clone.
	 */
	public synchronized Object clone() {
		try {
			Reach reach = (Reach) super.clone();
			// Only the node list is rebuilt here, each node replaced by its own clone; every other
			// field comes from super.clone.
			reach.nodes = new Vector(nodes.size());
			// setElementAt needs index < size, so the vector is sized first.
			reach.nodes.setSize(nodes.size());
			for (int i = 0; i < nodes.size(); i++) {
				reach.nodes.setElementAt(((RasNode) nodes.elementAt(i)).clone(), i);
			}
			return reach;
		}
		catch (CloneNotSupportedException e) {
			// Should not happen since we implement Cloneable, but satisfies
			// the compiler
			return null;
		}
	}

	public Vector getNodes() {
		return nodes;
	}

	public int getNumberNodes() {
		return nodes.size();
	}

	public void setRiverName(String riverName) {
		this.riverName = riverName;
	}

	public void setRiver(River river) {
		_river = river;
	}

	public void setReachName(String reachName) {
		setName(reachName);
	}

	public void setReachNumber(int reachNum) {
		_reachNumber = reachNum;
	}

	public int getReachNumber() {
		return _reachNumber;
	}

	public String name() {
		return getName();
	}

	public String riverName() {
		return riverName;
	}

	public River getRiver() {
		return _river;
	}

	public Junction getDownJunction() {
		return _downJunction;
	}

	public Junction getUpJunction() {
		return _upJunction;
	}

	public void setDownJunction(Junction junc) {
		_downJunction = junc;
	}

	public void setUpJunction(Junction junc) {
		_upJunction = junc;
	}

	//
	// GetUpJunctionName
	//
	public String getUpJunctionName() {
		if (_upJunction == null) return "";
		return _upJunction.name();
	}

	//
	// getDownJunctionName
	//
	public String getDownJunctionName() {
		if (_downJunction == null) return "";
		return _downJunction.name();
	}

	//
	// getUpStorageAreaName
	//
	public String getUpStorageAreaName() {
		if (upStorageArea == null) return "";
		return upStorageArea.getName();
	}

	//
	// getDownStorageAreaName
	//
	public String getDownStorageAreaName() {
		if (downStorageArea == null) return "";
		return downStorageArea.getName();
	}

	private Junction _upJunction;
	private Junction _downJunction;

	public void addNode(RasNode node) {
		nodes.addElement(node);
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		Reach reach1 = (Reach) obj;
		// Match on river name and reach name, ignoring case; the reach number is not compared.
		if (this.getName().equalsIgnoreCase(reach1.name()) && this.riverName.equalsIgnoreCase(reach1.riverName()))
			return true;
		else
			return false;
	}

	public boolean equals(int reachNum1) {
		if (this._reachNumber == reachNum1)
			return true;
		else
			return false;
	}


	/**
	 * Compares two reachs based on sort order of the river associated with the reachs, then searches through river's reachs.
	 * <p>
	 * 
	 * @param reach1
	 *            the reach to compare with
	 * @return value representing if this reach comes before, same as, or after reach1 in river order
	 */
	public int compareTo(Reach reach1) {
		// -9999 when either reach has no river. Otherwise the order is by river position in the
		// geometry, then by reach position within this reach's river.
		if (this._river == null || reach1.getRiver() == null) return -9999;
		int iret = _river.compareTo(reach1.riverName());
		if (iret != 0) {
			return iret;
		}
		int idx0 = _river.getReachIndex(this.getName());
		int idx1 = _river.getReachIndex(reach1.getName());
		if (idx0 < idx1) {
			return -1;
		}
		else if (idx0 > idx1) {
			return 1;
		}
		else {
			return 0;
		}
	}

	public static int compareTo(String reach0, String reach1) {
		return 0;
	}

	public RasNode node(String staName) {
		Enumeration e = nodes.elements();
		while (e.hasMoreElements()) {
			// The first node whose station matches exactly (case-sensitive) is returned; null when
			// none does.
			RasNode nod = (RasNode) e.nextElement();
			if (nod.station().equals(staName))
				return nod;
		}
		return null;
	}

	public RasNode node(int nodeNum) {
		Enumeration e = nodes.elements();
		while (e.hasMoreElements()) {
			RasNode nod = (RasNode) e.nextElement();
			if (nod.nodeNum() == nodeNum)
				return nod;
		}
		return null;
	}

	public int getNodeIndex(String stationName) {
		Enumeration e = nodes.elements();
		int i = 0;
		while (e.hasMoreElements()) {
			RasNode nod = (RasNode) e.nextElement();
			if (nod.station().equals(stationName))
				return i;
			i++;
		}
		return -1;
	}

	public Vector getBridgeCulverts() {
		RasNode nod;
		Vector list = new Vector();
		for (int i = 0; i < nodes.size(); i++) {
			nod = (RasNode) nodes.elementAt(i);
			if (nod instanceof Bridge || nod instanceof Culverts || nod instanceof MultOpen) list.add(nod);
		}
		return list;
	}
	
	public Vector getInlineWeirs() {
		RasNode nod;
		Vector list = new Vector();
		for (int i = 0; i < nodes.size(); i++) {
			nod = (RasNode) nodes.elementAt(i);
			if (nod instanceof InlineWeir) list.add(nod);
		}
		return list;
	}

	public Vector getLateralWeirs() {
		RasNode nod;
		Vector list = new Vector();
		for (int i = 0; i < nodes.size(); i++) {
			nod = (RasNode) nodes.elementAt(i);
			if (nod instanceof LateralWeir) list.add(nod);
		}
		return list;
	}

	//
	//  reachLength()
	//
	//	This method determines the length of the time series plot reach. This is a different quantity than
	//	the actual river reach length, which is determined when the RAS GIS data is read in.
	//
	public double reachLength() {
		RasNode node;
		double dist = 0.0;

		// Sum up the lengths of the time series plot reach. For the most
		// distal river station (RS=0.0), the length is not specified.
		for (int i = 0; i < this.nodes.size() - 1; i++) {
			node = (RasNode) nodes.elementAt(i);
			if ((node.length_m != 0.0) && (node.type == 1)) dist = dist + node.length_m;
		}

		return dist;
	}

	//
	//  reachLengthByRiverStation()
	//
	//	This method determines the reach length as the difference between the river stations
	//	of the first and last nodes.
	//
	public double reachLengthByRiverStation() {
		RasNode node;
		double dist = 0.0;

		// Fewer than two nodes gives 1.0, not 0. Otherwise the result is first station minus last,
		// e.g. 1500 - 200 = 1300.
		if (this.nodes.size() < 2) return 1.0;
		node = (RasNode) nodes.elementAt(this.nodes.size() - 1);
		double rs1 = node.getRiverStationValue();
		node = (RasNode) nodes.elementAt(0);
		double rs0 = node.getRiverStationValue();
		dist = rs0 - rs1;

		return dist;
	}

	public void setXSCutLines() {
		RasNode node = null;
		boolean done = true;
		// Determine if invert and River Stations can be determined.
		for (int i = 0; i < nodes.size(); i++) {
			node = (RasNode) nodes.elementAt(i);
			if (node.gisProblem || node.isConvertedBridgeNode() || node.type != 1) continue;
			if (node.cut == null) {
				done = false;
				break;
			}
		}
		if (done) return;

		Vector noGisVec = new Vector();
		boolean interpolateCuts = false;

		try {
			// Interpolate all cut lines when more than a tenth of the
			// cross sections have no GIS cut line.
			int nGis = 0;
			for (int n = 0; n < nodes.size(); n++) {
				node = (RasNode) nodes.elementAt(n);
				if (node.type != 1 || node.isConvertedBridgeNode()) continue;
				if (node.gis == null || node.gis.size() < 1) {
					noGisVec.addElement(node);
				}
				else {
					nGis++;
				}
			}
			double fracGis = 0;
			// Interpolate when ten times the number of cross sections without GIS exceeds the
			// number with GIS. Example: 2 missing and 15 present gives 20 > 15, so interpolate; 1
			// missing and 15 present gives 10, so the GIS lines are copied.
			if (noGisVec.size() * 10 > nGis) {
				interpolateCuts = true;
			}
			if (interpolateCuts) {
				interpolateCutLines(invert, false);
				interpolateCutLines(rasInvert, true);
			}
			else {
				for (int n = 0; n < nodes.size(); n++) {
					node = (RasNode) nodes.elementAt(n);
					// A GIS line with fewer than two points is not copied; only type 1 nodes are
					// flagged and reported.
					if (node.gis == null || node.gis.size() <= 1) {
						if (node.type == 1) {
							node.gisProblem = true;
							System.out.println("No GIS info for cross section cut line on Reach: " + this.getName() + "    RS: " + node.getName());
						}
						continue;
					}
					node.cut = node.gis;
				}
			}

			// Determine cut lines for bridges/culverts, inline weirs, multiple openings...
			for (int n = 0; n < nodes.size(); n++) {
				node = (RasNode) nodes.elementAt(n);
				if ((node instanceof Bridge) || (node instanceof Culverts) || (node instanceof MultOpen) || (node instanceof InlineWeir)) {
					Dline ibUp = new Dline();
					Dline ibDn = new Dline();
					// The upstream cut uses the node numbered one below this one. The downstream
					// cut points are appended after the upstream ones.
					node.ibCuts(node(node.nodeNum() - 1), ibUp, ibDn);
					node.cut = ibUp;
					node.cut.addPoints(true, ibDn);
					node.gisProblem = false;
				}
				else if (node instanceof LateralWeir) {
					((LateralWeir) node).computeCutLine(this);
				}
			}

			// If we are interpolating, compute storage area cutlines each time.
			// There can be multiple lateral weirs for each storage area.
			if (interpolateCuts) {
				Vector listSA = new Vector();
				for (int n = 0; n < nodes.size(); n++) {
					node = (RasNode) nodes.elementAt(n);
					if (node instanceof LateralWeir && node.cut != null) {
						LateralWeir lw = (LateralWeir) node;
						StorageArea sa = lw.sa;
						sa.computeCutLine(this, lw);
					}
				}
			}

		}
		catch (Exception e) {
			System.out.println("Error determining cross section cut lines on reach: " + this.getName());
			// Flags whichever node was being processed when the exception was thrown.
			node.gisProblem = true;
		}
	}

	private void interpolateCutLines(Dline invrt, boolean isHecRasInvert) {
		double up = 0.0;
		double dn = 0.0;
		// Each end gets half the junction length across, so the weighted reach runs from
		// mid-junction to mid-junction. Example: reach length 1000 with junction lengths 40 and 60
		// gives 1000 + 20 + 30 = 1050.
		if (_upJunction != null) up = _upJunction.junctionLengthAcrossDown(this) / 2.0;
		if (_downJunction != null) dn = _downJunction.junctionLengthAcrossUp(this) / 2.0;
		double wReachLength = this.reachLength() + up + dn;

		double sumChannelLengths = this.reachLength() + up + dn;
		double xsecScale = wReachLength / sumChannelLengths;

		double[] cumLength = new double[invrt.size()];
		double[] fracDnPlotReach = new double[invrt.size()];
		double plotReachLength = invrt.length();
		cumLength = invrt.cumLength();
		double tX = 0.0, tY = 0.0;

		if (wReachLength > 0) {
			double curSegDX = 0;
			double curSegDY = 0;
			double curSegFrac = 0;
			double curSegLength = 0;
			for (int i = 1; i < invrt.size(); i++) {
				// Fraction of the invert polyline length reached at each vertex; index 0 stays 0.
				fracDnPlotReach[i] = cumLength[i] / plotReachLength;
			}
			int curPt = 0;
			// Distance down the weighted reach starts after the upstream half junction. It then
			// advances by each type 1 node's length_m, unless that length is zero or undefined.
			double distDnwReach = up;
			double istDnPlotReach = plotReachLength * (up / wReachLength);
			RasNode node;
			double startRS = wReachLength;
			node = (RasNode) nodes.elementAt(0);
			if (node != null) startRS = node.getRiverStationValue();

			for (int i = 0; i < nodes.size(); i++) {
				node = (RasNode) nodes.elementAt(i);
				if (node.type != 1) continue; // Only for cross section cut lines
				double fracDnwReach = distDnwReach / wReachLength;
				// fracDnPlotReach[0] is 0, so this loop runs at least once and curPt is at least 1
				// before curPt - 1 is read. The invert must therefore hold at least two points.
				while ((fracDnPlotReach[curPt] <= fracDnwReach) & (curPt < invrt.size() - 1)) {
					curPt++;
					curSegDX = invrt.getPoint(curPt).x() - invrt.getPoint(curPt - 1).x();
					curSegDY = invrt.getPoint(curPt).y() - invrt.getPoint(curPt - 1).y();
					curSegFrac = fracDnPlotReach[curPt] - fracDnPlotReach[curPt - 1];
					curSegLength = cumLength[curPt] - cumLength[curPt - 1];
				}

				double prevtx = tX, prevty = tY;
				double frac = (fracDnwReach - fracDnPlotReach[curPt - 1]) / curSegFrac;
				tX = invrt.getPoint(curPt - 1).x + curSegDX * frac;
				tY = invrt.getPoint(curPt - 1).y + curSegDY * frac;

				Vector sections = node.getSection();
				Section se = (Section) sections.elementAt(0);
				if (isHecRasInvert) {
					node.rasCut = new Dline();
				}
				else {
					node.cut = new Dline();
				}
				int lob, chan, rob, flatBottom;
				int[] lobchrob;
				double midX = 0;
				double wXSWDLeft = 0;
				double wXSWDRight = 0;
				lobchrob = node.findLOBChROB();
				lob = lobchrob[0];
				chan = lobchrob[1];
				rob = lobchrob[2];
				flatBottom = lobchrob[3];
				// Half widths left and right of the channel point. A flat bottom centres on the
				// midpoint between the channel index and the flat-bottom index. Otherwise the
				// split is at the channel index, or at mid-width when no channel index is found.
				// With fewer than two points both are zero.
				if (flatBottom > 0) {
					midX = (se.sta_x[chan] + se.sta_x[flatBottom]) / 2;
					wXSWDLeft = midX - se.sta_x[0];
					wXSWDRight = se.sta_x[se.nPts - 1] - midX;
				}
				else if (chan > 0) {
					wXSWDLeft = se.sta_x[chan] - se.sta_x[0];
					wXSWDRight = se.sta_x[se.nPts - 1] - se.sta_x[chan];
				}
				else if (se.nPts - 1 > 0) {
					wXSWDLeft = (se.sta_x[se.nPts - 1] - se.sta_x[0]) / 2.0;
					wXSWDRight = wXSWDLeft;
				}
				// Each cut point lies perpendicular to the current invert segment, on either side
				// of (tX, tY). Since curSegFrac is the segment's share of the invert length, the
				// offset works out to half the side width times invertLength / wReachLength.
				// Example: left width 200 with both lengths equal gives an offset of 100.
				frac = (wXSWDLeft / wReachLength) / curSegFrac / 2.0;
				double dx = curSegDY * frac;
				double dy = curSegDX * frac;
				if (isHecRasInvert) {
					// (tX - dx, tY + dy) lies to the left of the direction in which the invert
					// points run; the second point, added below, lies to the right.
					node.rasCut.addPoint(new Dpoint(tX - dx, tY + dy));
				}
				else {
					node.cut.addPoint(new Dpoint(tX - dx, tY + dy));
				}

				frac = (wXSWDRight / wReachLength) / curSegFrac / 2.0;
				dx = curSegDY * frac;
				dy = curSegDX * frac;
				if (isHecRasInvert) {
					node.rasCut.addPoint(new Dpoint(tX + dx, tY - dy));
				}
				else {
					node.cut.addPoint(new Dpoint(tX + dx, tY - dy));
				}

				if (node.length_m != 0 && node.length_m != RasIO.UNDEFINED_SINGLE) distDnwReach = distDnwReach + node.length_m;

			} // for all nodes
			
		} // (wReachLength > 0)
	}

	public void setInvert(StreamElement se) {
		boolean isGis = false;

		// Count the cross sections with and without GIS data
		int nGis = 0;
		int noGis = 0;
		for (int n = 0; n < nodes.size(); n++) {
			RasNode node = (RasNode) nodes.elementAt(n);
			if (node.type != 1) continue; // Only for cross section cut lines
			if (node.gis == null || node.gis.size() < 1) {
				noGis++;
			}
			else {
				nGis++;
			}
		}
		// The existing invert is kept only when most type 1 nodes have GIS lines, the invert has
		// more than one point, and both average coordinates exceed 10.
		if (nGis > noGis) {
			double[] x = invert.x();
			double[] y = invert.y();
			double xavg = 0, yavg = 0;
			int mpts = x.length;
			if (mpts > 1) {
				for (int i = 0; i < mpts; i++) {
					xavg += x[i];
					yavg += y[i];
				}
				xavg /= mpts;
				yavg /= mpts;

				if (xavg > 10 && yavg > 10) {
					// Found GIS invert points, keep this invert
					isGis = true;
				}
			} // if more than one node gis line

		} // if GIS stuff exceeds non-GIS stuff

		if (isGis) return;

		// rasInvert takes the current invert object. Replacing invert below, with an empty line or
		// the new one, leaves rasInvert holding the old line.
		rasInvert = invert;
		if (se == null) return;

		// The first node is taken as upstream and the last as downstream; an empty node list
		// throws here.
		RasNode nodeUp = (RasNode) nodes.firstElement();
		RasNode nodeDn = (RasNode) nodes.lastElement();

		double rsUp = nodeUp.getRiverStationValue();
		double rsDn = nodeDn.getRiverStationValue();

		double c1 = se.getCoordByStation(rsUp);
		double c0 = se.getCoordByStation(rsDn);
		if (c1 == c0) {
			invert = new Dline();
			return;
		}
		StreamPolyLine line = se.getLineSegment(c0, c1);

		se.getLocationByStation(rsUp);
		se.getLocationByStation(rsDn);

		Vector pts = line.pts;
		int npts = pts.size();
		Vector xcord = new Vector(npts);
		Vector ycord = new Vector(npts);
		for (int i = 0; i < npts; i++) {
			// Points are added in reverse order, so the new invert runs from the c1 end toward c0.
			int idx = npts - i - 1; // REVERSE order for HEC-RAS
			WorldPt pt = (WorldPt) pts.elementAt(idx);
			xcord.addElement(new Double(pt.e));
			ycord.addElement(new Double(pt.n));
		}

		invert = null;
		invert = new Dline(xcord, ycord);
	}

	// Create a WorldLine for the river reach from the invert points
	public void setWorldLineFromInvert() {
		if (invert == null || invert.size() < 1) return;
		
		// The existing WorldLine object is reused but its point list is replaced. The reference
		// point is the first invert point. A null or empty invert leaves both unchanged.
		if(null==_line)_line = new WorldLine();
		_line.pts = new Vector(invert.size());
		double[] x = invert.x();
		double[] y = invert.y();
		for (int i=0;i<x.length;i++) {
			WorldPt pt = new WorldPt(x[i],y[i]);
			_line.pts.addElement(pt);
		}
		_referencePt = (WorldPt)_line.pts.elementAt(0);
	}

	public WorldLine getWorldLine() {
		return _line;
	}
	
	public Dline getInvertProfile() {
		// Rebuilt on every call.
		setInvertProfile();
		return _invertProfile;
	}

	public void setInvertProfile() {
		RasNode node = null;
		double channelDist = 0.0;
		boolean plotAsRS = true;
		_invertProfile = new Dline();

		// Construct a profile of the invert (x axis is distance or HEC-RAS River Station, y axis is elevation)
		for (int n = 0; n < nodes.size(); n++) {
			// Walks the nodes last to first. Each type 1 node adds its river station against the
			// elevation at its channel index.
			int idx = nodes.size() - n - 1; // REVERSE order for HEC-RAS
			node = (RasNode) nodes.elementAt(idx); // Ras Node
			if (node.type != 1) {
				continue; // Only for cross section cut lines
			}
			int[] lobchrob = node.findLOBChROB(); // Indexes into representative cross section
			int lob = lobchrob[0];
			int chan = lobchrob[1];
			int rob = lobchrob[2];
			int flatBottom = lobchrob[3];
			Vector sections = node.getSection();
			Section se = (Section) sections.elementAt(0); // Representative cross section
			double invElev = se.sta_elev[chan];
			if ((node.length_m != 0) && (node.length_m != RasIO.UNDEFINED_SINGLE) && (idx != nodes.size() - 1)) {
				channelDist = channelDist + node.length_m;
			}
			if (plotAsRS) {
				double rs = node.getRiverStationValue();
				_invertProfile.addPoint(rs, invElev);
			}
			else {
				_invertProfile.addPoint(channelDist, invElev);
			}
		}
		return;
	}

	public int getStartNodeNum() {
		return start_Node;
	}

	public int getEndNodeNum() {
		return end_Node;
	}
}
