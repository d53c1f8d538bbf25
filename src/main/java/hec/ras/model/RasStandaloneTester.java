/*
 * Runs a HEC-RAS plan from the command line: reads the project file, picks the plan whose
 * extension is given, and does either a steady or an unsteady compute. The steady path imports DSS
 * time series into the flow data and then exports results to forecast.dss in the plan's folder.
 * The unsteady path works out sibling file names from the plan and geometry extensions and runs
 * external programs in order (geometry preprocessor, unsteady solver, DSS writer, optional steady
 * post-process). Each program reads files left by the one before it. The output binary is then
 * read and printed as a table through fillOpData. Each failure stage ends the process with its own
 * exit code.
 */
package hec.ras.model;

import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.ras.io.DSSFactory;
import hec.ras.io.DSSFactoryImpl;
import hec.ras.io.GeometryFile;
import hec.ras.io.PlanFile;
import hec.ras.io.RasProjectFile;
import hec.ras.io.UnsteadyFlowFile;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rma.util.RMAIO;

public class RasStandaloneTester
{

	public static void main(String[] args)
	{
		// All four arguments are required, even though the steady path ignores the two time
		// strings.
		if(args.length < 4)
		{
			System.err.println("main:USAGE:"+ RasStandaloneTester.class.getName()+" RasProjectFile PlanExtension \"01FEB1999, 1200\"  \"21FEB1999, 2400\"");
			System.exit(1);
		}
		RasProjectFile prjFile = new RasProjectFile(args[0]);
		if(!prjFile.readProjectFile())
		{
			System.err.println("main:failed to read file " + args[0]);
			System.exit(2);
		}
		// A project with no plan entries computes nothing and still exits with status 0.
		List<ManagerEntry> plans = prjFile.getManagerEntriesFor("plan");
		if(plans.size() > 0)
		{
			PlanData plan =   prjFile.getPlan(args[1]);
			if(plan == null)
			{
				System.err.println("main:failed to get Plan for " + args[1]);
				System.exit(3);
			}
			GeometryData geoData = plan.getGeometry();
			// A missing geometry is reported here; only a steady run goes on.
			if(geoData==null)
			{
				System.err.println("main:failed to get Geometry for " + plan.getGeometryPath());
				if(plan.isUnsteadyFlow())
					System.exit(3);
			}
			if(plan.isUnsteadyFlow())
			{
				String startTimeStr = args[2];
				String endTimeStr = args[3];
				unsteadyFlowCompute(plan, startTimeStr, endTimeStr);
			}
			else
			{
				steadyFlowCompute(plan);
			}
		}
		System.exit(0);
	}
	
	/**
	 * Uses a fixed two-day window written into the code, not the command-line times, and writes
	 * forecast.dss next to the plan file.
	 */
	private static void steadyFlowCompute(PlanData plan)
	{
		HecTime start = new HecTime("06NOV2008, 0000");
		HecTime end = new HecTime("08NOV2008, 0000");
		String planFile = ((PlanFile)plan).getFilename();
		String planFileName = RMAIO.getFileNameNoExtension(planFile);
		String planDir = RMAIO.getDirectoryFromPath(planFile);
		String planExt = RMAIO.getFileExtension(planFile);
		String dssFile = planDir+"/forecast.dss";
		FlowData flowData = plan.getFlow();
		if(flowData == null)
		{
			System.err.println("main:failed to read flowfile " + plan.getFlowPath());
			System.exit(7);
		}
		boolean doIntervalFlows = true;
		boolean doPeakFlows = true;
		boolean doLinearInterp = true;
		// The default step is 720 minutes (12 hours), used when the flow data has no DSS import
		// options.
		int timeStepMin = 12*60;
		DssImportOptions dssOpt = flowData.getDssImportOptions();
		if(dssOpt != null)
		{
			timeStepMin = dssOpt.intervalMinutes;
			// An interval outside 15 to 43200 minutes (30 days) falls back to 720; for example, a
			// stored value of 5 becomes 720.
			if(timeStepMin < 15 || timeStepMin > 30*24*60)
				timeStepMin = 12*60;
			doIntervalFlows = dssOpt.doIntervals;
			doPeakFlows = dssOpt.doPeakFlows;
		}
		if(!flowData.importFromDss(flowData, doIntervalFlows, doPeakFlows, doLinearInterp, start, end, timeStepMin))
		{
			System.err.println("main:Error in Time-Series Import for RAS");
			System.exit(8);
		}
		OutputRasDss outDss = new OutputRasDss(); 
		// The output binary name is the plan name with the first extension character replaced by
		// 'O', so "proj.p01" becomes "proj.O01".
		StringBuffer binPath = new StringBuffer(planFile);
		binPath.setCharAt(planFile.lastIndexOf('.')+1, 'O');
		if(!outDss.exportDss(plan, dssFile, binPath.toString(), dssFile))
		{
			System.err.println("main:Error in Time-Series Output for RAS");
			System.exit(9);
		}
	}
	
	/**
	 * Stops with a distinct exit code at the first failed stage. Later stages rely on files
	 * written by earlier ones, so the order of steps matters.
	 */
	private static void unsteadyFlowCompute(PlanData plan, String startTimeStr, String endTimeStr)
	{
		HecTime start = new HecTime(startTimeStr);
		HecTime end = new HecTime(endTimeStr);
		UnsteadyFlowData unsteadyFlowData = plan.getUnsteadyFlow();
		if(unsteadyFlowData == null)
		{
			System.err.println("main:failed to read flowfile " + plan.getFlowPath());
			System.exit(4);
		}
		String planFile = ((PlanFile)plan).getFilename();
		String planFileName = RMAIO.getFileNameNoExtension(planFile);
		String planDir = RMAIO.getDirectoryFromPath(planFile);
		String planExt = RMAIO.getFileExtension(planFile);
		String dssFile = planDir+"/forecast.dss";
		// The boundary-condition extension is the plan extension with its first two characters
		// dropped and 'b' put in front. The geometry-derived 'x' file name is built the same way.
		String bcExt = planExt.substring(2);
		bcExt = "b".concat(bcExt);
		String bcFile = planDir+"/"+planFileName+"."+bcExt;
		System.err.println("main:writing 'bc' file " + bcFile);
		String user = System.getProperty("user.name");
		String geoFile = ((GeometryFile)plan.getGeometry()).getFilename();
		String geoFilename = RMAIO.getFileNameNoExtension(geoFile);
		String geoExt = RMAIO.getFileExtension(geoFile);
		geoExt = geoExt.substring(2);
		geoExt = "x".concat(geoExt);
		String xFile = planDir+"/"+geoFilename+"."+geoExt;
		// A run file is written only when the plan asks for the hydraulic-table step; failing to
		// write it ends with exit 5.
		if(plan.isRunHTab())
		{
			if(!plan.writeRunFile(user, plan.isRunHTab()))
			{
				System.err.println("main:failed to write SNET file");
				System.exit(5);
			}
		}
		
		Process htab = null;
		// getCommand returns the program name with a trailing space, so the path argument can be
		// appended directly. Slashes are then changed to the platform separator.
		String cmd = getCommand("GeomPreprocessor.exe ");
		cmd = cmd.concat(xFile);
		cmd = cmd.replace('/',File.separatorChar);
		System.out.println(cmd);
		System.out.println((new Integer(cmd.length()).toString()));
		if(!launchExe(cmd))
			System.exit(5);
		
		// idx marks the last dot of the 'x' file. Later names are made by writing a different
		// letter at idx+1 ('c', 't', 'r', 'O').
		int idx = xFile.lastIndexOf(".");
		String inpath = xFile.substring(0, idx+2);
		String outpath = xFile;
		StringBuffer inpathbuf = new StringBuffer(inpath);
		StringBuffer outpathbuf = new StringBuffer(outpath);
		inpathbuf.setCharAt(idx+1,'c');
		outpathbuf.setCharAt(idx+1,'c');
		inpath = inpathbuf.toString();
		outpath = outpathbuf.toString();
		// The name built above is replaced: the preprocessor output is taken to be the 'c' file
		// name plus ".tmp". Any existing 'c' file is deleted first so the rename can take its
		// place.
		inpath = outpath+".tmp";
		File outfile = new File(outpath);
		if(outfile.exists())
			outfile.delete();
		File inFile = new File(inpath);
		inFile.renameTo(outfile);
		
		if(plan.isRunUNET())
		{
			// Writes the boundary-condition file for the requested window; failure ends with exit
			// 6.
			if(!plan.writeUnsteadyBC(user, bcFile, dssFile, "", "P0", start, end, 2))
			{
				System.err.println("main:failed to write BC file " + bcFile);
				System.exit(6);
			}
		}
		if(plan.isRunUNET())
		{
			// Also writes the forecast hydrographs to DSS and a forecast copy of the plan named
			// "otherplan.p01" in the working directory.
			plan.writeForecastHydrographsToDss(user, dssFile, "", "P0", start, end);
			((PlanFile)plan).writeForecastPlanFile("otherplan.p01", start, end);
			RiverStationDataList<UnsteadyBC> ubcList = unsteadyFlowData.getUnsteadyBCList();
			int nsize = ubcList.size();
			// Every flow-hydrograph ordinate is doubled in place; a value of 150 becomes 300.
			// Other boundary types are left unchanged.
			for(int ibc=0; ibc<nsize; ibc++)
			{
				UnsteadyBC bc = ubcList.get(ibc);
				if(bc.bcType == UnsteadyBC.FLOW_HYDROGRAPH)
				{
					int npts = bc.flowHyd.getSize();
					for(int ipt=0; ipt<npts; ipt++)
						bc.flowHyd.stage_flow[ipt] *= 2.0;
					
				}
			} 
			// The list size is taken before the clear, and the same BC objects are added back in
			// order. The changed flow data is then written to "otherflow.u01" rather than over the
			// original.
			if(nsize > 0)
			{
				unsteadyFlowData.clearBCList();
				for(int ibc=0; ibc<nsize; ibc++)
				{
					
					UnsteadyBC bc = ubcList.get(ibc);
					unsteadyFlowData.addBC(bc);
				}
			}
			((UnsteadyFlowFile)unsteadyFlowData).writeFile("otherflow.u01");
		}
		String c0path = outpath;
		if(plan.isRunUNET())
		{
			// The unsteady solver takes the 'c' file and the boundary-condition extension as its
			// two arguments; a nonzero exit status ends the run with exit 6.
			cmd = getCommand("Unsteady.exe ");
			cmd = cmd.concat(c0path);
			cmd = cmd.concat(" "+bcExt);
			cmd = cmd.replace('/',File.separatorChar);
			System.out.println(cmd);
			System.out.println((new Integer(cmd.length()).toString()));
			if(!launchExe(cmd))
				System.exit(6);
			// The 't' file is the 'c' file name with 't' at the same position. The DSS writer
			// reads it together with the plan extension minus its first character.
			outpathbuf.setCharAt(idx+1,'t');
			String t0path = outpathbuf.toString();
			cmd = getCommand("DSSWriter.exe ");
			cmd = cmd.concat(t0path);
			String pExt = planExt.substring(1);
			cmd = cmd.concat(" "+pExt);
			cmd = cmd.replace('/',File.separatorChar);
			System.out.println(cmd);
			System.out.println((new Integer(cmd.length()).toString()));
			if(!launchExe(cmd))
				System.exit(6);
		}
		// The post-process flag is set only around the steady run and cleared afterwards, so the
		// plan writes steady-style data only during this step.
		if(plan.isRunPostProcess())
		{
			plan.setIsAPostProcessRun(true);
			PostProcessUnet pp = new PostProcessUnet();
			FlowData flow = pp.setupPostProcess(plan, plan.getGeometry(), dssFile, "P0", start, end);
			String userName = "dummy";
			String forecastDir = "dummy";
			outpathbuf = new StringBuffer(bcFile);
			// The run file name is the boundary-condition file name with 'r' written at index
			// idx+1.
			outpathbuf.setCharAt(idx+1,'r');
			String runFileName = outpathbuf.toString();
			plan.writeSteadyRunFile(userName,flow,forecastDir, runFileName);
			cmd = getCommand("Steady.exe ");
			cmd = cmd.concat(runFileName);
			cmd = cmd.replace('/',File.separatorChar);
			System.out.println(cmd);
			System.out.println((new Integer(cmd.length()).toString()));
			if(!launchExe(cmd))
				System.exit(6);
			plan.setIsAPostProcessRun(false);
		}
		// The output binary is the plan file name with 'O' at index idx+1. It must open and have
		// its variable list read, or the run ends with exit 7.
		String binPath = ((PlanFile)plan).getFilename();
		StringBuffer binpathBuf = new StringBuffer(binPath);
		binpathBuf.setCharAt(idx+1,'O');
		 binPath = binpathBuf.toString();
		 OP op = new OP(binPath);
		 if (!op.isFileOpened() || !op.getOPVarFileRead())
		 {
			 System.err.println("unsteadyFlowCompute:Failed to read "+binPath);
			 System.exit(7);
		 }
		 // Every reach of every river, every profile and every output variable is selected, so the
		 // printed table covers the whole output file.
		 String[] riverNames = op.getRiverNames();
		 List<String>reachList = new ArrayList<String>();
		 for(int irvr=0; irvr<riverNames.length; irvr++)
		 {
			 String riverName = riverNames[irvr];
			 String[] reachNames = op.getReachNames(riverName);
			 for(int irch=0; irch<reachNames.length; irch++)
			 {
				 String reachName = reachNames[irch];
				 reachList.add(reachName);
			 }
		 }
		 String[] profiles = op.getProfileNames();
		 List<String> profileList = new ArrayList<String>(profiles.length);
		 for(int i=0; i<profiles.length; i++)
		 {
			 profileList.add(profiles[i]);
		 }

			OPVarList opvarlist = op.getOPVarList();
			int nopvar = opvarlist.size();
			String[] allnames = new String[nopvar];
			for (int i = 0; i < nopvar; i++)
			{
				OPVar var = (OPVar) opvarlist.get(i);
				allnames[i] = var.getParamName();
			}
		 String[] std1Table = new String[] {"Q Total",
					"Min Ch El", "W.S. Elev",
					"Crit W.S.", "E.G. Elev",
					"E.G. Slope", "Vel Chnl",
					"Flow Area", "Top Width",
					"Froude # Chl"};
		 // The reader is closed only after the rows are built, because fillOpData reads values
		 // from it. Each row list is then printed on its own line.
		 List<List<String>>rowList =  fillOpData(op, reachList, profileList, allnames);
		  op.close();
			for(int i=0; i<rowList.size(); i++)
				 System.out.println(rowList.get(i));
	}
	
	/**
	 * Exports a hydrograph stored in a HecHydrograph object to DSS
	 * @param hyd The Hydrograph object
	 * @param locationName The DSS location name
	 * @param dssFilename The dss filename
	 * @return True if data was written out.
	 */
	public static boolean exportHydrographToDss(Hydrograph hyd,String locationName, String dssFilename )
	{
		// The interval comes from the first two sample times, so at least two samples are needed.
		// Times 0.0 and 0.25 hours give (int)(15.0 + 0.01) = 15 minutes; the 0.01 keeps values
		// like 14.9999 from truncating to 14.
		double tims[] = hyd.bfile_Times;
		double vals[] = hyd.bfile_values;
		String startTime = hyd.bfile_startTime;
		String endTime = hyd.bfile_endTime;
		HecTime hecStartTime = new HecTime(startTime,1);
		HecTime hecEndTime = new HecTime(startTime,1);
		int intervalMinutes = (int)(60.0* (tims[1] - tims[0]) +.01);

		DSSPathname dsspathname = new DSSPathname(hyd.dssPathname);
		// The F part is overwritten so the export does not replace the original record's pathname.
		dsspathname.setFPart("bc check 1");
		return exportHydrographToDss(locationName,dssFilename,dsspathname.getPathname(),hecStartTime,intervalMinutes,tims,vals);
	}
	/**
	 * 
	 * @param locationName The DSS location name.
	 * @param dssFilename The dss filename.
	 * @param dssPathname The dss pathname.
	 * @param startTime The starting date and time of the data.
	 * @param intervalMinutes The time interval between values in minutes.
	 * @param tims The times of the values in hours after the start time.
	 * @param vals The data values.
	 * @return True if data was written out.
	 */
	public static boolean exportHydrographToDss(String locationName, String dssFilename, String dssPathname, HecTime startTime, int intervalMinutes, double[] tims, double[] vals )
	{
		// Returns false without writing when no DSS factory instance is available.
		DSSFactory dssmgr = DSSFactoryImpl.getInstance();
		if (dssmgr == null)
			return false;
		int npts = tims.length;
		int itimes[] = new int[npts];
		
		try
		{
			TimeSeriesContainer tsc = new TimeSeriesContainer();

			int istartTime = (int) startTime.getMinutes();

			for(int i=0;i<npts;i++)
				itimes[i] = (int)(tims[i] * 60. + .01) + istartTime;

			tsc = new TimeSeriesContainer();
			tsc.interval = intervalMinutes;
			tsc.numberValues = npts;
			tsc.times = itimes;
			// The caller's values array is stored in the container directly, without a copy.
			tsc.values = vals;
			tsc.fileName = dssFilename;
			DSSPathname dsspathname = new DSSPathname(dssPathname);

			tsc.fullName = dsspathname.pathname();

			dssmgr.write(tsc);

		}
		catch (Exception re)
		{
			// Any exception during the build or the write is printed and reported as false.
			System.out.println("Error in importDssHydrograph with DSSManager  " + re);
			return false;
		}
       
		return true;
	}
	
	public static List<List<String>> fillOpData(OP op, List<String>selectedReaches, List<String>selectedProfiles, String[] selectedParams)
{
		
	//assume selectedReaches is >0 and selectedProfiles is >0
		int nprofiles = op.getNumberOfProfiles();
		// Profiles are matched case-insensitively against the selection. profileSelected is
		// indexed by position in the file's profile order, not the selection order.
		boolean[] profileSelected = new boolean[nprofiles];
		Arrays.fill(profileSelected, false);
		String[] allProfiles = op.getProfileNames();
		for (int i = 0; i < nprofiles; i++)
		{
			String profile = allProfiles[i];
			profileSelected[i] = false;
			for (int j = 0; j < selectedProfiles.size(); j++)
			{
				if (profile.equalsIgnoreCase(selectedProfiles.get(j)))
				{
					profileSelected[i] = true;
					break;
				}
			}
		}
		int colMax = selectedParams.length + 2;
		List<String> headerList = new ArrayList<String>();
		List<String> headerList2 = new ArrayList<String>();
		int col = 0;
		int nSta = op.getAllRiverStations().size();
		int nProf = selectedProfiles.size();
		List rowList = new ArrayList();
		int totalRows = nSta * nProf + 5;
		if (nProf > 1)
			totalRows += nSta + 1;
		RiverStationDataList riverStations = op.getAllRiverStations();

		//creating a list of strings that are HEADERS
		int row = 0;
		int m = 0;
		OPVar[] opVarArr = new OPVar[selectedParams.length];
		List<String> columnDescriptions = new ArrayList<String>();
		double[] unitConversion = new double[selectedParams.length];
		boolean isSI = false;
		// One header entry per parameter: its name, its English units (isSI is false) and a
		// conversion factor applied later to every value in that column.
		for (; m < selectedParams.length; m++)
		{
			OPVar opVar = op.getOPVar(selectedParams[m]);
			headerList.add(selectedParams[m]);
			headerList2.add(opVar.getUnits(isSI));
			columnDescriptions.add(opVar.getDescription());
			unitConversion[m] = opVar.getUnitConversion(isSI);
			opVarArr[m] = opVar;
			String ctitle = selectedParams[m];
			col++;
		}
		row++;

		System.out.println("_headerVec2 "+headerList.size());
		System.out.println("_riverStations "+riverStations.size());
		System.out.println("selectedReaches "+selectedReaches.size());
		NumberFormat nf = NumberFormat.getInstance();
		String reachTitle = "";
		String riverTitle = "";
		col = 0;
		// Rows follow the river-station order of the output file. Each station matches at most one
		// selected reach, because of the break after the first reach that matches.
		for (int l = 0; l < riverStations.size(); l++)
		{
			for (int ireach = 0; ireach < selectedReaches.size(); ireach++)
			{
				String reachname = selectedReaches.get(ireach);
				RiverStationData rs = (RiverStationData) riverStations.elementAt(l);
				if (reachname.equalsIgnoreCase(rs.reachName))
				{
					// River and reach go into the title only when exactly one reach is selected.
					if (selectedReaches.size() == 1)
					{
						riverTitle = rs.riverName;
						reachTitle = rs.reachName;
					}
					
					int nprof = 0;
					for (int k = 0; k < allProfiles.length; k++)
					{
						if (profileSelected[k])
						{
							List<String>rowData = new ArrayList<String>(colMax);
							// type 1 is a cross section; structures get a row only for the first profile
							if ((rs.type != 1) && (k > 0))
							{
								nprof++;
							}
							else
							{
								
								// The river column appears only when the file has more than one
								// river, so the column count depends on the data.
								if (op.getNumberOfRivers() > 1)
								{
									rowData.add(rs.riverName);
									col++;
								}
								rowData.add(rs.reachName);
								col++;
								rowData.add(rs.stationName);
								col++;
								if (rs.type == 1){
									rowData.add(allProfiles[k]);
								}
								else{
									rowData.add("");
								}
								col++;
								m = 0;
								if (rs.type == 1)
								{
									for (; m < selectedParams.length; m++)
									{
										OPVar opVar = opVarArr[m];
										// Minimum and maximum fraction digits are both set to the
										// variable's decimal places, giving fixed precision. With
										// 2 places, 1234.5 formats as "1,234.50" under the default
										// locale's grouping.
										nf.setMaximumFractionDigits(opVar.getDecimalPlaces());
										nf.setMinimumFractionDigits(opVar.getDecimalPlaces());
										float pval = op.getParamValue(opVar, rs.riverName, rs.reachName, rs.stationName,k);
										// values at or above 3E38 are undefined
										if (pval >= 3E38)
										{
											rowData.add("");
										}
										else {
											// Conversion is applied in double and cast back to
											// float before formatting.
											pval = (float) (pval * unitConversion[m]);
										rowData.add(nf.format(pval));
										}
									col++;
									}
								}
								else if (rs.type == 2){
										rowData.add("Culvert");
								}
								else if (rs.type == 3){
									rowData.add("Bridge");
								}
								else if (rs.type == 4){
									rowData.add("Mult Open");
								}
								else if (rs.type == 5){
									rowData.add("Weir");
								}
								else if (rs.type == 6){
									rowData.add("Lat. Weir");
								}
								rowList.add(rowData);
								row++;
								col = 0;
								nprof++;
							}
						}
					}
					// nprof also counts the skipped later profiles of a structure. A blank
					// separator row follows any station that had more than one selected profile.
					if (nprof > 1){
						rowList.add(new ArrayList<String>());
					}
					break;
				}
			}
		}
		String title;
		if (reachTitle.length() > 0)
			title = "HEC-RAS Plan: " + op.getPlan() + " River: " + riverTitle + " Reach: " + reachTitle;
			
		else{
			title = "HEC-RAS Plan: " + op.getPlan();
			}
		System.out.println(title);
		System.out.println(headerList);
		System.out.println(headerList2);
		return rowList;
}
	
	/**
	 * Runs only when os.name contains "Window"; on any other system it returns false without
	 * launching, and callers then exit. The command is prefixed with "rmaStart" and waited on.
	 * Success means exit status 0. An interrupt while waiting returns false.
	 */
	private static boolean launchExe(String cmd)
	{
		String osname = System.getProperty("os.name");
		if(osname.indexOf("Window") > -1)
		{
			Runtime rt = Runtime.getRuntime();
			Process proc;
			try
			{
				proc = rt.exec("rmaStart "+cmd);
			} catch (IOException e)
			{
				System.err.println("launchExe:failed to launch "+ cmd + " Error:"+e);
				e.printStackTrace();
				return false;
			}

			if(proc != null)
			{
				int istatus = -1;
				try
				{
					istatus = proc.waitFor();
				} catch (InterruptedException e)
				{
					e.printStackTrace();
					return false;
				}
				if(istatus == 0 )
				{
					return true;
				}
				return false;
			}
			
		}
		return false;
	}
	/**
	 * A RAS_DIR system property takes precedence. Otherwise the absolute path of bin/<name> under
	 * the working directory is used if that file exists; if not, the bare name is returned for the
	 * system to resolve.
	 */
	private static String getCommand(String executable)
	{
		String rasDir = System.getProperty("RAS_DIR");
		if ( rasDir != null )
		{
			return rasDir.concat("/").concat(executable);
		}
		else
		{
			File f  = new File("bin".concat("/").concat(executable) );
			if ( f.exists() )
			{
				return f.getAbsolutePath();
			}
			else
			{
				return executable;
			}
		}
	}
}
