/*
 * Writes small DSS records into a JUnit temporary directory through the shared DSSFactoryImpl
 * instance and reads them back in several ways. The first test builds a time series in memory,
 * writes it, then checks the inclusive window bounds, how pathnames match by case, the effect of
 * neighbour reading, and what an unwritten pathname returns. The second test writes a record as
 * plain text, then overwrites its values through the factory and checks the container's units and
 * type. Each test has its own directory, so no record carries over between them.
 */
package hec.ras.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hec.heclib.util.HecTime;
import hec.io.DSSArrayContainer;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A time series written through DSSFactoryImpl reads back over the requested window, given as start and
 * end times or as window text, with the neighbouring values when asked; a missing record reads as not found.
 */
public class DSSFactoryImplTest
{
	@TempDir
	Path dir;

	@Test
	void timeSeriesReadReturnsTheValuesInsideTheWindow()
	{
		String file = dir.resolve("in.dss").toString();
		// Times are whole minutes, so adding 60 steps one hour, which matches interval = 60.
		int start = (int) new HecTime("01FEB1999, 0000").getMinutes();
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fileName = file;
		tsc.fullName = "/BASIN/LOC/FLOW//1HOUR/OBS/";
		tsc.times = new int[] {start, start + 60, start + 120, start + 180, start + 240};
		tsc.values = new double[] {10, 20, 30, 40, 50};
		tsc.numberValues = 5;
		tsc.interval = 60;
		DSSFactory dss = DSSFactoryImpl.getInstance();
		dss.write(tsc);

		DSSIdentifier id = new DSSIdentifier();
		id.setFileName(file);
		// The pathname was written in upper case and is given here in lower case, so the read must
		// match pathnames without regard to case.
		id.setDSSPath("/basin/loc/flow//1hour/obs/");
		id.setStartTime(new HecTime("01FEB1999, 0100"));
		id.setEndTime(new HecTime("01FEB1999, 0300"));
		// Both ends of 0100 to 0300 are included, which gives the times start+60, +120 and +180
		// and the values 20, 30 and 40.
		TimeSeriesContainer read = dss.readTS(id, true);
		assertArrayEquals(new int[] {start + 60, start + 120, start + 180}, read.times);
		assertArrayEquals(new double[] {20, 30, 40}, read.values);

		DSSIdentifier window = new DSSIdentifier();
		window.setFileName(file);
		window.setDSSPath(tsc.fullName);
		window.setTimeWindow("01Feb1999 0130 01Feb1999 0200");
		// Without neighbours, a window from 0130 to 0200 holds only the 0200 value, 30.
		assertArrayEquals(new double[] {30}, dss.read(window).dataArray);
		window.setReadPrevious(true);
		window.setReadSubsequent(true);
		// Reading the previous and subsequent values adds the 0100 and 0300 values around the
		// window, which makes three values.
		DSSArrayContainer withNeighbours = dss.read(window);
		assertEquals(3, withNeighbours.numberRead);
		assertArrayEquals(new double[] {20, 30, 40}, withNeighbours.dataArray);

		id.setDSSPath("/BASIN/OTHER/FLOW//1HOUR/OBS/");
		// A pathname that was never written comes back from readTS as a container with null
		// values, and from readPDContainer as null.
		assertNull(dss.readTS(id, true).values);
		assertNull(dss.readPDContainer(id));
	}

	@Test
	void timeSeriesWriteKeepsTheRecordsUnitsAndType() throws IOException
	{
		Path file = dir.resolve("units.dss");
		// The record text declares CFS and INST-VAL, and the write below is expected to replace
		// the values while keeping both.
		Files.writeString(file, "RECORD=/BASIN/LOC/FLOW/01FEB1999/1HOUR/OBS/\nKIND=TS\nUNITS=CFS\nTYPE=INST-VAL\nINTERVAL=60\nEND\n");
		DSSIdentifier id = new DSSIdentifier();
		id.setFileName(file.toString());
		id.setDSSPath("/BASIN/LOC/FLOW/01FEB1999/1HOUR/OBS/");
		DSSFactory dss = DSSFactoryImpl.getInstance();
		dss.write(id, new double[] {10, 20}, 2, true, false);
		DSSArrayContainer read = dss.read(id);
		assertArrayEquals(new double[] {10, 20}, read.dataArray);
		assertEquals("CFS", read.units);
		assertEquals("INST-VAL", read.type);
	}
}
