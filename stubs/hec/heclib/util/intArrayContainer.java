/* Stand-in for the outside library class hec.heclib.util.intArrayContainer: a small working replacement written for this project. */
package hec.heclib.util;

/**
 * Out-parameter holder for an int array.
 */
public class intArrayContainer
{
	public int[] array;

	public intArrayContainer()
	{
	}
}
