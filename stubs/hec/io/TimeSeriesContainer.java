/* Stand-in for the outside library class hec.io.TimeSeriesContainer: a small working replacement written for this project. */
package hec.io;

/** Time series: times in minutes since 31DEC1899 0000 and their values, with the record's pathname parts. */
public class TimeSeriesContainer extends DataContainer
{
	/** Extra record information, filled only on request. */
	public Object otherInfo;
	public String location;
	public String parameter;
	public String version;
	public double[] values;
	/** Minutes between values of a regular series. */
	public int interval;
	public int numberValues;
	public int[] times;
	/** Whether a write should compress the values. */
	public boolean compress;

	public TimeSeriesContainer()
	{
	}

	/** Copies this container into the given one (arrays are copied). */
	public void clone(TimeSeriesContainer copy)
	{
		copy.fileName = fileName;
		copy.fullName = fullName;
		copy.otherInfo = otherInfo;
		copy.location = location;
		copy.parameter = parameter;
		copy.version = version;
		copy.values = values == null ? null : values.clone();
		copy.interval = interval;
		copy.numberValues = numberValues;
		copy.times = times == null ? null : times.clone();
		copy.compress = compress;
	}

	public boolean compressData()
	{
		return compress;
	}
}
