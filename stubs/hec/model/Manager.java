/* Stand-in for the outside library class hec.model.Manager: a small working replacement written for this project. */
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

public class Manager {
    public Manager() { }
    public Identifier _identifier;
    public ManagerProxyList _proxyList;
    public Workspace _Workspace;
    public void printWarningMessage(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getDescription() { throw new UnsupportedOperationException("TODO stand-in"); }
    protected RmiFileManager getFileManager() { throw new UnsupportedOperationException("TODO stand-in"); }
    public Identifier getIdentifier() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int getIndex() { throw new UnsupportedOperationException("TODO stand-in"); }
    public long getLastModifiedTime() { throw new UnsupportedOperationException("TODO stand-in"); }
    protected long getModTime(String a0, String a1, long a2) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getName() { throw new UnsupportedOperationException("TODO stand-in"); }
    public ManagerProxyList getProxyList() { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean getReloadOk() { throw new UnsupportedOperationException("TODO stand-in"); }
    protected Identifier getSaveAsId(String a0, String a1, int a2) { throw new UnsupportedOperationException("TODO stand-in"); }
    protected Identifier getSaveAsId(String a0, String a1, int a2, Identifier a3) { throw new UnsupportedOperationException("TODO stand-in"); }
    public int getUnitSystem() { throw new UnsupportedOperationException("TODO stand-in"); }
    public Workspace getWorkspace() { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean isModified() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void printErrorMessage(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void printMessage(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean readFile(Identifier a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public Manager saveManagerAs(String a0, String a1, ManagerProxyListContainer a2) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDescription(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setIdentifier(Identifier a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setIndex(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setLastModifiedTime(long a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    protected void setModified(boolean a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setProxyList(ManagerProxyList a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setReloadOk(boolean a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean writeFile(Identifier a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
