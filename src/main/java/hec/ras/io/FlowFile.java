package hec.ras.io;

import hec.data.DataSetException;
import hec.data.Parameter;
import hec.data.Units;
import hec.heclib.util.HecTime;
import hec.heclib.util.stringContainer;
import hec.model.ITSDataSet;
import hec.model.RasTsDataSet;
import hec.model.TSRecord;
import hec.ras.model.DssImportOptions;
import hec.ras.model.FlowBC;
import hec.ras.model.FlowData;
import hec.ras.model.FlowInterpStruct;
import hec.ras.model.FlowQ;
import hec.ras.model.GateOpenings;
import hec.ras.model.GeometryData;
import hec.ras.model.InitialSplitFlows;
import hec.ras.model.InternalRC;
import hec.ras.model.ObsWS;
import hec.ras.model.ObservedRatingCurve;
import hec.ras.model.OptimizedGate;
import hec.ras.model.PlanData;
import hec.ras.model.Profile;
import hec.ras.model.RasData;
import hec.ras.model.RasIO;
import hec.ras.model.RasTSDataSet;
import hec.ras.model.RatingCurve;
import hec.ras.model.Reach;
import hec.ras.model.RiverStationData;
import hec.ras.model.RiverStationDataList;
import hec.ras.model.RunFileIOBase;
import hec.ras.model.SpillwayGates;
import hec.ras.model.StorageAreaElevations;
import hec.ras.model.WselChg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.util.Format;
import rma.util.RMAIO;

/**
 * Class that maintains data in a RAS Flow file (.f??)
 */
public class FlowFile extends RasFile implements FlowData, Cloneable {
  //-------------------------------- instance fields -----------------------------------
	
  private int _nProfiles                       = 0;
  private List<FlowBC> _bcList                 = new ArrayList<FlowBC>();
  private List<Profile> _profileList           = new ArrayList<Profile>();
  protected RiverStationDataList<FlowQ> _qList = new RiverStationDataList<FlowQ>();
  private RiverStationDataList<ObsWS> _obsWSList = new RiverStationDataList<ObsWS>();
  private RiverStationDataList<WselChg> _wselChgList = new RiverStationDataList<WselChg>();
  private RiverStationDataList<SpillwayGates>  _gatesList = new RiverStationDataList<SpillwayGates>();
  private RiverStationDataList<OptimizedGate>  _optimizedGatesList = new RiverStationDataList<OptimizedGate>();
  private RiverStationDataList<InternalRC> _rcList = new RiverStationDataList<InternalRC>();
  private GeometryData _geometry = null;
  private PlanData _plan = null;
  private RiverStationDataList<FlowQ> _baseQList = new RiverStationDataList<FlowQ>();  
  private RiverStationDataList _baseWselChgList  = new RiverStationDataList<WselChg>();
  private Vector _recs;
  private List<StorageAreaElevations> _saElevationsList = new ArrayList<StorageAreaElevations>();
  private RiverStationDataList<InitialSplitFlows> _flowSplitsList = new RiverStationDataList<InitialSplitFlows>();
  private Vector<String> _lines                          = new Vector<String>();
  public DssImportOptions _dssImportOptions              = new DssImportOptions();
  private RiverStationDataList<ObservedRatingCurve> _observedRCList = new RiverStationDataList<ObservedRatingCurve>();
  private ITSDataSet _inputTSDataSet;
  private String _runFile;
	/**
	Constructs new FlowFile.
	*/
  public FlowFile() {
  }
	//--------------------public instance methods -----------------------------
  public FlowFile(int nProfiles) {
    _nProfiles = nProfiles;
  }
	/**
	Returns # of profiles in this data set
	@return number of profiles
	*/
  public int getNumberProfiles() {
    return _nProfiles;
  }
	/**
	Returns 1st FlowBC that appears in the bcList for the specified reach
	@param riverName  river to search for
	@param reachName  reach to search for
	@return FlowBC in this reach
	*/
  public FlowBC flowBC(String riverName, String reachName) {
    // A null river or reach returns null. The first match in list order wins.
    if ( (riverName == null) || (reachName == null))
      return null;

    FlowBC bc = null;
    for (int i = 0; i < _bcList.size(); i++) {
      bc = _bcList.get(i);
      if (bc.riverName.equals(riverName) &&
          bc.reachName.equals(reachName))
        return bc;
    }

    return null;
  }
  /**
	Sets # of profiles in this data set
	@return true if ok else false
	*/
  public boolean setNumberProfiles(int nProfiles) {
    // Negative counts are refused with no change; zero is accepted.
    if (nProfiles < 0)
      return false;

    _nProfiles = nProfiles;

      // now, propagate this setting to all data containers that need to know
    FlowBC flwbc = null;
    for (int i = 0; i < _bcList.size(); i++) {
      flwbc = _bcList.get(i);
      if (flwbc != null)
        flwbc.setNumberProfiles(nProfiles);
    }

    // Only the boundary conditions and the flow, observed WS, WS change and gate lists are
    // resized. Other lists keep their sizes.
    _qList.setNumberProfiles(nProfiles);
    _obsWSList.setNumberProfiles(nProfiles);
    _wselChgList.setNumberProfiles(nProfiles);
    _gatesList.setNumberProfiles(nProfiles);

    //Set up the profile names
    for(int n = _profileList.size();n < nProfiles; n++){
    		Profile prof = new Profile();
    		
    		prof.profNum = n+1;
    		prof.name = "PF #" + ((new Integer(prof.profNum)).toString());
    		
    		_profileList.add(prof);
    }

    return true;
  }
	/**
	Sets ObsWS object with specified arguments, replacing any existing data 
	@param riverName  ObsWS river name
	@param reachName  ObsWS reach name
	@param stationName  ObsWS station name
	@param wsel        initial Elevations for ObsWS
	@see ObsWS
	*/
  public void setObsWS(String riverName, String reachName, String stationName, double[] wsel) {
    ObsWS obsWS = new ObsWS(riverName, reachName, stationName, wsel.length);
    obsWS.wsel = wsel;
    // A wsel array shorter than the profile count is ignored without storing. Otherwise an entry
    // at the same location is replaced or a new one is inserted.
    if (wsel.length < _nProfiles)
      return;

    int idx = _obsWSList.indexOf(obsWS);
    if (idx < 0)
      insertObsWS(obsWS);
    else
      _obsWSList.setElementAt(obsWS, idx);
  }
	/**
	Inserts an observed WS object into the obsWSList
	@param obsWS object to insert
	@return true for success
	@see ObsWS
	*/
  public boolean insertObsWS(ObsWS obsWS) {
    boolean tf = _obsWSList.insertData(obsWS);
    return tf;
  }
	/**
	Replaces the FlowBC obj in _bcList at index position
	@param bc FlowBC object to be inserted
	@param index position in the list
	@see FlowBC
	*/
  public void insertBC(FlowBC bc, int index) {
    // Replaces rather than inserts, so index must already exist in the list.
    _bcList.set(index, bc);
  }
	/**
	Clears list of FlowBC obj
	@see FlowBC
	*/
  public void clearBCList() {
    _bcList.clear();
  }
	/**
	Adds a FlowBC obj to _bcList
	@see FlowBC
	*/
  public void addBC(FlowBC bc) {
    _bcList.add(bc);
  }
	/**
	Gets a copy of the list of FlowBC obj from _bcList
	@return copy of _bcList
	@see FlowBC
	*/
  public List<FlowBC> getbcList() {
	  // Returns clones, so callers can edit them without changing this file's boundary conditions.
	  ArrayList<FlowBC> bcList = new ArrayList<FlowBC>(_bcList.size());
	  for ( int i=0; i<_bcList.size(); ++i) {
		  FlowBC bc = _bcList.get(i);
		  bc = (FlowBC)bc.clone();
		  bcList.add(bc);
	  }
	  return bcList;
  }
  
	/**
	sets FlowQ object with specified arguments, replacing any existing data
	@param riverName  FlowQ river name
	@param reachName  FlowQ reach name
	@param stationName  FlowQ station name
	@param q  initial discharge for FlowQ
	@see FlowQ
	*/
  public void setFlowQ(String riverName, String reachName, String stationName, double[] q) {
    FlowQ flw = new FlowQ(riverName, reachName, stationName, _nProfiles);
    flw.q = q;
    // A q array shorter than the profile count is ignored without storing. Otherwise an entry at
    // the same location is replaced or a new one is inserted.
    if (q.length < _nProfiles)
      return;

    int idx = _qList.indexOf(flw);
    if (idx < 0)
      insertQ(flw);
    else
      _qList.setElementAt(flw, idx);
  }
	/**
	Inserts a FlowQ object into the qList
	@param flwq  FlowQ to be inserted
	@return true for success
	@see FlowQ
	*/
  public boolean insertQ(FlowQ flwq) {
    boolean tf = _qList.insertData(flwq);
    return tf;
  }

	/**
	converts English to SI Units
	*/
  public void convertEnglishToSI() {
    double qConvFact = 1.0;
    double eConvFact = 1.0;
    try{

      // Converts from unit system 1 to system 2. If a factor lookup fails, any factor not yet
      // obtained stays 1.0 and convertUnits still runs, so those values are left unscaled.
      String fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 1);
      String toUnits   = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 2);
      qConvFact = Units.getScalarFactor(fromUnits, toUnits);
      fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 1);
      toUnits   = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 2);
      eConvFact = Units.getScalarFactor(fromUnits, toUnits);
    }
    catch (DataSetException e) {
      System.out.println("ERROR <Flow.convertEnglishToSI()> : A DataSet Exception occured when converting data. Data is now in wrong Unit System");
      System.out.println(e.getMessage());
      e.printStackTrace(System.out);
    }

      // now do the projection
    convertUnits(qConvFact, eConvFact);

    return; 
  }
	/**
	converts SI to English Units
	*/
  public void convertSIToEnglish() {
    double qConvFact = 1.0;
    double eConvFact = 1.0;
    try{

      // Reverse of convertEnglishToSI, from system 2 to system 1, with the same fallback to a
      // factor of 1.0.
      String fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 2);
      String toUnits   = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 1);
      qConvFact = Units.getScalarFactor(fromUnits, toUnits);
      fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 2);
      toUnits   = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 1);
      eConvFact = Units.getScalarFactor(fromUnits, toUnits);
    }
    catch (DataSetException e) {
      System.out.println("ERROR <Flow.convertEnglishToSI()> : A DataSet Exception occured when converting data. Data is now in wrong Unit System");
      System.out.println(e.getMessage());
      e.printStackTrace(System.out);
    }

      // now do the projection
    convertUnits(qConvFact, eConvFact);

    return; 
  }

	/** 
	Converts units
	@param qConvFact, eConvFact
	*/
  public void convertUnits(double qConvFact, double eConvFact) {
    // Scales flows by qConvFact, and elevations and heights by eConvFact, in place. Calling it
    // twice scales twice.
    RatingCurve rc = null;
      // Internal RC
    if (_rcList != null) {
      int n = _rcList.size();
      for (int i = 0; i < n; i++) {
        InternalRC irc = _rcList.get(i);
        RasIO.convertArray(irc.q, qConvFact);
        RasIO.convertArray(irc.elev, eConvFact);
      }
    }

      // Flow BC
    if (_bcList != null) {
      int n = _bcList.size();
      for (int i = 0; i < n; i++) {
        FlowBC bc = _bcList.get(i);
        for (int k = 0; k < 2; k++) {
          if (k == 0)
            rc = bc.up_RatingCurve;
          if (k == 1)
            rc = bc.dn_RatingCurve;
          if (rc != null) {
            RasIO.convertArray(rc.q, qConvFact);
            RasIO.convertArray(rc.elev, eConvFact);
            // The undefined marker is left as is so it still reads as undefined after conversion.
            if (rc.twel != RasIO.UNDEFINED_SINGLE)
              rc.twel *= eConvFact;
          }
        }

          // known ws
        if (bc.prof_bcs != null) {
          // Every entry of prof_bcs must be non-null. Both the upstream and downstream water
          // surfaces are scaled.
          int nprof = bc.prof_bcs.length;
          for (int k = 0; k < nprof; k++) {
            bc.prof_bcs[k].up_wsel *= eConvFact;
            bc.prof_bcs[k].dn_wsel *= eConvFact;
          }
        }
      }
    }

      // Flow changes
    if (_qList != null) {
      int n = _qList.size();
      for (int i = 0; i < n; i++) {
        FlowQ flwq = _qList.elementAt(i);
        RasIO.convertArray(flwq.q, qConvFact);
      }
    }

      // Known Water Surfaces
    if (_obsWSList != null) {
      int n = _obsWSList.size();
      for (int i = 0; i < n; i++) {
        ObsWS obsWS = _obsWSList.elementAt(i);
        RasIO.convertArray(obsWS.wsel, eConvFact);
      }
    }

      // Known WS Change
    if (_wselChgList != null) {
      int n = _wselChgList.size();
      for (int i = 0; i < n; i++) {
        WselChg wselChg = _wselChgList.elementAt(i);
        RasIO.convertArray(wselChg.values, eConvFact);
      }
    }

      // Gate Openings
    if (_gatesList != null) {
      int n = _gatesList.size();
      for (int i = 0; i < n; i++) {
        SpillwayGates gates = _gatesList.elementAt(i);
        List<GateOpenings> golist = gates.getGateOpeningList();
        int m = golist.size();
        for (int k = 0; k < m; k++) {
          GateOpenings go = golist.get(k);
          // Gate height uses the elevation factor.
          go.gateHeight *= eConvFact;
          RasIO.convertArray(go.openHeight, eConvFact);
        }
      }
    }

    // Initial Split Flows
    if (_flowSplitsList != null) {
      int n = _flowSplitsList.size();
      for (int i = 0; i < n; i++) {
        InitialSplitFlows splf = _flowSplitsList.elementAt(i);
        RasIO.convertArray(splf.q, qConvFact);
      }
    }
    
    //Storage areas
    if (_saElevationsList != null){
    		int n = _saElevationsList.size();
    		
    		for(int i = 0;i < n; i++){
    			StorageAreaElevations saElev = _saElevationsList.get(i);
    			
    			// Null entries and areas without elevations are skipped.
    			if(saElev != null && saElev.elev != null){
    				int nlen = saElev.elev.length;
    				
    				for(int k = 0; k < nlen; k++){
    					saElev.elev[k] = saElev.elev[k] * eConvFact;
    				}
    			}
    		}
    }

    return;
  }

  /**
    returns index of profile name
    @param name profile name
    @return int for index of this location, -1 if not found
  */
  public int getProfileIndex(String name) {
    // Returns the first exact, case-sensitive name match.
    for (int index = 0; index < _profileList.size() ; index++) {
      Profile prof = _profileList.get(index);
      if (prof.name.equals(name))
        return index;
    }
    return -1;
  }
	
	/**
	Gets list of profile objects for output
	@return list of profile objects
	*/
	public List<Profile> getProfileList(){
		// Returns clones, so renaming a returned profile does not rename this file's profile.
		List<Profile> profileList = new ArrayList<Profile>(_profileList.size());
		for ( int i=0; i<_profileList.size(); ++i) {
			Profile p = _profileList.get(i);
			p = (Profile)p.clone();
			profileList.add(p);
		}
		return profileList;
	}
	
	/**
	Set profile list for the flow data
	@param list new list of profiles
	*/
	public void setProfileList(List<Profile> list){
		// Stores the caller's list itself, so later changes through either reference are shared.
		_profileList = list;
	}
	
	/**
	Gives each profile a different name
	@param name	profile name
	@param index number of index
	*/
	public void setProfileName(String name, int index){
		// index must be within the current profile list.
		_profileList.get(index).name = name;
	}
	
	/**
	Get the names of all profiles
	@return string array of profile names
	*/
	public String[] getProfileNames(){
		String[] profileNames = new String[_profileList.size()];
		for(int i = 0; i < _profileList.size(); ++i){
			profileNames[i] = _profileList.get(i).name;
		}
		
		return profileNames;
	}
	
	/**
	Add profile to profileList
	@param profile profile object to add to the list
	*/
	public void addProfile(Profile profile){
		_profileList.add(profile);
	}
	
	/**
	clear profile list
	*/
	public void clearProfileList(){
		_profileList.clear();
	}
	
	/**
	insert new profile
	@param profile new profile to insert
	@param index index for the new profile to go
	*/
	public void insertProfile(Profile profile, int index){
		// Replaces rather than inserts, so index must already exist in the list.
		_profileList.set(index, profile);
    }
	
	/**
	Attach the FlowFile to the geometry data
	@param geometry geometry data
	*/
  public void setGeometry(GeometryData geometry) {
    // Attaches geometry to the flow, observed WS, WS change and gate lists only.
    _geometry = geometry;
    _qList.setGeometry(_geometry);
    _obsWSList.setGeometry(_geometry);
    _wselChgList.setGeometry(_geometry);
    _gatesList.setGeometry(_geometry);
  }
  /**
	Get geometry data
	@return geometry data
	*/
  public GeometryData getGeometry() {
    return _geometry;
  }
	/**
	Returns 1st flowQ obj that appeas in the qList for the specified river station
	@param riverName specified river
	@param reachName specified reach
	@param station  specified station
	@return flowQ obj if found else null
	@see FlowQ 
	*/
  public FlowQ flowQ(String riverName, String reachName, String station) {
    return (FlowQ)_qList.getRiverStationData(riverName, reachName, station);
  }
	/** 
	Returns the last flowQ obj that appears in the qList for specified reach
	@param riverName specified river
	@param reachName specified reach
	@return FlowQ obj
	@see FlowQ
	*/
  public FlowQ dn_flowQ(String riverName, String reachName) {
    FlowQ flw = null;
    Vector flowQs = new Vector();
    for (int i = 0; i < _qList.size(); i++) {
      flw = _qList.get(i);
      if (flw.riverName.equals(riverName) &&
          flw.reachName.equals(reachName)) {
        flowQs.addElement(flw);
      }
    }
    // Vector.lastElement throws NoSuchElementException when the reach has no flow change. "Last"
    // follows _qList order.
    return (FlowQ)flowQs.lastElement();
  }
  /** 
	Returns 1st flowQ obj that appears in the qList for specified reach
	@param riverName specified river
	@param reachName specified reach
	@return FlowQ obj
	@see FlowQ
	*/
  public FlowQ up_flowQ(String riverName, String reachName) {
    FlowQ flw = null;
    Vector flowQs = new Vector();
    for (int i = 0; i < _qList.size(); i++) {
      flw = _qList.get(i);
      if (flw.riverName.equals(riverName) &&
          flw.reachName.equals(reachName)) {
        flowQs.addElement(flw);
      }
    }
    // Vector.firstElement throws NoSuchElementException when the reach has no flow change. "First"
    // follows _qList order.
    return (FlowQ)flowQs.firstElement();
  }
  /** 
	Returns FlowQ that applies for the specified RiverStationData and either equals loc or is closest 
	upstream to it in the RiverStationDataList
	*/
  public FlowQ determineFlowQ(RiverStationData loc) {
    FlowQ flw = null;

    RiverStationDataList newlist = _qList.getStationListForReach(loc.riverName, loc.reachName);

      // find Flow for the last object at or upstream of loc
    double thisSta = loc.getStation();
    // The last entry in reach-list order whose station is at or above loc's station wins. If none
    // is found, a message is logged and null is returned.
    for (int i = 0; i < newlist.size(); i++) {
      FlowQ tmpQ = (FlowQ)newlist.get(i);
      if (tmpQ.getStation() >= thisSta) {
        flw = tmpQ;   // Change FLow here
      }
    }

    if (flw == null)
      System.out.println("No Flow change at or upstream of " + loc.riverName + ", " + loc.reachName + ", " + loc.stationName);

    return flw;
  }
	/**
	Gets number of flows
	@return number of flows
	*/
  public int getNumberFlows() {
    return _qList.size();
  }
	/**
	Gets FlowQ list sorted as in RiverStationDataList
	@return list of FlowQ
	@see FlowQ
	@see RiverStationDataList
	*/
  public RiverStationDataList<FlowQ> getQList() {
    return _qList;
  }
	/**
	Adds FlowQ obj to end of qList
	@param flows FlowQ obj to add
	*/
  public void addQ(FlowQ flows) {
    _qList.add(flows);
  }
  /**
   * clear FlowQ list from the list
   */
  public void clearQList() {
	  _qList.clear();
  }
  
  /**
   * remove FlowQ obj from the list
   */
  public void removeFromQList(String riverName, String reachName, String stationName) {
	  int index = _qList.getIndex(riverName, reachName, stationName);
	  // A location not in the list is a no-op.
	  if (index > -1)
		  _qList.remove(index);
  }
  
  /**
	Gets FlowQ obj in array list in qList at position index
	@return FlowQ obj
	@see FlowQ
	*/
  public FlowQ getQ(int i) {
    return _qList.get(i);
  }
	/**
	Returns 1st obsWS obj that appears in the obsWSList for the specified river station
	@param riverName specified river
	@param reachName specified reach
	@param station  specified station
	@return obsWS obj
	@see obsWS
	*/
  public ObsWS obsWS(String riverName, String reachName, String station) {
    return (ObsWS)_obsWSList.getRiverStationData(riverName, reachName, station);
  }
	/**
	Gets obsWS list sorted as in RiverStationDataList
	@return obsWSList
	@see obsWS
	@see RiverStationDataList
	*/
  public RiverStationDataList<ObsWS> getObsWSList() {
    return (RiverStationDataList<ObsWS>)_obsWSList.clone();
  }
	/**
	Adds object to the obsWSList
	@param obsWS
	@see obsWS
	*/
  public void addObsWS(ObsWS obsWS) {
    _obsWSList.addElement(obsWS);
  }
  /**
	Removes all objects from the obsWSList
	@see obsWS
	*/
  public void clearObsWSList() {
    _obsWSList.removeAllElements();
  }
	/**
	Returns 1st WselChg obj that appears in the WselChgList for the specified river station
	@param riverName specified river
	@param reachName specified reach
	@param station  specified station
	@return WselChg obj
	@see WselChg obj
	*/
  public WselChg wselChg(String riverName, String reachName, String station) {
    return (WselChg)_wselChgList.getRiverStationData(riverName, reachName, station);
  }
	/**
	Gets WselChg list sorted as in RiverStationDataList
	@return WselChgList
	@see WselChg
	@see RiverStationDataList
	*/
  public RiverStationDataList<WselChg> getWselChgList() {
    return (RiverStationDataList<WselChg>)_wselChgList.clone();
  }
  /**
	Adds object to the WselChgList
	@param wselChg
	@see WselChg
	*/
  public void addWselChg(WselChg wselChg) {
    _wselChgList.addElement(wselChg);
  }
  /**
	Removes all objects from the WselChgList
	@see WselChg
	*/
  public void clearWselChgList() {
    _wselChgList.removeAllElements();
  }
	/**
	Inserts a WselChg obj into the WselChgList
	@param wselChg
	@return true for success
	@see WselChg
	*/
  public boolean insertWselChg(WselChg wselChg) {
    boolean tf = _wselChgList.insertData(wselChg);
    return tf;
  }

  public WselChg getWselChg(int i){
		return _wselChgList.get(i);
  }
	/**
	Returns 1st Spillway objs (SpillwayGatesList) that have the specified reach
	@param riverName specified river
	@param reachName specified reach
	@param  stationName  specified station
	@return SpillwayGates objs
	@see SpillwayGates
	*/
  public SpillwayGates spillway(String riverName, String reachName, String stationName) {
    return (SpillwayGates)_gatesList.getRiverStationData(riverName, reachName, stationName);
  }
  /**
  Returns 1st Spillway objs (SpillwayGatesList) that have the specified connection
  @ param connectionName specified connection
  @return SpillwayGates objs
  @see SpillwayGates
  */
  public SpillwayGates spillway(String connectionName) {
    return (SpillwayGates)_gatesList.getRiverStationData(connectionName);
  }
  /*
	Gets SpillwayGatesList sorted as in RiverStationDataList
	@return SpillwayGatesList
	@see SpillwayGates
	@see RiverStationDataList
	*/
  public RiverStationDataList<SpillwayGates> getSpillwayGatesList() {
    return (RiverStationDataList<SpillwayGates>)_gatesList.clone();
  }
	/**
	Adds SpillwayGates obj to the end of SpillwayGatesList
	@param gates object to add
	@see SpillwayGates
	@see RiverStationDataList
	*/
  public void addSpillwayGates(SpillwayGates gates) {
    _gatesList.addElement(gates);
  }
  public void replaceSpillwayGates(SpillwayGates gates) {
	  int idx = _gatesList.getIndex(gates.riverName, gates.reachName, gates.stationName);
	  // Only replaces an entry at the same river, reach and station. Gates not already listed are
	  // not added.
	  if (idx > -1)
		  _gatesList.setElementAt(gates, idx);
  }
  public void clearSpillwayGatesList() {
	  _gatesList.removeAllElements();
  }
	/**
    Inserts a new SpillwayGates obj in _gatesList
	@param gates SpillwayGates object to be inserted
	@see SpillwayGates
	*/
  public void insertSpillwayGates(SpillwayGates gates) {
    _gatesList.insertData(gates);
  }
  
  public OptimizedGate getOptimizedGate(String riverName, String reachName, String stationName) {
	  return (OptimizedGate)_optimizedGatesList.getRiverStationData(riverName, reachName, stationName);
  } 
  public RiverStationDataList<OptimizedGate> getOptimizedGatesList() {
	  return (RiverStationDataList<OptimizedGate>)_optimizedGatesList.clone();
  }
  public void addOptimizedGatesList(OptimizedGate gates) {
	  _optimizedGatesList.add(gates);
  }
	/**
	Returns 1st RC obj (_rcList) that has the specified reach
	@param riverName specified river
	@param reachName specified reach
	@param station  specified station
	@return RC obj
	@see InternalRC
	*/
  public InternalRC getRC(String riverName, String reachName, String station) {
    return (InternalRC)_rcList.getRiverStationData(riverName, reachName, station);
  }
  /**
	Gets RCList sorted as in RiverStationDataList
	@return RCList
	@see InternalRC
	@see RiverStationDataList
	*/
  public RiverStationDataList<InternalRC> getRCList() {
    return (RiverStationDataList<InternalRC>)_rcList.clone();
  }
	/**
	Adds RC obj to the end of RCList
	@param rc object to add
	@see InternalRC
	@see RiverStationDataList
	*/
  public void addRC(InternalRC rc) {
    _rcList.addElement(rc);
  }
  public void clearRCList() {
	  _rcList.removeAllElements();
  }
	/**
	Inserts a RC obj into the RCList
	@param  rc obj to add
	@return true for success
	@see InternalRC
	*/
  public boolean insertRC(InternalRC rc) {
    boolean tf = _rcList.insertData(rc);
    return tf;
  }
	/**
	Returns a copy of the baseQList
	@return BaseQList
	@see FlowQ
	@see RiverStationDataList
	*/
  public RiverStationDataList<FlowQ> getBaseQList() {
    return (RiverStationDataList<FlowQ>)_baseQList.clone();
  }
  public void setBaseWselChgList(RiverStationDataList wselChgList) {
      _baseWselChgList = wselChgList;
	}
  /**
	Get storage area object
	@param saName name for the storage area
	@return storage area object
	*/
  public StorageAreaElevations getStorageAreaElevations(String saName){
  		StorageAreaElevations sa = null;
  		for(int i = 0; i < _saElevationsList.size(); ++i){
  			sa = _saElevationsList.get(i);
  			
  			if(sa.name.equals(saName)){
  				return sa;
  			}
  		}
  		
  		return null;
  }
  /**
	Add a storage area elevation object
	@param sae new storage area object to add
	*/
  public void addStorageAreaElevations(StorageAreaElevations sae){
  		_saElevationsList.add(sae);
  }
  /**
	Clears the storage area elevation list of its current elements
	*/
  public void clearStorageAreaElevationsList(){
	  _saElevationsList.clear();
  }
  /**
	Gets Storage area elevation list
	@return storage area list
	*/
  public List<StorageAreaElevations> getSaElevationList() {
      // Returns the live list, unlike the copying getters.
      return _saElevationsList;
	}
  /*
	Returns 1st InitialSplitFlow obj that has the specified river station
	@param riverName specified river
	@param reachName specified reach
	@param stationName specified station
	@return InitialSplitFlow obj
	@see InitialSplitFlows
	*/
  public InitialSplitFlows getInitialSplitFlows(String riverName, String reachName, String stationName) {
    return (InitialSplitFlows)_flowSplitsList.getRiverStationData(riverName, reachName, stationName);
  }
  /**
  Returns 1st InitialSplitFlow obj that has the specified connection
  @ param connectionName specified connection
  @return InitialSplitFlow obj
  @see InitialSplitFlows
  */
  public InitialSplitFlows getInitialSplitFlows(String connectionName) {
    return (InitialSplitFlows)_flowSplitsList.getRiverStationData(connectionName);
  }
  /**
	Gets InitialSplitFlowsList sorted as in RiverStationDataList
	@return InitialSplitFlowsList
	@see InitialSplitFlows
	@see RiverStationDataList
	*/
  public RiverStationDataList<InitialSplitFlows> getInitialSplitFlowsList() {
    return (RiverStationDataList<InitialSplitFlows>)_flowSplitsList.clone();
  }
	/**
	Adds object to the InitialSplitFlowsList
	@param initQ InitialSplitFlows obj
	@see InitialSplitFlows
	@see RiverStationDataList
	*/
  public void addInitialSplitFlows(InitialSplitFlows initQ) {
    _flowSplitsList.addElement(initQ);
  }
  public void clearInitialSplitFlowsList() {
	  _flowSplitsList.removeAllElements();
  }
  /*--------------------public instance methods supporting FileData-------------------------------*/
	/**
	returns true after reading the required file or data
	@return true for when read has occurred
	*/
  public boolean readFile() {
  	String filename = getFilename();
  	System.out.println("reading " + filename);
    BufferedReader in = null;
    try{
    	in = FileFactoryImpl.getInstance().createBufferedReader(filename);
    	if (in == null) {
    		System.out.println("readFile: failed to get reader for " + filename);
    		return false;
    	}
      
      // _lines keeps every line before the first time series or DSS import line. writeFile replays
      // them verbatim, so they must stay in file order.
      _lines.clear();

      //NOTE: Read non-DSS data first.
      //Read the first part of the flow file saving everything up to the time series
      // data set or DSS import info
      String   line  = in.readLine();
      // The first line containing "TSDataSet Name", "TSRecord" or "DSS Import" ends the saved
      // header. That line and all following ones are left to the DSS option and time series
      // readers.
      while (line != null && (line.indexOf("TSDataSet Name") <= -1  && line.indexOf("TSRecord") <= -1 &&
                                                       line.indexOf("DSS Import")    <= -1)) {
        _lines.add(line);
        line  = in.readLine();
      }
      in.close();
      in = FileFactoryImpl.getInstance().createBufferedReader(filename);
      // Each parser gets a fresh reader from the start of the file, so the DSS option and time
      // series parsers scan the whole file independently.
      if (!readDssImportOptions(in)) {
        in.close();
        return false;
      }


      in.close();
      in = FileFactoryImpl.getInstance().createBufferedReader(filename);
      if (!readTSData(in)) {
        in.close();
        return false;
      }


      in.close();
    }
    catch(IOException e) {
      System.out.println("Exception:  Error Reading flow file " + filename +" Error:" + e.getMessage());
      e.printStackTrace(System.out);
      if (in != null) {
        try { in.close(); } catch (IOException ex) { }
      }
      return false;
    }

    // Internal rating curves are rebuilt from the saved lines on every read, replacing any already
    // held.
    clearRCList();
    
    String type  = "";
    String param = "";
    
    //Loop through saved lines looking for internal rating curve tables
    Enumeration e = _lines.elements();
    // The enumeration is advanced both by the scan and by the rating curve parser, so lines
    // consumed as table data are not scanned again.
    while (e.hasMoreElements()) 
    {  
      
      for(int i = 0; i < _lines.size(); i++){
        // rating curve lines are consumed inside the loop, so stop when the lines run out
        if (!e.hasMoreElements())
          break;
        String line = (String)e.nextElement();
        
        type  = RMAIO.getType(line, "=");
        param = RMAIO.getParam(line, "=");
      
        //Internal RC Data
        if (type.equals("Internal RC Loc")) {
          // The location line holds river, reach and station separated by commas. A line with
          // fewer tokens throws outside the try block, and the exception propagates out of
          // readFile.
          StringTokenizer st = new StringTokenizer(param, ",");
          String riverName = st.nextToken().trim();
          String reachName = st.nextToken().trim();
          String stationName = st.nextToken().trim();

          line = (String)e.nextElement();
          type  = RMAIO.getType(line, "=");
          param = RMAIO.getParam(line, "=");
          // The count line must directly follow the location line. Otherwise the location is
          // dropped and scanning continues with the next line.
          if (type.equals("Internal RC")) {
            try{
              int nval = Integer.parseInt(param);
              double[] q = new double[nval];
              double[] elev = new double[nval];
              for (int k = 0; k < nval; k++) {
                // Values come as five q/elevation pairs per line in 8-character fields, with q in
                // even fields and elevation in odd ones. Example: 12 points take three lines
                // holding 5, 5 and 2 pairs, and k = 7 is read from fields 4 and 5 of the second
                // line.
                int idx = k % 5;
                if (idx == 0) {
                  line = (String)e.nextElement();
                }

                q[k] = new Format(line, idx * 2, 8).parseDouble();
                elev[k] = new Format(line, idx * 2 + 1, 8).parseDouble();
              }
              InternalRC rc = new InternalRC(riverName, reachName, stationName, q, elev);
              addRC(rc);
            }
            catch(Exception ex) {
              // A malformed table is reported and skipped. Its lines already taken from the
              // enumeration are not scanned again.
              System.out.println("Error reading Interal Rating Curve " + line);
            }
          }
        }
      }
    }

    return true;
  }
  
	/**
	 * Reads Time Series data/associations, etc. from the Flow Input File
	 * @param in reader to flow input file
	 * @return true if read is successful
	 */
  private boolean readTSData(BufferedReader in) {
    if (in == null)
      return false;

    _inputTSDataSet = createTSDataSet();
    if (_inputTSDataSet == null)
      return false;

    // The data set must be a RasTsDataSet for this cast.
    return ((RasTsDataSet)_inputTSDataSet).readDataFromRas(in);
  }

	/**
	Get or instantiate if necessary the TSDataSet object pointed to by _inputTSDataSet.
	@return ITSDataSet object for time series associations
	*/
  public ITSDataSet createTSDataSet() {
    // Created once and then reused. It comes from the parent when there is one, otherwise a new
    // RasTSDataSet is made.
    if (_inputTSDataSet == null) {
    	FlowData parent = (FlowData)getParentData();
    	if (parent != null)
    		_inputTSDataSet = parent.createTSDataSet();
    	else
    		_inputTSDataSet = new RasTSDataSet();
    }
    return _inputTSDataSet;
  }
	/**
	Reads the flow data through the run file reader for this file
	@param geometry geometry data
	@return true for success
	*/
  public boolean readData(GeometryData geometry) {
    // Geometry is attached before reading, so the lists already have it while the run file fills
    // them.
    setGeometry(geometry);


    if (getFilename() == null){
      System.out.println("readData:no Flow File specified");
      return false;
    }


    //get a RunFile reader
    RunFileIOBase rf = RunFileIOBase.getRunFile(getFilename());
    if (rf == null){
      printErrorMessage("Ras Runfile Version predates V.3.0.0");
      return false;
    }

    //read the flow data into this object
    rf.readFlow(this);

    //finished read, now prepare for work

    // Data read from the run file is converted when the unit system is 2.
    if (getUnitSystem() == 2)
      convertEnglishToSI();
    return true;
  }
  /**
   * Print an error message through the parent data, or to the console
   * @param msg String message to print
   */
  public void printErrorMessage(String msg){
    // When present, the parent data must be a RasData.
    RasData parent = getParentData();
    if (parent != null)
      parent.printErrorMessage(msg);
    else
      System.out.println("Error:" + msg);
  }

	/**
	Reads the DSS Import Options
	@param in reader to flow input file
	@return true if read is successful
	*/
  private boolean readDssImportOptions(BufferedReader in) {
    DssImportOptions dssOpt = _dssImportOptions;
    return dssOpt.readData(in);
  }

	/**
	Writes Requested file.
	@param out writer for the flow file
	@return true for success
	*/
  public boolean writeFile(BufferedWriter out)throws IOException {
    // With no saved header lines, as before any read, nothing is written and false is returned.
    if (_lines.size() < 1)
      return false;
    
    //Write out all pre saved file information
    for(int n = 0; n < _lines.size(); n++){
    		String line = _lines.elementAt(n);
    		
		// Output order is header lines, DSS import options, time series data, then storage area
		// elevations. readFile relies on the header ending before the DSS and time series
		// sections.
		RMAIO.fout(out, line);
	}
    	
    //Write the DSS Import Options
    if (_dssImportOptions != null)
      _dssImportOptions.writeData(out);
    
    //Write the TS data sets
    if (_inputTSDataSet != null) {
      ((RasTsDataSet)_inputTSDataSet).writeDataToRas(out);
    }
    
    //Write the storage area elevations
    if(_saElevationsList != null){
    		int nsa = _saElevationsList.size();
    		
    		for(int i = 0; i < nsa; i++){
    			StorageAreaElevations sae = _saElevationsList.get(i);
    			
    			if(sae != null && sae.elev != null){
    			  // Each storage area is written as "Storage Area Elev=name, count" followed by
    			  // its values. Areas with no elevation array are left out.
    			  String line = "Storage Area Elev=" + sae.name + ", " + sae.elev.length;
    			  out.write(line);
    			  out.newLine();
    			
    			  RasIO.writeX(out, sae.elev.length, sae.elev);
    			}
    		}
    }
    return true;
  }
	/**
	Retrieves plandata
	@return PlanData object
	*/
	@Override
	public PlanData getPlan() {
		return _plan;
	}
	/**
	Sets PlanData
	@param plan
	*/
	
	@Override
	public void setPlan(PlanData plan) {
			_plan = plan;
	}
	/**
	Creates a new FlowFile object that has the same values as this object.
	@return  Clone of this instance
	*/
	@Override
	public synchronized FlowFile clone() {
		 try {
			 // super.clone copies field references, so _lines, _optimizedGatesList,
			 // _observedRCList, _baseQList, _baseWselChgList, _geometry, _plan and _inputTSDataSet
			 // stay shared with the original. Only the fields assigned below are replaced.
			 FlowFile flow = (FlowFile)super.clone();
			 
			 flow._qList = (RiverStationDataList<FlowQ>)_qList.clone();
			 flow._obsWSList  = (RiverStationDataList<ObsWS>)_obsWSList.clone();
			 flow._wselChgList = (RiverStationDataList<WselChg>)_wselChgList.clone();
			 flow._gatesList = (RiverStationDataList<SpillwayGates>)_gatesList.clone();
			 flow._rcList = (RiverStationDataList<InternalRC>)_rcList.clone();
			 flow._flowSplitsList = (RiverStationDataList<InitialSplitFlows>)_flowSplitsList.clone();
			 // Boundary conditions, storage areas and profiles are cloned element by element.
			 flow._bcList = new ArrayList<FlowBC>(_bcList.size());
			 for ( int i=0; i<_bcList.size(); ++i) {
				 FlowBC fbc = (FlowBC)_bcList.get(i).clone();
				 flow._bcList.add(fbc);
			 }
			 flow._saElevationsList = new ArrayList<StorageAreaElevations>(_saElevationsList.size());
			 for ( int i=0; i<_saElevationsList.size(); ++i) {
				 StorageAreaElevations sae = (StorageAreaElevations)_saElevationsList.get(i).clone();
				 flow._saElevationsList.add(sae);
			 }
			 flow._profileList = new ArrayList<Profile>(_profileList.size());
			 for ( int i=0; i<_profileList.size(); ++i) {
				 Profile p = (Profile)_profileList.get(i).clone();
				 flow._profileList.add(p);
			 }
			 flow._dssImportOptions = (DssImportOptions)_dssImportOptions.clone();
			 
			 return flow;
		 }
		 catch (CloneNotSupportedException e) {
			 System.out.println("clone:error "+e);
			 return null;
		 }
	}
	
	/**
	 reads from runfile and sets up ras data when geometry file is not supplied
	 @param runFile
	 @param geometry
	 @return true for success
	 */
	public boolean readData(String runFile, GeometryData geometry) {
		_runFile = runFile;
		setGeometry(geometry);
		// A null run file only attaches geometry and still returns true.
		if (runFile != null) {
			RunFileIOBase rf = RunFileIOBase.getRunFile(runFile);
			if (rf == null) {
				printErrorMessage("Ras Runfile Version predates V.3.0.0");
				return false;
			}
			rf.readFlow(this);
			if (getUnitSystem() == 2)
				convertEnglishToSI();
		}
		return true;
	}

	/**
	 * 
	 * @param startTime
	 * @param endTime
	 * @param timeStepMin
	 * @return true if method successful
	 */
	@Override
	public boolean importFromDss(FlowData baseFlow,
			boolean doIntervalFlows, boolean doPeakFlows, boolean doLinearInterp,
			HecTime startTime, HecTime endTime, int timeStepMin) {
	 
	  // Time steps under 5 minutes, missing times or a missing base flow are rejected before any
	  // import option is changed.
	  if (startTime == null || endTime == null ||
        baseFlow == null || timeStepMin < 5)
      return false;

  	  // At least one of interval or peak import must be requested.
  	  if ((!doIntervalFlows) & (!doPeakFlows)) {
      System.out.println("doPeakFlows = " + (new Boolean(doPeakFlows)).toString());
      System.out.println("doIntervalFlows = " + (new Boolean(doIntervalFlows)).toString());
      return false;
  	  }

  	  // save the import options
  	  _dssImportOptions.startTime = new HecTime(startTime);
  	  _dssImportOptions.endTime = new HecTime(endTime);
  	  _dssImportOptions.doPeakFlows = doPeakFlows;
  	  _dssImportOptions.doIntervals = doIntervalFlows;
  	  _dssImportOptions.intervalMinutes = timeStepMin;
  	  // flowInterpolation stores 0 for linear interpolation and 1 otherwise.
  	  if (doLinearInterp)
  		  _dssImportOptions.flowInterpolation = 0;
  	  else
  		  _dssImportOptions.flowInterpolation = 1;

  	  printMessage("RAS - read Time Series data");

  	  // Window length in minutes, built from Julian day and minutes past midnight; numSteps drops
  	  // any partial step. Example: 06:00 one day to 06:00 the next is 1440 minutes, so a 60-minute
  	  // step gives 24.
  	  int minutes = endTime.julian() * 1440 + endTime.minutesSinceMidnight() -
  	               (startTime.julian() * 1440 + startTime.minutesSinceMidnight());
  	  int numSteps = minutes / timeStepMin;

  	  HecTime extraEnd = new HecTime(endTime);

  	  String timeWindow = startTime.date(4) + " " + startTime.hourMinutes()
  	             + " " + extraEnd.date(4) + " " + extraEnd.hourMinutes();

  	  // The reversed-window check comes after numSteps is computed, but the negative count is
  	  // never used because the method returns here.
  	  if (startTime.greaterThan(endTime)) {
  		  printErrorMessage("  Error - End Time preceeds Start Time " + timeWindow);
  		  System.out.println("End Time preceeds Start Time " + timeWindow);
  		  return false;
  	  }

  	  _baseQList = (RiverStationDataList<FlowQ>)baseFlow.getQList().clone();
  	  
  	  // _inputTSDataSet must already exist, as created by readFile through createTSDataSet.
  	  _inputTSDataSet.initialize(startTime.julian(), startTime.minutesSinceMidnight(),
  			  timeStepMin, numSteps, timeWindow);

  	  // Returns true if successful and false if not all records were loaded or if vector of records is null.
  	  boolean loadedRecords = _inputTSDataSet.loadTSRecords();

  	  //Log failure to find DSS time series record or null list of records for the user to see.
  	  if (!loadedRecords) {
  		  // After a failed bulk load, each record is loaded on its own only to name the ones that
  		  // fail. The import stops either way.
  		  Vector tsrecVec = _inputTSDataSet.getTSRecords();
  		  if (tsrecVec == null) {
  			  printErrorMessage("Error - List of Time Series Input Records assignments is null.");
  			  printErrorMessage("        Check your DSS connections in the RAS flow file editor to ensure they are not empty.");
  			  return false;
  		  }

  		  int nrec = tsrecVec.size();
  		  for(int irec = 0; irec < nrec; irec++) {
  			  TSRecord rec = (TSRecord) tsrecVec.elementAt(irec);
  			  boolean success = rec.loadTSData();
  			  if(!success) {
  				  printErrorMessage("Error for location " + rec.getName() +  ".");
  				  printErrorMessage("    Failure to find  " + rec.getDSSPathname() + "  in forcast DSS file.  Check your DSS connections in the RAS flow file editor to ensure they are correct with what is being written by ResSim and/or HMS.");
  			  }
  		  }       
  		  return false;
  	  }

  	  // load the raw time series values for each record
  	  Vector tsrecVec = _inputTSDataSet.getTSRecords();
  	  int nrec = tsrecVec.size();
  	  // Raw-value load failures are reported but do not stop the import.
  	  for(int irec = 0; irec < nrec; irec++) {
  		  TSRecord rec = (TSRecord) tsrecVec.elementAt(irec);
  		  boolean success = rec.loadRawTSData();
  		  if(!success) {
  			  printErrorMessage("Error for location " + rec.getName() +  ".");
  			  printErrorMessage("    Failure to find  " + rec.getDSSPathname() + "  in forcast DSS file.  Check your DSS connections in the RAS flow file editor to ensure they are correct with what is being written by ResSim and/or HMS.");
  		  }
  	  }
	    
	  //Finished loading named records
	  
	  _recs = _inputTSDataSet.getTSRecords();  

	  //Process
	  
    if (!importQFromDss(baseFlow, doIntervalFlows, doPeakFlows, doLinearInterp, startTime, endTime, timeStepMin)) {
      System.out.println(	"Failed importing flows");
      printErrorMessage("Failed importing flows");
      return false;
    }

    // Runs only after the flow import succeeded. Both imports read the records stored in _recs
    // above.
    if (!importWsFromDss(baseFlow, doIntervalFlows, doPeakFlows, startTime, endTime, timeStepMin)) {
      System.out.println( "Failed importing elevations");
      printErrorMessage( "Failed importing elevations");
      return false;
    }

    // Profile 0 is named for the peak. The remaining profiles get the date and time of each step,
    // starting at startTime.
    if (doPeakFlows)
      setProfileName("PEAK_FLOWS", 0);

    // create name based on ResSim date/times
    new stringContainer();
    String profName = "";

    HecTime curTime = new HecTime(startTime);
    int jstart = 0;
    if (doPeakFlows)
      jstart = 1;

    int nProfiles = getNumberProfiles();
    for (int l = jstart; l < nProfiles; l++) {
      String dateStr = curTime.date(4);
      profName = dateStr + " " + curTime.hourMinutes();
      setProfileName(profName, l);
      curTime.add(timeStepMin);
    }

    // Counts above 200 are cut to 200 only after naming. setNumberProfiles never removes entries
    // from _profileList, so the extra named profiles remain in that list.
    if (nProfiles > 200) {   // TODO remove bad magic number
      nProfiles = 200;
      setNumberProfiles(nProfiles);
    }
    
    return true;
  }

	/**
	Gets the flow series from the loaded time series records
	@param startTime, endtime, timeStepMin
	@return true for success
	*/
  private boolean importQFromDss(FlowData baseFlow,
  		  boolean doIntervalFlows, boolean doPeakFlows, boolean doLinearInterp,
          HecTime startTime, HecTime endTime, int timeStepMin) {

    if (startTime == null || endTime == null ||
        baseFlow == null || timeStepMin < 5)
      return false;

    System.out.println("doPeakFlows = " + (new Boolean(doPeakFlows)).toString());
    System.out.println("doIntervalFlows = " + (new Boolean(doIntervalFlows)).toString());
    if ((!doIntervalFlows) & (!doPeakFlows))
      return false;

    Vector recs        = _recs;
    RiverStationDataList dssQList   = new RiverStationDataList<FlowQ>(_geometry);
    RiverStationDataList interpQList  = new RiverStationDataList<FlowQ>(_geometry);
    RiverStationDataList newQList     = new RiverStationDataList<FlowQ>(_geometry);
    RiverStationDataList newPeakQList = new RiverStationDataList<FlowQ>(_geometry);
    Vector flwQs_tmp = new Vector();

    int  nProfiles        = 1;
    int  nInterpIntervals = 0;
    int  nDssIntervals    = 0;
    int icntq             = 0;
    int ierrors           = 0;


    //Convert DSS Records into FlowQ Objects
    boolean bad = false;

    for (int i = 0; i < recs.size(); i++) {
      TSRecord rec = (TSRecord)recs.elementAt(i);
      // Record names are read as river, reach and station separated by commas. A name with fewer
      // than three tokens throws NoSuchElementException from StringTokenizer.
      StringTokenizer st = new StringTokenizer(rec.getName(), ",");
      String riverName = st.nextToken().trim();
      String reachName = st.nextToken().trim();
      String stationName = st.nextToken().trim();
      String param = rec.getParamName();
      if (param.indexOf("FLOW") >= 0) {
        // Populate interpolated time-windowed Q's
        double[] interpArray = rec.getInterpolatedTSArray(startTime, endTime, timeStepMin);
        int interpProfiles = interpArray.length;
        FlowQ interpQ = new FlowQ(riverName, reachName, stationName, interpProfiles);
        interpQ.q = interpArray;
        bad = false;
        for(int j = 0; j < interpProfiles; j++) {            //check for zero flows
            // Any interpolated value within 0.01 of zero, or an empty series, rejects this record.
            // Such records are counted in ierrors, and the import fails only after all records
            // have been reported.
            if(interpArray[j] > -0.01 && interpArray[j] < 0.01) bad = true;
        }
        if(interpProfiles < 1) bad = true;
        if(!bad) {
        	interpQList.insertData(interpQ);
        	nInterpIntervals = Math.max(interpArray.length, nInterpIntervals);
        	bad = false;

          // Populate the raw dss Q's
          int[] tsTimes = rec.getTimeArray();
          double[] tsValues = rec.getTSArray();
          int tsLength = tsTimes.length;
          int ifirst = 0;
          int dssProfiles = 0;
          for(int j = 0; j < tsLength; j++) {     // count the raw values within the time window
              // ifirst ends as the index of the first raw value at or after startTime, and
              // dssProfiles counts values up to endTime inclusive. Example: times 10, 20, 30, 40
              // with a window of 15..35 give ifirst 1 and dssProfiles 2. Raw times are expected to
              // ascend.
              if(tsTimes[j] < startTime.value()) {ifirst = j + 1; continue;}
              if(tsTimes[j] > endTime.value())break;
              dssProfiles++;
          }

          // insert arrays of raw values in DSS record into the dss q's
          FlowQ dssQ = null;
          if (dssProfiles > 0) {
          	bad = false;
            dssQ = new FlowQ(riverName, reachName, stationName, dssProfiles);

      	    for(int j = 0; j < dssProfiles; j++) {            //check for negative flows
      	    		dssQ.q[j] = tsValues[ifirst+j];
      	    		// A negative raw flow, or no raw values in the window, skips this location
      	    		// with a message instead of counting an error.
      	    		if(tsValues[ifirst+j] < 0.0) bad = true;
      	    }
          }
          if(dssProfiles < 1) bad = true;
          if(bad) {
              System.out.println(" ");
              System.out.println("*** RAS Flow - Bad or missing data for assigned Time-Series location *** ");
              System.out.println(rec.getDSSPathname());
              System.out.println(riverName + " " + reachName + " " + stationName);
              System.out.println(" ");
              printMessage("*** RAS Flow - Bad or missing data for assigned Time-Series location *** ");
              continue;
          }
          dssQList.insertData(dssQ);
          nDssIntervals = Math.max(dssQ.q.length, nDssIntervals);
        } else {						// zero or missing interpolated flows
            System.out.println(" ");
            System.out.println("*** RAS Flow - Bad or missing data for assigned Time-Series location *** ");
            System.out.println(rec.getDSSPathname());
            System.out.println(riverName + " " + reachName + " " + stationName);
            System.out.println(" ");
            printMessage(" ");
            printErrorMessage("Error - A zero flow value was encountered while reading the DSS path  "
            				+ rec.getDSSPathname() + "   HEC-RAS cannot run with a zero flow.  Check to see why the program "
                			+ "that wrote this data is sending a zero flow value.");
            printErrorMessage("   HEC-RAS River, Reach, RS Location: " + riverName + " " + reachName
            				+ " " +stationName);
            printMessage(" ");

            for(int j = 0; j < interpProfiles; j++) {            //report the zero flows
                if(interpArray[j] > -0.01 && interpArray[j] < 0.01) System.out.println("Profile " + (new Integer(j)).toString());
            }
            ierrors++;
        }
      }
    }
    // bad holds the state of the last FLOW record examined. A skipped record that came last fails
    // the import here, while earlier skipped records only drop their location.
    if(bad) {
    	return false;
    }
    if(ierrors > 0) {
    	return false;
    }

    System.out.println("Number of Flow Intervals = " + (new Integer(nDssIntervals)).toString() + ", " + 
                       (new Integer(nInterpIntervals)).toString());
    // Raw series may hold at most 2000 values and interpolated series at most 1000. Anything
    // larger fails with the "Too many" message.
    if ((nDssIntervals <= 2000) &
        (nInterpIntervals <= 1000)) {

      // check to see if interpolated value array is populated if ordered to read Interval Flows.
      if ((doIntervalFlows) && (nInterpIntervals < 1)) {
        System.out.println("No data read for Flow Interval Interpolations");
        return false;
      }

      if ((doPeakFlows) && (nDssIntervals < 1)) {    // check if peak flow value array is populated if ordered to read peak Flows.
              System.out.println("No data read for Peak Flow determinaton");
              return false;
            }

      RiverStationDataList<FlowQ> baseQList = getBaseQList();
      boolean qbad = false;

      // see if there is a base q location for every dss location
      for (int i = 0; i < dssQList.size(); i++) {
        FlowQ dssQ = (FlowQ)dssQList.elementAt(i);
        FlowQ flwTmp = (FlowQ)baseQList.getRiverStationData(dssQ.riverName, dssQ.reachName, dssQ.stationName);
        if (flwTmp == null) {
          String message = "Need to assign a Flow Change location for every Time-Series Location.  No Flow Change location for Time-Series Location " + 
                            dssQ.riverName + " - " + dssQ.reachName + " - " + dssQ.stationName;
          System.out.println(message);
          printMessage(message);
          qbad = true;
        } 
      }
      if (qbad) {
        return false;
      }

      List<Reach> reachList = _geometry.getOrderedReachList();

      // Pass 0 builds interval flows from the interpolated series. Pass 1 builds peak candidates
      // from the raw DSS values. Both passes walk the reaches in geometry order.
      for (int l = 0; l < 2; l++) {
        if (l == 0) {
              // do the interpolated q's
          for (int ireach = 0; ireach < reachList.size(); ireach++) {
            Reach reach = reachList.get(ireach);
            Vector rsBaseList = baseQList.getStationListForReach(reach.riverName(), reach.name());
            Vector rsDssList = interpQList.getStationListForReach(reach.riverName(), reach.name());
            int nIntervals = nInterpIntervals;

            RiverStationDataList flowLocs = new RiverStationDataList<FlowInterpStruct>(_geometry);
            for (int i = 0; i < rsBaseList.size(); i++) {
              FlowQ flowBaseQ = (FlowQ)rsBaseList.elementAt(i);
              FlowInterpStruct flowLoc = new FlowInterpStruct(flowBaseQ);
              flowLoc.setNumberProfiles(nIntervals);
              flowLocs.insertData(flowLoc);
            }
            for (int i = 0; i < rsDssList.size(); i++) {
              FlowQ dssFlowQ = (FlowQ)rsDssList.elementAt(i);
              FlowInterpStruct flowLoc = (FlowInterpStruct)flowLocs.getRiverStationData(dssFlowQ.riverName,
                  dssFlowQ.reachName, dssFlowQ.stationName);
              // A DSS location with no base flow change on the same reach aborts the whole import.
              if (flowLoc == null)
                return false;
              flowLoc.setDssFlows(dssFlowQ);
            }
            // Consecutive DSS locations in the reach list form the bounding pairs. Locations
            // before the first DSS point or after the last one get no values from this loop.
            for (int i = 0; i < rsDssList.size() - 1; i++) {
              FlowQ dssFlowQ_up = (FlowQ)rsDssList.elementAt(i);
              FlowQ dssFlowQ_dn = (FlowQ)rsDssList.elementAt(i + 1);
              double rmDSS_up = dssFlowQ_up.getStation();
              double rmDSS_dn = dssFlowQ_dn.getStation();
              int up_idx = flowLocs.getIndex(dssFlowQ_up);
              int dn_idx = flowLocs.getIndex(dssFlowQ_dn);
              FlowInterpStruct flowLoc_up = (FlowInterpStruct)flowLocs.elementAt(up_idx);
              FlowInterpStruct flowLoc_dn = (FlowInterpStruct)flowLocs.elementAt(dn_idx);
              // Fills every location from the upstream DSS point to the downstream one inclusive.
              // A DSS point shared by two pairs is written twice, and both formulas return its own
              // DSS value there.
              for (int k = up_idx; k <= dn_idx; k++) {
                FlowInterpStruct flowLoc = (FlowInterpStruct)flowLocs.elementAt(k);
                double rm = flowLoc.getStation();
                if (doLinearInterp == true) {  // do a linear interpolation
                  // Each DSS series is indexed up to nIntervals, the longest interpolated series
                  // over all records, so every interpolated flow series is expected to have that
                  // length.
                  for (int j = 0; j < nIntervals; j++) {
                    double qDSS_up = (new Double(dssFlowQ_up.q[j])).doubleValue();
                    double qDSS_dn = (new Double(dssFlowQ_dn.q[j])).doubleValue();
                    // Straight line through the two DSS points in station/flow space, evaluated at
                    // this location's station. Example: upstream station 10 with 100 and
                    // downstream station 0 with 50 give m = 5 and Q = 50, so station 4 gets 70.
                    // The two DSS stations must differ.
                    double m = (qDSS_up - qDSS_dn) / (rmDSS_up - rmDSS_dn);
                    double Q = qDSS_dn - m * rmDSS_dn;
                    flowLoc.qNew[j] = m * rm + Q;
                  }
                } else { // do a base q interpolation
                  double qBase_up = (new Double(flowLoc_up.qBase)).doubleValue();
                  double qBase_dn = (new Double(flowLoc_dn.qBase)).doubleValue();
                  double qBase_k = (new Double(flowLoc.qBase)).doubleValue();
                  for (int j = 0; j < nIntervals; j++) {
                    double qDSS_up = (new Double(dssFlowQ_up.q[j])).doubleValue();
                    double qDSS_dn = (new Double(dssFlowQ_dn.q[j])).doubleValue();
                    double dF1 = qBase_dn - qBase_up;
                    double dF2 = qDSS_dn - qDSS_up;
                    double dFk = (qBase_k - qBase_up);
                    // Base-flow interpolation spreads the DSS change between the pair in
                    // proportion to how far this location's base flow has moved from the upstream
                    // one. Example: base flows 100 upstream, 200 downstream and 150 here, with DSS
                    // flows 1000 and 1400, give 50/100*400+1000 = 1200. The two bounding base
                    // flows must differ, or dF1 is zero.
                    flowLoc.qNew[j] = dFk / dF1 * dF2 + qDSS_up;
                  }
                }
              }
            }
            for (int i = 0; i < flowLocs.size(); i++) {
              FlowInterpStruct flowLoc = (FlowInterpStruct)flowLocs.elementAt(i);
              FlowQ flowQ = new FlowQ(flowLoc.riverName, flowLoc.reachName, flowLoc.stationName, nIntervals);
              for (int j = 0; j < nIntervals; j++) {
                flowQ.q[j] = flowLoc.qNew[j];
              }
                newQList.insertData(flowQ);
            }
          } //end of for(reach reach...) loop
        }// end of if(l==0) loop

        else { // this is the second time through, now do the peak flows

          for (int ireach = 0; ireach < reachList.size(); ireach++) {
            Reach reach = reachList.get(ireach);
              Vector rsBaseList = baseQList.getStationListForReach(reach.riverName(), reach.name());

              Vector rsDssList = dssQList.getStationListForReach(reach.riverName(), reach.name());

              int nIntervals = nDssIntervals;

              RiverStationDataList flowLocs = new RiverStationDataList<FlowInterpStruct>(_geometry);
              for (int i = 0; i < rsBaseList.size(); i++) {
                FlowQ flowBaseQ = (FlowQ)rsBaseList.elementAt(i);
                FlowInterpStruct flowLoc = new FlowInterpStruct(flowBaseQ);
                flowLoc.setNumberProfiles(nIntervals);
                flowLocs.insertData(flowLoc);
              }
              for (int i = 0; i < rsDssList.size(); i++) {
                FlowQ dssFlowQ = (FlowQ)rsDssList.elementAt(i);
                FlowInterpStruct flowLoc = (FlowInterpStruct)flowLocs.getRiverStationData(dssFlowQ.riverName,
                    dssFlowQ.reachName, dssFlowQ.stationName);
                if (flowLoc == null)
                  return false;
                flowLoc.setDssFlows(dssFlowQ);
              }
              // Same pairing and formulas as the interval pass, applied to the raw DSS series with
              // nDssIntervals values each.
              for (int i = 0; i < rsDssList.size() - 1; i++) {
                FlowQ dssFlowQ_up = (FlowQ)rsDssList.elementAt(i);
                FlowQ dssFlowQ_dn = (FlowQ)rsDssList.elementAt(i + 1);
                double rmDSS_up = dssFlowQ_up.getStation();
                double rmDSS_dn = dssFlowQ_dn.getStation();
                int up_idx = flowLocs.getIndex(dssFlowQ_up);
                int dn_idx = flowLocs.getIndex(dssFlowQ_dn);
                FlowInterpStruct flowLoc_up = (FlowInterpStruct)flowLocs.elementAt(up_idx);
                FlowInterpStruct flowLoc_dn = (FlowInterpStruct)flowLocs.elementAt(dn_idx);
                for (int k = up_idx; k <= dn_idx; k++) {
                  FlowInterpStruct flowLoc = (FlowInterpStruct)flowLocs.elementAt(k);
                  double rm = flowLoc.getStation();
                  if (doLinearInterp == true) {  // do a linear interpolation
                    for (int j = 0; j < nIntervals; j++) {

                      double qDSS_up = (new Double(dssFlowQ_up.q[j])).doubleValue();

                      double qDSS_dn = (new Double(dssFlowQ_dn.q[j])).doubleValue();

                      double m = (qDSS_up - qDSS_dn) / (rmDSS_up - rmDSS_dn);
                      double Q = qDSS_dn - m * rmDSS_dn;
                      flowLoc.qNew[j] = m * rm + Q;
                    }
                  } else { // do a base q interpolation
                    double qBase_up = (new Double(flowLoc_up.qBase)).doubleValue();
                    double qBase_dn = (new Double(flowLoc_dn.qBase)).doubleValue();
                    double qBase_k = (new Double(flowLoc.qBase)).doubleValue();
                    for (int j = 0; j < nIntervals; j++) {
                      double qDSS_up = (new Double(dssFlowQ_up.q[j])).doubleValue();
                      double qDSS_dn = (new Double(dssFlowQ_dn.q[j])).doubleValue();
                      double dF1 = qBase_dn - qBase_up;
                      double dF2 = qDSS_dn - qDSS_up;
                      double dFk = (qBase_k - qBase_up);
                      flowLoc.qNew[j] = dFk / dF1 * dF2 + qDSS_up;
                    }
                  }




                }
              }

            for (int i = 0; i < flowLocs.size(); i++) {
              FlowInterpStruct flowLoc = (FlowInterpStruct)flowLocs.elementAt(i);
              FlowQ flowQ = new FlowQ(flowLoc.riverName, flowLoc.reachName, flowLoc.stationName, nIntervals);
              for (int j = 0; j < nIntervals; j++) {
                flowQ.q[j] = flowLoc.qNew[j];
              }
              newPeakQList.insertData(flowQ);
            }
          }

        }               // end of "do peak flows" stuff
      }


      // The profile count is the interpolated interval count plus one leading peak profile when
      // peaks are requested. Example: 24 intervals with peaks give 25 profiles, with profile 0
      // holding the peak.
      nProfiles = 0;
      this.clearQList();


      if (doIntervalFlows) {
        nProfiles = nInterpIntervals;
      }

      if (doPeakFlows) {
        nProfiles++;
      }

      if (nProfiles < 1)
        return false;
      setNumberProfiles(nProfiles);

      clearQList();

    // copy the base streamFlow values to the new q's
    for (int i = 0; i < baseQList.size(); i++) {
      FlowQ flowQtmp = baseQList.elementAt(i);
      FlowQ newQ = (FlowQ)flowQtmp.clone();
      newQ.setNumberProfiles(nProfiles);
      addQ(newQ);
    }

    // add the newQ values
    if (doPeakFlows) {
        // The peak profile takes the largest raw value of each location across nDssIntervals. This
        // relies on newPeakQList and _qList listing the same locations in the same order; a
        // mismatch at any index aborts.
        for (int i = 0; i < newPeakQList.size(); i++) { // replace the first profile with the peak flow
          FlowQ flowQtmp = (FlowQ)newPeakQList.elementAt(i);
      double max = flowQtmp.q[0];
      for(int j=1;j<nDssIntervals;j++)
          if(flowQtmp.q[j] > max) max=flowQtmp.q[j];
      FlowQ flwQ = getQ(i);
      if (!flwQ.equals(flowQtmp)) {
        System.out.println("Stations do not match - newPeakQList");
        return false;
      }

      flwQ.q[0] = max;
      }
    }

    if (doIntervalFlows) {
      for (int i = 0; i < newQList.size(); i++) {
        FlowQ flowQtmp = (FlowQ)newQList.elementAt(i);
        FlowQ flwQ = getQ(i);
        if (!flwQ.equals(flowQtmp)) {
          System.out.println("Stations do not match - newQList");
          return false;
        }
        int jstart = 0;
        if (doPeakFlows)
          jstart = 1;
        // With a peak profile in slot 0, interval value l-1 lands in profile l. Without it, values
        // map one to one.
        for (int l = jstart; l < nProfiles; l++) {
          flwQ.q[l] = flowQtmp.q[l - jstart];
        }
      }
    }
    }
    else {
      System.out.println("Too many interpolated flow intervals");
      printMessage("Too many interpolated flow intervals");
      return false;
    }
    return true;

  }

 
  /*-----------------------------------------------------
    Section for importing of Known W.S. Boundary Conditions
   */
  private boolean importWsFromDss(FlowData baseFlow,
		  boolean doIntervalFlows, boolean doPeakFlows, HecTime startTime,
                            HecTime endTime, int timeStepMin) {

    if (startTime == null || endTime == null ||
        baseFlow == null || timeStepMin < 5)
      return false;
    System.out.println("Import KnownWS from Time-Series");
    System.out.println("doPeakFlows = " + (new Boolean(doPeakFlows)).toString());
    System.out.println("doIntervalFlows = " + (new Boolean(doIntervalFlows)).toString());
    if ((!doIntervalFlows) & (!doPeakFlows))
      return false;

    // Known water surface locations come from the base flow data and are stored as this file's
    // base list.
    RiverStationDataList baseWselChgList = baseFlow.getWselChgList();
    setBaseWselChgList(baseWselChgList);

    Vector  recs        = _recs;
    RiverStationDataList interpWselChgList = new RiverStationDataList<WselChg>(_geometry);
    RiverStationDataList dssWselChgList  = new RiverStationDataList<WselChg>(_geometry);

    int  nProfiles        = 1;
    int     nInterpIntervals = 0;
    int     nDssIntervals    = 0;
    int icntq             = 0;

    for (int i = 0; i < recs.size(); i++) {
      TSRecord rec = (TSRecord)recs.elementAt(i);
      StringTokenizer st = new StringTokenizer(rec.getName(), ",");
      String riverName = st.nextToken().trim();
      String reachName = st.nextToken().trim();
      String stationName = st.nextToken().trim();
      String param = rec.getParamName();

      // check to see if the record is elevation
      if (param.indexOf("ELEV") >= 0) {

        // Populate interpolated time-windowed elevations
        double[] interpArray = rec.getInterpolatedTSArray(startTime, endTime, timeStepMin);
        int interpProfiles = interpArray.length;
        WselChg interpWselChg = new WselChg(riverName, reachName, stationName, interpProfiles);
        interpWselChg.values = interpArray;

        // Set up interpolation types
        for (int k = 0; k < interpProfiles; k++) {
          // Every imported elevation gets type 3, both in the interpolated and raw lists and in
          // the final profiles.
          interpWselChg.types[k] = 3;
        }

        interpWselChgList.insertData(interpWselChg);
        nInterpIntervals = Math.max(interpArray.length, nInterpIntervals);


        // Populate the raw dss elevations
        int[]    tsTimes     = rec.getTimeArray();
        double[] tsValues    = rec.getTSArray();
        int      tsLength    = tsTimes.length;
        int      ifirst      = 0;
        int      dssProfiles = 0;
        for (int j = 0; j < tsLength; j++) {     // count the raw values within the time window
          if (tsTimes[j] < startTime.value()) {
            ifirst = j + 1;
            continue;
          }
          if (tsTimes[j] > endTime.value())
            break;
          dssProfiles++;
        }

        // insert arrays of raw values in DSS record into the dss elevations
        double[] tsArray = new double[0];
        if (dssProfiles > 0) {
          tsArray = new double[dssProfiles];
          for (int j = 0; j < dssProfiles; j++) {
            tsArray[j] = tsValues[ifirst + j];
          }
        }
        WselChg dssWselChg = new WselChg(riverName, reachName, stationName, dssProfiles);
        dssWselChg.values = tsArray;

        // Set up interpolation types
        for (int k = 0; k < dssProfiles; k++) {
          dssWselChg.types[k] = 3;
        }

        dssWselChgList.insertData(dssWselChg);
        nDssIntervals = Math.max(tsArray.length, nDssIntervals);



      }
    }

    // With no ELEV records, the known water surfaces are left unchanged and the import still
    // succeeds.
    if (dssWselChgList.size() < 1) {
      System.out.println("No Known WS Locations from Time-Series");
      return true;
    }
    System.out.println("Number of Flow Intervals = " + (new Integer(nDssIntervals)).toString() + ", " +
                       (new Integer(nInterpIntervals)).toString());
    // Same limits as the flow import: 2000 raw values and 1000 interpolated values.
    if ((nDssIntervals <= 2000) &
        (nInterpIntervals <= 1000)) {

      // see if there is a known WS location for every dss location
      for (int i = 0; i < dssWselChgList.size(); i++) {
        WselChg dssWselChg = (WselChg)dssWselChgList.elementAt(i);
        WselChg wselTmp = (WselChg) baseWselChgList.getRiverStationData(dssWselChg.riverName, dssWselChg.reachName, dssWselChg.stationName);
        if (wselTmp == null) {
          String message = "Need to assign a Known WS location for every DSS-ELEV Location.  No Known WS location for Time-Series Location " + 
              			dssWselChg.riverName + " - " + dssWselChg.reachName + " - " + dssWselChg.stationName;
          System.out.println(message);
          System.out.println("Need to assign a Known WS location");
          return false;
        } 
      }

      nProfiles = 0;

      if (doIntervalFlows)
        nProfiles = nInterpIntervals;

      if (doPeakFlows)
        nProfiles++;

      if (nProfiles < 1) {
        System.out.println("nProfiles < 1");
        return false;
      }

      // The list is rebuilt from clones of the base known water surfaces sized to nProfiles before
      // setNumberProfiles propagates the count.
      this.clearWselChgList();

      for (int i = 0; i < baseWselChgList.size(); i++) {
        WselChg wselChgtmp = (WselChg)baseWselChgList.elementAt(i);
        WselChg newWselChg = (WselChg) wselChgtmp.clone();
        newWselChg.setNumberProfiles(nProfiles);
        addWselChg(newWselChg);
      }

      this.setNumberProfiles(nProfiles);

      if (doPeakFlows) {
        // DSS entry i is paired with known WS entry i, so both lists must hold the same locations
        // in the same order; a mismatch aborts. The peak value is rounded to two decimals.
        for (int i = 0; i < dssWselChgList.size(); i++) { // replace the first profile with the peak elevation
          WselChg wselChgtmp = (WselChg) dssWselChgList.elementAt(i);
          double max  = wselChgtmp.values[0];
          for (int j = 1; j < nDssIntervals; j++)
            if (wselChgtmp.values[j] > max)
              max = wselChgtmp.values[j];
          WselChg wselChg = getWselChg(i);
          if (!wselChg.equals(wselChgtmp)) {
            System.out.println("Stations do not match - dssWselChgList");
            return false;
          }
          wselChg.values[0] = setPrecision(max,2);
          wselChg.types[0] = 3;
        }
      }

      if (doIntervalFlows) {
        for (int i = 0; i < interpWselChgList.size(); i++) {
          WselChg wselChgtmp = (WselChg) interpWselChgList.elementAt(i);
          WselChg wselChg = getWselChg(i);
          if (!wselChg.equals(wselChgtmp)) {
            System.out.println("Stations do not match - interpWselChgList");
            return false;
          }
          int jstart = 0;
          if (doPeakFlows)
            jstart = 1;
          // Interval elevations shift by one slot when a peak profile occupies slot 0, and each is
          // rounded to two decimals.
          for (int l = jstart; l < nProfiles; l++) {
            wselChg.values[l] = wselChgtmp.values[l - jstart];
            wselChg.values[l] = setPrecision(wselChg.values[l],2);
            wselChg.types[l] = 3;
          }
        }
      }
    }
    else {
      System.out.println("Too many interpolated flow intervals");
      return false;
    }

    return true;

  }
  /**
   * Rounds to the given number of decimals with Math.rint, which rounds halves to even. Example:
   * 0.125 with 2 digits gives 12.5, rint makes 12, so the result is 0.12. A negative digit count
   * is treated as 1.
   */
  public double setPrecision(double invalue, int digits) {
	  if (digits < 0) digits = 1;
	  double dprecision = Math.pow(10,digits);
	  double tmp = Math.rint(invalue*dprecision);
	  double value = tmp / dprecision;
	  return value;
  }
  //Getter for _dssImportOptions
	public DssImportOptions getDssImportOptions() {
		return _dssImportOptions;
	}
	
	public void addObservedRC(ObservedRatingCurve obsRC) {
		_observedRCList.add(obsRC);
	}
	
	public void clearObservedRC() {
		_observedRCList.clear();
	}
	
	public RiverStationDataList<ObservedRatingCurve> getObservedRCList() {
		// Returns the live list, unlike the copying getters.
		return _observedRCList;
	}
}
