/*
 * Holds the settings for importing time-series data from DSS: an optional start and end time, an
 * interval in minutes, and flags for peak flows, interval data and the flow fill method. writeData
 * saves them as eight "DSS Import ...=" lines, and readData parses the same keys back. The two
 * methods must therefore agree on key names, and FillOption must come last. Interval values move
 * between minutes and labels such as "12 Hour" through the two conversion methods.
 */
package hec.ras.model;

import hec.heclib.util.HecTime;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;

import rma.util.RMAIO;

public class DssImportOptions implements Serializable, Cloneable
{
	public HecTime	startTime 	= null;
	public HecTime	endTime		= null;

	/**
	 * Minutes between imported values; 720 is 12 hours, written out as "12 Hour".
	 */
	public int		intervalMinutes	= 720;
	public boolean	doPeakFlows		= true;
	public boolean	doIntervals		= false;

	public static final int LINEAR	= 0;
	public static final int RATIO	= 1;
	
	/**
	 * Saved as FillOption 1 when RATIO and 0 for any other value.
	 */
	public int		flowInterpolation	= LINEAR;

	/**
	 * Labels offered for the interval; getIntervalAsMinutes matches each one.
	 */
	public static String intervalTimesStrings[] =
	{
		"5 Minute",
		"10 Minute",
		"15 Minute",
		"30 Minute",
		"1 Hour",
		"2 Hour",
		"3 Hour",
		"4 Hour",
		"6 Hour",
		"8 Hour",
		"12 Hour",
		"1 Day",
		"2 Day",
		"1 Week" };
	/**
	 * Returns the static array itself, so a caller that changes an entry changes the list for
	 * every caller.
	 */
	public static String[] getValidIntervalStrings()
	{
		return intervalTimesStrings;
	}
	public DssImportOptions()
	{
		intervalMinutes	= 720;
		doPeakFlows		= true;
		doIntervals		= true;
	}

	public Object clone()
	{
		try
		{
			DssImportOptions dssOpt = (DssImportOptions)super.clone();
			// The copy gets new HecTime objects built from the originals instead of sharing this
			// object's time references; a null time stays null.
			if(startTime != null)
				dssOpt.startTime = new HecTime(startTime);
			else
				dssOpt.startTime = null;
			if(endTime != null)
				dssOpt.endTime = new HecTime(endTime);
			else
				dssOpt.endTime = null;
			dssOpt.doPeakFlows = doPeakFlows;
			dssOpt.doIntervals = doIntervals;
			dssOpt.intervalMinutes = intervalMinutes;
			dssOpt.flowInterpolation = flowInterpolation;
			return dssOpt;
		}
		catch (CloneNotSupportedException cnse)
		{
			// This should never happen because Cloneable is implemented
			return null;
		}
	}

	public String getIntervalAsString()
	{
		return getIntervalAsString(intervalMinutes);
	}
	public String getIntervalAsString(int interval)
	{
		String intervalStr = " ";
		// Whole minutes under an hour keep their count, while hours and days use integer division,
		// so 90 gives "1 Hour". The week test comes before the day range, so 10080 gives "1 Week"
		// rather than "7 Day". Zero, negative values and values of 44640 or more give a single
		// space.
		if(interval > 0 && interval < 60)
			intervalStr = (new Integer(interval)).toString() + " Minute";
		else if(interval == 60)
			intervalStr = "1 Hour";
		else if( interval > 60 && interval < 1440)
			intervalStr = (new Integer(interval/60)).toString() + " Hour";
		else if(interval == 1440)
			intervalStr = "1 Day";
		else if(interval == 10080)
			intervalStr = "1 Week";	
		else if(interval > 1440 && interval < 44640)
			intervalStr = (new Integer(interval/1440)).toString() + " Day";
		return intervalStr;
	}

	public static int getIntervalAsMinutes(String intervalString)
	{
		// Matching ignores case and surrounding spaces. Any string not in the list, including an
		// empty one, falls back to 720 minutes.
		String intervalStr = intervalString.trim();
		int timeInterval = -999;
		if(intervalStr.equalsIgnoreCase("1 Hour"))
				timeInterval = 60;
		else if(intervalStr.equalsIgnoreCase("2 Hour"))
				timeInterval = 120;
		else if(intervalStr.equalsIgnoreCase("3 Hour"))
			timeInterval = 180;
		else if(intervalStr.equalsIgnoreCase("4 Hour"))
			timeInterval = 240;
		else if(intervalStr.equalsIgnoreCase("6 Hour"))
			timeInterval = 360;
		else if(intervalStr.equalsIgnoreCase("8 Hour"))
			timeInterval = 480;
		else if(intervalStr.equalsIgnoreCase("12 Hour"))
			timeInterval = 720;
		else if(intervalStr.equalsIgnoreCase("1 Day"))
			timeInterval = 1440;
		else if(intervalStr.equalsIgnoreCase("2 Day"))
			timeInterval = 2880;
		else if(intervalStr.equalsIgnoreCase("1 Week"))
			timeInterval = 10080;
		else if(intervalStr.equalsIgnoreCase("5 Minute"))
			timeInterval = 5;
		else if(intervalStr.equalsIgnoreCase("10 Minute"))
			timeInterval = 10;
		else if(intervalStr.equalsIgnoreCase("15 Minute"))
			timeInterval = 15;
		else if(intervalStr.equalsIgnoreCase("30 Minute"))
			timeInterval = 30;
		else
			timeInterval = 720;
		return timeInterval;
	}

	public boolean writeData(BufferedWriter out)
	{
		if(out==null)
			return false;
		String line = new String();
		try
		{
			// Dates are written with HecTime format 104. A null or undefined time writes the key
			// with an empty value.
			out.write("DSS Import StartDate=" + (startTime != null && startTime.isDefined() ? startTime.date(104) : ""));
			out.newLine();

			out.write("DSS Import StartTime=" + (startTime != null && startTime.isDefined() ? startTime.getTime(false) : ""));
			out.newLine();

			out.write("DSS Import EndDate=" + (endTime != null && endTime.isDefined() ? endTime.date(104) : ""));
			out.newLine();

			out.write("DSS Import EndTime=" + (endTime != null && endTime.isDefined() ? endTime.getTime(false) : ""));
			out.newLine();
			
			// Booleans are written as 1 or 0, the form readData tests for.
			if(doIntervals)
				out.write("DSS Import GetInterval= 1");
			else
				out.write("DSS Import GetInterval= 0");
			out.newLine();

			// write interval as an interval string, e.g. "12 Hour"
			out.write("DSS Import Interval=" + getIntervalAsString(intervalMinutes));
			out.newLine();
				
			if( doPeakFlows)
				out.write("DSS Import GetPeak= 1");
			else
				out.write("DSS Import GetPeak= 0");
			out.newLine();

			// FillOption must stay the last line written, because readData stops reading when it
			// meets this key.
			if(flowInterpolation == RATIO)
				out.write("DSS Import FillOption= 1");
			else
				out.write("DSS Import FillOption= 0");
			out.newLine();
		}
		catch(IOException e)
		{
			// On a write failure the error is printed and false is returned; lines already written
			// stay in the writer.
			System.out.println("Failed in output to BufferedWriter in DssImportOptions.writeData() ");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean readData( BufferedReader input )
	{
		// Times are cleared first, so a null reader leaves both of them null.
		startTime 	= null;
		endTime 	= null;
		if(input==null)
			return false;

		String intvStr		= "";
		String endTimeStr	= "";
		String startTimeStr = "";
		String endDateStr	= "";
		String startDateStr = "";
		boolean doInterval	= false;
		boolean doPeak		= false;
		int		interpMethod= LINEAR;
		try
		{
			String line = input.readLine();
			while(line!= null)
			{
				// Empty lines are skipped without parsing.
				if(line.length()==0)
					line = input.readLine();
				else
				{
					String type  = RMAIO.getType(line, "=");
					String param = RMAIO.getParam(line, "=");
					// Keys are compared exactly, including case, and unknown keys are ignored.
					// Date and time parts are only collected here and are combined after the loop.
					if (type.compareTo("DSS Import StartDate") == 0)
						startDateStr = param;
					else if (type.compareTo("DSS Import StartTime") == 0)
						startTimeStr = param;
					else if (type.compareTo("DSS Import EndDate") == 0)
						endDateStr = param;
					else if (type.compareTo("DSS Import EndTime") == 0)
						endTimeStr = param;
					else if (type.compareTo("DSS Import GetPeak") == 0)
					{
						if(param.length()>0)
						{
							// A non-numeric value throws NumberFormatException, which is not
							// caught here. Flags are written straight into the fields as they are
							// read.
							int iopt = (new Integer(param)).intValue();
							if(iopt == 1)
								doPeakFlows = true;
							else
								doPeakFlows = false;
						}
					}
					else if (type.compareTo("DSS Import GetInterval") == 0)
					{
						if(param.length()>0)
						{
							int iopt = (new Integer(param)).intValue();
							if(iopt == 1)
								doIntervals = true;
							else
								doIntervals = false;
						}
					}
					else if (type.compareTo("DSS Import Interval") == 0)
					{
						intvStr = param;
					}
					else if (type.compareTo("DSS Import FillOption") == 0)
					{
						if(param.length()>0)
						{
							int iopt = (new Integer(param)).intValue();
							if(iopt == 1)
								flowInterpolation = RATIO;
							else
								flowInterpolation = LINEAR;
						}
						// Ends the loop, so any lines after FillOption stay in the reader for the
						// caller.
						break;	// End of data
					}
					line = input.readLine();
				}
			}
			// Each time is built from its date and time strings; a key that was absent leaves its
			// string empty.
			startTime	= new HecTime(startDateStr , startTimeStr , 1);
			endTime		= new HecTime(endDateStr , endTimeStr , 1);
			// An absent or unknown Interval gives 720 minutes.
			intervalMinutes = getIntervalAsMinutes(intvStr);
		}
		catch(IOException e)
		{
			// Fields already set from earlier lines keep their new values when the read fails.
			System.out.println("Failed in read of BufferedRead in DssImportOptions.readData() ");
			return false;
		}

		System.out.println ("Time-Series Import StartDate =" + startDateStr);
		return true;
	}
}//end class DssImportOptions
