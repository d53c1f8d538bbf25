/*
 * Keeps river-station records in a Vector ordered by the geometry node number each record resolves
 * to. insertData finds that number with getNodeNumber, which asks the attached GeometryData.
 * Records with a non-empty name resolve through a special connection or a storage area; all others
 * resolve by river, reach and station. The geometry must be set, through the constructor or
 * setGeometry, before anything is inserted, and sort rebuilds the order against a given geometry.
 * Lookups scan the list linearly: the getRiverStationData overloads ignore case, while getIndex
 * and getStationListForReach compare exactly.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class defines the Vector class to store RiverStationData objects
 * The data is organized by River Name Reach Name then Station Name
 *
 *
 */
public class RiverStationDataList<E extends RiverStationData>
      extends Vector<E>
      implements Cloneable, Serializable
{
	/**
	 * Starts at -1 and holds the last count given to setNumberProfiles.
	 */
	private int _nProfiles = -1;
    /**
     * insertData needs this to resolve node numbers; while it is null every insert is refused.
     */
    private GeometryData _geometry = null;
    
    public void setGeometry(GeometryData geometry)
    {
       _geometry = geometry;
    }
    
    public RiverStationDataList()
    {
    	super();
    }
    public RiverStationDataList(GeometryData geometry)
    {
       super();
       _geometry = geometry;
    }
    
    /**
     * All three names must match, ignoring case, and the name field is not consulted; returns the
     * first match or null.
     */
    public RiverStationData getRiverStationData(String riverName, String reachName, String stationName)
    {
        RiverStationData rsObject = null;
        for(Enumeration e = elements(); e.hasMoreElements();)
        {
            rsObject = (RiverStationData)e.nextElement();
            if(rsObject.riverName.equalsIgnoreCase(riverName) &&
               rsObject.reachName.equalsIgnoreCase(reachName) &&
               rsObject.stationName.equalsIgnoreCase(stationName))
            {
                return rsObject;
            }
        }
        return null;
    }

    /**
     * An empty search name never matches because of the length check, so it returns null.
     */
    public RiverStationData getRiverStationData(String name)
    {
        RiverStationData rsObject = null;
        for(Enumeration e = elements(); e.hasMoreElements();)
        {
        	rsObject = (RiverStationData)e.nextElement();
            if(name.length() > 0 && rsObject.name.equalsIgnoreCase(name))
            {
                return rsObject;
            }
        }
        return null;
    }

    public RiverStationDataList getStationListForReach(Reach reach)
    {
    	RiverStationDataList rsList = getStationListForReach(reach.riverName(), reach.name());
    	return rsList;
    }
    
    /**
     * The new list shares this list's geometry and is filled through insertData, so it is also
     * ordered by node number. Records that cannot be resolved, or that repeat a node number, are
     * left out. Matching here is case-sensitive.
     */
    public RiverStationDataList<E> getStationListForReach(String riverName, String reachName)
    {
        RiverStationDataList<E> rsList = new RiverStationDataList<E>(_geometry);
        E rsObject = null;
        for(Enumeration<E> e = elements(); e.hasMoreElements();)
        {
            rsObject = e.nextElement();
            if(rsObject.riverName.equals(riverName) && rsObject.reachName.equals(reachName))
            {
                rsList.insertData(rsObject);
            }
        }
        return rsList;
    }
    
    /**
     * A non-empty name is the preferred key; otherwise the river/reach/station key is used. Either
     * path gives -1 when the record is absent.
     */
    public int getIndex(RiverStationData rsData)
    {
        if(rsData.name.length() > 0)
        {
            return getIndex(rsData.name);
        }
        return getIndex(rsData.riverName, rsData.reachName, rsData.stationName);
    }
    
    public int getIndex(String riverName, String reachName, String stationName)
    {
        RiverStationData rsObject = null;
        for(int i=0; i<size(); i++)
        {
            rsObject = (RiverStationData)elementAt(i);
           if(rsObject.riverName.equals(riverName) &&
              rsObject.reachName.equals(reachName) &&
              rsObject.stationName.equals(stationName))
           {
              return i;
           }
        }
        return -1;
    }
    
    /**
     * Elements with empty names are skipped, so searching for "" gives -1.
     */
    public int getIndex(String name)
    {
        RiverStationData rsObject = null;
        for(int i=0; i<size(); i++)
        {
            rsObject = (RiverStationData)elementAt(i);
           if(rsObject.name.length() > 0 && rsObject.name.equals(name))
           {
              return i;
           }
        }
        return -1;
    }
    
    /**
     * Returns false without inserting when no geometry is set, when the record's node number is
     * below 1, or when an element with the same node number already exists. Example: with nodes 3,
     * 7, 9 present, node 8 fails the front test, passes 3 and 7, and goes in at index 2 before 9.
     * Node 12 passes every element and is appended.
     */
    public boolean insertData(E rsData)
    {
       if(_geometry == null)
       {
          System.out.println("Geometry Manager not set for River Station Data List");
          return false;
       }
       int nodeNum = getNodeNumber(rsData);
       if (nodeNum < 1 )return false;

       if(size() == 0)
       {
            addElement(rsData);
            return true;
       }
       // A null first element cannot be resolved, so the record goes to the front instead of being
       // compared.
       if(firstElement() == null)
       {
            insertElementAt(rsData, 0);
            return true;
       }
       int nodeNum0 = getNodeNumber((RiverStationData)firstElement());
       if(nodeNum < nodeNum0)
       {
            insertElementAt(rsData, 0);
            return true;
       }
       RiverStationData rsdat0 = null;
       for(int i=0; i<size(); i++)
       {
           rsdat0 = (RiverStationData)elementAt(i);
           nodeNum0 = getNodeNumber(rsdat0);
           // If a stored element reached before the insertion point cannot be resolved, the insert
           // is aborted.
           if (nodeNum0 < 1) return false;
           if (nodeNum == nodeNum0)return false;
           if(nodeNum < nodeNum0)
           {
               insertElementAt(rsData, i);
               return true;
           }
       }
       addElement(rsData);
       return true;
    }
    
    /**
     * A null geometry leaves the list unchanged. Otherwise each element is reinserted in its
     * original order, and any that insertData rejects (no node, or a repeated node) drop out of
     * the list.
     */
    public void sort(GeometryData geometry)
    {
       if (geometry == null) return;
       ArrayList<E> tmpList = new ArrayList<E>(size());
       tmpList.addAll(this);
       
       clear();            //destroy list and rebuild sorted
       setGeometry(geometry);  //build requires geometry
       int nsize = tmpList.size();
       for(int i=0; i<nsize; i++)
       {
          insertData(tmpList.get(i));
       }
    }    
    
    public void removeData(RiverStationData rsData)
    {
        removeElement(rsData);
    }
    
    /**
     * Each non-null element receives the count, and its boolean result does not change the loop.
     */
    public void setNumberProfiles(int nProfiles)
    {
       _nProfiles = nProfiles;
       RiverStationData rsData = null;
       
       for(Enumeration e = elements(); e.hasMoreElements();)
	      {
	    	  rsData = (RiverStationData)e.nextElement();
	    	  if(rsData != null)
	    	  {
	    		  if (!rsData.setNumberProfiles(nProfiles)) continue;
	    	  }
	      }
    }   
    
    /**
     * For the rsObject object find the Geometry Node object and
     * return the node number
     * Note:   There are some associated methods with RasNode which 
     * will interact with the instance of GeometryData to obtain the object.
     * However, this approach insures referential integrity
     */
    private int getNodeNumber(RiverStationData rsData)
    {
    	int nodeNum = -1;
    	/*
    	 * Either type of the data has an unique ID
    	 */
    	if(rsData.name.length() > 0)
    	{
    		// A named record is tried first as a special connection and then as a storage area; if
    		// neither exists the result is -1.
    		Connection conn = _geometry.getSpecialConnection(rsData.name);
    		if(conn != null)
    		{
    			nodeNum = conn.nodeNum;
    		}
    		else
    		{
    			StorageArea sa = _geometry.getStorageArea(rsData.name);
    			if (sa == null) return -1;
    			nodeNum = sa.nodeNum();
    		}
    	}
    	else
    	{
    		// Unnamed records are found by river, reach and station.
    		RasNode node = _geometry.node(rsData.riverName, rsData.reachName, rsData.stationName);
    		if (node == null)return -1;
    		nodeNum = node.nodeNum();
    	}
    	return nodeNum;
    }
    /*
     * This method returns a new instance of the list with new 
     * instances of the RiverStationData
     */
    public synchronized Object clone()
    {
       // Vector's clone copies only the element array, so each slot is replaced with a clone of
       // its record. The geometry reference is shared with the original. Returns null if cloning
       // is refused.
       try
       {
          RiverStationDataList newList = (RiverStationDataList)super.clone();
          for (int i = 0; i < size(); i++)
          {
             RiverStationData rsData = (RiverStationData)elementAt(i);
             newList.setElementAt((RiverStationData)rsData.clone(), i);
          }
          newList._geometry = _geometry;
          return newList;
       }
       catch (CloneNotSupportedException cnse)
       {
          return null;
       }
    }
}
