/*
 * Copies the steady30.r01 resource beside a hand-written plan file. Each test reads the plan with
 * readPlanFileData, changes it in memory, and writes it back to the same path with writePlanFile.
 * The first test changes two settings and then checks four things: unrecognised keys are kept, the
 * program version is updated, the line count is unchanged, and every block parsed before reads
 * back the same. The second test grows a breach progression table and then empties the breach
 * list, checking each time that the lines after the block survive.
 */
package hec.ras.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.ras.model.Breach;
import hec.ras.model.RoughnessChangeFactor;
import hec.ras.model.SeasonalRoughness;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** writePlanFile rewrites the known keys in place, keeps the others, and the plan reads back the same. */
public class PlanFileRoundTripTest
{
	@TempDir
	Path dir;

	@Test
	void rewrittenPlanReadsBackTheSameAndKeepsUnknownLines() throws IOException
	{
		// The resource is copied under the plan's base name, as proj.r01 beside proj.p01.
		try (InputStream in = getClass().getResourceAsStream("/hec/ras/model/steady30.r01"))
		{
			Files.copy(in, dir.resolve("proj.r01"));
		}
		Path path = dir.resolve("proj.p01");
		// The 30 lines include "Program Version=3.01", which is expected to come back as 4.10. The
		// roughness and breach blocks each have a count followed by data rows, and the seasonal
		// block has one "date,factor" line per entry.
		Files.writeString(path, String.join("\n",
				"Plan Title=Round trip", "Program Version=3.01", "Short Identifier=RT",
				"Simulation Date=01JAN2000,0000,02JAN2000,1200", "Geom File=g01", "Flow File=f01",
				"Run HTab= 0", "Run UNet=0", "Run PostProcess=1", "Computation Interval=1MIN", "Output Interval=1HOUR",
				"Instantaneous Interval=15MIN", "Write IC File= 1", "IC Time=,01JAN2000,1200",
				"Write IC File Reoccurance=6", "Write IC File at Sim End=-1",
				"Roughness Change=Main,Upper,1000,900, 2", "     100      .9     200     1.1",
				"Roughness Change=Main,Lower,800,700, 1", "     100     1.2",
				"Std Step Tol= 0.01",
				"Breach Loc=Main            ,Upper           ,1000    ,True",
				"Breach Geom=150,50,95,1,1,False,0.5,100,2,2.6",
				"Breach Start=False,,01JAN2000,0600,False,,",
				"Breach Progression= 2", "       0       0       1       1",
				"Seasonal Roughness Change=Main,Upper,1000,900, 2", "01JAN,1.0", "01JUL,0.9",
				"UNET Theta= 0.8") + "\n");
		PlanFile plan = new PlanFile(path.toString());
		assertTrue(plan.readPlanFileData());
		// Only two settings change: the computation interval, and the UNet flag, which the file
		// gives as 0.
		plan.setComputeInterval("2MIN");
		plan.setRunUNET(true);
		assertTrue(plan.writePlanFile());

		List<String> lines = Files.readAllLines(path);
		assertTrue(lines.containsAll(List.of("Short Identifier=RT", "Std Step Tol= 0.01", "UNET Theta= 0.8", "Program Version=4.10")));
		// 30 is the number of lines written above, so the rewrite must neither add nor drop a
		// line.
		assertEquals(30, lines.size());
		PlanFile back = new PlanFile(path.toString());
		assertTrue(back.readPlanFileData());
		assertEquals("2MIN", back.getComputeInterval());
		assertTrue(back.isRunUNET());
		assertFalse(back.isRunHTab());
		assertTrue(back.isRunPostProcess());
		// The simulation date is compared as raw text with the in-memory plan's field.
		assertEquals(plan._simulationDate, back._simulationDate);
		assertEquals("1HOUR", back.getOutputInterval());
		assertEquals("15MIN", back.getInstantaneousInterval());
		// "Write IC File= 1" and "Write IC File at Sim End=-1" both read back as true.
		assertTrue(back.getWriteICFile() && back.getWriteRestartEnd());
		// "IC Time=,01JAN2000,1200" has an empty first field, so the date and the time are the
		// second and third fields.
		assertEquals("01JAN2000", back.getICDate());
		assertEquals("1200", back.getICTime());
		assertEquals(6, back.getTimeBetweenRestartFiles(), 1e-9);

		List<RoughnessChangeFactor> rc = back.getRoughnessChangeList();
		assertEquals(2, rc.size());
		// The header fields are river, reach, station, station and count. The fourth field, 900,
		// becomes dnRS.
		assertEquals("Upper", rc.get(0).reachName);
		assertEquals("900", rc.get(0).dnRS);
		// The row "100 .9 200 1.1" alternates flow and factor, which gives q {100, 200} and factor
		// {0.9, 1.1}.
		assertArrayEquals(new double[] {100, 200}, rc.get(0).q, 1e-9);
		assertArrayEquals(new double[] {0.9, 1.1}, rc.get(0).factor, 1e-9);
		assertArrayEquals(new double[] {1.2}, rc.get(1).factor, 1e-9);
		SeasonalRoughness sr = back.getSeasonalRoughnessList().get(0);
		assertArrayEquals(new String[] {"01JAN", "01JUL"}, sr.dates);
		assertArrayEquals(new double[] {1.0, 0.9}, sr.factors, 1e-9);
		Breach breach = back.getBreachList().get(0);
		// The Breach Loc fields are space-padded, but the station reads back trimmed as "1000".
		// The final True sets isBreach.
		assertEquals("1000", breach.stationName);
		assertTrue(breach.isBreach);
		// coefPipe is the seventh Breach Geom value, 0.5.
		assertEquals(0.5, breach.breachGeom.coefPipe, 1e-9);
		// The start time is the fourth Breach Start field. The second field is empty and the third
		// is the date.
		assertEquals("0600", breach.startTime);
		assertArrayEquals(new double[] {0, 1}, breach.progressionY, 1e-9);
	}

	@Test
	void breachBlockIsReplacedWholeWhenItGrowsOrIsEmptied() throws IOException
	{
		try (InputStream in = getClass().getResourceAsStream("/hec/ras/model/steady30.r01"))
		{
			Files.copy(in, dir.resolve("breach.r01"));
		}
		Path path = dir.resolve("breach.p01");
		// The breach block sits between the four header lines and two trailing lines, which must
		// survive both rewrites.
		Files.writeString(path, String.join("\n",
				"Plan Title=Breach", "Program Version=4.10", "Geom File=g01", "Flow File=f01",
				"Breach Loc=Main            ,Upper           ,1000    ,True",
				"Breach Geom=150,50,95,1,1,False,0.5,100,2,2.6",
				"Breach Start=False,,01JAN2000,0600,False,,",
				"Breach Progression= 2", "       0       0       1       1",
				"UNET Theta= 0.8", "Std Step Tol= 0.01") + "\n");
		PlanFile plan = new PlanFile(path.toString());
		assertTrue(plan.readPlanFileData());
		Breach breach = plan.getBreachList().get(0);
		// The six points replace the two read from the file, so the rewritten block needs more
		// data rows than the one it replaces.
		breach.nProgression = 6;
		breach.progressionX = new double[] {0, .2, .4, .6, .8, 1};
		breach.progressionY = new double[] {0, .2, .4, .6, .8, 1};
		assertTrue(plan.writePlanFile());

		List<String> lines = Files.readAllLines(path);
		assertTrue(lines.containsAll(List.of("UNET Theta= 0.8", "Std Step Tol= 0.01")));
		PlanFile back = new PlanFile(path.toString());
		assertTrue(back.readPlanFileData());
		assertEquals(1, back.getBreachList().size());
		assertArrayEquals(breach.progressionY, back.getBreachList().get(0).progressionY, 1e-9);

		back.getBreachList().clear();
		// The write after the list is cleared runs under a ten-second preemptive timeout, so a
		// write that never returns fails the test instead of hanging it.
		assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(10), () -> back.writePlanFile()));
		lines = Files.readAllLines(path);
		// After the four header lines only the two trailing lines may remain. The whole breach
		// block, including its header lines, must be gone.
		assertEquals(List.of("UNET Theta= 0.8", "Std Step Tol= 0.01"), lines.subList(4, lines.size()));
	}
}
