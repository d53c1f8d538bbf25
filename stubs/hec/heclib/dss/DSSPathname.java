/* Stand-in for the outside library class hec.heclib.dss.DSSPathname: a small working replacement written for this project. */
package hec.heclib.dss;

import hec.lang.DSSPathString;

/**
 * DSS pathname "/A/B/C/D/E/F/". Parsing takes the first five parts as A to E and the rest, slashes
 * included, as F.
 */
public class DSSPathname extends DSSPathString
{
	public DSSPathname()
	{
	}

	public DSSPathname(String pathname)
	{
		String body = pathname.substring(pathname.startsWith("/") ? 1 : 0, pathname.endsWith("/") ? pathname.length() - 1 : pathname.length());
		String[] tokens = body.split("/", 6);
		System.arraycopy(tokens, 0, _parts, 0, tokens.length);
	}

	public String pathname()
	{
		return getPathname();
	}

	public void setBPart(String part)
	{
		_parts[1] = part;
	}

	public void setEPart(String part)
	{
		_parts[4] = part;
	}
}
