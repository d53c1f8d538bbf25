package hec.ras.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.ras.model.FlowData;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * FlowData.importFromDss on the shipped steady sample: its rejections, then the profiles it builds from
 * the DSS records that the flow file's associations name (a peak profile and one per step of the window).
 */
public class DssImportTest
{
	@Test
	void importRejectsBadRequestsAndFillsProfilesFromTheWindow()
	{
		RasProjectFile project = new RasProjectFile("samples/steady/steady.prj");
		assertTrue(project.readProjectFile());
		FlowData flow = project.getPlan("p01").getFlow();
		HecTime start = new HecTime("06NOV2008, 0000");
		HecTime end = new HecTime("08NOV2008, 0000");

		assertFalse(flow.importFromDss(flow, true, true, true, end, start, 1440));
		assertFalse(flow.importFromDss(flow, false, false, true, start, end, 1440));
		assertEquals(1, flow.getNumberProfiles());

		assertTrue(flow.importFromDss(flow, true, true, true, start, end, 1440));
		assertEquals(List.of("PEAK_FLOWS", "06Nov2008 0000", "07Nov2008 0000", "08Nov2008 0000"),
				flow.getProfileList().stream().map(p -> p.name).toList());
		assertEquals("1000", flow.getQList().get(0).stationName);
		assertArrayEquals(new double[] {600, 450, 500, 380}, flow.getQList().get(0).q, 1e-9);
		assertArrayEquals(new double[] {98.2, 97.9, 98, 97.76}, flow.getWselChgList().get(0).values, 1e-9);
	}
}
