/*
 * Represents a river-station record that holds named gate-opening groups in a Vector. Groups are
 * added, found by name ignoring case, and deleted. setNumberProfiles passes the profile count on
 * to every group, and clone copies the list along with each group in it.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Spillway Gate Class
 *
 * @see Reach
 */
public class SpillwayGates extends RiverStationData implements Cloneable, Serializable
{
   Vector<GateOpenings> _gateOpeningList = new Vector<GateOpenings>();

   public SpillwayGates(String riverName, String reachName, String stationName)
   {
      super(riverName, reachName, stationName);
   }
   public SpillwayGates(String nam)
   {
      super(nam);
   }
   public synchronized Object clone() 
   {
      try {
         SpillwayGates sg = (SpillwayGates)super.clone();
         Vector new_goList = new Vector();
         // setSize fills the new Vector with nulls so setElementAt can place each clone at its own
         // index; null groups stay null.
         new_goList.setSize(_gateOpeningList.size());
         for (int i = 0; i < _gateOpeningList.size(); i++) {
            GateOpenings go = _gateOpeningList.get(i);
            if ( go != null ) {
               new_goList.setElementAt(go.clone(), i);
            }
         }
         sg._gateOpeningList = new_goList;
         return sg;
      } catch (CloneNotSupportedException e) {
         return null; 
      }
   }
   /**
    * Returns a copy of the Vector, so adding or removing entries does not affect this list; the
    * group objects themselves are shared.
    */
   public List<GateOpenings> getGateOpeningList(){return (List<GateOpenings>)_gateOpeningList.clone();}
   public void clearGateOpeningList()
   {
      _gateOpeningList.clear();
   }
   /**
    * Null entries are skipped, and the first name match that ignores case is returned.
    */
   public GateOpenings getGateGroup(String groupName)
   {
      GateOpenings gg = null;
      for(Enumeration e = _gateOpeningList.elements(); e.hasMoreElements();)
      {
         gg = (GateOpenings)e.nextElement();
         if(gg != null && gg.name.equalsIgnoreCase(groupName))
         {
            return gg;
         }
      }
      return null;   
   }
   public void addGateGroup(GateOpenings gg)
   {
      _gateOpeningList.add(gg);
   }
   public void deleteGateGroup(String groupName)
   {
      GateOpenings gg = getGateGroup(groupName);
      // Only the first matching group is removed.
      if(gg != null) _gateOpeningList.remove(gg); 
   }
   /*
  * Interface Methods
  */
   @Override
   public boolean setNumberProfiles(int nProfiles)
   {
      // Null groups are skipped, and the method returns true in every case.
      GateOpenings gg = null;
      for(Enumeration e = _gateOpeningList.elements(); e.hasMoreElements();)
      {
         gg = (GateOpenings)e.nextElement();
         if(gg != null) gg.setNumberProfiles(nProfiles);
      }
      return true;
   }
}
