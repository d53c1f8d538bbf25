/* Stand-in for the outside library class hec.heclib.dss.HecTimeSeries: a small working replacement written for this project. */
package hec.heclib.dss;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.heclib.util.intArrayContainer;
import hec.io.TimeSeriesContainer;

import java.util.ArrayList;
import java.util.List;

import rma.util.RMAIO;

/**
 * Time-series record of a DSS file (see HecDataManager for the file format). A read returns the values
 * whose times lie inside the window (start/end times or a "ddMMMyyyy HHmm ddMMMyyyy HHmm" window text),
 * plus the value just before and just after it when readPrevious/readSubsequent are set; without a window
 * it returns the whole record.
 */
public class HecTimeSeries extends HecDataManager
{
	/** Values DSS uses to mark missing data. */
	private static final double MISSING = -901.0, MISSING_REJECTED = -902.0;

	private HecTime _start, _end;
	private String _timeWindow;
	private boolean _readPrevious, _readSubsequent;
	private boolean _storeDoubles = true;
	private String _units = "", _type = "";
	private int _numberValues, _interval;

	public HecTimeSeries()
	{
	}

	public int numberValues()
	{
		return _numberValues;
	}

	/** Fills times, values, interval and the pathname parts; a missing record leaves values null and returns -1. */
	public int read(TimeSeriesContainer tsc, boolean removeMissing)
	{
		List<double[]> rows = readWindow();
		if (rows == null)
			return -1;
		if (removeMissing)
			rows.removeIf(r -> r[1] == MISSING || r[1] == MISSING_REJECTED);
		_numberValues = rows.size();
		tsc.times = new int[rows.size()];
		tsc.values = new double[rows.size()];
		for (int i = 0; i < rows.size(); i++)
		{
			tsc.times[i] = (int) rows.get(i)[0];
			tsc.values[i] = rows.get(i)[1];
		}
		tsc.numberValues = rows.size();
		tsc.interval = _interval;
		tsc.fileName = _fileName;
		tsc.fullName = _pathname;
		String[] parts = (_pathname + " ").split("/");
		if (parts.length > 6)
		{
			tsc.location = parts[2];
			tsc.parameter = parts[3];
			tsc.version = parts[6];
		}
		return 0;
	}

	/** Fills times (minutes) and values; returns the number read, 0 for a missing record. */
	public int read(intArrayContainer times, doubleArrayContainer values)
	{
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		if (read(tsc, false) < 0)
			return 0;
		times.array = tsc.times;
		values.array = tsc.values;
		values.length = tsc.numberValues;
		return tsc.numberValues;
	}

	/** Compression does not change the values, which this text store keeps as they are. */
	public void setDataCompression(int method, double base, boolean baseSet, boolean highSet, int precision)
	{
	}

	public void setEndTime(HecTime end)
	{
		_end = end;
	}

	/** Records are replaced as a whole, so the irregular-interval store flag has nothing to choose. */
	public void setIrregularIntervalInFlag(int flag)
	{
	}

	public void setReadPreviousSubsquent(boolean readPrevious, boolean readSubsequent)
	{
		_readPrevious = readPrevious;
		_readSubsequent = readSubsequent;
	}

	/** Records are replaced as a whole, so the regular-interval store plan has nothing to choose. */
	public void setRegularIntervalStorePlan(int plan)
	{
	}

	public void setStartTime(HecTime start)
	{
		_start = start;
	}

	/** False stores the values with float precision; they are stored as doubles by default. */
	public void setStoreDoubles(boolean storeDoubles)
	{
		_storeDoubles = storeDoubles;
	}

	public void setTimeWindow(String timeWindow)
	{
		_timeWindow = timeWindow;
	}

	public void setType(String type)
	{
		_type = type;
	}

	public void setUnits(String units)
	{
		_units = units;
	}

	/** Data type of the last record read, or the one set for writing. */
	public String type()
	{
		return _type;
	}

	public String units()
	{
		return _units;
	}

	/** Writes the container's times and values under its fileName and fullName. */
	public int write(TimeSeriesContainer tsc)
	{
		setDSSFileName(tsc.fileName);
		setPathname(tsc.fullName);
		int n = tsc.numberValues > 0 ? tsc.numberValues : tsc.values.length;
		int[] times = new int[n];
		System.arraycopy(tsc.times, 0, times, 0, n);
		return write(times, tsc.values, n, tsc.interval);
	}

	/**
	 * Writes n regular-interval values of the bound record: the interval comes from the E part and the
	 * first time from the window start, or else from the D part date; -1 when the E part is no interval.
	 */
	public int write(double[] values, int n, boolean toDisk)
	{
		String[] parts = _pathname.split("/");
		if (parts.length < 6)
			return -1;
		int interval = RMAIO.parseIntervalName(parts[5]) / 60;
		if (interval < 1)
			return -1;
		int[] window = window();
		int start = window != null ? window[0] : minutes(new HecTime(parts[4], "0000", 1));
		int[] times = new int[n];
		for (int i = 0; i < n; i++)
			times[i] = start + i * interval;
		return write(times, values, n, interval);
	}

	private int write(int[] times, double[] values, int n, int interval)
	{
		Record rec = new Record();
		rec.pathname = _pathname;
		rec.info.put("KIND", "TS");
		Record old = readRecord();
		rec.info.put("UNITS", _units.length() > 0 || old == null ? _units : old.info.getOrDefault("UNITS", ""));
		rec.info.put("TYPE", _type.length() > 0 || old == null ? _type : old.info.getOrDefault("TYPE", ""));
		rec.info.put("INTERVAL", Integer.toString(interval));
		for (int i = 0; i < n; i++)
			rec.rows.add(new double[] {times[i], _storeDoubles ? values[i] : (float) values[i]});
		rec.rows.sort((a, b) -> Double.compare(a[0], b[0]));
		return writeRecord(rec);
	}

	/** Rows of the bound record inside the window, or null when it is not a time-series record. */
	private List<double[]> readWindow()
	{
		Record rec = readRecord();
		_numberValues = 0;
		if (rec == null || !"TS".equals(rec.info.get("KIND")))
			return null;
		_units = rec.info.getOrDefault("UNITS", "");
		_type = rec.info.getOrDefault("TYPE", "");
		_interval = Integer.parseInt(rec.info.getOrDefault("INTERVAL", "0"));
		List<double[]> rows = rec.rows;
		int[] window = window();
		if (window == null)
			return new ArrayList<>(rows);
		int first = 0;
		while (first < rows.size() && rows.get(first)[0] < window[0])
			first++;
		int last = rows.size() - 1;
		while (last >= 0 && rows.get(last)[0] > window[1])
			last--;
		if (_readPrevious && first > 0)
			first--;
		if (_readSubsequent && last < rows.size() - 1)
			last++;
		return first > last ? new ArrayList<>() : new ArrayList<>(rows.subList(first, last + 1));
	}

	/** {start, end} in minutes from the start and end times, else from the window text; null when neither is set. */
	private int[] window()
	{
		if (_start != null && _end != null)
			return new int[] {minutes(_start), minutes(_end)};
		if (_timeWindow == null || _timeWindow.trim().length() == 0)
			return null;
		String[] tokens = _timeWindow.trim().split("[\\s,]+");
		if (tokens.length != 4)
			throw new IllegalArgumentException("time window needs start date, time, end date and time: " + _timeWindow);
		return new int[] {minutes(new HecTime(tokens[0], tokens[1], 1)), minutes(new HecTime(tokens[2], tokens[3], 1))};
	}

	private static int minutes(HecTime time)
	{
		return time.julian() * 1440 + time.minutesSinceMidnight();
	}
}
