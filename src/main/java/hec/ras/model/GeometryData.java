/*
 * Defines the contract for a river geometry model built on RasData: rivers and their reaches,
 * numbered nodes along them, junctions, storage areas, connections, pump stations, roughness
 * lists, loss-line blocks and GIS settings. Callers fill it through add and set methods or through
 * readGeometry. They query it by name, index, node number or map point. Each collection has its
 * own clear method, and clearAll sits alongside them.
 */
package hec.ras.model;

import hec.map.WorldPt;

import java.util.List;

/**
 * Geometry data.
 *
 * @see RasData
 */
public interface GeometryData extends RasData {
    /**
     * These name arrays pair with the name lookups getRiver, getJunction(String) and
     * getStorageArea(String).
     */
    public String[] getRiverNames();

    public String[] getJunctionNames();

    public String[] getStorageAreaNames();

    public void clearRiverList();

    public void addRiver(River river);

    /**
     * Unlike the other add methods, this takes a node and hands back a Reach rather than void.
     */
    public Reach addNodeToReach(RasNode node);

    public River getRiver(String riverName);

    public int getRiverIndex(String riverName);

    public Reach getReach(int reachIndex);

    public Reach getReach(String riverName, String reachName);

    /**
     * Nodes can be found three ways: from a RiverStationData record, by node number, or by river,
     * reach and station strings.
     */
    public RasNode node(RiverStationData test);

    public RasNode node(int nodeNumber);

    public StorageArea getStorageAreaByNodeNumber(int nodeNumber);

    public List<Reach> getReachList();

    /**
     * Offered beside getReachList as a separately ordered variant of the reach collection.
     */
    public List<Reach> getOrderedReachList();

    /**
     * Map-point searches take a WorldPt plus a slope value; one returns a Reach and the other a
     * node.
     */
    public Reach findReach(WorldPt startPt, double slope);

    public RasNode findNode(WorldPt aPt, double slope);

    /**
     * The coefficient count is set here, and getCoefs and getNumberCoefs read the Coef data back.
     */
    public void setNumberOfCoefs(int num);

    public RasNode node(String river, String reach, String station);

    public List<RasNode> getBridgeCulverts(); // List of RasNodes that are
                                              // bridges or culverts

    public List<InlineWeir> getInlineWeirs(); // List of inline weirs

    public List<LateralWeir> getLateralWeirs(); // List of lateral weirs
    public RasNode findOldRiver();

    public int getNumberNodes();

    public List<RasNode> getNodes();

    public Junction getJunction(int i);

    public Junction getJunction(String name);

    public void addJunction(Junction newJunction);

    public StorageArea getStorageArea(String areaName);

    public StorageArea getStorageArea(int areaNumber);

    public void addStorageArea(StorageArea newArea);

    public int getStorageAreaNumber(String areaName);

    public List<StorageArea> getStorageAreaList();

    public int getNumberOfStorageAreas();

    public String[] getConnectionNames(); // US or DS connections

    public String[] getSpecialConnectionNames(); // SA or ML connections

    /**
     * Connections are kept in two groups, each with its own name array, list and getter.
     * getConnection is overloaded for one node, two nodes, or a node and a reach in either order.
     * getUpConnection and getDownConnection pick by direction from a reach.
     */
    public void addConnection(Connection add);

    public Connection getUpConnection(Reach reach);

    public Connection getDownConnection(Reach reach);

    public Connection getConnection(RasNode comp1);

    public Connection getSpecialConnection(String comp1);

    public Connection getConnection(RasNode comp1, RasNode comp2);

    public Connection getConnection(RasNode comp1, Reach comp2);

    public Connection getConnection(Reach comp1, RasNode comp2);

    public List<Connection> getConnectionList();

    public List<Connection> getSpecialConnectionList();

    public int getNumberOfSpecialConnections();

    /**
     * Pump stations follow the same pattern of add, name lookup, list, count and clear.
     */
    public PumpStation getPumpStation(String pumpname);

    public List<PumpStation> getPumpStationList();

    public void clearPumpStationList();

    public int getNumberOfPumpStations();

    public void addPumpStation(PumpStation pstat);

    /**
     * Per-collection clears exist for rivers, nodes, junctions, storage areas, connections and
     * pump stations.
     */
    public void clearAll();

    public void clearNodeList();

    public void clearJunctionList();

    public void clearStorageAreaList();

    public void clearConnectionList();

    public List<RoughnessChangeFactor> getRoughnessChangeList();

    public void setRoughnessChangeList(List<RoughnessChangeFactor> val);

    public List<SeasonalRoughness> getSeasonalRoughnessList();

    public void setSeasonalRoughnessList(List<SeasonalRoughness> val);

    /**
     * Reach, junction and storage area counts have setters of their own, apart from the add
     * methods.
     */
    public int getNumberReaches();

    public void setNumberReaches(int number);

    public List<RasNode> getRequiredBCNodes();

    public void setNumberJunctions(int nJuncNum);

    public int getNumberJunctions();

    public void setNumberStorageAreas(int nStor);

    public Coef[] getCoefs();

    public List<Junction> getJunctionList();

    /**
     * Mod Puls, contraction/expansion and minor loss each pair a has-flag with a list of String
     * lines.
     */
    public void setHasModPuls(boolean hasModPuls);

    boolean getHasModPuls();

    /**
     * Sets the modPuls lines
     *
     * @param modPulsLines
     *            List of modPuls lines
     */
    public void setModPulsLinesList(List<String> modPulsLines);

    public List<String> getModPulsLinesList();

    public void setHasContractionExpansion(boolean hasExp);

    boolean getHasContractionExpansion();

    /**
     * Sets the contraction/expansion lines
     *
     * @param contractionExpansionLines
     *            List of contraction/expansion lines
     */
    public void setContractionExpansionLinesList(List<String> contractionExpansionLines);

    /**
     * Provides list of any lines in geometry file that are associated with an
     * expansion/contraction object.
     */
    public List<String> getContractionExpansionLinesList();

    public void setHasMinorLoss(boolean hasMinor);

    boolean getHasMinorLoss();

    /**
     * Sets the minor loss lines
     *
     * @param minorLossLines
     *            List of minor loss lines
     */
    public void setMinorLossLinesList(List<String> minorLossLines);

    public List<String> getMinorLossLinesList();

    public void setIsCompositeOff(boolean compOff);

    public boolean getIsCompositeOff();

    /**
     * The geometry keeps a PlanData reference through this get/set pair.
     */
    public PlanData getPlan();


    public void setPlan(PlanData plan);

    public List<River> getRiversList();

    public int getNumberCoefs();

    /**
     * Reads geometry from the named file and reports the outcome as a boolean.
     */
    public boolean readGeometry(String filename);


    /**
     * The GIS settings below are all plain String get/set pairs.
     */
    public String getGisUnits();

    public void setGisUnits(String gisUnits);

    public String getGisDtmType();

    public void setGisDtmType(String gisDtmType);

    public String getGisDtm();

    public void setGisDtm(String gisDtm);

    public String getGisStreamLayer();

    public void setGisStreamLayer(String gisStreamLayer);

    public String getGisCrossSectionLayer();

    public void setGisCrossSectionLayer(String gisCrossSectionLayer);

    public String getGisMapProjection();

    public void setGisMapProjection(String gisMapProjection);

    public String getGisProjectionZone();

    public void setGisProjectionZone(String gisProjectionZone);

    public String getGisDatum();

    public void setGisDatum(String gisDatum);

    public String getGisVerticalDatum();

    public void setGisVerticalDatum(String gisVerticalDatum);
}
