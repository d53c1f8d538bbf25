package hec.ras.io;

import hec.lang.NamedType;
import hec.ras.model.RasData;

import rma.util.RMAIO;

/**
 * RasFile provides a structure for maintaining metadata about a RAS file.
 * If a parent RasData is set, unit system, project title and messages
 * are delegated to it.
 */
public class RasFile extends NamedType implements RasData
{
  private String _filename;
  private int _unitSystem;
  private String _prjTitle;
  private boolean _projFileRead;
  private RasData _parentData;

  public RasFile()
  {
  }

  public RasFile(String filename)
  {
    _filename = filename;
  }

  public void setParentData(RasData parent)
  {
    _parentData = parent;
  }

  public RasData getParentData()
  {
    return _parentData;
  }

  /**
   * get the Ras Files unit system
   * @return int 1 for English, 2 for SI, 0 if unknown
   */
  public int getUnitSystem()
  {
    // When a parent is set it always answers, and the project file is never read.
    if (_parentData != null)
    {
      return _parentData.getUnitSystem();
    }

    // The project file is read lazily. A failed read leaves the flag false, so every later call
    // tries again while the unit system stays 0.
    if (!_projFileRead)
    {
      readProjFile();
    }
    return _unitSystem;
  }

  /**
   * get the Name/Title of this ras file
   * @return String
   */
  public String getProjectTitle()
  {
    if (_parentData != null)
    {
      return _parentData.getProjectTitle();
    }

    if (!_projFileRead)
    {
      readProjFile();
    }
    return _prjTitle;
  }

  private void readProjFile()
  {
    // get directory from file
    String fileName = RMAIO.getFileNameNoExtension(_filename);
    String dir = RMAIO.getDirectoryFromPath(_filename);
    // The project file sits beside this file: same directory, the same name without extension,
    // plus .prj.
    String prjFilename = dir + "/" + fileName + ".prj";
    RasProjectFile prjFile = new RasProjectFile(prjFilename);
    if (prjFile.readProjectFile())
    {
      _prjTitle = prjFile.getName();
      _unitSystem = prjFile.getUnitSystem();
      _projFileRead = true;
    }
    else
    {
      // On failure the title becomes an empty string rather than staying null.
      _prjTitle = "";
    }
  }

  public void setFilename(String fileName)
  {
    _filename = fileName;
  }

  public String getFilename()
  {
    return _filename;
  }

  public void printMessage(String msg)
  {
    RasData parent = this.getParentData();
    if (parent != null)
    {
      parent.printMessage(msg);
    }
    else
    {
      System.out.println(msg);
    }

  }

  public void printErrorMessage(String msg)
  {
    RasData parent = this.getParentData();
    if (parent != null)
    {
      parent.printErrorMessage(msg);
    }
    else
    {
      System.out.println("Error:" + msg);
    }
  }

  public void printWarningMessage(String msg)
  {
    RasData parent = this.getParentData();
    if (parent != null)
    {
      parent.printWarningMessage(msg);
    }
    else
    {
      System.out.println("Warning:" + msg);
    }
  }

}
