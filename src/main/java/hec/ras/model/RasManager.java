package hec.ras.model;

import hec.csinterface.RmiWorkspace;
import hec.io.Identifier;
import hec.model.Manager;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

class RasManager extends Manager  implements Serializable
{
	String _title = "";

  /**
   * The list is part of the serialized state, so serializing the manager also serializes each
   * registered observer.
   */
  protected Vector _observerList = new Vector();

  public void registerObserver(Object observer)
  {
    // Observers keep registration order and may be registered more than once; unregistering
    // removes only the first match.
    _observerList.addElement(observer);
  }


  public void unregisterObserver(Object observer)
  {
    _observerList.removeElement(observer);
  }

	public RasManager()
	{
	}

	public void init()
	{
	}

	/**
	 * override Manager.setModified to have this method public
	 * @param mod
	 */
	@Override
	public void setModified(boolean mod)
	{
		super.setModified(mod);
	}

	/**
	 * Set the title line
	 * @param title
	 */
	public void setTitle(String title)
	{
		_title = title;
	}

	/**
	 * Get the title line
	 * @return
	 */
	public String getTitle()
	{
		return _title;
	}

	/**
	 * Extract a filename from a file path
	 * @param path - full filepath
	 * @returns filename as string
	 */
	public String getFileNameFromPath(String path)
	{
		// Only '/' separates directories. A path with no '/' gives null rather than the path
		// itself, and a trailing '/' gives an empty name; "a/b/c.txt" gives "c.txt".
		int idx = path.lastIndexOf("/");
		if(idx < 0)
			return null;
		else
			return path.substring(idx + 1);
	}

	/**
	 * Get the project title
	 * @return the project title and an empty string if error obtaining it
	 * @see hec.csinterface.RmiWorkspace#getTitleName()
	 */
	public String getProjectTitle()
	{
		try {
			// Only RemoteException is caught and mapped to an empty title; other exceptions, such
			// as a failed cast, are not caught.
			RmiWorkspace ws = (RmiWorkspace)getWorkspace().getRemote();
			String projTitle = ws.getTitleName();
			return projTitle;
		} catch(RemoteException e) {
			System.out.println("getProjectTitle:RMI error getting project title "+e);
		}
		return "";
	}
	/**
	 * Extract the filename from this manager's identifier path
	 * @returns filename as string
	 */
	public String getFileNameFromPath()
	{
		// Returns null when the identifier path has no '/'.
		Identifier oldid = getIdentifier();
		String oldpath = oldid.getPath();
		return getFileNameFromPath(oldpath);
	}

}
