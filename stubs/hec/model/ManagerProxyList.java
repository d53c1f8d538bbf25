/* Stand-in for the outside library class hec.model.ManagerProxyList: a small working replacement written for this project. */
package hec.model;

import hec.csinterface.RmiWorkspace;
import hec.io.Identifier;
import hec.lang.UserId;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The managers of one model in a workspace: the proxies of the saved ones and the loaded ones by
 * data file path. Managers it makes or loads get its workspace and are its members.
 */
public class ManagerProxyList
{
	private final String _model;
	private final ManagerProxyListContainer _container;
	private final Workspace _workspace;
	private final List<ManagerProxy> _proxies = new ArrayList<>();
	private final Map<String, Manager> _loaded = new HashMap<>();
	private int _lastIndex;

	ManagerProxyList(String model, ManagerProxyListContainer container, Workspace workspace)
	{
		_model = model;
		_container = container;
		_workspace = workspace;
	}

	public ManagerProxyListContainer getContainer()
	{
		return _container;
	}

	public String getModel()
	{
		return _model;
	}

	/** @return the proxy of the manager of className whose data file is id's, or null */
	public ManagerProxy getManagerProxy(String className, Identifier id)
	{
		for (ManagerProxy proxy : _proxies)
		{
			if (proxy.isFor(className, id.getPath()))
				return proxy;
		}
		return null;
	}

	/**
	 * @return the loaded manager of id's data file, or a new one of className that has read the file
	 * opened in the workspace; null if the file is missing or could not be read
	 */
	public Manager loadManager(String className, Identifier id) throws RemoteException
	{
		Identifier opened = ((RmiWorkspace)_workspace.getRemote()).openFile(UserId.getUserId(), id);
		if (opened == null)
			return null;
		Manager manager = _loaded.get(opened.getPath());
		if (manager != null)
			return manager;
		manager = create(className);
		manager.setIdentifier(opened);
		ManagerProxy proxy = getManagerProxy(className, opened);
		manager.setName(proxy == null ? opened.getName() : proxy.getName());
		manager.setProxyList(this);
		if (!manager.readFile(opened))
			return null;
		_loaded.put(opened.getPath(), manager);
		return manager;
	}

	/** @return a new manager of className with the next database index and no data file yet */
	public Manager newManager(String className)
	{
		Manager manager = create(className);
		manager.setIndex(++_lastIndex);
		manager.setProxyList(this);
		return manager;
	}

	/** Keeps the manager's proxy, replacing the one kept for the same class and data file. */
	public void saveManager(String user, Manager manager)
	{
		String className = manager.getClass().getName();
		_proxies.remove(getManagerProxy(className, manager.getIdentifier()));
		_proxies.add(new ManagerProxy(className, manager));
	}

	public void unloadManager(Identifier id)
	{
		_loaded.remove(id.getPath());
	}

	private Manager create(String className)
	{
		try
		{
			Manager manager = (Manager)Class.forName(className).getDeclaredConstructor().newInstance();
			manager.setWorkspace(_workspace);
			return manager;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("No manager class " + className, e);
		}
	}
}
