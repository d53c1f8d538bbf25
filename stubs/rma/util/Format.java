/* Stand-in for the outside library class rma.util.Format: a small working replacement written for this project. */
package rma.util;

/**
 * Fixed-width field reader: parse(line, i, w) selects columns [i*w, (i+1)*w) of a line, and the
 * parseX methods convert that field. Columns past the end of the line read as blanks, and a blank
 * field reads as 0, false or "".
 */
public class Format
{
	private String _field = "";

	public Format()
	{
	}

	public Format(String line, int field, int width)
	{
		parse(line, field, width);
	}

	public Format parse(String line, int field, int width)
	{
		int start = Math.min(field * width, line.length());
		_field = line.substring(start, Math.min(start + width, line.length())).trim();
		return this;
	}

	/** Logical flags are written as a right-justified T or F. */
	public boolean parseBoolean()
	{
		return _field.startsWith("T") || _field.startsWith("t");
	}

	public double parseDouble()
	{
		return RMAIO.parseDouble(_field);
	}

	public double parseDouble(double defaultValue)
	{
		return RMAIO.parseDouble(_field, defaultValue);
	}

	public int parseInt()
	{
		return _field.isEmpty() ? 0 : Integer.parseInt(_field);
	}

	public String parseString()
	{
		return _field;
	}
}
