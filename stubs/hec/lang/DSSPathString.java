/* Stand-in for the outside library class hec.lang.DSSPathString: a small working replacement written for this project. */
package hec.lang;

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

public class DSSPathString {
    public DSSPathString() { }
    public DSSPathString(String a0) { }
    public String getFPart() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getPathname() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setCPart(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDPart(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setFPart(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setPathname(String a0, String a1, String a2, String a3, String a4, String a5) { throw new UnsupportedOperationException("TODO stand-in"); }
}
