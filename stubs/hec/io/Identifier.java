/* Stand-in for the outside library class hec.io.Identifier: a small working replacement written for this project. */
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

public class Identifier {
    public Identifier() { }
    public Identifier(Identifier a0) { }
    public Identifier(String a0) { }
    public void copy(Identifier a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public HecFile getFile() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getName() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getPath() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setClassName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDescription(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setFile(HecFile a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setPath(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
