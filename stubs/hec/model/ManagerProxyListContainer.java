/* Stand-in for the outside library class hec.model.ManagerProxyListContainer: a small working replacement written for this project. */
package hec.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The proxy lists of one workspace, one per model.
 */
public class ManagerProxyListContainer
{
	private final Workspace _workspace;
	private final Map<String, ManagerProxyList> _lists = new HashMap<>();

	public ManagerProxyListContainer(Workspace workspace)
	{
		_workspace = workspace;
	}

	/** @return the list of model, made empty on first use */
	public ManagerProxyList getManagerProxyList(String model)
	{
		return _lists.computeIfAbsent(model, m -> new ManagerProxyList(m, this, _workspace));
	}
}
