/* Stand-in for the outside library class hec.io.HecFileImpl: a small working replacement written for this project. */
package hec.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 * A HecFile over a local file path.
 */
public class HecFileImpl implements HecFile, Serializable
{
	private final String _path;

	public HecFileImpl(FilePath path)
	{
		_path = path.getPath();
	}

	public BufferedReader getBufferedReader() throws IOException
	{
		return new BufferedReader(new FileReader(_path));
	}

	public BufferedWriter getBufferedWriter() throws IOException
	{
		return new BufferedWriter(new FileWriter(_path));
	}

	public String getPath()
	{
		return _path;
	}

	/** The stand-in host registers no listeners on its files, so there is no one to tell. */
	public void notify(String message)
	{
	}
}
