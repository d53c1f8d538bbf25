/* Stand-in for the outside library class hec.model.TSLocation: a small working replacement written for this project. */
package hec.model;

/** Marks a model location that time series can be associated with. */
public interface TSLocation
{
}
