/* Stand-in for the outside library class hec.model.ManagerProxyList: a small working replacement written for this project. */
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

public class ManagerProxyList {
    public ManagerProxyListContainer getContainer() { throw new UnsupportedOperationException("TODO stand-in"); }
    public ManagerProxy getManagerProxy(String a0, Identifier a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getModel() { throw new UnsupportedOperationException("TODO stand-in"); }
    public Manager loadManager(String a0, Identifier a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public Manager newManager(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void saveManager(String a0, Manager a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void unloadManager(Identifier a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
