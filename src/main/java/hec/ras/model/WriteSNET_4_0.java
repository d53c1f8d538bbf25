/*
 * Builds the fixed-column text run file for the computation engine from a plan's geometry and flow
 * data. saveRunFile is the only entry point that drives the private writers: it checks its inputs,
 * works out unit factors, converts a copy of SI flow data to English units and fills rating-curve
 * elevations into the water surface change list. It then writes the sections in a fixed order,
 * from array sizes and job control through flows, junctions, reach boundaries, encroachments,
 * storage areas, connections and pump stations, and ends with every geometry node by its type. The
 * helpers read the instance fields _htabRun and sf_nProfiles, which saveRunFile sets, so they give
 * the intended output only after saveRunFile has set them for the current run. Most values go out
 * in 8-column fields through the shared formatters and RasIO, while much node data is copied from
 * lines saved when the data was read.
 */
package hec.ras.model;

import hec.data.DataSetException;
import hec.data.Parameter;
import hec.data.Units;
import hec.heclib.util.HecTime;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Writes the run file text in the fixed column layout read by the Fortran computation engine
 * (input version 4.1.0).
 */

public class WriteSNET_4_0 {

    // ------------------------
    // Private members

    private static CJFormat fmt8d = new CJFormat("%8d");
    /**
     * The two shared formatters give integers ("%8d") and strings or flags ("%8s") an 8-column
     * field, the width of most fields on the run file. They are static, so every instance and
     * every call uses the same two objects.
     */
    private static CJFormat fmt8s = new CJFormat("%8s");
    /**
     * Elevation and flow scale factors from the last saveRunFile call. They stay 1.0 for unit
     * system 1 plans, and for unit system 2 they also stay 1.0 when the unit lookup throws before
     * reaching them.
     */
    private double _eConversion = 1.0;
    private double _qConversion = 1.0;

    /**
     * Plan given to the constructor. saveRunFile takes the geometry from it, and the helpers use
     * it for job control, the post process flag, unsteady flow data and initial split flows.
     */
    private PlanData _plan;
    /**
     * Copy of saveRunFile's isHtabRun argument. The helpers check it to choose between hydraulic
     * table output and per-profile flow output, so it must be set before any helper is called.
     */
    private boolean _htabRun;
    private int _htab_NE = 21;
    /**
     * Profile count taken before saveRunFile sets nProfiles to 0 for HTab runs. For an HTab run it
     * holds 1 while nProfiles is 0, so encroachments, observed water surfaces, breaches and
     * lateral weir tailwater still write one profile's worth of data.
     */
    private int sf_nProfiles;
    /**
     * Written as the very first line of the run file, ahead of the array sizes section.
     */
    private static final String _version_string = "Version 4.1.0 Jan 2010";

    /** Constructor*/
    public WriteSNET_4_0(PlanData plan) {
        super();
        // Only stores the plan; nothing is read or written until saveRunFile is called.
        _plan = plan;

    }
    /** Write text to the run file. */

    public boolean saveRunFile(BufferedWriter out, FlowData inputFlow, boolean isHtabRun) {

        // Returns true when every section was written, and false when a required input is missing
        // or an IOException occurs. On success and after an IOException the writer is closed, so
        // out cannot be written to again. When the input check below fails, the method returns
        // before writing anything and leaves out open.
        PlanData plan = _plan;
        GeometryData geometry = _plan.getGeometry();
        FlowData flow = inputFlow;
        // Set before any helper runs, because each helper reads _htabRun instead of taking the
        // flag as an argument.
        _htabRun = isHtabRun;

        // Holds the last single-field line written, such as a node number or point count. The
        // missing flow boundary message below includes whatever it last held.
        String line = "";
        StringBuffer strbuf = new StringBuffer("");

        // Flow data may be null only for HTab runs, which use one profile and skip every
        // flow-based section. Plan and geometry are always required. The messages name each
        // missing input, and nothing is written to out.
        if (plan == null || geometry == null || (isHtabRun == false && flow == null)) {
            System.out.println("**Returned from WriteSNET without save** ");
            if (plan == null) System.out.println("**Plan is null** ");
            if (geometry == null) System.out.println("**Geometry is null** ");
            if (flow == null) System.out.println("**Flow is null while not HtabRun**");
            return false;
        }

        // Conversion factors from the SI unit system (2) to English (1)
        //
        double qConvFact = 1.;
        // Both factors start at 1.0. Only a unit system 2 plan replaces them, with the library's
        // scalar factors from the system 2 units to the system 1 units of flow and then of
        // elevation. If the flow lookup throws, the elevation lookup is never reached, and both
        // factors stay 1.0.
        double eConvFact = 1.;
        if (plan.getUnitSystem() == 2) {
            try {
                String fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 2);
                String toUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 1);
                qConvFact = Units.getScalarFactor(fromUnits, toUnits);

                fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 2);
                toUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 1);
                eConvFact = Units.getScalarFactor(fromUnits, toUnits);
            }
            catch (DataSetException e) {
                System.out.println("ERROR <Flow.convertEnglishToSI()> : " +
                        "A DataSet Exception occured when converting data. " + "Data is now in wrong Unit System");
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
        }
        // Kept on the instance. Inside this method the local copies are what count.
        _eConversion = eConvFact;
        _qConversion = qConvFact;

        // SI plans: write a converted copy of the flow data in English units
        boolean isSI = false;
        // For unit system 2 plans, inputFlow is cloned and convertSIToEnglish is applied to the
        // clone, and every later read of flow data in this method uses that clone. isSI is also
        // written later as a flag on the array sizes card.
        if (plan.getUnitSystem() == 2) {
            isSI = true;
            if (inputFlow != null) {
                flow = (FlowData)inputFlow.clone();
                flow.convertSIToEnglish();
            }
        }

        try {

            /*
            * Internal rating curves: fill the water surface change list with
            * the elevation for the known flow at each rating curve location.
            */
            RiverStationDataList rcList = null;
            RiverStationDataList wselChgList = null;
            // Runs only when there is flow data and must come before the array sizes are counted.
            // WselChg entries created here are inserted into the flow's water surface change list,
            // so sizes.nWSElevation_Change and the WS change section both include them.
            if (isHtabRun == false) {
                int nprof = flow.getNumberProfiles();
                rcList = flow.getRCList();
                wselChgList = flow.getWselChgList();

                for (int i = 0; i < rcList.size(); i++) {
                    InternalRC rc = (hec.ras.model.InternalRC)rcList.elementAt(i);

                    // Looks up an existing change entry at the rating curve's river, reach and
                    // station. If none is found, a new entry sized to the flow's profile count is
                    // created and inserted, so each internal rating curve location ends up with
                    // exactly one entry to fill.
                    WselChg wselChg =
                        (hec.ras.model.WselChg)wselChgList.getRiverStationData(rc.riverName, rc.reachName, rc.stationName);
                    if (wselChg == null) {
                        wselChg = new WselChg(rc.riverName, rc.reachName, rc.stationName, nprof);
                        wselChgList.insertData(wselChg);
                    }

                    // Flow at the rating curve location, one value per profile, which the curve
                    // turns into an elevation per profile.
                    FlowQ flwq = flow.determineFlowQ(rc);
                    for (int k = 0; k < wselChg.getNumberProfiles(); k++) {
                        // Only profiles of type 0 or 3 are overwritten. They become type 3 with
                        // the curve's elevation for that profile's flow, and other types keep
                        // their own data. For example, types [0, 1, 3] give new elevations for
                        // profiles 0 and 2 and leave profile 1 as it was.
                        if (wselChg.types[k] == 3 || wselChg.types[k] == 0) {
                            wselChg.types[k] = 3;
                            wselChg.values[k] = rc.elevForKnownQ(flwq.q[k]);
                        }
                    }
                }

            }

            // Start of the wall-clock timings that are printed between the major sections.
            long t1 = (new Date()).getTime();

            // Some writing is based on the number of nodes
            //
            List<Connection> connList = geometry.getSpecialConnectionList();
            List<StorageArea> saList = geometry.getStorageAreaList();
            List<PumpStation> pumpList = geometry.getPumpStationList();

            // Node total written on the job control card. For example, 40 geometry nodes, 2
            // special connections, 3 storage areas and 1 pump station give 46.
            int nodesTotal = geometry.getNodes().size() + connList.size() + saList.size() + pumpList.size();
            // The profile, flow and change counts below are set on this clone rather than on the
            // object returned by plan.getSizes.
            Sizes sizes = (Sizes)plan.getSizes().clone();
            if (isHtabRun == false) {
                sizes.nProfiles = flow.getNumberProfiles();
                sizes.nQ = flow.getQList().size();
                sizes.nWSElevation_Change = wselChgList.size();
                sizes.nWSElevation_Observations = flow.getObsWSList().size();
            }
            else {
                // An HTab run writes a single profile with no flows, water surface changes or
                // observations, whatever the plan's flow data holds.
                sizes.nProfiles = 1;
                sizes.nQ = 0;
                sizes.nWSElevation_Change = 0;
                sizes.nWSElevation_Observations = 0;
            }

            out.write(_version_string);
            out.newLine();

            out.write("Section - Arrays Sizes");
            out.newLine();

            // Plan short ID, left-justified in a 16-column field.
            out.write(new CJFormat("%-16s").form(plan.getShortID()));
            out.newLine();

            // The first sizes card has five counts followed by a sediment file flag, which is
            // always false here.
            strbuf.setLength(0);
            strbuf.append(fmt8d.form(sizes.nReaches));
            strbuf.append(fmt8d.form(sizes.nCoeficients));
            strbuf.append(fmt8d.form(sizes.nJunctions));
            strbuf.append(fmt8d.form(sizes.nMann));
            strbuf.append(fmt8d.form(sizes.nSE));
            boolean hd_makeSedFile = false;
            strbuf.append(fmt8s.form(hd_makeSedFile));
            out.write(strbuf.toString());
            out.newLine();

            int nSetChangeWithData = 0;
            // This card exists only in non-HTab run files, so in an HTab run file every later card
            // sits one line higher. The change count includes the entries added from internal
            // rating curves above.
            if (_htabRun == false) {
                nSetChangeWithData = sizes.nWSElevation_Change;
                strbuf.setLength(0);
                strbuf.append(fmt8d.form(sizes.nProfiles));
                strbuf.append(fmt8d.form(sizes.nQ));
                strbuf.append(fmt8d.form(sizes.nRatingCurves));
                strbuf.append(fmt8d.form(nSetChangeWithData));
                out.write(strbuf.toString());
                out.newLine();
            }

            // Structure counts card with eight 8-column integer fields.
            strbuf.setLength(0);
            strbuf.append(fmt8d.form(sizes.nXSection));
            strbuf.append(fmt8d.form(sizes.nIO));
            strbuf.append(fmt8d.form(sizes.nXSection_with_Pier));
            strbuf.append(fmt8d.form(sizes.nIB));
            strbuf.append(fmt8d.form(sizes.nBR));
            strbuf.append(fmt8d.form(sizes.nCulvert));

            strbuf.append(fmt8d.form(sizes.nWeir));
            strbuf.append(fmt8d.form(sizes.nVD));
            out.write(strbuf.toString());
            out.newLine();

            // The log and HTab flags are mixed in among the counts, so the order of appends here
            // fixes the column each value lands in.
            strbuf.setLength(0);
            strbuf.append(fmt8d.form(sizes.nEncrochment));
            strbuf.append(fmt8d.form(sizes.nI_Weir));
            strbuf.append(fmt8d.form(sizes.nWSElevation_Observations));
            strbuf.append(fmt8s.form(plan.isLog()));
            strbuf.append(fmt8s.form(isHtabRun));

            strbuf.append(fmt8d.form(sizes.nLW));
            strbuf.append(fmt8d.form(sizes.nXSRC));
            strbuf.append(fmt8d.form(sizes.nLRC));
            strbuf.append(fmt8d.form(sizes.nStorageArea));
            strbuf.append(fmt8d.form(sizes.nXSVertn));
            strbuf.append(fmt8d.form(sizes.nRulePumpCon));
            strbuf.append(fmt8d.form(sizes.nRulePump));
            out.write(strbuf.toString());
            out.newLine();

            strbuf.setLength(0);
            // Uses the actual sizes of the connection and pump lists, not the values held in
            // sizes. The zero sediment reach count and the constant false flags still take their
            // 8-column fields, so that later values keep their positions.
            strbuf.append(fmt8d.form(connList.size()));
            strbuf.append(fmt8d.form(sizes.nPierWithDebris));
            // flag: is 'post process' run
            strbuf.append(fmt8s.form(plan.isAPostProcessRun()));
            strbuf.append(fmt8s.form(isSI));
            strbuf.append(fmt8d.form(sizes.nCulvTable));

            strbuf.append(fmt8d.form(pumpList.size()));

            int nSedReach = 0;
            strbuf.append(fmt8d.form(nSedReach));

            strbuf.append(fmt8s.form(false));

            strbuf.append(fmt8d.form(geometry.getRoughnessChangeList().size()));
            strbuf.append(fmt8d.form(geometry.getSeasonalRoughnessList().size()));

            boolean isSedTrans = false;
            strbuf.append(fmt8s.form(isSedTrans));

            out.write(strbuf.toString());
            out.newLine();

            // Observed rating curve count line; it is always 0.
            int nObservedRC = 0;
            out.write(fmt8d.form(nObservedRC));
            out.newLine();

            // Plan-level roughness change and seasonal roughness counts, written only for non-HTab
            // runs.
            if (_htabRun == false) {
                strbuf.setLength(0);
                strbuf.append(fmt8d.form(plan.getRoughnessChangeList().size()));
                strbuf.append(fmt8d.form(plan.getSeasonalRoughnessList().size()));
                out.write(strbuf.toString());
                out.newLine();
            }

            // ----------------------------
            // Job Control variables
            //
            F_Log f_log = plan.getFLog();
            // Job control card. Reach, coefficient and junction counts come straight from the
            // geometry here, not from the cloned sizes, and they are followed by the regime flags,
            // the global log level and the node total computed above.
            JobControl jc = plan.getJobControl();
            strbuf.setLength(0);

            strbuf.append(fmt8d.form(geometry.getNumberReaches()));
            strbuf.append(fmt8d.form(geometry.getNumberCoefs()));
            strbuf.append(fmt8d.form(geometry.getNumberJunctions()));
            strbuf.append(fmt8s.form(plan.isHbyTable()));

            strbuf.append(fmt8s.form(plan.isSubCritical()));
            strbuf.append(fmt8s.form(plan.isMixedFlow()));

            strbuf.append(fmt8d.form(f_log.level_Global));
            strbuf.append(fmt8d.form(nodesTotal));

            // After the split flow trial count come three flags. The contraction/expansion flag is
            // true only when the geometry has those lines and this is an HTab run, which is the
            // same test that decides whether the unsteady coefficient section is written below.
            // The minor loss and modified Puls flags match their sections directly.
            strbuf.append(fmt8d.form(jc.splitFlowNTrial));

            // flag to use Geometry->ContractionExpansionLines
            strbuf.append(fmt8s.form(geometry.getHasContractionExpansion() && isHtabRun));
            // flag to use Geometry->MinorLossLines
            strbuf.append(fmt8s.form(geometry.getHasMinorLoss()));
            // flag using modified puls method
            strbuf.append(fmt8s.form(geometry.getHasModPuls()));

            out.write(strbuf.toString());
            out.newLine();

            // 1 for HTab runs and the flow's profile count otherwise. Only non-HTab runs write it
            // as its own line.
            int nProfiles = 1;
            if (_htabRun == false) {
                nProfiles = flow.getNumberProfiles();
            }
            //
            // Only the case if _htabRun == false
            //
            if (_htabRun == false) {
                out.write(fmt8d.form(nProfiles));
                out.newLine();
            }

            KSumType kSumType = plan.getKSumType();
            plan.getSstepI();
            Crit_I crit_I = plan.getCritI();

            // Conveyance summation, standard step and critical depth tolerances on one card.
            strbuf.setLength(0);
            strbuf.append(RasIO.formatS(kSumType.SE_Slope, 8));
            strbuf.append(RasIO.formatS(kSumType.SE_Distance, 8));

            strbuf.append(fmt8s.form(kSumType.Sum_by_SE));

            strbuf.append(RasIO.formatS(jc.stdStepTol, 8));
            strbuf.append(fmt8d.form(jc.stdStepNTrial));
            strbuf.append(RasIO.formatS(jc.stdStepError, 8));
            strbuf.append(RasIO.formatS(jc.criticalTol, 8));
            // do critical flow at all xs's
            if (plan.isAPostProcessRun()) {
                strbuf.append(fmt8s.form(false));
            }
            else {
                strbuf.append(fmt8s.form(crit_I.Do_Every_XSection));
            }

            strbuf.append(RasIO.formatS(kSumType.Composite_Channel_Slope, 8));

            strbuf.append(fmt8s.form(crit_I.Is_Use_Parabolic));
            // always written as false
            boolean isCompositeOff = false;
            // Composite-off flag, written here with a constant value.
            strbuf.append(fmt8s.form(isCompositeOff));

            out.write(strbuf.toString());
            out.newLine();

            // ---------------------------------------------
            // Expansion & Contraction

            out.write("Section - Expansion and Contraction Coefficients");
            out.newLine();

            strbuf.setLength(0);
            // Three expansion, contraction and node triplets are written per line. For example, 7
            // coefficients give lines of 3, 3 and 1 triplets. The last write is unconditional, so
            // with no coefficients the section still gets one empty line.
            for (int i = 0; i < geometry.getNumberCoefs(); i++) {
                if (i % 3 == 0 && i > 0) {
                    out.write(strbuf.toString());
                    out.newLine();
                    strbuf.setLength(0);
                }
                strbuf.append(RasIO.formatS(geometry.getCoefs()[i].expansion, 8));
                strbuf.append(RasIO.formatS(geometry.getCoefs()[i].contraction, 8));
                strbuf.append(fmt8d.form(geometry.getCoefs()[i].node));
            }
            out.write(strbuf.toString());
            out.newLine();

            // From here on, nProfiles is 0 for HTab runs. That empties the flow data, WS change
            // and boundary profile loops below, while sf_nProfiles keeps the value 1.
            sf_nProfiles = nProfiles; // used in writing x-sect encroachments
            if (_htabRun) nProfiles = 0;
            // Copies the geometry's unsteady contraction and expansion lines as stored. This uses
            // the same condition as the flag on the job control card, so the flag and the section
            // agree.
            if (geometry.getHasContractionExpansion() && isHtabRun) {
                out.write("Section - Expansion and Contraction Coefficients (Unsteady)");
                out.newLine();

                List<String> expLines = geometry.getContractionExpansionLinesList();
                int nexp = expLines.size();
                for (int iexp = 0; iexp < nexp; iexp++) {
                    out.write(expLines.get(iexp));
                    out.newLine();
                }
            }

            // Minor loss lines
            if (geometry.getHasMinorLoss()) {
                // Saved minor loss lines are written as stored, under their own header.
                out.write("Section - Minor Loss Coefficients (Geometry)");
                out.newLine();
                //
                List<String> lossesLines = geometry.getMinorLossLinesList();
                int nlosses = lossesLines.size();
                for (int ilosses = 0; ilosses < nlosses; ilosses++) {
                    out.write(lossesLines.get(ilosses));
                    out.newLine();
                }
            }

            // Modified Puls
            if (geometry.getHasModPuls()) {
                // Saved modified Puls routing lines are written as stored, under their own header.
                out.write("Section - Modified Puls Routing");
                out.newLine();

                List<String> pulsLines = geometry.getModPulsLinesList();
                int npuls = pulsLines.size();
                for (int ipuls = 0; ipuls < npuls; ipuls++) {
                    out.write(pulsLines.get(ipuls));
                    out.newLine();
                }
            }

            // Job Control Keywords
            out.write("Section - Job Control");
            out.newLine();

            // The first field is the unsteady bridge friction slope method for HTab runs and the
            // plan's friction type otherwise.
            strbuf.setLength(0);
            if (_htabRun) {
                strbuf.append(fmt8d.form(plan.getUnsteadyBRFricSlopeMethod()));
            }
            else {
                strbuf.append(fmt8d.form(plan.getFrictionType()));
            }

            UnsteadyTolerances ustol = plan.getUnsteadyTol();
            strbuf.append(RasIO.formatS(ustol.wfx, 8));
            strbuf.append(RasIO.formatS(ustol.sfx, 8));

            // These two flags are also used at the roughness change section below to decide
            // whether the geometry factors block is written.
            boolean hasGeomRoughnessChange = (geometry.getRoughnessChangeList().size() > 0);
            boolean hasGeomSeasonalRoughness = (geometry.getSeasonalRoughnessList().size() > 0);
            strbuf.append(fmt8s.form(hasGeomRoughnessChange));
            strbuf.append(fmt8s.form(hasGeomSeasonalRoughness));

            // Constant 1.0 written in the post process full simulation field.
            double postProcess_full_simulation = 1.;
            strbuf.append(RasIO.formatS(postProcess_full_simulation, 8));

            out.write(strbuf.toString());
            out.newLine();

            //
            // Flows per profile
            //
            int nQ_A = 0;
            List<Profile> profileList = null;
            Vector flowQList = null;
            // Flow data section, written only for non-HTab runs. Each profile gets a header line
            // with the flow count and the profile name, followed by the flow values for that
            // profile at every flow location.
            if (isHtabRun == false) {
                out.write("Section - Flow Data");
                out.newLine();

                profileList = flow.getProfileList();
                flowQList = flow.getQList();

                nQ_A = flowQList.size();
                // Uses profileList.get(i) for i up to the flow's profile count, so the profile
                // list must have at least that many entries.
                for (int i = 0; i < nProfiles; i++) {
                    strbuf.setLength(0);

                    Profile prof = profileList.get(i);

                    strbuf.append(fmt8d.form(nQ_A));
                    // The profile name starts after 8 blanks and is left-justified in 8 columns.
                    strbuf.append(new CJFormat("        %-8s").form(prof.name));
                    out.write(strbuf.toString());
                    out.newLine();

                    strbuf.setLength(0);
                    for (int j = 0; j < nQ_A; j++) {
                        // Five flow and node pairs are written per line. For example, 12 flow
                        // locations give lines of 5, 5 and 2 pairs. With no flow locations, each
                        // profile still gets an empty line.
                        if (j % 5 == 0 && j > 0) {
                            out.write(strbuf.toString());
                            out.newLine();
                            strbuf.setLength(0);
                        }

                        FlowQ flowQ = (FlowQ)flowQList.elementAt(j);

                        // Node number of the flow location
                        //
                        RasNode nod = geometry.node(flowQ.riverName, flowQ.reachName, flowQ.stationName);
                        int nodeNum = -1;
                        if (nod != null) nodeNum = nod.nodeNum;

                        // The flow is narrowed to float before formatting, so it goes out at
                        // single precision.
                        strbuf.append(RasIO.formatS((float)flowQ.q[i], 8));
                        strbuf.append(fmt8d.form(nodeNum));
                    }

                    out.write(strbuf.toString());
                    out.newLine();
                }

                // --------------------------------------------------
                // Flow and Seasonal Roughness Factors: Plan

                out.write("Section - Flow and Seasonal Roughness Flag (plan)");
                out.newLine();

                strbuf.setLength(0);
                // The plan's roughness change and seasonal roughness flags, passed as their list
                // sizes.
                strbuf.append(RasIO.formatTF(plan.getRoughnessChangeList().size(), 8));
                strbuf.append(RasIO.formatTF(plan.getSeasonalRoughnessList().size(), 8));
                out.write(strbuf.toString());
                out.newLine();
            } // end if isHtab = false

            // ----------------------
            // WSE Change
            //
            int nWselChg = 0;
            if (isHtabRun == false) {
                nWselChg = wselChgList.size();
            }

            // Post process runs always get their header, even when there are no entries. Other
            // runs get the WS and EG change header only when there is at least one entry.
            if (plan.isAPostProcessRun()) {
                out.write("Section - Post Process Set WS Elevations");
                out.newLine();
            }
            else {
                if (nWselChg > 0) {
                    out.write("Section - Changes in WS and EG");
                    out.newLine();
                }
            }

            double[] values = null;
            // Each change entry is written as its node number on one line, followed by type and
            // value pairs for the first nProfiles profiles.
            for (int i = 0; i < nWselChg; i++) {
                WselChg wselChg = (WselChg)wselChgList.elementAt(i);
                RasNode nod = geometry.node(wselChg.riverName, wselChg.reachName, wselChg.stationName);
                int nodeNum = -1;
                if (nod != null) nodeNum = nod.nodeNum;

                line = fmt8d.form(nodeNum);
                out.write(line);
                out.newLine();

                // The values buffer is allocated once and reused for every entry. Each pass
                // overwrites all nProfiles slots, so no value carries over from the previous
                // entry.
                if (values == null) values = new double[nProfiles];

                for (int k = 0; k < nProfiles; k++) {
                    // A stored value exactly equal to 3.4028E38 is written as 0, and the type is
                    // written unchanged. For example, values [12.5, 3.4028E38] go out as [12.5,
                    // 0].
                    if (wselChg.values[k] != 3.4028E38) {
                        values[k] = wselChg.values[k];
                    }
                    else {
                        values[k] = 0;
                    }
                }
                RasIO.writeXY(out, nProfiles, wselChg.types, values);
            }

            // ----------------------------
            // Junctions
            //
            out.write("Section - Junction Information");
            out.newLine();
            // The header is always written, and junction records follow only when the geometry has
            // junctions.
            if (geometry.getNumberJunctions() > 0) {
                List<Junction> juncList = geometry.getJunctionList();

                // Each junction is written as a flag card, then upstream reach/angle pairs, then
                // downstream pairs, then a momentum card for momentum junctions only, and finally
                // reach length triplets.
                for (int i = 0; i < geometry.getNumberJunctions(); i++) {

                    Junction junc = juncList.get(i);

                    strbuf.setLength(0);
                    strbuf.append(fmt8s.form(junc._isMomentum));
                    strbuf.append(fmt8d.form(junc._nUp));
                    strbuf.append(fmt8d.form(junc._nDown));
                    // The optimization flag comes from the plan, looked up by the junction's name.
                    boolean optJunc = plan.isJunctionOptimized(junc.name());
                    strbuf.append(fmt8s.form(optJunc));
                    strbuf.append(RasIO.formatS(junc.tol_split_Q, 8));
                    strbuf.append(fmt8s.form(junc.is_un_std_step));
                    out.write(strbuf.toString());
                    out.newLine();

                    // Reaches connected to the junction
                    strbuf.setLength(0);
                    // Five reach number and angle pairs per line. For example, 7 upstream reaches
                    // give lines of 5 and 2 pairs. A junction with no upstream reaches still gets
                    // one empty line.
                    for (int j = 0; j < junc._nUp; j++) {
                        if (j % 5 == 0 && j > 0) {
                            out.write(strbuf.toString());
                            out.newLine();
                            strbuf.setLength(0);
                        }
                        strbuf.append(fmt8d.form(junc._upReaches[j]._reachNumber));
                        strbuf.append(RasIO.formatS(junc._reachAngleUp[j], 8));
                    }
                    out.write(strbuf.toString());
                    out.newLine();

                    strbuf.setLength(0);
                    for (int j = 0; j < junc._nDown; j++) {
                        if (j % 5 == 0 && j > 0) {
                            out.write(strbuf.toString());
                            out.newLine();
                            strbuf.setLength(0);
                        }
                        strbuf.append(fmt8d.form(junc._downReaches[j]._reachNumber));
                        strbuf.append(RasIO.formatS(junc._reachAngleDown[j], 8));
                    }
                    out.write(strbuf.toString());
                    out.newLine();

                    // Momentum method parameters
                    if (junc._isMomentum) {
                        // Momentum method options and tolerances, written only when the junction
                        // uses momentum.
                        strbuf.setLength(0);
                        strbuf.append(fmt8s.form(junc.sFType));
                        strbuf.append(fmt8s.form(junc.add_F_to_M));
                        strbuf.append(fmt8s.form(junc.add_W_to_M));
                        strbuf.append(RasIO.formatS(junc.tolerance, 8));
                        strbuf.append(RasIO.formatS(junc.tolerance_Ratio, 8));
                        out.write(strbuf.toString());
                        out.newLine();
                    }

                    strbuf.setLength(0);
                    // Three left, main and right length triplets per line, one triplet per
                    // junction cross section.
                    for (int k = 0; k < junc._nXSections; k++) {
                        if (k % 3 == 0 && k > 0) {
                            out.write(strbuf.toString());
                            out.newLine();
                            strbuf.setLength(0);
                        }
                        strbuf.append(RasIO.formatS(junc._reachLength_l[k], 8));
                        strbuf.append(RasIO.formatS(junc._reachLength_m[k], 8));
                        strbuf.append(RasIO.formatS(junc._reachLength_r[k], 8));
                    }
                    out.write(strbuf.toString());
                    out.newLine();
                }
            }

            // ---------------------------------------------
            // Reach Boundaries
            //
            out.write("Section - Reach Boundaries");
            out.newLine();

            // Reaches are fetched by 1-based number, so reach i+1 is written on pass i.
            int nReaches = geometry.getNumberReaches();
            for (int i = 0; i < nReaches; i++) {
                Reach reach = geometry.getReach(i + 1);

                strbuf.setLength(0);
                // Boundary card: two external-boundary flags, the start and end nodes, the river
                // name left-justified in 16 columns after 8 blanks, and two storage area boundary
                // flags.
                strbuf.append(fmt8s.form(reach.is_Up_Bound_Ext));
                strbuf.append(fmt8s.form(reach.is_Down_Bound_Ext));
                strbuf.append(fmt8d.form(reach.start_Node));
                strbuf.append(fmt8d.form(reach.end_Node));
                strbuf.append(new CJFormat("        %-16s").form(reach.riverName()));
                strbuf.append(fmt8s.form(reach.is_Up_Bound_SA));
                strbuf.append(fmt8s.form(reach.is_Down_Bound_SA));

                out.write(strbuf.toString());
                out.newLine();

                FlowBC flowBC = null;
                if (isHtabRun == false) {
                    // A reach with no flow boundary condition ends the save. The IOException is
                    // caught at the end of this method, which returns false, and nothing after
                    // this reach's boundary line is written.
                    flowBC = flow.flowBC(reach.riverName(), reach.name());
                    if (flowBC == null) {
                        String message = "Flow BC not found for:\n";
                        message += "River = " + reach.riverName() + "Reach = " + reach.name() + "\n";
                        message += "Text = " + line;
                        throw new IOException(message);
                    }
                }

                // Upstream End
                //
                if (reach.is_Up_Bound_Ext) {
                    if (isHtabRun == false) {
                        boolean have_Written_RTCRV = false;
                        for (int j = 0; j < nProfiles; j++) {
                            strbuf.setLength(0);
                            int type = flowBC.prof_bcs[j].up_type;
                            double wsel = 0;
                            double slope = 3.4028E38;
                            if (type == 1) {
                                wsel = flowBC.prof_bcs[j].up_wsel;
                            }
                            if (type == 3) {
                                slope = flowBC.prof_bcs[j].up_slope;
                            }

                            strbuf.append(fmt8d.form(type));
                            strbuf.append(RasIO.formatS(wsel, 8));
                            if (type == 3) {
                                strbuf.append(RasIO.formatS(slope, 8));
                            }
                            out.write(strbuf.toString());
                            out.newLine();

                            // rating curve is written once only
                            if (type == 4 & !have_Written_RTCRV) {
                                have_Written_RTCRV = true;

                                RatingCurve rtcrv = flowBC.getup_RatingCurve();

                                int npts = rtcrv.getNumberOfPoints();
                                line = fmt8d.form(npts);
                                out.write(line);
                                out.newLine();

                                // Flows first, then elevations
                                RasIO.writeX(out, npts, rtcrv.q);
                                RasIO.writeX(out, npts, rtcrv.elev);
                            }
                        }
                    }
                }
                else {
                    // SA Connections
                    if (reach.is_Up_Bound_SA) {
                        strbuf.setLength(0);
                        // A storage area boundary writes the storage area's number and whether the
                        // plan optimizes that storage area.
                        int saNumber = geometry.getStorageAreaNumber(reach.upStorageArea.name);
                        strbuf.append(fmt8d.form(saNumber));
                        boolean optSA = plan.isStorageAreaOptimized(reach.upStorageArea.name);
                        strbuf.append(fmt8s.form(optSA));
                        out.write(strbuf.toString());
                        out.newLine();
                    }
                    else {
                        //Junction connections
                        Junction junc = geometry.getJunction(reach.getUpJunctionName());

                        // A junction that cannot be found by name is written as junction number 0.
                        int junc_number = 0;
                        if (junc != null) junc_number = junc._number;

                        line = fmt8d.form(junc_number);
                        out.write(line);
                        out.newLine();
                    }
                }

                // Downstream End
                //
                if (reach.is_Down_Bound_Ext) {
                    // The downstream end repeats the upstream rules, using the dn_ fields and the
                    // downstream rating curve.
                    if (!isHtabRun) {
                        boolean have_Written_RTCRV = false;
                        for (int j = 0; j < nProfiles; j++) {
                            strbuf.setLength(0);
                            int type = flowBC.prof_bcs[j].dn_type;
                            double wsel = 0;
                            double slope = 3.4028E38;
                            if (type == 1) {
                                wsel = flowBC.prof_bcs[j].dn_wsel;
                            }
                            if (type == 3) {
                                slope = flowBC.prof_bcs[j].dn_slope;
                            }

                            strbuf.append(fmt8d.form(type));
                            strbuf.append(RasIO.formatS(wsel, 8));
                            if (type == 3) {
                                strbuf.append(RasIO.formatS(slope, 8));
                            }
                            out.write(strbuf.toString());
                            out.newLine();

                            // rating curve is written once only
                            if (type == 4 & !have_Written_RTCRV) {
                                have_Written_RTCRV = true;

                                RatingCurve rtcrv = flowBC.getdn_RatingCurve();

                                int npts = rtcrv.getNumberOfPoints();
                                line = fmt8d.form(npts);
                                out.write(line);
                                out.newLine();

                                // Flows first, then elevations
                                RasIO.writeX(out, npts, rtcrv.q);
                                RasIO.writeX(out, npts, rtcrv.elev);
                            }
                        }
                    }
                }
                else {
                    // SA - Connection
                    if (reach.is_Down_Bound_SA) {
                        strbuf.setLength(0);
                        int saNumber = geometry.getStorageAreaNumber(reach.downStorageArea.name);
                        strbuf.append(fmt8d.form(saNumber));
                        boolean optSA = plan.isStorageAreaOptimized(reach.downStorageArea.name);
                        strbuf.append(fmt8s.form(optSA));
                        out.write(strbuf.toString());
                        out.newLine();
                    }
                    else {
                        // Junction Connection
                        Junction junc = geometry.getJunction(reach.getDownJunctionName());

                        int junc_number = 0;
                        if (junc != null) junc_number = junc._number;

                        line = fmt8d.form(junc_number);
                        out.write(line);
                        out.newLine();
                    }
                }
            } // end of BC's


            // Encroachment Data
            //
            Vector encrList = plan.getEncroachmentList();
            // One record per plan encroachment: node, flag and offsets, then per-profile method
            // and values, three profiles per line.
            int nEncr = encrList.size();
            out.write("Section - Encroachment Data");
            out.newLine();
            for (int i = 0; i < nEncr; i++) {
                EncroachmentP encr = (EncroachmentP)encrList.elementAt(i);

                strbuf.setLength(0);
                strbuf.append(fmt8d.form(encr.nodeNum));
                strbuf.append(fmt8s.form(encr.is_k_equal));
                strbuf.append(RasIO.formatS(encr.l_offset, 8));
                strbuf.append(RasIO.formatS(encr.r_offset, 8));
                out.write(strbuf.toString());
                out.newLine();

                // Encroachment values, 3 profiles per line
                //
                if (isHtabRun || plan.isAPostProcessRun()) {
                    // HTab and post process runs repeat the first profile's method and values for
                    // every profile, with undefined values written as 3.1E38. For example, with
                    // sf_nProfiles 4 the lines hold 3 entries and then 1.
                    double val1 = encr.val1[0];
                    double val2 = encr.val2[0];
                    if (RasIO.isUndefinedValue(val1)) val1 = 3.1E38;
                    if (RasIO.isUndefinedValue(val2)) val2 = 3.1E38;

                    String valstr = fmt8d.form(encr.method[0]) + RasIO.formatS(val1, 8) + RasIO.formatS(val2, 8);
                    strbuf.setLength(0);
                    for (int j = 0; j < sf_nProfiles; j++) {
                        strbuf.append(valstr);
                        if ((j + 1) % 3 == 0 || (j + 1) == sf_nProfiles) {
                            out.write(strbuf.toString());
                            out.newLine();
                            strbuf.setLength(0);
                        }
                    }
                }
                else {
                    // In other runs, the first profile's slot is 24 blanks and later profiles
                    // carry their own values. For example, with sf_nProfiles 5, the first line
                    // holds the blank slot plus profiles 1 and 2, and the second line holds
                    // profiles 3 and 4.
                    strbuf.setLength(0);
                    for (int j = 0; j < sf_nProfiles; j++) {
                        if (j > 0) {
                            strbuf.append(fmt8d.form(encr.method[j]));
                            strbuf.append(RasIO.formatS_Undef(encr.val1[j], 8));
                            strbuf.append(RasIO.formatS_Undef(encr.val2[j], 8));
                        }
                        else {
                            strbuf.append(new CJFormat("%24s").form(" "));
                        }

                        if (((j + 1) % 3 == 0) || ((j + 1) == sf_nProfiles)) {
                            out.write(strbuf.toString());
                            out.newLine();
                            strbuf.setLength(0);
                        }
                    }
                }
            }

            // ----------------------------------------------------------
            // Observed WS
            //
            out.write("Section - Observed Water Surface Data");
            out.newLine();
            int nObsWS = 0;
            Vector obsWSList = null;
            // Observed water surfaces come only from non-HTab flow data, so for HTab runs the
            // section has just its header.
            if (isHtabRun == false) {
                obsWSList = flow.getObsWSList();
                nObsWS = obsWSList.size();
            }

            // Second-column value for each observed profile, set to 3.4E38 for every profile.
            double[] dummy = new double[sf_nProfiles];
            for (int i = 0; i < sf_nProfiles; i++)
                dummy[i] = 3.4E38;

            for (int i = 0; i < nObsWS; i++) {
                ObsWS obsWS = (ObsWS)obsWSList.elementAt(i);

                RasNode node = geometry.node(obsWS.riverName, obsWS.reachName, obsWS.stationName);
                // A location that is not in the geometry is written with node number -1, as flows are.
                line = fmt8d.form(node != null ? node.nodeNum : -1);
                out.write(line);
                out.newLine();

                // Observed elevations are paired with the filler values, sf_nProfiles pairs per
                // location.
                RasIO.writeXY(out, sf_nProfiles, obsWS.wsel, dummy);
            }

            // ----------------------------------------------------------
            // Flow and Seasonal Roughness Factors

            out.write("Section - Roughness Change Factors");
            out.newLine();
            // The geometry block is written with a flow factor of 1.0 whenever either geometry
            // list is non-empty. The plan block follows only for post process runs that have plan
            // factors.
            if (hasGeomRoughnessChange || hasGeomSeasonalRoughness) {
                out.write("Flow and Seasonal Roughness Factors (geometry)");
                out.newLine();
                writeFlowSeasonFactors(out, plan, geometry.getRoughnessChangeList(), geometry
                    .getSeasonalRoughnessList(), 1.0);
            }

            if (plan.isAPostProcessRun()) {
                if (plan.getRoughnessChangeList().size() > 0 || plan.getSeasonalRoughnessList().size() > 0) {
                    out.write("Flow and Seasonal Roughness Factors (plan)");
                    out.newLine();
                    writeFlowSeasonFactors(out, plan, plan.getRoughnessChangeList(), plan
                        .getSeasonalRoughnessList(), 1.0);
                }
            }

            // ----------------------------------------------------------
            // Breaches
            out.write("Section - Breach Data");
            out.newLine();

            // Only post process runs get a breach count and records after the header.
            if (plan.isAPostProcessRun()) {
                RiverStationDataList ppBreachList = plan.getPostProcessBreachList();
                int nbreach = ppBreachList.size();
                out.write(fmt8d.form(nbreach));
                out.newLine();

                for (int i = 0; i < nbreach; i++) {
                    PPBreach ppbreach = (PPBreach)ppBreachList.get(i);

                    // The first profile's geometry supplies the center station, pipe coefficient
                    // and weir coefficient. The default BreachGeometry is used only when there are
                    // no profiles.
                    BreachGeometry breachGeom = new BreachGeometry();
                    if (sf_nProfiles > 0) {
                        breachGeom = ppbreach.breachGeomArray[0];
                    }

                    // The breach's node is used without a null check, so every breach location
                    // must exist in the geometry.
                    RasNode node = geometry.node(ppbreach);

                    strbuf.setLength(0);
                    strbuf.append(fmt8d.form(node.nodeNum()));
                    strbuf.append(RasIO.formatS(breachGeom.centerStation, 8));
                    strbuf.append(RasIO.formatS(breachGeom.coefPipe, 8));
                    strbuf.append(RasIO.formatS(breachGeom.weirCoef, 8));

                    out.write(strbuf.toString());
                    out.newLine();

                    // One line per profile with bottom width, elevations, side slopes and the pipe
                    // flag.
                    for (int iprof = 0; iprof < sf_nProfiles; iprof++) {
                        strbuf.setLength(0);

                        breachGeom = (ppbreach).breachGeomArray[iprof];
                        strbuf.append(RasIO.formatS(breachGeom.bottomWidth, 8));
                        strbuf.append(RasIO.formatS(breachGeom.bottomElev, 8));
                        strbuf.append(RasIO.formatS(breachGeom.topElev, 8));
                        strbuf.append(RasIO.formatS(breachGeom.ssL, 8));
                        strbuf.append(RasIO.formatS(breachGeom.ssR, 8));

                        strbuf.append(RasIO.formatTF(breachGeom.isPipe, 8));

                        out.write(strbuf.toString());
                        out.newLine();
                    } // loop for nProfiles
                } // loop for nbreach
                // Called only after every breach record has been written.
                plan.clearPostProcessBreachList();
            }

            long t2 = (new Date()).getTime();
            System.out.println("enter write sa  : " + (t2 - t1) + " milliseconds.");

            // ----------------------------------------------------------
            // Storage Areas
            //
            out.write("Section - Storage Area Data");
            out.newLine();
            int nSA = 0;
            StorageArea sa = null;
            // Each storage area gets its per-profile elevations from the flow data for non-HTab
            // runs, and none for HTab runs.
            if (saList != null) nSA = saList.size();
            StorageAreaElevations sae = null;
            for (int n = 0; n < nSA; n++) {
                sa = saList.get(n);

                sae = null;
                if (isHtabRun == false) {
                    sae = flow.getStorageAreaElevations(sa.name);
                }

                writeStorageArea(out, sa, sae);
            }

            // ----------------------------------------------------------
            // Special Connections
            out.write("Section - Storage Area Connection Data");
            out.newLine();
            int nConn = 0;
            Connection conn = null;
            if (connList != null) nConn = connList.size();

            // Only special connections are written, with type 9 as culverts and type 10 as inline
            // weirs; other types produce nothing. The nProfiles passed here is 0 for HTab runs.
            for (int n = 0; n < nConn; n++) {
                conn = connList.get(n);
                if (conn != null && conn.isSpecial) {
                    if (conn.type == 9) {
                        writeSpecialConnectionCulverts(out, conn, plan.getJobControl().splitFlowTol, nProfiles, plan);
                    }
                    else if (conn.type == 10) {
                        SpillwayGates spillway = null;
                        if (isHtabRun == false) spillway = flow.spillway(conn.name);

                        writeSpecialConnectionInlineWeir(
                            out, conn, spillway, plan.getJobControl().splitFlowTol, nProfiles, plan);
                    }
                }
            }

            // Pump Station Data
            out.write("Section - Pump Station Data");
            out.newLine();

            int nPumpStations = 0;
            PumpStation pumpStation = null;
            if (pumpList != null) nPumpStations = pumpList.size();

            // Each pump station in geometry order.
            for (int n = 0; n < nPumpStations; n++) {
                pumpStation = pumpList.get(n);
                writePumpStation(out, pumpStation);
            }

            long t3 = (new Date()).getTime();
            System.out.println("enter write node data  : " + (t3 - t2) + " milliseconds.");
            out.write("Section - River Reach Data");
            out.newLine();

            /*
             * Write each node by its type
             */
            int nNodes = geometry.getNodes().size();
            // Each node is cast and written by its type code, 1 to 7; a node with any other type
            // produces no output. The helpers' return values are ignored, so a node whose writer
            // fails partway stays partly written and the loop goes on to the next node.
            for (int n = 0; n < nNodes; n++) {
                RasNode node = geometry.getNodes().get(n);

                if (node.type == 1) {
                    XSection xSec = (XSection)node;
                    writeXSectionNode(out, xSec);
                }
                else if (node.type == 2) {
                    Culverts culverts = (Culverts)node;
                    writeCulvertsNode(out, culverts);
                }
                else if (node.type == 3) {
                    Bridge bridge = (Bridge)node;
                    writeBridgeNode(out, bridge);
                }
                // Multiple Openings
                else if (node.type == 4) {
                    MultOpen mult = (MultOpen)node;
                    writeMultOpenNode(out, mult);
                }
                else if (node.type == 5) {
                    InlineWeir inlWeir = (InlineWeir)node;

                    SpillwayGates spillway = null;
                    OptimizedGate opgate = null;
                    // Spillway gate openings and optimized gate targets come from the flow data
                    // only in non-HTab runs.
                    if (isHtabRun == false) {
                        spillway = flow.spillway(inlWeir.reach.riverName(), inlWeir.reach.name(), inlWeir.station);
                    }
                    if (isHtabRun == false) {
                        opgate = flow.getOptimizedGate(inlWeir.reach.riverName(), inlWeir.reach.name(), inlWeir.station);
                    }

                    writeInlineWeirNode(out, inlWeir, spillway, opgate);

                }
                else if (node.type == 6) {
                    LateralWeir lw = (LateralWeir)node;
                    SpillwayGates spillway = null;
                    if (isHtabRun == false) {
                        spillway = flow.spillway(lw.reach.riverName(), lw.reach.name(), lw.station);
                    }

                    // Lateral weirs get sf_nProfiles, so HTab runs still write one tailwater
                    // value.
                    writeLateralWeirNode(
                        out, lw, spillway, plan.getJobControl().splitFlowRatio, sf_nProfiles, plan);
                }
                else if (node.type == 7) {
                    LateralRC lrc = (LateralRC)node;

                    // The node line preserved at read time holds the data
                    out.write(lrc.nodeLine);
                    out.newLine();

                } // end type of lateral RC
            } // end nodes

            int hdnSedReach = 0;

            long t4 = (new Date()).getTime();
            System.out.println("finish write node data  : " + (t4 - t3) + " milliseconds.");
            // On success the writer is flushed and closed here, so the caller's writer cannot be
            // used afterwards.
            out.flush();
            out.close();
            long t5 = (new Date()).getTime();
            System.out.println("flush and close  : " + (t5 - t4) + " milliseconds.");

        }
        catch (IOException e) {
            // Any IOException from a section write, or the missing flow boundary exception, ends
            // here. The writer is closed, a failure to close is printed, and the method returns
            // false.
            System.out.println("IOException with saving the Run File  " + e);
            e.printStackTrace();
            try {
                out.close();
            }
            catch (IOException ce) {
                System.out.println("IOException closing the Run File  " + ce);
            }
            return false;
        }

        System.out.println("Done saving the Run File  ");
        return true;

    } // end save file

    /** Writes Regular Xsection*/
    private boolean writeXSectionNode(BufferedWriter out, XSection xSec) {
        // Writes the node line only when nodeType is 1. Callers writing cross sections inside
        // structures set nodeType 2, 3 or 5 first to leave it out. Then come the section count,
        // each section, the Manning data, the saved input lines and, for HTab runs, one table
        // card. Any exception returns false and leaves what was already written.
        StringBuffer strbuf = new StringBuffer("");
        String line = "";
        try {

            if (xSec.nodeType == 1) {
                out.write(xSec.nodeLine);
                out.newLine();
            }

            int nsec = xSec.sections.size();
            strbuf.setLength(0);
            strbuf.append(fmt8d.form(nsec));
            strbuf.append(fmt8s.form(xSec.isPriessmanSlot));
            out.write(strbuf.toString());
            out.newLine();

            // The Section Writers
            for (int i = 0; i < nsec; i++) {
                Section section = (Section)xSec.sections.elementAt(i);
                writeSection(out, section);
            }

            // Manning Data
            out.write("Section - XS Manning's/Roughness Data");
            out.newLine();

            // The Manning count is the length of mann_sta, and that many station and value pairs
            // follow.
            int nMann = xSec.mann_sta.length;
            strbuf.setLength(0);
            strbuf.append(fmt8d.form(nMann));
            strbuf.append(fmt8s.form(xSec.isK));
            strbuf.append(fmt8s.form(xSec.is_Verticaln));
            strbuf.append(fmt8d.form(xSec.nVerticalN));
            out.write(strbuf.toString());
            out.newLine();

            RasIO.writeXY(out, nMann, xSec.mann_sta, xSec.mann_val);

            // Lines saved at read time are copied as stored after the Manning data.
            if (xSec.inputLines != null) {
                int nlines = xSec.inputLines.size();
                for (int i = 0; i < nlines; i++) {
                    line = (String)xSec.inputLines.get(i);
                    out.write(line);
                    out.newLine();
                }
            }

            // H Table Data
            //
            if (_htabRun) {

                // For example, an undefined start with a channel minimum of 100.0 gives a start of
                // 101.0, and an undefined increment becomes 1.0. The point count is always taken
                // as stored.
                double htab_StartEl = xSec.hTab_StartEL;
                double htab_Increment = xSec.hTab_Increment;

                // Defaults: one above the channel minimum, increment of 1
                if (htab_StartEl == RasIO.UNDEFINED_SINGLE) htab_StartEl = xSec.getChannelMin() + 1.;
                if (htab_Increment == RasIO.UNDEFINED_SINGLE) htab_Increment = 1.;

                strbuf.setLength(0);
                strbuf.append(RasIO.formatS(htab_StartEl, 8));
                strbuf.append(RasIO.formatS(htab_Increment, 8));
                strbuf.append(fmt8d.form(xSec.hTab_nPoints));

                out.write(strbuf.toString());
                out.newLine();
            }

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes Culverts object
     */
    private boolean writeCulvertsNode(BufferedWriter out, Culverts culverts) {
        // Order: node line, HTab parameters for HTab runs, upstream and downstream cross sections,
        // weir lines, the culvert opening and, for HTab runs, the rating curves. Any exception
        // returns false.
        StringBuffer strbuf = new StringBuffer("");
        String line = "";
        try {

            out.write(culverts.nodeLine);
            out.newLine();

            if (_htabRun) {
                writeHTabIBParam(out, culverts.htabParam);
            }

            // Upstream x-section
            XSection xSec = culverts.xSec_up;
            // Setting nodeType to 2 keeps writeXSectionNode from repeating a node line. The value
            // stays on the cross section object after this call.
            xSec.nodeType = 2;
            writeXSectionNode(out, xSec);

            // Downstream x-section
            xSec = culverts.xSec_dn;
            xSec.nodeType = 2;
            writeXSectionNode(out, xSec);

            // Weir
            writeWeir(out, culverts.weir);

            // Culvert Opening
            writeCulvertOpening(out, culverts.culvertOpening);

            // If there is an Htab , then write it
            if (_htabRun) {
                writeRatingCurveSet(out, culverts.rcSet);
            }

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /** Writes a culvert opening and each of its culverts */
    private boolean writeCulvertOpening(BufferedWriter out, CulvertOpening culvertOpening) {
        // The opening card carries the culvert count, three lengths, three false flags and two
        // channel inverts, and each culvert follows through writeCulvert.
        StringBuffer strbuf = new StringBuffer();
        String line = "";
        try {

            strbuf.setLength(0);
            strbuf.append(fmt8d.form(culvertOpening.nCulverts));
            strbuf.append(RasIO.formatS(culvertOpening.len_Up, 8));
            strbuf.append(RasIO.formatS(culvertOpening.len_Deck, 8));
            strbuf.append(RasIO.formatS(culvertOpening.len_Ds, 8));
            strbuf.append(fmt8s.form(false));
            strbuf.append(fmt8s.form(false));
            strbuf.append(fmt8s.form(false));

            strbuf.append(RasIO.formatS(culvertOpening.min_chan_inv1, 8));
            strbuf.append(RasIO.formatS(culvertOpening.min_chan_inv2, 8));

            out.write(strbuf.toString());
            out.newLine();

            Culvert culvert = null;
            for (int ic = 0; ic < culvertOpening.nCulverts; ic++) {
                culvert = culvertOpening.getCulvertAt(ic);
                writeCulvert(out, culvert);
            }

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /** Writes Bridges */
    private boolean writeBridgeNode(BufferedWriter out, Bridge bridge) {
        // Same layout as culverts, but with two deck-top cross sections and a bridge opening in
        // place of the culvert parts.
        String line = "";
        new StringBuffer();
        try {

            out.write(bridge.nodeLine);
            out.newLine();

            if (_htabRun) {
                writeHTabIBParam(out, bridge.htabParam);
            }

            // Top of deck Xsections
            // 2 of them
            //
            for (int updn = 0; updn < 2; updn++) {
                XSection xSec = bridge.deckTopXSec[updn];
                xSec.nodeType = 3;
                writeXSectionNode(out, xSec);
            }

            // Weir
            writeWeir(out, bridge.weir);

            // Bridge Opening
            writeBridgeOpening(out, bridge.bridgeOpening);

            // If there is an Htab , then write it
            if (_htabRun) {
                writeRatingCurveSet(out, bridge.rcSet);
            }

            return true;
        }
        catch (Exception eio) {
            return false;
        }
    }

    /**
     * Bridge Opening
     */
    private boolean writeBridgeOpening(BufferedWriter out, BridgeOpening bridgeOpening) {

        // Writes three fixed cards, a WSPRO block, the pier card, both sides of the opening and
        // the piers in the opening. The is_Pier and do_WSPro flags written on the early cards
        // decide whether their blocks appear later.
        String line = "";
        StringBuffer strbuf = new StringBuffer();

        try {

            // ----------------------------
            // 1st card
            //
            strbuf.setLength(0);
            strbuf.append(fmt8s.form(bridgeOpening.is_Pier));
            strbuf.append(fmt8d.form(bridgeOpening.method));
            strbuf.append(RasIO.formatS(bridgeOpening.low_Cord, 8));
            strbuf.append(RasIO.formatS(bridgeOpening.subInOutCd, 8));
            strbuf.append(RasIO.formatS(bridgeOpening.subInCd, 8));
            strbuf.append(fmt8s.form(bridgeOpening.useOrificeTable));
            strbuf.append(RasIO.formatS(bridgeOpening.stdStepTol, 8));
            strbuf.append(RasIO.formatS(bridgeOpening.tol_Ratio, 8));
            strbuf.append(fmt8d.form(bridgeOpening.stdStepNTrial));

            out.write(strbuf.toString());
            out.newLine();

            // ----------------------------
            // 2nd card
            //
            strbuf.setLength(0);
            strbuf.append(fmt8s.form(bridgeOpening.do_Low_Step));
            strbuf.append(fmt8s.form(bridgeOpening.do_Yarnell));
            strbuf.append(fmt8s.form(bridgeOpening.do_WSPro));
            strbuf.append(fmt8s.form(bridgeOpening.do_High_Step));
            strbuf.append(fmt8s.form(bridgeOpening.do_Momentum));
            strbuf.append(RasIO.formatS(bridgeOpening.pressCriteriaEG, 8));

            out.write(strbuf.toString());
            out.newLine();

            // Reach lengths
            //
            strbuf.setLength(0);
            strbuf.append(RasIO.formatS(bridgeOpening.len_Ds, 8));
            strbuf.append(RasIO.formatS(bridgeOpening.len_Deck, 8));
            strbuf.append(RasIO.formatS(bridgeOpening.len_Up, 8));
            strbuf.append(fmt8s.form(bridgeOpening.add_F_to_M));
            strbuf.append(fmt8s.form(bridgeOpening.add_W_to_M));
            strbuf.append(fmt8s.form(bridgeOpening.useCriticalUS));

            out.write(strbuf.toString());
            out.newLine();

            // -----------------------------
            // WSPRO data
            //
            if (bridgeOpening.do_WSPro) {
                // In the WSPRO block, some field pairs take one stored value twice: the weir's
                // upstream side slope, the WSPRO slope, the width and the type.
                strbuf.setLength(0);
                strbuf.append(RasIO.formatS(bridgeOpening.len_Deck, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.weir.skew, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.el_Top_L, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.el_Top_R, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.el_Toe_L, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.el_Toe_R, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.weir.upSideSlope, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.weir.upSideSlope, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.slope, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.slope, 8));

                out.write(strbuf.toString());
                out.newLine();

                strbuf.setLength(0);
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.width, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.width, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.wwRadius, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.wwAngle, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.wwWidth, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.gbLength, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.gbOffset, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.gbAngle, 8));

                strbuf.append(fmt8s.form(bridgeOpening.wspro.useWSProTables));

                out.write(strbuf.toString());
                out.newLine();

                strbuf.setLength(0);
                strbuf.append(RasIO.formatS(bridgeOpening.wspro.centroidSta, 8));
                strbuf.append(fmt8d.form(bridgeOpening.wspro.type));
                strbuf.append(fmt8d.form(bridgeOpening.wspro.type));

                strbuf.append(fmt8s.form(bridgeOpening.wspro.isPiers));
                strbuf.append(fmt8s.form(bridgeOpening.wspro.isPiles));
                strbuf.append(fmt8s.form(bridgeOpening.wspro.isSpurDike));
                strbuf.append(fmt8s.form(bridgeOpening.wspro.isStraight));

                strbuf.append(fmt8s.form(bridgeOpening.wspro.is_Sf_GeomMean));

                out.write(strbuf.toString());
                out.newLine();

                strbuf.setLength(0);
                strbuf.append(fmt8s.form(bridgeOpening.wspro.use_CE[0]));
                strbuf.append(fmt8s.form(bridgeOpening.wspro.use_CE[1]));
                strbuf.append(fmt8s.form(bridgeOpening.wspro.use_CE[2]));
                strbuf.append(fmt8s.form(bridgeOpening.wspro.use_CE[3]));
                strbuf.append(fmt8s.form(bridgeOpening.wspro.use_CE[4]));
                strbuf.append(fmt8s.form(bridgeOpening.wspro.is_sta_as_set));

                out.write(strbuf.toString());
                out.newLine();
            }

            // -----------------------
            // Pier data, KValue
            //
            if (bridgeOpening.is_Pier) {
                // Pier K value, drag coefficient and deck-with-piers flags, written only when the
                // opening has piers.
                strbuf.setLength(0);
                strbuf.append(RasIO.formatS(bridgeOpening.kVal, 8));
                strbuf.append(RasIO.formatS(bridgeOpening.cd, 8));
                strbuf.append(fmt8s.form(bridgeOpening.up_DeckHasPiers));
                strbuf.append(fmt8s.form(bridgeOpening.dn_DeckHasPiers));
                out.write(strbuf.toString());
                out.newLine();
            }

            // -------------------------------------------
            // Upstream and downstream sides of the opening
            // -------------------------------------------
            for (int updn = 0; updn < 2; updn++) {
                // inside X section of bridge opening
                //
                XSection xSec = bridgeOpening.insideXSec[updn];
                // Each side, in index order 0 then 1, writes its inside cross section without a
                // node line, the colinear section, the pier section and clip points when there are
                // piers, the bottom deck and, when that side's flag is set, the deck with piers.
                xSec.nodeType = 3;
                writeXSectionNode(out, xSec);

                writeSection(out, bridgeOpening.colinearSection[updn]);

                if (bridgeOpening.is_Pier) {
                    writeSection(out, bridgeOpening.pierSection[updn]);

                    // Pier clip points
                    //
                    int npts = bridgeOpening.pierClip[updn].npts;
                    line = fmt8d.form(npts);
                    out.write(line);
                    out.newLine();
                    RasIO.writeXY(out, npts, bridgeOpening.pierClip[updn].sta_l, bridgeOpening.pierClip[updn].sta_r);
                }

                // Bottom deck
                //
                writeSection(out, bridgeOpening.deckBottom[updn]);

                // Deck with piers
                //
                if ((updn == 0 && bridgeOpening.up_DeckHasPiers == true)
                    || (updn == 1 && bridgeOpening.dn_DeckHasPiers == true)) {
                    // Written only for a side whose deck-with-piers flag is true, matching the
                    // flags on the pier card.
                    writeSection(out, bridgeOpening.deckWithPiers[updn]);
                }
            }

            // ---------------------
            // Piers in the opening: count, then the saved lines
            //
            out.write(RasIO.formatL(bridgeOpening.nPierInOpening, 8));
            // The count is written from nPierInOpening, while the lines after it are all of
            // pierInOpeningLines. Nothing follows when the count is 0 or less.
            out.newLine();

            if (bridgeOpening.nPierInOpening > 0) {
                for (int i = 0; i < bridgeOpening.pierInOpeningLines.size(); i++) {
                    out.write((String)bridgeOpening.pierInOpeningLines.get(i));
                    out.newLine();
                }
            }

            return true;
        }
        catch (Exception eio) {
            return false;
        }
    }

    /**
     * Multiple-opening structure. After the node line, optional HTab parameters, the counts card,
     * deck tops and weirs come the opening cards, then the lengths of type 1 openings, then
     * culvert groups, then bridge openings. Culvert groups are all written before bridge openings,
     * whatever order the openings list holds.
     */
    private boolean writeMultOpenNode(BufferedWriter out, MultOpen mult) {

        //
        // Multiple Openings
        //
        StringBuffer strbuf = new StringBuffer();
        String line = "";

        try {
            out.write(mult.nodeLine);
            out.newLine();

            if (_htabRun) {
                writeHTabIBParam(out, mult.htabParam);
            }

            strbuf.setLength(0);
            // Bridge opening, culvert group and conveyance counts, taken from the stored fields.
            strbuf.append(fmt8d.form(mult.nBridgeOpenings));
            strbuf.append(fmt8d.form(mult.nCulvertGroups));
            strbuf.append(fmt8d.form(mult.nConveyances));

            out.write(strbuf.toString());
            out.newLine();

            // Top of deck Xsections
            // 2 of them
            //
            for (int updn = 0; updn < 2; updn++) {
                XSection xSec = mult.deckTopXSec[updn];
                xSec.nodeType = 3;
                writeXSectionNode(out, xSec);
            }

            // Weirs
            //
            for (int i = 0; i < mult.weirs.length; i++) {
                writeWeir(out, mult.weirs[i]);
            }

            // Openings: type and stations
            //
            int i;

            Vector opList = mult.openingsList;
            int nopen = opList.size();
            BCOpening bcOpening;
            // One card per opening with its type and upstream and downstream left and right
            // stations, in list order.
            for (i = 0; i < nopen; i++) {
                bcOpening = (BCOpening)opList.elementAt(i);

                strbuf.setLength(0);
                strbuf.append(fmt8d.form(bcOpening.openingType));
                strbuf.append(RasIO.formatS(bcOpening.up_staL, 8));
                strbuf.append(RasIO.formatS(bcOpening.up_staR, 8));
                strbuf.append(RasIO.formatS(bcOpening.dn_staL, 8));
                strbuf.append(RasIO.formatS(bcOpening.dn_staR, 8));

                out.write(strbuf.toString());
                out.newLine();
            }

            // Reach lengths of openings of type 1
            for (i = 0; i < nopen; i++) {
                bcOpening = (BCOpening)opList.elementAt(i);
                if (bcOpening.openingType == 1) {
                    strbuf.setLength(0);
                    strbuf.append(RasIO.formatS(bcOpening.len_Ds, 8));
                    strbuf.append(RasIO.formatS(bcOpening.len_Deck, 8));
                    strbuf.append(RasIO.formatS(bcOpening.len_Up, 8));

                    out.write(strbuf.toString());
                    out.newLine();
                }
            }

            //
            // Write the culvert group openings
            //
            for (i = 0; i < nopen; i++) {
                // The subtype of each opening decides which writer it goes to. An opening that is
                // neither a CulvertOpening nor a BridgeOpening gets only its type card and, if it
                // is type 1, its lengths.
                bcOpening = (hec.ras.model.BCOpening)mult.openingsList.elementAt(i);
                if (bcOpening instanceof CulvertOpening) {
                    writeCulvertOpening(out, (CulvertOpening)bcOpening);
                }
            }

            //
            // Write the bridge openings
            //
            for (i = 0; i < nopen; i++) {
                bcOpening = (hec.ras.model.BCOpening)mult.openingsList.elementAt(i);
                if (bcOpening instanceof BridgeOpening) {
                    writeBridgeOpening(out, (BridgeOpening)bcOpening);
                }
            }

            // ----------------
            // If there is an Htab , then write it
            if (_htabRun) {
                writeRatingCurveSet(out, mult.rcSet);
            }

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Inline weir node: node line, weir lines, flag card, gate data, optimized gate targets and
     * the cross section. Any exception is printed and returns false, leaving what was already
     * written.
     */
    private boolean writeInlineWeirNode(BufferedWriter out, //
        InlineWeir inlWeir,
        SpillwayGates spillway,
        OptimizedGate opgate) {
        StringBuffer strbuf = new StringBuffer();
        String line = "";

        try {

            // The node line saved at read time
            out.write(inlWeir.nodeLine);
            out.newLine();

            writeWeir(out, inlWeir.weir);

            // -----------------------------------------------
            // The data
            //
            strbuf.setLength(0);
            strbuf.append(fmt8s.form(inlWeir.isGate));

            strbuf.append(fmt8d.form(inlWeir.nGate));
            strbuf.append(RasIO.formatS(inlWeir.length_us, 8));
            strbuf.append(RasIO.formatS(inlWeir.length_deck, 8));

            strbuf.append(RasIO.formatS(inlWeir.length_ds, 8));

            // The two constant false flags take fixed column positions on the card.
            strbuf.append(fmt8s.form(false));

            strbuf.append(RasIO.formatS(inlWeir.pilotFlow, 8));

            strbuf.append(fmt8s.form(false));

            strbuf.append(fmt8s.form(inlWeir.hasOptimizedGates));

            out.write(strbuf.toString());
            out.newLine();

            // Gate Section
            out.write("Section - Gate Data");
            out.newLine();

            // For HTab runs, each gate gets the unsteady boundary condition at this weir's
            // location, looked up again on every pass, or null when the plan has no unsteady flow.
            // Otherwise each gate takes the opening data at the same index from the spillway, so
            // gated weirs need a spillway in non-HTab runs; without one the exception ends the
            // node with false.
            if (inlWeir.isGate) {
                Gate gate = null;
                GateOpenings gateOpenings = null;
                Vector gateList = inlWeir.getGateList();
                List<GateOpenings> gateOpeningList = null;
                if (spillway != null) gateOpeningList = spillway.getGateOpeningList();
                for (int ig = 0; ig < inlWeir.nGate; ig++) {
                    gate = (Gate)gateList.elementAt(ig);
                    if (_htabRun) {
                        UnsteadyFlowData usf = _plan.getUnsteadyFlow();
                        UnsteadyBC ubc = null;
                        if (usf != null) {
                            // Unsteady boundary condition at this inline weir
                            RiverStationDataList bclist = usf.getUnsteadyBCList();
                            ubc =
                                (UnsteadyBC)bclist.getRiverStationData(inlWeir.river().name(), inlWeir.reach().name(),
                                    inlWeir.station());
                        }
                        writeGate(out, gate, null, ubc);
                    }
                    else {
                        gateOpenings = gateOpeningList.get(ig);
                        writeGate(out, gate, gateOpenings, null);
                    }
                }
            }

            // ------------------------------------------
            // Optimized Gates option
            if (inlWeir.hasOptimizedGates) {

                // Needs opgate to be non-null when hasOptimizedGates is set. Its target water
                // surface count and the plan's standard step tolerance go on one card, followed by
                // the targets themselves.
                strbuf.setLength(0);
                int nws = opgate.targetWS.length;
                strbuf.append(fmt8d.form(nws));
                strbuf.append(RasIO.formatS(_plan.getJobControl().stdStepTol, 8));

                out.write(strbuf.toString());
                out.newLine();
                RasIO.writeX(out, nws, opgate.targetWS);
            }

            // Now the inline weir XS
            //
            XSection xSec = inlWeir.xSection;
            // nodeType 5 keeps the cross section's node line out of this record.
            xSec.nodeType = 5;
            writeXSectionNode(out, xSec);

            return true;
        }
        catch (Exception e) {
            System.out.println("writeInlineWeirNode: exception " + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Storage Areas
     */
    private boolean writeStorageArea(BufferedWriter out, StorageArea sa, StorageAreaElevations sae) {
        // Writes the node line, the area/minimum elevation/curve size card, the per-profile
        // elevations for non-HTab runs and the elevation-volume curve. Any exception is caught,
        // and true is still returned.
        StringBuffer strbuf = new StringBuffer();

        try {
            // The node line saved at read time
            //
            out.write(sa.nodeLine);
            out.newLine();

            Section volumeElev = sa.volumeElev;
            int npts = 0;
            // The curve size is the length of sta_x, or 0 when volumeElev is null, in which case
            // no curve follows.
            if (volumeElev != null) npts = volumeElev.sta_x.length;

            strbuf.setLength(0);
            strbuf.append(RasIO.formatS(sa.area, 8));
            strbuf.append(RasIO.formatS(sa.minElev, 8));
            strbuf.append(fmt8d.form(npts));
            out.write(strbuf.toString());
            out.newLine();

            // Elevations per profile
            //
            if (_htabRun == false) {
                if (sae != null) {
                    // When the flow data holds no elevations for this storage area, sae is null
                    // and no elevation line is written.
                    RasIO.writeX(out, sae.elev.length, sae.elev);
                }
            }

            // Elevation / volume curve
            if (npts > 0) {
                RasIO.writeXY(out, npts, volumeElev.sta_elev, volumeElev.sta_x);
            }

            return true;
        }
        catch (Exception e) {
            return true;
        }
    }

    /** Special Connection : Culverts */
    private boolean writeSpecialConnectionCulverts(
        BufferedWriter out,
        Connection conn,
        double splitFlowTol,
        int nProfiles,
        PlanData plan) {
        // Culverts used as a special connection. The opening card here differs from
        // writeCulvertOpening: it has a constant true flag, two flap gate flags and no channel
        // inverts, and it is followed by a connection card and an optional initial flow split
        // before the culverts.
        StringBuffer strbuf = new StringBuffer();

        try {

            out.write(conn.nodeLine);
            out.newLine();

            Culverts culverts = conn.culverts;
            if (_htabRun) {
                writeHTabIBParam(out, culverts.htabParam);
            }

            // Upstream and downstream x-sections
            //
            XSection xSec = culverts.xSec_up;

            xSec.nodeType = 2;

            writeXSectionNode(out, xSec);
            xSec = culverts.xSec_dn;
            xSec.nodeType = 2;
            writeXSectionNode(out, xSec);

            Weir weir = culverts.weir;
            writeWeir(out, weir);

            // Culvert Opening
            //
            CulvertOpening co = culverts.culvertOpening;

            strbuf.setLength(0);
            strbuf.append(fmt8d.form(co.nCulverts));
            strbuf.append(RasIO.formatS(co.len_Up, 8));
            strbuf.append(RasIO.formatS(co.len_Deck, 8));
            strbuf.append(RasIO.formatS(co.len_Ds, 8));
            strbuf.append(fmt8s.form(true));
            // flapGates 2 sets only the first of these two flags, 1 only the second, and any other
            // value neither.
            strbuf.append(fmt8s.form(co.flapGates == 2));
            strbuf.append(fmt8s.form(co.flapGates == 1));

            out.write(strbuf.toString());
            out.newLine();

            // The optimization flag is looked up only for non-HTab runs, so HTab runs always write
            // false and never write an initial flow split.
            strbuf.setLength(0);
            strbuf.append(fmt8d.form(conn.upNodeNumber));
            strbuf.append(fmt8d.form(conn.dnNodeNumber));

            boolean optConn = false;
            if (_htabRun == false) {
                optConn = plan.isConnectionOptimized(conn.name);
            }
            strbuf.append(fmt8s.form(optConn));

            strbuf.append(RasIO.formatS(splitFlowTol, 8));
            strbuf.append(RasIO.formatS(conn.angle, 8));

            out.write(strbuf.toString());
            out.newLine();

            // Write Initial Flow Split Option
            if (optConn) {
                // A failed flow split write is only printed, and the culvert data is still written
                // after it.
                if (writeInitialFlowSplit(out, conn, nProfiles, plan) == false) {
                    String location = conn.name;
                    System.out.println("Error write initial flow split for Special Connection-Culvert: " + location);
                }
            }

            // Each culvert of the opening
            Culvert culvert = null;
            for (int ic = 0; ic < co.nCulverts; ic++) {
                culvert = co.getCulvertAt( ic );
                writeCulvert(out, culvert);
            }

            if (_htabRun) {
                writeRatingCurveSet(out, culverts.rcSet);
            }

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    // Special Connection : InlineWeir
    private boolean writeSpecialConnectionInlineWeir(
        BufferedWriter out,
        Connection conn,
        SpillwayGates spillway,
        double splitFlowTol,
        int nProfiles,
        PlanData plan) {

        // Inline weir as a special connection. The flag card carries the rating curve family
        // option, and the node numbers and optional flow split come after the gate data. The cross
        // section is written without setting nodeType.
        StringBuffer strbuf = new StringBuffer();

        try {

            out.write(conn.nodeLine);
            out.newLine();

            InlineWeir inlWeir = conn.inlineWeir;
            Weir weir = inlWeir.weir;
            writeWeir(out, weir);

            strbuf.setLength(0);
            strbuf.append(fmt8s.form(inlWeir.isGate));

            strbuf.append(fmt8d.form(inlWeir.nGate));

            strbuf.append(RasIO.formatS(inlWeir.length_us, 8));
            strbuf.append(RasIO.formatS(inlWeir.length_deck, 8));

            strbuf.append(RasIO.formatS(inlWeir.length_ds, 8));

            strbuf.append(fmt8s.form(true));
            strbuf.append(RasIO.formatS(inlWeir.pilotFlow, 8));
            // 'use rc family' flag
            strbuf.append(fmt8s.form(conn.useRCFamily));
            strbuf.append(fmt8s.form(false));

            out.write(strbuf.toString());
            out.newLine();

            // Gate Section
            out.write("Section - Gate Data");
            out.newLine();

            // Non-HTab runs pair each gate with the spillway's opening data at the same index, so
            // a spillway must be present. HTab runs write every gate in the list without opening
            // data.
            if (inlWeir.isGate) {
                Gate gate = null;
                GateOpenings gateOpenings = null;
                Vector gateList = inlWeir.getGateList();
                if (_htabRun == false) {
                    List<GateOpenings> gateOpeningList = spillway.getGateOpeningList();
                    for (int ig = 0; ig < inlWeir.nGate; ig++) {
                        gate = (Gate)gateList.elementAt(ig);
                        gateOpenings = gateOpeningList.get(ig);
                        writeGate(out, gate, gateOpenings, null);
                    }
                }
                else {
                    int ngates = gateList.size();
                    for (int ig = 0; ig < ngates; ig++) {
                        gate = (Gate)gateList.elementAt(ig);
                        writeGate(out, gate, null, null);
                    }
                }
            }

            strbuf.setLength(0);
            strbuf.append(fmt8d.form(conn.upNodeNumber));
            strbuf.append(fmt8d.form(conn.dnNodeNumber));

            boolean optConn = false;
            if (_htabRun == false) {
                optConn = plan.isConnectionOptimized(conn.name);
            }
            strbuf.append(fmt8s.form(optConn));

            strbuf.append(RasIO.formatS(splitFlowTol, 8));
            strbuf.append(RasIO.formatS(conn.angle, 8));

            out.write(strbuf.toString());
            out.newLine();

            // Write Flow Split
            if (optConn) {
                if (writeInitialFlowSplit(out, conn, nProfiles, plan) == false) {
                    String location = conn.name;
                    System.out.println(
                        "Error write initial flow split for Special Connection-InlineWeir: " + location);
                }
            }

            // Now the InlineWeir XSection
            writeXSectionNode(out, conn.inlineWeir.xSection);

            // Now the InlineWeir HTAB
            // when using 'Rating Curve Family Flow' method
            if ((_htabRun) && (conn.useRCFamily)) {
                // HTab runs that use the rating curve family method add the HTab parameters and a
                // single false flag.
                writeHTabIBParam(out, inlWeir.htabParam);

                strbuf.setLength(0);
                strbuf.append(fmt8s.form(false));

                out.write(strbuf.toString());
                out.newLine();
            }

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /** Pump Station Data */
    private boolean writePumpStation(BufferedWriter out, PumpStation ps) {

        // Pump station: node line, a station card, optional flow splits and rules, then each pump
        // group with its curve and its pumps. Any exception is caught, and true is still returned.
        StringBuffer strbuf = new StringBuffer();

        try {

            out.write(ps.nodeLine);
            out.newLine();

            strbuf.setLength(0);
            strbuf.append(fmt8d.form(ps.nPumpGroup));
            strbuf.append(fmt8d.form(ps.upNodeNumber));
            strbuf.append(fmt8d.form(ps.dnNodeNumber));
            strbuf.append(fmt8d.form(ps.refNodeNumber));
            strbuf.append(RasIO.formatS(ps.upDist, 8));
            strbuf.append(RasIO.formatS(ps.dnDist, 8));
            strbuf.append(RasIO.formatS(ps.refDist, 8));

            strbuf.append(fmt8s.form(ps.isOptimized));

            // This field is written with a constant 0.001 rather than a station value, and the
            // minimum tailwater field is written through formatS_Undef.
            strbuf.append(RasIO.formatS(0.001, 8));
            strbuf.append(RasIO.formatS_Undef(ps.tw_min, 8));

            strbuf.append(fmt8s.form(ps.isRulePumpCon));

            out.write(strbuf.toString());
            out.newLine();

            // Flow split values follow only for optimized stations.
            if (ps.isOptimized) RasIO.writeX(out, ps.qsplit.length, ps.qsplit);

            //
            // Pump Station Rule Data
            //
            if (ps.isRulePumpCon == true) {
                out.write("Section - Pump Station Rule Data");
                out.newLine();
                int nlines = ps.ruleData.size();
                for (int i = 0; i < nlines; i++) {
                    out.write((String)ps.ruleData.get(i));
                    out.newLine();
                }
            }

            // Pump Groups
            //

            out.write("Section - Pump Group Data");
            out.newLine();

            // The same post process flag goes on every group card and decides whether that group's
            // pumps-on counts are written.
            boolean postProcessRun = _plan.isAPostProcessRun();

            for (int ipg = 0; ipg < ps.nPumpGroup; ipg++) {
                PumpGroup pg = ps.getPumpGroupAt(ipg);
                strbuf.setLength(0);
                strbuf.append(new CJFormat("%-16s").form(pg.name));

                strbuf.append(fmt8d.form(pg.nPumps));
                strbuf.append(fmt8d.form(pg.npts));
                strbuf.append(fmt8s.form(pg.bias_on));

                // Flag: Post Process or Computation
                strbuf.append(fmt8s.form(postProcessRun));
                strbuf.append(RasIO.formatS(pg.startUp, 8));
                strbuf.append(RasIO.formatS(pg.shutDown, 8));

                out.write(strbuf.toString());
                out.newLine();

                // Number of pumps on, written for post process runs only
                if (postProcessRun) {
                    RasIO.writeL(out, pg.nOnPostProcess.length, pg.nOnPostProcess);
                }

                // Each group's flow/head curve, pg.npts pairs.
                RasIO.writeXY(out, pg.npts, pg.q, pg.head);

                // Now the loop for the pumps
                //
                for (int ipump = 0; ipump < pg.nPumps; ipump++) {
                    // Each pump's name, left-justified in 16 columns, with its on and off water
                    // surfaces.
                    Pump pump = pg.getPumpAt(ipump);

                    strbuf.setLength(0);
                    strbuf.append(new CJFormat("%-16s").form(pump.name));
                    strbuf.append(RasIO.formatS(pump.wsOn, 8));
                    strbuf.append(RasIO.formatS(pump.wsOff, 8));

                    out.write(strbuf.toString());
                    out.newLine();
                }
            }

            return true;
        }
        catch (Exception e) {
            return true;
        }
    }

    /** Lateral Weir
    */

    private boolean writeLateralWeirNode(
        BufferedWriter out,
        LateralWeir lw,
        SpillwayGates spillway,
        double splitFlowRatio,
        int nProfiles,
        PlanData plan) {
        // Lateral weir node: node line, weir lines, saved beginning lines, flow split, additional
        // lines, tailwater values, gates and the remaining saved lines. Any exception returns
        // false, leaving what was already written.
        new StringBuffer();
        try {

            // The node line saved at read time
            //
            out.write(lw.nodeLine);
            out.newLine();

            // Write weir Data
            Weir weir = lw.weir;
            writeWeir(out, weir);

            boolean postProcessRun = _plan.isAPostProcessRun();

            // Post process runs of an optimized weir get an 'F' in column 64
            String line1 = (String)lw.beginningLines.get(0);
            if (postProcessRun == true && lw.optimizeWeir == true) {
                // Replaces the character at index 63 and keeps the rest of the line. The first
                // beginning line must be at least 64 characters long, or substring throws and the
                // node ends with false after the weir lines.
                String tmpLine = line1.substring(0, 63) + "F" + line1.substring(64);
                line1 = tmpLine;
            }

            out.write(line1);
            out.newLine();

            int nsize = lw.beginningLines.size();
            for (int i = 1; i < nsize; i++) {
                out.write((String)lw.beginningLines.get(i));
                out.newLine();
            }

            // optimized lateral weir
            String name = lw.river().name() + "_" + lw.reach().name() + "_" + lw.station();
            // The plan is asked about the weir under the name river_reach_station, joined with
            // underscores.
            boolean optWeir = plan.isWeirOptimized(name);
            if (optWeir == true) {
                if (writeInitialFlowSplit(out, lw, nProfiles, plan) == false) {
                    String location = lw.river().name() + lw.reach().name() + lw.station();
                    System.out.println("Error write initial flow split for Lateral Weir: " + location);
                }
            }
            else {
                // When the plan does not optimize the weir, HTab runs still write the weir's own
                // stored split flows if its optimizeWeir flag is set.
                if (_htabRun && lw.optimizeWeir) RasIO.writeX(out, lw.qsplit.length, lw.qsplit);
            }

            //
            // Write the additional info
            //
            int nlines = lw.additionalLatWeirLines.size();
            for (int i = 0; i < nlines; i++) {
                out.write((String)lw.additionalLatWeirLines.get(i));
                out.newLine();
            }

            //
            // Tailwater values per profile
            //
            if (nProfiles > 0) {
                // One tailwater value of 3.4E38 per profile. The count comes from the caller,
                // which passes sf_nProfiles.
                double[] twArray = new double[nProfiles];
                for (int i = 0; i < nProfiles; i++)
                    twArray[i] = 3.4E38;
                RasIO.writeX(out, nProfiles, twArray);
            }

            // Gate Section
            out.write("Section - Gate Data");
            out.newLine();

            // Gates follow the same rule as special inline weirs: non-HTab runs take opening data
            // from the spillway by index, and HTab runs write every listed gate without it.
            if (lw.isGate) {
                Gate gate = null;
                GateOpenings gateOpenings = null;
                Vector gateList = lw.getGateList();
                if (_htabRun == false) {
                    List<GateOpenings> gateOpeningList = spillway.getGateOpeningList();
                    for (int ig = 0; ig < lw.nGate; ig++) {
                        gate = (Gate)gateList.elementAt(ig);
                        gateOpenings = gateOpeningList.get(ig);
                        writeGate(out, gate, gateOpenings, null);
                    }
                }
                else {
                    int ngates = gateList.size();
                    for (int ig = 0; ig < ngates; ig++) {
                        gate = (Gate)gateList.elementAt(ig);
                        writeGate(out, gate, null, null);
                    }
                }
            }

            //
            // Remaining saved lines go under the gate data
            //
            nsize = lw.inputLines.size();
            for (int i = 0; i < nsize; i++) {
                out.write((String)lw.inputLines.get(i));
                out.newLine();
            }

            return true;
        }
        catch (Exception e) {
            return false;
        }

    }

    /** Lateral RC
    */

    private boolean writeLateralRCNode(BufferedWriter out, LateralRC lrc, int nProfiles, PlanData plan) {
        // Lateral rating curve node. Position 1 or 2 gives code 3, position -1 gives 4, and
        // anything else gives 2; for example, position 0 writes 2. Both optimization branches
        // write the flag, false and 0. When the curve has points, the card is written a second
        // time and the elevation/flow pairs follow it.
        StringBuffer strbuf = new StringBuffer();

        try {

            out.write(lrc.nodeLine);
            out.newLine();

            int npts = 0;
            if (lrc.rc != null) npts = lrc.rc.getNumberOfPoints();

            int lmr = 2;
            if (lrc.position == 1 || lrc.position == 2) lmr = 3;
            else if (lrc.position == -1) lmr = 4;

            strbuf.setLength(0);
            strbuf.append(fmt8d.form(npts));
            strbuf.append(RasIO.formatS(lrc.distance, 8));
            strbuf.append(fmt8d.form(lmr));

            String name = lrc.river().name() + "_" + lrc.reach().name() + "_" + lrc.station();
            boolean optWeir = plan.isWeirOptimized(name);
            if (optWeir) {
                strbuf.append(fmt8s.form(optWeir));
                strbuf.append(fmt8s.form(false));
                strbuf.append(fmt8d.form(0L));
            }
            else {
                strbuf.append(fmt8s.form(optWeir));
                strbuf.append(fmt8s.form(false));
                strbuf.append(fmt8d.form(0L));
            }

            out.write(strbuf.toString());
            out.newLine();

            if (npts > 0) {
                out.write(strbuf.toString());
                out.newLine();

                RasIO.writeXY(out, npts, lrc.rc.elev, lrc.rc.q);
            }

            //
            // Initial flow split
            //

            if (nProfiles > 0) {
                // When nProfiles is positive, a split flow line for nProfiles profiles follows,
                // whether or not the weir is optimized.
                if (writeInitialFlowSplit(out, lrc, nProfiles, plan) == false) {
                    String location = lrc.river().name() + lrc.reach().name() + lrc.station();
                    System.out.println("Error write initial flow split for Lateral Weir: " + location);
                }
            }

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes a gate, its curve or computation lines, openings and centerline stations
     */
    private void writeGate(BufferedWriter out, Gate gate, GateOpenings gateOpenings, UnsteadyBC ubc) {
        // Gate record: header card, either the user curve lines or the hydraulic computation
        // lines, the opening data and the centerline stations. Any exception returns silently,
        // leaving a partial record.
        StringBuffer strbuf = new StringBuffer();

        try {

            strbuf.setLength(0);
            strbuf.append(new CJFormat("%-16s").form(gate.name));
            strbuf.append(RasIO.formatS(gate.height, 8));
            strbuf.append(RasIO.formatS(gate.width, 8));
            strbuf.append(RasIO.formatS(gate.invert, 8));
            strbuf.append(RasIO.formatS(gate.orificeCoef, 8));
            strbuf.append(RasIO.formatTF(gate.isGateHeadRef, 8));
            strbuf.append(RasIO.formatL(gate.nOpenings, 8));
            strbuf.append(RasIO.formatTF(gate.useUserGateCurves, 8));

            out.write(strbuf.toString());
            out.newLine();

            // A gate has either user-defined curve lines or hydraulic computation lines under
            // their headers, never both.
            if (gate.useUserGateCurves) {
                out.write("Section - User Defined Gate Curve Data"); out.newLine();
                for (int i=0; i < gate.userGateCurvesLines.size(); i++) {
                    String cline = (String)gate.userGateCurvesLines.get(i);
                    out.write( cline ); out.newLine();
                }
            }
            else {
                out.write("Section - Hyrdaulic Gate Computation Data");out.newLine();
                for (int i=0; i< gate.hydraulicGateComputationLines.size(); i++) {
                    String cline = (String)gate.hydraulicGateComputationLines.get(i);
                    out.write( cline ); out.newLine();
                }
            }

            out.write("Section - Gate Opening Data");out.newLine();
            if (_htabRun) {
                int nOpenings = gate.nOpenings;
                double height = gate.height;

                int ng = 0; // number of elevation controlled gates
                boolean matched = false;
                // The search stops at the first elevation-controlled gate whose name matches,
                // ignoring case. A null boundary condition or an empty list leaves matched false.
                if (ubc != null) {
                    if (ubc.getElevControlledGateList().size() > 0) {
                        List<ElevControlledGate> ecgateList = ubc.getElevControlledGateList();
                        ng = ecgateList.size();
                        ElevControlledGate ecgate = null;
                        for (int i = 0; i < ng; i++) {
                            ecgate = ecgateList.get(i);
                            if (ecgate.name.equalsIgnoreCase(gate.name)) {
                                matched = true;
                                break;
                            }
                        }
                    } // End the bc is an elevation control gate
                } // End if there is a bc

                // Height follows the opening count unless an elevation-controlled gate in the
                // unsteady BC matches this gate by name.
                strbuf.setLength(0);
                strbuf.append(fmt8d.form(gate.nOpenings));

                // Height is written only when this gate is not elevation controlled
                if (!matched) strbuf.append(RasIO.formatS(gate.height, 8));

                out.write(strbuf.toString());
                out.newLine();
            }
            else {
                // Non-HTab runs write one opening count and height pair per profile. When no
                // opening data is given, a message is printed and nothing follows the header.
                if (gateOpenings != null) {
                    int nProf = gateOpenings.getNumberProfiles();
                    RasIO.writeXY(out, nProf, gateOpenings.nOpen, gateOpenings.openHeight);
                }
                else {
                    System.out.println(" writeGate - no gate openings data for gate " + gate.name);
                }
            }

            out.write("Section - Gate Centerline Data"); out.newLine();
            // Centerline data follows only when stations exist: the opening count, then that many
            // stations.
            if (gate.sta != null) {
                out.write( RasIO.formatL(gate.nOpenings, 8) );
                out.newLine();

                RasIO.writeX(out, (gate.nOpenings), gate.sta);
            }

        }
        catch (Exception e) {
            return;
        }
    }

    /**
     *  Basic data of a Section
     */
    private boolean writeSection(BufferedWriter out, Section section) {
        // The count written is the number of points in sta_x, but the lines after it are the
        // section's saved lines, copied as stored. Any exception returns false.
        String line = "";
        try {
            int npts = section.sta_x.length;

            line = fmt8d.form(npts);
            out.write(line);
            out.newLine();

            Enumeration e = section.linesin.elements();
            while (e.hasMoreElements()) {
                line = (String)e.nextElement();
                out.write(line);
                out.newLine();
            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the saved weir lines
     */
    private void writeWeir(BufferedWriter out, Weir weir) {

        // Only the weir's saved input lines are written, in order.
        StringBuffer strbuf = new StringBuffer();
        String line = "";
        try {
            int nsize = weir.inputLines.size();
            for (int i = 0; i < nsize; i++) {
                out.write((String)weir.inputLines.get(i));
                out.newLine();
            }

        }
        catch (Exception e) {
            return;
        }

    }

    /**
     * Writes a single culvert
     */
    private void writeCulvert(BufferedWriter out, Culvert culvert) {
        // Three data cards, the upstream and downstream centerline station pairs for each barrel
        // and, for shape 9, a property table. Any exception returns silently.
        StringBuffer strbuf = new StringBuffer();
        String line = "";
        try {
            strbuf.setLength(0);
            strbuf.append(fmt8d.form(culvert.shape));
            strbuf.append(fmt8d.form(culvert.nBarrels));
            // The name is left-justified in 12 columns, and 4 blanks after it bring the field to
            // 16 columns.
            strbuf.append(new CJFormat("%-12s").form(culvert.name));
            strbuf.append("    ");
            strbuf.append(fmt8s.form(culvert.isBlocked));
            strbuf.append(RasIO.formatS(culvert.depthBlocked, 8));
            strbuf.append(RasIO.formatS(culvert.bottomDepth, 8));
            strbuf.append(fmt8s.form(culvert.isBottomMann));
            strbuf.append(RasIO.formatS(culvert.bottomNVal, 8));
            out.write(strbuf.toString());
            out.newLine();

            strbuf.setLength(0);
            strbuf.append(fmt8d.form(culvert.fhwaNo));
            strbuf.append(fmt8d.form(culvert.fhwaScale));
            strbuf.append(fmt8d.form(culvert.nTrial));
            strbuf.append(fmt8d.form(culvert.ic_oc_Control));
            out.write(strbuf.toString());
            out.newLine();

            strbuf.setLength(0);
            strbuf.append(RasIO.formatS(culvert.topNVal, 8));
            strbuf.append(RasIO.formatS(culvert.entrLoss, 8));
            strbuf.append(RasIO.formatS(culvert.exitLoss, 8));
            strbuf.append(RasIO.formatS(culvert.rise, 8));
            strbuf.append(RasIO.formatS(culvert.span, 8));
            strbuf.append(RasIO.formatS(culvert.length, 8));
            strbuf.append(RasIO.formatS(culvert.el_up, 8));
            strbuf.append(RasIO.formatS(culvert.el_dn, 8));
            strbuf.append(RasIO.formatS(culvert.tol, 8));
            strbuf.append(RasIO.formatS(culvert.tol_ratio, 8));
            out.write(strbuf.toString());
            out.newLine();

            RasIO.writeXY(out, culvert.nBarrels, culvert.centerlineStaUS, culvert.centerlineStaDS);

            // Shape 9: property table
            if (culvert.shape == 9) {
                // The shape 9 table has its row count, then one row per elevation with area,
                // perimeter, top width and centroid.
                strbuf.setLength(0);
                strbuf.append(fmt8d.form(culvert.nprop));
                out.write(strbuf.toString());
                out.newLine();
                for (int i = 0; i < culvert.nprop; i++) {
                    strbuf.setLength(0);
                    strbuf.append(RasIO.formatS(culvert.elevation[i], 8));
                    strbuf.append(RasIO.formatS(culvert.area[i], 8));
                    strbuf.append(RasIO.formatS(culvert.perimeter[i], 8));
                    strbuf.append(RasIO.formatS(culvert.topWidth[i], 8));
                    strbuf.append(RasIO.formatS(culvert.centroid[i], 8));
                    out.write(strbuf.toString());
                    out.newLine();
                }
            }
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    /**
    * Writes the hydraulic table parameters of an internal boundary
    */
    private void writeHTabIBParam(BufferedWriter out, HTabIBParam param) {

        // Two cards: three counts and four maximum values, then the four flags that go with those
        // maximums.
        StringBuffer strbuf = new StringBuffer();
        try {

            strbuf.setLength(0);
            strbuf.append(fmt8d.form(param.nFFpoints));
            strbuf.append(fmt8d.form(param.nSF_RC));
            strbuf.append(fmt8d.form(param.nSF_points));
            strbuf.append(RasIO.formatS(param.hWMax, 8));
            strbuf.append(RasIO.formatS(param.tWMax, 8));
            strbuf.append(RasIO.formatS(param.swellHeadMax, 8));
            strbuf.append(RasIO.formatS(param.flowMax, 8));

            out.write(strbuf.toString());
            out.newLine();

            strbuf.setLength(0);
            strbuf.append(fmt8s.form(param.do_hWMax));
            strbuf.append(fmt8s.form(param.do_tWMax));
            strbuf.append(fmt8s.form(param.do_swellHeadMax));
            strbuf.append(fmt8s.form(param.do_flowMax));

            out.write(strbuf.toString());
            out.newLine();
            return;
        }
        catch (Exception e) {
            return;
        }
    }

    /**
     * Rating Curves
     *
     * Bridges, Multiple Openings, and Culverts use this
     */
    private boolean writeRatingCurveSet(BufferedWriter out, RatingCurveSet rcSet) {
        // Rating curve set for bridges, multiple openings and culverts. A null set writes a single
        // false flag and counts as success. Otherwise it writes the flags, three pairs of
        // encroachment stations, the counts, the saved free flow line, the free flow points and
        // each submerged curve with its tailwater.
        String line = "";
        StringBuffer strbuf = new StringBuffer();

        try {
            if (rcSet == null) {
                out.write(fmt8s.form(false));
                out.newLine();
                return true;
            }

            boolean readRCs = true;

            boolean hTabTimeIsZero = false;
            strbuf.setLength(0);
            strbuf.append(fmt8s.form(readRCs));
            strbuf.append(fmt8s.form(hTabTimeIsZero));

            out.write(strbuf.toString());
            out.newLine();

            strbuf.setLength(0);
            // Needs at least three entries in each encroachment station array, for indices 0 to 2.
            strbuf.append(RasIO.formatS(rcSet.encr_Sta_L[0], 8));
            strbuf.append(RasIO.formatS(rcSet.encr_Sta_R[0], 8));
            strbuf.append(RasIO.formatS(rcSet.encr_Sta_L[1], 8));
            strbuf.append(RasIO.formatS(rcSet.encr_Sta_R[1], 8));
            strbuf.append(RasIO.formatS(rcSet.encr_Sta_L[2], 8));
            strbuf.append(RasIO.formatS(rcSet.encr_Sta_R[2], 8));

            out.write(strbuf.toString());
            out.newLine();

            //
            // Do this for the free flow curves;
            //
            RatingCurve freeFlowCurve  = rcSet.freeFlowCurve;
            int nFreeFlow = 0;
            if (freeFlowCurve != null) nFreeFlow = freeFlowCurve.getNumberOfPoints();

            strbuf.setLength(0);
            strbuf.append(fmt8d.form(nFreeFlow));
            strbuf.append(fmt8d.form(rcSet.nRC));

            out.write(strbuf.toString());
            out.newLine();

            out.write(rcSet.freeFlow_line);
            out.newLine();

            // Without a free flow curve, the count is 0 and null arrays are passed.
            RasIO.writeDXY_5(out, nFreeFlow, freeFlowCurve == null ? null : freeFlowCurve.elev,
                freeFlowCurve == null ? null : freeFlowCurve.q);

            // Now, loop thru and write each of the rating and tailwater pairs
            for (int i = 0; i < rcSet.nRC; i++) {
                RatingCurve rc = (RatingCurve)rcSet.ratingCurves.elementAt(i);
                int npts = rc.getNumberOfPoints();

                strbuf.setLength(0);

                // The tailwater
                //
                strbuf.append(fmt8d.form(npts));
                // The tailwater takes a 16-column field, unlike the 8-column fields elsewhere.
                strbuf.append(RasIO.formatS(rc.twel, 16));

                out.write(strbuf.toString());
                out.newLine();

                RasIO.writeDXY_5(out, npts, rc.elev, rc.q);
            }

            return true;
        }
        catch (Exception e) {
            System.out.println("Exception writing RatingCurveSet  " + e);
            System.out.println("line = " + line);
            return false;
        }

    }

    /** Initial Flow Split Values per profile; the last known value fills missing profiles */

    private boolean writeInitialFlowSplit(BufferedWriter out, Object rasObj, int nProfiles, PlanData plan) {

        // Only RasNode and Connection objects are handled, found by station or by connection name.
        // Anything else returns false without writing.
        if ((rasObj instanceof RasNode) || (rasObj instanceof Connection)) {
            // continue
        }
        else {
            return false;
        }

        try {
            InitialSplitFlows isf = null;
            double[] tmpArray = new double[nProfiles];
            double qsplit = 0.;
            if (plan.getFlow() != null) {
                if (rasObj instanceof RasNode) {
                    RasNode node = (RasNode)rasObj;
                    isf = plan.getFlow().getInitialSplitFlows(node.river().name(), node.reach().name(), node.station());
                }
                else if (rasObj instanceof Connection) {
                    Connection conn = (Connection)rasObj;
                    isf = plan.getFlow().getInitialSplitFlows(conn.name);
                }

                qsplit = 0.;
                // Missing profiles repeat the last known value. For example, q = [100, 150] with 4
                // profiles gives 100, 150, 150, 150. A null or empty q gives all zeros, and a plan
                // with no flow data also writes zeros.
                for (int i = 0; i < nProfiles; i++) {
                    if ((isf.q != null) && (i < isf.q.length)) {
                        tmpArray[i] = isf.q[i];
                        qsplit = isf.q[i];
                    }
                    else {
                        tmpArray[i] = qsplit;
                    }
                } // end for np


            } // end has flow
            else {
                for (int i = 0; i < nProfiles; i++) {
                    tmpArray[i] = 0.;
                }
            }
            // The array is written only after it is filled, so when the lookup fails (for example,
            // a null isf) the exception returns false and nothing is written.
            RasIO.writeX(out, nProfiles, tmpArray);
            return true;
        }
        catch (Exception e) {
            System.out.println("Exception writing Initial Flow Split" + e);
            return false;
        }
    }

	/**
	 * Writes the plan-level header and factors only when the plan has roughness change or seasonal
	 * roughness entries. It returns false for a null plan or geometry, or when an exception
	 * occurs.
	 */
	public static boolean writeFlowSeasonFactors(BufferedWriter out,
											Plan plan,
											double qconv) {
		if( plan == null || plan.getGeometry() == null) {
			return false;
		 }

		GeometryData geometry = plan.getGeometry();

		StringBuffer strbuf = new StringBuffer();
		try {

			if (plan.getRoughnessChangeList().size() > 0
			|| plan.getSeasonalRoughnessList().size() > 0) {
				out.write("Flow and Seasonal Roughness Factors (plan)");
				out.newLine();

				writeFlowSeasonFactors(out,plan,
											plan.getRoughnessChangeList(),
											plan.getSeasonalRoughnessList(),
											qconv);

			}
			return true;
		} catch (Exception e) {
			System.out.println("Exception writing Flow or Seasonal Roughness" + e);
			return false;
        }
	}

	/**
	 * Roughness change entries come first, then seasonal entries. Each entry is written as an up
	 * node/down node/point count card followed by its points, and null entries are skipped with a
	 * message. Any exception is printed and returns false, leaving any entries already written in
	 * place.
	 */
	public static boolean writeFlowSeasonFactors( BufferedWriter out,
											PlanData plan,
											List<RoughnessChangeFactor> roughnessList,
											List<SeasonalRoughness> seasonalLst,
											double qconv) {

		if (plan == null || plan.getGeometry() == null) {
			return false;
		}

		Reach reach = null;
		GeometryData geometry = plan.getGeometry();

		StringBuffer strbuf = new StringBuffer();
		try {
			if( roughnessList.size() > 0 || seasonalLst.size() > 0) {
				if (roughnessList.size() > 0 ) {
					RoughnessChangeFactor cf;
					List<RoughnessChangeFactor> changeFactorList = roughnessList;
					int n = changeFactorList.size();

					for (int i=0;i<n; i++ ) {
						cf = changeFactorList.get( i );
						if (cf == null) {
							System.out.println( "Roughness Change Factor is null, i= " + i );
							continue;
						}
						int upNode; int dnNode;
						// Geometry-data entries carry their own node numbers. Others are located
						// by finding the reach from river and reach names and then the nodes at
						// the upstream and downstream river stations, all of which must exist.
						if (cf.isGeometryData()) {
							upNode = cf.getUpNodeNumber();
							dnNode = cf.getDnNodeNumber();
						} else {
							// node numbers from the reach of the river stations
							reach = geometry.getReach(cf.riverName, cf.reachName);
							reach.getReachNumber();
							upNode = reach.node( cf.upRS).nodeNum;
							dnNode = reach.node( cf.dnRS).nodeNum;
						}
						int npts = cf.getNumberOfPoints();
						strbuf.setLength(0);

						strbuf.append( RasIO.formatL( upNode,8 ));
						strbuf.append( RasIO.formatL( dnNode,8 ));
						strbuf.append( RasIO.formatS( npts,8 ));
						out.write(strbuf.toString());
						out.newLine();


						// Flow values are scaled by qconv and factors are written unscaled.
						RasIO.writeXY( out, npts, cf.q, cf.factor, qconv, 1. );
					}
				}

				if (seasonalLst.size() > 0 ) {
					SeasonalRoughness cf;
					int n = seasonalLst.size();

					for (int i=0;i<n; i++ ) {
						cf = seasonalLst.get( i );
						if (cf == null) {
							System.out.println( "Seasonal Roughness Factor is null, i= " + i );
							continue;
						}
						int upNode; int dnNode;
						if (cf.isGeometryData()) {
							upNode = cf.getUpNodeNumber();
							dnNode = cf.getDnNodeNumber();
						} else {
							// node numbers from the reach of the river stations
							reach = geometry.getReach(cf.riverName, cf.reachName);
							reach.getReachNumber();
							upNode = reach.node( cf.upRS).nodeNum;
							dnNode = reach.node( cf.dnRS).nodeNum;
						}
						int npts = cf.getNumberOfPoints();
						strbuf.setLength(0);
						strbuf.append( RasIO.formatL( upNode,8 ));
						strbuf.append( RasIO.formatL( dnNode,8 ));
						strbuf.append( RasIO.formatS( npts,8 ));
						out.write(strbuf.toString());
						out.newLine();

						// Geometry-data seasonal entries already hold month and day numbers, which
						// are written directly with each factor.
						if (cf.isGeometryData()) {
							for (int k = 0; k < npts; k++) {
								strbuf.setLength(0);
								strbuf.append(RasIO.formatL( cf.month[k],8));
								strbuf.append(RasIO.formatL( cf.dayOfMonth[k],8 ));
								strbuf.append(RasIO.formatS( cf.factors[k],8));

								out.write(strbuf.toString());
								out.newLine();
							}
						} else {
							String dateStr;
							for (int k=0;k<npts;k++ ) {
								dateStr = cf.dates[k].trim();
								// A date that is not 5 characters long only triggers a plan
								// warning. Parsing still goes ahead, and an unreadable date throws
								// and ends the method with false.
								if( dateStr.length() != 5) {
									plan.printWarningMessage("Seasonal Roughness Factor: Cannot Interpret Date: " +
														   dateStr);
								}
								strbuf.setLength(0);
								// The year 1900 is appended so that a full time can be parsed.
								// Only its month and day are written.
								HecTime stime = new HecTime(dateStr+ "1900");
								strbuf.append(RasIO.formatL( stime.month(),8));
								strbuf.append(RasIO.formatL( stime.day(),8 ));
								strbuf.append(RasIO.formatS( cf.factors[k],8));

								out.write(strbuf.toString());
								out.newLine();
							}
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			System.out.println("Exception writing Flow or Seasonal Roughness" + e);
			return false;
		}
	}
}
