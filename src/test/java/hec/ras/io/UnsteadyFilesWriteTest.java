/*
 * Copies the unsteady sample into a temporary directory, reads its project, and rewrites plan and
 * unsteady flow files, reading each result back with a new reader. samplePlan serves the first two
 * tests, and each starts from a fresh copy. The third test writes its own flow file text and
 * checks that the observed rating curve survives a save.
 */
package hec.ras.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.ras.model.ObservedRatingCurve;
import hec.ras.model.UnsteadyBC;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plan and unsteady flow files the unsteady chain rewrites, read back with their readers. */
public class UnsteadyFilesWriteTest
{
	@TempDir
	Path dir;

	/**
	 * Copies every file of samples/unsteady into the temporary directory, reads the project there,
	 * and returns plan p01 cast to PlanFile.
	 */
	PlanFile samplePlan() throws IOException
	{
		try (Stream<Path> files = Files.list(Paths.get("samples/unsteady")))
		{
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, dir.resolve(f.getFileName()));
		}
		RasProjectFile prj = new RasProjectFile(dir.resolve("sample.prj").toString());
		assertTrue(prj.readProjectFile());
		return (PlanFile) prj.getPlan("p01");
	}

	@Test
	void forecastPlanFileRewritesThePlanWithTheNewWindow() throws IOException
	{
		PlanFile plan = samplePlan();
		// The written file is then read from the plan's own filename. The new window is expected
		// there, while the in-memory plan keeps the sample's window.
		assertTrue(plan.writeForecastPlanFile("otherplan.p01", new HecTime("03MAR2000, 0600"), new HecTime("04MAR2000, 1800")));

		PlanFile back = new PlanFile(plan.getFilename());
		assertTrue(back.readPlanFileData());
		assertEquals("03MAR2000,0600,04MAR2000,1800", back._simulationDate);
		assertEquals("01FEB1999,1200,02FEB1999,1200", plan._simulationDate);
		assertEquals("1HOUR", back.getInstantaneousInterval());
		// All three run flags are expected to be set in the rewritten plan.
		assertTrue(back.isRunHTab() && back.isRunUNET() && back.isRunPostProcess());
	}

	@Test
	void unsteadyFlowFileReadsBackToSameBoundaries() throws IOException
	{
		UnsteadyFlowFile flow = (UnsteadyFlowFile) samplePlan().getUnsteadyFlow();
		String path = dir.resolve("sample.u02").toString();
		// The sample's unsteady flow is written under a new name, sample.u02, and read back from
		// that path.
		assertTrue(flow.writeFile(path));

		UnsteadyFlowFile back = new UnsteadyFlowFile();
		back.setFilename(path);
		assertTrue(back.readFile());
		assertEquals(2, back.getUnsteadyBCList().size());
		UnsteadyBC up = back.getUnsteadyBCList().get(0);
		assertEquals(UnsteadyBC.FLOW_HYDROGRAPH, up.bcType);
		assertEquals("1000", up.stationName);
		assertEquals("1HOUR", up.flowHyd.timeInterval);
		// The six hourly hydrograph values must survive within 1e-6.
		assertArrayEquals(new double[] {100, 200, 300, 250, 150, 100}, up.flowHyd.stage_flow, 1e-6);
		UnsteadyBC dn = back.getUnsteadyBCList().get(1);
		assertEquals(UnsteadyBC.NORMAL_DEPTH, dn.bcType);
		assertEquals("0", dn.stationName);
		assertEquals(0.001, dn.frictionSlope, 1e-9);
		// The initial flow is looked up by river, reach and station, here the upstream hydrograph
		// station 1000.
		assertEquals(100, back.getInitialFlowValue("Test River", "Reach 1", "1000"), 1e-6);
	}

	@Test
	void observedRatingCurveDataIsKeptOnSave() throws IOException
	{
		Path in = dir.resolve("rc.u01");
		// "Observed RC Data=6" is followed by six elevation and flow pairs, five on the first row
		// and one on the second.
		Files.writeString(in, "Flow Title=Rating\nProgram Version=4.10\nObserved RC=Test River      ,Reach 1         ,500     ,0\n"
				+ "Observed RC Desc=gauge\nObserved RC Data=6\n"
				+ "      95     100      96     200      97     400      98     700      99    1100\n     100    1600\n");
		UnsteadyFlowFile flow = new UnsteadyFlowFile();
		flow.setFilename(in.toString());
		assertTrue(flow.readFile());
		String path = dir.resolve("rc.u02").toString();
		assertTrue(flow.writeFile(path));

		UnsteadyFlowFile back = new UnsteadyFlowFile();
		back.setFilename(path);
		assertTrue(back.readFile());
		ObservedRatingCurve rc = back.getObservedRCList().get(0);
		assertEquals("500", rc.stationName);
		assertEquals("gauge", rc.rcDescription);
		// In each pair the first value goes to elev and the second to q. For example, 95 100 gives
		// elev 95 and q 100.
		assertArrayEquals(new double[] {95, 96, 97, 98, 99, 100}, rc.rc.elev, 1e-9);
		assertArrayEquals(new double[] {100, 200, 400, 700, 1100, 1600}, rc.rc.q, 1e-9);
	}
}
