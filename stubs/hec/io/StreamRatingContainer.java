/* Stand-in for the outside library class hec.io.StreamRatingContainer: a small working replacement written for this project. */
package hec.io;

/** Stream rating: flows for a table of stages. */
public class StreamRatingContainer extends DataContainer
{
	public double[] stages;
	public double[] flows;
}
