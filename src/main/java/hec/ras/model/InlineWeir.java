/*
 * Models an inline weir node, short ID "IS", as a RasNode carrying deck and approach lengths, gate
 * data, a Weir and an XSection. Gates live in a private Vector reached through addGate,
 * clearGateList and a copying getter. clone deep-copies the gates, the cross section and the weir.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * A class that represents a Inline Weir (IS) Node within a river system.
 * 
 */
public class InlineWeir extends RasNode implements Cloneable, Serializable {

	public static final String shortID = "IS";
	public static final String longID = "Inline Weir";

	boolean deleted;
	boolean isGate;
	int nGate;
	double length_us;
	double length_deck;
	double length_ds;
	double pilotFlow;
	boolean hasOptimizedGates;
	private Vector _gateList = new Vector();

	Weir weir;
	XSection xSection;
	OptimizedGate tmpOptimizedGate;

	/**
	 * Constructor
	 * 
	 */
	public InlineWeir() {
		initData();
	}

	public InlineWeir(String station, int nodeNum) {
		super(station, nodeNum);
		initData();
	}

	private void initData() {
	}

	/**
	 * Ignores its node argument and returns the lengths in the order deck, upstream, downstream;
	 * for example, deck 20, us 5 and ds 8 give [20, 5, 8].
	 */
	public double[] getDeckDistance(RasNode node) {
		double[] d = { 0.0, 0.0, 0.0 };
		d[0] = length_deck;
		d[1] = length_us;
		d[2] = length_ds;
		return (d);
	}

	/**
	 * Performs deep copy
	 * 
	 * @return a deep copy of this InlineWeir object
	 */
	public synchronized Object clone() {
		try {
			InlineWeir inlweir = (InlineWeir) super.clone();

			// Clones the Vector first so the copy owns its own list, then swaps each element for a
			// cloned Gate so no gate is shared.
			inlweir._gateList = (Vector) _gateList.clone();
			for (int i =0; i < _gateList.size(); ++i) {
				Gate gate = (Gate) _gateList.elementAt(i);
				inlweir._gateList.setElementAt((Gate) gate.clone(), i);
			}

			// Both xSection and weir must be non-null here, because clone is called on each.
			inlweir.xSection = (XSection) xSection.clone();
			inlweir.weir = (Weir) weir.clone();
			return inlweir;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
	public void addGate(Gate gate) {
		_gateList.add(gate);
	}
	
	public void clearGateList() {
		_gateList.clear();
	}
	
	/**
	 * Returns a shallow copy, so callers can add or remove entries without changing this list, but
	 * the Gate objects themselves are shared.
	 */
	public Vector getGateList() {
		return (Vector) _gateList.clone();
	}
	
	public boolean isGate() {
		return isGate;
	}
}
