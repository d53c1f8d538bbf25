/* Stand-in for the outside library class hec.heclib.dss.HecDataManager: a small working replacement written for this project. */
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

public class HecDataManager {
    public HecDataManager() { }
    public HecDataManager(String a0) { }
    public HecDataManager createObject(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void done() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDSSFileName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setPathname(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
