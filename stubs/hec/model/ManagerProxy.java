/* Stand-in for the outside library class hec.model.ManagerProxy: a small working replacement written for this project. */
package hec.model;

import java.io.File;
import java.io.Serializable;

/**
 * What a proxy list keeps of a saved manager: its class, data file path, name and the time its data
 * file was last changed when it was saved.
 */
public class ManagerProxy implements Serializable
{
	private final String _className;
	private final String _path;
	private final String _name;
	private final long _lastModifiedTime;

	ManagerProxy(String className, Manager manager)
	{
		_className = className;
		_path = manager.getIdentifier().getPath();
		_name = manager.getName();
		_lastModifiedTime = new File(_path).lastModified();
	}

	boolean isFor(String className, String path)
	{
		return _className.equals(className) && _path.equals(path);
	}

	String getName()
	{
		return _name;
	}

	public long getLastModifiedTime()
	{
		return _lastModifiedTime;
	}
}
