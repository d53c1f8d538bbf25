package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

public class PumpStation extends RasNode  implements Cloneable, Serializable {
    public static final String  shortID    = "Pump";
    public static final String  longID     = "Pump Station";
    public String               name        = "";
    public String               description = "";
    public RasNode              upNode      = null;
    public RasNode              dnNode      = null;
    public RasNode              refNode     = null;
    public Reach                upReach     = null;
    public Reach                dnReach     = null;
    public StorageArea          upStorageArea = null;
    public StorageArea          dnStorageArea = null;
    public int                  upNodeNumber    = 0;
    public int                  dnNodeNumber    = 0;
    public int                  refNodeNumber   = 0;
    public double[]             qsplit;
    boolean             isOptimized     = false;
    /**
     * Distances stay at RasIO.UNDEFINED_SINGLE until assigned.
     */
    double              upDist          = RasIO.UNDEFINED_SINGLE;
    double              dnDist          = RasIO.UNDEFINED_SINGLE;
    double              refDist         = RasIO.UNDEFINED_SINGLE;
    double              tw_min          = RasIO.UNDEFINED_SINGLE;
    int                 nPumpGroup;
    private Vector _pumpGroupList = new Vector();
    boolean             isRulePumpCon;
    int                 nPumpRule = 0;
    public Vector    ruleData    = new Vector();

    public PumpStation() {}

    public PumpStation(int ndNum) {
        nodeNum = ndNum;
    }

    /**
     * Override the clone method
     */
    synchronized public Object clone() {
        try {
            // Shallow copy: the clone shares the pump group list, ruleData, qsplit and all node,
            // reach and storage area references.
            PumpStation pump = (PumpStation)super.clone();
            return pump;
        }
        catch (CloneNotSupportedException e) {}
        return null;
    }
    
    /**
     * Function gets the pump station name.
     * 
     * @return The pump station name.
     */
    public String getName() {
        return name;
    }

    /**
     * Function add a new pump group to the pump station
     * 
     * @param pumpGroup a pump group object.
     */
    public void addPumpGroup(PumpGroup pumpGroup) {
        // nPumpGroup is not updated here; getNumberOfPumpGroups reads the list size.
        _pumpGroupList.addElement(pumpGroup);
    }

    /**
     * Function clear the pump group list
     * 
     */
    public void clearPumpList() {
        // Removes every pump group from this station; the groups themselves and their pumps are
        // left unchanged.
        _pumpGroupList.removeAllElements();
    }
    
    /**
     * Function finds the number of pump group
     * 
     * @return The number of pump group.
     */
    public int getNumberOfPumpGroups() {
        return _pumpGroupList.size();
    }

    /**
     * Function gets the pump group by index
     * 
     * @param index the index of the pump group
     * @return The pump group.
     */
    public PumpGroup getPumpGroupAt(int index) {
        // Only addPumpGroup fills the list, so the cast always succeeds; an index outside
        // 0..size-1 throws.
        PumpGroup pumpGroup = (PumpGroup)_pumpGroupList.elementAt(index);
        return pumpGroup;
    }   // end getPumpGroupAt
    
}
