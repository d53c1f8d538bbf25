/* Stand-in for the outside library class hec.lang.NamedType: a small working replacement written for this project. */
package hec.lang;

import java.io.Serializable;

/**
 * Base of named model objects: a public name, a description and a modified flag.
 */
public class NamedType implements Cloneable, Serializable
{
	public String _name;
	private String _description;
	private boolean _modified;

	public NamedType()
	{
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

	public void setModified(boolean modified)
	{
		_modified = modified;
	}
}
