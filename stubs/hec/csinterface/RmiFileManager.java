/* Stand-in for the outside library class hec.csinterface.RmiFileManager: a small working replacement written for this project. */
package hec.csinterface;

import hec.io.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The host's file manager: opens and copies workspace files.
 */
public interface RmiFileManager extends Remote
{
	/** Copies the bytes of src to dest; false if that failed. */
	boolean copyFile(Identifier src, Identifier dest) throws RemoteException;

	/** @return the opened identifier of an existing file, or null if there is no such file */
	Identifier openFile(String user, Identifier id) throws RemoteException;
}
