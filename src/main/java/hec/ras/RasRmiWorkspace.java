package hec.ras;

import hec.csinterface.RmiWorkspace;
import hec.io.HecFile;
import hec.io.Identifier;

import java.rmi.RemoteException;

/**
 * The host's workspace for one project, as Plan and Geometry reach it through the manager's workspace.
 */
public interface RasRmiWorkspace extends RmiWorkspace
{
	String getName() throws RemoteException;

	String getProjectName() throws RemoteException;

	String getWorkspacePath() throws RemoteException;

	boolean isFullPath(String path) throws RemoteException;

	/**
	 * @return the identifier of a GIS version of the geometry file, or null if there is none
	 */
	Identifier generateCaviGISFile(String kind, HecFile geometryFile) throws RemoteException;
}
