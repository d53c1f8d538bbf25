/* Stand-in for the outside library class hec.model.TSRecord: a small working replacement written for this project. */
package hec.model;

import hec.heclib.util.HecTime;

/**
 * One time-series association of a data set: a location name ("river,reach,station"), a parameter, the DSS
 * file and pathname it is read from, and the values loaded from there.
 */
public interface TSRecord
{
	String getDSSFilename();
	String getDSSPathname();
	/** Values at start, start + step, ... up to end, interpolated in time from the loaded values. */
	double[] getInterpolatedTSArray(HecTime start, HecTime end, int stepMinutes);
	String getName();
	String getParamName();
	/** Loaded values, parallel to getTimeArray(). */
	double[] getTSArray();
	/** Loaded times, minutes since 31DEC1899 0000, ascending. */
	int[] getTimeArray();
	int getVariableId();
	/** Loads the whole record; false when it cannot be read. */
	boolean loadRawTSData();
	/** Loads the record over its time window (with the values just outside it); false when it cannot be read. */
	boolean loadTSData();
	void setDSSFilename(String dssFilename);
	void setDSSPathname(String dssPathname);
	void setInterpUnitsType(int interpUnitsType);
	void setName(String name);
	void setParamName(String paramName);
	/** Window that loadTSData reads, "ddMMMyyyy HHmm ddMMMyyyy HHmm". */
	void setTimeWindow(String timeWindow);
	void setVariableId(int variableId);
}
