package hec.ras.model;

import java.io.Serializable;

/**
 * A file listed in the project file: its type ("geometry", "flow", "unsteadyFlow", "plan") and path.
 */
public class ManagerEntry implements Serializable
{
	private String _type;
	private String _path;

	public ManagerEntry(String type, String path)
	{
		_type = type;
		_path = path;
	}

	public String getType()
	{
		return _type;
	}

	public String getPath()
	{
		return _path;
	}
}
