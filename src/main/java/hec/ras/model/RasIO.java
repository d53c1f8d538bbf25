/*
 * Reads and writes fixed-width numeric text. The read methods take 8- or 16-character fields from
 * successive lines of a BufferedReader and store them in arrays the caller supplies. The write
 * methods build each output line in a StringBuffer and write it out once the line holds its quota
 * of values. The formatS, formatL and formatTF helpers turn one value into a right-aligned field
 * of fixed width: undefined sentinels, as tested by isUndefinedValue, become blanks, and
 * roundOffValue shortens doubles that would overflow a narrow field. Readers and writers catch
 * exceptions, print them with the current line and return false instead of throwing, and arrays
 * keep whatever was stored before the failure. All state is static: mutable sentinel values and
 * three parallel tables used to name time intervals.
 */
package hec.ras.model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;

import rma.util.Format;

/**
 * Static class with methods for reading and writing HEC-RAS files.
 * <p>
 * Description: Static utility class for file I/O
 * </p>
 */
public class RasIO
{
	/**
	 * Sentinel for an undefined single-precision value; the scaled formatS overloads scale only
	 * values below it. isUndefinedValue and convertArray also test the same literal, so they keep
	 * matching it even if this public, non-final field is reassigned.
	 */
	public static double UNDEFINED_SINGLE = 3.4028E38;
	public static double UNDEFINED_DOUBLE = 1.79769313486231E308;
	public static double UNDEFINED_INT = 2147483647;
	public static double OP_UNDEFINED_DOUBLE = 41.4;
	public static double BAD_NUMBER = -901;

	public RasIO()
	{
	}

	/**
	 * Reads npts values laid out 10 per line in 8-character fields, starting at the reader's
	 * current position. A new line is read only when ipt is a multiple of 10, so value 23 comes
	 * from field 3 of the third line. A bad field, or an array shorter than npts, lands in the
	 * catch and returns false with earlier entries already stored.
	 */
	public static boolean readX(BufferedReader in, int npts, double[] array)
	{
		String line = "";
		Format format = new Format();

		try
		{
			for (int ipt = 0; ipt < npts; ipt++)
			{
				int icol = ipt % 10;
				if (icol == 0)
					line = in.readLine();
				array[ipt] = format.parse(line, icol, 8).parseDouble();
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception with RasIO.readX  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Integer counterpart of the reader above, with the same 10-per-line, 8-character layout; each
	 * field goes through parseInt.
	 */
	public static boolean readX(BufferedReader in, int npts, int[] array)
	{
		String line = "";
		try
		{
			Format format = new Format();
			for (int ipt = 0; ipt < npts; ipt++)
			{
				int icol = ipt % 10;
				if (icol == 0)
					line = in.readLine();
				array[ipt] = format.parse(line, icol, 8).parseInt();
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception with RasIO.readX (Integer data)  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Reads npts x,y pairs, five pairs per line, so a full line holds ten 8-character fields; pair
	 * ipt takes fields 2*icol and 2*icol+1. For example, pair 7 is read from fields 4 and 5 of the
	 * second line.
	 */
	public static boolean readXY(BufferedReader in, int npts, double[] xarray, double[] yarray)
	{
		String line = "";
		try
		{
			Format format = new Format();
			for (int ipt = 0; ipt < npts; ipt++)
			{
				int icol = ipt % 5;
				if (icol == 0)
					line = in.readLine();
				xarray[ipt] = format.parse(line, 2 * icol, 8).parseDouble();
				yarray[ipt] = format.parse(line, 2 * icol + 1, 8).parseDouble();
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception in RasIO.readXY " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	// for x values that are integers
	public static boolean readXY(BufferedReader in, int npts, int[] xarray, double[] yarray)
	{
		String line = "";
		try
		{
			Format format = new Format();
			for (int ipt = 0; ipt < npts; ipt++)
			{
				int icol = ipt % 5;
				if (icol == 0)
					line = in.readLine();
				// x is parsed as an int and y as a double, in the same five-pairs-per-line layout.
				xarray[ipt] = format.parse(line, 2 * icol, 8).parseInt();
				yarray[ipt] = format.parse(line, 2 * icol + 1, 8).parseDouble();
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception in RasIO.readXY " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Same five-pairs-per-line layout, with the y fields parsed as ints.
	 */
	public static boolean readXY(BufferedReader in, int npts, double[] xarray, int[] yarray)
	{
		String line = "";
		try
		{
			Format format = new Format();
			for (int ipt = 0; ipt < npts; ipt++)
			{
				int icol = ipt % 5;
				if (icol == 0)
					line = in.readLine();
				xarray[ipt] = format.parse(line, 2 * icol, 8).parseDouble();
				yarray[ipt] = format.parse(line, 2 * icol + 1, 8).parseInt();
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception in RasIO.readXY " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	// assumes input buffer is at the proper location
	// reads the raw lines holding npts pairs, 5 pairs per line
	public static boolean readXY(BufferedReader in, int npts, List lineList)
	{
		String line = "";
		try
		{
			// The line count is npts divided by 5, rounded up: 12 pairs need 2 full lines plus one
			// for the last 2 pairs, so 3 lines are read. An npts of 0 reads nothing and returns
			// true.
			int nlines = npts / 5;
			if (npts % 5 > 0)
				++nlines;
			for (int i = 0; i < nlines; i++)
			{
				line = in.readLine();
				lineList.add(line);
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception in RasIO.readXY " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Reads n pairs through the array form of readDXY and adds them to dline with addPoint,
	 * skipping a pair whose x and y both equal the pair before it. An n below 1 returns false
	 * before anything is read, and a read failure returns false before dline is touched.
	 */
	public static boolean readDXY(BufferedReader in, int n, Dline dline)
	{
		String line = "";

		if (n < 1)
			return false;
		double[] xarray = new double[n];
		double[] yarray = new double[n];;
		if (!readDXY(in, n, xarray, yarray))
			return false;
		try
		{
			if (dline == null)
				dline = new Dline();
			dline.setSize(n);
			for (int i = 0; i < n; i++)
			{
				if (i > 0)
				{
					// The comparison is with the previous raw entry, not the last point added, so
					// a run A,A,A yields one point while A,B,A keeps all three.
					if (xarray[i] != xarray[i - 1] || yarray[i] != yarray[i - 1])
					{
						Dpoint p = new Dpoint(xarray[i], yarray[i]);
						dline.addPoint(p);
					}
				}
				else
				{
					Dpoint p = new Dpoint(xarray[i], yarray[i]);
					dline.addPoint(p);
				}
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception in RasIO.readDXY  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	// read line pairs with double format
	public static boolean readDXY(BufferedReader in, int npts, double[] xarray, double[] yarray)
	{
		String line = "";
		try
		{
			Format format = new Format();
			for (int ipt = 0; ipt < npts; ipt++)
			{
				int icol = ipt % 2;  // records in pairs per rec
				if (icol == 0)
					line = in.readLine();
				// Two pairs per line in 16-character fields: the first pair sits in fields 0 and 1
				// and the second in fields 2 and 3. An odd npts leaves one pair on the last line.
				xarray[ipt] = format.parse(line, 2 * icol, 16).parseDouble();
				yarray[ipt] = format.parse(line, 2 * icol + 1, 16).parseDouble();
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception in RasIO.readXY " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	// x,y pairs, 5 per record
	public static boolean readDXY_5(BufferedReader in, int npts, double[] xarray, double[] yarray)
	{
		String line = "";
		try
		{
			Format format = new Format();
			for (int ipt = 0; ipt < npts; ipt++)
			{
				int icol = ipt % 5;  // records in sets of 5
				if (icol == 0)
					line = in.readLine();
				// Same pairing as readXY but with 16-character fields; pair 6 is read from fields
				// 2 and 3 of the second line.
				xarray[ipt] = format.parse(line, 2 * icol, 16).parseDouble();
				yarray[ipt] = format.parse(line, 2 * icol + 1, 16).parseDouble();
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception in RasIO.readXY " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Like the Dline form of readDXY, but the source lines hold triplets. z is read and then
	 * discarded, and both the point and the duplicate test use only x and y, so triplets that
	 * differ only in z collapse into one point.
	 */
	public static boolean readDXYZ(BufferedReader in, int n, Dline dline)
	{
		String line = "";

		if (n < 1)
			return false;
		double[] xarray = new double[n];
		double[] yarray = new double[n];
		double[] zarray = new double[n];
		if (!readDXYZ(in, n, xarray, yarray, zarray))
			return false;
		try
		{
			if (dline == null)
				dline = new Dline();
			dline.setSize(n);
			for (int i = 0; i < n; i++)
			{
				if (i > 0)
				{
					if (xarray[i] != xarray[i - 1] || yarray[i] != yarray[i - 1])
					{
						Dpoint p = new Dpoint(xarray[i], yarray[i]);
						dline.addPoint(p);
					}
				}
				else
				{
					Dpoint p = new Dpoint(xarray[i], yarray[i]);
					dline.addPoint(p);
				}
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception in RasIO.readDXYZ  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	// read triplet record format - 3 per line
	public static boolean readDXYZ(BufferedReader in, int npts, double[] xarray, double[] yarray,
			double[] zarray)
	{
		String line = "";
		try
		{
			Format format = new Format();
			for (int ipt = 0; ipt < npts; ipt++)
			{
				// One triplet per line in 16-character fields 0 to 2, so npts triplets use exactly
				// npts lines.
				line = in.readLine();
				xarray[ipt] = format.parse(line, 0, 16).parseDouble();
				yarray[ipt] = format.parse(line, 1, 16).parseDouble();
				zarray[ipt] = format.parse(line, 2, 16).parseDouble();
			}
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception in RasIO.readDXYZ " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	// array 10 per line
	public static boolean writeX(BufferedWriter out, int npts, double[] array)
	{
		String str;
		// When npts is zero or negative nothing is written, not even an empty line, and the call
		// counts as success.
		if (npts <= 0)
			return true;
		StringBuffer strbuf = new StringBuffer("");
		try
		{
			strbuf.setLength(0);
			for (int i = 0; i < npts; i++)
			{
				// The buffered line is written out before values 10, 20 and so on are appended,
				// and the tail is written after the loop. So 25 values give lines of 10, 10 and 5,
				// and exactly 10 values give one line with no empty line after it.
				if ((i % 10) == 0 && i > 0)
				{
					out.write(strbuf.toString());
					out.newLine();
					strbuf.setLength(0);
				}
				// The cast selects the float overload of formatS, which has no rounding step and
				// tests only the float sentinel.
				str = formatS((float) array[i]);
				strbuf.append(str);
			}
			out.write(strbuf.toString());
			out.newLine();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("\nException writing X data  " + e);
			System.out.println("line = " + strbuf.toString());
			System.out.println("\n");
			return false;
		}
	}

	// scaled array, 10 per line
	public static boolean writeX(BufferedWriter out, int npts, double[] array, double scale)
	{
		if (npts <= 0)
			return true;
		// The scaled values go into a copy, so the caller's array is left unchanged.
		double[] xnew_array = new double[npts];
		for (int i = 0; i < npts; i++)
		{
			xnew_array[i] = array[i] * scale;
		}
		return writeX(out, npts, xnew_array);
	}

	// writes array line AAAAAAAABBBBBBBB etc.
	// array 10 per line
	public static boolean writeL(BufferedWriter out, int npts, int[] array)
	{
		String str;
		if (npts <= 0)
			return true;
		StringBuffer strbuf = new StringBuffer("");
		try
		{
			strbuf.setLength(0);
			for (int i = 0; i < npts; i++)
			{
				if ((i % 10) == 0 && i > 0)
				{
					out.write(strbuf.toString());
					out.newLine();
					strbuf.setLength(0);
				}
				// Each int becomes a right-aligned 8-character field; formatL never truncates, so
				// a longer number widens its line.
				str = formatL(array[i]);
				strbuf.append(str);
			}
			out.write(strbuf.toString());
			out.newLine();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception RasIO.writeL " + e);
			System.out.println("line = " + strbuf.toString());
			return false;
		}
	}

	// writes xy lines AAAAAAAABBBBBBBB etc.
	// x,y arrays 5 per line
	public static boolean writeXY(BufferedWriter out, int npts, double[] xarray, double[] yarray)
	{
		String str = "";
		if (npts <= 0)
			return true;
		StringBuffer strbuf = new StringBuffer("");
		try
		{
			strbuf.setLength(0);
			for (int i = 0; i < npts; i++)
			{
				if ((i % 5) == 0 && i > 0)
				{
					out.write(strbuf.toString());
					out.newLine();
					strbuf.setLength(0);
				}
				// Unlike the other 8-character writers, x and y stay doubles here, so text longer
				// than 8 characters is rounded by roundOffValue. A full line is 80 characters.
				str = formatS(xarray[i]);
				strbuf.append(str);
				str = formatS(yarray[i]);
				strbuf.append(str);
			}
			out.write(strbuf.toString());
			out.newLine();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception writing XY data  " + e);
			System.out.println("line = " + strbuf.toString());
			return false;
		}
	}

	// writes xy lines AAAAAAAABBBBBBBB etc.
	// x,y arrays 5 per line
	public static boolean writeXY(BufferedWriter out, int npts, double[] xarray, double[] yarray,
			double xscale, double yscale)
	{
		if (npts <= 0)
			return true;
		// Scaled copies of both arrays go to the unscaled writer, leaving the inputs unchanged.
		double[] xnew_array = new double[npts];
		double[] ynew_array = new double[npts];
		for (int i = 0; i < npts; i++)
		{
			xnew_array[i] = xarray[i] * xscale;
			ynew_array[i] = yarray[i] * yscale;
		}
		return writeXY(out, npts, xnew_array, ynew_array);
	}

	// writes xy lines AAAAAAAABBBBBBBB etc.
	// x,y arrays 5 per line
	public static boolean writeXY(BufferedWriter out, int npts, double[] xarray, int[] iarray)
	{
		String str = "";
		if (npts <= 0)
			return true;
		StringBuffer strbuf = new StringBuffer("");
		try
		{
			strbuf.setLength(0);
			for (int i = 0; i < npts; i++)
			{
				if ((i % 5) == 0 && i > 0)
				{
					out.write(strbuf.toString());
					out.newLine();
					strbuf.setLength(0);
				}
				// x goes through the float formatter and the int through formatL, giving 16
				// characters per pair.
				str = formatS((float) xarray[i]);
				strbuf.append(str);
				str = formatL(iarray[i]);
				strbuf.append(str);
			}
			out.write(strbuf.toString());
			out.newLine();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception writing XY data  " + e);
			System.out.println("line = " + strbuf.toString());
			return false;
		}
	}

	// writes xy lines AAAAAAAABBBBBBBB etc.
	// x,y arrays 5 per line
	public static boolean writeXY(BufferedWriter out, int npts, int[] iarray, double[] xarray)
	{
		String str = "";
		if (npts <= 0)
			return true;
		StringBuffer strbuf = new StringBuffer("");
		try
		{
			strbuf.setLength(0);
			for (int i = 0; i < npts; i++)
			{
				if ((i % 5) == 0 && i > 0)
				{
					out.write(strbuf.toString());
					out.newLine();
					strbuf.setLength(0);
				}
				// Mirror of the previous writer, with the integer field first in each pair.
				str = formatL(iarray[i]);
				strbuf.append(str);
				str = formatS((float) xarray[i]);
				strbuf.append(str);
			}
			out.write(strbuf.toString());
			out.newLine();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception writing XY data  " + e);
			System.out.println("line = " + strbuf.toString());
			return false;
		}
	}

	// writes xy lines with 16-character fields
	// x,y arrays 5 per line
	public static boolean writeDXY_5(BufferedWriter out, int npts, double[] xarray, double[] yarray)
	{
		String str = "";
		if (npts <= 0)
			return true;
		StringBuffer strbuf = new StringBuffer("");
		try
		{
			strbuf.setLength(0);
			for (int i = 0; i < npts; i++)
			{
				if ((i % 5) == 0 && i > 0)
				{
					out.write(strbuf.toString());
					out.newLine();
					strbuf.setLength(0);
				}
				// At width 16 the double formatter skips its rounding step, which applies only to
				// lengths of 8 or less, so overlong text is truncated or has its exponent trimmed
				// instead.
				str = formatS(xarray[i], 16);
				strbuf.append(str);
				str = formatS(yarray[i], 16);
				strbuf.append(str);
			}
			out.write(strbuf.toString());
			out.newLine();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception writing XY data  " + e);
			System.out.println("line = " + strbuf.toString());
			return false;
		}
	}

	// writes xyz lines AAAAAAAABBBBBBBBCCCCCCCC etc.
	// x,y,z triplets 3 per line
	public static boolean write3_3(BufferedWriter out, int npts, double[] xarray, double[] yarray,
			double[] y2array)
	{
		String str = "";
		if (npts <= 0)
			return true;
		StringBuffer strbuf = new StringBuffer("");
		try
		{
			strbuf.setLength(0);
			for (int i = 0; i < npts; i++)
			{
				// Three triplets per line, each of three 8-character fields, so a full line is 72
				// characters; 7 triplets give lines of 3, 3 and 1.
				if ((i % 3) == 0 && i > 0)
				{
					out.write(strbuf.toString());
					out.newLine();
					strbuf.setLength(0);
				}
				str = formatS((float) xarray[i]);
				strbuf.append(str);
				str = formatS((float) yarray[i]);
				strbuf.append(str);
				str = formatS((float) y2array[i]);
				strbuf.append(str);
			}
			out.write(strbuf.toString());
			out.newLine();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("Exception writing XYZ data  " + e);
			System.out.println("line = " + strbuf.toString());
			return false;
		}

	}

	public static String formatS(double val)
	{
		return formatS(val, 8);
	}

	// convert a double to a string in FortranType format (F8.x)
	public static String formatS(double val, int length)
	{
		String str = "";
		double rmdr = val % 1.0; // remainder
		int ichrs = 0, len;

		// Undefined sentinels become an all-blank field, and zero becomes a right-aligned 0
		// through formatL.
		if (isUndefinedValue(val))
			return blanks(length);
		if (val == 0.0)
			return formatL(0, length);

		str = Double.toString(val);
		// Only for fields of 8 characters or fewer, text that would not fit is first rounded to
		// length-1 significant digits, so 123456.789 at width 8 is reduced to about 123456.8.
		if (length <= 8 && str.length() > length)
		{
			double rval = roundOffValue(val, length - 1, 0);
			val = rval;
		}
		str = Double.toString(val);
		len = str.length();
		// leading 0 at start of string not acceptable
		if (str.charAt(0) == '0')
		{
			// The leading zero is dropped to save a column, so 0.25 becomes .25; the branch below
			// turns -0.25 into -.25.
			str = str.substring(1);
		}
		else if (str.startsWith("-0"))
		{
			str = "-" + str.substring(2);
		}
		len = str.length();
		// Only a .0 that ends the string is removed, turning 12.0 into 12; a .0 elsewhere, as in
		// 1.05 or 1.0E10, is kept.
		int dPos = str.indexOf(".0");
		if (dPos > -1 && dPos == len - 2)
		{
			str = str.substring(0, dPos);
		}

		len = str.length();
		// A positive difference is filled with leading blanks to right-align the text; a negative
		// one means the text is too long.
		ichrs = length - len;

		if (ichrs != 0)
		{
			if (ichrs > 0)
			{
				str = blanks(ichrs) + str;
			}
			else
			{
				int ePos = str.indexOf('E');
				if (ePos < 0)
				{ // no exponent
					// Without an exponent the text is truncated, not rounded, to the field width.
					str = str.substring(0, length);
				}
				else
				{
					int ndigits = ePos;
					// nexp counts the exponent part including the E. If the exponent plus three
					// mantissa characters cannot fit, the field is blanked. Otherwise the mantissa
					// is cut to make room, so 1.234567E10 at width 8 (nexp 3) becomes 1.234E10.
					int nexp = len - ePos;
					if (nexp + 3 > length)
					{
						str = blanks(length); // discard
					}
					else
					{
						String dstr = str.substring(0, length - nexp);
						str = dstr + str.substring(ePos);
					}
					System.out.println("FormatS - trim exponent number "
							+ Double.toString(val) + "  " + str);
				}
			}
		}
		return str;
	}

	public static String formatS(float val, int length, double scaleFactor)
	{
		// Values at or above UNDEFINED_SINGLE are passed on unscaled, so a sentinel is not turned
		// into some other number.
		float valScaled = val;
		if (valScaled < UNDEFINED_SINGLE)
			valScaled *= scaleFactor;
		return formatS(valScaled, length);
	}

	public static String formatS(double val, int length, double scaleFactor)
	{
		// Same guard for doubles; the result then goes through the double formatter.
		double valScaled = val;
		if (valScaled < UNDEFINED_SINGLE)
			valScaled *= scaleFactor;
		return formatS(valScaled, length);
	}

	public static String formatS(float val)
	{
		return formatS(val, 8);
	}

	// convert a float to a string in FortranType format (F8.x)
	public static String formatS(float val, int length)
	{
		String str = "";
		double rmdr = val % 1.0; // remainder
		int ichrs = 0, len;

		// Only the exact float form of UNDEFINED_SINGLE counts as undefined here, not the wider
		// isUndefinedValue set, and no roundOffValue step follows.
		if (val == (float) UNDEFINED_SINGLE)
			return blanks(length);

		if (val == 0.)
			return formatL(0, length);

		// From here the steps match the double version: leading-zero removal, trailing .0 removal,
		// then padding, truncation or exponent trimming.
		str = Float.toString(val);
		len = str.length();

		// leading 0 at start of string not acceptable
		if (str.charAt(0) == '0')
		{
			str = str.substring(1);
		}
		else if (str.startsWith("-0"))
		{
			str = "-" + str.substring(2);
		}
		len = str.length();
		int dPos = str.indexOf(".0");
		if (dPos > -1 && dPos == len - 2)
		{
			str = str.substring(0, dPos);
		}

		len = str.length();

		ichrs = length - len;

		if (ichrs != 0)
		{
			if (ichrs > 0)
			{
				str = blanks(ichrs) + str;
			}
			else
			{
				int ePos = str.indexOf('E');
				if (ePos < 0)
				{ // no exponent
					str = str.substring(0, length);
				}
				else
				{
					int ndigits = ePos;
					int nexp = len - ePos;
					if (nexp + 3 > length)
					{
						str = blanks(length); // discard
					}
					else
					{
						String dstr = str.substring(0, length - nexp);
						str = dstr + str.substring(ePos);
					}
					System.out.println("FormatS - trim exponent number " + Float.toString(val)
							+ "  " + str);
				}
			}
		}
		return str;
	}

	// this returns undefined value
	public static String formatS_Undef(double val, int length)
	{
		// Undefined values become the fixed 8-character text below, padded on the left to length;
		// for a length under 8, blanks returns an empty string, so the field is still 8
		// characters.
		if (isUndefinedValue(val))
			return blanks(length - 8) + " 3.1E+38";
		return formatS(val, length);
	}

	public static String formatL(int ival)
	{
		return formatL(ival, 8);
	}

	// convert a 32-bit int to a string in FortranType format (I8)
	public static String formatL(int ival, int length)
	{
		// The decimal text is right-aligned in length characters; longer text is returned whole,
		// so -123456789 at width 8 yields 10 characters.
		String str = Integer.toString(ival);
		int len = str.length();
		if (len < length)
			str = blanks(length - len) + str;
		return str;
	}

	public static boolean isUndefinedValue(double val)
	{
		// Matches the two sentinel fields, the single-precision literal, both infinities and the
		// negative largest float. NaN compares unequal to everything, so it is never reported as
		// undefined.
		if ((val == UNDEFINED_SINGLE) || (val == UNDEFINED_DOUBLE) || (val == 3.4028E38)
				|| (val == Double.NEGATIVE_INFINITY) || (val == Double.POSITIVE_INFINITY)
				|| (val == -3.4028234663852886E38))
			return true;
		else
			return false;
	}

	// short string form of a value, blank if undefined
	public static String cSS(double val)
	{
		// Undefined values give an empty string rather than blanks.
		if (isUndefinedValue(val))
			return "";
		String str = "";
		double rmdr = val % 1.0; // remainder
		int len = 8, ichrs = 0, ival;

		// A value with no fractional part is printed through an int cast, so 42.0 gives 42; beyond
		// the int range the cast saturates at the int limits. Other values use the float text, so
		// 2.5 gives 2.5.
		if (rmdr == 0.0)
		{ // whole number is displayed as an integer
			ival = (int) val;
			str = Integer.toString(ival);
		}
		else
		{
			str = Float.toString((float) val);
		}
		return str;
	}

	public static String writeTF(boolean tf)
	{
		String str = "F";
		if (tf)
			str = "T";
		return str;
	}

	/**
	 * Right-aligns T or F in a field of length characters; a length of 1 or less returns the
	 * single letter.
	 */
	public static String formatTF(boolean tf, int length)
	{
		String str = "F";
		if (tf)
			str = "T";
		if (length <= 1)
			return str;
		return blanks(length - 1) + str;
	}

	public static String formatTF(int ival, int length)
	{
		// Any nonzero int counts as true, so -1 and 2 both give T.
		String str = "T";
		if (ival == 0)
			str = "F";
		if (length <= 1)
			return str;
		return blanks(length - 1) + str;
	}

	// generate a string of blanks of length "length"
	public static String blanks(int length)
	{
		// A length of zero or less returns an empty string.
		StringBuffer strbuf = new StringBuffer("");
		for (int i = 0; i < length; i++)
		{
			strbuf.append(' ');
		}
		return strbuf.toString();
	}

	/**
	 * Unit suffixes aligned index by index with intervalNames and intervalValues.
	 */
	private static String[] dssIntervalNames =
	{
			"SEC", "MIN", "HOUR", "DAY", "WEEK", "MONTH", "YEAR"
	};

	private static String[] intervalNames =
	{
			"Second", "Minute", "Hour", "Day", "Week", "Month", "Year"
	};

	/**
	 * Seconds in each unit, in ascending order; formIntervalName relies on that order to end on
	 * the largest unit that fits. A month is taken as 30 days.
	 */
	private static int[] intervalValues =
	{
			1, 60, 3600, 86400, 7 * 86400, 30 * 86400, 31557600
	};
	/**
	 * Generate an interval description
	 * 
	 * @param intv
	 *            - interval in seconds
	 * @return string interval description
	 */
	public static String formIntervalName(int intv)
	{
		return formIntervalName(intv, 0);
	}

	/**
	 * Generate an interval description
	 * 
	 * @param intv
	 *            - interval in seconds
	 * @param style
	 *            - style (1 - long names 0 - dss names)
	 * @return string interval description
	 */
	public static String formIntervalName(int intv, int style)
	{
		String intervalStr;
		int interval, number;
		int idx = 0;
		// Scans all seven units without stopping and keeps the last one no larger than intv; idx
		// starts at 0, so an intv below 1 falls to seconds.
		for (int i = 0; i < 7; i++)
		{
			if (intv >= intervalValues[i])
				idx = i;
		}
		interval = intervalValues[idx];
		// Integer division drops any remainder: 7200 gives 2 hours, shown as 2HOUR or 2 Hour,
		// while 90 gives 1MIN.
		number = intv / interval;
		intervalStr = Integer.toString(number);
		// Any style other than 1 takes the suffix from dssIntervalNames, with no space.
		if (style == 1)
			intervalStr += " " + RasIO.intervalNames[idx];
		else
			intervalStr += RasIO.dssIntervalNames[idx];
		return intervalStr;
	}

	public static void convertArray(double[] array, double fac)
	{
		double val;
		float fval;
		// Null or empty arrays, and factors of exactly 1 or 0, leave the array as it is, so a
		// factor of 0 does not zero it.
		if (array == null || array.length < 1)
			return;
		if (fac == 1. || fac == 0.)
			return;
		int n = array.length;
		for (int i = 0; i < n; i++)
		{
			val = array[i];
			// Sentinels and infinities are skipped so they stay recognisable after conversion.
			if (val == UNDEFINED_SINGLE || val == UNDEFINED_DOUBLE || val == 3.4028E38
					|| val == Double.NEGATIVE_INFINITY || val == Double.POSITIVE_INFINITY)
				continue;
			val *= fac;
			// Each converted value passes through float, so the stored result keeps only single
			// precision.
			fval = (float) val;
			array[i] = (double) fval;
		}
	}

	protected static double roundOffValue(double dvalue, // value to round off
			int desiredPrecision, // number of significant (decimal) places
			int powerOfTensPlace // highest power of tens place of interest for
	) // rounding off - (-6 would be to one-millionth)
	{
		// Zero and the negative largest float are returned unchanged; with zero the normalising
		// loop below would never end.
		if (dvalue == 0.0f || dvalue == -3.4028234663852886E38)
			return dvalue;

		double dd = dvalue;
		if (dd < 0.0f)
			dd = -dd;
		int e = 0;
		double factor = 1.0;

		// Brings dd into the range 1 to 10, while e counts the decimal exponent and factor holds
		// 10 to the minus e.
		for (; dd > 10.0f; dd /= 10.0f)
		{
			e++;
			factor /= 10.0f;
		}
		for (; dd < 1.0f; dd *= 10.0)
		{
			e--;
			factor *= 10.0f;
		}

		// The powerOfTensPlace argument is replaced here, and precision works out to
		// desiredPrecision + 1 before the clamp, so it always ends equal to desiredPrecision.
		powerOfTensPlace = e - desiredPrecision;
		int precision = e + 1 - powerOfTensPlace;

		if (precision > desiredPrecision)
			precision = desiredPrecision;

		double newVal = 0.0f;

		// A negative desiredPrecision skips rounding and returns 0.
		if (precision >= 0)
		{
			// Math.rint rounds to the nearest integer, ties to even: 123456.789 with precision 7
			// gives dd 1.23456789 and rint(1234567.89) = 1234568; scaling back by 10 to the 5
			// gives about 123456.8.
			double factPrecision = Math.pow(10.0f, precision - 1);
			// round the normalized value to the desired number of digits
			newVal = Math.rint(factPrecision * dd) / factPrecision;

			// shift back to the place of origin
			newVal *= 1.0 / factor;

			// The sign is restored last because the arithmetic above works on the magnitude.
			if (dvalue < 0.0f)
				newVal = -newVal;
		}
		return newVal;
	}

}
