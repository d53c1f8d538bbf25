/* Stand-in for the outside library class hec.csinterface.RmiWorkspace: a small working replacement written for this project. */
package hec.csinterface;

import hec.io.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The host's workspace as a client reaches it: its title, paths inside it and its files.
 */
public interface RmiWorkspace extends Remote
{
	String getTitleName() throws RemoteException;

	/** A path relative to the workspace made absolute; an absolute path is returned as it is. */
	String makeAbsolutePath(String path) throws RemoteException;

	/** Creates the file (empty) and returns its opened identifier. */
	Identifier newFile(String user, Identifier id) throws RemoteException;

	/** @return the opened identifier of an existing file, or null if there is no such file */
	Identifier openFile(String user, Identifier id) throws RemoteException;
}
