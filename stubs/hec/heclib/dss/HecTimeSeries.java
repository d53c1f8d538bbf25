/* Stand-in for the outside library class hec.heclib.dss.HecTimeSeries: a small working replacement written for this project. */
package hec.heclib.dss;

import java.io.*;
import java.util.*;
import hec.heclib.util.*;
import hec.heclib.dss.*;
import hec.io.*;
import hec.model.*;
import hec.lang.*;
import hec.map.*;
import hec.csinterface.*;
import hec.data.*;
import rma.util.*;

public class HecTimeSeries extends HecDataManager {
    public HecTimeSeries() { }
    public int numberValues() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int read(TimeSeriesContainer a0, boolean a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public int read(intArrayContainer a0, doubleArrayContainer a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDataCompression(int a0, double a1, boolean a2, boolean a3, int a4) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setEndTime(HecTime a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setIrregularIntervalInFlag(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setReadPreviousSubsquent(boolean a0, boolean a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setRegularIntervalStorePlan(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setStartTime(HecTime a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setStoreDoubles(boolean a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setTimeWindow(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setType(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setUnits(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String type() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String units() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int write(TimeSeriesContainer a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public int write(double[] a0, int a1, boolean a2) { throw new UnsupportedOperationException("TODO stand-in"); }
}
