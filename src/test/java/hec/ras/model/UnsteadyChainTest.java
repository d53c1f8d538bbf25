/*
 * Exercises the unsteady-plan steps one at a time on plan p01 of the sample project. Each test
 * first gets a fresh copy of the sample files in a temporary directory. Some tests then edit the
 * copied .u01 or .prj text before samplePlan reads the project, so the plan sees those edits. The
 * steps covered are writing run and boundary files, moving hydrographs to and from DSS, building a
 * steady flow from post-processed paired data, and tabulating binary output. The DSS helpers read
 * and write records over the fixed window 01FEB1999 1200 to 02FEB1999 1200.
 */
package hec.ras.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.data.Parameter;
import hec.data.Units;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;
import hec.ras.io.DSSFactoryImpl;
import hec.ras.io.FlowFile;
import hec.ras.io.PlanFile;
import hec.ras.io.RasProjectFile;
import hec.ras.io.UnsteadyFlowFile;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The steps RasStandaloneTester chains for an unsteady plan, each run on a copy of the shipped
 * sample from the plan objects RasProjectFile.getPlan returns.
 */
public class UnsteadyChainTest
{
	/**
	 * The D part is the window's start date and the F part P0 matches the F part the tests pass to
	 * writeUnsteadyBC and the post-process.
	 */
	static final String UPSTREAM_PATH = "/TEST RIVER/UPSTREAM/FLOW/01FEB1999/1HOUR/P0/";

	/**
	 * JUnit gives each test its own directory, so edits one test makes to the copied files never
	 * reach another test.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void copySample() throws IOException
	{
		// Files.list holds an open directory handle until closed, hence try-with-resources; only
		// top-level entries are listed.
		try (Stream<Path> files = Files.list(Paths.get("samples/unsteady")))
		{
			// The cast lets a for-each loop run over the stream; Files.copy would fail on an
			// existing target, which cannot happen in a fresh directory.
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, dir.resolve(f.getFileName()));
		}
	}

	PlanData samplePlan()
	{
		// The project is read anew on every call, so text edits made to the copied files
		// beforehand are picked up.
		RasProjectFile prj = new RasProjectFile(dir.resolve("sample.prj").toString());
		assertTrue(prj.readProjectFile());
		return prj.getPlan("p01");
	}

	/** Makes the upstream flow hydrograph come from DSS and writes its record, 25 hourly values. */
	String upstreamFromDss() throws IOException
	{
		Path u01 = dir.resolve("sample.u01");
		// \R matches any line break, so the first empty DSS Path line is filled whatever the
		// sample's line endings; the flag is then switched so the hydrograph is taken from DSS.
		Files.writeString(u01, Files.readString(u01).replaceFirst("DSS Path=\\R", "DSS Path=" + UPSTREAM_PATH + "\n")
			.replaceFirst("Use DSS=False", "Use DSS=True"));
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		// Container times are int minutes, hence the cast of the HecTime minute count.
		int start = (int) new HecTime("01FEB1999, 1200").getMinutes();
		tsc.numberValues = 25;
		tsc.interval = 60;
		tsc.times = new int[25];
		tsc.values = new double[25];
		// Hour i gets value 100 + 10i, so i = 24 lands at start + 1440 minutes (02FEB1999 1200)
		// with value 340, covering the window exactly.
		for (int i = 0; i < 25; i++)
		{
			tsc.times[i] = start + 60 * i;
			tsc.values[i] = 100 + 10 * i;
		}
		tsc.fileName = dir.resolve("forecast.dss").toString();
		tsc.fullName = UPSTREAM_PATH;
		// Writes into forecast.dss in the test directory; the returned name is the DSS file later
		// passed to writeUnsteadyBC.
		DSSFactoryImpl.getInstance().write(tsc);
		return tsc.fileName;
	}

	static HecTime start()
	{
		return new HecTime("01FEB1999, 1200");
	}

	static HecTime end()
	{
		return new HecTime("02FEB1999, 1200");
	}

	@Test
	void runFileWrittenForSampleReadsBackToSamePlanAndGeometry() throws IOException
	{
		PlanData plan = samplePlan();
		assertTrue(plan.isUnsteadyFlow() && plan.isRunHTab() && plan.isRunUNET() && plan.isRunPostProcess());
		assertEquals(2, plan.getUnsteadyFlow().getUnsteadyBCList().size());
		assertTrue(plan.writeRunFile("user", plan.isRunHTab()));
		// The freshly written run file must match the shipped x01 text exactly.
		assertEquals(Files.readString(Paths.get("samples/unsteady/sample.x01")), Files.readString(dir.resolve("sample.x01")));

		// The project is read a second time to check that plan and geometry survive a full reread
		// after the run file was written.
		RasProjectFile prj = new RasProjectFile(dir.resolve("sample.prj").toString());
		prj.readProjectFile();
		PlanData again = prj.getPlan("p01");
		assertEquals("UNSTEADY", again.getShortID());
		assertEquals(plan.getSizes().nXSection, again.getSizes().nXSection);
		assertEquals(plan.getUnsteadyBRFricSlopeMethod(), again.getUnsteadyBRFricSlopeMethod());
		List<RasNode> nodes = again.getGeometry().getNodes();
		assertEquals(3, nodes.size());
		XSection xs = (XSection) again.getGeometry().node("Test River", "Reach 1", "500");
		assertEquals(100.5, xs.getChannelMin(), 1e-6);
		assertEquals(101.5, xs.hTab_StartEL, 1e-6);
		assertEquals(40, xs.hTab_nPoints);
	}

	@Test
	void boundaryFileTakesUpstreamHydrographFromDss() throws IOException
	{
		String dss = upstreamFromDss();
		PlanData plan = samplePlan();
		String bFile = dir.resolve("sample.b01").toString();
		assertTrue(plan.writeUnsteadyBC("user", bFile, dss, "", "P0", start(), end(), 2));

		String text = Files.readString(Paths.get(bFile));
		// Starts reading at the upstream block; the header line is skipped, then the next line
		// gives the point count that readXY needs.
		BufferedReader in = new BufferedReader(new StringReader(text.substring(text.indexOf("Upstream Flow Hydrograph"))));
		in.readLine();
		int npts = Integer.parseInt(in.readLine().trim());
		double[] tims = new double[npts], vals = new double[npts];
		assertTrue(RasIO.readXY(in, npts, tims, vals));
		assertEquals(25, npts);
		// Times come out in hours from the start, so the last of 25 hourly points is at 24.0 with
		// the helper's final value 340.
		assertEquals(24.0, tims[24], 1e-6);
		assertEquals(340.0, vals[24], 1e-6);
		assertTrue(text.contains("Downstream Normal Depth"));
		assertTrue(text.contains("Project Title, Plan Title and Plan ShortID\nUnsteady Sample\n"));

		UnsteadyFlowFile uf = new UnsteadyFlowFile();
		assertTrue(uf.read_b01_file(((PlanFile) plan).getFilename()));
		assertArrayEquals(new int[] {2}, uf.getStageFlowLocationNodes());
	}

	@Test
	void boundaryFileStageAndFlowFromDssHasPointCountAndTimeToLastStage() throws IOException
	{
		String dss = upstreamFromDss();
		String stagePath = "/TEST RIVER/UPSTREAM/STAGE/01FEB1999/1HOUR/P0/";
		Path u01 = dir.resolve("sample.u01");
		// Swaps the flow hydrograph header and its value line for a one-point stage-and-flow
		// table, and gives the boundary a stage path followed by the flow path as DSS Path2.
		Files.writeString(u01, Files.readString(u01).replaceFirst("Flow Hydrograph= 6 \\R.*\\R", "Stage and Flow Hydrograph= 1 \n     105     100\n")
			.replace("DSS Path=" + UPSTREAM_PATH, "DSS Path=" + stagePath + "\nDSS Path2=" + UPSTREAM_PATH));
		// Reuses the flow record's times so the stage series 105 to 129 lines up hour for hour
		// with the flow.
		TimeSeriesContainer tsc = readTS(dss, UPSTREAM_PATH);
		tsc.fileName = dss;
		tsc.fullName = stagePath;
		tsc.values = new double[25];
		for (int i = 0; i < 25; i++)
			tsc.values[i] = 105 + i;
		DSSFactoryImpl.getInstance().write(tsc);
		PlanData plan = samplePlan();
		String bFile = dir.resolve("sample.b01").toString();
		assertTrue(plan.writeUnsteadyBC("user", bFile, dss, "", "P0", start(), end(), 2));

		String text = Files.readString(Paths.get(bFile));
		BufferedReader in = new BufferedReader(new StringReader(text.substring(text.indexOf("Upstream Stage and Flow Hydograph"))));
		in.readLine();
		// After the header come the point count (25), the time to the last stage (24.0 hours) and
		// then rows in 8-character fields, where the second field is stage and the third is flow.
		assertEquals(25, Integer.parseInt(in.readLine().trim()));
		assertEquals(24.0, Double.parseDouble(in.readLine().trim()), 1e-6);
		String triple = in.readLine();
		assertEquals(105.0, Double.parseDouble(triple.substring(8, 16).trim()), 1e-6);
		assertEquals(100.0, Double.parseDouble(triple.substring(16, 24).trim()), 1e-6);
	}

	@Test
	void siMinimumFlowFloorsUpstreamDssHydrographAndInitialFlowAlike() throws Exception
	{
		String dss = upstreamFromDss();
		Path u01 = dir.resolve("sample.u01");
		// Sets the initial flow at the 1000 entry to 0 and adds a 150 minimum after the DSS flag
		// that upstreamFromDss already set to True.
		Files.writeString(u01, Files.readString(u01).replace(",1000    ,100\n", ",1000    ,0\n")
			.replace("Use DSS=True\n", "Use DSS=True\nFlow Hydrograph QMin=150\n"));
		Path prj = dir.resolve("sample.prj");
		// Switches the project to SI, so the 150 minimum is read in SI flow units.
		Files.writeString(prj, Files.readString(prj).replace("English Units", "SI Units"));
		PlanData plan = samplePlan();
		String bFile = dir.resolve("sample.b01").toString();
		assertTrue(plan.writeUnsteadyBC("user", bFile, dss, "", "P0", start(), end(), 2));

		// Converts from unit system 2 flow (m3/s) to unit system 1 (cfs): 150 / 0.3048³ ≈ 150 ×
		// 35.31 ≈ 5297. Both the zero initial flow and the DSS first value 100 are expected to be
		// raised to this floor.
		double floor = 150 * Units.getScalarFactor(Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 2),
			Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 1));
		String text = Files.readString(Paths.get(bFile));
		BufferedReader in = new BufferedReader(new StringReader(text.substring(text.indexOf("Initial Profile"))));
		in.readLine();
		// The first 8-character field of the line after the Initial Profile header holds the
		// upstream initial flow.
		assertEquals(floor, Double.parseDouble(in.readLine().substring(0, 8).trim()), 1);
		in = new BufferedReader(new StringReader(text.substring(text.indexOf("Upstream Flow Hydrograph"))));
		// Skips the header and the count line; the first data row's second field is the first
		// hydrograph value.
		in.readLine();
		in.readLine();
		assertEquals(floor, Double.parseDouble(in.readLine().substring(8, 16).trim()), 1);
	}

	@Test
	void forecastHydrographsAndExportedHydrographGoToDss() throws IOException
	{
		String dss = upstreamFromDss();
		PlanData plan = samplePlan();
		assertTrue(plan.writeUnsteadyBC("user", dir.resolve("sample.b01").toString(), dss, "", "P0", start(), end(), 2));
		// The forecast write must follow writeUnsteadyBC in this test; the forecast record is
		// expected to hold all 25 DSS values, ending at 340.
		assertTrue(plan.writeForecastHydrographsToDss("user", dss, "", "P0", start(), end()));
		TimeSeriesContainer tsc = readTS(dss, "/TEST RIVER/UPSTREAM/FLOW/01FEB1999/1HOUR/BC CHECH 2/");
		assertEquals(25, tsc.numberValues);
		assertEquals(340.0, tsc.values[24], 1e-6);

		Hydrograph hyd = new Hydrograph();
		hyd.dssPathname = UPSTREAM_PATH;
		hyd.bfile_Times = new double[] {0, 1, 2};
		hyd.bfile_values = new double[] {100, 110, 120};
		// Hydrograph times are hours after this start, so time 1 is expected at start plus 60
		// minutes with value 110.
		hyd.bfile_startTime = start().dateAndTime(104);
		assertTrue(RasStandaloneTester.exportHydrographToDss(hyd, "UPSTREAM", dss));
		tsc = readTS(dss, "/TEST RIVER/UPSTREAM/FLOW/01FEB1999/1HOUR/bc check 1/");
		assertEquals(start().getMinutes() + 60, (long) tsc.times[1]);
		assertEquals(110.0, tsc.values[1], 1e-6);
	}

	@Test
	void tableHydrographCoveringTheRunGoesToDssAsWritten() throws IOException
	{
		Path u01 = dir.resolve("sample.u01");
		// Replaces the 1HOUR interval and the two lines after it with a 3HOUR table of 9 values,
		// which span exactly the 24-hour window. No DSS record is written first, so the forecast
		// record must come from the table.
		Files.writeString(u01, Files.readString(u01).replaceFirst("Interval=1HOUR\\R.*\\R.*\\RDSS Path=", "Interval=3HOUR\nFlow Hydrograph= 9 \n"
			+ "     100     200     300     250     150     100     100     100     100\nDSS Path=/TEST RIVER/UPSTREAM/FLOW/01FEB1999/3HOUR/P0/"));
		String dss = dir.resolve("forecast.dss").toString();
		PlanData plan = samplePlan();
		assertTrue(plan.writeUnsteadyBC("user", dir.resolve("sample.b01").toString(), dss, "", "P0", start(), end(), 2));
		assertTrue(plan.writeForecastHydrographsToDss("user", dss, "", "P0", start(), end()));
		TimeSeriesContainer tsc = readTS(dss, "/TEST RIVER/UPSTREAM/FLOW/01FEB1999/3HOUR/BC CHECH 2/");
		assertEquals(9, tsc.numberValues);
		assertEquals(100.0, tsc.values[0], 1e-6);
	}

	@Test
	void unsteadyFlowFileKeepsItsTitleWhenWritten() throws IOException
	{
		Path other = dir.resolve("other.u01");
		((UnsteadyFlowFile) samplePlan().getUnsteadyFlow()).writeFile(other.toString());
		assertTrue(Files.readString(other).startsWith("Flow Title=Unsteady Sample Flow\n"));
	}

	/**
	 * Reads the record over the test window; the pathname is the failure message, so a missing
	 * record is named.
	 */
	static TimeSeriesContainer readTS(String dss, String path)
	{
		DSSIdentifier id = new DSSIdentifier();
		id.setFileName(dss);
		id.setDSSPath(path);
		id.setStartTime(start());
		id.setEndTime(end());
		TimeSeriesContainer tsc = DSSFactoryImpl.getInstance().readTS(id, true);
		assertNotNull(tsc.values, path);
		return tsc;
	}

	@Test
	void postProcessBuildsSteadyFlowFromDssAndWritesItsRunFile() throws IOException
	{
		PlanData plan = samplePlan();
		String dss = dir.resolve("forecast.dss").toString();
		String[] profiles = {"MAX STAGE", "01FEB1999 1200", "01FEB1999 1300"};
		double[] sta = {1000, 500, 0};
		// Profile k adds k to every value, so the flows at station 500 are 290, 291 and 292 across
		// MAX STAGE and the two times.
		for (int k = 0; k < profiles.length; k++)
		{
			writePD(dss, "/Test River Reach 1//LOCATION-FLOW//" + profiles[k] + "/P0/", sta, new double[] {300 + k, 290 + k, 280 + k});
			writePD(dss, "/Test River Reach 1//LOCATION-ELEV//" + profiles[k] + "/P0/", sta, new double[] {105 + k, 104 + k, 103 + k});
		}
		// The plan is marked as a post-process run before setupPostProcess builds the steady flow.
		plan.setIsAPostProcessRun(true);
		FlowData flow = new PostProcessUnet().setupPostProcess(plan, plan.getGeometry(), dss, "P0",
			new HecTime("01FEB1999, 1200"), new HecTime("01FEB1999, 1300"));
		assertNotNull(flow);
		String rFile = dir.resolve("sample.r01").toString();
		assertTrue(plan.writeSteadyRunFile("user", flow, dir.toString(), rFile));

		// The run file is read back into a flow file bound to the same geometry, so station names
		// resolve to its nodes.
		FlowFile back = new FlowFile();
		back.setGeometry(plan.getGeometry());
		RunFileIOBase.getRunFile(rFile).readFlow(back);
		List<Profile> read = back.getProfileList();
		assertEquals(3, read.size());
		assertEquals("01FEB1999 1300", read.get(2).name);
		FlowQ q = (FlowQ) back.getQList().getRiverStationData("Test River", "Reach 1", "500");
		assertArrayEquals(new double[] {290, 291, 292}, q.q, 1e-6);
		assertArrayEquals(new double[] {103, 104, 105}, flow.wselChg("Test River", "Reach 1", "0").values, 1e-6);
		BCProf dn = back.flowBC("Test River", "Reach 1").prof_bcs[2];
		// The downstream boundary of the third profile is expected as type 1 with the third
		// profile's elevation at station 0: 103 + 2 = 105.
		assertEquals(1, dn.dn_type);
		assertEquals(105, dn.dn_wsel, 1e-6);
	}

	@Test
	void postProcessSkipsAMissingMaxStageElevationRecord() throws IOException
	{
		PlanData plan = samplePlan();
		String dss = dir.resolve("forecast.dss").toString();
		double[] sta = {1000, 500, 0};
		// MAX STAGE has a flow record but no elevation record, and the window is the single time
		// 1200. The profile is still expected to keep its flows: 300 from MAX STAGE and 301 from
		// 1200 at station 1000.
		writePD(dss, "/Test River Reach 1//LOCATION-FLOW//MAX STAGE/P0/", sta, new double[] {300, 290, 280});
		writePD(dss, "/Test River Reach 1//LOCATION-FLOW//01FEB1999 1200/P0/", sta, new double[] {301, 291, 281});
		writePD(dss, "/Test River Reach 1//LOCATION-ELEV//01FEB1999 1200/P0/", sta, new double[] {106, 105, 104});
		plan.setIsAPostProcessRun(true);
		FlowData flow = new PostProcessUnet().setupPostProcess(plan, plan.getGeometry(), dss, "P0",
			new HecTime("01FEB1999, 1200"), new HecTime("01FEB1999, 1200"));
		assertNotNull(flow);
		assertArrayEquals(new double[] {300, 301}, ((FlowQ) flow.getQList().getRiverStationData("Test River", "Reach 1", "1000")).q, 1e-6);
	}

	@Test
	void steadyRunFileWithObservedWsOffTheGeometryIsWrittenWhole() throws IOException
	{
		PlanData plan = samplePlan();
		String dss = dir.resolve("forecast.dss").toString();
		double[] sta = {1000, 500, 0};
		for (String profile : new String[] {"MAX STAGE", "01FEB1999 1200"})
		{
			writePD(dss, "/Test River Reach 1//LOCATION-FLOW//" + profile + "/P0/", sta, new double[] {300, 290, 280});
			writePD(dss, "/Test River Reach 1//LOCATION-ELEV//" + profile + "/P0/", sta, new double[] {105, 104, 103});
		}
		plan.setIsAPostProcessRun(true);
		FlowData flow = new PostProcessUnet().setupPostProcess(plan, plan.getGeometry(), dss, "P0",
			new HecTime("01FEB1999, 1200"), new HecTime("01FEB1999, 1200"));
		// Station 250 lies between the paired-data stations 1000, 500 and 0. The whole run file,
		// down to the roughness section, must still be written.
		flow.addObsWS(new ObsWS("Test River", "Reach 1", "250", 2));
		String rFile = dir.resolve("sample.r01").toString();
		assertTrue(plan.writeSteadyRunFile("user", flow, dir.toString(), rFile));

		FlowFile back = new FlowFile();
		back.setGeometry(plan.getGeometry());
		RunFileIOBase.getRunFile(rFile).readFlow(back);
		assertEquals(1, back.getObsWSList().size());
		assertTrue(Files.readString(Paths.get(rFile)).contains("Section - Roughness Change Factors"));
	}

	static void writePD(String dss, String path, double[] x, double[] y)
	{
		DSSIdentifier id = new DSSIdentifier();
		id.setFileName(dss);
		id.setDSSPath(path);
		// x.length is the point count, so y must be at least as long as x; every record gets the
		// same type and unit strings.
		DSSFactoryImpl.getInstance().writePD(id, x, y, x.length, new String[] {"UNT", "UNT", "FT", "CFS", ""}, true);
	}

	/** Value the test stores at data record rec, float idx (1-based) of node n and profile k. */
	static float value(int n, int k, int rec, int idx)
	{
		// For example, node 2, profile 1, record 3, float 5 gives 3000 + 100 + 30 + 5 = 3135.
		return 1000 * (n + 1) + 100 * k + 10 * rec + idx;
	}

	@Test
	void outputTableHasARowPerCrossSectionAndProfileAndLabelsStructures() throws Exception
	{
		// Binary output laid out as OP reads it: header, skipped record, node table, profile names,
		// then per node two profile blocks of 14 records of 16 floats.
		String[] stations = {"1000", "750", "500", "0"};
		// The second station has type 2, which the table is expected to label Culvert.
		int[] types = {1, 2, 1, 1};
		// There are 2 header records, 4 node records and 1 profile-name record, so firstData = 7.
		// Records are 1-based, so node 0's data starts at record 8, which is byte 64 × 7.
		int firstData = 2 + stations.length + 1;
		// The buffer holds 64-byte records: 7 leading records plus 4 nodes × 2 profiles × 14
		// records, 119 in all, or 7616 bytes. ByteBuffer writes big-endian.
		ByteBuffer buf = ByteBuffer.allocate(64 * (firstData + stations.length * 28));
		buf.putInt(stations.length).putInt(2).putInt(1).putInt(14).put(pad("UNSTEADY", 12)).putFloat(4.1f);
		for (int n = 0; n < stations.length; n++)
		{
			// Node n's data starts at record 8 + 28n; its table entry goes to 0-based record 2 +
			// n, after the header and the skipped record.
			int record = firstData + 1 + n * 28;
			buf.position(64 * (2 + n));
			buf.putInt(record).put(pad(stations[n], 8)).put(pad("Reach 1", 16)).putInt(types[n]).put(pad("Test River", 16))
				.put(pad("", 16));
			for (int k = 0; k < 2; k++)
				for (int rec = 0; rec < 14; rec++)
				{
					// Turns the 1-based record number into a byte offset. For example, n = 1, k =
					// 1, rec = 0 gives record 36 and offset 64 × (35 + 14) = 3136.
					buf.position(64 * (record - 1 + 14 * k + rec));
					for (int idx = 1; idx <= 16; idx++)
						buf.putFloat(value(n, k, rec, idx));
				}
		}
		// The profile names fill the record right after the four node entries.
		buf.position(64 * (2 + stations.length));
		buf.put(pad("PF 1", 16)).put(pad("PF 2", 16));
		Path o01 = dir.resolve("sample.O01");
		Files.write(o01, buf.array());

		OP op = new OP(o01.toString());
		assertTrue(op.isFileOpened() && op.getOPVarFileRead());
		OPVarList vars = op.getOPVarList();
		String[] names = new String[vars.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((OPVar) vars.get(i)).getParamName();
		// fillOpData prints its headers to System.out. The finally block restores the stream and
		// closes the OP file even if the call throws.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		List<List<String>> rows;
		try
		{
			System.setOut(new PrintStream(printed, true));
			rows = RasStandaloneTester.fillOpData(op, List.of("Reach 1"), List.of("PF 1", "PF 2"), names);
		}
		finally
		{
			System.setOut(stdout);
			op.close();
		}
		String text = printed.toString();
		assertTrue(text.contains("Plan: UNSTEADY River: Test River Reach: Reach 1"), text);
		assertTrue(text.contains(List.of(names).toString()), text);
		String[] units = new String[names.length];
		for (int i = 0; i < names.length; i++)
			units[i] = ((OPVar) vars.get(i)).getUnits(false);
		assertTrue(text.contains(List.of(units).toString()), text);

		// Cross sections: one row per profile and a blank row after each station; the culvert: one row.
		assertEquals(List.of("Reach 1", "750", "", "Culvert"), rows.get(3));
		// Rows run 1000 PF 1 and PF 2, blank, culvert, blank, then 500 PF 1 at row 5, so row 6 is
		// node 2 with profile index 1.
		List<String> row = rows.get(6);
		assertEquals(List.of("Reach 1", "500", "PF 2"), row.subList(0, 3));
		assertEquals(names.length + 3, row.size());
		NumberFormat nf = NumberFormat.getInstance();
		for (int i = 0; i < names.length; i++)
		{
			// pos packs record × 100 + float index; only entries inside one 14-record block with
			// an index from 1 are checked against value(2, 1, ...).
			int pos = ((OPVar) vars.get(i)).pos[0];
			if (pos / 100 < 14 && pos % 100 > 0)
				assertEquals(value(2, 1, pos / 100, pos % 100), nf.parse(row.get(3 + i)).doubleValue(), 0.01, names[i]);
		}
		// Three stations with two profiles each, the culvert row and a blank after each of the
		// four stations make 4 × 2 + 1 + ... = 11 rows: 0–2, 3–4, 5–7, 8–10.
		assertEquals(11, rows.size());
	}

	static byte[] pad(String s, int n)
	{
		// Appending n spaces and then cutting to n bytes space-fills short text and truncates long
		// text; an empty string gives n spaces.
		return Arrays.copyOf((s + " ".repeat(n)).getBytes(StandardCharsets.US_ASCII), n);
	}
}
