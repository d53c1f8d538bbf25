/*
 * Models a lateral structure node on a reach, holding its weir, gates, culverts and placement, and
 * builds its plan-view outline. computeCutLine walks the reach's nodes downstream from the one
 * just above this structure. On each cut line it places a strip of display width at the chosen
 * side, then clips that band to the span from weir.dist to weir.dist plus the section's station
 * range. It also records start and end points on the nodes' rasCut lines.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class LateralWeir extends RasNode implements Cloneable, Serializable {
	public static final String shortID = "LS";
	public static final String longID  = "Lat. Struct";

	boolean deleted;
	int position;			//0 = left edge, 1 = left bank, 2 = right bank, 3 = right edge
	boolean isGate;
	boolean useWSCriteria;
	int nGate;

	boolean hasSA;

	int saNumber;

	StorageArea sa = null;


	int lwEnd;
	boolean hasRiver;
	double length_us;
	double length_deck;

	double length_ds;



	private Vector _gateList = new Vector();  //Vector of Gate objects.
	Weir weir;

	Section section;
	public double qsplit[];
	boolean optimizeWeir;
	double splitFlowRatio;

	public double tailwater[];

	boolean hasCulverts;
	int nCulvert;

	Vector _culvertList = new Vector();


	int flapGates;

	boolean hasRC;
	RatingCurve rc;

	double rc_distance;
	boolean rc_isFlow;
	boolean hasOldRiver;
	OldRiver oldRiver;

	double dist_usxs_tw;
	int lmr_tw;

	boolean hasSE;
	boolean isXsecAtAPoint;
	boolean isRsSet;

	boolean isHager;
	boolean isHagerSlope;
	boolean isHagerAngle;

	ArrayList additionalLatWeirLines = new ArrayList(1);

	/**
	 * A negative value means no override; computeCutLine then uses position instead.
	 */
	public int lwPosition_GUI = -1;
	/**
	 * Width of the drawn strip in station units; computeCutLine replaces a value of zero or below
	 * with 10.
	 */
	public double weirWidthForDisplay = 10;
	/**
	 * Set by computeCutLine only while still null, so a later call keeps the first value found.
	 */
	public Dpoint rasStartPt = null;
	public Dpoint rasEndPt = null;
	public Dpoint caviStartPt = null;
	public Dpoint caviEndPt = null;

	public LateralWeir() {
		initData();
	}

	public LateralWeir(String station, int nodeNum) {
		super(station, nodeNum);
		initData();
	}

	private void initData() {

	}

	@Override
	public double[] getDeckDistance(RasNode node) {
		// Returns deck width, distance from the upstream node, and the rest of node.length_m:
		// length_m 100, wd 20 and dist 30 give [20, 30, 50]. A length_m of zero gives all zeros.
		double ans[] = new double[3];

		if (node.length_m == 0) return ans;

		ans[0] = weir.wd;
		ans[1] = weir.dist;
		ans[2] = node.length_m - weir.wd - weir.dist;

		return ans;
	}

	@Override
	public synchronized Object clone() {
		try {
			LateralWeir latweir = (LateralWeir) super.clone();
			// Each Gate is copied in turn so the clone owns its gates; the culvert Vector is
			// copied but its Culvert entries stay shared. Requires weir to be set.
			latweir._gateList = (Vector) this._gateList.clone();
			for (int i = 0; i < _gateList.size(); i++) {
				Gate gate = (Gate) _gateList.elementAt(i);
				latweir._gateList.setElementAt((Gate) gate.clone(), i);
			}
			latweir.weir = (Weir) this.weir.clone();
			latweir._culvertList = (Vector) this._culvertList.clone();

			return latweir;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}


	/**
	 * @return boolean return true if LS is a gate
	 */
	public boolean isGate() {
		return isGate;
	}

	public void addGate(Gate gate) {
		_gateList.addElement(gate);
	}

	public void clearGateList() {
		_gateList.removeAllElements();
	}

	public Vector getGateList() {
		// Adding to or removing from the returned copy leaves this list unchanged, though the Gate
		// objects are shared.
		return (Vector) _gateList.clone();
	}

	public void addCulvert(Culvert culvert) {
		_culvertList.add(culvert);
	}

	public void clearCulvertList() {
		_culvertList.clear();
	}

	public Culvert getCulvertAt(int i) {
		Culvert culvert = (Culvert) _culvertList.get(i);
		return culvert;
	}

	public void computeCutLine(Reach reach) {

		double wd = this.weirWidthForDisplay;

		if (wd <= 0) wd = 10;

		double dist = weir.dist;

		if (dist == RasIO.UNDEFINED_SINGLE) dist = 0;

		int lwNodeIdx = reach.getNodeIndex(this.station());
		// Not in this reach: cut is left as it was.
		if (lwNodeIdx < 0) return;

		int upstrNodeIdx = lwNodeIdx - 1;

		int lwPosition = this.lwPosition_GUI;
		if (lwPosition < 0) {
			lwPosition = this.position;
		}

		Vector nodes = reach.getNodes();

		if (this.section == null || section.nPts <= 0) {
			return;
		}

		double sumLength = 0.0, prevLength = 0.0;
		double weirEnd = 10;

		// Span of the structure measured from the upstream node. For example, dist 50, sta_x[0] 0
		// and last station 200 give 250.
		weirEnd = dist + section.sta_x[section.nPts - 1] - section.sta_x[0];

		if (weirEnd == 0.0) weirEnd = 10;

		boolean prevSet = false;
		Dline leftSide = new Dline();
		Dline rightSide = new Dline();
		Dpoint prevLeftPt = new Dpoint(), prevRightPt = new Dpoint();

		int nnodes = nodes.size();

		double xsWidth, fracLeft, fracRight, nextLength;

		for (int i = upstrNodeIdx; i < nnodes; i++) {
			RasNode node = (RasNode) nodes.get(i);

			// Nodes with type() above 1, with no section, fewer than three points or zero width
			// add neither points nor length to the running distance.
			if (node.type() > 1) continue;

			if (node.sections.size() < 1) continue;

			Section sect = (Section) node.sections.get(0);

			if (sect.nPts <= 2) continue;

			if (sect.sta_x[sect.nPts - 1] == sect.sta_x[0]) continue;

			xsWidth = sect.sta_x[sect.nPts - 1] - sect.sta_x[0];


			// Fractions run from 0 at the first station to 1 at the last. Left bank example:
			// stations 0 to 200, chan_sta_l 80 and wd 10 give 0.35 to 0.4, a strip ending at the
			// bank; a bank closer than wd to the left end puts the strip at 0 instead.
			fracLeft = 0.0;
			fracRight = wd / xsWidth;
			// nextLength is the reach length to the next node: left length for the left edge,
			// channel length for either bank, right length for the right edge, each used only when
			// below RasIO.UNDEFINED_SINGLE.
			nextLength = node.length_l;

			if (lwPosition == 0) {
				fracLeft = 0.0;
				fracRight = wd / xsWidth;

				if (node.length_l < RasIO.UNDEFINED_SINGLE) {
					nextLength = node.length_l;
				}
			} else if (lwPosition == 1) {
				if (node.chan_sta_l < RasIO.UNDEFINED_SINGLE || node.chan_sta_l - sect.sta_x[0] < wd) {
					fracLeft = 0;
					fracRight = wd / xsWidth;
				} else {
					fracLeft = (node.chan_sta_l - sect.sta_x[0] - wd) / xsWidth;
					fracRight = (node.chan_sta_l - sect.sta_x[0]) / xsWidth;
				}

				if (node.length_m < RasIO.UNDEFINED_SINGLE) {
					nextLength = node.length_m;
				}
			} else if (lwPosition == 2) {
				if (node.chan_sta_r < RasIO.UNDEFINED_SINGLE || sect.sta_x[sect.nPts - 1] - node.chan_sta_r < wd) {
					fracLeft = (xsWidth - wd) / xsWidth;
					fracRight = 1;
				} else {
					fracLeft = (node.chan_sta_r - sect.sta_x[0]) / xsWidth;
					fracRight = (node.chan_sta_r - sect.sta_x[0] + wd) / xsWidth;
				}

				if (node.length_m < RasIO.UNDEFINED_SINGLE) {
					nextLength = node.length_m;
				}
			} else if (lwPosition == 3) {
				fracLeft = (xsWidth - wd) / xsWidth;
				fracRight = 1;
				if (node.length_r < RasIO.UNDEFINED_SINGLE) {
					nextLength = node.length_r;
				}
			}


			Dpoint leftPoint = node.cut.findPoint(fracLeft);

			Dpoint rightPoint = node.cut.findPoint(fracRight);


			if (node.rasCut != null && this.rasStartPt == null) {
				this.rasStartPt = node.rasCut.findPoint(fracRight);
				this.caviStartPt = rightPoint;
			}


			if (prevSet) {
				double frac, frac_1;

				// The first segment gives the start point at dist along it: an upstream reach
				// length of 100 and dist 30 give frac 0.3.
				if (leftSide.size() == 0) {
					if (sumLength == 0.0)
						frac = 0;
					else
						frac = dist / sumLength;

					frac_1 = 1.0 - frac;

					leftSide.addPoint(prevLeftPt.x * frac_1 + leftPoint.x * frac, prevLeftPt.y * frac_1 + leftPoint.y * frac);
					rightSide.addPoint(prevRightPt.x * frac_1 + rightPoint.x * frac, prevRightPt.y * frac_1 + rightPoint.y * frac);
				}

				// Start and end can come from the same segment. The end sits at weirEnd:
				// prevLength 200, sumLength 300 and weirEnd 280 give frac 0.2, a point 80 percent
				// of the way from the previous node.
				if (sumLength >= weirEnd) {
					if (sumLength - prevLength > 0)
						frac = (sumLength - weirEnd) / (sumLength - prevLength);
					else
						frac = 1;

					frac_1 = 1.0 - frac;

					leftSide.addPoint(prevLeftPt.x * frac + leftPoint.x * frac_1, prevLeftPt.y * frac + leftPoint.y * frac_1);
					rightSide.addPoint(prevRightPt.x * frac + rightPoint.x * frac_1, prevRightPt.y * frac + rightPoint.y * frac_1);

					if (node.rasCut != null && this.rasStartPt != null) {
						this.rasEndPt = node.rasCut.findPoint(fracRight);
						this.caviEndPt = rightPoint;
					}

					break;
				}
				else {
					// Nodes inside the span add their points only once a start point exists.
					if (leftSide.size() > 0) {
						leftSide.addPoint(leftPoint);
						rightSide.addPoint(rightPoint);
					}

				}
			}

			prevLeftPt = leftPoint;
			prevRightPt = rightPoint;
			prevSet = true;

			// sumLength becomes the distance from the upstream node to the next usable node.
			prevLength = sumLength;
			sumLength += nextLength;

		}

		// cut is replaced even when the loop ends before weirEnd, keeping only the points gathered
		// so far.
		this.cut = leftSide;
		this.cut.addPoints(true, rightSide);
	}

	public boolean hasOldRiver() {
		return this.hasOldRiver;
	}
}
