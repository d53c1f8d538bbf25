package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * Clones share the pump list and the head, q and post-process arrays with the original, because
 * Object.clone copies only references.
 */
public class PumpGroup  implements Cloneable, Serializable {
    String              name ="";
    boolean             bias_on;
    int                 nPumps;
    private Vector  _pumpList = new Vector();
    int                 npts;
    double[]            head;
    double[]            q;
    int[]               nOnPostProcess   = null;          // only post process
    double              startUp;
    double              shutDown;
    
    /**
     * Override the clone method
     */
    synchronized public Object clone() {
        try {
            PumpGroup pumpGroup = (PumpGroup)super.clone();
            return pumpGroup;
        }
        catch (CloneNotSupportedException e) {}
        return null;
    }

    /**
     * Function add a new pump to the pump group
     * 
     * @param pump a pump object.
     */
    public void addPump(Pump pump) {
        _pumpList.addElement(pump);
    }

    /**
     * Function clear the pump list
     * 
     */
    public void clearPumpList() {
        _pumpList.removeAllElements();
    }
    
    /**
     * Function finds the number of pumps
     * 
     * @return The number of pumps.
     */
    public int getNumberOfPumps() {
        return _pumpList.size();
    }

    /**
     * Function gets the pump by index
     * 
     * @param index the index of the pump
     * @return The pump.
     */
    public Pump getPumpAt(int index) {
        // Only addPump fills the list, so the cast always succeeds; an index outside 0..size-1
        // throws.
        Pump pump = (Pump)_pumpList.elementAt(index);
        return pump;
    }   // end getPumpAt
    
}
