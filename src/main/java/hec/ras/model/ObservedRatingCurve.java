package hec.ras.model;

import java.io.Serializable;

/** ObservedRatingCurve
 *  An observed rating curve has an elevation / flow pair specified for a station
 *  and a description of the rating curve (optionally)
 */
public class ObservedRatingCurve extends RiverStationData implements Cloneable, Serializable
   {
   public double dnDist;
   public RatingCurve rc;  //for commands that need RAS variables rc, rcDescription, elevpts, qpts, and descrip_pts
   public String rcDescription;  //optional description about this rating curve
   /**
    * elevpts, qpts and descrip_pts are parallel arrays matched by index.
    */
   public double elevpts[];  //arrays must be same length
   public double qpts[];
   public String descrip_pts[];  //optional string descriptions of the rating curve points

   public ObservedRatingCurve(String riverName, String reachName, String number)
      {super(riverName, reachName, number);
      }
   public ObservedRatingCurve()
      {super();
      }

	public synchronized Object clone()
		{try {
			 // Shallow copy. rc and all point arrays are shared with the original.
			 ObservedRatingCurve obsrc = (ObservedRatingCurve)super.clone();
			return(obsrc);
			}
		catch(CloneNotSupportedException e) {return(null);}
		}



   }
