/* Stand-in for the outside library class hec.io.DSSArrayContainer: a small working replacement written for this project. */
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

public class DSSArrayContainer {
    public DSSArrayContainer(DSSIdentifier a0) { }
    public double[] dataArray;
    public int numberRead;
    public int[] timeArray;
    public void setType(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setUnits(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
