/* Stand-in for the outside library class hec.model.BaseTSDataSet: a small working replacement written for this project. */
package hec.model;

import hec.heclib.dss.HecTimeSeries;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * A set of time-series records made by the data set's TSRecordCreator and loaded over one time window.
 * In the flow file each record is one line, "TSRecord=river,reach,station,parameter,DSS file,DSS pathname"
 * (the file may contain commas, the pathname is the last field), after optional "TSDataSet Name=" and
 * "TSDataSet Description=" lines.
 */
public class BaseTSDataSet implements ITSDataSet
{
	private static final String NAME_KEY = "TSDataSet Name=", DESCRIPTION_KEY = "TSDataSet Description=", RECORD_KEY = "TSRecord=";

	private final List<TSRecord> _records = new ArrayList<>();
	private TSRecordCreator _creator;
	private String _name, _description, _parentPath, _parentClassName;
	private int _type;
	private int _stepMinutes, _numberSteps;
	private String _timeWindow;

	public BaseTSDataSet()
	{
	}

	/** Adds the records of the other set that this one lacks (same name and parameter). */
	public boolean appendTSRecords(ITSDataSet other)
	{
		for (Object o : other.getTSRecords())
		{
			TSRecord rec = (TSRecord) o;
			if (getTSRecord(rec.getName(), rec.getParamName()) == null)
				_records.add(rec);
		}
		return true;
	}

	/** True when every record names its location, parameter, DSS file and pathname. */
	public boolean checkTSRecords(Vector records)
	{
		for (Object o : records)
		{
			TSRecord rec = (TSRecord) o;
			if (isEmpty(rec.getName()) || isEmpty(rec.getParamName()) || isEmpty(rec.getDSSFilename()) || isEmpty(rec.getDSSPathname()))
				return false;
		}
		return true;
	}

	public void clearTSRecordList()
	{
		_records.clear();
	}

	/** A new record from the creator, added to the set; null when no creator is set. */
	public TSRecord createTSRecord(String name, String paramName)
	{
		if (_creator == null)
			return null;
		TSRecord rec = _creator.createTSRecord();
		rec.setName(name);
		rec.setParamName(paramName);
		_records.add(rec);
		return rec;
	}

	public TSRecord createTSRecord(String name, int variableId, String paramName)
	{
		TSRecord rec = createTSRecord(name, paramName);
		if (rec != null)
			rec.setVariableId(variableId);
		return rec;
	}

	public String getDescription()
	{
		return _description;
	}

	public String getName()
	{
		return _name;
	}

	public String getParentClassName()
	{
		return _parentClassName;
	}

	public String getParentPath()
	{
		return _parentPath;
	}

	public TSRecord getTSRecord(String name, String paramName)
	{
		for (TSRecord rec : _records)
			if (rec.getName() != null && rec.getName().equals(name) && rec.getParamName() != null && rec.getParamName().equals(paramName))
				return rec;
		return null;
	}

	public TSRecord getTSRecord(String name, int variableId)
	{
		for (TSRecord rec : _records)
			if (rec.getName() != null && rec.getName().equals(name) && rec.getVariableId() == variableId)
				return rec;
		return null;
	}

	/** The record whose pathname has this B and C part (ignoring case). */
	public TSRecord getTSRecordByPathParts(String bPart, String cPart)
	{
		for (TSRecord rec : _records)
		{
			String[] parts = rec.getDSSPathname() == null ? new String[0] : rec.getDSSPathname().split("/");
			if (parts.length > 3 && parts[2].equalsIgnoreCase(bPart) && parts[3].equalsIgnoreCase(cPart))
				return rec;
		}
		return null;
	}

	public int getTSRecordCount()
	{
		return _records.size();
	}

	/** The live list of records. */
	public List getTSRecordList()
	{
		return _records;
	}

	/** One table per record, keyed by its pathname, holding its name, parameter, DSS file and pathname. */
	public Hashtable getTSRecordSummaryTable(String typeStr)
	{
		Hashtable table = new Hashtable();
		for (TSRecord rec : _records)
		{
			Hashtable values = new Hashtable();
			putIfSet(values, "Name", rec.getName());
			putIfSet(values, "Parameter", rec.getParamName());
			putIfSet(values, "DSS File", rec.getDSSFilename());
			putIfSet(values, "DSS Pathname", rec.getDSSPathname());
			table.put(rec.getDSSPathname() == null ? "" : rec.getDSSPathname(), values);
		}
		return table;
	}

	public Vector getTSRecords()
	{
		return new Vector(_records);
	}

	public int getType()
	{
		return _type;
	}

	/** Takes the run's start, end and step; false when they are not all set. */
	public boolean initialize(RunTimeWindow rtw)
	{
		if (rtw == null || rtw.startTime == null || rtw.endTime == null || rtw.timeStepMinutes < 1)
			return false;
		int start = minutes(rtw.startTime);
		return initialize(rtw.startTime.julian(), rtw.startTime.minutesSinceMidnight(), rtw.timeStepMinutes,
				(minutes(rtw.endTime) - start) / rtw.timeStepMinutes, null);
	}

	/** Sets the window; without window text it is built from the start and the number of steps. */
	public boolean initialize(int startJulian, int startMinutes, int stepMinutes, int numberSteps, String timeWindow)
	{
		_stepMinutes = stepMinutes;
		_numberSteps = numberSteps;
		_timeWindow = timeWindow;
		if (isEmpty(_timeWindow))
		{
			int first = startJulian * 1440 + startMinutes;
			HecTime start = new HecTime(first, 1);
			HecTime end = new HecTime(first + stepMinutes * numberSteps, 1);
			_timeWindow = start.date(4) + " " + start.hourMinutes() + " " + end.date(4) + " " + end.hourMinutes();
		}
		return true;
	}

	/** Loads the named record over the window text; null when it is not in the set or cannot be read. */
	public TSRecord loadTSRecord(String name, String paramName, String timeWindow)
	{
		return load(getTSRecord(name, paramName), timeWindow);
	}

	public TSRecord loadTSRecord(String name, int variableId, String timeWindow)
	{
		return load(getTSRecord(name, variableId), timeWindow);
	}

	private static TSRecord load(TSRecord rec, String timeWindow)
	{
		if (rec == null)
			return null;
		rec.setTimeWindow(timeWindow);
		return rec.loadTSData() ? rec : null;
	}

	public boolean loadTSRecords()
	{
		return loadTSRecords(getTSRecords());
	}

	/** Loads each record over the set's window; false when there is none or any fails. */
	public boolean loadTSRecords(Vector records)
	{
		if (records == null || records.isEmpty())
			return false;
		boolean loaded = true;
		for (Object o : records)
		{
			TSRecord rec = (TSRecord) o;
			rec.setTimeWindow(_timeWindow);
			loaded &= rec.loadTSData();
		}
		return loaded;
	}

	/** Reads the set in the same line format as readDataFromRas. */
	public boolean readData(BufferedReader in)
	{
		return readDataFromRas(in);
	}

	/** Reads the name, description and records from the lines of the flow file; other lines are skipped. */
	public boolean readDataFromRas(BufferedReader in)
	{
		if (in == null)
			return false;
		_records.clear();
		try
		{
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				if (line.startsWith(NAME_KEY))
					_name = line.substring(NAME_KEY.length());
				else if (line.startsWith(DESCRIPTION_KEY))
					_description = line.substring(DESCRIPTION_KEY.length());
				else if (line.startsWith(RECORD_KEY))
				{
					String[] f = line.substring(RECORD_KEY.length()).split(",", -1);
					if (f.length < 6)
						return false;
					TSRecord rec = createTSRecord(f[0] + "," + f[1] + "," + f[2], f[3]);
					if (rec == null)
						return false;
					rec.setDSSFilename(String.join(",", Arrays.copyOfRange(f, 4, f.length - 1)));
					rec.setDSSPathname(f[f.length - 1]);
				}
			}
		}
		catch (IOException e)
		{
			return false;
		}
		return true;
	}

	/** Takes the new run window, as initialize does. */
	public boolean reinitialize(RunTimeWindow rtw)
	{
		return initialize(rtw);
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public void setParentPath(String parentPath, String parentClassName)
	{
		_parentPath = parentPath;
		_parentClassName = parentClassName;
	}

	public void setTSRecordCreator(TSRecordCreator creator)
	{
		_creator = creator;
	}

	public boolean setType(int type)
	{
		_type = type;
		return true;
	}

	/** Moves the window to start at the new time, keeping its step and number of steps. */
	public void shiftDataSet(HecTime newStartTime)
	{
		initialize(newStartTime.julian(), newStartTime.minutesSinceMidnight(), _stepMinutes, _numberSteps, null);
	}

	public void shiftDataSet(RunTimeWindow newRTW)
	{
		initialize(newRTW);
	}

	/** Writes the set in the same line format as writeDataToRas. */
	public boolean writeData(BufferedWriter out)
	{
		return writeDataToRas(out);
	}

	public boolean writeDataToRas(BufferedWriter out)
	{
		try
		{
			if (_name != null)
				writeLine(out, NAME_KEY + _name);
			if (_description != null)
				writeLine(out, DESCRIPTION_KEY + _description);
			for (TSRecord rec : _records)
				writeLine(out, RECORD_KEY + rec.getName() + "," + rec.getParamName() + "," + rec.getDSSFilename() + "," + rec.getDSSPathname());
		}
		catch (IOException e)
		{
			return false;
		}
		return true;
	}

	/** Writes the loaded values of every record to its DSS file; false when one has none or fails. */
	public boolean writeTSRecords()
	{
		boolean written = true;
		for (TSRecord rec : _records)
		{
			if (rec.getTimeArray() == null)
			{
				written = false;
				continue;
			}
			TimeSeriesContainer tsc = new TimeSeriesContainer();
			tsc.fileName = rec.getDSSFilename();
			tsc.fullName = rec.getDSSPathname();
			tsc.times = rec.getTimeArray();
			tsc.values = rec.getTSArray();
			tsc.numberValues = tsc.times.length;
			tsc.interval = _stepMinutes;
			written &= new HecTimeSeries().write(tsc) == 0;
		}
		return written;
	}

	private static void writeLine(BufferedWriter out, String line) throws IOException
	{
		out.write(line);
		out.newLine();
	}

	private static void putIfSet(Hashtable table, String key, String value)
	{
		if (value != null)
			table.put(key, value);
	}

	private static boolean isEmpty(String s)
	{
		return s == null || s.trim().length() == 0;
	}

	private static int minutes(HecTime time)
	{
		return time.julian() * 1440 + time.minutesSinceMidnight();
	}
}
