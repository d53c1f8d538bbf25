/*
 * Declares the contract for a river model's flow data: boundary conditions, flows, observed water
 * surfaces, water-surface changes, gates, rating curves, storage-area elevations, initial split
 * flows and profiles. Most data is kept in per-location lists that are filled by add, insert or
 * set calls and looked up by river, reach and station names. Flow implements it by handing nearly
 * every call to the FlowFile it owns. A plan, geometry and profile count frame the data, so they
 * should be set before per-location values.
 */
package hec.ras.model;

import hec.heclib.util.HecTime;
import hec.model.ITSDataSet;

import java.util.List;

public interface FlowData extends RasData {

    public List<FlowBC> getbcList();

    public int getNumberFlows();

    public RiverStationDataList<FlowQ> getQList();

    public RiverStationDataList<ObsWS> getObsWSList();

    public RiverStationDataList<WselChg> getWselChgList();

    public WselChg getWselChg(int index);

    public RiverStationDataList<SpillwayGates> getSpillwayGatesList();

    public List<Profile> getProfileList();

    public int getNumberProfiles();

    public GeometryData getGeometry();

    public DssImportOptions getDssImportOptions();

    public List<StorageAreaElevations> getSaElevationList();

    public RiverStationDataList<InternalRC> getRCList();

    public RiverStationDataList<InitialSplitFlows> getInitialSplitFlowsList();

    /**
     * FlowBC counts two boundary conditions as equal when both river and reach names match
     * ignoring case, and an empty name never matches.
     */
    public FlowBC flowBC(String riverName, String reachName);

    public boolean setNumberProfiles(int nProfiles);

    public void setObsWS(String riverName, String reachName, String stationName, double[] wsel);

    public boolean insertObsWS(ObsWS obsWS);

    public void insertBC(FlowBC bc, int index);

    public void clearBCList();

    public void addBC(FlowBC bc);

    public void setFlowQ(String riverName, String reachName, String stationName, double[] q);

    public boolean insertQ(FlowQ flwq);

    public FlowQ up_flowQ(String riverName, String reachName);

    public FlowQ dn_flowQ(String riverName, String reachName);

    public FlowQ determineFlowQ(RiverStationData loc);

    public void addQ(FlowQ flows);

    public boolean insertWselChg(WselChg wselChg);

    public void addWselChg(WselChg wselChg);

    public void clearWselChgList();

    public void clearQList();

    public void removeFromQList(String riverName, String reachName, String stationName);

    public boolean readFile();

    public void convertUnits(double qConvFact, double eConvFact);

    public int getProfileIndex(String name);

    public void setProfileList(List<Profile> list);

    public void setProfileName(String name, int index);

    public String[] getProfileNames();

    public void addProfile(Profile profile);

    public void clearProfileList();

    public void insertProfile(Profile profile, int index);

    /**
     * Flow.setPlan also calls this with the plan's geometry, so a later setPlan can replace a
     * geometry set here.
     */
    public void setGeometry(GeometryData geometry);

    public ObsWS obsWS(String riverName, String reachName, String station);

    public WselChg wselChg(String riverName, String reachName, String station);

    public void addObsWS(ObsWS obsWS);

    public void clearObsWSList();

    public RiverStationDataList<FlowQ> getBaseQList();

    public void setBaseWselChgList(RiverStationDataList wselChgList);

    public FlowQ flowQ(String riverName, String reachName, String station);

    public FlowQ getQ(int index);

    public void addSpillwayGates(SpillwayGates gates);

    /**
     * Both spillway lookups may return null when no gates are recorded at that location.
     */
    public SpillwayGates spillway(String riverName, String reachName, String stationName);
    public SpillwayGates spillway(String connectionName);

    public void replaceSpillwayGates(SpillwayGates gates);

    public void clearSpillwayGatesList();

    public void insertSpillwayGates(SpillwayGates gates);

    public void addOptimizedGatesList(OptimizedGate gates);

    public RiverStationDataList<OptimizedGate> getOptimizedGatesList();

    public OptimizedGate getOptimizedGate(String riverName, String reachName, String stationName);

    public void addInitialSplitFlows(InitialSplitFlows initQ);

    public void clearInitialSplitFlowsList();

    public InitialSplitFlows getInitialSplitFlows(String riverName, String reachName, String stationName);

    public InitialSplitFlows getInitialSplitFlows(String connectionName);
    
    public InternalRC getRC(String riverName, String reachName, String station);

    public void addRC(InternalRC rc);

    public void clearRCList();

    /**
     * In Flow, a null plan or one without geometry leaves the current geometry unchanged.
     */
    public void setPlan(PlanData plan);

    public PlanData getPlan();

    public boolean insertRC(InternalRC rc);


    public StorageAreaElevations getStorageAreaElevations(String saName);

    public void addStorageAreaElevations(StorageAreaElevations sae);

    public void clearStorageAreaElevationsList();
    
    public void printErrorMessage(String message);

    /**
     * Flow's clone gives the copy its own cloned FlowFile but keeps the same plan reference, and
     * returns null if cloning is unsupported.
     */
    public Object clone();

    /**
     * Reverse of the English-to-SI step that Flow.readData runs after reading when the unit system
     * is 2.
     */
    public void convertSIToEnglish();

    /**
     * Flow returns a new, empty TSDataSet tied to its own workspace, so series read through it use
     * the same workspace as the model.
     */
    public ITSDataSet createTSDataSet();

    public boolean importFromDss(FlowData baseFlow, boolean doIntervalFlows,
            boolean doPeakFlows,
            boolean doLinearInterp, HecTime startTime, HecTime endTime,
            int timeStepMin);
    
    public void addObservedRC(ObservedRatingCurve obsRC);
    
    public void clearObservedRC();
    
    public RiverStationDataList<ObservedRatingCurve> getObservedRCList();
}
