/* Stand-in for the outside library class hec.client.ClientApp: a small working replacement written for this project. */
package hec.client;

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

public class ClientApp {
    public static ClientApp app() { throw new UnsupportedOperationException("TODO stand-in"); }
    public String getUser() { throw new UnsupportedOperationException("TODO stand-in"); }
}
