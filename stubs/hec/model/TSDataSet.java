/* Stand-in for the outside library class hec.model.TSDataSet: a small working replacement written for this project. */
package hec.model;

import hec.heclib.dss.HecDataManager;
import hec.heclib.dss.HecTimeSeries;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.io.Serializable;

/** The model's own data set, bound to a workspace; its records read their DSS file directly. */
public class TSDataSet extends BaseTSDataSet implements RasTsDataSet
{
	private Workspace _workspace;

	public TSDataSet()
	{
		setTSRecordCreator(Record::new);
	}

	public void setWorkspace(Workspace workspace)
	{
		_workspace = workspace;
	}

	/** A record of this set. */
	private static class Record implements TSRecord, Serializable
	{
		private String _name, _paramName, _dssFilename, _dssPathname, _timeWindow;
		private int _variableId;
		private int[] _times;
		private double[] _values;

		public String getDSSFilename()
		{
			return _dssFilename;
		}

		public String getDSSPathname()
		{
			return _dssPathname;
		}

		public double[] getInterpolatedTSArray(HecTime start, HecTime end, int stepMinutes)
		{
			int first = start.julian() * 1440 + start.minutesSinceMidnight();
			int last = end.julian() * 1440 + end.minutesSinceMidnight();
			if (_times == null || _times.length == 0 || last < first)
				return new double[0];
			double[] stepped = new double[(last - first) / stepMinutes + 1];
			for (int k = 0; k < stepped.length; k++)
				stepped[k] = Interpolate.linearInterpolate(_times, _values, first + k * stepMinutes, _times.length);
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

		public boolean loadRawTSData()
		{
			return load(null);
		}

		public boolean loadTSData()
		{
			return load(_timeWindow);
		}

		private boolean load(String timeWindow)
		{
			if (_dssFilename == null || _dssPathname == null)
				return false;
			HecDataManager accessor = new HecDataManager(_dssFilename).createObject(_dssPathname);
			if (!(accessor instanceof HecTimeSeries))
				return false;
			HecTimeSeries ts = (HecTimeSeries) accessor;
			ts.setTimeWindow(timeWindow);
			ts.setReadPreviousSubsquent(true, true);
			TimeSeriesContainer tsc = new TimeSeriesContainer();
			if (ts.read(tsc, true) < 0)
				return false;
			_times = tsc.times;
			_values = tsc.values;
			return true;
		}

		public void setDSSFilename(String dssFilename)
		{
			_dssFilename = dssFilename;
		}

		public void setDSSPathname(String dssPathname)
		{
			_dssPathname = dssPathname;
		}

		/** Values are interpolated linearly in time, whatever the type. */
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
}
