/*
 * Reads a river-analysis plan file of key=value lines into this object's fields, job-control and
 * unsteady tolerances, and lists of stage-flow locations, breaches and roughness factors, then
 * hands itself to a reader for the matching run file. writePlanFile rewrites the same file: it
 * replaces the values of known keys in place, drops the old roughness, seasonal-roughness and
 * breach blocks and writes them again from the lists, so lines it does not recognise survive
 * unchanged. Geometry, steady flow and unsteady flow are loaded lazily on first request, from
 * paths built from the plan's own name and the stored extensions, or taken from the parent data
 * when one is set. writeUnsteadyBC must run before writeForecastHydrographsToDss, which exports
 * the boundary hydrographs that call kept, and getUnsteadyFlow must already have loaded the
 * unsteady data.
 */
package hec.ras.io;

import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.ras.model.Breach;
import hec.ras.model.BreachGeometry;
import hec.ras.model.CJFormat;
import hec.ras.model.Crit_I;
import hec.ras.model.EncroachmentP;
import hec.ras.model.F_Log;
import hec.ras.model.FlowData;
import hec.ras.model.GeometryData;
import hec.ras.model.Hydrograph;
import hec.ras.model.JobControl;
import hec.ras.model.KSumType;
import hec.ras.model.PPBreach;
import hec.ras.model.PlanData;
import hec.ras.model.RasIO;
import hec.ras.model.RasNode;
import hec.ras.model.RasStringTokenizer;
import hec.ras.model.RiverStationData;
import hec.ras.model.RiverStationDataList;
import hec.ras.model.RoughnessChangeFactor;
import hec.ras.model.RunFileIOBase;
import hec.ras.model.SStep_I;
import hec.ras.model.SeasonalRoughness;
import hec.ras.model.Sizes;
import hec.ras.model.UnsteadyBC;
import hec.ras.model.UnsteadyFlowData;
import hec.ras.model.UnsteadyTolerances;
import hec.ras.model.WriteSNET_4_0;
import hec.ras.model.WriteUnsteadyBC_4_0;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.util.RMAIO;

/**
 * Holds the parsed plan state behind the PlanData interface; the getters return what
 * readPlanFileData, the run file reader or the setters stored, and writePlanFile writes part of
 * that state back.
 */
public class PlanFile extends RasFile implements PlanData {
	/**
	 * Numeric ids that readPlanFileData stores in _vers_id from the Version or Program Version
	 * text; -1 means the text matched none of them.
	 */
	public static final int VERS_3_0_0 = 3000;
	public static final int VERS_3_0_1 = 3010;
	public static final int VERS_3_1_1 = 3110;
	public static final int VERS_4_0_0 = 4000;
	public static final int VERS_4_0_1 = 4010;

	/**
	 * Geometry cached by getGeometry when no parent data is set; it stays null after a failed
	 * read, so the next call tries to read again.
	 */
	private GeometryData _geometry;
	
	//store rasProject so we can get other info
	private RasProjectFile _rasProject;
	
	//ras values
	private String _shortID = "";
	/**
	 * Copied as-is from the Geom File line; getGeometryPath appends it to the plan's base name,
	 * and getRunPath uses it for HTab runs.
	 */
	private String _geomExt = "";// geom ext without the dot
	/**
	 * Copied from the Flow File line; isUnsteadyFlow looks for a u in it, and getFlowPath appends
	 * it to the plan's base name.
	 */
	private String _flowExt = "";// flow ext without the dot
	private Sizes _sizes = null;
	private int _nProfiles;
	private int _nReaches;
	private int _nCoeficients;
	/**
	 * _subcritical and _mixedFlow together encode the flow regime: both true is mixed, only
	 * _subcritical is subcritical, and neither is supercritical.
	 */
	private boolean _subcritical;
	private boolean _mixedFlow;
	private boolean _h_by_table;
	private boolean _isLog;
	private boolean _htabrun;
	private int _nNodes;
	private RiverStationDataList _encroachmentList = new RiverStationDataList();
	/**
	 * Replaces the value of any Program Version line in writePlanFile, whatever version text was
	 * read.
	 */
	private String planOutVersion = "4.10"; // defaults to 4.1 for saving
	private String version = "";
	private String _runfile_version = "";
	private int _vers_id = -1;
	private F_Log _fLog;
	private KSumType _kSumType;
	private SStep_I _sStep_I;
	private Crit_I _crit_I;

	private JobControl _jobControl;
	/**
	 * Name lists used as sets by the setOptimize methods: a name is added only when absent and
	 * removed only when present, so each name appears at most once.
	 */
	List<String> _optimizeJunctionList = new ArrayList<>();
	List<String> _optimizeStorageAreaList = new ArrayList<>();
	List<String> _optimizeConnectionList = new ArrayList<>();
	List<String> _optimizeWeirList = new ArrayList<>();
	List<String> _optimizePumpStationList = new ArrayList<>();

	/**
	 * Kept as the raw text from the plan and written back unchanged by writePlanFile unless a
	 * setter replaces it.
	 */
	String compInterval;
	String outputInterval;
	/**
	 * Text after Simulation Date; writeForecastPlanFile swaps it out only for the length of one
	 * write.
	 */
	String _simulationDate;
	
	/**
	 * Replaced wholesale by setUnsteadyTol; readPlanFileData resets the warmup theta to 1.0 and
	 * the abort depth change to 100.0 before parsing, so plans without those lines get these
	 * values.
	 */
	UnsteadyTolerances _usTol = new UnsteadyTolerances();

	private boolean _writeInstantaneous;
	private String _instantaneousInterval;
	private boolean _writeICFile;
	private double _icSimTime;
	private String _icDate;
	private String _icTime;
	private boolean _writeRestartEnd;
	/**
	 * RasIO.UNDEFINED_SINGLE means no reoccurrence interval; writePlanFile then writes the key
	 * with an empty value.
	 */
	private double _icTimeBetweenRestartFiles = RasIO.UNDEFINED_SINGLE;
	
	private int _writeDetailed;
	private String _detailedStartDate, _detailedStartTime, _detailedEndDate, _detailedEndTime;
	
	private boolean _echoInput;
	private boolean _echoOutput;
	private boolean _detailedAutoStart;
	private int _detailedAutoIter;

	/**
	 * Defaults used until a setter changes them; of these three, only the unsteady friction slope
	 * method is also read from the plan.
	 */
	private int _frictionType = 1;
	private int _unsteadyFricSlopeMethod = 2;
	private int _unsteadyBRFricSlopeMethod = 1;
	
	private boolean _writeVelocity;
	private boolean _echoParameters;
	private boolean _runHTab;
	private boolean _runUNET;
	private boolean _runPostProcess;
	private boolean _isPostProcessRun = false;
	
	/**
	 * Locations from Stage Flow Hydrograph lines, kept in file order; getStageFlowLocationNodes
	 * maps them to geometry node numbers.
	 */
	private RiverStationDataList<RiverStationData> _stageFlowLocList = new RiverStationDataList<>(); 
	private int [] _stageFlowLocNodes = new int [0];
	
	/**
	 * Breaches in file order; each Breach Geom, Start, Progression and Refill line updates the
	 * last breach added, so those lines must follow their Breach Loc line.
	 */
	private RiverStationDataList<Breach> _breachList = new RiverStationDataList<>();
	private List<RoughnessChangeFactor> _roughnessChangeList = new ArrayList<>();
	private List<SeasonalRoughness> _seasonalRoughnessList = new ArrayList<> ();
	
	int nppBreach;
	/**
	 * readPlanFileData does not clear this list; it changes only through addPostProcessBreach and
	 * clearPostProcessBreachList.
	 */
	private RiverStationDataList<PPBreach> _ppBreachList = new RiverStationDataList ();
	public boolean _exportPeakFlows = true;
	public boolean _exportIndividualProfiles = false;
	public boolean computeInundation = false;
	
	public boolean writeWqFile = false;
	public boolean debugHDF5File = false;
	public boolean debugHDF5Matrix = false;
	private String _title;
	private UnsteadyFlowData _unsteadFlowData;
	private FlowData _flowData;
	
	/**
	 * Boundary conditions from the last successful writeUnsteadyBC; while this is null,
	 * writeForecastHydrographsToDss returns false.
	 */
	RiverStationDataList<UnsteadyBC> _hydrographBcList;
	
	/**
	 * Job-control defaults are set at construction, so they exist before any plan is read.
	 */
	public PlanFile(String filename) {
		super(filename);
		init();
	}

	/**
	 * A fresh JobControl replaces any earlier one, so calling init again drops values read from a
	 * plan; Flow Tol Ratio and the Split Flow lines override these defaults during reading.
	 */
	public void init() {
		_jobControl = new JobControl();
		final boolean siUnits = false;
		if (siUnits) {
			_jobControl.criticalTol = 0.003;
			_jobControl.stdStepTol = 0.003;
			_jobControl.stdStepError = 0.1;// Standard Step Iteration Critical
											// Depth Error
		} else {
			_jobControl.criticalTol = 0.01;
			_jobControl.stdStepTol = 0.01;
			_jobControl.stdStepError = 0.3;// Standard Step Iteration Critical
											// Depth Error
		}
		_jobControl.stdStepNTrial = 20;
		_jobControl.tolRatio = 0.001;
		_jobControl.splitFlowNTrial = 30;
		_jobControl.splitFlowTol = 0.02;
		_jobControl.splitFlowRatio = 0.02;
	}
	
	/**
	 * Set the RasProjectFile object that is associated with the parent of 
	 * this plan
	 * @param rasProject RasProjectFile parent of this PlanFile
	 */
	public void setRasProject(RasProjectFile rasProject) {
		// Only getUnitSystem reads this; without a project the plan reports unit system 0.
		_rasProject = rasProject;
	}

	/**
	 * Read the plan file.
	 * 
	 * @return true if plan file successfully read false if plan not read
	 */
	public boolean readPlanFileData() {
		// Returns false without a filename or reader, or when no run file reader exists for the
		// run path; a parse error stops reading early but the method still goes on to the run
		// file, so true does not mean every line was parsed.
		String line;
		String type;
		String param;

		if (getFilename() == null) {
			System.out.println("readPlanFileData:no filename specified");
			return false;
		}
		System.out.println("readPlanFileData:reading planfile " + getFilename());
		BufferedReader in = FileFactoryImpl.getInstance().createBufferedReader(getFilename());
		if (in == null) {
			System.out.println("readPlanFileData:no BufferedReader for " + getFilename());
			return false;
		}

		String geomPath = "";
		String flowPath = "";
		line = "";
		type = "";
		param = "";
		// Cleared so that a second read replaces these lists rather than appending to them;
		// encroachments and post-process breaches are left untouched.
		_stageFlowLocList.clear();
		_roughnessChangeList.clear();
		_seasonalRoughnessList.clear();
		_breachList.clear();
		
		//defaults
		_usTol.thetaWarmup = 1.0;
		_usTol.dzMax_Abort = 100.0;

		try {
			line = in.readLine();
			while (line != null) {
				// Each line is split at the first '=' sign, and its key text is matched against
				// the keys below.
				type = RMAIO.getType(line, "=");
				param = RMAIO.getParam(line, "=");
				// Lines between the markers are joined with no separator; if the end marker never
				// comes, readLine returns null, indexOf throws, and the outer catch ends parsing.
				if( line.indexOf("BEGIN DESCRIPTION") > -1 ) {
					line = in.readLine();
					String tmp = "";
					while( line.indexOf("END DESCRIPTION:") < 0 ) {
						tmp +=line;
						line = in.readLine();
					}
					setDescription(tmp);
				}
				
				if (type.equals("Plan Title")) {
					setTitle(param);
				} else if (type.equals("Geom File")) {
					_geomExt = param;
				} else if (type.equals("Flow File")) {
					_flowExt = param;
				} else if (type.equals("Version") || type.equals("Program Version")) {
					version = param; // 4.01=4010, 4.00=4000, 3.1=3110
					_vers_id = -1; // defaults to unparsed version
					// Order matters in this chain: 3.0.0 must be tested before 3.0, which it
					// contains, so "3.0.0" gives 3000 while "3.01" matches only "3.0" and gives
					// 3010; "3.11" and "3.1" both give 3110.
					if( line.toLowerCase().indexOf("version") >= 0) {
						if (version.indexOf("4.01") >= 0) {
							_vers_id = VERS_4_0_1;
						} else if (version.indexOf("4.00") >= 0) {
							_vers_id = VERS_4_0_0;
						} else if (version.indexOf("3.11") >= 0) {
							_vers_id = VERS_3_1_1;
						} else if (version.indexOf("3.1") >= 0) {
							_vers_id = VERS_3_1_1;
						} else if (version.indexOf("3.0.0") >= 0) {
							_vers_id = VERS_3_0_0;
						} else if (version.indexOf("3.0") >= 0) {
							_vers_id = VERS_3_0_1;
						} else {
							System.out.println("Could not parse Plan version id");
							System.out.println("Version String =" + version);
						}
					}

				} else if (type.equals("Simulation Date")) {
					_simulationDate = param;
				} else if (type.equals("Flow Tol Ratio")) {
					// Integer.valueOf and Double.valueOf throw on an empty or non-numeric value,
					// and the outer catch then ends parsing; only QTol and Write IC File
					// Reoccurance pass a default to RMAIO.parseDouble instead.
					_jobControl.tolRatio = Double.valueOf(param).doubleValue();
				} else if (type.equals("Split Flow NTrial")) {
					_jobControl.splitFlowNTrial = Integer.valueOf(param).intValue();
				} else if (type.equals("Split Flow Tol")) {
					_jobControl.splitFlowTol = Double.valueOf(param).doubleValue();
				} else if (type.equals("Split Flow Ratio")) {
					_jobControl.splitFlowRatio = Double.valueOf(param).doubleValue();
				} else if (type.equals("Unsteady Friction Slope Method")) {
					_unsteadyFricSlopeMethod = Integer.valueOf(param).intValue();
				} else if (type.equals("Run HTab")) {
					// Only a value equal to "1" sets a run flag; any other text clears it.
					_runHTab = false;
					if (param.equals("1")) {
						_runHTab = true;
					}
				} else if (type.equals("Run UNet")) {
					_runUNET = false;
					if (param.equals("1")) {
						_runUNET = true;
					}
				} else if (type.equals("Run PostProcess")) {
					_runPostProcess = false;
					if (param.equals("1")) {
						_runPostProcess = true;
					}
				} else if (type.equals("Computation Interval")) {
					compInterval = param;
				} else if (type.equals("Output Interval")) {
					outputInterval = param;
				} else if (type.equals("UNET Theta")) {
					_usTol.theta = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET Theta Warmup")) {
					_usTol.thetaWarmup = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET ZTol")) {
					_usTol.zTol = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET ZSATol")) {
					_usTol.zSATol = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET QTol")) {
					_usTol.qTol = RMAIO.parseDouble(param, RasIO.UNDEFINED_SINGLE);
				} else if (type.equals("UNET MxIter")) {
					_usTol.mxIter = Integer.valueOf(param).intValue();
				} else if (type.equals("UNET MaxInSteps")) {
					_usTol.maxInSteps = Integer.valueOf(param).intValue();
				} else if (type.equals("UNET DtIC")) {
					_usTol.dtIC = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET DtMin")) {
					_usTol.dtMin = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET MaxCRTS")) {
					_usTol.maxCRTS = Integer.valueOf(param).intValue();
				} else if (type.equals("UNET WFStab")) {
					_usTol.wfsTab = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET SFStab")) {
					_usTol.sfsTab = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET WFX")) {
					_usTol.wfx = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET SFX")) {
					_usTol.sfx = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET DSS MLevel")) {
					_usTol.dssMsgLevel = Integer.valueOf(param).intValue();
				} else if (type.equals("UNET DZMax Abort")) {
					_usTol.dzMax_Abort = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET Convert EG Bridges")) {
					_usTol.convertEGBridges = Integer.valueOf(param).intValue();
				} else if (type.equals("UNET Use Existing IB Tables")) {
					_usTol.useExistingIBTables = Integer.valueOf(param).intValue();
				} else if (type.equals("UNET Froude Reduction")) {
					// Froude reduction, like the echo flags below, accepts true in any letter
					// case; any other text clears it.
					_usTol.useFroudeReduction = false;
					if (param.equalsIgnoreCase("true")) {
						_usTol.useFroudeReduction = true;
					}
				} else if (type.equals("UNET Froude Limit")) {
					_usTol.froudeLimit = Double.valueOf(param).doubleValue();
				} else if (type.equals("UNET Froude Power")) {
					_usTol.froudePower = Double.valueOf(param).doubleValue();
				} else if (type.equals("Write Instantaneous")) {
					// Both this key and Instantaneous Interval can set the flag, so when both are
					// present the one later in the file decides.
					_writeInstantaneous = false;
					if (Integer.valueOf(param).intValue() == 1) {
						_writeInstantaneous = true;
					}
				} else if (type.equals("Instantaneous Interval")) {
					// An empty interval is stored as NONE but still turns instantaneous writing
					// on.
					if (param.length() > 0) {
						_instantaneousInterval = param;
						_writeInstantaneous = true;
					} else {
						_instantaneousInterval = "NONE";
						_writeInstantaneous = true;
					}
				} else if (type.equals("Write IC File")) {
					_writeICFile = false;
					if (Integer.valueOf(param).intValue() == 1) {
						_writeICFile = true;
					}
				} else if (type.equals("IC Time")) {
					// The three IC fields are reset first, so a short value leaves the missing
					// parts empty or undefined instead of keeping values from an earlier line.
					_icTime = "";
					_icDate = "";
					_icSimTime = RasIO.UNDEFINED_SINGLE;
					try {
						if (param.length() > 0) {
							// A leading comma means no simulation time; prefixing a space makes
							// the first token the blank time, so the date and time stay in the
							// second and third positions. A missing token ends the assignments
							// quietly.
							if (param.substring(0, 1).equals(",")) {
								param = " " + param;
							}
							RasStringTokenizer st = new RasStringTokenizer(param, ",");
							String tmpstr = st.nextToken().trim();
							if (tmpstr.length() > 0) {
								_icSimTime = Double.valueOf(tmpstr).doubleValue();
							} else {
								_icSimTime = RasIO.UNDEFINED_SINGLE;
							}
							_icDate = st.nextToken().trim();
							_icTime = st.nextToken().trim();
						}
					} catch (NoSuchElementException se) {
					}
				} else if (type.equals("Write IC File Reoccurance")) {
					_icTimeBetweenRestartFiles = RMAIO.parseDouble(param, RasIO.UNDEFINED_SINGLE);
				} else if (type.equals("Write IC File at Sim End")) {
					_writeRestartEnd = false;
					// Both 1 and -1 count as true; writePlanFile writes -1 when the flag is true.
					if (param.equals("1") || param.equals("-1")) {
						_writeRestartEnd = true;
					}
				} else if (type.equals("Echo Input")) {
					_echoInput = false;
					if ("true".equalsIgnoreCase(param)) {
						_echoInput = true;
					}
				} else if (type.equals("Echo Parameters")) {
					_echoParameters = false;
					if ("true".equalsIgnoreCase(param)) {
						_echoParameters = true;
					}
				} else if (type.equals("Echo Output")) {
					_echoOutput = false;
					if ("true".equalsIgnoreCase(param)) {
						_echoOutput = true;
					}
				} else if (type.equals("Write Detailed")) {
					_writeDetailed = Integer.valueOf(param);
				} else if (type.equals("Detailed Time")) {
					// All four parts are reset first; with fewer than four comma-separated tokens,
					// the remaining parts stay empty.
					_detailedStartDate = _detailedStartTime = _detailedEndDate = _detailedEndTime = "";
					try {
						StringTokenizer st = new StringTokenizer(param, ",");
						_detailedStartDate = st.nextToken().trim();
						_detailedStartTime = st.nextToken().trim();
						_detailedEndDate = st.nextToken().trim();
						_detailedEndTime = st.nextToken().trim();
					} catch (NoSuchElementException se) {
					}
				} else if (type.equals("Stage Flow Hydrograph")) {
					// java.util.StringTokenizer skips empty fields, so a blank river name would
					// move the reach into the river slot; with fewer than three tokens it throws
					// and parsing ends.
					StringTokenizer st = new StringTokenizer(param, ",");
					String riverName, reachName, stationName;
					riverName = st.nextToken().trim();
					reachName = st.nextToken().trim();
					stationName = st.nextToken().trim();
					RiverStationData sfHyd = new RiverStationData(riverName,reachName,stationName);
					_stageFlowLocList.addElement(sfHyd);
				} else if (type.equals("Breach Loc")) {
					// The fourth token is the breach-active flag.
					RasStringTokenizer st = new RasStringTokenizer(param, ",",false);
					String riverName, reachName, stationName;
					riverName = st.nextToken().trim();
					reachName = st.nextToken().trim();
					stationName = st.nextToken().trim();
					Breach breachLoc = new Breach(riverName,reachName,stationName);
					breachLoc.isBreach = st.nextTokenBooleanValue();
					_breachList.add(breachLoc);
				} else if (type.equals("Breach Geom")) {
					// Replaces any earlier geometry of the last breach. A leading comma gets a
					// space, as with IC Time, so the first token is the blank first field rather
					// than the second value; a short line keeps the fields read so far and only
					// logs the problem.
					Breach breachLoc = _breachList.lastElement();
					BreachGeometry breachGeom = new BreachGeometry();
					breachLoc.breachGeom = breachGeom;
					if( param.charAt(0) == ',' ) {
						param = " "+param;
					}
					RasStringTokenizer st = new RasStringTokenizer(param, ",",false);
					try {
						breachGeom.centerStation = st.nextTokenDoubleValue();
						breachGeom.bottomWidth = st.nextTokenDoubleValue();
						breachGeom.bottomElev = st.nextTokenDoubleValue();
						breachGeom.ssL = st.nextTokenDoubleValue();
						breachGeom.ssR = st.nextTokenDoubleValue();
						breachGeom.isPipe = st.nextTokenBooleanValue();
						breachGeom.coefPipe = st.nextTokenDoubleValue();
						breachGeom.startingEl = st.nextTokenDoubleValue();
						breachGeom.breachTime = st.nextTokenDoubleValue();
						breachGeom.weirCoef = st.nextTokenDoubleValue();
					} catch (NoSuchElementException se) {
						System.out.println("Problem reading Breach Geom");
						System.out.println(type+"   "+param);
					}
					
				} else if (type.equals("Breach Start")) {
					// A missing token leaves the later start fields at their previous values and
					// only logs the problem.
					Breach breachLoc = _breachList.lastElement();
					RasStringTokenizer st = new RasStringTokenizer(param, ",",false);
					try {
						breachLoc.isWSStart = st.nextTokenBooleanValue();
						breachLoc.startingWS = st.nextTokenDoubleValue();
						breachLoc.startDate = st.nextToken();
						breachLoc.startTime = st.nextToken();
						breachLoc.isWSDuration = st.nextTokenBooleanValue();
						breachLoc.thresholdWS = st.nextTokenDoubleValue();
						breachLoc.thresholdDuration = st.nextTokenDoubleValue();
					} catch (NoSuchElementException se) {
						System.out.println("Problem reading Breach Start");
						System.out.println(type+"   "+param);
					}
				} else if (type.equals("Breach Progression")) {
					Breach breachLoc = _breachList.lastElement();
					// The count sizes both arrays, and readXY reads that many pairs from the lines
					// below through the same reader, so the main loop resumes after the data
					// block.
					breachLoc.nProgression = Integer.valueOf(param);
					breachLoc.progressionX = new double[breachLoc.nProgression];
					breachLoc.progressionY = new double[breachLoc.nProgression];
					RasIO.readXY(in, breachLoc.nProgression, breachLoc.progressionX, breachLoc.progressionY);
					
				} else if (type.equals("Breach Refill")) {
					Breach breachLoc = _breachList.lastElement();
					RasStringTokenizer st = new RasStringTokenizer(param, ",",false);
					try {
						breachLoc.fillStart = st.nextTokenDoubleValue();
						breachLoc.fillDuration = st.nextTokenDoubleValue();
						breachLoc.fillElevation = st.nextTokenDoubleValue();
					} catch (NoSuchElementException se) {
						System.out.println("Problem reading Breach Refill");
						System.out.println(type+"   "+param);
					}
				} else if (type.equals("Roughness Change")) {
					StringTokenizer st = new StringTokenizer(param, ",");
					RoughnessChangeFactor chgFac = new RoughnessChangeFactor();
					// With a leading comma the river stays blank; because StringTokenizer skips
					// the empty field, the first token read is then the reach.
					if( param.charAt(0) == ',' )
						chgFac.riverName = "";
					else
						chgFac.riverName = st.nextToken().trim();
					chgFac.reachName = st.nextToken().trim();
					chgFac.upRS = st.nextToken().trim();
					chgFac.dnRS = st.nextToken().trim();
					
					String tmp = st.nextToken().trim();
					// The last header field is the point count, and readXY then reads that many
					// flow and factor pairs from the following lines.
					int npts = Integer.valueOf(tmp).intValue();
					double [] q = new double[npts];
					double [] factor = new double[npts];
					RasIO.readXY(in, npts, q, factor);
					chgFac.q = q;
					chgFac.factor = factor;
					_roughnessChangeList.add(chgFac);
				} else if (type.equals("Seasonal Roughness Change")) {
					StringTokenizer st = new StringTokenizer(param, ",");
					SeasonalRoughness sr = new SeasonalRoughness();
					if( param.charAt(0) == ',' )
						sr.riverName = "";
					else
						sr.riverName = st.nextToken().trim();
						
					sr.reachName = st.nextToken().trim();
					sr.upRS = st.nextToken().trim();
					sr.dnRS = st.nextToken().trim();
					
					String tmp = st.nextToken().trim();
					int npts = Integer.valueOf(tmp).intValue();
					String [] dates = new String[npts];
					double [] factors = new double[npts];
					// Each of the npts following lines holds date,factor; this loop advances the
					// shared reader, so the main loop resumes after the dates.
					for(int i=0;i<npts; i++) {
						line = in.readLine();
						StringTokenizer st1 = new StringTokenizer(line, ",");
						dates[i] = st1.nextToken().trim();
						tmp = st1.nextToken().trim();
						factors[i] = Double.valueOf(tmp).doubleValue();
					}
					sr.dates = dates;
					sr.factors = factors;
					_seasonalRoughnessList.add(sr);
				}
				line = in.readLine();
			}
		} catch (Exception e) {
			System.out.println("Error reading in RAS plan file " + getFilename());
			System.out.println("line =" + line);
			System.out.println(e);
			e.printStackTrace(System.out);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioe) {
				}
			}
		}
		
		// The run file path depends on the Run HTab flag just read; for HTab the path is built
		// from the geometry extension instead of the plan's.
		RunFileIOBase rf = RunFileIOBase.getRunFile(getRunPath(isRunHTab()));
		if( rf == null ) {
			printErrorMessage("Ras Runfile Version predates V.3.0.0");
			return false;
		}
		// readPlan receives this object after the plan lines are parsed, so it sees the values
		// read above.
		rf.readPlan(this);
		return true;
	}
	
	
	/**
	 * Write the plan file back to disk but keep all information that has not been parsed.
	 * @return true if successful false if failed
	 */
	public boolean writePlanFile() {
		// Reads the whole file into memory first, because the output goes to the same path. With
		// no reader, only the appended blocks are written. Returns true only if everything was
		// written without an exception.
		BufferedWriter out = null;
		try
		{
			Vector lines = new Vector();		
			BufferedReader in = FileFactoryImpl.getInstance().createBufferedReader(getFilename());
			String line;
			if (in != null) {
				line = in.readLine();
				while(line != null) {
					lines.addElement(line);
					line = in.readLine();
				}
				in.close();
			}
			out = FileFactoryImpl.getInstance().createBufferedWriter(getFilename());
			
			boolean wroteRoughnessChange = false;
			boolean wroteSeasonalRoughness = false;
			boolean wroteBreachData = false;
			int nlines = lines.size();
			for(int i=0; i<nlines; i++) {
				line = (String)lines.elementAt(i);	
				// Keys are matched by substring and the first matching branch wins; lines that
				// match no branch are copied unchanged.
				if( line.indexOf("Program Version") > -1 ) {
					line = "Program Version="+planOutVersion;
				}
				else if( line.indexOf("Run HTab") > -1 ) {
					if( _runHTab )
						line = "Run HTab= 1";
					else
						line = "Run HTab= 0";
				}
				else if( line.indexOf("Run UNet") > -1 ) {
					if( _runUNET )
						line = "Run UNet= 1";
					else
						line = "Run UNet= 0";
				}
				else if( line.indexOf("Run PostProcess") > -1 ) {
					if( _runPostProcess )
						line = "Run PostProcess= 1";
					else
						line = "Run PostProcess= 0";
				}
				else if( line.indexOf("IC Time") > -1 ) {
					// A non-negative, defined simulation time is written with an empty date and
					// time, such as "IC Time= 12.0,,"; otherwise the date and time follow a
					// leading comma, the form readPlanFileData reads as no time.
					if( _icSimTime >= 0. && !RasIO.isUndefinedValue(_icSimTime) ) {
						line = "IC Time= "+Double.toString(_icSimTime)+",,";
					}
					else
						line = "IC Time=,"+_icDate+ "," + _icTime;
				}
				else if( line.indexOf("Simulation Date") > -1 ) {
					line = "Simulation Date="+_simulationDate;
				}
				else if( line.indexOf("Write IC File Reoccurance") > -1 ) {
					// An undefined interval leaves the value empty, which reads back as undefined.
					line = "Write IC File Reoccurance=";
					if( !RasIO.isUndefinedValue(_icTimeBetweenRestartFiles) )
						line += RasIO.formatS(_icTimeBetweenRestartFiles).trim();
				}
				else if( line.indexOf("Write IC File at Sim End") > -1 ) {
					if( _writeRestartEnd )
						line = "Write IC File at Sim End=-1";
					else
						line = "Write IC File at Sim End= 0";
				}
				else if( line.indexOf("Write IC File=") > -1 ) {
					if( _writeICFile )
						line = "Write IC File= 1";
					else
						line = "Write IC File= 0";
				}	
				else if( line.startsWith("Computation Interval") ) {
					line = "Computation Interval="+compInterval;
				}	
				else if( line.startsWith("Output Interval") ) {
					line = "Output Interval="+outputInterval;
				}	
				else if( line.indexOf("Instantaneous Interval") > -1 ) {
					// Besides writing the value, this branch clears _writeInstantaneous when the
					// interval is empty or none; that matters for the Write Instantaneous line
					// only when that line comes later in the file.
					if( _instantaneousInterval.length() < 1 || _instantaneousInterval.equalsIgnoreCase("none") ) {
						line = "Instantaneous Interval=";
						// assume no instantaneous interval means do not write
						_writeInstantaneous = false;
					}
					else {
						line = "Instantaneous Interval="+_instantaneousInterval;
					}
				}	
				else if( line.indexOf("Write Instantaneous") > -1 ) {
					if( _writeInstantaneous )
						line = "Write Instantaneous= 1";
					else
						line = "Write Instantaneous= 0";
				}
				else if( line.indexOf("Roughness Change") == 0 ) {
					// indexOf == 0 keeps Seasonal Roughness Change lines, which also contain this
					// phrase, out of this branch. The old data lines are skipped at five points
					// per line: 12 points gives 12/5 = 2 lines plus one for the remainder, so 3
					// lines.
					int idx = line.lastIndexOf(",");
					String tmp = line.substring(idx+1);
					int npts = Integer.valueOf(tmp.trim()).intValue();
					int numlines = npts/5;
					if( (npts%5) > 0 ) {
						++numlines;
					}
					// After the skip, if the next line starts another roughness block, the whole
					// list is deferred to that later header, so only the last header in a run
					// writes it; at the end of the file nothing is written here and the block is
					// appended after the loop.
					i += numlines;
					if( i+1 < nlines ) {
						line = (String)lines.elementAt(i+1);
						if( line.indexOf("Roughness Change") == 0 ) {
							continue;
						}
					}
					else
						continue;
					writeRoughnessChange(out);
					wroteRoughnessChange = true;
					continue;
				}
				else if( line.indexOf("Seasonal Roughness Change") > -1 ) {
					int idx = line.lastIndexOf(",");
					String tmp = line.substring(idx+1);
					// Seasonal data has one line per date, so the count is also the number of
					// lines to skip; as with roughness changes, only the last header in a run
					// writes the list.
					int numlines = Integer.valueOf(tmp.trim()).intValue();
					i += numlines;
					if( i+1 < nlines ) {
						line = (String)lines.elementAt(i+1);
						if( line.indexOf("Seasonal Roughness Change") > -1 ) {
							continue;
						}
					}
					else
						continue;
					writeSeasonalRoughness(out);
					wroteSeasonalRoughness = true;
					continue;
				}
				else if( line.indexOf("Breach Loc") > -1 ) {
					// Every breach record is written at the first "Breach Loc" line. The old breach
					// lines that follow, progression data included, are skipped by their own counts.
					if( !wroteBreachData )
						writeBreachData(out);
					wroteBreachData = true;
					// The scan starts at the Loc line and covers every following line that starts
					// with "Breach "; a progression of 7 points skips (7+4)/5 = 2 more lines.
					// Setting i to j-1 lets the loop increment land on the first line after the
					// breach lines.
					int j = i;
					while( j < nlines && (j == i || ((String)lines.elementAt(j)).startsWith("Breach ")) ) {
						String bl = (String)lines.elementAt(j);
						if( bl.startsWith("Breach Progression") ) {
							int np = Integer.valueOf(RMAIO.getParam(bl, "=").trim()).intValue();
							j += (np+4)/5;
						}
						j++;
					}
					i = j-1;
					continue;
				}
				out.write(line);
				out.newLine();
			}
			// Lists whose records did not appear in the old file are appended at the end.
			if( _roughnessChangeList.size() > 0 && !wroteRoughnessChange ) {
				writeRoughnessChange(out);
			}
			if( _seasonalRoughnessList.size() > 0 && !wroteSeasonalRoughness ) {
				writeSeasonalRoughness(out);
			}
			if( _breachList.size() > 0 && !wroteBreachData ) {
				writeBreachData(out);
			}
			out.close();
			return true;
		}
		catch(Exception e)
		{
			// On any error the writer is closed and false is returned; lines already written stay
			// in the file.
			String message = "Error writing plan file\n";
			message += e.getMessage();
			System.out.println(message);
			if( out != null ) {
				try {
					out.close();
				} catch (IOException ioe) {
				}
			}
			return false;
		}	
	}
	
	/**
	 * Write the roughness change records in the format expected by Ras
	 * @param out Buffered writer to write the information
	 * @return true if succesful false of failed
	 */
	private boolean writeRoughnessChange(BufferedWriter out)
	{
		// Returns false for an empty list; both callers ignore the result.
		if( _roughnessChangeList.size() < 1 ) {
			return false;
		}
		
		StringBuffer strbuf = new StringBuffer();
		CJFormat fmt16s = new CJFormat("%-16s");
		CJFormat fmt8s = new CJFormat("%-8s");

		int n = _roughnessChangeList.size();
		for (int i = 0; i < n; i++) {
			strbuf.setLength(0);
			RoughnessChangeFactor cf = _roughnessChangeList.get(i);
			// Entries without a river name are not written.
			if( cf.riverName == null || cf.riverName.equals("") ) continue;
			// The header matches what readPlanFileData parses: river and reach left-justified to
			// 16 characters, stations to 8, then the point count after a comma; the XY lines
			// follow.
			strbuf.append("Roughness Change=");
			strbuf.append(fmt16s.form(cf.riverName));
			strbuf.append(",");
			strbuf.append(fmt16s.form(cf.reachName));
			strbuf.append(",");
			strbuf.append(fmt8s.form(cf.upRS));
			strbuf.append(",");
			strbuf.append(fmt8s.form(cf.dnRS));
			strbuf.append(", ");
			strbuf.append(cf.q.length);
			strbuf.append(" ");

			try
			{
				out.write(strbuf.toString());
				out.newLine();
				// Writes q against factor for q.length points, the data whose line count
				// writePlanFile works out when skipping old records.
				RasIO.writeXY(out, cf.q.length, cf.q, cf.factor);
			}
			catch(Exception e)
			{
				String message = "Error writing RoughnessChange in plan file\n";
				message += e.getMessage();
				System.out.println(message);
				return false;
			}	

		}
		return true;
	}
	
	/**
	 * Write the seasonal roughness records in the format expected by Ras
	 * @param out - BufferedWriter to write the information to
	 * @return true if succesful false if it failed
	 */
	private boolean writeSeasonalRoughness(BufferedWriter out)
	{
		// Uses the same header layout as roughness changes; each date follows on its own line with
		// its factor, in the date,factor form the reader splits at the comma.
		if( _seasonalRoughnessList.size() < 1 ) {
			return false;
		}
		
		StringBuffer strbuf = new StringBuffer();
		CJFormat fmt16s = new CJFormat("%-16s");
		CJFormat fmt8s = new CJFormat("%-8s");

		int n = _seasonalRoughnessList.size();
		for (int i = 0; i < n; i++) {
			strbuf.setLength(0);
			SeasonalRoughness sr = _seasonalRoughnessList.get(i);
			strbuf.append("Seasonal Roughness Change=");
			strbuf.append(fmt16s.form(sr.riverName));
			strbuf.append(",");
			strbuf.append(fmt16s.form(sr.reachName));
			strbuf.append(",");
			strbuf.append(fmt8s.form(sr.upRS));
			strbuf.append(",");
			strbuf.append(fmt8s.form(sr.dnRS));
			strbuf.append(", ");
			strbuf.append(sr.dates.length);
			strbuf.append(" ");

			try
			{
				out.write(strbuf.toString());
				out.newLine();
				int ndates = sr.dates.length;
				for(int k=0; k<ndates; k++) {
					// A date with factor 1.2 is written as the date, a comma and 1.2, using
					// Double.toString.
					String tmp = sr.dates[k]+","+new Double(sr.factors[k]).toString();
					out.write(tmp);
					out.newLine();
				}
			}
			catch(Exception e)
			{
				String message = "Error writing RoughnessChange in plan file\n";
				message += e.getMessage();
				System.out.println(message);
				return false;
			}	

		}
		return true;
	}
	
	/**
	 * Write breach data to the plan file
	 * @param out Buffered writer to write the data to
	 * @return true if successful, false if error
	 * 
	 */
	private boolean writeBreachData(BufferedWriter out)
	{
		// Here an empty list counts as success, unlike in the two roughness writers.
		if( _breachList.size() < 1 ) {
			return true;
		}
		
		StringBuffer strbuf = new StringBuffer();
		CJFormat fmt16s = new CJFormat("%-16s");
		CJFormat fmt8s = new CJFormat("%-8s");

		int n = _breachList.size();
		try
		{
			for (int i = 0; i < n; i++) 
			{
				Breach breach = _breachList.get(i);
				strbuf.setLength(0);
				// Each breach writes its Loc, Geom, Start and Progression lines plus the XY data,
				// then Refill only when it is set; this order matches the reader, which applies
				// each line to the last Loc.
				strbuf.append("Breach Loc=");
				strbuf.append(fmt16s.form(breach.riverName));
				strbuf.append(",");
				strbuf.append(fmt16s.form(breach.reachName));
				strbuf.append(",");
				strbuf.append(fmt8s.form(breach.stationName));
				strbuf.append(",");
				if( breach.isBreach )
					strbuf.append("True");
				else
					strbuf.append("False");
					
				out.write(strbuf.toString());
				out.newLine();
				
				BreachGeometry breachGeom = breach.breachGeom;
				strbuf.setLength(0);
				strbuf.append("Breach Geom=");
				// Numeric fields are formatted by RasIO.cSS, and boolean fields are written as
				// True or False, the text nextTokenBooleanValue reads back.
				strbuf.append(RasIO.cSS(breachGeom.centerStation));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breachGeom.bottomWidth));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breachGeom.bottomElev));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breachGeom.ssL));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breachGeom.ssR));
				strbuf.append(",");
				String tf="False";
				if( breachGeom.isPipe )
					tf = "True";
				strbuf.append(tf);
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breachGeom.coefPipe));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breachGeom.startingEl));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breachGeom.breachTime));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breachGeom.weirCoef));
				
				out.write(strbuf.toString());
				out.newLine();
				
				strbuf.setLength(0);
				strbuf.append("Breach Start=");
				tf="False";
				if( breach.isWSStart )
					tf = "True";
				strbuf.append(tf);
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breach.startingWS));
				strbuf.append(",");
				strbuf.append(breach.startDate);
				strbuf.append(",");
				strbuf.append(breach.startTime);
				strbuf.append(",");
				tf="False";
				if( breach.isWSDuration )
					tf = "True";
				strbuf.append(tf);
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breach.thresholdWS));
				strbuf.append(",");
				strbuf.append(RasIO.cSS(breach.thresholdDuration));
				
				out.write(strbuf.toString());
				out.newLine();
				
				strbuf.setLength(0);
				strbuf.append("Breach Progression= ");
				strbuf.append(Integer.toString(breach.nProgression));
				
				out.write(strbuf.toString());
				out.newLine();
				
				RasIO.writeXY(out, breach.nProgression, breach.progressionX, breach.progressionY);
				
				// Refill is written only when all three values are below RasIO.UNDEFINED_SINGLE;
				// if any field is at or above that marker, the Refill line is left out.
				if( breach.fillStart < RasIO.UNDEFINED_SINGLE &&
					breach.fillDuration < RasIO.UNDEFINED_SINGLE &&
					breach.fillElevation < RasIO.UNDEFINED_SINGLE )  {
					strbuf.setLength(0);
					strbuf.append("Breach Refill=");
					strbuf.append(RasIO.cSS(breach.fillStart));
					strbuf.append(",");
					strbuf.append(RasIO.cSS(breach.fillDuration));
					strbuf.append(",");
					strbuf.append(RasIO.cSS(breach.fillElevation));
					
					out.write(strbuf.toString());
					out.newLine();
				}
			}
			return true;
		}
		catch(Exception e)
		{
			String message = "Error writing Breach Data in plan file\n";
			message += e.getMessage();
			System.out.println(message);
			return false;
		}			
	}
	
	/**
	 * Save a hydrograph to a DSS file
	 */
	public boolean exportHydrographToDss(String locationName, String dssFilename, String dssPathname, HecTime startTime, int intervalMinutes, double [] tims, double [] vals) {
		// Returns false without a DSS factory or on any error during the write.
		DSSFactory dssmgr = DSSFactoryImpl.getInstance();
		if( dssmgr == null )
			return false;
		
		int npts = tims.length;
		int [] itimes = new int[npts];
		try
		{
			TimeSeriesContainer tsc = new TimeSeriesContainer();
			int istartTime = (int)startTime.getMinutes();
			// Times arrive in hours from the start, and each becomes whole minutes added to the
			// start's minute count. For 1.5 hours: 1.5*60 + 0.01 = 90.01, truncated to 90; the
			// 0.01 keeps a value such as 89.9999 from truncating to 89.
			for(int i=0; i<npts; i++)
				itimes[i] = (int)(tims[i]*60.+.01) + istartTime;
			
			tsc = new TimeSeriesContainer();
			tsc.interval = intervalMinutes;
			tsc.numberValues = npts;
			tsc.times = itimes;
			tsc.values = vals;
			tsc.fileName = dssFilename;
			// The given pathname is parsed, and only its F part is replaced with a fixed label
			// before the record is written.
			DSSPathname dsspathname = new DSSPathname(dssPathname);
			dsspathname.setFPart("BC CHECH 2");
			tsc.fullName = dsspathname.pathname();
			dssmgr.write(tsc);
			return true;
		}
		catch(Exception re)
		{
			System.out.println("Error in importDssHydrograph with DSSManager  "+re);
			return false;
		}			
	}
	
	public void setTitle(String title) {
		_title = title;
	}

	@Override
	public String getTitle() {
		return _title;
	}

	@Override
	public void setSizes(Sizes sizes) {
		_sizes = sizes;
	}

	@Override
	public Sizes getSizes() {
		return _sizes;
	}

	/**
	 * Needs setSizes first, since _sizes starts out null.
	 */
	@Override
	public int getNumberExpectedNodes() {
		return _sizes.nXSection;
	}

	@Override
	public void setSubcriticalFlow() {
		// setMixedFlow sets both regime flags, this method only the subcritical one, and
		// setSupercriticalFlow neither.
		_subcritical = true;
		_mixedFlow = false;
	}

	@Override
	public void setMixedFlow() {
		_subcritical = true;
		_mixedFlow = true;
	}

	@Override
	public void setSupercriticalFlow() {
		_subcritical = false;
		_mixedFlow = false;
	}

	@Override
	public boolean getSubcriticalFlow() {
		// The getters decode the flag pair; setSubCritical and setMixedFlow(boolean) below can
		// also produce mixed without subcritical, and then all three getters return false.
		if (_subcritical && !_mixedFlow)
			return true;
		return false;
	}

	@Override
	public boolean getSupercriticalFlow() {
		if (!_subcritical && !_mixedFlow)
			return true;

		return false;
	}

	@Override
	public boolean getMixedFlow() {
		if (_subcritical && _mixedFlow) {
			return true;
		}
		return false;
	}

	@Override
	public void addEncroachment(EncroachmentP encr) {
		_encroachmentList.addElement(encr);
	}

	@Override
	public RiverStationDataList getEncroachmentList() {
		// Returns a clone rather than the field itself; the stage-flow and breach getters below
		// return their fields directly.
		return (RiverStationDataList) _encroachmentList.clone();
	}

	@Override
	public void clearEncroachmentList() {
		_encroachmentList.clear();
	}

	@Override
	public void setUnsteadyTol(UnsteadyTolerances usTol) {
		// Replaces the object, so a later readPlanFileData writes its values into the new one.
		_usTol = usTol;
	}
	
	@Override
	public UnsteadyTolerances getUnsteadyTol() {
		return _usTol;
	}

	@Override
	public void setWriteInstantaneous(boolean tf) {
		_writeInstantaneous = tf;
	}

	@Override
	public boolean getWriteInstantaneous() {
		return _writeInstantaneous;
	}

	@Override
	public void setInstantaneousInterval(String intv) {
		_instantaneousInterval = intv;
	}

	@Override
	public String getInstantaneousInterval() {
		return _instantaneousInterval;
	}

	@Override
	public void setWriteICFile(boolean tf) {
		_writeICFile = tf;
	}

	@Override
	public boolean getWriteICFile() {
		return _writeICFile;
	}

	@Override
	public boolean getWriteRestartEnd() {
		return _writeRestartEnd;
	}

	@Override
	public double getICSimTime() {
		// RasIO.UNDEFINED_SINGLE when the IC Time line had no simulation time.
		return _icSimTime;
	}

    @Override
    public void setWriteICSimTime(double tim)
    {
        _icSimTime = tim;
    }

	@Override
	public String getICTime() {
		return _icTime;
	}

	@Override
	public void setWriteICTime(String time) {
		_icTime = time;
	}
	
	@Override
	public void setWriteRestartEnd(boolean tf) {
		_writeRestartEnd = tf;
	}

	@Override
	public double getTimeBetweenRestartFiles() {
		return _icTimeBetweenRestartFiles;
	}

	@Override
	public void setTimeBetweenRestartFiles(double tim) {
		_icTimeBetweenRestartFiles = tim;
	}

	@Override
	public String getICDate() {
		return _icDate;
	}

	@Override
	public void setICDate(String date) {
		_icDate = date;
	}

	/**
	 * Get the flag for running steady profiles
	 * @return true if Steady flow profiles will be run along with flow data
	 * false if steady flow profiles will not be run
	 */
	@Override
	public boolean isRunHTab() {
		return _runHTab;
	}
	
	/**
	 * Set the flag for running steady profiles
	 * @param runHTab flag to set if  Steady flow profiles will be run along with flow data
	 */
	@Override
	public void setRunHTab(boolean runHTab) {
		_runHTab = runHTab;
	}

	@Override
	public boolean getHtabRun() {
		// Separate from the Run HTab flag read from the plan; only setHtabRun changes it.
		return _htabrun;
	}

	@Override
	public void setHtabRun(boolean htabrun) {
		_htabrun = htabrun;
	}
	
	/**
	 * Get the flag for running official unsteady flow simulation
	 * @return true if the unsteady flow simulation will be run
	 * false if the unsteady flow simulation will not be run
	 */
	@Override
	public boolean isRunUNET() {
		return _runUNET;
	}
	
	/**
	 * Set flag for running official unsteady flow simulation
	 * @param runUNET 
	 */
	@Override
	public void setRunUNET(boolean runUNET) {
		_runUNET = runUNET;
	}

	@Override
	public boolean isRunPostProcess() {
		return _runPostProcess;
	}
	
	@Override
	public void setRunPostProcess(boolean runPostProcess) {
		_runPostProcess = runPostProcess;
	}
	
	@Override
	public boolean isAPostProcessRun() {
		return _isPostProcessRun;
	}
	@Override
	public void setIsAPostProcessRun(boolean tf) {
		_isPostProcessRun = tf;
	}
	
	@Override
	public RiverStationDataList<RiverStationData> getStageFlowLocationList() {
		return _stageFlowLocList;
	}
	
	@Override
	public RiverStationDataList<Breach> getBreachList() {
		return _breachList;
	}
	
	@Override
	public int []getStageFlowLocationNodes() {
		// Each location is looked up in the geometry, which is loaded first if needed; locations
		// with no node are dropped and the array is shortened, so three locations with one
		// unmatched give two node numbers in list order.
		if (_stageFlowLocList == null)
			return null;

		int nloc = _stageFlowLocList.size();
		int[] locs = new int[nloc];
		int icnt = 0;
		for (int i = 0; i < nloc; i++) {
			RiverStationData rrr = _stageFlowLocList.elementAt( i );
			RasNode node = getGeometry().node(rrr.riverName, rrr.reachName, rrr.stationName);
			if (node != null) {
				locs[icnt] = node.nodeNum();
				++icnt;
			}
		}
		
		if( icnt == nloc )
			return locs;
		else {
			// resize the array of node numbers
			int [] newlocs = new int[icnt];
			System.arraycopy(locs, 0, newlocs, 0,
					icnt);
			return newlocs;
		}

	}
	
	/**
	 * Get the list of roughness change factors
	 * @return List of roughness change factors
	 */
	@Override
	public List<RoughnessChangeFactor> getRoughnessChangeList() {
		// Builds a new list of clones of each factor; setRoughnessChangeList, by contrast, stores
		// the list it is given.
		if( _roughnessChangeList == null ) return null;
		int n = _roughnessChangeList.size();
		List<RoughnessChangeFactor> list = new ArrayList<>(n);
		for(int i=0;i<n;i++) {
			RoughnessChangeFactor chgFac = (RoughnessChangeFactor)_roughnessChangeList.get(i).clone();
			list.add(chgFac);
		}
		return list;
		
	}
	
	/**
	 * Set the roughness change factor list
	 * @param list  List of roughness change factors
	 */
	@Override
	public void setRoughnessChangeList(List<RoughnessChangeFactor> list) {
		// Stores the caller's list itself, so later changes to it show up in the plan and in
		// writePlanFile.
		_roughnessChangeList = list;
	}
	
	/**
	 * Get the list of seasonal roughness change factors
	 * @return list of seasonal
	 */
	@Override
	public List<SeasonalRoughness> getSeasonalRoughnessList() {
		// Copies the list the same way getRoughnessChangeList does, one clone per entry.
		if (_seasonalRoughnessList == null)
			return null;
		int n = _seasonalRoughnessList.size();
		List<SeasonalRoughness> list = new ArrayList<> (n);
		for (int i = 0; i < n; i++) {
			SeasonalRoughness sr = (SeasonalRoughness) _seasonalRoughnessList
					.get(i).clone();
			list.add(sr);
		}
		return list;
	}
	
	/**
	 * Set the list of seasonal roughness change factors
	 * @param list
	 */
	@Override
	public void setSeasonalRoughnessList (List <SeasonalRoughness>  list) {
		_seasonalRoughnessList = list;
	}
	
	@Override
	public RiverStationDataList<PPBreach> getPostProcessBreachList() {
		return _ppBreachList;
	}
	
	@Override
	public void clearPostProcessBreachList() {
		_ppBreachList.clear();
	}
	
	@Override
	public void addPostProcessBreach(PPBreach ppbreach) {
		_ppBreachList.add(ppbreach);
	}
	
	/**
	 * Perform export of peak values 
	 * @return true if peak values are exported
	 */
	@Override
	public boolean isExportPeakFlows() {
		return _exportPeakFlows;
	}
	
	@Override
	public void setExportPeakFlows(boolean tf) {
		_exportPeakFlows = tf;
	}
	
	@Override
	public boolean isExportIndividualProfiles() {
		return  _exportIndividualProfiles;
	}
	
	@Override
	public void setExportIndividualProfiles(boolean tf) {
		_exportIndividualProfiles = tf;
	}
	
	@Override
	public boolean isComputeInundation() {
		return computeInundation;
	}
	
	@Override
	public void setComputeInundation(boolean tf) {
		computeInundation = tf;
	}
	
	@Override
	public String getComputeInterval() {
		return compInterval;
	}
	
	@Override
	public int getDetailedAutoIter() {
		return _detailedAutoIter;
	}
	
	@Override
	public boolean getDetailedAutoStart() {
		return _detailedAutoStart;
	}
	@Override
	public String getDetailedEndDate() {
		return _detailedEndDate;
	}
	@Override
	public String getDetailedEndTime() {
		return _detailedEndTime;
	}
	@Override
	public String getDetailedStartDate() {
		return _detailedStartDate;
	}
	@Override
	public String getDetailedStartTime() {
		return _detailedStartTime;
	}
	@Override
	public String getOutputInterval() {
		return outputInterval;
	}
		
	@Override
	public int getUnsteadyFricSlopeMethod() {
		return _unsteadyFricSlopeMethod;
	}
	@Override
	public boolean shouldDebugHDF5File() {
		return debugHDF5File;
	}
	@Override
	public boolean shouldDebugHDF5Matrix() {
		return debugHDF5Matrix;
	}
	@Override
	public boolean shouldEchoOutput() {
		return _echoOutput;
	}
	@Override
	public boolean shouldEchoInputTS() {
		return _echoInput;
	}
	@Override
	public boolean shouldEchoParameters() {
		return _echoParameters;
	}
	
	@Override
	public int shouldWriteDetailed() {
		return _writeDetailed;
	}
	
	@Override
	public boolean shouldWriteWqFile() {
		return writeWqFile;
	}

	@Override
	public String getShortID() {
		return _shortID;
	}

	@Override
	public boolean isLog() {
		return _isLog;
	}

	@Override
	public void setLog(boolean log) {
		this._isLog = log;
	}

	@Override
	public KSumType getKSumType() {
		return _kSumType;
	}

	@Override
	public JobControl getJobControl() {
		return _jobControl;
	}

	@Override
	public boolean isJunctionOptimized(String name) {
		return _optimizeJunctionList.contains(name);
	}

	@Override
	public void setOptimizeJunction(String name, boolean tf) {
		boolean contains = _optimizeJunctionList.contains(name);
		if (tf && !contains) {
			_optimizeJunctionList.add(name);
		} else if (!tf && contains) {
			_optimizeJunctionList.remove(name);
		}
	}

	@Override
	public boolean isStorageAreaOptimized(String name) {
		return _optimizeStorageAreaList.contains(name);
	}

	@Override
	public void setOptimizeStorageArea(String name, boolean tf) {
		boolean contains = _optimizeStorageAreaList.contains(name);
		if (tf && !contains) {
			_optimizeStorageAreaList.add(name);
		} else if (!tf && contains) {
			_optimizeStorageAreaList.remove(name);
		}
	}

	@Override
	public boolean isConnectionOptimized(String name) {
		return _optimizeConnectionList.contains(name);
	}

	@Override
	public void setOptimizeConnection(String name, boolean tf) {
		boolean contains = _optimizeConnectionList.contains(name);
		if (tf && !contains) {
			_optimizeConnectionList.add(name);
		} else if (!tf && contains) {
			_optimizeConnectionList.remove(name);
		}
	}

	@Override
	public boolean isWeirOptimized(String name) {
		return _optimizeWeirList.contains(name);
	}

	@Override
	public void setOptimizeWeir(String name, boolean tf) {
		boolean contains = _optimizeWeirList.contains(name);
		if (tf && !contains) {
			_optimizeWeirList.add(name);
		} else if (!tf && contains) {
			_optimizeWeirList.remove(name);
		}
	}

	@Override
	public Crit_I getCritI() {
		return _crit_I;
	}

	@Override
	public void setCritI(Crit_I crit_I) {
		_crit_I = crit_I;
	}

	@Override
	public SStep_I getSstepI() {
		return _sStep_I;
	}

	@Override
	public boolean isHbyTable() {
		return _h_by_table;
	}

	@Override
	public void setHbyTable(boolean hByTable) {
		_h_by_table = hByTable;
	}

	@Override
	public boolean isSubCritical() {
		return _subcritical;
	}

	@Override
	public void setSubCritical(boolean subcritical) {
		this._subcritical = subcritical;
	}

	@Override
	public boolean isMixedFlow() {
		return _mixedFlow;
	}

	@Override
	public void setMixedFlow(boolean mixedFlow) {
		this._mixedFlow = mixedFlow;
	}

	@Override
	public F_Log getFLog() {
		return _fLog;
	}

	@Override
	public void setFLog(F_Log fLog) {
		this._fLog = fLog;
	}

	@Override
	public int getNCoeficients() {
		return _nCoeficients;
	}

	@Override
	public void setNCoeficients(int numCoef) {
		this._nCoeficients = numCoef;
	}

	@Override
	public String getVersion() {
		return version;
	}
	
	@Override
	public void setFrictionType(int frictionType) {
		_frictionType = frictionType;
	}

	@Override
	public int getFrictionType() {
		return _frictionType;
	}

	@Override
	public void setKSumType(KSumType sumType) {
		_kSumType = sumType;
	}

	@Override
	public void setNNodes(int numNodes) {
		_nNodes = numNodes;
	}

	@Override
	public void setNProfiles(int numProfiles) {
		_nProfiles = numProfiles;
	}

	@Override
	public void setNReaches(int numReaches) {
		_nReaches = numReaches;
	}

	@Override
	public void setShortID(String shortID) {
		_shortID = shortID;
	}
	
	@Override
	public int getUnsteadyBRFricSlopeMethod() {
		return _unsteadyBRFricSlopeMethod;
	}
	
	@Override
	public void setUnsteadyBRFricSlopeMethod(int brfric) {
		_unsteadyBRFricSlopeMethod = brfric;
	}
	
	@Override
	public GeometryData getGeometry() {
		// When parent data is set, the parent's geometry is returned and nothing is cached here.
		// Otherwise the geometry file named by the Geom File extension is read once, using the run
		// path for the HTab flag, and then kept; a failed read returns null and is retried on the
		// next call.
		if( getParentData() != null )
			return ((PlanData)getParentData()).getGeometry();
		if (_geometry == null && getParentData() == null) {
			String geoPath = getGeometryPath();
			GeometryFile geometry = new GeometryFile();
			geometry.setPlan(this);
			geometry.setFilename(geoPath);
			if (!geometry.readData(getRunPath(isRunHTab()))) {
				System.out.println("getGeometry:failed to read Geometry file for " + geoPath);
				return null;
			}
			_geometry = geometry;
		}
		return _geometry;
	}
	
	@Override
	public boolean isUnsteadyFlow() {
		// A flow extension such as u01 marks unsteady flow; f01 or an empty extension does not.
		if( _flowExt.indexOf("u") > -1 ) {
			return true;
		}
		return false;
	}

	@Override
	public void setOptimizePumpStation(String name, boolean isOptimized) {
		boolean contains = _optimizePumpStationList.contains(name);
		if (isOptimized && !contains) {
			_optimizePumpStationList.add(name);
		} else if (!isOptimized && contains) {
			_optimizePumpStationList.remove(name);
		}
	}

	@Override
	public void setRunfileVersion(String version) {
		_runfile_version = version;
	}

	@Override
	public void setsStepI(SStep_I step_I) {
		_sStep_I = step_I;
	}

	@Override
	public boolean isPumpStationOptimized(String name) {
		return _optimizePumpStationList.contains(name);
	}

	@Override
	/**
	 * Get the flow object for this plan
	 * @return FlowData object
	 */
	public FlowData getFlow() {
		// Loads the geometry before the flow file, because both the flow setup and readData take
		// it; a failed flow file read returns null and is retried on the next call.
		if( getParentData() != null )
			return ((PlanData)getParentData()).getFlow();
		if( _flowData == null && getParentData() == null ) {
			FlowFile flowFile = new FlowFile();
			flowFile.setFilename(getFlowPath());
			flowFile.setPlan(this);
			flowFile.setGeometry(getGeometry());
			if (!flowFile.readFile()) {
				System.out.println("getFlow:failed to read flowfile " + getFlowPath());
				return null;
			}
			flowFile.readData(getRunPath(isRunHTab()), getGeometry());
			_flowData = flowFile;
		}
		return _flowData;
	}

	@Override
	public int getUnitSystem() {
		if( _rasProject != null )
			return _rasProject.getUnitSystem();
        return 0;
	}

	@Override
	/**
	 * Get the UnsteadyFlowData object
	 * @return UnsteadyFlowData object
	 */
	public UnsteadyFlowData getUnsteadyFlow() {
		// Returns null for plans whose flow extension has no u, before any parent is asked. After
		// the flow file, the b01 data is read, keyed by the plan filename.
		if( !isUnsteadyFlow() )
			return null;
		if( getParentData() != null )
			return ((PlanData)getParentData()).getUnsteadyFlow();
		if( _unsteadFlowData == null && getParentData() == null ) {
			UnsteadyFlowFile unsteadyFlowFile = new UnsteadyFlowFile();
			unsteadyFlowFile.setFilename(getFlowPath());
			unsteadyFlowFile.setGeometry(getGeometry());
			if (!unsteadyFlowFile.readFile()) {
				System.out.println("getUnsteadyFlow:failed to read flowfile " + getFlowPath());
				return null;
			}
			// read the b01 file
			unsteadyFlowFile.read_b01_file(getFilename());
			_unsteadFlowData = unsteadyFlowFile;
		}
		return _unsteadFlowData;
	}
	
	@Override
	public String getGeometryPath() {
		// Joins the plan's directory and base name with the geometry extension; a plan named
		// proj.p01 with geometry extension g02 gives proj.g02 in the same folder.
		String dir = RMAIO.getDirectoryFromPath(getFilename());
		String filepart = RMAIO.getFileNameNoExtension(getFilename());
		String _geomFile = dir.concat("/").concat(filepart).concat(".").concat(_geomExt);
		return _geomFile;
	}

	public String getGeometryExt() {
		return _geomExt;
	}

	@Override
	public String getFlowPath() {
		// Built like the geometry path, so a plan proj.p01 with flow extension u01 gives proj.u01
		// in the same folder.
		String dir = RMAIO.getDirectoryFromPath(getFilename());
		String filepart = RMAIO.getFileNameNoExtension(getFilename());
		String _flowFile = dir.concat("/").concat(filepart).concat(".").concat(_flowExt);
		return _flowFile;
	}

	public String getFlowExt() {
		return _flowExt;
	}
	
	@Override
	public String getRunPath(boolean htabfile) {
		String tmppath = getFilename();
		String param = RMAIO.getFileExtension( tmppath );
		// Every p in the plan extension becomes r, and then the first character is dropped.
		String runExt = param.replace('p', 'r');
		runExt = runExt.substring(1);
		if (htabfile) {
			// For HTab the extension is x plus the geometry extension after its first character,
			// so g02 gives x02; an empty geometry extension makes substring throw.
			runExt = "x" + _geomExt.substring(1);
		}

		String folder = RMAIO.getDirectoryFromPath(getFilename());
		String name = RMAIO.getFileNameNoExtension( getFilename() );
		String runFilePath = folder + "/" + name + "." + runExt;
		return runFilePath;
	}
	
	@Override
	public boolean writeUnsteadyBC(String userName, String boundPath, String dssfname, String altIn, String altOut, HecTime startTime, HecTime endTime, int nameMultiplier){
		// Writes the boundary file to boundPath and keeps the writer's BC list for
		// writeForecastHydrographsToDss; on failure the previous list is kept.
		String bcPath = boundPath;
		try {
			BufferedWriter out = FileFactoryImpl.getInstance().createBufferedWriter(bcPath);
			WriteUnsteadyBC_4_0 wf = new WriteUnsteadyBC_4_0(this);
			if (!wf.createBoundaryFile(out, dssfname, altIn, altOut, startTime, endTime,nameMultiplier )) {
				printErrorMessage("Failed in writing Unsteady BC file "+ bcPath);
				return false;
			}
			_hydrographBcList = wf.getBcList();
		} catch (Exception e) {
			printErrorMessage("Failed to write Unsteady BC file " + bcPath);
			return false;
		}
		return true;
	}
	
	@Override
	public boolean writeForecastHydrographsToDss(String userName, String dssfname, String altIn, String altOut, HecTime startTime, HecTime endTime){
		
		// Needs writeUnsteadyBC and getUnsteadyFlow to have run first; the unsteady flow's BC list
		// supplies a DSS pathname when a written hydrograph has none.
		if( _hydrographBcList == null || _hydrographBcList.size() < 1 || _unsteadFlowData  == null )
			return false;
		
		UnsteadyBC ubc, otherBc;
		
		RiverStationDataList bcList = _unsteadFlowData.getUnsteadyBCList();
		int nbc = _hydrographBcList.size();
		for(int ibc=0; ibc<nbc; ibc++) {
			ubc = _hydrographBcList.get(ibc);
			otherBc = (UnsteadyBC)bcList.getRiverStationData(ubc.riverName,ubc.reachName,ubc.stationName);
			if( otherBc != null ) {
				int dum = 0;
			}
			
			String locationName = ubc.riverName+"  "+ubc.reachName+"  "+ubc.stationName;
			if( ubc.flowHyd != null ) {
				Hydrograph hyd = ubc.flowHyd, otherHyd = (otherBc != null) ? otherBc.flowHyd : null;
				if( hyd.bfile_Times != null ) {
					double [] tims = hyd.bfile_Times, vals = hyd.bfile_values;
					// The interval name is converted to seconds and then divided down to whole
					// minutes.
					int intervalSeconds = RMAIO.parseIntervalName(hyd.timeInterval);
					int intervalMinutes = intervalSeconds/60;
					
					String dssPathname = hyd.dssPathname;
					if( dssPathname.trim().isEmpty() && otherHyd != null )
						dssPathname = otherHyd.dssPathname;
					
					// A hydrograph with no pathname on either side stops the export at once, so
					// earlier hydrographs stay written and later ones are not exported.
					if( dssPathname.trim().isEmpty() )
						return false;
					
					if( !exportHydrographToDss(locationName, dssfname, dssPathname, startTime, intervalMinutes, tims, vals) )
						return false;
				}
			}
			if( ubc.stageHyd != null ) {
				
			}
		}
		return true;
	}
	
	public boolean writeForecastPlanFile(String filename, HecTime hecStartTime, HecTime hecEndTime){
		// Writes the plan to its own filename with a simulation window of start date and time,
		// then end date and time, using date format 104. The old date is restored afterwards, so
		// the in-memory plan is unchanged whatever the write returns.
		String oldSimulationDate =_simulationDate;
		String newSimulationDate;
		newSimulationDate = hecStartTime.date(104)+","+hecStartTime.getTime(false)+","+hecEndTime.date(104)+","+hecEndTime.getTime(false);
	
		_simulationDate = newSimulationDate;
		filename = getFilename();
		boolean written = writePlanFile();

		_simulationDate = oldSimulationDate;
		return written;
	}
	
	
	@Override
	/**
	 *  Save the run file with htab or unsteady flow to the path returned by getRunPath
	 */
	public boolean writeRunFile(String userName, boolean isHtabRun) {
		
		// The run path follows the isHtabRun argument, not the Run HTab flag read from the plan.
		String runFile = getRunPath(isHtabRun);
		System.out.println("Write Ras Run File "+runFile);
		if( runFile == null ) {
			System.out.println("writeSNETFile:Failed to get Ras Run file");
			return false;
		}

		BufferedWriter out;
		try {
			// An HTab run needs only the geometry; any other run also needs the flow, which is
			// passed to the writer, while an HTab run passes null. Either call may trigger the
			// lazy load.
			if( getGeometry() != null && (isHtabRun || getFlow() != null) ) {
				out = FileFactoryImpl.getInstance().createBufferedWriter(runFile);
				WriteSNET_4_0 wf = new WriteSNET_4_0(this);
				if( !isHtabRun  ) {
					if( !wf.saveRunFile(out,getFlow(),isHtabRun) )
						return false;
				}
				else {
					if( !wf.saveRunFile(out,null,isHtabRun) )
						return false;
				}
			}
			else {
				System.out.println("**writeSNETFile:Returned from WriteSNETFile without save**");
				if( getGeometry() == null )
					System.out.println("writeSNETFile:**Geometry is null**");
				if( getFlow() == null )
					System.out.println("writeSNETFile:**Flow is null while not HtabRun**");
				return false;
			}
		} catch (Exception e) {
			System.out.println("writeSNETFile: Error Getting Buffered Writer for Runfile");
			System.out.println(e);
			e.printStackTrace(System.out);
			return false;
		}                                       
		return true;
	}
	
	@Override
	public boolean writeSteadyRunFile(String userName, FlowData flw, String forecastDirectory, String path) {
		
		String forecastfilepath;
		
		forecastfilepath = path;
		BufferedWriter out;
		// Writes to the given path rather than getRunPath, using the supplied flow instead of the
		// plan's own.
		out = FileFactoryImpl.getInstance().createBufferedWriter(path);
		if( out == null ) {
			printErrorMessage("Failed to open Steady Run File "+path);
			return false;
		}
			try {
				System.out.println("Write Ras Run File");
				printMessage("Write Ras Run File");
				WriteSNET_4_0 wf = new WriteSNET_4_0(this);
				if( !wf.saveRunFile(out,flw, false) ) {
					printErrorMessage("Failed to write Steady Run File "+path);
					return false;
				}
				printMessage("Done Saving Run File");
			}
			 catch (Exception e) {
				System.out.println("Error Getting Buffered Writer for Forecast Runfile");
				System.out.println(e);
				e.printStackTrace(System.out);
				printMessage("Error Getting Buffered Writer for Forecast Runfile");
				return false;
			}
		return true;
	}

	@Override
	public FlowData createFlow(int profiles) {
		// Delegates to the parent when one is set; otherwise returns a new FlowFile for the given
		// profile count, which is not stored in the plan.
		if( getParentData() != null )
			return ((PlanData)getParentData()).createFlow(profiles);
		return new FlowFile(profiles);
	}

	@Override
	public void setOutputInterval(String intv) {
		outputInterval = intv;
	}

	@Override
	public void setComputeInterval(String intv) {
		this.compInterval = intv;
	}
	
}
