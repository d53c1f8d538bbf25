package hec.ras.model;

import java.io.Serializable;

/** OldRiverAdjustment
 * Class for old river flow adjustment data by date
 */
public class OldRiverAdjustment extends RiverStationData implements Cloneable, Serializable
   {
   /**
    * n is the number of entries used in the parallel date, time, flow and percent arrays.
    */
   public int n;             //number of points
   public int mode;           //command mode
   public String date[];     //start dates
   public String time[];     //start times
   public double flow[];      //old river flow
   public double percent[];   //flow percentages


   public OldRiverAdjustment(String riverName, String reachName, String number)
      {
		super(riverName, reachName, number);
      }

	public OldRiverAdjustment(String  riverName)
		{ super(riverName);
	   }

   public OldRiverAdjustment()
		{ super(); }

   public synchronized Object clone()
		{try
			{OldRiverAdjustment oldRiverAdj = (OldRiverAdjustment)super.clone();
			return(oldRiverAdj);
			}
		catch(CloneNotSupportedException e) {return(null);}
	   }

   }
