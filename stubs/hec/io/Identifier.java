/* Stand-in for the outside library class hec.io.Identifier: a small working replacement written for this project. */
package hec.io;

import java.io.Serializable;

import rma.util.RMAIO;

/**
 * A handle for a workspace file: its path, a name (the file name unless set), a description, the
 * class of the manager that owns it and, once opened through the workspace, its HecFile.
 */
public class Identifier implements Serializable
{
	private String _path;
	private String _name;
	private String _description = "";
	private String _className = "";
	private HecFile _file;

	/**
	 * An identifier of no file yet. Its HecFile has the empty path, so reading or writing through it
	 * fails as for a missing file.
	 */
	public Identifier()
	{
		this("");
		_file = new HecFileImpl(new FilePath(""));
	}

	public Identifier(String path)
	{
		setPath(path);
	}

	public Identifier(Identifier other)
	{
		copy(other);
	}

	/** Copies everything from other into this identifier. */
	public void copy(Identifier other)
	{
		_path = other._path;
		_name = other._name;
		_description = other._description;
		_className = other._className;
		_file = other._file;
	}

	/** @return the opened file, or null while the identifier has not been opened */
	public HecFile getFile()
	{
		return _file;
	}

	public void setFile(HecFile file)
	{
		_file = file;
	}

	public String getPath()
	{
		return _path;
	}

	/** A new path names a file that is not opened yet, so the name follows the path and the file is dropped. */
	public void setPath(String path)
	{
		_path = path;
		_name = RMAIO.getFileFromPath(path);
		_file = null;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	public void setClassName(String className)
	{
		_className = className;
	}

	@Override
	public String toString()
	{
		return _path;
	}
}
