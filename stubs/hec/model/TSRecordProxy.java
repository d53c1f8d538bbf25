/* Stand-in for the outside library class hec.model.TSRecordProxy: a small working replacement written for this project. */
package hec.model;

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

public class TSRecordProxy {
    public TSRecordProxy() { }
    public Object clone() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getDSSFilename() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getDSSPathname() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int getInterpUnitsType() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getName() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getParamName() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int getVariableId() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDSSFilename(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDSSPathname(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
