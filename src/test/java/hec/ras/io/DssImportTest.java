/*
 * Runs FlowData.importFromDss on the steady sample, either read in place or copied into a
 * temporary directory with one text replacement in its flow file. In the first test the unchanged
 * sample shows the rejected requests and a full daily import. The helper steadyFlow copies every
 * sample file side by side, edits steady.f01, and reads the copied project. Each import passes the
 * same FlowData as both arguments. The assertions read only the first flow-change location and the
 * first water-surface list.
 */
package hec.ras.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.ras.model.FlowData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FlowData.importFromDss on the shipped steady sample: its rejections, then the profiles it builds from
 * the DSS records that the flow file's associations name (a peak profile and one per step of the window).
 */
public class DssImportTest
{
	@TempDir
	Path dir;

	@Test
	void importRejectsBadRequestsAndFillsProfilesFromTheWindow()
	{
		RasProjectFile project = new RasProjectFile("samples/steady/steady.prj");
		assertTrue(project.readProjectFile());
		FlowData flow = project.getPlan("p01").getFlow();
		HecTime start = new HecTime("06NOV2008, 0000");
		HecTime end = new HecTime("08NOV2008, 0000");

		// Start and end are passed in reverse order here, and the call is expected to fail.
		assertFalse(flow.importFromDss(flow, true, true, true, end, start, 1440));
		// With the first two flags false the call is also expected to fail. The profile count is
		// still 1 afterwards, so neither rejected call changed the profiles.
		assertFalse(flow.importFromDss(flow, false, false, true, start, end, 1440));
		assertEquals(1, flow.getNumberProfiles());

		// A two-day window at 1440-minute steps gives three stepped profiles (06, 07 and 08 Nov).
		// With the peak profile first, that makes four.
		assertTrue(flow.importFromDss(flow, true, true, true, start, end, 1440));
		assertEquals(List.of("PEAK_FLOWS", "06Nov2008 0000", "07Nov2008 0000", "08Nov2008 0000"),
				flow.getProfileList().stream().map(p -> p.name).toList());
		assertEquals("1000", flow.getQList().get(0).stationName);
		// The first entry of each array belongs to PEAK_FLOWS and holds the largest value. The
		// next three are the daily steps in order.
		assertArrayEquals(new double[] {600, 450, 500, 380}, flow.getQList().get(0).q, 1e-9);
		assertArrayEquals(new double[] {98.2, 97.9, 98, 97.76}, flow.getWselChgList().get(0).values, 1e-9);
	}

	/** The flow project of the shipped steady sample, copied with its flow file's text changed as given. */
	FlowData steadyFlow(String from, String to) throws IOException
	{
		try (Stream<Path> files = Files.list(Paths.get("samples/steady")))
		{
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, dir.resolve(f.getFileName()));
		}
		Path f01 = dir.resolve("steady.f01");
		Files.writeString(f01, Files.readString(f01).replace(from, to));
		RasProjectFile project = new RasProjectFile(dir.resolve("steady.prj").toString());
		assertTrue(project.readProjectFile());
		return project.getPlan("p01").getFlow();
	}

	@Test
	void importMatchesRecordNamesWithASpaceAfterEachComma() throws IOException
	{
		// Every "river,reach," name is rewritten with a space after each comma. The expected
		// values are those of the unchanged sample, so the lookups must still match.
		FlowData flow = steadyFlow("Test River,Reach 1,", "Test River, Reach 1, ");
		assertTrue(flow.importFromDss(flow, true, true, true, new HecTime("06NOV2008, 0000"), new HecTime("08NOV2008, 0000"), 1440));
		assertArrayEquals(new double[] {600, 450, 500, 380}, flow.getQList().get(0).q, 1e-9);
		assertArrayEquals(new double[] {98.2, 97.9, 98, 97.76}, flow.getWselChgList().get(0).values, 1e-9);
	}

	@Test
	void importTakesAnElevationRecordWithNoValueInsideTheWindow() throws IOException
	{
		int start = (int) new HecTime("06NOV2008, 0000").getMinutes();
		Path dss = dir.resolve("sparse.dss");
		// The flow record has hourly values 300 to 330 starting at 0000. The elevation record has
		// only 97 at 0000 and 99 at 720 minutes, so a window from 0100 to 0300 holds none of its
		// values.
		Files.writeString(dss, "RECORD=/TEST RIVER/1000/FLOW//6HOUR/OBS/\nKIND=TS\nINTERVAL=60\n" + start + " 300\n" + (start + 60)
				+ " 310\n" + (start + 120) + " 320\n" + (start + 180) + " 330\nEND\nRECORD=/TEST RIVER/0/ELEV//6HOUR/OBS/\n"
				+ "KIND=TS\nINTERVAL=720\n" + start + " 97\n" + (start + 720) + " 99\nEND\n");
		// Points the flow file's DSS filename at the sparse file just written.
		FlowData flow = steadyFlow("samples/steady/steady_in.dss", dss.toString());
		// Hourly steps from 0100 to 0300 give three profiles. With the second flag false, the
		// expected arrays hold only those three values and no peak entry.
		assertTrue(flow.importFromDss(flow, true, false, true, new HecTime("06NOV2008, 0100"), new HecTime("06NOV2008, 0300"), 60));
		assertArrayEquals(new double[] {310, 320, 330}, flow.getQList().get(0).q, 1e-9);
		// Elevations are linear between 97 and 99 over 720 minutes, which is 2/720 per minute. So
		// 0100 gives 97.1667, shown rounded to 97.17, 0200 gives 97.33 and 0300 gives 97.5. The
		// 1e-9 tolerance means the import must store the rounded values.
		assertArrayEquals(new double[] {97.17, 97.33, 97.5}, flow.getWselChgList().get(0).values, 1e-9);
	}
}
