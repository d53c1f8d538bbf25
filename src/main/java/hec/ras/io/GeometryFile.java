/*
 * Holds an in-memory river network (rivers with their reaches and nodes, junctions, storage areas,
 * connections, pump stations, roughness and loss settings, and GIS header strings) and reads the
 * geographic part of a geometry text file. readData first has a run-file reader fill this object
 * through readGeom. It then calls readGeometry, which re-reads the geometry file and attaches
 * reach inverts, cut lines, storage-area surface lines, junction positions and connection names
 * and lines to objects that must already exist. Node lookups go through three paths: the flat
 * _nodes list, the reach lists, and a lazily built river_reach_station map. clone copies rivers,
 * junctions and coefficients and rebuilds _nodes from the copied reaches.
 */
package hec.ras.io;

import hec.map.WorldLine;
import hec.map.WorldPt;
import hec.ras.model.Bridge;
import hec.ras.model.Coef;
import hec.ras.model.Connection;
import hec.ras.model.ConnectionInfo;
import hec.ras.model.Culverts;
import hec.ras.model.Dline;
import hec.ras.model.Dpoint;
import hec.ras.model.GeometryData;
import hec.ras.model.InlineWeir;
import hec.ras.model.Junction;
import hec.ras.model.LateralWeir;
import hec.ras.model.MultOpen;
import hec.ras.model.PlanData;
import hec.ras.model.PumpStation;
import hec.ras.model.RasIO;
import hec.ras.model.RasNode;
import hec.ras.model.RasStringTokenizer;
import hec.ras.model.Reach;
import hec.ras.model.River;
import hec.ras.model.RiverStationData;
import hec.ras.model.RoughnessChangeFactor;
import hec.ras.model.RunFileIOBase;
import hec.ras.model.SeasonalRoughness;
import hec.ras.model.StorageArea;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.util.RMAIO;

public class GeometryFile extends RasFile implements GeometryData{

  private PlanData _plan;
  /**
   * Top of the ownership tree: each River holds its reaches, and each reach holds its nodes; most
   * lookups here walk rivers and then reaches in list order, so the first match wins.
   */
  public List<River> _rivers= new ArrayList<River>();
  /**
   * Flat list of every node added through addNodeToReach, plus any null padding from
   * setNumberOfCoefs; methods that walk it skip or type-check entries, so nulls are tolerated.
   */
  public List _nodes= new ArrayList();
  public List<Junction> _junctionList= new ArrayList<Junction>();
  public List<StorageArea> _storageAreaList= new ArrayList<StorageArea>();
  public List<Connection> _connectionList= new ArrayList<Connection>();
  public List<PumpStation> _pumpStationList= new ArrayList<PumpStation>();
  /**
   * Rebuilt from scratch on every getOrderedReachList call, indexed by reach number minus one.
   */
  public List<Reach> _orderedReaches= new ArrayList<Reach>();
  List<RoughnessChangeFactor> _roughnessChangeList= new ArrayList<RoughnessChangeFactor>();
  List<SeasonalRoughness> _seasonalRoughnessList= new ArrayList<SeasonalRoughness>();
  /**
   * These flags and raw line lists are only stored and handed back; nothing in this class parses
   * the lines.
   */
  boolean _hasModifiedPuls= false;
  List<String> _modPulsLinesList= new ArrayList<String>();
  boolean _hasContractionExpansion= false;
  List<String> _contractionExpansionLinesList= new ArrayList<String>();
  boolean _hasMinorLoss= false;
  List<String> _minorLossLinesList= new ArrayList<String>();
  boolean _isCompositeOff= false;
  /**
   * Filled on the first node(river, reach, station) call and emptied only by clearNodeList, so
   * nodes added after that first call are not found through the map until it is cleared and
   * rebuilt.
   */
  private HashMap<String, RasNode> _nodeTable= new HashMap<String, RasNode>(); // Speeds up node lookup by river, reach and station
  private String _key= "";
  double _coef_A[ ][ ]; // array for composite mannings
  int _coef_node[ ];
  /**
   * The counts below are set by the constructor or setters and are not recomputed from the lists,
   * so they can differ from the list sizes.
   */
  int _nReaches; // River Reaches
  int _nCoefs; // Composite n
  Coef _coefs[ ]; // Composite n
  int _nJunctions; // Junctions
  int _nNodes;
  int _nStorageAreas;
  /**
   * Header strings copied verbatim from the matching "GIS ..." lines by readGeometry; they stay
   * empty if the file has none.
   */
  String GIS_Units= "";
  String GIS_DTM_Type= "";
  String GIS_DTM= "";
  String GIS_Stream_Layer= "";
  String GIS_Cross_Section_Layer= "";
  String GIS_Map_Projection= "";
  String GIS_Projection_Zone= "";
  String GIS_Datum= "";
  String GIS_Vertical_Datum= "";
  /**
   * Placeholder Bridge objects made in readGeometry for bridge records whose coefficients select
   * conversion; after the file is read they are used to flag the neighbouring nodes.
   */
  List _convertedBridgeNodes= new ArrayList();

  /**
   * Allocates one fresh Coef per composite-n coefficient and a parallel int array of the same
   * length; unlike setNumberOfCoefs, it adds no null padding to _nodes.
   */
  public GeometryFile(String filename, int nReaches, int nCoeficients, int nJunctions, int nNodes)
  {
    _nReaches= nReaches;
    _nCoefs= nCoeficients;
    _nJunctions= nJunctions;
    _nNodes= nNodes;
    _coefs= new Coef[nCoeficients];
    for(int i= 0; i < nCoeficients; i++)
    {
      _coefs[i]= new Coef();
    }
    _coef_node= new int[nCoeficients];
  }

  /**
   * With this constructor _coefs stays null until setNumberOfCoefs is called.
   */
  public GeometryFile()
  {
  }

  @Override
public String[] getRiverNames()
  {
    // Names are returned in list order, so index i matches _rivers index i; the junction and
    // storage-area name methods below follow the same pattern.
    String names[ ]= new String[_rivers.size()];
    for(int i= 0; i < _rivers.size(); i++)
    {
      River rvr= _rivers.get(i);
      names[i]= rvr.name();
    }
    return names;
  }

  @Override
public String[] getJunctionNames()
  {
    String names[ ]= new String[_junctionList.size()];
    for(int i= 0; i < _junctionList.size(); i++)
    {
      Junction junc= _junctionList.get(i);
      names[i]= junc.name();
    }
    return names;
  }

  @Override
public String[] getStorageAreaNames()
  {
    String names[ ]= new String[_storageAreaList.size()];
    for(int i= 0; i < _storageAreaList.size(); i++)
    {
      StorageArea sa= _storageAreaList.get(i);
      names[i]= sa.name;
    }
    return names;
  }

  @Override
public void clearRiverList()
  {
    // Empties each river's reach list before dropping the rivers, so River objects still held
    // elsewhere no longer reach their old reaches.
    River rvr= null;
    for(int i= 0; i < _rivers.size(); i++)
    {
      rvr= _rivers.get(i);
      rvr.reaches.clear();
    }
    _rivers.clear();
  }

  @Override
public void addRiver(River river)
  {
    // Deduplicates through List.indexOf, that is by equals, so the same river added twice is kept
    // once.
    if(_rivers.indexOf(river) < 0)
    {
      _rivers.add(river);
    }
  }

  @Override
public Reach addNodeToReach(RasNode node)
  {
    // Places the node in the first reach whose inclusive start..end node-number range holds its
    // number; for example, a reach spanning 10..25 takes node 17, and so does a reach spanning
    // 17..17. The reach and back-reference are set even for a duplicate, but _nodes gets the node
    // only once. It returns null and stores the node nowhere if no reach covers its number.
    Reach rch= null;
    River rvr= null;
    for(int i= 0; i < _rivers.size(); i++)
    {
      rvr= _rivers.get(i);
      for(int r= 0; r < rvr.reaches.size(); r++)
      {
        rch= (Reach)rvr.reaches.get(r);
        if(node.nodeNum() >= rch.getStartNodeNum() && node.nodeNum() <= rch.getEndNodeNum())
        {
          rch.addNode(node);
          node.setReach(rch);
          if(_nodes.indexOf(node) < 0)
          {
            _nodes.add(node);
            _key= rvr.name() + rch.name() + node.station();
          }
          else
          {
            System.out.println("Duplicate node");
          }
          return rch;
        }
      }
    }
    return null;
  }

  @Override
public River getRiver(String riverName)
  {
    int idx= getRiverIndex(riverName);
    if(idx < 0)
    {
      return null;
    }
    River rvr= _rivers.get(idx);
    return rvr;
  }

  @Override
public int getRiverIndex(String riverName)
  {
    // Case-insensitive comparison; returns the first match or -1, which getRiver turns into null.
    for(int r= 0; r < _rivers.size(); r++)
    {
      River rvr= _rivers.get(r);
      if(rvr.name().equalsIgnoreCase(riverName))
      {
        return r;
      }
    }
    return -1;
  }

  @Override
public Reach getReach(int reachNumber)
  {
    // Matches on the reach number alone, across all rivers, and returns the first reach found.
    Reach rch= null;
    River rvr= null;
    for(int i= 0; i < _rivers.size(); i++)
    {
      rvr= _rivers.get(i);
      for(int r= 0; r < rvr.reaches.size(); r++)
      {
        rch= (Reach)rvr.reaches.get(r);
        if(rch.getReachNumber() == reachNumber)
        {
          return rch;
        }
      }
    }
    return null;
  }

  @Override
public Reach getReach(String riverName, String reachName)
  {
    // The river name match is case-insensitive through getRiver; how the reach name is matched is
    // left to River.reach.
    River rvr= getRiver(riverName);
    if(rvr != null)
    {
      Reach rch= rvr.reach(reachName);
      if(rch != null)
      {
        return rch;
      }
    }
    return null;
  }

  @Override
public RasNode node(int nodeNumber)
  {
    // The fast path assumes _nodes holds consecutively numbered nodes starting at the first
    // entry's number. If the first node is 101 and 105 is asked for, the index is 4, and the entry
    // there is returned only if its number really is 105. Otherwise, or when the first entry is
    // null, every reach is searched and then the storage areas, because storage areas carry node
    // numbers too.
    RasNode nod= null;
    nod= _nodes.isEmpty() ? null : (RasNode)_nodes.get(0);
    if(nod != null)
    {
      int idx= nodeNumber - nod.nodeNum();
      if(idx >= 0 && idx < _nodes.size())
      {
        nod= (RasNode)_nodes.get(idx);
        if(nod != null && nod.nodeNum() == nodeNumber)
        {
          return nod;
        }
      }
    }
    Reach rch= null;
    River rvr= null;
    for(int i= 0; i < _rivers.size(); i++)
    {
      rvr= _rivers.get(i);
      for(int r= 0; r < rvr.reaches.size(); r++)
      {
        rch= (Reach)rvr.reaches.get(r);
        nod= rch.node(nodeNumber);
        if(nod != null)
        {
          return nod;
        }
      }
    }
    nod= getStorageAreaByNodeNumber(nodeNumber);
    return nod;
  }

  @Override
public StorageArea getStorageAreaByNodeNumber(int number)
  {
    // Linear scan comparing node numbers; storage areas are not stored in _nodes, so this is their
    // only number lookup.
    StorageArea sa= null;
    for(int i= 0; i < _storageAreaList.size(); i++)
    {
      sa= _storageAreaList.get(i);
      if(sa.nodeNum() == number)
      {
        return sa;
      }
    }
    return null;
  }

  @Override
public List<Reach> getReachList()
  {
    List<Reach> rchList= new ArrayList<Reach>();
    Reach rch= null;
    River rvr= null;
    for(int i= 0; i < _rivers.size(); i++)
    {
      rvr= _rivers.get(i);
      for(int r= 0; r < rvr.reaches.size(); r++)
      {
        rch= (Reach)rvr.reaches.get(r);
        rchList.add(rch);
      }
    }
    return rchList;
  }

  @Override
public List<Reach> getOrderedReachList()
  {
    List<Reach> rchList= getReachList();
    _orderedReaches= new ArrayList<Reach>(rchList.size());
    for(int i= 0; i < rchList.size(); i++)
    {
      _orderedReaches.add(null);
    }
    for(int i= 0; i < rchList.size(); i++)
    {
      Reach reach= rchList.get(i);
      _orderedReaches.set(reach.getReachNumber() - 1, reach);
    }
    return _orderedReaches;
  }

  @Override
public Reach findReach(WorldPt wpt, double tol)
  {
    // Returns the first reach whose world line lies within tol of the point; reaches without a
    // line are skipped.
    List<Reach> reachList= getReachList();
    for(int i= 0; i < reachList.size(); i++)
    {
      Reach reach= reachList.get(i);
      WorldLine line= reach.getWorldLine();
      if(line != null && line.nearPt(wpt, tol))
      {
        return reach;
      }
    }
    return null;
  }

  @Override
public RasNode findNode(WorldPt wpt, double tol)
  {
    // Only river nodes are searched, reach by reach in order; storage areas are never returned
    // here.
    List<Reach> reachList= getReachList();
    for(int i= 0; i < reachList.size(); i++)
    {
      Reach reach= reachList.get(i);
      List nodeList= reach.getNodes();
      for(int j= 0; j < nodeList.size(); j++)
      {
        RasNode node= (RasNode)nodeList.get(j);
        WorldLine line= node.getWorldLine();
        if(line != null && line.nearPt(wpt, tol))
        {
          return node;
        }
      }
    }
    return null;
  }

  @Override
public void setNumberOfCoefs(int nCoeficients)
  {
    _coef_node= new int[nCoeficients];
    for(int i= 0; i < _nNodes; i++)
    {
      _nodes.add(null);
    }
    _coefs= new Coef[nCoeficients];
    for(int i= 0; i < nCoeficients; i++)
    {
      _coefs[i]= new Coef();
    }
    _nCoefs= nCoeficients;
  }

  @Override
public RasNode node(String riverName, String reachName, String station)
  {
    if(_nodeTable.isEmpty())
    {
      for(int i= 0; i < _nodes.size(); i++)
      {
        RasNode nod= (RasNode)_nodes.get(i);
        if(nod == null)
        {
          continue;
        }
        String key= nod.river().name() + "_" + nod.reach().name() + "_" + nod.station();
        _nodeTable.put(key, nod);
      }
    }
    String key= riverName + "_" + reachName + "_" + station;
    RasNode nod= _nodeTable.get(key);
    if(nod == null)
    {
      String sta= station;
      if(sta.indexOf("*") > -1)
      {
        sta= sta.substring(0, sta.indexOf("*"));
        key= riverName + "_" + reachName + "_" + sta;
        nod= _nodeTable.get(key);
      }
      else
      {
        key= riverName + "_" + reachName + "_" + station + "*";
        nod= _nodeTable.get(key);
      }
      if(nod == null)
      {
        key= riverName + "_" + reachName + "_" + station;
      }
    }
    return nod;
  }

  @Override
public List<RasNode> getBridgeCulverts()
  {
    // Bridges, culverts and multiple-opening nodes share one list; null padding fails every
    // instanceof test and drops out.
    List<RasNode> list= new ArrayList<RasNode>();
    for(int i= 0; i < _nodes.size(); i++)
    {
      RasNode nod= (RasNode)_nodes.get(i);
      if(nod instanceof Bridge || nod instanceof Culverts || nod instanceof MultOpen)
      {
        list.add(nod);
      }
    }
    return list;
  }

  @Override
public List<InlineWeir> getInlineWeirs()
  {
    List<InlineWeir> list= new ArrayList<InlineWeir>();
    for(int i= 0; i < _nodes.size(); i++)
    {
      RasNode nod= (RasNode)_nodes.get(i);
      if(nod instanceof InlineWeir)
      {
        list.add((InlineWeir)nod);
      }
    }
    return list;
  }

  @Override
public List<LateralWeir> getLateralWeirs()
  {
    List<LateralWeir> list= new ArrayList<LateralWeir>();
    for(int i= 0; i < _nodes.size(); i++)
    {
      RasNode nod= (RasNode)_nodes.get(i);
      if(nod instanceof LateralWeir)
      {
        list.add((LateralWeir)nod);
      }
    }
    return list;
  }

  @Override
public RasNode findOldRiver()
  {
    // Returns the first lateral weir that reports an old-river flag, in _nodes order.
    for(int i= 0, nsize= _nodes.size(); i < nsize; i++)
    {
      if(_nodes.get(i) instanceof LateralWeir)
      {
        LateralWeir lw= (LateralWeir)_nodes.get(i);
        if(lw.hasOldRiver())
        {
          return lw;
        }
      }
    }
    return null;
  }

  @Override
public int getNumberNodes()
  {
    return _nodes.size();
  }

  @Override
public List<RasNode> getNodes()
  {
    return _nodes;
  }

  @Override
public Junction getJunction(int number)
  {
    Junction junc= null;
    for(int i= 0; i < _junctionList.size(); i++)
    {
      junc= _junctionList.get(i);
      if(junc.getNumber() == number)
      {
        return junc;
      }
    }
    return null;
  }

  @Override
public Junction getJunction(String juncName)
  {
    // An empty or null name returns null; otherwise the match is case-insensitive on getName.
    Junction junc= null;
    if(juncName == null || juncName.length() == 0)
    {
      return null;
    }
    for(int i= 0; i < _junctionList.size(); i++)
    {
      junc= _junctionList.get(i);
      if(juncName.equalsIgnoreCase(junc.getName()))
      {
        return junc;
      }
    }
    return null;
  }

  @Override
public void addJunction(Junction junc)
  {
    if(_junctionList.indexOf(junc) < 0)
    {
      _junctionList.add(junc);
    }
  }

  @Override
public List<Junction> getJunctionList()
  {
    return _junctionList;
  }

  @Override
public StorageArea getStorageArea(String saName)
  {
    StorageArea sa= null;
    if(saName == null || saName.length() == 0)
    {
      return null;
    }
    for(int i= 0; i < _storageAreaList.size(); i++)
    {
      sa= _storageAreaList.get(i);
      if(saName.equalsIgnoreCase(sa.getName()))
      {
        return sa;
      }
    }
    return null;
  }

  @Override
public StorageArea getStorageArea(int saNum)
  {
    int idx= saNum - 1;
    if(saNum < 1 || _storageAreaList.size() < saNum)
    {
      return null;
    }
    StorageArea sa= _storageAreaList.get(idx);
    return sa;
  }

  @Override
public void addStorageArea(StorageArea sa)
  {
    // Deduplicates by case-insensitive name, so a second area named "POND" is dropped when "Pond"
    // exists.
    if(getStorageArea(sa.getName()) == null)
    {
      _storageAreaList.add(sa);
    }
  }

  @Override
public int getStorageAreaNumber(String saName)
  {
    // Returns the 1-based list position, or 0 when the name is empty, null or not found.
    StorageArea sa= null;
    if(saName == null || saName.length() == 0)
    {
      return 0;
    }
    for(int i= 0; i < _storageAreaList.size(); i++)
    {
      sa= _storageAreaList.get(i);
      if(sa.getName().equalsIgnoreCase(saName))
      {
        return i + 1;
      }
    }
    return 0;
  }

  @Override
public List<StorageArea> getStorageAreaList()
  {
    return _storageAreaList;
  }

  @Override
public int getNumberOfStorageAreas()
  {
    return _nStorageAreas;
  }

  @Override
public String[] getConnectionNames()
  {
    String names[ ]= new String[_connectionList.size()];
    for(int i= 0; i < _connectionList.size(); i++)
    {
      Connection conn= _connectionList.get(i);
      names[i]= conn.name;
    }
    return names;
  }

  @Override
public String[] getSpecialConnectionNames()
  {
    // Fills a scratch array sized for all connections, then copies out only the special ones; 5
    // connections with 2 special give a 2-element array.
    String names[ ]= new String[_connectionList.size()];
    int icnt= 0;
    for(int i= 0; i < _connectionList.size(); i++)
    {
      Connection conn= _connectionList.get(i);
      if(conn.isSpecial)
      {
        names[icnt]= conn.name;
        icnt++;
      }
    }
    String newNames[ ]= new String[icnt];
    System.arraycopy(names, 0, newNames, 0, icnt);
    return newNames;
  }

  @Override
public void addConnection(Connection conn)
  {
    // No duplicate check, unlike the other add methods.
    _connectionList.add(conn);
  }

  @Override
public Connection getUpConnection(Reach reach)
  {
    // Only non-special connections are considered, and each of them is expected to have upReach
    // set. Reaches match by both reach name and river name, case-sensitively; getDownConnection
    // does the same with dnReach.
    Connection conn= null;
    if(reach == null)
    {
      return null;
    }
    for(int i= 0; i < _connectionList.size(); i++)
    {
      conn= _connectionList.get(i);
      if(conn != null && !conn.isSpecial)
      {
        if(conn.upReach.name().equals(reach.name()) && conn.upReach.riverName().equals(reach.riverName()))
        {
          return conn;
        }
      }
    }
    return null;
  }

  @Override
public Connection getDownConnection(Reach reach)
  {
    Connection conn= null;
    if(reach == null)
    {
      return null;
    }
    for(int i= 0; i < _connectionList.size(); i++)
    {
      conn= _connectionList.get(i);
      if(conn != null && !conn.isSpecial)
      {
        if(conn.dnReach.name().equals(reach.name()) && conn.dnReach.riverName().equals(reach.riverName()))
        {
          return conn;
        }
      }
    }
    return null;
  }

  @Override
public Connection getConnection(RasNode nod)
  {
    // Matches a connection whose upstream or downstream node has the same node number, skipping
    // special connections.
    Connection conn= null;
    if(nod == null)
    {
      return null;
    }
    for(int i= 0; i < _connectionList.size(); i++)
    {
      conn= _connectionList.get(i);
      if(conn != null && !conn.isSpecial)
      {
        RasNode upNode= conn.upNode;
        RasNode dnNode= conn.dnNode;
        if((upNode != null && upNode.nodeNum() == nod.nodeNum())
            || (dnNode != null && dnNode.nodeNum() == nod.nodeNum()))
        {
          return conn;
        }
      }
    }
    return null;
  }

  @Override
public Connection getSpecialConnection(String connectionName)
  {
    // The name match is exact and case-sensitive; the name must not be null.
    Connection conn= null;
    if(connectionName.length() < 1)
    {
      return null;
    }
    for(int i= 0; i < _connectionList.size(); i++)
    {
      conn= _connectionList.get(i);
      if(conn != null && conn.isSpecial)
      {
        if(conn.name.equals(connectionName))
        {
          return conn;
        }
      }
    }
    return null;
  }

  @Override
public Connection getConnection(RasNode upNode, RasNode dnNode)
  {
    // Unlike the single-node lookup, this one includes special connections and matches both ends
    // by node number; readGeometry uses it to find storage-area links.
    if(upNode == null || dnNode == null)
    {
      return null;
    }
    Connection conn= null;
    for(int i= 0; i < _connectionList.size(); i++)
    {
      conn= _connectionList.get(i);
      if(conn.upNode == null)
      {
        continue;
      }
      if(conn.upNode.nodeNum() == upNode.nodeNum())
      {
        if(conn.dnNode != null && conn.dnNode.nodeNum() == dnNode.nodeNum())
        {
          return conn;
        }
      }
    }
    return null;
  }

  @Override
public Connection getConnection(RasNode upNode, Reach dnReach)
  {
    if(upNode == null || dnReach == null)
    {
      return null;
    }
    Connection conn= null;
    for(int i= 0; i < _connectionList.size(); i++)
    {
      conn= _connectionList.get(i);
      if(conn.upNode == null)
      {
        continue;
      }
      if(conn.upNode.nodeNum() == upNode.nodeNum())
      {
        if(conn.dnReach != null && conn.dnReach.getReachNumber() == dnReach.getReachNumber())
        {
          return conn;
        }
      }
    }
    return null;
  }

  @Override
public Connection getConnection(Reach upReach, RasNode dnNode)
  {
    if(upReach == null || dnNode == null)
    {
      return null;
    }
    Connection conn= null;
    for(int i= 0; i < _connectionList.size(); i++)
    {
      conn= _connectionList.get(i);
      if(conn.dnNode == null)
      {
        continue;
      }
      if(conn.dnNode.nodeNum() == dnNode.nodeNum())
      {
        if(conn.upReach != null && conn.upReach.getReachNumber() == upReach.getReachNumber())
        {
          return conn;
        }
      }
    }
    return null;
  }

  @Override
public List<Connection> getConnectionList()
  {
    return _connectionList;
  }

  @Override
public List<Connection> getSpecialConnectionList()
  {
    // A new list is built on every call; getNumberOfSpecialConnections builds one just to count
    // it.
    List<Connection> specialList= new ArrayList<Connection>();
    for(int i= 0; i < _connectionList.size(); i++)
    {
      Connection conn= _connectionList.get(i);
      if(conn.isSpecial)
      {
        specialList.add(conn);
      }
    }
    return specialList;
  }

  @Override
public int getNumberOfSpecialConnections()
  {
    List<Connection> specialList= getSpecialConnectionList();
    return specialList.size();
  }

  @Override
public PumpStation getPumpStation(String pName)
  {
    // Case-insensitive name match; addPumpStation uses it to drop stations whose name already
    // exists.
    PumpStation pumpStation= null;
    if(pName == null || pName.length() == 0)
    {
      return null;
    }
    for(int i= 0, nsize= _pumpStationList.size(); i < nsize; i++)
    {
      pumpStation= _pumpStationList.get(i);
      if(pName.equalsIgnoreCase(pumpStation.getName()))
      {
        return pumpStation;
      }
    }
    return null;
  }

  @Override
public List<PumpStation> getPumpStationList()
  {
    return _pumpStationList;
  }

  @Override
public void clearPumpStationList()
  {
    _pumpStationList.clear();
  }

  @Override
public int getNumberOfPumpStations()
  {
    return _pumpStationList.size();
  }

  @Override
public void addPumpStation(PumpStation pumpStation)
  {
    if(this.getPumpStation(pumpStation.getName()) == null)
    {
      _pumpStationList.add(pumpStation);
    }
  }

  @Override
public void setHasModPuls(boolean tf)
  {
    _hasModifiedPuls= tf;
  }

  @Override
public boolean getHasModPuls()
  {
    return _hasModifiedPuls;
  }

  @Override
public void setModPulsLinesList(List<String> lines)
  {
    // Stores the caller's list itself, so later edits to that list show here, and clearAll empties
    // it for the caller too.
    _modPulsLinesList= lines;
  }

  @Override
public List<String> getModPulsLinesList()
  {
    return _modPulsLinesList;
  }

  @Override
public void setHasContractionExpansion(boolean tf)
  {
    _hasContractionExpansion= tf;
  }

  @Override
public boolean getHasContractionExpansion()
  {
    return _hasContractionExpansion;
  }

  @Override
public void setContractionExpansionLinesList(List<String> lines)
  {
    _contractionExpansionLinesList= lines;
  }

  @Override
public List<String> getContractionExpansionLinesList()
  {
    return _contractionExpansionLinesList;
  }

  @Override
public void setHasMinorLoss(boolean tf)
  {
    _hasMinorLoss= tf;
  }

  @Override
public boolean getHasMinorLoss()
  {
    return _hasMinorLoss;
  }

  @Override
public void setMinorLossLinesList(List<String> lines)
  {
    _minorLossLinesList= lines;
  }

  @Override
public List<String> getMinorLossLinesList()
  {
    return _minorLossLinesList;
  }

  @Override
public void setIsCompositeOff(boolean tf)
  {
    _isCompositeOff= tf;
  }

  @Override
public boolean getIsCompositeOff()
  {
    return _isCompositeOff;
  }

  @Override
public void clearAll()
  {
    _roughnessChangeList.clear();
    _seasonalRoughnessList.clear();
    _modPulsLinesList.clear();
    clearRiverList();
    _orderedReaches.clear();
    clearConnectionList();
    clearJunctionList();
    clearPumpStationList();
    clearStorageAreaList();
    clearNodeList();
  }

  @Override
public void clearNodeList()
  {
    // Clearing the map too makes the next name lookup rebuild it from the current nodes.
    _nodes.clear();
    _nodeTable.clear();
  }

  @Override
public void clearJunctionList()
  {
    _junctionList.clear();
  }

  @Override
public void clearStorageAreaList()
  {
    _storageAreaList.clear();
  }

  @Override
public void clearConnectionList()
  {
    _connectionList.clear();
  }

  @Override
public List<RoughnessChangeFactor> getRoughnessChangeList()
  {
    // Hands back clones of each factor, so callers can edit the result without touching this
    // geometry; the setter, by contrast, stores the caller's list itself.
    if(_roughnessChangeList == null)
    {
      _roughnessChangeList= new ArrayList<RoughnessChangeFactor>();
    }
    int n= _roughnessChangeList.size();
    List<RoughnessChangeFactor> list= new ArrayList<RoughnessChangeFactor>(n);
    for(int i= 0; i < n; i++)
    {
      RoughnessChangeFactor chgFac= (RoughnessChangeFactor)_roughnessChangeList.get(i).clone();
      list.add(chgFac);
    }
    return list;
  }

  @Override
public void setRoughnessChangeList(List<RoughnessChangeFactor> list)
  {
    _roughnessChangeList= list;
  }

  @Override
public List<SeasonalRoughness> getSeasonalRoughnessList()
  {
    // Same copy-out rule as the roughness change list: the getter clones, and the setter keeps the
    // reference.
    if(_seasonalRoughnessList == null)
    {
      _seasonalRoughnessList= new ArrayList<SeasonalRoughness>();
    }
    int n= _seasonalRoughnessList.size();
    List<SeasonalRoughness> list= new ArrayList<SeasonalRoughness>(n);
    for(int i= 0; i < n; i++)
    {
      SeasonalRoughness sr= (SeasonalRoughness)_seasonalRoughnessList.get(i).clone();
      list.add(sr);
    }
    return list;
  }

  @Override
public void setSeasonalRoughnessList(List<SeasonalRoughness> list)
  {
    _seasonalRoughnessList= list;
  }

  @Override
public int getNumberReaches()
  {
    // Returns the stored count, not the number of reaches in the river lists.
    return _nReaches;
  }

  @Override
public List<RasNode> getRequiredBCNodes()
  {
    // Adds the first node of each reach with an external upstream boundary and its last node for
    // an external downstream boundary; a reach with both flags set adds two nodes. A flagged reach
    // must have at least one node, or the get call throws.
    List<RasNode> requiredList= new ArrayList<RasNode>();
    List<Reach> reachList= getReachList();
    for(int i= 0; i < reachList.size(); i++)
    {
      Reach reach= reachList.get(i);
      List nodeList= reach.getNodes();
      int n= nodeList.size() - 1;
      if(reach.is_Up_Bound_Ext)
      {
        requiredList.add((RasNode)nodeList.get(0));
      }
      if(reach.is_Down_Bound_Ext)
      {
        requiredList.add((RasNode)nodeList.get(n));
      }
    }

    return requiredList;
  }

  @Override
public Coef[ ] getCoefs()
  {
    return _coefs;
  }

  @Override
public void setNumberJunctions(int junctions)
  {
    _nJunctions= junctions;
  }

  @Override
public void setNumberReaches(int reaches)
  {
    _nReaches= reaches;
  }

  @Override
public void setNumberStorageAreas(int storageArea)
  {
    _nStorageAreas= storageArea;
  }

  @Override
public int getNumberJunctions()
  {
    return _nJunctions;
  }

  @Override
public RasNode node(RiverStationData rsData)
  {
    return node(rsData.riverName, rsData.reachName, rsData.stationName);
  }

  @Override
public PlanData getPlan()
  {
    return _plan;
  }

  @Override
public void setPlan(PlanData plan)
  {
    _plan= plan;
  }

  @Override
public GeometryFile clone()
  {
    try
    {
      // Object.clone copies fields shallowly, so every list not replaced below stays shared with
      // the original. That includes storage areas, connections, pump stations, roughness lists and
      // the line lists.
      GeometryFile geometry= (GeometryFile)super.clone();
      // A fresh empty map makes the copy build its own lookup from its own nodes on first use.
      geometry._nodeTable= new HashMap<String, RasNode>();
      geometry._rivers= new ArrayList<River>(_rivers.size());
      for(int i= 0; i < _rivers.size(); i++)
      {
        River river= _rivers.get(i);
        // Each river is rebuilt through the River copy constructor bound to the new geometry, so
        // copied reaches belong to the copy.
        River copyRiver= new River(geometry, river);
        geometry.addRiver(copyRiver);
      }

      geometry._junctionList= new ArrayList<Junction>(_junctionList.size());
      for(int i= 0; i < _junctionList.size(); i++)
      {
        Junction junc= _junctionList.get(i);
        junc= (Junction)junc.clone();
        geometry._junctionList.add(junc);
      }

      // _nodes is rebuilt from the copied reaches in river, reach and node order, so the copy has
      // no null padding and only nodes that sit in a reach.
      geometry._nodes= new ArrayList(_nodes.size());
      Reach rch= null;
      River rvr= null;
      for(int i= 0; i < geometry._rivers.size(); i++)
      {
        rvr= geometry._rivers.get(i);
        for(int r= 0; r < rvr.reaches.size(); r++)
        {
          rch= (Reach)rvr.reaches.get(r);
          Enumeration eNodes= rch.nodes.elements();
          while(eNodes.hasMoreElements())
          {
            RasNode nod= (RasNode)eNodes.nextElement();
            geometry._nodes.add(nod);
          }
        }
      }
      // Coefficients are cloned one by one, so editing the copy's Coef objects leaves the
      // original's alone.
      geometry._coefs= new Coef[_coefs.length];
      for(int i= 0; i < _coefs.length; i++)
      {
        geometry._coefs[i]= (Coef)_coefs[i].clone();
      }
      return geometry;
    }
    catch(CloneNotSupportedException cne)
    {
      // On CloneNotSupportedException the message is printed and null is returned.
      System.out.println("clone:Exception cloning GeometryFile " + cne);
    }

    return null;
  }

  @Override
public List<River> getRiversList()
  {
    return _rivers;
  }

  /**
   * @return the number of composite manning coeficients
   */
  @Override
public int getNumberCoefs()
  {
    return _nCoefs;

  }

  /**
   * read in and populate the geometry data from an HEC-RAS *.g* file.
   * @param runFileName              the file name and path for the HEC-RAS run file.
   * @return                         true=successful read operation
   */
  public boolean readData(String runFileName)
  {
    if(runFileName == null)
    {
      System.out.println("readData:no RunFile file specified");
      return false;
    }
    // A null from getRunFile ends the read with false before anything is changed.
    RunFileIOBase rf= RunFileIOBase.getRunFile(runFileName);
    if(rf == null)
    {
      return false;
    }
    System.out.println("readData:reading run file " + runFileName);
    // The run file must fill the rivers, reaches, nodes, junctions, storage areas and connections
    // first. readGeometry only attaches data to objects that exist, and it reads the file named by
    // getFilename(), not runFileName.
    if(!rf.readGeom(this))
    {
      System.out.println("readData:failed to read runfile " + runFileName);
      return false;
    }
    return readGeometry(this.getFilename());
  }

  @Override
public boolean readGeometry(String filename)
  {

    // Reads "key=value" lines in order, keeping the latest river, reach, station, junction and
    // storage-area names as context for the lines that follow. A failure part-way is printed and
    // caught, what was read so far is kept, connection names and bridge flags are still resolved,
    // and true is returned.
    System.out.println("Geometry reading " + filename);
    String rivername= "";
    String reachname= "";
    String junctionname= "";
    String station= "";
    String saName= "";
    int node_type= -1;
    String line= "";
    String type= "", param= "";
    Vector connections= new Vector();
    ConnectionInfo connInfo= null;
    int ijct= 0;
    BufferedReader in= null;
    try
    {
      in= FileFactoryImpl.getInstance().createBufferedReader(filename);
      line= in.readLine();
      while(line != null)
      {
        // Each line is split at "=" into a type, which is matched exactly against the keys below,
        // and a parameter; unknown types are ignored.
        type= RMAIO.getType(line, "=");
        param= RMAIO.getParam(line, "=");
        if(type.equals("River Reach"))
        {
          // Sets the current river and reach from "river,reach"; the following lines attach to
          // them.
          StringTokenizer st= new StringTokenizer(param, ",");
          rivername= st.nextToken().trim();
          reachname= st.nextToken().trim();
        }
        else if(type.equals("Junct Name"))
        {
          junctionname= param;
        }
        else if(type.equals("Junct X Y & Text X Y"))
        {
          // Junctions are numbered by order of appearance, so the third such line updates junction
          // number 3, which must already exist. The first two numbers are its position; the text
          // position that follows is not read.
          StringTokenizer st= new StringTokenizer(param, ",");
          ijct= ijct + 1;
          Junction junct= getJunction(ijct);
          junct._name= junctionname;
          junct.pos= new Dpoint(new Double(st.nextToken().trim()).doubleValue(), new Double(st.nextToken().trim())
              .doubleValue()); // Skip text xy
        }
        else if(type.equals("IW Dist,WD,Coef,Skew,MaxSub,Min_El,Is_Ogee,SpillHt,DesHd"))
        { // Inline weir node, nothing to read here
        }
        else if(type.equals("Type RM Length L Ch R"))
        {
          // Records the node type and station; the station is the context for later cut-line,
          // bridge-coefficient and lateral-weir lines.
          RasStringTokenizer st= new RasStringTokenizer(param, ",");
          node_type= st.nextTokenIntValue();
          station= st.nextToken().trim();
        }
        else if(type.equals("Rch X Y Up & X Y Dn"))
        {
          // Reads the next line as x,y pairs and appends them to the reach's existing invert line;
          // the river and reach must already exist.
          River river= getRiver(rivername);
          Reach reach= river.reach(reachname);
          RasStringTokenizer txy= new RasStringTokenizer(in.readLine(), ", ");
          while(txy.hasMoreElements())
          {
            Dpoint p= new Dpoint(new Double(txy.nextToken()).doubleValue(), new Double(txy.nextToken()).doubleValue());
            reach.invert.addPoint(p);
          }
        }
        else if(type.equals("Reach XY"))
        {
          // Replaces the invert with a new line and reads the point count given in the parameter
          // from the following lines.
          River river= getRiver(rivername);
          Reach reach= river.reach(reachname);
          reach.invert= new Dline();
          int n= new Integer(param).intValue();
          RasIO.readDXY(in, n, reach.invert);
        }
        else if(type.equals("XS GIS Cut Line"))
        {
          // The trailing '*' is stripped before the lookup; node() also retries with '*', so
          // either station form in the model is found.
          String sta= station;
          if(sta.indexOf("*") > -1)
          {
            sta= sta.substring(0, sta.indexOf("*"));
          }
          RasNode node= node(rivername, reachname, sta);
          if(node == null)
          {
            System.out.println("Error reading XS GIS Cut Line   ");
            System.out
                .println(" - could not find node for River: " + rivername + "  Reach: " + reachname + " RS: " + station);
            // The next line must be read before continue, because the loop only advances at its
            // bottom; without it the same line would be handled forever. The skipped point lines
            // are then read as ordinary lines and matched no key.
            line= in.readLine();
            continue;
          }
          node.gis= new Dline();
          int n= new Integer(param).intValue();
          RasIO.readDXY(in, n, node.gis);
          node.readGis= true;

        }
        else if(type.equals("BR Coef"))
        {
          // Fields are read in file order, with the unused ones consumed only to reach the later
          // ones. Conversion applies when the high-flow step flag is nonzero and either none of
          // momentum, Yarnell and WSPro is chosen or the method value is 1; for example,
          // do_High_Step 1 with all three 0 converts. Only when no node exists at the current
          // station is a placeholder Bridge numbered -1 made on the current reach and queued.
          RasStringTokenizer st= new RasStringTokenizer(param, ",", false);
          st.nextTokenIntValue(); // Inside stations
          int do_Momentum= st.nextTokenIntValue();
          int do_Yarnell= st.nextTokenIntValue();
          st.nextToken(); // do_WSPR
          int do_WSPro= st.nextTokenIntValue();
          st.nextToken(); // do_Coef_Override
          st.nextToken(); // adjust SL
          st.nextToken(); // adjust BC
          int do_High_Step= st.nextTokenIntValue();
          st.nextToken(); // super_Method
          // will not read in opposite abut adjustment 0.5 or 1.5 is not adjusted
          int method= st.nextTokenIntValue();

          boolean covert_to_xsection= false;
          if(do_High_Step != 0
              && ((do_Momentum == 0 && do_WSPro == 0 && do_Yarnell == 0) || (method == 1)))
          {
            covert_to_xsection= true;
            RasNode node= node(rivername, reachname, station);
            if(node == null)
            {
              River river= getRiver(rivername);
              Reach reach= river.reach(reachname);
              Bridge bridgeNode= new Bridge(reach, station, -1);
              _convertedBridgeNodes.add(bridgeNode);
            }
            else
            {
              int dum= 0;
            }

          }

        }
        else if(type.equals("Storage Area"))
        {
          // The first comma field names the storage area that later surface-line records apply to.
          RasStringTokenizer st= new RasStringTokenizer(param, ",");
          saName= st.nextToken().trim();
        }
        else if(type.equals("Storage Area Surface Line"))
        {
          // Reads x,y,z points into a new surface line; a missing storage area is logged and
          // skipped the same way as a missing cut-line node.
          StorageArea sa= getStorageArea(saName);
          if(sa == null)
          {
            System.out.println("Error reading XS GIS Cut Line   ");
            System.out
                .println(" - could not find node for River: " + rivername + "  Reach: " + reachname + " RS: " + station);
            line= in.readLine();
            continue;
          }
          sa.surfaceLine= new Dline();
          int n= new Integer(param).intValue();
          RasIO.readDXYZ(in, n, sa.surfaceLine);
          sa.readGis= true;
        }
        else if(type.equals("Deck Dist Width WeirC Skew NumUp NumDn MinLoCord MaxHiCord MaxSubmerge Is_Ogee"))
        {
        }
        else if(type.equals("Connection"))
        {
          // Each "Connection" line starts a new record, and the "Connection ..." lines after it
          // fill that latest record. An endpoint line before any "Connection" line would find
          // connInfo null.
          connInfo= new ConnectionInfo();
          connections.add(connInfo);
          RasStringTokenizer st= new RasStringTokenizer(param, ",");
          connInfo.name= st.nextToken().trim();
          connInfo.xTextLoc= Double.valueOf(st.nextToken());
          connInfo.yTextLoc= Double.valueOf(st.nextToken());
        }
        else if(type.equals("Connection Up River"))
        {
          connInfo.upRiver= param;
        }
        else if(type.equals("Connection Up Reach"))
        {
          connInfo.upReach= param;
        }
        else if(type.equals("Connection Up RS"))
        {
          connInfo.upRS= param;
        }
        else if(type.equals("Connection Up SA"))
        {
          connInfo.upStorageArea= param;
        }
        else if(type.equals("Connection Dn River"))
        {
          connInfo.dnRiver= param;
        }
        else if(type.equals("Connection Dn Reach"))
        {
          connInfo.dnReach= param;
        }
        else if(type.equals("Connection Dn RS"))
        {
          connInfo.dnRS= param;
        }
        else if(type.equals("Connection Dn SA"))
        {
          connInfo.dnStorageArea= param;
        }
        else if(type.equals("Connection Line"))
        {
          // Reads the given number of x,y points into the current record's polyline.
          int npts= Integer.valueOf(param).intValue();
          RasIO.readDXY(in, npts, connInfo.pline);
        }
        else if(type.equals("Lateral Weir Pos"))
        {
          // The node at the current station must exist and be a LateralWeir, or the cast throws
          // and ends the read through the catch below.
          RasNode node= node(rivername, reachname, station);
          LateralWeir lw= (LateralWeir)node;
          lw.lwPosition_GUI= Integer.valueOf(param).intValue();
        }
        else if(type.equals("Lateral Weir WD")) // Weir width shown in the GUI
        {
          RasNode node= node(rivername, reachname, station);
          LateralWeir lw= (LateralWeir)node;
          lw.weirWidthForDisplay= Double.valueOf(param).doubleValue();
        }
        else if(type.equals("GIS Units"))
        {
          // GIS header values are stored as given, without trimming or parsing.
          GIS_Units= param;
        }
        else if(type.equals("GIS DTM Type"))
        {
          GIS_DTM_Type= param;
        }
        else if(type.equals("GIS DTM"))
        {
          GIS_DTM= param;
        }
        else if(type.equals("GIS Stream Layer"))
        {
          GIS_Stream_Layer= param;
        }
        else if(type.equals("GIS Cross Section Layer"))
        {
          GIS_Cross_Section_Layer= param;
        }
        else if(type.equals("GIS Map Projection"))
        {
          GIS_Map_Projection= param;
        }
        else if(type.equals("GIS Projection Zone"))
        {
          GIS_Projection_Zone= param;
        }
        else if(type.equals("GIS Datum"))
        {
          GIS_Datum= param;
        }
        else if(type.equals("GIS Vertical Datum"))
        {
          GIS_Vertical_Datum= param;
        }
        // The only place the loop moves forward apart from the two skip paths.
        line= in.readLine();
      }
      in.close();
    }
    catch(Exception e)
    {
      // Reading stops at the first failure, and the offending line is printed for diagnosis.
      System.out.println("Exception Geometry.readGIS  " + e);
      System.out.println("line = " + line);
      e.printStackTrace(System.out);
    }
    finally
    {
      if(in != null)
      {
        try
        {
          in.close();
        }
        catch(Exception ce)
        {
        }
      }
    }
    // Connections are resolved only after the whole file is read, because an endpoint can name a
    // node or storage area that appears anywhere in it.
    Connection conn= null;
    for(int i= 0; i < connections.size(); i++)
    {
      conn= null;
      RasNode upNode= null;
      RasNode dnNode= null;
      Reach upReach= null;
      Reach dnReach= null;

      connInfo= (ConnectionInfo)connections.elementAt(i);
      // Each end is resolved in priority order: a storage-area name first, then a
      // river/reach/station node, then a bare reach when no station is given.
      if(connInfo.upStorageArea.length() > 0)
      {
        upNode= getStorageArea(connInfo.upStorageArea);
      }
      else if(connInfo.upReach.length() > 0 && connInfo.upRS.length() > 0)
      {
        upNode= node(connInfo.upRiver, connInfo.upReach, connInfo.upRS);
      }
      else if(connInfo.upReach.length() > 0 && connInfo.upRS.length() == 0)
      {
        upReach= getReach(connInfo.upRiver, connInfo.upReach);
      }
      if(connInfo.dnStorageArea.length() > 0)
      {
        dnNode= getStorageArea(connInfo.dnStorageArea);
      }
      else if(connInfo.dnReach.length() > 0 && connInfo.dnRS.length() > 0)
      {
        dnNode= node(connInfo.dnRiver, connInfo.dnReach, connInfo.dnRS);
      }
      else if(connInfo.dnReach.length() > 0 && connInfo.dnRS.length() == 0)
      {
        dnReach= getReach(connInfo.dnRiver, connInfo.dnReach);
      }
      // Only node-node, node-reach and reach-node pairs are looked up, and the match is against
      // connections that already exist. A record that matches nothing is dropped, and a match
      // receives only the name, polyline and text location.
      if(upNode != null && dnNode != null)
      {
        conn= getConnection(upNode, dnNode);
      }
      else if(upNode != null && dnReach != null)
      {
        conn= getConnection(upNode, dnReach);
      }
      else if(upReach != null && dnNode != null)
      {
        conn= getConnection(upReach, dnNode);
      }
      if(conn != null)
      {
        conn.name= connInfo.name;
        conn.pline= connInfo.pline;
        conn.xTextLoc= connInfo.xTextLoc;
        conn.yTextLoc= connInfo.yTextLoc;
      }
    }
    // For each queued bridge, the reach's nodes are walked from the second one to the first whose
    // river station value is below the bridge's. That node and the one before it are flagged. With
    // stations 100, 90, 80 and a bridge at 85, nodes 90 and 80 are flagged. If no node lies below
    // the bridge, nothing is flagged.
    int nsize= _convertedBridgeNodes.size();
    for(int i= 0; i < nsize; i++)
    {
      Bridge bridgeNode= (Bridge)_convertedBridgeNodes.get(i);
      Reach reach= bridgeNode.reach();
      double bridgeRM= bridgeNode.getRiverStationValue();
      Vector reachNodes= reach.getNodes();
      int nnodes= reachNodes.size();
      for(int n= 1; n < nnodes; n++)
      {
        RasNode nodeDn= (RasNode)reachNodes.get(n);
        if(nodeDn.getRiverStationValue() < bridgeRM)
        {
          RasNode nodeUp= (RasNode)reachNodes.get(n - 1);
          nodeDn.isConvertedFromBridgeNode= true;
          nodeUp.isConvertedFromBridgeNode= true;
          break;
        }
      }
    } // Mark the upstream and downstream nodes as converted bridges
    return true;
  }

  /**
   * These accessors expose the GIS header strings read by readGeometry; setting them changes only
   * this object, not the file.
   */
  @Override
public String getGisUnits()
  {
    return GIS_Units;
  }

  @Override
public void setGisUnits(String units)
  {
    GIS_Units= units;
  }

  @Override
public String getGisDtmType()
  {
    return GIS_DTM_Type;
  }

  @Override
public void setGisDtmType(String type)
  {
    GIS_DTM_Type= type;
  }

  @Override
public String getGisDtm()
  {
    return GIS_DTM;
  }

  @Override
public void setGisDtm(String gis_dtm)
  {
    GIS_DTM= gis_dtm;
  }

  @Override
public String getGisStreamLayer()
  {
    return GIS_Stream_Layer;
  }

  @Override
public void setGisStreamLayer(String stream_Layer)
  {
    GIS_Stream_Layer= stream_Layer;
  }

  @Override
public String getGisCrossSectionLayer()
  {
    return GIS_Cross_Section_Layer;
  }

  @Override
public void setGisCrossSectionLayer(String crossSectionLayer)
  {
    GIS_Cross_Section_Layer= crossSectionLayer;
  }

  @Override
public String getGisMapProjection()
  {
    return GIS_Map_Projection;
  }

  @Override
public void setGisMapProjection(String map_Projection)
  {
    GIS_Map_Projection= map_Projection;
  }

  @Override
public String getGisProjectionZone()
  {
    return GIS_Projection_Zone;
  }

  @Override
public void setGisProjectionZone(String projection_Zone)
  {
    GIS_Projection_Zone= projection_Zone;
  }

  @Override
public String getGisDatum()
  {
    return GIS_Datum;
  }

  @Override
public void setGisDatum(String datum)
  {
    GIS_Datum= datum;
  }

  @Override
public String getGisVerticalDatum()
  {
    return GIS_Vertical_Datum;
  }

  @Override
public void setGisVerticalDatum(String vertical_Datum)
  {
    GIS_Vertical_Datum= vertical_Datum;
  }

}
