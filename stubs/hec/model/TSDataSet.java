/* Stand-in for the outside library class hec.model.TSDataSet: a small working replacement written for this project. */
package hec.model;

import hec.ras.model.RasTSRecordImpl;

/** The model's own data set, bound to a workspace; its records are the project's RasTSRecordImpl, read through DSSFactoryImpl. */
public class TSDataSet extends BaseTSDataSet implements RasTsDataSet
{
	private Workspace _workspace;

	public TSDataSet()
	{
		setTSRecordCreator(() -> new RasTSRecordImpl(0));
	}

	public void setWorkspace(Workspace workspace)
	{
		_workspace = workspace;
	}
}
