/*
 * Keeps a river's reaches in insertion order and links each one back to the river through
 * addReach, which Reach.compareTo needs in order to look up reach positions. Reaches are found by
 * exact name or by reach number, while river equality ignores case. Comparing rivers uses their
 * positions in the shared GeometryData, so _geometry must be set before compareTo is called.
 */
package hec.ras.model;

import hec.lang.NamedType;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class River extends NamedType implements Cloneable, Serializable {
	protected int _riverNumber;
	public Vector reaches = new Vector();
	public int nReaches;
	private GeometryData _geometry;

	public River(GeometryData geometry, String name) {
		_geometry = geometry;
		_name = name;
		nReaches = 0;
	}
	
	public River() {
		this(null, "unknown");
		nReaches = 0;
	}

	// Copy method -- creates new river from old river.
	public River(GeometryData geometry, River river) {
		this();
		_name = river.getName();
		_geometry = geometry;
		reaches = new Vector(river.reaches.size());
		reaches.removeAllElements();
		nReaches = 0;
		for (int i = 0; i < river.reaches.size(); i++) {
			// Going through addReach points each cloned reach at this new river and keeps nReaches
			// in step.
			Reach reach = (Reach) ((Reach) river.reaches.elementAt(i)).clone();
			addReach(reach);
		}
	}

	/**
	 * Clone.
	 */
	public synchronized Object clone() {
		try {
			// super.clone copies _geometry and nReaches, and setRiver is not called, so the cloned
			// reaches keep the _river they already had.
			River river = (River) super.clone();
			river.reaches = new Vector(reaches.size());
			river.reaches.setSize(reaches.size());
			for (int i = 0; i < reaches.size(); i++) {
				river.reaches.setElementAt(((Reach) reaches.elementAt(i)).clone(), i);
			}
			return river;
		}
		catch (CloneNotSupportedException e) {
			// Should not happen since we implement Cloneable, but satisfies
			// the compiler
			return null;
		}
	}

	public String[] getReachNames() {
		String[] names = new String[reaches.size()];
		for (int i = 0; i < reaches.size(); i++) {
			Reach reach = (Reach) reaches.elementAt(i);
			names[i] = reach.getName();
		}
		return names;
	}

	public String name() {
		return getName();
	}

	public void addReach(Reach reach) {
		reaches.addElement(reach);
		nReaches = reaches.size();
		reach.setRiver(this);
	}

	public Reach reach(String reachName) {
		int idx = getReachIndex(reachName);
		if (idx < 0) return null;
		Reach rch = (Reach) reaches.elementAt(idx);
		return rch;
	}

	/**
	 * Only the first reach whose number matches is returned; null when none does.
	 */
	public Reach reach(int reachNum1) {
		Enumeration e = reaches.elements();
		while (e.hasMoreElements()) {
			Reach rch = (Reach) e.nextElement();
			if (rch._reachNumber == reachNum1) return rch;
		}
		return null;
	}

	/**
	 * The match is case-sensitive, unlike equals, so "Upper" and "upper" are different reaches
	 * here.
	 */
	public int getReachIndex(String reachName) {
		Enumeration e = reaches.elements();
		int i = 0;
		while (e.hasMoreElements()) {
			Reach rch = (Reach) e.nextElement();
			if (rch.name().equals(reachName)) return i;
			i++;
		}
		return -1;
	}

	public boolean equals(River river1) {
		if (this.getName().equalsIgnoreCase(river1.getName()))
			return true;
		else
			return false;
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		// Any non-River argument throws ClassCastException at this cast.
		River river1 = (River) obj;
		if (this.getName().equalsIgnoreCase(river1.getName()))
			return true;
		else
			return false;
	}

	/**
	 * Compares two rivers based on sort order in GeometryData
	 * <p>
	 * 
	 * @param river1
	 *            the river to compare with
	 * @return value representing if this river comes before, same as, or after river1 in river order
	 */
	public int compareTo(River river1) {
		if (river1 == null) return -9999;

		// Order comes from GeometryData positions, so indices 2 and 5 give -1; a name missing
		// there gives -9999.
		int idx0 = _geometry.getRiverIndex(this.getName());
		int idx1 = _geometry.getRiverIndex(river1.getName());
		if (idx0 < 0 || idx1 < 0) {
			return -9999;
		}
		else if (idx0 < idx1) {
			return -1;
		}
		else if (idx0 > idx1) {
			return 1;
		}
		else {
			return 0;
		}
	}

	public int compareTo(String riverName1) {
		// The name is resolved to a River through _geometry, and the result then follows the rules
		// of compareTo(River).
		River river1 = _geometry.getRiver(riverName1);
		return this.compareTo(river1);
	}
}
