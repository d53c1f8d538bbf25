/* Stand-in for the outside library class hec.model.Manager: a small working replacement written for this project. */
package hec.model;

import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiWorkspace;
import hec.io.Identifier;
import hec.lang.UserId;

import java.io.File;
import java.io.Serializable;
import java.rmi.RemoteException;

import rma.util.RMAIO;

/**
 * A document of the host, kept in a data file of its workspace: identifier, name, description,
 * database index, modified and reload flags, the workspace, the proxy list it belongs to and the
 * host's file manager. A manager not yet handed a workspace has one with no host behind it.
 * Messages go to the console.
 */
public class Manager implements Serializable
{
	protected Identifier _identifier = new Identifier();
	protected transient ManagerProxyList _proxyList;
	protected transient Workspace _Workspace = new Workspace(null, null, 0);
	private String _name = "";
	private String _description = "";
	private int _index;
	private boolean _modified;
	private boolean _reloadOk = true;
	private long _lastModifiedTime;

	public Manager()
	{
	}

	public Identifier getIdentifier()
	{
		return _identifier;
	}

	public void setIdentifier(Identifier identifier)
	{
		_identifier = identifier;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	/** @return the index of the manager in the host's database */
	public int getIndex()
	{
		return _index;
	}

	public void setIndex(int index)
	{
		_index = index;
	}

	public boolean isModified()
	{
		return _modified;
	}

	protected void setModified(boolean modified)
	{
		_modified = modified;
	}

	/** @return whether the manager may reread its files now */
	public boolean getReloadOk()
	{
		return _reloadOk;
	}

	public void setReloadOk(boolean reloadOk)
	{
		_reloadOk = reloadOk;
	}

	public long getLastModifiedTime()
	{
		return _lastModifiedTime;
	}

	public void setLastModifiedTime(long time)
	{
		_lastModifiedTime = time;
	}

	/** @return the later of time and the last change of the file at path */
	protected long getModTime(String path, String className, long time)
	{
		return Math.max(time, new File(path).lastModified());
	}

	public Workspace getWorkspace()
	{
		return _Workspace;
	}

	public void setWorkspace(Workspace workspace)
	{
		_Workspace = workspace;
	}

	public ManagerProxyList getProxyList()
	{
		return _proxyList;
	}

	public void setProxyList(ManagerProxyList proxyList)
	{
		_proxyList = proxyList;
	}

	/** @return the host's file manager, or null when there is none */
	protected RmiFileManager getFileManager()
	{
		return _Workspace.getFileManager();
	}

	/** @return the unit system of the project: 1 English, 2 SI, 0 unknown */
	public int getUnitSystem()
	{
		return _Workspace.getUnitSystem();
	}

	public void printMessage(String message)
	{
		System.out.println(message);
	}

	public void printWarningMessage(String message)
	{
		System.out.println("Warning: " + message);
	}

	public void printErrorMessage(String message)
	{
		System.out.println("Error: " + message);
	}

	/** The base manager has no data of its own: it reads when its file is open. */
	public boolean readFile(Identifier identifier)
	{
		return identifier != null && identifier.getFile() != null;
	}

	/** Saves the manager's attributes in its proxy list; the identifier may be null. */
	public boolean writeFile(Identifier identifier)
	{
		if (_proxyList == null)
			return false;
		_proxyList.saveManager(UserId.getUserId(), this);
		return true;
	}

	/**
	 * Makes a new manager of this class in container (this manager's own container when null) whose
	 * data file is a copy of this one's, named filePrefix plus this file's extension in directory.
	 * @return the new manager, or null if the file could not be copied
	 */
	public Manager saveManagerAs(String directory, String filePrefix, ManagerProxyListContainer container)
	{
		if (container == null)
			container = _proxyList.getContainer();
		ManagerProxyList proxyList = container.getManagerProxyList(_proxyList.getModel());
		Manager copy = proxyList.newManager(getClass().getName());
		Identifier destId = getSaveAsId(directory, filePrefix, copy.getIndex());
		copy.getIdentifier().copy(destId);
		copy.setName(filePrefix + ":" + getName());
		copy.setDescription(getDescription());
		try
		{
			RmiFileManager fileManager = getFileManager();
			if (fileManager == null || !fileManager.copyFile(getIdentifier(), destId))
			{
				printErrorMessage("saveManagerAs: could not copy " + getIdentifier() + " to " + destId);
				return null;
			}
		}
		catch (RemoteException e)
		{
			printErrorMessage("saveManagerAs: " + e);
			return null;
		}
		proxyList.saveManager(UserId.getUserId(), copy);
		return copy;
	}

	protected Identifier getSaveAsId(String directory, String filePrefix, int index)
	{
		return getSaveAsId(directory, filePrefix, index, getIdentifier());
	}

	/**
	 * @return the identifier of directory/filePrefix plus the extension of srcId; a relative directory
	 * is taken in the workspace, a null one is that of srcId
	 */
	protected Identifier getSaveAsId(String directory, String filePrefix, int index, Identifier srcId)
	{
		String srcPath = srcId.getPath();
		if (directory == null)
			directory = RMAIO.getDirectoryFromPath(srcPath);
		else if (!RMAIO.isFullPath(directory))
		{
			try
			{
				directory = ((RmiWorkspace)_Workspace.getRemote()).makeAbsolutePath(directory);
			}
			catch (RemoteException e)
			{
				printErrorMessage("getSaveAsId: " + e);
			}
		}
		Identifier destId = new Identifier(directory + "/" + filePrefix + RMAIO.getFileExtension(srcPath));
		destId.setName(getName());
		destId.setDescription(getDescription());
		return destId;
	}
}
