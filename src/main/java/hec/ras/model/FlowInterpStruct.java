package hec.ras.model;

import java.io.Serializable;

/**
 * Holds flow data at a bridge or culvert river station: a base flow plus
 * per-profile new and DSS flows.
 */
public class FlowInterpStruct extends RiverStationData
	implements Serializable {

    /**
     * Set to true once setDssFlows receives a non-null FlowQ, and never reset here.
     */
    public boolean isDss = false;
    public double qBase;
    public double riverMile = -901.0;
    public double qNew[];
    public double qDss[];
    public boolean dataAvailable = false;
    public int _nProfiles;
  
    public FlowInterpStruct() {
    }
    
    /** 
     * Set the basic properties like the river station from the
     * river station data within the base Flow Q specified.  The first
     * flow value of the base Flow Q is used as the base q value.
     * 
     * @param baseFlowQ flow data at an initial river mile.
     */
    public FlowInterpStruct(FlowQ baseFlowQ) {
    	super (baseFlowQ.riverName, baseFlowQ.reachName, baseFlowQ.stationName);
    	// Requires baseFlowQ.q to have at least one entry.
    	this.qBase = baseFlowQ.q[0];
    	this.riverMile = baseFlowQ.getStation();
    }
    
    public boolean setNumberProfiles(int nProfiles){
		if (nProfiles < 0)
			return false;
		else {
			_nProfiles = nProfiles;
			// Reallocates both arrays, so any values already held are discarded and every entry
			// starts at 3.4028E38.
			qNew = new double[nProfiles];
			qDss = new double[nProfiles];
			for (int i=0; i < nProfiles; i++) {
				qNew[i] = 3.4028E38;
				qDss[i] = 3.4028E38;
			}
			return true;
		}
	}
    
    public void setDssFlows(FlowQ dssFlowQ) {
    	if (dssFlowQ == null)
    		return;
    	isDss = true;
    	int nProfiles = dssFlowQ.q.length;
    	// The arrays grow only when the DSS set has more profiles. Entries past nProfiles keep
    	// their earlier values.
    	if (nProfiles > _nProfiles)
    		setNumberProfiles(nProfiles);
    	for (int i = 0 ; i < nProfiles; i++) {
    		qDss[i] = dssFlowQ.q[i];
    		qNew[i] = dssFlowQ.q[i];
    	}
    }
}
