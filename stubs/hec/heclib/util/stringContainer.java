/* Stand-in for the outside library class hec.heclib.util.stringContainer: a small working replacement written for this project. */
package hec.heclib.util;

/**
 * Out-parameter holder for a string; the project only creates one.
 */
public class stringContainer
{
	public stringContainer()
	{
	}
}
