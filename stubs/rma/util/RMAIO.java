/* Stand-in for the outside library class rma.util.RMAIO: a small working replacement written for this project. */
package rma.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for paths ('/' or '\' separated), "key=value" lines, tolerant number parsing, DSS
 * interval names, dates and line output.
 */
public class RMAIO
{
	private static final Pattern INTERVAL = Pattern.compile("\\s*(\\d+)\\s*([A-Za-z]+)\\s*");
	private static final String[] INTERVAL_UNITS =
	{
			"SEC", "MIN", "HOUR", "DAY", "WEEK", "MON", "YEAR"
	};
	private static final int[] INTERVAL_SECONDS =
	{
			1, 60, 3600, 86400, 7 * 86400, 30 * 86400, 31557600
	};

	/** Formats epoch milliseconds with a SimpleDateFormat pattern in the given time zone, upper case (14SEP2013 1200). */
	public static String formatDate(long millis, String pattern, String timeZone)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone(timeZone));
		return format.format(new Date(millis)).toUpperCase(Locale.US);
	}

	public static void fout(BufferedWriter out, String line) throws IOException
	{
		out.write(line);
		out.newLine();
	}

	/** Directory part without the trailing separator, or null when the path has none. */
	public static String getDirectoryFromPath(String path)
	{
		int start = nameStart(path);
		return start == 0 ? null : path.substring(0, start - 1);
	}

	/** Extension including its dot (".p01"), or "" when the file name has none. */
	public static String getFileExtension(String path)
	{
		return path.substring(extensionStart(path));
	}

	public static String getFileFromPath(String path)
	{
		return path.substring(nameStart(path));
	}

	public static String getFileNameNoExtension(String path)
	{
		return path.substring(nameStart(path), extensionStart(path));
	}

	/** Text after the first delimiter, trimmed; "" when the line has none. */
	public static String getParam(String line, String delimiter)
	{
		int idx = line.indexOf(delimiter);
		return idx < 0 ? "" : line.substring(idx + delimiter.length()).trim();
	}

	public static String getPathNoExtension(String path)
	{
		return path.substring(0, extensionStart(path));
	}

	/** Text before the first delimiter, or the whole line when it has none. */
	public static String getType(String line, String delimiter)
	{
		int idx = line.indexOf(delimiter);
		return idx < 0 ? line : line.substring(0, idx);
	}

	public static boolean isFullPath(String path)
	{
		return path.startsWith("/") || path.startsWith("\\") || path.matches("[A-Za-z]:.*");
	}

	/** Parses a numeric field that may be padded with blanks; a blank field is 0. */
	public static double parseDouble(String text)
	{
		text = text.trim();
		return text.isEmpty() ? 0.0 : Double.parseDouble(text);
	}

	public static double parseDouble(String text, double defaultValue)
	{
		try
		{
			text = text.trim();
			return text.isEmpty() ? defaultValue : Double.parseDouble(text);
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/** Seconds in a DSS interval name such as "15MIN" or "1HOUR" (a month counts 30 days); 0 if not one. */
	public static int parseIntervalName(String name)
	{
		Matcher m = INTERVAL.matcher(name);
		if (m.matches())
		{
			String unit = m.group(2).toUpperCase(Locale.US);
			for (int i = 0; i < INTERVAL_UNITS.length; i++)
			{
				if (unit.startsWith(INTERVAL_UNITS[i]))
					return Integer.parseInt(m.group(1)) * INTERVAL_SECONDS[i];
			}
		}
		return 0;
	}

	public static String removeFileExtension(String path)
	{
		return getPathNoExtension(path);
	}

	private static int nameStart(String path)
	{
		return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1;
	}

	private static int extensionStart(String path)
	{
		int dot = path.lastIndexOf('.');
		return dot >= nameStart(path) ? dot : path.length();
	}
}
