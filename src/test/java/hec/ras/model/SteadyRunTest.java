/*
 * Runs RasStandaloneTester in a child JVM from a temporary root. The root holds copies of the
 * steady sample project plus a generated DSS input and a generated binary output. The test then
 * reads paired-data records from forecast.dss and checks their stations, flows, elevations and
 * inverts against SteadySample.
 */
package hec.ras.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hec.heclib.util.doubleArrayContainer;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.ras.io.DSSFactoryImpl;

import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * RasStandaloneTester runs the steady sample plan as the README starts it: it imports the flows from the
 * DSS file and writes the binary output's profiles to forecast.dss as paired data.
 */
public class SteadyRunTest
{
	@TempDir
	Path root;

	@Test
	void steadyPlanImportsFlowsAndExportsProfilesToDss() throws Exception
	{
		// The tester gets the relative path samples/steady/steady.prj, so the copies keep that
		// path under the root, which becomes the child's working directory.
		Path dir = Files.createDirectories(root.resolve("samples/steady"));
		for (String ext : new String[] {"prj", "p01", "r01", "g01", "f01"})
		{
			// The sources are resolved against this JVM's working directory.
			Files.copy(Path.of("samples/steady/steady." + ext), dir.resolve("steady." + ext));
		}
		SteadySample.writeInput(dir.resolve("steady_in.dss").toString());
		SteadySample.writeOutput(dir.resolve("steady.O01"), ByteOrder.BIG_ENDIAN);

		// Same java binary and class path as this JVM, with the project, plan and the start and
		// end of the import window as arguments.
		Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), RasStandaloneTester.class.getName(), "samples/steady/steady.prj", "p01",
				"06NOV2008, 0000", "08NOV2008, 0000").directory(root.toFile()).redirectErrorStream(true)
				.redirectOutput(root.resolve("run.log").toFile()).start();
		// On a nonzero exit code, the assertion message is the child's combined output from
		// run.log.
		assertEquals(0, run.waitFor(), () -> readLog());

		String dss = dir.resolve("forecast.dss").toString();
		String[] profiles = SteadySample.profileNames();
		DSSPairedDataContainer flow = read(dss, "/Test River Reach 1//STATION-FLOW//" + profiles[0] + "/samples/steady/forecast.dss/");
		// The x values are the stations of the three cross sections.
		assertArrayEquals(new double[] {1000, 500, 0}, flow.xdata.array);
		// The first profile's flow, 600, is the same at every station.
		assertArrayEquals(new double[] {600, 600, 600}, curve(flow), 1e-3);
		assertEquals("cfs", flow.yunits);
		DSSPairedDataContainer elev = read(dss, "/Test River Reach 1//STATION-ELEV//" + profiles[2] + "/samples/steady/forecast.dss/");
		// For the third profile, the flow is 500, so the depth is 2 + 500/500 = 3, and the inverts
		// 97, 96 and 95 give 100, 99 and 98.
		assertArrayEquals(new double[] {100, 99, 98}, curve(elev), 1e-3);
		assertArrayEquals(new double[] {97, 96, 95}, curve(read(dss, "/Test River Reach 1//STATION-INVERT//" + profiles[0] + "/samples/steady/forecast.dss/")), 1e-3);
		// Only the first profile has an invert record; read returns null for the second.
		assertNull(read(dss, "/Test River Reach 1//STATION-INVERT//" + profiles[1] + "/samples/steady/forecast.dss/"));
	}

	private static DSSPairedDataContainer read(String file, String path)
	{
		DSSIdentifier id = new DSSIdentifier();
		id.setFileName(file);
		id.setDSSPath(path);
		return DSSFactoryImpl.getInstance().readPDContainer(id);
	}

	private static double[] curve(DSSPairedDataContainer pd)
	{
		// The y values of the first curve in the container.
		return ((doubleArrayContainer) pd.ydata.elementAt(0)).array;
	}

	private String readLog()
	{
		try
		{
			return Files.readString(root.resolve("run.log"));
		}
		catch (Exception e)
		{
			return e.toString();
		}
	}
}
