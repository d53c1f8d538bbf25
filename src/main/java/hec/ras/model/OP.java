/*
 * Reads a binary profile-output file made of fixed 64-byte records and answers value queries for
 * each node and profile. The constructor opens the file and picks its byte order, then
 * readSnetHeader parses record 0 and the node table into a tree of rivers, reaches and nodes, plus
 * separate storage-area and special-connection lists, and finally the profile names. The
 * getParamValue overloads find a node by its names, caching the last one found. They turn an OPVar
 * position code into a record and float index relative to the node's record and the profile's
 * block, then fetch that record through a small cache keyed by base record. Tree searches by name
 * ignore case, and the file stays open until close().
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

import rma.util.RMAFile;
import rma.util.RmaRandomAccessFile;

//-----------------------------------------------------------------------------
public class OP implements Serializable{

	/**
	 * Used both as the byte width of the reach field in a table entry and as the number of floats
	 * per record: 16 floats of 4 bytes fill one REC_SIZE record.
	 */
	public static final int NReachChar = 16;
	public static final int NRiverChar = 16;
        /**
         * Every record, whether header, table entry or data, is 64 bytes, so record n starts at
         * byte 64*n.
         */
        public static final int REC_SIZE = 64;
        /**
         * Size of the cache for one base record; a record number offset from its base must stay
         * below this.
         */
        protected static final int MAX_REC = 14;

        public static final int FLOWDIST_FLAG = 1;
        public static final int ENCROACH_FLAG = 2;
        public static final int ICE_FLAG = 4;

        /**
         * Scratch record filled by the one-argument readOPRecord during header parsing; each read
         * overwrites the previous one.
         */
        OPRecord _oprec = new OPRecord();
	int nRiver;
	Vector riverList = new Vector();
        Vector storageAreaList = new Vector();
        Vector specialConnList = new Vector();

	// data
	OPData data = new OPData();
        /**
         * Cache of up to MAX_REC records that all belong to base record _lastBaseRec; once valid,
         * slot i holds record _lastBaseRec+i.
         */
        private OPRecord _recArray[] = new OPRecord[MAX_REC];
        private int _lastBaseRec = -1;
        /**
         * Names and node of the most recent getParamValue lookup, compared case-sensitively so a
         * repeated query skips the tree search.
         */
        String _lastRiver, _lastReach, _lastStation;
        OPNode _lastNode;

        /**
         * Null when the open or the header parse failed; isFileOpened reports this.
         */
        private RmaRandomAccessFile _fs = null;
        private OPVarList _opVarList = null;

        public OP() {
        }

/**
 * Exceptions are swallowed, including the NullPointerException from calling this when no file is
 * open.
 */
public void close() {
    try {
        _fs.close();
    }
    catch (Exception e) {}
}

/**
 * Opens the file read-only and parses its header at once; if the open fails it returns early with
 * _fs null and the record cache left unbuilt, so callers should check isFileOpened first.
 */
public OP(String fileName) {

    System.out.println("Ras Profile Output (file) "+fileName);
    _opVarList = new OPVarList();
    String fname = fileName;

    RMAFile file = new RMAFile(fname);
    int test = 0;
    RmaRandomAccessFile fs = null;
    try {
        fs = new RmaRandomAccessFile(file, "r");
        // set endian - guess big_endian (1), fall back to little endian (2)

        fs.setEndianType(1);
        // The first int is the header's node count, and a plausible count lies in -1..10000.
        // Example: a count of 500 written little-endian is read big-endian from bytes F4 01 00 00
        // as a negative value below -1, so the byte order is switched.
        test = fs.readInt();
        System.out.println("test = "+new Integer(test).toString());
        if( test > 10000 || test < -1) {
            fs.setEndianType(2);
            System.out.println(" Open as LITTLE_ENDIAN ");
        }
        // Rewind so readOPHeader starts at byte 0 under the chosen byte order.
        fs.seek(0);
    }
    catch (Exception e) {
        System.out.println("Error opening Random Access File  "+e);
        e.printStackTrace();
        if (fs != null) {
            try { fs.close(); } catch (Exception ce) {}
        }
        return;
    }
    // _fs must be set before readSnetHeader because every read goes through it; the header pass
    // uses only _oprec, so the cache array can be built afterwards.
    _fs = fs;

    // read header record
    // read table for each River/Reach/Node/Record
    readSnetHeader();

    // create array of records

    for(int i=0; i<MAX_REC; i++)
        _recArray[i] = new OPRecord();

}


//-----------------------------------------------------------------------------
public int getNumberOfProfiles() {
	return data.nProfile;
}
//-----------------------------------------------------------------------------
public int getNumberOfRivers() {
	return nRiver;
}
//-----------------------------------------------------------------------------
public String[] getProfileNames() {
	// Names come back in file order.
	String[] names = new String[data.nProfile];
	for (int i = 0; i < data.nProfile; i ++) {
		names[i] = (String) data.profileNames.elementAt(i);
	}
	return names;
}

//-----------------------------------------------------------------------------
public String[] getRiverNames() {
	// Rivers are listed in order of first appearance in the node table.
	String[] names = new String[nRiver];
	for (int i = 0; i < nRiver; i ++) {
		OPRiver rvr = (OPRiver) riverList.elementAt(i);
		names[i] = rvr.getName();
	}
	return names;
}

//-----------------------------------------------------------------------------
public String[] getReachNames(String riverName) {
	// The river must exist; an unknown name gives null, and the next line then throws.
	OPRiver river = getRiver(riverName);
	String[] names = new String[river.nReach];
	for (int i = 0; i < river.nReach; i ++) {
		OPReach reach = (OPReach) river.reachList.elementAt(i);
		names[i] = reach.getName();
	}
	return names;
}

/**
 * The trimmed 12-byte id from the header.
 */
public String getPlan() {
        return data.shortId;
}

//-----------------------------------------------------------------------------
public String[] getNodeNames(String riverName, String reachName) {
	// Both river and reach must exist; nodes come back in the order they first appear in the
	// table.
	OPRiver river = getRiver(riverName);
	OPReach reach = river.getReach(reachName);
	String[] names = new String[reach.nNode];
	for (int i = 0; i < reach.nNode; i ++) {
		OPNode node = (OPNode) reach.nodeList.elementAt(i);
		names[i] = node.getName();
	}
	return names;
}

//-----------------------------------------------------------------------------
public RiverStationDataList getAllRiverStations() {
        // Walks only the river tree, so storage areas and special connections are left out; there
        // is one entry per node, in river, reach, node order.
        RiverStationDataList stationList = new RiverStationDataList();
	for (int i = 0; i < nRiver; i ++) {
		OPRiver river = (OPRiver) riverList.elementAt(i);
		for (int j = 0; j < river.nReach; j ++) {
			OPReach reach = (OPReach) river.reachList.elementAt(j);
			for (int k = 0; k < reach.nNode; k ++) {
                                OPNode node = (OPNode) reach.nodeList.elementAt(k);
                                RiverStationData rs = new RiverStationData();
                                rs.riverName = river.name;
                                rs.reachName = reach.name;
                                rs.stationName = node.stationName;
                                rs.type = node.type;
                                stationList.addElement(rs);
			}
		}
	}
	return stationList;
}

/**
 * File-wide values from the header; offset is the record stride between one profile's block and
 * the next.
 */
public class OPData implements Serializable{
	String file;
	int fn; // id to identify which instance of OPData 1, 2, ...
	int nRecords;
	float version;
	String shortId;
	int offset;
	int nProfile;
	Vector profileNames = new Vector();
        /**
         * Only entries 0 and 2 are read, as record skips for type-3 blocks in getParamValue.
         */
        int recsPerType[] = {12,3,4,4,4};
}


//------------------------------------------------------------------------------
private class OPHeader implements Serializable{
  /**
   * Mirrors the first 32 bytes of record 0: four ints, a 12-byte id and a float.
   */
  int nNodeTotal;
  int nProfile;
  int nReach;
  int offset;
  String shortId;
  float version;
}

//------------------------------------------------------------------------------
private class NewBinaryTable implements Serializable{
  /**
   * One node table entry: int record, 8-byte station, 16-byte reach, int type, 16-byte river and
   * 16-byte name, 64 bytes in total.
   */
  int record;
  String stationName;
  String reachName;
  int type;
  String riverName;
  String name;
}

//------------------------------------------------------------------------------
public class OPRecord implements Serializable{
    /**
     * valid marks a cache slot as holding the record for the current base; vars holds the 16
     * floats of one record.
     */
    boolean valid = false;
    float vars[] = new float[NReachChar];
}

//------------------------------------------------------------------------------
private class OPRiver implements Serializable{
	String name;
	int nReach;
	Vector reachList;

    	public OPRiver(String riverName) {
		this.reachList = new Vector();
		this.name = riverName;
    	}
    	/**
    	 * Case-insensitive linear search, returning -1 when absent.
    	 */
    	public int getReachIndex(String reachName) {
      		int n = reachList.size();
      		for (int i = 0; i < n; i ++) {
        		OPReach rch = (OPReach) reachList.elementAt(i);
        		if (rch.name.equalsIgnoreCase(reachName))
                                return i;
      		}
      		return -1;
  	}
    	public OPReach getReach(String reachName) {
      		int index = getReachIndex(reachName);
      		if (index > -1) 
                        return (OPReach) reachList.elementAt(index);
      		return null;
    	}

    	/**
    	 * Adding an existing reach does nothing, so repeated table entries share one OPReach;
    	 * nReach tracks the list size.
    	 */
    	public void addReach(String reachName) {
      		int index = getReachIndex(reachName);
      		if (index > -1) 
                        return;
      		OPReach rch = new OPReach(reachName);
                // The reach keeps its river's name so that nodes created later can point back up
                // the tree.
                rch.riverName = name;
      		reachList.addElement(rch);
      		nReach = reachList.size();
      		return;
    	}

  	public String getName() {
  		return name;
  	}
}


//------------------------------------------------------------------------------
private class OPReach implements Serializable{
	String name;
        String riverName;
	int nNode;
        /**
         * Index of the node last returned by getNode, used to guess where the next lookup will
         * land.
         */
        int lastNodeIdx = 0;
	Vector nodeList;

    	public OPReach(String reachName) {
		this.nodeList = new Vector();
		this.name = reachName;
    	}

        public int getNodeIndex(String stationName) {
      		int n = nodeList.size();
      		for (int i = 0; i < n; i ++) {
        		OPNode nod = (OPNode) nodeList.elementAt(i);
        		if (nod.stationName.equalsIgnoreCase(stationName)) 
				return i;
      		}
      		return -1;
  	}
        
        /**
         * When stations are requested in list order, the entry after the previous hit matches at
         * once, so no scan is needed. Example: after returning index 4, a query for the station at
         * index 5 takes the fast path and sets lastNodeIdx to 5. Because the field starts at 0,
         * the first lookup of index 0 goes through the full scan.
         */
        public OPNode getNode(String stationName) {
                // try the node following the last one found first
                if (lastNodeIdx+1 < nodeList.size()) {
                  OPNode nod = (OPNode) nodeList.elementAt(lastNodeIdx+1);
                  if (nod.stationName.equalsIgnoreCase(stationName)) { 
                    lastNodeIdx ++;
                    return nod;
                  }
                }

      		int n = nodeList.size();
      		for (int i = 0; i < n; i ++) {
        		OPNode nod = (OPNode) nodeList.elementAt(i);
        		if (nod.stationName.equalsIgnoreCase(stationName)) 
                        {
                                lastNodeIdx = i;
				return nod;
                        }
      		}
      		return null;
    	}

    	/**
    	 * Duplicate station names in one reach collapse into one node; the node stores its reach
    	 * and river names so neighbour lookups can find its list.
    	 */
    	public void addNode(String stationName) {
      		int index = getNodeIndex(stationName);
      		if (index > -1) 
                        return;
      		OPNode nod = new OPNode(stationName);
                nod.reachName = name;
                nod.riverName = riverName;
      		nodeList.addElement(nod);
      		nNode = nodeList.size();
      		return;
    	}

  	public String getName() {
  		return name;
  	}
}

//------------------------------------------------------------------------------
public class MultiOpen implements Serializable{
  /**
   * One opening of a type-4 node: its own node type and the record where its results start.
   */
  int type;
  int record;
}

//------------------------------------------------------------------------------
public class OPNode implements Serializable{
  /**
   * Used for river stations, storage areas and special connections: stationName keys river nodes,
   * while name keys the other two lists. record is the node's first record in the file, and mo is
   * filled only for type 4 with 1..19 openings.
   */
  String stationName;
  String riverName;
  String reachName;
  String name;
  int type;
  int record;
  int nMO;
  MultiOpen mo[] = null;
  boolean flagEncroach = false;
  boolean flagFlowDist = false;
  boolean flagIce = false;


    	public OPNode(String nodeName) {
		this.stationName = nodeName;
    	}
    	public OPNode() {
    	}
  	public String getName() {
  		return stationName;
  	}
}

//------------------------------------------------------------------------------
private OPHeader readOPHeader() {
    // Reads from the current position, which the constructor left at byte 0; any read failure
    // returns null. The id bytes are decoded with the platform default charset.
    OPHeader ophdr = new OPHeader();

    try {
        ophdr.nNodeTotal = _fs.readInt();
        ophdr.nProfile = _fs.readInt();
        ophdr.nReach  = _fs.readInt();
        ophdr.offset = _fs.readInt();
        // read short id
        byte arr[] = new byte[12];
        _fs.read(arr);
        ophdr.shortId = new String(arr).trim();
        ophdr.version = _fs.readFloat();
    }
    catch(Exception e) {
        return null;
    }
    return ophdr;
}

private NewBinaryTable readNewBinaryTable(int irec) {
    NewBinaryTable btable = new NewBinaryTable();
    try {
        // Each table entry is a whole record, and readSnetHeader starts at record 2.
        _fs.seek(REC_SIZE*irec); // irec is 1 based record counter
        btable.record = _fs.readInt();
        byte arr[] = new byte[8];
        _fs.read(arr);
        btable.stationName = new String(arr).trim();
        arr = new byte[NReachChar];
        _fs.read(arr);
        btable.reachName = new String(arr).trim();
        btable.type = _fs.readInt();
        arr = new byte[16];
        _fs.read(arr);
        btable.riverName = new String(arr).trim();
        // The same 16-byte buffer is reused for the name field that follows the river.
        _fs.read(arr);
        btable.name = new String(arr).trim();
    }
    catch(Exception e) {
        return null;
    }        
    return btable;
}

/**
 * Callers must take what they need from _oprec before the next call, because every call overwrites
 * it.
 */
private boolean readOPRecord(int irec) {

    try {
        _fs.seek(REC_SIZE*irec); // irec is 1 based record counter
        for(int i=0; i<NReachChar; i++)
            _oprec.vars[i] = _fs.readFloat();
    }
    catch(Exception e) {
        return false;
    }        
    return true;
}

/**
 * Fetches record baseRec+recnum through the cache: with the same base, a valid slot is reused
 * without I/O, while a new base first invalidates every slot. Example: baseRec 147 and recnum 3
 * read from byte 64*150 into slot 3. Callers then read _recArray[recnum] directly.
 */
private boolean readOPRecord(int baseRec, int recnum) {
    boolean newRead = false;
    if( baseRec == _lastBaseRec) {
        if( !_recArray[recnum].valid)
            newRead = true;
    }
    else {
        for(int i=0; i<MAX_REC; i++)
            _recArray[i].valid = false;
        newRead = true;
    }
    if( !newRead)
        return true;
    try {
        if( recnum >= MAX_REC)
            throw new Exception("recnum > MAX_REC in OP.readOPRecord");
        _fs.seek(REC_SIZE*(baseRec+recnum)); // baseRec is 1 based record counter
        for(int i=0; i<NReachChar; i++) {
            _recArray[recnum].vars[i] = _fs.readFloat();
        }
        _recArray[recnum].valid = true;
        // Set only after a successful read; a failed read under a new base leaves the old base
        // with all slots invalid, which forces rereads.
        _lastBaseRec = baseRec;
    }
    catch(Exception e) {
        System.out.println(e.getMessage());
        return false;
    }        
    return true;

}

private int getRiverIndex(String riverName) {
      int n = riverList.size();
      for (int i = 0; i < n; i ++) {
        OPRiver rvr = (OPRiver) riverList.elementAt(i);
        if (rvr.name.equalsIgnoreCase(riverName)) 
                return i;
      }
      return -1;
}

private OPRiver getRiver(String riverName) {
      int index = getRiverIndex(riverName);
      if (index > -1) 
                return (OPRiver) riverList.elementAt(index);
      return null;
}

/**
 * Duplicate river names are ignored; nRiver mirrors the list size.
 */
private void addRiver(String riverName) {
      int index = getRiverIndex(riverName);
      if (index > -1) 
                return;
      OPRiver rvr = new OPRiver(riverName);
      riverList.addElement(rvr);
      nRiver = riverList.size();
      return;
}

/**
 * Storage areas are matched on name, since their stationName is never set.
 */
private int getStorageAreaIndex(String saName) {
      int n = storageAreaList.size();
      for (int i = 0; i < n; i ++) {
        OPNode sa = (OPNode) storageAreaList.elementAt(i);
        if (sa.name.equalsIgnoreCase(saName)) 
                return i;
      }
      return -1;
}

private OPNode getStorageArea(String saName) {
      int index = getStorageAreaIndex(saName);
      if (index > -1) 
                return (OPNode) storageAreaList.elementAt(index);
      return null;
}

private void addStorageArea(String name) {
      int index = getStorageAreaIndex(name);
      if (index > -1) 
                return;
      OPNode nod = new OPNode();
      nod.name = name;
      storageAreaList.addElement(nod);
      return;
}

/**
 * Special connections are matched on name, like storage areas.
 */
private int getSpecialConnectionIndex(String connName) {
      int n = specialConnList.size();
      for (int i = 0; i < n; i ++) {
        OPNode conn = (OPNode) specialConnList.elementAt(i);
        if (conn.name.equalsIgnoreCase(connName)) 
                return i;
      }
      return -1;
}

private OPNode getSpecialConnection(String connName) {
      int index = getSpecialConnectionIndex(connName);
      if (index > -1) 
                return (OPNode) specialConnList.elementAt(index);
      return null;
}

private void addSpecialConnection(String name) {
      int index = getSpecialConnectionIndex(name);
      if (index > -1) 
                return;
      OPNode nod = new OPNode();
      nod.name = name;
      specialConnList.addElement(nod);
      return;
}


/**
 * Parses record 0, then one table record per node, then the profile-name records that follow. Any
 * exception clears every list and marks the object as unopened. This includes dereferencing a null
 * header or a null table entry.
 */
private void readSnetHeader() {

    OPHeader opheader = new OPHeader();
    NewBinaryTable btable = new NewBinaryTable();
    int irec=0;

    try {
            opheader = readOPHeader();
            data.shortId  = opheader.shortId;
            data.nProfile = opheader.nProfile;
            data.offset   = opheader.offset;
            data.version  = opheader.version;
            // Total record count: the file length divided by 64, with any partial tail ignored.
            data.nRecords = (int)(_fs.length()/REC_SIZE);           // n Rec in header file, total file

            riverList.removeAllElements();

        // read each node
            //irec is cumulative record #, not block offset #
            irec = 1;
            // irec is incremented before each read, so table entry n lives in record n+2.
            for (int n = 0; n < opheader.nNodeTotal; n ++) {
                ++irec;

                btable = readNewBinaryTable(irec);
                String riverName = btable.riverName;
                String reachName = btable.reachName;
                String stationName = btable.stationName;
                String name = btable.name;
                int record = btable.record;
                int type = btable.type;

                OPNode node = null;

                // type 8: storage area, types 9 and 10: special connections
                if (type == 8) {
                    // An entry with an empty key gets no node and no extra reads, but it still
                    // advances irec.
                    if (name.length() < 1)
                        continue;
                    addStorageArea(name);
                    node = getStorageArea(name);
                }
                else if (type == 9 || type == 10) {
                    if (name.length() < 1)
                        continue;
                    addSpecialConnection(name);
                    node = getSpecialConnection(name);
                }
                else {
                    if (riverName.length() < 1 || reachName.length() < 1)
                        continue;
                    addRiver(riverName);
                    OPRiver river = getRiver(riverName);

                    river.addReach(reachName);
                    OPReach reach = river.getReach(reachName);
                    reach.addNode(stationName);
                    node = reach.getNode(stationName);
                }

                // A repeated key reuses the existing node, so the type and record of the last
                // entry win.
                node.type = type;
                node.record = record;

                // type 4 nodes carry multiple openings
                if (type == 4) {
                    // The opening count, the opening types and their record numbers sit in the
                    // node's record and the two after it. They are stored as int bits in float
                    // slots, hence floatToIntBits. A count outside 1..19 leaves mo null.
                    int mrec = record-1;
                    readOPRecord(mrec+1);
                    node.nMO = Float.floatToIntBits(_oprec.vars[0]);
                    if (node.nMO > 0 && node.nMO < 20) {
                        node.mo = new MultiOpen[node.nMO];
                        readOPRecord(mrec+2);
                        for (int k = 0; k < node.nMO; k++) {
                            node.mo[k] = new MultiOpen();
                            node.mo[k].type = Float.floatToIntBits(_oprec.vars[k]);
                        }
                        readOPRecord(mrec+3);
                        for (int k = 0; k < node.nMO; k++) {
                            node.mo[k].record = Float.floatToIntBits(_oprec.vars[k]);
                        }
                    }
                }
                // Flags come from fixed records after the node's record. Example for type 1 with
                // record 100: encroachment from the last float of record 104, flow distribution
                // from float 14 of record 105, and ice from float 0 of record 109. Type 3 uses
                // records 108 and 109 and has no ice check.
                int erec=0, vrec=0, icerec=0;
                if (type == 1) {
                    erec = record + 5;
                    vrec = record + 6;
                    icerec = record + 10;
                }
                else if (type == 3) {
                    erec = record + 5 + 4;
                    vrec = record + 6 + 4;
                }
                if (erec > 0) {
                    readOPRecord(erec-1);
                    // The slot's raw bits are read as an int, and a positive value sets the flag.
                    int ival = Float.floatToIntBits(_oprec.vars[NReachChar-1]);
                    if (ival > 0)
                        node.flagEncroach = true;
                }
                if (vrec > 0) {
                    readOPRecord(vrec-1);
                    int ival = Float.floatToIntBits(_oprec.vars[NReachChar-2]);
                    if (ival > 0)
                        node.flagFlowDist = true;
                }
                if (icerec > 0) {
                    readOPRecord(icerec-1);
                    int ival = Float.floatToIntBits(_oprec.vars[0]);
                    if (ival > 0)
                        node.flagIce = true;
                }
            }

            // Four 16-byte names fill one 64-byte record. Example: with 3 nodes in records 2-4 and
            // 6 profiles, names 0-3 come from record 5, and names 4-5 from offsets 0 and 16 of
            // record 6.
            byte arr[] = new byte[64];
            for (int n = 0; n < data.nProfile; n ++) {
                // profile names are stored in records after node table
                if ( n%4 == 0)  {
                    irec++;
                    _fs.seek(REC_SIZE*irec);
                    _fs.read(arr);
                }
                int idx = n%4;                
                data.profileNames.addElement ( ( new String( arr,idx*16, 16) ).trim() );
            }
    }
    catch (Exception e) {
        System.out.println("Error reading profile output header  "+e);
        close();
        _fs = null;
        riverList.removeAllElements();
        nRiver = 0;
        storageAreaList.removeAllElements();
        specialConnList.removeAllElements();
        data.profileNames.removeAllElements();
        data.nProfile = 0;
        return;
    }
    int dum = 0;
}

/**
 * The river and reach must exist or this throws; an unknown station returns null.
 */
public OPNode getNode(String riverName, String reachName, String stationName) {
    OPNode node = getRiver(riverName).getReach(reachName).getNode(stationName);
    return node;
}

/**
 * Returns the entry before node in its reach list; node must not be the first entry, or elementAt
 * throws.
 */
public OPNode getUpstreamNode(OPNode node) {
    if( node==null)
        return null;
    OPReach rch = getRiver(node.riverName).getReach(node.reachName);
    int idx = rch.getNodeIndex(node.stationName);
    OPNode upNode = (OPNode) rch.nodeList.elementAt(idx-1);
    return upNode;
}

/**
 * Returns the entry after node in its reach list; node must not be the last entry.
 */
public OPNode getDownstreamNode(OPNode node) {
    if( node==null)
        return null;
    OPReach rch = getRiver(node.riverName).getReach(node.reachName);
    int idx = rch.getNodeIndex(node.stationName);
    OPNode dnNode = (OPNode) rch.nodeList.elementAt(idx+1);
    return dnNode;
}

public float getParamValue(String paramName, String riverName, String reachName, String stationName, int iprofile) {
    OPVar opvar = _opVarList.getOPVar(paramName);
    float fval = getParamValue(opvar, riverName, reachName, stationName, iprofile);
    return fval;
}

/**
 * Type 1 is resolved here, and higher types are passed to the updn overload with updn 0. Position
 * codes hold record*100 plus a 1-based float index. Example: code 305, node record 120, offset 14
 * and iprofile 2 give recnum 3, varnum 4 and baseRec 119+28=147, so float 4 of record 150 is
 * returned.
 */
public float getParamValue(OPVar opvar, String riverName, String reachName, String stationName, int iprofile) {

    if( opvar == null)  {
        return -901;
    }

    OPNode node;
    // The node must exist; a null node from getNode fails at node.type below.
    if( riverName.equals(_lastRiver) && reachName.equals(_lastReach) && stationName.equals(_lastStation) ) {
        node = _lastNode;
    }
    else {
        node = getNode(riverName, reachName, stationName);
        _lastRiver   = riverName;
        _lastReach   = reachName;
        _lastStation = stationName;
        _lastNode    = node;
    }

    if( node.type>1) {
        int updn = 0;
        float fval = getParamValue(opvar, riverName, reachName, stationName, iprofile, updn);
        return fval;
    }
    int baseRecord = node.record-1;
    // Each profile's results sit offset records after the previous profile's, and iprofile 0 adds
    // nothing.
    int profile_Adj = data.offset * iprofile;
    // pos is indexed by node type, so the same variable can sit in a different place for each
    // type.
    int reccode = opvar.pos[node.type-1];
    int recnum = reccode/100;
    int varnum = reccode%100 - 1;
    int baseRec = baseRecord + profile_Adj;
    // BaseRecord is 1 based
    int irec = baseRec+recnum;

    if( !readOPRecord(baseRec,recnum))
        return (float)RasIO.UNDEFINED_SINGLE;

    // A code below 100 gives recnum 0, and a code ending in 00 gives varnum -1 and the undefined
    // value.
    if (recnum >= 0 && varnum >= 0){
        float val = _recArray[recnum].vars[varnum];
        return val;
    }
    else {
        return (float)RasIO.UNDEFINED_SINGLE;
    }
}

public float getParamValue(String paramName, String riverName, String reachName, String stationName, int iprofile, int updn) {
    OPVar opvar = _opVarList.getOPVar(paramName);
    float fval = getParamValue(opvar, riverName, reachName, stationName, iprofile, updn);
    return fval;
}

/**
 * updn picks a side where the layout stores a pair of values: 1 takes the first of the pair and
 * any other value the second. For station names, 2 reads the next node and other values the
 * previous one.
 */
public float getParamValue(OPVar opvar, String riverName, String reachName, String stationName,
                                                                            int iprofile ,int updn) {

    if( opvar == null)  {
        return -901;
    }

    OPNode node;
    if( riverName.equals(_lastRiver) && reachName.equals(_lastReach) && stationName.equals(_lastStation)) {
        node = _lastNode;
    }

    else {
        node = getNode(riverName, reachName, stationName);
        _lastRiver   = riverName;
        _lastReach   = reachName;
        _lastStation = stationName;
        _lastNode    = node;
    }

    int type = node.type;
    int baseRecord = node.record-1;
    int profile_Adj = data.offset * iprofile;

    int baseRec = baseRecord + profile_Adj;
    // recnum0 and varnum0 use the type-1 layout, applied to neighbour nodes and type-3 blocks;
    // recnumByTyp and varnumByTyp follow the node's own type.
    int reccode   = opvar.pos[0];
    int recnum0   = reccode/100;
    int varnum0   = reccode%100 -1;
    reccode = opvar.pos[node.type-1];
    int recnumByTyp   = reccode/100;
    int varnumByTyp   = reccode%100 -1;

    int recnum = recnumByTyp;
    int varnum = varnumByTyp;

    // Default result, just under Float.MAX_VALUE, returned whenever no branch produces a value.
    float val = 3.4028E38F;

    // A node whose record is 0 or 1 has no usable data block.
    if( baseRecord <1)
        return val;

     String  paramName;
     int skipRecords = 0;

    // A type-4 node is redirected to one opening. Float 2 of the node's slot-1 record gives a
    // 1-based opening index, and that opening's record and type replace the node's. Example: 2.0
    // selects mo[1]; if that opening is type 3, the first 12 records of its block are skipped.
    if( type == 4) {
        readOPRecord(baseRec, 1);   // get max op
        int maxOp = new Float(_recArray[1].vars[2]).intValue() ;
        baseRec = (node.mo[maxOp-1].record-1) + profile_Adj;
        type = node.mo[maxOp-1].type;
        if(type == 3)
            skipRecords = data.recsPerType[0];
    }
    paramName = opvar.paramName;

    // get right/left station values for geometry node
    if(((type == 2) | (type == 5)) &&
                paramName.equals("Enc Sta L") | paramName.equals("Enc Sta R") |
                paramName.equals("Sta W.S. Lft") | paramName.equals("Sta W.S. Rgt") |
                paramName.equals("Left Sta Eff") | paramName.equals("Rght Sta Eff") ) {

        // Java's | binds tighter than &&, so the condition above reads as type 2 or 5 together
        // with any one of the listed names. The value comes from a neighbour node, read in the
        // type-1 layout.
        OPNode adjNode;
        if ( updn == 2)  {
            adjNode = getDownstreamNode(node);
        }
        else {
            adjNode = getUpstreamNode(node);
        }
        // The neighbour's own record gets the same profile offset as this node.
        int tRecord = (adjNode.record-1) + profile_Adj;
            if( readOPRecord(tRecord, recnum0))
                val = _recArray[recnum0].vars[varnum0];
            else
                val = 3.4028E38F;
    }

    // stage/discharge for Geometry only; flow is only on the start node
    else if  ( updn > 0     &&  type <= 3   &&
                paramName.equals("W.S. Elev") | paramName.equals("E.G. Elev") | paramName.equals("Min Ch El") |
                paramName.equals("Crit W.S.")               | paramName.equals("Sta W.S. Lft")               |
                paramName.equals("Sta W.S. Rgt")            | paramName.equals("Enc Sta L")                  |
                paramName.equals("Enc Sta R") ) {

        // use geometry for cross Sections
        if (type == 1) {
            // The enclosing condition also groups all its | tests before the &&, so it needs updn
            // above 0, type at most 3 and one listed name. Type 1 reads through its own layout.
            if( readOPRecord(baseRec,recnumByTyp))
                val = _recArray[recnumByTyp].vars[varnumByTyp];
        }

        // compute for Bridge/Culvert
        else if (type == 2) {
            // Type 2 keeps paired values in fixed slots; for example, W.S. Elev is float 10 or 11
            // of slot-2 record.
            if( paramName.equals("W.S. Elev")) {
                readOPRecord(baseRec, 2);
                if (updn == 1)  {
                    val = (_recArray[2].vars[10]);
                }
                else {
                    val = (_recArray[2].vars[11]);
                }
            }
            else if( paramName.equals("E.G. Elev")) {
                readOPRecord(baseRec, 2);
                if (updn == 1)  {
                    val = (_recArray[2].vars[12]);
                }
                else {
                    val = (_recArray[2].vars[13]);
                }
            }
            else if( paramName.equals("Min Ch El")) {
                readOPRecord(baseRec, 5);
                if (updn == 1)  {
                    val =(_recArray[5].vars[3]);
                }
                else {
                    val = (_recArray[5].vars[4]);
                }
            }
            else if( paramName.equals("Crit W.S.")) {
                readOPRecord(baseRec, 4);
                // The critical water surface is rebuilt as float 3 or 4 of slot-4 record plus the
                // depth in float 7.
                float critDepth = _recArray[4].vars[7];
                if (updn == 1)  {
                    val =  _recArray[4].vars[3];
                }
                else {
                    val = _recArray[4].vars[4] ;
                }
                val = val + critDepth;
            }
            else
                val = 3.4028E38F;
        }

        else if (type == 3) {
            // A type-3 block is read in the type-1 layout after skipping records: recsPerType[2]
            // (4), plus 12 more for updn 2, plus any skip set for a type-4 opening. Example: a
            // plain type-3 node with updn 2 reads from baseRec+16, and one reached through an
            // opening reads from baseRec+28.
            int addtnlRecord = (skipRecords + data.recsPerType[2]);
            if (updn == 2)
                addtnlRecord = addtnlRecord + data.recsPerType[0];
            if( readOPRecord(baseRec + addtnlRecord, recnum0))
                val = _recArray[recnum0].vars[varnum0];
        }

        else {
            val = 3.4028E38F;
        }

    }

    // multiple gate openings -- general structure - get from record 2
    else if (type == 5 && paramName.equals("Min Ch El")) {

        // Starts from float 8 of slot-1 record and lowers it with float 8 of each gate record
        // whose float 6 is positive; the gate count from float 9 is capped at 20.
        readOPRecord(baseRec,1);
        float minEl = (_recArray[1].vars[8]);

        readOPRecord(baseRec,2);
        int ngate = new Float (_recArray[2].vars[9]).intValue();

        if (ngate > 20) ngate = 20;

        for (int l = 1; l < ngate+1; l++)
        {
                // Gate l's record is baseRec+l+2, fetched as slot 2 of base baseRec+l. The base
                // changes on every pass, so each call clears the cache and reads from disk.
                readOPRecord(baseRec + l,2);
                float v = _recArray[2].vars[6];
                if( v > 0) {

                   float tmpEl = (_recArray[2].vars[8]);
                   minEl = Math.min(minEl, tmpEl);
                }
        }

        val = minEl;

    }
    else if (varnum >= 0) {
        // Remaining cases read the node's own layout directly.
        if( readOPRecord(baseRec,recnum))
            val = _recArray[recnum].vars[varnum];
    }
    else {
        val = 3.4028E38F;
    }
    return val;

}

public OPVar getOPVar(String paramName) {
    return _opVarList.getOPVar(paramName);
}
public String getOPVarErrMsg() {
    return _opVarList.getErrorMsg();
}
public boolean getOPVarFileRead() {
    return _opVarList.getFileRead();
}
/**
 * True only when both the open and the header parse succeeded.
 */
public boolean isFileOpened() {
    return(this._fs != null);
}
public OPVarList getOPVarList() {
    return _opVarList;
}
}
