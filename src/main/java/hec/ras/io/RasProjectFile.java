package hec.ras.io;

import hec.ras.model.ManagerEntry;
import hec.ras.model.PlanData;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

import rma.util.RMAIO;

/**
 * Reads the contents of a RAS project file into the specified member data.
 * The file is a plain ASCII file.  Information is stored with one piece
 * of related information on each line.  A line will be broken up at each
 * equal sign (=).  The first part of the string indicates the contents
 * of that field and the rest of the line indicates the value.
 * <p>
 * The following fields are read:
 * <p>
 * <blockquote>
 * <pre>
 *     Proj Title
 *     Plan File
 *     Flow File
 *     Geom File
 *     Unsteady File
 *     Current Plan
 * </pre></blockquote>
 */

public class RasProjectFile
{

  private String _fileName;
  private boolean _debug;


  // project file data
  private String description;

  // 0 = unknown, 1 = English, 2 = SI
  private int _unitSystem = 0;
  private String _unitString;


  /**
   * Contain description data
   */
  private String _description;
  /**
   * Contains the project title
   */
  private String _name;
  private String _currentPlanPath;
  private String _currentRunPath;
  private String _projectName;
  private String _directory;


  /**
   * contains ManagerEntry objects for the geometry, flow, unsteady flow
   * and plan files of this project.
   */
  private List<ManagerEntry> _managerEntries;

  /**
   * constructor
   * @param filename path of the RAS project file
   */
  public RasProjectFile(String filename)
  {
    _fileName = filename;
    // The file name without extension is the base of every referenced file path built in
    // readProjectFile.
    _projectName = RMAIO.getFileNameNoExtension(_fileName);
    _managerEntries = new ArrayList<ManagerEntry>();
  }



  /**
   * for each line in the project file compare it to the type of
   * parameters that are currently of interest and if a match occurs
   * add that data to the appropriate member variable
   *
   * @return boolean true on success, false on failure
   */
  public boolean readProjectFile()
  {
    // Opens through FileFactoryImpl, so a factory installed there also decides how the project
    // file is opened. A null reader means the file could not be opened.
    BufferedReader input = FileFactoryImpl.getInstance().createBufferedReader(_fileName);
    if (input == null)
    {
      return false;
    }
    String basePath = "";
    String subDir = null;
    subDir = RMAIO.getDirectoryFromPath(_fileName);

    basePath = subDir + "/";

    basePath = basePath.concat("/").concat(_projectName);

    // relPath is directory/projectName, or just projectName when there is no directory. Each
    // referenced file appends "." plus the value from its line, so dir/proj with p01 gives
    // dir/proj.p01.
    String relPath ="";
    if (subDir != null)
    {
      relPath = relPath.concat(subDir).concat("/");
    }
    relPath = relPath.concat(_projectName);


    try
    {
      if (_debug)
      {
        System.out.println("readProjectFile: reading " + _fileName);
      }
      for (String line = input.readLine(); line != null; line = input.readLine())
      {
        line = line.trim();
        // Checks are substring matches on the trimmed line, tried in this order. A line containing
        // "English Units" or "SI Units" anywhere sets the units and is not parsed as key=value.
        if (line.indexOf("BEGIN DESCRIPTION:") > -1)
        {
          // readDescription consumes lines through the END DESCRIPTION marker, so the loop resumes
          // after it.
          String descr = readDescription(input);
          setDescription(descr);
        }
        else if (line.indexOf("English Units") > -1)
        {
          _unitString = "English Units";
          _unitSystem = 1;
        }
        else if (line.indexOf("SI Units") > -1)
        {
          _unitString = "SI Units";
          _unitSystem = 2;
        }
        else
        {
          String type = RMAIO.getType(line, "=");
          String param = RMAIO.getParam(line, "=");
          // Keys are matched exactly and case-sensitively against the text before "=".
          if (type.compareTo("Proj Title") == 0)
          {
            setName(param);
          }
          else if (type.compareTo("Current Plan") == 0)
          {
            // The value is a plan extension such as p03. The run path replaces its first character
            // with r, giving relPath.r03. An empty value throws, and the catch below turns that
            // into a false return.
            _currentPlanPath = relPath + "." + param;

            String runParam = "r" + param.substring(1); // run file uses the plan number with an "r" prefix
            _currentRunPath = relPath + "." + runParam;
          }
          else if (type.compareTo("Default Exp/Contr") == 0)
          {
          }
          else if (type.compareTo("Geom File") == 0)
          {
            String stringClass = "hec.ras.model.Geometry";
            String path = relPath + "." + param;
            // The type strings "geometry", "flow", "unsteadyFlow" and "plan" are the keys that
            // getManagerEntriesFor and main look up.
            ManagerEntry managerEntry = new ManagerEntry("geometry", path);
            _managerEntries.add(managerEntry);
            if (_debug)
            {
              System.out.println("readProjectFile: found Geometry " + path);
            }
          }
          else if (type.compareTo("Flow File") == 0)
          {
            String stringClass = "hec.ras.model.Flow";
            String path = relPath + "." + param;
            ManagerEntry managerEntry = new ManagerEntry("flow", path);
            _managerEntries.add(managerEntry);
            if (_debug)
            {
              System.out.println("readProjectFile: found Flow " + path);
            }
          }
          else if (type.compareTo("Unsteady File") == 0)
          {
            String stringClass = "hec.ras.model.UnsteadyFlow";
            String path = relPath + "." + param;

            if (_debug)
            {
              System.out.println("readProjectFile: found Unsteady Flow " + path);
            }
            ManagerEntry managerEntry = new ManagerEntry("unsteadyFlow", path);
            _managerEntries.add(managerEntry);
          }
          else if (type.compareTo("Plan File") == 0)
          {
            String stringClass = "hec.ras.model.Plan";
            String path = relPath + "." + param;

            if (_debug)
            {
              System.out.println("readProjectFile: found Plan " + path);
            }

            ManagerEntry managerEntry = new ManagerEntry("plan", path);
            _managerEntries.add(managerEntry);

          }
        }// end else
      }// end for

      input.close();
      return true;
    }
    catch (Exception exec)
    {
      System.out.println("Error reading in RAS Project file " + _fileName + " Error:" + exec);
      exec.printStackTrace();
      try
      {
        input.close();
      }
      catch (Exception closeExec)
      {
      }
      return false;
    }

  }

  /**
   * method used to set the project title
   */
  public void setName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;

  }

  /**
   * method used to set the Description member data
   */
  public void setDescription(String description)
  {
    this._description = description;
  }

  public String getDescription()
  {
    return this._description;
  }

  public String getCurrentPlanPath()
  {
    return _currentPlanPath;
  }

  public String getCurrentRunPath()
  {
    return _currentRunPath;
  }

  public int getUnitSystem()
  {
    return _unitSystem;
  }

  /**
   * Returns a new list that keeps the file order. A null or unknown type gives an empty list,
   * never null.
   */
  public List<ManagerEntry> getManagerEntriesFor(String type)
  {
    List<ManagerEntry> entries = new ArrayList<ManagerEntry>();
    if (type == null)
    {
      return entries;
    }

    for (int i = 0; i < _managerEntries.size(); i++)
    {
      ManagerEntry me = _managerEntries.get(i);
      if (type.equals(me.getType()))
      {
        entries.add(me);
      }
    }
    return entries;
  }


  /**
   * Lines are joined without separators, so line breaks in the description are lost. The marker
   * line is consumed but not included.
   */
  protected String readDescription(BufferedReader input)
  {
    String tmp = "";
    try
    {
      // collect lines up to the END DESCRIPTION marker
      String line = input.readLine();

      while (line.indexOf("END DESCRIPTION:") < 0)
      {
        tmp += line;
        line = input.readLine();
      }

    }
    catch (Exception e)
    {
      System.out.println("Error reading description from Configuration file.  " + e);
      e.printStackTrace();
    }
    return tmp;
  }

  /**
   * Returns null when the entry or its path is null, or when the plan file fails to read.
   * Otherwise the plan is linked back to this project.
   */
  public PlanData getPlan(ManagerEntry me){
    if(me == null)
      return null;

    String planPath = me.getPath();
    if (planPath == null)
    {
      System.out.println("getPlan:no plan path" );
      return null;
    }

    PlanFile plan = new PlanFile(planPath);
    if (!plan.readPlanFileData())
    {
      System.out.println("get:failed to read Plan file " + planPath );
      return null;
    }

    plan.setRasProject(this);
    return plan;
  }

  /**
   * given a partial plan path find the ManagerEntry in the project and create and return
   * an instance of the PlanData.
   * The planExt may be the extension of the plan, or just the name of the plan
   * @param planExt String
   * @return PlanData return null if the planExt is not recognized or there was a problem
   * creating the plan
   */
  public PlanData getPlan(String planExt) {

    // Matches by suffix, and the earliest plan in the file wins. A short value such as "1" can
    // match both p01 and p11.
    List<ManagerEntry>entries = getManagerEntriesFor("plan");
    for (int i = 0; i < entries.size(); i++) {
      if (entries.get(i).getPath().endsWith(planExt)) {
        return getPlan(entries.get(i));
      }
    }
    return null;
  }

  public static void main(String[] args)
  {

    // Command-line check that prints the parsed project and its plan, flow, geometry and unsteady
    // flow paths.
    if (args.length == 0)
    {
      System.out.println("main:USAGE " + RasProjectFile.class.getName() + " RasProjectFile");
      System.exit(1);
    }

    RasProjectFile file = new RasProjectFile(args[0]);

    file.readProjectFile();
    System.out.println("Project name:" + file.getName());
    System.out.println("Project Description:" + file.getDescription());

    System.out.println("Current Plan:" + file.getCurrentPlanPath());
    System.out.println("Current Run :" + file.getCurrentRunPath());

    List<ManagerEntry> entries = file.getManagerEntriesFor("plan");

    System.out.println("Plans:");
    for(int i = 0; i <entries.size(); i++){
      System.out.println("\t"+entries.get(i).getPath());
    }
    entries = file.getManagerEntriesFor("flow");

     System.out.println("Flows:");
    for(int i = 0; i <entries.size(); i++){
      System.out.println("\t"+entries.get(i).getPath());
    }

    entries = file.getManagerEntriesFor("geometry");

     System.out.println("Geometrys:");
    for(int i = 0; i <entries.size(); i++){
      System.out.println("\t"+entries.get(i).getPath());
    }
    entries = file.getManagerEntriesFor("unsteadyFlow");

     System.out.println("UnsteadyFlow:");
    for(int i = 0; i <entries.size(); i++){
      System.out.println("\t"+entries.get(i).getPath());
    }
  }

}
