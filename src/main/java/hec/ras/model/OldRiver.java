package hec.ras.model;

import java.io.Serializable;

/** OldRiver
*  old river flow data for the main and tributary channels
*/
public class OldRiver implements Serializable,Cloneable
  {
  /**
   * Fields are package-private, so only classes in hec.ras.model can set them. hasData is not
   * derived from the other fields.
   */
  boolean hasData; 	 //flag that indicates if there is data in this class
  boolean isOldRiver;  //use old river flow change methods if true
  double flowPercent;  //flow percentage
  RiverStationData mainUSRef;  //the river/reach/station that is the upstream reference station for the main channel
  RiverStationData mainDSRef;  //the river/reach/station that is the downstream reference station for the main channel
  RiverStationData tribUSRef;  //the river/reach/station that is the upstream reference station for the tributary channel
  RiverStationData tribDSRef;  //the river/reach/station that is the downstream reference station for the tributary channel
  /**
   * Each node number goes with the RiverStationData reference of the same position and channel.
   */
  int mainUSRefNodeNum;  //upstream reference station node number on the main channel
  int mainDSRefNodeNum;  //downstream reference station node number on the main channel
  int tribUSRefNodeNum;  //upstream reference station node number on the tributary channel
  int tribDSRefNodeNum;  //downstream reference station node number on the tributary channel 
  double flows[];

  //empty constructor

  public OldRiver()
	{}

	  public synchronized Object clone()
		  {try {
				// Shallow copy. The four reference stations and the flows array stay shared with
				// the original.
				OldRiver or = (OldRiver)super.clone();
				return(or);
				}
			  catch(CloneNotSupportedException e) {return(null);}
	      }

  }
