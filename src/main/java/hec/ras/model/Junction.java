package hec.ras.model;

import hec.lang.NamedType;

import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;

/**
 * A class that represents a Junction Node within a river system.
 * 
 */
public class Junction extends NamedType implements Cloneable, Serializable {

	/**
	 * location of the Junction
	 */
	public Dpoint pos = null;
	/**
	 * internal index used by HEC-RAS to identify the junctions
	 */
	int _number;

	/**
	 * number of inflow and outflow reaches for this junction. inflow reaches are
	 * upstream (nUp) and outflow (nDown)
	 */
	int _nUp, _nDown;
	/**
	 * number of inflow or outflow reaches that have cross-sections at the
	 * junction (_nUp or _nDown).
	 */
	int _nXSections;
	/**
	 * denotes whether any of the up or down reaches at the junction has cross-
	 * sections.
	 */
	boolean _isUpMult, _isDownMult;

	/**
	 * flag of whether this junction uses the Energy or Momemtum method
	 */
	boolean _isMomentum;
	/**
	 * lists of reaches that have cross-sections which start at the Junction
	 */
	Reach[] _downReaches, _upReaches;
	/**
	 * array of length nUp or nDown containing the angle in degrees between XS and
	 * flow line
	 */
	double[] _reachAngleUp, _reachAngleDown;
	/**
	 * list of reaches and this junction's angles and reach lengths
	 */
	Reach[] _reachMult;
	double[] _reachAngle;
	double[] _reachLength_l;
	double[] _reachLength_m;
	double[] _reachLength_r;

	int sFType;

	boolean add_F_to_M;
	boolean add_W_to_M;
	double tolerance;
	double tolerance_Ratio;
	double tol_split_Q;

	boolean is_un_std_step;

	boolean optimizeJunction = false;

	/**
	 * Constructs the junction with a name and momentum flag (true or false)
	 */
	public Junction(String name, boolean isMomentum, int nUp, int nDown ) {
		// Sizes the arrays through the other constructor first, then sets the name.
		this(isMomentum, nUp, nDown);
		_name = name;
	}


	public String name (){
		return _name;
	}

	/**
	 * get the distance between the cross sections of a reach that has cross-
	 * sections.
	 * 
	 * @return junction length of reach indexed [index]
	 */
	public double getReachLength_m(int index) {
		return _reachLength_m[index];
	}

	public int getnUp() {
		return _nUp;
	}

	public int getnDown() {
		return _nDown;
	}

	/**
	 * constructs a junction with unspecified number of up and down reaches and
	 * number of reaches with cross-sections (nXSections).
	 */
	public Junction() {
		// Leaves every reach and length array null, so the accessors that index them throw until
		// they are filled.
		_nUp = 0;
		_nDown = 0;
		_nXSections = 0;
	}

	/**
	 * constructs a Junction with no Name and sets the momentum flag.
	 * 
	 * @param isMomentum
	 *          flag of whether this junction uses the Energy or Momemtum method
	 * @param nUp
	 *          number of upstream reaches containing junction
	 * @param nDown
	 *          number of downstream reaches containing junction
	 */
	public Junction(boolean isMomentum, int nUp, int nDown) {

		_isMomentum = isMomentum;
		_nUp = nUp;
		_nDown = nDown;

		// _nXSections is the larger of nUp and nDown, e.g. 2 up and 1 down gives 2.
		if ((nUp < 1) && (nDown < 1)) {
			_nXSections = 0;
		} else if (nUp >= nDown) {
			_nXSections = nUp;
		} else
			_nXSections = nDown;

		// The _reachMult and length arrays exist only when _nXSections is above 0; otherwise they
		// stay null and getReachLength_m throws.
		if (_nXSections > 0) {
			_reachMult = new Reach[_nXSections];
			_reachLength_l = new double[_nXSections];
			_reachLength_m = new double[_nXSections];
			_reachLength_r = new double[_nXSections];
		}

		// A negative nUp or nDown throws NegativeArraySizeException here.
		_downReaches = new Reach[nDown];
		_upReaches = new Reach[nUp];
		_reachAngleDown = new double[nDown];
		_reachAngleUp = new double[nUp];

	}
	
	

	/**
	 * Performs deep copy
	 * 
	 * @return a deep copy of this junction object
	 */
	public synchronized Object clone() {
		try {
			Junction junction = (Junction) super.clone();

			return junction;
		} catch (CloneNotSupportedException e) {
			return null;
		}

	}

	/**
	 * determines whether this junction has the same name as a string which is
	 * used a key in searching the list of junctions.
	 * 
	 * @param juncName1
	 *          string form of the junction name
	 */
	public boolean equals(String juncName1) {
		// An empty name never matches, and a null one throws. The match ignores case.
		if (juncName1.length() < 1)
			return (false);

		if (this.getName().equalsIgnoreCase(juncName1))
			return (true);

		return (false);
	}


	/**
	 * junction distance across a downstream reach
	 * 
	 * @param reach
	 *          a reach downstream of this junction
	 */
	public double junctionLengthAcrossDown(Reach reach) {
		// The position of the matched reach in _downReaches is also its index into _reachLength_m.
		for (int i = 0; i < _downReaches.length; i++)
			if (Objects.equals(_downReaches[i].name(), reach.name()))
				return (this.getReachLength_m(i));
		return (0.0);
	}

	/**
	 * junction distance across an upstream reach
	 * 
	 * @param reach
	 *          a reach upstream of this junction
	 */
	public double junctionLengthAcrossUp(Reach reach) {
		for (int i = 0; i < _upReaches.length; i++)
			if (Objects.equals(_upReaches[i].name(), reach.name()))
				return (this.getReachLength_m(i));
		return (0.0);
	}

	/**
	 * orders the upstream and downstream reaches based on the angle between the
	 * first and last segment of the inverts beginning at or ending at the
	 * junction point
	 */
	public void reachOrder(Vector up, Vector dn) {
		// pos and every up and down reach with its invert must be set. Reaches are appended to up
		// and dn, which are not cleared first.
		int numMin;
		int n = 0;
		int i, j;
		double x, y, min, temptheta;

		int max = _nUp + _nDown;
		Reach[] availRch = new Reach[max];
		boolean[] availRchUp = new boolean[max];
		double[] theta = new double[max];

		Reach tempReach;
		boolean reachFound = false;

		for (i = 0; i < _nUp; i++) {
			reachFound = true;
			availRch[n] = _upReaches[i];
			availRchUp[n] = true;
			// Walks back from the last invert point past points that sit on the junction, so the
			// angle is measured to the first distinct point.
			j = availRch[n].invert.size() - 1;
			x = availRch[n].invert.getPoint(j).x();
			y = availRch[n].invert.getPoint(j).y();
			while ((j > 0) & (x == pos.x()) & (y == pos.y())) {
				j--;
				x = availRch[n].invert.getPoint(j).x();
				y = availRch[n].invert.getPoint(j).y();
			}
			theta[n] = pos.angle(new Dpoint(x, y));
			n++;
		}
		// With no upstream reaches the method returns without adding anything; the same holds for
		// downstream reaches below.
		if (!reachFound)
			return;

		reachFound = false;
		for (i = 0; i < _nDown; i++) {
			reachFound = true;
			availRch[n] = _downReaches[i];
			availRchUp[n] = false;
			int nPoints = availRch[n].invert.size();
			j = 0;
			x = availRch[n].invert.getPoint(j).x();
			y = availRch[n].invert.getPoint(j).y();
			// For a downstream reach, walks forward from the first invert point past points that
			// coincide with the junction.
			while ((j < (nPoints - 1)) & (x == pos.x()) & (y == pos.y())) {
				j++;
				x = availRch[n].invert.getPoint(j).x();
				y = availRch[n].invert.getPoint(j).y();
			}
			theta[n] = pos.angle(new Dpoint(x, y));
			n++;
		}
		if (!reachFound)
			return;

		// sort reaches by angle
		for (i = 0; i < n; i++) {
			min = theta[i];
			numMin = i;
			for (j = i + 1; j < n; j++) {
				if (theta[j] < min) {
					min = theta[j];
					numMin = j;
				}
			}
			if (numMin != i) {
				temptheta = theta[i];
				theta[i] = theta[numMin];
				theta[numMin] = temptheta;
				tempReach = availRch[i];
				availRch[i] = availRch[numMin];
				availRch[numMin] = tempReach;
				boolean tempFlag = availRchUp[i];
				availRchUp[i] = availRchUp[numMin];
				availRchUp[numMin] = tempFlag;
			}
		}

		// Each vector receives its reaches in ascending angle order.
		for (i = 0; i < max; i++) {
			if (availRchUp[i]) {
				up.addElement(availRch[i]);
			} else {
				dn.addElement(availRch[i]);
			}
		}
	}
	
	public int getNumber() {
		return _number;
	}

}
