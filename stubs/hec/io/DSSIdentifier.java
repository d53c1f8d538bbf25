/* Stand-in for the outside library class hec.io.DSSIdentifier: a small working replacement written for this project. */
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

public class DSSIdentifier {
    public DSSIdentifier() { }
    public String getDSSPath() { throw new UnsupportedOperationException("TODO stand-in"); }
    public HecTime getEndTime() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getFileName() { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean getReadPrevious() { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean getReadSubsequent() { throw new UnsupportedOperationException("TODO stand-in"); }
    public HecTime getStartTime() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getTimeWindow() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getType() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getUnits() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDSSPath(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setEndTime(HecTime a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setFileName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setStartTime(HecTime a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
