/*
 * Checks that RasIO's fixed-column writers and readers agree. Formatting helpers build
 * eight-column fields that rma.util.Format takes apart again by field index. writeX and writeXY
 * output is read back with readX and readXY. An undefined value is written as a blank field and
 * read back through a default. readDXY and readDXYZ return false when the stream ends early.
 * RasRunFileReader loads a whole file and can step back one line.
 */
package hec.ras.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rma.util.Format;

/** The fixed-column fields the run-file writers produce and the readers take apart again. */
public class RasIOTest
{
	@TempDir
	Path dir;

	@Test
	void everyFieldKeepsEightColumns()
	{
		// The eight fields join to a 64-character line: -0.035 loses its leading zero,
		// UNDEFINED_SINGLE becomes eight blanks, and -123.456789 is cut to -123.456 so it fits its
		// columns.
		String line = RasIO.formatS(-0.035) + RasIO.formatTF(true, 8) + RasIO.formatS(RasIO.UNDEFINED_SINGLE) + RasIO.formatL(-12)
				+ RasIO.formatS(-123.456789) + RasIO.formatTF(0, 8) + RasIO.formatS(100.0) + RasIO.formatS(0.0);
		assertEquals("   -.035       T             -12-123.456       F     100       0", line);
		Format f = new Format();
		// Format.parse takes the line, a zero-based field index and the field width, so index 1 is
		// the "T" field.
		assertEquals(-0.035, f.parse(line, 0, 8).parseDouble(), 1e-12);
		assertTrue(f.parse(line, 1, 8).parseBoolean());
		// The blank field parses to the default passed in, which is how the undefined marker comes
		// back.
		assertEquals(RasIO.UNDEFINED_SINGLE, f.parse(line, 2, 8).parseDouble(RasIO.UNDEFINED_SINGLE));
		assertEquals(-12, f.parse(line, 3, 8).parseInt());
		assertFalse(f.parse(line, 5, 8).parseBoolean());
		// Field 9 starts past the end of the 64-character line, and the assertion shows it reads
		// as false.
		assertFalse(f.parse(line, 9, 8).parseBoolean());
	}

	@Test
	void readersTakeWholeLinesAndTolerateShortAndBlankOnes() throws IOException
	{
		StringWriter text = new StringWriter();
		try (BufferedWriter out = new BufferedWriter(text))
		{
			// Seven x,y points and twelve single values, then a short line holding only 1.5, a
			// blank line and a marker line to show where each reader stops.
			RasIO.writeXY(out, 7, new double[] {0, 1, 2, 3, 4, 5, 6}, new double[] {.5, 1.5, 2.5, 3.5, 4.5, 5.5, 6.5});
			RasIO.writeX(out, 12, new double[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
			out.write("     1.5\n\nNEXT\n");
		}
		BufferedReader in = new BufferedReader(new StringReader(text.toString()));
		double[] x = new double[7], y = new double[7], v = new double[12], shortLine = new double[3], blank = new double[2];
		// readXY reads whole lines, so the following readX starts exactly at the writeX output.
		assertTrue(RasIO.readXY(in, 7, x, y));
		assertArrayEquals(new double[] {0, 1, 2, 3, 4, 5, 6}, x);
		assertArrayEquals(new double[] {.5, 1.5, 2.5, 3.5, 4.5, 5.5, 6.5}, y);
		assertTrue(RasIO.readX(in, 12, v));
		assertEquals(12, v[11]);
		assertTrue(RasIO.readX(in, 3, shortLine));
		// The short line holds one value for three slots, and the other two slots stay 0.
		assertArrayEquals(new double[] {1.5, 0, 0}, shortLine);
		// The blank line is enough for a two-value read and is the only line it consumes, so the
		// marker comes next.
		assertTrue(RasIO.readX(in, 2, blank));
		assertEquals("NEXT", in.readLine());
	}

	@Test
	void floatWritersLeaveTheUndefinedMarkerBlank() throws IOException
	{
		StringWriter text = new StringWriter();
		try (BufferedWriter out = new BufferedWriter(text))
		{
			RasIO.writeX(out, 3, new double[] {1.5, RasIO.UNDEFINED_SINGLE, 2});
			RasIO.write3_3(out, 1, new double[] {0}, new double[] {RasIO.UNDEFINED_SINGLE}, new double[] {10});
		}
		BufferedReader in = new BufferedReader(new StringReader(text.toString()));
		String line = in.readLine();
		// The UNDEFINED_SINGLE in the middle slot leaves eight blank columns between 1.5 and 2.
		assertEquals("     1.5               2", line);
		assertEquals(RasIO.UNDEFINED_SINGLE, new Format().parse(line, 1, 8).parseDouble(RasIO.UNDEFINED_SINGLE));
		// write3_3 with one point leaves its undefined middle value blank in the same way.
		assertEquals("       0              10", in.readLine());
	}

	@Test
	void lineReadersFailWhenTheStreamEndsEarly()
	{
		// Fields are sixteen columns wide and the values run in x,y order, so three pairs give x =
		// 1, 3, 5.
		String pairs = String.format("%16s%16s%16s%16s%n%16s%16s%n", 1, 2, 3, 4, 5, 6);
		Dline line = new Dline();
		assertTrue(RasIO.readDXY(new BufferedReader(new StringReader(pairs)), 3, line));
		assertArrayEquals(new double[] {1, 3, 5}, line.x());
		line = new Dline();
		// Five pairs need more lines than the text has, so the reader returns false and leaves the
		// Dline with no points.
		assertFalse(RasIO.readDXY(new BufferedReader(new StringReader(pairs)), 5, line));
		assertEquals(0, line.size());
		line = new Dline();
		// Two triples need six values, but only three are given.
		assertFalse(RasIO.readDXYZ(new BufferedReader(new StringReader(String.format("%16s%16s%16s%n", 1, 2, 3))), 2, line));
		assertEquals(0, line.size());
	}

	@Test
	void runFileReaderStartsAtTheFirstLineAndStepsBack() throws IOException
	{
		Path run = dir.resolve("run.r01");
		Files.writeString(run, "Version 4.1.0 Jan 2010\n\nNODE\n");
		// The reader is built on an empty StringReader, and readAll then loads the named file and
		// returns its line count, which here includes the blank line.
		RasRunFileReader in = new RasRunFileReader(new StringReader(""));
		assertEquals(3, in.readAll(run.toString()));
		assertEquals("Version 4.1.0 Jan 2010", in.readLine());
		assertEquals("", in.readLine());
		assertEquals("NODE", in.readLine());
		// backspace steps back one line, so NODE is read again. After that the stream is at its
		// end and readLine gives null.
		in.backspace();
		assertEquals("NODE", in.readLine());
		assertNull(in.readLine());
	}
}
