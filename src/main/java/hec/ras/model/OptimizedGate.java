/*
 * Stores a gate's target water surface values and a reference node number for one river station.
 */
package hec.ras.model;

import java.io.Serializable;

/** gate with target water surface elevations and a reference node
 */
public class OptimizedGate extends RiverStationData implements Cloneable,Serializable
{
   public OptimizedGate(String riverName, String reachName, String number)
      {
		super(riverName, reachName, number);
      }

	public OptimizedGate(String  riverName)
		{ super(riverName);
	   }

   public OptimizedGate()
		{ super(); }

   public synchronized Object clone()
		{try
			{
         OptimizedGate opgate = (OptimizedGate)super.clone();
         // The target array is cloned so that changing one gate's targets does not change the
         // other's.
         opgate.targetWS = targetWS.clone();
			return(opgate);
			}
		catch(CloneNotSupportedException e) {return(null);}
	   }

   public double targetWS[];
   public int refNodeNumber;
}
