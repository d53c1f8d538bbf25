/*
 * Converts the results of an unsteady run, read from a DSS file, into a steady-flow style FlowData
 * with one profile for the maximum and one per instantaneous output time. setupPostProcess checks
 * its inputs, builds the target minute times with buildTimes and the profile list with
 * buildProfileList, then hands off to createSteadyFlow. createSteadyFlow reads paired flow and
 * stage profiles per reach, then time series for storage areas, gates, old-river flows, pump
 * groups and breaches. Each series is interpolated at the target times, and slot 0 takes the value
 * at the index where a chosen series peaks. One DSSIdentifier is reused for every read, with only
 * its pathname changed between reads, and per-reach boundary conditions are set last from the
 * known water surfaces.
 */
package hec.ras.model;

import hec.heclib.util.HecTime;
import hec.heclib.util.doubleArrayContainer;
import hec.io.DSSArrayContainer;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.lang.DSSPathString;
import hec.model.Interpolate;
import hec.ras.io.DSSFactory;
import hec.ras.io.DSSFactoryImpl;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Vector;

import rma.util.RMAIO;

public class PostProcessUnet implements Serializable {
	
	RiverStationDataList 		_qlist		= null;
	String[] 					_profileNames = null;
	
	/**
	 * Setup the Steady Flow Data Model.
	 * Returns a FlowData object that contains a list of flows and stages.
	 * 1st profile is the maximum WS, the remaining profiles are from calculated times
	 * @param dssFilenam
	 * @param altName
	 * @param startTime
	 * @param endTime
	 * @return flow
	 */
	public FlowData setupPostProcess(PlanData plan, GeometryData geometry, String dssFilenam, String altName, 
			HecTime startTime, HecTime endTime) {

		System.out.println("Post Process UNET");

		// Any missing input makes the whole post process return null, so the caller never gets a
		// partly built FlowData.
		if (plan == null || geometry == null) {
			return null;
		}

		// Both names must be non-empty: the file name goes on the DSS identifier, and altName
		// becomes the F part of every pathname built later.
		if ((dssFilenam.length() < 1) | (altName.length() < 1))
			return null;

		
		// Both times must be defined because they set the identifier's time window and the span
		// that buildTimes steps through.
		if (!startTime.isDefined() || !endTime.isDefined() ) {
			return null;
		}


		DSSFactory dataManager;
		
		try {
			// The factory is fetched once and then used for every read in createSteadyFlow; an
			// exception here is reported to the plan and ends the run with null.
			dataManager = DSSFactoryImpl.getInstance();
			if(dataManager == null)
			{
				System.out.println("DSS File Manager = null (PostProcessUnet)  ");
			}
		} catch (Exception re) {
			System.out.println("Error getting DSS File Manager (PostProcessUnet)  " + re);
			re.printStackTrace();
			plan.printErrorMessage("Error getting DSS File Manager (PostProcessUnet)");
			return null;
		}
		
		String dssFilename = dssFilenam;
		System.out.println("Time-Series File = " + dssFilename);
		// This one identifier carries the file name and time window for all later reads;
		// createSteadyFlow changes only its pathname.
		DSSIdentifier dssId = new DSSIdentifier();
		dssId.setFileName(dssFilename);
		dssId.setStartTime(startTime);
		dssId.setEndTime(endTime);
	
		// timesArray holds one minute count per instantaneous output time; it stays null when the
		// plan's interval is "none" or empty, so only the maximum profile is made.
		int[] timesArray = null;
		
		//build the times array based on Instantaneous interval
		if (plan.getInstantaneousInterval().equalsIgnoreCase("none") ||
			plan.getInstantaneousInterval().length() <= 0) {
			//times will be left null
		}
		else {
			timesArray = buildTimes(startTime, endTime, plan.getInstantaneousInterval());	
		}
		
		//always use 0 length array if no times are defined
		if (timesArray == null) {
			// An empty array keeps the later loops valid and makes the profile count exactly one,
			// the maximum, when buildTimes was skipped or returned null.
			timesArray = new int[0];
		}
		
		//build the list of profiles based on the instant times and 1 additional slot for the Max Stage
		Vector profileList = buildProfileList(timesArray);
		if (profileList == null) {
			return null;
		}
		
		dssId.setStartTime(startTime);
		dssId.setEndTime(endTime);
		
		// createSteadyFlow logs and returns null if any read throws, and that null passes straight
		// through to the caller.
		FlowData flow = createSteadyFlow(plan, profileList, timesArray, altName, geometry, dataManager, dssId);
		if (flow == null) {
			return null;
		}
		
		return flow;

	}

	
	/**
	 * Return the profile names
	 */
	public String[] getProfileNames() {
		return _profileNames;
	}
	

	
	/**
	 * Build an array of times depending on the StartTime and EndTime
	 * The time increment of the array depends on the StartTime granularity (ie mintes, hours or days)
	 * @param startTime
	 * @param endTime
	 * @param timeInterval
	 * @return
	 */
	public static int[] buildTimes(HecTime startTime, HecTime endTime, String timeInterval) {
		int i, n;
		int intv, div, timIncrement;
		int[] timesArray;
		int sminutes, eminutes;
		
		// The parsed interval is divided by 1, 60 or 3600 for increment codes 0, 1 and 2 and is
		// then used as a step in minutes; any other code gives null.
		intv = RMAIO.parseIntervalName(timeInterval);
		div = 60;
		timIncrement = startTime.timeIncrement();
		if (timIncrement == 0) {
			div = 1;
		}
		else if (timIncrement == 1) {
			div = 60;
		}
		else if (timIncrement == 2) {
			div = 3600;
		}
		else {
			return null;
		}
		intv = intv/div;
		
		// A scaled interval under one, for example 30 divided by 60 giving 0 by integer division,
		// gives null, which setupPostProcess turns into an empty times array.
		if (intv < 1)
			return null;
		
		// Times become minutes counted from the julian day base: the julian day times 1440 plus
		// whole minutes since midnight, with leftover seconds dropped.
		sminutes = startTime.julian()*1440 + startTime.secondsSinceMidnight()/60;
		eminutes = endTime.julian()*1440 + endTime.secondsSinceMidnight()/60;
		
		// Worked example: sminutes 1000, eminutes 1180 and intv 60 give n = 180/60 + 1 = 4 times
		// (1000, 1060, 1120, 1180); a span of 170 gives n = 3, so a partial last step and the end
		// time are left out.
		n = (eminutes - sminutes) / intv + 1;
		timesArray = new int[n];
		for (i=0; i<n; i++)
			timesArray[i] = sminutes + i*intv;
		return timesArray;
		
	}
	
	/**
	 * The names made here become the E parts of the paired-data pathnames in createSteadyFlow, so
	 * their format must match how those records were written; slot 0 is the maximum and slot i+1
	 * is the i-th time.
	 */
	public static Vector buildProfileList(int[] timesArray) {
		
		// build the profile list 
		// the first (0) profile is the MAX STAGE, 
		// the other profiles are the calculated instant flows
		
		Vector profileList = new Vector();
		// add the Max profile
		profileList.addElement(new Profile(1, "MAX STAGE"));
		
		String timAndDateStr;
		
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyy 'AT' HHmm");
		
		//offset in minutes to midnight of 1 Jan 1970
		int offset = 36817920;
		int i;
		int itim;
		for (i=0; i<timesArray.length; i++) {
			
			// The offset is subtracted while still in int, and the scaling to milliseconds is done
			// in a long because minutes times 60000 goes past int range.
			itim = timesArray[i] - offset;
			// make the hertage time relative to midnight of 1 Jan 1970 and change to milliseconds
			long ltim = itim;
			ltim = ltim*60*1000;
			
			// Formatting in GMT keeps the name from shifting with the local time zone; the pattern
			// gives a 14-character name, which is the length reformatTime requires.
			timAndDateStr = RMAIO.formatDate(ltim, "ddMMMyyyy HHmm", "GMT");
			System.out.println(timAndDateStr);
			Profile prof = new Profile(i+1, timAndDateStr);
			profileList.addElement(prof);
		}	
		return profileList;		
	}
	
	
	/**
	 * Fills a new FlowData from the plan with one slot per profile. Every read inside the try uses
	 * the shared dssId, and any exception there aborts the whole build with null. Pump-group,
	 * old-river and breach results go onto geometry and plan objects rather than onto the returned
	 * FlowData.
	 */
	private FlowData createSteadyFlow(PlanData plan, Vector profileList, int[] timesArray, 
			String altName, GeometryData geometry, DSSFactory dataManager, DSSIdentifier dssId) {
		
		Vector wselrList, qrList;
		FlowData flow = null;
		int nProfiles = profileList.size();
		flow = plan.createFlow(nProfiles);
		flow.setProfileList(profileList);
		
		double[] sta = null;
		doubleArrayContainer dovls = null;
		// qVec and wselVec hold one double array per profile, indexed like profileList; they are
		// cleared and resized for each reach, so a profile that fails to read stays null and is
		// skipped later.
		Vector qVec = new Vector(nProfiles);
		Vector wselVec = new Vector(nProfiles);
		
		String[] staNames;
		String dsspathname = "";
		
		// Reaches are handled in the geometry's order, and the same list is walked again for weirs
		// and for boundary conditions.
		List<Reach> reaches = geometry.getOrderedReachList();
		
		int r, i, l;
		String partA, partB, partE, partF;
		Reach reach;
		partF = altName;
		RasNode node;
		int ig;
		Gate gate;
		String nodeType_str;
		
		DSSPathString dsspathstr = new DSSPathString();
		BreachGeometry[] breachGeomArray;
		
		try {
			for (r=0; r<reaches.size(); r++) {
				reach = reaches.get(r);
				
				// The A part joins the river and reach names with a space, the form under which
				// the flow and stage records are looked up.
				partA = reach.riverName() + " " + reach.name();

				/////////flow data////////////////////////////////
				qVec.removeAllElements();
				qVec.setSize(nProfiles);
	
				for (i=0; i<profileList.size(); i++) {
					Profile prof = (Profile)profileList.elementAt(i); 
					partE = prof.name;
				
					dsspathname = "/" + partA + "//" + "LOCATION-FLOW" + "//" + partE + "/" + altName + "/";
	
					System.out.println(dsspathname);
					dssId.setDSSPath(dsspathname);
					DSSPairedDataContainer pairedData = dataManager.readPDContainer(dssId);  
					
					// A missing record is retried once with the profile time in the other midnight
					// form from reformatTime. The retry is skipped when that form is empty, and a
					// second miss leaves the profile's slot null after a warning.
					if (pairedData == null) {
						//try another time
						partE = reformatTime(prof.name);
						if (partE.length() > 0) {
							dsspathname = "/" + partA + "//" + "LOCATION-FLOW" + "//" + partE + "/" + altName + "/";
							dssId.setDSSPath(dsspathname);
							pairedData = dataManager.readPDContainer(dssId);  
						}							
						
						if (pairedData == null) {
							plan.printWarningMessage(" Post Process Unet:  Could not find " + dsspathname);
							continue;
						}
					}
					
					// Stations come only from the x data of profile 0, so every profile of a reach
					// is taken to list the same stations in the same order.
					if (i==0)
						sta = pairedData.xdata.array;
					
					// Only the first y curve is used; its array gives one value per station, in
					// the same order as sta.
					dovls = (doubleArrayContainer) pairedData.ydata.elementAt(0);
										
					qVec.setElementAt(dovls.array, i);
									
				}
				
				// Station values are turned into geometry station names so that each flow lands on
				// a named cross section.
				staNames = matchStations(geometry, reach, sta);
				
	            // fillFlowQ returns null when there are no stations or flows, and then no entries
	            // are added for this reach.
	            qrList = fillFlowQ(profileList, reach.riverName(), reach.name(), staNames, qVec);
	            if (qrList != null) {
		            for (l=0; l<qrList.size(); l++) 
		                flow.addQ((FlowQ)qrList.elementAt(l));
	            }
				
	            ///////////////stage data////////////////////////////////////////////////
				
				wselVec.removeAllElements();
				// The stage pass repeats the flow pass with LOCATION-ELEV records and takes its
				// stations again from the stage records rather than reusing those of the flow
				// pass.
				wselVec.setSize(nProfiles);
				
				for (i=0; i<profileList.size(); i++) {
					Profile prof = (Profile)profileList.elementAt(i);
					partE = prof.name;
					dsspathname = "/" + partA + "//" + "LOCATION-ELEV" + "//" + partE + "/" + altName + "/"; 
	
					System.out.println(dsspathname);
					
					dssId.setDSSPath(dsspathname);
					DSSPairedDataContainer pairedData = dataManager.readPDContainer(dssId);  
					
					if (pairedData == null) {
						//try another time
						partE = reformatTime(prof.name);
						if (partE.length() > 0) {
							dsspathname = "/" + partA + "//" + "LOCATION-ELEV" + "//" + partE + "/" + altName + "/"; 
							dssId.setDSSPath(dsspathname);
							pairedData = dataManager.readPDContainer(dssId);  
						}							
						
						if (pairedData == null) {
							plan.printWarningMessage(" Post Process Unet:  Could not find " + dsspathname);
							continue;
						}
					}

					if (i==0)
						sta = pairedData.xdata.array;
					
					dovls = (doubleArrayContainer) pairedData.ydata.elementAt(0);
					wselVec.setElementAt(dovls.array, i);
				}
				
				staNames = matchStations(geometry, reach, sta);
				
	            // Each station's stages become known water-surface entries, which the boundary
	            // step at the end looks up for downstream ends.
	            wselrList = fillKnownWS(profileList, reach.riverName(), reach.name(), staNames, wselVec);
	            if (wselrList != null) {
		            for (l=0; l<wselrList.size(); l++) 
		                flow.addWselChg((WselChg)wselrList.elementAt(l));
	            }
           
			}

			/////////storage area data/////////////////////////////////////////////////////
			String[] saNames = geometry.getStorageAreaNames();
			// From here on E is the plan's output interval, because these are regular time series
			// read with read(), not paired data per profile.
			partE = plan.getOutputInterval();
			DSSArrayContainer dssarrays;
						
			for (i=0; i<saNames.length; i++) {
				dsspathname = "/STORAGE AREA/" + saNames[i] + "/" + "STAGE" + "//" + partE + "/" + altName + "/"; 
	
				dssId.setDSSPath(dsspathname);
				dssarrays = dataManager.read(dssId);  
				
				String msg = "   Post Process Unet:  Could not read Storage Area Elevations for " + saNames[i];
		    	// A missing or empty series skips only this storage area, after a warning that
		    	// names its pathname.
		    	if (!checkDssArrays(plan, dssarrays, msg, dsspathname)) {		    		
		    		continue;
		    	}

		    	StorageAreaElevations sae = new StorageAreaElevations(saNames[i]);
		    	// elev has one slot per profile: slots 1 and up hold the series interpolated at
		    	// each instantaneous time, and slot 0 is filled next.
		    	sae.elev = fillValues(timesArray, dssarrays);
		    
		    	// Slot 0 gets the series' own peak; if no value exceeds -1e10, imax is -1 and
		    	// -1e10 is stored instead.
		    	int imax = getMaxStageIndex(dssarrays);
		    	double maxElev = -1.0e10;
		    	if (imax >= 0) {
		    		maxElev = dssarrays.dataArray[imax];
		    	}
		    	sae.elev[0] = maxElev;
		    	
		    	flow.addStorageAreaElevations(sae);
			}

						
			////////INLINE_WEIR/////////////////////////////////////////////////////////
			partE = plan.getOutputInterval();

			for (r=0; r<reaches.size(); r++) {
				reach = reaches.get(r);
				
				partA = reach.riverName() + " " + reach.name();
				Vector nodeList = reach.getNodes();
				
				Vector gateList = null;
				SpillwayGates sgates = null;
				
				nodeType_str = "";

				for (i=0; i<nodeList.size(); i++) {
					node = (RasNode)nodeList.elementAt(i);

					// Node type 5 is handled as an InlineWeir and type 6 as a LateralWeir; every
					// other node is skipped.
					if (node.type != 5 && node.type != 6)
						continue;

					// A new SpillwayGates is made for each structure, and gateList is reset to
					// null for ungated structures so a list from an earlier node is never reused.
					if (node.type == 5) {
						InlineWeir iw = (InlineWeir)node;
						if(iw.isGate()) {
							gateList = iw.getGateList();
						}
						else
							gateList = null;
						sgates = new SpillwayGates(iw.river().name(), iw.reach().name(), iw.station());
						nodeType_str = "INL STRUCT";
					}
					else if (node.type == 6) {
						LateralWeir lw = (LateralWeir)node;
						if(lw.isGate())  {
							gateList = lw.getGateList();
						}
						else
							gateList = null;
						sgates = new SpillwayGates(lw.river().name(), lw.reach().name(), lw.station());	
						nodeType_str = "LAT STRUCT";
					}
	
					if(gateList != null && gateList.size() > 0 && sgates != null) {
						
						int ngates = gateList.size();
						
						for(ig=0; ig<ngates; ig++) {
							gate = (Gate)gateList.elementAt(ig);  
						
							// The B part is the node station, the structure kind and the gate
							// name, separated by spaces.
							partB =  node.station() + " " + nodeType_str + " " + gate.name;
							dsspathname = "/" + partA + "/" + partB + "/" + "GATE OPENING" + "//" + partE + "/" + altName + "/"; 
			
							dssId.setDSSPath(dsspathname);
							
							dssarrays = dataManager.read(dssId);
		
							String msg = "   Post Process Unet:  Could not read Gate Openings for " + reach.name() + " - " + node.station();
					    	// A failed read skips only this gate; later gates of the same
					    	// structure are still tried.
					    	if (!checkDssArrays(plan, dssarrays, msg, dsspathname)) {		    		
					    		continue;
					    	}
					    	
							//Get the Gate HW Maxmum Max Stage. this is used as the starting height (day 0)/
					    	partB =  node.station() + " " + nodeType_str;
					    	// Lateral structures keep their headwater stage under STAGE-HW-US and
					    	// inline structures under STAGE-HW; this stage series picks which
					    	// opening value goes into slot 0.
					    	if (node.type == 6) {
					    		dsspathname = "/" + partA + "/" + partB + "/" + "STAGE-HW-US" + "//" + partE + "/" + altName + "/"; 
					    	}
					    	else {
					    		dsspathname = "/" + partA + "/" + partB + "/" + "STAGE-HW" + "//" + partE + "/" + altName + "/"; 
					    	}
					    	dssId.setDSSPath(dsspathname);
					    	
					    	DSSArrayContainer maxStageArrays = dataManager.read(dssId);
		
					    	msg = "   Post Process Unet:  Could not read Gate HW Stage data for " + partB;
					    	if (!checkDssArrays(plan, maxStageArrays, msg, dsspathname)) {		    		
					    		continue;
					    	}

							// fillGateOpenings interpolates the openings at each time and uses the
							// stage's peak index for slot 0.
							GateOpenings go = fillGateOpenings(gate, timesArray, dssarrays, maxStageArrays, nProfiles);
							
							sgates.addGateGroup(go);
							flow.addSpillwayGates(sgates);
						} //end for(ig=0; ig<ngates; ig++)
					} //end if gateList != null...
	
					//Get Old River data for lateral structure
	
					if (node.type == 6 && ((LateralWeir)node).hasOldRiver) {
	
						// Old-river flow takes the total flow series, and slot 0 is replaced by
						// the flow at the index where the upstream headwater stage peaks, so the
						// maximum profile shows flow at peak stage rather than peak flow.
						partB =  node.station() + " " + "LAT STRUCT";
						dsspathname = "/" + partA + "/" + partB + "/" + "FLOW-TOTAL" + "//" + partE + "/" + altName + "/"; 
		
						dssId.setDSSPath(dsspathname);
						
						DSSArrayContainer flowArray = dataManager.read(dssId);
	
						String msg = "   Post Process Unet:  Could not read Old River Flow data for " + partB;
				    	if (!checkDssArrays(plan, flowArray, msg, dsspathname)) {		    		
				    		continue;
				    	}
	
				    	
						//Get the Old River Max Stage. and use it to set the max flow
				    	dsspathname = "/" + partA + "/" + partB + "/" + "STAGE-HW-US" + "//" + partE + "/" + altName + "/"; 
				    	
				    	dssId.setDSSPath(dsspathname);
	
				    	msg = "   Post Process Unet:  Could not read Old River HW Stage data for " + partB;
					    DSSArrayContainer maxStageArrays = dataManager.read(dssId);
				    	if (!checkDssArrays(plan, maxStageArrays, msg, dsspathname)) {		    		
				    		continue;
				    	}
						
				    	int imax = getMaxStageIndex(maxStageArrays);
	
	
						double[] values = fillValues(timesArray, flowArray);
	
						//replace the max flow
						values[0] = flowArray.dataArray[imax];
	
						LateralWeir lw = (LateralWeir)node;
						// The result is stored on the LateralWeir node itself, not on the
						// FlowData.
						lw.oldRiver.flows = values;
	
	
					}
						
					
				} //end for (i=0; i<nodeList.size(); i++)
	
	
			}  //end for (r=0; r<reaches.size(); r++)

			
			
			//////////////SAConnection//////////////////////
			List<Connection> connList = geometry.getConnectionList();
			// Connections use the fixed A part "SA CONNECTION" and the connection name as B; only
			// connections with an inline weir that has gates are read.
			if (connList != null && connList.size() > 0) {
				int nconn = connList.size();
				Vector gateList = null;
				SpillwayGates sgates = null;
				nodeType_str = "";
				for(int iconn=0; iconn<nconn; iconn++) {
					partA = "SA CONNECTION";
					Connection conn = connList.get(iconn);
					if(conn.inlineWeir != null) {
						InlineWeir iw = conn.inlineWeir;
						if(iw.isGate()) {
							gateList = iw.getGateList();
						}
						else
							gateList = null;
						sgates = new SpillwayGates(conn.name);
						
						if(gateList != null && gateList.size() > 0 && sgates != null) {
							int ngates = gateList.size();
							for(ig=0; ig<ngates; ig++) {
								gate = (Gate)gateList.elementAt(ig);  
							
								partB =  conn.name + " " + gate.name;
								dsspathname = "/" + partA + "/" + partB + "/" + "GATE OPENING" + "//" + partE + "/" + altName + "/"; 
				
								dssId.setDSSPath(dsspathname);
								
								dssarrays = dataManager.read(dssId);
								
			
								String msg = "   Post Process Unet:  Could not read Gate Openings for " + partA + " - " + conn.name;
						    	if (!checkDssArrays(plan, dssarrays, msg, dsspathname)) {		    		
						    		continue;
						    	}
							    	


								//Get the Gate HW Maxmum Max Stage. this is used as the starting height (day 0)/
						    	partB =  conn.name;
						    	// Unlike reach structures, the connection's headwater stage uses
						    	// the connection name alone as B and is always read under
						    	// STAGE-HW.
						    	dsspathname = "/" + partA + "/" + partB + "/" + "STAGE-HW" + "//" + partE + "/" + altName + "/"; 
						    	dssId.setDSSPath(dsspathname);
						    	
						    	DSSArrayContainer maxStageArrays = dataManager.read(dssId);
			
						    	msg = "   Post Process Unet:  Could not read Gate HW Stage data for " + partB;
						    	if (!checkDssArrays(plan, maxStageArrays, msg, dsspathname)) {		    		
						    		continue;
						    	}

								GateOpenings go = fillGateOpenings(gate, timesArray, dssarrays, maxStageArrays, nProfiles);
								
								sgates.addGateGroup(go);
								flow.addSpillwayGates(sgates);
							} //end for(ig=0; ig<ngates; ig++)
						} //end if gateList != null...
					} //end if(conn.inlineWeir != null)
				} //end for(int iconn=0; iconn<nconn; iconn++)
			} //end if (connList != null && connList.size() > 0)
			

			///////////////// Pump Group /////////////////////			
			List<PumpStation> pumpStationList = geometry.getPumpStationList();
			// Pump-group results are written onto each PumpGroup as integer counts, one per
			// profile.
			int nPumpStations = pumpStationList.size();  
			
			for (int ipsta=0; ipsta<nPumpStations; ipsta++) {
				partA = "PUMP STATION";
				
				PumpStation pumpStation = pumpStationList.get(ipsta); 
				
				int nPumpGroups = pumpStation.getNumberOfPumpGroups();  
				
				for (int ipg=0; ipg<nPumpGroups; ipg++) {
					PumpGroup pumpGroup = pumpStation.getPumpGroupAt(ipg); 
					partB =  pumpStation.getName() + " " + pumpGroup.name;
					
					dsspathname = "/" + partA + "/" + partB + "/" + "PUMPS ON" + "//" + partE + "/" + altName + "/"; 
		
					dssId.setDSSPath(dsspathname);
					
					dssarrays = dataManager.read(dssId);
					
	
					String msg = "   Post Process Unet: Could not read Pump Group data for " + partB;
			    	if (!checkDssArrays(plan, dssarrays, msg, dsspathname)) {		    		
			    		continue;
			    	}
				    	
				   	// Here the peak index comes from the pumps-on series itself, so slot 0 holds
				   	// its largest value.
				   	int imax = getMaxStageIndex(dssarrays);
				   	double[] tmpValues = fillValues(timesArray, dssarrays);
	
					//replace the max value, then round the number of pumps on to integers
					tmpValues[0] = dssarrays.dataArray[imax];	
					pumpGroup.nOnPostProcess = new int[tmpValues.length];
					
					// Math.round returns a long, which is cast to int; an interpolated 2.5 becomes
					// 3 and 2.4 becomes 2.
					for (i=0; i<tmpValues.length; i++) {
						pumpGroup.nOnPostProcess[i] = (int)Math.round(tmpValues[i]);					
					}
				} //end for (int ipg=0; ipg<nPumpGroups; ipg++)
			} //end for (int ipsta=0; ipsta<nPumpStations; ipsta++)
			
			
			
			
			
			///////////////////////////Breach data ///////////////////////////////////
			plan.clearPostProcessBreachList();
			
			// The plan's post-process breaches are cleared first and then rebuilt from its breach
			// list, so entries from an earlier run are not kept.
			RiverStationDataList breachList = plan.getBreachList();
			int ib;
			int imax;
			
			int nbreach = breachList.size();
			for (ib=0; ib<nbreach; ib++) {
				Breach breach = (Breach)breachList.get(ib);
			 
	    		node = geometry.node(breach);  
	    	
		    	// A breach whose location is not in the current geometry is only reported on the
		    	// console; the plan gets no warning and no PPBreach.
		    	if (node == null ) {
		    		System.out.println( " Post Process: Breach Location not in current geometry ");
		    		System.out.println( " River, Reach, Station: " + breach.riverName + " "  + breach.reachName +
		    				" " + breach.stationName);

		    	}
		    	else {
					nodeType_str = "";
		    		// Only active breaches on inline (type 5) or lateral (type 6) structures are
		    		// post-processed.
		    		if (breach.isBreach && (node.type == 5 || node.type == 6)) {
    					
				    	PPBreach ppbreach = new PPBreach(breach.riverName, breach.reachName, breach.stationName);
				    
			    		if (node.type == 5) 
			    			nodeType_str = "INL STRUCT";
			    		else
			    			nodeType_str = "LAT STRUCT";
			    			
			    		partA = node.river().name() + " " + node.reach().name();
			    		partB = node.station() + " " + nodeType_str;
	
			    		// The path is built once with an empty C part, and each read below swaps
			    		// only C, so all breach series share the A, B, E and F parts.
			    		dsspathstr.setPathname(partA, partB, "", "", partE, altName); 
			    		
			    		// There is one BreachGeometry per profile, so index 0 is the maximum
			    		// profile and i+1 is the i-th time, matching the layout of fillValues.
			    		breachGeomArray = new BreachGeometry[nProfiles];
			    		for (i=0; i<nProfiles; i++) {
			    			breachGeomArray[i] = new BreachGeometry();
			    		}	
			    		ppbreach.breachGeomArray = breachGeomArray;
			    		
			    		if (node.type == 5) {
			    			dsspathstr.setCPart("STAGE-HW");
						}
						else {
							dsspathstr.setCPart("STAGE-HW-US");
						}
			    		
			    		//get the maximum Stage index
				    	dssId.setDSSPath(dsspathstr.getPathname());
				    	DSSArrayContainer maxStageArrays = dataManager.read(dssId);
				    	
				    	String msg = "   Post Process Unet:  Could not read HW data for " + partB;
				    	if (!checkDssArrays(plan, maxStageArrays, msg, dsspathstr.getPathname())) {		    		
				    		continue;
				    	}
				    	// The index where the headwater stage peaks picks slot 0 for each of the
				    	// five breach series read below.
				    	imax = getMaxStageIndex(maxStageArrays);
				    	
//				    	     Breach bottom elevation
			    		dsspathstr.setCPart("BREACH BOTTOM-ELEVATION");
				    	dssId.setDSSPath(dsspathstr.getPathname());
				    	dssarrays = dataManager.read(dssId);	    	
				    	double[] values = fillValues(timesArray, dssarrays);
				    	values[0] = dssarrays.dataArray[imax];
				    	// An undefined value at the peak is stored as UNDEFINED_SINGLE, the same
				    	// marker fillValues uses for the other slots.
				    	if (RasIO.isUndefinedValue(values[0])) {
				    		values[0] = RasIO.UNDEFINED_SINGLE;
				    	}
				    	// values has timesArray.length + 1 entries, which equals nProfiles, so it
				    	// lines up with breachGeomArray exactly.
				    	for(i=0; i<values.length; i++) {
				    		breachGeomArray[i].bottomElev = values[i];
				    	}
				    	
//  				    	Breach top elevation
			    		dsspathstr.setCPart("BREACH TOP-ELEVATION");
				    	dssId.setDSSPath(dsspathstr.getPathname());
				    	dssarrays = dataManager.read(dssId);
				    	
				    	values = fillValues(timesArray, dssarrays);
				    	values[0] = dssarrays.dataArray[imax];
				    	if (RasIO.isUndefinedValue(values[0])) {
				    		values[0] = RasIO.UNDEFINED_SINGLE;
				    	}
				    	for(i=0; i<values.length; i++) {
				    		breachGeomArray[i].topElev = values[i];
				    	}
				    	
//  				    	Breach bottom width
			    		dsspathstr.setCPart("BREACH BOTTOM-WIDTH");
				    	dssId.setDSSPath(dsspathstr.getPathname());
				    	dssarrays = dataManager.read(dssId);
				    	
				    	values = fillValues(timesArray, dssarrays);
				    	values[0] = dssarrays.dataArray[imax];
				    	if (RasIO.isUndefinedValue(values[0])) {
				    		values[0] = RasIO.UNDEFINED_SINGLE;
				    	}
				    	for(i=0; i<values.length; i++) {
				    		breachGeomArray[i].bottomWidth = values[i];
				    	}
				    	
//  				    	Breach left side slope
			    		dsspathstr.setCPart("BREACH LEFT SIDE SLOPE");
				    	dssId.setDSSPath(dsspathstr.getPathname());
				    	dssarrays = dataManager.read(dssId);
				    	
				    	values = fillValues(timesArray, dssarrays);
				    	values[0] = dssarrays.dataArray[imax];
				    	if (RasIO.isUndefinedValue(values[0])) {
				    		values[0] = RasIO.UNDEFINED_SINGLE;
				    	}
				    	for(i=0; i<values.length; i++) {
				    		breachGeomArray[i].ssL = values[i];
				    	}
				    	
//  				    	Breach right side slope
			    		dsspathstr.setCPart("BREACH RIGHT SIDE SLOPE");
				    	dssId.setDSSPath(dsspathstr.getPathname());
				    	dssarrays = dataManager.read(dssId);
				    	
				    	values = fillValues(timesArray, dssarrays);
				    	values[0] = dssarrays.dataArray[imax];
				    	if (RasIO.isUndefinedValue(values[0])) {
				    		values[0] = RasIO.UNDEFINED_SINGLE;
				    	}
				    	for(i=0; i<values.length; i++) {
				    		breachGeomArray[i].ssR = values[i];
				    	}

//				    	 fill in isPipe, centerStation, coefPipe and weirCoef
				    	for (i=0; i<values.length; i++) {
				    		// A profile counts as a pipe only when its top elevation is defined;
				    		// the centre station and both coefficients are copied from the plan's
				    		// breach geometry into every profile.
				    		boolean isPipe = true;
				    		if (RasIO.isUndefinedValue(breachGeomArray[i].topElev)) {
				    			isPipe = false;
				    		}
				    		breachGeomArray[i].isPipe = isPipe;
				    		breachGeomArray[i].centerStation = breach.breachGeom.centerStation;
				    		breachGeomArray[i].coefPipe = breach.breachGeom.coefPipe;
				    		breachGeomArray[i].weirCoef = breach.breachGeom.weirCoef;
				    	}
				    	
				    	plan.addPostProcessBreach(ppbreach);
				    	
		    		}
		    	}
			} //end for (ib=0; ib<nbreach; ib++)
			    	
			//////////////////////////////Observed Rating Curves////////////////
			UnsteadyFlowData uf = plan.getUnsteadyFlow();
			// Each observed rating curve is cloned before it is added, and the FlowData's earlier
			// list is cleared only when the plan has at least one curve.
			if(uf != null) {
				RiverStationDataList observedRCList = uf.getObservedRCList();
				if (observedRCList != null && observedRCList.size() > 0) {
					int nsize = observedRCList.size();
					flow.clearObservedRC();
					for(i=0; i<nsize; i++) {
						ObservedRatingCurve obsRC = (ObservedRatingCurve) (((ObservedRatingCurve)observedRCList.get(i)).clone());
						flow.addObservedRC(obsRC);
					}
				}
			}

		} catch (Exception e) {
			// Any exception from the reads above, not only paired-data reads, ends up here and
			// makes the whole result null.
			System.out.println( " Dss Paired data read " + e);
			plan.printErrorMessage(" Post Process Unet:  Dss Paired data read " + e);
			return null;
		}
		
		WselChg wselChg;
		FlowBC flowBC;
		// Boundary conditions are built outside the try, with one FlowBC per reach and a slot per
		// profile.
		for (r=0; r<reaches.size(); r++) {
			reach = reaches.get(r);
			
		    flowBC = new FlowBC(reach.riverName(), reach.getName(), nProfiles);
		    	
		    wselChg = null;
		    // For a reach that ends the system, the known water surface at its end node is looked
		    // up by river, reach and station text; this finds an entry only when the stage pass
		    // created a WselChg with that same station text.
		    if (reach.is_Down_Bound_Ext) {  
		        //use the known WS at the downstream end node as the boundary
		        node = geometry.node(reach.end_Node);  
		    	wselChg = flow.wselChg(node.river().name(), node.reach().name(), node.station());
		    	if (wselChg == null) {
		    		System.out.println( " *** WARNING ***   Post Process ");
		    		System.out.println( " No Known WS for downstream end of system. Reach = " + reach.name());
		    		System.out.println( " Will set BC to Critical Depth ");
		    		
		    		
		    	}

	    	}
	    	
		    for (l=0; l<nProfiles; l++) {
			    // Every profile's upstream type is set to 0; the downstream type is set only for
			    // external downstream ends: 1 with that profile's known stage, or 2 when no known
			    // stage was found.
			    flowBC.prof_bcs[l].up_type = 0;
			    if (reach.is_Down_Bound_Ext) {  
			    	if (wselChg != null) {
			    		flowBC.prof_bcs[l].dn_type = 1;
			    		flowBC.prof_bcs[l].dn_wsel = wselChg.values[l];
			    	}
			    	else {
			    		flowBC.prof_bcs[l].dn_type = 2;
			    		
			    	}
		    	}
		    }
	    	flow.addBC(flowBC);
		}
	    	
		return flow;
	}

	
	/**
	 * check a dss array that was read and print a warning if nothing was read
	 * @param msg
	 * @param dsspathname
	 * @return true for no error
	 */
	private boolean checkDssArrays(RasData manager, DSSArrayContainer dssarrays, String msg, String dsspathname) {
		// Returns false for a null container or one with fewer than one value read, writing both
		// the message and the pathname to the console and to the plan's warnings.
		if(dssarrays == null || dssarrays.numberRead < 1)
		{
			System.out.println(msg);
			manager.printWarningMessage(msg);
			System.out.println("   DSS Pathname :" + dsspathname);
			manager.printWarningMessage("   DSS Pathname :" + dsspathname);
			return false;
		}
		return true;
	}

	
	/**
	 * @param profileList list of profiles
	 * @return Vector of FlowQ objects. Each object defines the flow at a location for the set of profiles
	 */
	private Vector fillFlowQ(Vector profileList, String riverName, String reachName, String[] sta, Vector qVec) {
	    
	    if (sta == null || qVec == null) {
			return null;
		}
	 
	    int nsta, nprof;
	    int i, l;
	    nsta = sta.length;
	    nprof = profileList.size();
	    
	    // One FlowQ is made per station, each with one flow slot per profile.
	    Vector ql = new Vector(nsta);
	    for (i=0; i<nsta; i++)
	        ql.addElement(new FlowQ(riverName, reachName, sta[i], nprof));
	    
	    double[] q_at_sta;
	    for (l=0; l<nprof; l++) {
    		// q[l] for station i comes from profile l's array at index i, so each profile's array
    		// must hold at least as many values as there are stations; a profile with a null array
    		// leaves its slot at the FlowQ's initial value.
    		q_at_sta = (double[])qVec.elementAt(l);
	        if (q_at_sta == null) {
	            continue;
            }
            for (i=0; i<nsta; i++) {
		        FlowQ flowQ = (FlowQ)ql.elementAt(i);
		        if(flowQ == null)
		            continue;
        	    flowQ.q[l] = q_at_sta[i];
		    }
        }
	    
	    return ql;
	    
	}
	
	/**
	 * @param profileList list of profiles
	 * @return Vector of WselChg objects. Each object defines the known water surface at a location for the set of profiles
	 */
	private Vector fillKnownWS(Vector profileList, String riverName, String reachName, String[] sta, Vector wselVec) {
	    
	    if (sta == null || wselVec == null) {
			return null;
		}
	    
	    int nsta, nprof;
	    int i, l;
	    nsta = sta.length;
	    nprof = profileList.size();
	    
	    // Uses the same layout as fillFlowQ: one WselChg per station, filled from wselVec at index
	    // l for profile l.
	    Vector wsl = new Vector(nsta);
	    for (i=0; i<nsta; i++)
	        wsl.addElement(new WselChg(riverName, reachName, sta[i], nprof));
	    
	    double[] ws_at_sta;
	    for (l=0; l<nprof; l++) {
	        ws_at_sta = (double[])wselVec.elementAt(l);
	        if (ws_at_sta == null) {
	            continue;
	        }
	        for (i=0; i<nsta; i++) {
		        WselChg wselChg = (WselChg)wsl.elementAt(i);
		        if(wselChg == null)
		            continue;
        	    wselChg.values[l] = ws_at_sta[i];
        	    // Each filled profile also gets type code 3, while skipped profiles keep the type
        	    // the constructor gave them.
        	    wselChg.types[l] = 3;
		    }
	    }
	    
	    return wsl;
	    
	}
	
	
	/**
	 * @param gate
	 * @param timesArray
	 * @param dssarrays
	 * @param nProfiles
	 * @return
	 */
	private GateOpenings fillGateOpenings(Gate gate, int[] timesArray, DSSArrayContainer dssarrays, DSSArrayContainer maxStageArrays, int nProfiles) {
		// Returns null when the gate, the opening series or the times are missing; nProfiles must
		// be at least timesArray.length + 1, because slot k+1 is written for each time.
		if(gate == null || dssarrays == null || timesArray == null)
			return null;
		
		GateOpenings gg = new GateOpenings(gate.name, nProfiles);
		gg.gateHeight = gate.trunHeight;
		gg.numGateOpenings = gate.nOpenings;
		
		// Each time k is interpolated over the whole opening series and goes into slot k+1,
		// leaving slot 0 for the peak; for example, three times fill slots 1 to 3.
		int n = dssarrays.dataArray.length;
		
		//leave the 1st (day 0) height to be set later by the gate's Maximum Stage.	
		for (int k=0; k<timesArray.length; k++) {
			//linear interpolation
			gg.openHeight[k+1] = Interpolate.linearInterpolate(dssarrays.timeArray, dssarrays.dataArray, timesArray[k], n); 
			gg.nOpen[k+1] = gate.nOpenings;
		}
	
	    
	    //data is saved for the maximum stage, use the gate height if this can't be found    	
	    int imax = getMaxStageIndex(maxStageArrays);
	    
	    // When the stage series has no value above -1e10, the gate's full height stands in for
	    // slot 0; otherwise the opening at the stage's peak index is used, which takes both series
	    // to share the same time steps.
	    if (imax < 0) {
	    	gg.openHeight[0] = gg.gateHeight;
	    }
	    else  {
	    	gg.openHeight[0] = dssarrays.dataArray[imax]; 
	    }
	    gg.nOpen[0] = gate.nOpenings;
		
		
		return gg;
	}
	
	
	/**
	 * @param timesArray
	 * @param dssarrays
	 */
	private double[] fillValues(int[] timesArray, DSSArrayContainer dssarrays) {
		
		//leave the 1st (day 0) height to be set later by the Maximum Stage.
		double[] values = new double[timesArray.length + 1];
		// Values are interpolated over the whole series at each target minute, and undefined
		// results are stored as UNDEFINED_SINGLE; three times give an array of four, with slot 0
		// left at 0.0 for the caller to set.
		int n = dssarrays.dataArray.length;
		double val;
		for (int k=0; k<timesArray.length; k++) {
			//linear interpolation
			val = Interpolate.linearInterpolate(dssarrays.timeArray, dssarrays.dataArray, timesArray[k], n);  
			if (RasIO.isUndefinedValue(val)) {
				val = RasIO.UNDEFINED_SINGLE;
			}
			values[k+1] = val;
			
		}
		
		return values;
	}
	
	/**
	 * @param maxStageArrays
	 * @return
	 */
	private int getMaxStageIndex(DSSArrayContainer maxStageArrays) {
		// Returns the index of the first largest value above -1e10, or -1 for an empty series or
		// one with every value at or below that; [3, 7, 7, 2] gives 1, because a tie never
		// replaces an earlier index.
		int n = maxStageArrays.dataArray.length;
	    int imax = -1;
	    double maxStage = -1.e10;
	    for (int k=0; k<n; k++) {
	    	if(maxStageArrays.dataArray[k] > maxStage)
	    	{
	    		imax = k;
	    		maxStage = maxStageArrays.dataArray[k];
	    	}
	    }
	    return imax;
	}

	
	/**
	 * Returns one geometry station name per value in sta, in the same order, for use as FlowQ and
	 * WselChg locations.
	 */
	private String[] matchStations(GeometryData geometry, Reach reach, double[] sta) {
		// match stations from the stage or flow file to the geometry stations
	    
    	String station, nodeStation;
    	int n, i;
    	String riverName, reachName;
    	Vector nodeList = reach.getNodes();
    	RasNode node;

    	riverName = reach.riverName();
    	reachName = reach.name();
		
		int nsta = sta.length;
		String[] staStrings = new String[nsta];
		
		for (i=0; i<nsta; i++) {
			// The first try is an exact lookup of the float's text, for example 1234.5 becoming
			// "1234.5"; on a hit that text is used as it is.
			station = Float.toString((float)sta[i]);
			node = geometry.node(riverName, reachName, station);
			if (node != null ) {
				staStrings[i] = station;
				continue;
			}		   
		    
		    //find closest point
		    float rsValue;
		    float staValue;
		    float diff = 1e20f;
		    String sub;
		    int index;
		    int inode = -1;
		    
	    	rsValue = (float)sta[i];
		    
		    for (n=0; n<nodeList.size(); n++) {
		        node = (RasNode)nodeList.elementAt(n);
		        
		        nodeStation = node.station();
		        // Geometry stations may carry a '*' marker, which is cut off with everything after
		        // it before parsing; station text that is not a number throws, which ends
		        // createSteadyFlow with null.
		        index = nodeStation.indexOf('*');
		        if (index == -1) index = nodeStation.length();
				sub = nodeStation.substring(0, index);
			    staValue = new Float(sub).floatValue();
			    // The closest node wins, and a gap under 0.0001 stops the search. For example,
			    // 1234.5 checked against "1235*" and "1200" picks "1235*" with a gap of 0.5 and
			    // returns its full text, '*' included.
			    if (Math.abs(rsValue - staValue) < diff) {
			        inode = n;
		            diff = Math.abs(rsValue - staValue);
		            if (diff < 0.0001) break;  
		        }
		    }
		    if (inode > -1) {
		        node = (RasNode)nodeList.elementAt(inode);
		        staStrings[i] = node.station();
			}
		    else {
		    	System.out.println( "Could not match RS = " + station + " to known Geometry RS ");
		    	// When no node comes closer than 1e20, the station is kept with an "xxx" suffix so
		    	// the returned array keeps its length.
		    	staStrings[i] = station + "xxx";
		    	
		    }

		} //end for(i=0; i<nsta; i++)
		
		return staStrings;
		
	}
	
	/**
	 * Returns the same instant as a profile name in the other midnight form, or an empty string
	 * when the name is shorter than 14 characters or its time is neither 0000 nor 2400;
	 * createSteadyFlow skips the retry on an empty result.
	 */
	String reformatTime(String oldstr) {
		String newstr = "";
		
		if (oldstr.length() < 14) {
			return newstr;
		}
		
		String datestr = oldstr.substring(0,9);
		// The time is everything after the nine-character date and the space that follows it.
		String timestr = oldstr.substring(10);
		
		HecTime tim = new HecTime(oldstr);
		
		String tmpdate, tmptime;
		
		// With beginning-of-day display off, a 0000 time is shown in the end-of-day 2400 form.
		if (timestr.equals("0000")) {
			tim.showTimeAsBeginningOfDay(false);
			tmpdate = tim.date(104);  //14SEP2013
			tmptime = tim.time();
			tmptime = tmptime.replaceAll(":", ""); // 2400
			newstr = tmpdate + " " + tmptime;
			
		}
		else if (timestr.equals("2400")) {
			//will change to midnight of previous day
			//21SEP2013 AT 0000
			newstr = RMAIO.formatDate(tim.getTimeInMillis(), "ddMMMyyyy '0000'", "GMT");
			
			// With beginning-of-day display on, a 2400 time is shown in the 0000 form, and this
			// result replaces newstr.
			tim.showTimeAsBeginningOfDay(true);
			tmpdate = tim.date(104);  //14SEP2013
			tmptime = tim.time();
			tmptime = tmptime.replaceAll(":", ""); // 0000
			newstr = tmpdate + " " + tmptime;
		}
		
		return newstr;
		
	}
	
}
