/*
 * Wraps one UnsteadyFlowFile container as a model object. The constructor creates the container
 * and links this object to it as its parent. Boundary conditions, initial flows and elevations,
 * observed records and restart settings are all forwarded to the container unchanged. Only naming,
 * geometry, cloning, file reading and writing, and save-as path building do work here. Reading
 * points the container at the identifier's file before parsing. Writing runs the superclass write
 * first, then the container's write with reload turned off.
 */
package hec.ras.model;

import hec.csinterface.RmiWorkspace;
import hec.io.Identifier;
import hec.ras.io.UnsteadyFlowFile;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;

import rma.util.RMAIO;

public final class UnsteadyFlow extends RasManager implements Serializable, Cloneable, UnsteadyFlowData
{

	/**
	 * Holds all unsteady flow data for this object. It is created in the constructor and replaced
	 * only in clone.
	 */
	private UnsteadyFlowFile _unsteadyFlowFile; //container

	private Geometry _geometry = null;

	private Plan _plan = null;

	public UnsteadyFlow()
	{
		_unsteadyFlowFile = new UnsteadyFlowFile();
		// The parent link is set right after creation, so it exists before any forwarded call
		// reaches the container.
		_unsteadyFlowFile.setParentData(this);
	}

	public void setName(String name)
	{
		super.setName(name);
		// The name is set on the superclass and on the container, so both report the same value.
		_unsteadyFlowFile.setName(name);
	}

	public synchronized Object clone()
	{
		try
		{
			UnsteadyFlow usFlow = (UnsteadyFlow)super.clone();
			// The copy from the superclass would still point at this object's container, so it is
			// given a clone of it instead; the two objects then do not share one container.
			usFlow._unsteadyFlowFile = _unsteadyFlowFile.clone();
			return usFlow;
		}
		catch (CloneNotSupportedException e)
		{
			// On failure the message is printed and null is returned below.
			System.out.println("clone:UnSteadyFlow exception " + e);
		}
		return null;
	}

	public void setGeometry(Geometry geometry)
	{
		_geometry = geometry;
		// The container receives the same Geometry reference, while getGeometry reads only the
		// local field, so both are set here together.
		_unsteadyFlowFile.setGeometry(_geometry);
	}

	public Geometry getGeometry()
	{
		return _geometry;
	}

	public RiverStationDataList<UnsteadyBC> getUnsteadyBCList()
	{
		// This method and every data method after it, down to getRestartFileName and
		// setRestartFileName, only forward to the container; no copy of that data is kept in this
		// class.
		return _unsteadyFlowFile.getUnsteadyBCList();
	}

	public void addBC(UnsteadyBC bc)
	{
		_unsteadyFlowFile.addBC(bc);
	}

	public void clearBCList()
	{
		_unsteadyFlowFile.clearBCList();
	}

	public void insertBC(UnsteadyBC bc)
	{
		_unsteadyFlowFile.insertBC(bc);
	}

	public void removeBC(String riverName, String reachName, String stationName)
	{
		_unsteadyFlowFile.removeBC(riverName, reachName, stationName);
	}

	public void removeBC(String name)
	{
		_unsteadyFlowFile.removeBC(name);
	}

	public RiverStationDataList<InitialFlow> initialFlowList()
	{
		return _unsteadyFlowFile.initialFlowList();
	}

	public void addInitialFlow(InitialFlow initQ)
	{
		_unsteadyFlowFile.addInitialFlow(initQ);
	}

	public void clearInitialFlowList()
	{
		_unsteadyFlowFile.clearInitialFlowList();
	}

	public void insertInitialFlow(InitialFlow initQ)
	{
		_unsteadyFlowFile.insertInitialFlow(initQ);
	}

	public void removeInitialFlow(String riverName, String reachName, String stationName)
	{
		_unsteadyFlowFile.removeInitialFlow(riverName, reachName, stationName);
	}

	public double getInitialFlowValue(String riverName, String reachName, String stationName)
	{
		return _unsteadyFlowFile.getInitialFlowValue(riverName, reachName, stationName);
	}

	public void addInitialRRRElev(InitialRRRElev initRRRElev)
	{
		_unsteadyFlowFile.addInitialRRRElev(initRRRElev);
	}

	public void clearInitialRRRElevList()
	{
		_unsteadyFlowFile.clearInitialRRRElevList();
	}

	public void insertInitialRRRElev(InitialRRRElev initRRRElev)
	{
		_unsteadyFlowFile.insertInitialRRRElev(initRRRElev);
	}

	public RiverStationDataList<InitialRRRElev> getInitialRRRElevList()
	{
		return _unsteadyFlowFile.getInitialRRRElevList();
	}

	public void removeInitialRRRElev(String riverName, String reachName, String stationName)
	{
		_unsteadyFlowFile.removeInitialRRRElev(riverName, reachName, stationName);
	}

	public double getInitialRRRElevValue(String riverName, String reachName,
		String stationName)
	{
		return _unsteadyFlowFile.getInitialRRRElevValue(riverName, reachName, stationName);
	}

	public void addInitialSaElevation(InitialElevation initE)
	{
		_unsteadyFlowFile.addInitialSaElevation(initE);
	}

	public double getInitialElevation(int saNumber)
	{
		return _unsteadyFlowFile.getInitialElevation(saNumber);
	}

	public double getInitialElevation(String saName)
	{
		return _unsteadyFlowFile.getInitialElevation(saName);
	}

	public boolean setInitialElevation(String saName, double elev)
	{
		return _unsteadyFlowFile.setInitialElevation(saName, elev);
	}

	public boolean setInitialElevation(int saNumber, double elev)
	{
		return _unsteadyFlowFile.setInitialElevation(saNumber, elev);
	}

	public boolean setOldRiverAdjustment(OldRiverAdjustment oldRiver)
	{
		return _unsteadyFlowFile.setOldRiverAdjustment(oldRiver);
	}

	public OldRiverAdjustment getOldRiverAdjustment()
	{
		return _unsteadyFlowFile.getOldRiverAdjustment();
	}

	public void addObservedTSRecord(RasTSLocation tsrec)
	{
		_unsteadyFlowFile.addObservedTSRecord(tsrec);
	}

	public void clearObservedTSRecordList()
	{
		_unsteadyFlowFile.clearObservedTSRecordList();
	}

	public RasTSLocation getObservedTSRecordAt(int idx)
	{
		return _unsteadyFlowFile.getObservedTSRecordAt(idx);
	}

	public RiverStationDataList getObservedRCList()
	{
		return _unsteadyFlowFile.getObservedRCList();
	}

	public boolean useRestart()
	{
		return _unsteadyFlowFile.useRestart();
	}

	public void setUseRestart(boolean tf)
	{
		_unsteadyFlowFile.setUseRestart(tf);
	}

	public String getRestartFileName()
	{
		return _unsteadyFlowFile.getRestartFileName();
	}

	public void setRestartFileName(String fn)
	{
		_unsteadyFlowFile.setRestartFileName(fn);
	}

	public static void main(String[] args)
	{
		// Reads and then writes the file named by a default Identifier, then ends the JVM with
		// status 0.
		UnsteadyFlow uf = new UnsteadyFlow();

		Identifier id = new Identifier();
		uf.readFile(id);
		uf.writeFile(id);

		System.exit(0);
	}

	public boolean readFile(Identifier identifier)
	{
		System.out.println("reading " + identifier.getPath());
		RmiWorkspace wksp = (RmiWorkspace)_Workspace.getRemote();
		// The filename comes from the identifier's File object rather than from getPath. It must
		// be set first because the container's readFile takes no argument.
		_unsteadyFlowFile.setFilename(identifier.getFile().getPath());
		boolean rv = _unsteadyFlowFile.readFile();
		return rv;
	}
	
	/**
	 * Reads the plan's b01 file through the unsteady flow file.
	 * 
	 * @param planPathname - String - The filepath to the plan.
	 * @return true if successful, false otherwise
	 */
	public boolean read_b01_file(String planPathname) {
		return _unsteadyFlowFile.read_b01_file(planPathname);
	}
	
	public List getBoundaryFileExtraLines()
	{
		return _unsteadyFlowFile.getBoundaryFileExtraLines();
	}

	public int[] getStageFlowLocationNodes()
	{
		return _unsteadyFlowFile.getStageFlowLocationNodes();
	}

	public boolean writeFile()
	{
		// The superclass write runs first with the same identifier, and its result is ignored.
		// Only the container's result is returned.
		super.writeFile(getIdentifier());
		return writeFile(getIdentifier());
	}

	public boolean writeFile(Identifier id)
	{
		// A null identifier writes nothing and reports failure.
		if (id == null)
			return false;
		System.out.println("Saving Unsteady Flow file " + id.getPath());
		// Reload is switched off for the length of the container's write and switched back on once
		// that call returns.
		setReloadOk(false);
		boolean rv = _unsteadyFlowFile.writeFile(id.getPath());
		setReloadOk(true);
		return rv;
	}


	protected Identifier getSaveAsId(String directory, String planFilename, int index, Identifier srcId)
	{
		// The new file name is planFilename with the source file's extension, as RMAIO returns it,
		// appended. For example, planFilename "run2" takes the extension from srcId's file name.
		String fileName = RMAIO.getFileFromPath(srcId.getPath());
		String ext = RMAIO.getFileExtension(fileName);
		fileName = planFilename + ext;

		if (directory != null)
		{
			// A relative directory is made absolute through the remote workspace. If the RMI call
			// fails, the message is printed and the directory stays relative.
			if (!RMAIO.isFullPath(directory))
			{
				RmiWorkspace wksp = (RmiWorkspace)_Workspace.getRemote();
				try
				{
					directory = wksp.makeAbsolutePath(directory);
				}
				catch (RemoteException re)
				{
					System.out.println("getSaveAsId: RMI error making absolute path " + re);
				}
			}
		}
		else
			directory = RMAIO.getDirectoryFromPath(srcId.getPath());
		// With a null directory, the source file's own directory is used, so the new file sits
		// beside the source.
		String newPath = directory + "/" + fileName;
		Identifier destId = new Identifier(newPath);

		// The new identifier takes this object's name and description, not those of srcId.
		destId.setName(getName());
		destId.setDescription(getDescription());

		return destId;
	}

}
