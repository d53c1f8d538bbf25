/* Stand-in for the outside library class hec.heclib.dss.HecStreamRating: a small working replacement written for this project. */
package hec.heclib.dss;

import hec.io.StreamRatingContainer;

/** Stream rating record: stored as paired data, stage (x) against flow (y). */
public class HecStreamRating extends HecPairedData
{
	public HecStreamRating()
	{
	}

	public int write(StreamRatingContainer rating)
	{
		setDSSFileName(rating.fileName);
		setPathname(rating.fullName);
		setXType("STAGE");
		setYType("FLOW");
		return write(rating.stages, rating.flows, rating.stages.length, true);
	}
}
