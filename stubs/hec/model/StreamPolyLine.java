/* Stand-in for the outside library class hec.model.StreamPolyLine: a small working replacement written for this project. */
package hec.model;

import java.util.Vector;

/**
 * A piece of a stream centre line: its WorldPt elements in order.
 */
public class StreamPolyLine
{
	public Vector pts = new Vector();
}
