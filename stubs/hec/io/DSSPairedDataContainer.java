/* Stand-in for the outside library class hec.io.DSSPairedDataContainer: a small working replacement written for this project. */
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

public class DSSPairedDataContainer {
    public DSSPairedDataContainer(DSSIdentifier a0) { }
    public String xtype;
    public String xunits;
    public String ytype;
    public String yunits;
    public String[] labels;
    public Vector ydata;
    public doubleArrayContainer xdata;
    public int numberRead;
}
