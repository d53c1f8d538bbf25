/* Stand-in for the outside library class hec.heclib.dss.HecStreamRatingSeries: a small working replacement written for this project. */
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

public class HecStreamRatingSeries extends HecDataManager {
    public HecStreamRatingSeries() { }
    public int write(StreamRatingSeriesContainer a0) { throw new UnsupportedOperationException("TODO stand-in"); }
}
