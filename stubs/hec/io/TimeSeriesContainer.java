/* Stand-in for the outside library class hec.io.TimeSeriesContainer: a small working replacement written for this project. */
package hec.io;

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

public class TimeSeriesContainer extends DataContainer {
    public TimeSeriesContainer() { }
    public Object otherInfo;
    public String location;
    public String parameter;
    public String version;
    public double[] values;
    public int interval;
    public int numberValues;
    public int[] times;
    public void clone(TimeSeriesContainer a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean compressData() { throw new UnsupportedOperationException("TODO stand-in"); }
}
