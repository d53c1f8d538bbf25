/* Stand-in for the outside library class hec.model.TSRecord: a small working replacement written for this project. */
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

public interface TSRecord {
    String getDSSPathname();
    double[] getInterpolatedTSArray(HecTime a0, HecTime a1, int a2);
    String getName();
    String getParamName();
    double[] getTSArray();
    int[] getTimeArray();
    boolean loadRawTSData();
    boolean loadTSData();
    void setInterpUnitsType(int a0);
    void setName(String a0);
    void setParamName(String a0);
    void setVariableId(int a0);
}
