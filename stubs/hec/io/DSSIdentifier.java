/* Stand-in for the outside library class hec.io.DSSIdentifier: a small working replacement written for this project. */
package hec.io;

import hec.heclib.util.HecTime;

import java.io.Serializable;

/**
 * A DSS record to read or write: the file, the pathname and optionally a time window, given as start and
 * end times or as window text; readPrevious/readSubsequent also take the value just outside the window.
 * Nothing sets units or type here, so they are null and a write keeps those of the record.
 */
public class DSSIdentifier implements Serializable
{
	private String _fileName, _dssPath, _timeWindow;
	private HecTime _startTime, _endTime;
	private boolean _readPrevious, _readSubsequent;

	public DSSIdentifier()
	{
	}

	public String getDSSPath()
	{
		return _dssPath;
	}

	public HecTime getEndTime()
	{
		return _endTime;
	}

	public String getFileName()
	{
		return _fileName;
	}

	public boolean getReadPrevious()
	{
		return _readPrevious;
	}

	public boolean getReadSubsequent()
	{
		return _readSubsequent;
	}

	public HecTime getStartTime()
	{
		return _startTime;
	}

	public String getTimeWindow()
	{
		return _timeWindow;
	}

	public String getType()
	{
		return null;
	}

	public String getUnits()
	{
		return null;
	}

	public void setDSSPath(String dssPath)
	{
		_dssPath = dssPath;
	}

	public void setEndTime(HecTime endTime)
	{
		_endTime = endTime;
	}

	public void setFileName(String fileName)
	{
		_fileName = fileName;
	}

	public void setReadPrevious(boolean readPrevious)
	{
		_readPrevious = readPrevious;
	}

	public void setReadSubsequent(boolean readSubsequent)
	{
		_readSubsequent = readSubsequent;
	}

	public void setStartTime(HecTime startTime)
	{
		_startTime = startTime;
	}

	public void setTimeWindow(String timeWindow)
	{
		_timeWindow = timeWindow;
	}

	@Override
	public String toString()
	{
		String window = (_startTime != null && _endTime != null) ? _startTime + " - " + _endTime : _timeWindow;
		return _fileName + " " + _dssPath + (window != null ? " " + window : "");
	}
}
