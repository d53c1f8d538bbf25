/* Stand-in for the outside library class hec.io.StreamRatingSeriesContainer: a small working replacement written for this project. */
package hec.io;

/** Series of stream ratings, each with its own record pathname. */
public class StreamRatingSeriesContainer extends DataContainer
{
	public StreamRatingContainer[] ratings = new StreamRatingContainer[0];
}
