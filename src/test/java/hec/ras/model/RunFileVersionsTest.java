/*
 * Checks that run files in two older layouts open through RasProjectFile. openPlan copies a
 * classpath run file into a temporary project that also holds small project, plan, geometry and
 * flow files, and it can check which RunFileIO class getRunFile picks. assertSteadyNetwork checks
 * the plan settings, reaches, junction, cross sections, coefficients and the flow file's profiles
 * and boundaries. Other tests edit the run file text: one turns the junction into a one-to-one
 * junction and writes the run file again, and one inserts a multiple-opening node.
 */
package hec.ras.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.ras.io.FlowFile;
import hec.ras.io.RasProjectFile;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A steady plan whose run file was written by an older version opens through the project, with
 * its geometry and flows. Both run files hold the same three reaches joined at one junction; the
 * 3.1.1 one also has a lateral weir.
 */
public class RunFileVersionsTest
{
	@TempDir
	Path dir;

	@Test
	void runFile30OpensWithGeometryAndFlows() throws IOException
	{
		// The 3.01 layout is read by the base RunFileIO class.
		assertSteadyNetwork(openPlan("steady30.r01", "3.01", RunFileIO.class), "TEST30");
	}

	@Test
	void runFile311OpensWithGeometryFlowsAndLateralWeir() throws IOException
	{
		// openPlan asserts that getRunFile picks RunFileIO_3_1_1 for this run file.
		PlanData plan = openPlan("steady311.r01", "3.11", RunFileIO_3_1_1.class);
		assertSteadyNetwork(plan, "TEST311");
		// The node at 750 on Lower reads as a lateral weir with its weir coefficients and a
		// three-point rating curve.
		LateralWeir lw = assertInstanceOf(LateralWeir.class, plan.getGeometry().node("Main", "Lower", "750"));
		assertEquals(1.2, lw.weir.negativeCoef, 1e-9);
		assertEquals(101, lw.weir.simpleSpillElevation, 1e-9);
		assertArrayEquals(new double[] {0, 50, 150}, lw.rc.q, 1e-9);
		assertArrayEquals(new double[] {101, 102, 103}, lw.rc.elev, 1e-9);
	}

	@Test
	void oneToOneJunctionReadsWithItsLengthsAndIsWrittenAgain() throws IOException
	{
		// Both layouts go through the same read and write checks.
		String[][] layouts = {{"steady30.r01", "3.01"}, {"steady311.r01", "3.11"}};
		for (String[] layout : layouts)
		{
			// Passing no reader class makes openPlan rewrite the junction record to one-to-one.
			PlanData plan = openPlan(layout[0], layout[1], null);
			// The one-to-one junction's only checked length, 60, is at index 0.
			assertEquals(60, plan.getGeometry().getJunction("Confluence")._reachLength_m[0], 1e-9);
			FlowFile flow = (FlowFile) plan.getFlow();
			// The flows are read from the run file against this geometry before the run file is
			// written.
			assertTrue(flow.readData(plan.getRunPath(false), plan.getGeometry()));
			assertArrayEquals(new double[] {100, 200}, flow.flowQ("Main", "Upper", "1000").q, 1e-9);
			assertTrue(plan.writeRunFile("user", false));
			// The rewritten run file must contain the one-to-one junction record again in its
			// exact columns, including the lengths 50, 60 and 70.
			assertTrue(Files.readString(dir.resolve("proj.r01")).contains(" 1       1       F       0       F\n       1       0\n       3       0\n      50      60      70\n"));
		}
	}

	@Test
	void runFileForAFlowWithoutItsReachBoundariesIsReportedNotWritten() throws IOException
	{
		PlanData plan = openPlan("steady311.r01", "3.11", null);
		FlowFile flow = (FlowFile) plan.getFlow();
		assertTrue(flow.readData(plan.getRunPath(false), plan.getGeometry()));
		// Once the reach boundary list is cleared, writeRunFile reports failure and returns false.
		flow.clearBCList();
		assertFalse(plan.writeRunFile("user", false));
	}

	@Test
	void runFile30MultipleOpeningReadsTheLengthsOfItsConveyanceOpening() throws IOException
	{
		// Only used to lay down the project files; the run file is edited by hand below.
		openPlan("steady30.r01", "3.01", RunFileIO.class);
		Path r01 = dir.resolve("proj.r01");
		String text = Files.readString(r01);
		String last = "NODE   1Lower           700            0       0       0       0\n";
		// deck is everything after the last Lower node line.
		String deck = text.substring(text.indexOf(last) + last.length());
		// The new type-4 node at 750 holds deck twice, then a weir line, an opening line and a
		// final 30 40 50 line.
		String multOpen = "NODE   4Lower           750          20      20      20       0\n       0       0       1\n" + deck + deck
			+ "       F     2.6     .95       F     112       0\n       1     100     200     100     200\n      30      40      50\n";
		// Both replaced fields change from 4 to 5 to match the one node added at 750.
		Files.writeString(r01, text.replace("       0       4      30\n", "       0       5      30\n")
			.replace("       3       4        Main", "       3       5        Main").replace(last, multOpen + last));
		// A fresh project read, so the geometry comes from the edited run file.
		RasProjectFile prj = new RasProjectFile(dir.resolve("proj.prj").toString());
		assertTrue(prj.readProjectFile());
		GeometryData geom = prj.getPlan("p01").getGeometry();
		// The MultOpen node's first opening is a BCOpening, and its three lengths come from the
		// final 30 40 50 line.
		BCOpening conveyance = (BCOpening) assertInstanceOf(MultOpen.class, geom.node("Main", "Lower", "750")).openingsList.get(0);
		assertEquals(30, conveyance.len_Ds, 1e-9);
		assertEquals(40, conveyance.len_Deck, 1e-9);
		assertEquals(50, conveyance.len_Up, 1e-9);
		// The 700 node still reads as a cross section, which shows the inserted record took
		// exactly its own lines.
		assertInstanceOf(XSection.class, geom.node("Main", "Lower", "700"));
	}

	/** Opens the plan on the given run file; with no reader given, its junction is made one-to-one. */
	PlanData openPlan(String runFile, String version, Class<?> reader) throws IOException
	{
		// The run file is a resource next to this class on the classpath.
		try (InputStream in = getClass().getResourceAsStream(runFile))
		{
			String text = new String(in.readAllBytes());
			// Without a reader class, the "2" in the junction record becomes "1", which makes the
			// junction one-to-one as the method comment says.
			Files.writeString(dir.resolve("proj.r01"), reader != null ? text : text.replace("       F       2       1       F", "       F       1       1       F"));
		}
		// The project, plan, geometry and flow files are only as large as opening the plan needs;
		// the geometry names the junction Confluence.
		Files.writeString(dir.resolve("proj.prj"), "Proj Title=Versions\nCurrent Plan=p01\nEnglish Units\nGeom File=g01\nFlow File=f01\nPlan File=p01\n");
		Files.writeString(dir.resolve("proj.p01"), "Plan Title=Steady\nProgram Version=" + version + "\nGeom File=g01\nFlow File=f01\nRun HTab= 0\n");
		Files.writeString(dir.resolve("proj.g01"), "Geom Title=Confluence\nJunct Name=Confluence\nJunct X Y & Text X Y=10,20,10,20\n");
		Files.writeString(dir.resolve("proj.f01"), "Flow Title=Two profiles\nDSS Import GetInterval= 0\nDSS Import Interval=1 Day\nDSS Import GetPeak= 1\nDSS Import FillOption= 0\n");
		RasProjectFile prj = new RasProjectFile(dir.resolve("proj.prj").toString());
		assertTrue(prj.readProjectFile());
		PlanData plan = prj.getPlan("p01");
		// The reader class is checked only when the caller names one.
		if (reader != null)
			assertEquals(reader, RunFileIOBase.getRunFile(plan.getRunPath(false)).getClass());
		return plan;
	}

	/**
	 * Checks what both resource run files share: plan settings, three reaches meeting at
	 * Confluence, cross sections on Lower, the coefficients of node 4, and two profiles of flows
	 * and boundaries.
	 */
	void assertSteadyNetwork(PlanData plan, String shortID)
	{
		assertEquals(shortID, plan.getShortID());
		assertEquals(1, plan.getFrictionType());
		assertTrue(plan.isSubCritical());
		assertEquals(30, plan.getJobControl().splitFlowNTrial);
		assertEquals(0.0001, plan.getKSumType().SE_Slope, 1e-12);

		GeometryData geom = plan.getGeometry();
		assertEquals(3, geom.getNumberReaches());
		assertEquals(2, geom.getRiver("Main").reaches.size());
		assertEquals("Upper", geom.getReach(1).name());
		assertEquals("Trib", geom.getReach(2).name());
		assertEquals("Lower", geom.getReach(3).name());
		Junction junc = geom.getJunction("Confluence");
		// Reaches are numbered from 1, and the junction lists Upper and then Trib as its upstream
		// reaches.
		assertEquals(geom.getReach(1), junc._upReaches[0]);
		assertEquals(geom.getReach(2), junc._upReaches[1]);
		assertEquals(30, junc._reachAngleUp[1], 1e-9);
		assertEquals(geom.getReach(3), junc._downReaches[0]);
		assertEquals(45, junc._reachLength_m[1], 1e-9);
		assertInstanceOf(XSection.class, geom.node("Main", "Lower", "700"));
		XSection xs = assertInstanceOf(XSection.class, geom.node("Main", "Lower", "800"));
		assertEquals(100, xs.length_m, 1e-9);
		assertArrayEquals(new double[] {107, 97, 97, 107}, ((Section) xs.sections.get(0)).sta_elev, 1e-9);
		assertEquals(0.03, xs.mann_val[1], 1e-9);
		assertEquals(200, xs.chan_sta_r, 1e-9);
		// Index 3 of the coefficient array holds node 4.
		Coef coef = geom.getCoefs()[3];
		assertEquals(0.2, coef.expansion, 1e-9);
		assertEquals(0.4, coef.contraction, 1e-9);
		assertEquals(4, coef.node);

		FlowFile flow = (FlowFile) plan.getFlow();
		// The flow data is read from the run file before the profiles, flows and boundaries are
		// checked.
		assertTrue(flow.readData(plan.getRunPath(false), geom));
		assertArrayEquals(new String[] {"PF 1", "PF 2"}, flow.getProfileNames());
		assertArrayEquals(new double[] {50, 80}, flow.flowQ("Trib", "Trib", "500").q, 1e-9);
		assertArrayEquals(new double[] {100, 200}, flow.flowQ("Main", "Upper", "1000").q, 1e-9);
		// prof_bcs is indexed by profile, so index 1 is PF 2.
		BCProf upper = flow.flowBC("Main", "Upper").prof_bcs[1];
		assertEquals(BCProf.KNOWN_WS, upper.up_type);
		assertEquals(105.5, upper.up_wsel, 1e-9);
		assertEquals(0.003, flow.flowBC("Trib", "Trib").prof_bcs[1].up_slope, 1e-9);
		FlowBC lower = flow.flowBC("Main", "Lower");
		assertEquals(BCProf.NORMAL_DEPTH, lower.prof_bcs[0].dn_type);
		assertEquals(0.001, lower.prof_bcs[0].dn_slope, 1e-9);
		// Lower's downstream boundary differs by profile: normal depth for the first profile and a
		// rating curve for the second.
		assertEquals(BCProf.RATING_CURVE, lower.prof_bcs[1].dn_type);
		assertArrayEquals(new double[] {100, 200, 300}, lower.dn_RatingCurve.q, 1e-9);
		assertArrayEquals(new double[] {95, 97, 99}, lower.dn_RatingCurve.elev, 1e-9);
	}
}
