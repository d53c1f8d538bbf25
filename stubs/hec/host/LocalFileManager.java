/* Plain stand-in for the host application: its file manager, over local files. */
package hec.host;

import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiWorkspace;
import hec.io.Identifier;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;

/**
 * Opens files through the workspace and copies files, relative paths taken in the workspace.
 */
public class LocalFileManager implements RmiFileManager
{
	private final RmiWorkspace _workspace;

	public LocalFileManager(RmiWorkspace workspace)
	{
		_workspace = workspace;
	}

	public boolean copyFile(Identifier src, Identifier dest) throws RemoteException
	{
		try
		{
			Files.copy(file(src).toPath(), file(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (IOException e)
		{
			System.out.println("copyFile: " + e);
			return false;
		}
	}

	public Identifier openFile(String user, Identifier id) throws RemoteException
	{
		return _workspace.openFile(user, id);
	}

	private File file(Identifier id) throws RemoteException
	{
		return new File(_workspace.makeAbsolutePath(id.getPath()));
	}
}
