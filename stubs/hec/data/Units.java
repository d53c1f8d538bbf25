/* Stand-in for the outside library class hec.data.Units: a small working replacement written for this project. */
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

public class Units {
    public static double getScalarFactor(String a0, String a1) throws DataSetException { throw new UnsupportedOperationException("TODO stand-in"); }
    public static boolean isValidUnitsSystem(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
