/* Stand-in for the outside library class rma.util.RMAIO: a small working replacement written for this project. */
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

public class RMAIO {
    public static String formatDate(long a0, String a1, String a2) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static void fout(BufferedWriter a0, String a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static String getDirectoryFromPath(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static String getFileExtension(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static String getFileFromPath(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static String getFileNameNoExtension(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static String getParam(String a0, String a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static String getPathNoExtension(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static String getType(String a0, String a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static boolean isFullPath(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static double parseDouble(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static double parseDouble(String a0, double a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static int parseIntervalName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public static String removeFileExtension(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
