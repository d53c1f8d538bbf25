package hec.ras.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** OP reads the same binary output whether it was written big- or little-endian. */
public class OPTest
{
	@TempDir
	Path dir;

	@Test
	void bigAndLittleEndianOutputsReadTheSame() throws Exception
	{
		SteadySample.writeOutput(dir.resolve("big.O01"), ByteOrder.BIG_ENDIAN);
		SteadySample.writeOutput(dir.resolve("little.O01"), ByteOrder.LITTLE_ENDIAN);
		for (String name : new String[] {"big.O01", "little.O01"})
		{
			OP op = new OP(dir.resolve(name).toString());
			assertTrue(op.isFileOpened() && op.getOPVarFileRead());
			assertEquals("STEADY", op.getPlan());
			assertArrayEquals(new String[] {"Test River"}, op.getRiverNames());
			assertArrayEquals(SteadySample.STATIONS, op.getNodeNames("Test River", "Reach 1"));
			assertArrayEquals(SteadySample.profileNames(), op.getProfileNames());
			for (int i = 0; i < op.getOPVarList().size(); i++)
			{
				OPVar var = (OPVar) op.getOPVarList().get(i);
				for (int n = 0; n < SteadySample.STATIONS.length; n++)
				{
					for (int p = 0; p < SteadySample.PROFILE_FLOWS.length; p++)
					{
						assertEquals(SteadySample.value(var.pos[0], n, p), op.getParamValue(var, "Test River", "Reach 1", SteadySample.STATIONS[n], p),
								var.getParamName());
					}
				}
			}
			op.close();
		}
	}

	@Test
	void truncatedOutputIsNotOpenedOrGivesUndefinedValuesPastItsEnd() throws Exception
	{
		Path file = dir.resolve("cut.O01");
		SteadySample.writeOutput(file, ByteOrder.BIG_ENDIAN);
		byte[] whole = Files.readAllBytes(file);
		// Cut inside the node table: no river or profile, and the file is not taken as opened.
		Files.write(file, Arrays.copyOf(whole, 64 * 4));
		OP op = new OP(file.toString());
		assertFalse(op.isFileOpened());
		assertEquals(0, op.getRiverNames().length);
		assertEquals(0, op.getProfileNames().length);

		// Cut before the last profile's records: its values are undefined, not those of the profile before.
		Files.write(file, Arrays.copyOf(whole, whole.length - 64 * 10 * SteadySample.STATIONS.length));
		op = new OP(file.toString());
		assertTrue(op.isFileOpened());
		OPVar q = op.getOPVar("Q Total");
		int last = SteadySample.PROFILE_FLOWS.length - 1;
		assertEquals(SteadySample.value(q.pos[0], 0, last - 1), op.getParamValue(q, "Test River", "Reach 1", "1000", last - 1));
		assertEquals((float) RasIO.UNDEFINED_SINGLE, op.getParamValue(q, "Test River", "Reach 1", "1000", last));
		assertEquals(SteadySample.value(q.pos[0], 0, last - 1), op.getParamValue("Q Total", "Test River", "Reach 1", "1000", last - 1, 0));
		assertEquals((float) RasIO.UNDEFINED_SINGLE, op.getParamValue("Q Total", "Test River", "Reach 1", "1000", last, 0));
		op.close();
	}

	@Test
	void tableHasOneRowSetPerStationWhenTwoRiversHaveAReachOfTheSameName() throws Exception
	{
		Path file = dir.resolve("two.O01");
		SteadySample.writeOutput(file, ByteOrder.BIG_ENDIAN);
		byte[] bytes = Files.readAllBytes(file);
		// The last node table entry, RS 0, moves to a second river that also has a "Reach 1".
		System.arraycopy(Arrays.copyOf("Other River".getBytes(StandardCharsets.US_ASCII), 16), 0, bytes, 64 * 4 + 32, 16);
		Files.write(file, bytes);
		OP op = new OP(file.toString());
		assertArrayEquals(new String[] {"Test River", "Other River"}, op.getRiverNames());
		// The reach list as RasStandaloneTester makes it: the reaches of every river.
		List<List<String>> rows = RasStandaloneTester.fillOpData(op, List.of("Reach 1", "Reach 1"), List.of(SteadySample.profileNames()),
				new String[] {"Q Total"});
		op.close();
		// Three stations, each with a row per profile and a blank row.
		assertEquals(15, rows.size());
		assertEquals(List.of("Other River", "Reach 1", "0", SteadySample.profileNames()[0]), rows.get(10).subList(0, 4));
	}
}
