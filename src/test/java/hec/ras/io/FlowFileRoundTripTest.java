/*
 * Writes steady flow file text, reads it with FlowFile.readFile, writes it again with writeFile to
 * a second file, and reads that copy into a new FlowFile. The first test checks three things: the
 * header lines come out verbatim and in order, the import options map to DssImportOptions, and the
 * time-series record and the internal rating curve survive. The second test fills in the DSS
 * import window and checks that its dates and times of day survive.
 */
package hec.ras.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.heclib.util.HecTime;
import hec.model.TSRecord;
import hec.ras.model.DssImportOptions;
import hec.ras.model.InternalRC;
import hec.ras.model.RasTSDataSet;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A steady flow file written by writeFile reads back the same through readFile. */
public class FlowFileRoundTripTest
{
	@TempDir
	Path dir;

	@Test
	void writtenSteadyFlowFileReadsBackTheSame() throws IOException
	{
		// These lines are compared verbatim with the start of the written file. So the unknown
		// key, the program version and the 8-character rating rows must be reproduced exactly.
		List<String> header = List.of("Flow Title=Round trip", "Program Version=4.10", "Number of Profiles= 2",
				"Internal RC Loc=Main,Lower,800", "Internal RC= 6",
				"     100      95     200      96     300      97     400      98     500      99", "     600     100",
				"Some Unknown Key=kept");
		Path in = dir.resolve("proj.f01");
		// The import window fields are empty. The TSRecord line gives river, reach, station,
		// parameter, DSS file and pathname in that order.
		Files.writeString(in, String.join("\n", header) + "\nDSS Import StartDate=\nDSS Import StartTime=\nDSS Import EndDate=\n"
				+ "DSS Import EndTime=\nDSS Import GetInterval= 0\nDSS Import Interval=6 Hour\nDSS Import GetPeak= 1\n"
				+ "DSS Import FillOption= 1\nTSDataSet Name=Round trip\n"
				+ "TSRecord=Main,Upper,1000,FLOW,in.dss,/MAIN/1000/FLOW//1HOUR/OBS/\n");
		FlowFile flow = new FlowFile();
		flow.setFilename(in.toString());
		assertTrue(flow.readFile());
		Path out = dir.resolve("proj.f02");
		try (BufferedWriter w = FileFactoryImpl.getInstance().createBufferedWriter(out.toString()))
		{
			assertTrue(flow.writeFile(w));
		}

		assertEquals(header, Files.readAllLines(out).subList(0, header.size()));
		FlowFile back = new FlowFile();
		back.setFilename(out.toString());
		assertTrue(back.readFile());
		DssImportOptions opt = back.getDssImportOptions();
		assertFalse(opt.doIntervals);
		assertTrue(opt.doPeakFlows);
		// "6 Hour" becomes 360 minutes. GetInterval 0 and GetPeak 1 set the two flags above, and
		// FillOption 1 sets RATIO.
		assertEquals(360, opt.intervalMinutes);
		assertEquals(DssImportOptions.RATIO, opt.flowInterpolation);
		RasTSDataSet ts = (RasTSDataSet) back.createTSDataSet();
		assertEquals(1, ts.getTSRecordCount());
		// The record is found by the location text "river,reach,station" together with the
		// parameter, as they appear on the TSRecord line.
		TSRecord rec = ts.getTSRecord("Main,Upper,1000", "FLOW");
		assertEquals("in.dss", rec.getDSSFilename());
		assertEquals("/MAIN/1000/FLOW//1HOUR/OBS/", rec.getDSSPathname());
		assertTrue(ts.checkFilteredTSRecords(null));
		InternalRC rc = back.getRCList().get(0);
		assertEquals("800", rc.stationName);
		// In each pair of the Internal RC rows the first value is a flow and the second an
		// elevation. For example, 100 95 gives q 100 and elev 95.
		assertArrayEquals(new double[] {100, 200, 300, 400, 500, 600}, rc.q, 1e-9);
		assertArrayEquals(new double[] {95, 96, 97, 98, 99, 100}, rc.elev, 1e-9);
	}

	@Test
	void dssImportWindowIsKeptOnSave() throws IOException
	{
		Path in = dir.resolve("proj.f01");
		// This time the window dates and times are filled in, with GetInterval 1 and FillOption 0.
		Files.writeString(in, "Flow Title=Window\nNumber of Profiles= 1\nDSS Import StartDate=06NOV2008\nDSS Import StartTime=0600\n"
				+ "DSS Import EndDate=08NOV2008\nDSS Import EndTime=0000\nDSS Import GetInterval= 1\nDSS Import Interval=1 Day\n"
				+ "DSS Import GetPeak= 1\nDSS Import FillOption= 0\nTSDataSet Name=Window\n");
		FlowFile flow = new FlowFile();
		flow.setFilename(in.toString());
		assertTrue(flow.readFile());
		Path out = dir.resolve("proj.f02");
		try (BufferedWriter w = FileFactoryImpl.getInstance().createBufferedWriter(out.toString()))
		{
			assertTrue(flow.writeFile(w));
		}

		FlowFile back = new FlowFile();
		back.setFilename(out.toString());
		assertTrue(back.readFile());
		DssImportOptions opt = back.getDssImportOptions();
		// Comparing HecTime.value() checks the date and the time of day together, so 0600 must
		// survive as well as the date.
		assertEquals(new HecTime("06NOV2008, 0600").value(), opt.startTime.value());
		assertEquals(new HecTime("08NOV2008, 0000").value(), opt.endTime.value());
	}
}
