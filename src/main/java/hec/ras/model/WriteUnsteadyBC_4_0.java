/*
 * Writes the text boundary-condition input file for an unsteady flow run from a plan's geometry,
 * unsteady flow data and settings. createBoundaryFile writes the whole file in a fixed section
 * order: it numbers internal boundaries, computes initial flows, writes job control and the time
 * window, then calls writeGateTs, writeBreachData and the hydrograph, rating-curve and per-reach
 * writers for each boundary type. It sets the flow and elevation conversion factors at its start,
 * and the helper writers read them from fields, so they only give converted values once that call
 * has begun. Time series come from DSS through importDssHydrograph or from entered tables, and are
 * written as hours from the run start. Any failure is reported through the plan and makes
 * createBoundaryFile return false, and the writer is closed when it returns.
 */
package hec.ras.model;

import hec.data.DataSetException;
import hec.data.Parameter;
import hec.data.Units;
import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.io.TimeSeriesContainer;
import hec.lang.DSSPathString;
import hec.ras.io.DSSFactory;
import hec.ras.io.DSSFactoryImpl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * One instance serves one plan. Each createBoundaryFile call resets the conversion factors, the
 * alt names and the boundary list before using them, so an instance can write more than one file
 * in turn.
 */
public class WriteUnsteadyBC_4_0 {
  /**
   * The plan supplies the geometry, unsteady flow data, tolerances and output settings. Every
   * warning and error from the writers is reported through its printWarningMessage and
   * printErrorMessage.
   */
  private PlanData _plan;
  private String _altIn;
  private String _altOut;
  /**
   * The number of characters of _altOut taken per input position in altDssPath. createBoundaryFile
   * replaces the default of 2 with its nameMultiplier argument.
   */
  private int _nameMultiplier = 2;
  /**
   * Copied from the unsteady flow data when there is any. Every value other than 1, including the
   * default 0, makes the factors below convert from unit system 2 to unit system 1.
   */
  private int _unitSystem = 0;
  /**
   * Multiplier for flows that are written with plan-level conversion, such as initial flows,
   * critical flows, rating-curve flows and navigation dam flows. It is 1.0 when no conversion
   * applies.
   */
  double _qConvFact = 1.0;
  /**
   * Multiplier for elevations and lengths written with plan-level conversion, such as tolerances,
   * gate openings, breach geometry and stage values in stage-and-flow tables.
   */
  double _eConvFact = 1.0;
  
  /**
   * @return the bcList
   */
  public RiverStationDataList<UnsteadyBC> getBcList() {
    // Returns null until a createBoundaryFile call reaches the hydrograph section, because only
    // that section creates the list.
    return _bcList;
  }

  /**
   * createBoundaryFile fills this with each external-boundary BC of stage, flow, or stage-and-flow
   * type that it writes, in reach order, with the upstream end before the downstream end.
   * Rating-curve and normal-depth boundaries are not added. Each call replaces the list.
   */
  RiverStationDataList<UnsteadyBC> _bcList;

  /**
   * Written unchanged as the first line of every file.
   */
  private static final String _version_string = "Version 4.1.0 Jan 2010";

  /**
   * Only stores the plan. Nothing is read or written until createBoundaryFile is called.
   */
  public WriteUnsteadyBC_4_0(PlanData plan) {
    _plan = plan;
  }

  /**
   *  generate Unsteady Flow Boundary Condition File
   * @param out writer for the file, closed when done
   * @param dssfname0 DSS file name
   * @return true if file was correctly written
   */
  public boolean createBoundaryFile(BufferedWriter out, String dssfname0, String altIn, String altOut,
              HecTime startTime, HecTime endTime, int nameMultiplier) {

    // The unsteady flow data is read before the factors are computed, because its unit system
    // decides whether any conversion happens at all.
    PlanData plan = _plan;
    GeometryData geometry = _plan.getGeometry();
    UnsteadyFlowData uf = _plan.getUnsteadyFlow();
    // When there is no unsteady flow data, _unitSystem keeps its earlier value. The method then
    // stops at the null check below anyway.
    if (uf != null) {
      _unitSystem = uf.getUnitSystem();
    }
    // The factors are reset on every call so that a previous call's conversion cannot carry over
    // into this file.
    _qConvFact = 1.0;
    _eConvFact = 1.0;
    // For unit system 1 both factors stay 1.0. Otherwise each factor is the scalar from the
    // system-2 units to the system-1 units of flow and of elevation, so a stored flow q is later
    // written as q * _qConvFact.
    boolean isSI = _unitSystem != 1;
    if (isSI) {
      try {
        String fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 2);
        String toUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 1);
        _qConvFact = Units.getScalarFactor(fromUnits, toUnits);
        fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 2);
        toUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 1);
        _eConvFact = Units.getScalarFactor(fromUnits, toUnits);
      } catch (DataSetException e) {
        _plan.printWarningMessage(
            "Warning: A DataSet Exception occured when" + " converting data. Data is now in wrong Unit System");
        System.out.println("ERROR <WriteUnsteadyBC.writeHydrograph()> : A DataSet Exception occured when "
            + "converting data. Data is now in wrong Unit System");
        System.out.println(e.getMessage());
        e.printStackTrace();
      }
    }

    // altDssPath reads these three values, so they must be set before any DSS path is rewritten.
    _altIn = altIn;
    _altOut = altOut;
    _nameMultiplier = nameMultiplier;

    // One buffer is reused for every fixed-width record. Each record after the first clears it
    // with setLength(0) before appending 8-character fields.
    StringBuffer strbuf = new StringBuffer("");
    CJFormat fmt8 = new CJFormat("%8d");
    // The message names every missing part, so two missing parts give two phrases. The writer is
    // closed and false is returned before anything is written to it.
    if ((plan == null) || (uf == null) || (geometry == null)) {
      String msg = "Ras Error - WriteUnsteadyBC:";
      if (plan == null) {
        msg += " Plan is null";
      }
      if (uf == null) {
        msg += " Unsteady Flow is null";
      }
      if (geometry == null) {
        msg += " Geometry is null";
      }
      System.out.println(msg);
      _plan.printErrorMessage(msg);
      try {
        out.close();
      } catch (IOException e) {
      }
      return false;
    }

    // set up Special Connections
    int ibc = 0;
    // Special connections are numbered first, consecutively from 1, and only those flagged
    // isSpecial get a number. The internal nodes below continue the same counter. For example, two
    // special connections get 1 and 2, and the first numbered node gets 3.
    List<Connection> connList = geometry.getSpecialConnectionList();
    for (int i = 0; i < connList.size(); i++) {
      Connection conn = connList.get(i);
      if ((conn != null) && conn.isSpecial) {
        ibc++;
        conn.ibc = ibc;
      }
    }

    // set up internal nodes
    List<RasNode> nodeList = geometry.getNodes();
    RasNode node = null;
    int numNodes = nodeList.size();
    // Nodes are visited in geometry order. A null entry is skipped, type 1 gets no number, and any
    // type without its own branch gets exactly one number. A type 3 node falls into that last
    // branch whenever convertEGBridges is not 1.
    for (int i = 0; i < numNodes; i++) {
      node = nodeList.get(i);
      if (node != null) {
        int type = node.type();
        if (type == 1) {
          // do nothing
        } else if (type == 3 && plan.getUnsteadyTol().convertEGBridges == 1) {
          // A bridge without do_High_Step is always numbered. A high-step bridge is numbered only
          // when one of the momentum, WSPro or Yarnell flags is set and its method is not 1.
          BridgeOpening bridgeOpening = ((Bridge) node).bridgeOpening;
          if (!bridgeOpening.do_High_Step) {
            ibc++;
            node.ibc = ibc;
          } else {
            if ((bridgeOpening.do_Momentum || bridgeOpening.do_WSPro || bridgeOpening.do_Yarnell)
                && bridgeOpening.method != 1) {
              ibc++;
              node.ibc = ibc;
            }
          }
        } else if (type == 5) {
          // An inline weir takes the next number and then advances the counter so that each of its
          // gates has its own slot. For example, with the counter at 4 and nGate 3, the weir gets
          // 5 and the next node gets 8.
          ibc++;
          node.ibc = ibc;
          // increment IBC number for each gate
          ibc += ((InlineWeir) node).nGate - 1;
        } else if (type == 6) {
          // Lateral weirs reserve numbers per gate in the same way as inline weirs above.
          ibc++;
          node.ibc = ibc;
          // increment IBC number for each gate
          ibc += ((LateralWeir) node).nGate - 1;
        } else {
          // this is an normal internal node.
          ibc++;
          node.ibc = ibc;
        }
      }
    }

    // newList is indexed by reach number minus one, so slot i holds reach number i+1 whatever the
    // order of the ordered list. Reach numbers must run from 1 to the list size: a larger number
    // throws an index exception, and a repeated number leaves another slot empty.
    List<Reach> reachList = geometry.getOrderedReachList();
    Reach[] newList = new Reach[reachList.size()];

    int nreaches = reachList.size();
    for (int i = 0; i < reachList.size(); i++) {
      Reach reach = reachList.get(i);
      if (reach == null) {
        System.out.println("WriteUnsteadyBC - reach is null.  i = " + i);
      }
      newList[(reach.getReachNumber() - 1)] = reach;
    }

    // Initial Conditions
    RiverStationDataList bcList = uf.getUnsteadyBCList();
    // The rating-curve count is written in both copies of the header counts below.
    int n = bcList.size();
    int nRatingCV = 0;
    for (int i = 0; i < n; i++) {
      UnsteadyBC bc = (UnsteadyBC) bcList.get(i);
      if (bc.bcType == UnsteadyBC.RATING_CURVE) {
        nRatingCV++;
      }
    }

    // Only initial elevations whose location resolves to a geometry node are kept, packed at the
    // front of the arrays. For example, with three entries where the middle one has no node,
    // nInitRRR is 2 and the last array slots are unused.
    RiverStationDataList initElevList = uf.getInitialRRRElevList();
    n = initElevList.size();

    int[] initRiverNodes = new int[n];
    double[] initRiverElev = new double[n];
    int nInitRRR = 0;

    for (int i = 0; i < n; i++) {
      InitialRRRElev rsElev = (InitialRRRElev) initElevList.get(i);
      RasNode nod = geometry.node(rsElev);
      if (nod != null) {
        initRiverNodes[nInitRRR] = nod.nodeNum();
        initRiverElev[nInitRRR] = rsElev.elev;
        nInitRRR++;
      }
    }
    try {
      // Header: the version line, then a counts line of four 8-character integers. The counts are
      // a fixed 1, the number of reaches, the rating-curve count and the initial-elevation count.
      // The same counts are written again in the boundary section further down.
      out.write(_version_string);
      out.newLine();

      strbuf.append(RasIO.formatL(1, 8));
      strbuf.append(RasIO.formatL(newList.length, 8));
      strbuf.append(RasIO.formatL(nRatingCV, 8));
      strbuf.append(RasIO.formatL(nInitRRR, 8));
      out.write(strbuf.toString());
      out.newLine();

      strbuf.setLength(0);
      // The sizes of the plan's flow roughness change list and seasonal roughness list.
      strbuf.append(RasIO.formatL(plan.getRoughnessChangeList().size(), 8));
      strbuf.append(RasIO.formatL(plan.getSeasonalRoughnessList().size(), 8));
      out.write(strbuf.toString());
      out.newLine();

      UnsteadyTolerances ustol = plan.getUnsteadyTol();

      strbuf.setLength(0);
      strbuf.append(RasIO.formatTF(ustol.useFroudeReduction, 8));
      out.write(strbuf.toString());
      out.newLine();

      strbuf.setLength(0);
      strbuf.append(RasIO.formatL(1, 8));
      out.write(strbuf.toString());
      out.newLine();

      // These are parallel arrays with one entry per reach in reach-number order. Each entry
      // describes the first node of that reach, which is the upstream end.
      double[] qBc = new double[newList.length];
      int[] bcNodeNumber = new int[newList.length];

      for (int i = 0; i < newList.length; i++) {
        Reach reach = newList[i];
        node = (RasNode) reach.getNodes().get(0);

        // A value counts as missing when it is 0, equals InitialFlow.UNDEF_INITIAL_FLOW, or is
        // undefined by RasIO's test. A missing value falls back to the upstream boundary's flow
        // hydrograph.
        double initq = uf.getInitialFlowValue(reach.riverName(), reach.name(), node.station());

        bcNodeNumber[i] = node.nodeNum();
        if ((initq == 0.0) || (initq == InitialFlow.UNDEF_INITIAL_FLOW) || RasIO.isUndefinedValue(initq)) {
          // look for flow hydrograph
          String riverName = reach.getRiver().getName();
          String reachName = reach.getName();
          Vector reachNodes = reach.nodes;
          RasNode upNode = (RasNode) reachNodes.get(0);
          String upName = upNode.station();
          // The fallback looks up the boundary at the same first-node station. A missing boundary,
          // or a boundary without a flow hydrograph, fails the whole write.
          UnsteadyBC bc = (UnsteadyBC) bcList.getRiverStationData(riverName, reachName, upName);
          if ((bc == null) || (bc.flowHyd == null)) {
            String msg = "WriteUnsteadyBC - Initial Flow is Undefined for Reach = " + reach.name() + ", RS = "
                + node.station();
            System.out.println(msg);
            _plan.printErrorMessage(msg);
            return false;
          }

          int nFlow = 0;
          doubleArrayContainer timeArrayContainer = new doubleArrayContainer();
          doubleArrayContainer valsArrayContainer = new doubleArrayContainer();

          // Forward slashes in the DSS file name are turned into the platform's separator before
          // any DSS read.
          String dssfname = dssfname0.replace('/', File.separatorChar);
          String locationName = bc.riverName + ", " + bc.reachName + ", " + bc.stationName;
          // createHydrographArrays returns 0 when the DSS read fails or an exception occurs, which
          // is treated here as an undefined initial flow.
          nFlow = createHydrographArrays(locationName, bc.flowHyd, dssfname, startTime, endTime, timeArrayContainer,
              valsArrayContainer);

          if (nFlow < 1) {
            String msg = "WriteUnsteadyBC - Initial Flow is Undefined for Reach = " + reach.name() + ", RS = "
                + node.station();
            System.out.println(msg);
            _plan.printErrorMessage(msg);
            return false;
          } else {
            String msg = "Writing Unsteady BC - Initial Flow is Undefined for Reach = " + reach.name() + ", RS = "
                + node.station();
            msg = msg + "\nIntial Flow will be taken from the first point "
                + "of the BC inflow hydrograph";
            System.out.println(msg);
            _plan.printWarningMessage(msg);
            // The first hydrograph value is already scaled by the hydrograph's own unit
            // conversion, and for DSS data it is floored by qMin. It is therefore not multiplied
            // by _qConvFact again.
            qBc[i] = (valsArrayContainer.array)[0];
          }

        } else {
          // An entered initial flow is stored in the flow data's units and is converted with the
          // plan-level flow factor.
          qBc[i] = initq * _qConvFact;
        }
      }

      out.write("Initial Conditions " + "Flow Information");
      out.newLine();
      // The section is the count, a blank field and the label, followed by flow and node-number
      // pairs packed five per line. For example, 12 reaches give lines of 5, 5 and 2 pairs.
      n = qBc.length;
      strbuf.setLength(0);
      strbuf.append(RasIO.formatL(n, 8));
      strbuf.append(RasIO.blanks(8));
      strbuf.append("Initial Profile");
      out.write(strbuf.toString());
      out.newLine();

      strbuf.setLength(0);
      int icnt = 0;
      for (int i = 0; i < n; i++) {
        strbuf.append(RasIO.formatS(qBc[i], 8));
        strbuf.append(RasIO.formatL(bcNodeNumber[i], 8));
        icnt++;
        // After every fifth pair the line is flushed and the counter restarts, so icnt holds the
        // number of pairs still buffered.
        if ((icnt % 5) == 0) {
          out.write(strbuf.toString());
          out.newLine();
          strbuf.setLength(0);
          icnt = 0;
        }
      }

      // This writes the last, partial line. When n is an exact multiple of five, icnt is 0 here
      // and no empty line is added.
      if (n > 0 && icnt > 0) {
        out.write(strbuf.toString());
        out.newLine();
      }

      out.write("Flow and Seasonal Roughness Flag (plan)");
      out.newLine();
      strbuf.setLength(0);
      // These are the same two list sizes as the earlier counts line, now passed through formatTF
      // to form the flag pair.
      strbuf.append(RasIO.formatTF(plan.getRoughnessChangeList().size(), 8));
      strbuf.append(RasIO.formatTF(plan.getSeasonalRoughnessList().size(), 8));
      out.write(strbuf.toString());
      out.newLine();

      // The section exists only when at least one initial elevation resolved. Each entry takes two
      // lines: the node number, then a fixed 3 and the elevation scaled by _eConvFact.
      if (nInitRRR > 0) {
        out.write("Set WS Elevations");
        out.newLine();
        for (int i = 0; i < nInitRRR; i++) {
          out.write(RasIO.formatL(initRiverNodes[i], 8));
          out.newLine();
          strbuf.setLength(0);
          strbuf.append(RasIO.formatL(3, 8));
          strbuf.append(RasIO.formatS(initRiverElev[i] * _eConvFact, 8));
          out.write(strbuf.toString());
          out.newLine();
        }
      }

      // Unlike the initial-flow loop, this loop goes in ordered-list order. Each reach gets one
      // simple boundary record from makeSnetBC, written by writeSnetBC, and only for ends flagged
      // as external.
      reachList = geometry.getOrderedReachList();

      n = reachList.size();
      for (int i = 0; i < n; i++) {
        Reach reach = reachList.get(i);
        FlowBC flowbc = makeSnetBC(uf, reach, dssfname0, startTime, endTime);
        writeSnetBC(out, flowbc, reach);
      }

      // The factors block is written only when one of the two roughness lists is non-empty, which
      // matches the flags written above.
      if (plan.getRoughnessChangeList().size() > 0 || plan.getSeasonalRoughnessList().size() > 0) {
        WriteSNET.writeFlowSeasonFactors(out, plan, _qConvFact);
      }

      // Storage Areas

      String[] saNames = geometry.getStorageAreaNames();

      // One line per storage area, in the order getStorageAreaNames returns them, holding the
      // initial elevation scaled by _eConvFact. Any undefined elevation stops the write with
      // false, leaving a partly written file that the finally block closes.
      if ((saNames != null) && (saNames.length > 0)) {
        for (int i = 0; i < saNames.length; i++) {
          double elev = uf.getInitialElevation(saNames[i]);
          if (RasIO.isUndefinedValue(elev)) {
            String msg = "WriteUnsteadyBC - " + "Initial Storage Area elevation is Undefined for: " + saNames[i];
            System.out.println(msg);
            _plan.printErrorMessage(msg);
            return false;
          }
          out.write(RasIO.formatS(elev * _eConvFact, 8));
          out.newLine();
        }
      }

      // Boundary Conditions Once
      strbuf.setLength(0);
      // The second copy of the header counts, roughness counts and Froude flag, in the same layout
      // as the top of the file.
      strbuf.append(RasIO.formatL(1, 8));
      strbuf.append(RasIO.formatL(newList.length, 8));
      strbuf.append(RasIO.formatL(nRatingCV, 8));
      strbuf.append(RasIO.formatL(nInitRRR, 8));
      out.write(strbuf.toString());
      out.newLine();

      strbuf.setLength(0);
      strbuf.append(RasIO.formatL(plan.getRoughnessChangeList().size(), 8));
      strbuf.append(RasIO.formatL(plan.getSeasonalRoughnessList().size(), 8));
      out.write(strbuf.toString());
      out.newLine();

      out.write(RasIO.formatTF(ustol.useFroudeReduction, 8));
      out.newLine();
      // Three title lines follow the label: the project title, the plan title, and the altOut
      // argument of this call.
      String projTitle = _plan.getProjectTitle();
      out.write("Project Title, Plan Title and Plan ShortID");
      out.newLine();
      out.write(projTitle);
      out.newLine();

      out.write(_plan.getTitle());
      out.newLine();

      out.write(altOut);
      out.newLine();

      // Job Control

      String instInterval = "-1";
      // "-1" is written unless instantaneous output is on and the interval is non-empty and is not
      // "none" in any letter case.
      if (_plan.getWriteInstantaneous() && (!_plan.getInstantaneousInterval().equalsIgnoreCase("none"))
          && _plan.getInstantaneousInterval().length() > 0) {
        instInterval = _plan.getInstantaneousInterval();
      }
      // The job-control labels are fixed-width text so that each value starts in the same column.
      // Elevation tolerances are scaled by _eConvFact.
      out.write("Job Control " + "Information");
      out.newLine();
      out.write("  Computation Interval  = " + _plan.getComputeInterval());
      out.newLine();
      out.write("  Warmup Interval       = " + ustol.dtIC);
      out.newLine();
      out.write("  Intantaneouse Profile = " + instInterval);
      out.newLine();
      out.write("  Hydrograph Interval   = " + _plan.getOutputInterval());
      out.newLine();
      out.write("  Theta Simulation      = " + RasIO.formatS(ustol.theta));
      out.newLine();
      out.write("  Theta Warmup          = " + RasIO.formatS(ustol.thetaWarmup, 8));
      out.newLine();
      out.write("  Friction Slope Method = " + RasIO.formatL(plan.getUnsteadyFricSlopeMethod(), 8));
      out.newLine();

      out.write("  Maximum Iterations    = " + RasIO.formatL(ustol.mxIter, 8));
      out.newLine();
      out.write("  Number Warmup Steps   = " + RasIO.formatL(ustol.maxInSteps, 8));
      out.newLine();
      out.write("  Abort DZ Tolerance    = " + RasIO.formatS(ustol.dzMax_Abort * _eConvFact, 8));
      out.newLine();
      out.write("  DZ Tolerance          = " + RasIO.formatS(ustol.zTol * _eConvFact, 8));
      out.newLine();
      out.write("  DZSA Tolerance        = " + RasIO.formatS(ustol.zSATol * _eConvFact, 8));
      out.newLine();

      // The flow tolerance is scaled only when it is defined, so an undefined value is passed to
      // formatS_Undef unchanged and not multiplied.
      double dqTol = ustol.qTol;
      if (!RasIO.isUndefinedValue(dqTol)) {
        dqTol *= _qConvFact;
      }

      out.write("  DQ Tolerance          = " + RasIO.formatS_Undef(dqTol, 8));
      out.newLine();

      out.write("  Weir Flow Stability   = " + RasIO.formatS(ustol.wfsTab, 8));
      out.newLine();
      out.write("  Spillway Stability    = " + RasIO.formatS(ustol.sfsTab, 8));
      out.newLine();
      out.write("  Write Restart File    = " + RasIO.formatTF(_plan.getWriteICFile(), 8)
          + RasIO.formatTF(_plan.getWriteRestartEnd(), 8));
      out.newLine();

      // twic stays -1 and nothing is written unless the plan writes an IC file. In that case it is
      // the explicit simulation time when that is below RasIO.UNDEFINED_SINGLE, otherwise the
      // hours from start to the IC date and time, otherwise the run length in hours.
      double twic = -1.f;
      if (_plan.getWriteICFile()) {
        if (_plan.getICSimTime() < RasIO.UNDEFINED_SINGLE) {
          twic = _plan.getICSimTime();
        } else if (_plan.getICDate().length() > 3) {
          HecTime hectimeIC = new HecTime(_plan.getICDate(), _plan.getICTime(), 1);
          HecTime starttmp = new HecTime(startTime);
          // Absolute minutes are julian days * 1440 plus minutes since midnight. For example, a
          // start on day J at 00:00 and an IC time on day J+1 at 06:00 give (1440 + 360) / 60 = 30
          // hours.
          int icMinutes = hectimeIC.julian() * 24 * 60 + hectimeIC.minutesSinceMidnight();
          int startMinutes = starttmp.julian() * 24 * 60 + starttmp.minutesSinceMidnight();
          twic = (icMinutes - startMinutes) / 60.0;
        } else {
          int startMinutes = startTime.julian() * 24 * 60 + startTime.minutesSinceMidnight();
          int endMinutes = endTime.julian() * 24 * 60 + endTime.minutesSinceMidnight();
          twic = (endMinutes - startMinutes) / 60.0;
        }
        // The IC time and the time between restart files share one line, and the newline comes
        // only after both.
        out.write("  Time to write IC      = " + RasIO.formatS(twic, 8));

        double restartInterval = _plan.getTimeBetweenRestartFiles();
        out.write(RasIO.formatS(restartInterval, 8));

        out.newLine();
      }

      out.write("  Echo Input TS         = " + RasIO.formatTF(_plan.shouldEchoInputTS(), 8));
      out.newLine();
      out.write("  Echo Parameters       = " + RasIO.formatTF(_plan.shouldEchoParameters(), 8));
      out.newLine();
      out.write("  Echo Output TS        = " + RasIO.formatTF(_plan.shouldEchoOutput(), 8));
      out.newLine();

      int detailedAutoIter = 999;
      if (plan.getDetailedAutoStart()) {
        detailedAutoIter = plan.getDetailedAutoIter();
      }

      out.write("  DSS Message Level     = " + RasIO.formatL(ustol.dssMsgLevel, 8));
      out.newLine();

      out.write("  Write HDF5 File       = " + RasIO.formatTF(_plan.shouldDebugHDF5File(), 8));
      out.newLine();

      // The flag is fixed to true, so the DSS file name line is written right after it every time.
      boolean saveToSeparateDSS_File = true;
      out.write("  Write DSS File        = " + RasIO.formatTF(saveToSeparateDSS_File, 8));
      out.newLine();

      if (saveToSeparateDSS_File) {
        out.write(dssfname0);
        out.newLine();
      }

      // Before it is used, "start time" stands in for a missing time.
      // showTimeAsBeginningOfDay(false) is set on the caller's HecTime objects and stays set after
      // this method returns.
      String startStr = "start time";
      if (startTime != null) {
        startTime.showTimeAsBeginningOfDay(false);
        String timstr = startTime.hourMinutes();
        startStr = startTime.date(104) + " " + timstr;
      }

      String endStr = "start time";
      if (startTime != null) {
        endTime.showTimeAsBeginningOfDay(false);
        String timstr = endTime.hourMinutes();
        endStr = endTime.date(104) + " " + timstr;
      }

      out.write("Computational Time Window");
      out.newLine();
      out.write("  Start Date/Time       = " + startStr);
      out.newLine();
      out.write("  End Date/Time         = " + endStr);
      out.newLine();

      // The restart flag is written on every run. The restart file label and name follow only when
      // restart is used.
      out.write("Initial Conditions" + " (use restart file?)");
      out.newLine();
      out.write(RasIO.formatTF(uf.useRestart(), 8));
      out.newLine();
      if (uf.useRestart()) {
        out.write("Restart File");
        out.newLine();
        out.write(uf.getRestartFileName());
        out.newLine();
      }

      out.write("Log File Information");
      out.newLine();
      strbuf.setLength(0);
      // The run start and end in absolute minutes are also the base for the detailed-log window
      // below.
      int startMinutes = startTime.julian() * 24 * 60 + startTime.minutesSinceMidnight();
      int endMinutes = endTime.julian() * 24 * 60 + endTime.minutesSinceMidnight();
      double compHours = (endMinutes - startMinutes) / 60.0;
      // There are three cases. With detailed output off, the line is F, 0, 0. With a detailed
      // start date longer than 4 characters, it is T plus the window in hours from the run start.
      // Otherwise it is T with the two wide fixed bounds.
      if (plan.shouldWriteDetailed() > 0) {
        int logStartMinutes = startMinutes;
        int logEndMinutes = endMinutes;

        if (plan.getDetailedStartDate() != null && plan.getDetailedStartDate().length() > 4) {
          String datestr = plan.getDetailedStartDate() + " " + plan.getDetailedStartTime();
          HecTime hectimeStart = new HecTime(datestr, 1);
          logStartMinutes = hectimeStart.julian() * 24 * 60 + hectimeStart.minutesSinceMidnight();

          // Without a usable end date, the log end stays at the run end. For example, a 48-hour
          // run with a detailed start 12 hours in gives 12.0 and 48.0.
          if (plan.getDetailedEndDate().length() > 4) {
            datestr = plan.getDetailedEndDate() + " " + plan.getDetailedEndTime();
            HecTime hectimeEnd = new HecTime(datestr, 1);
            logEndMinutes = hectimeEnd.julian() * 24 * 60 + hectimeEnd.minutesSinceMidnight();
          }
          strbuf.append(RasIO.formatTF(true, 8));
          strbuf.append(RasIO.formatS((logStartMinutes - startMinutes) / 60.0, 8));
          strbuf.append(RasIO.formatS((logEndMinutes - startMinutes) / 60.0, 8));
        } else {
          strbuf.setLength(0);
          strbuf.append(RasIO.formatTF(true, 8));
          strbuf.append(RasIO.formatS(-3.4e38, 8));
          strbuf.append(RasIO.formatS(3.4e38, 8));
        }
      } else {
        strbuf.setLength(0);
        strbuf.append(RasIO.formatTF(false, 8));
        strbuf.append(RasIO.formatL(0, 8));
        strbuf.append(RasIO.formatL(0, 8));
      }

      out.write(strbuf.toString());
      out.newLine();

      // comp level output
      out.write("Computation Level " + "Output");
      out.newLine();

      // The line holds the water-quality flag, then a fixed block of bounds and F flags, then the
      // HDF5 matrix debug flag.
      strbuf.setLength(0);
      strbuf.append(RasIO.formatTF(_plan.shouldWriteWqFile(), 8));
      strbuf.append("-3.4E+38 3.4E+38       F       F       F       F       " + "F       F       F       F");

      strbuf.append(RasIO.formatTF(_plan.shouldDebugHDF5Matrix(), 8));

      out.write(strbuf.toString());
      out.newLine();

      // The line holds the Froude reduction flag, its power and limit, and a fixed 1.0 in the last
      // field.
      out.write("Mixed Flow - Acceleration term reduction based on Froude " + "number");
      out.newLine();
      strbuf.setLength(0);
      strbuf.append(RasIO.formatTF(ustol.useFroudeReduction, 8));
      strbuf.append(RasIO.formatS(ustol.froudePower, 8));
      strbuf.append(RasIO.formatS(ustol.froudeLimit, 8));
      strbuf.append(RasIO.formatS(1.0, 8));

      out.write(strbuf.toString());
      out.newLine();

      // A false result from the gate section or the breach section ends the write. The finally
      // block still flushes and closes the writer.
      if (!writeGateTs(out, uf, geometry, startTime, endTime)) {
        return false;
      }

      // writeBreachData
      if (!writeBreachData(out, uf, plan, geometry, startTime, endTime)) {
        return false;
      }

      out.write("Hydrograph Data");
      out.newLine();
      // This loop counts stage, flow and stage-and-flow boundaries that sit at the first or last
      // node of their reach. When the reach is not found, it counts them if bc.name names a
      // storage area. Boundaries at interior stations are not counted.
      int nHydro = 0;
      for (int i = 0; i < bcList.size(); i++) {
        UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);
        if (bc != null) {
          if ((bc.bcType == UnsteadyBC.STAGE_HYDROGRAPH) || (bc.bcType == UnsteadyBC.FLOW_HYDROGRAPH)
              || (bc.bcType == UnsteadyBC.STAGE_AND_FLOW_HYDROGRAPH)) {
            Reach rch = geometry.getReach(bc.riverName, bc.reachName);
            StorageArea sa = null;
            if (rch != null) {
              int ndIdx = rch.getNodeIndex(bc.stationName);
              if (ndIdx == 0) {
                nHydro++;
              } else if (ndIdx == (rch.getNumberNodes() - 1)) {
                nHydro++;
              }
            } else {
              sa = geometry.getStorageArea(bc.name);
              if (sa != null) {
                nHydro++;
              }
            }
          }
        }
      }
      out.write(RasIO.formatL(nHydro, 8));
      out.newLine();

      // Each external boundary starts with five flags. A single T in position 2, 3, 4 or 5 marks
      // stage, flow, normal depth or rating curve. Stage-and-flow sets the first three.
      String strT = RasIO.formatTF(true, 8);
      String strF = RasIO.formatTF(false, 8);

      String dssfname = dssfname0.replace('/', File.separatorChar);
      int nFlow = 0;
      int nStage = 0;
      String updnStr = "";
      String locationName = "";
      _bcList = new RiverStationDataList<UnsteadyBC>();

      nreaches = reachList.size();
      // The boundary blocks follow the ordered reach list. Each reach can add up to two blocks,
      // one for each end flagged as external.
      for (int ireach = 0; ireach < nreaches; ireach++) {
        Reach reach = reachList.get(ireach);
        String riverName = reach.getRiver().getName();
        String reachName = reach.getName();
        Vector reachNodes = reach.nodes;
        RasNode upNode = (RasNode) reachNodes.get(0);
        RasNode dnNode = (RasNode) (reachNodes.lastElement());
        String upName = upNode.station();
        String dnName = dnNode.station();
        // Pass 0 handles the upstream end and pass 1 the downstream end. An end that is not an
        // external boundary is skipped, and an external one without a boundary condition fails
        // the write.
        for (int updn = 0; updn < 2; updn++) {
          UnsteadyBC bc;
          if (updn == 0 && reach.is_Up_Bound_Ext) {
            updnStr = "Upstream";
            bc = (UnsteadyBC) bcList.getRiverStationData(riverName, reachName, upName);
          } else if (updn == 1 && reach.is_Down_Bound_Ext) {
            updnStr = "Downstream";
            bc = (UnsteadyBC) bcList.getRiverStationData(riverName, reachName, dnName);
          } else {
            continue;
          }
          if (bc == null) {
            String msg = "WriteUnsteadyBC - No " + updnStr + " boundary condition for: " + riverName + " " + reachName;
            System.out.println(msg);
            _plan.printErrorMessage(msg);
            return false;
          }

          // searchName and the two println calls only go to the console. They add nothing to the
          // file.
          String searchName = "River Reach sta " + riverName + "-" + reachName + "-";
          if (updn == 0) {
            searchName += upName;
          } else {
            searchName += dnName;
          }
          System.out.println(searchName);

          locationName = bc.riverName + ", " + bc.reachName + ", " + bc.stationName;
          System.out.println(updnStr + " Stage Hydrograph: " + locationName);
          if (bc.bcType == UnsteadyBC.STAGE_HYDROGRAPH) {
            // write file iud Stage is used
            out.write(strF + strT + strF + strF + strF);
            out.newLine();
            out.write(updnStr + " Stage Hydrograph");
            out.newLine();
            // The stage hydrograph is written with no floor except the hydrograph's own qMin on
            // DSS data. A failed write ends the whole file with false.
            if (!writeHydrograph(out, locationName, bc.stageHyd, dssfname, startTime, endTime)) {
              return false;
            }
            // Add the unsteadyBC to bcList for flow entry
            _bcList.add(bc);
          } else if (bc.bcType == UnsteadyBC.FLOW_HYDROGRAPH) {

            // write file iud Flow is used
            out.write(strF + strF + strT + strF + strF);
            out.newLine();
            out.write(updnStr + " Flow Hydrograph");
            out.newLine();
            boolean noProblem = false;
            // An upstream flow gets a floor of 1 unless qMin is defined. The floor is applied only
            // to DSS-sourced values, because entered tables are written without one. After the
            // points comes the critical flow scaled by _qConvFact, or the fixed wide value when
            // the flow is not critical.
            if (updnStr.equals("Upstream")) {

              double minValue = 1.f;
              if (!RasIO.isUndefinedValue(bc.flowHyd.qMin)) {
                minValue = bc.flowHyd.qMin;
              }
              noProblem = writeHydrograph(out, locationName, bc.flowHyd, dssfname, startTime, endTime, minValue);

              if (bc.flowHyd.isCritical) {
                out.write(RasIO.cSS(bc.flowHyd.critFlow * _qConvFact));
                out.newLine();
              } else {
                out.write(" 3.4E+38");
                out.newLine();
              }
              // Add the unsteadyBC to bcList for flow entry
              _bcList.add(bc);
            } else {
              // A downstream flow uses qMin as its only floor and is followed by the flow
              // hydrograph's initial water surface on its own line.
              noProblem = writeHydrograph(out, locationName, bc.flowHyd, dssfname, startTime, endTime);
              out.write(RasIO.formatS(bc.flowHyd.initialWS, 8));
              out.newLine();
              // Add the unsteadyBC to bcList for flow entry
              _bcList.add(bc);
            }

          } else if (bc.bcType == UnsteadyBC.STAGE_AND_FLOW_HYDROGRAPH) {

            out.write(strT + strT + strT + strF + strF);
            out.newLine();
            out.write(updnStr + " Stage and Flow Hydograph");
            out.newLine();
            // Stage and flow come from two hydrographs that are written as one table of time,
            // stage and flow rows.
            if (!writeStageAndFlowHydrograph(out, locationName, bc.stageHyd, bc.flowHyd, dssfname, startTime,
                endTime)) {
              return false;
            }

            // Add the unsteadyBC to bcList for flow entry
            _bcList.add(bc);
          }

          else if (bc.bcType == UnsteadyBC.RATING_CURVE) {
            out.write(strF + strF + strF + strF + strT);
            out.newLine();
            out.write(updnStr + " Rating Curve");
            out.newLine();
            RatingCurve rc = bc.rc;
            // writeRatingCurve returns without writing points when a DSS read fails or the curve
            // has no data.
            writeRatingCurve(out, rc);
          }

          else if (bc.bcType == UnsteadyBC.NORMAL_DEPTH) {
            // write file iud Normal Depth is used
            out.write(strF + strF + strF + strT + strF);
            out.newLine();
            out.write(updnStr + " Normal Depth");
            out.newLine();
            out.write(RasIO.cSS(bc.frictionSlope));
            out.newLine();
          }

        }
      }

      // Each observed internal boundary writes its node number and three data-kind flags plus a
      // fixed F, then a line with the point count and times, then the points.
      out.write("Internal Observed " + "Stage/Flow Boundaries");
      out.newLine();
      int nKIB = 0;
      for (int i = 0; i < bcList.size(); i++) {
        UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);
        if ((bc != null) && (bc.bcType == UnsteadyBC.OBSERVED_STAGE_AND_FLOW_HYDROGRAPH)) {
          nKIB++;
        }
      }
      out.write(RasIO.formatL(nKIB, 8));
      out.newLine();

      for (int i = 0; i < bcList.size(); i++) {
        UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);
        if ((bc != null) && (bc.bcType == UnsteadyBC.OBSERVED_STAGE_AND_FLOW_HYDROGRAPH)) {

          node = geometry.node(bc);
          strbuf.setLength(0);
          strbuf.append(RasIO.formatL(node.nodeNum(), 8));

          locationName = bc.riverName + ", " + bc.reachName + ", " + bc.stationName;

          // Both reads share timeArrayContainer, so the flow read replaces the stage times. Each
          // time-to-last value is therefore taken right after its own read.
          double timeToLastStage = 0.f;
          double timeToLastFlow = 0.f;
          double[] tims = null;
          double[] vals = null;
          doubleArrayContainer timeArrayContainer = new doubleArrayContainer();
          doubleArrayContainer stageFlowArrayContainer = new doubleArrayContainer();

          nStage = 0;
          nFlow = 0;
          if (bc.stageHyd != null) {
            nStage = createHydrographArrays(locationName, bc.stageHyd, dssfname, startTime, endTime, timeArrayContainer,
                stageFlowArrayContainer);

            vals = stageFlowArrayContainer.array;
            tims = timeArrayContainer.array;
            timeToLastStage = timeToLastValidValue(tims.length, tims, vals);

          }
          if (bc.flowHyd != null) {
            nFlow = createHydrographArrays(locationName, bc.flowHyd, dssfname, startTime, endTime, timeArrayContainer,
                stageFlowArrayContainer);

            tims = timeArrayContainer.array;
            vals = stageFlowArrayContainer.array;
            timeToLastFlow = timeToLastValidValue(tims.length, tims, vals);
          }

          /**
           * Looks like there are 3 data group situations.
           * 1. stage and flow at the same time
           * 2. stage only
           * 3. flow only
           */
          boolean isStageAndFlow = false;
          boolean isStage = false;
          boolean isFlow = false;
          // The kind follows which series have valid data after time 0. For example, stage valid
          // to hour 24 and flow with no valid values after time 0 gives isStage. When neither has
          // any, all three flags are F and no points are written.
          if ((timeToLastStage > 0.f) && (timeToLastFlow > 0.f)) {
            isStageAndFlow = true;
          } else if (timeToLastStage > 0.f) {
            isStage = true;
          } else if (timeToLastFlow > 0.f) {
            isFlow = true;
          }

          strbuf.append(RasIO.formatTF(isStageAndFlow, 8));
          strbuf.append(RasIO.formatTF(isStage, 8));
          strbuf.append(RasIO.formatTF(isFlow, 8));
          strbuf.append(RasIO.formatTF(false, 8));
          out.write(strbuf.toString());
          out.newLine();

          // Write out number of points, time to final value,
          // time to last valid stage
          int mpts = nStage;
          // The count is the larger of the two point counts. The line then gives the later of the
          // two last-valid times and the stage's last-valid time.
          if (nFlow > mpts) {
            mpts = nFlow;
          }
          strbuf.setLength(0);
          strbuf.append(RasIO.formatL(mpts, 8));
          strbuf.append(RasIO.formatS(Math.max(timeToLastStage, timeToLastFlow), 8));
          strbuf.append(RasIO.formatS(timeToLastStage, 8));
          out.write(strbuf.toString());
          out.newLine();

          if (isStageAndFlow) {
            if (!writeStageAndFlowHydrograph(out, locationName, bc.stageHyd, bc.flowHyd, dssfname, startTime,
                endTime)) {
              return false;
            }
          } else if (isStage) {
            // Stage-only and flow-only boundaries reuse the plain hydrograph writer. Its
            // per-hydrograph conversion and qMin floor apply here too.
            writeHydrograph(out, locationName, bc.stageHyd, dssfname, startTime, endTime);
          } else if (isFlow) {
            writeHydrograph(out, locationName, bc.flowHyd, dssfname, startTime, endTime);
          }
        }
      }

      out.write("Ground Water Interflows");
      out.newLine();
      int nGW = 0;
      // Each groundwater interflow writes a node line and a stage series. A storage area gives its
      // node and 0, and a cross section gives its upper and lower node numbers. Both are followed
      // by the distance scaled by _eConvFact and the Darcy K as stored.
      for (int i = 0; i < bcList.size(); i++) {
        UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);
        if ((bc != null) && (bc.bcType == UnsteadyBC.GROUNDWATER_INTERFLOW)) {
          nGW++;
        }
      }
      out.write(RasIO.formatL(nGW, 8));
      out.newLine();

      for (int i = 0; i < bcList.size(); i++) {
        RasNode upperNode = null;
        RasNode lowerNode = null;
        UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);
        if ((bc != null) && (bc.bcType == UnsteadyBC.GROUNDWATER_INTERFLOW)) {
          strbuf.setLength(0);
          if (bc.isStorageArea) {
            upperNode = geometry.getStorageArea(bc.name);
            strbuf.append(RasIO.formatL(upperNode.nodeNum, 8));
            strbuf.append("       " + 0);
          } else {
            // it is a XSection
            upperNode = geometry.node(bc.riverName, bc.reachName, bc.stationName);
            lowerNode = geometry.node(bc.riverName, bc.reachName, bc.lowerRS);

            strbuf.append(RasIO.formatL(upperNode.nodeNum, 8));
            strbuf.append(RasIO.formatL(lowerNode.nodeNum, 8));
          }

          strbuf.append(RasIO.formatS(bc.stageHyd.gwDistance * _eConvFact, 8));
          strbuf.append(RasIO.formatS(bc.stageHyd.gwDarcyK, 8));

          out.write(strbuf.toString());
          out.newLine();

          out.write("Ground Water Stage Time Series");
          out.newLine();

          if (!writeHydrograph(out, locationName, bc.stageHyd, dssfname, startTime, endTime)) {
            return false;
          }
        }
      }

      out.write("Old River Diversions");
      out.newLine();
      out.write(RasIO.formatTF(false, 8));
      out.newLine();

      // lateral Inflow
      out.write("Lateral Inflows" + " and Ungaged Lateral Inflows");
      out.newLine();
      // The first pass counts only boundaries whose node resolves, plus the lower node for uniform
      // inflows. The second pass skips exactly the same boundaries, so the count matches the
      // records written. nUnga stays 0.
      int nLatQ = 0;
      int nUnga = 0;
      for (int i = 0; i < bcList.size(); i++) {
        UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);
        if ((bc != null)
            && ((bc.bcType == UnsteadyBC.LATERAL_HYDROGRAPH) || (bc.bcType == UnsteadyBC.UNIFORM_LATERAL_HYDROGRAPH))) {
          // check for valid node
          node = null;
          if (bc.isStorageArea) {
            node = geometry.getStorageArea(bc.name);
          } else {
            node = geometry.node(bc.riverName, bc.reachName, bc.stationName);
            if ((bc.bcType == UnsteadyBC.UNIFORM_LATERAL_HYDROGRAPH)
                && (geometry.node(bc.riverName, bc.reachName, bc.lowerRS) == null)) {
              node = null;
            }
          }
          if (node != null) {
            nLatQ++;
          }
        }
      }
      out.write(RasIO.formatL(nLatQ, 8) + RasIO.formatL(nUnga, 8));
      out.newLine();

      for (int i = 0; i < bcList.size(); i++) {
        locationName = "";
        UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);
        if ((bc != null)
            && ((bc.bcType == UnsteadyBC.LATERAL_HYDROGRAPH) || (bc.bcType == UnsteadyBC.UNIFORM_LATERAL_HYDROGRAPH))) {
          // check for valid node
          node = null;
          if (bc.isStorageArea) {
            node = geometry.getStorageArea(bc.name);
            if (node == null) {
              System.out.println("WriteUnsteadyBC - Could Not Find Storage Area for bc = " + bc.name);
              continue;
            }
            // A storage-area inflow has no lower node and is never uniform, so its record is the
            // node number, 0 and F.
            strbuf.setLength(0);
            strbuf.append(RasIO.formatL(node.nodeNum, 8));
            // node included but no lower
            strbuf.append(RasIO.formatL(0, 8));
            // did we use a uniform lateral
            strbuf.append(RasIO.formatTF(false, 8));
            out.write(strbuf.toString());
            out.newLine();

            locationName = "Storage Area:" + bc.name;
          } else {
            node = geometry.node(bc.riverName, bc.reachName, bc.stationName);
            RasNode lowerNode = geometry.node(bc.riverName, bc.reachName, bc.lowerRS);
            strbuf.setLength(0);
            if (node == null) {
              String msg = "WriteUnsteadyBC - Could Not Find " + "Node for bc = " + bc.reachName + ", RS = "
                  + bc.stationName;
              System.out.println(msg);
              continue;
            }
            if ((bc.bcType == UnsteadyBC.UNIFORM_LATERAL_HYDROGRAPH) && (lowerNode == null)) {
              String msg = "WriteUnsteadyBC - Could Not Find Lower " + "for Uniform Lateral Inflow Hydrograph";
              System.out.println(msg);
              msg = "Upper Node for bc = " + bc.reachName + ", RS = " + bc.stationName;
              msg = "Lower Node for bc = " + bc.reachName + ", RS = " + bc.lowerRS;
              continue;
            }

            // node included and lower if uniform lateral inflow
            strbuf.append(RasIO.formatL(node.nodeNum, 8));
            if (bc.bcType == UnsteadyBC.UNIFORM_LATERAL_HYDROGRAPH) {
              strbuf.append(RasIO.formatL(lowerNode.nodeNum, 8));
            } else {
              strbuf.append(RasIO.formatL(0, 8));
            }
            // did we use a uniform lateral
            strbuf.append(RasIO.formatTF(bc.bcType == UnsteadyBC.UNIFORM_LATERAL_HYDROGRAPH, 8));
            out.write(strbuf.toString());
            out.newLine();

            locationName = bc.riverName + ", " + bc.reachName + ", " + bc.stationName;
          }

          if (bc.bcType == UnsteadyBC.UNIFORM_LATERAL_HYDROGRAPH) {
            out.write("Uniform Lateral Inflow Time Series");
            out.newLine();
          } else {
            out.write("Lateral Inflow Time Series");
            out.newLine();
          }
          // After the series comes a critical-flow line in the same form as for upstream flow
          // boundaries.
          if (!writeHydrograph(out, locationName, bc.flowHyd, dssfname, startTime, endTime)) {
            return false;
          }
          if (bc.flowHyd.isCritical) {
            out.write(RasIO.cSS(bc.flowHyd.critFlow * _qConvFact));
            out.newLine();
          } else {
            out.write(" " + "3.4E+38");
            out.newLine();
          }
        }
      }

      // Both counts of this section are fixed at 0, so the section is just its label and one line.
      out.write("Stage and Flow " + "Boundary and Ungaged Areas");
      out.newLine();
      out.write(RasIO.formatL(0, 8) + RasIO.formatL(0, 8));
      out.newLine();

      out.write("Time Slicing Parameters");
      out.newLine();
      out.write(RasIO.formatTF(ustol.time_slicing_doIt, 8));
      out.newLine();
      // The slicing details follow only when slicing is on. The window flag and the
      // cross-section-specific flag are both fixed to F.
      if (ustol.time_slicing_doIt == true) {
        out.write("Time Slicing - Min DT " + "and Starting Iterations");
        out.newLine();
        out.write(RasIO.formatS(ustol.time_slicing_minDt, 8));
        out.write(RasIO.formatS(ustol.time_slicing_startingIter, 8));
        out.newLine();
        out.write("Time Slicing - Window");
        out.newLine();
        out.write(RasIO.formatTF(false, 8));
        out.newLine();
        out.write("Time Slicing - Cross Section Specific");
        out.newLine();
        out.write(RasIO.formatTF(false, 8));
        out.newLine();
      }

      // Locations stored with the unsteady flow data take precedence, and the plan's list is used
      // only when those are null. Nothing is written when the list is empty.
      int[] locs = uf.getStageFlowLocationNodes();

      if (locs == null) {
        locs = plan.getStageFlowLocationNodes();
      }

      int nlocs = locs.length;

      if (nlocs > 0) {
        out.write("HYDROGRAPH LOCATIONS");
        out.newLine();
        out.write(" " + Integer.toString(nlocs));
        out.newLine();
        RasIO.writeL(out, nlocs, locs);
      }

      // Extra lines stored with the unsteady flow data are copied as they are to the end of the
      // file.
      List extraLines = uf.getBoundaryFileExtraLines();

      for (int i = 0; i < extraLines.size(); i++) {
        String lin = (String) extraLines.get(i);
        out.write(lin);
        out.newLine();
      }

    } catch (IOException e) {
      System.out.println("IOException writing Unsteady BC File  " + e);
      e.printStackTrace();
      return false;
    } catch (Exception e) {
      System.out.println("createBoundaryFile:Exception writing Unsteady BC " + "File " + e);
      e.printStackTrace();
      return false;
    } finally {
      try {
        out.flush();
        out.close();
      } catch (IOException e) {
      }
    }
    // The message is printed only on the success path, after the writer has been closed.
    System.out.println("Done writing Unsteady BC File  ");
    return true;
  }

  /**
   * Walks the points from the start and stops at the first value not below RasIO.UNDEFINED_SINGLE.
   * It returns the time of the last valid point before that, and 0 when the first point is invalid
   * or npts is 0. For example, times 0, 1, 2, 3 with values 5, 6, undefined, 7 return 1.0, even
   * though the last value is valid.
   */
  public double timeToLastValidValue(int npts, double[] tims, double[] vals) {
    double timeToLastValid = 0.f;
    for (int j = 0; j < npts; j++) {
      if (vals[j] < RasIO.UNDEFINED_SINGLE) {
        timeToLastValid = tims[j];
      } else {
        break;// exit loop - no more valid data
      }
    }
    return timeToLastValid;
  }

  /**
   * Builds the time and value arrays of a Hydrograph
   */
  private int createHydrographArrays(String locationName, Hydrograph hyd, String dssFilename, HecTime startTime,
      HecTime endTime, doubleArrayContainer timsContainer, doubleArrayContainer valsContainer) {
    // The factor depends on the hydrograph's own unit system, not the plan's. The method returns
    // the number of points placed in the containers, or 0 when the DSS read fails or anything
    // throws.
    double convFactor = 1.f;
    boolean isSI = (hyd.getUnitSystem() != 1);
    if (isSI) {
      try {
        String fromUnits = Parameter.getUnitsStringForSystem(hyd.getParameterId(), 2);
        String toUnits = Parameter.getUnitsStringForSystem(hyd.getParameterId(), 1);
        convFactor = Units.getScalarFactor(fromUnits, toUnits);
      } catch (DataSetException e) {
        System.out.println("ERROR <WriteUnsteadyBC.writeHydrograph()> : A "
            + "DataSet Exception occured when converting data. Data is now " + "in wrong Unit System");
        System.out.println(e.getMessage());
        e.printStackTrace();
      }
    }

    String line = "";
    int mpts = 0;
    try {

      if (hyd.useDSSData) {
        doubleArrayContainer timeArrayContainer = new doubleArrayContainer();
        doubleArrayContainer stageFlowArrayContainer = new doubleArrayContainer();
        boolean success = importDssHydrograph(locationName, dssFilename, hyd.dssPathname, startTime, endTime,
            timeArrayContainer, stageFlowArrayContainer);
        double[] time_array = timeArrayContainer.array;
        double[] stage_flow = stageFlowArrayContainer.array;

        if (!success || (time_array == null) || (stage_flow == null)) {
          return 0;
        }

        int npts = time_array.length;

        double minValue = hyd.qMin;

        // The floor is skipped only when qMin exactly equals negative infinity or
        // RasIO.UNDEFINED_SINGLE.
        if ((minValue != java.lang.Double.NEGATIVE_INFINITY) && (minValue != RasIO.UNDEFINED_SINGLE)) {
          for (int i = 0; i < npts; i++) {
            // qMin is read in the hydrograph's own units, so it floors the raw values before
            // conversion, as in writeHydrograph.
            if (minValue > stage_flow[i]) {
              stage_flow[i] = minValue;
            }
          }
        }

        timsContainer.array = new double[npts];
        valsContainer.array = new double[npts];

        // DSS times arrive as minutes from the run start, so dividing by 60 gives hours.
        for (int i = 0; i < npts; i++) {
          (timsContainer.array)[i] = time_array[i] / 60.0;
          (valsContainer.array)[i] = stage_flow[i] * convFactor;
        }
        mpts = npts;

      } else {
        // intv is used as seconds: /3600 gives hours per step and /60 gives minutes. For example,
        // intv 3600 and 25 points cover 1440 minutes. A 48-hour run (2880 minutes) is longer, so
        // one extra point at 48.0 repeats the last value.
        int intv = RMAIO.parseIntervalName(hyd.timeInterval);
        double dintv = ((float) intv) / 3600.0;
        int startMinutes = startTime.julian() * 24 * 60 + startTime.minutesSinceMidnight();
        int endMinutes = endTime.julian() * 24 * 60 + endTime.minutesSinceMidnight();
        int runPeriod = endMinutes - startMinutes;
        int dataPeriod = (intv / 60) * (hyd.nPts - 1);
        boolean addPoint = false;
        int numPts = hyd.nPts;
        double lastTime = ((float) runPeriod) / 60.0;
        // The last entered value is read before any check. With nPts 0 the index is -1, and the
        // exception is caught below and returns 0.
        double lastValue = hyd.stage_flow[hyd.nPts - 1];
        if (runPeriod > dataPeriod) {
          // add one more to the array and give the value of the last point
          numPts = numPts + 1;
          addPoint = true;
          String message = "Insufficient User Entered Time Series data " + "for location: " + locationName;
          System.out.println(message);
          _plan.printWarningMessage(message);
          message = "Will use last entered value = " + Double.toString(lastValue);
          System.out.println(message);
          _plan.printWarningMessage(message);
        }
        double tim = 0.0;

        int npts = hyd.nPts;

        timsContainer.array = new double[numPts];
        valsContainer.array = new double[numPts];

        for (int i = 0; i < npts; i++) {
          (timsContainer.array)[i] = tim;
          (valsContainer.array)[i] = hyd.stage_flow[i] * convFactor;
          tim += dintv;
        }

        if (addPoint) {
          (timsContainer.array)[npts] = lastTime;
          (valsContainer.array)[npts] = lastValue * convFactor;
          npts++;
        }
        mpts = npts;
      }
      return mpts;
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Negative infinity tells the main writer that there is no explicit floor, so it falls back to
   * the hydrograph's qMin.
   */
  private boolean writeHydrograph(BufferedWriter out, String locationName, Hydrograph hyd, String dssFilename,
      HecTime startTime, HecTime endTime) {
    double minValue = java.lang.Double.NEGATIVE_INFINITY;
    return writeHydrograph(out, locationName, hyd, dssFilename, startTime, endTime, minValue);
  }

  /**
   * Writes the Hydrograph data
   */
  private boolean writeHydrograph(BufferedWriter out, String locationName, Hydrograph hyd, String dssFilename,
      HecTime startTime, HecTime endTime, double minValue) {
    // convert data to English units
    double convFactor = 1.f;
    // The same per-hydrograph conversion as in createHydrographArrays. A DataSetException leaves
    // the factor at 1.0.
    boolean isSI = (hyd.getUnitSystem() != 1);
    if (isSI) {
      try {
        String fromUnits = Parameter.getUnitsStringForSystem(hyd.getParameterId(), 2);
        String toUnits = Parameter.getUnitsStringForSystem(hyd.getParameterId(), 1);
        convFactor = Units.getScalarFactor(fromUnits, toUnits);
      } catch (DataSetException e) {
        System.out.println("ERROR <WriteUnsteadyBC.writeHydrograph()> : A "
            + "DataSet Exception occured when converting data. Data is now " + "in wrong Unit System");
        System.out.println(e.getMessage());
        e.printStackTrace();
      }
    }
    String line = "";
    try {
      if (hyd.useDSSData) {
        doubleArrayContainer timeArrayContainer = new doubleArrayContainer();
        doubleArrayContainer stageFlowArrayContainer = new doubleArrayContainer();
        boolean success = importDssHydrograph(locationName, dssFilename, hyd.dssPathname, startTime, endTime,
            timeArrayContainer, stageFlowArrayContainer);

        double[] time_array = timeArrayContainer.array;
        double[] stage_flow = stageFlowArrayContainer.array;

        // On a failed DSS read, the pathname and location are reported through the plan and false
        // is returned before any line is written.
        if (!success || (time_array == null) || (stage_flow == null)) {
          // Oops, not able to get dss data
          _plan.printErrorMessage("Failed to read hydrograph from DSS");
          _plan.printErrorMessage("Pathname=" + hyd.dssPathname);
          _plan.printErrorMessage("Location=" + locationName);
          _plan.printErrorMessage("Record maybe missing or the 'Model Input Source' "
              + "for the hydrograph incorrect");
          return false;
        }

        int npts = time_array.length;
        out.write(RasIO.formatL(npts, 8));
        out.newLine();
        // An explicit floor takes precedence. Otherwise a defined qMin floors the values. Floors
        // apply to raw DSS values before conversion.
        if (minValue != java.lang.Double.NEGATIVE_INFINITY) {
          for (int i = 0; i < npts; i++) {
            if (minValue > stage_flow[i]) {
              stage_flow[i] = minValue;
            }
          }
        } else if (!RasIO.isUndefinedValue(hyd.qMin)) {
          for (int i = 0; i < npts; i++) {
            if (hyd.qMin > stage_flow[i]) {
              stage_flow[i] = hyd.qMin;
            }
          }
        }
        double[] tims = new double[npts];
        double[] vals = new double[npts];
        // qMult defaults to 1 and scales only DSS-sourced values, after unit conversion.
        double qmult = 1.0;
        if (!RasIO.isUndefinedValue(hyd.qMult)) {
          qmult = hyd.qMult;
        }
        for (int i = 0; i < npts; i++) {
          tims[i] = time_array[i] / 60.0;
          vals[i] = stage_flow[i] * convFactor;
          vals[i] *= qmult;
        }
        RasIO.writeXY(out, npts, tims, vals);
        // The hydrograph keeps what was written, its point count, times, values and run window, so
        // the caller's Hydrograph object is changed. The DSS branch stores its arrays directly.
        hyd.bfile_npts = npts;
        hyd.bfile_Times = tims;
        hyd.bfile_values = vals;

        hyd.bfile_startTime = startTime.dateAndTime(104);
        hyd.bfile_endTime = endTime.dateAndTime(104);

      } else {
        int intv = RMAIO.parseIntervalName(hyd.timeInterval);
        double dintv = ((float) intv) / 3600.0;
        int startMinutes = startTime.julian() * 24 * 60 + startTime.minutesSinceMidnight();
        int endMinutes = endTime.julian() * 24 * 60 + endTime.minutesSinceMidnight();
        int runPeriod = endMinutes - startMinutes;
        int dataPeriod = (intv / 60) * (hyd.nPts - 1);
        boolean addPoint = false;
        int numPts = hyd.nPts;
        double lastTime = ((float) runPeriod) / 60.0;
        double lastValue = hyd.stage_flow[hyd.nPts - 1];
        if (runPeriod > dataPeriod) {
          // add one more to the array and
          // give the value of the last point
          numPts = numPts + 1;
          addPoint = true;
          String message = "Insufficient User Entered Time Series data for " + "location: " + locationName;
          System.out.println(message);
          _plan.printWarningMessage(message);
          message = "Will use last entered value = " + Double.toString(lastValue);
          System.out.println(message);
          _plan.printWarningMessage(message);
        }

        double tim = 0.0;
        // if we need to add a point add one to array sizes
        int npts = hyd.nPts;

        // The arrays have one spare slot so the extra end point fits. The count written is npts
        // after the possible increment.
        double[] tims = new double[npts + 1];
        double[] vals = new double[npts + 1];

        for (int i = 0; i < npts; i++) {
          tims[i] = tim;
          vals[i] = hyd.stage_flow[i] * convFactor;
          tim += dintv;
        }

        if (addPoint) {
          tims[npts] = lastTime;
          vals[npts] = lastValue * convFactor;
          npts++;
        }
        out.write(RasIO.formatL(npts, 8));
        out.newLine();
        RasIO.writeXY(out, npts, tims, vals);

        hyd.bfile_npts = npts;
        // Copies trimmed to npts are stored, so the unused spare slot is not kept when no point
        // was added.
        hyd.bfile_Times = java.util.Arrays.copyOf(tims, npts);
        hyd.bfile_values = java.util.Arrays.copyOf(vals, npts);
        hyd.bfile_startTime = startTime.dateAndTime(104);
        hyd.bfile_endTime = endTime.dateAndTime(104);

        line = locationName.replace(',', ' ');
        int intervalMinutes = intv / 60;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Writes the Stage and Flow Hydrograph data
   */
  private boolean writeStageAndFlowHydrograph(BufferedWriter out, String locationName, Hydrograph hydStage,
      Hydrograph hydFlow, String dssFilename, HecTime startTime, HecTime endTime) {
    String line = "";
    try {
      if (hydStage.useDSSData) {
        doubleArrayContainer timeArrayContainer = new doubleArrayContainer();
        doubleArrayContainer stageArrayContainer = new doubleArrayContainer();
        doubleArrayContainer flowArrayContainer = new doubleArrayContainer();

        String altDssPath = hydStage.dssPathname;
        boolean success = importDssHydrograph(locationName, dssFilename, altDssPath, startTime, endTime,
            timeArrayContainer, stageArrayContainer);

        double[] stage = stageArrayContainer.array;
        // The stage times are taken before the flow read, so they are kept even after that read
        // replaces the container's array. The flow read must give at least as many points as the
        // stage read, or the loop throws and false is returned.
        double[] time_array = timeArrayContainer.array;

        if (!success || (stage == null)) {
          return false;
        }

        success = importDssHydrograph(locationName, dssFilename, hydFlow.dssPathname, startTime, endTime,
            timeArrayContainer, flowArrayContainer);

        double[] flow = flowArrayContainer.array;

        if (!success || (flow == null)) {
          return false;
        }

        int intv = RMAIO.parseIntervalName(hydStage.timeInterval);
        double dintv = ((float) intv) / 3600.0;
        int npts = time_array.length;
        double[] tims = new double[npts];
        double[] vals1 = new double[npts];
        double[] vals2 = new double[npts];

        double tim = 0.0;
        for (int i = 0; i < npts; i++) {
          tim = time_array[i] / 60.0;
          tims[i] = time_array[i] / 60.0;
          vals1[i] = stage[i] * _eConvFact;
          vals2[i] = flow[i] * _qConvFact;
        }
        writeStageAndFlowPoints(out, npts, tims, vals1, vals2);

      } else {
        int intv = RMAIO.parseIntervalName(hydStage.timeInterval);
        double dintv = ((float) intv) / 3600.0;
        int startMinutes = startTime.julian() * 24 * 60 + startTime.minutesSinceMidnight();
        int endMinutes = endTime.julian() * 24 * 60 + endTime.minutesSinceMidnight();
        int runPeriod = endMinutes - startMinutes;
        int dataPeriod = (intv / 60) * (hydStage.nPts - 1);
        boolean addPoint = false;
        // For entered data, the stage hydrograph's point count and interval are used for both
        // series. The flow table must be at least as long as the stage table.
        int numPts = hydStage.nPts;
        double lastTime = ((float) runPeriod) / 60.0;
        double lastFlowValue = hydFlow.stage_flow[hydStage.nPts - 1];
        double lastStageValue = hydStage.stage_flow[hydStage.nPts - 1];
        if (runPeriod > dataPeriod) {
          // add one more to the array and
          // give the value of the last point
          numPts = numPts + 1;
          addPoint = true;
          String message = "Insufficient User Entered Time Series data for " + "location: " + locationName;
          System.out.println(message);
          _plan.printWarningMessage(message);
          message = "Will use last entered stage and flow values = " + Double.toString(lastStageValue) + ",  "
              + Double.toString(lastFlowValue);
          System.out.println(message);
          _plan.printWarningMessage(message);
        }
        // if we need to add a point add one to array sizes
        int npts = hydStage.nPts;
        double[] tims = new double[npts + 1];
        double[] vals1 = new double[npts + 1];
        double[] vals2 = new double[npts + 1];
        double tim = 0.0;
        for (int i = 0; i < hydStage.nPts; i++) {
          tims[i] = tim;
          vals1[i] = hydStage.stage_flow[i] * _eConvFact;
          vals2[i] = hydFlow.stage_flow[i] * _qConvFact;
          tim += dintv;
        }
        if (addPoint) {
          tims[npts] = lastTime;
          vals1[npts] = lastStageValue * _eConvFact;
          vals2[npts] = lastFlowValue * _qConvFact;
          npts++;
        }
        writeStageAndFlowPoints(out, npts, tims, vals1, vals2);
      }
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  /**
   * Writes the point count, the time to the last defined stage and the time, stage and flow
   * triples of a stage and flow hydrograph.
   */
  private void writeStageAndFlowPoints(BufferedWriter out, int npts, double[] tims, double[] vals1, double[] vals2)
      throws IOException {
    out.write(RasIO.formatL(npts, 8));
    out.newLine();
    // Unlike timeToLastValidValue, this scan covers every point. It keeps the time of the last
    // stage below the undefined level scaled by _eConvFact, because the stages are already scaled.
    // For example, stages defined at hours 0, 1 and 3 and undefined at hour 2 give 3.0.
    double timeToLastStage = 0.f;
    for (int i = 0; i < npts; i++) {
      if (vals1[i] < (RasIO.UNDEFINED_SINGLE * _eConvFact)) {
        timeToLastStage = tims[i];
      }
    }
    out.write(RasIO.formatS(timeToLastStage, 8));
    out.newLine();
    RasIO.write3_3(out, npts, tims, vals1, vals2);
  }

  /**
   * Writes a Hydrograph Time Series data for a single Gate
   */
  private boolean writeTSGateOpenings(BufferedWriter out, TSGateOpenings go, boolean isGateFile, HecTime startTime,
      HecTime endTime, String locationName) {
    // An empty series or an interval below 1 returns false with nothing written.
    if (go.nPts < 1) {
      return false;
    }
    int intv = RMAIO.parseIntervalName(go.timeInterval);
    if (intv < 1) {
      return false;
    }
    double dintv = ((float) intv) / 3600.0;

    int startMinutes = startTime.julian() * 24 * 60 + startTime.minutesSinceMidnight();
    int endMinutes = endTime.julian() * 24 * 60 + endTime.minutesSinceMidnight();
    int runPeriod = endMinutes - startMinutes;
    boolean addPoint = false;

    double lastTime = ((float) runPeriod) / 60.0;
    int extraPoints = 0;

    // The series is extended past its last point to cover the run. For example, a 1-hour interval
    // with 10 points covers 9 hours, and a 24-hour run leaves 15 hours. That gives (int)(15/1) + 1
    // = 16 extra points, 26 in total, at times 0 to 25.
    if (lastTime > ((go.nPts - 1) * dintv)) {
      // add more points to the array and
      // give the value of the last point
      double extraTime = lastTime - ((go.nPts - 1) * dintv);
      extraPoints = (int) (extraTime / dintv) + 1;
      if (!isGateFile) {
        String message = "Insufficient Time Series Gate data for location: " + locationName;
        System.out.println(message);
        _plan.printWarningMessage(message);
        message = "Will use last entered value = " + Double.toString(go.openHeight[go.nPts - 1]);
        System.out.println(message);
        _plan.printWarningMessage(message);
      }

    }
    int numPts = go.nPts + extraPoints;

    double[] tims = new double[numPts];
    double tim = 0.0;
    for (int m = 0; m < numPts; m++) {
      tims[m] = tim;
      tim += dintv;
    }

    // Entered opening heights are scaled by _eConvFact, and every extra point repeats the last
    // scaled height.
    double[] heights = new double[numPts];

    for (int i = 0; i < go.nPts; i++) {
      heights[i] = go.openHeight[i] * _eConvFact;
    }

    // fill the extra points with the last value.
    double lastValue = heights[(go.nPts - 1)];
    for (int i = go.nPts; i < numPts; i++) {
      heights[i] = lastValue;
    }

    String line = "";
    try {

      // Gate-file output is an 8-wide count and writeXY pairs. The other form is a space-led count
      // and one cSS time and height pair per line.
      if (isGateFile) {
        out.write(RasIO.formatL(numPts, 8));
        out.newLine();
        RasIO.writeXY(out, numPts, tims, heights);
      } else {
        out.write(" " + Integer.toString(numPts));
        out.newLine();
        for (int i = 0; i < numPts; i++) {
          line = " " + RasIO.cSS(tims[i]) + "        " + RasIO.cSS(heights[i]);
          out.write(line);
          out.newLine();
        }
      }
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  /**
   * Counts points with the same arithmetic as writeTSGateOpenings. The total written in the gate
   * header depends on the two staying in step.
   */
  private int computeNumberOfTSGateOpenningTSPairs(TSGateOpenings go, HecTime startTime, HecTime endTime) {
    if (go.nPts < 1) {
      return 0;
    }
    int intv = RMAIO.parseIntervalName(go.timeInterval);
    if (intv < 1) {
      return 0;
    }
    double dintv = ((float) intv) / 3600.0;

    int startMinutes = startTime.julian() * 24 * 60 + startTime.minutesSinceMidnight();
    int endMinutes = endTime.julian() * 24 * 60 + endTime.minutesSinceMidnight();
    int runPeriod = endMinutes - startMinutes;
    boolean addPoint = false;

    double lastTime = ((float) runPeriod) / 60.0;
    int extraPoints = 0;

    if (lastTime > ((go.nPts - 1) * dintv)) {
      // add more points to the array and
      // give the value of the last point
      double extraTime = lastTime - ((go.nPts - 1) * dintv);
      extraPoints = (int) (extraTime / dintv) + 1;
    }
    int numPts = go.nPts + extraPoints;
    return numPts;
  }

  private void writeElevationControlledGate(BufferedWriter out, ElevControlledGate eg, GeometryData geometry) {
    StringBuffer strbuf = new StringBuffer(0);
    try {
      RasNode node = null;
      ConnectionEnd ref;
      int remotePt = 0;
      int remotePt_Lower = 0;
      double wsOpen = 0.0;
      double wsClose = 0.0;

      // Mode 0 uses the gate's own open and close elevations. Mode 1 uses a reference water
      // surface at another node, and mode 2 uses the stage difference between an upstream and a
      // downstream reference. Any other mode only prints a console message and writes zeros for
      // the node numbers.
      if (eg.referenceMode == 0) {
        wsOpen = eg.zOpen;
        wsClose = eg.zClose;
      } else if (eg.referenceMode == 1) {
        wsOpen = eg.referenceWSOpen;
        wsClose = eg.referenceWSClose;
        ref = eg.referenceWS;
        // A reference with a non-blank storage area name resolves to that storage area. Otherwise
        // it resolves to the river, reach and station node.
        if (ref.storageAreaName.trim().length() > 0) {
          node = geometry.getStorageArea(ref.storageAreaName);
        } else {
          node = geometry.node(ref.riverName, ref.reachName, ref.rsName);
        }
        remotePt = node.nodeNum();
      } else if (eg.referenceMode == 2) {
        ref = eg.stageDiffUS;
        if (ref.storageAreaName.trim().length() > 0) {
          node = geometry.getStorageArea(ref.storageAreaName);
        } else {
          node = geometry.node(ref.riverName, ref.reachName, ref.rsName);
        }
        remotePt = node.nodeNum();

        ref = eg.stageDiffDS;
        if (ref.storageAreaName.trim().length() > 0) {
          node = geometry.getStorageArea(ref.storageAreaName);
        } else {
          node = geometry.node(ref.riverName, ref.reachName, ref.rsName);
        }
        remotePt_Lower = node.nodeNum();
      } else {
        // data is corrupt - should not be here
        System.out.println("writeElevationControlledGate: should not be here ");
      }

      CJFormat fmt8sR = new CJFormat("%8s");

      // The first line holds seven values, each given _eConvFact as the scale argument: open and
      // close levels, open and close rates, maximum, minimum and initial opening.
      strbuf.append(RasIO.formatS(wsOpen, 8, _eConvFact));
      strbuf.append(RasIO.formatS(wsClose, 8, _eConvFact));
      strbuf.append(RasIO.formatS(eg.rateOpen, 8, _eConvFact));
      strbuf.append(RasIO.formatS(eg.rateClose, 8, _eConvFact));
      strbuf.append(RasIO.formatS(eg.maxOpen, 8, _eConvFact));
      strbuf.append(RasIO.formatS(eg.minOpen, 8, _eConvFact));
      strbuf.append(RasIO.formatS(eg.initOpen, 8, _eConvFact));
      out.write(strbuf.toString());
      out.newLine();

      strbuf.setLength(0);
      // The second line holds the mode 1 and mode 2 flags, the remote node numbers (0 when
      // unused), and the stage-difference open and close values.
      strbuf.append(fmt8sR.form(eg.referenceMode == 1));
      strbuf.append(fmt8sR.form(eg.referenceMode == 2));
      strbuf.append(RasIO.formatL(remotePt, 8));
      strbuf.append(RasIO.formatL(remotePt_Lower, 8));

      strbuf.append(RasIO.formatS(eg.stageDiffOpen, 8, _eConvFact));
      strbuf.append(RasIO.formatS(eg.stageDiffClose, 8, _eConvFact));
      out.write(strbuf.toString());
      out.newLine();

    } catch (Exception e) {
      // The wrapped exception leaves this method and is caught by writeGateTs, which then returns
      // false.
      throw new RuntimeException(e);
    }
  }

  /**
   * Writes the Rating Curve data
   */
  private void writeRatingCurve(BufferedWriter out, RatingCurve rc) {
    String line = "";
    try {

      double[] q = null;
      double[] elev = null;

      // Points come from a DSS paired-data record or from the entered arrays, and the count
      // written is the length of the flow array.
      if (rc.useDSSData) {
        doubleArrayContainer qContainer = new doubleArrayContainer();
        doubleArrayContainer elevContainer = new doubleArrayContainer();
        if (!importDssPD(rc.dssFilename, rc.dssPathname, qContainer, elevContainer)) {
          return;
        }
        q = qContainer.array;
        elev = elevContainer.array;
      } else {
        q = rc.q;
        elev = rc.elev;
      }

      if ((q == null) || (q.length < 1) || (elev == null) || (elev.length < 1)) {
        System.out.println("Rating Curve has no data");
        return;
      }

      int npts = q.length;
      out.write(RasIO.formatL(npts, 8));
      out.newLine();
      // Elevations go first and flows second, with their own conversion factors.
      RasIO.writeXY(out, npts, elev, q, _eConvFact, _qConvFact);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private boolean writeGateTs(BufferedWriter out, UnsteadyFlowData uf, GeometryData geometry, HecTime startTime,
      HecTime endTime) {

    // Gate groups are summed over type-10 special connections, inline weirs and lateral weirs.
    // Each of these with nGate above 0 counts as one boundary with gates.
    int nIBwithGates = 0;
    int nGateGroups = 0;
    List<Connection> connList = geometry.getSpecialConnectionList();
    int i, n = connList.size();
    for (i = 0; i < n; i++) {
      Connection conn = connList.get(i);
      if (conn.type == 10) {
        nGateGroups += conn.inlineWeir.nGate;
        if (conn.inlineWeir.nGate > 0) {
          nIBwithGates++;
        }
      }
    }

    List<InlineWeir> iwList = geometry.getInlineWeirs();
    n = iwList.size();
    for (i = 0; i < n; i++) {
      InlineWeir iw = iwList.get(i);
      nGateGroups += iw.nGate;
      if (iw.nGate > 0) {
        nIBwithGates++;
      }
    }

    List<LateralWeir> lwList = geometry.getLateralWeirs();
    n = lwList.size();
    for (i = 0; i < n; i++) {
      LateralWeir lw = lwList.get(i);
      nGateGroups += lw.nGate;
      if (lw.nGate > 0) {
        nIBwithGates++;
      }
    }

    RiverStationDataList bcList = uf.getUnsteadyBCList();
    n = bcList.size();

    int nGateTSPair = 0;
    int nNavDamGateGroup = 0;
    int nNavDam = 0;
    // Time-series pairs are summed over every gate-opening series. Each navigation dam adds its
    // weir's gate count and one dam, and both are taken off the general totals below. For example,
    // weirs with 3, 2 and 1 gates, with a dam on the 2-gate weir, give 4 groups, 2 boundaries and
    // 1 dam.
    for (i = 0; i < n; i++) {
      UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);
      if (bc.bcType == UnsteadyBC.GATE_OPENINGS) {
        Vector goList = bc.gateOpeningList;
        int ngo = goList.size();
        for (int k = 0; k < ngo; k++) {
          TSGateOpenings go = (TSGateOpenings) goList.elementAt(k);
          nGateTSPair += computeNumberOfTSGateOpenningTSPairs(go, startTime, endTime);
        }

      } else if (bc.bcType == UnsteadyBC.NAVIGATION_DAM) {
        InlineWeir iw = (InlineWeir) geometry.node(bc);
        nNavDam++;
        nNavDamGateGroup += iw.nGate;
      }
    }

    StringBuffer strbuf = new StringBuffer("");
    CJFormat fmt8 = new CJFormat("%8d");
    CJFormat fmt16s = new CJFormat("%-16s");
    CJFormat fmt8sL = new CJFormat("%-8s");
    CJFormat fmt8sR = new CJFormat("%8s");

    // subtract navigation dam gate groups from totals
    nGateGroups -= nNavDamGateGroup;
    nIBwithGates -= nNavDam;

    try {
      out.write("Number of Gate Groups and Internal Boundaries with Gates");
      out.newLine();
      strbuf.setLength(0);
      strbuf.append(RasIO.formatL(nGateGroups, 8));
      strbuf.append(RasIO.formatL(nGateTSPair, 8));
      strbuf.append(RasIO.formatL(nIBwithGates, 8));
      strbuf.append(RasIO.formatL(nNavDam, 8));
      out.write(strbuf.toString());
      out.newLine();

      n = bcList.size();
      for (i = 0; i < n; i++) {
        RasNode nod = null;
        Connection conn = null;
        String location = "";
        UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);

        // A boundary is found by connection name when it is a connection, or by river, reach and
        // station otherwise. The location label pads the river and reach to 16 characters and the
        // station to 8. A boundary that resolves to neither is skipped.
        if (bc.bcType == UnsteadyBC.GATE_OPENINGS || bc.bcType == UnsteadyBC.ELEV_CONTROLLED_GATE
            || bc.bcType == UnsteadyBC.RULE_BASE_CONTROLLED_GATE) {

          // get node for bc
          if (bc.isConnection) {
            conn = geometry.getSpecialConnection(bc.name);
            location = bc.name;
          } else {
            nod = geometry.node(bc.riverName, bc.reachName, bc.stationName);
            location = fmt16s.form(bc.riverName) + fmt16s.form(bc.reachName) + fmt8sL.form(bc.stationName);
          }

          if ((nod != null) || (conn != null)) {
            int ngate = 0;
            if (nod instanceof InlineWeir) {
              ngate = ((InlineWeir) nod).nGate;
            } else if (nod instanceof LateralWeir) {
              ngate = ((LateralWeir) nod).nGate;
            }

            if (bc.isConnection) {
              if (conn.connIsSpecial() && conn.inlineWeir != null) {
                ngate = conn.inlineWeir.nGate;
              }
            } else if (nod instanceof InlineWeir) {
              ngate = ((InlineWeir) nod).nGate;
            } else if (nod instanceof LateralWeir) {
              ngate = ((LateralWeir) nod).nGate;
            }

            if (bc.bcType == UnsteadyBC.GATE_OPENINGS) {
              // write data for gate opening Time Series
              Vector goList = bc.gateOpeningList;
              int ngo = goList.size();
              // Entries beyond the structure's gate count are left out. Fewer entries than gates
              // is an error that stops the write with false.
              if (ngo > ngate) {
                ngo = ngate;
              } else if (ngo < ngate) {
                System.out.println("Error: Time Series Gate Openings " + "not defined for all Gate Groups " + bc.name);
                _plan.printErrorMessage(
                    "Error: Time Series Gate Openings " + "not defined for all Gate Groups " + bc.name);
                return false;
              }

              // The header line is the node number, the series count and the fixed flags T, F, F.
              // Each gate then gets a name line and its series in gate-file form.
              out.write("Time Series of Gate Opening Data for:" + location);
              out.newLine();
              strbuf.setLength(0);
              if (bc.isConnection) {
                strbuf.append(RasIO.formatL(conn.nodeNum, 8));
              } else {
                strbuf.append(RasIO.formatL(nod.nodeNum(), 8));
              }
              strbuf.append(RasIO.formatL(ngo, 8));
              strbuf.append(fmt8sR.form("T"));
              strbuf.append(fmt8sR.form("F"));
              strbuf.append(fmt8sR.form("F"));
              out.write(strbuf.toString());
              out.newLine();

              for (int k = 0; k < ngo; k++) {
                TSGateOpenings go = (TSGateOpenings) goList.get(k);
                out.write("Gate:" + go.name);
                out.newLine();
                writeTSGateOpenings(out, go, true, startTime, endTime, "");
              }

            } else if (bc.bcType == UnsteadyBC.ELEV_CONTROLLED_GATE) {
              // make sure number of Elev Controlled Gates == number of Gate
              // Groups
              List<ElevControlledGate> gateList = bc.gateElevCtrlList;
              int ngates = gateList.size();
              if (ngates > ngate) {
                ngates = ngate;
              } else if (ngates < ngate) {
                System.out.println("Error: Elev Controlled Gate not defined " + "for all Gate Groups " + bc.name);
                _plan.printErrorMessage(
                    "Error: Elev Controlled Gate not defined for " + "all Gate Groups " + bc.name);
                return false;
              }

              // Elevation-controlled gates use the flag pair F, T and one
              // writeElevationControlledGate block per gate.
              out.write("Elevation Controlled Gate Data for:" + location);
              out.newLine();

              strbuf.setLength(0);
              if (bc.isConnection) {
                strbuf.append(RasIO.formatL(conn.nodeNum, 8));
              } else {
                strbuf.append(RasIO.formatL(nod.nodeNum(), 8));
              }
              strbuf.append(RasIO.formatL(ngates, 8));
              strbuf.append(fmt8sR.form("F"));
              strbuf.append(fmt8sR.form("T"));
              out.write(strbuf.toString());
              out.newLine();

              for (int k = 0; k < ngates; k++) {
                ElevControlledGate eg = gateList.get(k);
                out.write("Gate:" + eg.name);
                out.newLine();
                writeElevationControlledGate(out, eg, geometry);
              }
            } else if (bc.bcType == UnsteadyBC.RULE_BASE_CONTROLLED_GATE) {
              // make sure number of Rule Operation Gates == number of Gate
              // Groups
              Vector gateList = bc.getGateRuleOperationList();
              int ngates = gateList.size();
              if (ngates > ngate) {
                ngates = ngate;
              } else if (ngates < ngate) {
                System.out.println("Error: Rule Operation Gate not defined " + "for all Gate Groups " + bc.name);
                _plan.printErrorMessage(
                    "Error: Rule Operation Gate not defined for " + "all Gate Groups " + bc.name);
                return false;
              }
              // Rule-based gate data is copied line by line as stored. The block is omitted when
              // there are no lines.
              Vector dataList = bc.ruleBasedControlledGateDataList;

              if (dataList != null && dataList.size() > 0) {
                out.write("Rule Based Controlled Gate Data for:" + location);
                out.newLine();
                for (int k = 0; k < dataList.size(); k++) {
                  String dataLine = (String) dataList.get(k);
                  out.write(dataLine);
                  out.newLine();
                }
              }
            }

          }
        }
      }

      n = bcList.size();
      for (i = 0; i < n; i++) {
        UnsteadyBC bc = (UnsteadyBC) bcList.get(i);

        // Only the first entry of a non-empty navigation dam list is written, as the dam node, a
        // settings line, the flow monitor node, and the open and close rates.
        if (bc.bcType == UnsteadyBC.NAVIGATION_DAM) {
          if (bc.navigationDamList.size() > 0) {

            RasNode nod = geometry.node(bc.riverName, bc.reachName, bc.stationName);
            int thisNodeNum = nod.nodeNum();

            String location = fmt16s.form(bc.riverName) + fmt16s.form(bc.reachName) + fmt8sL.form(bc.stationName);

            out.write("Navigation Dam Data for: " + location);
            out.newLine();
            out.write(RasIO.formatL(nod.nodeNum(), 8));
            out.newLine();

            NavigationDam navDam = bc.navigationDamList.get(0);
            nod = geometry.node(navDam.flowMonitorLoc);
            int nodNumFM = nod.nodeNum();
            int nodNumHP = 0;

            int ncp = 0;
            int nSFLT = 0;
            // Type 0 uses no hinge point and writes ncp 1 with no flow table. Other types resolve
            // the hinge point node and write their type as ncp and nSflt table rows.
            if (navDam.type == 0) {
              // ncp is 1 in the first line here instead of navDam.type
              ncp = 1;
              nSFLT = 0;
            } else {
              nod = geometry.node(navDam.hingePointLoc);
              nodNumHP = nod.nodeNum();
              ncp = navDam.type;
              nSFLT = navDam.nSflt;
            }

            strbuf.setLength(0);
            strbuf.append(RasIO.formatL(ncp, 8));
            strbuf.append(RasIO.formatL(nSFLT, 8));
            strbuf.append(RasIO.formatS(navDam.initialChangeTime, 8));
            strbuf.append(RasIO.formatS(navDam.normalTimeIncr, 8));
            strbuf.append(RasIO.formatS(navDam.rapidlyVaryingIncr, 8));
            strbuf.append(RasIO.formatTF(!RasIO.isUndefinedValue(navDam.normalTimeIncr), 8));
            strbuf.append(RasIO.formatTF(!RasIO.isUndefinedValue(navDam.rapidlyVaryingIncr), 8));
            strbuf.append(RasIO.formatS(navDam.gateOpenMin, 8, _eConvFact));
            strbuf.append(RasIO.formatS(navDam.gateOpenMax, 8, _eConvFact));

            // Hard-coding to 1 flowmonitor.
            int numFlowMonitorRRR = 1;
            strbuf.append(RasIO.formatL(numFlowMonitorRRR, 8));
            out.write(strbuf.toString());
            out.newLine();

            strbuf.setLength(0);
            strbuf.append(RasIO.formatL(nodNumFM, 8));
            out.write(strbuf.toString());
            out.newLine();

            strbuf.setLength(0);

            // These checks run after part of the dam's data is written. A missing maximum opening,
            // initial change time or minimum opening reports the location and returns false.
            if (RasIO.isUndefinedValue(navDam.gateOpenMax)) {
              _plan.printErrorMessage("Error Writing Unsteady BC file");
              _plan.printErrorMessage("    Gate maximum opening not set for Navigation Dam "
                  + "at:");
              _plan.printErrorMessage("    " + location);
              return false;
            }
            if (RasIO.isUndefinedValue(navDam.initialChangeTime)) {
              _plan.printErrorMessage("Error Writing Unsteady BC file");
              _plan.printErrorMessage("    Normal gate change time increment not set "
                  + "for Navigation Dam at:");
              _plan.printErrorMessage("    " + location);
              return false;
            }
            if (RasIO.isUndefinedValue(navDam.gateOpenMin)) {
              _plan.printErrorMessage("Error Writing Unsteady BC file");
              _plan.printErrorMessage("    Gate minimum opening not set for Navigation Dam " + "at:");
              _plan.printErrorMessage("    " + location);
              return false;
            }

            strbuf.append(RasIO.formatS(navDam.gateOpenRate, 8, _eConvFact));
            strbuf.append(RasIO.formatS(navDam.gateCloseRate, 8, _eConvFact));
            out.write(strbuf.toString());
            out.newLine();

            int icnt = 0;
            strbuf.setLength(0);
            // The rows are triples of flow, maximum and minimum water surface, three per line. The
            // icnt == nSFLT test flushes the last partial line. For example, 7 rows give lines of
            // 3, 3 and 1.
            for (int k = 0; k < nSFLT; k++) {
              strbuf.append(RasIO.formatS(navDam.q[k], 8, _qConvFact));
              strbuf.append(RasIO.formatS(navDam.wsMax[k], 8, _eConvFact));
              strbuf.append(RasIO.formatS(navDam.wsMin[k], 8, _eConvFact));
              icnt++;
              if ((icnt % 3) == 0 || icnt == nSFLT) {
                out.write(strbuf.toString());
                out.newLine();
                strbuf.setLength(0);
              }
            }

            // The type decides which control points follow. Type 1 writes the hinge point. Type 2
            // adds the minimum pool, and type 3 adds the minimum and maximum pool. Type 0 writes
            // only the minimum pool. Pool points use the dam's node number minus 1.
            if (navDam.type == 0) {
              writeNavigationDamCP(out, thisNodeNum - 1, navDam.minPoolCP);
            } else if (navDam.type == 1) {
              writeNavigationDamCP(out, nodNumHP, navDam.hingePointCP);
            } else if (navDam.type == 2) {
              writeNavigationDamCP(out, nodNumHP, navDam.hingePointCP);
              writeNavigationDamCP(out, thisNodeNum - 1, navDam.minPoolCP);
            } else if (navDam.type == 3) {
              writeNavigationDamCP(out, nodNumHP, navDam.hingePointCP);
              writeNavigationDamCP(out, thisNodeNum - 1, navDam.minPoolCP);
              writeNavigationDamCP(out, thisNodeNum - 1, navDam.maxPoolCP);
            }

          }

        }
      }

    } catch (Exception e) {
      System.out.println("Error in WriteUnsteadyBC.createGatesBCFile" + e);
      e.printStackTrace();
      return false;
    }

    return true;
  }

  private boolean writeBreachData(BufferedWriter out, UnsteadyFlowData uf, PlanData plan, GeometryData geometry,
      HecTime startTime, HecTime endTime) {
    try {
      out.write("Breach Data");
      out.newLine();

      RiverStationDataList breachList = plan.getBreachList();
      int n = breachList.size();

      int nBreach = 0;
      StringBuffer strbuf = new StringBuffer();

      int i;
      for (i = 0; i < n; i++) {
        Breach breach = (Breach) breachList.get(i);

        // The first pass sets snetNode on each Breach object. A breach without a node gets 0, and
        // one on a type 5 or 6 node gets that node's number. A breach on any other node type keeps
        // its earlier value.
        RasNode node = geometry.node(breach);
        if (node == null) {
          breach.snetNode = 0;
        } else {
          // only IB weir and lateral weir allow breaches.
          if (node.type == 5 || node.type == 6) {
            breach.snetNode = node.nodeNum();
            if (breach.isBreach && breach.snetNode > 0) {
              nBreach++;
            }
          }
        }
      }

      // The count covers breaches marked isBreach with a positive node. The second loop skips
      // everything else, so the records written match the count.
      out.write(RasIO.formatL(nBreach, 8));
      out.newLine();

      for (i = 0; i < n; i++) {

        Breach breach = (Breach) breachList.get(i);
        // skip if not a breach - only need to write out
        // actual breaches.
        if (breach.snetNode <= 0 || !breach.isBreach) {
          continue;
        }

        strbuf.setLength(0);
        strbuf.append(RasIO.formatL(breach.snetNode, 8));

        BreachGeometry breachGeom = breach.breachGeom;

        // Breach centerline station, pipe coef, progression flag,
        // fill breach option, fill start, fill duration, fill elevation,
        // weir coef
        strbuf.append(RasIO.formatS(breachGeom.centerStation, 8, _eConvFact));
        strbuf.append(RasIO.formatS(breachGeom.coefPipe, 8));

        // generic breach progression
        strbuf.append(RasIO.formatTF(breach.nProgression, 8));

        // Fill Breach
        boolean tf = !RasIO.isUndefinedValue(breach.fillStart) && !RasIO.isUndefinedValue(breach.fillDuration)
            && !RasIO.isUndefinedValue(breach.fillElevation);

        strbuf.append(RasIO.formatTF(tf, 8));

        strbuf.append(RasIO.formatS(breach.fillStart, 8));
        strbuf.append(RasIO.formatS(breach.fillDuration, 8));
        strbuf.append(RasIO.formatS(breach.fillElevation, 8));
        strbuf.append(RasIO.formatS(breachGeom.weirCoef, 8));
        out.write(strbuf.toString());
        out.newLine();

        // Line 3

        // bottom width, bottom elevation, top elevation,
        // left side slope, right side slope, breach is a pipe
        strbuf.setLength(0);
        // The geometry line ends with a fixed T after the pipe flag.
        strbuf.append(RasIO.formatS(breachGeom.bottomWidth, 8, _eConvFact));
        strbuf.append(RasIO.formatS(breachGeom.bottomElev, 8, _eConvFact));
        strbuf.append(RasIO.formatS(breachGeom.topElev, 8, _eConvFact));
        strbuf.append(RasIO.formatS(breachGeom.ssL, 8));
        strbuf.append(RasIO.formatS(breachGeom.ssR, 8));
        strbuf.append(RasIO.formatTF(breachGeom.isPipe, 8));
        strbuf.append(RasIO.formatTF(true, 8));
        out.write(strbuf.toString());
        out.newLine();

        // Line 4
        // pool elevation of breach activation,
        // hours since simulation start for breach activation,
        // breach duration, breach initial elevation, trigger flags,
        // threshold elevation and duration
        boolean is_wsel_start = false;
        boolean is_duration_start = false;
        boolean is_time_start = false;
        // A water-surface trigger sets only its own flag. A duration trigger sets the duration
        // flag, and also the water-surface flag when a starting level below RasIO.UNDEFINED_SINGLE
        // exists. Any other breach is time-triggered.
        if (breach.isWSStart) {
          is_wsel_start = true;
        } else if (breach.isWSDuration) {
          is_duration_start = true;
          if (breach.startingWS < RasIO.UNDEFINED_SINGLE) {
            is_wsel_start = true;
          }
        } else {
          is_time_start = true;
        }

        // time delta in minutes
        int startMinutes = startTime.julian() * 24 * 60 + startTime.minutesSinceMidnight();
        // breachStartSim is the hours from the run start to the breach date and time, or 0 for
        // triggers that are not time-based. For example, a run starting at 00:00 and a breach at
        // 06:30 the same day give 6.5.
        HecTime breachTime = new HecTime(breach.startDate, breach.startTime, 1);
        int breachStartMinutes = breachTime.julian() * 24 * 60 + breachTime.minutesSinceMidnight();
        double breachStartSim = ((double) (breachStartMinutes - startMinutes)) / 60.0;
        if (!is_time_start) {
          breachStartSim = 0.0;
        }

        strbuf.setLength(0);
        strbuf.append(RasIO.formatS(breach.startingWS, 8, _eConvFact));
        strbuf.append(RasIO.formatS(breachStartSim, 8));
        strbuf.append(RasIO.formatS(breachGeom.breachTime, 8));
        strbuf.append(RasIO.formatS(breachGeom.startingEl, 8, _eConvFact));
        strbuf.append(RasIO.formatTF(is_wsel_start, 8));
        strbuf.append(RasIO.formatTF(is_duration_start, 8));
        strbuf.append(RasIO.formatTF(is_time_start, 8));
        strbuf.append(RasIO.formatS(breach.thresholdWS, 8, _eConvFact));
        strbuf.append(RasIO.formatS(breach.thresholdDuration, 8));
        out.write(strbuf.toString());
        out.newLine();

        // Number of points in the breach progression function,
        out.write(RasIO.formatL(breach.nProgression, 8));
        out.newLine();

        // the progression function X and Y values
        RasIO.writeXY(out, breach.nProgression, breach.progressionX, breach.progressionY);

      }

    } catch (Exception e) {
      System.out.println("Error in WriteUnsteadyBC.createGatesBCFile" + e);
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Writes one counts line to out and leaves the writer open: a fixed 1, the number of initial
   * flow entries, the rating-curve count and the count of initial elevations with a resolvable
   * node. It returns false only when that write throws.
   */
  public boolean countGates(BufferedWriter out, PlanData plan, HecTime startTime, HecTime endTime) {
    GeometryData geometry = plan.getGeometry();
    UnsteadyFlowData uf = plan.getUnsteadyFlow();
    // Number of Gate Groups and Internal Boundaries with Gates
    int nIBwithGates = 0;
    int nGateGroups = 0;

    List<Connection> connList = geometry.getSpecialConnectionList();
    int i, n = connList.size();
    for (i = 0; i < n; i++) {
      Connection conn = connList.get(i);
      if (conn.type == 10) {
        nGateGroups += conn.inlineWeir.nGate;
        if (conn.inlineWeir.nGate > 0) {
          nIBwithGates++;
        }
      }
    }

    List<InlineWeir> iwList = geometry.getInlineWeirs();
    n = iwList.size();
    for (i = 0; i < n; i++) {
      InlineWeir iw = iwList.get(i);
      nGateGroups += iw.nGate;
      if (iw.nGate > 0) {
        nIBwithGates++;
      }
    }

    List<LateralWeir> lwList = geometry.getLateralWeirs();
    n = lwList.size();
    for (i = 0; i < n; i++) {
      LateralWeir lw = lwList.get(i);
      nGateGroups += lw.nGate;
      if (lw.nGate > 0) {
        nIBwithGates++;
      }
    }

    RiverStationDataList bcList = uf.getUnsteadyBCList();
    n = bcList.size();

    int nGateTSPair = 0;
    int nNavigationDamGate = 0;
    int nNavigationDam = 0;
    for (i = 0; i < n; i++) {
      UnsteadyBC bc = (UnsteadyBC) bcList.elementAt(i);
      if (bc.bcType == UnsteadyBC.GATE_OPENINGS) {
        Vector goList = bc.gateOpeningList;
        int ngo = goList.size();
        for (int k = 0; k < ngo; k++) {
          TSGateOpenings go = (TSGateOpenings) goList.elementAt(k);
          nGateTSPair += computeNumberOfTSGateOpenningTSPairs(go, startTime, endTime);
        }
      } else if (bc.bcType == UnsteadyBC.NAVIGATION_DAM) {
        InlineWeir iw = (InlineWeir) geometry.node(bc);
        nNavigationDam++;
        nNavigationDamGate += iw.nGate;
      }
    }

    /**
     * Count rating curve Initial Flow and Boundary conditions */
    n = bcList.size();
    int nRatingCV = 0;
    for (i = 0; i < n; i++) {
      UnsteadyBC bc = (UnsteadyBC) bcList.get(i);
      if (bc.bcType == UnsteadyBC.RATING_CURVE) {
        nRatingCV++;
      }
    }

    // Initial Conditions

    RiverStationDataList initElevList = uf.getInitialRRRElevList();
    n = initElevList.size();

    int[] initRiverNodes = new int[n];
    double[] initRiverElev = new double[n];
    int nInitRRR = 0;

    for (i = 0; i < n; i++) {
      InitialRRRElev rsElev = (InitialRRRElev) initElevList.get(i);
      RasNode nod = geometry.node(rsElev);
      if (nod != null) {
        initRiverNodes[nInitRRR] = nod.nodeNum();
        initRiverElev[nInitRRR] = rsElev.elev;
        nInitRRR++;
      }
    }

    try {
      StringBuffer strbuf = new StringBuffer();
      strbuf.append(RasIO.formatL(1, 8));
      strbuf.append(RasIO.formatL(uf.initialFlowList().size(), 8));
      strbuf.append(RasIO.formatL(nRatingCV, 8));
      strbuf.append(RasIO.formatL(nInitRRR, 8));
      out.write(strbuf.toString());
      out.newLine();

    } catch (Exception e) {
      System.out.println("Error in WriteUnsteadyBC.countGates" + e);
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * @param hyd hydrograph
   * @return the conversion factor of the hydrograph
   */
  private double getHydConversionFactor(Hydrograph hyd) {
    // convert data to English units
    double convFactor = 1.f;
    boolean isSI = (hyd.getUnitSystem() != 1);
    if (isSI) {
      try {
        String fromUnits = Parameter.getUnitsStringForSystem(hyd.getParameterId(), 2);
        String toUnits = Parameter.getUnitsStringForSystem(hyd.getParameterId(), 1);
        convFactor = Units.getScalarFactor(fromUnits, toUnits);
      } catch (DataSetException e) {
        System.out.println("ERROR <WriteUnsteadyBC.getHydConversionFactor()> : A DataSet "
            + "Exception occured when converting data. Data is now in wrong Unit System");
        System.out.println(e.getMessage());
        e.printStackTrace();
      }
    }
    return convFactor;
  }

  /**
   * gets a new Hydrograph Array from existing DSS
   */
  private boolean getHydrograph(String locationName, Hydrograph hyd, String dssFilename, HecTime startTime,
      HecTime endTime, doubleArrayContainer timeArrayContainer, doubleArrayContainer stageFlowArrayContainer) {
    String line = "";
    try {
      if (hyd.useDSSData) {
        String altDssPath = hyd.dssPathname;
        boolean success = importDssHydrograph(locationName, dssFilename, altDssPath, startTime, endTime,
            timeArrayContainer, stageFlowArrayContainer);
        double[] time_array = timeArrayContainer.array;
        double[] stage_flow = stageFlowArrayContainer.array;

        if (!success || (time_array == null) || (stage_flow == null)) {
          return false;
        }

        return true;
      }
      return true;
    } catch (Exception e) {
      System.out.println("Error in WriteUnsteadyBC.getHydrograph" + e);
      e.printStackTrace();
      return false;
    }
  }

  /**
   * writes a single Control Point for Navigation Dam
   */
  private boolean writeNavigationDamCP(BufferedWriter out, int nodeNum, NavigationDamCP nvcp) {
    StringBuffer strbuf = new StringBuffer();
    try {
      out.write(RasIO.formatL(nodeNum, 8));
      out.newLine();
      strbuf.setLength(0);
      strbuf.append(RasIO.formatS(nvcp.wsel_Open_Riv, 8, _eConvFact));
      strbuf.append(RasIO.formatS(nvcp.wsel_Max_H, 8, _eConvFact));
      strbuf.append(RasIO.formatS(nvcp.wsel_Max, 8, _eConvFact));
      strbuf.append(RasIO.formatS(nvcp.wsel_Target_H, 8, _eConvFact));
      strbuf.append(RasIO.formatS(nvcp.wsel_Target, 8, _eConvFact));
      strbuf.append(RasIO.formatS(nvcp.wsel_Target_L, 8, _eConvFact));
      strbuf.append(RasIO.formatS(nvcp.wsel_Min, 8, _eConvFact));
      strbuf.append(RasIO.formatS(nvcp.wsel_Min_L, 8, _eConvFact));
      strbuf.append(RasIO.formatS(nvcp.wsel_Close, 8, _eConvFact));
      out.write(strbuf.toString());
      out.newLine();
      strbuf.setLength(0);
      strbuf.append(RasIO.formatS(nvcp.q_Open_Riv, 8, _qConvFact));
      strbuf.append(RasIO.formatS(nvcp.q_FF_Max, 8));
      strbuf.append(RasIO.formatS(nvcp.q_FF_Tar_H, 8));
      strbuf.append(RasIO.formatS(nvcp.q_FF_Min, 8));
      strbuf.append(RasIO.formatS(nvcp.q_FF_Tar_L, 8));
      strbuf.append(RasIO.formatS(nvcp.q_Close, 8, _qConvFact));
      out.write(strbuf.toString());
      out.newLine();

      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * builds a Snet BC from the BC input in UnsteadyBC
   */
  private FlowBC makeSnetBC(UnsteadyFlowData uf, Reach reach, String dssfilename, HecTime startTime, HecTime endTime) {

    // The boundaries are looked up at the reach's start and end nodes. A FlowBC with a single
    // profile holds the result.
    RiverStationDataList bclist = uf.getUnsteadyBCList();
    RasNode node = reach.node(reach.start_Node);
    UnsteadyBC upbc = (UnsteadyBC) bclist.getRiverStationData(reach.riverName(), reach.name(), node.station());

    node = reach.node(reach.end_Node);
    UnsteadyBC dnbc = (UnsteadyBC) bclist.getRiverStationData(reach.riverName(), reach.name(), node.station());

    // only one profile
    int nprofiles = 1;
    FlowBC flowbc = new FlowBC(reach.riverName(), reach.name(), nprofiles);

    BCProf bcprof = flowbc.prof_bcs[0];

    // An upstream stage boundary becomes type 1 with its first stage value, taken from DSS or from
    // the entered table. A rating curve becomes type 4, and any other type becomes 2.
    if (upbc != null) {
      if (upbc.bcType == UnsteadyBC.STAGE_HYDROGRAPH) {
        bcprof.up_type = 1;

        if (upbc.stageHyd.useDSSData) {
          doubleArrayContainer timeArrayContainer = new doubleArrayContainer();
          doubleArrayContainer stageFlowArrayContainer = new doubleArrayContainer();
          String locationName = upbc.riverName + ", " + upbc.reachName + ", " + upbc.stationName;
          getHydrograph(locationName, upbc.stageHyd, dssfilename, startTime, endTime, timeArrayContainer,
              stageFlowArrayContainer);
          bcprof.up_wsel = stageFlowArrayContainer.array[0];
        } else {
          bcprof.up_wsel = upbc.stageHyd.stage_flow[0];
        }

      } else if (upbc.bcType == UnsteadyBC.RATING_CURVE) {
        flowbc.up_RatingCurve = upbc.rc;
        bcprof.up_type = 4;
      } else {
        bcprof.up_type = 2;
      }
      // Check if an initial elevation was given for this BC.
      double initElev = uf.getInitialRRRElevValue(upbc.riverName, upbc.reachName, upbc.stationName);
      // A stored initial elevation above -900 at the same station replaces the boundary type with
      // 1 and uses that elevation.
      if (initElev > -900) {
        bcprof.up_type = 1;
        bcprof.up_wsel = initElev;
      }
    } else if (reach.is_Up_Bound_Ext) {
      System.out.println("Warning: No Upstream BC for Reach " + reach.name());
      _plan.printWarningMessage("Warning: No Upstream BC for Reach " + reach.name());
    }

    if (dnbc != null) {
      // Downstream stage, flow and stage-and-flow boundaries all become type 1. Their level comes
      // from the first stage value, or from the flow hydrograph's initial water surface. A rating
      // curve becomes 4 and normal depth becomes 3 with its friction slope. Other types leave
      // dn_type as FlowBC sets it.
      if (dnbc.bcType == UnsteadyBC.STAGE_HYDROGRAPH) {
        bcprof.dn_type = 1;
        if (dnbc.stageHyd.useDSSData) {
          doubleArrayContainer timeArrayContainer = new doubleArrayContainer();
          doubleArrayContainer stageFlowArrayContainer = new doubleArrayContainer();
          String locationName = dnbc.riverName + ", " + dnbc.reachName + ", " + dnbc.stationName;
          getHydrograph(locationName, dnbc.stageHyd, dssfilename, startTime, endTime, timeArrayContainer,
              stageFlowArrayContainer);
          bcprof.dn_wsel = stageFlowArrayContainer.array[0];
        } else {
          bcprof.dn_wsel = dnbc.stageHyd.stage_flow[0];
        }

      } else if (dnbc.bcType == UnsteadyBC.FLOW_HYDROGRAPH) {
        bcprof.dn_type = 1;
        bcprof.dn_wsel = dnbc.flowHyd.initialWS;

      } else if (dnbc.bcType == UnsteadyBC.STAGE_AND_FLOW_HYDROGRAPH) {
        // this is interpreted as a stage bc.
        bcprof.dn_type = 1;
        bcprof.dn_wsel = dnbc.stageHyd.stage_flow[0];

      } else if (dnbc.bcType == UnsteadyBC.RATING_CURVE) {
        flowbc.dn_RatingCurve = dnbc.rc;
        bcprof.dn_type = 4;
      } else if (dnbc.bcType == UnsteadyBC.NORMAL_DEPTH) {
        bcprof.dn_type = 3;
        bcprof.dn_slope = dnbc.frictionSlope;
      }
    } else if (reach.is_Down_Bound_Ext) {
      System.out.println("Warning: No Downstream BC for Reach " + reach.name());
      _plan.printWarningMessage("Warning: No Downstream BC for Reach " + reach.name());
    }

    return flowbc;
  }

  /**
   * writes a single BC record for snet Unsteady BC
   */
  private boolean writeSnetBC(BufferedWriter out, FlowBC flowBC, Reach reach) {

    String line = "";
    StringBuffer strbuf = new StringBuffer();
    int type;
    double wsel, slope;
    int npts;

    int j = 0;
    try {
      // Only ends flagged as external are written. Type 1 writes a level scaled by _eConvFact,
      // type 3 a slope, and any other non-rating type writes zeros.
      if (reach.is_Up_Bound_Ext) {
        strbuf.setLength(0);
        type = flowBC.prof_bcs[j].up_type;
        wsel = 0;
        slope = 0;
        if (type == 1) {
          wsel = flowBC.prof_bcs[j].up_wsel;
        }
        if (type == 3) {
          slope = flowBC.prof_bcs[j].up_slope;
        }
        // For an upstream rating curve, the point count is the first line, followed by the flow
        // list and then the elevation list, each scaled.
        if (type == 4) { // flow/stage relationship
          RatingCurve rtcrv = flowBC.getup_RatingCurve();
          npts = rtcrv.getNumberOfPoints();
          line = RasIO.formatL(npts, 8);
          out.write(line);
          out.newLine();

          // write out the table of values
          RasIO.writeX(out, npts, rtcrv.q, _qConvFact);
          RasIO.writeX(out, npts, rtcrv.elev, _eConvFact);
        } else {
          strbuf.append(RasIO.formatL(type, 8));
          strbuf.append(RasIO.formatS(wsel, 8, _eConvFact));
          strbuf.append(RasIO.formatS(slope, 8));
          out.write(strbuf.toString());
          out.newLine();
        }
      }

      if (reach.is_Down_Bound_Ext) {
        strbuf.setLength(0);
        type = flowBC.prof_bcs[j].dn_type;

        wsel = 0;
        slope = 0;
        if (type == 1) {
          wsel = flowBC.prof_bcs[j].dn_wsel;
        }
        if (type == 3) {
          slope = flowBC.prof_bcs[j].dn_slope;
        }
        // A downstream rating curve writes its type on a line of its own before the point count
        // and the two lists.
        if (type == 4) { // flow/stage relationship
          out.write(RasIO.formatL(type, 8));
          out.newLine();
          RatingCurve rtcrv = flowBC.getdn_RatingCurve();
          npts = rtcrv.getNumberOfPoints();
          line = RasIO.formatL(npts, 8);
          out.write(line);
          out.newLine();

          RasIO.writeX(out, npts, rtcrv.q, _qConvFact);
          RasIO.writeX(out, npts, rtcrv.elev, _eConvFact);
        } else {
          strbuf.append(RasIO.formatL(type, 8));
          strbuf.append(RasIO.formatS(wsel, 8, _eConvFact));
          strbuf.append(RasIO.formatS(slope, 8));
          out.write(strbuf.toString());
          out.newLine();
        }
      }

    } catch (IOException e) {
      System.out.println("IOException writing Unsteady BC File  " + e);
      e.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * An inputDataPos of -1 keeps the F part, 0 uses _altIn, and n > 0 uses the first
   * _nameMultiplier * n characters of _altOut. For example, with multiplier 2 and position 3,
   * "ABCDEFGH" gives "ABCDEF". A shorter _altOut prints a message and then substring throws. The D
   * part is cleared in every case.
   */
  private String altDssPath(String dssPathname, int inputDataPos) {
    DSSPathString dssPathString = new DSSPathString(dssPathname);
    String fPart = dssPathString.getFPart();
    if (inputDataPos != -1) {
      String newFPart = _altIn;
      if (inputDataPos != 0) {
        if (_altOut.length() < (_nameMultiplier * inputDataPos)) {
          System.out.println(" Bad Ras Alt name for: " + dssPathname);
        }
        newFPart = _altOut.substring(0, _nameMultiplier * inputDataPos);
      }
      dssPathString.setFPart(newFPart);
    }
    dssPathString.setDPart("");
    dssPathname = dssPathString.getPathname();

    return dssPathname;
  }

  /**
   * import paired data record from data source
   *
   * @param pathName - dss path name for record
   */
  private boolean importDssPD(String fileName, String pathName, doubleArrayContainer xContainer,
      doubleArrayContainer yContainer) {
    // The record is read whole, with no time window. x comes from the paired data's x array and y
    // from its first curve only.
    DSSFactory dssmgr = getDSSFactory();
    if (dssmgr == null) {
      return false;
    }
    // create new DSSIdentifier object
    DSSIdentifier dssId = new DSSIdentifier();
    dssId.setFileName(fileName);
    dssId.setDSSPath(pathName);
    try {
      // read the data
      DSSPairedDataContainer pdC = null;
      pdC = dssmgr.readPDContainer(dssId);
      if (pdC == null) {
        System.out.println("DSSPairedDataContainer is null");
        return false;
      }
      xContainer.array = pdC.xdata.array;
      yContainer.array = ((doubleArrayContainer) pdC.ydata.elementAt(0)).array;

      return true;
    } catch (Exception e) {
      // print what happened
      System.out.println(e);
      System.out.println("Unable to import from dss - " + fileName + pathName);
      _plan.printErrorMessage("Error Importing Rating Curve Data from dss - " + fileName + "  " + pathName);
      return false;
    }
  }

  /**
   * import data record from data source
   *
   * @param pathName - dss path name for record
   */
  private boolean importDssHydrograph(String locationName, String fileName, String pathName, HecTime startTime,
      HecTime endTime, doubleArrayContainer timeArrayContainer, doubleArrayContainer stageFlowArrayContainer) {
    // The read uses the run window. Results are the times as minutes from the run start and the
    // values in the record's units, with no conversion.
    DSSFactory dssmgr = getDSSFactory();
    if (dssmgr == null) {
      return false;
    }
    // create new DSSIdentifier object
    DSSIdentifier dssId = new DSSIdentifier();
    dssId.setFileName(fileName);
    dssId.setDSSPath(pathName);
    dssId.setStartTime(startTime);
    dssId.setEndTime(endTime);
    try {
      TimeSeriesContainer timeSeriesContainer = dssmgr.readTS(dssId, true);
      if ((timeSeriesContainer == null) || (timeSeriesContainer.values == null)) {
        String message = "Error importing Time Series data for " + "location: " + locationName;
        _plan.printErrorMessage(message);
        System.out.println(message);
        message = "     Failure to find  " + pathName
            + "  in forcast DSS file.  Check your DSS connections in the RAS flow file editor "
            + "to ensure they are correct with what is being written by ResSim and/or HMS.";
        _plan.printErrorMessage(message);
        System.out.println(message);

        System.out.println(dssId);
        return false;
      }

      TimeSeriesContainer tsc = new TimeSeriesContainer();
      timeSeriesContainer.clone(tsc);
      // A series with fewer than two times counts as a failure.
      if ((tsc.times == null) || tsc.times.length < 2) {
        return false;
      }

      int startMinutes = startTime.julian() * 24 * 60 + startTime.minutesSinceMidnight();
      int endMinutes = endTime.julian() * 24 * 60 + endTime.minutesSinceMidnight();

      int tsStart = tsc.times[0];
      int npts = tsc.times.length;
      int tsEnd = tsc.times[npts - 1];

      // define arrays based on adjustment lengths to data window
      int ntotal = npts;
      if (startMinutes < tsStart)
        ntotal++;
      if (endMinutes > tsEnd)
        ntotal++;
      double[] stage_flow = new double[ntotal];
      double[] time_array = new double[ntotal];

      // Adjust array for data window
      HecTime hectime;
      int idx = 0;
      if (startMinutes < tsStart) {
        time_array[0] = 0.f;
        stage_flow[0] = tsc.values[0];
        idx++;
        hectime = new HecTime(startMinutes, 1);
        String message = "Problem importing Time Series data for " + "location: " + locationName;
        System.out.println(message);
        _plan.printWarningMessage(message);
        System.out.println("Warning: No TS input for Hydrograph at " + hectime + " will use  " + tsc.values[0]);
        _plan.printWarningMessage("Warning: No TS input for Hydrograph " + "at " + hectime + " will use  "
            + tsc.values[0]);
      }
      if (endMinutes > tsEnd) {
        time_array[ntotal - 1] = (endMinutes - startMinutes);
        stage_flow[ntotal - 1] = tsc.values[npts - 1];
        hectime = new HecTime(endMinutes, 1);
        String message = "Problem importing Time Series data for " + "location: " + locationName;
        System.out.println(message);
        _plan.printWarningMessage(message);
        System.out.println("Warning: No TS input for Hydrograph at " + hectime + " will use  " + tsc.values[npts - 1]);
        _plan.printWarningMessage("Warning: No TS input for Hydrograph " + "at " + hectime + " will use  "
            + tsc.values[npts - 1]);
      }

      // Data times are shifted by the run start into the slots between the padding points.
      for (int i = 0; i < npts; i++) {
        time_array[idx] = tsc.times[i] - startMinutes;
        stage_flow[idx] = tsc.values[i];
        idx++;
      }

      timeArrayContainer.array = time_array;
      timeArrayContainer.length = time_array.length;

      stageFlowArrayContainer.array = stage_flow;
      stageFlowArrayContainer.length = stage_flow.length;

      return true;
    } catch (Exception re) {
      // print what happened
      System.out.println("Error in importDssHydrograph with DSSManager " + " " + re);
      return false;
    }

  }

  /**
   * Every DSS read and write in this file goes through the instance returned here.
   */
  public DSSFactory getDSSFactory() {
    return DSSFactoryImpl.getInstance();
  }

  /**
   * export Hydrograph to DSS
   */
  public boolean exportHydrographToDss(String locationName, String dssFilename, String dssPathname, HecTime startTime,
      int intervalMinutes, double[] tims, double[] vals) {
    DSSFactory dssmgr = getDSSFactory();
    if (dssmgr == null) {
      return false;
    }

    // Times in hours become absolute minutes. The added 0.01 guards against truncation. For
    // example, 1.4999999 hours is 89.999994 minutes, and adding 0.01 truncates to 90 rather than
    // 89.
    int npts = tims.length;
    int[] itimes = new int[npts];
    try {
      TimeSeriesContainer tsc = new TimeSeriesContainer();
      int istartTime = (int) startTime.getMinutes();
      for (int i = 0; i < npts; i++) {
        itimes[i] = (int) ((tims[i] * 60.f) + 0.01) + istartTime;
      }
      tsc = new TimeSeriesContainer();
      tsc.interval = intervalMinutes;
      tsc.location = locationName;
      tsc.version = "BC CHECK";
      tsc.parameter = "FLOW";
      tsc.numberValues = npts;
      tsc.times = itimes;
      tsc.values = vals;
      tsc.fileName = dssFilename;

      // The pathname is built from the location as B part, FLOW as C part, "BC CHECK" as F part,
      // and an interval name from intervalMinutes * 60 seconds as E part.
      DSSPathname dsspathname = new DSSPathname();
      dsspathname.setBPart(tsc.location);
      dsspathname.setCPart(tsc.parameter);
      dsspathname.setFPart(tsc.version);
      String intervalName = RasIO.formIntervalName(intervalMinutes * 60);
      dsspathname.setEPart(intervalName);
      tsc.fullName = dsspathname.pathname();

      dssmgr.write(tsc);
      return true;

    } catch (Exception re) {
      // print what happened
      System.out.println("Error in importDssHydrograph with DSSManager " + " " + re);
      return false;
    }

  }

}
