package hec.ras.model;

import hec.lang.NamedType;
import hec.model.BaseTSDataSet;
import hec.model.ITSDataSet;
import hec.model.RasTsDataSet;
import hec.model.TSRecord;
import hec.model.TSRecordCreator;
import hec.model.TSRecordProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.List;
import java.util.Vector;

/**
 * HEC-RAS implementation of TSDataSet for use in storing into/retrieving time series data
 * from HEC-DSS files
 */
public class RasTSDataSet extends NamedType implements ITSDataSet, TSRecordCreator, RasTsDataSet
{
	/**
	 * Every ITSDataSet call is forwarded to this delegate, so its state is the real state of this
	 * data set.
	 */
	private BaseTSDataSet _tsDataSet = null;

    /**
     * Default constructor.
     */
    public RasTSDataSet()
    {
        super();
        // The delegate must exist before it is configured on the next line.
        this._tsDataSet = new hec.model.BaseTSDataSet();
        // Registers this object as the delegate's TSRecordCreator, so the delegate's records come
        // from this class rather than a default.
        this._tsDataSet.setTSRecordCreator( this );
    }

    /**
     * Delegates to the underlying BaseTSDataSet, passing it the given argument.
     * @param tsdataset The ITSDataSet whose TSRecords are appended to this one.
     * @return boolean Return true if successfully appended, false otherwise.
     */
    public boolean appendTSRecords( hec.model.ITSDataSet tsdataset )
    {
        return this._tsDataSet.appendTSRecords( tsdataset );
    }

    /**
     * Checks the TSRecords matching the given proxy list for completeness of information.
     * If the list is null, all TSRecords are checked.
     * @param tsproxyFilterList A Vector of TSRecordProxies selecting the TSRecords to check.
     * @return boolean Returns true if all TSRecords have specified values for TSRecordCreator
     *          needed to load data from an instance of a database.
     **/
    public boolean checkFilteredTSRecords( java.util.Vector tsproxyFilterList )
    {
        if( tsproxyFilterList == null )
            return checkTSRecords( getTSRecords() );
        Vector tsvec = getFilteredTSRecords( tsproxyFilterList );
        return checkTSRecords( tsvec );
    }

    /**
     * Checks the TSRecord vector of the input TSDataSet's for completeness of information.
     * @param tsrecVec A Vector of TSRecords that will be checked to see if all the
     *          vital information is in the TSRecord needed to load it from the
     *          database.
     * @return boolean Returns true if all TSRecords have specified values for TSRecordCreator
     *          needed to load data from an instance of a database.
     **/
    public boolean checkTSRecords( java.util.Vector tsrecVec )
    {
        return this._tsDataSet.checkTSRecords( tsrecVec );
    }

    public void clearTSRecordList()
    {
        this._tsDataSet.clearTSRecordList();
    }
    /**
     * Returns a TSRecord that is to be used to store a time series and its associated
     * metadata.
     * @return TSRecord The TSRecord used to store time series data.
     */

    public hec.model.TSRecord createTSRecord()
    {
        // The record is built with index 0 and is not added to the record list. Compare
        // updateTSRecordVector, which sets the parent and the list position.
        return new RasTSRecordImpl( 0 );
    }

    /**
     * Returns a TSRecord used to store time series data.
     * @param name The name of data associated with the TSRecord.
     * @param paramName Parameter name of data, used in conjunction with name.
     * @return hec.model.TSRecord Returns a TSRecord associated with these arguments.
     */
    public hec.model.TSRecord createTSRecord( java.lang.String name, java.lang.String paramName )
    {
        return this._tsDataSet.createTSRecord( name, paramName );
    }

    /**
     * Returns a TSRecord used to store time series data.
     * @param name The name of data associated with the TSRecord.
     * @param varid Variable id of data.
     * @param param Parameter name of data, used in conjunction with name.
     * @return TSRecord Returns a TSRecord associated with these arguments.
     */
    public hec.model.TSRecord createTSRecord( java.lang.String name, int varid, java.lang.String param )
    {
        return this._tsDataSet.createTSRecord( name, varid, param );
    }

    /**
     * Returns a vector of TSRecords containing the time series data.
     * @param list The vector of TSRecordProxies that will be used to retrieve specific data from the 
     * ITSDataSet.
     * @return java.util.Vector Returns a Vector of TSRecords containing the TSRecords specified
     * @see hec.model.TSRecord
     */
    public java.util.Vector getFilteredTSRecords( java.util.Vector list )
    {
		// Works on a shallow copy so that removing matched proxies below leaves the caller's
		// Vector untouched. A null list throws here, which is why both callers check for null
		// first.
		Vector tmplist = (Vector)list.clone();
		Vector filteredList = new Vector();
		// The result follows the order of this record list, not the order of the proxies.
		List tsRecordVector = this._tsDataSet.getTSRecordList();

        for( int i = 0; i < tsRecordVector.size(); i++ )
        {
            TSRecord rec = (TSRecord)tsRecordVector.get( i );
            // Records missing a name or parameter name can never match, so they are never
            // returned.
            if( rec == null || rec.getName() == null || rec.getParamName() == null )
                continue;
            for( int j = 0; j < tmplist.size(); j++ )
            {
                TSRecordProxy p = (TSRecordProxy)tmplist.elementAt( j );
                // Null proxies, or proxies without a name or parameter name, are skipped rather
                // than rejected.
                if( p == null || p.getName() == null || p.getParamName() == null )
                    continue;
                if( p.getName().equals( rec.getName() ) && p.getParamName().equals( rec.getParamName() ) )
                {
                	// The record is changed in place, so the interpolation/units type set here
                	// stays on the stored record after the call.
                	rec.setInterpUnitsType( p.getInterpUnitsType() );
                    filteredList.addElement( rec );
                    // Each proxy matches at most one record. If two records share a name and
                    // parameter, the second is returned only if a duplicate proxy is also given.
                    // Removing at j is safe because the loop breaks right after.
                    tmplist.removeElementAt( j );
                    break;
                }
            }
        }
        return filteredList;        
    }

    /** Returns the ParentClassName that created/owns instance of implementation of ITSDataSet.
     *@return String Depending on parent class, the appropriate string that will uniquely define it..
     */
    public java.lang.String getParentClassName()
    {
        return this._tsDataSet.getParentClassName();
    }

    /** Returns the parent Path (unique to the parent class) that  created/owns instance of 
     *implemenation of ITSDataSet. 
     * @return String Depending on parent class, the appropriate string that will uniquely define 
     * its path.
     */
    public java.lang.String getParentPath()
    {
        return this._tsDataSet.getParentPath();
    }

    /**
     * Returns a TSRecord for a specified name and variable id.
     * @param name The name of the TSRecord.
     * @param varid The variable id of the TSRecord.
     * @return TSRecord The TSRecord specified by the name and variable id. If the TSRecord is
     * not found then a null will be returned.
     */
    public hec.model.TSRecord getTSRecord( java.lang.String name, int varid )
    {
        return this._tsDataSet.getTSRecord( name, varid );
    }

    /**
     * Returns a TSRecord for a specified name and parameter name.
     * @param name The name is the first part a TSRecord. i.e. /REACH//WEST-1158/
     * @param paramName The parameterName is the ending part of a TSRecord. i.e. /DSS_STREAMFLOW/
     * DSS_ELEVATION/ 
     * @return TSRecord The TSRecord specified by the name and parameter. If the TSRecord is
     * not found then a null will be returned.
     */
    public hec.model.TSRecord getTSRecord( java.lang.String name, java.lang.String paramName )
    {
        return this._tsDataSet.getTSRecord( name, paramName );
    }

    /**
     * Returns a TSRecord for the specified pathname B and C parts.
     * @param bpart The B part of the pathname.
     * @param cpart The C part of the pathname.
     * @return TSRecord The TSRecord specified by the path parts. If the TSRecord is
     * not found then a null will be returned.
     */
    public hec.model.TSRecord getTSRecordByPathParts( java.lang.String bpart, 
                                              java.lang.String cpart )
    {
        return this._tsDataSet.getTSRecordByPathParts( bpart, cpart );
    }

    /**
     * Returns the number of TSRecords in the ITSDataSet.
     * @return int The number of TSRecords contained in the ITSDataSet.
     */
    public int getTSRecordCount()
    {
        return this._tsDataSet.getTSRecordCount();
    }

    /**
     * Returns the table of metadata for all the TSRecords found in the ITSDataSet.
     * @param typeStr The typeStr describes what data is to be put into the summary table.
     * @return java.util.Hashtable The hashtable that is returned should contain a hashtable
     * of values for each TSRecord used. The Hashtable key of the returned Hashtable will be 
     * the TSRecord pathname. The values of the Hashtables should be in key, value, key, value
     * format.
     */
    public java.util.Hashtable getTSRecordSummaryTable( java.lang.String typeStr )
    {
        return this._tsDataSet.getTSRecordSummaryTable( typeStr );
    }

    /**
     * Returns a vector of TSRecords containing the time series data.
     * @return java.util.Vector Returns a Vector of TSRecords.
     * @see hec.model.TSRecord
     */
    public java.util.Vector getTSRecords()
    {
        return this._tsDataSet.getTSRecords();
    }

    /** Returns the Type of implemenation TSDataSet that created/owns instance of ITSDataSet.
     *@return int.  Depending on parent class, the appropriate ModelTypeConstants will uniquely 
     * define it.
     */
    public int getType()
    {
        return this._tsDataSet.getType();
    }

    /**
     * Does nothing.
     */
    public void init()
    {
    }

    /**
     * Initializes the ITSDataSet from a RunTimeWindow.
     * @param rtw A RunTimeWindow object that contains information needed to initialize the 
     * ITSDataSet.
     * @return boolean Return true if successful, false otherwise.
     * @see hec.model.RunTimeWindow
     */
    public boolean initialize( hec.model.RunTimeWindow rtw )
    {
        return this._tsDataSet.initialize( rtw );
    }

    /**
     * Initializes the ITSDataSet from a start date/time, time step and number of steps.
     * @param st_date
     * @param st_time
     * @param deltaT
     * @param maxTimeSteps  
     * @param timewindow
     * @return boolean Return true if successful, false otherwise.
     */
    public boolean initialize( int st_date, int st_time, int deltaT,
                               int maxTimeSteps, java.lang.String timewindow )
    {
        return this._tsDataSet.initialize( st_date, st_time, deltaT, maxTimeSteps, timewindow );
    }

    /**
     * This method loads the time series data for the ITSDataSet based on a Vector of TSRecordProxies
     * that is passed in.
     * @param tsproxyFilterList The Vector of TSRecordProxies used to load the ITSDataSet.
     * @return boolean Returns true if successful, false otherwise.
     */
    public boolean loadFilteredTSRecords( java.util.Vector tsproxyFilterList )
    {
        if( tsproxyFilterList == null )
            return loadTSRecords();

        Vector tsvec = getFilteredTSRecords( tsproxyFilterList );
        return loadTSRecords( tsvec );
    }

    /** Method to allow load of a set TSRecord timeseries by passing in
     * its name and variable id.
     */
    public hec.model.TSRecord loadTSRecord( java.lang.String name, int varId,
                           java.lang.String timewinstr )
    {
        return this._tsDataSet.loadTSRecord( name, varId, timewinstr );
    }

    
    /** Method to allow load of a set TSRecord timeseries by passing in
     * its name and paramName.
     */
    public hec.model.TSRecord loadTSRecord( java.lang.String name, java.lang.String paramName,
                           java.lang.String timewinstr )
    {
        return this._tsDataSet.loadTSRecord( name, paramName, timewinstr );
    }


    /**
     * This method loads the TSRecords in the TSRecord list of this ITSDataSet from an instance
     * of a database.
     * @return boolean Returns true if successful, false otherwise.
     */
    public boolean loadTSRecords()
    {
        return this._tsDataSet.loadTSRecords();
    }
    /**
     * This method loads the TSRecords in the given Vector from an instance of a database.
     * @param tsrecVect The Vector of TSRecords used to load time series data.
     * @return boolean Returns true if successful, false otherwise.
     */
    public boolean loadTSRecords( java.util.Vector tsrecVect )
    {
        return this._tsDataSet.loadTSRecords( tsrecVect );
    }

    /**
	 * loads the RasTSDataSet from the input BufferedReader.
     * 
	* @param in BufferedReader
	* @return boolean True if successful. 
	*/
    public boolean readData( BufferedReader in )
    {
        boolean b = this._tsDataSet.readData( in );
        if( b )
        {
            // Copies the name and description that were just read back onto this object, so that
            // both objects agree.
            this.setName( this._tsDataSet.getName() );
            this.setDescription( this._tsDataSet.getDescription() );
            // Cleared after the setters, so any modified state they cause does not survive a
            // successful read.
            this.setModified( false );
        }
        return b;
    }

    /**
     * Reinitializes the ITSDataSet based on the new rtw passed in.
     * @param rtw This RunTimeWindow object describes how to reinitialize the ITSDataSet.
     * @return boolean Returns true on success, false otherwise.
     */
    public boolean reinitialize( hec.model.RunTimeWindow rtw )
    {
        return this._tsDataSet.reinitialize( rtw );
    }

    /**
     * Does nothing.
     * @return boolean Currently always returns false.
     */
    public boolean saveManager()
    {
    	// Always returns false; nothing is saved.
    	return false;
    }

    /**
     * Override of NamedType.setDescription.  Sets to this object as well as the BaseTSDataSet.
     * @param desc Description of TSDataSet or EmbeddedNameType.
     */
    public void setDescription( java.lang.String desc )
    {
        // The null check covers any call made before the constructor assigns _tsDataSet, such as
        // one from the superclass constructor.
        if( this._tsDataSet != null )
            this._tsDataSet.setDescription( desc );
        super.setDescription( desc );
    }

    /**
     * Override of ala NamedType.setName method.  Sets to this object as well as the BaseTSDataSet.
     * @param name The name of TSDataSet or EmbeddedNameType.
     */
    public void setName( java.lang.String name )
    {
        // Same null guard as setDescription: a call made before _tsDataSet is assigned only
        // updates this object.
        if( this._tsDataSet != null )
            this._tsDataSet.setName( name );
        super.setName( name );
    }

    /**
     * Sets the parent path and parent class name that will uniquely define this ITSDataSet.
     * @param parentPath The String that uniquely defines the parent or owner of this ITSDataSet.
     * @param parentClassName The String that defines the parent class name of the owner of this
     * ITSDataSet, i.e. Hydrograph.
     */
    public void setParentPath( String parentPath, String parentClassName )
    {
        this._tsDataSet.setParentPath( parentPath, parentClassName );
    }

    /**
     * Sets the type of implementatin of ITSDataSet.
     * @param type int The type of implementation of ITSDataSet in the form of 
     * ModelTypeConstants.<type>.
     * @return boolean Returns true if successful, false otherwise.
     */
    public boolean setType( int type )
    {
        return this._tsDataSet.setType( type );
    }

    /**
     * This method is preformed to shift a ITSDataSet to a new HecTime position.
     * @param newStartTime The new HecTime that describes where the ITSDataSet should
     * be shifted to.
     */
    public void shiftDataSet( hec.heclib.util.HecTime newStartTime )
    {
        this._tsDataSet.shiftDataSet( newStartTime );
    }

    /**
     * This method is preformed to shift a ITSDataSet to a new RunTimeWindow position.
     * @param newRTW The new RunTimeWindow that describes where the ITSDataSet should
     * be shifted to.
     */
    public void shiftDataSet( hec.model.RunTimeWindow newRTW )
    {
        this._tsDataSet.shiftDataSet( newRTW );
    }
    
	 /**
     * updateTSRecordVector adds a TSRecord to the TSRecord list of the BaseTSDataSet for
     * each TSRecordProxy in the TSManager that has no matching TSRecord yet.
     * @param manager TSManager   
     */
    public void updateTSRecordVector(hec.model.TSManager manager) {
    	// A missing manager or proxy list adds nothing and leaves the modified flag unchanged.
    	if (manager==null) return;
    	Vector prxyvec = manager.getTSRecordProxies();
    	if (prxyvec==null) return;
        List tsRecordVector = this._tsDataSet.getTSRecordList();
        TSRecord rec = null;  
    	for (int i=0; i < prxyvec.size(); i++) {
    		TSRecordProxy prxy = (TSRecordProxy)prxyvec.elementAt(i);
    		if (prxy!=null) {
    			// A proxy already matched by name and parameter name gets no new record, so
    			// repeated calls do not duplicate entries.
    			rec = this._tsDataSet.getTSRecord(prxy.getName(), prxy.getParamName());
    			if (rec==null) {
    				// The current size becomes the new record's index, which equals its position
    				// once it is added below.
    				int idx = tsRecordVector.size();	
    				rec = new RasTSRecordImpl( this, idx);								
    				rec.setName(prxy.getName());
    				rec.setVariableId(prxy.getVariableId());
    				rec.setParamName(prxy.getParamName());
    				tsRecordVector.add(rec);	
    				// Marked modified only when a record was actually added.
    				this.setModified( true );      
                 }
              }
    		}
    	}

    /**
	 * write the RasTSDataSet to the output BufferedWriter.
     * 
	* @param out BufferedWriter
	*/		
    public boolean writeData( BufferedWriter out )
    {
        boolean b = false;
        // A null writer returns false without calling the delegate or clearing the modified flag.
        if( out != null )
        {
            b = this._tsDataSet.writeData( out );
            if( b )
                this.setModified( false );
        }
        return b;
    }

    
	/**
	 * writes out all the TSRecords to their respective databases.
	 * 
	 * @return boolean True if successful.
	 */
    public boolean writeTSRecords()
    {
        return this._tsDataSet.writeTSRecords();
    }
    
    /**
	 * writes the RasTSDataSet to the output BufferedWriter, for the file format
	 * RAS uses.
     * 
	 * @param out BufferedWriter
	 * @return boolean True if successful. 
     */
    public boolean writeDataToRas( BufferedWriter out )
    {
        boolean b = this._tsDataSet.writeDataToRas( out );
        if( b )
        {
            // Name and description are copied from the delegate after writing, in the same order
            // as readData, and the modified flag is cleared last.
            this.setName( this._tsDataSet.getName() );
            this.setDescription( this._tsDataSet.getDescription() );
            this.setModified( false );
        }
        return b;
    }
    
    /**
	 * loads the RasTSDataSet from the input BufferedReader.
     * 
	* @param in BufferedReader
	* @return boolean True if successful. 
	*/
    public boolean readDataFromRas( BufferedReader in )
    {
        boolean b = this._tsDataSet.readDataFromRas( in );
        if( b )
        {
            // Same follow-up as readData: on success, copy the name and description from the
            // delegate, then clear the modified flag.
            this.setName( this._tsDataSet.getName() );
            this.setDescription( this._tsDataSet.getDescription() );
            this.setModified( false );
        }
        return b;
    }

	/**
	 * writes a message to the screen.
	 * 
	 * @param msg Message to write. 
	 */
	public void printMessage( String msg ) {
		// write to console by default
		System.out.println( msg );
    }

	/**
	 * writes an error message to the screen.
	 * 
	 * @param errMsg Message to write. 
	 */
	public void printErrorMessage( String errMsg ) {
		// write to console by default
		System.out.println("ERROR:" + errMsg );
    }

	/**
	 * writes a log message.
	 * 
	 * @param logMsg Message to write. 
	 */
	public void printLogMessage( String logMsg ) {
		// write to console by default
		System.out.println( logMsg );
	}

	/**
	 * Returns the unit system code associated with this object; always 1.
	 */
	public int getUnitSystem() {
		// A fixed value; nothing in this class changes it.
		return 1;
	}

}
