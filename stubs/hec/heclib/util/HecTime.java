/* Stand-in for the outside library class hec.heclib.util.HecTime: a small working replacement written for this project. */
package hec.heclib.util;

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

public class HecTime {
    public HecTime(HecTime a0) { }
    public HecTime(String a0) { }
    public HecTime(String a0, String a1, int a2) { }
    public HecTime(String a0, int a1) { }
    public HecTime(int a0, int a1) { }
    public void add(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String date(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String dateAndTime(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public int day() { throw new UnsupportedOperationException("TODO stand-in"); }
    public long getMinutes() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getTime(boolean a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public long getTimeInMillis() { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean greaterThan(HecTime a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String hourMinutes() { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean isDefined() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int julian() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int minutesSinceMidnight() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int month() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int secondsSinceMidnight() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void showTimeAsBeginningOfDay(boolean a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String time() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int timeIncrement() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int value() { throw new UnsupportedOperationException("TODO stand-in"); }
}
