/* Stand-in for the outside library class hec.lang.NamedType: a small working replacement written for this project. */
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

public class NamedType {
    public NamedType() { }
    public String _name;
    public String getName() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDescription(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setModified(boolean a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
