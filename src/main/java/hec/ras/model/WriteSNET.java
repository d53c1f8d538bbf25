/*
 * Writes a plan's geometry and flow data as a fixed-layout text run file for a steady-flow run or
 * an htab run. saveRunFile drives the whole job. It writes the count lines, coefficients, flows,
 * boundaries, encroachments and roughness factors itself. It then walks storage areas, special
 * connections, pump stations and nodes through private writers that append record blocks to the
 * same BufferedWriter. The writers share state through fields that saveRunFile sets first, so they
 * are only meaningful after it starts. The file has no keys, so every count line must match the
 * rows that follow it.
 */
package hec.ras.model;

import hec.data.DataSetException;
import hec.data.Parameter;
import hec.data.Units;
import hec.heclib.util.HecTime;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class WriteSNET {
	/**
	 * Source of geometry, sizes, job control and optimization flags for every writer; saveRunFile
	 * and writeInlineWeirNode read it directly, while other helpers receive it as a parameter.
	 */
	private PlanData _plan;
	/**
	 * Set at the start of each saveRunFile call and read by the node, gate, storage area and
	 * connection writers to decide which optional blocks appear, so those helpers depend on
	 * saveRunFile having set it first.
	 */
	private boolean _htabRun;
	/**
	 * Only written in the htab line of writeXSectionNode when _vers_id equals VERS_3_0_BETA; with
	 * the current _vers_id it never reaches the file.
	 */
	private int _htab_NE = 21;		// Default number of exterior strips for 'standard' hw-tw 

	/**
	 * Keeps the profile count after saveRunFile zeroes its local nProfiles for htab runs, so
	 * encroachment, observed water surface, breach and lateral node output still repeat once per
	 * profile. In an htab run it holds 1.
	 */
	private int sf_nProfiles;			// Number of flow profiles calculated in saveRunFile

	// Constants for version
	private static final int VERS_2_2 = 0;
	/**
	 * The version constants rise in order, so layouts are chosen with ordered comparisons such as
	 * _vers_id > VERS_3_0_BETA, not only with equality.
	 */
	private static final int VERS_3_0_BETA = 1;
	private static final int VERS_3_0_0 = 2;
	private static final int VERS_3_0_1 = 3;
	private static final int VERS_3_1_1 = 4;

	/**
	 * No method here assigns this field, so it stays VERS_3_1_1 and the newer ineffective-flow and
	 * htab layouts in writeXSectionNode are the ones taken.
	 */
	private int _vers_id = VERS_3_1_1;
	/**
	 * Written verbatim as the first line of every run file, before any counts.
	 */
	private static final String _version_string = "Version 3.1.1 May 2003";

	// Formats for saving Run File
	private static CJFormat fmt8d = new CJFormat("%8d");
	/**
	 * fmt8d above and fmt8s here are shared static formatters, used by all writers for integer
	 * fields (%8d) and for boolean or string fields (%8s).
	 */
	private static CJFormat fmt8s = new CJFormat("%8s");

	/** Conversion factor for elevations */
	private double _eConversion = 1.0;

	/** Conversion factor for flows */
	private double _qConversion = 1.0;

	/**
	 * Only stores the plan; nothing is read from it until saveRunFile runs, so the plan's geometry
	 * must be in place before that call.
	 */
	public WriteSNET( PlanData plan)
	{
		_plan = plan;

	}


	/**
	 * flowInput may be null only when isHtabRun is true. out is flushed and closed after a
	 * complete write. An IOException is printed and not rethrown; false tells the caller that the
	 * run file was not written whole.
	 */
	public boolean saveRunFile(BufferedWriter out, 
							FlowData flowInput, 
							boolean isHtabRun	)
	{
        // Local aliases of the plan and its geometry; flow may later be replaced by a converted
        // clone, while flowInput keeps the caller's object.
        PlanData plan = _plan;
		GeometryData geometry = _plan.getGeometry();
		
		FlowData flow = flowInput;
		_htabRun = isHtabRun;

		String line = "";

		StringBuffer strbuf = new StringBuffer("");
		
		// Rejects the call before any output when the plan or geometry is missing, or when flow is
		// missing outside an htab run; out is left open on this path and false is returned.
		if (plan == null || geometry == null || ( !isHtabRun && flow == null))
		{
		    System.out.println("**Returned from WriteSNET without save** ");
		    if (plan==null)
		        System.out.println("**Plan is null** ");
		    if (geometry==null)
		        System.out.println("**Geometry is null** ");
    		if (flow == null)
    		    System.out.println("**Flow is null while not HtabRun**");
   		    return false;
		}		

		double qConvFact = 1.0;
		double eConvFact = 1.0;

		// Unit system 2 is treated as SI: conversion factors from system-2 to system-1 units are
		// fetched for flow and elevation, and the same test below sets isSI and converts the flow
		// data.
		if (plan.getUnitSystem() == 2)
		{
			try
			{
                String fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW,
                                                                     2);
                String toUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW,
                                                                   1);
                
                // Units.getScalarFactor gives the multiplier from the system-2 flow unit string to
                // the system-1 one; the elevation factor is fetched the same way just below.
                qConvFact = Units.getScalarFactor(fromUnits, toUnits);
                
                fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 2);
                toUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 1);
                eConvFact = Units.getScalarFactor(fromUnits, toUnits);
		    }
		    catch (DataSetException e)
		    {
			    // If the unit lookup throws, both factors stay at 1.0 and writing still goes on
			    // after the stack trace is printed.
			    System.out.println("ERROR <Flow.convertEnglishToSI()> : A DataSet Exception occured when converting data. Data is now in wrong Unit System");
			    System.out.println(e.getMessage());
			    e.printStackTrace();
		    }
		}
		
		_eConversion = eConvFact;
		_qConversion = qConvFact;

		boolean isSI = false;
		// isSI goes into the fifth count line. The conversion is applied to the object returned by
		// flowInput.clone(), not to flowInput, and every flow value written later comes from that
		// converted object.
		if (plan.getUnitSystem() == 2)
		{
    		isSI = true;
	    	if (flowInput != null)
		    {
	    	    flow = (FlowData) flowInput.clone();
	    	    flow.convertSIToEnglish();
		    }
		}
		

		// Every write below is inside this try; an IOException from any part, including the thrown
		// missing-boundary error, jumps to the catch that closes out and returns false.
		try
		{
			RiverStationDataList rcList = null;
			RiverStationDataList wselChgList = null;
		 
			int i,j,k, ij;
			
			// set the water surface elevation changes at internal rating
			// curves from the rating curve elevation for the known flow
			
			if (!isHtabRun)
			{
				int nprof = flow.getNumberProfiles();		
				rcList = flow.getRCList();
				wselChgList = flow.getWselChgList();

    			
				// For each internal rating curve, its water surface change entry is looked up by
				// river, reach and station; profiles whose type is 0 or 3 get an elevation from
				// the curve at that profile's flow.
				for(i=0; i<rcList.size(); i++)
				{
				    InternalRC rc = (InternalRC)rcList.elementAt(i);			
                    WselChg wselChg = (WselChg)wselChgList.getRiverStationData
                                        (rc.riverName, rc.reachName, rc.stationName);
                    // A missing entry is created with one slot per profile and inserted into the
                    // list, so the later WS/EG block and the count in sizes include it.
                    if(wselChg == null)
                    {
                        wselChg = new WselChg
                                        (rc.riverName, rc.reachName, rc.stationName, nprof);
                        wselChgList.insertData(wselChg);                        
                    }

					FlowQ flwq = flow.determineFlowQ(rc);					
					for(k=0; k<wselChg.getNumberProfiles(); k++)
					{
						// Types other than 0 and 3 keep their user values. Example: types {0, 1,
						// 3} become {3, 1, 3}, and values[0] and values[2] are recomputed from
						// flwq.q[0] and flwq.q[2].
						if((wselChg.types[k] == 3)||(wselChg.types[k] == 0))
						{
							wselChg.types[k] = 3;
							wselChg.values[k] = rc.elevForKnownQ(flwq.q[k]);
						}
					}
				}
		}
        
        // t1 to t5 are wall-clock stamps used only for the timing lines printed to the console.
        long t1 = (new java.util.Date()).getTime();
        
		List<Connection> connList = geometry.getSpecialConnectionList();		
		List<StorageArea> saList = geometry.getStorageAreaList();
		List<PumpStation> pumpList = geometry.getPumpStationList();	
    	// nodesTotal counts geometry nodes plus special connections, storage areas and pump
    	// stations, and is written on the general geometry line. Example: 40 nodes, 2 connections,
    	// 1 storage area and 0 pumps give 43.
    	int nodesTotal = geometry.getNodes().size() + connList.size() + 
			                saList.size() + pumpList.size();

		// The sizes copy has its profile, flow, WS change and observation counts replaced with
		// values from the flow data. In htab runs they are forced to 1, 0, 0 and 0.
		Sizes sizes = (Sizes)plan.getSizes().clone();

		if (!isHtabRun)
		{
			sizes.nProfiles = flow.getNumberProfiles();
	    	sizes.nQ = flow.getQList().size();
			sizes.nWSElevation_Change = wselChgList.size();
			sizes.nWSElevation_Observations = flow.getObsWSList().size();
		}
		else
		{
			sizes.nProfiles = 1;
			sizes.nQ = 0;
			sizes.nWSElevation_Change = 0;
			sizes.nWSElevation_Observations = 0;
		}						

		// write model stuff.
		out.write(_version_string);
		out.newLine();
		// First count line: the plan short ID, then reach, coefficient, junction, Manning and SE
		// counts, then a sediment flag that is always false.
		strbuf.setLength(0);
		strbuf.append(new CJFormat("%-16s").form(plan.getShortID()));
		strbuf.append(fmt8d.form((long)sizes.nReaches));
		strbuf.append(fmt8d.form((long)sizes.nCoeficients));
		strbuf.append(fmt8d.form((long)sizes.nJunctions));
		strbuf.append(fmt8d.form((long)sizes.nMann));
		strbuf.append(fmt8d.form((long)sizes.nSE));	
		boolean hd_makeSedFile = false;
		strbuf.append(fmt8s.form(hd_makeSedFile));
		out.write(strbuf.toString());
		out.newLine();

		int nSetChangeWithData = 0;

		// This profile and flow count line exists only outside htab runs. The htab flag itself
		// appears later on the fourth count line, so a reader has to handle both shapes.
		if (!_htabRun)
		{
			nSetChangeWithData = sizes.nWSElevation_Change;

			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)sizes.nProfiles));
			strbuf.append(fmt8d.form((long)sizes.nQ));
			strbuf.append(fmt8d.form((long)sizes.nRatingCurves));
			strbuf.append(fmt8d.form((long)nSetChangeWithData));
			out.write(strbuf.toString());
			out.newLine();
		}

		// Structure counts: cross sections, IO, sections with piers, IB, bridges, culverts, weirs
		// and VD, all taken from sizes.
		strbuf.setLength(0);
		strbuf.append(fmt8d.form((long)sizes.nXSection));
		strbuf.append(fmt8d.form((long)sizes.nIO));
		strbuf.append(fmt8d.form((long)sizes.nXSection_with_Pier));
		strbuf.append(fmt8d.form((long)sizes.nIB));
		strbuf.append(fmt8d.form((long)sizes.nBR));
		strbuf.append(fmt8d.form((long)sizes.nCulvert));
		strbuf.append(fmt8d.form((long)sizes.nWeir));
		strbuf.append(fmt8d.form((long)sizes.nVD));
		out.write(strbuf.toString());
		out.newLine();

		strbuf.setLength(0);
		strbuf.append(fmt8d.form((long)sizes.nEncrochment));
		strbuf.append(fmt8d.form((long)sizes.nI_Weir));
		strbuf.append(fmt8d.form((long)sizes.nWSElevation_Observations));
		strbuf.append(fmt8s.form(plan.isLog()));
		// This flag marks htab versus normal runs and controls which optional lines and blocks
		// follow.
		strbuf.append(fmt8s.form(_htabRun));	// note htab/unsteady
		strbuf.append(fmt8d.form((long)sizes.nLW));
		strbuf.append(fmt8d.form((long)sizes.nXSRC));
		strbuf.append(fmt8d.form((long)sizes.nLRC));
		strbuf.append(fmt8d.form((long)sizes.nStorageArea));
		strbuf.append(fmt8d.form((long)sizes.nXSVertn));
		out.write(strbuf.toString());
		out.newLine();

		strbuf.setLength(0);
		// The special connection and pump station counts come from the geometry lists, not from
		// sizes, so they always agree with the blocks written in the connection and pump loops.
		strbuf.append(fmt8d.form((long)connList.size()));
		strbuf.append(fmt8d.form((long)sizes.nPierWithDebris));
		strbuf.append(fmt8s.form(plan.isAPostProcessRun()));
		strbuf.append(fmt8s.form(isSI));
		strbuf.append(fmt8d.form((long)sizes.nCulvTable));
		strbuf.append(fmt8d.form((long)pumpList.size()));	
		int nSedReach = 0;
		strbuf.append(fmt8d.form((long)nSedReach));
		strbuf.append(fmt8s.form(false));		// Data type not currently used
		strbuf.append(fmt8d.form((long)geometry.getRoughnessChangeList().size()));
		strbuf.append(fmt8d.form((long)geometry.getSeasonalRoughnessList().size()));	
		out.write(strbuf.toString());
		out.newLine();		

		// The observed rating curve count is always written as 0, so no observed rating curve
		// block follows.
		int nObservedRC = 0;
		out.write(fmt8d.form(nObservedRC));
		out.newLine();
		
		
		// Plan roughness change and seasonal roughness counts appear only in non-htab files,
		// matching the plan flag line written after the flow data.
		if (!_htabRun)
		{
		    // part 2: plan roughness change counts
			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)plan.getRoughnessChangeList().size()));
			strbuf.append(fmt8d.form((long)plan.getSeasonalRoughnessList().size()));		
			out.write(strbuf.toString());
			out.newLine();		
		}

 
		F_Log f_log = plan.getFLog();
		JobControl jc = plan.getJobControl();
			
		// General geometry line: reach, coefficient and junction counts from the geometry,
		// solution flags from the plan, the global log level, nodesTotal and the split-flow trial
		// count.
		strbuf.setLength(0);
		strbuf.append(fmt8d.form((long)geometry.getNumberReaches()));
		strbuf.append(fmt8d.form((long)geometry.getNumberCoefs()));
		strbuf.append(fmt8d.form((long)geometry.getNumberJunctions()));
		strbuf.append(fmt8s.form(plan.isHbyTable()));
		strbuf.append(fmt8s.form(plan.isSubCritical()));
		strbuf.append(fmt8s.form(plan.isMixedFlow()));
		strbuf.append(fmt8d.form((long)f_log.level_Global));
		strbuf.append(fmt8d.form((long)nodesTotal));
		strbuf.append(fmt8d.form((long)jc.splitFlowNTrial));
		out.write(strbuf.toString());
		out.newLine();

		int nProfiles = 1;
		if (!isHtabRun)
		{
			nProfiles = flow.getNumberProfiles();
		}
		
		// A second, standalone profile count line, again written only outside htab runs.
		if (!isHtabRun)
		{
			out.write(fmt8d.form((long)nProfiles));
			out.newLine();
		}
		
		KSumType kSumType = plan.getKSumType();
		plan.getSstepI();
		Crit_I crit_I = plan.getCritI();
		
		// Tolerance line mixing plan and job control values: SE slope and distance, the sum-by-SE
		// flag, standard step tolerance, trials and error, the critical tolerance and the
		// critical-depth options.
		strbuf.setLength(0);
		strbuf.append(RasIO.formatS(kSumType.SE_Slope, 8));			
		strbuf.append(RasIO.formatS(kSumType.SE_Distance, 8));		
		strbuf.append(fmt8s.form(kSumType.Sum_by_SE));		
		strbuf.append(RasIO.formatS(jc.stdStepTol, 8));
		strbuf.append(fmt8d.form((long)jc.stdStepNTrial));
		strbuf.append(RasIO.formatS(jc.stdStepError, 8));
		strbuf.append(RasIO.formatS(jc.criticalTol, 8));
		strbuf.append(fmt8s.form(crit_I.Do_Every_XSection));		
		strbuf.append(RasIO.formatS(kSumType.Composite_Channel_Slope, 8));
		strbuf.append(fmt8s.form(crit_I.Is_Use_Parabolic));	

		out.write(strbuf.toString());
		out.newLine();

		// Write Coeficients
		out.write("Expansion and Contraction Coefficients");
		out.newLine();
		strbuf.setLength(0);
		// Coefficients are packed three per line: a new line starts at each index divisible by 3
		// except 0. Example: 7 coefficients give lines for indices 0-2, 3-5 and 6.
		for(i=0;i<geometry.getNumberCoefs();i++)
		{				
			if(i%3==0 && i>0)
			{
				out.write(strbuf.toString());
				out.newLine();
				strbuf.setLength(0);
			}
			strbuf.append(RasIO.formatS(geometry.getCoefs()[i].expansion, 8));
			strbuf.append(RasIO.formatS(geometry.getCoefs()[i].contraction, 8));
			strbuf.append(fmt8d.form((long)geometry.getCoefs()[i].node));	
		}
		// Flushes the last partial line; with zero coefficients this writes an empty line, so the
		// line is always present.
		out.write(strbuf.toString());
		out.newLine();
		

		// Part 3: Exemption by Htab model
		sf_nProfiles = nProfiles;		// kept for the node writers
		// Order matters: sf_nProfiles must capture nProfiles before the htab case zeroes it. In an
		// htab run sf_nProfiles is 1 and nProfiles is 0, which empties the per-profile loops that
		// use nProfiles.
		if (_htabRun)
			nProfiles = 0;

		strbuf.setLength(0);
		// The first field of this line has two meanings: the unsteady bridge friction slope method
		// in htab runs, otherwise the plan friction type.
		if (_htabRun)
			strbuf.append(fmt8d.form((long)plan.getUnsteadyBRFricSlopeMethod()));
		else
			strbuf.append(fmt8d.form((long)plan.getFrictionType()));
			
		UnsteadyTolerances ustol = plan.getUnsteadyTol();
		
		strbuf.append(RasIO.formatS(ustol.wfx, 8));
		strbuf.append(RasIO.formatS(ustol.sfx, 8));

		// Kept as flags because they decide both the two fields on this line and whether the
		// geometry roughness factor block is written near the end.
		boolean hasGeomRoughnessChange = geometry.getRoughnessChangeList().size() > 0;
		boolean hasGeomSeasonalRoughness = geometry.getSeasonalRoughnessList().size() > 0;

		strbuf.append(fmt8s.form(hasGeomRoughnessChange));		
		strbuf.append(fmt8s.form(hasGeomSeasonalRoughness));		

		out.write(strbuf.toString());				out.newLine();
		

		// Part 4: Flow Data
		
		int nQ_A = 0;
		List<Profile> profileList = null;
		Vector flowQList = null;

		// The flow block is skipped in htab runs; profileList and flowQList stay null there and
		// are not touched again.
		if (!isHtabRun)
		{
			out.write("Flow Data");
			out.newLine();
			
			profileList = flow.getProfileList();
			flowQList = flow.getQList();

    	    // Every profile record carries the same count, the total number of flow entries, in
    	    // front of the profile name.
    	    nQ_A = flowQList.size(); // record length
			
			for(i=0; i<nProfiles; i++)
			{
				strbuf.setLength(0);
				Profile prof = profileList.get(i);
				strbuf.append(fmt8d.form((long)nQ_A));
				strbuf.append(new CJFormat("        %-8s").form(prof.name));
				out.write(strbuf.toString());
				out.newLine();
			
				strbuf.setLength(0);
		
				// Flow and node number pairs are packed five per line. Example: 12 flow entries
				// give lines of 5, 5 and 2 pairs. A flow location that matches no geometry node is
				// written with node number -1.
				for(j=0; j<nQ_A; j++)
				{
					if(j%5 == 0 && j>0)
					{
						out.write(strbuf.toString());
						out.newLine();
						strbuf.setLength(0);
					}		    
					FlowQ flowQ = (FlowQ)flowQList.elementAt(j);
			    	RasNode nod = geometry.node(flowQ.riverName, flowQ.reachName,
												flowQ.stationName);
					int nodeNum = -1;
					if(nod != null)
						nodeNum = nod.nodeNum;

			    	// Flows are cast to float before formatting, so they are written at single
			    	// precision.
			    	strbuf.append(RasIO.formatS((float) (flowQ.q[i]), 8));
			    	strbuf.append(fmt8d.form((long)nodeNum));
				}		
				out.write(strbuf.toString());
				out.newLine();
			}	// profiles
			
			out.write("Flow and Seasonal Roughness Flag (plan)");
			out.newLine();				

			strbuf.setLength(0);
		    
			// formatTF receives the plan roughness change and seasonal list sizes for this flag
			// line.
			strbuf.append(RasIO.formatTF(plan.getRoughnessChangeList().size(), 8));
			strbuf.append(RasIO.formatTF(plan.getSeasonalRoughnessList().size(), 8));
			out.write(strbuf.toString());
			out.newLine();
		
		}

    
		// Part 5: Changes in WS and EG
		int nWselChg = 0;

		// nWselChg stays 0 in htab runs, so both the header and the loop below are skipped.
		if (!isHtabRun)
			nWselChg = wselChgList.size();

		if(nWselChg > 0)
		{
			out.write("Changes in WS and EG");
			out.newLine();
		}

		double[] values = null;
		for(i=0;i<nWselChg;i++)
		{
			WselChg wselChg = (WselChg)wselChgList.elementAt(i);
			RasNode nod = geometry.node(wselChg.riverName, wselChg.reachName,
										wselChg.stationName);
			int nodeNum = -1;
			if(nod != null)
				nodeNum = nod.nodeNum;				
			line = fmt8d.form((long)nodeNum);
			out.write(line);
			out.newLine();
			// The values buffer is allocated once, sized nProfiles, and reused for every change
			// entry; each entry overwrites all slots before it is written.
			if(values == null)
				values = new double[nProfiles];
			for(k=0;k<nProfiles; k++)
			{
				// Values equal to 3.4028E38 are written as 0.0; the type array goes out unchanged,
				// so the type tells the reader how to read each value.
				if (wselChg.values[k] != 3.4028E38)
					values[k] = wselChg.values[k];
				else
					values[k] = 0.0;
			}
		    RasIO.writeXY(out, nProfiles, wselChg.types, values);
		}	// Close i loop (through nWslChg)

		
		// part 6: Junction Information
		if(geometry.getNumberJunctions() > 0)
		{
			// Each junction block holds a header line, upstream reach and angle pairs five per
			// line, downstream pairs five per line, an optional momentum line, then reach length
			// triples three per line.
			out.write("Junction Information");
			out.newLine();
			List<Junction> juncList = geometry.getJunctionList();
			for(i=0;i<geometry.getNumberJunctions();i++)
			{
				Junction junc = juncList.get(i);
				strbuf.setLength(0);
				strbuf.append(fmt8s.form(junc._isMomentum));
				strbuf.append(fmt8d.form((long)junc._nUp));
				strbuf.append(fmt8d.form((long)junc._nDown));
				boolean optJunc = plan.isJunctionOptimized(junc.name());
				strbuf.append(fmt8s.form(optJunc));
                // The same job-control split-flow tolerance is written for every junction; the
                // optimized flag comes from the plan by junction name.
                strbuf.append(RasIO.formatS(jc.splitFlowTol, 8));

				out.write(strbuf.toString());
				out.newLine();

				strbuf.setLength(0);
				
				for(j=0;j<junc._nUp;j++)
				{
					if(j%5 == 0 && j>0)
					{
						out.write(strbuf.toString());
						out.newLine();
						strbuf.setLength(0);
					}					
					strbuf.append(fmt8d.form((long)junc._upReaches[j]._reachNumber));
					strbuf.append(RasIO.formatS(junc._reachAngleUp[j], 8));
				}
				// Each of these list lines is written even when the count is 0, so every junction
				// has its upstream and downstream lines.
				out.write(strbuf.toString());	out.newLine();
				strbuf.setLength(0);
				for(j=0;j<junc._nDown;j++)
				{
					if(j%5 == 0 && j>0)
					{
						out.write(strbuf.toString());
					    out.newLine();
						strbuf.setLength(0);
					}					
					strbuf.append(fmt8d.form((long)junc._downReaches[j]._reachNumber));
					strbuf.append(RasIO.formatS(junc._reachAngleDown[j], 8));
				}
				out.write((strbuf.toString()));	out.newLine();

				// Only momentum junctions get the extra line with friction and weight flags and
				// the two tolerances.
				if(junc._isMomentum)
				{
					strbuf.setLength(0);
					strbuf.append(fmt8s.form(junc.sFType));
					strbuf.append(fmt8s.form(junc.add_F_to_M));	
					strbuf.append(fmt8s.form(junc.add_W_to_M));
					strbuf.append(RasIO.formatS(junc.tolerance, 8));	
					strbuf.append(RasIO.formatS(junc.tolerance_Ratio, 8));	
					out.write(strbuf.toString());	out.newLine();
				}

				strbuf.setLength(0);
				
				// Three lengths per junction cross section, three sections per line. Example: 4
				// sections give one line of 9 values and one of 3.
				for(k=0;k<junc._nXSections;k++)
				{
					if(k%3 == 0 && k>0)
					{
						out.write(strbuf.toString());
						out.newLine();
						strbuf.setLength(0);
					}					
					strbuf.append(RasIO.formatS(junc._reachLength_l[k], 8));
					strbuf.append(RasIO.formatS(junc._reachLength_m[k], 8));	
					strbuf.append(RasIO.formatS(junc._reachLength_r[k], 8));
				}
				out.write(strbuf.toString());	out.newLine();

			}
		}
    
		// Part 7: Reach Boundaries
		out.write("Reach Boundaries");	out.newLine();

		// Reaches are fetched with one-based numbers, getReach(i+1), while the loop counter starts
		// at 0.
		int nReaches = geometry.getNumberReaches();
		for(i=0; i<nReaches; i++)		
		{
			Reach reach = geometry.getReach(i+1);    
			strbuf.setLength(0);
			strbuf.append(fmt8s.form(reach.is_Up_Bound_Ext));	
			strbuf.append(fmt8s.form(reach.is_Down_Bound_Ext));	
			strbuf.append(fmt8d.form((long)reach.start_Node));
			strbuf.append(fmt8d.form((long)reach.end_Node));	
			strbuf.append(new CJFormat("        %-16s").form(reach.riverName()));	
			strbuf.append(fmt8s.form(reach.is_Up_Bound_SA));	
			strbuf.append(fmt8s.form(reach.is_Down_Bound_SA));	
			out.write(strbuf.toString());	out.newLine();
			FlowBC flowBC = null;
			// Outside htab runs each reach must have a flow boundary. A missing one throws an
			// IOException, which the outer catch turns into a false result with out closed. The
			// message includes whatever text line last held.
			if (!isHtabRun)
			{
    			// get the flow data for this reach
	    		flowBC = flow.flowBC(reach.riverName(), reach.name());
		    	if(flowBC == null)
				{
					String message = "Flow BC not found for:\n";
					message += "River = " + reach.riverName() + "Reach = " + reach.name() + "\n";
					message += "Text = " + line;
					throw (new IOException(message));
				}
			}
			
			// Up Boundary
			if(reach.is_Up_Bound_Ext)
			{
				// Boundary stage flow data
				if (!isHtabRun)
				{
						// One line per profile: the type, a water surface elevation that is
						// non-zero only for type 1, and a slope field present only for type 3.
						// Type 4 adds the rating curve once.
						boolean have_Written_RTCRV = false;
						for(j=0; j<nProfiles; j++)
						{
							strbuf.setLength(0);
							int type = flowBC.prof_bcs[j].up_type;
							double wsel = 0.0, slope = 3.4028E38;
							
							if(type==1)
								wsel = flowBC.prof_bcs[j].up_wsel;

							if(type==3)
								slope = flowBC.prof_bcs[j].up_slope;
							
							strbuf.append(fmt8d.form((long)type));
							strbuf.append(RasIO.formatS(wsel, 8));
							
							if(type==3)
							strbuf.append(RasIO.formatS(slope, 8));	
							
							out.write(strbuf.toString());	out.newLine();

							boolean isRatingCurve = (type == 4);
							// have_Written_RTCRV makes sure the upstream rating curve is written
							// at most once per reach, after the first type 4 profile. Example:
							// profile types {4, 4, 1} write the point count, flows and elevations
							// once, after the first line.
							if (isRatingCurve & !have_Written_RTCRV)
							{
								have_Written_RTCRV = true;
								RatingCurve rtcrv = flowBC.getup_RatingCurve();
								int npts = rtcrv.getNumberOfPoints();
								line = fmt8d.form((long) npts);
								out.write(line);
								out.newLine();
								RasIO.writeX(out, npts, rtcrv.q);
								RasIO.writeX(out, npts, rtcrv.elev);
							}
						}	//profiles
				}	// htab/unsteady
			}
			// up storage area
			else if(reach.is_Up_Bound_SA)
			{
				strbuf.setLength(0);
				// A storage area boundary writes that storage area's index in the geometry list
				// and whether the plan optimizes it.
				int saNumber = geometry.getStorageAreaNumber(reach.upStorageArea.name);
				strbuf.append(fmt8d.form((long)saNumber));
				boolean optSA = plan.isStorageAreaOptimized(reach.upStorageArea.name);
				strbuf.append(fmt8s.form(optSA));
				out.write(strbuf.toString());	out.newLine();
				
			}
			//junction
			else
			{
				// Otherwise the boundary is a junction. A junction that cannot be found by name is
				// written as number 0.
				Junction junc = geometry.getJunction(reach.getUpJunctionName());
				int junc_number = 0;
				if(junc != null)
					junc_number = junc._number;

				line = fmt8d.form((long)junc_number);
				out.write(line);	out.newLine();
			}		
			// Down Boundary
			if(reach.is_Down_Bound_Ext)
			{
				// Boundary stage flow data
				if (!isHtabRun)
				{
						// The downstream boundary follows the same rules as the upstream one,
						// using the dn_ fields and the downstream rating curve.
						boolean have_Written_RTCRV = false;
						for(j=0; j<nProfiles; j++)
						{
							strbuf.setLength(0);
							int type = flowBC.prof_bcs[j].dn_type;
							double wsel = 0.0, slope = 3.4028E38;
						
							if(type==1)
								wsel = flowBC.prof_bcs[j].dn_wsel;
								
							if(type==3)
								slope = flowBC.prof_bcs[j].dn_slope;
							
							strbuf.append(fmt8d.form((long)type));
							strbuf.append(RasIO.formatS(wsel, 8));
							
							if(type==3)
								strbuf.append(RasIO.formatS(slope, 8));
							
							out.write(strbuf.toString());
							out.newLine();

							boolean isRatingCurve = (type == 4);
							if (isRatingCurve & !have_Written_RTCRV)
							{
								have_Written_RTCRV = true;
								RatingCurve rtcrv = flowBC.getdn_RatingCurve();
								int npts = rtcrv.getNumberOfPoints();
								line = fmt8d.form((long) npts);
								out.write(line);
								out.newLine();
								RasIO.writeX(out, npts, rtcrv.q);
								RasIO.writeX(out, npts, rtcrv.elev);
							}
						}	//profiles
				}	// htab/unsteady
			}	// down bound ext
			// down storage area
			else if(reach.is_Down_Bound_SA)
			{
				strbuf.setLength(0);
				int saNumber = geometry.getStorageAreaNumber(reach.downStorageArea.name);
				strbuf.append(fmt8d.form((long)saNumber));
				boolean optSA = plan.isStorageAreaOptimized(reach.downStorageArea.name);
				strbuf.append(fmt8s.form(optSA));
				out.write(strbuf.toString());	out.newLine();
				
			}
			else
			{
				Junction junc = geometry.getJunction(reach.getDownJunctionName());
				int junc_number = 0;
				if(junc != null)
					junc_number = junc._number;

				line = fmt8d.form((long)junc_number);
				out.write(line);
				out.newLine();
			}
		}
    
		// Part 8: Encroachment Data
		Vector encrList = plan.getEncroachmentList();
		// Encroachments come from the plan. Each gets a node, method and offset line, then
		// per-profile method values packed three profiles per line.
		int nEncr = encrList.size();
		if(nEncr > 0)
		{
			line = "Encroachment Data";
			out.write(line);
			out.newLine();
		}
	
		for(i=0; i<nEncr; i++)
		{
			EncroachmentP encr =(EncroachmentP) encrList.elementAt(i);
			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)encr.nodeNum));	
			strbuf.append(fmt8s.form(encr.is_k_equal));	
			strbuf.append(RasIO.formatS(encr.l_offset, 8));
			strbuf.append(RasIO.formatS(encr.r_offset, 8));
			out.write(strbuf.toString());	out.newLine();

			// if its not an htab run write values for each profile.
			if (!isHtabRun && !plan.isAPostProcessRun())
			{
					// Profile 0 is padded with the %24s pattern applied to a blank, and real
					// values start at profile 1. A line is flushed after every third profile and
					// after the last. Example: 4 profiles give a line with the pad plus profiles 1
					// and 2, then a line with profile 3.
					strbuf.setLength(0);
					for(ij=0; ij<sf_nProfiles; ij++)
					{
						if(ij > 0)
						{
						strbuf.append(fmt8d.form((long)encr.method[ij]));
						strbuf.append(RasIO.formatS(encr.val1[ij], 8));
						strbuf.append(RasIO.formatS(encr.val2[ij], 8));
						}
						else
						{
						strbuf.append((new CJFormat("%24s")).form(" "));
						}
					
					if(((ij+1)%3==0) || (ij+1 == sf_nProfiles))
					{
							out.write(strbuf.toString());
							out.newLine();
							strbuf.setLength(0);
					}
					}		    
			}
			else
			{

					// In htab or post-process runs the first profile's method and values are
					// repeated for all sf_nProfiles slots. Undefined values are replaced with
					// 3.1E38 before formatting.
					double val1 = encr.val1[0];
					double val2 = encr.val2[0];

					if (RasIO.isUndefinedValue(val1) )
								val1 = 3.1E38;
					if (RasIO.isUndefinedValue(val2) )
								val2 = 3.1E38;					

					String valstr = fmt8d.form((long)encr.method[0]) +
						   RasIO.formatS(val1, 8) +
						   RasIO.formatS(val2, 8);
					strbuf.setLength(0);
					for (ij=0; ij<sf_nProfiles;ij++)
					{
							strbuf.append(valstr);

							if(((ij+1)%3==0) || (ij+1 == sf_nProfiles))
							{
								out.write(strbuf.toString());
								out.newLine();
								strbuf.setLength(0);
							}
					}
			}
		}	// nEncr
    
		// Part 93: Observed Water Surface Data
		
		int nObsWS = 0;
		// Observed water surfaces exist only outside htab runs. Each gets a node line, with -1 for
		// an unknown location, then its elevations.
		Vector obsWSList = null;
		if (!isHtabRun)
		{			
			obsWSList = flow.getObsWSList();
			nObsWS = obsWSList.size();
		}

		// The dummy column holds 3.4E38 for every profile and is written as the second series
		// beside each observed elevation set.
		double[] dummy = new double[sf_nProfiles];	
		for(ij=0; ij<sf_nProfiles; ij++)
			dummy[ij] = 3.4E38;
		

		for(ij=0; ij<nObsWS; ij++)
		{
				ObsWS obsWS = (ObsWS)obsWSList.elementAt(ij);
				RasNode node = geometry.node(obsWS.riverName, obsWS.reachName,
											  obsWS.stationName);
				line = fmt8d.form((long)(node != null ? node.nodeNum : -1));
				out.write(line);
				out.newLine();
				RasIO.writeXY(out, sf_nProfiles, obsWS.wsel, dummy);
				
		}	// nObsWS
		
		
		// 940: Flow and Seasonal Roughness Factors (geometry)
	
		if ( hasGeomRoughnessChange || hasGeomSeasonalRoughness)
		{
			// This block is written only when the geometry has roughness change or seasonal
			// factors; conversion factor 1.0 is passed, so flows go out unscaled.
			line = "Flow and Seasonal Roughness Factors (geometry)";
			out.write(line);
			out.newLine();		
			WriteSNET.writeFlowSeasonFactors(out, plan,
					geometry.getRoughnessChangeList(), 
					geometry.getSeasonalRoughnessList(), 
					1.0);
		}


		// 941: Flow and Seasonal Roughness Factors (plan)
				
		if ( plan.isAPostProcessRun() && 
				( (plan.getRoughnessChangeList().size() > 0) || (plan.getSeasonalRoughnessList().size() > 0)))
		{
			// Plan roughness factors get their own block here only in post-process runs that have
			// at least one plan factor.
			line = "Flow and Seasonal Roughness Factors (plan)";
			out.write(line);
			out.newLine();						
			WriteSNET.writeFlowSeasonFactors(out, plan,
					plan.getRoughnessChangeList(), 
					plan.getSeasonalRoughnessList(), 
					1.0);
		}

		// 97: Breach Data
		
		if (plan.isAPostProcessRun() )
		{
			// Post-process runs always write the breach header and count, even when the count is
			// 0.
			RiverStationDataList ppBreachList = null;
			line = "Breach Data";
			out.write(line);
			out.newLine();						
			int nbreach = 0;		
			ppBreachList = plan.getPostProcessBreachList();
			nbreach = ppBreachList.size();

			out.write(fmt8d.form(nbreach));	out.newLine();
			for(ij=0; ij<nbreach; ij++) 
			{
				PPBreach ppbreach = (PPBreach) ppBreachList.get(ij);
				BreachGeometry breachGeom = new BreachGeometry();

				// The center station and pipe coefficient come from the first profile's breach
				// geometry; a new BreachGeometry is used only when there are no profiles.
				if (sf_nProfiles > 0)
						breachGeom = ppbreach.breachGeomArray[0];
				RasNode node = geometry.node(ppbreach);

				strbuf.setLength(0);
				strbuf.append(fmt8d.form(node.nodeNum()));
				strbuf.append(RasIO.formatS(breachGeom.centerStation, 8));
				strbuf.append(RasIO.formatS(breachGeom.coefPipe, 8));
				out.write(strbuf.toString());	out.newLine();

				// One geometry line per profile follows: bottom width and elevation, top
				// elevation, both side slopes and the pipe flag.
				for (int iprof = 0; iprof < sf_nProfiles; iprof++)
				{
						strbuf.setLength(0);
						breachGeom = ppbreach.breachGeomArray[iprof];
						strbuf.append(RasIO.formatS(breachGeom.bottomWidth, 8));
						strbuf.append(RasIO.formatS(breachGeom.bottomElev, 8));
						strbuf.append(RasIO.formatS(breachGeom.topElev, 8));
						strbuf.append(RasIO.formatS(breachGeom.ssL, 8));
						strbuf.append(RasIO.formatS(breachGeom.ssR, 8));
						strbuf.append(RasIO.formatTF(breachGeom.isPipe, 8));
						out.write(strbuf.toString());	out.newLine();					
				}	// profs

			} // breaches
			
			// clearPostProcessBreachList is called on the plan only after every breach has been
			// written.
			plan.clearPostProcessBreachList();

		} 	// is PP Run

			
		long t2 = (new java.util.Date()).getTime();		
		System.out.println("enter write sa  : " + (t2 - t1) + " milliseconds.");		
		
		
		// part 95: Storage Areas
    	int nSA = 0;
		StorageArea sa = null;
    	if(saList != null)
			nSA = saList.size();		

    	for(int n=0; n<nSA; n++)
		{
			sa = saList.get(n);
			StorageAreaElevations sae = null;
			if (!isHtabRun)
				sae = flow.getStorageAreaElevations(sa.name);
	    	// Storage area elevations from the flow data are looked up by name only outside htab
	    	// runs; in htab runs sae stays null and writeStorageArea skips that row.
	    	writeStorageArea(out, sa, sae);
		}
	
		// part 96: Special Connections
    	int nConn = 0;
		Connection conn = null;

    	if(connList != null)
			nConn = connList.size();
		

    	// Only connections marked special are written. Type 9 goes to the culvert writer and type
    	// 10 to the inline weir writer; other types write nothing. The local nProfiles is passed
    	// here, and it is 0 in htab runs.
    	for(int n=0; n<nConn; n++)
		{
	    	conn = connList.get(n);

			if(conn != null && conn.isSpecial)
			{
				if(conn.type == 9)
				{
						writeSpecialConnectionCulverts(out, conn, jc.splitFlowTol, 
								nProfiles, plan);
				}
				else if(conn.type == 10)
				{
						SpillwayGates spillway = null;
						if (!isHtabRun)
				    		spillway = flow.spillway(conn.name);
						writeSpecialConnectionInlineWeir(out, conn, 
							spillway, jc.splitFlowTol, nProfiles, plan);					
				}
			}
		}

		// part 97: Pump Stations
    	int nPumpStations = 0;
		PumpStation pumpStation = null;
		if(pumpList != null)
			nPumpStations = pumpList.size();

	    // Pump stations are written in list order with no count line of their own; their count was
	    // written on the fifth count line.
	    for(int n=0; n<nPumpStations; n++)
		{
			pumpStation = pumpList.get(n);
	    	writePumpStation(out, pumpStation);
		}
	
		long 	t3 = (new java.util.Date()).getTime();		
		System.out.println("enter write node data  : " + (t3 - t2) + " milliseconds.");		

		// part 98: Node Data
		
		RasNode node;			
		XSection xSec;
		Culverts culverts;
		Bridge bridge;
		MultOpen mult;
		InlineWeir inlWeir;
		LateralWeir lw;
		LateralRC lrc;

    	int nNodes = geometry.getNodes().size();

    	for(int n=0; n<nNodes; n++)
    	{
			// Nodes are sent to a writer by their type code: 1 cross section, 2 culverts, 3
			// bridge, 4 multiple openings, 5 inline weir, 6 lateral weir and 7 lateral rating
			// curve. Other codes write nothing.
			node = geometry.getNodes().get(n);

			if(node.type == 1)
			{
				xSec = (XSection)node;
				writeXSectionNode(out, xSec);
			}
			else if(node.type == 2)
			{
				culverts = (Culverts)node;
				writeCulvertsNode(out, culverts);
			}
			else if(node.type == 3)
			{
				bridge = (Bridge)node;
				writeBridgeNode(out, bridge);
			}
			else if(node.type == 4)
			{
				mult = (MultOpen)node;
				writeMultOpenNode(out, mult);				
			}
			else if(node.type == 5)
			{
				inlWeir = (InlineWeir)node;
				SpillwayGates spillway = null;
				OptimizedGate opgate = null;
				// Inline weir spillway gates and optimized gates are looked up in the flow data by
				// river, reach and station; in htab runs both stay null.
				if (!isHtabRun)
				    spillway = flow.spillway(inlWeir.reach.riverName(), 
												inlWeir.reach.name(), 
												inlWeir.station);
				if (!isHtabRun)
				    opgate = flow.getOptimizedGate(inlWeir.reach.riverName(), 
												inlWeir.reach.name(), 
												inlWeir.station);

				writeInlineWeirNode(out, inlWeir, spillway, opgate);				
			}
			else if(node.type == 6)
			{
				lw = (LateralWeir)node;
				SpillwayGates spillway = null;
				if (!isHtabRun)
				    spillway = flow.spillway(lw.reach.riverName(), 
												lw.reach.name(), 
												lw.station);
				// Lateral weir and lateral rating curve writers get sf_nProfiles rather than
				// nProfiles, so they still write one profile in htab runs.
				writeLateralWeirNode(out, lw, spillway, jc.splitFlowRatio, 
										sf_nProfiles, plan);				
			}
			else if(node.type == 7)
			{
				lrc = (LateralRC)node;
				writeLateralRCNode(out, lrc, sf_nProfiles, plan);				
			}
	}	

	// part 99 sediment hydraulic properties
		int hdnSedReach = 0;
		// The file ends with a sediment reach count that is always 0.
		out.write(fmt8d.form(hdnSedReach));
		out.newLine();

	
		long 	t4 = (new java.util.Date()).getTime();		
		System.out.println("finish write node data  : " + (t4 - t3) + " milliseconds.");		

	// Flush and close happen only when every part is written; the catch below closes out itself.
	out.flush();
	out.close();		
	
	
		long 	t5 = (new java.util.Date()).getTime();		
		System.out.println("flush and close  : " + (t5 - t4) + " milliseconds.");		
	}	// try
	catch(IOException e)
	{
	    // Any IOException is reported and out is closed; a failed close is only printed, and false
	    // tells the caller the file is incomplete.
	    System.out.println("IOException with saving the Run File  " + e);
	    e.printStackTrace();	    
	    try
	    {
	    	out.close();
	    }
	    catch(IOException ce)
	    {
	    	System.out.println("IOException closing the Run File  " + ce);
	    }
	    return false;
	}

	System.out.println("Done saving the Run File  ");

	return true;
    }
///////////////////////////////////////////////////////////////////


private boolean writeXSectionNode(BufferedWriter out, XSection xSec)

{
    StringBuffer strbuf = new StringBuffer("");
    String line = "";

    try
    {
        // The NODE header is written only for nodeType 1. The culvert, bridge and inline weir
        // writers set nodeType to 2, 3 or 5 on their sections first, so sections embedded in a
        // structure carry no header. Those assignments stay on the section objects.
        if(xSec.nodeType == 1)
	    {
            String ident = "NODE";
            strbuf.setLength(0);
            strbuf.append(new CJFormat("%4s").form(ident));
            strbuf.append(new CJFormat("%4d").form(xSec.type));
            strbuf.append(new CJFormat("%-16s").form(xSec.reach.name()));
            strbuf.append(new CJFormat("%-8s").form(xSec.station));
            strbuf.append(RasIO.formatS(xSec.length_l, 8));
            strbuf.append(RasIO.formatS(xSec.length_m, 8));
            strbuf.append(RasIO.formatS(xSec.length_r, 8));
            strbuf.append(fmt8d.form((long)xSec.logLevel));
            strbuf.append(new CJFormat("%-16s").form(xSec.specialName));		
            out.write(strbuf.toString());
            out.newLine();
	    }

        int i;
       	// Each subsection is written as its point count followed by its stored text lines.
       	int nsec = xSec.sections.size();
	    line = fmt8d.form((long)nsec);
	    out.write(line);	out.newLine();

	    Section section;
	    for(i=0; i<nsec; i++)
	    {
	    	section = (Section)xSec.sections.elementAt(i);
	    	writeSection(out, section );
	    }

	    // The Manning count is the length of mann_sta, and it sets how many station and value
	    // pairs writeXY emits. The trailing field is always 0.
	    int nMann = xSec.mann_sta.length;
        strbuf.setLength(0);
	    strbuf.append(fmt8d.form((long) nMann));
	    strbuf.append(fmt8s.form(xSec.isK));
	    strbuf.append(fmt8s.form(xSec.is_Verticaln));
	    strbuf.append(fmt8d.form((long) 0));
	    out.write(strbuf.toString());
	    out.newLine();

	    RasIO.writeXY(out, nMann, xSec.mann_sta, xSec.mann_val);

        // Levee stations and elevations, levee flags, channel bank stations, and the flags that
        // decide whether the vertical distribution and ice lines appear below.
        strbuf.setLength(0);
	    strbuf.append(RasIO.formatS(xSec.levee_sta_l, 8));
	    strbuf.append(RasIO.formatS(xSec.levee_elev_l, 8));
	    strbuf.append(RasIO.formatS(xSec.levee_sta_r, 8));
	    strbuf.append(RasIO.formatS(xSec.levee_elev_r, 8));
	    strbuf.append(fmt8s.form(xSec.is_levee_l));
	    strbuf.append(fmt8s.form(xSec.is_levee_r));
	    strbuf.append(RasIO.formatS(xSec.chan_sta_l, 8));
	    strbuf.append(RasIO.formatS(xSec.chan_sta_r, 8));
	    strbuf.append(fmt8s.form(xSec.is_q_dist));
	    strbuf.append(fmt8s.form(xSec.is_ice));
	    out.write(strbuf.toString());
	    out.newLine();

	    // Write Encroachment, RatingCurve, and Ineffective Flow data

 	    int nEncr = xSec._nEncr;
	    // A cross section without a rating curve reports 0 points, and the rating curve block is
	    // skipped.
	    int nRCPoints = 0;

	    if(xSec.rc != null)
			nRCPoints = xSec.rc.getNumberOfPoints();

			// The float debris flag is derived from the count, so the debris block below appears
			// only when nFloatDebris is positive.
			boolean isFloatDebris = false;
			if (xSec.nFloatDebris > 0) isFloatDebris = true;

	    strbuf.setLength(0);
	    strbuf.append(fmt8d.form((long) nEncr));
	    strbuf.append(fmt8d.form((long) nRCPoints));
		strbuf.append(fmt8s.form(isFloatDebris));
	    out.write(strbuf.toString());
	    out.newLine();

	    strbuf.setLength(0);

	    if (nEncr > 0)
	    {
		// Encroachment blocks are packed three start, end and elevation triples per line, with the
		// same flush-on-multiple-of-3 rule as the coefficients.
		for(i=0; i<nEncr; i++)
		{
		    if(i%3 == 0 && i>0)
		    {
				out.write(strbuf.toString());
				out.newLine();
				strbuf.setLength(0);
		    }
		    XSection.XSecBlock block = (XSection.XSecBlock)xSec._encrList.elementAt(i);

		    strbuf.append(RasIO.formatS(block.startSta, 8));
		    strbuf.append(RasIO.formatS(block.endSta, 8));
		    strbuf.append(RasIO.formatS(block.elev, 8));
		}

		out.write(strbuf.toString());
		out.newLine();
	    }

	    if(nRCPoints > 0)
	    {
			RatingCurve rc = xSec.rc;
			// Rating curve pairs are written elevation first, then flow.
			RasIO.writeXY(out, nRCPoints, rc.elev,rc.q);
	    }

	    int nIneff = xSec._nIneff;
	    boolean isPilot = xSec.isPilot;

	    strbuf.setLength(0);
	    strbuf.append(fmt8d.form((long) nIneff));
	    strbuf.append(fmt8s.form(isPilot));
	    out.write(strbuf.toString());
	    out.newLine();

	    strbuf.setLength(0);

	    if(nIneff > 0)
	    {
			// With _vers_id above VERS_3_0_BETA, each ineffective area gets its own line with a
			// permanent flag; the older layout packs three triples per line without that flag.
			if (_vers_id > VERS_3_0_BETA)
			{
				for(i=0; i<nIneff; i++)
				{
					strbuf.setLength(0);
					XSection.XSecBlock block = (XSection.XSecBlock)xSec._ineffList.elementAt(i);
					strbuf.append(RasIO.formatS(block.startSta, 8));
		    		strbuf.append(RasIO.formatS(block.endSta, 8));
		    		strbuf.append(RasIO.formatS(block.elev, 8));
					strbuf.append(fmt8s.form(block.permanent));
		    		out.write(strbuf.toString());
		    		out.newLine();
				}
			}
			else
			{
				for(i=0; i<nIneff; i++)
				{
					if(i%3 == 0 && i>0)
					{
						out.write(strbuf.toString());
			    		out.newLine();
			    		strbuf.setLength(0);
					}
					XSection.XSecBlock block = (XSection.XSecBlock)xSec._ineffList.elementAt(i);
					strbuf.append(RasIO.formatS(block.startSta, 8));
		    		strbuf.append(RasIO.formatS(block.endSta, 8));
		    		strbuf.append(RasIO.formatS(block.elev, 8));
				}
				out.write(strbuf.toString());
		    	out.newLine();
			}
		}

	    // write vertical distribution info if it exists

	    if(xSec.is_q_dist == true)
	    {
			int nsta = 0;		// nsta is written as zero
			strbuf.setLength(0);
			// Vertical distribution line: the zero station count followed by the left overbank,
			// channel and right overbank values.
			strbuf.append(fmt8d.form((long)nsta));
			strbuf.append(fmt8d.form((long)xSec.vdist_lob));
			strbuf.append(fmt8d.form((long)xSec.vdist_chan));
			strbuf.append(fmt8d.form((long)xSec.vdist_rob));
			out.write(strbuf.toString());	out.newLine();
	    }

	    // write ice info if it exists

	    if(xSec.is_ice == true)
	    {
			
		
			// Ice takes two lines: thickness and Manning n for three positions, indexed 0 to 2,
			// then the jam and material parameters.
			strbuf.setLength(0);
			Ice ice = xSec._ice;
			strbuf.append(RasIO.formatS(ice.thickness[0], 8));
			strbuf.append(RasIO.formatS(ice.thickness[1], 8));
			strbuf.append(RasIO.formatS(ice.thickness[2], 8));
			strbuf.append(RasIO.formatS(ice.mann[0], 8));
			strbuf.append(RasIO.formatS(ice.mann[1], 8));
			strbuf.append(RasIO.formatS(ice.mann[2], 8));
			out.write(strbuf.toString());				out.newLine();
			strbuf.setLength(0);
			strbuf.append(RasIO.formatS(ice.specificGrav, 8));
			strbuf.append(RasIO.formatS(ice.frictionAngle, 8));
			strbuf.append(RasIO.formatS(ice.porosity, 8));
			strbuf.append(RasIO.formatS(ice.k1, 8));
			strbuf.append(RasIO.formatS(ice.maxMeanVel, 8));
			strbuf.append(fmt8s.form(ice.jamIs_OB));
			strbuf.append(fmt8s.form(ice.jamIs_Channel));
			strbuf.append(RasIO.formatS(ice.cohesion, 8));
			strbuf.append(fmt8s.form(ice.fixedMann));
			out.write(strbuf.toString());				out.newLine();


	    }

		// write float debris info if it exists

		if (isFloatDebris)
		{
		    	// Each debris pile takes a line with station, height, width and invert, after a
		    	// count line.
		    	FloatDebris[] fb = xSec.floatDebris;
				strbuf.setLength(0);
		    	strbuf.append(fmt8d.form((long)xSec.nFloatDebris));
				out.write(strbuf.toString());		out.newLine();
		    	for(i=0; i<xSec.nFloatDebris; i++)
		    	{
					strbuf.setLength(0);
					strbuf.append(RasIO.formatS(fb[i].station, 8));
					strbuf.append(RasIO.formatS(fb[i].height, 8));
					strbuf.append(RasIO.formatS(fb[i].width, 8));
					strbuf.append(RasIO.formatS(fb[i].invert, 8));
					out.write(strbuf.toString());		out.newLine();
		    	}
		}

				// write pilot channel info if it exists

	    if(xSec.isPilot == true)
	    {
		// Pilot channel invert, width and n value are written only when isPilot is set.
		strbuf.setLength(0);
		strbuf.append(RasIO.formatS(xSec.pilot_Invert, 8));
		strbuf.append(RasIO.formatS(xSec.pilot_Width, 8));
		strbuf.append(RasIO.formatS(xSec.pilot_nVal, 8));
		out.write(strbuf.toString());
		out.newLine();
	    }

	    // Undefined htab values default to the channel minimum plus one
	    // and an increment of one.

	    if (_htabRun)
	    {
		// Example of the defaults: a channel minimum of 95.2 with both values undefined gives a
		// start of 96.2 and an increment of 1.0.
		double htab_StartEl = xSec.hTab_StartEL;
		double htab_Increment = xSec.hTab_Increment;

		if(htab_StartEl == RasIO.UNDEFINED_SINGLE)
		    htab_StartEl = xSec.getChannelMin()+1.0;
		if(htab_Increment == RasIO.UNDEFINED_SINGLE)
		    htab_Increment = 1.0;

        strbuf.setLength(0);

		// The VERS_3_0_BETA layout puts _htab_NE before start and increment; the current layout
		// puts the point count after them.
		if (_vers_id == VERS_3_0_BETA)
		{
			strbuf.append(fmt8d.form((long)_htab_NE));
			strbuf.append(RasIO.formatS(htab_StartEl, 8));
			strbuf.append(RasIO.formatS(htab_Increment, 8));
		}
		else
		{    
			strbuf.append(RasIO.formatS(htab_StartEl, 8));
			strbuf.append(RasIO.formatS(htab_Increment, 8));
			strbuf.append(fmt8d.form((long)xSec.hTab_nPoints));
		}

        out.write(strbuf.toString());
        out.newLine();

		}

   		return(true);
   	}
   	catch(Exception e)
   	{

   		// Any exception ends this node's output and yields false; lines already written stay in
   		// the stream.
   		return(false);
   	}
}	// end WriteXSectionNode

//////////////////////////////////////////////////////////////////////////////////////////

    private boolean writeCulvertsNode(BufferedWriter out, Culverts culverts)
    {
    	StringBuffer strbuf = new StringBuffer();
    	String line = "";

    	try
		{
			// The culvert header leaves 24 blank characters where a cross-section header has three
			// reach lengths.
			String ident = "NODE";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(culverts.type));
			strbuf.append(new CJFormat("%-16s").form(culverts.reach.name()));
			strbuf.append(new CJFormat("%-8s").form(culverts.station));
			strbuf.append(new CJFormat("%24s").form(""));
			strbuf.append(fmt8d.form((long)culverts.logLevel));
			strbuf.append(new CJFormat("%-16s").form(culverts.specialName));	
			out.write(strbuf.toString());
			out.newLine();

			// In htab runs the htab parameters come right after the header and before the two
			// cross sections.
			if (_htabRun)
 			   writeHTabIBParam(out, culverts.htabParam);

			XSection xSec = culverts.xSec_up;
			// Setting nodeType to 2 suppresses the NODE header inside writeXSectionNode and stays
			// on the section object.
			xSec.nodeType = 2;
			writeXSectionNode(out, xSec);

			xSec = culverts.xSec_dn;
			xSec.nodeType = 2;
			writeXSectionNode(out, xSec);

			writeWeir(out, culverts.weir);

			writeCulvertOpening(out, culverts.culvertOpening);

			// Only htab runs append the culvert rating curve set; a null set still writes a single
			// false flag.
			if (_htabRun)
	    	   writeRatingCurveSet(out, culverts.rcSet);

			return(true);
		}
    	catch(Exception e)
    	{
    	    return(false);
    	}
    }
    ///////////////////////////////////////////////////////////////////////
    private boolean writeCulvertOpening(BufferedWriter out, CulvertOpening culvertOpening)

    {
		StringBuffer strbuf = new StringBuffer();
		String line = "";

		try
		{
			strbuf.setLength(0);
			// Opening line with the culvert count and the three lengths; the last flag is false
			// here and true in the special connection version.
			strbuf.append(fmt8d.form((long)culvertOpening.nCulverts));
			strbuf.append(RasIO.formatS(culvertOpening.len_Up, 8));
			strbuf.append(RasIO.formatS(culvertOpening.len_Deck, 8));
			strbuf.append(RasIO.formatS(culvertOpening.len_Ds, 8));
			strbuf.append(fmt8s.form(false));
			out.write(strbuf.toString());
			out.newLine();

			Culvert culvert = null;
			for(int ic=0; ic<culvertOpening.nCulverts; ic++)
			{
	    	   culvert = culvertOpening.getCulvertAt(ic);
	    	   writeCulvert(out, culvert);
			}

			return(true);
		}
		catch(Exception e)
		{
		   return(false);
		}
    }
    //////////////////////////////////////////////////////////////////
    private boolean writeBridgeNode(BufferedWriter out, Bridge bridge)
    {
		String line = "";
		StringBuffer strbuf = new StringBuffer();

		try	{

			// Bridge layout: header, optional htab parameters, upstream and downstream deck top
			// sections, the weir, the opening, then the htab rating curves.
			String ident = "NODE";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(bridge.type));
			strbuf.append(new CJFormat("%-16s").form(bridge.reach.name()));
			strbuf.append(new CJFormat("%-8s").form(bridge.station));
			strbuf.append(new CJFormat("%24s").form(""));
			strbuf.append(fmt8d.form((long)bridge.logLevel));
			strbuf.append(new CJFormat("%-16s").form(bridge.specialName));		
			out.write(strbuf.toString());
			out.newLine();

			if (_htabRun)
 			   writeHTabIBParam(out, bridge.htabParam);

			XSection xSec;
			int updn;
			for (updn=0; updn<2; updn++)
			{
				xSec = bridge.deckTopXSec[updn];
				// nodeType 3 suppresses the NODE header for these embedded deck sections.
				xSec.nodeType = 3;
				writeXSectionNode(out, xSec);
			}

			writeWeir(out, bridge.weir);

			writeBridgeOpening(out, bridge.bridgeOpening);

			if (_htabRun)
	    	   writeRatingCurveSet(out, bridge.rcSet);

			return(true);

		}

		catch(Exception eio)
		{
		   return(false);
		}
    }
    ////////////////////////////////////////////////////////////////////////
    private boolean writeBridgeOpening(BufferedWriter out, BridgeOpening bridgeOpening)
    {

		String line = "";
		StringBuffer strbuf = new StringBuffer();

		try
		{
			// The three general opening lines always appear; the WSPro and pier lines depend on
			// do_WSPro and is_Pier.
			strbuf.setLength(0);
			strbuf.append(fmt8s.form(bridgeOpening.is_Pier));
			strbuf.append(fmt8d.form((long)bridgeOpening.method));
			strbuf.append(RasIO.formatS(bridgeOpening.low_Cord, 8));
			strbuf.append(RasIO.formatS(bridgeOpening.subInOutCd, 8));
			strbuf.append(RasIO.formatS(bridgeOpening.subInCd, 8));
			strbuf.append(fmt8s.form(bridgeOpening.useOrificeTable));
			strbuf.append(RasIO.formatS(bridgeOpening.stdStepTol, 8));
			strbuf.append(RasIO.formatS(bridgeOpening.tol_Ratio, 8));
			strbuf.append(fmt8d.form((long)bridgeOpening.stdStepNTrial));
			out.write(strbuf.toString());
			out.newLine();

			strbuf.setLength(0);
			strbuf.append(fmt8s.form(bridgeOpening.do_Low_Step));
			strbuf.append(fmt8s.form(bridgeOpening.do_Yarnell));
			strbuf.append(fmt8s.form(bridgeOpening.do_WSPro));
			strbuf.append(fmt8s.form(bridgeOpening.do_High_Step));
			strbuf.append(fmt8s.form(bridgeOpening.do_Momentum));
			strbuf.append(RasIO.formatS(bridgeOpening.pressCriteriaEG, 8));
			out.write(strbuf.toString());
			out.newLine();

			strbuf.setLength(0);
			strbuf.append(RasIO.formatS(bridgeOpening.len_Ds, 8));
			strbuf.append(RasIO.formatS(bridgeOpening.len_Deck, 8));
			strbuf.append(RasIO.formatS(bridgeOpening.len_Up, 8));
			strbuf.append(fmt8s.form(bridgeOpening.add_F_to_M));
			strbuf.append(fmt8s.form(bridgeOpening.add_W_to_M));
			strbuf.append(fmt8s.form(bridgeOpening.useCriticalUS));		
			out.write(strbuf.toString());
			out.newLine();

			if(bridgeOpening.do_WSPro)	{

				strbuf.setLength(0);
				// The first WSPro line reuses the deck length and weir skew; upSideSlope and
				// wspro.slope each fill two adjacent fields.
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
				// width fills the first two fields; the WSPro tables flag ends this line.
				strbuf.append(RasIO.formatS(bridgeOpening.wspro.width, 8));
				strbuf.append(RasIO.formatS(bridgeOpening.wspro.width, 8));
				strbuf.append(RasIO.formatS(bridgeOpening.wspro.wwRadius, 8));
				strbuf.append(RasIO.formatS(bridgeOpening.wspro.wwAngle, 8));
				strbuf.append(RasIO.formatS(bridgeOpening.wspro.wwWidth, 8));
				strbuf.append(RasIO.formatS(bridgeOpening.wspro.gbLength, 8));
				strbuf.append(RasIO.formatS(bridgeOpening.wspro.gbOffset, 8));
				strbuf.append(RasIO.formatS(bridgeOpening.wspro.gbAngle, 8));
												// note WSPRO_Tables written here
				strbuf.append(fmt8s.form(bridgeOpening.wspro.useWSProTables));
				out.write(strbuf.toString());
				out.newLine();

				strbuf.setLength(0);
				strbuf.append(RasIO.formatS(bridgeOpening.wspro.centroidSta, 8));
				// wspro.type is written into two adjacent fields.
				strbuf.append(fmt8d.form((long)bridgeOpening.wspro.type));
				strbuf.append(fmt8d.form((long)bridgeOpening.wspro.type));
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

			}	// WSPRO

			// Pier coefficient, drag coefficient and the per-side deck-with-piers flags that
			// decide the extra deck sections below.
			if(bridgeOpening.is_Pier)
			{

				strbuf.setLength(0);
				strbuf.append(RasIO.formatS(bridgeOpening.kVal, 8));
				strbuf.append(RasIO.formatS(bridgeOpening.cd, 8));
				strbuf.append(fmt8s.form(bridgeOpening.up_DeckHasPiers));
				strbuf.append(fmt8s.form(bridgeOpening.dn_DeckHasPiers));
				out.write(strbuf.toString());
				out.newLine();


			}

			// write the inside and outside cross sections

			XSection xSec;
			int updn;
			// Index 0 is paired with up_DeckHasPiers and index 1 with dn_DeckHasPiers. Each side
			// writes the inside section and the colinear section, then pier data when piers exist,
			// then the deck bottom and optionally the deck-with-piers section.
			for(updn=0; updn<2; updn++)
			{
				xSec = bridgeOpening.insideXSec[updn];
				xSec.nodeType = 3;
				writeXSectionNode(out, xSec);

				writeSection(out, bridgeOpening.colinearSection[updn]);

				if(bridgeOpening.is_Pier)
				{

				writeSection(out, bridgeOpening.pierSection[updn]);

				// Pier clip data is a point count line followed by left and right station pairs.
				int npts = bridgeOpening.pierClip[updn].npts;
				line = fmt8d.form((long) npts);
				out.write(line);
				out.newLine();

				RasIO.writeXY(out, npts, bridgeOpening.pierClip[updn].sta_l,
								bridgeOpening.pierClip[updn].sta_r);

				}

				writeSection(out, bridgeOpening.deckBottom[updn]);

				if((updn==0 && bridgeOpening.up_DeckHasPiers) ||
		   		(updn==1&& bridgeOpening.dn_DeckHasPiers) )
				writeSection(out, bridgeOpening.deckWithPiers[updn]);
			}
			return(true);
		}

		catch(Exception eio)
		{
		   return(false);
		}
    }
    ///////////////////////////////////////////////////////////////////////////////////
    private boolean writeMultOpenNode(BufferedWriter out, MultOpen mult)
    {
		StringBuffer strbuf = new StringBuffer();
		String line = "";

		try
		{
			String ident = "NODE";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(mult.type));
			strbuf.append(new CJFormat("%-16s").form(mult.reach.name()));
			strbuf.append(new CJFormat("%-8s").form(mult.station));
			strbuf.append(new CJFormat("%24s").form(""));
			strbuf.append(fmt8d.form((long)mult.logLevel));
			strbuf.append(new CJFormat("%-16s").form(mult.specialName));		
			out.write(strbuf.toString());
			out.newLine();

		if (_htabRun)
 			  writeHTabIBParam(out, mult.htabParam);


			strbuf.setLength(0);
			// The three counts come first, then the deck tops, the weirs and the opening data.
			strbuf.append(fmt8d.form((long)mult.nBridgeOpenings));
			strbuf.append(fmt8d.form((long)mult.nCulvertGroups));
			strbuf.append(fmt8d.form((long)mult.nConveyances));
			out.write(strbuf.toString());
			out.newLine();

			int i;
			XSection xSec;

			for(i=0; i<2; i++)
			{
				xSec = mult.deckTopXSec[i];
				xSec.nodeType = 3;
				writeXSectionNode(out, xSec);
			}

			// One weir record is written for each element of mult.weirs, with no count line of its
			// own.
			for(i=0; i<mult.weirs.length; i++)
				writeWeir(out, mult.weirs[i]);

			Vector opList = mult.openingsList;
			int nopen = opList.size();

			// The openings list is walked four times: station bounds for every opening, lengths
			// for type 1 openings, culvert opening records, then bridge opening records. The data
			// is grouped by kind, not by opening.
			for(i=0; i<nopen; i++)
			{
				BCOpening bcOpening = (BCOpening)opList.elementAt(i);

				strbuf.setLength(0);
				strbuf.append(fmt8d.form((long)bcOpening.openingType));
				strbuf.append(RasIO.formatS(bcOpening.up_staL, 8));
				strbuf.append(RasIO.formatS(bcOpening.up_staR, 8));
				strbuf.append(RasIO.formatS(bcOpening.dn_staL, 8));
				strbuf.append(RasIO.formatS(bcOpening.dn_staR, 8));

				out.write(strbuf.toString());
				out.newLine();

			}

			for(i=0; i<nopen; i++)
			{
				BCOpening bcOpening = (BCOpening)opList.elementAt(i);

				if(bcOpening.openingType == 1)
				{
					strbuf.setLength(0);
					strbuf.append(RasIO.formatS(bcOpening.len_Ds, 8));
					strbuf.append(RasIO.formatS(bcOpening.len_Deck, 8));
					strbuf.append(RasIO.formatS(bcOpening.len_Up, 8));

					out.write(strbuf.toString());
					out.newLine();

				}

			}

			for(i=0; i<nopen; i++)
			{
				BCOpening bcOpening =(BCOpening) mult.openingsList.elementAt(i);
			
				if(bcOpening instanceof CulvertOpening)
					writeCulvertOpening(out, (CulvertOpening)bcOpening);
			}

			for(i=0; i<nopen; i++)
			{
				BCOpening bcOpening =(BCOpening) mult.openingsList.elementAt(i);

				if(bcOpening instanceof BridgeOpening)
					writeBridgeOpening(out, (BridgeOpening)bcOpening);
			}
			if (_htabRun)
	    	   writeRatingCurveSet(out, mult.rcSet);

			return(true);

		}
		catch(Exception e)
		{
	    	return(false);
		}
	}
    //////////////////////////////////////////////////////////////
    private boolean writeInlineWeirNode(BufferedWriter out, InlineWeir inlWeir,
			    SpillwayGates spillway, OptimizedGate opgate)
	{
		StringBuffer strbuf = new StringBuffer();
		String line = "";

		try
		{
			String ident = "NODE";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(inlWeir.type));
			strbuf.append(new CJFormat("%-16s").form(inlWeir.reach.name()));
			strbuf.append(new CJFormat("%-8s").form(inlWeir.station));
			strbuf.append(new CJFormat("%24s").form(""));
			strbuf.append(fmt8d.form((long)inlWeir.logLevel));
			strbuf.append(new CJFormat("%-16s").form(inlWeir.specialName));	
			out.write(strbuf.toString());
			out.newLine();

			writeWeir(out, inlWeir.weir);

			strbuf.setLength(0);
			// Gate flag, gate count and lengths; the two literal false fields are fixed and the
			// last flag is the optimized-gates switch.
			strbuf.append(fmt8s.form(inlWeir.isGate));
			strbuf.append(fmt8d.form((long)inlWeir.nGate));
			strbuf.append(RasIO.formatS(inlWeir.length_us, 8));
			strbuf.append(RasIO.formatS(inlWeir.length_deck, 8));
			strbuf.append(RasIO.formatS(inlWeir.length_ds, 8));
			strbuf.append(fmt8s.form(false));
			strbuf.append(RasIO.formatS(inlWeir.pilotFlow, 8));			
			strbuf.append(fmt8s.form(false));
			strbuf.append(fmt8s.form(inlWeir.hasOptimizedGates));		
			
			out.write(strbuf.toString());
			out.newLine();


			if(inlWeir.isGate)
			{
				Gate gate = null;
				GateOpenings gateOpenings = null;
				Vector gateList = inlWeir.getGateList();
List<GateOpenings> gateOpeningList = null;
if(spillway != null)
		gateOpeningList = spillway.getGateOpeningList();
			
     for(int ig=0; ig<inlWeir.nGate; ig++)
	{

			gate = (Gate)gateList.elementAt(ig);
			// In htab runs each gate is written with the unsteady boundary condition found by this
			// weir's river, reach and station, when the plan has unsteady flow; no gate openings
			// are passed.
			if (_htabRun)
			{
	    		UnsteadyFlowData usf = _plan.getUnsteadyFlow();
				UnsteadyBC ubc = null;
	    		if (usf != null)
	    		{
		    		RiverStationDataList bclist = usf.getUnsteadyBCList();
					ubc = (UnsteadyBC)bclist.getRiverStationData(inlWeir.river().name(), 
						  inlWeir.reach().name(), inlWeir.station());
	    		}
	    		writeGate(out, gate, null, ubc);
			}
			else
			{
				// Outside htab runs gate openings are taken from the spillway by the same index as
				// the gate, so the gate list and opening list must line up.
				gateOpenings = gateOpeningList.get(ig);
				writeGate(out, gate, gateOpenings, null);
			}
			
		}
	}
	// Optimized gates write the target water surface count and the job control standard step
	// tolerance, then the targets.
	if (inlWeir.hasOptimizedGates)	{
		
		strbuf.setLength(0);
		int nws = opgate.targetWS.length;
		strbuf.append(fmt8d.form((long)nws));
		strbuf.append(RasIO.formatS(_plan.getJobControl().stdStepTol, 8));			

	out.write(strbuf.toString());
	out.newLine();

	RasIO.writeX(out, nws, opgate.targetWS);
	}
	XSection xSec = inlWeir.xSection;
	// The inline weir's cross section is written last, with nodeType 5 so it has no NODE header.
	xSec.nodeType = 5;
	writeXSectionNode(out, xSec);
	return(true);

	}
	catch(Exception e)
	{

	    return(false);

	}

    }											// end InlineWeir
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean writeStorageArea(BufferedWriter out, StorageArea sa, StorageAreaElevations sae)
    {
		StringBuffer strbuf = new StringBuffer();

		try
		{
			// Storage area header: "SA", the type, 56 blank characters, then the name.
			String ident = "SA";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%-4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(sa.type));
			strbuf.append(new CJFormat("%56s").form(""));
			strbuf.append(new CJFormat("%-16s").form(sa.name));
			out.write(strbuf.toString());
			out.newLine();

			int npts = 0;
			Section volumeElev = sa.volumeElev;

			if(volumeElev != null)
				npts = volumeElev.sta_x.length;

			// npts is taken from volumeElev.sta_x; without a volume curve it is 0 and no pairs
			// follow.
			strbuf.setLength(0);
			strbuf.append(RasIO.formatS(sa.area, 8));
			strbuf.append(RasIO.formatS(sa.minElev, 8));
			strbuf.append(fmt8d.form((long)npts));
			out.write(strbuf.toString());
			out.newLine();

			// Elevations from the flow data are written only outside htab runs and only when they
			// exist for this area.
			if(!_htabRun && sae != null)
				RasIO.writeX(out, sae.elev.length, sae.elev);

			if(npts>0)
				RasIO.writeXY(out, npts, volumeElev.sta_elev, volumeElev.sta_x);
		}

		catch(Exception e)
		{
		}

		// Exceptions are swallowed here, so this writer reports true even when its block stops
		// part way.
		return(true);
    }
    ///////////////////////////////////////////////////////////////////////
    private boolean writeSpecialConnectionCulverts(BufferedWriter out, Connection conn,
					   double splitFlowTol, int nProfiles, PlanData plan)
    {

		StringBuffer strbuf = new StringBuffer();

		try
		{
			// Culvert connection layout: header, optional htab parameters, both sections without
			// NODE headers, the weir, the opening line, the connection line, optional initial
			// splits, the culverts, then htab rating curves.
			String ident = "Conn";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(conn.type));
			strbuf.append(new CJFormat("%56s").form(""));
			strbuf.append(new CJFormat("%-16s").form(conn.name));
			out.write(strbuf.toString());
			out.newLine();

			Culverts culverts = conn.culverts;

			if (_htabRun)
 			   writeHTabIBParam(out, culverts.htabParam);

			XSection xSec = culverts.xSec_up;
			xSec.nodeType = 2;
			writeXSectionNode(out, xSec);

			xSec = culverts.xSec_dn;
			xSec.nodeType = 2;
			writeXSectionNode(out, xSec);

			writeWeir(out, culverts.weir);

			CulvertOpening co = culverts.culvertOpening;

			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)co.nCulverts));
			strbuf.append(RasIO.formatS(co.len_Up, 8));
			strbuf.append(RasIO.formatS(co.len_Deck, 8));
			strbuf.append(RasIO.formatS(co.len_Ds, 8));
			// The final flag on this opening line is true, where writeCulvertOpening writes false.
			strbuf.append(fmt8s.form(true));
			out.write(strbuf.toString());
			out.newLine();

			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)conn.upNodeNumber));
			strbuf.append(fmt8d.form((long)conn.dnNodeNumber));
			boolean optConn = false;
			// The connection optimized flag is looked up only outside htab runs; in htab runs it
			// stays false and no initial split row is written.
			if (!_htabRun)
	    		optConn = plan.isConnectionOptimized(conn.name);
			strbuf.append(fmt8s.form(optConn));
			strbuf.append(RasIO.formatS(splitFlowTol, 8));
			strbuf.append(RasIO.formatS(conn.angle, 8));
			out.write(strbuf.toString());
			out.newLine();

			if(optConn)
			{
                // A failed split write is only printed; the connection block continues.
                if (!writeInitialFlowSplit(out, conn, nProfiles, plan))
                {
                    String location = conn.name;
                    System.out.println("Error write initial flow split for Special Connection-Culvert: " + location);
                }
			}

			Culvert culvert = null;
			for(int ic=0; ic<co.nCulverts; ic++)
			{
			    culvert = co.getCulvertAt(ic);
	    		writeCulvert(out, culvert);
			}

			if (_htabRun)
	    	   writeRatingCurveSet(out, culverts.rcSet);
		   return(true);
		}

		catch(Exception e)
		{
	    	return(false);
		}
    }
    ////////////////////////////////////////////////////////////////////////////
    private boolean writeSpecialConnectionInlineWeir(BufferedWriter out,
	Connection conn, SpillwayGates spillway, double splitFlowTol, int nProfiles, PlanData plan)
    {

		StringBuffer strbuf = new StringBuffer();

		try
		{
			String ident = "Conn";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(conn.type));
			strbuf.append(new CJFormat("%56s").form(""));
			strbuf.append(new CJFormat("%-16s").form(conn.name));
			out.write(strbuf.toString());
			out.newLine();

			InlineWeir inlWeir = conn.inlineWeir;
			writeWeir(out, inlWeir.weir);

			strbuf.setLength(0);
			// Inline weir connection line; the sixth field is true here, where a node inline weir
			// writes false.
			strbuf.append(fmt8s.form(inlWeir.isGate));
			strbuf.append(fmt8d.form((long)inlWeir.nGate));
			strbuf.append(RasIO.formatS(inlWeir.length_us, 8));
			strbuf.append(RasIO.formatS(inlWeir.length_deck, 8));
			strbuf.append(RasIO.formatS(inlWeir.length_ds, 8));
			strbuf.append(fmt8s.form(true));
			strbuf.append(RasIO.formatS(inlWeir.pilotFlow, 8));
			
			boolean tf = (_htabRun && !(inlWeir.isGate));
			strbuf.append(fmt8s.form(conn.useRCFamily));
			
			// always false
			tf = false;
			strbuf.append(fmt8s.form(tf));
			
			out.write(strbuf.toString());
			out.newLine();

			if(inlWeir.isGate)
			{
				Gate gate = null;
				GateOpenings gateOpenings = null;
				Vector gateList = inlWeir.getGateList();
				
				List<GateOpenings> gateOpeningList = null;
				if(spillway != null)
						gateOpeningList = spillway.getGateOpeningList();

	    		for(int ig=0; ig<inlWeir.nGate; ig++)
				{
			    	gate = (Gate)gateList.elementAt(ig);
			    	// Without a spillway each gate gets null openings, so writeGate prints a
			    	// notice and writes no opening data for it.
			    	if(spillway != null)
					   gateOpenings = gateOpeningList.get(ig);
			    	else
					   gateOpenings = null;
			    	writeGate(out, gate, gateOpenings, null);
				}
			}

			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)conn.upNodeNumber));
			strbuf.append(fmt8d.form((long)conn.dnNodeNumber));
			boolean optConn = false;
			if (!_htabRun)
			   optConn = plan.isConnectionOptimized(conn.name);
			strbuf.append(fmt8s.form(optConn));
			strbuf.append(RasIO.formatS(splitFlowTol, 8));
			strbuf.append(RasIO.formatS(conn.angle, 8));
			out.write(strbuf.toString());
			out.newLine();

			if(optConn)
			{
                if (!writeInitialFlowSplit(out, conn, nProfiles, plan))
                {
                    String location = conn.name;
                    System.out.println("Error write initial flow split for Special Connection-InlineWeir: " + location);
                }
			}

			// No nodeType is assigned here, so the NODE header appears only if this section's
			// nodeType is already 1.
			writeXSectionNode(out, conn.inlineWeir.xSection);

			// htab runs with a rating curve family add htab parameters and a single false flag
			// after the section.
			if (_htabRun && conn.useRCFamily)
			{
				writeHTabIBParam(out, inlWeir.htabParam);
				strbuf.setLength(0);
				tf = false;
				strbuf.append(fmt8s.form(tf));
				out.write(strbuf.toString());
				out.newLine();
			}
				return(true);

		}
		catch(Exception e)
		{
	    	return(false);
		}

    }			// end inline special connection
	
    //////////////////////////////////////////////////////////////////////////////////
    private boolean writePumpStation(BufferedWriter out, PumpStation ps)
    {
		StringBuffer strbuf = new StringBuffer();
		int ipg, ipump;

		try
		{
			// Pump station header: "Pump", the type, 56 blank characters, then the name.
			String ident = "Pump";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%-4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(ps.type));
			strbuf.append(new CJFormat("%56s").form(""));
			strbuf.append(new CJFormat("%-16s").form(ps.name));
			out.write(strbuf.toString());
			out.newLine();

			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)ps.nPumpGroup));
			strbuf.append(fmt8d.form((long)ps.upNodeNumber));
			strbuf.append(fmt8d.form((long)ps.dnNodeNumber));
			strbuf.append(fmt8d.form((long)ps.refNodeNumber));
			strbuf.append(RasIO.formatS(ps.upDist, 8));
			strbuf.append(RasIO.formatS(ps.dnDist, 8));
			strbuf.append(RasIO.formatS(ps.refDist, 8));
			strbuf.append(fmt8s.form(ps.isOptimized));
			// The field after the optimized flag is always 0.001, followed by the minimum
			// tailwater.
			strbuf.append(RasIO.formatS(0.001, 8));
			strbuf.append(RasIO.formatS(ps.tw_min, 8));
			out.write(strbuf.toString());
			out.newLine();

			if(ps.isOptimized)
			{
			    // Optimized stations add their split flows, one value for each element of qsplit.
			    RasIO.writeX(out, ps.qsplit.length, ps.qsplit);
			}

			boolean postProcessRun = _plan.isAPostProcessRun();

			PumpGroup pg = null;
			Pump pump = null;

			for(ipg=0; ipg<ps.nPumpGroup; ipg++)
			{
			pg = ps.getPumpGroupAt(ipg);
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%-16s").form(pg.name));
			strbuf.append(fmt8d.form((long)pg.nPumps));
			strbuf.append(fmt8d.form((long)pg.npts));
			strbuf.append(fmt8s.form(pg.bias_on));
			// The post-process flag on each group line tells whether the on-count row follows the
			// group line.
			strbuf.append(fmt8s.form(postProcessRun));
			out.write(strbuf.toString());
			out.newLine();

		    if(postProcessRun)
		    {
				RasIO.writeL(out, pg.nOnPostProcess.length, pg.nOnPostProcess);
		    }

			// Each group writes its flow and head curve, then one line per pump with its on and
			// off elevations.
			RasIO.writeXY(out, pg.npts, pg.q, pg.head);

			for(ipump=0; ipump<pg.nPumps; ipump++)
			{
				pump = pg.getPumpAt(ipump);
				strbuf.setLength(0);
				strbuf.append(new CJFormat("%-16s").form(pump.name));
				strbuf.append(RasIO.formatS(pump.wsOn, 8));
				strbuf.append(RasIO.formatS(pump.wsOff, 8));
				out.write(strbuf.toString());
				out.newLine();
			}

			}

			return(true);

		}
		catch(Exception e)
		{
	    	// Exceptions here also return true, so the caller cannot see an incomplete block.
	    	return(true);
		}

    }	// end pumps stations
    //////////////////////////////////////////////////////////////////////////////////
    private boolean writeLateralWeirNode(BufferedWriter out, LateralWeir lw,
		 SpillwayGates spillway, double splitFlowRatio, int nProfiles, PlanData plan)
    {
		StringBuffer strbuf = new StringBuffer();

		try
		{
			// Lateral weir layout: header, weir, general line, end-connection line, optional
			// initial splits, section pairs, tailwater row, optional gates, culverts, rating curve
			// and Old River data.
			String ident = "NODE";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(lw.type));
			strbuf.append(new CJFormat("%-16s").form(lw.reach.name()));
			strbuf.append(new CJFormat("%-8s").form(lw.station));
			strbuf.append(new CJFormat("%24s").form(""));
			strbuf.append(fmt8d.form((long)lw.logLevel));
			strbuf.append(new CJFormat("%-16s").form(lw.specialName));		
			out.write(strbuf.toString());
			out.newLine();

			writeWeir(out, lw.weir);

			// Position 0 gives code 2, positions 1 and 2 give 3, and anything else gives 4.
			int lmr = 4;
			if(lw.position == 0)
				lmr = 2;
			else if(lw.position == 1 || lw.position == 2)
				lmr = 3;

			strbuf.setLength(0);
			strbuf.append(RasIO.formatS(lw.weir.coef_Of_Q, 8));
			strbuf.append(fmt8d.form((long)lw.section.nPts));
			strbuf.append(fmt8s.form(lw.useWSCriteria));
			strbuf.append(fmt8d.form((long)lmr));
			strbuf.append(RasIO.formatS(lw.weir.dist, 8));
			strbuf.append(fmt8s.form(lw.isGate));
			strbuf.append(fmt8d.form((long)lw.nGate));

			// Optimization is looked up by river, reach and station joined with underscores, e.g.
			// "Main_Upper_120.5".
			String name = lw.river().name() + "_" + lw.reach().name() +
			       "_" + lw.station();
			boolean optWeir = plan.isWeirOptimized(name);
			
			strbuf.append(fmt8s.form(optWeir));
			strbuf.append(RasIO.formatS(splitFlowRatio, 8));
			strbuf.append(fmt8s.form(lw.hasCulverts));		

			out.write(strbuf.toString());
			out.newLine();

			int lwEndSA = 0;		strbuf.setLength(0);
			int lwEndRiver = 0;
			// lwEnd fills the storage area slot, the river slot or both, depending on hasSA and
			// hasRiver; an unset slot is written as 0.
			if (lw.hasSA)
				lwEndSA = lw.lwEnd;
			if (lw.hasRiver)
				lwEndRiver = lw.lwEnd;
			strbuf.append(fmt8s.form(lw.hasSA));		
			strbuf.append(fmt8d.form((long)lwEndSA));
			strbuf.append(fmt8s.form(lw.hasRiver));		
			strbuf.append(fmt8d.form((long)lwEndRiver));
			strbuf.append(fmt8s.form(lw.hasRC));
			strbuf.append(fmt8s.form(lw.hasSE));
			   strbuf.append(fmt8s.form(lw.hasOldRiver));
			strbuf.append(RasIO.formatS(lw.dist_usxs_tw, 8));
			strbuf.append(fmt8d.form((long)lw.lmr_tw));		
			out.write(strbuf.toString());	out.newLine();

			if(optWeir)
			{

                if (!writeInitialFlowSplit(out, lw, nProfiles, plan))
                {
        			String location = lw.river().name()
        						  + lw.reach().name()
                    			  + lw.station();
                    System.out.println("Error write initial flow split for Lateral Weir: " + location);
                }

			}

			// Write the section data

			RasIO.writeXY(out, lw.section.nPts, lw.section.sta_x,
										 lw.section.sta_elev);

			// Write dummy time record for TW lat weir
			if (nProfiles > 0)
			{
					// One 3.4E38 value is written per profile; with sf_nProfiles passed in, an
					// htab run still writes one.
					double[] twArray = new double[nProfiles];
					for (int i=0;i<nProfiles; i++)
							twArray[i] = 3.4E38;

					RasIO.writeX(out, nProfiles, twArray);
			}

			// Write the gate data

			if(lw.isGate)
			{
			Gate gate = null;
			GateOpenings gateOpenings = null;

			Vector gateList = lw.getGateList();

			// Outside htab runs gate openings are paired with gates by index from the spillway;
			// htab runs write every gate in the list with no openings.
			if (!_htabRun)
	    	{
			List<GateOpenings> gateOpeningList = spillway.getGateOpeningList();

			for(int ig=0; ig<lw.nGate; ig++)
			{
			    gate = (Gate)gateList.elementAt(ig);
			    gateOpenings = gateOpeningList.get(ig);
			    writeGate(out, gate, gateOpenings, null);
			}
			}
			else
			{
				int ngates = gateList.size();
				for(int ig=0; ig<ngates; ig++)
				{
					gate = (Gate)gateList.elementAt(ig);
					writeGate(out, gate, null, null);
				}
			}
			}

			// Write the Culvert Data and occluding Gates

			if(lw.hasCulverts)
			{
				strbuf.setLength(0);
				strbuf.append(fmt8d.form((long)lw.nCulvert));
				// flapGates value 2 sets the first flag and value 1 the second; any other value
				// leaves both false.
				strbuf.append(fmt8s.form(lw.flapGates == 2));
				strbuf.append(fmt8s.form(lw.flapGates == 1));
				out.write(strbuf.toString());					out.newLine();

				Culvert culvert = null;

				for(int ic=0; ic<lw.nCulvert; ic++)
				{
			    	culvert = lw.getCulvertAt(ic);
			    	writeCulvert(out, culvert);
				}
			}

			// Write the RatingCurve

			if(lw.hasRC)
			{
				strbuf.setLength(0);
				strbuf.append(fmt8d.form((long)lw.rc.getNumberOfPoints()));
				// The flag written is the negation of rc_isFlow; the pairs follow as elevation
				// then flow.
				strbuf.append(fmt8s.form(!lw.rc_isFlow));
				out.write(strbuf.toString());					out.newLine();

				RasIO.writeXY(out, lw.rc.getNumberOfPoints(),
					 lw.rc.elev, lw.rc.q);

			}

			if (lw.hasOldRiver)
			{
				strbuf.setLength(0);
				strbuf.append(fmt8d.form((long)lw.oldRiver.mainUSRefNodeNum));
				strbuf.append(fmt8d.form((long)lw.oldRiver.mainDSRefNodeNum));
				strbuf.append(fmt8d.form((long)lw.oldRiver.tribUSRefNodeNum));
				strbuf.append(fmt8d.form((long)lw.oldRiver.tribDSRefNodeNum));
				// The percent is written as a fraction. Example: 25 becomes 0.25.
				strbuf.append(RasIO.formatS(lw.oldRiver.flowPercent / 100.0, 8));
				out.write(strbuf.toString());	out.newLine();
				
				// Old River flows per profile are written only in post-process runs.
				if (plan.isAPostProcessRun())
						RasIO.writeX(out, nProfiles, lw.oldRiver.flows);
			}		// Old River on

		return(true);

    	}	// end lateral weir stuff
    	catch(Exception e)
    	{
    	    return(false);
    	}

    }			// end writeLateralWeirNode
    //////////////////////////////////////////////////////////////////////////////
    private boolean writeLateralRCNode(BufferedWriter out, LateralRC lrc, int nProfiles, PlanData plan)
    {
		StringBuffer strbuf = new StringBuffer();

		try
		{
			// Unlike the other node headers, this one ends after the log level with no special
			// name field.
			String ident = "NODE";
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%4s").form(ident));
			strbuf.append(new CJFormat("%4d").form(lrc.type));
			strbuf.append(new CJFormat("%-16s").form(lrc.reach.name()));
			strbuf.append(new CJFormat("%-8s").form(lrc.station));
			strbuf.append(new CJFormat("%24s").form(""));
			strbuf.append(fmt8d.form((long)lrc.logLevel));
			out.write(strbuf.toString());
			out.newLine();


			// Write the general data

			int npts = 0;
			if(lrc.rc != null)
				npts = lrc.rc.getNumberOfPoints();

			// Position 1 or 2 gives code 3, -1 gives 4, and anything else keeps 2; this differs
			// from the lateral weir mapping.
			int lmr = 2;

			if(lrc.position == 1 || lrc.position == 2)
				lmr = 3;
			else if (lrc.position == -1)
				lmr = 4;

			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)npts));
			strbuf.append(RasIO.formatS(lrc.distance, 8));
			strbuf.append(fmt8d.form((long)lmr));

			String name = lrc.river().name() + "_" + lrc.reach().name() +
				"_" + lrc.station();
			boolean optWeir = plan.isWeirOptimized(name);

			strbuf.append(fmt8s.form(optWeir));
			strbuf.append(fmt8s.form(false));	
			strbuf.append(fmt8d.form((long)0));				
			out.write(strbuf.toString());
			out.newLine();

			if(npts > 0)
			{
				out.write(strbuf.toString());
				out.newLine();

				RasIO.writeXY(out, npts, lrc.rc.elev, lrc.rc.q);

			}

			// Initial splits are written whenever there is at least one profile, without checking
			// the optimized flag the way the lateral weir writer does.
			if(nProfiles > 0)
			{
			   if(!writeInitialFlowSplit(out, lrc, nProfiles, plan))
                {
        			String location = lrc.river().name()
        						  + lrc.reach().name()
                    			  + lrc.station();
                    System.out.println("Error write initial flow split for Lateral Weir: " + location);
                }
			}

			return(true);
		}
		catch(Exception e)
		{
	    		return(false);
		}

    }		// end writeLateralRC
    ////////////////////////////////////////////////////////////////////////////
    private boolean writeSection(BufferedWriter out, Section section )
    {
    	String line = "";

		try
		{
			// The count comes from sta_x.length, while the rows written are the stored text lines
			// in linesin, copied verbatim.
			int npts = section.sta_x.length;
			line = fmt8d.form((long) npts);
			out.write(line);
			out.newLine();

			Enumeration e = section.linesin.elements();

			while(e.hasMoreElements())
			{
	    	    line = (String)e.nextElement();
	    	    out.write(line);
	    	    out.newLine();
			}

			return(true);
		}
		catch(Exception e)
		{
		    return(false);
		}
    }//
    ////////////////////////////////////////////////////////////////////////////
    private void writeWeir(BufferedWriter out, Weir weir)
    {
		StringBuffer strbuf = new StringBuffer();
		String line = "";

		try
		{
			strbuf.setLength(0);
			// The minimum elevation field is filled only when is_Weir_El_Set; otherwise the %8s
			// pattern is applied to an empty string.
			strbuf.append(fmt8s.form(weir.is_Ogee));
			strbuf.append(RasIO.formatS(weir.coef_Of_Q, 8));
			strbuf.append(RasIO.formatS(weir.max_Submergence, 8));
			strbuf.append(fmt8s.form(weir.is_Weir_El_Set));
			if(weir.is_Weir_El_Set)
				strbuf.append(RasIO.formatS(weir.min_Elev, 8));
			else
				strbuf.append(fmt8s.form(""));
			strbuf.append(RasIO.formatS(weir.designEGHead, 8));
			
			strbuf.append(fmt8s.form(weir.isSimpleSpill));
			out.write(strbuf.toString());
			out.newLine();

			// The simple spill line with positive and negative coefficients and the spill
			// elevation follows only when isSimpleSpill is set.
			if(weir.isSimpleSpill)
			{
				strbuf.setLength(0);
				strbuf.append(RasIO.formatS(weir.positiveCoef, 8));
				strbuf.append(RasIO.formatS(weir.negativeCoef, 8));
				strbuf.append(RasIO.formatS(weir.simpleSpillElevation, 8));
				out.write(strbuf.toString());
				out.newLine();
			}
		}
		catch(Exception e)
		{
		}

    }
    ////////////////////////////////////////////////////////////////////
    private void writeGate(BufferedWriter out, Gate gate, GateOpenings gateOpenings,
			UnsteadyBC ubc)
    {
		StringBuffer strbuf = new StringBuffer();

		try
		{
			// Two fixed lines come first: name, orifice coefficient, height and head reference
			// flag, then the geometry, exponents and coefficients.
			strbuf.setLength(0);
			strbuf.append(new CJFormat("%-16s").form(gate.name));
			strbuf.append(RasIO.formatS(gate.orificeCoef, 8));
			strbuf.append(RasIO.formatS(gate.height, 8));
			strbuf.append(fmt8s.form(gate.isGateHeadRef));	// gate head ref
			
			out.write(strbuf.toString());
			out.newLine();

			strbuf.setLength(0);
			strbuf.append(RasIO.formatS(gate.width, 8));
			strbuf.append(RasIO.formatS(gate.trunHeight, 8));
			strbuf.append(RasIO.formatS(gate.invert, 8));
			strbuf.append(RasIO.formatS(gate.gateCoef, 8));
			strbuf.append(RasIO.formatS(gate.exp_trun, 8));
			strbuf.append(RasIO.formatS(gate.exp_open, 8));
			strbuf.append(RasIO.formatS(gate.exp_head, 8));
			strbuf.append(RasIO.formatS(gate.coef_Of_Q, 8));
			strbuf.append(RasIO.formatS(gate.designEGHead, 8));
			strbuf.append(fmt8s.form(gate.is_Ogee));

			out.write(strbuf.toString());
			out.newLine();

			// In htab runs a single line gives the opening count, plus the height unless a name
			// match is found in the unsteady boundary condition.
			if (_htabRun)
			{

					int nOpenings = gate.nOpenings;
					double height = gate.height;

					int ng=0;
					boolean matched = false;
					if (ubc != null && ubc.getElevControlledGateList().size() > 0)
					{
				    	List<ElevControlledGate> ecgateList = ubc.getElevControlledGateList();
				    	ng = ecgateList.size();
				    	ElevControlledGate ecgate = null;
					
						for (int i=0; i<ng; i++)
						{
							ecgate = ecgateList.get(i);
							if (ecgate.name.equalsIgnoreCase(gate.name))
							{
								matched = true;
								break;
							}
						}
					}

					strbuf.setLength(0);
					strbuf.append(fmt8d.form((long)gate.nOpenings));
					// The height field is present unless an elevation-controlled gate in the
					// unsteady BC matches this gate by name. In that case the line holds just
					// the opening count.
					if (!matched)
							strbuf.append(RasIO.formatS(gate.height, 8));
					out.write(strbuf.toString());
					out.newLine();						
			}	// htab
			else
			{
				// Outside htab runs, opening counts and heights are written per profile, using the
				// profile count held by gateOpenings.
				if(gateOpenings != null)
				{
						
					    int nProf = gateOpenings.getNumberProfiles();
					    RasIO.writeXY(out, nProf, gateOpenings.nOpen, gateOpenings.openHeight);
				}
				else
				{
					System.out.println(" writeGate - no gate openings data for gate " + gate.name);
				}
			}	// not htab
			// Gate stations follow for gate.nOpenings entries when the array exists; this happens
			// in both modes.
			if (gate.sta != null)
					RasIO.writeX(out, gate.nOpenings, gate.sta);

		}
		catch(Exception e){}

    }
    ///////////////////////////////////////////////////////////////
    private void writeCulvert(BufferedWriter out, Culvert culvert)
    {
		StringBuffer strbuf = new StringBuffer();
		String line = "";

		try
		{
			// Three lines: shape, barrel count, name and blockage data; FHWA and control codes;
			// then losses, dimensions, elevations and tolerances.
			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)culvert.shape));
			strbuf.append(fmt8d.form((long)culvert.nBarrels));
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
			strbuf.append(fmt8d.form((long)culvert.fhwaNo));
			strbuf.append(fmt8d.form((long)culvert.fhwaScale));
			strbuf.append(fmt8d.form((long)culvert.nTrial));
			strbuf.append(fmt8d.form((long)culvert.ic_oc_Control));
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

			// One upstream and downstream centerline station pair per barrel.
			RasIO.writeXY(out, culvert.nBarrels, culvert.centerlineStaUS,
										 culvert.centerlineStaDS);

			// Shape code 9 adds a property table: a count line, then one row per entry with
			// elevation, area, perimeter, top width and centroid.
			if(culvert.shape == 9)
			{
				strbuf.setLength(0);
				strbuf.append(fmt8d.form((long)culvert.nprop));
				out.write(strbuf.toString());
				out.newLine();
				for(int i=0; i<culvert.nprop; i++)
				{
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

		}
		catch(Exception e){}
    }
    ////////////////////////////////////////////////////////////////////
    private void writeHTabIBParam(BufferedWriter out, HTabIBParam param)
    {
		StringBuffer strbuf = new StringBuffer();

		try
		{
	    	strbuf.setLength(0);
	    	// Point counts and maximum values on the first line, with their four enable flags on
	    	// the second.
	    	strbuf.append(fmt8d.form((long)param.nFFpoints));
	    	strbuf.append(fmt8d.form((long)param.nSF_RC));
	    	strbuf.append(fmt8d.form((long)param.nSF_points));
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

		}
		catch(Exception e){}

    }
    //////////////////////////////////////////////////////////////////
    private boolean writeRatingCurveSet(BufferedWriter out,
						RatingCurveSet rcSet)
    {
		String line = "";
		StringBuffer strbuf = new StringBuffer();

		try
		{
			// A null set still writes one false flag, so the reader always sees the flag before
			// any rating curve data.
			if(rcSet == null)
	    	{
				out.write(fmt8s.form(false));
		    	out.newLine();
				return(true);
	    	}

			// A present set writes true, then a time flag that is always false, then three left
			// and right encroachment station pairs.
			boolean readRCs = true;
			strbuf.setLength(0);
			strbuf.append(fmt8s.form(readRCs));

			boolean hTabTimeIsZero = false;
			strbuf.append(fmt8s.form(hTabTimeIsZero));

			out.write(strbuf.toString());
			out.newLine();

			strbuf.setLength(0);
			strbuf.append(RasIO.formatS(rcSet.encr_Sta_L[0],8));
			strbuf.append(RasIO.formatS(rcSet.encr_Sta_R[0],8));
			strbuf.append(RasIO.formatS(rcSet.encr_Sta_L[1],8));
			strbuf.append(RasIO.formatS(rcSet.encr_Sta_R[1],8));
			strbuf.append(RasIO.formatS(rcSet.encr_Sta_L[2],8));
			strbuf.append(RasIO.formatS(rcSet.encr_Sta_R[2],8));
			out.write(strbuf.toString());
			out.newLine();


			RatingCurve freeFlowCurve = rcSet.freeFlowCurve;
			int nFreeFlow = 0;
			if(freeFlowCurve != null)
		    	nFreeFlow = freeFlowCurve.getNumberOfPoints();

			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)nFreeFlow));
			strbuf.append(fmt8d.form((long)rcSet.nRC));
			out.write(strbuf.toString());
			out.newLine();

			strbuf.setLength(0);
			strbuf.append(fmt8d.form((long)rcSet.freeFlow_iqdir));
			strbuf.append(fmt8d.form((long)rcSet.freeFlow_iqfdir));
			strbuf.append(RasIO.formatS(rcSet.freeFlow_ElevMin, 8));
			out.write(strbuf.toString());
			out.newLine();

			// The free-flow curve pairs come before the nRC submerged curves; each curve writes
			// its point count and tailwater elevation, then elevation and flow pairs.
			RasIO.writeXY(out, nFreeFlow, freeFlowCurve.elev,
		    				freeFlowCurve.q);


			for(int i=0; i<rcSet.nRC; i++)
			{
		    	RatingCurve rc = (RatingCurve)rcSet.ratingCurves.elementAt(i);
				int npts = rc.getNumberOfPoints();
				strbuf.setLength(0);
				strbuf.append(fmt8d.form((long)npts));
				strbuf.append(RasIO.formatS(rc.twel, 8));
				out.write(strbuf.toString());
				out.newLine();
						
				RasIO.writeXY(out, npts, rc.elev, rc.q);

			}
			return(true);
		}
		catch(Exception e)
		{
		    System.out.println("Exception writing RatingCurveSet  " + e);
		    System.out.println("line = " + line);
		    return(false);
		}

    }
    /////////////////////////////////////////////////////////////
    private boolean writeInitialFlowSplit(BufferedWriter out, Object rasObj, int nProfiles, PlanData plan)
    {
		// Only nodes and connections are accepted; anything else returns false before output, and
		// the callers then print an error.
		if(!(rasObj instanceof RasNode) && !(rasObj instanceof Connection))
	    	return(false);

		try
		{
			InitialSplitFlows isf = null;

			// The row always holds nProfiles values. Splits are read from plan.getFlow(), not from
			// the FlowData given to saveRunFile, and are all 0.0 when the plan has no flow.
			double[] tmpArray = new double[nProfiles];

			if(plan.getFlow() != null)
            {
			    if(rasObj instanceof RasNode)
			    {
        			RasNode node = (RasNode)rasObj;

			    	isf = plan.getFlow().getInitialSplitFlows( node.river().name(),
			    								node.reach().name(), node.station());
			    }
			    else if(rasObj instanceof Connection)
			    {
			        Connection conn = (Connection)rasObj;

			    	isf = plan.getFlow().getInitialSplitFlows(conn.name);
			    }

				// create an array for the data

				double qsplit = 0.0;
				// Missing trailing profiles repeat the last stored split. Example: q = {50, 80}
				// with 4 profiles writes 50, 80, 80, 80; a null q writes zeros.
				for(int i=0; i<nProfiles; i++)
				{
        			if(isf.q != null && i < isf.q.length)
        			{
            			tmpArray[i] = isf.q[i];
        				qsplit = isf.q[i];
                    }
        			else
                    {
                        tmpArray[i] = qsplit;
                    }
				}
            }
			else
            {
                for(int i=0; i<nProfiles; i++)
            			tmpArray[i] = 0.0;
            }

			RasIO.writeX(out, nProfiles, tmpArray);

			return(true);
		}
		catch(Exception e)
		{
	    	System.out.println("Exception writing Initial Flow Split" + e);
	    	return(false);
		}

	}	// end writeInitialFlowSplit

//////////////////////////////////////////////////////////////////////////////

	public static boolean writeFlowSeasonFactors(BufferedWriter out,
					PlanData plan, 
					double qconv)
	{
		
		
		GeometryData geometry ;
		String line = "";

		// Without a plan or geometry this returns false and writes nothing; with no plan factors
		// it writes nothing and returns true.
		if(plan == null || (geometry = plan.getGeometry()) == null)
	    	return(false);

		try
		{
				if ( (plan.getRoughnessChangeList().size() > 0) || (plan.getSeasonalRoughnessList().size() > 0))
				{
					line = "Flow and Seasonal Roughness Factors (plan)";
					out.write(line);
					out.newLine();

					// Writes the plan header, then delegates to the list overload with the
					// caller's flow conversion factor.
					writeFlowSeasonFactors(out, plan,
											plan.getRoughnessChangeList(),
											plan.getSeasonalRoughnessList(),
											qconv);
					
				}

				return(true);

			}

		catch(Exception e)
		{
	    	System.out.println("Exception writing Flow or Seasonal Roughness" + e);

		    return(false);
		}

	}	// end writeFlowSeasonFactors (Plan)

	/////
public static boolean writeFlowSeasonFactors(BufferedWriter out,
					PlanData plan, 
					List<RoughnessChangeFactor> changeFactors, 
					List<SeasonalRoughness> seasonalFactors,
					double q_convert)	
	{
	
	GeometryData geometry ;
	StringBuffer strbuf = new StringBuffer("");

	// Each factor entry writes its upstream and downstream node numbers and point count. Change
	// factors then write flow and factor pairs, and seasonal factors write one month, day and
	// factor line per point.
	if(plan == null || (geometry = plan.getGeometry()) == null)
	    return(false);

	try
	{
			if (changeFactors.size() > 0 || seasonalFactors.size() > 0)
			{

					int i;
					
					
					if (changeFactors.size() > 0)
					{
						List<RoughnessChangeFactor> changeFactorList = changeFactors;
						int n = changeFactorList.size();
						for(i=0; i<n; i++)
						{
							RoughnessChangeFactor cf = changeFactorList.get(i);
							if(cf == null)
							{
					    	System.out.println("Roughness Change Factor is null, i= " + i);
					    	continue;
							}
							// The reach and both end nodes are resolved by name; a name that
							// matches nothing leads to an exception that is reported, and the
							// method returns false.
							Reach reach = geometry.getReach(cf.riverName, cf.reachName);
							reach.getReachNumber();
							RasNode upStation = reach.node(cf.upRS);
							int upNode = upStation.nodeNum;
							RasNode dnStation = reach.node(cf.dnRS);
							int dnNode = dnStation.nodeNum;

							int npts = cf.getNumberOfPoints();
							strbuf.setLength(0);
							strbuf.append(RasIO.formatL( upNode, 8));
							strbuf.append(RasIO.formatL( dnNode, 8));
							strbuf.append(RasIO.formatS( npts, 8));
							out.write(strbuf.toString());
							out.newLine();
							
							// q_convert and 1.0 are passed as the scaling arguments for the flow
							// and factor columns; saveRunFile always passes 1.0.
							RasIO.writeXY(out, npts, cf.q, cf.factor, q_convert, 1.0);
						}
					}	// changeFactors

					if (seasonalFactors.size() > 0)
					{
							int n = seasonalFactors.size();
							for(i=0; i<n; i++)
							{
									SeasonalRoughness cf = seasonalFactors.get(i);
									if(cf == null)
									{
								    System.out.println("Seasonal Roughness Factor is null, i= " + i);
								    continue;
									}
									Reach reach = geometry.getReach(cf.riverName, cf.reachName);
									reach.getReachNumber();
									RasNode upStation = reach.node(cf.upRS);
									int upNode = upStation.nodeNum;
									RasNode dnStation = reach.node(cf.dnRS);
									int dnNode = dnStation.nodeNum;

									int npts = cf.getNumberOfPoints();
									strbuf.setLength(0);
									strbuf.append(RasIO.formatL( upNode, 8));
									strbuf.append(RasIO.formatL( dnNode, 8));
									strbuf.append(RasIO.formatS( npts, 8));
									out.write(strbuf.toString());
									out.newLine();
									
									for (int k = 0; k<npts; k++)
									{
											// Dates are expected to be 5 characters; other lengths
											// only raise a plan warning, and the date is still
											// parsed.
											String dateStr = cf.dates[k].trim();
											if (dateStr.length() != 5)
													plan.printWarningMessage("Seasonal Roughness Factor: Cannot Interpret Date: " + dateStr);
											strbuf.setLength(0);

											// The date is passed to HecTime with "1900" appended,
											// and only the month and day read back from it are
											// written.
											HecTime stime = new HecTime(dateStr + "1900");
										
											strbuf.append(RasIO.formatL( stime.month(), 8));
											strbuf.append(RasIO.formatL( stime.day(), 8));
										
											strbuf.append(RasIO.formatS( cf.factors[k], 8));
											out.write(strbuf.toString());
											out.newLine();	
									}	// npts

							}	// seasonal n
					}	// seasonal

			}

			return(true);
	}
	catch(Exception e)
	{
	    	System.out.println("Exception writing Flow or Seasonal Roughness" + e);
			return(false);
	}
		

	}	// end flow/seasonal (geom)
		

}
