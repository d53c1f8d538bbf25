package hec.ras.model;

import hec.heclib.util.HecTime;
import hec.model.TSRecord;

public class RasTSRecordImpl implements TSRecord
{
	public RasTSRecordImpl(int index) { throw new UnsupportedOperationException("TODO stand-in"); }
	public RasTSRecordImpl(RasTSDataSet parent, int index) { throw new UnsupportedOperationException("TODO stand-in"); }
	public String getDSSPathname() { throw new UnsupportedOperationException("TODO stand-in"); }
	public double[] getInterpolatedTSArray(HecTime a0, HecTime a1, int a2) { throw new UnsupportedOperationException("TODO stand-in"); }
	public String getName() { throw new UnsupportedOperationException("TODO stand-in"); }
	public String getParamName() { throw new UnsupportedOperationException("TODO stand-in"); }
	public double[] getTSArray() { throw new UnsupportedOperationException("TODO stand-in"); }
	public int[] getTimeArray() { throw new UnsupportedOperationException("TODO stand-in"); }
	public boolean loadRawTSData() { throw new UnsupportedOperationException("TODO stand-in"); }
	public boolean loadTSData() { throw new UnsupportedOperationException("TODO stand-in"); }
	public void setInterpUnitsType(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
	public void setName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
	public void setParamName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
	public void setVariableId(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
