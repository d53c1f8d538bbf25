/*
 * Declares the operations on unsteady flow data: name and restart settings, boundary conditions,
 * initial flows, initial RRR and storage-area elevations, the old river adjustment, observed
 * time-series records and rating curves, and reading a plan's b01 file. UnsteadyFlow implements
 * each of these by forwarding to its UnsteadyFlowFile container.
 */
package hec.ras.model;

import java.util.List;

public interface UnsteadyFlowData extends RasData
{

	public void setName(String name);

	public String getName();

	public boolean useRestart();

	public void setUseRestart(boolean tf);

	public String getRestartFileName();

	public void setRestartFileName(String fn);

	public RiverStationDataList<UnsteadyBC> getUnsteadyBCList();

	public void addBC(UnsteadyBC bc);

	public void clearBCList();

	public void insertBC(UnsteadyBC bc);

	/**
	 * Boundary conditions, initial flows and RRR elevations are each removed by river, reach and
	 * station names. Boundary conditions can also be removed by a single name.
	 */
	public void removeBC(String riverName, String reachName, String stationName);

	public void removeBC(String name);

	public RiverStationDataList<InitialFlow> initialFlowList();

	public void addInitialFlow(InitialFlow initQ);

	public void clearInitialFlowList();

	public void insertInitialFlow(InitialFlow initQ);

	public void removeInitialFlow(String riverName, String reachName, String stationName);

	public double getInitialFlowValue(String riverName, String reachName,
		String stationName);
		
	public void addInitialRRRElev(InitialRRRElev initRRRElev);

	public void clearInitialRRRElevList();

	public void insertInitialRRRElev(InitialRRRElev initRRRElev);

	public RiverStationDataList<InitialRRRElev> getInitialRRRElevList();

	public void removeInitialRRRElev(String riverName, String reachName,
		String stationName);

	public double getInitialRRRElevValue(String riverName, String reachName,
		String stationName);	

	/**
	 * Storage-area initial elevations are addressed either by number or by name. The two setters
	 * report their outcome as a boolean.
	 */
	public void addInitialSaElevation(InitialElevation initE);

	public double getInitialElevation(int saNumber);

	public double getInitialElevation(String saName);

	public boolean setInitialElevation(String saName, double elev);

	public boolean setInitialElevation(int saNumber, double elev);

	public boolean setOldRiverAdjustment(OldRiverAdjustment oldRiver);

	public OldRiverAdjustment getOldRiverAdjustment();

	public void addObservedTSRecord(RasTSLocation tsrec);

	public void clearObservedTSRecordList();

	public RasTSLocation getObservedTSRecordAt(int idx);

	public RiverStationDataList<ObservedRatingCurve> getObservedRCList();
	
	public List getBoundaryFileExtraLines();

	public int[] getStageFlowLocationNodes();

	public boolean read_b01_file(String planFilepath);
	
}
