/* Stand-in for the outside library class rma.util.RMAFile: a small working replacement written for this project. */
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

public class RMAFile extends java.io.File {
    public RMAFile(String a0) { super(a0); }
}
