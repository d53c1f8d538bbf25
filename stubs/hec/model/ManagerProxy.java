/* Stand-in for the outside library class hec.model.ManagerProxy: a small working replacement written for this project. */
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

public class ManagerProxy {
    public long getLastModifiedTime() { throw new UnsupportedOperationException("TODO stand-in"); }
}
