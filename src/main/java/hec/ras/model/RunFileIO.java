/*
 * Reads a fixed-column text run file into plan, geometry and flow model objects in three separate
 * passes: readPlan, readGeom and readFlow. Each pass opens the file again, re-parses the same
 * header lines, and skips past the sections that belong to the other passes. Fields are addressed
 * through one shared Format by index and width, so field 2 of width 8 follows a 16-character field
 * 0. The passes share state through fields: readPlan sets _version and _vers_id, and readGeom and
 * readFlow use _version to choose the header layout. readGeom sets sf_nProfiles for the node
 * readers and leaves gate lines, split flows and storage-area elevations on the geometry, which
 * readFlow then moves into the flow data. The calls therefore need the order readPlan, readGeom,
 * readFlow.
 */
package hec.ras.model;

import hec.ras.io.FileFactoryImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import rma.util.Format;

/**
 * Every read method here catches its own errors, prints them to standard output and reports
 * failure through a false or null result or a partly filled object, never by throwing.
 */
public class RunFileIO extends RunFileIOBase
{
	/**
	 * Only stores the file name through the base class; the file is not opened until one of the
	 * read methods runs.
	 */
	public RunFileIO(String filename)
	{
		super(filename);
	}

	/**
	 * Read a Plan file.
	 */
	@Override
	public void readPlan(PlanData plan)
	{
		// A null plan returns at once without opening the file.
		if(plan == null)
		{
			return;
		}
		String line = "";
		BufferedReader in = null;
		try
		{
			// The version id starts at 9999 when the version string matches neither pattern;
			// because the "3.0.0" test runs second, it wins if both substrings are present.
			_version = plan.getVersion();
			_vers_id = 9999;
			if(_version.indexOf("3.0 Beta") >= 0)
			{
				_vers_id = VERS_3_0_BETA;
			}
			if(_version.indexOf("3.0.0") >= 0)
			{
				_vers_id = VERS_3_0_0;
			}

			in = FileFactoryImpl.getInstance().createBufferedReader(_filename);
			// Sizes collects counts from the first three header lines and is attached to the plan
			// only after the whole header has been read, so a failed read leaves the plan's sizes
			// untouched.
			Sizes sizes = new Sizes();

			// line 1
			line = in.readLine();
			// The short ID fills a 16-character field 0, so the counts that follow start at
			// 8-character field 2, which begins at column 16.
			plan.setShortID(_format.parse(line, 0, 16).parseString());
			sizes.nProfiles = _format.parse(line, 2, 8).parseInt();
			sizes.nReaches = _format.parse(line, 3, 8).parseInt();
			sizes.nCoeficients = _format.parse(line, 4, 8).parseInt();
			sizes.nJunctions = _format.parse(line, 5, 8).parseInt();
			sizes.nQ = _format.parse(line, 6, 8).parseInt();
			sizes.nRatingCurves = _format.parse(line, 7, 8).parseInt();
			sizes.nMann = _format.parse(line, 8, 8).parseInt();
			sizes.nSE = _format.parse(line, 9, 8).parseInt();

			// line 2
			line = in.readLine();
			sizes.nXSection = _format.parse(line, 0, 8).parseInt();
			sizes.nIO = _format.parse(line, 1, 8).parseInt();
			sizes.nXSection_with_Pier = _format.parse(line, 2, 8).parseInt();
			sizes.nIB = _format.parse(line, 3, 8).parseInt();
			sizes.nBR = _format.parse(line, 4, 8).parseInt();
			sizes.nCulvert = _format.parse(line, 5, 8).parseInt();
			sizes.nWeir = _format.parse(line, 6, 8).parseInt();
			sizes.nWSElevation_Change = _format.parse(line, 7, 8).parseInt();
			sizes.nQ_Distance = _format.parse(line, 8, 8).parseInt();
			sizes.nQ_Distance_Station = _format.parse(line, 9, 8).parseInt();

			// line 3
			line = in.readLine();
			sizes.nEncrochment = _format.parse(line, 0, 8).parseInt();
			sizes.nI_Weir = _format.parse(line, 1, 8).parseInt();
			sizes.nWSElevation_Observations = _format.parse(line, 2, 8).parseInt();
			plan.setLog(_format.parse(line, 3, 8).parseBoolean());
			plan.setHtabRun(_format.parse(line, 4, 8).parseBoolean());
			// The HTab flag is cached in _htabRun because the node readers and later passes branch
			// on it.
			_htabRun = plan.getHtabRun();
			sizes.nLW = _format.parse(line, 5, 8).parseInt();
			sizes.nXSRC = _format.parse(line, 6, 8).parseInt();
			sizes.nLRC = _format.parse(line, 7, 8).parseInt();
			sizes.nStorageArea = _format.parse(line, 8, 8).parseInt();
			sizes.nXSVertn = _format.parse(line, 9, 8).parseInt();

			boolean postProcessRun = false;
			boolean siUnits = false;

			// line 4
			line = in.readLine();
			
			// _version is cleared before the test, so the emptiness check always passes and only
			// the length of the fourth header line decides the layout. A line longer than 48
			// characters marks a 2.2 file and replaces any version id chosen above; otherwise
			// _version stays empty and the newer layout is assumed.
			_version = "";
			if(_version.length() <= 0 && line.length() > 48)
			{
				_version = "Version 2.2";
				_vers_id = VERS_2_2;
			}

			// In the newer layout the fourth header line holds these extra fields and the
			// profile/reach line comes next. In a 2.2 file the line just read already is that
			// line. readGeom and readFlow repeat this test on the _version left here.
			if(_version.indexOf("Version 2.") <= -1)
			{
				// Field 0 of this line is parsed and discarded.
				_format.parse(line, 0, 8).parseInt();
				sizes.nPierWithDebris = _format.parse(line, 1, 8).parseInt();
				postProcessRun = _format.parse(line, 2, 8).parseBoolean();
				siUnits = _format.parse(line, 3, 8).parseBoolean();
				sizes.nCulvTable = _format.parse(line, 4, 8).parseInt();

				// line 5
				line = in.readLine();
			}

			// The plan's JobControl is filled in place and is never set back on the plan.
			JobControl jc = plan.getJobControl();
			plan.setNProfiles(_format.parse(line, 0, 8).parseInt());
			plan.setNReaches(_format.parse(line, 1, 8).parseInt());
			plan.setNCoeficients(_format.parse(line, 2, 8).parseInt());
			// Field 3 is parsed and discarded.
			_format.parse(line, 3, 8).parseInt();
			plan.setHbyTable(_format.parse(line, 4, 8).parseBoolean());
			plan.setSubCritical(_format.parse(line, 5, 8).parseBoolean());
			plan.setMixedFlow(_format.parse(line, 6, 8).parseBoolean());
			// F_Log, KSumType and Crit_I are built from this line and the next, and are set on the
			// plan only after both lines parse.
			F_Log f_log = new F_Log();
			f_log.level_Global = _format.parse(line, 7, 8).parseInt();
			plan.setNNodes(_format.parse(line, 8, 8).parseInt());
			jc.splitFlowNTrial = _format.parse(line, 9, 8).parseInt();

			// line 6
			line = in.readLine();
			KSumType kSumType = new KSumType();
			kSumType.SE_Slope = _format.parse(line, 0, 8).parseDouble();
			kSumType.SE_Distance = _format.parse(line, 1, 8).parseDouble();
			kSumType.Sum_by_SE = _format.parse(line, 2, 8).parseBoolean();
			jc.stdStepTol = _format.parse(line, 3, 8).parseDouble();
			jc.stdStepNTrial = _format.parse(line, 4, 8).parseInt();
			jc.stdStepError = _format.parse(line, 5, 8).parseDouble();
			Crit_I crit_I = new Crit_I();
			jc.criticalTol = _format.parse(line, 6, 8).parseDouble();
			crit_I.Do_Every_XSection = _format.parse(line, 7, 8).parseBoolean();
			kSumType.Composite_Channel_Slope = _format.parse(line, 8, 8).parseDouble();
			crit_I.Is_Use_Parabolic = _format.parse(line, 9, 8).parseBoolean();

			// These setters run only after the sixth header line parses, so an IOException leaves
			// the plan's previous objects in place.
			plan.setFLog(f_log);
			plan.setCritI(crit_I);
			plan.setKSumType(kSumType);

			// skip the coefficient lines, three coefficients per line
			for(int i = 0; i < plan.getNCoeficients(); i++)
			{
				// One line holds three coefficients, so a line is read only when i is a multiple
				// of 3. For example, 7 coefficients read lines at i = 0, 3 and 6, which is three
				// lines.
				int idx = i % 3;
				if(idx == 0)
				{
					line = in.readLine();
				}
			}

			// The line after the coefficient lines holds the friction type; readGeom and readFlow
			// skip this same line before the profile data.
			line = in.readLine();
			plan.setFrictionType(_format.parse(line, 0, 8).parseInt());

			in.close();

			// Sizes is attached last, only when every earlier read succeeded.
			plan.setSizes(sizes);
		}
		catch(IOException e)
		{
			// The exception is reported and swallowed, so the caller cannot tell a partial read
			// from a full one.
			System.out.println("IOException with reading the Plan  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
		}
		finally
		{
			closeReader(in);
		}
	}

	/**
	 * Tolerates a reader that was never opened, and prints close failures instead of throwing, so
	 * it can run inside finally blocks after an explicit close.
	 */
	private static void closeReader(BufferedReader in)
	{
		if(in != null)
		{
			try
			{
				in.close();
			}
			catch(IOException e)
			{
				e.printStackTrace(System.out);
			}
		}
	}

	/**
	 * Holds the flow-location count of the most recent profile read, and is overwritten for each
	 * profile by readGeom and readFlow.
	 */
	int nQ_A;

	/**
	 * Number of per-profile values that the node readers expect: set to the file's profile count
	 * in readGeom, or forced to 1 for an HTab run. readLateralWeirNode, readLateralRCNode,
	 * readStorageArea, readGate and the special-connection readers size their arrays from it, so
	 * readGeom must set it before they run.
	 */
	int sf_nProfiles;

	/**
	 * One parser instance is reused by every read method, so these methods keep state in it and
	 * are not meant for concurrent use.
	 */
	Format _format = new Format();

	/**
	 * Rebuilds the geometry's coefficients, junctions, reaches, rivers, storage areas, nodes and
	 * connections from the file. It returns true only when every node header is recognised and
	 * every special connection joins storage areas. It returns false for a null geometry, an
	 * unknown node identifier, a rejected connection or an IOException. Other runtime exceptions,
	 * such as a bad reach number, are not caught here and reach the caller.
	 */
	@Override
	public boolean readGeom(GeometryData geometry)
	{
		if(geometry == null)
		{
			return false;
		}
		String line = "";
		BufferedReader in = null;
		try
		{

			in = FileFactoryImpl.getInstance().createBufferedReader(_filename);

			line = in.readLine();
			// The short ID is parsed only to move past it.
			_format.parse(line, 0, 16).parseString();
			int nJunctions = _format.parse(line, 5, 8).parseInt();

			line = in.readLine();
			int nWSElevation_Change = _format.parse(line, 7, 8).parseInt();

			line = in.readLine();
			int nEncrochment = _format.parse(line, 0, 8).parseInt();
			int nWSElevation_Observations = _format.parse(line, 2, 8).parseInt();
			boolean htabrun = _format.parse(line, 4, 8).parseBoolean();
			// _htabRun is taken from the file again, so this pass does not depend on readPlan for
			// it, though it still needs _version from readPlan.
			_htabRun = htabrun;
			_format.parse(line, 5, 8).parseInt();
			_format.parse(line, 6, 8).parseInt();
			_format.parse(line, 7, 8).parseInt();
			int nStorageArea = _format.parse(line, 8, 8).parseInt();
			_format.parse(line, 9, 8).parseInt();

			line = in.readLine();
			// Same layout test as in readPlan: a newer file has an extra header line before the
			// profile/reach line.
			if(_version.indexOf("Version 2.") <= -1)
			{
				_format.parse(line, 0, 8).parseInt();
				line = in.readLine();
			}
			int nProfiles = _format.parse(line, 0, 8).parseInt();
			int nReaches = _format.parse(line, 1, 8).parseInt();
			int nCoeficients = _format.parse(line, 2, 8).parseInt();

			int nNodes = _format.parse(line, 8, 8).parseInt();
			// By default each per-profile block holds one value per profile; an HTab run overrides
			// this below.
			sf_nProfiles = nProfiles;

			geometry.setNumberReaches(nReaches);
			geometry.setNumberJunctions(nJunctions);
			geometry.setNumberStorageAreas(nStorageArea);
			geometry.setNumberOfCoefs(nCoeficients);
			// The lists are cleared so that reading into the same geometry again replaces the
			// content instead of adding to it.
			geometry.clearRiverList();
			geometry.clearNodeList();
			geometry.clearJunctionList();

			// read the expansion and contraction coeficients as paired data
			line = in.readLine();
			// Each line holds three expansion/contraction/node triples in fields idx*3 to idx*3+2.
			// For example, i = 4 gives idx 1, fields 3 to 5 of the second line. getCoefs() is
			// indexed up to nCoeficients-1, so it must hold at least that many entries.
			for(int i = 0; i < nCoeficients; i++)
			{
				int idx = i % 3;
				if(idx == 0)
				{
					line = in.readLine();
				}
				geometry.getCoefs()[i].expansion = _format.parse(line, idx * 3, 8).parseDouble();
				geometry.getCoefs()[i].contraction = _format.parse(line, idx * 3 + 1, 8).parseDouble();
				geometry.getCoefs()[i].node = _format.parse(line, idx * 3 + 2, 8).parseInt();
			}
			// A single all-zero coefficient pair at node 1 is replaced by expansion 0.1 and
			// contraction 0.3.
			if(nCoeficients == 1)
			{
				if(geometry.getCoefs()[0].expansion == 0 && geometry.getCoefs()[0].contraction == 0 && geometry.getCoefs()[0].node == 1)
				{
					geometry.getCoefs()[0].expansion = 0.1;
					geometry.getCoefs()[0].contraction = 0.3;
				}
			}

			// In an HTab run nProfiles becomes 0, so the profile-driven loops below read no lines.
			// sf_nProfiles becomes 1, so WS changes, observations and node data still carry one
			// value each.
			if(_htabRun)
			{
				nProfiles = 0;
				sf_nProfiles = 1;
			}

			// Skip the boundary flow values, the flow data is read in readFlow
			line = in.readLine();
			// Each profile has a count line followed by ceil(nQ_A/5) data lines. For example, nQ_A
			// = 7 reads data lines at j = 0 and 5, which is two lines; nQ_A = 0 reads only the
			// count line.
			for(int i = 0; i < nProfiles; i++)
			{
				line = in.readLine();
				// Read the number of flow locations
				nQ_A = _format.parse(line, 0, 8).parseInt();
				for(int j = 0; j < nQ_A; j++)
				{
					int idx = j % 5;
					if(idx == 0)
					{
						line = in.readLine();
					}
				}
			}
			// the known WS change values
			for(int i = 0; i < nWSElevation_Change; i++)
			{
				line = in.readLine();
				_format.parse(line, 0, 8).parseInt();
				for(int j = 0; j < sf_nProfiles; j++)
				{
					int idx = j % 5;
					if(idx == 0)
					{
						line = in.readLine();
					}
				}
			}

			// Numbered placeholder reaches let junctions refer to reaches by number before the
			// reach records are read. They are swapped for the real reaches after the reach loop.
			Vector tmpReachList = new Vector();
			for(int i = 0; i < geometry.getNumberReaches(); i++)
			{
				Reach empty_reach = new Reach();
				empty_reach._reachNumber = i + 1;
				tmpReachList.addElement(empty_reach);
			}

			if(geometry.getNumberJunctions() > 0)
			{
				for(int i = 0; i < geometry.getNumberJunctions(); i++)
				{
					line = in.readLine();
					boolean is_Momentum = _format.parse(line, 0, 8).parseBoolean();
					int nUp = _format.parse(line, 1, 8).parseInt();
					int nDown = _format.parse(line, 2, 8).parseInt();
					boolean optJunc = _format.parse(line, 3, 8).parseBoolean();

					// Junctions are numbered from 1 in file order; reach records later refer to
					// them by that number.
					Junction junc = new Junction(is_Momentum, nUp, nDown);
					junc._number = i + 1;
					junc.optimizeJunction = optJunc;
					// Up to five reach-number/angle pairs fit on a line, in fields idx*2 and
					// idx*2+1. Reach numbers are 1-based, and a number outside 1 to nReaches
					// raises an index exception that the IOException handler does not catch.
					for(int j = 0; j < nUp; j++)
					{
						int idx = j % 5;
						if(idx == 0)
						{
							line = in.readLine();
						}
						int reachNo = _format.parse(line, idx * 2, 8).parseInt();
						junc._reachAngleUp[j] = _format.parse(line, idx * 2 + 1, 8).parseDouble();

						junc._upReaches[j] = (Reach)tmpReachList.elementAt(reachNo - 1);
					}
					for(int j = 0; j < nDown; j++)
					{
						int idx = j % 5;
						if(idx == 0)
						{
							line = in.readLine();
						}
						int reachNo = _format.parse(line, idx * 2, 8).parseInt();
						junc._reachAngleDown[j] = _format.parse(line, idx * 2 + 1, 8).parseDouble();

						junc._downReaches[j] = (Reach)tmpReachList.elementAt(reachNo - 1);
					}

					// Only momentum junctions carry this extra line of settings.
					if(is_Momentum)
					{
						line = in.readLine();
						junc.sFType = _format.parse(line, 0, 8).parseInt();
						junc.add_F_to_M = _format.parse(line, 1, 8).parseBoolean();
						junc.add_W_to_M = _format.parse(line, 2, 8).parseBoolean();
						junc.tolerance = _format.parse(line, 3, 8).parseDouble();
						junc.tolerance_Ratio = _format.parse(line, 4, 8).parseDouble();
					}

					// Each entry has left, middle and right lengths, and three entries fit on a
					// line.
					for(int k = 0; k < junc._nXSections; k++)
					{
						int idx = k % 3;
						if(idx == 0)
						{
							line = in.readLine();
						}
						junc._reachLength_l[k] = _format.parse(line, idx * 3, 8).parseDouble();
						junc._reachLength_m[k] = _format.parse(line, idx * 3 + 1, 8).parseDouble();
						junc._reachLength_r[k] = _format.parse(line, idx * 3 + 2, 8).parseDouble();
					}
					geometry.addJunction(junc);
				}
			}

			// One empty storage area is created per counted area, so reaches and lateral weirs can
			// refer to areas by number. Type 8 nodes fill them in later, in order.
			geometry.clearStorageAreaList();
			for(int i = 0; i < geometry.getNumberOfStorageAreas(); i++)
			{
				StorageArea empty_sa = new StorageArea();
				geometry.addStorageArea(empty_sa);
			}

			for(int i = 0; i < geometry.getNumberReaches(); i++)
			{
				line = in.readLine();
				Reach reach = new Reach();
				reach.is_Up_Bound_Ext = _format.parse(line, 0, 8).parseBoolean();
				reach.is_Down_Bound_Ext = _format.parse(line, 1, 8).parseBoolean();
				reach.start_Node = _format.parse(line, 2, 8).parseInt();
				reach.end_Node = _format.parse(line, 3, 8).parseInt();

				reach.is_Up_Bound_SA = _format.parse(line, 7, 8).parseBoolean();
				reach.is_Down_Bound_SA = _format.parse(line, 8, 8).parseBoolean();
				// The river name starts at column 40, so a reach line shorter than 40 characters
				// throws StringIndexOutOfBoundsException.
				String tmp = line.substring(40, line.length());
				reach.riverName = _format.parse(tmp, 0, 16).parseString();
				reach._reachNumber=i+1;
				// Rivers are created on first sight of a name, and each reach is added to the
				// river with its name.
				River river = geometry.getRiver(reach.riverName());
				if (river == null)
				{
					river = new River(geometry, reach.riverName());
					geometry.addRiver(river);
				}
				river.addReach(reach);

				// An external upstream boundary has one line per profile. The first type-4 line is
				// followed by a count line and two blocks of ceil(n/10) lines, which readFlow
				// reads as flows and then elevations. For example, 12 curve points give (11)/10+1
				// = 2, so four lines are skipped. Later type-4 lines add nothing, because
				// have_Read_RTCRV is already set.
				if(reach.is_Up_Bound_Ext)
				{
					boolean have_Read_RTCRV = false;
					for(int j = 0; j < nProfiles; j++)
					{
						line = in.readLine();
						int bc_up_type = _format.parse(line, 0, 8).parseInt();  // boundary condition flag
						if(bc_up_type == 4 && !have_Read_RTCRV)
						{
							have_Read_RTCRV = true;
							line = in.readLine();
							int nRTCurves = _format.parse(line, 0, 8).parseInt();
							int rtcIdx = (nRTCurves - 1) / 10 + 1;
							for(int k = 0; k < rtcIdx; k++)
							{
								line = in.readLine();
							}
							for(int k = 0; k < rtcIdx; k++)
							{
								line = in.readLine();
							}
						}
					}
				}
				else if(reach.is_Up_Bound_SA)
				{
					// An upstream storage area boundary names a 1-based area that is still a
					// placeholder at this point, and records a connection from the area to this
					// reach.
					line = in.readLine();
					int saNumber = _format.parse(line, 0, 8).parseInt();
					reach.upStorageArea = geometry.getStorageArea(saNumber);
					reach.upStorageArea.optimizeSA = _format.parse(line, 1, 8).parseBoolean();
					Connection conn = new Connection();
					conn.upNode = (RasNode)reach.upStorageArea;
					conn.dnReach = reach;
					conn.isSpecial = false;
					geometry.addConnection(conn);
				}
				else
				{
					// Otherwise the line gives the 1-based number of the upstream junction, looked
					// up in the list filled above.
					line = in.readLine();
					int junc_number = _format.parse(line, 0, 8).parseInt();
					Junction junc = geometry.getJunctionList().get(junc_number - 1);
					reach.setUpJunction(junc);
				}

				// The downstream side uses the same three cases as the upstream side, with the
				// connection running from the reach to the area.
				if(reach.is_Down_Bound_Ext)
				{
					boolean have_Read_RTCRV = false;
					for(int j = 0; j < nProfiles; j++)
					{
						line = in.readLine();
						int bc_dn_type = _format.parse(line, 0, 8).parseInt();
						if(bc_dn_type == 4 && !have_Read_RTCRV)
						{
							have_Read_RTCRV = true;
							line = in.readLine();
							int nRTCurves = _format.parse(line, 0, 8).parseInt();
							int rtcIdx = (nRTCurves - 1) / 10 + 1;
							for(int k = 0; k < rtcIdx; k++)
							{
								line = in.readLine();
							}
							for(int k = 0; k < rtcIdx; k++)
							{
								line = in.readLine();
							}
						}
					}
				}
				else if(reach.is_Down_Bound_SA)
				{
					line = in.readLine();
					int saNumber = _format.parse(line, 0, 8).parseInt();
					reach.downStorageArea = geometry.getStorageArea(saNumber);
					reach.downStorageArea.optimizeSA = _format.parse(line, 1, 8).parseBoolean();
					Connection conn = new Connection();
					conn.dnNode = (RasNode)reach.downStorageArea;
					conn.upReach = reach;
					conn.isSpecial = false;
					geometry.addConnection(conn);
				}
				else
				{
					line = in.readLine();
					int junc_number = _format.parse(line, 0, 8).parseInt();
					Junction junc = geometry.getJunctionList().get(junc_number - 1);
					reach.setDownJunction(junc);
				}
			}

			// Match Junction Reaches to Geom
			for(int j = 0; j < geometry.getNumberJunctions(); j++)
			{
				Junction junc = geometry.getJunctionList().get(j);
				for(int i = 0; i < junc._upReaches.length; i++)
				{
					Reach tmpReach = junc._upReaches[i];
					junc._upReaches[i] = geometry.getReach(tmpReach.getReachNumber());
				}
				for(int i = 0; i < junc._downReaches.length; i++)
				{
					Reach tmpReach = junc._downReaches[i];
					junc._downReaches[i] = geometry.getReach(tmpReach.getReachNumber());
				}
			}
			
			// The encroachment information
			for(int i = 0; i < nEncrochment; i++)
			{
				line = in.readLine();
				for(int j = 0; j < nProfiles; j++)
				{
					int idx = j % 3;
					if(idx == 0)
					{
						line = in.readLine();
					}
				}
			}
			
			// known WS observations
			int nObsWS = nWSElevation_Observations;
			// Observed water surfaces follow the same pattern as the WS changes: a node line and
			// then one line per five sf_nProfiles values.
			for(int i = 0; i < nObsWS; i++)
			{
				line = in.readLine();
				for(int j = 0; j < sf_nProfiles; j++)
				{
					int idx = j % 5;
					if(idx == 0)
					{
						line = in.readLine();
					}
				}
			}

			// HTab run: skip the split flow location nodes
			if(_htabRun && _vers_id == VERS_3_0_BETA)
			{
				geometry.getPlan();
				line = in.readLine();
				int nsfLoc = _format.parse(line, 0, 8).parseInt();

				int[] sflocNodes = new int[nsfLoc];
				RasIO.readX(in, nsfLoc, sflocNodes);
			}

      
			// idxSA counts type 8 nodes, so the nth storage-area node fills the nth placeholder
			// area.
			int idxSA = 0;
			String lastNodeLine = "";
			for(int n = 0; n < nNodes; n++)
			{
				// The header line is peeked with mark and reset so that each node reader re-reads
				// and checks it. A reset is only guaranteed when the header, including its line
				// terminator, stays within 80 characters.
				in.mark(80);
				line = in.readLine();
				in.reset();
				// The identifier and type sit in two 4-character fields, the reach name spans
				// columns 8 to 23, and the station is 8-character field 3.
				String ident = _format.parse(line, 0, 4).parseString();
				int type = _format.parse(line, 1, 4).parseInt();
				String tmp = line.substring(8, line.length());
				String reachName = _format.parse(tmp, 0, 16).parseString();
				String station = _format.parse(line, 3, 8).parseString();

				int nodeNum = n + 1;
				// Any identifier other than these three stops the pass and returns false, leaving
				// the nodes added so far in the geometry.
				if(ident.equals("NODE") || ident.equals("SA") || ident.equals("Conn"))
				{
				}
				else
				{
					System.out.println("line = " + line);
					System.out.println("Last Node Line = " + lastNodeLine);
					return false;
				}
				lastNodeLine = line;
				Reach nodeReach = null;

				// Types 1 to 7 are reach nodes placed with addNodeToReach, type 8 fills a storage
				// area, and types 9 and 10 are special connections. Any other type consumes
				// nothing, so the next iteration peeks at the same header again.
				if(type == 1)
				{
					XSection xSec = new XSection(station, nodeNum);
					xSec.nodeType = 1;
					nodeReach = geometry.addNodeToReach(xSec);
					readXSectionNode(in, xSec);
				}

				if(type == 2)
				{
					Culverts culverts = new Culverts(station, nodeNum);
					nodeReach = geometry.addNodeToReach(culverts);
					readCulvertsNode(in, culverts);
				}

				if(type == 3)
				{
					Bridge bridge = new Bridge(station, nodeNum);
					nodeReach = geometry.addNodeToReach(bridge);
					readBridgeNode(in, bridge);
				}

				if(type == 4)
				{
					MultOpen mult = new MultOpen(station, nodeNum);
					nodeReach = geometry.addNodeToReach(mult);
					readMultOpenNode(in, mult);
				}

				if(type == 5)
				{
					InlineWeir inlWeir = new InlineWeir(station, nodeNum);
					nodeReach = geometry.addNodeToReach(inlWeir);
					readInlineWeirNode(in, inlWeir);
				}

				if(type == 6)
				{
					LateralWeir lw = new LateralWeir(station, nodeNum);
					nodeReach = geometry.addNodeToReach(lw);
					readLateralWeirNode(in, lw);
					// A lateral weir that names a storage area becomes a connection from the weir
					// to area number lwEnd, and the weir keeps a reference to that area.
					if(lw.hasSA)
					{
						// ok so we know this lateral weir, because it has the storage area, is a real connection to a storage area
						// so create a storage area connection here and match the storage area to the lateral structure
						Connection conn = new Connection();
						conn.name = "LatCon";
						conn.upNode = (RasNode)lw;
						conn.dnNode = (RasNode)geometry.getStorageArea(lw.lwEnd);
						conn.isSpecial = false;
						geometry.addConnection(conn);
						lw.sa = (StorageArea)conn.dnNode;
					}
				}

				if(type == 7)
				{
					LateralRC lrc = new LateralRC(station, nodeNum);
					nodeReach = geometry.addNodeToReach(lrc);
					readLateralRCNode(in, lrc);
				}

				if(type == 8)
				{
					// The counter is incremented first, so storage areas are looked up by 1-based
					// number.
					idxSA++;
					StorageArea sa = geometry.getStorageArea(idxSA);
					sa.nodeNum = nodeNum;
					readStorageArea(in, sa);
				}

				if(type == 9)
				{
					Connection conn = new Connection();
					conn.nodeNum = nodeNum;
					readSpecialConnectionCulvert(in, conn);
					// Special connections only record node numbers now; their end nodes are
					// resolved after all nodes exist.
					conn.isSpecial = true;
					geometry.addConnection(conn);
				}

				if(type == 10)
				{
					Connection conn = new Connection();
					conn.nodeNum = nodeNum;
					readSpecialConnectionInlineWeir(in, conn);
					conn.isSpecial = true;
					geometry.addConnection(conn);
				}

				// A reach whose name is empty or "unknown" takes the name from its node header,
				// provided that name is not blank.
				if(nodeReach != null && (nodeReach.getName().length() < 1 || nodeReach.getName().equalsIgnoreCase("unknown")) && reachName.length() > 0)
				{
					nodeReach.setReachName(reachName);
				}
			}

			in.close();
			List<Connection> connList = geometry.getConnectionList();
			if(connList != null && connList.size() > 0)
			{
				// Special connections are resolved to nodes here, now that the node list is
				// complete. Every connection is checked before false is returned, so all the
				// messages are printed.
				PlanData plan = geometry.getPlan();
				Connection conn = null;
				boolean validConnection = true;
				for(int i=0; i<connList.size(); i++)
				{
					conn = connList.get(i);
					if(conn != null && conn.isSpecial)
					{
						conn.upNode = geometry.node(conn.upNodeNumber);
						conn.dnNode = geometry.node(conn.dnNodeNumber);
						// special connections may only join storage areas (node type 8)
						if(conn.upNode != null && conn.upNode.type() != 8 || 
								(conn.dnNode != null && conn.dnNode.type() != 8))
						{
							plan.printErrorMessage("Error in reading HEC-RAS Runfile");
							String msg1 = "In previous versions of RAS, storage area connections could be used between storage areas to cross sections and cross sections to cross sections.  In this version this connections must be made with lateral structures.  The following list show the connections that were converted to lateral structures.";
							plan.printErrorMessage("/n" + msg1);
							plan.printErrorMessage("  You must use HEC-RAS v.3.1 to convert Storage Area Connection to cross-seearlier versions of the data file");
							plan.printErrorMessage("/n");							
							validConnection = false;
						}
					}
				}
				if(!validConnection)
				{
					return false;
				}
			}

			
			return true;
		}
		catch(IOException e)
		{
			System.out.println("IOException with reading the Geometry  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
		}
		finally
		{
			closeReader(in);
		}
		// Only reached after an IOException, because every other path returns inside the try
		// block.
		return false;
	}

	/**
	 * Reads one cross-section record. For nodeType 1, a standalone node, the NODE header is read
	 * and checked first. The sections embedded in culverts, bridges and weirs (nodeType 2, 3 and
	 * 5) start directly at the section count. It returns false on a header mismatch or on any
	 * exception, which leaves the stream wherever it stopped.
	 */
	private boolean readXSectionNode(BufferedReader in, XSection xSec)
	{
		String line = "";
		try
		{
			if(xSec.nodeType == 1)
			{
				line = in.readLine();
				String ident = _format.parse(line, 0, 4).parseString();
				int type = _format.parse(line, 1, 4).parseInt();
				// A mismatch returns after consuming the header line, so the caller's stream is
				// already one line further on.
				if(!ident.equalsIgnoreCase("NODE") || type != 1)
				{
					return false;
				}
				xSec.type = type;
				xSec.length_l = _format.parse(line, 4, 8).parseDouble();
				xSec.length_m = _format.parse(line, 5, 8).parseDouble();
				xSec.length_r = _format.parse(line, 6, 8).parseDouble();
				xSec.logLevel = _format.parse(line, 7, 8).parseInt();
			}			

			// number of sections
			line = in.readLine();
			int nsec = _format.parse(line, 0, 8).parseInt();

			for(int i = 0; i < nsec; i++)
			{
				// the number of points
				line = in.readLine();
				int npts = _format.parse(line, 0, 8).parseInt();

				// create the array and read in stationing and elevations
				Section section = readSection(in, npts);

				xSec.addSection(section);
			}

			// Manning's n values by Station
			line = in.readLine();
			// The Manning arrays are sized from this count before RasIO.readXY fills them.
			int nMann = _format.parse(line, 0, 8).parseInt();
			xSec.setManningArray(nMann);
			xSec.isK = _format.parse(line, 1, 8).parseBoolean();
			xSec.is_Verticaln = _format.parse(line, 2, 8).parseBoolean();

			RasIO.readXY(in, nMann, xSec.mann_sta, xSec.mann_val);

			line = in.readLine();
			xSec.levee_sta_l = _format.parse(line, 0, 8).parseDouble();
			xSec.levee_elev_l = _format.parse(line, 1, 8).parseDouble();
			xSec.levee_sta_r = _format.parse(line, 2, 8).parseDouble();
			xSec.levee_elev_r = _format.parse(line, 3, 8).parseDouble();
			xSec.is_levee_l = _format.parse(line, 4, 8).parseBoolean();
			xSec.is_levee_r = _format.parse(line, 5, 8).parseBoolean();
			xSec.chan_sta_l = _format.parse(line, 6, 8).parseDouble();
			xSec.chan_sta_r = _format.parse(line, 7, 8).parseDouble();
			// These two flags decide whether the flow-distribution and ice blocks are read further
			// down.
			xSec.is_q_dist = _format.parse(line, 8, 8).parseBoolean();
			xSec.is_ice = _format.parse(line, 9, 8).parseBoolean();

			line = in.readLine();
			int nblocks = _format.parse(line, 0, 8).parseInt();
			int nRCPoints = _format.parse(line, 1, 8).parseInt();
			boolean isFloatDebris = _format.parse(line, 2, 8).parseBoolean();

			// The rating-curve points come before the encroachment blocks in the file, although
			// the block count appears first on the line.
			if(nRCPoints > 0)
			{
				RatingCurve rc = new RatingCurve(nRCPoints);
				RasIO.readXY(in, nRCPoints, rc.elev, rc.q);
				xSec.rc = rc;
			}
			// Blocks are start station, end station and elevation triples, three to a line.
			for(int i = 0; i < nblocks; i++)
			{
				int idx = i % 3;
				if(idx == 0)
				{
					line = in.readLine();
				}
				XSection.XSecBlock block = xSec.new XSecBlock();
				block.startSta = _format.parse(line, idx * 3, 8).parseDouble();
				block.endSta = _format.parse(line, idx * 3 + 1, 8).parseDouble();
				block.elev = _format.parse(line, idx * 3 + 2, 8).parseDouble();
				xSec.addEncroachment(block);
			}
			line = in.readLine();
			int nIneff = _format.parse(line, 0, 8).parseInt();
			xSec.isPilot = _format.parse(line, 1, 8).parseBoolean();

			// From 3.0.0 on, each ineffective area takes its own line with a permanent flag; older
			// files pack three triples per line and have no flag.
			if(_vers_id >= VERS_3_0_0)
			{
				for(int i = 0; i < nIneff; i++)
				{
					line = in.readLine();
					XSection.XSecBlock block = xSec.new XSecBlock();
					block.startSta = _format.parse(line, 0, 8).parseDouble();
					block.endSta = _format.parse(line, 1, 8).parseDouble();
					block.elev = _format.parse(line, 2, 8).parseDouble();
					block.permanent = _format.parse(line, 3, 8).parseBoolean();
					xSec.addIneffectiveFlow(block);
				}
			}
			else
			{
				for(int i = 0; i < nIneff; i++)
				{
					int idx = i % 3;
					if(idx == 0)
					{
						line = in.readLine();
					}
					XSection.XSecBlock block = xSec.new XSecBlock();
					block.startSta = _format.parse(line, idx * 3, 8).parseDouble();
					block.endSta = _format.parse(line, idx * 3 + 1, 8).parseDouble();
					block.elev = _format.parse(line, idx * 3 + 2, 8).parseDouble();
					xSec.addIneffectiveFlow(block);
				}
			}

			// Field 0 of the flow-distribution line is discarded, and the remaining three fields
			// are the left overbank, channel and right overbank counts.
			if(xSec.is_q_dist)
			{
				line = in.readLine();
				_format.parse(line, 0, 8).parseInt();
				xSec.vdist_lob = _format.parse(line, 1, 8).parseInt();
				xSec.vdist_chan = _format.parse(line, 2, 8).parseInt();
				xSec.vdist_rob = _format.parse(line, 3, 8).parseInt();
			}
			if(xSec.is_ice)
			{
				// Ice
				Ice ice = new Ice();
				// Ice data spans two lines: the first holds three thicknesses and three n values,
				// the second the jam and material properties.
				line = in.readLine();
				ice.thickness[0] = _format.parse(line, 0, 8).parseDouble();
				ice.thickness[1] = _format.parse(line, 1, 8).parseDouble();
				ice.thickness[2] = _format.parse(line, 2, 8).parseDouble();
				ice.mann[0] = _format.parse(line, 3, 8).parseDouble();
				ice.mann[1] = _format.parse(line, 4, 8).parseDouble();
				ice.mann[2] = _format.parse(line, 5, 8).parseDouble();

				line = in.readLine();
				ice.specificGrav = _format.parse(line, 0, 8).parseDouble();
				ice.frictionAngle = _format.parse(line, 1, 8).parseDouble();
				ice.porosity = _format.parse(line, 2, 8).parseDouble();
				ice.k1 = _format.parse(line, 3, 8).parseDouble();
				ice.maxMeanVel = _format.parse(line, 4, 8).parseDouble();
				ice.jamIs_OB = _format.parse(line, 5, 8).parseBoolean();
				ice.jamIs_Channel = _format.parse(line, 6, 8).parseBoolean();
				ice.cohesion = _format.parse(line, 7, 8).parseDouble();
				ice.fixedMann = _format.parse(line, 8, 8).parseBoolean();
				
				xSec._ice = ice;
			}

			// Float Debris
			xSec.nFloatDebris = 0;
			if(isFloatDebris)
			{
				line = in.readLine();
				int nfb = _format.parse(line, 0, 8).parseInt();
				xSec.nFloatDebris = nfb;
				FloatDebris[] fb = new FloatDebris[nfb];
				for(int i = 0; i < nfb; i++)
				{
					line = in.readLine();
					fb[i] = new FloatDebris();
					fb[i].station = _format.parse(line, 0, 8).parseDouble();
					fb[i].height = _format.parse(line, 1, 8).parseDouble();
					fb[i].width = _format.parse(line, 2, 8).parseDouble();
					fb[i].invert = _format.parse(line, 3, 8).parseDouble();
				}
				xSec.floatDebris = fb;
			}

			// Pilot channel variables
			if(xSec.isPilot)
			{
				line = in.readLine();
				xSec.pilot_Invert = _format.parse(line, 0, 8).parseDouble();
				xSec.pilot_Width = _format.parse(line, 1, 8).parseDouble();
				xSec.pilot_nVal = _format.parse(line, 2, 8).parseDouble();
			}

			// starting elevation, vertical increment and number of points
			if(_htabRun)
			{
				line = in.readLine();
				if(_vers_id == VERS_3_0_BETA)
				{
					_format.parse(line, 0, 8).parseInt();
					xSec.hTab_StartEL = _format.parse(line, 1, 8).parseDouble();
					xSec.hTab_Increment = _format.parse(line, 2, 8).parseDouble();
				}
				else
				{
					xSec.hTab_StartEL = _format.parse(line, 0, 8).parseDouble();
					xSec.hTab_Increment = _format.parse(line, 1, 8).parseDouble();
					xSec.hTab_nPoints = _format.parse(line, 2, 8).parseInt();
				}
			}
			xSec.trimLists();
			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading the XSection  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
	}

	/**
	 * Reads a culvert node in file order: header, then for 3.0+ HTab runs a parameter block, then
	 * upstream and downstream sections, weir, opening, and a trailing HTab block. Beta HTab files
	 * carry the parameter block at the end instead; later HTab files carry a rating-curve set
	 * there. Returns false on a header mismatch or any exception.
	 */
	private boolean readCulvertsNode(BufferedReader in, Culverts culverts)
	{
		String line = "";
		try
		{
			// NODE type no junction logLevel
			line = in.readLine();
			String ident = _format.parse(line, 0, 4).parseString();
			int type = _format.parse(line, 1, 4).parseInt();
			if(!ident.equalsIgnoreCase("NODE") || type != 2)
			{
				return false;
			}

			// The type is parsed again from the same field; it equals 2 after the check above.
			culverts.type = _format.parse(line, 1, 4).parseInt();
			culverts.logLevel = _format.parse(line, 7, 8).parseInt();

			// Variables Read from RAS 3.0
			if(_vers_id >= VERS_3_0_0 && _htabRun)
			{
				HTabIBParam htabParam = readHTabIBParam(in);
				culverts.htabParam = htabParam;
			}

			// Culvert Upstream Section
			XSection xSec = new XSection();
			xSec.nodeType = 2;
			readXSectionNode(in, xSec);
			culverts.xSec_up = xSec;

			// Culvert Downstream Section
			xSec = new XSection();
			xSec.nodeType = 2;
			readXSectionNode(in, xSec);
			culverts.xSec_dn = xSec;

			// Culverts Weir Data from line Type read header
			Weir weir = readWeir(in);
			culverts.weir = weir;

			CulvertOpening culvertOpening = readCulvertOpening(in);
			culverts.culvertOpening = culvertOpening;

			if(_htabRun)
			{
				if(_vers_id == VERS_3_0_BETA)
				{
					HTabIBParam htabParam = readHTabIBParam(in);
					culverts.htabParam = htabParam;
				}
				else
				{
					RatingCurveSet rcSet = readRatingCurveSet(in);
					culverts.rcSet = rcSet;
				}
			}

			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading Culvert  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
	}

	/**
	 * Reads the opening header (culvert count and upstream, deck and downstream lengths) and then
	 * each culvert through readCulvert. Returns null if any read throws. The special culvert
	 * connection reads this header itself, because a connection line sits between the header and
	 * the culverts.
	 */
	private CulvertOpening readCulvertOpening(BufferedReader in)
	{
		String line = "";
		try
		{
			// Culvert Data from line Type read header
			CulvertOpening culvertOpening = new CulvertOpening();
			line = in.readLine();
			culvertOpening.nCulverts = _format.parse(line, 0, 8).parseInt();
			culvertOpening.len_Up = _format.parse(line, 1, 8).parseDouble();
			culvertOpening.len_Deck = _format.parse(line, 2, 8).parseDouble();
			culvertOpening.len_Ds = _format.parse(line, 3, 8).parseDouble();

			// Read in and build all of the culverts
			Culvert culvert = null;
			// The list is cleared before adding, so the opening holds exactly nCulverts entries on
			// success.
			culvertOpening.clearCulvertList();
			for(int ic = 0; ic < culvertOpening.nCulverts; ic++)
			{
				culvert = readCulvert(in);
				culvertOpening.addCulvert(culvert);
			}

			return culvertOpening;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading Culvert  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return null;
		}
	}

	/**
	 * Reads a bridge node: header, an optional 3.0+ HTab block, two deck-top sections, weir, the
	 * opening data, and a trailing HTab block whose form depends on the format.
	 */
	private boolean readBridgeNode(BufferedReader in, Bridge bridge)
	{
		String line = "";
		try
		{
			// NODE type no junction logLevel
			line = in.readLine();
			String ident = _format.parse(line, 0, 4).parseString();
			int type = _format.parse(line, 1, 4).parseInt();
			if(!ident.equalsIgnoreCase("NODE") || type != 3)
			{
				return false;
			}

			bridge.type = _format.parse(line, 1, 4).parseInt();
			bridge.logLevel = _format.parse(line, 7, 8).parseInt();

			// Variables Read from RAS 3.0
			if(_vers_id >= VERS_3_0_0 && _htabRun)
			{
				HTabIBParam htabParam = readHTabIBParam(in);
				bridge.htabParam = htabParam;
			}

			// Bridge Deck Section
			for(int updn = 0; updn < 2; updn++)
			{
				XSection xSec = new XSection();
				xSec.nodeType = 3;
				readXSectionNode(in, xSec);
				bridge.deckTopXSec[updn] = xSec;
			}

			// Bridge Weir data
			Weir weir = readWeir(in);
			bridge.weir = weir;

			// Bridge Opening Data
			BridgeOpening bridgeOpening = readBridgeOpening(in);
			bridge.bridgeOpening = bridgeOpening;

			if(_htabRun)
			{
				if(_vers_id == VERS_3_0_BETA)
				{
					HTabIBParam htabParam = readHTabIBParam(in);
					bridge.htabParam = htabParam;
				}
				else
				{
					RatingCurveSet rcSet = readRatingCurveSet(in);
					bridge.rcSet = rcSet;
				}
			}

			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading Bridge  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
	}

	/**
	 * Reads three fixed lines, an optional four-line WSPRO block, an optional pier line with
	 * optional debris lines, and then for each side an inside section, clipped section, pier data,
	 * deck bottom and optional deck-with-piers section. Returns null if any read throws. It is
	 * shared by bridge nodes and the bridge openings of multiple-opening nodes.
	 */
	private BridgeOpening readBridgeOpening(BufferedReader in)
	{
		String line = "";
		try
		{
			BridgeOpening bridgeOpening = new BridgeOpening();
			line = in.readLine();
			bridgeOpening.is_Pier = _format.parse(line, 0, 8).parseBoolean();
			bridgeOpening.method = _format.parse(line, 1, 8).parseInt();
			bridgeOpening.low_Cord = _format.parse(line, 2, 8).parseDouble();
			bridgeOpening.subInOutCd = _format.parse(line, 3, 8).parseDouble();
			bridgeOpening.subInCd = _format.parse(line, 4, 8).parseDouble();
			bridgeOpening.useOrificeTable = _format.parse(line, 5, 8).parseBoolean();
			bridgeOpening.stdStepTol = _format.parse(line, 6, 8).parseDouble();
			bridgeOpening.tol_Ratio = _format.parse(line, 7, 8).parseDouble();
			bridgeOpening.stdStepNTrial = _format.parse(line, 8, 8).parseInt();
			bridgeOpening.isDebris = _format.parse(line, 9, 8).parseBoolean();
			line = in.readLine();
			bridgeOpening.do_Low_Step = _format.parse(line, 0, 8).parseBoolean();

			bridgeOpening.do_Yarnell = _format.parse(line, 1, 8).parseBoolean();
			bridgeOpening.do_WSPro = _format.parse(line, 2, 8).parseBoolean();
			bridgeOpening.do_High_Step = _format.parse(line, 3, 8).parseBoolean();
			bridgeOpening.do_Momentum = _format.parse(line, 4, 8).parseBoolean();
			bridgeOpening.pressCriteriaEG = _format.parse(line, 5, 8).parseDouble();
			line = in.readLine();
			bridgeOpening.len_Ds = _format.parse(line, 0, 8).parseDouble();
			bridgeOpening.len_Deck = _format.parse(line, 1, 8).parseDouble();
			bridgeOpening.len_Up = _format.parse(line, 2, 8).parseDouble();

			bridgeOpening.add_F_to_M = _format.parse(line, 3, 8).parseBoolean();
			bridgeOpening.add_W_to_M = _format.parse(line, 4, 8).parseBoolean();
			bridgeOpening.useCriticalUS = _format.parse(line, 5, 8).parseBoolean();

			// WSPRO Bridge lines Block
			if(bridgeOpening.do_WSPro)
			{
				line = in.readLine();
				BridgeOpening.WSPRO wspro = bridgeOpening.new WSPRO();
				bridgeOpening.len_Deck = _format.parse(line, 0, 8).parseDouble();
				bridgeOpening.weir.skew = _format.parse(line, 1, 8).parseDouble();
				wspro.el_Top_L = _format.parse(line, 2, 8).parseDouble();
				wspro.el_Top_R = _format.parse(line, 3, 8).parseDouble();
				wspro.el_Toe_L = _format.parse(line, 4, 8).parseDouble();
				wspro.el_Toe_R = _format.parse(line, 5, 8).parseDouble();
				// Fields 6 and 7 both land in upSideSlope, so field 7 is the one kept; slope,
				// width and type likewise keep the later field.
				bridgeOpening.weir.upSideSlope = _format.parse(line, 6, 8).parseDouble();
				bridgeOpening.weir.upSideSlope = _format.parse(line, 7, 8).parseDouble();
				wspro.slope = _format.parse(line, 8, 8).parseDouble();
				wspro.slope = _format.parse(line, 9, 8).parseDouble();

				line = in.readLine();
				wspro.width = _format.parse(line, 0, 8).parseDouble();
				wspro.width = _format.parse(line, 1, 8).parseDouble();
				wspro.wwRadius = _format.parse(line, 2, 8).parseDouble();
				wspro.wwAngle = _format.parse(line, 3, 8).parseDouble();
				wspro.wwWidth = _format.parse(line, 4, 8).parseDouble();
				wspro.gbLength = _format.parse(line, 5, 8).parseDouble();
				wspro.gbOffset = _format.parse(line, 6, 8).parseDouble();
				wspro.gbAngle = _format.parse(line, 7, 8).parseDouble();
				wspro.useWSProTables = _format.parse(line, 8, 8).parseBoolean();
				line = in.readLine();

				wspro.centroidSta = _format.parse(line, 0, 8).parseDouble();
				wspro.type = _format.parse(line, 1, 8).parseInt();
				wspro.type = _format.parse(line, 2, 8).parseInt();
				wspro.isPiers = _format.parse(line, 3, 8).parseBoolean();
				wspro.isPiles = _format.parse(line, 4, 8).parseBoolean();
				wspro.isSpurDike = _format.parse(line, 5, 8).parseBoolean();
				wspro.isStraight = _format.parse(line, 6, 8).parseBoolean();
				wspro.is_Sf_GeomMean = _format.parse(line, 7, 8).parseBoolean();

				line = in.readLine();

				wspro.use_CE[0] = _format.parse(line, 0, 8).parseBoolean();
				wspro.use_CE[1] = _format.parse(line, 1, 8).parseBoolean();
				wspro.use_CE[2] = _format.parse(line, 2, 8).parseBoolean();
				wspro.use_CE[3] = _format.parse(line, 3, 8).parseBoolean();
				wspro.use_CE[4] = _format.parse(line, 4, 8).parseBoolean();
				wspro.is_sta_as_set = _format.parse(line, 5, 8).parseBoolean();

				bridgeOpening.wspro = wspro;
			}

			if(bridgeOpening.is_Pier)
			{
				line = in.readLine();
				bridgeOpening.kVal = _format.parse(line, 0, 8).parseDouble();
				bridgeOpening.cd = _format.parse(line, 1, 8).parseDouble();
				bridgeOpening.up_DeckHasPiers = _format.parse(line, 2, 8).parseBoolean();
				bridgeOpening.dn_DeckHasPiers = _format.parse(line, 3, 8).parseBoolean();

				if(bridgeOpening.isDebris)
				{
					line = in.readLine();
					bridgeOpening.nDebris = _format.parse(line, 0, 8).parseInt();
					bridgeOpening.isDS = _format.parse(line, 1, 8).parseBoolean();

					// Debris lines are kept raw. When isDS is set each debris takes two lines, so
					// nDebris = 2 stores four lines.
					bridgeOpening.linesDebris = new Vector();
					for(int i = 0; i < bridgeOpening.nDebris; i++)
					{
						line = in.readLine();
						bridgeOpening.linesDebris.addElement(line);
						if(bridgeOpening.isDS)
						{
							line = in.readLine();
							bridgeOpening.linesDebris.addElement(line);
						}
					}
					bridgeOpening.linesDebris.trimToSize();
				}
			}

			for(int updn = 0; updn < 2; updn++)
			{
				XSection xSec = new XSection();
				xSec.nodeType = 3;
				readXSectionNode(in, xSec);
				bridgeOpening.insideXSec[updn] = xSec;

				// The clipped section is a point count followed by paired data, read the same way
				// as any other section.
				line = in.readLine();
				int nClipped = _format.parse(line, 0, 8).parseInt();
				Section b_Clip = readSection(in, nClipped);
				bridgeOpening.colinearSection[updn] = b_Clip;

				if(bridgeOpening.is_Pier)
				{
					line = in.readLine();
					int npts = _format.parse(line, 0, 8).parseInt();
					Section pier = readSection(in, npts);
					bridgeOpening.pierSection[updn] = pier;

					line = in.readLine();
					npts = _format.parse(line, 0, 8).parseInt();
					// The pier clipping holds npts left/right station pairs.
					bridgeOpening.pierClip[updn] = bridgeOpening.new PierClipping(npts);
				
					RasIO.readXY(in, npts, bridgeOpening.pierClip[updn].sta_l, bridgeOpening.pierClip[updn].sta_r);
				}

				line = in.readLine();
				int npts = _format.parse(line, 0, 8).parseInt();
				Section section = readSection(in, npts);
				bridgeOpening.deckBottom[updn] = section;

				// && binds tighter than ||, so each side reads its extra section only when its own
				// piers flag is set.
				if(updn == 0 && bridgeOpening.up_DeckHasPiers || updn == 1 && bridgeOpening.dn_DeckHasPiers)
				{
					line = in.readLine();
					npts = _format.parse(line, 0, 8).parseInt();
					section = readSection(in, npts);
					bridgeOpening.deckWithPiers[updn] = section;
				}

			}

			return bridgeOpening;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading Bridge  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return null;
		}
	}

	/**
	 * Reads a multiple-opening node. It first reads one weir per opening, then the opening type
	 * lines in list order, then separate passes for plain-opening lengths, culvert openings and
	 * bridge openings. The file must group the opening data by kind in that order. Returns false
	 * on a header mismatch, an unknown opening type or any exception, and prints no stack trace.
	 */
	private boolean readMultOpenNode(BufferedReader in, MultOpen mult)
	{
		String line = "";
		try
		{
			// NODE type no junction logLevel
			line = in.readLine();
			String ident = _format.parse(line, 0, 4).parseString();
			int type = _format.parse(line, 1, 4).parseInt();
			// The type is stored before the check, so a rejected node still records the type it
			// read.
			mult.type = type;
			if(!ident.equalsIgnoreCase("NODE") || type != 4)
			{
				return false;
			}
			mult.logLevel = _format.parse(line, 7, 8).parseInt();

			// Variables Read from RAS 3.0
			if(_vers_id >= VERS_3_0_0 && _htabRun)
			{
				HTabIBParam htabParam = readHTabIBParam(in);
				mult.htabParam = htabParam;
			}

			line = in.readLine();
			int nBridgeOpenings = _format.parse(line, 0, 8).parseInt();
			int nCulvertGroups = _format.parse(line, 1, 8).parseInt();
			int nConveyances = _format.parse(line, 2, 8).parseInt();
			mult.initOpenings(nBridgeOpenings, nCulvertGroups, nConveyances);

			// Bridge Deck Section
			for(int updn = 0; updn < 2; updn++)
			{
				XSection xSec = new XSection();
				xSec.nodeType = 3;
				readXSectionNode(in, xSec);
				mult.deckTopXSec[updn] = xSec;
			}

			// For example, 1 bridge opening, 2 culvert groups and 0 conveyances give 3 openings,
			// each with a weir and a type line.
			int nopen = nBridgeOpenings + nCulvertGroups + nConveyances;

			// Multiple Opening Weir data
			for(int i = 0; i < nopen; i++)
			{
				Weir w = readWeir(in);
				mult.weirs[i] = w;
			}

			mult.openingsList.removeAllElements();
			// Bridges/Culvert Group/Conveyance Opening Data
			for(int i = 0; i < nopen; i++)
			{
				line = in.readLine();
				int otype = _format.parse(line, 0, 8).parseInt();
				BCOpening bcOpening;
				// Type 1 is a plain opening, 2 a culvert opening and 3 a bridge opening; the later
				// passes test openingType on the object chosen here.
				if(otype == 1)
				{
					bcOpening = new BCOpening();
				}
				else if(otype == 2)
				{
					bcOpening = new CulvertOpening();
				}
				else if(otype == 3)
				{
					bcOpening = new BridgeOpening();
				}
				else
				{
					return false;
				}

				bcOpening.up_staL = _format.parse(line, 1, 8).parseDouble();
				bcOpening.up_staR = _format.parse(line, 2, 8).parseDouble();
				bcOpening.dn_staL = _format.parse(line, 3, 8).parseDouble();
				bcOpening.dn_staR = _format.parse(line, 4, 8).parseDouble();

				mult.openingsList.addElement(bcOpening);
			}

			for(int i = 0; i < nopen; i++)
			{
				BCOpening bcOpening = (BCOpening)mult.openingsList.elementAt(i);
				if(bcOpening.openingType == 1)
				{
					line = in.readLine();
					bcOpening.len_Ds = _format.parse(line, 0, 8).parseDouble();
					bcOpening.len_Deck = _format.parse(line, 1, 8).parseDouble();
					bcOpening.len_Up = _format.parse(line, 2, 8).parseDouble();
				}
			}

			for(int i = 0; i < nopen; i++)
			{
				BCOpening bcOpening = (BCOpening)mult.openingsList.elementAt(i);

				if(bcOpening.openingType == 2)
				{
					// The culvert opening replaces the placeholder at the same index and keeps the
					// four stations taken from the type line.
					CulvertOpening co = readCulvertOpening(in);
					co.up_staL = bcOpening.up_staL;
					co.up_staR = bcOpening.up_staR;
					co.dn_staL = bcOpening.dn_staL;
					co.dn_staR = bcOpening.dn_staR;
					mult.openingsList.setElementAt(co, i);
				}
				// In beta-format HTab runs a parameter block follows every opening in this pass
				// and in the bridge pass, whatever its type; htabParam keeps only the last one
				// read.
				if(_htabRun && _vers_id == VERS_3_0_BETA)
				{
					HTabIBParam htabParam = readHTabIBParam(in);
					mult.htabParam = htabParam;
				}
			}

			for(int i = 0; i < nopen; i++)
			{
				BCOpening bcOpening = (BCOpening)mult.openingsList.elementAt(i);

				if(bcOpening.openingType == 3)
				{
					BridgeOpening bo = readBridgeOpening(in);
					bo.up_staL = bcOpening.up_staL;
					bo.up_staR = bcOpening.up_staR;
					bo.dn_staL = bcOpening.dn_staL;
					bo.dn_staR = bcOpening.dn_staR;

					mult.openingsList.setElementAt(bo, i);
				}

				if(_htabRun && _vers_id == VERS_3_0_BETA)
				{
					HTabIBParam htabParam = readHTabIBParam(in);
					mult.htabParam = htabParam;
				}
			}

			// rating curve set
			if(_vers_id >= VERS_3_0_0 && _htabRun)
			{
				RatingCurveSet rcSet = readRatingCurveSet(in);
				mult.rcSet = rcSet;
			}

			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading  MultOpen  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Reads an inline weir node: header, weir line, gate and length line, optional gates and the
	 * weir cross section. Returns false on a header mismatch or any exception.
	 */
	private boolean readInlineWeirNode(BufferedReader in, InlineWeir inlWeir)
	{
		String line = "";
		try
		{
			// NODE type no junction logLevel
			line = in.readLine();
			String ident = _format.parse(line, 0, 4).parseString();
			int type = _format.parse(line, 1, 4).parseInt();
			inlWeir.type = type;
			if(!ident.equalsIgnoreCase("NODE") || type != 5)
			{
				return false;
			}
			inlWeir.logLevel = _format.parse(line, 7, 8).parseInt();

			// Weir Data
			inlWeir.weir = readWeir(in);
			line = in.readLine();
			inlWeir.isGate = _format.parse(line, 0, 8).parseBoolean();
			inlWeir.nGate = _format.parse(line, 1, 8).parseInt();
			inlWeir.length_us = _format.parse(line, 2, 8).parseDouble();
			inlWeir.length_deck = _format.parse(line, 3, 8).parseDouble();
			inlWeir.length_ds = _format.parse(line, 4, 8).parseDouble();
						
			// Field 5 is parsed and discarded.
			_format.parse(line, 5, 8).parseBoolean();
			inlWeir.pilotFlow = _format.parse(line, 6, 8).parseDouble();
			
			// The weir takes the upstream length as its distance and the deck length as its width.
			// The node's middle length is the sum of all three, so 20 + 10 + 30 gives 60.
			inlWeir.weir.dist = inlWeir.length_us;
			inlWeir.weir.wd = inlWeir.length_deck;
			inlWeir.length_m = inlWeir.length_ds + inlWeir.length_us + inlWeir.length_deck;
			int nOpen = 0;

			// Spillway Gates Data
			if(inlWeir.isGate)
			{
				Gate gate = null;
				inlWeir.clearGateList();
				for(int ig = 0; ig < inlWeir.nGate; ig++)
				{
					gate = readGate(in, false);
					inlWeir.addGate(gate);
				}
			}

			// Primary Weir Section
			XSection xSec = new XSection();
			xSec.nodeType = 5;
			readXSectionNode(in, xSec);
			inlWeir.xSection = xSec;
			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading  InlineWeir  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Reads a lateral weir node: header, weir, settings line, storage-area line, split flows, weir
	 * section, tailwater values and optional gates with stations. The split-flow and tailwater
	 * counts come from sf_nProfiles, so readGeom must set it first.
	 */
	private boolean readLateralWeirNode(BufferedReader in, LateralWeir lw)
	{
		String line = "";
		try
		{

			// NODE type no junction logLevel
			line = in.readLine();
			String ident = _format.parse(line, 0, 4).parseString();
			int type = _format.parse(line, 1, 4).parseInt();
			lw.type = type;
			if(!ident.equalsIgnoreCase("NODE") || type != 6)
			{
				return false;
			}
			lw.logLevel = _format.parse(line, 7, 8).parseInt();

			// Weir Data
			Weir weir = readWeir(in);
			lw.weir = weir;
			line = in.readLine();
			lw.weir.coef_Of_Q = _format.parse(line, 0, 8).parseDouble();
			// This is the point count of the weir section, which is read after the split flows
			// rather than next to this count.
			int npts = _format.parse(line, 1, 8).parseInt();

			lw.useWSCriteria = _format.parse(line, 2, 8).parseBoolean();
			int lmr = _format.parse(line, 3, 8).parseInt();
			lw.weir.dist = _format.parse(line, 4, 8).parseDouble();
			lw.isGate = _format.parse(line, 5, 8).parseBoolean();
			lw.nGate = _format.parse(line, 6, 8).parseInt();
			lw.optimizeWeir = _format.parse(line, 7, 8).parseBoolean();
			lw.splitFlowRatio = _format.parse(line, 8, 8).parseDouble();

			// Position codes map 2 to 0, 3 to 1 and 4 to 3; any other code leaves position as it
			// was.
			if(lmr == 2)
			{
				lw.position = 0;
			}
			if(lmr == 3)
			{
				lw.position = 1;
			}
			if(lmr == 4)
			{
				lw.position = 3;
			}

			// SA connection
			line = in.readLine();
			// readGeom uses hasSA and lwEnd to connect this weir to storage area number lwEnd.
			lw.hasSA = _format.parse(line, 0, 8).parseBoolean();
			lw.lwEnd = _format.parse(line, 1, 8).parseInt();
			lw.hasRiver = _format.parse(line, 2, 8).parseBoolean();

			// Initial Split Flows
			double[] qsplit = new double[sf_nProfiles];
			RasIO.readX(in, sf_nProfiles, qsplit);
			lw.qsplit = qsplit;

			// Weir Section
			Section section = readSection(in, npts);
			lw.section = section;

			double[] twArray = new double[sf_nProfiles];
			// With no profiles the tailwater stays an empty array and no lines are read for it.
			if(sf_nProfiles > 0)
			{
				RasIO.readX(in, sf_nProfiles, twArray);
			}
			lw.tailwater = twArray;

			int nOpen = 0;

			// Spillway Gates Data
			if(lw.isGate)
			{
				Gate gate = null;
				lw.clearGateList();
				for(int ig = 0; ig < lw.nGate; ig++)
				{
					// Lateral weir gates are read with their opening stations, unlike inline weir
					// gates.
					gate = readGate(in, true);
					lw.addGate(gate);
				}
			}

			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading  LateralWeir  " + e);
			System.out.println("line = " + line);
			return false;

		}
	}

	/**
	 * Reads a lateral rating-curve node: header, a settings line, the rating curve and one split
	 * flow per profile. Returns false on a header mismatch or any exception.
	 */
	private boolean readLateralRCNode(BufferedReader in, LateralRC lrc)
	{
		String line = "";
		try
		{
			// NODE type no junction logLevel
			line = in.readLine();
			String ident = _format.parse(line, 0, 4).parseString();
			int type = _format.parse(line, 1, 4).parseInt();
			lrc.type = type;
			if(!ident.equalsIgnoreCase("NODE") || type != 7)
			{
				return false;
			}
			lrc.logLevel = _format.parse(line, 7, 8).parseInt();

			// Weir Data
			line = in.readLine();
			int npts = _format.parse(line, 0, 8).parseInt();
			
			lrc.distance = _format.parse(line, 1, 8).parseDouble();
			int lmr = _format.parse(line, 2, 8).parseInt();
			// Fields 3 to 5 are parsed and discarded.
			_format.parse(line, 3, 8).parseBoolean();
			_format.parse(line, 4, 8).parseBoolean();
			_format.parse(line, 5, 8).parseInt();
			
			if(lmr == 2)
			{
				lrc.position = 0;
			}
			if(lmr == 3)
			{
				lrc.position = 1;
			}
			// Code 4 maps to -1 here, whereas readLateralWeirNode maps it to 3.
			if(lmr == 4)
			{
				lrc.position = -1;
			}

			// Rating Curve
			RatingCurve rc = new RatingCurve(npts);
			RasIO.readXY(in, npts, rc.elev, rc.q);
			lrc.rc = rc;

			// Initial Split Flows
			double[] qsplit = new double[sf_nProfiles];
			RasIO.readX(in, sf_nProfiles, qsplit);
			lrc.qsplit = qsplit;

			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading  LateralRC  " + e);
			System.out.println("line = " + line);
			return false;

		}
	}

	/**
	 * Reads a storage area: its SA header and name, the area, minimum elevation and volume-curve
	 * count, then either one skipped line for an HTab run or one elevation per profile, and
	 * finally the volume curve. Returns false on a header mismatch or any exception.
	 */
	private boolean readStorageArea(BufferedReader in, StorageArea sa)
	{
		String line = "";
		try
		{
			// SA type name
			line = in.readLine();
			String ident = _format.parse(line, 0, 4).parseString();
			int type = _format.parse(line, 1, 4).parseInt();
			sa.type = type;
			if(!ident.equalsIgnoreCase("SA") || type != 8)
			{
				return false;
			}
			sa.name = _format.parse(line, 4, 16).parseString();
			line = in.readLine();
			sa.area = _format.parse(line, 0, 8).parseDouble();
			sa.minElev = _format.parse(line, 1, 8).parseDouble();
			int npts = _format.parse(line, 2, 8).parseInt();

			if(_htabRun)
			{
				line = in.readLine();
			}
			else if(sf_nProfiles > 0)
			{
				// Elevations stay on the storage area until readFlow moves them into the flow data
				// and clears them.
				sa.saElevations = new double[sf_nProfiles];
				RasIO.readX(in, sf_nProfiles, sa.saElevations);
			}

			// With no volume points the curve stays null instead of an empty Section.
			sa.volumeElev = null;
			if(npts > 0)
			{
				sa.volumeElev = new Section();
				sa.volumeElev.nPts = npts;
				RasIO.readXY(in, npts, sa.volumeElev.sta_elev, sa.volumeElev.sta_x);
			}


			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading  StorageArea  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Reads a culvert connection between two nodes. After the header and sections come the weir,
	 * the opening header, the connection line with end node numbers and optional split flows, then
	 * the culverts and the trailing HTab block. The culverts follow the connection line, so this
	 * reader cannot use readCulvertOpening.
	 */
	private boolean readSpecialConnectionCulvert(BufferedReader in, Connection conn)
	{
		String line = "";
		try
		{
			// "Conn" type connection Name
			line = in.readLine();
			String ident = _format.parse(line, 0, 4).parseString();
			int type = _format.parse(line, 1, 4).parseInt();
			conn.type = type;
			if(!ident.equalsIgnoreCase("Conn") || type != 9)
			{
				return false;
			}
			conn.name = _format.parse(line, 4, 16).parseString();

			Culverts culverts = new Culverts();
			if(_htabRun && _vers_id >= VERS_3_0_0)
			{
				HTabIBParam htabParam = readHTabIBParam(in);
				culverts.htabParam = htabParam;
			}

			// Culvert Upstream Section
			XSection xSec = new XSection();
			xSec.nodeType = 2;
			readXSectionNode(in, xSec);
			culverts.xSec_up = xSec;

			// Culvert Downstream Section
			xSec = new XSection();
			xSec.nodeType = 2;
			readXSectionNode(in, xSec);
			culverts.xSec_dn = xSec;

			// Culverts Weir Data from line Type read header
			Weir weir = readWeir(in);
			culverts.weir = weir;

			// Culvert Opening
			CulvertOpening co = new CulvertOpening();
			line = in.readLine();
			co.nCulverts = _format.parse(line, 0, 8).parseInt();
			co.len_Up = _format.parse(line, 1, 8).parseDouble();
			co.len_Deck = _format.parse(line, 2, 8).parseDouble();
			co.len_Ds = _format.parse(line, 3, 8).parseDouble();

			// US node, DS node, optimize flag, unused value, angle
			line = in.readLine();
			conn.upNodeNumber = _format.parse(line, 0, 8).parseInt();
			conn.dnNodeNumber = _format.parse(line, 1, 8).parseInt();
			conn.optimizeConnection = _format.parse(line, 2, 8).parseBoolean();
			_format.parse(line, 3, 8).parseDouble();
			conn.angle = _format.parse(line, 4, 8).parseDouble();

			// Split flows are present only for optimized connections. readFlow later gives
			// connections without them a zero-filled set.
			if(conn.optimizeConnection)
			{
				double[] qsplit = new double[sf_nProfiles];
				RasIO.readX(in, sf_nProfiles, qsplit);
				conn.qsplit = qsplit;
			}

			Culvert culvert = null;
			co.clearCulvertList();
			for(int ic = 0; ic < co.nCulverts; ic++)
			{
				culvert = readCulvert(in);
				co.addCulvert(culvert);
			}

			if(_htabRun)
			{
				if(_vers_id == VERS_3_0_BETA)
				{
					HTabIBParam htabParam = readHTabIBParam(in);
					culverts.htabParam = htabParam;
				}
				else
				{
					RatingCurveSet rcSet = readRatingCurveSet(in);
					culverts.rcSet = rcSet;
				}
			}

			culverts.culvertOpening = co;
			conn.culverts = culverts;

			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading  Special Connection - Inline Weir  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Reads an inline-weir connection: header, weir, gate line, optional gates, the connection
	 * line with optional split flows, an optional beta HTab block and the weir cross section.
	 */
	private boolean readSpecialConnectionInlineWeir(BufferedReader in, Connection conn)
	{
		String line = "";
		try
		{
			// "Conn" type connection Name
			line = in.readLine();
			String ident = _format.parse(line, 0, 4).parseString();
			int type = _format.parse(line, 1, 4).parseInt();
			conn.type = type;
			if(!ident.equalsIgnoreCase("Conn") || type != 10)
			{
				return false;
			}
			conn.name = _format.parse(line, 4, 16).parseString();

			InlineWeir inlWeir = new InlineWeir();
			// Weir Data
			inlWeir.weir = readWeir(in);
			line = in.readLine();
			inlWeir.isGate = _format.parse(line, 0, 8).parseBoolean();
			inlWeir.nGate = _format.parse(line, 1, 8).parseInt();
			inlWeir.length_us = _format.parse(line, 2, 8).parseDouble();
			inlWeir.length_deck = _format.parse(line, 3, 8).parseDouble();
			inlWeir.length_ds = _format.parse(line, 4, 8).parseDouble();
			_format.parse(line, 5, 8).parseBoolean();
			inlWeir.pilotFlow = _format.parse(line, 6, 8).parseDouble();
			
			int nOpen = 0;

			// Spillway Gates Data
			if(inlWeir.isGate)
			{
				Gate gate = null;
				inlWeir.clearGateList();
				for(int ig = 0; ig < inlWeir.nGate; ig++)
				{
					gate = readGate(in, false);
					inlWeir.addGate(gate);
				}
			}

			// US node, DS node, optimize flag, two unused values
			line = in.readLine();
			conn.upNodeNumber = _format.parse(line, 0, 8).parseInt();
			conn.dnNodeNumber = _format.parse(line, 1, 8).parseInt();
			conn.optimizeConnection = _format.parse(line, 2, 8).parseBoolean();
			_format.parse(line, 3, 8).parseDouble();
			_format.parse(line, 4, 8).parseDouble();
			if(conn.optimizeConnection)
			{
				double[] qsplit = new double[sf_nProfiles];
				RasIO.readX(in, sf_nProfiles, qsplit);
				conn.qsplit = qsplit;
			}

			if(_htabRun && _vers_id == VERS_3_0_BETA)
			{
				HTabIBParam htabParam = readHTabIBParam(in);
				inlWeir.htabParam = htabParam;
			}

			// Primary Weir Section
			XSection xSec = new XSection();
			xSec.nodeType = 5;
			readXSectionNode(in, xSec);
			inlWeir.xSection = xSec;
			conn.inlineWeir = inlWeir;

			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading  Special Connection - Inline Weir  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Five station/elevation pairs fit on a line, with the station in field 2*icol and the
	 * elevation in 2*icol+1. For example, 7 points read two lines, and the seventh point sits in
	 * fields 2 and 3 of the second line. Raw lines are kept in linesin. A count of zero reads
	 * nothing, and any failure returns null.
	 */
	private Section readSection(BufferedReader in, int npts)
	{
		Section section = new Section(npts);
		String line = "";
		try
		{
			new Format();
			for(int ipt = 0; ipt < npts; ipt++)
			{
				int icol = ipt % 5;
				if(icol == 0)
				{
					line = in.readLine();
					section.linesin.addElement(line);
				}
				double sta_x = _format.parse(line, 2 * icol, 8).parseDouble();
				double sta_elev = _format.parse(line, 2 * icol + 1, 8).parseDouble();
				section.sta_x[ipt] = sta_x;
				section.sta_elev[ipt] = sta_elev;
			}
			return section;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading Section (paired data)  " + e);
			System.out.println("line = " + line);
			return null;
		}
	}

	/**
	 * One line of six fields becomes a new Weir, or null if the read throws.
	 */
	private Weir readWeir(BufferedReader in)
	{
		// Superclass Weir Data
		Weir weir = new Weir();
		String line = "";
		try
		{
			line = in.readLine();
			weir.is_Ogee = _format.parse(line, 0, 8).parseBoolean();
			weir.coef_Of_Q = _format.parse(line, 1, 8).parseDouble();
			weir.max_Submergence = _format.parse(line, 2, 8).parseDouble();
			weir.is_Weir_El_Set = _format.parse(line, 3, 8).parseBoolean();
			weir.min_Elev = _format.parse(line, 4, 8).parseDouble();
			weir.designEGHead = _format.parse(line, 5, 8).parseDouble();
			return weir;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading Weir  " + e);
			System.out.println("line = " + line);
			return null;
		}
	}

	/**
	 * Reads two fixed gate lines, then the openings. From 3.0.0 on, an HTab run has one line with
	 * the opening count and height. Other files have per-profile opening lines, which are kept raw
	 * in linesin so that readFlow can parse counts and heights from them later. Stations are read
	 * only when readStations is set.
	 */
	private Gate readGate(BufferedReader in, boolean readStations)
	{
		Gate gate = new Gate();
		String line = "";
		try
		{
			line = in.readLine();
			gate.name = _format.parse(line, 0, 12).parseString();
			gate.orificeCoef = _format.parse(line, 2, 8).parseDouble();
			gate.nOpenings = _format.parse(line, 3, 8).parseInt();

			line = in.readLine();
			gate.width = _format.parse(line, 0, 8).parseDouble();
			gate.trunHeight = _format.parse(line, 1, 8).parseDouble();
			gate.invert = _format.parse(line, 2, 8).parseDouble();
			gate.gateCoef = _format.parse(line, 3, 8).parseDouble();
			gate.exp_trun = _format.parse(line, 4, 8).parseDouble();
			gate.exp_open = _format.parse(line, 5, 8).parseDouble();
			gate.exp_head = _format.parse(line, 6, 8).parseDouble();
			gate.coef_Of_Q = _format.parse(line, 7, 8).parseDouble();
			gate.designEGHead = _format.parse(line, 8, 8).parseDouble();
			gate.is_Ogee = _format.parse(line, 9, 8).parseBoolean();

			// Height defaults to the trunnion height and is only replaced on the HTab 3.0+ path.
			gate.height = gate.trunHeight;

			if(_htabRun && _vers_id >= VERS_3_0_0)
			{
				line = in.readLine();
				int nopen = _format.parse(line, 0, 8).parseInt();
				gate.height = _format.parse(line, 1, 8).parseDouble();
				gate.nOpenings = nopen;
				
			}
			else
			{
				int nOpen = 0;
				gate.linesin.clear();
				// Five count/height pairs fit on a line, with counts in even fields. nOpenings
				// becomes the largest count over all profiles, so 2, 5 and 3 give 5.
				for(int i=0; i<sf_nProfiles; i++) 
				{
					int idx = i%5;
					if(idx==0) 
					{
						line = in.readLine();
						gate.linesin.add(line);					
					}
					int nop = _format.parse(line, idx*2, 8).parseInt();
					if(nop > nOpen)
					{
						nOpen = nop;
					}
				}
				gate.nOpenings = nOpen;
				gate.linesin.trimToSize();
			}

			gate.sta = null;
			if(readStations)
			{
				// The station array is sized from nOpenings, so it depends on whichever branch
				// above set that count.
				gate.sta = new double[gate.nOpenings];
				RasIO.readX(in, gate.nOpenings, gate.sta);
			}
			return gate;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading Gate  " + e);
			System.out.println("line = " + line);
			return null;
		}
	}

	/**
	 * Reads one culvert: a shape/barrel/name line, a control line, a geometry line, the barrel
	 * centerline stations and, for shape 9, a property table. Returns null if any read throws.
	 */
	private Culvert readCulvert(BufferedReader in)
	{
		Culvert culvert = new Culvert();
		String line = "";
		try
		{
			line = in.readLine();
			culvert.shape = _format.parse(line, 0, 8).parseInt();
			culvert.nBarrels = _format.parse(line, 1, 8).parseInt();
			// The name starts at column 16, after the two 8-character fields, so a shorter line
			// throws and the culvert comes back null.
			String tmpstr = line.substring(16, line.length());
			culvert.name = _format.parse(tmpstr, 0, 12).parseString();
			if(_vers_id >= VERS_3_0_0)
			{
				culvert.isBlocked = _format.parse(line, 4, 8).parseBoolean();
				culvert.depthBlocked = _format.parse(line, 5, 8).parseDouble();
				culvert.bottomDepth = _format.parse(line, 6, 8).parseDouble();
				culvert.isBottomMann = _format.parse(line, 7, 8).parseBoolean();
				culvert.bottomNVal = _format.parse(line, 8, 8).parseDouble();
			}

			line = in.readLine();
			culvert.fhwaNo = _format.parse(line, 0, 8).parseInt();
			culvert.fhwaScale = _format.parse(line, 1, 8).parseInt();
			culvert.nTrial = _format.parse(line, 2, 8).parseInt();
			culvert.ic_oc_Control = _format.parse(line, 3, 8).parseInt();

			line = in.readLine();
			culvert.topNVal = _format.parse(line, 0, 8).parseDouble();
			culvert.entrLoss = _format.parse(line, 1, 8).parseDouble();
			culvert.exitLoss = _format.parse(line, 2, 8).parseDouble();
			culvert.rise = _format.parse(line, 3, 8).parseDouble();
			culvert.span = _format.parse(line, 4, 8).parseDouble();
			culvert.length = _format.parse(line, 5, 8).parseDouble();
			culvert.el_up = _format.parse(line, 6, 8).parseDouble();
			culvert.el_dn = _format.parse(line, 7, 8).parseDouble();
			culvert.tol = _format.parse(line, 8, 8).parseDouble();
			culvert.tol_ratio = _format.parse(line, 9, 8).parseDouble();

			// Centerline stations fit ten to a line, one per barrel. The downstream array is a
			// clone, so changing one side does not change the other.
			double[] cenSta = new double[culvert.nBarrels];
			for(int i = 0; i < culvert.nBarrels; i++)
			{
				int idx = i % 10;
				if(idx == 0)
				{
					line = in.readLine();
				}
				cenSta[i] = _format.parse(line, idx, 8).parseDouble();
			}
			culvert.centerlineStaUS = cenSta;
			culvert.centerlineStaDS = cenSta.clone();

			// Shape 9 carries a table of elevation, area, perimeter, top width and centroid, one
			// row per line.
			if(culvert.shape == 9)
			{
				line = in.readLine();
				int nprop = _format.parse(line, 0, 8).parseInt();

				culvert.nprop = nprop;
				culvert.elevation = new double[nprop];
				culvert.area = new double[nprop];
				culvert.perimeter = new double[nprop];
				culvert.topWidth = new double[nprop];
				culvert.centroid = new double[nprop];

				for(int i = 0; i < nprop; i++)
				{
					line = in.readLine();
					culvert.elevation[i] = _format.parse(line, 0, 8).parseDouble();
					culvert.area[i] = _format.parse(line, 1, 8).parseDouble();
					culvert.perimeter[i] = _format.parse(line, 2, 8).parseDouble();
					culvert.topWidth[i] = _format.parse(line, 3, 8).parseDouble();
					culvert.centroid[i] = _format.parse(line, 4, 8).parseDouble();
				}
			}
			return culvert;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading Culvert  " + e);
			System.out.println("line = " + line);
			return null;
		}
	}

	/**
	 * Two lines: counts and maximum values first, then the flags that tell which maximums apply.
	 * Returns null if the read throws.
	 */
	private HTabIBParam readHTabIBParam(BufferedReader in)
	{
		HTabIBParam param = new HTabIBParam();
		String line = "";
		try
		{
			line = in.readLine();
			param.nFFpoints = _format.parse(line, 0, 8).parseInt();
			param.nSF_RC = _format.parse(line, 1, 8).parseInt();
			param.nSF_points = _format.parse(line, 2, 8).parseInt();

			param.hWMax = _format.parse(line, 3, 8).parseDouble();
			param.tWMax = _format.parse(line, 4, 8).parseDouble();
			param.swellHeadMax = _format.parse(line, 5, 8).parseDouble();
			param.flowMax = _format.parse(line, 6, 8).parseDouble();

			line = in.readLine();
			param.do_hWMax = _format.parse(line, 0, 8).parseBoolean();
			param.do_tWMax = _format.parse(line, 1, 8).parseBoolean();
			param.do_swellHeadMax = _format.parse(line, 2, 8).parseBoolean();
			param.do_flowMax = _format.parse(line, 3, 8).parseBoolean();
			return param;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading HTabIBParam  " + e);
			System.out.println("line = " + line);
			return null;
		}
	}

	/**
	 * Returns null either when the leading flag is false, after consuming that one line, or when a
	 * read fails. Otherwise it reads the free-flow curve and then nRC curves, each with its own
	 * point-count and tailwater line.
	 */
	private RatingCurveSet readRatingCurveSet(BufferedReader in)
	{
		String line = "";
		try
		{
			// flag telling whether rating curves follow
			line = in.readLine();
			boolean readRCs = _format.parse(line, 0, 8).parseBoolean();
			if(!readRCs)
			{
				return null;
			}

			// number of free flow points and number of rating curves
			line = in.readLine();
			int nFreeFlow = _format.parse(line, 0, 8).parseInt();
			int nRC = _format.parse(line, 1, 8).parseInt();

			RatingCurveSet rcSet = new RatingCurveSet(nRC);

			// direction of split flows, direction of freeFlowRc, minElev
			line = in.readLine();
			rcSet.freeFlow_iqdir = _format.parse(line, 0, 8).parseInt();
			rcSet.freeFlow_iqfdir = _format.parse(line, 1, 8).parseInt();
			rcSet.freeFlow_ElevMin = _format.parse(line, 2, 8).parseDouble();

			// free flow rating curve
			RatingCurve rc = new RatingCurve(nFreeFlow);
			RasIO.readXY(in, nFreeFlow, rc.elev, rc.q);
			rcSet.freeFlowCurve = rc;

			//loop for each rating curves
			for(int i = 0; i < nRC; i++)
			{
				line = in.readLine();
				int npts = _format.parse(line, 0, 8).parseInt();
				double twel = _format.parse(line, 1, 8).parseDouble();
				rc = new RatingCurve(npts);
				RasIO.readXY(in, npts, rc.elev, rc.q);
				rc.twel = twel;
				rcSet.ratingCurves.add(rc);
			}

			return rcSet;
		}
		catch(Exception e)
		{
			System.out.println("Exception with reading RatingCurveSet  " + e);
			System.out.println("line = " + line);
			return null;
		}
	}

	/**
	 * Read the flow data from the run file
	 */
	@Override
	public void readFlow(FlowData flow)
	{
		GeometryData geometry = flow.getGeometry();
		if(flow == null || geometry == null)
		{
			return;
		}
		String line = "";
		BufferedReader in = null;
		try
		{
			in = FileFactoryImpl.getInstance().createBufferedReader(_filename);
			line = in.readLine();
			_format.parse(line, 0, 16).parseString();

			// Number of known WSEL changes
			line = in.readLine();
			int nWSElevation_Change = _format.parse(line, 7, 8).parseInt();

			line = in.readLine();
			int nEncrochment = _format.parse(line, 0, 8).parseInt();
			_format.parse(line, 1, 8).parseInt();
			int nWSElevation_Observations = _format.parse(line, 2, 8).parseInt();
			boolean htabrun = _format.parse(line, 4, 8).parseBoolean();
			_htabRun = htabrun;

			line = in.readLine();
			// The same layout test as in readPlan, using the _version that readPlan left behind.
			if(_version.indexOf("Version 2.") <= -1)
			{
				_format.parse(line, 0, 8).parseInt();
				line = in.readLine();
			}
			int nProfiles = _format.parse(line, 0, 8).parseInt();
			int nReaches = _format.parse(line, 1, 8).parseInt();
			int nCoeficients = _format.parse(line, 2, 8).parseInt();
			_format.parse(line, 8, 8).parseInt();

			flow.setNumberProfiles(nProfiles);

			// Advance the geom expansion and contraction lines
			line = in.readLine();
			for(int i = 0; i < nCoeficients; i++)
			{
				int idx = i % 3;
				if(idx == 0)
				{
					line = in.readLine();
				}
			}

			// Flow profiles
			line = in.readLine();

			flow.clearProfileList();
			flow.clearQList();
			// The first profile creates one FlowQ per location, in file order. Later profiles fill
			// the same entries by position j and ignore their node numbers, so every profile must
			// list locations in the first profile's order. A later profile with more locations
			// than the first throws: 3 locations then 4 fails at j = 3.
			for(int i = 0; i < nProfiles; i++)
			{
				line = in.readLine();
				nQ_A = _format.parse(line, 0, 8).parseInt();

				String name = _format.parse(line, 1, 16).parseString();
				int profNum = i + 1;
				Profile prof = new Profile(profNum, name);
				flow.addProfile(prof);				

				for(int j = 0; j < nQ_A; j++)
				{
					int idx = j % 5;
					if(idx == 0)
					{
						line = in.readLine();
					}
					double q = _format.parse(line, idx * 2, 8).parseDouble();
					int nd = _format.parse(line, idx * 2 + 1, 8).parseInt();
					
					// node, flow
					if(i == 0)
					{
						RasNode node = geometry.node(nd);
						// An undefined node number aborts the whole read through the IOException
						// handler.
						if(node == null)
						{
							String message = "Error for flows at locations:\n";
								message += " Node not defined for node = " + String.valueOf(nd) + "\n";
								message += "Text = " + line;
							throw new IOException(message);
						}
						
						// station and flow
						FlowQ flowQ = new FlowQ(node.river().name(), node.reach().name(), node.station(), nProfiles);
						flow.addQ(flowQ);
					}
					RiverStationDataList<FlowQ> qlist = flow.getQList();
					if(qlist.size() <= j)
					{
						String message = "No flow Qs in List\n" + line;
						throw new IOException(message);
					}
					FlowQ fq = qlist.elementAt(j);
					fq.q[i] = q;
				}
			}

			flow.clearWselChgList();
			for(int i = 0; i < nWSElevation_Change; i++)
			{
				line = in.readLine();
				int nodeNum = _format.parse(line, 0, 8).parseInt();
				RasNode node = geometry.node(nodeNum);
				WselChg wselChg = null;
				if(node != null)
				{
					wselChg = new WselChg(node.river().name(), node.reach().name(), node.station(), nProfiles);
				}
				else
				{
					String message = "Error for WSElev Change at locations:\n";
					message += " Node not defined for node = " + String.valueOf(nodeNum) + "\n";
					message += "Text = " + line;
					throw new IOException(message);
				}
				// Each WS change carries one type/value pair per profile.
				RasIO.readXY(in, nProfiles, wselChg.types, wselChg.values);	
				flow.addWselChg(wselChg);
			}

			if(geometry.getNumberJunctions() > 0)
			{
				for(int i = 0; i < geometry.getNumberJunctions(); i++)
				{
					line = in.readLine();
					boolean is_Momentum = _format.parse(line, 0, 8).parseBoolean();
					int nUp = _format.parse(line, 1, 8).parseInt();
					int nDown = _format.parse(line, 2, 8).parseInt();

					// When both sides have several reaches, nXSections follows nDown; otherwise it is
					// the larger side, as in Junction. A side with at most one reach takes one line.
					int nXSections = Math.max(nUp, nDown);
					// For example, nUp = 2 and nDown = 1 skip one up line and one down line and
					// give nXSections = 2, which is one length line.
					if(nUp > 1)
					{
						nXSections = nUp;
						for(int j = 0; j < nUp; j++)
						{
							int idx = j % 5;
							if(idx == 0)
							{
								line = in.readLine();
							}
						}
					}
					else
					{
						line = in.readLine();
					}

					if(nDown > 1)
					{
						nXSections = nDown;
						for(int j = 0; j < nDown; j++)
						{
							int idx = j % 5;
							if(idx == 0)
							{
								line = in.readLine();
							}
						}
					}
					else
					{
						line = in.readLine();
					}

					if(is_Momentum)
					{
						line = in.readLine();
					}

					for(int k = 0; k < nXSections; k++)
					{
						int idx = k % 3;
						if(idx == 0)
						{
							line = in.readLine();
						}
					}
				}
			}

			// Boundary Conditions
			// Upstream and Downstream, one entry for each profile line: the type followed by the WSEL and slope
			flow.clearBCList();
			// Reaches are matched by 1-based number, so the boundary records must come in reach
			// order. A side that is not external has a single junction or storage-area line, which
			// is skipped.
			for(int i = 0; i < nReaches; i++)
			{
				line = in.readLine();
				Reach reach = geometry.getReach(i + 1);
				
				// river, reach, station
				FlowBC flowBC = new FlowBC(reach.riverName(), reach.name(), nProfiles);
				if(reach.is_Up_Bound_Ext)
				{
					boolean have_Read_RTCRV = false;
					for(int j = 0; j < flow.getNumberProfiles(); j++)
					{
						line = in.readLine();
						flowBC.prof_bcs[j].up_type = _format.parse(line, 0, 8).parseInt();
						flowBC.prof_bcs[j].up_wsel = _format.parse(line, 1, 8).parseDouble();
						flowBC.prof_bcs[j].up_slope = _format.parse(line, 2, 8).parseDouble();

						if(flowBC.prof_bcs[j].up_type == 4 & !have_Read_RTCRV)
						{
							have_Read_RTCRV = true;
							line = in.readLine();
							int nRTCurves = _format.parse(line, 0, 8).parseInt();
							RatingCurve rtcrv = new RatingCurve(nRTCurves);

							// Rating-curve flows come ten per line, followed by the elevations ten
							// per line. For example, 12 points read two lines of flows and two
							// lines of elevations.
							for(int k = 0; k < nRTCurves; k++)
							{
								int idx = k % 10;
								if(idx == 0)
								{
									line = in.readLine();
								}
								rtcrv.q[k] = _format.parse(line, idx, 8).parseDouble();
							}
							for(int k = 0; k < nRTCurves; k++)
							{
								int idx = k % 10;
								if(idx == 0)
								{
									line = in.readLine();
								}
								rtcrv.elev[k] = _format.parse(line, idx, 8).parseDouble();
							}
							flowBC.up_RatingCurve = rtcrv;
						}
					}
				}
				else
				{
					line = in.readLine();
					_format.parse(line, 0, 8).parseInt();					
				}

				if(reach.is_Down_Bound_Ext)
				{
					boolean have_Read_RTCRV = false;
					for(int j = 0; j < flow.getNumberProfiles(); j++)
					{
						line = in.readLine();
						flowBC.prof_bcs[j].dn_type = _format.parse(line, 0, 8).parseInt();
						_format.parse(line, 1, 8).parseDouble();
						_format.parse(line, 2, 8).parseDouble();
						flowBC.prof_bcs[j].dn_wsel = _format.parse(line, 1, 8).parseDouble();
						flowBC.prof_bcs[j].dn_slope = _format.parse(line, 2, 8).parseDouble();

						if(flowBC.prof_bcs[j].dn_type == 4 & !have_Read_RTCRV)
						{
							have_Read_RTCRV = true;
							line = in.readLine();
							int nRTCurves = _format.parse(line, 0, 8).parseInt();
							RatingCurve rtcrv = new RatingCurve(nRTCurves);

							for(int k = 0; k < nRTCurves; k++)
							{
								int idx = k % 10;
								if(idx == 0)
								{
									line = in.readLine();
								}
								rtcrv.q[k] = _format.parse(line, idx, 8).parseDouble();
							}
							for(int k = 0; k < nRTCurves; k++)
							{
								int idx = k % 10;
								if(idx == 0)
								{
									line = in.readLine();
								}
								rtcrv.elev[k] = _format.parse(line, idx, 8).parseDouble();
							}
							flowBC.dn_RatingCurve = rtcrv;
						}
					}
				}
				else
				{
					line = in.readLine();
					_format.parse(line, 0, 8).parseInt();
				}
				flow.addBC(flowBC);
			}

			// Encroachments go to the plan, not the flow data. Their node numbers are not checked,
			// so an undefined node raises a NullPointerException, which the IOException handler
			// does not catch.
			PlanData plan = flow.getPlan();
			for(int i = 0; i < nEncrochment; i++)
			{
				line = in.readLine();
				int nodeNum = _format.parse(line, 0, 8).parseInt();
				
				RasNode node = geometry.node(nodeNum);
				EncroachmentP encr = new EncroachmentP(node.river().name(), node.reach().name(), node.station(), nProfiles);

				encr.is_k_equal = _format.parse(line, 1, 8).parseBoolean();
				encr.l_offset = _format.parse(line, 2, 8).parseDouble();
				encr.r_offset = _format.parse(line, 3, 8).parseDouble();

				// Each line holds three method/value/value triples, one triple per profile.
				for(int j = 0; j < nProfiles; j++)
				{
					int idx = j % 3;
					if(idx == 0)
					{
						line = in.readLine();
					}
					encr.method[j] = _format.parse(line, 3 * idx, 8).parseInt();
					encr.val1[j] = _format.parse(line, 3 * idx + 1, 8).parseDouble();
					encr.val2[j] = _format.parse(line, 3 * idx + 2, 8).parseDouble();
				}
				plan.addEncroachment(encr);
			}

			// known WS observations
			flow.clearObsWSList();
			int nObsWS = nWSElevation_Observations;
			for(int i = 0; i < nObsWS; i++)
			{
				line = in.readLine();
				int nd = _format.parse(line, 0, 8).parseInt();
				RasNode node = geometry.node(nd);
				ObsWS obsWS;
				// An observation at an undefined node still gets a default entry so that its
				// values are consumed; values sit in even fields, five per line.
				if(node != null)
				{
					obsWS = new ObsWS(node.river().name(), node.reach().name(), node.station(), nProfiles);
				}
				else
				{
					obsWS = new ObsWS();
				}
				flow.addObsWS(obsWS);			

				for(int j = 0; j < nProfiles; j++)
				{
					int idx = j % 5;
					if(idx == 0)
					{
						line = in.readLine();
					}
					obsWS.wsel[j] = _format.parse(line, 2 * idx, 8).parseDouble();
				}
			}

			// Gates and split flows of inline weirs (type 5), lateral weirs (type 6) and lateral rating curves (type 7)
			flow.clearSpillwayGatesList();
			List<RasNode> nodeList = geometry.getNodes();
			// Gate openings are parsed here from the raw lines that readGate kept: one line per
			// five profiles, with the opening count in even fields and the height in odd fields.
			for(int i = 0; i < nodeList.size(); i++)
			{
				RasNode node = nodeList.get(i);
				// An inline weir always gets a gate entry, even without gates, whereas a lateral
				// weir gets one only when it has gates.
				if(node.type == 5)
				{
					InlineWeir iw = (InlineWeir)node;
					SpillwayGates sgates = new SpillwayGates(iw.river().name(), iw.reach().name(), iw.station());
					flow.addSpillwayGates(sgates);
					if(iw.isGate)
					{
						Vector gateList = iw.getGateList();
						for(int ig = 0; ig < iw.nGate; ig++)
						{
							Gate gate = (Gate)gateList.elementAt(ig);
							GateOpenings gg = new GateOpenings(gate.name, flow.getNumberProfiles());
							sgates.addGateGroup(gg);

							gg.gateHeight = gate.trunHeight;
							gg.numGateOpenings = gate.nOpenings;
							int icnt = 0;
							for(int l=0; l<nProfiles; l++) 
							{
								int idx = l%5;
								if(idx==0) 
								{
									line = (String)gate.linesin.get(icnt);
									icnt++;
								}
								gg.nOpen[l] = _format.parse(line, idx*2, 8).parseInt();
								gg.openHeight[l] = _format.parse(line, idx*2 + 1, 8).parseDouble();
							}
						}
					}
				}
				else if(node.type == 6)
				{
					LateralWeir lw = (LateralWeir)node;
					SpillwayGates sgates = new SpillwayGates(lw.river().name(), lw.reach().name(), lw.station());
					if(lw.isGate)
					{
						flow.addSpillwayGates(sgates);
					}
					if(lw.isGate)
					{
						Vector gateList = lw.getGateList();
						for(int ig = 0; ig < lw.nGate; ig++)
						{
							Gate gate = (Gate)gateList.elementAt(ig);
							GateOpenings gg = new GateOpenings(gate.name, flow.getNumberProfiles());
							sgates.addGateGroup(gg);
							
							gg.gateHeight = gate.trunHeight;
							gg.numGateOpenings = gate.nOpenings;
							int icnt = 0;
							for(int l=0; l<nProfiles; l++) 
							{
								int idx = l%5;
								if(idx==0) 
								{
									line = (String)gate.linesin.get(icnt);
									icnt++;
								}
								gg.nOpen[l] = _format.parse(line, idx*2, 8).parseInt();
								gg.openHeight[l] = _format.parse(line, idx*2 + 1, 8).parseDouble();
							}
						}
					}
					// Split flows are moved into the flow data and cleared on the node, so calling
					// readFlow again does not add them twice.
					if(lw.qsplit != null)
					{
						InitialSplitFlows isf = new InitialSplitFlows(lw.river().name(), lw.reach().name(), lw.station(), lw.qsplit);
						flow.addInitialSplitFlows(isf);				
						lw.qsplit = null;
					}
					// Optimization flags are keyed by river, reach and station joined with
					// underscores, such as "Main_Upper_1200".
					String name = lw.river().name() + "_" + lw.reach().name() + "_" + lw.station();
					plan.setOptimizeWeir(name, lw.optimizeWeir);
				}
				else if(node.type == 7)
				{
					LateralRC lrc = (LateralRC)node;
					if(lrc.qsplit != null)
					{
						InitialSplitFlows isf = new InitialSplitFlows(lrc.river().name(), lrc.reach().name(), lrc.station, lrc.qsplit);
						flow.addInitialSplitFlows(isf);				
						lrc.qsplit = null;
					}
					String name = lrc.river().name() + "_" + lrc.reach().name() + "_" + lrc.station();
					plan.setOptimizeWeir(name, lrc.optimizeWeir);
				}
			}

			flow.clearStorageAreaElevationsList();
			String[] saList = geometry.getStorageAreaNames();
			for(int i=0; i<saList.length; i++)
			{
				StorageArea sa = geometry.getStorageArea(saList[i]);			
				// Elevations are moved and cleared the same way as split flows. The optimize flag
				// is set for every named area, whether or not it had elevations.
				if(sa != null && sa.saElevations != null)
				{
					StorageAreaElevations sae = new StorageAreaElevations(saList[i]);
					sae.elev = sa.saElevations;
					flow.addStorageAreaElevations(sae);
					sa.saElevations = null;
				}				
				plan.setOptimizeStorageArea(sa.name, sa.optimizeSA);
			}

			List<Connection> connectionList = geometry.getConnectionList();
			for(int i=0; i<connectionList.size(); i++)
			{
				Connection conn = connectionList.get(i);
				// Special connections without stored split flows get an array of nProfiles zeros,
				// so each one has an entry.
				if(conn != null && conn.isSpecial)
				{
					if(conn.qsplit != null)
					{
						InitialSplitFlows isf = new InitialSplitFlows(conn.name, conn.qsplit);
						flow.addInitialSplitFlows(isf);				
						conn.qsplit = null;
					}
					else
					{
						double[] q = new double[nProfiles];
						for(int k=0; k<nProfiles; k++)
						{
							q[k] = 0;
						}
						InitialSplitFlows isf = new InitialSplitFlows(conn.name, q);
						flow.addInitialSplitFlows(isf);			
					}
					plan.setOptimizeConnection(conn.name, conn.optimizeConnection);
				}
			}
			
			// Each junction's optimize flag is copied to the plan by junction name.
			String[] juncNames = geometry.getJunctionNames();
			if(juncNames != null && juncNames.length > 0)
			{			
				for(int i=0; i<juncNames.length; i++)
				{
					Junction junc = geometry.getJunction(juncNames[i]);
					if(junc != null)
					{
						plan.setOptimizeJunction(junc.name(), junc.optimizeJunction);
					}
				}
			}
			in.close();
		}
		catch(IOException e)
		{
			// Errors are printed and swallowed, so the flow data may be partly filled.
			System.out.println("IOException with reading the Flow  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
		}
		finally
		{
			closeReader(in);
		}
	}
}
