/* Stand-in for the outside library class hec.heclib.util.doubleArrayContainer: a small working replacement written for this project. */
package hec.heclib.util;

/**
 * Out-parameter holder for a double array and its count.
 */
public class doubleArrayContainer
{
	public double[] array;
	public int length;

	public doubleArrayContainer()
	{
	}
}
