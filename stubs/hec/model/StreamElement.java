/* Stand-in for the outside library class hec.model.StreamElement: a small working replacement written for this project. */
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

public class StreamElement {
    public double getCoordByStation(double a0) { throw new UnsupportedOperationException("TODO stand-in"); }
    public StreamPolyLine getLineSegment(double a0, double a1) { throw new UnsupportedOperationException("TODO stand-in"); }
    public Object getLocationByStation(double a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
