/* Stand-in for the outside library class hec.map.MapIdentifier: a small working replacement written for this project. */
package hec.map;

import hec.io.Identifier;

/**
 * The map's handle for a manager's file identifier.
 */
public class MapIdentifier
{
	private final Identifier _identifier;
	private boolean _isManager;

	public MapIdentifier(Identifier identifier)
	{
		_identifier = identifier;
	}

	public void setIsManager(boolean isManager)
	{
		_isManager = isManager;
	}
}
