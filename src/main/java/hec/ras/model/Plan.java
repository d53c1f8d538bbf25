/*
 * Represents a HEC-RAS plan as a workspace manager. It reads the plan file through a PlanFile,
 * builds the geometry, flow and run file paths from the plan's own file name and the workspace
 * path, and loads the Geometry and the Flow or UnsteadyFlow manager through the proxy list. Most
 * settings are forwarded to the PlanFile held in _planFile, which only readPlanFileData creates,
 * so a plan file must be read before those accessors are used. A companion .rasalt file holds the
 * title and three GIS export flags and is read and written alongside the plan file. saveManagerAs
 * and refreshData copy the plan, run, flow and geometry files between locations through an
 * RmiFileManager, plus the c and b table files for unsteady plans.
 */
package hec.ras.model;

import hec.client.ClientApp;
import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiWorkspace;
import hec.heclib.util.HecTime;
import hec.io.FilePath;
import hec.io.HecFile;
import hec.io.HecFileImpl;
import hec.io.Identifier;
import hec.lang.UserId;
import hec.model.Manager;
import hec.model.ManagerProxy;
import hec.model.ManagerProxyList;
import hec.model.ManagerProxyListContainer;
import hec.model.RunTimeWindow;
import hec.ras.RasRmiWorkspace;
import hec.ras.io.PlanFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * Whether a plan is steady or unsteady is decided only by _flowExt through isUnsteadyFlow, and the
 * run path, the table files and the flow manager type all branch on it. _flowExt must therefore be
 * set, as readFile does from the PlanFile, before any of those paths are formed or any flow
 * manager is loaded.
 */
public class Plan extends RasManager implements PlanData, Serializable, Cloneable
{
    String shortID = "";
    /**
     * Full geometry and flow paths, built in readFile by makePathName as workspace/ras/<plan file
     * name>.<extension>. They stay empty until readFile succeeds, and readFileTest does not set
     * them.
     */
    String _geomPath = "";
    String _flowPath = "";
    /**
     * Overwritten by readFile, readFileTest, getRunPath and getRunFileId, so it holds the path
     * from whichever of these ran last.
     */
    String _runFilePath = "";
    /**
     * Cached run file identifier. getRunFileId reuses it while its path still matches.
     * getForecastOutputFileId and getOutputFileId read it directly, so getRunFileId must have run
     * before either of them.
     */
    Identifier _runFileId;
    Identifier _htabFileId;
    /**
     * Extensions reported by the PlanFile. A flow extension that contains the letter u marks the
     * plan as unsteady.
     */
    String _geomExt = "";
    String _flowExt = "";
    String _extension = "";
    /**
     * Set by setForecastDirectoryName or by a successful writeForecastSnetFile. An empty value
     * makes getForecastOutputFileId() return null.
     */
    String _forecastDirectory = "";
    /**
     * User name passed to the workspace open and create calls in openRasFile and getOutputFileId.
     * saveManagerAs and refreshData replace it with the current user id before loading child
     * managers.
     */
    private String _user = "user";

    /**
     * Holds the parsed plan settings. It is null until readPlanFileData runs, and every delegating
     * accessor below dereferences it.
     */
    private PlanFile _planFile;

    RasRmiWorkspace _rasWorkspace = null;
    /**
     * Child managers loaded on demand by loadPlanGeometry and loadPlanFlow. loadPlanFlow fills
     * either _unsteadyFlow or _flow depending on the flow type, and unloading releases whichever
     * are set.
     */
    Geometry _geometry = null;
    Flow _flow = null;
    UnsteadyFlow _unsteadyFlow = null;
    Vector optimizeJunctionList = new Vector();
    Vector optimizeStorageAreaList = new Vector();
    Vector optimizeConnectionList = new Vector();
    Vector optimizeWeirList = new Vector();
    RunTimeWindow rtw;

    @Override
    public String getGeometryPath()
    {
        return _geomPath;
    }

    @Override
    public String getFlowPath()
    {
        return _flowPath;
    }

    public void setForecastDirectoryName(String forecastDirectory)
    {
        _forecastDirectory = forecastDirectory;

    }

    /**
     * After the superclass stores the list, looks up this plan's own proxy by class name and
     * identifier and copies that proxy's last modified time. A lookup exception is printed and
     * leaves the time unchanged, and a null proxy is skipped without error.
     */
    @Override
    public void setProxyList(ManagerProxyList pl)
    {
        super.setProxyList(pl);
        // Set last modified time of plan
        ManagerProxy proxy;
        try
        {
            proxy =_proxyList.getManagerProxy("hec.ras.model.Plan", getIdentifier());
        }
        catch (Exception re)
        {
            System.out.println("Failed to get my Plan Manager Proxy " + re);
            return;
        }
        if(proxy != null)
        {
            setLastModifiedTime(proxy.getLastModifiedTime());
        }
    }

    /**
     * Returns whatever RasManager.clone produces, or null when cloning is refused, so callers must
     * check the result for null.
     */
    @Override
    public Object clone()
    {try{
        return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            return null;
        }
    }

    public void setWorkspacePlan(){}

    public void setUser(String user)
    {
        _user = user;
    }

    /**
     * Reads the plan file, then the optional .rasalt file, then derives the geometry, flow and run
     * file paths and hands the run file to a RunFileIOBase reader that fills this plan. Returns
     * false if the workspace cannot be reached, the plan file fails to read, a path cannot be
     * formed, the run file is missing, or no reader matches the run file.
     */
    @Override
    public boolean readFile(Identifier identifier)
    {
        System.out.println("reading " + identifier.getPath());
        RasRmiWorkspace ws = null;
        try
        {
            // The getName call on the remote workspace makes an unreachable or wrongly typed
            // workspace fail here, before any file is read or any field is changed.
            ws = (RasRmiWorkspace)_Workspace.getRemote();
            ws.getName();
        }
        catch (Exception e)
        {
            return false;
        }


        // Must come before the extension reads below, because _planFile is created inside
        // readPlanFileData.
        boolean didRead = readPlanFileData(identifier);
        if (didRead == false)
            {return false;}

        // Both extensions are set before isUnsteadyFlow is called further down, since that method
        // inspects _flowExt.
        _geomExt = _planFile.getGeometryExt();
        _flowExt = _planFile.getFlowExt();

        // The alt file sits next to the plan file with its extension replaced, e.g.
        // /w/ras/proj.p01 gives /w/ras/proj.rasalt. It is opened only if it already exists, and a
        // missing alt file is not an error.
        String altpath = rma.util.RMAIO.removeFileExtension(identifier.getPath()) + ".rasalt";
        Identifier altid = openRasFile(altpath, true);
        if(altid != null && altid.getFile() != null)
            readAltFile(altid.getFile());

         try
        {
            String projectName = ws.getProjectName();
            String wkspPath = ws.getWorkspacePath();
            _geomPath = makePathName(projectName, wkspPath, _geomExt);
            _flowPath = makePathName(projectName, wkspPath, _flowExt);
            String tmppath = getIdentifier().getPath();
            String param = rma.util.RMAIO.getFileExtension(tmppath);
            String runParam = "";
            // Unsteady plans run from a file named x plus the geometry extension after its first
            // character, e.g. g01 gives x01. Steady plans use r followed by the plan file
            // extension from its third character onward. A too-short extension throws and is
            // caught below.
            if (isUnsteadyFlow() == true)
            {
                runParam = "x" + _geomExt.substring(1);
            }
            else
            {
                runParam = "r" + param.substring(2);
            }
            _runFilePath = makePathName(projectName, wkspPath, runParam);
        }
        catch (Exception e)
        {
            System.out.println("Error forming geom, " +
                               "flow or run file pathnames " +
                               " " + identifier);
            System.out.println(e);
            e.printStackTrace(System.out);
            return false;
        }

        System.out.println("Current Geometry File=" + _geomPath);
        System.out.println("Current Flow File=" + _flowPath);

        // Opened with openExisting true, so a missing run file is reported and returns false
        // rather than being created.
        Identifier id = openRasFile(_runFilePath, true);

        String message = "";
        if (id == null)
        {
            message = "Run File not found: " + _runFilePath;
            System.out.println(message);
            return false;
        }

        HecFile file = id.getFile();
        if (file == null)
        {
            message = "Run File not found: " + id;
            System.out.println(message);
            return false;
        }

        // A null reader means no run file reader matches this file, which is reported as a run
        // file version older than 3.0.0.
        RunFileIOBase rf = RunFileIOBase.getRunFile(file.
                getPath()); //gets an instance of RunFileIOBase
        if (rf == null)
        {
            printErrorMessage("Ras Runfile Version predates V.3.0.0");
            return false;
        }
        // The reader fills this plan's fields from the run file. This happens last, after the
        // paths and extensions above are in place.
        rf.readPlan(this);
        return true;
    }

    /**
     * Variant of readFile that needs no remote workspace. The run path is formed next to the given
     * plan file with the same extension rule and opened directly as a local HecFileImpl. It
     * neither sets _geomPath and _flowPath nor reads the .rasalt file, so the two paths printed
     * below keep their earlier values.
     */
    public boolean readFileTest(Identifier identifier)
    {
        System.out.println("reading " + identifier.getPath());
        
        Identifier idp = identifier;
        if (idp == null)
        {
            String message = "Plan File not found: " + _runFilePath;
            System.out.println(message);
            return false;
        }

        HecFile file = idp.getFile();
        if (file == null)
        {
            String message = "Plan File not found: " + idp;
            System.out.println(message);
            return false;
        }
        
        boolean didRead = readPlanFileData(identifier);
        if (didRead == false)
            {return false;}        
        
        _geomExt = _planFile.getGeometryExt();
        _flowExt = _planFile.getFlowExt();

        // Stored before getIdentifier is called below, so the plan extension is taken from the
        // identifier being read.
        _identifier = identifier;

        String runParam = "";
        String basePath = RMAIO.getPathNoExtension(identifier.getPath());
         
        try
        {
			String tmppath = getIdentifier().getPath();
			String param = rma.util.RMAIO.getFileExtension(tmppath);
			if (isUnsteadyFlow() == true)
				 runParam = "x" + _geomExt.substring(1);
			else
				 runParam = "r" + param.substring(2);
        }
        catch (Exception e)
        {
            System.out.println("Error forming geom, " +
                               "flow or run file pathnames " +
                               " " + identifier);
            System.out.println(e);
            e.printStackTrace(System.out);
            return false;
        }

        System.out.println("Current Geometry File=" + _geomPath);
        System.out.println("Current Flow File=" + _flowPath);
        // e.g. a basePath of /d/proj and a runParam of x01 give /d/proj.x01, placed in the plan
        // file's own directory rather than under the workspace.
        String runPath =basePath + "." + runParam;
        _runFilePath = runPath;

        Identifier newid = new Identifier(runPath);        
        FilePath filePath = new FilePath(runPath);
    	HecFileImpl hecFile = new HecFileImpl(filePath);
    	newid.setFile(hecFile);
        Identifier id = newid;

        String message = "";
        if (id == null)
        {
            message = "Run File not found: " + _runFilePath;
            System.out.println(message);
            return false;
        }

        file = id.getFile();
        if (file == null)
        {
            message = "Run File not found: " + id;
            System.out.println(message);
            return false;
        }

        RunFileIOBase rf = RunFileIOBase.getRunFile(file.
                getPath()); //gets an instance of RunFileIOBase
        if (rf == null)
        {
            printErrorMessage("Ras Runfile Version predates V.3.0.0");
            return false;
        }
        rf.readPlan(this);
        return true;
    }    
    
    
    /**
     * Clears the modified flag only after a successful write. A failed write leaves it set, so the
     * plan still reports unsaved changes.
     */
    public boolean save()
    {
        if (writeFile() == true)
        {
            setModified(false);
            return true;
        }
        else
            {return false;}
    }

    /**
     * Replaces _planFile with a new PlanFile for the given path, links it back to this plan, and
     * parses it. The title is copied even when parsing reports failure.
     */
    public boolean readPlanFileData(Identifier planId)
    {
        _planFile = new PlanFile(planId.getPath());
        _planFile.setParentData(this);
        boolean didRead = _planFile.readPlanFileData();
        setTitle(_planFile.getTitle());
        return didRead;
    }

    /**
     * Runs the superclass write for the current identifier first, then the plan-specific write
     * below.
     */
    public boolean writeFile()
    {
        super.writeFile(getIdentifier());
        return writeFile(getIdentifier());
    }

    /**
     * Writes the plan file and .rasalt file, then rewrites the run file only if the plan, its flow
     * or its geometry is modified. Reloading is disabled for the whole method and re-enabled on
     * every return path. A null identifier returns false before reloading is touched.
     */
    @Override
    public boolean writeFile(Identifier id)
    {
        if (id == null)
            {return false;}

        HecFile planFile = id.getFile();

        setReloadOk(false);

        if (writePlanFile(planFile) == false) //save contents to file
        {
            setReloadOk(true);
            return false;
        }

        String altpath = rma.util.RMAIO.removeFileExtension(id.getPath()) + ".rasalt";
        // openExisting false means the alt file is created when it does not yet exist.
        Identifier altid = openRasFile(altpath, false);
        HecFile altFile = altid.getFile();
        writeAltFile(altFile);

        boolean bsave = false;

        // The run file depends on plan, flow and geometry data, so a change in any of the three
        // forces it to be rewritten.
        if (isModified())
            {bsave = true;}

        if ((_flow != null) && _flow.isModified())
            {bsave = true;}

        if ((_geometry != null) && _geometry.isModified())
            {bsave = true;}

        // With nothing modified, the method stops here with success and the run file is left as it
        // was.
        if (bsave == false)
        {
            setReloadOk(true);
            return true;
        }

        // The run file is written as an htab run exactly when the plan is unsteady, matching the
        // x-prefixed run path used for unsteady plans.
        boolean didWrite = writeSNETFile(_user, isUnsteadyFlow());
        if (didWrite == true)
        {
            // Only after a successful run file write does the superclass write run with a null
            // identifier and the plan file receive a Modified notification.
            super.writeFile(null);
            planFile.notify("Modified");
            
        }
        setReloadOk(true);
        return didWrite;
    }

    /**
     * Writes the plan and .rasalt files only, never the run file, and does so whatever the
     * modified state is. The alt file is written even when the plan file write fails. Only the
     * plan file result decides the return value and whether modified is cleared.
     */
    public boolean saveUnsteadyPlanData()
    {
        Identifier id = getIdentifier();
        super.writeFile(id);
        HecFile planFile = id.getFile();

        boolean didWrite = writePlanFile(planFile);

        String altpath = rma.util.RMAIO.removeFileExtension(id.getPath()) + ".rasalt";
        Identifier altid = openRasFile(altpath, false);
        HecFile altFile = altid.getFile();
        writeAltFile(altFile);
        if (didWrite)
        {
            setModified(false);
            return true;
        }
        else
            {return false;}
    }

    // plan file only
    //
    private boolean writePlanFile(HecFile planFile)
    {
        // Writing goes through the PlanFile created by readPlanFileData.
        return _planFile.writePlanFile();
    }
    
    /** writes the information to a ".rasalt" file */
    private boolean writeAltFile(HecFile planFile)
    {
        // Any exception while writing is printed and returns false.
        try
        {
            BufferedWriter out = planFile.getBufferedWriter();
            
            // Exactly two lines are written: the title, then the three GIS flags joined by
            // semicolons, e.g. GIS Export Options=true;false;true. readAltFile expects the flags
            // in this same order: inundation, peak flows, individual profiles.
            rma.util.RMAIO.fout(out ,"Ras Alt Name=" + getTitle());
            
            //write GIS Export Options to ".rasalt"
            rma.util.RMAIO.
                fout(out, "GIS Export Options=" +
                          isComputeInundation() + ";" +
                          isExportPeakFlows() + ";" +
                          isExportIndividualProfiles());
           
            out.close();
            return true;
        }
        catch (Exception e)
        {
            String message = "Error writing ras alt file\n";
            message += e.getMessage();
            System.out.println(message);
            return false;
        }
    }
    
    /** to process the information from a ".rasalt" file */
    private boolean readAltFile(HecFile planFile)
    {
        try
        {
            BufferedReader in = planFile.getBufferedReader();
            // Each line is split at = into a type and a parameter. Only the GIS Export Options
            // line is used, so the title line and any other lines are skipped.
            String line = in.readLine();

            while (line != null)
            {
                String type = rma.util.RMAIO.getType(line, "=");
                String param = rma.util.RMAIO.getParam(line, "=");

                if (type.equals("GIS Export Options"))
                {
                    try
                    {
                        // Tokens are read in the order inundation, peak flows, individual
                        // profiles. Boolean parsing treats only the text true, in any letter case,
                        // as true. A missing token throws and is caught below, which keeps any
                        // flags already set from earlier tokens.
                        StringTokenizer st = new StringTokenizer(param, ";");
                        this.setComputeInundation(new Boolean(st.nextToken().trim()).booleanValue());
                        this.setExportPeakFlows(new Boolean(st.nextToken().trim()).booleanValue());
                        this.setExportIndividualProfiles(new Boolean(st.nextToken().trim()).booleanValue());

                    }
                    catch (Exception e)
                    {
                        System.out.println("Error interpreting GIS options in Planl.readAltFile()");
                    }
                }
                
                line = in.readLine();
            }
            in.close();
            return true;
        }
        catch (Exception e)
        {
            String message = "Error reading ras alt file\n";
            message += e.getMessage();
            System.out.println(message);
            return false;
        }
    }

    /**
     * Forwards to writeForecastSnetFile, so a successful write also records the forecast
     * directory.
     */
    @Override
    public boolean writeSteadyRunFile
            (String userName,
             FlowData flw,
             String forecastDirectory, String path)
    {
        return writeForecastSnetFile(userName, flw, forecastDirectory, path);
    }

    /**
     * Records the forecast directory only when the PlanFile write succeeds. Later calls to
     * getForecastOutputFileId() therefore point at the directory of the last successful forecast
     * run.
     */
    public boolean writeForecastSnetFile
            (String userName,
             FlowData flw,
             String forecastDirectory, String path)
    {
        if (_planFile.writeSteadyRunFile(userName, flw, forecastDirectory, path))
        {
            _forecastDirectory = forecastDirectory;
            return true;
        }
        else
            {return false;}
    }

    /**
     * Forwards to writeSNETFile. The flag selects an htab run.
     */
    @Override
    public boolean writeRunFile(String userName, boolean isHTabRun)
    {
        return writeSNETFile(userName, isHTabRun);
    }

    public boolean writeSNETFile(String username, boolean isHtabRun)
    {
        return _planFile.writeRunFile(username, isHtabRun);
    }

    /**
     * Opens the boundary file at boundPath and has WriteUnsteadyBC_4_0 write boundary data for the
     * given DSS file, alternatives, time window and name multiplier. Every failure is reported
     * through printMessage or the console and returns false.
     */
    @Override
    public boolean writeUnsteadyBC
            (String userName,
             String boundPath,
             String dssfname,
             String altIn,
             String altOut,
             HecTime startTime,
             HecTime endTime,
             int nameMultiplier)
    {
        String bcPath = boundPath;
        Identifier newid = new Identifier(bcPath);
        newid.setPath(bcPath);
        Identifier tmpid = null;
        try
        {
            // The workspace is asked to open an existing file first, and a new file is created
            // only when open returns null.
            tmpid = ( (RmiWorkspace) _Workspace.getRemote()).openFile(userName,
                    newid);
            if (tmpid == null)
            {
                tmpid = ( (RmiWorkspace) _Workspace.getRemote()).newFile(
                        userName, newid);
            }
        }
        catch (Exception e)
        {
            printMessage("Failed to open Unsteady BC file " + bcPath);
            return false;
        }

        try
        {
            newid = tmpid;
            HecFile file = newid.getFile();

            if (file == null)
            {
                String message = "Unsteady BC File not found: " + newid;
                System.out.println(message);
                return false;
            }

            BufferedWriter out = file.getBufferedWriter();
            // The writer receives this plan and writes to the open stream. A false result is
            // reported as a write failure, and an exception as a failure to write.
            WriteUnsteadyBC_4_0 wf = new WriteUnsteadyBC_4_0(this);
            if (wf.createBoundaryFile(out, dssfname, altIn, altOut, startTime,
                                      endTime, nameMultiplier) == true)
                {return true;}
            else
            {
                printMessage("Failed in writing Unsteady BC file " + bcPath);
                return false;
            }
        }
        catch (Exception e)
        {
            printMessage("Failed to write Unsteady BC file " + bcPath);
            return false;
        }
    }

    /**
     * Forwards unchanged to the PlanFile.
     */
    @Override
    public boolean writeForecastHydrographsToDss(String userName,
            String dssfname, String altIn, String altOut,
            HecTime startTime, HecTime endTime)
    {
        return _planFile.writeForecastHydrographsToDss(userName, dssfname, altIn, altOut, startTime, endTime);
    }

    //if htab is true, this function returns htable file path
    @Override
    public String getRunPath(boolean htabfile)
    {

        RasRmiWorkspace ws = null;
        try
        {
            ws = (RasRmiWorkspace)_Workspace.getRemote();

            // The steady run extension replaces every p in the plan extension with r and then
            // drops the first character, e.g. p01 becomes r01 and then 01. An htab request instead
            // uses x plus the geometry extension after its first character. The result is also
            // stored in _runFilePath. Any exception, such as an unreachable workspace, returns an
            // empty string.
            String tmppath = getIdentifier().getPath();
            String param = rma.util.RMAIO.getFileExtension(tmppath);
            String runParam = param.replace('p','r');
            runParam = runParam.substring(1);

            if(htabfile)
                runParam = "x" + _geomExt.substring(1);

            String projectName = ws.getProjectName();
            String wkspPath = ws.getWorkspacePath();
            String runFilePath = makePathName(projectName, wkspPath, runParam);
            _runFilePath = runFilePath;
            return runFilePath;
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Same as the three-argument form with fileMustExist true, so a missing run file yields null.
     */
    public Identifier getRunFileId(String userName, boolean htabfile)
    {
        return getRunFileId(userName,htabfile, true);
    }
    
    /**
     * Returns the cached _runFileId unless it is null, has no file, or has a path different from
     * the current run path. Otherwise it builds a new identifier, prefixing the workspace path
     * when the run path is relative, and asks the workspace to open it. When the file is absent,
     * fileMustExist true returns null, while false returns and caches the unopened identifier. Any
     * exception is printed and returns null.
     */
    public Identifier getRunFileId(String userName, boolean htabfile, boolean fileMustExist)
    {
        String runPath = getRunPath(htabfile);

        if(_runFileId == null  || _runFileId.getFile() == null || !_runFileId.getPath().equals(runPath))
        {
            RasRmiWorkspace ws = null;
            try
            {
                ws = (RasRmiWorkspace)_Workspace.getRemote();
                ws.getName();
                _runFilePath = runPath;
                if (ws.isFullPath(_runFilePath) == false)
                    {_runFileId = new Identifier(ws.getWorkspacePath() + "/" +
                                               _runFilePath);}
                else
                    {_runFileId = new Identifier(_runFilePath);}

               _runFileId.setClassName("hec.ras.model.RunFileIO");
                Identifier tmpid = ws.openFile(userName, _runFileId);
                if (tmpid == null)
                {
                    System.out.println("Run file not found -" +
                                       _runFileId.getPath());
                    if(fileMustExist)
                    {
                      return null;
                    }
                }

                if(tmpid != null)
                    _runFileId = tmpid;
            }
            catch (Exception e)
            {
                System.out.println("getRunFileID: Exception getting runfile id " + runPath + " Error" + e);
                return null;
            }
        }
        return _runFileId;
    }

    /**
     * Returns an empty string when no htab identifier is held.
     */
    public String getHTabPathName()
    {
        if (_htabFileId != null)
            {return _htabFileId.getPath();}
        else
            {return "";}
    }

    /**
     * Loads the geometry without creating a new one when loading fails.
     */
    public boolean loadPlanGeometry(String userName)
    {
        return loadPlanGeometry(userName, false);
    }
    
    /**
     * Loads the Geometry manager for getGeometryPath through the proxy list, links it to this plan
     * and reads its data from the run file. With createGeometry true, a geometry that fails to
     * load is replaced by a new empty manager bound to the same identifier, and true is returned
     * without reading any run file data. Returns false when there is no proxy list or any step
     * throws.
     */
    public boolean loadPlanGeometry(String userName, boolean createGeometry)
    {
        ManagerProxyList proxyList = getProxyList();
        if (proxyList == null)
        {
            System.out.println("No flow or geometry files found in Ras Project");
            printMessage("Error loading Flow in RAS plan");

            printMessage(
                    "No flow or geometry files found in Ras Project");
            return false;
        }
        
        String path = getGeometryPath();
        Identifier geomId = new Identifier(path);

        try
        {
            printMessage("Load RAS Plan Geometry");
        
            // A null result means the geometry file could not be loaded, which is the case that
            // createGeometry covers.
            _geometry = (Geometry) proxyList.loadManager("hec.ras.model.Geometry", geomId);
            if (_geometry == null)
            {
                if(createGeometry)
                {
                    _geometry = (Geometry)proxyList.newManager("hec.ras.model.Geometry");
                    _geometry.setIdentifier(geomId);
                    _geometry.setPlan(this);
                    return true;                    
                }
                else
                    throw new Exception("Could not load Ras Geometry file " +
                                        geomId);
            }
            _geometry.setPlan(this);

            // The run file is requested as an htab run for unsteady plans, which matches the path
            // that getRunPath builds.
            Identifier runId = getRunFileId(_user, isUnsteadyFlow());
            if (runId == null)
            {
                throw new Exception("Could not open run file " + _runFilePath);
            }
              
            boolean success = _geometry.readData(runId);
            if (success == false)
            {
                throw new Exception("Geometry failed to read file");
            }
        }
        catch (Exception e)
        {
            System.out.println("Error loading Geometry in RAS plan");
            System.out.println(e);
            e.printStackTrace(System.out);
            printMessage("Error loading Geometry in RAS plan");
            return false;
        }
        return true;
    }

    @Override
    public GeometryData getGeometry()
    {
        return _geometry;
    }

    /**
     * Loads either the UnsteadyFlow or the Flow manager, chosen by the same u test that
     * isUnsteadyFlow uses. Returns false when there is no proxy list or any step throws.
     */
    public boolean loadPlanFlow(String userName)
    {
        ManagerProxyList proxyList = getProxyList();
        if (proxyList == null)
        {
            System.out.println("No flow or geometry files found in Ras Project");
            printMessage("Error loading Flow in RAS plan");

            printMessage(
                    "No flow or geometry files found in Ras Project");
            return false;
        }
        String path = getFlowPath();
        Identifier flowId = new Identifier(path);
        try
        {
            if(_flowExt.indexOf("u") > -1)
            {
                printMessage("Load RAS Plan Unsteady Flow");
                _unsteadyFlow = (UnsteadyFlow) proxyList.loadManager("hec.ras.model.UnsteadyFlow", flowId);
                if (_unsteadyFlow == null)
                {
                    throw new Exception("Could not load Ras UnsteadyFlow file " +
                                    flowId);
                }
                // Unsteady flow reads its extra data using this plan file's path, not the run
                // file.
                _unsteadyFlow.read_b01_file(this.getIdentifier().getPath());
            }
            else
            {
                printMessage("Load RAS Plan Steady Flow");
                
                _flow = (Flow) proxyList.loadManager("hec.ras.model.Flow", flowId);
                if (_flow == null)
                {
                    throw new Exception("Could not load Ras Flow file " +
                                        flowId);
                }
                _flow.setPlan(this);

                Identifier runId = getRunFileId(userName, false);
                if (runId == null)
                {
                    throw new Exception("Could not open run file ");
                }
                // Steady flow reads the run file together with the current _geometry, which is
                // null unless loadPlanGeometry ran first.
                boolean success = _flow.readData(runId, _geometry);
                if (success == false)
                {
                    throw new Exception("Flow failed to read it's file");
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Error loading Flow in RAS plan");
            System.out.println(e);
            e.printStackTrace(System.out);
            printMessage("Error loading Flow in RAS plan");
            return false;
        }
        return true;
    }

    /**
     * Rereads the files that have been modified.
     */
    public boolean reloadChangedFiles()
    {
        // The plan is reread first because readFile resets the extensions and paths that the run
        // file lookup below depends on. Returns false when no geometry is loaded or the run file
        // cannot be found, and in both cases a modified flow is not reloaded.
        System.out.println("\nReload Changed Files");
        if (isModified())
            {readFile(getIdentifier());}

        if (_geometry == null)
            {return false;}

        String userName = ClientApp.app().getUser();

        Identifier runId = getRunFileId(userName, isUnsteadyFlow());
        if (runId == null)
            {return false;}

        // Geometry is reread before flow because the steady flow's readData takes the geometry as
        // input.
        if (_geometry.isModified())
        {
            _geometry.readFile(_geometry.getIdentifier());
            _geometry.readData(runId);
            System.out.println("Geometry file reread ");
            _geometry.setModified(false);
        }

        // Unsteady flow only rereads its own file, while steady flow also reloads its data from
        // the run file.
        if(isUnsteadyFlow())
        {
            if (_unsteadyFlow != null && _unsteadyFlow.isModified())
            {
                _unsteadyFlow.readFile(_unsteadyFlow.getIdentifier());
                System.out.println("Unsteady Flow file reread ");
                _unsteadyFlow.setModified(false);
            }
        }
        else
        {
            if (_flow != null && _flow.isModified())
            {
                _flow.readFile(_flow.getIdentifier());
                _flow.readData(runId, _geometry);
                System.out.println("Flow file reread ");
                _flow.setModified(false);
            }            
        }
        return true;
    }

    @Override
    public Flow getFlow()
    {
        return _flow;
    }
    
    public String getFlowExtension() { return _flowExt; }

    @Override
    public UnsteadyFlow getUnsteadyFlow()
    {
        return _unsteadyFlow;
    }

    /**
     * Any u in the flow extension marks the plan unsteady, e.g. u01 is unsteady and f01 is steady.
     * An empty extension, as before any plan file is read, counts as steady.
     */
    @Override
    public boolean isUnsteadyFlow()
    {
        if (_flowExt.indexOf("u") > -1)
            {return true;}
        else
            {return false;}
    }

    /**
     * This accessor and the many that follow forward to _planFile, so they throw
     * NullPointerException until readPlanFileData has run.
     */
    @Override
    public boolean isRunHTab()
    {
        return _planFile.isRunHTab();
    }


    @Override
    public void setRunHTab(boolean runHTab)
    {
        _planFile.setRunHTab(runHTab);
    }

    @Override
    public boolean isRunUNET()
    {
        return _planFile.isRunUNET();
    }

    @Override
    public void setRunUNET(boolean runUNET)
    {
        _planFile.setRunUNET(runUNET);
    }

    @Override
    public boolean isRunPostProcess()
    {
        return _planFile.isRunPostProcess();
    }

    @Override
    public void setRunPostProcess(boolean runPostProcess)
    {
        _planFile.setRunPostProcess(runPostProcess);
    }

    /**
     * @return the computeInundation
     */
    @Override
    public boolean isComputeInundation()
    {
        return _planFile.isComputeInundation();
    }

    /**
     * @param doInundation the computeInundation to set
     */
    @Override
    public void setComputeInundation(boolean doInundation)
    {
        _planFile.setComputeInundation(doInundation);
    }

    @Override
    public boolean isExportPeakFlows()
    {
        return _planFile.isExportPeakFlows();
    }

    @Override
    public void setExportPeakFlows(boolean exportPeakFlows)
    {
        _planFile.setExportPeakFlows(exportPeakFlows);
    }

    @Override
    public boolean isExportIndividualProfiles()
    {
        return _planFile.isExportIndividualProfiles();
    }

    @Override
    public void setExportIndividualProfiles(boolean isExport)
    {
        _planFile.setExportIndividualProfiles(isExport);
    }

    @Override
    public boolean isAPostProcessRun()
    {
        return _planFile.isAPostProcessRun();
    }

    @Override
    public void setIsAPostProcessRun(boolean isAPostProcessRun)
    {
        _planFile.setIsAPostProcessRun(isAPostProcessRun);
    }

    /**
     * Asks the proxy list to unload each child manager that is loaded. The child fields keep their
     * references, so getGeometry, getFlow and getUnsteadyFlow still return the old objects
     * afterwards.
     */
    public void unloading()
    {
        ManagerProxyList proxyList = getProxyList();
        if(proxyList != null)
        {
            if (_flow != null)
                {proxyList.unloadManager(_flow.getIdentifier());}

            if (_unsteadyFlow != null)
                {proxyList.unloadManager(_unsteadyFlow.getIdentifier());}

            if (_geometry != null)
                {proxyList.unloadManager(_geometry.getIdentifier());}
        }
    }

    @Override
    public String getShortID()
    {
        return shortID;
    }

    /**
     * Encroachments, flow regime, sizes and tolerances are held in the PlanFile rather than on
     * this class.
     */
    @Override
    public void addEncroachment(EncroachmentP encr)
    {
        _planFile.addEncroachment(encr);
    }

    @Override
    public RiverStationDataList getEncroachmentList()
    {
        return _planFile.getEncroachmentList();
    }

    @Override
    public void setSubcriticalFlow()
    {
        _planFile.setSubcriticalFlow();
    }

    @Override
    public void setMixedFlow()
    {
        _planFile.setMixedFlow();
    }

    @Override
    public void setSupercriticalFlow()
    {
        _planFile.setSupercriticalFlow();
    }

    @Override
    public void setShortID(String shortId)
    {
        shortID = shortId;
    }

    @Override
    public boolean getSubcriticalFlow()
    {
        return _planFile.getSubcriticalFlow();
    }

    @Override
    public boolean getSupercriticalFlow()
    {
        return _planFile.getSupercriticalFlow();
    }

    @Override
    public boolean getMixedFlow()
    {
        return _planFile.getMixedFlow();
    }

    /**
     * Sizes and the expected node count are stored in and answered by the PlanFile.
     */
    @Override
    public void setSizes(Sizes sizes)
    {
        _planFile.setSizes(sizes);
    }

    @Override
    public Sizes getSizes()
    {
        return _planFile.getSizes();
    }

    @Override
    public int getNumberExpectedNodes()
    {
        return _planFile.getNumberExpectedNodes();
    }

    @Override
    public void setUnsteadyTol(UnsteadyTolerances usTol)
    {
        _planFile.setUnsteadyTol(usTol);
    }

    @Override
    public UnsteadyTolerances getUnsteadyTol()
    {
        return _planFile.getUnsteadyTol();
    }

    /**
     * Interval values are passed to the PlanFile as strings, with no checking here.
     */
    @Override
    public void setOutputInterval(String intv)
    {
        _planFile.setOutputInterval(intv);
    }
    
    @Override
    public String getOutputInterval()
    {
        return _planFile.getOutputInterval();
    }

    @Override
    public void setComputeInterval(String intv)
    {
        _planFile.setComputeInterval(intv);
    }
    
    @Override
    public String getComputeInterval()
    {
        return _planFile.getComputeInterval();
    }

    @Override
    public void setInstantaneousInterval(String intv)
    {
        _planFile.setInstantaneousInterval(intv);
    }
    
    @Override
    public String getInstantaneousInterval()
    {
        return _planFile.getInstantaneousInterval();
    }

    @Override
    public void setWriteInstantaneous(boolean tf)
    {
        _planFile.setWriteInstantaneous(tf);
    }

    @Override
    public boolean getWriteInstantaneous()
    {
        return _planFile.getWriteInstantaneous();
    }

    @Override
    public void setWriteICFile(boolean tf)
    {
        _planFile.setWriteICFile(tf);
    }

    @Override
    public boolean getWriteICFile()
    {
        return _planFile.getWriteICFile();
    }

    /**
     * PlanFile Access
     * (DSS Output Parameters)
     */


    @Override
    public boolean getWriteRestartEnd()
    {
        // Restart and initial condition settings are read from and written to the PlanFile.
        return _planFile.getWriteRestartEnd();
    }
    @Override
    public void setWriteRestartEnd(boolean tf)
    {
        _planFile.setWriteRestartEnd(tf);
    }

    @Override
    public double getICSimTime()
    {
        return _planFile.getICSimTime();
    }
    @Override
    public void setWriteICSimTime(double time)
    {
        _planFile.setWriteICSimTime(time);
    }
    @Override
    public String getICTime()
    {
        return _planFile.getICTime();
    }
    @Override
    public void setWriteICTime(String time)
    {
        _planFile.setWriteICTime(time);
    }

    /**
     * Roughness change lists are handed through to the PlanFile as given, without being copied
     * here.
     */
    @Override
    public List<RoughnessChangeFactor> getRoughnessChangeList()
    {
        return _planFile.getRoughnessChangeList();
    }

    @Override
    public void setRoughnessChangeList(List<RoughnessChangeFactor> list)
    {
        _planFile.setRoughnessChangeList(list);
    }

    @Override
    public List<SeasonalRoughness> getSeasonalRoughnessList()
    {
        return _planFile.getSeasonalRoughnessList();
    }

    @Override
    public void setSeasonalRoughnessList(List<SeasonalRoughness> list)
    {
        _planFile.setSeasonalRoughnessList(list);
    }

    @Override
    public RiverStationDataList getStageFlowLocationList()
    {
        return _planFile.getStageFlowLocationList();
    }

    @Override
    public RiverStationDataList getBreachList()
    {
        return _planFile.getBreachList();
    }

    @Override
    public int[] getStageFlowLocationNodes()
    {
        return _planFile.getStageFlowLocationNodes();
    }

    /**
     * Optimization flags are keyed by element name, or by reach for pump stations, and are stored
     * in the PlanFile.
     */
    @Override
    public boolean isConnectionOptimized(String name)
    {
        return _planFile.isConnectionOptimized(name);
    }

    @Override
    public void setOptimizeConnection(String name, boolean tf)
    {
        _planFile.setOptimizeConnection(name, tf);
    }

    @Override
    public boolean isJunctionOptimized(String name)
    {
        return _planFile.isJunctionOptimized(name);
    }

    @Override
    public void setOptimizeJunction(String name, boolean tf)
    {
        _planFile.setOptimizeJunction(name, tf);
    }

    @Override
    public boolean isWeirOptimized(String name)
    {
        return _planFile.isWeirOptimized(name);
    }

    @Override
    public void setOptimizeWeir(String name, boolean tf)
    {
        _planFile.setOptimizeWeir(name, tf);
    }

    @Override
    public boolean isStorageAreaOptimized(String name)
    {
        return _planFile.isStorageAreaOptimized(name);
    }

    @Override
    public void setOptimizeStorageArea(String name, boolean tf)
    {
        _planFile.setOptimizeStorageArea(name, tf);
    }

    @Override
     public boolean isPumpStationOptimized(String reach)
    {
        return _planFile.isPumpStationOptimized(reach);
    }

    @Override
    public void setOptimizePumpStation(String reach, boolean tf)
    {
        _planFile.setOptimizePumpStation(reach, tf);
    }

    @Override
    public RiverStationDataList<hec.ras.model.PPBreach> getPostProcessBreachList()
    {
        return _planFile.getPostProcessBreachList();
    }

    @Override
    public void clearPostProcessBreachList()
    {
        _planFile.clearPostProcessBreachList();
    }

    @Override
    public void addPostProcessBreach(PPBreach ppbreach)
    {
        _planFile.addPostProcessBreach(ppbreach);
    }

    /**
     * Forecast Services
     */

    public Identifier getForecastOutputFileId()
    {
        // Returns null when no forecast directory has been recorded. Otherwise it resolves against
        // that directory.
        if (_forecastDirectory.length() < 1)
            {return null;}
        else
            {return getForecastOutputFileId(_forecastDirectory);}
    }

     public Identifier getForecastOutputFileId(String forecastDirectory)
     {
         // Builds <forecastDirectory>/ras/<run identifier name> on a copy of the cached run
         // identifier, e.g. /fc with proj.r01 gives /fc/ras/proj.r01, then maps it to its output
         // file. _runFileId must already have been set by getRunFileId.
         Identifier oldid = _runFileId;
         String forecastfilepath = forecastDirectory + "/" + "ras" + "/" +
                                 oldid.getName();


         Identifier newid = new Identifier(oldid);
         newid.setPath(forecastfilepath);

         return getOutputFileId(newid);
     }

    public Identifier getOutputFileId()
    {
        // Uses the cached run identifier directly, so getRunFileId must have been called first.
        Identifier runId = _runFileId;
        return getOutputFileId(runId);
    }

    private Identifier getOutputFileId(Identifier runId)
    {
        // The output path is the run path with the first character after its last dot replaced by
        // O, e.g. /w/ras/proj.x01 becomes /w/ras/proj.O01. A path with no dot returns null. A path
        // ending in a dot leaves no character to replace, and setCharAt throws
        // StringIndexOutOfBoundsException.
        String runPath = runId.getPath();

        int idx = runPath.lastIndexOf(".");
        if (idx < 0)
            {return null;}

        // the output file uses the run file extension with its first letter replaced by 'O'
        StringBuffer strbuf = new StringBuffer(runPath);
        strbuf.setCharAt(idx + 1, 'O');

        String outPath = strbuf.toString();
        Identifier outId = new Identifier(runId);
        outId.setPath(outPath);

        Identifier tmpid;
        try
        {
            tmpid = ( (RmiWorkspace) _Workspace.getRemote()).openFile(_user, outId);
            // A missing output file is only printed, and the null from openFile is still returned.
            if (tmpid == null)
                {System.out.println("Output file not found" + outPath);}

        }
        catch (Exception e)
        {
            printMessage("Output file not found" + outPath);
            return null;
        }
        outId = tmpid;
        return outId;
    }


    /**
     * Opens pathname in the remote workspace as _user. With openExisting true an absent file gives
     * null, and with false an absent file is created. An empty path returns null without
     * contacting the workspace, and any remote exception prints a message and returns null.
     */
    public Identifier openRasFile(String pathname, boolean openExisting)
    {
        if (pathname.length() < 1)
            {return null;}

        Identifier newid = new Identifier(pathname);
        Identifier tmpid = null;
        try
        {
            tmpid = ( (RmiWorkspace) _Workspace.getRemote()).openFile(_user,newid);
            if (openExisting == false && tmpid == null)
            {
                tmpid = ( (RmiWorkspace) _Workspace.getRemote()).newFile(_user, newid);
            }
        }
        catch (Exception e)
        {
            printMessage("Failed to open file - " + pathname) ;
            return null;
        }

        newid = tmpid;
        return newid;
    }
    
    /**
     * Gets the last modified time of any changes to the plan and it's children; e.g.
     * geometry and flow managers.
     * 
     * @return the last modified time of the plan including it's children
     */
    @Override
    public long getLastModifiedTime()
    {
    	// A superclass value of Long.MAX_VALUE is reset to 0 before the times of the geometry
    	// manager and of the matching steady or unsteady flow manager are folded in through
    	// getModTime.
    	long lastModifiedTime = super.getLastModifiedTime();
    	
    	if(lastModifiedTime == Long.MAX_VALUE)
    		lastModifiedTime = 0;
    	
    	// check geometry file
        lastModifiedTime = getModTime(getGeometryPath(), "hec.ras.model.Geometry", lastModifiedTime);
        
        // check flow file
        if (isUnsteadyFlow() == true)
        	lastModifiedTime = getModTime(getFlowPath(), "hec.ras.model.UnsteadyFlow", lastModifiedTime);
        else
        	lastModifiedTime = getModTime(getFlowPath(), "hec.ras.model.Flow", lastModifiedTime);
    	
    	return(lastModifiedTime);
    }    
    
    /**
     * Set a new path for this plan, copy all the data to the new file
     * and install this new plan in the workspace.
     * PRE-CONDITION: directory & model already proxy in container for the new workspace, 
     * but the file has not been installed yet in the workspace.
     * 
     * @param directory absolute directory path in workspace
     * @param filePrefix prefix for the new file and manager names
     * @param container ManagerProxyListContainer
     * @return new Manager that is a copy of this one with new identifier set.
     * or null if failed to be saved with new path.
     */
    @Override
    public Manager saveManagerAs(String directory, String filePrefix, ManagerProxyListContainer container)
    {
    	// create a copy of this manager in the new workspace
        ManagerProxyList proxyList = container.getManagerProxyList(_proxyList.getModel());
        // The copy is created in the target container's proxy list for this plan's model, and its
        // save-as identifier is derived from the copy's index. A null identifier from getSaveAsId
        // aborts before anything is saved.
        Manager copy = proxyList.newManager(getClass().getName());
        Identifier myNewId = getSaveAsId(directory, filePrefix, copy.getIndex());
        if(myNewId == null)
        	return null;
        
        copy.getIdentifier().copy(myNewId);
        // The identifier name and the manager name both become prefix:name, e.g. prefix Alt and
        // name Base give Alt:Base.
        copy.getIdentifier().setName(filePrefix + ":" + getName());
        copy.setName(filePrefix + ":" + getName());
        copy.setDescription(getDescription());
        // Create a new proxy in the save as directory.
        String user = UserId.getUserId();
        // The new proxy is saved before any file data is copied.
        proxyList.saveManager(user, copy);
        
        // copy plan data to new file
        RmiFileManager fileMgr = getFileManager();
        if(fileMgr == null)
        	return null;
        try
        {
        	// The file manager copies this plan's file to the new identifier. A false result or an
        	// RMI error returns null.
        	if(!fileMgr.copyFile(getIdentifier(), myNewId))
        	{
        		System.out.println("saveManagerAs: failed to duplicate data to " + myNewId.getPath());
        		return null;
        	}
        }
        catch(RemoteException re)
        {
     		System.out.println("saveManagerAs: RMI Error duplicating data to " + myNewId.getPath() +
     				" Error " + re);
    		return null;
        }
        
        // Save to the new location the associated *.rasalt file
        String altpath = rma.util.RMAIO.removeFileExtension(getIdentifier().getPath()) + ".rasalt";
        // The alt file is not copied. It is regenerated at the new location from this plan's
        // current title and GIS flags, and only when the source alt file exists.
        Identifier altid = openRasFile(altpath, true);
        if(altid != null && altid.getFile() != null)
        {
        	String newAltPath = rma.util.RMAIO.removeFileExtension(myNewId.getPath()) + ".rasalt";
            Identifier newAltid = openRasFile(newAltPath, false);
            writeAltFile(newAltid.getFile());
        }
        
        // save the geometry to the new location
        Geometry geom = (Geometry)getGeometry();
        // Switches this plan's user to the current user id, which openRasFile and the child loads
        // below then use.
        setUser(user);
        if(geom == null)
        {
        	if(!loadPlanGeometry(user))
        	{
        		System.out.println("saveManagerAs: failed to get Geometry " + getGeometryPath());
        		return null;
        	}
        	geom = (Geometry)getGeometry();
        }
        // The geometry and flow copies are named after the new plan file name up to its first dot,
        // e.g. /d/ras/proj.p02 gives proj.
        String filename = rma.util.RMAIO.getFileFromPath(myNewId.getPath());
        filename = filename.substring(0 , filename.indexOf("."));
        geom.saveManagerAs(directory, filename, container);
        
        // save the flow to the new location
        Manager flow; 
        if(isUnsteadyFlow())
        	flow = getUnsteadyFlow();
        else
        	flow = getFlow();
        if(flow == null)
        {
        	if(!loadPlanFlow(user))
        	{
        		System.out.println("saveManagerAs: failed to get Flow " + getFlowPath());
        		return null;
        	}
        }
        // Selected again after loading, because loadPlanFlow sets the field while the local
        // variable still holds null.
        if(isUnsteadyFlow())
        	flow = getUnsteadyFlow();
        else
        	flow = getFlow();
        flow.saveManagerAs(directory, filename, container);

        // Copy the run file to the new workspace location.
        Identifier runId = getRunFileId(user, isUnsteadyFlow());
        // The run identifier is fetched before the child managers are unloaded, and unloading
        // comes after geometry and flow have been saved to their new locations.
        unloading();
        // The run file's new identifier is derived from the same directory, prefix and copy index
        // as the plan's.
        Identifier newRunId = getSaveAsId(directory, filePrefix, copy.getIndex(), runId);
        try
        {		
        	// Only an RMI error aborts here, and the boolean result of this copy is not examined.
        	fileMgr.copyFile(runId, newRunId);
        }
        catch(RemoteException re)
        {
     		System.out.println("saveManagerAs: RMI Error copying " + runId.getPath() +
     				" to " + newRunId.getPath() + " Error " + re);
    		return null;     
        }
        
        if(isUnsteadyFlow())
        {
        
            // Save to the new location the associated *.c (Htable data) file
        	try
        	{
        		Identifier htabTableId = null;
        		Identifier newHtabTableId = null;
        		String tmppath = runId.getPath();
        		int idx = tmppath.lastIndexOf(".");
        		// The Htab table path replaces the first character of the run extension with c,
        		// e.g. proj.x01 becomes proj.c01. It is copied only if it exists at the source,
        		// and every failure is only printed.
        		String tablePath = tmppath.substring(0, idx) + ".c" + tmppath.substring(idx + 2);
        		boolean openExisting = true;
        		htabTableId = openRasFile(tablePath, openExisting);
        		if(htabTableId != null)
        		{
        			tmppath = newRunId.getPath();
        			idx = tmppath.lastIndexOf(".");
        			tablePath = tmppath.substring(0, idx) + ".c" + tmppath.substring(idx + 2);
        			openExisting = false;
        			newHtabTableId = openRasFile(tablePath, openExisting);
        			if(newHtabTableId != null)
        			{
        	            try
        	            {
        	            	if(!fileMgr.copyFile(htabTableId, newHtabTableId))
        	            	{
        	            		System.out.println("Plan.saveManagerAs: failed copying Htab Table Data from " + htabTableId);
        	            	}
        	            }
        	            catch(RemoteException re)
        	            {
        	         		System.out.println("Plan.saveManagerAs: RMI Error copying Htab Table data from " + htabTableId.getPath() +
        	         				" Error " + re);
        	            }
        			}
        		}
        	}
        	catch(Exception e)
        	{
        		System.out.println("Plan.saveManagerAs: Error attempting to copy Htab Table data " + e);
        	}
        	
            // Save to the new location the associated *.b01 file
        	try
        	{
        		Identifier b01FileId = null;
        		Identifier newb01FileId = null;
        		String tmppath = getIdentifier().getPath();
        		int idx = tmppath.lastIndexOf(".");
        		// The b file is derived from the plan file instead, e.g. proj.p01 becomes
        		// proj.b01, and is copied on the same best-effort terms.
        		String b01FilePath = tmppath.substring(0, idx) + ".b" + tmppath.substring(idx + 2);
        		boolean openExisting = true;
        		b01FileId = openRasFile(b01FilePath, openExisting);
        		if(b01FileId != null)
        		{
        			tmppath = myNewId.getPath();
        			idx = tmppath.lastIndexOf(".");
        			b01FilePath = tmppath.substring(0, idx) + ".b" + tmppath.substring(idx + 2);
        			openExisting = false;
        			newb01FileId = openRasFile(b01FilePath, openExisting);
        			if(newb01FileId != null)
        			{
        	            try
        	            {
        	            	if(!fileMgr.copyFile(b01FileId, newb01FileId))
        	            	{
        	            		System.out.println("Plan.saveManagerAs: failed copying *.b01 file from " + b01FileId);
        	            	}
        	            }
        	            catch(RemoteException re)
        	            {
        	         		System.out.println("Plan.saveManagerAs: RMI Error copying*.b01 file from " + b01FileId.getPath() +
        	         				" Error " + re);
        	            }
        			}
        		}
        	}
        	catch(Exception e)
        	{
        		System.out.println("Plan.saveManagerAs: Error attempting to copy *.b01 file " + e);
        	}
        	
        }

        
        // the new Plan gets this plan's flow extension
        ((Plan)copy)._flowExt = _flowExt;
        
        
        // finally, save the new plan file to the new location.
        Identifier id = new Identifier(myNewId);
        // The copied plan file is reopened, read into the copy, renamed to name for prefix, and
        // written back through the copy's own PlanFile with reload disabled. The copy is returned
        // only if that final write succeeds.
        try
        {
			Identifier openId = fileMgr.openFile(UserId.getUserId(), id);
            // re-read the plan file data into the new plan
			copy.readFile(openId);
			// set name to the new plan name
			copy.setName(getName() + " for " + filePrefix);
			// write out the new plan data
            copy.setReloadOk(false);
            boolean didWrite = ((Plan)copy).writePlanFile(openId.getFile());
            copy.setReloadOk(true);
            // return copy
            return didWrite ? copy : null;
        }
        catch (Exception e)
        {
        	System.out.println("saveManagerAs: Error reading/writing file info " + e);
        	return null;
		}
   }
    
    /**
     * Refresh all files that make up this plan from another plan.
     * Failing to copy the run, plan, flow or geometry file stops the refresh and returns false;
     * the Htab table, *.b01 and *.rasalt files are copied on a best effort basis.
     * 
     * @param otherMgr Plan to use for source data
     * @return true if the files that make up the plan were refreshed, false if not
     */
    public boolean refreshData(Manager otherMgr)
    {
    	if(!(otherMgr instanceof Plan))
    		return false;
    	
    	// Steady and unsteady plans use different run and table files, so mismatched flow types
    	// are refused before anything is loaded or copied.
    	Plan otherPlan = (Plan)otherMgr;
    	
    	// make sure both models are either unsteady or steady
    	if(otherPlan.isUnsteadyFlow() != isUnsteadyFlow())
    	{
    		System.out.println("Plan.refreshData: can't refresh data. Flow types don't match");
    		return false;
    	}
    	
        // A missing file manager stops the refresh before any manager is loaded.
        RmiFileManager fileMgr = getFileManager();
        if(fileMgr == null)
        {
        	System.out.println("Plan.refreshData: failed to get RmiFileManager");
        	return false;
        }
        
		Geometry myGeom = (Geometry)getGeometry();
        String user = UserId.getUserId();
        setUser(user);
        if(myGeom == null)
        {
        	// Passing true lets this plan continue with a new empty geometry manager when its own
        	// geometry cannot be loaded, so the geometry copy below has a destination.
        	if(!loadPlanGeometry(user, true))
        	{
        		System.out.println("Plan.refreshData: failed to get Geometry " + getGeometryPath());
        		return false;
        	}
        	myGeom = (Geometry)getGeometry();
        }
        
        Geometry otherGeom = (Geometry)otherPlan.getGeometry();
        otherPlan.setUser(user);
        if(otherGeom == null)
        {
        	// The source plan must load an existing geometry, since its file is the copy source.
        	if(!otherPlan.loadPlanGeometry(user))
        	{
        		System.out.println("Plan.refreshData: failed to get other Plan's Geometry " + getGeometryPath());
        		return false;
        	}
        	otherGeom = (Geometry)otherPlan.getGeometry();
        }

        // Each plan's flow manager is picked by its own flow type and loaded when it is not
        // already present.
        Manager myFlow; 
        if(isUnsteadyFlow())
        	myFlow = getUnsteadyFlow();
        else
        	myFlow = getFlow();
        Manager otherFlow;
        if(otherPlan.isUnsteadyFlow())
        	otherFlow = otherPlan.getUnsteadyFlow();
        else
        	otherFlow = otherPlan.getFlow();
        if(myFlow == null)
        {
        	if(!loadPlanFlow(user))
        	{
        		System.out.println("Plan.refreshData: failed to get Flow " + getFlowPath());
        		return false;
        	}
            if(isUnsteadyFlow())
            	myFlow = getUnsteadyFlow();
            else
            	myFlow = getFlow();
        }
        if(otherFlow == null)
        {
        	if(!otherPlan.loadPlanFlow(user))
        	{
        		System.out.println("Plan.refreshData: failed to get Flow " + getFlowPath());
        		return false;
        	}
            if(otherPlan.isUnsteadyFlow())
            	otherFlow = otherPlan.getUnsteadyFlow();
            else
            	otherFlow = otherPlan.getFlow();
        }

        // get the run file ids of both plans
        Identifier myRunId = getRunFileId(user, isUnsteadyFlow(), false);
        // This plan's run id is requested with fileMustExist false, so a destination without a run
        // file still gets an identifier to copy into. The source plan's run file must exist.
        Identifier otherRunId = otherPlan.getRunFileId(user, otherPlan.isUnsteadyFlow());
        
        // get Id of unsteady htable file and open at destination to copy htab table data 
    	Identifier myHtabTableId = null;
    	Identifier otherHtabTableId = null;
    	// The "b01" file may not exist in the destination, so try to copy on a best effort basis.
        Identifier myB01TableId = null;
        Identifier otherB01TableId = null;
        
        // For unsteady plans the c and b files are copied here first, using the same extension
        // rules as saveManagerAs, and then again after the main copies. All of these copies only
        // print on failure.
        if(isUnsteadyFlow())
        {
            
            // Refresh the Unsteady Data in the *.c file
        	try
        	{
        		String tmppath = otherRunId.getPath();
        		int idx = tmppath.lastIndexOf(".");
        		String tablePath = tmppath.substring(0, idx) + ".c" + tmppath.substring(idx + 2);
        		boolean openExisting = true;
        		otherHtabTableId = openRasFile(tablePath, openExisting);
        		if(otherHtabTableId != null)
        		{
        			tmppath = myRunId.getPath();
        			idx = tmppath.lastIndexOf(".");
        			tablePath = tmppath.substring(0, idx) + ".c" + tmppath.substring(idx + 2);
        			openExisting = false;
        			myHtabTableId = openRasFile(tablePath, openExisting);
        		}
        		if(otherHtabTableId != null && myHtabTableId != null)
        		{
        	        try
        	        {
        	        	fileMgr.copyFile(otherHtabTableId, myHtabTableId);
        	        }
        	        catch(RemoteException re)
        	        {
        	     		System.out.println("Plan.refreshData: RMI Error copying " + otherHtabTableId.getPath() +
        	     				" to " + myHtabTableId.getPath() +
        	     				" Error " + re);
        	        }
        		}
        	}
        	catch(Exception e)
        	{
        		System.out.println("Plan.refreshData: Problem forming Identifier for Htab table copy " + e);
        	}
        	
            // Refresh the Unsteady Data in the *.b01 file
        	try
        	{
        		String tmppath = otherPlan.getIdentifier().getPath();
        		int idx = tmppath.lastIndexOf(".");
        		String tablePath = tmppath.substring(0, idx) + ".b" + tmppath.substring(idx + 2);
        		boolean openExisting = true;
        		otherB01TableId = openRasFile(tablePath, openExisting);
        		if(otherB01TableId != null)
        		{
        			tmppath = getIdentifier().getPath();
        			idx = tmppath.lastIndexOf(".");
        			tablePath = tmppath.substring(0, idx) + ".b" + tmppath.substring(idx + 2);
        			openExisting = false;
        			myB01TableId = openRasFile(tablePath, openExisting);
        		}
        		if(otherB01TableId != null && myB01TableId != null)
        		{
        	        try
        	        {
        	        	fileMgr.copyFile(otherB01TableId, myB01TableId);
        	        }
        	        catch(RemoteException re)
        	        {
        	     		System.out.println("Plan.refreshData: RMI Error copying " + otherB01TableId.getPath() +
        	     				" to " + myB01TableId.getPath() +
        	     				" Error " + re);
        	        }
        		}
        	}
        	catch(Exception e)
        	{
        		System.out.println("Plan.refreshData: Problem forming Identifier for *.b01 file copy " + e);
        	}
        }
        
        // copy the run file data
        try
        {
        	// The run, plan, flow and geometry copies must each succeed, in this order. The first
        	// failure returns false and skips the remaining copies, the second table pass, the alt
        	// file and unloading.
        	if(!fileMgr.copyFile(otherRunId, myRunId))
        	{
        		System.out.println("Plan.refreshData: failed refreshing run file from " + otherRunId);
        		return false;
        	}
        }
        catch(RemoteException re)
        {
     		System.out.println("Plan.refreshData: RMI Error copying " + otherRunId.getPath() +
     				" to " + myRunId.getPath() + " Error " + re);
    		return false;     
        }
        
        // copy the Plan File
        try
        {
        	// Overwrites this plan's own file with the source plan file.
        	if(!fileMgr.copyFile(otherPlan.getIdentifier(), getIdentifier()))
        	{
        		System.out.println("Plan.refreshData: failed refreshing Plan Data from " + otherPlan.getIdentifier());
        		return false;
        	}
        }
        catch(RemoteException re)
        {
     		System.out.println("Plan.refreshData: RMI Error refreshing Plan data from " + otherPlan.getIdentifier().getPath() +
     				" Error " + re);
    		return false;     
        }
        
        // copy the Flow File
        try
        {
        	if(!fileMgr.copyFile(otherFlow.getIdentifier(), myFlow.getIdentifier()))
        	{
        		System.out.println("Plan.refreshData: failed refreshing Flow Data from " + otherFlow.getIdentifier());
        		return false;
        	}
        }
        catch(RemoteException re)
        {
     		System.out.println("Plan.refreshData: RMI Error refreshing Flow data from " + otherPlan.getIdentifier().getPath() +
     				" Error " + re);
    		return false;     
        }
        
        // copy the Geometry File
        try
        {
        	if(!fileMgr.copyFile(otherGeom.getIdentifier(), myGeom.getIdentifier()))
        	{
        		System.out.println("Plan.refreshData: failed refreshing Geometry Data from " + otherGeom.getIdentifier());
        		return false;
        	}
        }
        catch(RemoteException re)
        {
     		System.out.println("Plan.refreshData: RMI Error refreshing Geometry data from " + otherGeom.getIdentifier().getPath() +
     				" Error " + re);
    		return false;     
        }
        
    
        // copy the *.c Htable data file again
        if(isUnsteadyFlow() && myHtabTableId != null && otherHtabTableId != null)
        {
        	try
        	{
        		if(!fileMgr.copyFile(otherHtabTableId, myHtabTableId))
        		{
        			System.out.println("Plan.refreshData: failed refreshing Htab Table Data from " + otherHtabTableId);
        		}
        	}
        	catch(RemoteException re)
        	{
        		System.out.println("Plan.refreshData: RMI Error refreshing Htab Table data from " + otherHtabTableId.getPath() +
        				" Error " + re);
        	}
        }
        
        
        // copy the *.b01 file again
        if(isUnsteadyFlow() && myB01TableId != null && otherB01TableId != null)
        {
        	try
        	{
        		if(!fileMgr.copyFile(otherB01TableId, myB01TableId))
        		{
        			System.out.println("Plan.refreshData: failed refreshing *.b01 file Table Data from " + otherB01TableId);
        		}
        	}
        	catch(RemoteException re)
        	{
        		System.out.println("Plan.refreshData: RMI Error refreshing *.b01 file Table data from " + otherB01TableId.getPath() +
        				" Error " + re);
        	}
        }
        
        // The alt file is copied as is rather than regenerated, and the destination is created
        // when missing.
        String otherAltPath = rma.util.RMAIO.removeFileExtension(otherMgr.getIdentifier().getPath()) + ".rasalt";
        Identifier otherAltId = openRasFile(otherAltPath, true);
        if(otherAltId != null)
        {
        	String thisAltPath = rma.util.RMAIO.removeFileExtension(getIdentifier().getPath()) + ".rasalt";
        	Identifier thisAltId = openRasFile(thisAltPath, false);
        	if(thisAltId != null)
        	{
        		try
        		{
        			if(!fileMgr.copyFile(otherAltId, thisAltId))
        			{
        				System.out.println("Plan.refreshData: failed refreshing ras model alt from " + otherAltId);
        			}
        		}
        		catch(RemoteException re)
        		{
        			System.out.println("Plan.refreshData: RMI Error ras model alt data from " + otherAltId.getPath() +
        					" Error " + re);
        		}
        	}
        }

        // Both plans release their child managers only on this successful path.
        unloading();
        otherPlan.unloading();
        return true;    	
    }
    
    /**
     * Build a path to Plan file the old HEC-RAS regardless of the project name associated with the plan
     * @param projectName String
     * @param wkspPath String
     * @param managerExt String
     * @return String old HEC-RAS file path
     */
    String makePathName(String projectName, String wkspPath, String managerExt)
    {
        // e.g. wkspPath /w, a plan identifier path /x/proj.p01 and extension g01 give
        // /w/ras/proj.g01. The directory of the plan file itself is not used, and projectName is
        // not read.
        String fileName = rma.util.RMAIO.getFileFromPath(getIdentifier().getPath());
        fileName = removeFileExtension(fileName);
        String basePath = wkspPath + "/" + "ras" + "/" + fileName;
        String path = basePath + "." + managerExt;
        return path;
    }
    /**
     * Removes the file extension from the given file and returns the
     * file name w/o extension
     *
     * @param file
     * @return the file name without its extension
     */
    String removeFileExtension(String file)
    {
        if (file == null)
          {return file;}

        // Only the last dot counts, e.g. a.b.c gives a.b, and a name with no dot is returned
        // unchanged.
        int index = file.lastIndexOf(".");
        if (index > -1)
            {file = file.substring(0, index);}

        return file;
    }
    
    @Override
    public String getICDate()
    {
    	return _planFile.getICDate();
    }
 
    @Override
    public void setICDate(String date)
    {
    	_planFile.setICDate(date);
    }
 
    /**
     * Detailed output, restart and debug settings are read straight from the PlanFile.
     */
    @Override
    public int getDetailedAutoIter()
    {
    	return _planFile.getDetailedAutoIter();
    }
    @Override
    public boolean getDetailedAutoStart()
    {
    	return _planFile.getDetailedAutoStart();
    }
    @Override
    public String getDetailedEndDate()
    {
    	return _planFile.getDetailedEndDate();
    }
    @Override
    public String getDetailedEndTime()
    {
    	return _planFile.getDetailedEndTime();
    }
    @Override
    public String getDetailedStartDate()
    {
    	return _planFile.getDetailedStartDate();
    }
    @Override
    public String getDetailedStartTime()
    {
    	return _planFile.getDetailedStartTime();
    }
 
    @Override
    public int getUnsteadyFricSlopeMethod()
    {
    	return _planFile.getUnsteadyFricSlopeMethod();
    }
      
    @Override
    public double getTimeBetweenRestartFiles()
    {
    	return _planFile.getTimeBetweenRestartFiles();
    }
    @Override
    public void setTimeBetweenRestartFiles(double tim)
    {
    	_planFile.setTimeBetweenRestartFiles(tim);
    }
    @Override
    public boolean shouldDebugHDF5File()
    {
    	return _planFile.shouldDebugHDF5File();
    }
    @Override
    public boolean shouldDebugHDF5Matrix()
    {
    	return _planFile.shouldDebugHDF5Matrix();
    }
    @Override
    public boolean shouldEchoOutput()
    {
    	return _planFile.shouldEchoOutput();
    }
    @Override
    public boolean shouldEchoInputTS()
    {
    	return _planFile.shouldEchoInputTS();
    }
    @Override
    public boolean shouldEchoParameters()
    {
    	return _planFile.shouldEchoParameters();
    }
    @Override
    public int shouldWriteDetailed()
    {
    	return _planFile.shouldWriteDetailed();
    }
    @Override
    public boolean shouldWriteWqFile()
    {
    	return _planFile.shouldWriteWqFile();
    }

	@Override
	public boolean isLog() {
		return _planFile.isLog();
	}

	@Override
	public KSumType getKSumType() {
		return _planFile.getKSumType();
	}

	@Override
	public JobControl getJobControl() {
		return _planFile.getJobControl();
	}

	@Override
	public Crit_I getCritI() {
		return _planFile.getCritI();
	}

	@Override
	public SStep_I getSstepI() {
		return _planFile.getSstepI();
	}

	@Override
	public boolean isHbyTable() {
		return _planFile.isHbyTable();
	}

	@Override
    public boolean isSubCritical()
	{
        return _planFile.isSubCritical();
    }

    @Override
    public boolean isMixedFlow()
	{
        return _planFile.isMixedFlow();
    }
	
	@Override
	public void setLog(boolean log) {
		_planFile.setLog(log);
	}


	@Override
	public F_Log getFLog() {
		return _planFile.getFLog();
	}

	@Override
	public boolean getHtabRun() {
		return _planFile.getHtabRun();
	}

	@Override
	public int getNCoeficients() {
		return _planFile.getNCoeficients();
	}

	@Override
	public String getVersion() {
		return _planFile.getVersion();
	}

	@Override
	public void setCritI(Crit_I crit_I) {
		_planFile.setCritI(crit_I);
	}


	@Override
	public void setFLog(F_Log f_log) {		
		_planFile.setFLog(f_log);
	}

	@Override
	public void setFrictionType(int type) {
		_planFile.setFrictionType(type);
	}

	@Override
	public int getFrictionType() {
		return _planFile.getFrictionType();
	}

	
	@Override
	public void setHbyTable(boolean parseBoolean) {
		 _planFile.setHbyTable(parseBoolean);	
	}

	@Override
	public void setHtabRun(boolean htabRun) {
		_planFile.setHtabRun(htabRun);
	}

	@Override
	public void setKSumType(KSumType sumType) {
		_planFile.setKSumType(sumType) ;
	}

	@Override
	public void setMixedFlow(boolean mixed) {
		_planFile.setMixedFlow(mixed);
	}

	@Override
	public void setNCoeficients(int numCoef) {
		_planFile.setNCoeficients(numCoef);
	}


	@Override
	public void setNNodes(int numNodes) {
		_planFile.setNNodes(numNodes);
	}
	

	@Override
	public void setNProfiles(int numProfiles) {
		_planFile.setNProfiles(numProfiles);
	}

	@Override
	public void setNReaches(int numReaches) {
		_planFile.setNReaches(numReaches);
	}

	@Override
    public void setSubCritical(boolean subCritical)
	{
        _planFile.setSubCritical(subCritical);
	}
	
	@Override
	public int getUnsteadyBRFricSlopeMethod() {
		return _planFile.getUnsteadyBRFricSlopeMethod();
	}

	@Override
	public void setUnsteadyBRFricSlopeMethod(int brfric) {
		_planFile.setUnsteadyBRFricSlopeMethod(brfric);
	}

	@Override
	public void clearEncroachmentList() {
		_planFile.clearEncroachmentList();
	}

	@Override
	public void setRunfileVersion(String version) {
		_planFile.setRunfileVersion(version);		
	}

	@Override
	public void setsStepI(SStep_I step_I) {
		_planFile.setsStepI(step_I);
	}
	
	/**
	 * The new Flow is not stored in _flow, so getFlow and the save paths do not see it.
	 */
	@Override
	public hec.ras.model.FlowData createFlow(int profiles)
	{
		// always creates a steady Flow
		Flow flow = new Flow();
		return flow ;
	}


}
