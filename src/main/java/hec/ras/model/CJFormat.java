package hec.ras.model;

/**
 * Printf-style formatter for one fixed-width field, such as "%8d", "%-16s" or "        %-8s".
 * The text before and after the field specification is copied to the output; the field is
 * right-justified to its width, or left-justified when the width is preceded by '-'.
 */
public class CJFormat
{
	private String _pre = "";
	private String _post = "";
	private int _width = 0;
	private boolean _leftAlign = false;

	public CJFormat(String fmt)
	{
		int pct = fmt.indexOf('%');
		if ( pct < 0 )
		{
			_pre = fmt;
			return;
		}
		_pre = fmt.substring(0, pct);
		int i = pct + 1;
		if ( i < fmt.length() && fmt.charAt(i) == '-' )
		{
			_leftAlign = true;
			i++;
		}
		int start = i;
		while ( i < fmt.length() && Character.isDigit(fmt.charAt(i)) )
		{
			i++;
		}
		if ( i > start )
		{
			_width = Integer.parseInt(fmt.substring(start, i));
		}
		// skip the conversion character (d or s)
		_post = fmt.substring(Math.min(i + 1, fmt.length()));
	}

	public String form(String s)
	{
		if ( s == null )
		{
			s = "";
		}
		StringBuilder buf = new StringBuilder(_pre);
		int pad = _width - s.length();
		if ( !_leftAlign )
		{
			buf.append(" ".repeat(Math.max(pad, 0)));
		}
		buf.append(s);
		if ( _leftAlign )
		{
			buf.append(" ".repeat(Math.max(pad, 0)));
		}
		return buf.append(_post).toString();
	}

	public String form(long l)
	{
		return form(Long.toString(l));
	}

	/**
	 * A logical field is written as T or F, as the run-file readers parse it.
	 */
	public String form(boolean b)
	{
		return form(b ? "T" : "F");
	}
}
