package hec.ras.model;

import hec.csinterface.RmiWorkspace;
import hec.heclib.util.HecTime;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.model.ITSDataSet;
import hec.model.TSDataSet;
import hec.ras.io.FlowFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * Class Flow - Contains the flow data of a river model: profiles, flows,
 * boundary conditions, etc.
 *
 * How to use: 1. Call an empty constructor (new Flow())
 */
public final class Flow extends hec.ras.model.RasManager implements FlowData, Serializable, Cloneable {

    private GeometryData _geometry = null;

    private PlanData _plan = null;

    // Time series data from HEC-DSS
    private TSDataSet _inputTSDataSet = null;

    private Vector _recs;

    // DSS Import Control options
    public DssImportOptions _dssImportOptions = new DssImportOptions();

    // Identifier of the flow run file
    Identifier _runFileId = null;
    /**
     * Holds the profiles, flows, boundary conditions, gates and other lists; nearly every data
     * method here forwards to it, so this class itself keeps only the plan, the run file
     * identifier and the input time series.
     */
    private FlowFile _flowFile;

    /**
     * Constructor with no parameters passed
     */
    public Flow() {
        super();
        _flowFile = new FlowFile();
    }

    /**
     * Constructor with the number of profiles passed
     *
     * @param nProfiles The number of profiles to be allocated
     */
    public Flow(int nProfiles) {
        super();
        _flowFile = new FlowFile(nProfiles);
        // Links the flow file back to this object as its parent.
        _flowFile.setParentData(this);
    }

    @Override
    public ITSDataSet createTSDataSet() {
        // The new set is bound to this object's workspace, as readTSData does for the input set.
        TSDataSet tsDataSet = new TSDataSet();
        tsDataSet.setWorkspace(getWorkspace());
        return tsDataSet;
    }

    /**
     * <p>clone.</p>
     *
     * @return a {@link java.lang.Object} object.
     */
    public synchronized Object clone() {
        try {
            Flow flow = (Flow) super.clone();
            // super.clone() copies fields by reference, so the flow file is replaced by its clone
            // here; the plan, run file identifier and input time series stay shared with the
            // original.
            flow._flowFile = _flowFile.clone();
            return flow;
        } catch (CloneNotSupportedException e) {
            System.out.println("clone: error=" + e);
            // On failure the caller gets null, not an exception.
            return null;
        }
    }

    @Override
    public void setPlan(PlanData plan) {
        this._plan = plan;
        // The flow file gets the plan even when it is null.
        _flowFile.setPlan(plan);
        if (_plan != null) {
            // Geometry is only taken from the plan when the plan has one; a null plan or a plan
            // without geometry keeps the current geometry.
            if (_plan.getGeometry() != null) {
                setGeometry(_plan.getGeometry());
            }
        }
    }

    @Override
    public PlanData getPlan() {
        return _plan;
    }

    /**
     *
     * @param geometry a {@link hec.ras.model.GeometryData} object.
     */
    @Override
    public void setGeometry(GeometryData geometry) {
        _flowFile.setGeometry(geometry);
    }

    @Override
    public GeometryData getGeometry() {
        return _flowFile.getGeometry();
    }

    @Override
    public DssImportOptions getDssImportOptions() {
        return _flowFile.getDssImportOptions();
    }

    /**
     * <p>flowQ.</p>
     *
     * @param riverName a {@link java.lang.String} object.
     * @param reachName a {@link java.lang.String} object.
     * @param station a {@link java.lang.String} object.
     * @return a {@link hec.ras.model.FlowQ} object.
     */
    @Override
    public FlowQ flowQ(String riverName, String reachName, String station) {
        return _flowFile.flowQ(riverName, reachName, station);
    }

    /** {@inheritDoc} */
    @Override
    public FlowQ dn_flowQ(String riverName, String reachName) {
        return _flowFile.dn_flowQ(riverName, reachName);
    }

    /** {@inheritDoc} */
    @Override
    public FlowQ up_flowQ(String riverName, String reachName) {
        return _flowFile.up_flowQ(riverName, reachName);
    }

    /** {@inheritDoc} */
    @Override
    public FlowQ determineFlowQ(RiverStationData loc) {
        return _flowFile.determineFlowQ(loc);
    }

    /**
     * <p>flowBC.</p>
     *
     * @param riverName a {@link java.lang.String} object.
     * @param reachName a {@link java.lang.String} object.
     * @return a {@link hec.ras.model.FlowBC} object.
     */
    @Override
    public FlowBC flowBC(String riverName, String reachName) {
        return _flowFile.flowBC(riverName, reachName);
    }

    /**
     * <p>obsWS.</p>
     *
     * @param riverName a {@link java.lang.String} object.
     * @param reachName a {@link java.lang.String} object.
     * @param station a {@link java.lang.String} object.
     * @return a {@link hec.ras.model.ObsWS} object.
     */
    @Override
    public ObsWS obsWS(String riverName, String reachName, String station) {
        return _flowFile.obsWS(riverName, reachName, station);
    }

    /**
     * <p>wselChg.</p>
     *
     * @param riverName a {@link java.lang.String} object.
     * @param reachName a {@link java.lang.String} object.
     * @param station a {@link java.lang.String} object.
     * @return a {@link hec.ras.model.WselChg} object.
     */
    @Override
    public WselChg wselChg(String riverName, String reachName, String station) {
        return _flowFile.wselChg(riverName, reachName, station);
    }

    /**
     * Gets the gates for a cross section.
     *
     * @param riverName
     * @param reachName
     * @param stationName
     * @return Gates for this station (can be null)
     */
    @Override
    public SpillwayGates spillway(String riverName, String reachName, String stationName) {
        return _flowFile.spillway(riverName, reachName, stationName);
    }

    /**
     * Gets the gates for a bridge connection.
     *
     * @param connectionName
     * @return Gates for this connection (can be null)
     */
    @Override
    public SpillwayGates spillway(String connectionName) {
        return _flowFile.spillway(connectionName);
    }

    /**
     * Gets the optimized gate for a cross section.
     *
     * @param riverName
     * @param reachName
     * @param stationName
     * @return Optimized gate for this station (can be null)
     */
    @Override
    public OptimizedGate getOptimizedGate(String riverName, String reachName, String stationName) {
        return _flowFile.getOptimizedGate(riverName, reachName, stationName);
    }

    @Override
    public InternalRC getRC(String riverName, String reachName, String station) {
        return _flowFile.getRC(riverName, reachName, station);
    }

    @Override
    public StorageAreaElevations getStorageAreaElevations(String saName) {
        return _flowFile.getStorageAreaElevations(saName);
    }

    @Override
    public InitialSplitFlows getInitialSplitFlows(String riverName, String reachName, String stationName) {
        return _flowFile.getInitialSplitFlows(riverName, reachName, stationName);
    }

    @Override
    public InitialSplitFlows getInitialSplitFlows(String connectionName) {
        return _flowFile.getInitialSplitFlows(connectionName);
    }

    /**
     * <p>setNumberProfiles.</p>
     *
     * @param nProfiles a int.
     * @return a boolean.
     */
    public boolean setNumberProfiles(int nProfiles) {
        return _flowFile.setNumberProfiles(nProfiles);
    }

    public void setObsWS(String riverName, String reachName, String stationName, double[] wsel) {
        _flowFile.setObsWS(riverName, reachName, stationName, wsel);
    }

    /**
     * <p>setFlowQ.</p>
     *
     * @param riverName a {@link java.lang.String} object.
     * @param reachName a {@link java.lang.String} object.
     * @param stationName a {@link java.lang.String} object.
     * @param q an array of double.
     */
    public void setFlowQ(String riverName, String reachName, String stationName, double[] q) {
        _flowFile.setFlowQ(riverName, reachName, stationName, q);
    }

    /**
     * <p>getNumberFlows.</p>
     *
     * @return a int.
     */
    public int getNumberFlows() {
        return _flowFile.getNumberFlows();
    }

    /**
     * <p>getNumberProfiles.</p>
     *
     * @return a int.
     */
    public int getNumberProfiles() {
        return _flowFile.getNumberProfiles();
    }

    /**
     * <p>getProfileIndex.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @return a int.
     */
    public int getProfileIndex(String name) {
        return _flowFile.getProfileIndex(name);
    }

    /**
     * <p>getQList.</p>
     *
     * @return a {@link hec.ras.model.RiverStationDataList} object.
     */
    public RiverStationDataList<FlowQ> getQList() {
        return _flowFile.getQList();
    }

    /**
     * <p>getObsWSList.</p>
     *
     * @return a {@link hec.ras.model.RiverStationDataList} object.
     */
    public RiverStationDataList<ObsWS> getObsWSList() {
        return _flowFile.getObsWSList();
    }

    /**
     * <p>getWselChgList.</p>
     *
     * @return a {@link hec.ras.model.RiverStationDataList} object.
     */
    public RiverStationDataList<WselChg> getWselChgList() {
        return _flowFile.getWselChgList();
    }

    /**
     * <p>getSpillwayGatesList.</p>
     *
     * @return a {@link hec.ras.model.RiverStationDataList} object.
     */
    public RiverStationDataList<SpillwayGates> getSpillwayGatesList() {
        return _flowFile.getSpillwayGatesList();
    }

    /**
     * <p>getOptimizedGatesList.</p>
     *
     * @return a {@link hec.ras.model.RiverStationDataList} object.
     */
    public RiverStationDataList<OptimizedGate> getOptimizedGatesList() {
        return _flowFile.getOptimizedGatesList();
    }

    @Override
    public RiverStationDataList<InternalRC> getRCList() {
        return _flowFile.getRCList();
    }

    @Override
    public RiverStationDataList<ObservedRatingCurve> getObservedRCList() {
        return _flowFile.getObservedRCList();
    }

    @Override
    public void addObservedRC(ObservedRatingCurve obsRC) {
        _flowFile.addObservedRC(obsRC);
    }

    @Override
    public void clearObservedRC() {
        _flowFile.clearObservedRC();
    }

    @Override
    public RiverStationDataList getInitialSplitFlowsList() {
        return _flowFile.getInitialSplitFlowsList();
    }

    public List<Profile> getProfileList() {
        return _flowFile.getProfileList();
    }

    public void setProfileList(List<Profile> list) {
        _flowFile.setProfileList(list);
    }

    public void setProfileName(String name, int index) {
        _flowFile.setProfileName(name, index);
    }

    public String[] getProfileNames() {
        return _flowFile.getProfileNames();
    }
    //*****End Get Methods*****

    //*****Start List Methods*****

    /**
     * <p>getbcList.</p>
     *
     * @return a {@link java.util.List} object of FlowBC objects
     */
    public List<FlowBC> getbcList() {
        return _flowFile.getbcList();
    }


    /**
     * Method addQ
     *
     * @param flows of type FlowQ
     *
     */
    public void addQ(FlowQ flows) {
        _flowFile.addQ(flows);
    }

    public void addBC(FlowBC bc) {
        _flowFile.addBC(bc);
    }

    /**
     * Method addProfile
     *
     * @param profile of type Profile
     *
     */
    public void addProfile(Profile profile) {
        _flowFile.addProfile(profile);
    }

    /**
     * Method addObsWS
     *
     * @param obsWS of type ObsWS
     *
     */
    public void addObsWS(ObsWS obsWS) {
        _flowFile.addObsWS(obsWS);
    }

    /**
     * Method addWselChg
     *
     * @param wselChg of type WselChg
     *
     */
    public void addWselChg(WselChg wselChg) {
        _flowFile.addWselChg(wselChg);
    }

    /**
     * Method addSpillwayGates
     *
     * @param gates of type SpillwayGates
     *
     */
    public void addSpillwayGates(SpillwayGates gates) {
        _flowFile.addSpillwayGates(gates);
    }

    /**
     * Method replaceSpillwayGates
     *
     * @param gates of type SpillwayGates
     *
     */
    public void replaceSpillwayGates(SpillwayGates gates) {
        _flowFile.replaceSpillwayGates(gates);
    }

    public void addOptimizedGatesList(OptimizedGate gates) {
        _flowFile.addOptimizedGatesList(gates);
    }

    @Override
    public void addRC(InternalRC rc) {
        _flowFile.addRC(rc);
    }

    @Override
    public void addStorageAreaElevations(StorageAreaElevations sae) {
        _flowFile.addStorageAreaElevations(sae);
    }

    @Override
    public void addInitialSplitFlows(InitialSplitFlows initQ) {
        _flowFile.addInitialSplitFlows(initQ);
    }

    public void clearQList() {
        _flowFile.clearQList();
    }

    public void clearProfileList() {
        _flowFile.clearProfileList();
    }

    public void clearBCList() {
        _flowFile.clearBCList();
    }

    /**
     * <p>clearObsWSList.</p>
     */
    public void clearObsWSList() {
        _flowFile.clearObsWSList();
    }

    /**
     * <p>clearWselChgList.</p>
     */
    public void clearWselChgList() {
        _flowFile.clearWselChgList();
    }

    /**
     * <p>clearSpillwayGatesList.</p>
     */
    public void clearSpillwayGatesList() {
        _flowFile.clearSpillwayGatesList();
    }

    @Override
    public void clearRCList() {
        _flowFile.clearRCList();
    }

    @Override
    public void clearStorageAreaElevationsList() {
        _flowFile.clearStorageAreaElevationsList();
    }

    public void clearInitialSplitFlowsList() {
        _flowFile.clearInitialSplitFlowsList();
    }
    //*****Start Insert Methods*****

    /**
     * Method insertQ
     *
     * @param flwq of type FlowQ
     * @return boolean
     */
    public boolean insertQ(FlowQ flwq) {
        return _flowFile.insertQ(flwq);
    }

    public void insertBC(FlowBC bc, int index) {
        _flowFile.insertBC(bc, index);
    }

    /**
     * Method insertProfile
     *
     * @param profile of type Profile
     * @param index   of type int
     */
    public void insertProfile(Profile profile, int index) {
        _flowFile.insertProfile(profile, index);
    }

    /**
     * Method insertObsWS
     *
     * @param obsWS of type ObsWS
     * @return boolean
     */
    public boolean insertObsWS(ObsWS obsWS) {
        return _flowFile.insertObsWS(obsWS);
    }

    /**
     * Method insertWselChg
     *
     * @param wselChg of type WselChg
     * @return boolean
     */
    public boolean insertWselChg(WselChg wselChg) {
        return _flowFile.insertWselChg(wselChg);
    }

    /**
     * Method insertSpillwayGates
     *
     * @param gates of type SpillwayGates
     */
    public void insertSpillwayGates(SpillwayGates gates) {
        _flowFile.insertSpillwayGates(gates);
    }

    @Override
    public boolean insertRC(InternalRC rc) {
        return _flowFile.insertRC(rc);
    }

    //*****End List Methods*****
    //*****Start Miscellaneous Methods*****

    /**
     * <p>setInputTSDataSet.</p>
     *
     * @param tsData a {@link hec.model.TSDataSet} object.
     */
    public void setInputTSDataSet(TSDataSet tsData) {
        _inputTSDataSet = tsData;
    }

    public TSDataSet getInputTSDataSet() {
        return _inputTSDataSet;
    }

    /**
     * <p>removeFromQList.</p>
     *
     * @param riverName a {@link java.lang.String} object.
     * @param reachName a {@link java.lang.String} object.
     * @param stationName a {@link java.lang.String} object.
     */
    public void removeFromQList(String riverName, String reachName, String stationName) {
        _flowFile.removeFromQList(riverName, reachName, stationName);
    }

    /**
     * Method readFile open and read a flow file
     *
     * @return boolean.
     */
    public boolean readFile(Identifier identifier) {
        // The identifier must not be null; its path is used both for the log line and as the file
        // name.
        System.out.println("reading " + identifier.getPath());
        _flowFile.setFilename(identifier.getPath());
        // Only the flow file is read here; run file data is read separately by readData.
        boolean rv = _flowFile.readFile();
        return rv;
    }

    /**
     * Method to read data into the Flow object from a run file and Geometry object
     *
     * @param runFileId Identifier object
     * @return boolean.
     */
    public boolean readData(Identifier runFileId, GeometryData geometry) {
        // The run file identifier and geometry are stored before any check, so reLoadFile reuses
        // them even after this call returns false.
        _runFileId = runFileId;
        setGeometry(geometry);
        long t0 = (new Date()).getTime();

        // With no run file identifier nothing is read and the call still returns true.
        if (runFileId != null) {

            Identifier id = runFileId;
            HecFile file = id.getFile();

            if (file == null) {
                String message = "Run File not found for Flow: " + id;
                System.out.println(message);
                return false;
            }

            t0 = (new Date()).getTime();
            RunFileIOBase rf = RunFileIOBase.getRunFile(file.getPath());
            // A null reader is reported as a run file older than version 3.0.0 and ends the read.
            if (rf == null) {
                printErrorMessage("Ras Runfile Version predates V.3.0.0");
                return false;
            }
            rf.readFlow(this);

            t0 = (new Date()).getTime();
            // Unit system 2 is metric
            if (getUnitSystem() == 2) {
                // Conversion runs after readFlow, so it applies to the values just read.
                convertEnglishToSI();
            }
        }
        return true;
    }

    /**
     * Method to write a flow file.
     *
     * @return boolean.
     */
    public boolean writeFile() {
        Identifier id = getIdentifier();
        // Both writes go to the same identifier; the result returned is that of the flow data
        // write only.
        super.writeFile(id);
        return writeFile(id);
    }

    /**
     * Method writeForecastFile writes the flow data to a forecast file, which is
     * opened in the workspace or created there if it does not exist yet.
     *
     * @param userName          a {@link java.lang.String} object.
     * @param forecastfilepath a {@link java.lang.String} object.
     * @return boolean.
     */
    public boolean writeForecastFile(String userName, String forecastfilepath) {
        Identifier tmpid;
        Identifier newid = new Identifier(forecastfilepath);
        try {
            // The cast sits inside the try, so a failed cast, a failed open or a failed create all
            // return false.
            tmpid = ((RmiWorkspace) _Workspace.getRemote()).openFile(userName, newid);
            if (tmpid == null) {
                // An existing forecast file is reused; a new one is created only when open returns
                // null.
                tmpid = ((RmiWorkspace) _Workspace.getRemote()).newFile(userName, newid);
            }
        } catch (Exception e) {
            printMessage("Failed to copy forecast file");
            return false;
        }
        newid = tmpid;
        // If newFile also returned null, writeFile(null) returns false.
        return writeFile(newid);
    }

    /**
     * <p>writeFile.</p>
     *
     * @param id a {@link hec.io.Identifier} object.
     * @return a boolean.
     */
    public boolean writeFile(Identifier id) {
        if (id == null) {
            return false;
        }
        // Reload is blocked while the file is written, so reLoadFile does not read a partial file;
        // it is allowed again however the write ends.
        setReloadOk(false);
        try {
            BufferedWriter out = id.getFile().getBufferedWriter();
            if (out == null) {
                setReloadOk(true);
                return false;
            }
            boolean rv;
            try {
                rv = _flowFile.writeFile(out);
            } finally {
                out.close();
            }
            setReloadOk(true);
            return rv;
        } catch (IOException e) {
            System.out.println(
                    "Exception: Error writing Ras Flow File" + e.getMessage());
            e.printStackTrace(System.out);
            setReloadOk(true);
            return false;
        }

    }

    /**
     * <p>reLoadFile.</p>
     *
     * @return a boolean.
     */
    public boolean reLoadFile() {
        // Reloads the original data from file
        if (getReloadOk()) {
            // The flow file is read first, then readData applies the stored run file on top of it.
            readFile(_identifier);
            // _runFileId is only set by readData, so reloading needs an earlier readData call.
            if (_runFileId == null) {
                System.out.println(" Flow.reLoadFile - RunFileId is null");
                return false;
            }
            GeometryData geometry = getGeometry();
            if (geometry == null) {
                System.out.println(" Flow.reLoadFile - geometry is null");
                return false;
            }
            return readData(_runFileId, geometry);
        } else {
            return false;
        }
    }

    /**
     * Read in any time series data Update _inputTSDataSet with the new values
     *
     * @param in a {@link java.io.BufferedReader} object.
     * @return a boolean.
     */
    private boolean readTSData(BufferedReader in) {
        if (in == null) {
            return false;
        }

        // The old input set is dropped before reading, so a failed read leaves a new set, not the
        // previous one.
        _inputTSDataSet = new TSDataSet();
        if (_inputTSDataSet == null) {
            return false;
        }
        // The workspace is set before reading, as in createTSDataSet.
        _inputTSDataSet.setWorkspace(getWorkspace());
        return _inputTSDataSet.readDataFromRas(in);
    }

    /**
     * Rewrites the flow file with its original lines followed by the given
     * time series data.
     *
     * @param tsData a {@link hec.model.TSDataSet} object.
     * @return a boolean.
     */
    public boolean writeTSData(TSDataSet tsData) {
        // The given set is stored before the null check, so a null argument also clears the field.
        _inputTSDataSet = tsData;
        if (_inputTSDataSet == null) {
            return false;
        }

        Identifier id = getIdentifier();
        Vector line_vec = new Vector();
        String line;

        //Read in the original lines up to start of first TSRecord
        try {
            // The kept lines are held in memory and the reader is closed before the same file is
            // opened for writing below.
            BufferedReader in = id.getFile().getBufferedReader();
            if (in == null) {
                return false;
            }
            line_vec.removeAllElements();
            try {
                line = in.readLine();
                // indexOf returns -1 when the text is absent, so the loop stops at the first line
                // holding either marker. Example: lines A, B, "TSRecord ...", C keep A and B; the
                // marker line and everything after it are replaced.
                while (line != null && line.indexOf("TSDataSet Name") <= -1
                        && line.indexOf("TSRecord") <= -1) {
                    line_vec.addElement(line);
                    line = in.readLine();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            System.out.println("Flow.writeTSData: Exception: " + e.getMessage());
            e.printStackTrace(System.out);
            return false;
        }

        //Now Write original data plus time series data
        line = new String();
        try {
            BufferedWriter out = id.getFile().getBufferedWriter();
            if (out == null) {
                return false;
            }
            try {
                for (int n = 0; n < line_vec.size(); n++) {
                    line = (String) line_vec.elementAt(n);
                    RMAIO.fout(out, line);
                }
                // Blank line between the original lines and the time series data
                out.newLine();

                // The time series data goes after the blank line, at the end of the file.
                _inputTSDataSet.writeDataToRas(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            System.out.println(
                    "Exception: Error reading TSDataSet" + e.getMessage());
            e.printStackTrace(System.out);
            return false;
        }
        return true;
    }

    /**
     * Convert english units to metric
     */
    public void convertEnglishToSI() {
        _flowFile.convertEnglishToSI();
    }

    /**
     * Convert metric units to english
     */
    public void convertSIToEnglish() {
        _flowFile.convertSIToEnglish();
    }

    /**
     * <p>convertUnits.</p>
     *
     * @param qConvFact a double.
     * @param eConvFact a double.
     */
    public void convertUnits(double qConvFact, double eConvFact) {
        _flowFile.convertUnits(qConvFact, eConvFact);
    }

    private boolean readDssImportOptions(BufferedReader in) {
        // Options are read into the _dssImportOptions field itself.
        DssImportOptions dssOpt = _dssImportOptions;
        return dssOpt.readData(in);
    }

    /**
     * Save dssImportOptions to a ras flow file
     *
     * @param dssOpt a {@link hec.ras.model.DssImportOptions} object.
     * @return a boolean.
     */
    public boolean writeDssImportOptions(DssImportOptions dssOpt) {
        if (dssOpt == null) {
            return false;
        }
        Identifier id = getIdentifier();
        Vector line_vec = new Vector();
        String line;

        try {
            BufferedReader in = id.getFile().getBufferedReader();
            if (in == null) {
                return false;
            }
            line_vec.removeAllElements();
            try {
                line = in.readLine();
                // Same rewrite as writeTSData, cut at the first line containing "DSS Import":
                // lines A, B, "DSS Import ...", C become A, B, a blank line, then the new options.
                while (line != null && line.indexOf("DSS Import") <= -1) {
                    line_vec.addElement(line);
                    line = in.readLine();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            System.out.println("Flow.writeDssImportOptions: Exception: " + e.getMessage());
            e.printStackTrace(System.out);
            return false;
        }

        line = new String();
        try {
            BufferedWriter out = id.getFile().getBufferedWriter();
            if (out == null) {
                return false;
            }
            try {
                for (int n = 0; n < line_vec.size(); n++) {
                    line = (String) line_vec.elementAt(n);
                    RMAIO.fout(out, line);
                }

                // Blank line between the kept lines and the options.
                out.newLine();

                dssOpt.writeData(out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            System.out.println(
                    "Exception: Error writing Dss Import Options" + e.getMessage());
            e.printStackTrace(System.out);
            return false;
        }

        return true;
    }

    /**
     * <p>importFromDss.</p>
     *
     * @param baseFlow a {@link hec.ras.model.FlowData} object.
     * @param doIntervalFlows a boolean.
     * @param doPeakFlows a boolean.
     * @param doLinearInterp a boolean.
     * @param startTime a {@link hec.heclib.util.HecTime} object.
     * @param endTime a {@link hec.heclib.util.HecTime} object.
     * @param timeStepMin a int.
     * @return a boolean.
     */
    public boolean importFromDss(FlowData baseFlow, boolean doIntervalFlows, boolean doPeakFlows, boolean doLinearInterp,
                                 HecTime startTime, HecTime endTime, int timeStepMin) {
        return _flowFile.importFromDss(baseFlow, doIntervalFlows, doPeakFlows, doLinearInterp,
                startTime, endTime, timeStepMin);
    }

    //*****FlowData Interface methods
    /**
     * <p>getBaseQList.</p>
     *
     * @return a {@link hec.ras.model.RiverStationDataList} object.
     */
    public RiverStationDataList<FlowQ> getBaseQList() {
        // Always null here; callers going through FlowData must allow for it.
        return null;
    }

    /**
     * <p>setBaseWselChgList.</p>
     *
     * @param wselChgList a {@link hec.ras.model.RiverStationDataList} object.
     */
    public void setBaseWselChgList(RiverStationDataList wselChgList) {
        _flowFile.setBaseWselChgList(wselChgList);
    }

    @Override
    public FlowQ getQ(int index) {
        // Always null here, for any index.
        return null;
    }

    @Override
    public List<StorageAreaElevations> getSaElevationList() {
        // Always null here.
        return null;
    }

    @Override
    public WselChg getWselChg(int index) {
        // Always null here, for any index.
        return null;
    }

    @Override
    public boolean readFile() {
        // The no-argument read always reports failure; reading goes through readFile(Identifier).
        return false;
    }


}
