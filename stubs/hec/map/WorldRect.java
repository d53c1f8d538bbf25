/* Stand-in for the outside library class hec.map.WorldRect: a small working replacement written for this project. */
package hec.map;

import java.io.Serializable;

/**
 * A map extent; the project only creates empty ones.
 */
public class WorldRect implements Serializable
{
	public WorldRect()
	{
	}
}
