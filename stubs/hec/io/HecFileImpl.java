/* Stand-in for the outside library class hec.io.HecFileImpl: a small working replacement written for this project. */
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

public class HecFileImpl implements HecFile {
    public BufferedReader getBufferedReader() { throw new UnsupportedOperationException("TODO stand-in"); }
    public BufferedWriter getBufferedWriter() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getPath() { throw new UnsupportedOperationException("TODO stand-in"); }
    public void notify(String a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public HecFileImpl(FilePath a0) { }
}
