/* Stand-in for the outside library class hec.data.Units: a small working replacement written for this project. */
package hec.data;

import java.util.Map;

/**
 * Unit conversion between the units named by Parameter; unit systems are 1 = English and 2 = SI.
 */
public class Units
{
	// unit -> { power of length, size in SI units }
	private static final Map<String, double[]> UNITS = Map.of(
			"ft", new double[] { 1, 0.3048 },
			"m", new double[] { 1, 1.0 },
			"cfs", new double[] { 3, 0.3048 * 0.3048 * 0.3048 },
			"m3/s", new double[] { 3, 1.0 });

	/** Factor that converts a value in fromUnits to toUnits. */
	public static double getScalarFactor(String fromUnits, String toUnits) throws DataSetException
	{
		double[] from = UNITS.get(fromUnits);
		double[] to = UNITS.get(toUnits);
		if (from == null || to == null || from[0] != to[0])
			throw new DataSetException("Cannot convert " + fromUnits + " to " + toUnits);
		return from[1] / to[1];
	}

	public static boolean isValidUnitsSystem(int unitSystem)
	{
		return unitSystem == 1 || unitSystem == 2;
	}
}
