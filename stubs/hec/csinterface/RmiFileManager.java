/* Stand-in for the outside library class hec.csinterface.RmiFileManager: a small working replacement written for this project. */
package hec.csinterface;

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

public interface RmiFileManager extends java.rmi.Remote {
    boolean copyFile(Identifier a0, Identifier a1) throws java.rmi.RemoteException;
    Identifier openFile(String a0, Identifier a1) throws java.rmi.RemoteException;
}
