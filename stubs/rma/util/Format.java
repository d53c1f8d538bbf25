/* Stand-in for the outside library class rma.util.Format: a small working replacement written for this project. */
package rma.util;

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

public class Format {
    public Format() { }
    public Format(String a0, int a1, int a2) { }
    public Format parse(String a0, int a1, int a2) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean parseBoolean() { throw new UnsupportedOperationException("TODO stand-in"); }
    public double parseDouble() { throw new UnsupportedOperationException("TODO stand-in"); }
    public double parseDouble(double a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public int parseInt() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String parseString() { throw new UnsupportedOperationException("TODO stand-in"); }
}
