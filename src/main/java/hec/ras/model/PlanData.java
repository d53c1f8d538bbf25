/*
 * Declares what a plan object must provide: flow regime, unsteady tolerances, restart and
 * initial-condition output settings, run switches, location and breach lists, per-structure
 * optimization flags, intervals, file paths, and methods that write run and boundary files. No
 * state or behavior is defined here. OutputRasDss reads getUnitSystem from it and treats 2 as SI.
 */
package hec.ras.model;

import hec.heclib.util.HecTime;

import java.util.List;

public interface PlanData extends RasData
{

	public void setSizes(Sizes sizes);
	public Sizes getSizes();

	/**
	 * Get the total number of expected nodes for the project as defined in the plan file.
	 */
	public int getNumberExpectedNodes();

	/**
	 * Regime can be set by these no-argument setters or by setSubCritical and
	 * setMixedFlow(boolean) below; the interface does not say whether the two sets share state.
	 */
	public void setSubcriticalFlow();
	public void setMixedFlow();
	public void setSupercriticalFlow();
	public boolean getSubcriticalFlow();
	public boolean getSupercriticalFlow();
	public boolean getMixedFlow();
	public void addEncroachment(EncroachmentP encroachment);
	/**
	 * Encroachments are added one at a time and read back as a RiverStationDataList, with
	 * clearEncroachmentList declared further down.
	 */
	public RiverStationDataList getEncroachmentList();

	public void setUnsteadyTol(UnsteadyTolerances unsteadyTol);
	public UnsteadyTolerances getUnsteadyTol();

	/**
	 * The instantaneous interval is a string, as are the compute and output intervals declared
	 * below.
	 */
	public void setWriteInstantaneous(boolean writeInstantaneous);
	public boolean getWriteInstantaneous();
	public void setInstantaneousInterval(String interval);
	public String getInstantaneousInterval();

	public void setWriteICFile(boolean writeICFile);
	public boolean getWriteICFile();
	public boolean getWriteRestartEnd();
	public void setWriteRestartEnd(boolean writeRestartEnd);
	/**
	 * Among the initial-condition settings, simulation time and restart spacing are doubles, while
	 * time and date are strings.
	 */
	public double getICSimTime();
	public void setWriteICSimTime(double simTime);
	public double getTimeBetweenRestartFiles();
	public void setTimeBetweenRestartFiles(double time);
	public String getICTime();
	public void setWriteICTime(String time);
	public String getICDate();
	public void setICDate(String date);

	public boolean isRunHTab();
	public void setRunHTab(boolean runHTab);
	public boolean isRunUNET();
	public void setRunUNET(boolean runUNET);
	public boolean isRunPostProcess();
	public void setRunPostProcess(boolean runPostProcess);
	public boolean isAPostProcessRun();
	public void setIsAPostProcessRun(boolean isAPostProcessRun);

	/**
	 * Stage-flow locations are available both as a typed list and as an int array.
	 */
	public RiverStationDataList<RiverStationData> getStageFlowLocationList();
	public RiverStationDataList<Breach> getBreachList();
	public int[] getStageFlowLocationNodes();
	public List<RoughnessChangeFactor> getRoughnessChangeList();
	public void setRoughnessChangeList(List<RoughnessChangeFactor> roughnessChangeList);
	public List<SeasonalRoughness> getSeasonalRoughnessList();
	public void setSeasonalRoughnessList(List<SeasonalRoughness> seasonalRoughnessList);

	/** list of breaches to compute for a post processing run
	 */
	public RiverStationDataList<PPBreach> getPostProcessBreachList();
	/**
	 * Post-process breaches are changed through clear and add calls on single PPBreach entries,
	 * not by setting the whole list.
	 */
	public void clearPostProcessBreachList();
	public void addPostProcessBreach(PPBreach breach);

	public boolean isExportPeakFlows();
	public void setExportPeakFlows(boolean exportPeakFlows);
	public boolean isExportIndividualProfiles();
	public void setExportIndividualProfiles(boolean exportIndividualProfiles);
	public boolean isComputeInundation();
	public void setComputeInundation(boolean computeInundation);

	
	
	public void printWarningMessage(String msg);
	public void printErrorMessage(String msg);

	public String getTitle();
	public String getComputeInterval();
	public String getOutputInterval();
	public void setOutputInterval(String str);

	public void setComputeInterval(String str);
	public int getUnsteadyFricSlopeMethod();
	public boolean getDetailedAutoStart();
	public boolean shouldEchoOutput();
	public boolean shouldEchoInputTS();
	public boolean shouldEchoParameters();
	public int getDetailedAutoIter();
	public boolean shouldWriteWqFile();
	public boolean shouldDebugHDF5File();
	public boolean shouldDebugHDF5Matrix();
	/**
	 * Unlike the other should methods, this one returns an int rather than a boolean.
	 */
	public int shouldWriteDetailed();
	public String getDetailedStartDate();
	public String getDetailedEndDate();
	public String getDetailedStartTime();
	public String getDetailedEndTime();
	public void setShortID(String field);
	public String getShortID();
	public boolean isLog();
	public void setLog(boolean field);
	public KSumType getKSumType();
	public JobControl getJobControl();

	/**
	 * Optimization flags are keyed by a name or reference string, with one query and one setter
	 * each for junctions, storage areas, connections and weirs; pump stations have the same pair
	 * further down.
	 */
	public boolean isJunctionOptimized(String jref);
	public void setOptimizeJunction(String jref, boolean opt);
	public boolean isStorageAreaOptimized(String refName);
	public void setOptimizeStorageArea(String refName, boolean opt);
	public boolean isConnectionOptimized(String refName);
	public void setOptimizeConnection(String refName, boolean opt);
	public boolean isWeirOptimized(String weirName);
	public void setOptimizeWeir(String weirName, boolean opt);

	
	public Crit_I getCritI();
	public SStep_I getSstepI();
	public void setsStepI(SStep_I si);
	public boolean isHbyTable();
	public boolean isSubCritical();
	public boolean isMixedFlow();
	/**
	 * Size setters take counts for profiles, reaches, coefficients and nodes; only the coefficient
	 * count has a getter here.
	 */
	public void setNProfiles(int n);
	public F_Log getFLog();
	public String getVersion();
	public void setHtabRun(boolean htabRun);
	public boolean getHtabRun();
	public void setNReaches(int nRch);
	public void setNCoeficients(int nCoeficients);
	public void setHbyTable(boolean hByTable);
	public void setSubCritical(boolean isSubCritical);
	public void setMixedFlow(boolean isMixed);
	public void setNNodes(int nNodes);
	public void setFLog(F_Log fLog);
	public void setCritI(Crit_I critI);
	public void setKSumType(KSumType computeKSum);
	public int getNCoeficients();
	public void setFrictionType(int fType);
	public int getFrictionType();
	public int getUnsteadyBRFricSlopeMethod();
	public void setUnsteadyBRFricSlopeMethod(int unsteadyBRFricSlopeMethod);
	public GeometryData getGeometry();
	public void clearEncroachmentList();
	public boolean isUnsteadyFlow();
	public void setRunfileVersion(String verId);
	public void setOptimizePumpStation(String PumpName, boolean opt);
	public boolean isPumpStationOptimized(String pumpName);
	/**
	 * OutputRasDss treats 2 as SI and converts values from system-1 flow and elevation units.
	 */
	public int getUnitSystem();
	public UnsteadyFlowData getUnsteadyFlow();
	public FlowData getFlow();
	public String getGeometryPath();
	public String getRunPath(boolean getProjectDirectory);
	public String getFlowPath();
	/**
	 * Like the other write methods here, it reports its result as a boolean and declares no
	 * checked exception.
	 */
	public boolean writeUnsteadyBC(String dssFilename, String bcFilename, String scriptPath, String binDir, String exeDir, HecTime startingTS, HecTime endingTS, int simFixLength);
	public boolean writeRunFile(String projectFileName, boolean writeRestartFile);
	public boolean writeSteadyRunFile(String censusFileName, FlowData flow, String dssFilename, String rstFileName);
	/**
	 * The steady selector is an int, not a boolean.
	 */
	public FlowData createFlow(int steady);
	
	public boolean writeForecastHydrographsToDss(String dssFileFullPath, String area, String aliasedName, String dssPathTail, HecTime startTime, HecTime endTime);

}
