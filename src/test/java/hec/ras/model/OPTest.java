package hec.ras.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteOrder;
import java.nio.file.Path;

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
}
