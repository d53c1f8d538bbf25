/*
 * Stores observed water surface elevations and a downstream distance for one river station, and
 * supports cloning.
 */
package hec.ras.model;

import java.io.Serializable;

/** ObservedWaterSurface
 *  class to hold observed water surface data
 */
public class ObservedWaterSurface extends RiverStationData implements Cloneable, Serializable
   {
   public double elev[];   
   public double dnDist;     //distance downstream

   public ObservedWaterSurface(String riverName, String reachName, String number)
      {
		super(riverName, reachName, number);
      }

	public ObservedWaterSurface()
		{ super();}

   /**
    * The elev array is not copied here, so a clone and its source refer to the same array.
    */
   public synchronized Object clone()
		{try
			{ObservedWaterSurface obsws = (ObservedWaterSurface)super.clone();
			return(obsws);
			}
		catch(CloneNotSupportedException e) {return(null);}
	   }

   }
