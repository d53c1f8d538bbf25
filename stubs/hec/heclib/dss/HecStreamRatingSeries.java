/* Stand-in for the outside library class hec.heclib.dss.HecStreamRatingSeries: a small working replacement written for this project. */
package hec.heclib.dss;

import hec.io.StreamRatingContainer;
import hec.io.StreamRatingSeriesContainer;

/** Series of stream ratings: each rating is written as its own record; returns the first failing status or 0. */
public class HecStreamRatingSeries extends HecDataManager
{
	public HecStreamRatingSeries()
	{
	}

	public int write(StreamRatingSeriesContainer series)
	{
		for (StreamRatingContainer rating : series.ratings)
		{
			int status = new HecStreamRating().write(rating);
			if (status != 0)
				return status;
		}
		return 0;
	}
}
