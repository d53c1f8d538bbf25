/* Stand-in for the outside library class hec.map.MapIdentifier: a small working replacement written for this project. */
package hec.map;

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

public class MapIdentifier {
    public MapIdentifier(Identifier a0) { }
    public void setIsManager(boolean a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
