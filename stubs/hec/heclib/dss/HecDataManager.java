/* Stand-in for the outside library class hec.heclib.dss.HecDataManager: a small working replacement written for this project. */
package hec.heclib.dss;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accessor of one DSS file, which here is a plain text file holding records by pathname:
 * <pre>
 * RECORD=/A/B/C/D/E/F/
 * KIND=TS                       (TS time series, PD paired data)
 * UNITS=cfs                     (any further KEY=value lines: TYPE, INTERVAL, XTYPE, YTYPE, XUNITS, YUNITS, LABELS)
 * 57945600 450.0                (TS: minutes since 31DEC1899 0000 and value; PD: x and one y per curve)
 * END
 * </pre>
 * Pathnames match ignoring case. Writing a record replaces the one with the same pathname and keeps the others.
 */
public class HecDataManager
{
	protected String _fileName;
	protected String _pathname;

	public HecDataManager()
	{
	}

	public HecDataManager(String fileName)
	{
		_fileName = fileName;
	}

	/**
	 * The accessor for the record at this pathname: paired data for a paired-data record, otherwise a
	 * time series (also for a record not yet written).
	 */
	public HecDataManager createObject(String pathname)
	{
		Record rec = readRecords(_fileName).get(pathname.toUpperCase());
		HecDataManager accessor = (rec != null && "PD".equals(rec.info.get("KIND"))) ? new HecPairedData() : new HecTimeSeries();
		accessor.setDSSFileName(_fileName);
		accessor.setPathname(pathname);
		return accessor;
	}

	/** Releases the record: the accessor must be bound again before the next read or write. */
	public void done()
	{
		_pathname = null;
	}

	public void setDSSFileName(String fileName)
	{
		_fileName = fileName;
	}

	public void setPathname(String pathname)
	{
		_pathname = pathname;
	}

	/** One record: its pathname, KEY=value information and rows of numbers. */
	protected static class Record
	{
		String pathname;
		final Map<String, String> info = new LinkedHashMap<>();
		final List<double[]> rows = new ArrayList<>();
	}

	/** The bound record, or null when the file or the record does not exist. */
	protected Record readRecord()
	{
		return _pathname == null ? null : readRecords(_fileName).get(_pathname.toUpperCase());
	}

	/** Records of the file keyed by upper-case pathname, in file order; empty when the file does not exist. */
	protected static Map<String, Record> readRecords(String fileName)
	{
		Map<String, Record> records = new LinkedHashMap<>();
		if (fileName == null || !new File(fileName).isFile())
			return records;
		try (BufferedReader in = new BufferedReader(new FileReader(fileName)))
		{
			Record rec = null;
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				line = line.trim();
				if (line.startsWith("RECORD="))
				{
					rec = new Record();
					rec.pathname = line.substring(7);
				}
				else if (rec != null && line.equals("END"))
				{
					records.put(rec.pathname.toUpperCase(), rec);
					rec = null;
				}
				else if (rec != null && line.indexOf('=') > 0)
					rec.info.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
				else if (rec != null && line.length() > 0)
				{
					String[] tokens = line.split("\\s+");
					double[] row = new double[tokens.length];
					for (int i = 0; i < tokens.length; i++)
						row[i] = Double.parseDouble(tokens[i]);
					rec.rows.add(row);
				}
			}
		}
		catch (IOException | NumberFormatException e)
		{
			throw new IllegalStateException("unreadable DSS file " + fileName + ": " + e.getMessage(), e);
		}
		return records;
	}

	/** Writes the record into the bound file; returns 0, or -1 when the file cannot be written. */
	protected int writeRecord(Record rec)
	{
		if (_fileName == null || rec.pathname == null)
			return -1;
		Map<String, Record> records = readRecords(_fileName);
		records.put(rec.pathname.toUpperCase(), rec);
		try (BufferedWriter out = new BufferedWriter(new FileWriter(_fileName)))
		{
			for (Record r : records.values())
			{
				out.write("RECORD=" + r.pathname);
				out.newLine();
				for (Map.Entry<String, String> e : r.info.entrySet())
				{
					out.write(e.getKey() + "=" + e.getValue());
					out.newLine();
				}
				for (double[] row : r.rows)
				{
					StringBuilder sb = new StringBuilder();
					for (double v : row)
						sb.append(sb.length() > 0 ? " " : "").append(v == Math.rint(v) && Math.abs(v) < 1e15 ? Long.toString((long) v) : Double.toString(v));
					out.write(sb.toString());
					out.newLine();
				}
				out.write("END");
				out.newLine();
			}
		}
		catch (IOException e)
		{
			return -1;
		}
		return 0;
	}
}
