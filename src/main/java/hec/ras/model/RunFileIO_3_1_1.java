/*
 * Reads a fixed-width, line-oriented run file into plan, geometry and flow model objects.
 * readPlan, readGeom and readFlow each open the file again and walk the same header lines, and how
 * many lines they find depends on whether the run is an htab run. readGeom then scans for section
 * headers and hands each node type to a private reader; each reader consumes an exact number of
 * lines from the shared reader. Some state carries over between calls: _htabRun, sf_nProfiles,
 * gate lines, split flows and storage-area elevations are left on geometry objects, so readGeom
 * must run before readFlow on the same geometry. Parse failures are printed and reported by null
 * or false results.
 */
package hec.ras.model;

import hec.ras.io.FileFactoryImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rma.util.Format;

/**
 * Reads one run-file layout. Fields are addressed by index and width through the inherited
 * _format; the pattern used throughout, a 16-wide field at index 0 followed by an 8-wide field at
 * index 2, implies a field starts at index times width.
 */
public class RunFileIO_3_1_1 extends RunFileIOBase {

	/**
	 * Only stores the file name through the base class; no file is opened until one of the read
	 * methods runs.
	 */
	public RunFileIO_3_1_1(String filename) {
		super(filename);
	}

	/**
	 * Fills plan settings and a Sizes record from the header; a null plan returns at once. Lines
	 * are read strictly in sequence, so every conditional readLine must match the file exactly or
	 * every later field shifts. Sizes is attached only after the last header line is read. On an
	 * IOException the message and current line are printed, and the plan keeps whatever setters
	 * had already run.
	 */
	@Override
	public void readPlan(PlanData plan) {
		if (plan == null)
			return;
		String line = "";
		BufferedReader in = null;
		try {
			in = FileFactoryImpl.getInstance().createBufferedReader(_filename);
			line = in.readLine();
			// The first line is kept whole as the run-file version string.
			plan.setRunfileVersion(line);
			Sizes sizes = new Sizes();
			line = in.readLine();								// line 2: number of reaches, etc
			// The short ID takes a 16-wide field at index 0, which is why the counts on this line
			// start at 8-wide index 2.
			plan.setShortID(_format.parse(line, 0, 16).parseString());
			sizes.nReaches = _format.parse(line, 2, 8).parseInt();
			sizes.nCoeficients = _format.parse(line, 3, 8).parseInt();
			sizes.nJunctions = _format.parse(line, 4, 8).parseInt();
			sizes.nMann = _format.parse(line, 5, 8).parseInt();
			sizes.nSE = _format.parse(line, 6, 8).parseInt();
			boolean hd_makeSedFile = false;
			hd_makeSedFile = _format.parse(line, 7, 8).parseBoolean();

			// Provisional: the plan's unsteady flag decides whether the steady-only count line
			// exists. It is replaced a few lines below by the htab flag read from the file.
			_htabRun = plan.isUnsteadyFlow();

			// Steady runs carry an extra line with profile, flow and rating-curve counts; unsteady
			// runs go straight to the structure counts.
			if ( ! _htabRun) {								// need to know if unsteady
				line = in.readLine();							// line 3
				sizes.nProfiles = _format.parse(line, 0, 8).parseInt();
				sizes.nQ = _format.parse(line, 1, 8).parseInt();
				sizes.nRatingCurves = _format.parse(line, 2, 8).parseInt();
				_format.parse(line, 3, 8).parseInt();
			}

			line = in.readLine();								// line 3
			sizes.nXSection = _format.parse(line, 0, 8).parseInt();
			sizes.nIO = _format.parse(line, 1, 8).parseInt();
			sizes.nXSection_with_Pier = _format.parse(line, 2, 8).parseInt();
			sizes.nIB = _format.parse(line, 3, 8).parseInt();
			sizes.nBR = _format.parse(line, 4, 8).parseInt();
			sizes.nCulvert = _format.parse(line, 5, 8).parseInt();
			sizes.nWeir = _format.parse(line, 6, 8).parseInt();
			sizes.nVD = _format.parse(line, 7, 8).parseInt();

			line = in.readLine();								// line 4
			sizes.nEncrochment = _format.parse(line, 0, 8).parseInt();
			sizes.nI_Weir = _format.parse(line, 1, 8).parseInt();
			sizes.nWSElevation_Observations = _format.parse(line, 2, 8).parseInt();
			plan.setLog(_format.parse(line, 3, 8).parseBoolean());
			plan.setHtabRun(_format.parse(line, 4, 8).parseBoolean());
			// From here on _htabRun reflects the file rather than the plan, and all later
			// branching in this method uses it.
			_htabRun = plan.getHtabRun();
			sizes.nLW = _format.parse(line, 5, 8).parseInt();
			sizes.nXSRC = _format.parse(line, 6, 8).parseInt();
			sizes.nLRC = _format.parse(line, 7, 8).parseInt();
			sizes.nStorageArea = _format.parse(line, 8, 8).parseInt();
			sizes.nXSVertn = _format.parse(line, 9, 8).parseInt();

			boolean postProcessRun = false;
			boolean siUnits = false;
			line = in.readLine();							// line 5
			_format.parse(line, 0, 8).parseInt();
			sizes.nPierWithDebris = _format.parse(line, 1, 8).parseInt();
			postProcessRun = _format.parse(line, 2, 8).parseBoolean();
			siUnits = _format.parse(line, 3, 8).parseBoolean();
			sizes.nCulvTable = _format.parse(line, 4, 8).parseInt();
			_format.parse(line, 5, 8).parseInt();
			_format.parse(line, 6, 8).parseInt();
			_format.parse(line, 7, 8).parseBoolean();
			_format.parse(line, 8, 8).parseInt();
			_format.parse(line, 9, 8).parseInt();

			// This line is consumed to keep the reader aligned; only one of its fields is parsed
			// and the value is not stored.
			line = in.readLine();
			_format.parse(line, 5, 8).parseInt();

			// Second steady-only line. It is skipped for htab runs in the same way as in readGeom
			// and readFlow; otherwise the job-control line below would be read from the wrong
			// record.
			if (!_htabRun) {
				line = in.readLine();							// line 6
				_format.parse(line, 0, 8).parseInt();
				_format.parse(line, 1, 8).parseInt();
			}

			line = in.readLine();								// line 7
			// The JobControl's fields are written directly rather than through setters, here and
			// on the tolerance line that follows.
			JobControl jc = plan.getJobControl();
			plan.setNReaches(_format.parse(line, 0, 8).parseInt());
			plan.setNCoeficients(_format.parse(line, 1, 8).parseInt());
			_format.parse(line, 2, 8).parseInt();
			plan.setHbyTable(_format.parse(line, 3, 8).parseBoolean());
			plan.setSubCritical(_format.parse(line, 4, 8).parseBoolean());
			plan.setMixedFlow(_format.parse(line, 5, 8).parseBoolean());
			// f_log, crit_I and kSumType are built locally and attached to the plan together once
			// the following tolerance line is parsed, so each holds all of its values when set.
			F_Log f_log = new F_Log();
			f_log.level_Global = _format.parse(line, 6, 8).parseInt();
			plan.setNNodes(_format.parse(line, 7, 8).parseInt());
			jc.splitFlowNTrial = _format.parse(line, 8, 8).parseInt();

			// The profile-count line exists only for steady runs. Htab runs go straight to the
			// tolerance line, which is why the inline line numbering shifts by one.
			if ( ! _htabRun) {
				line = in.readLine();							// Line 8
				plan.setNProfiles(_format.parse(line, 0, 8).parseInt());
			}

			line = in.readLine();							// Line 8 or 9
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
			crit_I.Is_Use_Parabolic =_format.parse(line, 9, 8).parseBoolean();

			plan.setFLog(f_log);
			plan.setCritI(crit_I);
			plan.setKSumType(kSumType);

			///// Get Adjustable Parameter Line /////
			line = in.readLine();							// Get Adjustable Parameter line
			// The label test has no action. The line is consumed either way, leaving the reader
			// just before the coefficient records.
			if (line.indexOf("Exapnsion and Contraction Coefficients") < 0) {
			}

			// skip Exapnsion and Contraction Coefficients lines
			for (int i=0; i<plan.getNCoeficients(); i++) {
				// Coefficients are packed three per line, so a new line is read only at i = 0, 3,
				// 6 and so on. For 7 coefficients the reads happen at i=0, 3 and 6, skipping 3
				// lines; zero coefficients skip nothing.
				int idx = i % 3;
				if ( idx == 0)
					line = in.readLine();
			}

			////// Get Line with Unsteady Flow Bridge Method 	or Unsteady or Steady Friction Slope Method /////////
			line = in.readLine();							//  Get line 
			// The same field holds a different setting depending on run type: the unsteady bridge
			// friction-slope method for htab runs, the friction type otherwise.
			if (_htabRun) {
				plan.setUnsteadyBRFricSlopeMethod(_format.parse(line, 0, 8).parseInt());
			} else {
				plan.setFrictionType(_format.parse(line, 0, 8).parseInt());
			}

			in.close();
			plan.setSizes(sizes);
		}
		catch (IOException e) {
			System.out.println("IOException with reading the Plan  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
		}
		finally {
			// closeQuietly runs on every path. After the explicit close above, closing a
			// BufferedReader a second time has no effect.
			closeQuietly(in);
		}
	}

	/**
	 * Null-tolerant close used by all three read entry points. A failure while closing is printed
	 * and not rethrown, so it never changes the outcome of the read.
	 */
	private static void closeQuietly(BufferedReader in) {
		if (in == null)
			return;
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Rebuilds the geometry from the file in three stages: header counts, then a scan for section
	 * headers (junctions, reach boundaries, encroachments), then every node record. Returns false
	 * for a null geometry, an EOF before the node records, a sub-reader that reports a problem, an
	 * unexpected node identifier, or a special connection whose resolved endpoints are not storage
	 * areas. It also sets _htabRun and sf_nProfiles, which the node readers and readFlow rely on.
	 */
	@Override
	public boolean readGeom(GeometryData geometry) {
		if (geometry == null)
			return false;

		String line = "";
		BufferedReader in = null;
		try {
			in = FileFactoryImpl.getInstance().createBufferedReader(_filename);
			line = in.readLine();								// line 1
			line = in.readLine();								// line 2: number of reaches, etc
			_format.parse(line, 0, 16).parseString();
			// The junction count is the third 8-wide count after the 16-wide short ID; the other
			// counts on this line are not needed here.
			int nJunctions = _format.parse(line, 4, 8).parseInt();

			PlanData plan = geometry.getPlan();
			// As in readPlan, the plan's unsteady flag decides whether the steady-only header line
			// is present.
			_htabRun = plan.isUnsteadyFlow();

			/////  Get number of profiles (steady only)	/////
			int nSetChangeWithData = 0;
			if ( ! _htabRun) {
				line = in.readLine();							// line 3
				// Field 3 of the steady-only line is read here; unsteady runs leave the value at
				// zero.
				nSetChangeWithData = _format.parse(line, 3, 8).parseInt();
			}
			int nWSElevation_Change = nSetChangeWithData;

			// The structure-count line is skipped. The next line holds the encroachment count, the
			// htab flag and the storage-area count, the same record readPlan parses into Sizes.
			line = in.readLine();								// line 4
			line = in.readLine();								// line 5
			int nEncroachment = _format.parse(line, 0, 8).parseInt();
			_format.parse(line, 2, 8).parseInt();
			boolean htabrun = _format.parse(line, 4, 8).parseBoolean();
			// Overwrites the plan-derived flag with the file's, so every node reader below
			// branches on the stored value.
			_htabRun = htabrun;
			_format.parse(line, 5, 8).parseInt();
			_format.parse(line, 6, 8).parseInt();
			_format.parse(line, 7, 8).parseInt();
			int nStorageArea = _format.parse(line, 8, 8).parseInt();
			_format.parse(line, 9, 8).parseInt();

			line = in.readLine();							// line 6
			_format.parse(line, 0, 8).parseInt();
			_format.parse(line, 5, 8).parseInt();
			_format.parse(line, 8, 8).parseInt();
			_format.parse(line, 9, 8).parseInt();

			line = in.readLine();							// line 7
			_format.parse(line, 0, 8).parseInt();

			if ( ! _htabRun) {
				line = in.readLine();							// line numberOfSteadyFlowProfiles
				_format.parse(line, 0, 8).parseInt();
				_format.parse(line, 1, 8).parseInt();
			}

			/////  Get number of reaches	/////
			line = in.readLine();								// Get Adjustable Parameter line
			// Reaches, coefficients and nodes come from the job-control record. Field 7 gives the
			// node count that bounds the node loop.
			int nReaches = _format.parse(line, 0, 8).parseInt();
			int nCoeficients = _format.parse(line, 1, 8).parseInt();
			int nNodes = _format.parse(line, 7, 8).parseInt();

			int nProfiles = 0;
			// sf_nProfiles is the per-profile array length used by the node readers for split
			// flows, tailwater, gate openings and storage-area elevations. Steady runs take it
			// from the file; htab runs use 1. In htab runs the local nProfiles stays 0, so the
			// reach-boundary reader reads no per-profile lines.
			if ( ! _htabRun) {
				line = in.readLine();							// line with number of profiles
				nProfiles = _format.parse(line, 0, 8).parseInt();
				sf_nProfiles = nProfiles;
			} else {
				sf_nProfiles = 1;
			}

			// Counts are set before any section is read because the readers below consult them
			// through getNumberReaches, getNumberJunctions and getNumberOfStorageAreas.
			geometry.clearAll();
			geometry.setNumberReaches(nReaches);
			geometry.setNumberJunctions(nJunctions);
			geometry.setNumberStorageAreas(nStorageArea);
			geometry.setNumberOfCoefs(nCoeficients);

			// The first of these two lines is the tolerance record that readPlan parses. The
			// second is the coefficient label line, which is consumed whatever it says.
			line = in.readLine();								// Get Adjustable Parameter line
			line = in.readLine();								// Get Adjustable Parameter line
			if (line.indexOf("Expansion and Contraction Coefficients") < 0) {
			}

			// Each coefficient is an (expansion, contraction, node) triplet, and three triplets
			// share a line. Coefficient i therefore uses fields idx*3 to idx*3+2 with idx = i % 3;
			// coefficient 4 is the second triplet of the second line, fields 3, 4 and 5.
			for (int i=0; i<nCoeficients; i++) {
				int idx = i % 3;
				if ( idx == 0)
					line = in.readLine();
				geometry.getCoefs()[i].expansion = _format.parse(line, idx*3  , 8).parseDouble();
				geometry.getCoefs()[i].contraction = _format.parse(line, idx*3+1  , 8).parseDouble();
				geometry.getCoefs()[i].node = _format.parse(line, idx*3+2  , 8).parseInt();
			}

			/////  Get junction, Reach Boundery and Encroachment Data	////
			line = in.readLine();
			// noProblem carries the result of the junction and reach-boundary readers. It is
			// checked after those header tests, so a failed section ends the read with false.
			boolean noProblem = true;

			// The bound only caps how many lines are scanned. Normally the loop ends at the break
			// after the node records; an EOF returns false.
			for (int l=0; l<100000; l++) {
				//  Read until reach header - line is current line
				line = in.readLine();

				if (line == null) {
					System.out.println("RunFileIO:readGeom - EOF on buffered reader");
					return false;
				}

				if (line.length() < 1)
					continue;

				// lastIndexOf with a start index of 0 can only match at position 0, so each of
				// these tests checks whether the line starts with the header text.
				if (line.lastIndexOf("Junction Information",0) >= 0)
					noProblem = readJunctionInformation(in, geometry);

				// Reach boundaries must come after the junction section: the reach reader looks
				// junctions up by number and then replaces the placeholder reaches the junction
				// reader created.
				if (line.lastIndexOf("Reach Boundaries", 0) >= 0)
					noProblem = readReachBoundaries(in, geometry, nProfiles);

				if ( ! noProblem)
					return false;

				if (line.lastIndexOf("Encroachment Data", 0) >= 0) {
					// Encroachment records are counted, not delimited. Each encroachment has one
					// header line plus its per-profile lines: one more line for htab runs, and for
					// steady runs one line per three profiles, rounded up. With nProfiles=5 and 2
					// encroachments this gives 2 + (5/3)*2 + 2 = 6 lines, three per encroachment.
					int nReadLines = nEncroachment;
					if( _htabRun)
						nReadLines += nEncroachment;			//  2 lines per encroachment for unsteady
					else {
						nReadLines += (nProfiles/3) * nEncroachment;	// 3 encoachments per line
						if (nProfiles%3 > 0)
							nReadLines += nEncroachment;
					}

					// The lines are buffered instead of parsed now because each record names a
					// node by number, and nodes are only created later in this loop.
					// readEncroachment parses them once all nodes exist.
					_encroachmentLines.clear();
					for (int k=0; k<nReadLines; k++) {						// read in all the linesin
						line = in.readLine();			//  each encroachment
						_encroachmentLines.add(line);			// add to lines in
					}
				}

				/////  Start of node types, NODE, CULVERT, BRIDGE, Storage Area and Conn	/////
				if ((line.lastIndexOf("NODE", 0) >= 0) || (line.lastIndexOf("SA",0) >= 0) || (line.lastIndexOf("Conn",0) >= 0)) {

					// idxSA counts storage-area nodes in the order they appear, so the n-th
					// storage-area node fills the storage area n that readReachBoundaries created.
					int idxSA =0;									//  Separate Storage Area index number
					String lastNodeLine = "";

					int nodeNum = 0;
					// The header line that ended the scan is itself the first node record, so a
					// new line is read only from the second node on. nodeNum is the 1-based
					// position stored on each node.
					for (int n=0; n<nNodes; n++) {					//  READ ALL THE RIVER NODES
						if (n > 0)									//  Get River name, Reach Name, etc.
							line = in.readLine();

						String ident = _format.parse(line, 0, 4).parseString();
						int type = _format.parse(line, 1, 4).parseInt();
						// The reach name is a 16-wide field starting at column 8, after the 4-wide
						// identifier and type fields. The substring shifts the text so the field
						// can be addressed at index 0.
						String tmp = line.substring(8, line.length());	
						String reachName = _format.parse(tmp, 0, 16).parseString();	// River - Reach storage for NODE
						String station = _format.parse(line, 3, 8).parseString();
						int logLevel = _format.parse(line, 7, 8).parseInt();
						String specialName = "";	
						// The special name is a 16-wide field at index 4, starting at column 64,
						// so it is read only when the line is longer than that. Shorter lines
						// leave it empty.
						if (line.length() > 64)
							specialName = _format.parse(line, 4, 16).parseString();
						nodeNum = n+1;
						
						// Any other identifier means the reader has lost its place in the file.
						// Both the offending line and the last good node line are printed before
						// returning false.
						if (ident.equals("NODE") || ident.equals("SA") || ident.equals("Conn") || ident.equals("Pump")) {		//  Start of node
							lastNodeLine = line;
						}
						else {
							System.out.println("line = " + line);	 
							System.out.println("Last Node Line = " + lastNodeLine);	 
							return false; 					// statnum not correct or there is not enougth data
						}

						Reach nodeReach = null;
						// The type code selects the reader. Each branch builds the node, copies
						// logLevel, specialName and type, attaches it, and lets the type reader
						// consume that node's lines. Every test is independent, and a code with no
						// branch consumes no further lines.
						if (type == 1) {				//  Cross Section
								XSection xSec = new XSection(station, nodeNum);			
								xSec.nodeType = 1;
								nodeReach = geometry.addNodeToReach(xSec);		// add xBlock to river - also sets river/reach pointers
								// The three reach lengths of a cross section are fields 4 to 6 of
								// the node line itself, read after the node is attached to its
								// reach.
								xSec.length_l = _format.parse(line, 4, 8).parseDouble();
								xSec.length_m = _format.parse(line, 5, 8).parseDouble();
								xSec.length_r = _format.parse(line, 6, 8).parseDouble();
								xSec.logLevel = logLevel;
								xSec.specialName = specialName;
								xSec.type = type;
								readXSectionNode(in, xSec);
						}
						if (type == 2) {				// Culverts Box
								Culverts culverts = new Culverts(station, nodeNum); // add culverts to river - also sets river/reach pointers
								culverts.logLevel = logLevel;
								culverts.specialName = specialName;
								culverts.type = type;
								nodeReach = geometry.addNodeToReach(culverts);
								readCulvertsNode(in, culverts);
						}
						if (type == 3) {				// Bridge
								Bridge bridge = new Bridge(station, nodeNum);			
								bridge.logLevel = logLevel;
								bridge.specialName = specialName;
								bridge.type = type;
								nodeReach = geometry.addNodeToReach(bridge);		// add bridge to river - also sets river/reach pointers
								readBridgeNode(in, bridge);
						}
						if (type == 4) {		// Multi Opening
								MultOpen mult = new MultOpen(station, nodeNum);			
								mult.logLevel = logLevel;
								mult.specialName = specialName;
								mult.type = type;
								nodeReach = geometry.addNodeToReach(mult);		// add MultOpen to river- also sets river/reach pointers
								readMultOpenNode(in, mult);
						}
						if (type == 5) {		// Inline Weir
								InlineWeir inlWeir = new InlineWeir(station, nodeNum);
								inlWeir.logLevel = logLevel;
								inlWeir.specialName = specialName;
								inlWeir.type = type;
								nodeReach = geometry.addNodeToReach(inlWeir);		// add InlineWeir to river - also sets river/reach pointers
								readInlineWeirNode(in, inlWeir);
						}
						if (type == 6) {		// LateralWeir
								LateralWeir lw = new LateralWeir(station, nodeNum);		
								lw.logLevel = logLevel;
								lw.specialName = specialName;
								lw.type = type;
								nodeReach = geometry.addNodeToReach(lw);		// add LatWeir to river - also sets river/reach pointers
								readLateralWeirNode(in, lw);
								// A lateral weir whose far end is a storage area gets a
								// non-special Connection from the weir to storage area lwEnd.
								// lwEnd is parsed by readLateralWeirNode, so this must come after
								// that call.
								if (lw.hasSA) {
									Connection conn = new Connection();
									conn.name = "LatCon";
									conn.upNode = lw;
									conn.dnNode = geometry.getStorageArea(lw.lwEnd);
									conn.isSpecial = false;
									geometry.addConnection(conn);
									lw.sa = (StorageArea) conn.dnNode;
								}
						}
						if (type == 7) {				// LateralRC
								LateralRC lrc = new LateralRC(station, nodeNum);			// add lateralRC to river - also sets river/reach pointers
								lrc.logLevel = logLevel;
								lrc.specialName = specialName;
								lrc.type = type;
								nodeReach = geometry.addNodeToReach(lrc);
								readLateralRCNode(in, lrc);
						}
						// Storage areas are not added here. The instance created earlier is filled
						// in, and its name comes from the special-name field.
						if (type == 8) {			// Storage Area
								idxSA++;
								StorageArea sa = geometry.getStorageArea(idxSA);
								sa.logLevel = logLevel;
								sa.type = type;
								sa.name = specialName;
								sa.nodeNum = nodeNum;
								readStorageArea(in, sa);
						}
						// Connections (types 9 and 10) and pump stations (type 12) are registered
						// on the geometry but not attached to a reach, so nodeReach stays null for
						// them.
						if (type == 9) {	// Connection - culvert
								Connection conn = new Connection();	
								conn.type = type;
								conn.name = specialName;
								conn.nodeNum = nodeNum;
								readSpecialConnectionCulvert(in, conn);
								// isSpecial marks the connection for the endpoint check after the
								// node loop, which resolves the node numbers read by the
								// connection reader.
								conn.isSpecial = true;
								geometry.addConnection(conn);
						}
						if (type == 10) { 	// Connection - Inline Weir
								Connection conn = new Connection();	
								conn.type = type;
								conn.name = specialName;
								conn.nodeNum = nodeNum;
								readSpecialConnectionInlineWeir(in, conn);
								conn.isSpecial = true;
								geometry.addConnection(conn);
						}

						if (type == 12) {					// Pump Station
								PumpStation pumpStation = new PumpStation();
								pumpStation.type = type;
								pumpStation.name = specialName;
								pumpStation.nodeNum = nodeNum;
								readPumpStation(in, pumpStation);
								geometry.addPumpStation(pumpStation);
						}

						// A reach without a usable name (empty or "unknown") takes the name from
						// the first node record that supplies one. Later nodes do not overwrite
						// it.
						if (nodeReach != null && (nodeReach.getName().length() < 1 || nodeReach.getName().equalsIgnoreCase("unknown")) && reachName.length() > 0) {
							nodeReach.setReachName(reachName);
						}
					} // Node loop
					// Only one block of node records is expected; after it the header scan stops.
					break; // out of header loop
				}	// end if - reach header
			} // end while readline

			in.close();

			// Endpoint numbers recorded by the special-connection readers are resolved only now,
			// when every node exists. If an endpoint resolves to a node whose type is not 8 (a
			// storage area in the node loop), the read fails with the messages below; endpoints
			// that resolve to null pass. The loop checks every connection before returning.
			List<Connection> connList = geometry.getConnectionList();
			if (connList != null && connList.size() > 0) {
				boolean validConnection = true;
				Connection conn = null;
				for ( int i = 0; i < connList.size(); i++ ) {
					conn = connList.get( i );
					if (conn != null && conn.isSpecial) {
						conn.upNode = geometry.node(conn.upNodeNumber);
						conn.dnNode = geometry.node(conn.dnNodeNumber);
						if ((conn.upNode != null && conn.upNode.type() != 8) || 
								(conn.dnNode != null && conn.dnNode.type() != 8) ) {
							plan.printErrorMessage("\nError in reading HEC-RAS Runfile");
							String msg1 = "In previous versions of RAS, storage area connections could be used "
								+ "between storage areas to cross sections and cross sections to cross sections.  "
								+ "In this version this connections must be made with lateral structures.";
							plan.printErrorMessage("\n" + msg1);
							plan.printErrorMessage("  You must use HEC-RAS v.3.1 to convert Storage Area Connections");

							plan.printErrorMessage("\n");
							validConnection = false;
						}
					}
				}
				if ( ! validConnection)
					return false;
			}

			// Parsing the buffered encroachment lines needs node lookups, so it waits until the
			// node loop is done. sf_nProfiles sets the per-profile count, and it is 1 for htab
			// runs.
			if (_encroachmentLines.size() > 0) {
				plan.clearEncroachmentList();
				noProblem = readEncroachment(_encroachmentLines, plan, geometry, nEncroachment, sf_nProfiles, _htabRun);
				if ( ! noProblem)
					return false;
			}

		}
		catch (IOException e) {
			// An IOException prints the current line to show where reading stopped and returns
			// false; the finally block still closes the reader.
			System.out.println("IOException with reading the Geometry  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		finally {
			closeQuietly(in);
		}
		return true;
	}

	/**
	 * Reads every junction record. Reaches are not known yet, so the junction's reach slots hold
	 * placeholder Reach objects numbered 1 to nReaches; readReachBoundaries later swaps in the
	 * real reaches by number. Any exception, including a reach number out of range, returns false.
	 */
	private boolean readJunctionInformation(BufferedReader in, GeometryData geometry) {
		String line = "";
		try {
			Vector<Reach> tmpReachList = new Vector<Reach>();
			for (int i=0; i<geometry.getNumberReaches(); i++) {
				Reach empty_reach = new Reach();
				empty_reach._reachNumber = i + 1;
				tmpReachList.add(empty_reach);	
			}			

			if (geometry.getNumberJunctions() > 0) {
				for (int i=0; i<geometry.getNumberJunctions(); i++) {
					line = in.readLine();
					boolean is_Momentum = _format.parse(line, 0, 8).parseBoolean();
					int nUp = _format.parse(line, 1, 8).parseInt();
					int nDown = _format.parse(line, 2, 8).parseInt();
					boolean optJunc = _format.parse(line, 3, 8).parseBoolean();
					Junction junc = new Junction(is_Momentum, nUp, nDown);
					junc._number = i + 1;
					junc.optimizeJunction = optJunc;

					// Upstream and downstream reaches are (reach number, angle) pairs, five per
					// line, with 1-based reach numbers. With nUp=7, lines are read at j=0 and j=5,
					// and the seventh pair sits at fields 2 and 3 of the second line.
					for (int j=0; j<nUp; j++) {
						int idx = j % 5;
						if ( idx == 0)
							line = in.readLine();
						int reachNo = _format.parse(line, idx*2  , 8).parseInt();
						junc._reachAngleUp[j] = _format.parse(line, idx*2 + 1 , 8).parseDouble();
						junc._upReaches[j] = tmpReachList.elementAt(reachNo-1);		// fill in tmp for real Reach later
					}
					for (int j=0; j<nDown; j++) {
						int idx = j % 5;
						if ( idx == 0)
							line = in.readLine();
						int reachNo = _format.parse(line, idx*2  , 8).parseInt();
						junc._reachAngleDown[j] = _format.parse(line, idx*2 + 1 ,8).parseDouble();
						junc._downReaches[j] = tmpReachList.elementAt(reachNo-1);		// fill in tmp for real Reach later
					}

					// Momentum junctions have one extra record of loss settings before the reach
					// lengths.
					if (is_Momentum) {					// add in line for momentumm losses
						line = in.readLine();
						junc.sFType = _format.parse(line, 0, 8).parseInt();
						junc.add_F_to_M = _format.parse(line, 1, 8).parseBoolean();
						junc.add_W_to_M = _format.parse(line, 2, 8).parseBoolean();
						junc.tolerance = _format.parse(line, 3, 8).parseDouble();
						junc.tolerance_Ratio = _format.parse(line, 4, 8).parseDouble();
					}
					// 	reach length for Each Section
					for (int k=0; k<junc._nXSections; k++) {
						// Reach lengths are left/main/right triplets, three per line. There is one
						// triplet for each of the junction's _nXSections, a count set by the
						// Junction constructor.
						int idx = k % 3;
						if ( idx == 0)
							line = in.readLine();
						junc._reachLength_l[k] = _format.parse(line, idx*3, 8).parseDouble();
						junc._reachLength_m[k] = _format.parse(line, idx*3 + 1, 8).parseDouble();
						junc._reachLength_r[k] = _format.parse(line, idx*3 + 2, 8).parseDouble();
					}
	
					// Junctions are added in file order, so junction n is entry n-1 of the
					// junction list that readReachBoundaries indexes.
					geometry.addJunction(junc);
				}
			}

		} catch (Exception e) {
			System.out.println("Exception with reading Junction Information  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}

	/**
	 * Creates empty storage areas, then one Reach per record. Reaches are grouped into rivers by
	 * name, and each end is linked to a junction, a storage area or an external boundary.
	 * Boundary-condition data at external ends is only skipped here; readReachBCs reads it for the
	 * flow. Finally each junction's placeholder reaches are replaced. Exceptions return false.
	 */
	private boolean readReachBoundaries(BufferedReader in, GeometryData geometry, int nProfiles) {
		String line = "";
		try {
			// Storage areas must exist before any boundary or node refers to them by number. They
			// are filled in later from storage-area node records.
			geometry.clearStorageAreaList();
			for (int i=0; i<(geometry.getNumberOfStorageAreas()); i++) {
				StorageArea empty_sa = new StorageArea();
				geometry.addStorageArea(empty_sa);
			}

			for (int i=0; i<geometry.getNumberReaches(); i++) {
				line = in.readLine();
				Reach reach = new Reach();

				reach.is_Up_Bound_Ext = _format.parse(line, 0, 8).parseBoolean();
				reach.is_Down_Bound_Ext = _format.parse(line, 1, 8).parseBoolean();
				reach.start_Node = _format.parse(line, 2, 8).parseInt();
				reach.end_Node = _format.parse(line, 3, 8).parseInt();
				reach.is_Up_Bound_SA = _format.parse(line, 7, 8).parseBoolean();
				reach.is_Down_Bound_SA = _format.parse(line, 8, 8).parseBoolean();
				// The river name is the 16-wide field at column 40, between the node numbers and
				// the storage-area flags at fields 7 and 8.
				String tmp = line.substring(40, line.length());
				reach.riverName = _format.parse(tmp, 0, 16).parseString();
				reach._reachNumber= i+1;

				// A River is created the first time its name appears, so reaches with the same
				// river name join one River in file order.
				River river = geometry.getRiver(reach.riverName());
				if (river == null) {
					river = new River(geometry, reach.riverName());
					geometry.addRiver(river);
				}
				river.addReach(reach);

				// external up stream boundary left in for possible rating boundaries
				if (reach.is_Up_Bound_Ext) {
					// For steady runs an external end has one boundary line per profile. Only the
					// first rating-curve boundary (type 4) is followed by curve data: a count line
					// and two sets of (n-1)/10+1 lines, ten values per line. For 23 values that is
					// 3 lines each; a count of 0 still gives 1 line, because Java truncates -1/10
					// to 0.
					if ( ! _htabRun) {							// for all profiles read up stream bountry conditions
						boolean have_Read_RTCRV = false;
						for (int j=0; j<nProfiles; j++) {
							line = in.readLine();				// for temporary save for bc's
							int bc_up_type = _format.parse(line, 0, 8).parseInt();

							if ((bc_up_type == 4) &(!have_Read_RTCRV)) {
								have_Read_RTCRV = true;

								line = in.readLine();
								int nRTCurves = _format.parse(line, 0, 8).parseInt();

								for (int k=0; k<((nRTCurves-1)/10+1); k++)		// read in answer sets
									line = in.readLine();

								for (int k=0; k<((nRTCurves-1)/10+1); k++)		// read in flow sets
									line = in.readLine();
							}					// end of if rating curve
						}						// end of nProfile loop
					}				// end of if not htabRun loop
				} 
				else if (reach.is_Up_Bound_SA) {
					// The storage-area line gives the storage-area number and its optimize flag. A
					// non-special Connection from that storage area into this reach is then
					// recorded.
					line = in.readLine();
					int saNumber = _format.parse(line, 0, 8).parseInt();
					reach.upStorageArea = geometry.getStorageArea(saNumber);
					reach.upStorageArea.optimizeSA = _format.parse(line, 1, 8).parseBoolean();
					Connection conn = new Connection();
					conn.upNode = reach.upStorageArea;
					conn.dnReach = reach;
					conn.isSpecial = false;
					geometry.addConnection(conn);
				}
				else	{
					// Otherwise the upstream end is on a junction, given by a 1-based number into
					// the junction list.
					line = in.readLine();							// for temporary save for bc's
					int junc_number = _format.parse(line, 0, 8).parseInt();

					Junction junc = geometry.getJunctionList().get(junc_number-1);
					reach.setUpJunction(junc);
				}
				// The downstream end follows the same three cases, with the storage-area
				// connection running from the reach into the storage area.
				if (reach.is_Down_Bound_Ext) {						// for all profiles read down stream bountry conditions
					if ( ! _htabRun) {
						boolean have_Read_RTCRV = false;
						for (int j=0; j<nProfiles; j++) {
							line = in.readLine();			// for temporary save in BCHyd for bc's
							int bc_dn_type = _format.parse(line, 0, 8).parseInt();

							if ((bc_dn_type == 4) &(! have_Read_RTCRV)) { 		// if Rating Curve
								have_Read_RTCRV = true;

								line = in.readLine();
								int nRTCurves = _format.parse(line, 0, 8).parseInt();

								for (int k=0; k<((nRTCurves-1)/10+1); k++)		// read in answer sets
									line = in.readLine();

								for (int k=0; k<((nRTCurves-1)/10+1); k++)		// read in flow set
									line = in.readLine();
							}					// end of if rating curve
						}						// end of nProfile loop
					}				// end of if not hTabRun loop
				} 
				else if (reach.is_Down_Bound_SA) {
					line = in.readLine();
					int saNumber = _format.parse(line, 0, 8).parseInt();
					reach.downStorageArea =geometry.getStorageArea(saNumber);
					reach.downStorageArea.optimizeSA = _format.parse(line, 1, 8).parseBoolean();
					Connection conn = new Connection();
					conn.dnNode = reach.downStorageArea;
					conn.upReach = reach;
					conn.isSpecial = false;
					geometry.addConnection(conn);
				}
				else	{
					line = in.readLine();							// for temporary save in BCHyd for bc's
					int junc_number = _format.parse(line, 0, 8).parseInt();

					Junction junc = geometry.getJunctionList().get(junc_number-1);
					reach.setDownJunction(junc);
				}
			}

			// fill in the junction pointers
			for (int j=0; j<geometry.getNumberJunctions(); j++) {
				// Each placeholder carries only a reach number; getReach replaces it with the real
				// Reach read above, so every junction reach number must match one of those
				// reaches.
				Junction junc = geometry.getJunctionList().get(j);
				for (int i=0, is=junc._upReaches.length; i<is; i++) {
					Reach tmpReach = junc._upReaches[i];
					junc._upReaches[i] = geometry.getReach(tmpReach.getReachNumber());
				}
				for (int i=0, is=junc._downReaches.length; i<is; i++) {
					Reach tmpReach = junc._downReaches[i];
					junc._downReaches[i] = geometry.getReach(tmpReach.getReachNumber());
				}
			}

		} catch (Exception e) {
			System.out.println("Exception with reading Reach Boundaries  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}

	/**
	 * Parses the buffered encroachment lines. Each encroachment has a header with its node number,
	 * a flag and left/right offsets, followed by method/val1/val2 triplets for every profile,
	 * three per line. The node is looked up by number to label the record. The list is cleared
	 * only after every record parses; any exception returns false.
	 */
	private boolean readEncroachment(ArrayList lines, PlanData plan, GeometryData geometry, int nEncrochment, int nProfiles, boolean isHtab) {
		String line = "";
		try {
			int iline = 0;
			for (int i=0; i<nEncrochment; i++) {
				line = (String)lines.get(iline);
				iline++;
				int nodeNum = _format.parse(line, 0, 8).parseInt();
				RasNode node = geometry.node(nodeNum);
				// A node number with no matching node fails when its river is read, and the catch
				// then returns false.
				EncroachmentP encr = new EncroachmentP(node.river().name(), node.reach().name(), node.station(), nProfiles);
				encr.nodeNum = nodeNum;
				encr.is_k_equal = _format.parse(line, 1, 8).parseBoolean();
				encr.l_offset = _format.parse(line, 2, 8).parseDouble();
				encr.r_offset = _format.parse(line, 3, 8).parseDouble();

				// With 5 profiles, lines are read at j=0 and j=3, and profile 4 uses fields 3, 4
				// and 5 of the second line.
				for (int j=0; j<nProfiles; j++) {
					int idx = j % 3;
					if ( idx == 0) {
						line = (String)lines.get(iline);
						iline++;
					}
					encr.method[j] = _format.parse(line, 3*idx, 8).parseInt();
					encr.val1[j] = _format.parse(line, (3*idx) + 1, 8).parseDouble();
					encr.val2[j] = _format.parse(line, (3*idx) + 2, 8).parseDouble();
				}
				plan.addEncroachment(encr);
			}		// end of nEncroachment loop

			lines.clear();

		} catch (Exception e) {
			System.out.println("Exception reading Plan Encroachment Data  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}

	/**
	 * Reads one cross-section record. It serves plain cross sections and the sections inside
	 * culverts, bridges, multiple openings, inline weirs and connections. The order is: sections,
	 * Manning values, the levee and channel line, rating curve and blocked obstructions,
	 * ineffective areas, then optional blocks selected by flags read earlier in the record.
	 * Failures return false.
	 */
	private boolean readXSectionNode(BufferedReader in, XSection xSec) {
		String line = "";
		try {
			line = in.readLine();
			// Each section has its own point-count line, followed by the paired data that
			// readSection reads.
			int nsec = _format.parse(line, 0, 8).parseInt();
			for (int i=0; i<nsec; i++) {				// read in all the seactions
				line = in.readLine();						// get first lin
				int npts = _format.parse(line, 0, 8).parseInt();
				Section section = readSection(in, npts);

				xSec.addSection(section);
			}

			line = in.readLine();							// Default Mannings roughness line
			int nMann = _format.parse(line, 0, 8).parseInt();
			xSec.setManningArray(nMann);
			xSec.isK = _format.parse(line, 1, 8).parseBoolean();
			xSec.is_Verticaln = _format.parse(line, 2, 8).parseBoolean();

			RasIO.readXY(in, nMann, xSec.mann_sta, xSec.mann_val);

			line = in.readLine();						// CROSS SECTION OTHER INFO LINE
			// The levee values pass RasIO.UNDEFINED_SINGLE to the parser as a fallback; the
			// channel stations below have none.
			xSec.levee_sta_l = _format.parse(line, 0, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			xSec.levee_elev_l = _format.parse(line, 1, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			xSec.levee_sta_r = _format.parse(line, 2, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			xSec.levee_elev_r = _format.parse(line, 3, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			xSec.is_levee_l = _format.parse(line, 4, 8).parseBoolean();
			xSec.is_levee_r = _format.parse(line, 5, 8).parseBoolean();
			xSec.chan_sta_l = _format.parse(line, 6, 8).parseDouble();
			xSec.chan_sta_r = _format.parse(line, 7, 8).parseDouble();
			// is_q_dist and is_ice, together with isFloatDebris and isPilot, decide which optional
			// records follow later in this method.
			xSec.is_q_dist = _format.parse(line, 8, 8).parseBoolean();
			xSec.is_ice = _format.parse(line, 9, 8).parseBoolean();

			line = in.readLine();						//OTHER INFORMATION LINE
			int nblocks = _format.parse(line, 0, 8).parseInt();
			int nRCPoints = _format.parse(line, 1, 8).parseInt();
			boolean isFloatDebris = _format.parse(line, 2, 8).parseBoolean();

			// The rating-curve pairs follow this line directly, before the blocked-obstruction
			// triplets.
			if (nRCPoints > 0) {
				RatingCurve rc = new RatingCurve(nRCPoints);
				RasIO.readXY(in, nRCPoints, rc.elev, rc.q);
				xSec.rc = rc;
			}

			// Blocked obstructions are start/end/elevation triplets, three per line, using the
			// same index pattern as the coefficients.
			for (int i=0; i<nblocks; i++) {							// read in the inetal low blocked obstruction
				int idx = i % 3;
				if ( idx == 0)
					line = in.readLine();
				XSection.XSecBlock block = xSec.new XSecBlock();
				block.startSta = _format.parse(line, idx*3, 8).parseDouble();
				block.endSta = _format.parse(line, idx*3+1, 8).parseDouble();
				block.elev = _format.parse(line, idx*3+2, 8).parseDouble();
				xSec.addEncroachment(block);						// add to blocks from statio to elev
			}

			line = in.readLine();						// MORE OTHER INFORMATION LINE
			int nIneff = _format.parse(line, 0, 8).parseInt();
			xSec.isPilot = _format.parse(line, 1, 8).parseBoolean();

			// The layout of ineffective areas depends on the version. From VERS_3_0_0 on each
			// block has its own line with a fourth permanent flag; older files pack three triplets
			// per line and have no flag.
			if (_vers_id >= VERS_3_0_0) {						// version 3.0  and greater have permanent flag
				for (int i=0; i<nIneff; i++) {					// read in the ineffectvie block as triplets
					line = in.readLine();						
					XSection.XSecBlock block = xSec.new XSecBlock();
					block.startSta = _format.parse(line, 0, 8).parseDouble();
					block.endSta = _format.parse(line, 1, 8).parseDouble();
					block.elev = _format.parse(line, 2, 8).parseDouble();	
					block.permanent = _format.parse(line, 3, 8).parseBoolean();
					xSec.addIneffectiveFlow(block);				// add to blocks from statio to elev
				}
			} else {
				for (int i=0; i<nIneff; i++) {					// read in the ineffectvie block triplets
					int idx = i % 3;
					if ( idx == 0)
						line = in.readLine();
					XSection.XSecBlock block = xSec.new XSecBlock();						
					block.startSta = _format.parse(line, idx*3  , 8).parseDouble();
					block.endSta = _format.parse(line, idx*3+1 , 8).parseDouble();
					block.elev = _format.parse(line, idx*3+2, 8).parseDouble();	
					xSec.addIneffectiveFlow(block);				// add to blocks from statio to elev
				}
			}

			// The first integer on this line is not kept; the next three fill vdist_lob,
			// vdist_chan and vdist_rob.
			if (xSec.is_q_dist) {						// if q is flow distribute get the ints
				line = in.readLine();
				_format.parse(line, 0, 8).parseInt();	
				xSec.vdist_lob = _format.parse(line, 1, 8).parseInt();
				xSec.vdist_chan = _format.parse(line, 2, 8).parseInt();
				xSec.vdist_rob = _format.parse(line, 3, 8).parseInt();
			}

			// Ice takes two lines: three thickness and three Manning values, then the remaining
			// ice parameters.
			if (xSec.is_ice) {
				Ice ice = new Ice();
				line = in.readLine();						//  ICE PARAMETERS
				ice.thickness[0] = _format.parse(line, 0, 8).parseDouble();
				ice.thickness[1] = _format.parse(line, 1, 8).parseDouble();
				ice.thickness[2] = _format.parse(line, 2, 8).parseDouble();
				ice.mann[0] = _format.parse(line, 3, 8).parseDouble();
				ice.mann[1] = _format.parse(line, 4, 8).parseDouble();
				ice.mann[2] = _format.parse(line, 5, 8).parseDouble();

				line = in.readLine();						//  ICE PARAMETERS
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

			// nFloatDebris is reset first, so it is 0 whenever there is no debris record.
			// Otherwise the count line sizes the array and one line follows per entry.
			xSec.nFloatDebris = 0;
			if (isFloatDebris) {		// read in float debris settings
				line = in.readLine();						//  FloatDebris
				xSec.nFloatDebris = _format.parse(line, 0, 8).parseInt();
				FloatDebris[] fb = new FloatDebris[xSec.nFloatDebris];
				for (int i=0; i<xSec.nFloatDebris; i++) {
					line = in.readLine();
					fb[i] = new FloatDebris();
					fb[i].station= _format.parse(line, 0, 8).parseDouble();
					fb[i].height= _format.parse(line, 1, 8).parseDouble();
					fb[i].width= _format.parse(line, 2, 8).parseDouble();
					fb[i].invert= _format.parse(line, 3, 8).parseDouble();
				}
				xSec.floatDebris= fb;
			}

			if (xSec.isPilot)  {						// read in the pilot channel diminsions
				line = in.readLine();						// Read in the pilot channel
				xSec.pilot_Invert = _format.parse(line, 0, 8).parseDouble();
				xSec.pilot_Width = _format.parse(line, 1, 8).parseDouble();
				xSec.pilot_nVal = _format.parse(line, 2, 8).parseDouble();
			}

			// Htab runs add a start elevation and increment line. In VERS_3_0_BETA files its first
			// field is skipped and there is no point count; otherwise the point count is the third
			// field.
			if (_htabRun)  {								// for the h tabing need the start el and incriment
				line = in.readLine();						// Read in the Start El and Incriment
				if (_vers_id == VERS_3_0_BETA) {
					_format.parse(line, 0, 8).parseInt();
					xSec.hTab_StartEL= _format.parse(line, 1, 8).parseDouble();
					xSec.hTab_Increment= _format.parse(line, 2, 8).parseDouble();
				}
				else {	// starting version 3.0 the number of hTab point is variable
					xSec.hTab_StartEL= _format.parse(line, 0, 8).parseDouble();
					xSec.hTab_Increment= _format.parse(line, 1, 8).parseDouble();
					xSec.hTab_nPoints = _format.parse(line, 2, 8).parseInt();
				}
			}

			// trimLists runs only after the whole record has been read without an exception.
			xSec.trimLists();
		}
		catch (Exception e) {
			System.out.println("Exception with reading the XSection  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}

	/**
	 * A culvert node consists of two cross sections (upstream, then downstream), a weir, the
	 * culvert opening and, for htab runs, table data. In files from VERS_3_0_0 on the htab
	 * parameters come before the sections and a rating-curve set follows the opening.
	 * VERS_3_0_BETA files place the parameters after the opening and have no set.
	 */
	private boolean readCulvertsNode(BufferedReader in, Culverts culverts) {
		String line = "";
		try {
			if (_vers_id >= VERS_3_0_0  &&  _htabRun)
				culverts.htabParam = readHTabIBParam(in);

			XSection xSec = new XSection();
			xSec.nodeType = 2;
			readXSectionNode(in, xSec);
			culverts.xSec_up = xSec;

			xSec = new XSection();
			xSec.nodeType = 2;
			readXSectionNode(in, xSec);
			culverts.xSec_dn = xSec;

			culverts.weir = readWeir(in);

			culverts.culvertOpening = readCulvertOpening(in);

			if (_htabRun) {
				if (_vers_id == VERS_3_0_BETA) {
					culverts.htabParam = readHTabIBParam(in);
				}
				else
					culverts.rcSet = readRatingCurveSet(in);
			}

		} catch (Exception e) {
			System.out.println("Exception with reading Culvert  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}

	/**
	 * Reads a header line with the culvert count and three lengths, then one readCulvert record
	 * per culvert. Returns null on any exception.
	 */
	private CulvertOpening readCulvertOpening(BufferedReader in) {
		String line = "";
		try {
			CulvertOpening culvertOpening = new CulvertOpening();
			line = in.readLine();
			culvertOpening.nCulverts = _format.parse(line, 0, 8).parseInt();
			culvertOpening.len_Up = _format.parse(line, 1, 8).parseDouble();
			culvertOpening.len_Deck = _format.parse(line, 2, 8).parseDouble();
			culvertOpening.len_Ds = _format.parse(line, 3, 8).parseDouble();

			Culvert culvert = null;
			culvertOpening.clearCulvertList();
			for (int ic=0; ic<culvertOpening.nCulverts; ic++) {				// for each culvert
				culvert = readCulvert(in);
				culvertOpening.addCulvert(culvert);								// add new culvert to list of culverts
			}
			return culvertOpening;
		} catch (Exception e) {
			System.out.println("Exception with reading Culvert  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return null;
		}
	}

	/**
	 * Same layout as a culvert node, with two deck-top cross sections (index 0 upstream) and a
	 * bridge opening in place of the culvert opening.
	 */
	private boolean readBridgeNode(BufferedReader in, Bridge bridge) {
		String line = "";
		try {
			if (_vers_id >= VERS_3_0_0  &&  _htabRun)
				bridge.htabParam = readHTabIBParam(in);

			for (int updn=0; updn<2; updn++) {
				XSection xSec = new XSection();
				xSec.nodeType = 3;
				readXSectionNode(in, xSec);
				bridge.deckTopXSec[updn] = xSec;
			}

			bridge.weir = readWeir(in);

			bridge.bridgeOpening = readBridgeOpening(in);

			if (_htabRun) {
				if (_vers_id == VERS_3_0_BETA)
					bridge.htabParam = readHTabIBParam(in);
				else
					bridge.rcSet = readRatingCurveSet(in);
			}

		} catch (Exception e) {
			System.out.println("Exception with reading Bridge  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}

	/**
	 * Reads three fixed records of pier flag, method, coefficients, tolerances, flags and lengths,
	 * then an optional four-line WSPRO block and an optional pier line. Then, for the upstream (0)
	 * and downstream (1) side in turn, it reads: the inside cross section, the clipped section,
	 * pier data when piers exist, the deck bottom, and a deck-with-piers section when that side's
	 * flag is set. Exceptions return null.
	 */
	private BridgeOpening  readBridgeOpening(BufferedReader in) {
		String line = "";
		try {
			BridgeOpening bridgeOpening = new BridgeOpening();
			line = in.readLine();
			bridgeOpening.is_Pier = _format.parse(line, 0, 8).parseBoolean();
			bridgeOpening.method = _format.parse(line, 1, 8).parseInt();
			bridgeOpening.low_Cord = _format.parse(line, 2, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			bridgeOpening.subInOutCd = _format.parse(line, 3, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			bridgeOpening.subInCd = _format.parse(line, 4, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			bridgeOpening.useOrificeTable = _format.parse(line, 5, 8).parseBoolean();
			bridgeOpening.stdStepTol = _format.parse(line, 6, 8).parseDouble();
			bridgeOpening.tol_Ratio= _format.parse(line, 7, 8).parseDouble();
			bridgeOpening.stdStepNTrial = _format.parse(line, 8, 8).parseInt();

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

			// WSPRO data exists only when that method is enabled. It spans four lines, and some of
			// its values go to the opening and its weir rather than to the WSPRO object.
			if (bridgeOpening.do_WSPro) {
				line = in.readLine();
				BridgeOpening.WSPRO wspro = bridgeOpening.new WSPRO();
				bridgeOpening.len_Deck = _format.parse(line, 0, 8).parseDouble();
				bridgeOpening.weir.skew = _format.parse(line, 1, 8).parseDouble();
				wspro.el_Top_L = _format.parse(line, 2, 8).parseDouble();
				wspro.el_Top_R = _format.parse(line, 3, 8).parseDouble();
				wspro.el_Toe_L = _format.parse(line, 4, 8).parseDouble();
				wspro.el_Toe_R = _format.parse(line, 5, 8).parseDouble();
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

			// The pier line must be read before the per-side loop, because its two deck flags
			// decide whether each side has a deck-with-piers section.
			if (bridgeOpening.is_Pier) {
				line = in.readLine();
				bridgeOpening.kVal = _format.parse(line, 0, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
				bridgeOpening.cd = _format.parse(line, 1, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
				bridgeOpening.up_DeckHasPiers = _format.parse(line, 2, 8).parseBoolean();
				bridgeOpening.dn_DeckHasPiers = _format.parse(line, 3, 8).parseBoolean();
			}

			for (int updn=0; updn<2; updn++) {
				XSection xSec = new XSection();
				xSec.nodeType = 3;
				readXSectionNode(in, xSec);
				bridgeOpening.insideXSec[updn] = xSec;

				line = in.readLine();
				// Every section in this loop is preceded by its own point-count line.
				int nClipped = _format.parse(line, 0, 8).parseInt();
				bridgeOpening.colinearSection[updn] = readSection(in, nClipped);

				if (bridgeOpening.is_Pier) {
					line = in.readLine();
					int npts = _format.parse(line, 0, 8).parseInt();
					bridgeOpening.pierSection[updn] = readSection(in, npts);

					line = in.readLine();
					npts = _format.parse(line, 0, 8).parseInt();
					// Pier clipping holds left and right station pairs, read with RasIO.readXY.
					bridgeOpening.pierClip[updn] = bridgeOpening.new PierClipping(npts);
					RasIO.readXY(in, npts, bridgeOpening.pierClip[updn].sta_l, bridgeOpening.pierClip[updn].sta_r);
				}

				line = in.readLine();
				int npts = _format.parse(line, 0, 8).parseInt();
				bridgeOpening.deckBottom[updn] = readSection(in, npts);

				if ((updn==0  &&  bridgeOpening.up_DeckHasPiers) || 
						(updn==1  &&  bridgeOpening.dn_DeckHasPiers)) {
					line = in.readLine();
					npts = _format.parse(line, 0, 8).parseInt();
					bridgeOpening.deckWithPiers[updn] = readSection(in, npts);
				}
			}
			return bridgeOpening;

		} catch (Exception e) {
			System.out.println("Exception with reading Bridge  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return null;
		}
	}

	/**
	 * Reads a node with several openings: a counts line, two deck-top cross sections, the weirs,
	 * one type line per opening, then the opening details in three passes by kind. Opening types
	 * 1, 2 and 3 create a base BCOpening, a CulvertOpening or a BridgeOpening; any other type
	 * returns false, as does any exception.
	 */
	private boolean readMultOpenNode(BufferedReader in, MultOpen mult) {
		String line = "";
		try {
			if (_vers_id >= VERS_3_0_0  &&  _htabRun)
				mult.htabParam = readHTabIBParam(in);

			line = in.readLine();
			int nBridgeOpenings = _format.parse(line, 0, 8).parseInt();
			int nCulvertGroups = _format.parse(line, 1, 8).parseInt();
			int nConveyances = _format.parse(line, 2, 8).parseInt();
			mult.initOpenings(nBridgeOpenings, nCulvertGroups, nConveyances);

			for (int updn=0; updn<2; updn++) {
				XSection xSec = new XSection();
				xSec.nodeType = 3;
				readXSectionNode(in, xSec);
				mult.deckTopXSec[updn] = xSec;
			}

			int nopen = nBridgeOpenings + nCulvertGroups + nConveyances;
			// At least one weir is read even when there are no bridge or culvert openings. For
			// example, 0 bridges, 0 culverts and 2 conveyances still read one weir record, while 1
			// bridge and 2 culvert groups read three.
			int nweir = Math.max(nBridgeOpenings + nCulvertGroups, 1);
			for (int i=0; i<nweir; i++) {
				mult.weirs[i] = readWeir(in);
			}

			Vector openingsList = mult.openingsList;
			openingsList.removeAllElements();
			BCOpening bcOpening = null;
			for (int i=0; i<nopen; i++) {
				line = in.readLine();
				int otype = _format.parse(line, 0, 8).parseInt();
				if (otype == 1)
					bcOpening = new BCOpening();
				else if (otype == 2)
					bcOpening = new CulvertOpening();
				else if (otype  == 3)
					bcOpening = new BridgeOpening();
				else
					return false;
				// The four stations are kept on the placeholder and copied into the full opening
				// object when it replaces the placeholder in the later passes.
				bcOpening.up_staL = _format.parse(line, 1, 8).parseDouble();
				bcOpening.up_staR = _format.parse(line, 2, 8).parseDouble();
				bcOpening.dn_staL = _format.parse(line, 3, 8).parseDouble();
				bcOpening.dn_staR = _format.parse(line, 4, 8).parseDouble();
				openingsList.addElement(bcOpening);
			}

			// Details are read in file order by kind: first every type-1 length line, then every
			// culvert opening, then every bridge opening. Each pass tests the openingType of the
			// list entry.
			for (int i=0; i<nopen; i++) {
				bcOpening = (BCOpening) openingsList.elementAt(i);
				if (bcOpening.openingType == 1) {
					line = in.readLine();
					bcOpening.len_Ds = _format.parse(line, 0, 8).parseDouble();
					bcOpening.len_Deck = _format.parse(line, 1, 8).parseDouble();
					bcOpening.len_Up = _format.parse(line, 2, 8).parseDouble();
				}
			}

			for (int i=0; i<nopen; i++) {
				bcOpening = (BCOpening) openingsList.elementAt(i);

				if (bcOpening.openingType == 2) {
					CulvertOpening co = readCulvertOpening(in);
					co.up_staL = bcOpening.up_staL;
					co.up_staR = bcOpening.up_staR;
					co.dn_staL = bcOpening.dn_staL;
					co.dn_staR = bcOpening.dn_staR;
					// The placeholder is replaced at the same index, so list positions keep the
					// order of the type lines.
					openingsList.setElementAt(co, i);
				}
				// For VERS_3_0_BETA htab files a parameter record follows each opening in both
				// passes, and each read overwrites mult.htabParam.
				if (_htabRun  &&  _vers_id == VERS_3_0_BETA) 
					mult.htabParam = readHTabIBParam(in);
			}

			for (int i=0; i<nopen; i++) {
				bcOpening = (BCOpening) openingsList.elementAt(i);
				if (bcOpening.openingType == 3) {
					BridgeOpening bo = readBridgeOpening(in);
					bo.up_staL = bcOpening.up_staL;
					bo.up_staR = bcOpening.up_staR;
					bo.dn_staL = bcOpening.dn_staL;
					bo.dn_staR = bcOpening.dn_staR;
					openingsList.setElementAt(bo, i);
				}
				if (_htabRun  &&  _vers_id == VERS_3_0_BETA) 
					mult.htabParam = readHTabIBParam(in);
			}

			// Newer htab files end the node with a single rating-curve set instead.
			if (_vers_id >= VERS_3_0_0  &&  _htabRun) 
				mult.rcSet = readRatingCurveSet(in);
			return true;
		} catch (Exception e) {
			System.out.println("Exception with reading  MultOpen  " + e);
			System.out.println("line = " + line);
			return false;
		}
	}

	/**
	 * Reads the weir, a settings line, optional gates, an optional optimized-gate record and
	 * finally the node's own cross section. Fields 5 and 7 of the settings line are parsed into
	 * bDum only.
	 */
	private boolean readInlineWeirNode(BufferedReader in, InlineWeir inlWeir) {
		String line = "";
		try {
			inlWeir.weir = readWeir(in);

			line = in.readLine();
			inlWeir.isGate = _format.parse(line, 0, 8).parseBoolean();
			inlWeir.nGate = _format.parse(line, 1, 8).parseInt();
			inlWeir.length_us = _format.parse(line, 2, 8).parseDouble();
			inlWeir.length_deck = _format.parse(line, 3, 8).parseDouble();
			inlWeir.length_ds = _format.parse(line, 4, 8).parseDouble();
			boolean bDum = _format.parse(line, 5, 8).parseBoolean();
			inlWeir.pilotFlow = _format.parse(line, 6, 8).parseDouble();
			bDum = _format.parse(line, 7, 8).parseBoolean();
			inlWeir.hasOptimizedGates = _format.parse(line, 8, 8).parseBoolean();

			// The weir's distance and width come from the upstream and deck lengths, and length_m
			// is the sum of all three lengths: 10, 20 and 30 give 60.
			inlWeir.weir.dist = inlWeir.length_us;
			inlWeir.weir.wd = inlWeir.length_deck;
			inlWeir.length_m = inlWeir.length_ds + inlWeir.length_us + inlWeir.length_deck;

			int nOpen = 0;
			if (inlWeir.isGate) {
				Gate gate = null;
				inlWeir.clearGateList();
				for (int ig=0; ig<inlWeir.nGate; ig++) {				// for each interation of gates 
					// Inline-weir gates are read without stations.
					gate = readGate(in, false);
					inlWeir.addGate(gate);						// add new Gates to list of gates
				}
			}

			if (inlWeir.hasOptimizedGates) {							// add Optimized Gates
				OptimizedGate opgate = new OptimizedGate(
						inlWeir.river().name(), inlWeir.reach().name(), inlWeir.station());

				// The optimized gate holds a reference node and one target water surface per
				// profile (sf_nProfiles values). It is kept on tmpOptimizedGate rather than added
				// to a list here.
				line = in.readLine();
				opgate.refNodeNumber = _format.parse(line, 0, 8).parseInt();
				_format.parse(line, 1, 8).parseDouble();
				double[] wselev = new double[sf_nProfiles];
				RasIO.readX(in, sf_nProfiles, wselev);
				opgate.targetWS = wselev;

				inlWeir.tmpOptimizedGate = opgate;								// be added to list later
			}

			XSection xSec = new XSection();
			xSec.nodeType = 5;
			readXSectionNode(in, xSec);
			inlWeir.xSection = xSec;

		} catch (Exception e) {
			System.out.println("Exception with reading  InlineWeir  " + e);
			System.out.println("line = " + line);
			return false;
		}
		return true;
	}

	/**
	 * Reads the weir, two settings lines, optional per-profile split flows, the weir section and
	 * per-profile tailwater. Then come optional gates, culverts, a rating curve and an old-river
	 * record, each controlled by a flag from the settings lines. Failures return false.
	 */
	private boolean readLateralWeirNode(BufferedReader in, LateralWeir lw) {
		String line = "";
		try {

			lw.weir = readWeir(in);

			line = in.readLine();
			// The discharge coefficient on this line replaces the value readWeir just set.
			lw.weir.coef_Of_Q = _format.parse(line, 0, 8).parseDouble();
			int npts = _format.parse(line, 1, 8).parseInt();
			lw.useWSCriteria = _format.parse(line, 2, 8).parseBoolean();
			int lmr = _format.parse(line, 3, 8).parseInt();
			lw.weir.dist = _format.parse(line, 4, 8).parseDouble();
			lw.isGate = _format.parse(line, 5, 8).parseBoolean();
			lw.nGate = _format.parse(line, 6, 8).parseInt();
			lw.optimizeWeir = _format.parse(line, 7, 8).parseBoolean();
			lw.splitFlowRatio= _format.parse(line, 8, 8).parseDouble();
			lw.hasCulverts= _format.parse(line, 9, 8).parseBoolean();

			// Position codes 2, 3 and 4 map to 0, 1 and 3; any other code leaves position
			// unchanged.
			if (lmr == 2)
				lw.position = 0;
			if (lmr == 3)
				lw.position = 1;
			if (lmr == 4)
				lw.position = 3;

			line = in.readLine();
			lw.hasSA = _format.parse(line, 0, 8).parseBoolean();
			lw.hasRiver = _format.parse(line, 2, 8).parseBoolean();
			// lwEnd is field 1 (the storage-area number) when the far end is a storage area, field
			// 3 when it is a river, and 0 otherwise. readGeom uses it to find the storage area to
			// connect.
			if (lw.hasSA)
				lw.lwEnd = _format.parse(line, 1, 8).parseInt();
			else if (lw.hasRiver)
				lw.lwEnd = _format.parse(line, 3, 8).parseInt();
			else
				lw.lwEnd = 0;
			lw.hasRC = _format.parse(line, 4, 8).parseBoolean();
			lw.hasSE = _format.parse(line, 5, 8).parseBoolean();
			lw.hasOldRiver = _format.parse(line, 6, 8).parseBoolean();
			lw.dist_usxs_tw= _format.parse(line, 7, 8).parseDouble();
			lw.lmr_tw = _format.parse(line, 8, 8).parseInt();

			if (lw.optimizeWeir) {
				double[] qsplit = new double[sf_nProfiles];
				RasIO.readX(in, sf_nProfiles, qsplit);
				lw.qsplit = qsplit;
			}

			lw.section = readSection(in, npts);

			// Tailwater holds one value per profile. When sf_nProfiles is 0 an empty array is
			// stored and no line is read.
			double[] twArray = new double[sf_nProfiles];
			if (sf_nProfiles > 0)
				RasIO.readX(in, sf_nProfiles, twArray);
			lw.tailwater = twArray;

			int nOpen = 0;
			if (lw.isGate) {
				Gate gate = null;
				lw.clearGateList();
				for (int ig=0; ig<lw.nGate; ig++) {					// for each interation of gates 
					// Unlike inline-weir gates, lateral-weir gates also read one station per
					// opening.
					gate = readGate(in, true);
					lw.addGate(gate);						// add new Gates to list of gates
				}
			}

			if (lw.hasCulverts) {
				line = in.readLine();
				lw.nCulvert= _format.parse(line, 0, 8).parseInt();
				boolean tf1 = _format.parse(line, 1, 8).parseBoolean();
				boolean tf2 = _format.parse(line, 2, 8).parseBoolean();
				lw.flapGates= 0;
				// flapGates is 0 when neither flag is set, 2 for the first flag and 1 for the
				// second. When both are set the second assignment wins, giving 1.
				if (tf1) 
					lw.flapGates = 2;
				if (tf2)
					lw.flapGates = 1;

				Culvert culvert = null;
				lw.clearCulvertList();
				for (int ic=0; ic<lw.nCulvert; ic++) {				// for each culvert
					culvert = readCulvert(in);
					lw.addCulvert(culvert);								// add new culvert to list of culverts
				}
			}

			if (lw.hasRC) {
				line = in.readLine();
				npts = _format.parse(line, 0, 8).parseInt();
				// The flag is stored inverted: a false field marks the curve as a flow curve.
				lw.rc_isFlow = ! _format.parse(line, 1, 8).parseBoolean();

				RatingCurve rc = new RatingCurve(npts);
				RasIO.readXY(in, npts, rc.elev, rc.q);
				lw.rc = rc;
			}

			if (lw.hasOldRiver) {
				line = in.readLine();
				lw.oldRiver = new OldRiver();

				lw.oldRiver.mainUSRefNodeNum = _format.parse(line, 0, 8).parseInt();
				lw.oldRiver.mainDSRefNodeNum = _format.parse(line, 1, 8).parseInt();
				lw.oldRiver.tribUSRefNodeNum = _format.parse(line, 2, 8).parseInt();
				lw.oldRiver.tribDSRefNodeNum = _format.parse(line, 3, 8).parseInt();
				lw.oldRiver.flowPercent = _format.parse(line, 4, 8).parseDouble();
				// The stored fraction is scaled to a percentage, so 0.25 becomes 25.0.
				lw.oldRiver.flowPercent *= 100.0;
			}
		} catch (Exception e) {
			System.out.println("Exception with reading  LateralWeir  " + e);
			System.out.println("line = " + line);
			return false;
		}
		return true;
	}

	/**
	 * Reads a settings line, the rating-curve pairs, then one split flow per profile, read
	 * unconditionally. Position codes 2, 3 and 4 map to 0, 1 and -1.
	 */
	private boolean readLateralRCNode(BufferedReader in, LateralRC lrc) {
		String line = "";
		try {
			line = in.readLine();
			int npts = _format.parse(line, 0, 8).parseInt();
			lrc.distance = _format.parse(line, 1, 8).parseDouble();
			int lmr = _format.parse(line, 2, 8).parseInt();
			_format.parse(line, 3, 8).parseBoolean();
			_format.parse(line, 4, 8).parseBoolean();
			_format.parse(line, 5, 8).parseInt();

			if (lmr == 2)
				lrc.position = 0;
			if (lmr == 3)
				lrc.position = 1;
			if (lmr == 4)
				lrc.position = -1;

			RatingCurve rc = new RatingCurve(npts);
			RasIO.readXY(in, npts, rc.elev, rc.q);
			lrc.rc = rc;

			double[] qsplit = new double[sf_nProfiles];
			RasIO.readX(in, sf_nProfiles, qsplit);
			lrc.qsplit = qsplit;

		} catch (Exception e) {
			System.out.println("Exception with reading  LateralRC  " + e);
			System.out.println("line = " + line);
			return false;
		}
		return true;
	}

	/**
	 * Fills a storage area created earlier. Steady runs with at least one profile carry one
	 * elevation per profile, which readFlow later moves into the flow data. npts pairs then form
	 * the volume-elevation curve, read into sta_elev first and sta_x second; when npts is 0,
	 * volumeElev stays null.
	 */
	private boolean readStorageArea(BufferedReader in, StorageArea sa) {
		String line = "";
		try {
			line = in.readLine();
			sa.area = _format.parse(line, 0, 8).parseDouble();
			sa.minElev = _format.parse(line, 1, 8).parseDouble();
			int npts = _format.parse(line, 2, 8).parseInt();

			if ((!_htabRun) && (sf_nProfiles > 0)) {
				sa.saElevations = new double[sf_nProfiles];
				RasIO.readX(in, sf_nProfiles, sa.saElevations);
			}

			sa.volumeElev= null;
			if (npts > 0) {
				sa.volumeElev= new Section(npts);
				sa.volumeElev.nPts = npts;
				RasIO.readXY(in, npts, sa.volumeElev.sta_elev, sa.volumeElev.sta_x);
			}
		} catch (Exception e) {
			System.out.println("Exception with reading  StorageArea  " + e);
			System.out.println("line = " + line);
			return false;
		}
		return true;
	}

	/**
	 * Reads a culvert-type connection. Unlike readCulvertOpening, it parses the opening header
	 * inline, because the connection's own line (endpoint node numbers, optimize flag, angle) and
	 * the optional split flows sit between that header and the culvert records. readGeom resolves
	 * the endpoint numbers once all nodes are read.
	 */
	private boolean  readSpecialConnectionCulvert(BufferedReader in, Connection conn) {
		String line = "";
		try {
			Culverts culverts = new Culverts();

			if (_htabRun  &&  (_vers_id >= VERS_3_0_0))
				culverts.htabParam = readHTabIBParam(in);

			XSection xSec = new XSection();
			xSec.nodeType = 2;
			readXSectionNode(in, xSec);
			culverts.xSec_up = xSec;

			xSec = new XSection();
			xSec.nodeType = 2;
			readXSectionNode(in, xSec);
			culverts.xSec_dn = xSec;

			culverts.weir = readWeir(in);

			CulvertOpening co = new CulvertOpening();
			line = in.readLine();
			co.nCulverts = _format.parse(line, 0, 8).parseInt();
			co.len_Up = _format.parse(line, 1, 8).parseDouble();
			co.len_Deck = _format.parse(line, 2, 8).parseDouble();
			co.len_Ds = _format.parse(line, 3, 8).parseDouble();

			line = in.readLine();
			conn.upNodeNumber = _format.parse(line, 0, 8).parseInt();
			conn.dnNodeNumber = _format.parse(line, 1, 8).parseInt();
			conn.optimizeConnection = _format.parse(line, 2, 8).parseBoolean();
			_format.parse(line, 3, 8).parseDouble();							//  coefficient of q
			conn.angle = _format.parse(line, 4, 8).parseDouble();

			if (conn.optimizeConnection) {
				double[] qsplit = new double[sf_nProfiles];
				RasIO.readX(in, sf_nProfiles, qsplit);
				conn.qsplit = qsplit;
			}

			Culvert culvert = null;
			co.clearCulvertList();
			for (int ic=0; ic<co.nCulverts; ic++) {				// for each culvert
				culvert = readCulvert(in);
				co.addCulvert(culvert);								// add new culvert to list of culverts
			}
			if (_htabRun) {
				if (_vers_id == VERS_3_0_BETA) 
					culverts.htabParam = readHTabIBParam(in);
				else
					culverts.rcSet = readRatingCurveSet(in);
			}
			culverts.culvertOpening = co;
			conn.culverts = culverts;

		} catch (Exception e) {
			System.out.println("Exception with reading  Special Connection - Inline Weir  " + e);
			System.out.println("line = " + line);
			return false;
		}
		return true;
	}

	/**
	 * Reads a weir-type connection: the weir, a settings line (field 7 is useRCFamily), gates
	 * without stations, the connection line, optional split flows and the cross section. When
	 * useRCFamily is set, an htab parameter record and one more line, whose flag is parsed into
	 * tf, follow.
	 */
	private boolean readSpecialConnectionInlineWeir(BufferedReader in, Connection conn) {
		String line = "";
		try {
			InlineWeir inlWeir = new InlineWeir();

			inlWeir.weir = readWeir(in);

			line = in.readLine();
			inlWeir.isGate = _format.parse(line, 0, 8).parseBoolean();
			inlWeir.nGate = _format.parse(line, 1, 8).parseInt();
			inlWeir.length_us = _format.parse(line, 2, 8).parseDouble();
			inlWeir.length_deck = _format.parse(line, 3, 8).parseDouble();
			inlWeir.length_ds = _format.parse(line, 4, 8).parseDouble();
			boolean bDum = _format.parse(line, 5, 8).parseBoolean();
			inlWeir.pilotFlow = _format.parse(line, 6, 8).parseDouble();
			conn.useRCFamily = _format.parse(line, 7, 8).parseBoolean();
			boolean tf = _format.parse(line, 8, 8).parseBoolean();	

			int nOpen = 0;
			if (inlWeir.isGate) {
				Gate gate = null;
				inlWeir.clearGateList();
				for (int ig=0; ig<inlWeir.nGate; ig++) {				// for each interation of gates 
					gate = readGate(in, false);
					inlWeir.addGate(gate);						// add new Gates to list of gates
				}
			}

			line = in.readLine();
			conn.upNodeNumber = _format.parse(line, 0, 8).parseInt();
			conn.dnNodeNumber = _format.parse(line, 1, 8).parseInt();
			conn.optimizeConnection = _format.parse(line, 2, 8).parseBoolean();
			_format.parse(line, 3, 8).parseDouble();
			_format.parse(line, 4, 8).parseDouble();

			if (conn.optimizeConnection) {
				double[] qsplit = new double[sf_nProfiles];
				RasIO.readX(in, sf_nProfiles, qsplit);
				conn.qsplit = qsplit;
			}

			XSection xSec = new XSection();
			xSec.nodeType = 5;
			readXSectionNode(in, xSec);
			inlWeir.xSection = xSec;

			if (conn.useRCFamily) {
				inlWeir.htabParam = readHTabIBParam(in);

				line = in.readLine();
				tf = _format.parse(line, 0, 8).parseBoolean();

			}
			conn.inlineWeir = inlWeir;

		} catch (Exception e) {
			System.out.println("Exception with reading  Special Connection - Inline Weir  " + e);
			System.out.println("line = " + line);
			return false;
		}
		return true;
	}

	/**
	 * Reads a station line with the group count, the up, down and reference node numbers and
	 * distances, then optional split flows. Then, for each group, it reads a header line,
	 * per-profile pumps-on counts when the group's post-process flag is set, npts flow/head pairs
	 * and one line per pump. Field 8 of the station line is skipped. Failures return false.
	 */
	private boolean readPumpStation(BufferedReader in, PumpStation pumpStation) {
		String line = "";
		try {
			line = in.readLine();
			pumpStation.nPumpGroup = _format.parse(line, 0, 8).parseInt();
			pumpStation.upNodeNumber = _format.parse(line, 1, 8).parseInt();
			pumpStation.dnNodeNumber = _format.parse(line, 2, 8).parseInt();
			pumpStation.refNodeNumber = _format.parse(line, 3, 8).parseInt();
			pumpStation.upDist= _format.parse(line, 4, 8).parseDouble();
			pumpStation.dnDist = _format.parse(line, 5, 8).parseDouble();
			pumpStation.refDist = _format.parse(line, 6, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			pumpStation.isOptimized = _format.parse(line, 7, 8).parseBoolean();
			pumpStation.tw_min= _format.parse(line, 9, 8).parseDouble();

			if (pumpStation.isOptimized) {
				double[] qsplit = new double[sf_nProfiles];
				RasIO.readX(in, sf_nProfiles, qsplit);
				pumpStation.qsplit = qsplit;
			}

			PumpGroup pumpGroup = null;
			pumpStation.clearPumpList();
			for (int ipg=0; ipg<pumpStation.nPumpGroup; ipg++) {
				pumpGroup = new PumpGroup();
				line = in.readLine();
				// The 16-wide name covers fields 0 and 1 of the 8-wide grid, so the counts start
				// at index 2.
				pumpGroup.name = _format.parse(line, 0, 16).parseString();
				pumpGroup.nPumps = _format.parse(line, 2, 8).parseInt();
				pumpGroup.npts = _format.parse(line, 3, 8).parseInt();
				pumpGroup.bias_on = _format.parse(line, 4, 8).parseBoolean();
				boolean postProcessRun = _format.parse(line, 5, 8).parseBoolean();

				if (postProcessRun) {
					pumpGroup.nOnPostProcess = new int[sf_nProfiles];
					RasIO.readX(in, sf_nProfiles, pumpGroup.nOnPostProcess);
				}

				pumpGroup.head = new double[pumpGroup.npts];
				pumpGroup.q = new double[pumpGroup.npts];

				// The arrays are passed as q then head, the order in which readXY fills its two
				// arrays.
				RasIO.readXY(in, pumpGroup.npts, pumpGroup.q, pumpGroup.head);

				for (int ipump=0; ipump<pumpGroup.nPumps; ipump++) {
					Pump pump = new Pump();
					line = in.readLine();
					pump.name = _format.parse(line, 0, 16).parseString();
					pump.wsOn = _format.parse(line, 2, 8).parseDouble();
					pump.wsOff = _format.parse(line, 3, 8).parseDouble();
					pumpGroup.addPump(pump);
				}
				pumpStation.addPumpGroup(pumpGroup);
			}
		} catch (Exception e) {
			System.out.println("Exception with reading Pump Station " + e);
			System.out.println("line = " + line);
			return false;
		}
		return true;
	}

	/**
	 * Reads npts (station, elevation) pairs, five per line, keeping each raw line in
	 * section.linesin. For npts=12, lines are read at points 0, 5 and 10, and point 11 uses fields
	 * 2 and 3 of the third line. npts 0 reads nothing. Exceptions return null.
	 */
	private Section readSection(BufferedReader in, int npts) {
		Section section = new Section(npts);
		String line = "";
		try {
			Format format = new Format();
			for (int ipt=0; ipt<npts; ipt++) {				// read in the x,y paired data
				int icol = ipt % 5;
				if ( icol == 0) {
					line = in.readLine();					// read in new line for next set of paired data
					section.linesin.addElement(line);
				}
				double sta_x = _format.parse(line, 2*icol  , 8).parseDouble();
				double sta_elev = _format.parse(line, 2*icol+1  , 8).parseDouble();
				section.sta_x[ipt] = sta_x;
				section.sta_elev[ipt] = sta_elev;
			}
		} catch (Exception e) {
			System.out.println("Exception with reading Section (paired data)  " + e);
			System.out.println("line = " + line);
			return null;
		}
		return section;
	}

	/**
	 * Reads one settings line, plus a simple-spillway line when that flag is set. The minimum
	 * elevation and design head fall back to RasIO.UNDEFINED_SINGLE. Returns null on exception.
	 */
	private Weir readWeir(BufferedReader in) {
		Weir weir = new Weir();
		String line = "";
		try {
			line = in.readLine();
			weir.is_Ogee = _format.parse(line, 0, 8).parseBoolean();
			weir.coef_Of_Q = _format.parse(line, 1, 8).parseDouble();
			weir.max_Submergence = _format.parse(line, 2, 8).parseDouble();
			weir.is_Weir_El_Set = _format.parse(line, 3, 8).parseBoolean();
			weir.min_Elev = _format.parse(line, 4, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			weir.designEGHead = _format.parse(line, 5, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			weir.isSimpleSpill = _format.parse(line, 6, 8).parseBoolean();

			// Get the simple spill data if simple spillway
			if (weir.isSimpleSpill) {
				line = in.readLine();
				weir.positiveCoef = _format.parse(line, 0, 8).parseDouble();
				weir.negativeCoef = _format.parse(line, 1, 8).parseDouble();
				weir.simpleSpillElevation = _format.parse(line, 2, 8).parseDouble();
			}
			return weir;
		} 
		catch (Exception e) {
			System.out.println("Exception with reading Weir  " + e);
			System.out.println("line = " + line);
		}
		return null;
	}

	/**
	 * Reads two fixed lines, an openings record and optionally the stations. For htab runs from
	 * VERS_3_0_0 on, the opening count comes from a single line. Otherwise every profile has an
	 * (openings, height) pair, five pairs per line. The gate's count is then the largest
	 * per-profile value, and the raw lines stay in gate.linesin so readFlow can parse them per
	 * profile.
	 */
	private Gate readGate(BufferedReader in, boolean readStations) {
		Gate gate = new Gate();
		String line = "";
		try {
			line = in.readLine();

			gate.name = _format.parse(line, 0, 12).parseString();
			gate.orificeCoef = _format.parse(line, 2, 8).parseDouble();
			gate.height = _format.parse(line, 3, 8).parseDouble();
			gate.isGateHeadRef = _format.parse(line, 4, 8).parseBoolean();

			line = in.readLine();
			gate.width = _format.parse(line, 0, 8).parseDouble();
			gate.trunHeight = _format.parse(line, 1, 8).parseDouble();
			gate.invert = _format.parse(line, 2, 8).parseDouble();
			gate.gateCoef = _format.parse(line, 3, 8).parseDouble();
			gate.exp_trun = _format.parse(line, 4, 8).parseDouble();
			gate.exp_open = _format.parse(line, 5, 8).parseDouble();
			gate.exp_head = _format.parse(line, 6, 8).parseDouble();
			gate.coef_Of_Q = _format.parse(line, 7, 8).parseDouble();
			gate.designEGHead = _format.parse(line, 8, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			gate.is_Ogee = _format.parse(line, 9, 8).parseBoolean();

			if (_htabRun  &&  (_vers_id >= VERS_3_0_0)) {
				line = in.readLine();
				int nopen = _format.parse(line, 0, 8).parseInt();
				_format.parse(line, 1, 8).parseDouble();
				gate.nOpenings = nopen;
			}
			else {
				int nOpen = 0;
				gate.linesin.clear();								// for loop to get max number of gate openings
				for (int i=0; i<sf_nProfiles; i++) {
					int idx = i % 5;
					if ( idx == 0) {
						line = in.readLine();					// grab full line
						gate.linesin.add(line);
					}
					int nop = _format.parse(line, idx*2  , 8).parseInt();
					// For example, openings of 2, 3 and 1 across three profiles give nOpenings 3.
					if (nop > nOpen)	nOpen = nop;
				}
				gate.nOpenings = nOpen;
				gate.linesin.trimToSize();
			}

			gate.sta = null;
			if (readStations) {
				// The station count equals nOpenings, so the number of stations read depends on
				// the maximum found above.
				gate.sta = new double[gate.nOpenings];
				RasIO.readX(in, gate.nOpenings, gate.sta);
			}

		} catch (Exception e) {
			System.out.println("Exception with reading Gate  " + e);
			System.out.println("line = " + line);
			return null;
		}
		return gate;
	}

	/**
	 * Reads a culvert record: shape, barrel count and name, plus blockage and bottom fields from
	 * VERS_3_0_0 on. Then come a control line, a geometry and loss line, and one
	 * upstream/downstream centerline station pair per barrel. When shape is 9, a property table of
	 * nprop rows follows. Returns null on exception.
	 */
	private Culvert readCulvert(BufferedReader in) {
		Culvert culvert = new Culvert();
		String line = "";
		try {
			// read culvert data
			line = in.readLine();
			culvert.shape = _format.parse(line, 0, 8).parseInt();
			culvert.nBarrels = _format.parse(line, 1, 8).parseInt();
			// The name is a 12-wide field starting at column 16, after the shape and barrel-count
			// fields.
			String tmpstr = line.substring(16, line.length());
			culvert.name = _format.parse(tmpstr, 0, 12).parseString();
			if (_vers_id >= VERS_3_0_0) {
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
			culvert.ic_oc_Control= _format.parse(line, 3, 8).parseInt();

			line = in.readLine();
			culvert.topNVal = _format.parse(line, 0, 8).parseDouble();
			culvert.entrLoss= _format.parse(line, 1, 8).parseDouble();
			culvert.exitLoss = _format.parse(line, 2, 8).parseDouble();
			culvert.rise = _format.parse(line, 3, 8).parseDouble();
			culvert.span = _format.parse(line, 4, 8).parseDouble();
			culvert.length= _format.parse(line, 5, 8).parseDouble();
			culvert.el_up = _format.parse(line, 6, 8).parseDouble();
			culvert.el_dn = _format.parse(line, 7, 8).parseDouble();
			culvert.tol = _format.parse(line, 8, 8).parseDouble();
			culvert.tol_ratio = _format.parse(line, 9, 8).parseDouble();

			double[] cenStaUS = new double[culvert.nBarrels];
			double[] cenStaDS = new double[culvert.nBarrels];
			RasIO.readXY(in, culvert.nBarrels, cenStaUS, cenStaDS);
			culvert.centerlineStaUS = cenStaUS;
			culvert.centerlineStaDS = cenStaDS;

			if (culvert.shape == 9) {
				line = in.readLine();
				int nprop = _format.parse(line, 0, 8).parseInt();
				culvert.nprop = nprop;
				culvert.elevation = new double[nprop];
				culvert.area  = new double[nprop];
				culvert.perimeter = new double[nprop];
				culvert.topWidth= new double[nprop];
				culvert.centroid = new double[nprop];
				for (int i=0; i<nprop; i++) {
					line = in.readLine();
					culvert.elevation[i] = _format.parse(line, 0, 8).parseDouble();
					culvert.area[i] = _format.parse(line, 1, 8).parseDouble();
					culvert.perimeter[i] = _format.parse(line, 2, 8).parseDouble();
					culvert.topWidth[i] = _format.parse(line, 3, 8).parseDouble();
					culvert.centroid[i] = _format.parse(line, 4, 8).parseDouble();
				}
			}
		} catch (Exception e) {
			System.out.println("Exception with reading Culvert  " + e);
			System.out.println("line = " + line);
			return null;
		}
		return culvert;
	}

	/**
	 * Reads two lines: point counts and maxima (with UNDEFINED_SINGLE fallbacks), then the flags
	 * saying which maxima apply. Returns null on exception.
	 */
	private HTabIBParam readHTabIBParam(BufferedReader in) {
		HTabIBParam param = new HTabIBParam();
		String line = "";
		try {
			line = in.readLine();
			param.nFFpoints = _format.parse(line, 0, 8).parseInt();
			param.nSF_RC = _format.parse(line, 1, 8).parseInt();
			param.nSF_points = _format.parse(line, 2, 8).parseInt();
			param.hWMax = _format.parse(line, 3, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			param.tWMax = _format.parse(line, 4, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			param.swellHeadMax = _format.parse(line, 5, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
			param.flowMax = _format.parse(line, 6, 8).parseDouble(RasIO.UNDEFINED_SINGLE);

			line = in.readLine();
			param.do_hWMax = _format.parse(line, 0, 8).parseBoolean();
			param.do_tWMax = _format.parse(line, 1, 8).parseBoolean();
			param.do_swellHeadMax = _format.parse(line, 2, 8).parseBoolean();
			param.do_flowMax = _format.parse(line, 3, 8).parseBoolean();
		} catch (Exception e) {
			System.out.println("Exception with reading HTabIBParam  " + e);
			System.out.println("line = " + line);
			return null;
		}
		return param;
	}

	/**
	 * A flag line decides whether a set follows; when it is false, only that line is consumed and
	 * null is returned. Otherwise it reads three left/right encroachment station pairs, the
	 * free-flow point and curve counts, a free-flow settings line and curve, and then nRC curves,
	 * each with its point count and tailwater elevation.
	 */
	private RatingCurveSet readRatingCurveSet(BufferedReader in) {
		String line = "";
		try {
			line = in.readLine();
			boolean readRCs = _format.parse(line, 0, 8).parseBoolean();
			_format.parse(line, 1, 8).parseBoolean();
			if ( ! readRCs)
				return null;

			RatingCurveSet rcSet = new RatingCurveSet();
			line = in.readLine();
			rcSet.encr_Sta_L[0] = _format.parse(line, 0, 8).parseDouble();
			rcSet.encr_Sta_R[0] = _format.parse(line, 1, 8).parseDouble();
			rcSet.encr_Sta_L[1] = _format.parse(line, 2, 8).parseDouble();
			rcSet.encr_Sta_R[1] = _format.parse(line, 3, 8).parseDouble();
			rcSet.encr_Sta_L[2] = _format.parse(line, 4, 8).parseDouble();
			rcSet.encr_Sta_R[2] = _format.parse(line, 5, 8).parseDouble();

			line = in.readLine();
			int nFreeFlow = _format.parse(line, 0, 8).parseInt();
			int nRC = _format.parse(line, 1, 8).parseInt();
			rcSet.setNumberOfCurves(nRC);

			line = in.readLine();
			rcSet.freeFlow_iqdir = _format.parse(line, 0, 8).parseInt();
			rcSet.freeFlow_iqfdir = _format.parse(line, 1, 8).parseInt();
			rcSet.freeFlow_ElevMin = _format.parse(line, 2, 8).parseDouble();

			RatingCurve rc = new RatingCurve(nFreeFlow);
			RasIO.readXY(in, nFreeFlow, rc.elev, rc.q);
			rcSet.freeFlowCurve = rc;

			for (int i=0; i<nRC; i++) {

				line = in.readLine();
				int npts = _format.parse(line, 0, 8).parseInt();
				double twel = _format.parse(line, 1, 8).parseDouble();

				rc = new RatingCurve(npts);
				RasIO.readXY(in, npts, rc.elev, rc.q);
				rc.twel = twel;
				rcSet.ratingCurves.add(rc);
			}
			return rcSet;
		} catch (Exception e) {
			System.out.println("Exception with reading RatingCurveSet  " + e);
			System.out.println("line = " + line);
			return null;
		}
	}

	/**
	 * Rebuilds flow data from the same file. Its first steady-only test uses the _htabRun left by
	 * an earlier call, before the flag is reread from the file, so readGeom must already have run
	 * on this geometry. The header loop calls section readers until node records start; node data
	 * is not reread. Instead, the gate lines, split flows, storage-area elevations and optimize
	 * flags that readGeom left on the geometry are copied into the flow and the plan. A null flow
	 * or geometry returns at once.
	 */
	@Override
	public void readFlow(FlowData flow) {
		if (flow == null)
			return;
		GeometryData geometry = flow.getGeometry();
		if (geometry == null)
			return; 

		String line = "";
		BufferedReader in = null;
		try {
			in = FileFactoryImpl.getInstance().createBufferedReader(_filename);
			line = in.readLine();								// line 1
			line = in.readLine();								// line 2: number of reaches, etc
			_format.parse(line, 0, 16).parseString();

			int nProfiles = 0;

			int nSetChangeWithData = 0;
			if ( ! _htabRun) {									// need number of profiles
				line = in.readLine();							// line 3 - need number of profiles
				nSetChangeWithData = _format.parse(line, 3, 8).parseInt();
			}
			int nWSElevation_Change = nSetChangeWithData;

			line = in.readLine();								// line 4
			line = in.readLine();								// line 5
			_format.parse(line, 0, 8).parseInt();
			_format.parse(line, 1, 8).parseInt();
			int nWSElevation_Observations = _format.parse(line, 2, 8).parseInt();
			boolean htabrun = _format.parse(line, 4, 8).parseBoolean();
			_htabRun = htabrun;

			line = in.readLine();							// line 6
			_format.parse(line, 0, 8).parseInt();
			_format.parse(line, 5, 8).parseInt();
			_format.parse(line, 8, 8).parseInt();
			_format.parse(line, 9, 8).parseInt();

			line = in.readLine();							// line 7
			_format.parse(line, 0, 8).parseInt();

			if ( ! _htabRun) {									// need number of profiles
				line = in.readLine();							// numberOfSteadyFlowProfiles
				_format.parse(line, 0, 8).parseInt();
				_format.parse(line, 1, 8).parseInt();
			}

			/////  Get number of reaches	/////
			line = in.readLine();								// Get Adjustable Parameter line
			_format.parse(line, 1, 8).parseInt();
			_format.parse(line, 2, 8).parseInt();
			_format.parse(line, 8, 8).parseInt();

			// The profile count is read only for steady runs; htab runs keep 0 profiles.
			if ( ! _htabRun) {
				line = in.readLine();							// line with number of profiles
				nProfiles = _format.parse(line, 0, 8).parseInt();
			}

			flow.setNumberProfiles(nProfiles);					// set number of profiles

			line = in.readLine();								// get some values
			boolean noProblem = true;
			for (int l=0; l<100000; l++) {
				//  Read until reach header - line is current line
				line = in.readLine();

				if (line == null) {
					System.out.println("RunFileIO:readFlow - EOF on buffered reader");
					return;
				}
				
				// only lines starting with a letter are header lines
				if (line.length() < 1  ||  ! Character.isLetter(line.charAt(0)))
					continue;

				// No continue follows readFlowProfiles, but none of the later header tests match a
				// "Flow Data" line, so the loop simply moves on.
				if (line.lastIndexOf("Flow Data", 0) >= 0)
					noProblem = readFlowProfiles(in, flow, geometry, nProfiles);

				if (line.lastIndexOf("Changes in WS and EG", 0) >= 0) {
					noProblem = readWselChg(in, flow, geometry, nProfiles, nWSElevation_Change);
					continue;
				}

				if (line.lastIndexOf("Reach Boundaries", 0) >= 0) {
					noProblem = readReachBCs(in, flow, geometry, nProfiles);
					continue;
				}

				// One record per observation, with a node number and a rating-curve flag. Records
				// with a curve are read only to skip their pairs and are never added; the others
				// get one value per profile. A node number with no node yields a default ObsWS.
				if (line.lastIndexOf("Observed Water Surface Data", 0) >= 0) {
					flow.clearObsWSList();
					int nObsWS = nWSElevation_Observations;
					for (int i=0; i<nObsWS; i++) {
						line = in.readLine();
						int nd = _format.parse(line, 0, 8).parseInt();
						_format.parse(line, 1, 8).parseDouble();
						boolean hasRC = _format.parse(line, 2, 8).parseBoolean();

						RasNode node = geometry.node(nd);			// get node number

						ObsWS obsWS;
						if (node != null)
							obsWS = new ObsWS(node.river().name(), node.reach().name(), node.station(), nProfiles);
						else
							obsWS = new ObsWS();

						if (! hasRC)
							flow.addObsWS(obsWS);

						if (hasRC) {										// if has rc
							line = in.readLine();				
							int rcNpts = _format.parse(line, 0, 8).parseInt(); 	// skip rating curve
							double[] dummyX = new double[rcNpts];
							double[] dummyY = new double[rcNpts];
							RasIO.readXY(in, rcNpts, dummyX, dummyY);
						}
						else {
							RasIO.readX(in, nProfiles, obsWS.wsel);
						}
					}
					continue;
				}

				/////  Start of node types, NODE, CULVERT, BRIDGE, Storage Area and Conn	/////
				if ((line.lastIndexOf("NODE", 0) >= 0) || (line.lastIndexOf("SA",0) >= 0) || (line.lastIndexOf("Conn",0) >= 0))
					break; // out of l loop
				// Any other line starting with a letter is printed and skipped.
				System.out.println("readFlow - missed data type");
				System.out.println(line);
			} // end while readline

			// From here on the data comes from node objects that readGeom filled, not from the
			// file.
			PlanData plan = flow.getPlan();
			flow.clearSpillwayGatesList();
			List<RasNode> nodeList = geometry.getNodes();
			for ( int i = 0; i < nodeList.size(); i++ ) {
				RasNode node = nodeList.get( i );
				
				// Every inline weir gets a SpillwayGates entry, gated or not; lateral weirs below
				// get one only when gated.
				if (node.type == 5) {			// inline weir
					InlineWeir iw = (InlineWeir) node;
					SpillwayGates sgates = new SpillwayGates(iw.river().name(), iw.reach().name(), iw.station());
					flow.addSpillwayGates(sgates);
					if (iw.isGate) {
						Vector gateList = iw.getGateList();
						for (int ig=0; ig<iw.nGate; ig++) {			// for each interation of gates
							Gate gate = (Gate) gateList.elementAt(ig);
							GateOpenings gg = new GateOpenings(gate.name, flow.getNumberProfiles());
							sgates.addGateGroup(gg);

							gg.gateHeight = gate.trunHeight;
							gg.numGateOpenings = gate.nOpenings;

							int icnt = 0;
							// Openings and heights are parsed again from gate.linesin, which
							// readGate kept: profile l uses line l/5 and fields (l%5)*2 and
							// (l%5)*2+1. In htab runs nProfiles is 0, so this loop does not run.
							for (int l=0; l<nProfiles; l++) {		// read the gate line see if gate 
								int idx = l % 5;
								if (idx == 0 ) {
									line = (String) gate.linesin.get(icnt);
									icnt++;
								}
								gg.nOpen[l] = _format.parse(line, idx*2, 8).parseInt();
								gg.openHeight[l] = _format.parse(line, idx*2+1, 8).parseDouble();
							}
						}						// end of gate loop
					}						// end of if is gate

					if (iw.hasOptimizedGates) {
					}
				}		// end of inline weir

				else if (node.type == 6) {	// handle LaterWeir  Gates & Predicted Data
					LateralWeir lw = (LateralWeir) node;
					SpillwayGates sgates = new SpillwayGates(lw.river().name(), lw.reach().name(), lw.station());

					if (lw.isGate)
						flow.addSpillwayGates(sgates);

					if (lw.isGate) {
						Vector gateList = lw.getGateList();
						for (int ig=0; ig<lw.nGate; ig++) {					// for each interation of gates 
							Gate gate = (Gate) gateList.elementAt(ig);
							GateOpenings gg = new GateOpenings(gate.name, flow.getNumberProfiles());
							sgates.addGateGroup(gg);

							gg.gateHeight = gate.trunHeight;
							gg.numGateOpenings = gate.nOpenings;

							int icnt = 0;
							for (int l=0; l<nProfiles; l++) {		// read the gate line see if gate 
								int idx = l % 5;
								if (idx == 0 ) {
									line = (String) gate.linesin.get(icnt);
									icnt++;
								}
								gg.nOpen[l] = _format.parse(line, idx*2, 8).parseInt();
								gg.openHeight[l] = _format.parse(line, idx*2+1, 8).parseDouble();
							}
						}				// end of gate loop
					}				// end of if is gate

					// Split flows move from the node into the flow data, and the node's copy is
					// set to null, so a second readFlow on the same geometry finds none.
					if (lw.qsplit != null) {			// if Optimization
						InitialSplitFlows isf = new InitialSplitFlows(lw.river().name(), lw.reach().name(), lw.station(), lw.qsplit);
						flow.addInitialSplitFlows(isf);
						lw.qsplit = null;
					}

					// Optimize flags are keyed by river, reach and station joined with
					// underscores; river R, reach A and station 100 give "R_A_100".
					String name = lw.river().name() + "_" + lw.reach().name() + "_" + lw.station();
					plan.setOptimizeWeir(name, lw.optimizeWeir);
				}			// end lateral weir

				else if (node.type == 7) {	// handle LaterRC Splits
					LateralRC lrc = (LateralRC) node;
					if (lrc.qsplit != null) {						// if Optimization
						InitialSplitFlows isf = new InitialSplitFlows(lrc.river().name(), lrc.reach().name(), lrc.station, lrc.qsplit);
						flow.addInitialSplitFlows(isf);
						lrc.qsplit = null;
					}
					
					String name = lrc.river().name() + "_" + lrc.reach().name() + "_" + lrc.station();
					plan.setOptimizeWeir(name, lrc.optimizeWeir);
				}			// end lateral rating curve

				else if (node.type == 12) {			// handle pump station splits
					PumpStation pumpStation = (PumpStation) node;
					if (pumpStation.qsplit != null) {						// if Optimization
						// Pump-station split flows and optimize flags are keyed by station name
						// alone.
						InitialSplitFlows isf = new InitialSplitFlows(pumpStation.name, pumpStation.qsplit);
						flow.addInitialSplitFlows(isf);
						pumpStation.qsplit = null;
					}
					plan.setOptimizePumpStation(pumpStation.name, pumpStation.isOptimized);
				}	
			}

			// Storage-area elevations move to the flow in the same way and are cleared on the
			// storage area.
			flow.clearStorageAreaElevationsList();
			String[] saList = geometry.getStorageAreaNames();
			for (int i=0; i<saList.length; i++) {
				StorageArea sa = geometry.getStorageArea(saList[i]);
				if (sa != null && (sa.saElevations != null)) {
					StorageAreaElevations sae = new StorageAreaElevations(saList[i]);
					sae.elev = sa.saElevations;
					flow.addStorageAreaElevations(sae);
					sa.saElevations = null;
				}
				plan.setOptimizeStorageArea(sa.name, sa.optimizeSA);
			}

			List<Connection> connectionList = geometry.getConnectionList();
			for (int i=0; i<connectionList.size(); i++) {
				Connection conn = connectionList.get(i);
				// Only special connections get split flows; one without stored values gets an
				// all-zero array of nProfiles entries.
				if (conn != null && conn.isSpecial) {							// update only non storage area - storage area have only - connections
					if (conn.qsplit != null) {						// if Optimization
						InitialSplitFlows isf = new InitialSplitFlows(conn.name, conn.qsplit);
						flow.addInitialSplitFlows(isf);
						conn.qsplit = null;
					} else {
						double[] q = new double[nProfiles];
						for (int k=0; k<nProfiles; k++)
							q[k] = 0.0;
						InitialSplitFlows isf = new InitialSplitFlows(conn.name, q);
						flow.addInitialSplitFlows(isf);
					}
					plan.setOptimizeConnection(conn.name, conn.optimizeConnection);
				}
			}

			// Junction optimize flags are copied by junction name.
			String[] juncNames = geometry.getJunctionNames();
			if (juncNames != null && juncNames.length > 0) {
				for (int i=0; i<juncNames.length; i++) {
					Junction junc = geometry.getJunction(juncNames[i]);
					if (junc != null)
						plan.setOptimizeJunction(junc.name(), junc.optimizeJunction);
				}
			}
			in.close();
		}

		catch (IOException e) {
			System.out.println("IOException with reading the Flow  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
		}
		finally {
			closeQuietly(in);
		}
	}

	/**
	 * For each profile, reads a line with the flow count (kept in nQ_A) and the profile name, then
	 * (flow, node) pairs, five per line. The first profile creates the FlowQ list in pair order;
	 * later profiles write into entry j by position. A node number without a node, or more pairs
	 * than the first profile had, throws IOException and returns false.
	 */
	private boolean readFlowProfiles(BufferedReader in, FlowData flow, GeometryData geometry, int nProfiles) {
		String line = "";
		try {
			flow.clearProfileList();
			flow.clearQList();
			for (int i=0; i<nProfiles; i++) {
				line = in.readLine();
				nQ_A = _format.parse(line, 0, 8).parseInt();
				String name = _format.parse(line, 1, 16).parseString();
				int profNum = i+1;
				Profile prof = new Profile(profNum, name);
				flow.addProfile(prof);
		
				for (int j=0; j<nQ_A; j++) {
					int idx = j % 5;
					if (idx == 0)
						line = in.readLine();           // get input flows
					double q = _format.parse(line, idx*2, 8).parseDouble(); // get flow
					int nd = _format.parse(line, idx*2+1, 8).parseInt();    // get station
		
					// Because matching is by position, if profile 1 lists nodes 12 and 30, profile
					// 2's second flow goes to the FlowQ for node 30 whatever node number it gives.
					if (i == 0) {						//  only create each flow once
						RasNode node = geometry.node(nd);
		
						if (node == null) {
							String message = "Error for flows at locations:\n";
							message += " Node not defined for node = " + String.valueOf(nd) + "\n";
							message += "Text = " + line;
							throw new IOException(message);
						}

						FlowQ flowQ = new FlowQ(node.river().name(), node.reach().name(), node.station(), nProfiles);
						flow.addQ(flowQ);
					}
		
					RiverStationDataList qList = flow.getQList();
					if (qList.size() <= j) {
						String message = "No flow Qs in List\n" + line;
						throw new IOException(message);
					}
					FlowQ fq = (FlowQ)qList.get(j);
					fq.q[i] = q;
				}
			}
		}

		catch (IOException e) {
			System.out.println("IOException with reading the Flow  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}

	/**
	 * Reads one node line per change, followed by nProfiles (type, value) pairs through readXY. An
	 * unknown node number ends the read with false.
	 */
	private boolean readWselChg(BufferedReader in, FlowData flow, GeometryData geometry, int nProfiles, int nWSElevation_Change) {
		String line = "";
		try {
			flow.clearWselChgList();
			for (int i=0; i<nWSElevation_Change; i++) {
				line = in.readLine();
				int nodeNum = _format.parse(line, 0, 8).parseInt();

				RasNode node = geometry.node(nodeNum);
				WselChg wselChg = null;
				if (node == null) {
					String message = "Error for WSElev Change at locations:\n";
					message += " Node not defined for node = " + String.valueOf(nodeNum) + "\n";
					message += "Text = " + line;
					throw new IOException(message);
				}

				wselChg = new WselChg(node.river().name(), node.reach().name(), node.station(), nProfiles);
				RasIO.readXY(in, nProfiles, wselChg.types, wselChg.values);
				flow.addWselChg(wselChg);
			}
		}

		catch (IOException e) {
			System.out.println("IOException with reading the Flow  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}

	/**
	 * For each reach in number order, discards a header line, then reads the upstream and
	 * downstream boundaries. An external end has one (type, wsel, slope) line per profile, and the
	 * first rating-curve type 4 adds a count line, then flows and elevations, ten values per line.
	 * A non-external end has a single line that is read and dropped.
	 */
	private boolean readReachBCs(BufferedReader in, FlowData flow, GeometryData geometry, int nProfiles) {
		String line = "";
		try {
			flow.clearBCList();
			int nReaches = geometry.getNumberReaches();
			for (int i=0; i<nReaches; i++) {
				line = in.readLine();							// line in - Reach Boundary Conditions header
				Reach reach = geometry.getReach(i+1);

				FlowBC flowBC = new FlowBC(
						reach.riverName(), reach.name(), nProfiles);

				if (reach.is_Up_Bound_Ext) {
					boolean have_Read_RTCRV = false;
					for (int j=0; j<flow.getNumberProfiles(); j++) {
						line = in.readLine();			// Get up stream Bc
						flowBC.prof_bcs[j].up_type = _format.parse(line, 0, 8).parseInt();
						flowBC.prof_bcs[j].up_wsel = _format.parse(line, 1, 8).parseDouble();
						flowBC.prof_bcs[j].up_slope = _format.parse(line, 2, 8).parseDouble();

						if (((flowBC.prof_bcs[j].up_type == 4)) & (! have_Read_RTCRV)) {
							have_Read_RTCRV = true;

							line = in.readLine();
							int nRTCurves = _format.parse(line, 0, 8).parseInt();

							RatingCurve rtcrv= new RatingCurve(nRTCurves);

							// Ten values per line: for 23 values, lines are read at k=0, 10 and
							// 20, and value 22 is field 2 of the third line.
							for (int k=0; k<nRTCurves; k++) {
								int idx = k % 10;
								if (idx == 0)
									line = in.readLine();
								rtcrv.q[k] = _format.parse(line, idx, 8).parseDouble();
							}

							for (int k=0; k<nRTCurves; k++) {
								int idx = k % 10;
								if (idx == 0)
									line = in.readLine();
								rtcrv.elev[k] = _format.parse(line, idx, 8).parseDouble();
							}
							flowBC.up_RatingCurve = rtcrv;
						}
					}
				}
				else {
					line = in.readLine();				// for temporary save for bc's
					_format.parse(line , 0, 8).parseInt();
				}

				if (reach.is_Down_Bound_Ext) {
					boolean have_Read_RTCRV = false;
					for (int j=0; j<flow.getNumberProfiles(); j++) {
						line = in.readLine();			// Get down stream Bc
						flowBC.prof_bcs[j].dn_type = _format.parse(line, 0, 8).parseInt();
						_format.parse(line, 1, 8).parseDouble();
						_format.parse(line, 2, 8).parseDouble();
						flowBC.prof_bcs[j].dn_wsel = _format.parse(line, 1, 8).parseDouble();
						flowBC.prof_bcs[j].dn_slope = _format.parse(line, 2, 8).parseDouble();

						if (((flowBC.prof_bcs[j].dn_type == 4)) & (! have_Read_RTCRV)) {
							have_Read_RTCRV = true;

							line = in.readLine();
							int nRTCurves = _format.parse(line, 0, 8).parseInt();

							RatingCurve rtcrv= new RatingCurve(nRTCurves);

							for (int k=0; k<nRTCurves; k++) {
								int idx = k % 10;
								if (idx == 0)
									line = in.readLine();
								rtcrv.q[k] = _format.parse(line, idx, 8).parseDouble();
							}

							for (int k=0; k<nRTCurves; k++) {
								int idx = k % 10;
								if (idx == 0)
									line = in.readLine();
								rtcrv.elev[k] = _format.parse(line, idx, 8).parseDouble();
							}
							flowBC.dn_RatingCurve = rtcrv;
						}
					}
				}
				else {
					line = in.readLine();				// for temporary save for bc's
					_format.parse(line , 0, 8).parseInt();
				}
				flow.addBC(flowBC);
			}			// end of reach loop
		}				// end of try IOException

		catch (IOException e) {
			System.out.println("IOException with reading the Flow  " + e);
			System.out.println("line = " + line);
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}
}
