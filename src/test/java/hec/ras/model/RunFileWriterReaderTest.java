/*
 * Builds htab run files (.x01) line by line with helpers that pad every value to eight columns.
 * head must come first, then each node line followed by that node's block. Each file is read
 * through RasProjectFile, and the geometry is reduced to a string by describe. writeRunFile then
 * writes the file over the .x01. Reading it again must give the same description, and a second
 * write must give the same bytes. One more test checks a rating-curve helper directly.
 */
package hec.ras.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.ras.io.RasProjectFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** WriteSNET_4_0 and RunFileIO_4_0_0 agree on cross sections, a culvert and an inline weir. */
public class RunFileWriterReaderTest
{
	@TempDir
	Path dir;

	/**
	 * Right-aligns each value in eight columns, so f(1, "F") is seven blanks, 1, seven blanks, F.
	 * Longer values are not cut.
	 */
	static String f(Object... vals)
	{
		StringBuilder sb = new StringBuilder();
		for (Object v : vals)
			sb.append(String.format("%8s", v));
		return sb.toString();
	}

	/** One cross-section block, without its node line, as read on an htab run. */
	static void xs(List<String> l, double inv)
	{
		l.add(f(1, "F"));
		l.add(f(4));
		// Four station-elevation points: both ends are 10 above inv, and stations 10 and 20 sit at
		// inv. For example, xs(l, 102.6) gives a channel minimum of 102.6, the value describe
		// prints.
		l.add(f(0, inv + 10, 10, inv, 20, inv, 30, inv + 10));
		l.add("Section - XS Manning's/Roughness Data");
		l.add(f(3, "F", "F", 0));
		l.add(f(0, "0.05", 10, "0.035", 20, "0.05"));
		// Thirty-two blanks fill the first four eight-column fields, so the flags and the 10 and
		// 20 start in column 33.
		l.add(" ".repeat(32) + f("F", "F", 10, 20, "F", "F"));
		l.add(f(0, 0, "F"));
		l.add(f(0, "F"));
		l.add(f(inv + 1, "0.5", 40));
	}

	static String node(int type, String station)
	{
		return node(type, "Reach 1", station);
	}

	static String node(int type, String reach, String station)
	{
		// NODE, the type in four columns and the reach in sixteen, then the station and four
		// numeric fields.
		return "NODE" + String.format("%4d%-16s", type, reach) + f(station, 100, 100, 100, 0);
	}

	static String reach(String upExternal, String downExternal, int startNode, int endNode)
	{
		// External flags for the upstream and downstream ends, the first and last node numbers,
		// eight blanks, the river name in sixteen columns, then two F flags.
		return f(upExternal, downExternal, startNode, endNode) + " ".repeat(8) + String.format("%-16s", "Test River") + f("F", "F");
	}

	/** An htab run file's lines through the River Reach Data heading, with the given junction and reach records. */
	static List<String> head(int nJunctions, int nReaches, int nNodes, List<String> junctions, List<String> reaches)
	{
		// The counts passed in go into the size records: nJunctions into the first record, and
		// nReaches and nNodes into the later one.
		List<String> l = new ArrayList<>(List.of("Version 4.1.0 Jan 2010", "Section - Arrays Sizes", "TEST", f(1, 0, nJunctions, 9, 0, "F"),
			f(3, 0, 0, 2, 0, 1, 1, 0), f(0, 1, 0, "F", "T", 0, 0, 0, 0, 0, 0, 0), f(0, 0, "F", "F", 0, 0, 0, "F", 0, 0, "F"), f(0),
			f(nReaches, 0, 0, "F", "T", "F", 0, nNodes, 20, "F", "F", "F"), f(0, 0, "F", "0.01", 20, "0.3", "0.01", "F", 0, "F", "F"),
			"Section - Expansion and Contraction Coefficients", "", "Section - Job Control", f(1, "0.1", "0.1", "F", "F", 1),
			"Section - Junction Information"));
		// Junction and reach records fill the spaces between the fixed section headings, in the
		// order the reader takes them.
		l.addAll(junctions);
		l.add("Section - Reach Boundaries");
		l.addAll(reaches);
		l.add("Section - River Reach Data");
		return l;
	}

	void writeProject(String geometry) throws IOException
	{
		Files.writeString(dir.resolve("test.prj"), "Proj Title=Test\nEnglish Units\nGeom File=g01\nUnsteady File=u01\nPlan File=p01\n");
		// Run HTab= 1 makes the plan an htab run, which matches the blocks xs writes.
		Files.writeString(dir.resolve("test.p01"), "Plan Title=Test\nGeom File=g01\nFlow File=u01\nRun HTab= 1\n");
		Files.writeString(dir.resolve("test.g01"), geometry);
	}

	PlanData readPlan() throws IOException
	{
		// Each call reads the files from disk again, so a later call sees what writeRunFile wrote.
		RasProjectFile prj = new RasProjectFile(dir.resolve("test.prj").toString());
		assertTrue(prj.readProjectFile());
		return prj.getPlan("p01");
	}

	@Test
	void writerAndReaderAgreeOnCulvertAndInlineWeir() throws IOException
	{
		writeProject("Geom Title=Test\n");
		// One reach of five nodes, external at both ends.
		List<String> l = head(0, 1, 5, List.of(), List.of(reach("T", "T", 1, 5)));
		l.add(node(1, "1000"));
		xs(l, 103);
		l.add(node(2, "750"));
		// The type-2 node at 750 is the culvert. The two xs blocks after it become its upstream
		// and downstream sections, which is why describe prints 102.6 and 102.4.
		l.add(f(20, 0, 0, 110, 110, 5, 1000));
		l.add(f("T", "T", "F", "T"));
		xs(l, 102.6);
		xs(l, 102.4);
		// Weir coefficient 2.6 and minimum elevation 112, shown in the description as "weir 2.6
		// 112.0".
		l.add(f("F", "2.6", "0.95", "F", 112, "", "F"));
		l.add(f(1, 10, 20, 10, "F", "F", "F", "102.2", "102.1"));
		// The shape and barrel count, 1 and 1, then the culvert's name padded to twelve columns
		// plus four blanks.
		l.add(f(1, 1) + String.format("%-12s    ", "Culvert #1") + f("F", 0, 0, "F", 0));
		l.add(f(1, 1, 20, 0));
		// Rise 4, span 4, length 20 and the upstream and downstream elevations 102.2 and 102.1 are
		// the fields describe reads back.
		l.add(f("0.013", "0.5", 1, 4, 4, 20, "102.2", "102.1", "0.001", "0.01"));
		// The upstream and downstream centerline stations.
		l.add(f(15, 15));
		l.add(f("F"));
		l.add(node(1, "500"));
		xs(l, 102);
		// The type-5 node is the inline weir. Its weir line gives coefficient 3 and elevation 105,
		// the next line gives lengths 10, 20 and 10, and the gate section stays empty before its
		// cross section.
		l.add(node(5, "250"));
		l.add(f("F", 3, "0.95", "F", 105, "", "F"));
		l.add(f("F", 0, 10, 20, 10, "F", 0, "F", "F"));
		l.add("Section - Gate Data");
		xs(l, 101.5);
		l.add(node(1, "0"));
		xs(l, 101);
		Path x01 = dir.resolve("test.x01");
		Files.write(x01, l);

		PlanData plan = readPlan();
		String read = describe(plan.getGeometry());
		assertEquals("1:1000 2:750 1:500 5:250 1:0 | culvert 1 1 Culvert #1 4.0 4.0 20.0 102.2 102.1 15.0 15.0 weir 2.6 112.0 xs 102.6 102.4"
			+ " | inline 10.0 20.0 10.0 weir 3.0 105.0 xs 101.5", read);
		// Writes over the same test.x01 that was read.
		assertTrue(plan.writeRunFile("user", true));
		String written = Files.readString(x01);

		PlanData again = readPlan();
		// The written file must read back to the same geometry, and writing it again must
		// reproduce the file byte for byte.
		assertEquals(read, describe(again.getGeometry()));
		assertEquals(plan.getShortID(), again.getShortID());
		assertTrue(again.writeRunFile("user", true));
		assertEquals(written, Files.readString(x01));
	}

	@Test
	void oneToOneJunctionReadsWithItsLengthsAndIsWrittenAgain() throws IOException
	{
		// The geometry file names the junction Bend so it can be found in the run file's junction
		// record.
		writeProject("Geom Title=Test\nJunct Name=Bend\nJunct X Y & Text X Y=10,20,10,20\n");
		// The junction record lists reaches 1 and 2 and the lengths 50, 60 and 70; each reach
		// record is followed by an f(1) line.
		List<String> l = head(1, 2, 4, List.of(f("F", 1, 1, "F", 0, "F"), f(1, 0), f(2, 0), f(50, 60, 70)),
			List.of(reach("T", "F", 1, 2), f(1), reach("F", "T", 3, 4), f(1)));
		String[] nodes = {"Upper", "1000", "Upper", "500", "Lower", "250", "Lower", "0"};
		for (int i = 0; i < nodes.length; i += 2)
		{
			l.add(node(1, nodes[i], nodes[i + 1]));
			// i steps by 2, so the inverts are 102, 100, 98 and 96 from upstream down.
			xs(l, 102 - i);
		}
		Files.write(dir.resolve("test.x01"), l);

		PlanData plan = readPlan();
		assertEquals(60, plan.getGeometry().getJunction("Bend")._reachLength_m[0], 1e-9);
		assertTrue(plan.writeRunFile("user", true));
		// The rewritten file must keep the junction length.
		assertEquals(60, readPlan().getGeometry().getJunction("Bend")._reachLength_m[0], 1e-9);
	}

	@Test
	void lateralRatingCurveNodeIsReadAndWrittenAsItsNodeLineOnly() throws IOException
	{
		writeProject("Geom Title=Test\n");
		List<String> l = head(0, 1, 3, List.of(), List.of(reach("T", "T", 1, 3)));
		l.add(node(1, "1000"));
		xs(l, 103);
		// The type-7 node has only its node line and no block after it.
		l.add(node(7, "750"));
		l.add(node(1, "500"));
		xs(l, 102);
		Path x01 = dir.resolve("test.x01");
		Files.write(x01, l);

		StringBuilder read = new StringBuilder();
		for (RasNode n : readPlan().getGeometry().getNodes())
			read.append(n.type).append(':').append(n.station()).append(' ');
		assertEquals("1:1000 7:750 1:500 ", read.toString());
		assertTrue(readPlan().writeRunFile("user", true));
		// In the written file, the type-7 node line is followed directly by the next node's line.
		assertTrue(Files.readString(x01).contains(node(7, "750") + "\n" + node(1, "500")));
		// The node count stays at three, so rereading adds no node.
		assertEquals(3, readPlan().getGeometry().getNodes().size());
	}

	@Test
	void internalRatingCurveGivesItsLastElevationAtItsTopFlow()
	{
		// A three-point curve: at its top flow, 200, it gives its last elevation, 102.
		InternalRC rc = new InternalRC("Test River", "Reach 1", "250", new double[] {0, 100, 200}, new double[] {100, 101, 102});
		assertEquals(102, rc.elevForKnownQ(200), 1e-9);
	}

	/**
	 * Puts every node's type and station, then the culvert and inline weir fields, into one
	 * string, so two geometries can be compared with a single assertEquals.
	 */
	static String describe(GeometryData g)
	{
		StringBuilder sb = new StringBuilder();
		for (RasNode n : g.getNodes())
			sb.append(n.type).append(':').append(n.station()).append(' ');
		Culverts c = (Culverts) g.node("Test River", "Reach 1", "750");
		Culvert cv = c.culvertOpening.getCulvertAt(0);
		sb.append("| culvert ").append(cv.shape).append(' ').append(cv.nBarrels).append(' ').append(cv.name).append(' ')
			.append(cv.rise).append(' ').append(cv.span).append(' ').append(cv.length).append(' ').append(cv.el_up).append(' ')
			.append(cv.el_dn).append(' ').append(cv.centerlineStaUS[0]).append(' ').append(cv.centerlineStaDS[0]).append(" weir ")
			.append(c.weir.coef_Of_Q).append(' ').append(c.weir.min_Elev).append(" xs ").append(c.xSec_up.getChannelMin())
			.append(' ').append(c.xSec_dn.getChannelMin());
		InlineWeir iw = (InlineWeir) g.node("Test River", "Reach 1", "250");
		sb.append(" | inline ").append(iw.length_us).append(' ').append(iw.length_deck).append(' ').append(iw.length_ds)
			.append(" weir ").append(iw.weir.coef_Of_Q).append(' ').append(iw.weir.min_Elev).append(" xs ")
			.append(iw.xSection.getChannelMin());
		return sb.toString();
	}
}
