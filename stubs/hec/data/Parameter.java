/* Stand-in for the outside library class hec.data.Parameter: a small working replacement written for this project. */
package hec.data;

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

public class Parameter {
    public static final int PARAMID_ELEV = 0;
    public static final int PARAMID_FLOW = 0;
    public static String getUnitsStringForSystem(int a0, int a1) throws DataSetException { throw new UnsupportedOperationException("TODO stand-in"); }
}
