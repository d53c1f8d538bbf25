/* Stand-in for the outside library class hec.model.Workspace: a small working replacement written for this project. */
package hec.model;

import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiWorkspace;

/**
 * A client's handle on the host's workspace: the remote workspace, the host's file manager and the
 * unit system of the project (1 English, 2 SI, 0 unknown).
 */
public class Workspace
{
	private final RmiWorkspace _remote;
	private final RmiFileManager _fileManager;
	private final int _unitSystem;

	public Workspace(RmiWorkspace remote, RmiFileManager fileManager, int unitSystem)
	{
		_remote = remote;
		_fileManager = fileManager;
		_unitSystem = unitSystem;
	}

	/** @return the remote workspace, or null when no host is connected */
	public Object getRemote()
	{
		return _remote;
	}

	RmiFileManager getFileManager()
	{
		return _fileManager;
	}

	int getUnitSystem()
	{
		return _unitSystem;
	}
}
