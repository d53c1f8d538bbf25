/* Stand-in for the outside library class hec.heclib.util.HecTime: a small working replacement written for this project. */
package hec.heclib.util;

import java.io.Serializable;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date and time at minute resolution, held as minutes since 31DEC1899 00:00, so julian day 1 is
 * 01JAN1900. Text is read as a date "ddMMMyyyy" (month name in any case) with an optional time
 * "HHmm" or "HH:mm" after blanks or a comma: "06NOV2008, 0000", "14SEP2013 2400" (2400 is the end
 * of that day) or "01JAN1900" (midnight). Text that does not read leaves the time undefined.
 * Midnight is shown as 0000 of the day unless showTimeAsBeginningOfDay(false) asks for 2400 of the
 * day before. date(104) gives "14SEP2013" and date(4) "14Sep2013".
 */
public class HecTime implements Serializable
{
	private static final int UNDEFINED = Integer.MIN_VALUE;
	private static final long BASE_EPOCH_DAY = LocalDate.of(1899, 12, 31).toEpochDay();
	private static final String[] MONTHS =
	{
			"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"
	};
	private static final Pattern DATE_TIME = Pattern.compile(
			"\\s*(\\d{1,2})\\s*([A-Za-z]{3})[A-Za-z]*\\s*(\\d{4})\\s*,?\\s*(?:(\\d{1,2}):?(\\d{2}))?\\s*");

	private int _minutes = UNDEFINED;
	private boolean _beginningOfDay = true;

	public HecTime(HecTime time)
	{
		_minutes = time._minutes;
		_beginningOfDay = time._beginningOfDay;
	}

	public HecTime(String dateAndTime)
	{
		set(dateAndTime);
	}

	public HecTime(String date, String time, int mode)
	{
		set(date + " " + time);
	}

	public HecTime(String dateAndTime, int mode)
	{
		set(dateAndTime);
	}

	/** From absolute minutes since 31DEC1899 00:00. */
	public HecTime(int minutes, int mode)
	{
		_minutes = minutes;
	}

	private void set(String text)
	{
		Matcher m = DATE_TIME.matcher(text);
		if (!m.matches())
			return;
		int month = 0;
		while (month < 12 && !MONTHS[month].equalsIgnoreCase(m.group(2)))
			month++;
		int hour = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
		int minute = m.group(5) == null ? 0 : Integer.parseInt(m.group(5));
		try
		{
			long day = LocalDate.of(Integer.parseInt(m.group(3)), month + 1, Integer.parseInt(m.group(1))).toEpochDay();
			if (minute < 60 && hour * 60 + minute <= 1440)
				_minutes = (int) (day - BASE_EPOCH_DAY) * 1440 + hour * 60 + minute;
		}
		catch (DateTimeException e)
		{
			// not a date: the time stays undefined
		}
	}

	public void add(int minutes)
	{
		_minutes += minutes;
	}

	/** Date text: style 104 gives "14SEP2013", other styles below 100 give "14Sep2013". */
	public String date(int style)
	{
		LocalDate date = LocalDate.ofEpochDay(BASE_EPOCH_DAY + shownDay());
		String month = MONTHS[date.getMonthValue() - 1];
		if (style < 100)
			month = month.charAt(0) + month.substring(1).toLowerCase(Locale.US);
		return String.format("%02d%s%04d", date.getDayOfMonth(), month, date.getYear());
	}

	/** Date and time "14SEP2013, 1200", readable back by new HecTime(String, 1). */
	public String dateAndTime(int style)
	{
		return date(style) + ", " + hourMinutes();
	}

	public int day()
	{
		return LocalDate.ofEpochDay(BASE_EPOCH_DAY + julian()).getDayOfMonth();
	}

	public long getMinutes()
	{
		return _minutes;
	}

	/** Time "HH:mm" with the colon, or "HHmm" without it. */
	public String getTime(boolean withColon)
	{
		return withColon ? time() : hourMinutes();
	}

	public long getTimeInMillis()
	{
		return (_minutes + BASE_EPOCH_DAY * 1440) * 60000L;
	}

	public boolean greaterThan(HecTime time)
	{
		return _minutes > time._minutes;
	}

	public String hourMinutes()
	{
		int minutes = shownMinutes();
		return String.format("%02d%02d", minutes / 60, minutes % 60);
	}

	public boolean isDefined()
	{
		return _minutes != UNDEFINED;
	}

	public int julian()
	{
		return Math.floorDiv(_minutes, 1440);
	}

	public int minutesSinceMidnight()
	{
		return Math.floorMod(_minutes, 1440);
	}

	public int month()
	{
		return LocalDate.ofEpochDay(BASE_EPOCH_DAY + julian()).getMonthValue();
	}

	public int secondsSinceMidnight()
	{
		return minutesSinceMidnight() * 60;
	}

	public void showTimeAsBeginningOfDay(boolean beginningOfDay)
	{
		_beginningOfDay = beginningOfDay;
	}

	public String time()
	{
		int minutes = shownMinutes();
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	/** Granularity code: 1 = minutes. */
	public int timeIncrement()
	{
		return 1;
	}

	public int value()
	{
		return _minutes;
	}

	@Override
	public String toString()
	{
		return isDefined() ? dateAndTime(104) : "undefined time";
	}

	// the day shown: midnight belongs to the day before when shown as 2400
	private int shownDay()
	{
		return !_beginningOfDay && minutesSinceMidnight() == 0 ? julian() - 1 : julian();
	}

	private int shownMinutes()
	{
		return _minutes - shownDay() * 1440;
	}
}
