/* Stand-in for the outside library class hec.io.FilePath: a small working replacement written for this project. */
package hec.io;

import java.io.Serializable;

/**
 * The path of a local file, as HecFileImpl opens it.
 */
public class FilePath implements Serializable
{
	private final String _path;

	public FilePath(String path)
	{
		_path = path;
	}

	public String getPath()
	{
		return _path;
	}
}
