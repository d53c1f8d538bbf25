/*
 * Geometry keeps a river model's geometry (rivers, reaches, nodes, junctions, storage areas,
 * connections, pump stations, roughness and GIS settings) in one GeometryFile held in _geomFile,
 * and almost every accessor simply forwards to it. readData locates the run file from an
 * Identifier, has it fill _geomFile, then calls readGIS, which reads a workspace-generated GIS
 * copy of the geometry or, failing that, the manager's own file. reLoadFile repeats that sequence
 * from the stored run file id, but only while the reload flag is set; writeFile clears that flag
 * around its "Modified" notice. The class also computes a map extent from reach inverts, finds a
 * storage area by point, and saves a copy of the manager and its data file to a new path.
 */
package hec.ras.model;

import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiWorkspace;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.lang.UserId;
import hec.map.MapIdentifier;
import hec.map.MapObjectInterface;
import hec.map.WorldLine;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.map.WorldRegion;
import hec.model.Manager;
import hec.model.ManagerProxyList;
import hec.model.ManagerProxyListContainer;
import hec.ras.RasRmiWorkspace;
import hec.ras.io.GeometryFile;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

import rma.util.RMAIO;

public class Geometry extends RasManager implements
        MapObjectInterface,
        GeometryData,
        Serializable,
        Cloneable
{

    /**
     * Set only through setPlan, which also hands the same plan to _geomFile so both objects refer
     * to one plan.
     */
    private Plan _plan;
    /**
     * Remembered by readData, even when null, so that reLoadFile can read the same run file again;
     * it stays null until readData is first called.
     */
    Identifier _runFileId = null;
    /**
     * Owns all geometry content for this manager; each constructor links it back to this object as
     * its parent before any other use.
     */
    GeometryFile _geomFile;
    /**
     * Emptied at the start of every readGIS(Identifier) call, so it never carries entries across
     * reads.
     */
    Vector _convertedBridgeNodes = new Vector();

    public Geometry()
    {
        // Back-linking right after construction lets the geometry file reach this manager from its
        // own code.
        _geomFile = new GeometryFile();
        _geomFile.setParentData(this);

    }

    public Geometry(int nReaches, int nCoeficients, int nJunctions, int nNodes)
    {

        // The counts size the new geometry file's reaches, coefficients, junctions and nodes; the
        // file is given an empty name.
        _geomFile = new GeometryFile("", nReaches, nCoeficients, nJunctions, nNodes);
        _geomFile.setParentData(this);

    }

    /**
     * super.clone copies fields shallowly, so the plan, run file id, bridge-node vector and bounds
     * array stay shared with the original; only _geomFile is replaced by its own clone. Returns
     * null if cloning is refused.
     */
    public Object clone()
    {
        try
        {
            Geometry geometry = (Geometry) super.clone();
            geometry._geomFile = _geomFile.clone();
            return geometry;
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }

    public void setPlan(PlanData plan)
    {
        // The cast means a PlanData that is not a Plan fails here with ClassCastException before
        // _geomFile is touched.
        _plan = (Plan) plan;

        _geomFile.setPlan(plan);
    }

    public PlanData getPlan()
    {
        return _plan;
    }

    /**
     * The name, lookup, list, add and clear methods that follow all forward to _geomFile, so their
     * results reflect whatever the last read or add left there.
     */
    public String[] getRiverNames()
    {
        return _geomFile.getRiverNames();
    }

    public String[] getJunctionNames()
    {
        return _geomFile.getJunctionNames();
    }

    public String[] getStorageAreaNames()
    {
        return _geomFile.getStorageAreaNames();
    }

    public String[] getConnectionNames()
    {
        return _geomFile.getConnectionNames();
    }

    public String[] getSpecialConnectionNames()
    {
        return _geomFile.getSpecialConnectionNames();
    }

    public void setNumberOfCoefs(int nCoeficients)
    {

        _geomFile.setNumberOfCoefs(nCoeficients);

    }

    public void clearNodeList()
    {
        _geomFile.clearNodeList();
    }

    public void clearRiverList()
    {
        _geomFile.clearRiverList();
    }

    public void clearJunctionList()
    {
        _geomFile.clearJunctionList();
    }

    public void addRiver(River river)
    {
        _geomFile.addRiver(river);
    }

    public Reach addNodeToReach(RasNode node)
    {

        return _geomFile.addNodeToReach(node);
    }

    public Junction getJunction(String juncName)
    {
        return _geomFile.getJunction(juncName);
    }

    public Junction getJunction(int number)
    {
        return _geomFile.getJunction(number);
    }

    public River river(String riverName)
    {
        return _geomFile.getRiver(riverName);
    }

    public Reach reach(String riverName, String reachName)
    {
        return _geomFile.getReach(riverName, reachName);
    }

    public Reach reach(int reachNumber)
    {
        return _geomFile.getReach(reachNumber);
    }

    /**
     * Splits the river-station record into its river, reach and station names and looks the node
     * up by those three strings.
     */
    public RasNode node(RiverStationData rsData)
    {
        return node(rsData.riverName, rsData.reachName, rsData.stationName);
    }

    public RasNode node(String riverName, String reachName, String station)
    {
        return _geomFile.node(riverName, reachName, station);
    }

    public RasNode node(int nodeNumber)
    {
        return _geomFile.node(nodeNumber);
    }

    public List<RasNode> getBridgeCulverts()
    {
        return _geomFile.getBridgeCulverts();
    }

    public List<InlineWeir> getInlineWeirs()
    {
        return _geomFile.getInlineWeirs();
    }

    public List<LateralWeir> getLateralWeirs()
    {
        return _geomFile.getLateralWeirs();
    }

    public List<Reach> getReachList()
    {
        return _geomFile.getReachList();
    }

    public List<Reach> getOrderedReachList()
    {
        return _geomFile.getOrderedReachList();
    }

    public void clearAll()
    {
        _geomFile.clearAll();
    }

    public int getRiverIndex(String riverName)
    {
        return _geomFile.getRiverIndex(riverName);
    }

    public void addJunction(Junction junc)
    {
        _geomFile.addJunction(junc);
    }

    public StorageArea getStorageArea(String saName)
    {
        return _geomFile.getStorageArea(saName);
    }

    public StorageArea getStorageAreaByNodeNumber(int number)
    {
        return _geomFile.getStorageAreaByNodeNumber(number);
    }

    public StorageArea getStorageArea(int saNum)
    {
        return _geomFile.getStorageArea(saNum);
    }

    public int getStorageAreaNumber(String saName)
    {
        return _geomFile.getStorageAreaNumber(saName);
    }

    public void clearStorageAreaList()
    {
        _geomFile.clearStorageAreaList();
    }

    public void addStorageArea(StorageArea sa)
    {
        _geomFile.addStorageArea(sa);
    }

    public List<StorageArea> getStorageAreaList()
    {
        return _geomFile.getStorageAreaList();
    }

    public int getNumberOfStorageAreas()
    {
        return _geomFile.getNumberOfStorageAreas();
    }

    public void addConnection(Connection conn)
    {
        _geomFile.addConnection(conn);
    }

    public Connection getUpConnection(Reach reach)
    {
        return _geomFile.getUpConnection(reach);
    }

    public Connection getDownConnection(Reach reach)
    {
        return _geomFile.getDownConnection(reach);
    }

    public Connection getConnection(RasNode nod)
    {
        return _geomFile.getConnection(nod);
    }

    public Connection getSpecialConnection(String connectionName)
    {
        return _geomFile.getSpecialConnection(connectionName);
    }

    public Connection getConnection(RasNode upNode, RasNode dnNode)
    {
        return _geomFile.getConnection(upNode, dnNode);
    }

    public Connection getConnection(RasNode upNode, Reach dnReach)
    {
        return _geomFile.getConnection(upNode, dnReach);
    }

    public Connection getConnection(Reach upReach, RasNode dnNode)
    {
        return _geomFile.getConnection(upReach, dnNode);
    }

    public List<Connection> getConnectionList()
    {
        return _geomFile.getConnectionList();
    }

    public List<Connection> getSpecialConnectionList()
    {
        return _geomFile.getSpecialConnectionList();
    }

    public int getNumberOfSpecialConnections()
    {
        return _geomFile.getNumberOfSpecialConnections();
    }

    public List<RasNode> getRequiredBCNodes()
    {
        return _geomFile.getRequiredBCNodes();
    }

    public void clearConnectionList()
    {
        _geomFile.clearConnectionList();
    }

    public PumpStation getPumpStation(String pName)
    {
        return _geomFile.getPumpStation(pName);
    }

    public List<PumpStation> getPumpStationList()
    {
        return _geomFile.getPumpStationList();
    }

    public void clearPumpStationList()
    {
        _geomFile.clearPumpStationList();
    }

    public int getNumberOfPumpStations()
    {
        return _geomFile.getNumberOfPumpStations();
    }

    public void addPumpStation(PumpStation pumpStation)
    {
        _geomFile.addPumpStation(pumpStation);
    }

    public List<RoughnessChangeFactor> getRoughnessChangeList()
    {
        return _geomFile.getRoughnessChangeList();
    }

    public RasNode findOldRiver()
    {
        return _geomFile.findOldRiver();
    }

    public void setRoughnessChangeList(List<RoughnessChangeFactor> list)
    {
        _geomFile.setRoughnessChangeList(list);
    }

    public List<SeasonalRoughness> getSeasonalRoughnessList()
    {
        return _geomFile.getSeasonalRoughnessList();
    }

    public void setSeasonalRoughnessList(List<SeasonalRoughness> list)
    {
        _geomFile.setSeasonalRoughnessList(list);
    }

    public void setHasModPuls(boolean tf)
    {
        _geomFile.setHasModPuls(tf);
    }

    public boolean getHasModPuls()
    {
        return _geomFile.getHasModPuls();
    }

    public void setModPulsLinesList(List<String> lines)
    {
        _geomFile.setModPulsLinesList(lines);
    }

    public List<String> getModPulsLinesList()
    {
        return _geomFile.getModPulsLinesList();
    }

    public void setHasContractionExpansion(boolean tf)
    {
        _geomFile.setHasContractionExpansion(tf);
    }

    public boolean getHasContractionExpansion()
    {
        return _geomFile.getHasContractionExpansion();
    }

    public void setContractionExpansionLinesList(List<String> lines)
    {
        _geomFile.setContractionExpansionLinesList(lines);
    }

    public List<String> getContractionExpansionLinesList()
    {
        return _geomFile.getContractionExpansionLinesList();
    }

    public void setHasMinorLoss(boolean tf)
    {
        _geomFile.setHasMinorLoss(tf);
    }

    public boolean getHasMinorLoss()
    {
        return _geomFile.getHasMinorLoss();
    }

    public void setMinorLossLinesList(List<String> lines)
    {
        _geomFile.setMinorLossLinesList(lines);
    }

    public List<String> getMinorLossLinesList()
    {
        return _geomFile.getMinorLossLinesList();
    }

    public void setIsCompositeOff(boolean tf)
    {
        _geomFile.setIsCompositeOff(tf);
    }

    public boolean getIsCompositeOff()
    {
        return _geomFile.getIsCompositeOff();
    }

    /**
     * Does no reading and always reports success; reLoadFile calls it first, and the actual
     * loading happens in readData.
     */
    public boolean readFile(Identifier identifier)
    {
        return true;
    }

    /**
     * With a null id the method stores it, skips all reading and still returns true. It returns
     * false when the id has no file or no run-file reader exists for that file's path.
     */
    public boolean readData(Identifier runFileId)
    {
        _runFileId = runFileId;

        // Get a handle the HecFile for the Geometry data
        if(runFileId != null)
        {

            Identifier id = runFileId;
            HecFile file = id.getFile();
            if (file == null)
            {
                System.out.println("Geometry.readData:Run File not found: " + id.getPath());
                return false;
            }

            RunFileIOBase rf = RunFileIOBase.getRunFile(file.getPath());
            if(rf == null)
            {
                return false;
            }

            // The run file fills _geomFile first; the GIS read that follows then runs against
            // geometry that is already populated.
            rf.readGeom(_geomFile);

            // The GIS read uses this manager's own identifier, not the run file id, and its result
            // does not affect the value returned here.
            Identifier identifier = getIdentifier();

            readGIS(identifier);


        }

        return true;
    }

    public boolean writeFile()
    {
        // The superclass write runs first with the same identifier, and the overload below then
        // handles the proxy lookup and the change notice.
        Identifier id = getIdentifier();
        super.writeFile(id);
        return writeFile(id);
    }

    public boolean writeFile(Identifier id)
    {
        // Returns false without notifying anyone when there is no identifier or the identifier has
        // no file behind it.
        if (id == null)
        {
            return false;
        }
        HecFile geomFile = id.getFile();

        if (geomFile == null)
        {
            return false;
        }

        ManagerProxyList plist = getProxyList();

        try
        {
            // Any exception from the proxy lookup is swallowed, so a failed lookup does not
            // prevent the notice below.
            plist.getManagerProxy("hec.ras.model.Geometry", id);
        }
        catch (Exception ignore)
        {
        }
        // While the flag is false, reLoadFile returns false without reading, so clearing it around
        // the notice keeps this write's own change notice from reloading the geometry.
        setReloadOk(false);
        geomFile.notify("Modified");
        setReloadOk(true);

        return true;
    }

    public int getNumberNodes()
    {
        return _geomFile.getNumberNodes();
    }

    public List<RasNode> getNodes()
    {
        return _geomFile.getNodes();
    }

    public int getNumberReaches()
    {
        return _geomFile.getNumberReaches();
    }

    public boolean readGIS()
    {
        Identifier identifier = getIdentifier();

        return readGIS(identifier);
    }

    /**
     * Asks the remote workspace to generate a GIS version of the geometry file and reads that; on
     * an RMI error, or if no generated file comes back, it reads the identifier's own file.
     * Returns false only when neither file exists, otherwise whatever readGeometry returns.
     */
    public boolean readGIS(Identifier identifier)
    {
        _convertedBridgeNodes.clear();

        Identifier id = null;
        try
        {
            // model writes out an updated geometry file for the gis
            id = ((RasRmiWorkspace) _Workspace.getRemote()).generateCaviGISFile("wcds", identifier.getFile());

        } catch (RemoteException re)
        {
            System.out.println("readGIS: RMI error generating Cavi GIS file " + re);
            System.out.println("readGIS: reading orginal file instead");
        }

        HecFile geomFile;

        // created by Cavi to geometry... gis version
		if (id != null && id.getFile() != null)
			geomFile = id.getFile();
		else	// just reading the orginal geom file instead
			geomFile = identifier.getFile(); 
			
        if (geomFile == null)
        {
            System.out.println("Geometry File not found: " + identifier);
            return false;
        }

        return readGIS(geomFile.getPath());
    }

    /**
     * Both readGIS(String) and readGeometry parse the given path into _geomFile, so either can
     * refill the geometry from a file directly.
     */
    public boolean readGIS(String path)
    {
        return _geomFile.readGeometry(path);
    }

    public boolean readGeometry(String filename)
    {
        return _geomFile.readGeometry(filename);
    }

    /**
     * Returns false when the reload flag is off or no run file id has been stored yet; otherwise
     * returns readData's result.
     */
    public boolean reLoadFile()
    {
		/*
		this method, in the proper order,
		reloads the geometry data
		*/
		
		//first check the ok flag 
        if ( getReloadOk() )
        {
			//then read in the geometry file
			readFile(_identifier);
			
			//then populate our data structures
			if(_runFileId != null)
			{
				return readData(_runFileId);
			}
		}
		return false;
	}

    public void load()
            throws
            IOException
    {
    }

    public void unload()
    {
    }

    public void setExtent(WorldRect rc)
    {
    }

    /**
     * The extent is recomputed from the reach inverts on every call; nothing is cached between
     * calls.
     */
    public WorldRect getExtent()
    {
        WorldRect rc = new WorldRect();

        rc = determineExtent();

        return rc;
    }

    public void setMapIdentifier(MapIdentifier id)
    {
    }

    public MapIdentifier getMapIdentifier()
    {
        // The map identifier is built from the manager identifier and marked as belonging to a
        // manager.
        MapIdentifier id = new MapIdentifier(getIdentifier());

        id.setIsManager(true);

        return id;
    }

    /**
     * Four map bounds, all set to zero by initMap.
     */
    double[] _bounds = new double[4];
    private WorldRect _rc;

    /**
     * Resets the map state: zeroes the four bounds and replaces the stored rectangle with a new
     * empty one.
     */
    public void initMap()
    {

        for (int i = 0; i < 4; i++)
        {
            _bounds[i] = 0.;
        }

        _rc = new WorldRect();

    }

    /**
     * Starts each bound at the opposite extreme of the UNDEFINED_SINGLE sentinel and widens it
     * with every invert point of every reach. With points (10,5) and (20,3) and sentinels beyond
     * that range, the result is w=10, s=3, e=20, n=5. With no reaches or no points, the sentinel
     * values come back unchanged.
     */
    WorldRect determineExtent()
    {
        List<Reach> reachList = getReachList();
        double n = -RasIO.UNDEFINED_SINGLE;
        double s = RasIO.UNDEFINED_SINGLE;
        double e = -RasIO.UNDEFINED_SINGLE;
        double w = RasIO.UNDEFINED_SINGLE;

        for (int j = 0; j < reachList.size(); j++)
        {
            Reach reach = reachList.get(j);

            // The x and y arrays are read in step, so each reach's invert must supply at least as
            // many y values as x values.
            double[] xarray = reach.invert.x();
            double[] yarray = reach.invert.y();

            for (int ip = 0; ip < xarray.length; ip++)
            {
                if (xarray[ip] > e)
                {
                    e = xarray[ip];
                }
                if (xarray[ip] < w)
                {
                    w = xarray[ip];
                }
                if (yarray[ip] < s)
                {
                    s = yarray[ip];
                }
                if (yarray[ip] > n)
                {
                    n = yarray[ip];
                }
            }
        }

        return new WorldRect(w, s, e, n);
    }

    public RasNode findNode(WorldPt wpt, double tol)
    {
        return _geomFile.findNode(wpt, tol);
    }

    public Reach findReach(WorldPt wpt, double tol)
    {
        return _geomFile.findReach(wpt, tol);
    }

    /**
     * Returns the first storage area, in list order, whose outline contains the point; areas
     * flagged with a GIS problem or with no outline line are skipped, and null means no area
     * matched.
     */
    public StorageArea findStorageArea(WorldPt wpt, double tol)
    {
        List areaList = getStorageAreaList();
        WorldRegion region = new WorldRegion();
        for (int i = 0; i < areaList.size(); i++)
        {
            StorageArea sa = (StorageArea) areaList.get(i);

            if (!sa.gisProblem)
            {

                WorldLine line = sa.getWorldLine();

				if (line != null) { 
					// One region is reused for every area, so its points are cleared and it is
					// invalidated before the next outline is loaded, preventing the previous
					// area's shape from affecting the test.
					region.pts.clear();
					region.invalidate();
					region.pts.addAll(line.pts);

					if (region.contains(wpt))
					{
						return sa;
					}
				}					
            }
        }

        return null;
    }

//####################################################################################
    private class ConnectionInfo
    {

        /**
         * Each field defaults to an empty string, and the text location defaults to
         * UNDEFINED_SINGLE, until it is set.
         */
        String name = "";

        /**
         * Upstream and downstream ends are each described by river, reach, river station and
         * storage area names.
         */
        String upRiver = "";
        String upReach = "";
        String upRS = "";
        String upStorageArea = "";
        String dnRiver = "";
        String dnReach = "";
        String dnRS = "";
        String dnStorageArea = "";

        double xTextLoc = RasIO.UNDEFINED_SINGLE;
        double yTextLoc = RasIO.UNDEFINED_SINGLE;

        Dline pline;
    }

    /**
     * Creates a new manager of this class, points it at a destination file, saves its attributes
     * and copies this manager's data file there. Returns null if no destination can be built, no
     * file manager exists, or the copy fails or raises an RMI error; by the time the copy fails,
     * the new manager's attributes have already been saved and unloaded.
     */
    @Override
    public Manager saveManagerAs(String directory, String filePrefix, ManagerProxyListContainer container)
    {

        // A null container falls back to the container of this manager's own proxy list.
        if (container == null)
        {
            container = _proxyList.getContainer();
        }

        String model = _proxyList.getModel();

        ManagerProxyList proxyList = container.getManagerProxyList(model);

        // Generate a new manager object of the type of this class
        Manager copy = proxyList.newManager(getClass().getName());

        Identifier destId = getSaveAsId(directory, filePrefix, copy.getIndex());
        if (destId == null)
        {
            return null;
        }
        copy.getIdentifier().copy(destId);
        copy.getIdentifier().setName(filePrefix + ":" + getName());
        // The index read after copying the destination identifier is set again after the name and
        // description, so the saved manager keeps that database index.
        int idx = copy.getIndex(); // save off the database index

        // Set the new manager's attributes.
        copy.setName(filePrefix + ":" + getName());
        copy.setDescription(getDescription());
        copy.setIndex(idx); // restore the database index

        // Save the managers attributes
        proxyList.saveManager(UserId.getUserId(), copy);

        // The new manager is unloaded right after its attributes are saved, before its data file
        // is copied.
        proxyList.unloadManager(copy.getIdentifier());

        // Now, duplicate the object's data file
        RmiFileManager fileMgr = getFileManager();
        if (fileMgr == null)
        {
            return null;
        }

        try
        {
            if (!fileMgr.copyFile(getIdentifier(), destId))
            {
                System.out.println("saveManagerAs: failed to duplicate data to " + destId.getPath());
                return null;
            }
        } catch (RemoteException re)
        {
            System.out.println("saveManagerAs: RMI Error duplicating data to " + destId.getPath() + " Error " + re);
            return null;
        }

        return copy;
    }

    /**
     * The new file name is the given prefix plus the extension taken from the source file's name.
     * A relative directory is made absolute by the workspace, and on an RMI error it stays
     * relative. A null directory means the source file's own directory. The directory and name are
     * joined with "/".
     */
    @Override
	protected Identifier getSaveAsId(String directory, String planFilename, int index, Identifier srcId)
	{
		String fileName = RMAIO.getFileFromPath(srcId.getPath());
		String ext = RMAIO.getFileExtension(fileName);

		fileName = planFilename + ext;
		if (directory != null)
		{
			if (!RMAIO.isFullPath(directory))
			{
				RmiWorkspace wksp = (RmiWorkspace) _Workspace.getRemote();
				try
				{
					directory = wksp.makeAbsolutePath(directory);
				} catch (RemoteException re)
				{
					System.out.println("getSaveAsId: RMI error making absolute path " + re);
				}
			}
		} else
		{
			directory = RMAIO.getDirectoryFromPath(srcId.getPath());
		}

		String newPath = directory + "/" + fileName;
		Identifier destId = new Identifier(newPath);

		// The destination identifier carries this manager's name and description, not the prefixed
		// name the caller applies afterward.
		destId.setName(getName());
		destId.setDescription(getDescription());

		return destId;
	}

	// From model.GeometryData interface
    public Reach getReach(int reachNumber)
    {
        return reach(reachNumber);
    }

    public Reach getReach(String riverName, String reachName)
    {
        return reach(riverName, reachName);
    }

    public River getRiver(String riverName)
    {
        return river(riverName);
    }

	/**
	 * Coefficient and junction counts, and the reach, junction and storage-area totals, are read
	 * from and written to _geomFile without any checks here.
	 */
	public Coef[] getCoefs() {
		return _geomFile.getCoefs();
	}

	public int getNumberJunctions() {
		return _geomFile.getNumberJunctions();
	}

	public void setNumberJunctions(int junctions) {
		_geomFile.setNumberJunctions(junctions);
	}

	public void setNumberReaches(int reaches) {
		_geomFile.setNumberReaches(reaches);
	}

	public void setNumberStorageAreas(int storageArea) {
		_geomFile.setNumberStorageAreas(storageArea);
	}

	public List<Junction> getJunctionList() {
		return _geomFile.getJunctionList();
	}

	public List<River> getRiversList() {
		return _geomFile.getRiversList();
	}

	public int getNumberCoefs() {
		return _geomFile.getNumberCoefs() ;
	}

	/**
	 * GIS settings such as layers, datum, DTM, projection, units and vertical datum are stored on
	 * _geomFile and returned from it unchanged.
	 */
	public String getGisCrossSectionLayer() {
		return _geomFile.getGisCrossSectionLayer();
	}

	public String getGisDatum() {
		return _geomFile.getGisDatum();
	}

	public String getGisDtm() {
		return _geomFile.getGisDtm();
	}

	public String getGisDtmType() {
		return _geomFile.getGisDtmType();
	}

	public String getGisMapProjection() {
		return _geomFile.getGisMapProjection();
	}

	public String getGisProjectionZone() {
		return _geomFile.getGisProjectionZone();
	}

	public String getGisStreamLayer() {
		return _geomFile.getGisStreamLayer();
	}

	public String getGisUnits() {
		return _geomFile.getGisUnits();
	}

	public String getGisVerticalDatum() {
		return _geomFile.getGisVerticalDatum();
	}

	/**
	 * Each GIS setter overwrites the single value held by _geomFile, and the matching getter above
	 * returns it.
	 */
	public void setGisCrossSectionLayer(String crossSectionLayer) {
		_geomFile.setGisCrossSectionLayer(crossSectionLayer);
	}

	public void setGisDatum(String datum) {
		_geomFile.setGisDatum(datum);
	}

	public void setGisDtm(String gisDtm) {
		_geomFile.setGisDtm(gisDtm);
	}

	public void setGisDtmType(String type) {
		_geomFile.setGisDtmType(type);
	}

	public void setGisMapProjection(String mapProjection) {
		_geomFile.setGisMapProjection(mapProjection);
	}

	public void setGisProjectionZone(String projectionZone) {
		_geomFile.setGisProjectionZone(projectionZone);
	}

	public void setGisStreamLayer(String streamLayer) {
		_geomFile.setGisStreamLayer(streamLayer);
	}

	public void setGisUnits(String units) {
		_geomFile.setGisUnits(units);
	}

	public void setGisVerticalDatum(String verticalDatum) {
		_geomFile.setGisVerticalDatum(verticalDatum);
	}
}
