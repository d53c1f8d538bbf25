/* Stand-in for the outside library class hec.model.TSManager: a small working replacement written for this project. */
package hec.model;

import java.util.Vector;

/** Keeps the record proxies (TSRecordProxy) that the data sets are updated from. */
public class TSManager
{
	private final Vector _proxies = new Vector();

	/** The live list of proxies. */
	public Vector getTSRecordProxies()
	{
		return _proxies;
	}
}
