/*
 * Reads, holds and writes the line-based unsteady flow input of a river model. readFile splits
 * each line at '=' into a key and a parameter and dispatches on the key to build initial flows and
 * elevations, boundary conditions with their hydrographs, rating curves, gate data and navigation
 * dams, and observed time series, high-water marks and rating curves. Many keys write into the
 * object made by the latest earlier key of its kind, so line order in the file carries the
 * structure. writeFile emits the held lists back out in a fixed order with the same keys and
 * padded name fields. read_b01_file reads a companion boundary file named after the plan, which
 * fills rule-gate lines on boundaries already loaded and the stage-flow location node numbers.
 */
package hec.ras.io;

import hec.data.Parameter;
import hec.model.TSRecordProxy;
import hec.ras.model.CJFormat;
import hec.ras.model.ConnectionEnd;
import hec.ras.model.ElevControlledGate;
import hec.ras.model.GeometryData;
import hec.ras.model.Hydrograph;
import hec.ras.model.InitialElevation;
import hec.ras.model.InitialFlow;
import hec.ras.model.InitialRRRElev;
import hec.ras.model.NavigationDam;
import hec.ras.model.NavigationDamCP;
import hec.ras.model.ObservedRatingCurve;
import hec.ras.model.ObservedWaterSurface;
import hec.ras.model.OldRiverAdjustment;
import hec.ras.model.PlanData;
import hec.ras.model.RasIO;
import hec.ras.model.RasStringTokenizer;
import hec.ras.model.RasTSLocation;
import hec.ras.model.RatingCurve;
import hec.ras.model.RiverStationData;
import hec.ras.model.RiverStationDataList;
import hec.ras.model.RuleOpGate;
import hec.ras.model.TSGateOpenings;
import hec.ras.model.UnsteadyBC;
import hec.ras.model.UnsteadyFlowData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.util.Format;
import rma.util.RMAIO;

/*
 * A class representing the unsteady flow file
 */
 
public class UnsteadyFlowFile extends RasFile implements Cloneable, UnsteadyFlowData
{
    /**
     * Title taken from the "Flow Title" line and written back as that line.
     */
    private String              _name="";
    /**
     * Read as true only when the "Use Restart" parameter is exactly "1" after trimming; written
     * back as 1 or 0.
     */
    private boolean             _useRestart = false;
    /**
     * Written back only when non-empty.
     */
    private String              _restartFile="";
    /**
     * Version read from a "Version" or "Program Version" line; writeFile writes _version instead,
     * so this read value is not echoed back.
     */
    private String              _inVersion="";
    private String              _inTitle = "";
    /**
     * The string writeFile puts after "Program Version=", whatever version was read.
     */
    private String              _version = "4.10";           
    /**
     * Boundary conditions in the order their "Boundary Location" lines were read or added; each
     * one carries its own hydrographs, rating curve and gate lists.
     */
    private RiverStationDataList<UnsteadyBC> _unsteadyBCList = new RiverStationDataList<UnsteadyBC>();
    /**
     * Initial flows keyed by river, reach and station; getInitialFlowValue looks values up here.
     */
    RiverStationDataList<InitialFlow> _initialFlowList = new RiverStationDataList<InitialFlow>();
    RiverStationDataList<InitialRRRElev> _initialRRRElevList = new RiverStationDataList<InitialRRRElev>();
    /**
     * Storage-area initial elevations, addressed both by name and by 1-based position; names are
     * unique ignoring case because addInitialSaElevation drops repeats.
     */
    private Vector<InitialElevation>                 _initialElevList = new Vector<InitialElevation>();
	/**
	 * Null until an "Old River Diversion Adjustment" line is read or a caller sets one; writeFile
	 * skips it when null or when its count n is not positive.
	 */
	OldRiverAdjustment          _oldRiverAdjustment;	
	RiverStationDataList<RasTSLocation>           _observedDssTSList = new RiverStationDataList<RasTSLocation>();
	RiverStationDataList          _observedHWMList = new RiverStationDataList();
	RiverStationDataList<ObservedRatingCurve>                _observedRCList = new RiverStationDataList<ObservedRatingCurve>();
	/**
	 * Null until read_b01_file finds a hydrograph-locations block with a positive count.
	 */
	int[]                       _stageFlowLocationNodes = null;
    private GeometryData        _geometry=null;
    private PlanData            _plan = null;
	/**
	 * Cleared at the start of each readFile.
	 */
	private ArrayList _lines = new ArrayList();
	/**
	 * Lines following the node list in the boundary file; read_b01_file appends to it and this
	 * class never clears it.
	 */
	private ArrayList _boundaryFileLines = new ArrayList();	
	
    public UnsteadyFlowFile(){}
		
	public void setName(String name)
	{
		_name=name;
	}	
	
	public String getName()
	{
		return _name;
	}

	/**
	 * Stores the geometry and hands it to the boundary-condition and initial-flow lists; the
	 * RRR-elevation list is not given it.
	 */
	public void setGeometry(GeometryData geometry)
	{
		_geometry=geometry;
		_unsteadyBCList.setGeometry(geometry);
		_initialFlowList.setGeometry(geometry);
	}
       
    public boolean useRestart()
    {
    	return _useRestart;
    }
	public void setUseRestart(boolean tf)
	{
		_useRestart=tf;
	}
	public String getRestartFileName()
	{
		return _restartFile;		
	}
	public void setRestartFileName(String fn)
	{
		_restartFile=fn;
	}
	
	/**
	 * Returns the result of clone() on the held list, not the held list itself.
	 */
	public RiverStationDataList<UnsteadyBC> getUnsteadyBCList()
	{
		return (RiverStationDataList<UnsteadyBC>)_unsteadyBCList.clone();
	}
	/**
	 * Appends at the end, which is how readFile keeps file order; insertBC instead lets
	 * RiverStationDataList.insertData pick the place.
	 */
	public void addBC(UnsteadyBC bc)
	{
		_unsteadyBCList.addElement(bc);
	}
	public void clearBCList()
	{
		_unsteadyBCList.removeAllElements();
	}
	public void insertBC(UnsteadyBC bc)
	{
		_unsteadyBCList.insertData(bc);
	}	
	
	/**
	 * Removes the match getIndex finds for the river, reach and station; does nothing when
	 * getIndex returns -1.
	 */
	public void removeBC(String riverName, String reachName, String stationName)	
	{
		int index =  _unsteadyBCList.getIndex(riverName,reachName,stationName);
		if (index > -1)
		{
			_unsteadyBCList.removeElementAt(index);			
		}		
		return;
	}
	/**
	 * Lookup by a single name, the form readFile uses when it builds connection and storage-area
	 * boundaries; no-op when not found.
	 */
	public void removeBC(String name)	
	{
		int index =  _unsteadyBCList.getIndex(name);
		if (index > -1)
		{
			_unsteadyBCList.removeElementAt(index);			
		}		
		return;
	}
	/**
	 * Returns the result of clone() on the held list rather than the list itself.
	 */
	public RiverStationDataList<InitialFlow> initialFlowList()
	{
		return (RiverStationDataList<InitialFlow>)_initialFlowList.clone();
	}
	public void addInitialFlow(InitialFlow initQ)
	{
		_initialFlowList.addElement(initQ);
	}
	public void clearInitialFlowList()
	{
		_initialFlowList.removeAllElements();
	}
	public void insertInitialFlow(InitialFlow initQ)
	{
		_initialFlowList.insertData(initQ);
	}
	public void removeInitialFlow(String riverName, String reachName, String stationName)	
	{
		int index =  _initialFlowList.getIndex(riverName,reachName,stationName);
		if (index > -1)
		{
			_initialFlowList.removeElementAt(index);			
		}		
		return;
	}
	/**
	 * Returns InitialFlow.UNDEF_INITIAL_FLOW when no entry matches the river, reach and station,
	 * otherwise the stored q.
	 */
	public double getInitialFlowValue(String riverName, String reachName, String stationName)
	{
		double q = InitialFlow.UNDEF_INITIAL_FLOW;
		InitialFlow initQ = (InitialFlow) _initialFlowList.getRiverStationData(riverName,reachName, stationName);
		if(initQ != null)
		{
		 q = initQ.q;
		}
		return q;
	}
	
	public void addInitialRRRElev(InitialRRRElev initRRRElev)
	{
		_initialRRRElevList.addElement(initRRRElev);
	}
	public void clearInitialRRRElevList()
	{
		_initialRRRElevList.removeAllElements();
	}
	public void insertInitialRRRElev(InitialRRRElev initRRRElev)
	{
		_initialRRRElevList.insertData(initRRRElev);
	}
	public RiverStationDataList<InitialRRRElev> getInitialRRRElevList()
	{
		return (RiverStationDataList<InitialRRRElev>)_initialRRRElevList.clone();
	}
		
	public void removeInitialRRRElev(String riverName, String reachName, String stationName)	
	{
		int index =  _initialRRRElevList.getIndex(riverName,reachName,stationName);
		if (index > -1)
		{
			_initialRRRElevList.removeElementAt(index);			
		}		
		return;
	}
	/**
	 * -9999.0 is returned when no RRR elevation matches, so callers must test for that value
	 * before using it.
	 */
	public double getInitialRRRElevValue(String riverName, String reachName, String stationName)
	{
		double elev = -9999.0;
		InitialRRRElev initElev = (InitialRRRElev) _initialRRRElevList.getRiverStationData(riverName,reachName,stationName);
		if(initElev != null)
		{
		 elev   = initElev.elev;
		}
		return elev;
	}
	/**
	 * Ignores null and any name already present, compared ignoring case, so the first entry wins:
	 * adding "Pool" and then "POOL" keeps only "Pool" and its elevation.
	 */
	public void addInitialSaElevation(InitialElevation initE)
	{
		if(initE ==null)return;
		int n = _initialElevList.size();
		for(int i =0; i < n; i++)
		{
			InitialElevation ie = _initialElevList.get(i);			
			if(ie.name.equalsIgnoreCase(initE.name))return;
		}		
		_initialElevList.addElement(initE);
		return;
	}
    /**
     * saNumber is 1-based: 1 reads element 0, and 0 or anything past the size returns -999.
     */
    public double getInitialElevation(int saNumber)
    {
        if ((saNumber < 1) || (saNumber > _initialElevList.size())) return -999.;
        InitialElevation initE = _initialElevList.elementAt(saNumber-1);
        return initE.elev;
    }
    /**
     * Matches the name exactly and case-sensitively, unlike the case-insensitive check in
     * addInitialSaElevation; the float literal -999.0f is widened to double.
     */
    public double getInitialElevation(String saName)    
    {
		for(int i=0; i < _initialElevList.size(); i++)
		{
			InitialElevation initE = _initialElevList.elementAt(i);
			if(initE.name.equals(saName))return initE.elev;
		}
        return -999.0f;
    }
    /**
     * Changes only the first entry whose name matches exactly; returns false when none does, and
     * no entry is added.
     */
    public boolean setInitialElevation(String saName, double elev)    
    {
		for(int i=0; i < _initialElevList.size(); i++)
		{
			InitialElevation initE = _initialElevList.elementAt(i);
			if(initE != null && initE.name.equals(saName))
			{
				initE.elev=elev;
				return true;	
			}						 
		}
        return false;
    }
    /**
     * Same 1-based bounds as getInitialElevation(int); returns false outside them or when the slot
     * holds null.
     */
    public boolean setInitialElevation(int saNumber, double elev)
    {
        if ((saNumber < 1) || (saNumber > _initialElevList.size())) return false;
        InitialElevation initE = _initialElevList.elementAt(saNumber-1);
        if(initE==null) return false;
        initE.elev = elev; 
        return true;
    }
    
    /**
     * Returns true for any argument; passing null makes writeFile omit the adjustment section.
     */
    public boolean setOldRiverAdjustment(OldRiverAdjustment oldRiver)
	{
		_oldRiverAdjustment = oldRiver;
		return true;
	}
    public OldRiverAdjustment getOldRiverAdjustment()
	{
		return _oldRiverAdjustment;
	}
    public void addObservedTSRecord(RasTSLocation tsrec)
	{
		_observedDssTSList.add(tsrec);
	}
    public void clearObservedTSRecordList()
	{
		_observedDssTSList.clear();
	}
    /**
     * idx is a position in the list, in read order.
     */
    public RasTSLocation getObservedTSRecordAt(int idx)
	{
		return _observedDssTSList.get(idx);
	}
    /**
     * Returns the held list itself, so changes through it alter what writeFile writes.
     */
    public RiverStationDataList<ObservedRatingCurve> getObservedRCList()
	{
		return _observedRCList;
	}
    /**
     * Returns the held list, filled only by read_b01_file.
     */
    public List getBoundaryFileExtraLines()
	{
		return _boundaryFileLines;
	}
    /**
     * Returns the array itself; null until read_b01_file finds a positive node count.
     */
    public int[] getStageFlowLocationNodes()
	{
		return _stageFlowLocationNodes;
	}
    /**
     * Returns false when no reader is created or an IOException occurs, true after reaching the
     * end of the file; number and token errors from parsing are not caught here and propagate to
     * the caller.
     */
    public boolean readFile()
    {
    	System.out.println("reading unsteady file " + this.getFilename());
    	// A null reader returns before any list is cleared, so previous contents are kept.
    	BufferedReader in = FileFactoryImpl.getInstance().createBufferedReader(this.getFilename());
    	if(in==null)return false;
    	
    	String unitsStr = "SI";
        // The unit system comes from RasFile and is stamped onto every hydrograph, rating curve
        // and gate set built below.
        int unitSystem = getUnitSystem();
        // unit system 1 is English
        if(unitSystem == 1)
        {
        	unitsStr = "English";
        }
        System.out.println("UnsteadyFlow unit system = " + unitSystem + " " + unitsStr);
		try 
		{
		    // Lists are emptied first so a second read replaces rather than appends to the earlier
		    // data.
		    clearInitialFlowList();
		    clearBCList();
			_observedDssTSList.clear();
			_observedHWMList.clear();
			_initialElevList.clear();
			clearInitialRRRElevList();
			String line, type,param,riverName,reachName,stationName,connName,saName,intervalStr;
			type = param = riverName = reachName = stationName = connName = saName = intervalStr = "";
			double val;
			// These cursors each hold the latest object of their kind; keys such as "DSS File",
			// "Gate Openings" or "Observed RC Desc" write into them, so such keys only work after
			// the line that creates their owner.
			UnsteadyBC usBC=null; 
			Hydrograph hyd=null;
			TSGateOpenings gates=null;
			ElevControlledGate lastElevGate = null;
			NavigationDam lastNavDam = null;
			RuleOpGate lastRuleGate = null;
			RasTSLocation tsLocation=null;
			ObservedRatingCurve obsRC = null;
			_lines.clear();
			line = in.readLine();
			while(line!=null)
			{
				// The key is the text before '=' and param the text after it, both via RMAIO.
				type = RMAIO.getType(line,"=");
				param = RMAIO.getParam(line,"=");
				// Sets both the kept input title and the name that writeFile writes back.
				if(type.equals("Flow Title")) setName(this._inTitle= param);
				else if(type.equals("Version") || type.equals("Program Version"))this._inVersion = param;
				else if(type.equals("Use Restart")) 
				{
					_useRestart = false;
					if(param != null && param.trim().equals("1"))_useRestart = true;
				}
				else if(type.equals("Restart Filename"))_restartFile = param;
				else if(type.equals("Initial Flow Loc"))
				{
					// Parameter form is river, reach, station, flow value, separated by commas.
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					riverName =st.nextToken().trim();
					reachName =st.nextToken().trim();
					stationName = st.nextToken().trim();
					val = st.nextTokenDoubleValue();
					InitialFlow initQ = new InitialFlow(riverName,reachName,stationName,val);					
					addInitialFlow(initQ);
				}
				else if(type.equals("Initial RRR Elev"))
				{
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					riverName =st.nextToken().trim();
					reachName =st.nextToken().trim();
					stationName = st.nextToken().trim();
					val = st.nextTokenDoubleValue();
					InitialRRRElev initRRRElev = new InitialRRRElev(riverName,reachName,stationName,val);					
					addInitialRRRElev(initRRRElev);
				}
				else if(type.equals("Initial Storage Elev"))
				{
					// Parameter form is storage-area name then elevation; a repeated name is
					// dropped by addInitialSaElevation.
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					String name =st.nextToken().trim();					
				    val = st.nextTokenDoubleValue();
					InitialElevation initE = new InitialElevation(name,val);
					addInitialSaElevation(initE);
				}				
				else if(type.equals("Boundary Location"))
				{
					// java.util.StringTokenizer skips empty tokens, so for ",Reach A,100" the
					// first token would be "Reach A"; the leading-comma test sets an empty river
					// name so the reach is not read as the river.
					StringTokenizer st = new StringTokenizer(param, ",");
					if(param.charAt(0) == ',') riverName = "";	// special handling for names begining with commas => name has prefixed space
					else riverName= st.nextToken().trim();
					reachName = st.nextToken().trim();					
					stationName = st.nextToken().trim();
					// The lower station, connection and storage-area fields are optional and
					// become empty strings when the line ends early.
					String lowerRS;
					if( st.hasMoreElements() ) lowerRS = st.nextToken().trim();
					else lowerRS = "";
					if( st.hasMoreElements() ) connName = st.nextToken().trim();
					else connName = "";					
				    if( st.hasMoreElements() )saName = st.nextToken().trim();
					else saName = "";
					// A non-empty connection name takes precedence over a storage area, and only
					// when both are empty is a river-station boundary built; every new boundary
					// starts as UNDEFINED until a type line follows.
					if(connName.length() > 0 )
					{
						usBC = new UnsteadyBC(connName,UnsteadyBC.UNDEFINED);
						usBC.isConnection=true;						
					}
					else if(saName.length() > 0)
					{
						usBC = new UnsteadyBC(saName,UnsteadyBC.UNDEFINED);
						usBC.isStorageArea=true;
					}
					else
					{
					    usBC = new UnsteadyBC(riverName,reachName,stationName,lowerRS,UnsteadyBC.UNDEFINED);
					}
					addBC(usBC);					
				}
				else if(type.equals("Interval")) 
				{
					// The interval is kept across boundaries and applied to every hydrograph or
					// rating curve built until the next "Interval" line.
					intervalStr = param;
				}
				else if (type.equalsIgnoreCase("Observed Stage and Flow Hydrograph"))
				{		
					usBC.bcType=UnsteadyBC.OBSERVED_STAGE_AND_FLOW_HYDROGRAPH;	
					int npts = Integer.valueOf(param).intValue();
					usBC.stageHyd = new Hydrograph(npts);
					usBC.stageHyd.timeInterval = intervalStr;
					usBC.flowHyd = new Hydrograph(npts);						
					usBC.flowHyd.timeInterval = intervalStr;						
					RasIO.readXY(in, npts, usBC.stageHyd.stage_flow,usBC.flowHyd.stage_flow);
					usBC.stageHyd.setParameterId(Parameter.PARAMID_ELEV);
					usBC.stageHyd.setUnitSystem(unitSystem);
					usBC.flowHyd.setParameterId(Parameter.PARAMID_FLOW);
					usBC.flowHyd.setUnitSystem(unitSystem);
					hyd = usBC.stageHyd;
				}
				else if (type.equalsIgnoreCase("Stage and Flow Hydrograph"))
				{		
					usBC.bcType=UnsteadyBC.STAGE_AND_FLOW_HYDROGRAPH;	
					int npts = Integer.valueOf(param).intValue();
					usBC.stageHyd = new Hydrograph(npts);
					usBC.stageHyd.timeInterval = intervalStr;
					usBC.flowHyd = new Hydrograph(npts);						
					usBC.flowHyd.timeInterval = intervalStr;						
					RasIO.readXY(in, npts, usBC.stageHyd.stage_flow,usBC.flowHyd.stage_flow);
					usBC.stageHyd.setParameterId(Parameter.PARAMID_ELEV);
					usBC.stageHyd.setUnitSystem(unitSystem);
					usBC.flowHyd.setParameterId(Parameter.PARAMID_FLOW);
					usBC.flowHyd.setUnitSystem(unitSystem);
					hyd = usBC.stageHyd;
				}								
 				else if (type.equals("Flow Hydrograph QMin")&&usBC.flowHyd!=null)
				{
					usBC.flowHyd.qMin = RMAIO.parseDouble(param, RasIO.UNDEFINED_SINGLE);
				}
				else if (type.equals("Flow Hydrograph QMult")&&usBC.flowHyd!=null)
				{
					usBC.flowHyd.qMult = RMAIO.parseDouble(param,RasIO.UNDEFINED_SINGLE);
				}
				else if (type.equals("Flow Hydrograph Inital WS")&&usBC.flowHyd!=null)
				{
					usBC.flowHyd.initialWS = RMAIO.parseDouble(param,RasIO.UNDEFINED_SINGLE);
				}
				else if ((type.indexOf("Hydrograph")>-1)|| type.indexOf("Ground Water Interflow")>-1)
				{
					int bcType = UnsteadyBC.determineType(type);
					if(bcType == UnsteadyBC.UNDEFINED)
					{
						System.out.println("UnsteadyFlow.readFile(): Could not determine Boundary Condition Type");
						System.out.println(line + "\n");
					}
					usBC.bcType=bcType;
					int npts = Integer.valueOf(param).intValue();
					hyd = new Hydrograph(npts);				
					hyd.timeInterval = intervalStr;
					RasIO.readX(in, npts, hyd.stage_flow);
					// Stage-type hydrographs become the boundary's stage hydrograph tagged as
					// elevation; flow and lateral types become its flow hydrograph tagged as flow;
					// any other type leaves the new hydrograph reachable only through hyd.
					if(usBC.bcType == UnsteadyBC.STAGE_HYDROGRAPH||usBC.bcType == UnsteadyBC.OBSERVED_STAGE_AND_FLOW_HYDROGRAPH||
							usBC.bcType == UnsteadyBC.GROUNDWATER_INTERFLOW)
					{					    
						usBC.stageHyd = hyd;
						hyd.setParameterId(Parameter.PARAMID_ELEV);
						hyd.setUnitSystem(unitSystem);
					}
					if(usBC.bcType == UnsteadyBC.FLOW_HYDROGRAPH||
					   usBC.bcType == UnsteadyBC.LATERAL_HYDROGRAPH||
					   usBC.bcType ==UnsteadyBC.UNIFORM_LATERAL_HYDROGRAPH )
				    {
						usBC.flowHyd = hyd;
						hyd.setParameterId(Parameter.PARAMID_FLOW);
						hyd.setUnitSystem(unitSystem);
				    }
				}
				else if(type.indexOf("Rating Curve") > -1)
				{			    
			        // The count gives the number of elevation and flow pairs that RasIO.readXY
			        // reads from the following lines.
			        usBC.bcType=UnsteadyBC.RATING_CURVE;
			        int npts = Integer.valueOf(param).intValue();
		   		    usBC.rc = new RatingCurve(npts);
			   		RasIO.readXY(in, npts, usBC.rc.elev,usBC.rc.q);
			   		usBC.rc.timeInterval = intervalStr;
			   		usBC.rc.setUnitSystem(unitSystem);
				}
				else if(type.indexOf("Friction Slope") > -1)
				{
					// An unparsable slope falls back to 0.0.
					usBC.bcType=UnsteadyBC.NORMAL_DEPTH;
					usBC.frictionSlope = RMAIO.parseDouble(param,0.0);
				}
				else if (type.equals("DSS File"))
				{
					// A rating-curve boundary takes the DSS file on its curve; every other type
					// puts it on the latest hydrograph.
					if(usBC.bcType==UnsteadyBC.RATING_CURVE)
						usBC.rc.dssFilename = param;
					else
						hyd.dssFilename = param;
				}
				else if (type.equals("DSS Path"))
				{  
					if(usBC.bcType==UnsteadyBC.RATING_CURVE)
						usBC.rc.dssPathname = param;
					else
						hyd.dssPathname = param;					
				}
				else if (type.equals("DSS Path2"))
				{  					
					// A second path goes to the flow hydrograph of the two combined stage-and-flow
					// types; for any other type the line is ignored.
					if(usBC.bcType==UnsteadyBC.STAGE_AND_FLOW_HYDROGRAPH)
					{
					  usBC.flowHyd.dssPathname = param;
					}
					else if(usBC.bcType==UnsteadyBC.OBSERVED_STAGE_AND_FLOW_HYDROGRAPH)
					{
					  usBC.flowHyd.dssPathname = param;
					}					
				}
				else if (type.equals("CWMS InputPosition"))
				{	
					if(usBC.bcType==UnsteadyBC.RATING_CURVE)
					{
						usBC.rc.inputDataPos= Integer.valueOf(param).intValue();
					}
					else		
					{
						hyd.inputDataPos=Integer.valueOf(param).intValue();
					}
				}
				else if (type.equals("Use DSS"))
				{
					// Only a case-insensitive "true" turns DSS use on; the observed combined type
					// sets it on both hydrographs, while the plain combined type sets it only on
					// hyd, its stage hydrograph.
					if(usBC.bcType==UnsteadyBC.RATING_CURVE)
					{
						usBC.rc.useDSSData = false;
						if(param.equalsIgnoreCase("true")) usBC.rc.useDSSData = true;
					}
					else if(usBC.bcType==UnsteadyBC.OBSERVED_STAGE_AND_FLOW_HYDROGRAPH)
					{	
						boolean useDssData = false;
						if(param.equalsIgnoreCase("true"))useDssData = true;
						usBC.flowHyd.useDSSData = useDssData;
						usBC.stageHyd.useDSSData = useDssData;
					}
					else
					{
						hyd.useDSSData = false;
						if(param.equalsIgnoreCase("true")) hyd.useDSSData = true;
					}				
				}
				else if (type.equals("Use Fixed Start Time"))
				{
					// Start-time keys follow the same routing as the DSS keys: curve for
					// rating-curve boundaries, otherwise the latest hydrograph.
					if(usBC.bcType==UnsteadyBC.RATING_CURVE)
					{
						usBC.rc.useAbsoluteTime = false;
						if(param.equalsIgnoreCase("true"))usBC.rc.useAbsoluteTime  = true;
					}
					else
					{
						hyd.useAbsoluteTime = false;
						if(param.equalsIgnoreCase("true"))hyd.useAbsoluteTime  = true;
					}					
				}
				else if (type.equals("Fixed Start Date/Time"))
				{
					if(usBC.bcType==UnsteadyBC.RATING_CURVE)
					{
						usBC.rc.startDate = param;
					}
					else
					{
						hyd.startDate = param;
					}					
				}	
				else if (type.equalsIgnoreCase("Is Critical Boundary"))
				{
					// Critical-boundary and groundwater keys always go to the latest hydrograph,
					// regardless of boundary type.
					hyd.isCritical = false;
					if(param.equalsIgnoreCase("true")) hyd.isCritical =true;
				}	
				else if (type.equalsIgnoreCase("Critical Boundary Flow"))
				{
					 hyd.critFlow= RMAIO.parseDouble(param,RasIO.UNDEFINED_SINGLE);
				}
				else if (type.equalsIgnoreCase("Ground Water Darcy K"))
				{
					 hyd.gwDarcyK = RMAIO.parseDouble(param,RasIO.UNDEFINED_SINGLE);
				}
				else if (type.equalsIgnoreCase("Ground Water Darcy Distance"))
				{
					 hyd.gwDistance = RMAIO.parseDouble(param,RasIO.UNDEFINED_SINGLE);
				}	
				
				/************  Gate Opening Files ***********************/
				else if (type.equals("Gate Name"))
				{
					// Each "Gate Name" starts a new gate-opening set on the current boundary, so
					// one boundary can hold several sets; the "Gate ..." keys after it fill that
					// set.
					usBC.bcType=UnsteadyBC.GATE_OPENINGS;	
					gates = new TSGateOpenings();
					gates.name = param;
					gates.setUnitSystem(unitSystem);
					usBC.addGateOpening(gates);
				}				
				else if(type.equals("Gate Time Interval")) 
				{
					gates.timeInterval = param;
				}
				else if (type.equals("Gate Openings"))
				{		
					// The set is sized through setSize before RasIO.readX reads npts opening
					// values into openHeight.
					int npts = Integer.valueOf(param).intValue();
					gates.setSize(npts);
					RasIO.readX(in, npts, gates.openHeight);
				}
				else if (type.equals("Gate DSS File"))
				{
					gates.dssFilename = param;
				}
				else if (type.equals("Gate DSS Path"))
				{
					gates.dssPathname = param;		
				}
				else if (type.equals("Gate Use DSS"))
				{
					gates.useDSSData = false;
					if(param.equalsIgnoreCase("true")) gates.useDSSData = true;
				}
				else if (type.equals("Gate Use Fixed Start Time"))
				{
					gates.useAbsoluteTime = false;
					if(param.equalsIgnoreCase("true")) gates.useAbsoluteTime = true;
				}
				else if (type.equals("Gate Fixed Start Date/Time"))
				{
					gates.startDate = param;
					
				}
				else if (type.equals("Elev Controlled Gate"))	
				{
					// Fields in order are name, open and close elevations, open and close rates,
					// max, min and initial opening, then reference mode.
					usBC.bcType= UnsteadyBC.ELEV_CONTROLLED_GATE;
					ElevControlledGate eGate= new ElevControlledGate();						
					usBC.addElevControlledGate(eGate);
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					String name =st.nextToken().trim();
					eGate.name=name;
					eGate.referenceMode = 0;
					// A short line ends in NoSuchElementException, which is caught so the later
					// fields keep their defaults; referenceMode was preset to 0 for that case.
					try
					{
						eGate.zOpen = st.nextTokenDoubleValue();
						eGate.zClose = st.nextTokenDoubleValue();
						eGate.rateOpen = st.nextTokenDoubleValue();
						eGate.rateClose = st.nextTokenDoubleValue();
						eGate.maxOpen = st.nextTokenDoubleValue();
						eGate.minOpen = st.nextTokenDoubleValue();
						eGate.initOpen = st.nextTokenDoubleValue();
						eGate.referenceMode = st.nextTokenIntValue();
						if(eGate.referenceMode < 0)
						{/* missing or invalid reference mode defaults to 0 */
							eGate.referenceMode = 0;					
						}						
					}
					catch(NoSuchElementException se){}
					lastElevGate = eGate;				
				}
				else if (type.equals("Elev Controlled Gate Ref"))
				{
					// Applies to the latest elevation-controlled gate: open and close values, then
					// river, reach, station and storage-area names of the reference point.
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					lastElevGate.referenceWSOpen = st.nextTokenDoubleValue();
					lastElevGate.referenceWSClose = st.nextTokenDoubleValue();
					lastElevGate.referenceWS = new ConnectionEnd();
					lastElevGate.referenceWS.riverName = st.nextToken().trim();
					lastElevGate.referenceWS.reachName= st.nextToken().trim();
					lastElevGate.referenceWS.rsName = st.nextToken().trim();
					lastElevGate.referenceWS.storageAreaName = st.nextToken().trim();		
				}
				else if (type.equals("Elev Controlled Gate Stage Diff"))
				{
					// Two values, then four names for the upstream end and four for the downstream
					// end, in the same order writeFile emits them.
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					lastElevGate.stageDiffOpen = st.nextTokenDoubleValue();
					lastElevGate.stageDiffClose = st.nextTokenDoubleValue();
					lastElevGate.stageDiffUS = new ConnectionEnd();
					lastElevGate.stageDiffUS.riverName = st.nextToken().trim();
					lastElevGate.stageDiffUS.reachName= st.nextToken().trim();
					lastElevGate.stageDiffUS.rsName = st.nextToken().trim();
					lastElevGate.stageDiffUS.storageAreaName = st.nextToken().trim();
					lastElevGate.stageDiffDS = new ConnectionEnd();
					lastElevGate.stageDiffDS.riverName = st.nextToken().trim();
					lastElevGate.stageDiffDS.reachName= st.nextToken().trim();
					lastElevGate.stageDiffDS.rsName = st.nextToken().trim();
					lastElevGate.stageDiffDS.storageAreaName = st.nextToken().trim();							
				}
				else if (type.equals("Navigation Dam"))
				{	
					/** Navigation Dam= **/
					usBC.bcType=UnsteadyBC.NAVIGATION_DAM;
					// Parameter fields in order are normal and rapidly varying time increments,
					// initial change time, minimum opening, open and close rates, integer type and
					// maximum opening.
					usBC.isNavigationDam=true;
					NavigationDam nvDam = new NavigationDam();		
					usBC.addNavigationDam(nvDam);
					if (param.length() > 0 && param.startsWith(",")) param = " " + param;  // keep an empty leading field as a token
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					nvDam.normalTimeIncr = st.nextTokenDoubleValue();
					nvDam.rapidlyVaryingIncr = st.nextTokenDoubleValue();
					nvDam.initialChangeTime = st.nextTokenDoubleValue();
					nvDam.gateOpenMin = st.nextTokenDoubleValue();
					nvDam.gateOpenRate = st.nextTokenDoubleValue();
					nvDam.gateCloseRate = st.nextTokenDoubleValue();
					nvDam.type = st.nextTokenIntValue();		
					if (nvDam.type < 0) nvDam.type = 0;     // missing or invalid type defaults to 0
					nvDam.gateOpenMax = st.nextTokenDoubleValue();						
					lastNavDam = nvDam;					
				}
				else if (type.equals("Navigation Dam SFT"))
				{	
					/** Navigation Dam SFT (N(n)=)**/
					int npts = Integer.valueOf(param).intValue();
					// Three blocks of npts values follow one after another: flows, then maximum
					// water surfaces, then minimum water surfaces; writeFile writes them in that
					// order.
					lastNavDam.nSflt = npts;
					lastNavDam.q = new double[npts];
					lastNavDam.wsMax = new double[npts];
					lastNavDam.wsMin = new double[npts];
					RasIO.readX(in, npts, lastNavDam.q);
					RasIO.readX(in, npts, lastNavDam.wsMax);
					RasIO.readX(in, npts, lastNavDam.wsMin);
				}
				else if (type.equals("Navigation Dam Flow Monitor RRR"))
				{	
					/** Navigation Dam Flow Monitor RRR=**/
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					// Location taken as river, reach and station for the latest navigation dam.
					riverName =st.nextToken().trim();
					reachName =st.nextToken().trim();
					stationName = st.nextToken().trim();
					lastNavDam.flowMonitorLoc = new RiverStationData(riverName,reachName,stationName);
				}
				else if (type.equals("Navigation Dam Hinge Point RRR"))
				{	
					/** Navigation Dam Hinge Point RRR=**/
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					riverName =st.nextToken().trim();
					reachName =st.nextToken().trim();
					stationName = st.nextToken().trim();
					lastNavDam.hingePointLoc = new RiverStationData(riverName,reachName,stationName);
				}
				else if (type.equals("Navigation Dam CP Hinge Point"))
				{	
					/** Navigation Dam CP Hinge Point=**/
					lastNavDam.hingePointCP = readNavigationDamCP(param);					
				}
				else if (type.equals("Navigation Dam CP Min Pool"))
				{	
					/** Navigation Dam CP Min Pool=**/
					lastNavDam.minPoolCP = readNavigationDamCP(param);					
				}
				else if (type.equals("Navigation Dam CP Max Pool"))
				{	
					/** Navigation Dam CP Max Pool=**/
					lastNavDam.maxPoolCP = readNavigationDamCP(param);					
				}
				else if (type.equalsIgnoreCase("Observed DSS Loc"))
				{
   					// Each observed location gets a fresh TSRecordProxy so the filename and
   					// pathname lines that follow have a holder to set.
   					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
   					riverName = st.nextToken().trim();
   					reachName = st.nextToken().trim();
   					stationName = st.nextToken().trim();
   					tsLocation =new RasTSLocation(riverName,reachName,stationName);
   					tsLocation.tsRecordProxy= new TSRecordProxy();
   					addObservedTSRecord(tsLocation);	
				}				
				else if (type.equalsIgnoreCase("Observed DSS Filename"))
				{	
					tsLocation.tsRecordProxy.setDSSFilename(param);
				}
				else if (type.equalsIgnoreCase("Observed DSS Pathname"))
				{	
					tsLocation.tsRecordProxy.setDSSPathname(param);
				}
				else if (type.equalsIgnoreCase("Observed DSS Dn Dist"))
				{
					 // A blank value gives 0.0; otherwise the text is parsed by Double.valueOf.
					 tsLocation.dnDist = 0.0;
					 if(param.trim().length() > 0)
					 {
					   tsLocation.dnDist = Double.valueOf(param).doubleValue();	
					 }								
				}
				else if (type.equalsIgnoreCase("Observed HWM"))
				{	
					/** Observed HWM=**/
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					riverName =st.nextToken().trim();
					reachName =st.nextToken().trim();
					stationName = st.nextToken().trim();
					// Parameter form is river, reach, station, downstream distance and one
					// elevation, which is kept as a one-element array; writeFile writes element 0.
					ObservedWaterSurface obsHWM = new ObservedWaterSurface(riverName,reachName,stationName);
					obsHWM.dnDist = st.nextTokenDoubleValue();
					double elevtmp[]= new double[1];
					elevtmp[0] = st.nextTokenDoubleValue();
					obsHWM.elev=elevtmp;
					_observedHWMList.add(obsHWM);
				}
				else if (type.equalsIgnoreCase("Observed RC"))
				{	
					RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
					riverName =st.nextToken().trim();
					reachName =st.nextToken().trim();
					stationName = st.nextToken().trim();
					// The new curve becomes the target of the "Observed RC Desc", "Observed RC
					// Data" and "Observed RC Point Data" lines that follow.
					obsRC= new ObservedRatingCurve(riverName,reachName,stationName);
					obsRC.dnDist = st.nextTokenDoubleValue();
					_observedRCList.add(obsRC);
				}
				else if (type.equalsIgnoreCase("Observed RC Desc"))
				{	
					obsRC.rcDescription = param;
				}
				else if (type.equalsIgnoreCase("Observed RC Data"))
				{					
					int npts = Integer.valueOf(param).intValue();
					// A count of zero or less creates no curve and reads no extra lines.
					if(npts > 0)
					{
					 obsRC.rc = new RatingCurve(npts);
					 RasIO.readXY(in, npts, obsRC.rc.elev, obsRC.rc.q);
					}
				}
				else if (type.equalsIgnoreCase("Observed RC Point Data"))
				{	
					int npts = Integer.valueOf(param).intValue();
					if(npts > 0)
					{
					  double qpts[]=new double[npts];
					  double elevpts[]=new double[npts];
					  String descrpoint[]= new String[npts];
					  // Fixed columns: characters 0 to 16 hold elevation, 17 to 31 flow, and
					  // anything from 32 on the description; a 40-character line gives an
					  // 8-character description, and a line of 32 or fewer gives an empty one.
					  for(int j = 0; j < npts; j++)
					  {
						  line = in.readLine();
						  String elevstr = line.substring(0,17);
						  String qstr = line.substring(17,32);
						  String descrstr = "";
						  if(line.length() > 32)
						  {
							 descrstr = line.substring(32);
						  }
						  elevpts[j] = RMAIO.parseDouble(elevstr);
						  qpts[j] = RMAIO.parseDouble(qstr);
						  descrpoint[j] = descrstr;  
					  }
						 obsRC.elevpts = elevpts;
						 obsRC.qpts = qpts;
						 obsRC.descrip_pts = descrpoint;
					}
				}
				else if(type.equalsIgnoreCase("Old River Diversion Adjustment"))
					{
						// Replaces any earlier adjustment; the header gives n and mode, and n
						// following lines each hold date, time, percent and flow separated by
						// commas.
						_oldRiverAdjustment = new OldRiverAdjustment();
						RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
						/*
						 * Old River Diversion Adjustment= 1, 0 
						 *    04JAN2000,1200,   0.142857143,    70000
						 *  N,M

						 */
						_oldRiverAdjustment.n = st.nextTokenIntValue();
						_oldRiverAdjustment.mode = st.nextTokenIntValue();
						_oldRiverAdjustment.flow = new double[_oldRiverAdjustment.n];
						_oldRiverAdjustment.percent = new double[_oldRiverAdjustment.n];
						_oldRiverAdjustment.date= new String[_oldRiverAdjustment.n];
						_oldRiverAdjustment.time= new String[_oldRiverAdjustment.n];
						for(int k=0; k < _oldRiverAdjustment.n; k++)
						{
							line = in.readLine();							
							st = new RasStringTokenizer(line, ",", false);
							_oldRiverAdjustment.date[k]=st.nextToken();
							_oldRiverAdjustment.time[k]=st.nextToken();
							_oldRiverAdjustment.percent[k]=st.nextTokenDoubleValue();
							_oldRiverAdjustment.flow[k]=st.nextTokenDoubleValue();
						}				
				}	
				
				/** Rule Based Controlled Gate (arbitrary number of inputs(M) , M=) **/
				else if(type.indexOf("Rule Operation")>-1)
					{
					// A rule-operation gate keeps its lines verbatim in ufInputLines rather than
					// parsing them; writeFile echoes them unchanged.
					usBC.bcType=UnsteadyBC.RULE_BASE_CONTROLLED_GATE;
					RuleOpGate ruleGate= new RuleOpGate();
					/**
					 *  Rule Operation=32, 6
					 *	Rule Condition=23, 0
					 *	Rule Action=3, 1
					 *	Rule Time Series=4, 2 
					 *	SFT = , 3
					 *	Rule Table=4, 3
					 *	Rule Time=3, 3
					 */
					usBC.addGateRuleOperation(ruleGate);
					ruleGate.ufInputLines.clear();
					ruleGate.ufInputLines.add(line);
					lastRuleGate = ruleGate;
				    }
				else if(type.indexOf("Rule Table")>-1)
					{					   
					    // "Rule Table" is tested before the generic "Rule" branch since its key
					    // contains "Rule"; the header line is stored and the table lines after it
					    // are copied.
					    lastRuleGate.ufInputLines.add(line);
						RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
						int nvals = st.nextTokenIntValue();
	                    int locX = st.nextTokenIntValue();   /* number of values for x and X-Location */
	                    // Continuation lines are ceil(nvals / 10) times 2: for nvals 23, 23/10 is
	                    // 2, the remainder 3 adds one to give 3, doubled to 6 lines read.
	                    int numlines =nvals/10;
	                    if((nvals%10) > 0){numlines++;}
	                    numlines = numlines*2;		
						for(int iline = 0; iline < numlines; iline++)
						{
						   line = in.readLine();
					       lastRuleGate.ufInputLines.add(line);
						}													
				    }
				else if(type.indexOf("Rule")>-1)
				 {
				     // Any other key containing "Rule" is appended verbatim to the latest rule
				     // gate.
				     lastRuleGate.ufInputLines.add(line);
				 }
								
			   // Lines with keys not matched above are skipped.
			   line = in.readLine();			
			}
			in.close();
			return true;
	    }
	    catch(IOException e)
	    {
	       System.out.println("Exception:  Error Reading flow file " + e.getMessage());
	       e.printStackTrace(System.out);
	       return false;
	    }
	    finally
	    {
	       try { in.close(); } catch(IOException ce) {}
	    }
    }
    
    /**
     * Example: a plan path "model.p01" has its last dot at index 5, so the name becomes "model" +
     * ".b" + "01", giving "model.b01"; returns true even when no hydrograph-locations block is
     * found.
     */
    public boolean read_b01_file(String planPathname) 
    {
		if (planPathname.length() < 1) return false;
		int idx = planPathname.lastIndexOf(".");
		String pathname = planPathname.substring(0,idx) + ".b" + planPathname.substring(idx + 2);
		if (pathname.length() < 1 ) return false;
		System.out.println("Ras Unsteady Flow: Try reading Stage-Flow Hydrograph locations from boundary file = " + pathname);
		try 
		{
			BufferedReader in = FileFactoryImpl.getInstance().createBufferedReader(pathname);
			if(in==null) return false;
			System.out.println("Ras Unsteady Flow: Boundary file is available");
			String line = in.readLine();
			while (line != null)
			{
				// The text after the colon holds river in columns 0 to 15, reach in 16 to 31 and
				// station in the rest; the matching boundary must already be loaded by readFile.
				if(line.length() > 1 && line.indexOf("Rule Based Controlled Gate Data for:") >=0 )
				{
					int ipos = line.indexOf(":");
					String paramstr = line.substring(ipos+1);
					String riverName = paramstr.substring(0,16).trim();
					String reachName = paramstr.substring(16,32).trim();
					String stationName = paramstr.substring(32,paramstr.length()).trim();
					UnsteadyBC ubc =(UnsteadyBC) _unsteadyBCList.getRiverStationData(riverName,reachName,stationName);
					line = in.readLine();
					Format format = new Format();			
					// The value Format.parse(line,1,8) gives is taken as the gate count; the
					// header line and then two lines per gate are stored on the boundary,
					// replacing its previous list.
					format.parse(line,0,8).parseInt();
					int ngates =format.parse(line,1,8).parseInt();
					ubc.ruleBasedControlledGateDataList.clear();
					ubc.ruleBasedControlledGateDataList.add(line);
					for(int il=0; il < ngates; il++)
					{
						line  = in.readLine();
						ubc.ruleBasedControlledGateDataList.add(line);
						line  = in.readLine();
						ubc.ruleBasedControlledGateDataList.add(line);
					}
				}							
				// After a rule block this test runs on the last line that block read, not a fresh
				// one.
				if (line.length() > 1 && line.indexOf("HYDROGRAPH LOCATIONS") >= 0)
				{
					line = in.readLine();
					int npts = Integer.valueOf(line.trim()).intValue();
					// A non-positive count closes the reader and returns false, leaving the node
					// array unchanged.
					if (npts <= 0) { in.close(); return false; }
					_stageFlowLocationNodes = new int[npts];
					// RasIO.readX reads npts integers from the following lines, after which the
					// scan stops.
					RasIO.readX(in,npts,_stageFlowLocationNodes);
					break;
				}
				line = in.readLine();
			}
			// Every line after the node values is appended to _boundaryFileLines; if the marker
			// was never found the reader is already at its end and nothing is added.
			line = in.readLine();
			while (line != null)
			{
				_boundaryFileLines.add(line);
				line = in.readLine();			
			}
			in.close();
		}
		catch(IOException e)
		{
           System.out.println("Exception:  Error Reading from *.b01 " + e.getMessage());
           e.printStackTrace(System.out);
           return false;
		}
		return true;
    }
    
	/**
	 * Reads nine water-surface values then six flow values in the fixed order that
	 * writeNavigationDamCP writes them.
	 */
	private NavigationDamCP readNavigationDamCP(String param)
	{
		NavigationDamCP nvcp = new NavigationDamCP();
		RasStringTokenizer st = new RasStringTokenizer(param, ",", false);
		nvcp.wsel_Open_Riv = st.nextTokenDoubleValue();
		nvcp.wsel_Max_H = st.nextTokenDoubleValue();
		nvcp.wsel_Max = st.nextTokenDoubleValue();
		nvcp.wsel_Target_H = st.nextTokenDoubleValue();
		nvcp.wsel_Target = st.nextTokenDoubleValue();
		nvcp.wsel_Target_L= st.nextTokenDoubleValue();
		nvcp.wsel_Min = st.nextTokenDoubleValue();
		nvcp.wsel_Min_L = st.nextTokenDoubleValue();
		nvcp.wsel_Close = st.nextTokenDoubleValue();
		nvcp.q_Open_Riv= st.nextTokenDoubleValue();
		nvcp.q_FF_Max = st.nextTokenDoubleValue();
		nvcp.q_FF_Tar_H = st.nextTokenDoubleValue();
		nvcp.q_FF_Min = st.nextTokenDoubleValue();
		nvcp.q_FF_Tar_L= st.nextTokenDoubleValue();
		nvcp.q_Close = st.nextTokenDoubleValue();
		return nvcp;		
	}
    
	/**
	 * Returns false for a null path, a missing writer or an IOException; sections are written as
	 * header, initial conditions, boundaries, observed series, high-water marks, observed curves
	 * and the old river adjustment.
	 */
	public boolean writeFile(String pathname)
	{
		if(pathname ==null) return false;
		System.out.println("Saving Unsteady Flow file " + pathname);
		BufferedWriter out = null;
		try
		{
		out =FileFactoryImpl.getInstance().createBufferedWriter(pathname);
        if(out==null)
        {
            System.out.println("writeFile:failed to get Writer for " + pathname);
		    return false;        	
        }
        UnsteadyBC usBC = null;
        Hydrograph hyd = null;
        TSGateOpenings gates = null;
		ElevControlledGate eGate = null;
		InitialFlow initFlow=null;
		InitialElevation initElev= null;
		InitialRRRElev initRRRElev= null;
        StringBuffer strbuf = new StringBuffer("");
        String tfStr = "False";
        // Names are left-justified and padded to 16 or 8 characters, matching the fixed widths of
        // the file's name fields.
        CJFormat s16 = new CJFormat("%-16s");
        CJFormat s8 = new CJFormat("%-8s");
        CJFormat s12 = new CJFormat("%-12s");
		out.write ("Flow Title=" + this.getName());
		out.newLine();
		out.write ("Program Version=" + this._version);
		out.newLine();
		if(this._useRestart)
		   out.write("Use Restart= 1");
		else
	      out.write("Use Restart= 0");
		out.newLine();
		if(this._restartFile.length()>0)
		{
		   out.write("Restart Filename=" + this._restartFile);
		   out.newLine();
		}
		// Initial flows, storage elevations and RRR elevations each become one comma-separated
		// line per entry.
		int n = _initialFlowList.size();
		int i;
		for (i=0; i< n; i++)
		{
			initFlow = _initialFlowList.elementAt(i);
			strbuf.setLength(0);
			strbuf.append("Initial Flow Loc=");
			strbuf.append(s16.form(initFlow.riverName));
			strbuf.append(",");
			strbuf.append(s16.form(initFlow.reachName));
			strbuf.append(",");
			strbuf.append(s8.form(initFlow.stationName));
			strbuf.append(",");
			strbuf.append(RasIO.cSS(initFlow.q));
			out.write (strbuf.toString());
			out.newLine();
		}
		n = _initialElevList.size();
		for (i=0; i< n; i++)
		{
			initElev = _initialElevList.elementAt(i);
			strbuf.setLength(0);
			strbuf.append("Initial Storage Elev=");
			strbuf.append(s16.form(initElev.name));
			strbuf.append(",");
			strbuf.append(RasIO.cSS(initElev.elev));
			out.write (strbuf.toString());
			out.newLine();
		}		
		n = _initialRRRElevList.size();
		for (i=0; i< n; i++)
		{
			initRRRElev =_initialRRRElevList.elementAt(i);
			strbuf.setLength(0);
			strbuf.append("Initial RRR Elev=");
			strbuf.append(s16.form(initRRRElev.riverName));
			strbuf.append(",");
			strbuf.append(s16.form(initRRRElev.reachName));
			strbuf.append(",");
			strbuf.append(s8.form(initRRRElev.stationName));
			strbuf.append(",");
			strbuf.append(RasIO.cSS(initRRRElev.elev));
			out.write (strbuf.toString());
			out.newLine();
		}		
		
        n = this._unsteadyBCList.size();
	    for (i=0; i < n; i++)
	    {
	    	usBC = _unsteadyBCList.elementAt(i);	    		    	
	        // All six location fields are always written; the boundary's single name goes in the
	        // connection or the storage-area slot according to its flag, mirroring the choice
	        // readFile makes.
	        String connName="";
			String saName="";
	    	if(usBC.isConnection){ connName = usBC.name;}
	    	if(usBC.isStorageArea){saName = usBC.name;}
	    	strbuf.setLength(0);
	    	strbuf.append("Boundary Location=");
	        strbuf.append(s16.form(usBC.riverName));
	        strbuf.append(",");
	        strbuf.append(s16.form(usBC.reachName));
	     	strbuf.append(",");
	     	strbuf.append(s8.form(usBC.stationName));
	     	strbuf.append(",");
	     	strbuf.append(s8.form(usBC.lowerRS));
	     	strbuf.append(",");
	     	strbuf.append(s16.form(connName));
	     	strbuf.append(",");
	     	strbuf.append(s16.form(saName));
			out.write (strbuf.toString());
			out.newLine();	        	
	         hyd = null;
	         // hyd is reset for each boundary and set only for single-hydrograph types; combined,
	         // rating-curve and gate boundaries are written by the branches below.
	         if ((usBC.bcType == UnsteadyBC.STAGE_HYDROGRAPH)|| (usBC.bcType == UnsteadyBC.GROUNDWATER_INTERFLOW)) 
	           {hyd = usBC.stageHyd;}
	         if ((usBC.bcType == UnsteadyBC.FLOW_HYDROGRAPH) || 
	        	 (usBC.bcType == UnsteadyBC.LATERAL_HYDROGRAPH) ||
	        	 (usBC.bcType == UnsteadyBC.UNIFORM_LATERAL_HYDROGRAPH))
	           {hyd = usBC.flowHyd;} 
		     if (hyd != null)
		     {	
		     	if(hyd.timeInterval.length()> 0)
		     	{	out.write ("Interval=" + hyd.timeInterval);
		     		out.newLine();
		     	}
		     	// The key comes from UnsteadyBC.types at the boundary's type, followed by the
		     	// point count and then the values via RasIO.writeX.
		     	out.write (UnsteadyBC.types[usBC.bcType] + "= " + Integer.toString(hyd.nPts));
		     	out.newLine();
		     	RasIO.writeX(out, hyd.nPts, hyd.stage_flow);
		     	if (usBC.bcType == UnsteadyBC.GROUNDWATER_INTERFLOW)
		     	{
				    out.write("Ground Water Darcy K=" + RasIO.cSS(hyd.gwDarcyK));
				    out.newLine();	
				    out.write("Ground Water Darcy Distance=" + RasIO.cSS(hyd.gwDistance));
				    out.newLine();	
				    
		     	}
		     	// Optional values equal to the undefined marker are left out, so a round trip
		     	// keeps them absent.
		     	if (!RasIO.isUndefinedValue(hyd.qMin)){out.write("Flow Hydrograph QMin=" + RasIO.cSS(hyd.qMin));out.newLine();}
				if (!RasIO.isUndefinedValue(hyd.qMult)){out.write("Flow Hydrograph QMult=" + RasIO.cSS(hyd.qMult));out.newLine();}
				if (!RasIO.isUndefinedValue(hyd.initialWS)){out.write("Flow Hydrograph Inital WS=" + RasIO.cSS(hyd.initialWS));out.newLine();}
		     	// The DSS file line appears only when non-empty, while the DSS path line is
		     	// written even when empty.
		     	if (hyd.dssFilename.length() >0){out.write("DSS File=" + hyd.dssFilename); out.newLine();}
		     	out.write("DSS Path=" + hyd.dssPathname);
				out.newLine();	
		     	if (!hyd.useDSSData) {out.write("Use DSS=False");}
		     	if (hyd.useDSSData) {out.write("Use DSS=True");}
		     	out.newLine();		     	
		     	out.write("CWMS InputPosition=" + hyd.inputDataPos);
	            out.newLine();				        	     	
		     	if (!hyd.useAbsoluteTime) {out.write("Use Fixed Start Time=False");}
		     	if (hyd.useAbsoluteTime) {out.write("Use Fixed Start Time=True");}
		     	out.newLine();		     	
		     	out.write("Fixed Start Date/Time=" + hyd.startDate);
				out.newLine();	
		    	if (!hyd.isCritical) {out.write("Is Critical Boundary=False");}
		     	if (hyd.isCritical) {out.write("Is Critical Boundary=True");}
		     	out.newLine();		   
		     	out.write("Critical Boundary Flow=" + RasIO.cSS(hyd.critFlow));
				out.newLine();						     	
		     }
	         // The combined types write one count and paired stage and flow columns; QMin and
	         // QMult come from the flow hydrograph, DSS Path2 is added when the flow path is
	         // non-empty, and the remaining keys come from the stage hydrograph.
	         if ((usBC.bcType == UnsteadyBC.STAGE_AND_FLOW_HYDROGRAPH)||(usBC.bcType == UnsteadyBC.OBSERVED_STAGE_AND_FLOW_HYDROGRAPH)) 
	           {
	        	Hydrograph stageHyd = usBC.stageHyd;
				Hydrograph flowHyd  = usBC.flowHyd;
		     	if(stageHyd.timeInterval.length()> 0)
		     	{	out.write ("Interval=" + stageHyd.timeInterval);
		     		out.newLine();
		     	}				
				out.write (UnsteadyBC.types[usBC.bcType] + "= " + Integer.toString(stageHyd.nPts));
		     	out.newLine();
		     	RasIO.writeXY(out, stageHyd.nPts, stageHyd.stage_flow, flowHyd.stage_flow);
		     	if (!RasIO.isUndefinedValue(flowHyd.qMin)){out.write("Flow Hydrograph QMin=" + RasIO.cSS(flowHyd.qMin));out.newLine();}
				if (!RasIO.isUndefinedValue(flowHyd.qMult)){out.write("Flow Hydrograph QMult=" + RasIO.cSS(flowHyd.qMult));out.newLine();}
		     	if (stageHyd.dssFilename.length() >0){out.write("DSS File=" + stageHyd.dssFilename); out.newLine();}
		     	out.write("DSS Path=" + stageHyd.dssPathname);
				out.newLine();					     	
			    if(flowHyd.dssPathname.length() > 0){out.write("DSS Path2=" + flowHyd.dssPathname); out.newLine();}							     	
 		     	if (!stageHyd.useDSSData) {out.write("Use DSS=False");}
		     	if (stageHyd.useDSSData) {out.write("Use DSS=True");}		
		     	out.newLine();	
		     	out.write("CWMS InputPosition=" + stageHyd.inputDataPos);
	            out.newLine();	
		     	if (!stageHyd.useAbsoluteTime) {out.write("Use Fixed Start Time=False");}
		     	if (stageHyd.useAbsoluteTime) {out.write("Use Fixed Start Time=True");}
		     	out.newLine();		     	
		     	out.write("Fixed Start Date/Time=" + stageHyd.startDate);
				out.newLine();		
		    	if (!stageHyd.isCritical) {out.write("Is Critical Boundary=False");}
		     	if (stageHyd.isCritical) {out.write("Is Critical Boundary=True");}
		     	out.newLine();		   
		     	out.write("Critical Boundary Flow=" + RasIO.cSS(stageHyd.critFlow));
				out.newLine();						     	
	           }			     
		     // The count is taken from the elevation array length, and the start-time and
		     // critical-boundary keys are written as constant values.
		     if (usBC.bcType == UnsteadyBC.RATING_CURVE)
		     {
		     	 if(usBC.rc.timeInterval.length() > 0)
		     	 {	out.write ("Interval=" + usBC.rc.timeInterval);
		     		out.newLine();
		     	 }				
				 out.write (UnsteadyBC.types[usBC.bcType] + "= " + Integer.toString(usBC.rc.elev.length));
		     	 out.newLine();
		     	 RasIO.writeXY(out, usBC.rc.elev.length, usBC.rc.elev,usBC.rc.q);
		     	 if (usBC.rc.dssFilename.length() >0){out.write("DSS File=" + usBC.rc.dssFilename); out.newLine();}
		     	 out.write("DSS Path=" + usBC.rc.dssPathname);
				 out.newLine();					     	
 		     	 if (!usBC.rc.useDSSData) {out.write("Use DSS=False");}
		     	 if ( usBC.rc.useDSSData) {out.write("Use DSS=True");}
		     	 out.newLine();
		     	 out.write("CWMS InputPosition=" + usBC.rc.inputDataPos);
	             out.newLine();		     	 
			     out.write("Use Fixed Start Time=False");
			     out.newLine();		     	 
			     out.write("Fixed Start Date/Time=,");
				 out.newLine();
				 out.write("Is Critical Boundary=False");
				 out.newLine();
				 out.write("Critical Boundary Flow=");
				 out.newLine();
		     }
	         else if (usBC.bcType == UnsteadyBC.NORMAL_DEPTH)
	         {	out.write(UnsteadyBC.types[usBC.bcType] + "=" + RasIO.cSS(usBC.frictionSlope));
	     	    out.newLine();	
	         }

		   /* G A T E   O P E N I N G S */
	         else if (usBC.bcType == UnsteadyBC.GATE_OPENINGS)
	         {
	        	// Each gate-opening set writes its name, DSS, interval and start-time lines, then
	        	// its opening count and values.
	        	int ng = usBC.gateOpeningList.size();		        	
	        	for(int k = 0; k < ng; k++)
	        	{
	        	  gates = (TSGateOpenings) usBC.gateOpeningList.elementAt(k);
	        	  out.write("Gate Name=" + gates.name);
		     	  out.newLine();	
		     	  out.write("Gate DSS File=" + gates.dssFilename);
		     	  out.newLine();	
		     	  out.write("Gate DSS Path=" + gates.dssPathname);
		     	  out.newLine();
		     	  if (!gates.useDSSData) {out.write("Gate Use DSS=False");}
		     	  if (gates.useDSSData) {out.write("Gate Use DSS=True");}		
		     	  out.newLine();
		     	  out.write("Gate Time Interval=" + gates.timeInterval);
		    	  out.newLine();
		     	  if (!gates.useAbsoluteTime) {out.write("Gate Use Fixed Start Time=False");}
		     	  if (gates.useAbsoluteTime) {out.write("Gate Use Fixed Start Time=True");}
		     	  out.newLine();
		     	  out.write("Gate Fixed Start Date/Time=" + gates.startDate);
	              out.newLine();	
		     	  out.write ("Gate Openings=" + Integer.toString(gates.nPts));
		     	  out.newLine();
		     	  RasIO.writeX(out, gates.nPts, gates.openHeight);
	        	}
	         }
	   		/* E L E V A T I O N   C O N T R O L L E D   G A T E */
	         else if (usBC.bcType == UnsteadyBC.ELEV_CONTROLLED_GATE)
	         {	
	           // Each elevation-controlled gate writes three lines: the main line ending in ", "
	           // and the reference mode, the reference line, and the stage-difference line with
	           // upstream then downstream names.
	           int ng = usBC.gateElevCtrlList.size();		        	
	           for(int k = 0; k < ng; k++)
	          { 	
				eGate = usBC.gateElevCtrlList.get(k);
				strbuf.setLength(0);				
				strbuf.append("Elev Controlled Gate=" +s16.form(eGate.name));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(eGate.zOpen));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(eGate.zClose));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(eGate.rateOpen));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(eGate.rateClose));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(eGate.maxOpen));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(eGate.minOpen));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(eGate.initOpen));
				strbuf.append(", ");
				strbuf.append(Integer.toString(eGate.referenceMode));
				out.write(strbuf.toString());
				out.newLine();
				
				strbuf.setLength(0);
				strbuf.append("Elev Controlled Gate Ref=");
				strbuf.append(RasIO.cSS(eGate.referenceWSOpen));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(eGate.referenceWSClose));
				strbuf.append(",");
				strbuf.append(s16.form(eGate.referenceWS.riverName));
				strbuf.append(",");								
				strbuf.append(s16.form(eGate.referenceWS.reachName));
				strbuf.append(",");
				strbuf.append(s8.form(eGate.referenceWS.rsName));
				strbuf.append(",");
				strbuf.append(s16.form(eGate.referenceWS.storageAreaName));
				out.write(strbuf.toString());
				out.newLine();
				
				strbuf.setLength(0);
				strbuf.append("Elev Controlled Gate Stage Diff=");
				strbuf.append(RasIO.cSS(eGate.stageDiffOpen));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(eGate.stageDiffClose));
				strbuf.append(",");
				strbuf.append(s16.form(eGate.stageDiffUS.riverName));
				strbuf.append(",");								
				strbuf.append(s16.form(eGate.stageDiffUS.reachName));
				strbuf.append(",");
				strbuf.append(s8.form(eGate.stageDiffUS.rsName));
				strbuf.append(",");
				strbuf.append(s16.form(eGate.stageDiffUS.storageAreaName));
				strbuf.append(",");				
				strbuf.append(s16.form(eGate.stageDiffDS.riverName));
				strbuf.append(",");								
				strbuf.append(s16.form(eGate.stageDiffDS.reachName));
				strbuf.append(",");
				strbuf.append(s8.form(eGate.stageDiffDS.rsName));
				strbuf.append(",");
				strbuf.append(s16.form(eGate.stageDiffDS.storageAreaName));
				out.write(strbuf.toString());
				out.newLine();
	          }
	        }	            
	        else if (usBC.bcType == UnsteadyBC.NAVIGATION_DAM)
	        {		
				// Written only when the boundary is flagged as a navigation dam; each dam writes
				// its main line, the three SFT blocks, two location lines and three control-point
				// lines.
				if(usBC.isNavigationDam )
				{
					/** Navigation Dam **/
					List<NavigationDam> nvDamList =usBC.navigationDamList;
					int ndam = nvDamList.size();
					for(int k = 0; k < ndam; k++)
					{
					  NavigationDam navDam = nvDamList.get(k);
					  strbuf.setLength(0);	
					  strbuf.append("Navigation Dam=");
					  strbuf.append(RasIO.cSS(navDam.normalTimeIncr));
					  strbuf.append(",");
					  strbuf.append(RasIO.cSS(navDam.rapidlyVaryingIncr));
					  strbuf.append(",");
					  strbuf.append(RasIO.cSS(navDam.initialChangeTime));
					  strbuf.append(",");
					  strbuf.append(RasIO.cSS(navDam.gateOpenMin));
					  strbuf.append(",");
					  strbuf.append(RasIO.cSS(navDam.gateOpenRate));	
					  strbuf.append(",");
					  strbuf.append(RasIO.cSS(navDam.gateCloseRate));	
					  strbuf.append(",");
					  strbuf.append(Integer.toString(navDam.type));	
					  strbuf.append(",");
					  strbuf.append(RasIO.cSS(navDam.gateOpenMax));	
					  out.write (strbuf.toString());
					  out.newLine();	    	
					  
				      /** Navigation Dam SFT **/
					  out.write("Navigation Dam SFT=" + Integer.toString(navDam.nSflt));
					  out.newLine();				
					  RasIO.writeX(out, navDam.nSflt,navDam.q);
					  RasIO.writeX(out, navDam.nSflt,navDam.wsMax);
					  RasIO.writeX(out, navDam.nSflt,navDam.wsMin);
				
				      /** Navigation Dam Flow Monitor RRR=**/
					  strbuf.setLength(0);	
					  strbuf.append("Navigation Dam Flow Monitor RRR=");
					  strbuf.append(s16.form(navDam.flowMonitorLoc.riverName));
					  strbuf.append(",");
					  strbuf.append(s16.form(navDam.flowMonitorLoc.reachName));
					  strbuf.append(",");
					  strbuf.append(s8.form(navDam.flowMonitorLoc.stationName));	
					  out.write (strbuf.toString());
					  out.newLine();	    
					  /** Navigation Dam Hinge Point RRR=**/
					  strbuf.setLength(0);	
					  strbuf.append("Navigation Dam Hinge Point RRR=");
					  strbuf.append(s16.form(navDam.hingePointLoc.riverName));
					  strbuf.append(",");
					  strbuf.append(s16.form(navDam.hingePointLoc.reachName));
					  strbuf.append(",");
					  strbuf.append(s8.form(navDam.hingePointLoc.stationName));	
					  out.write (strbuf.toString());
					  out.newLine();	    
					  
					  writeNavigationDamCP(out,navDam.hingePointCP,"Navigation Dam CP Hinge Point");
					  writeNavigationDamCP(out,navDam.minPoolCP,"Navigation Dam CP Min Pool");
					  writeNavigationDamCP(out,navDam.maxPoolCP,"Navigation Dam CP Max Pool");
					}
					
			  }			
		   }
		    /*  R U L E   O P E R A T I O N   (gate)*/
	        else if (usBC.bcType == UnsteadyBC.RULE_BASE_CONTROLLED_GATE)
			{
		    	  /* List of RuleOpGate objects */
		      	  List gateRuleList = usBC.getGateRuleOperationList();
			      int nrule = gateRuleList.size();
			      for(int k = 0; k < nrule; k++)
			      {
		        	RuleOpGate ruleGate = (RuleOpGate)gateRuleList.get(k);	
		        	if(ruleGate.ufInputLines == null || ruleGate.ufInputLines.size() <= 0) 
		        	{
		        		continue;
		        	}
		        	else 
		        	{
		        		for(int m=0; m < ruleGate.ufInputLines.size(); m++)
		        		{
		        		  out.write(ruleGate.ufInputLines.get(m).toString());
		    	  		  out.newLine();
		        		}
		        	}
			        }
			}
		}
		/***********************************************/
		/* O B S E R V E D   D S S   T I M E   S E R I E S   *********  */
		/***********************************************/
		int nsize=_observedDssTSList.size();
		// Each observed location writes its name line followed by DSS filename, DSS pathname and
		// downstream distance.
		for(i=0; i < nsize; i++)
		{
		   RasTSLocation tsLoc = _observedDssTSList.get(i);
		   strbuf.setLength(0);
		   strbuf.append("Observed DSS Loc=");
		   strbuf.append(s16.form(tsLoc.riverName));
		   strbuf.append(",");
		   strbuf.append(s16.form(tsLoc.reachName));
		   strbuf.append(",");
		   strbuf.append(s8.form(tsLoc.stationName));
		   out.write(strbuf.toString());
		   out.newLine();
		   out.write("Observed DSS Filename=" + tsLoc.tsRecordProxy.getDSSFilename());
		   out.newLine();
		   out.write("Observed DSS Pathname=" + tsLoc.tsRecordProxy.getDSSPathname());
		   out.newLine();
		   out.write("Observed DSS Dn Dist="+RasIO.cSS(tsLoc.dnDist));
		   out.newLine();
		}		
		
		/******************************************************/
        /**                    O B S E R V E D    H W M S    ****/
		/**********************************************************/		
		nsize=_observedHWMList.size();
		for(i=0; i < nsize; i++)
		{
			ObservedWaterSurface obsws = (ObservedWaterSurface)_observedHWMList.get(i);
			strbuf.setLength(0);
			strbuf.append("Observed HWM=");
			strbuf.append(s16.form(obsws.riverName));
			strbuf.append(",");
			strbuf.append(s16.form(obsws.reachName));
			strbuf.append(",");
			strbuf.append(s8.form(obsws.stationName));
			strbuf.append(",");
			strbuf.append(RasIO.cSS(obsws.dnDist));
			strbuf.append(",");			
			strbuf.append(RasIO.cSS(obsws.elev[0]));
			out.write(strbuf.toString());
			out.newLine();				
		}	
		  
		/******************************************************/
		/**   O B S E R V E D     R A T I N G    C U R V E S   */
		/******************************************************/	
		nsize=_observedRCList.size();
		for(i=0; i < nsize; i++)
		{
			ObservedRatingCurve obsrc =  _observedRCList.get(i);
			strbuf.setLength(0);
			strbuf.append("Observed RC=");
			strbuf.append(s16.form(obsrc.riverName));
			strbuf.append(",");
			strbuf.append(s16.form(obsrc.reachName));
			strbuf.append(",");
			strbuf.append(s8.form(obsrc.stationName));
			strbuf.append(",");
			strbuf.append(RasIO.cSS(obsrc.dnDist));			
		    out.write(strbuf.toString());
		    out.newLine();
		    
		    out.write("Observed RC Desc=" + obsrc.rcDescription);
		    out.newLine();
		    // Curve data is written only when a curve with at least one elevation exists.
		    if(obsrc.rc != null && obsrc.rc.elev != null && obsrc.rc.elev.length > 0)
		    {
		    	out.write("Observed RC Data=" + Integer.toString(obsrc.rc.elev.length));
		    	out.newLine();
		    	RasIO.writeXY(out, obsrc.rc.elev.length, obsrc.rc.elev, obsrc.rc.q);
		    }
		    
		    int npts = 0;
		    // Each point line holds elevation and flow formatted by RasIO.formatS with width 16,
		    // followed directly by the point's description.
		    if(obsrc.elevpts !=null && obsrc.elevpts.length > 0)
		    {
				npts =obsrc.elevpts.length;
				out.write("Observed RC Point Data=" + Integer.toString(npts));
				out.newLine();
	            for(int k=0; k <npts; k++)
				{
	            	strbuf.setLength(0);				
				    strbuf.append(RasIO.formatS(obsrc.elevpts[k], 16));
				    strbuf.append(RasIO.formatS(obsrc.qpts[k], 16));
				    strbuf.append(obsrc.descrip_pts[k]);
					out.write(strbuf.toString());
					out.newLine();
				}
		    }		
		}
		/* Old River Diversion Adjustment**/
		if(_oldRiverAdjustment != null &&
		   _oldRiverAdjustment.n > 0)
		{
		    strbuf.setLength(0);
		    strbuf.append("Old River Diversion Adjustment=");
			strbuf.append(Integer.toString(_oldRiverAdjustment.n));
 			strbuf.append(",");
			strbuf.append(Integer.toString(_oldRiverAdjustment.mode));
			out.write( strbuf.toString());
			out.newLine();
			for(int k=0; k < _oldRiverAdjustment.n; k++)
			{
				strbuf.setLength(0);
				strbuf.append(_oldRiverAdjustment.date[k] + ",");
				strbuf.append(_oldRiverAdjustment.time[k] + ",");
				strbuf.append(RasIO.cSS(_oldRiverAdjustment.percent[k]));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(_oldRiverAdjustment.flow[k]));
				out.write( strbuf.toString());
				out.newLine();							
				
			}		
		}	
		out.close();
		}
		catch(IOException e)
		{
           System.out.println("Exception: Error writing Ras Unsteady Flow File" + e.getMessage());
           e.printStackTrace(System.out);
           return false;
		}
		finally
		{
			if(out != null)
			{
				try { out.close(); } catch(IOException ce) {}
			}
		}
		
			
		return true;
	}
	/**
	 * Writes the key, '=' and the fifteen values in readNavigationDamCP's order; any exception,
	 * such as from a null control point, is caught before writing and returns false, a result
	 * writeFile ignores.
	 */
	private boolean writeNavigationDamCP(BufferedWriter out, NavigationDamCP nvcp, String typeStr)
	{
		StringBuffer strbuf = new StringBuffer();
		try
		{
			strbuf.setLength(0);	
			strbuf.append(typeStr+"=");
			strbuf.append(RasIO.cSS(nvcp.wsel_Open_Riv));
		    strbuf.append(",");
		    strbuf.append(RasIO.cSS(nvcp.wsel_Max_H));
		    strbuf.append(",");
		    strbuf.append(RasIO.cSS(nvcp.wsel_Max));
		    strbuf.append(",");
		    strbuf.append(RasIO.cSS(nvcp.wsel_Target_H));
		    strbuf.append(",");
		    strbuf.append(RasIO.cSS(nvcp.wsel_Target));
		    strbuf.append(",");
		    strbuf.append(RasIO.cSS(nvcp.wsel_Target_L));
		    strbuf.append(",");
		    strbuf.append(RasIO.cSS(nvcp.wsel_Min));		    
		    strbuf.append(",");
		    strbuf.append(RasIO.cSS(nvcp.wsel_Min_L));		    
		    strbuf.append(",");
		    strbuf.append(RasIO.cSS(nvcp.wsel_Close));		    
		    strbuf.append(",");
			strbuf.append(RasIO.cSS(nvcp.q_Open_Riv));		    
		    strbuf.append(",");
			strbuf.append(RasIO.cSS(nvcp.q_FF_Max));		    
		    strbuf.append(",");
			strbuf.append(RasIO.cSS(nvcp.q_FF_Tar_H));		    
		    strbuf.append(",");
			strbuf.append(RasIO.cSS(nvcp.q_FF_Min));		    
		    strbuf.append(",");
			strbuf.append(RasIO.cSS(nvcp.q_FF_Tar_L));		    
		    strbuf.append(",");
			strbuf.append(RasIO.cSS(nvcp.q_Close));		    
			out.write(strbuf.toString());
			out.newLine();				
		} catch (Exception e)
		{
			return false;
		}
		return true;
	}
	/**
	 * The copy gets new boundary and initial-flow lists from clone() and a new vector of
	 * individually cloned initial elevations; every other field is as super.clone() left it;
	 * returns null if cloning is refused.
	 */
	public synchronized UnsteadyFlowFile clone()
	{
		try
		{
		   UnsteadyFlowFile usFlow =(UnsteadyFlowFile) super.clone();
	       usFlow._unsteadyBCList = (RiverStationDataList<UnsteadyBC>) _unsteadyBCList.clone();
	       usFlow._initialFlowList =(RiverStationDataList<InitialFlow>) _initialFlowList.clone();
	       usFlow._initialElevList = new Vector<InitialElevation>();
	       for(int i =0; i < _initialElevList.size(); i++)
	       {
	       	  InitialElevation initE = (InitialElevation)_initialElevList.elementAt(i).clone();
	       	  usFlow._initialElevList.addElement(initE);
	       }
	       return usFlow;
		}
		catch(CloneNotSupportedException e)
		{
			System.out.println("clone:UnsteadFlowFile exception" + e);
		    return null;
		}
	}	
			
}
