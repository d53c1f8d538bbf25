/* Stand-in for the outside library class hec.map.MapObjectInterface: a small working replacement written for this project. */
package hec.map;

/**
 * Marks an object that can be shown on a map; no method is called through it.
 */
public interface MapObjectInterface
{
}
