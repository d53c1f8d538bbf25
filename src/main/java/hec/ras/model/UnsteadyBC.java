package hec.ras.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * One unsteady flow boundary condition at a river station or at a named location. bcType holds one
 * of the type constants below.
 */
public class UnsteadyBC extends RiverStationData implements Cloneable, Serializable
{
	public int bcType = UNDEFINED;

	public String lowerRS = "";

	public String gateName = "";

	public boolean isStorageArea = false;

	public boolean isConnection = false;

	public Hydrograph stageHyd = null;

	public Hydrograph flowHyd = null;

	public RatingCurve rc = null;

	public double frictionSlope = 0.;

	/**
	 * Raw Vector of TSGateOpenings; getGateOpeningList casts each element back.
	 */
	public Vector gateOpeningList = new Vector(1);
	
	public List<ElevControlledGate> gateElevCtrlList = new ArrayList<ElevControlledGate>(1);
	public boolean isNavigationDam;
	public List<NavigationDam> navigationDamList = new ArrayList<NavigationDam>(1);
	
	/**
	 * Holds RuleOpGate entries; getGateRuleOperationList casts each element.
	 */
	public Vector gateRuleOperationList = new Vector(1);

	public Vector ruleBasedControlledGateDataList = new Vector(1);
	
	public boolean requiredBC = false;


	//
	// ----------------------------------------------------------------------
	//
	//
	// Various Boundaries
	public static String[] types = { "Undefined", "Stage Hydrograph", "Flow Hydrograph",
		"Stage And Flow Hydrograph", "Rating Curve", "Friction Slope",
		"Lateral Inflow Hydrograph", "Uniform Lateral Inflow Hydrograph",
		"Ground Water Interflow", "Gate Openings", "Elev Controlled Gate", "Navigation Dam", "Observed Stage And Flow Hydrograph" };

	/**
	 * Each constant equals the index of its name in types, so determineType results compare
	 * directly with them. Reordering types changes what every name maps to.
	 */
	public static int UNDEFINED = 0;

	public static int STAGE_HYDROGRAPH = 1;

	public static int FLOW_HYDROGRAPH = 2;

	public static int STAGE_AND_FLOW_HYDROGRAPH = 3;

	public static int RATING_CURVE = 4;

	/**
	 * The name at index 5 in types is "Friction Slope", so that text maps to this constant.
	 */
	public static int NORMAL_DEPTH = 5;

	public static int LATERAL_HYDROGRAPH = 6;

	public static int UNIFORM_LATERAL_HYDROGRAPH = 7;

	public static int GROUNDWATER_INTERFLOW = 8;

	public static int GATE_OPENINGS = 9;

	public static int ELEV_CONTROLLED_GATE = 10;
	
	public static int NAVIGATION_DAM = 11;

	public static int OBSERVED_STAGE_AND_FLOW_HYDROGRAPH = 12;

	/**
	 * This value has no entry in types, so determineType never returns it.
	 */
	public static int RULE_BASE_CONTROLLED_GATE = 13;

	/*--------------------------------------------------------------------------
	 *     varName :  UnsteadyBC
	 *        desc :  Unsteady flow Boundary Conditions
	 *               
	 *     returns :  none
	 *        note :  None
	---------------------------------------------------------------------------*/
	public UnsteadyBC()
	{
	}

	/*--------------------------------------------------------------------------
	 *     varName :  UnsteadyBC
	 *        desc :  Unsteady flow Boundary Conditions
	 *               
	 *     returns :  none
	 *        note :  None
	---------------------------------------------------------------------------*/
	public UnsteadyBC(String riverName, String reachName, String station, String lowerRS,
		int typ)
	{
		super(riverName, reachName, station);
		this.lowerRS = lowerRS;
		bcType = typ;
	}

	/*-------------------------------------------------------------------------
	 *     varName :  UnsteadyBC
	 *        desc :  Unsteady flow Boundary Conditions
	 *               
	 *     returns :  none
	 *        note :  None                   
	---------------------------------------------------------------------------*/
	public UnsteadyBC(String riverName, String reachName, String station, int typ)
	{
		super(riverName, reachName, station);
		lowerRS = "";
		bcType = typ;
	}

	/*-------------------------------------------------------------------------
	 *     varName :  UnsteadyBC
	 *        desc :  Unsteady flow Boundary Conditions
	 *               
	 *     returns :  none
	 *        note :  None
	---------------------------------------------------------------------------*/
	public UnsteadyBC(String name, int typ)
	{
		super(name);
		bcType = typ;
	}

	public void setBCType(int typ)
	{
		bcType = typ;
	}

	/**
	 * @return the index in types matching the given name, ignoring case, or UNDEFINED
	 */
	public static int determineType(String typ)
	{
		// Surrounding spaces are dropped before comparing, so " flow hydrograph " yields 2,
		// FLOW_HYDROGRAPH. An unknown name yields UNDEFINED, not an error.
		typ = typ.trim();
		for (int i = 0; i < types.length; i++)
		{
			if (typ.equalsIgnoreCase(types[i]))
			{
				return i;
			}
		}
		return UNDEFINED;
	}

	/*-------------------------------------------------------------------------
	 *    varName :  clone
	 *       desc :  clone the object and its member objects
	 *    returns :  the cloned object
	 *       note :  None
	---------------------------------------------------------------------------*/
	public synchronized Object clone()
	{

		try
		{
			// The copy gets its own gate, dam and rule lists holding the same entries. The hydrographs
			// and the rating curve are duplicated below.
			UnsteadyBC ufbc = (UnsteadyBC)super.clone();
			if (gateOpeningList != null)
				ufbc.gateOpeningList = new Vector(gateOpeningList);
			if (gateElevCtrlList != null)
				ufbc.gateElevCtrlList = new ArrayList<ElevControlledGate>(gateElevCtrlList);
			if (navigationDamList != null)
				ufbc.navigationDamList = new ArrayList<NavigationDam>(navigationDamList);
			if (gateRuleOperationList != null)
				ufbc.gateRuleOperationList = new Vector(gateRuleOperationList);
			if (ruleBasedControlledGateDataList != null)
				ufbc.ruleBasedControlledGateDataList = new Vector(ruleBasedControlledGateDataList);

			// Each of these members is optional, so a null one stays null in the copy.
			if (flowHyd != null)
				ufbc.flowHyd = (Hydrograph)flowHyd.clone();
			if (stageHyd != null)
				ufbc.stageHyd = (Hydrograph)stageHyd.clone();
			if (rc != null)
				ufbc.rc = (RatingCurve)rc.clone();
			return ufbc;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	/**
	 * Retrieve a copy of the gate opening list.
	 * 
	 * The stored list is created if it is null.
	 * 
	 * The contents of the list are then cloned for safety to the client.
	 * 
	 * @return A copy of the list with cloned contents, safe to hold on to for the client.
	 */
	public List<TSGateOpenings> getGateOpeningList()
	{
		// A null list is first replaced with an empty one, so the result is never null.
		if (gateOpeningList == null)
		{
			gateOpeningList = new Vector(2);
		}
		
		// The result is a new list of clones. Changing it or its gates leaves the stored list as
		// it is, so use addGateOpening to store changes.
		List<TSGateOpenings> list = new Vector<TSGateOpenings>(gateOpeningList.size());
		int nsize = gateOpeningList.size();
		
		for(int i = 0; i < nsize; i++)
		{
			TSGateOpenings g = (TSGateOpenings) gateOpeningList.get(i);
			list.add((TSGateOpenings)g.clone());
		}
		return list;
	}
	
	public void clearGateOpeningList()
	{
		gateOpeningList.clear();
	}

	public void addGateOpening(TSGateOpenings go)
	{
		if (gateOpeningList == null)
			gateOpeningList = new Vector(2);
		// The gate is stored by reference and not cloned, so the caller still shares it.
		gateOpeningList.addElement(go);
	}

	/**
	 * Retrieve a copy of the elevation controlled gate list.
	 * <br><br>
	 * The stored list is created if it is null.
	 * <br><br>
	 * The contents of the list are then cloned for safety to the client.
	 * @return A copy of the list with cloned contents, safe to hold on to for the client.
	 */
	public List<ElevControlledGate> getElevControlledGateList() {
		if (gateElevCtrlList == null) {
			gateElevCtrlList = new ArrayList<ElevControlledGate>(2);
		}

		// Same copy rule as getGateOpeningList: a new list with each gate cloned.
		List<ElevControlledGate> list = new ArrayList<ElevControlledGate>(gateElevCtrlList.size());
		int nsize = gateElevCtrlList.size();

		for (int i = 0; i < nsize; i++) {
			ElevControlledGate g = gateElevCtrlList.get(i);
			list.add((ElevControlledGate) g.clone());
		}
		return list;
	}

	public void clearElevControlledGateList() {
		gateElevCtrlList.clear();
	}

	public void addElevControlledGate(ElevControlledGate go) {
		if (gateElevCtrlList == null)
			gateElevCtrlList = new ArrayList<ElevControlledGate>(2);
		gateElevCtrlList.add(go);
	}
	
	/**
	 * Retrieve a copy of the navigation dam list.
	 * <br><br>
	 * The stored list is created if it is null.
	 * <br><br>
	 * The contents of the list are then cloned for safety to the client.
	 * @return A copy of the list with cloned contents, safe to hold on to for the client.
	 */
	public List<NavigationDam> getNavigationDamList() {
		if (navigationDamList == null) {
			navigationDamList = new ArrayList<NavigationDam>(2);
		}

		// Each dam is cloned into a fresh list, so the caller's edits do not reach the stored
		// list.
		List<NavigationDam> list = new Vector<NavigationDam>(navigationDamList.size());
		int nsize = navigationDamList.size();

		for (int i = 0; i < nsize; i++) {
			NavigationDam dam = navigationDamList.get(i);
			list.add((NavigationDam) dam.clone());
		}
		return list;
	}
	
	public void clearNavigationDamList()
	{
		navigationDamList.clear();
	}

	public void addNavigationDam(NavigationDam dam)
	{
		if(navigationDamList == null)
		{
			navigationDamList = new Vector<NavigationDam>(2);
		}
		navigationDamList.add(dam);

	}
	
	public Vector getGateRuleOperationList()
	{
		if (gateRuleOperationList == null)
		{
			gateRuleOperationList = new Vector(2);
		}
		
		// Returns a raw Vector of RuleOpGate clones; the stored entries are never handed out.
		Vector list = new Vector(gateRuleOperationList.size());
		int nsize = gateRuleOperationList.size();
		for (int i = 0; i < nsize; i++)
		{
			RuleOpGate ruleGate = (RuleOpGate)gateRuleOperationList.get(i);
			list.add(ruleGate.clone());
		}
		return list;
	}
	
	public void clearGateRuleOperationList()
	{
		gateRuleOperationList.clear();
	}
	
	public void addGateRuleOperation(RuleOpGate ruleGate)
	{
		if (gateRuleOperationList == null)
			gateRuleOperationList = new Vector(2);
		// Stored by reference, as with the other add methods.
		gateRuleOperationList.add(ruleGate);
	}

}
