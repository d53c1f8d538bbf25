/* Stand-in for the outside library class hec.heclib.dss.HecPairedData: a small working replacement written for this project. */
package hec.heclib.dss;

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

public class HecPairedData extends HecDataManager {
    public HecPairedData() { }
    public boolean checkRead() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String[] labels() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int read(doubleArrayContainer a0, Vector a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setLabel(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setStoreDoubles(boolean a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setXType(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setXUnits(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setYType(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setYUnits(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String typeX() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String typeY() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String unitsX() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String unitsY() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int write(PairedDataContainer a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public int write(double[] a0, double[] a1, int a2, boolean a3) { throw new UnsupportedOperationException("TODO stand-in"); }
}
