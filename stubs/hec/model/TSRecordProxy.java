/* Stand-in for the outside library class hec.model.TSRecordProxy: a small working replacement written for this project. */
package hec.model;

import java.io.Serializable;

/** Light description of a record: name, parameter, variable id, interpolation/units type, DSS file and pathname. */
public class TSRecordProxy implements Serializable, Cloneable
{
	private String _name, _paramName, _dssFilename, _dssPathname;
	private int _variableId, _interpUnitsType;

	public TSRecordProxy()
	{
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public String getDSSFilename()
	{
		return _dssFilename;
	}

	public String getDSSPathname()
	{
		return _dssPathname;
	}

	public int getInterpUnitsType()
	{
		return _interpUnitsType;
	}

	public String getName()
	{
		return _name;
	}

	public String getParamName()
	{
		return _paramName;
	}

	public int getVariableId()
	{
		return _variableId;
	}

	public void setDSSFilename(String dssFilename)
	{
		_dssFilename = dssFilename;
	}

	public void setDSSPathname(String dssPathname)
	{
		_dssPathname = dssPathname;
	}
}
