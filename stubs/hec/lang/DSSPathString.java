/* Stand-in for the outside library class hec.lang.DSSPathString: a small working replacement written for this project. */
package hec.lang;

/**
 * A DSS pathname "/A/B/C/D/E/F/" held as its six parts.
 */
public class DSSPathString
{
	protected String[] _parts =
	{
			"", "", "", "", "", ""
	};

	public DSSPathString()
	{
	}

	/** Reads the parts of "/A/B/C/D/E/F/"; parts missing from the text stay empty. */
	public DSSPathString(String pathname)
	{
		String[] parts = pathname.split("/", -1);
		for (int i = 0; i < 6 && i + 1 < parts.length; i++)
			_parts[i] = parts[i + 1];
	}

	public String getFPart()
	{
		return _parts[5];
	}

	public String getPathname()
	{
		return "/" + String.join("/", _parts) + "/";
	}

	public void setCPart(String part)
	{
		_parts[2] = part;
	}

	public void setDPart(String part)
	{
		_parts[3] = part;
	}

	public void setFPart(String part)
	{
		_parts[5] = part;
	}

	public void setPathname(String a, String b, String c, String d, String e, String f)
	{
		_parts = new String[] { a, b, c, d, e, f };
	}
}
