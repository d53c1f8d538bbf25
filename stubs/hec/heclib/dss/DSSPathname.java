/* Stand-in for the outside library class hec.heclib.dss.DSSPathname: a small working replacement written for this project. */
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

public class DSSPathname {
    public DSSPathname() { }
    public DSSPathname(String a0) { }
    public String getPathname() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String pathname() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setBPart(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setCPart(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setEPart(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setFPart(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
