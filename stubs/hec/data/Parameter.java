/* Stand-in for the outside library class hec.data.Parameter: a small working replacement written for this project. */
package hec.data;

/**
 * Parameter ids and their units in each unit system (1 = English, 2 = SI).
 */
public class Parameter
{
	public static final int PARAMID_ELEV = 1;
	public static final int PARAMID_FLOW = 2;

	// units by parameter id - 1, then unit system - 1
	private static final String[][] UNITS =
	{
			{ "ft", "m" }, { "cfs", "m3/s" }
	};

	public static String getUnitsStringForSystem(int paramId, int unitSystem) throws DataSetException
	{
		if (paramId < 1 || paramId > UNITS.length || !Units.isValidUnitsSystem(unitSystem))
			throw new DataSetException("No units for parameter id " + paramId + " in unit system " + unitSystem);
		return UNITS[paramId - 1][unitSystem - 1];
	}
}
