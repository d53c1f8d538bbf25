package hec.ras.model;

import hec.model.TSRecordProxy;

/**
 * Extends RiverStationData and adds info about ts file and recordID 
 * associated with HEC-RAS river stations.
 */
public class RasTSLocation extends RiverStationData implements Cloneable, java.io.Serializable {

    /**
     * Null when either of the constructors without a proxy argument is used.
     */
    public  TSRecordProxy tsRecordProxy;           // provides name and filename ids for tsrec
    /**
     * Never set by any constructor, so it defaults to 0.0 until assigned.
     */
    public double dnDist;                          // distance to downstream xsec
                        
 	/**
	 * Constructor.
	 * 
	 * @param rv - River name 
	 * @param rch - Reach name
	 * @param rs - River Station name
	 * @param tsrec - TSRecordProxy containing name and filename for 
	 *        time series file (i.e. hydrograph)
	 */	
    public RasTSLocation(String rv, String rch, String rs, TSRecordProxy tsrec) {
        super(rv, rch, rs);
        tsRecordProxy = tsrec;
    }


	/**
	 * Constructor.
	 * 
	 * @param rivname - River name 
	 * @param reachname - Reach name
	 * @param rs - River Station name
	 */	
    public RasTSLocation(String rivname, String reachname, String rs) {
        super(rivname, reachname, rs);
    }

	/**
	 * Constructor.
	 */	
    public RasTSLocation() {
        super();
    }

	/**
	 * Clone.
	 * 
	 * @return copy of current object 
	 */		
	public synchronized Object clone() {
		try {
            // dnDist is a primitive and is copied by super.clone().
            RasTSLocation tsLoc = (RasTSLocation)super.clone();   
            // The proxy is cloned so that edits to the copy's proxy do not reach the original. A
            // null proxy stays null.
            if (this.tsRecordProxy != null)
                tsLoc.tsRecordProxy = (TSRecordProxy)this.tsRecordProxy.clone();
			return tsLoc;
		} catch (CloneNotSupportedException e) {
			// Callers must be ready for a null result.
			return null;
		}
	}
    
} // end class hec.ras.model.RasTSLocation
