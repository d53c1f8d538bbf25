/* Plain stand-in for the host application: its workspace over a project directory, for running the project's managers on local files. */
package hec.host;

import hec.io.FilePath;
import hec.io.HecFile;
import hec.io.HecFileImpl;
import hec.io.Identifier;
import hec.ras.RasRmiWorkspace;
import hec.ras.io.RasProjectFile;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Arrays;

import rma.util.RMAIO;

/**
 * The workspace of one project: a directory whose ras/ folder holds the project file (.prj) and the
 * files it lists. Relative paths are taken in the workspace directory. There is no GIS tool, so no
 * GIS version of a geometry file is ever generated.
 */
public class ProjectWorkspace implements RasRmiWorkspace
{
	private final File _dir;
	private final String _projectName;
	private final RasProjectFile _project;

	public ProjectWorkspace(String directory)
	{
		_dir = new File(directory).getAbsoluteFile();
		File[] prjFiles = new File(_dir, "ras").listFiles((dir, name) -> name.endsWith(".prj"));
		if (prjFiles == null || prjFiles.length == 0)
			throw new IllegalArgumentException("No project file in " + new File(_dir, "ras"));
		Arrays.sort(prjFiles);
		String prjPath = prjFiles[0].getPath().replace('\\', '/');
		_projectName = RMAIO.getFileNameNoExtension(prjPath);
		_project = new RasProjectFile(prjPath);
		_project.readProjectFile();
	}

	/** @return the project file, as read when the workspace was opened */
	public RasProjectFile getProject()
	{
		return _project;
	}

	public String getName()
	{
		return _dir.getName();
	}

	public String getProjectName()
	{
		return _projectName;
	}

	public String getTitleName()
	{
		return _project.getName();
	}

	public String getWorkspacePath()
	{
		return _dir.getPath().replace('\\', '/');
	}

	public boolean isFullPath(String path)
	{
		return new File(path).isAbsolute();
	}

	public String makeAbsolutePath(String path)
	{
		return isFullPath(path) ? path : getWorkspacePath() + "/" + path;
	}

	public Identifier openFile(String user, Identifier id)
	{
		String path = makeAbsolutePath(id.getPath());
		return new File(path).isFile() ? opened(id, path) : null;
	}

	public Identifier newFile(String user, Identifier id) throws RemoteException
	{
		String path = makeAbsolutePath(id.getPath());
		try
		{
			new File(path).getParentFile().mkdirs();
			new File(path).createNewFile();
		}
		catch (IOException e)
		{
			throw new RemoteException("Cannot create " + path, e);
		}
		return opened(id, path);
	}

	public Identifier generateCaviGISFile(String kind, HecFile geometryFile)
	{
		return null;
	}

	private static Identifier opened(Identifier id, String path)
	{
		Identifier opened = new Identifier(id);
		if (!path.equals(id.getPath()))
			opened.setPath(path);
		opened.setFile(new HecFileImpl(new FilePath(path)));
		return opened;
	}
}
