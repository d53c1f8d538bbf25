/*
 * Stores an array of breach geometries for one river station; it is the element type of the
 * post-process breach list.
 */
package hec.ras.model;

import java.io.Serializable;

public class PPBreach extends RiverStationData implements Cloneable, Serializable {
	public PPBreach() { }
	public PPBreach (String riverName, String reachName, String number) {
		super(riverName, reachName, number);
	}
	public BreachGeometry[] breachGeomArray;
}
