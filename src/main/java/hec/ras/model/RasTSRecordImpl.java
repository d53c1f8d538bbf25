package hec.ras.model;

import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;
import hec.model.Interpolate;
import hec.model.TSRecord;
import hec.ras.io.DSSFactoryImpl;

import java.io.Serializable;

/**
 * TSRecord of a RasTSDataSet: the location "river,reach,station", the parameter (FLOW or ELEV), and the
 * DSS file and pathname whose values are read through DSSFactoryImpl.
 */
public class RasTSRecordImpl implements TSRecord, Serializable
{
	private String _name;
	private String _paramName;
	private String _dssFilename;
	private String _dssPathname;
	private String _timeWindow;
	private int _variableId;
	private int[] _times;
	private double[] _values;

	/**
	 * A record that belongs to no data set. The index is the record's place in a data set's list, which
	 * the list itself keeps.
	 */
	public RasTSRecordImpl(int index)
	{
	}

	/**
	 * A record of the given data set, at the given place in its list.
	 */
	public RasTSRecordImpl(RasTSDataSet parent, int index)
	{
	}

	public String getDSSFilename()
	{
		return _dssFilename;
	}

	public String getDSSPathname()
	{
		return _dssPathname;
	}

	/**
	 * Values at start, start + step, ... up to end inclusive, linear in time between the loaded values.
	 * Example: loaded 100 at 0000 and 200 at 1200 give 150 at 0600. A time outside the loaded values gives
	 * an undefined value, and nothing loaded gives an empty array.
	 */
	public double[] getInterpolatedTSArray(HecTime start, HecTime end, int stepMinutes)
	{
		int first = start.julian() * 1440 + start.minutesSinceMidnight();
		int last = end.julian() * 1440 + end.minutesSinceMidnight();
		if (_times == null || _times.length == 0 || last < first)
		{
			return new double[0];
		}
		double[] stepped = new double[(last - first) / stepMinutes + 1];
		for (int k = 0; k < stepped.length; k++)
		{
			stepped[k] = Interpolate.linearInterpolate(_times, _values, first + k * stepMinutes, _times.length);
		}
		return stepped;
	}

	public String getName()
	{
		return _name;
	}

	public String getParamName()
	{
		return _paramName;
	}

	public double[] getTSArray()
	{
		return _values;
	}

	public int[] getTimeArray()
	{
		return _times;
	}

	public int getVariableId()
	{
		return _variableId;
	}

	/**
	 * Loads every value of the record.
	 */
	public boolean loadRawTSData()
	{
		return load(null);
	}

	/**
	 * Loads the values in the time window set by the data set, with the value just before and just after
	 * it, so that the window's ends can be interpolated.
	 */
	public boolean loadTSData()
	{
		return load(_timeWindow);
	}

	private boolean load(String timeWindow)
	{
		if (_dssFilename == null || _dssPathname == null)
		{
			return false;
		}
		DSSIdentifier dssId = new DSSIdentifier();
		dssId.setFileName(_dssFilename);
		dssId.setDSSPath(_dssPathname);
		dssId.setTimeWindow(timeWindow);
		dssId.setReadPrevious(true);
		dssId.setReadSubsequent(true);
		try
		{
			TimeSeriesContainer tsc = DSSFactoryImpl.getInstance().readTS(dssId, true);
			if (tsc == null || tsc.values == null)
			{
				return false;
			}
			_times = tsc.times;
			_values = tsc.values;
			return true;
		}
		catch (IllegalArgumentException e)
		{
			// The pathname names a record that is not a time series.
			System.out.println("loadTSData: " + e.getMessage());
			return false;
		}
	}

	public void setDSSFilename(String dssFilename)
	{
		_dssFilename = dssFilename;
	}

	public void setDSSPathname(String dssPathname)
	{
		_dssPathname = dssPathname;
	}

	/**
	 * Values are always interpolated linearly in time, whatever the type.
	 */
	public void setInterpUnitsType(int interpUnitsType)
	{
	}

	public void setName(String name)
	{
		_name = name;
	}

	public void setParamName(String paramName)
	{
		_paramName = paramName;
	}

	public void setTimeWindow(String timeWindow)
	{
		_timeWindow = timeWindow;
	}

	public void setVariableId(int variableId)
	{
		_variableId = variableId;
	}
}
