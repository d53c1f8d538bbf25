/* Stand-in for the outside library class hec.map.WorldLine: a small working replacement written for this project. */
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

public class WorldLine {
    public WorldLine() { }
    public Vector pts;
    public boolean nearPt(WorldPt a0, double a1) { throw new UnsupportedOperationException("TODO stand-in"); }
}
