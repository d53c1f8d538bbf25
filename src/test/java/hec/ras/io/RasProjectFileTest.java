/*
 * Runs RasProjectFile.main with System.out redirected into a buffer, then checks the printed
 * listing for the steady sample and for a project file that does not exist.
 */
package hec.ras.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class RasProjectFileTest
{
	private static String run(String prj)
	{
		// System.out is restored in finally, so an exception from main cannot leave later output
		// going into this buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try
		{
			RasProjectFile.main(new String[] { prj });
		}
		finally
		{
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	public void listsTheSampleProject()
	{
		String dir = "samples/steady";
		String text = run(dir + "/steady.prj");
		assertTrue(text.contains("Project name:Steady Sample\n"), text);
		assertTrue(text.contains("Project Description:One river, one reach"), text);
		// Plan and run paths are printed as the directory joined to the file name, each on its own
		// line.
		assertTrue(text.contains("Current Plan:" + dir + "/steady.p01\nCurrent Run :" + dir + "/steady.r01\n"), text);
		assertTrue(text.contains("Plans:\n\t" + dir + "/steady.p01\nFlows:\n\t" + dir + "/steady.f01\nGeometrys:\n\t"
			+ dir + "/steady.g01\nUnsteadyFlow:\n"), text);
	}

	@Test
	public void missingProjectIsReportedAndListsNothing()
	{
		String text = run("samples/steady/none.prj");
		// A missing file is reported first. The listing still prints, with a null name and four
		// empty sections.
		assertTrue(text.startsWith("createBufferedReader:error creating reader for samples/steady/none.prj"), text);
		assertTrue(text.contains("Project name:null\n"), text);
		assertTrue(text.endsWith("Plans:\nFlows:\nGeometrys:\nUnsteadyFlow:\n"), text);
	}
}
