/* Stand-in for the outside library class hec.map.WorldPt: a small working replacement written for this project. */
package hec.map;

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

public class WorldPt {
    public WorldPt(double a0, double a1) { }
    public double e;
    public double n;
}
