/* Stand-in for the outside library class hec.model.Interpolate: a small working replacement written for this project. */
package hec.model;

/**
 * Linear interpolation in a table.
 */
public class Interpolate
{
	/** Returned for x outside the table; the project recognises it as an undefined value. */
	public static final double UNDEFINED = -Float.MAX_VALUE;

	/** y at x0, linear between the first n points of ascending x; UNDEFINED outside them. */
	public static double linearInterpolate(int[] x, double[] y, int x0, int n)
	{
		for (int i = 0; i < n; i++)
		{
			if (x[i] == x0)
				return y[i];
			if (i > 0 && x[i - 1] < x0 && x0 < x[i])
				return y[i - 1] + (y[i] - y[i - 1]) * (x0 - x[i - 1]) / (x[i] - x[i - 1]);
		}
		return UNDEFINED;
	}
}
