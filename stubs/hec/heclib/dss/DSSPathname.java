/* Stand-in for the outside library class hec.heclib.dss.DSSPathname: a small working replacement written for this project. */
package hec.heclib.dss;

/**
 * DSS pathname "/A/B/C/D/E/F/". Parsing takes the first five parts as A to E and the rest, slashes
 * included, as F.
 */
public class DSSPathname
{
	private final String[] _parts = {"", "", "", "", "", ""};

	public DSSPathname()
	{
	}

	public DSSPathname(String pathname)
	{
		String body = pathname.substring(pathname.startsWith("/") ? 1 : 0, pathname.endsWith("/") ? pathname.length() - 1 : pathname.length());
		String[] tokens = body.split("/", 6);
		System.arraycopy(tokens, 0, _parts, 0, tokens.length);
	}

	public String getPathname()
	{
		return pathname();
	}

	public String pathname()
	{
		return "/" + String.join("/", _parts) + "/";
	}

	public void setBPart(String part)
	{
		_parts[1] = part;
	}

	public void setCPart(String part)
	{
		_parts[2] = part;
	}

	public void setEPart(String part)
	{
		_parts[4] = part;
	}

	public void setFPart(String part)
	{
		_parts[5] = part;
	}
}
