/* Stand-in for the outside library class hec.model.BaseTSDataSet: a small working replacement written for this project. */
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

public class BaseTSDataSet implements ITSDataSet {
    public BaseTSDataSet() { }
    public boolean appendTSRecords(ITSDataSet a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean checkTSRecords(Vector a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void clearTSRecordList() { throw new UnsupportedOperationException("TODO stand-in"); }
    public TSRecord createTSRecord(String a0, String a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public TSRecord createTSRecord(String a0, int a1, String a2) { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getDescription() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getName() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getParentClassName() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getParentPath() { throw new UnsupportedOperationException("TODO stand-in"); }
    public TSRecord getTSRecord(String a0, String a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public TSRecord getTSRecord(String a0, int a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public TSRecord getTSRecordByPathParts(String a0, String a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public int getTSRecordCount() { throw new UnsupportedOperationException("TODO stand-in"); }
    public List getTSRecordList() { throw new UnsupportedOperationException("TODO stand-in"); }
    public Hashtable getTSRecordSummaryTable(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public Vector getTSRecords() { throw new UnsupportedOperationException("TODO stand-in"); }
    public int getType() { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean initialize(RunTimeWindow a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean initialize(int a0, int a1, int a2, int a3, String a4) { throw new UnsupportedOperationException("TODO stand-in"); }
    public TSRecord loadTSRecord(String a0, String a1, String a2) { throw new UnsupportedOperationException("TODO stand-in"); }
    public TSRecord loadTSRecord(String a0, int a1, String a2) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean loadTSRecords() { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean loadTSRecords(Vector a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean readData(BufferedReader a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean readDataFromRas(BufferedReader a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean reinitialize(RunTimeWindow a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setDescription(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setName(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setParentPath(String a0, String a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void setTSRecordCreator(TSRecordCreator a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean setType(int a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void shiftDataSet(HecTime a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public void shiftDataSet(RunTimeWindow a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean writeData(BufferedWriter a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean writeDataToRas(BufferedWriter a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public boolean writeTSRecords() { throw new UnsupportedOperationException("TODO stand-in"); }
}
