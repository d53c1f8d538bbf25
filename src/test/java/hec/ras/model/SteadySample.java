package hec.ras.model;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.ras.io.DSSFactoryImpl;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Makes the two generated files of the steady sample project: the DSS file with the flows and water
 * surfaces that the flow file's associations name (steady_in.dss), and the plan's binary output
 * (steady.O01) in the layout that OP reads. Usage: SteadySample <sample directory>.
 */
public class SteadySample
{
	/** Stations of the sample's three cross sections and their channel inverts. */
	static final String[] STATIONS = {"1000", "500", "0"};
	static final double[] INVERTS = {97, 96, 95};
	/** Flows at 6-hour steps from 05NOV2008 0000 to 09NOV2008 0000. */
	static final double[] FLOWS = {300, 320, 350, 400, 450, 520, 600, 560, 500, 470, 430, 400, 380, 360, 340, 320, 300};
	/** The tester's import window is 06NOV2008 0000 to 08NOV2008 0000, at the flow file's 1 Day step. */
	static final double[] PROFILE_FLOWS = {600, 450, 500, 380};

	public static void main(String[] args) throws IOException
	{
		writeInput(args[0] + "/steady_in.dss");
		writeOutput(Path.of(args[0], "steady.O01"), ByteOrder.BIG_ENDIAN);
	}

	/** Writes the FLOW record at RS 1000 and the ELEV record at RS 0 through DSSFactoryImpl. */
	static void writeInput(String dssFile)
	{
		int start = (int) new HecTime("05NOV2008, 0000").getMinutes();
		double[] elevations = new double[FLOWS.length];
		int[] times = new int[FLOWS.length];
		for (int i = 0; i < FLOWS.length; i++)
		{
			times[i] = start + 360 * i;
			elevations[i] = 97 + FLOWS[i] / 500;
		}
		write(dssFile, "/TEST RIVER/1000/FLOW//6HOUR/OBS/", times, FLOWS);
		write(dssFile, "/TEST RIVER/0/ELEV//6HOUR/OBS/", times, elevations);
	}

	private static void write(String dssFile, String pathname, int[] times, double[] values)
	{
		TimeSeriesContainer tsc = new TimeSeriesContainer();
		tsc.fileName = dssFile;
		tsc.fullName = pathname;
		tsc.times = times;
		tsc.values = values;
		tsc.numberValues = values.length;
		tsc.interval = 360;
		DSSFactoryImpl.getInstance().write(tsc);
	}

	/** Profile names as FlowFile.importFromDss gives them for the tester's window. */
	static String[] profileNames()
	{
		String[] names = new String[PROFILE_FLOWS.length];
		names[0] = "PEAK_FLOWS";
		HecTime time = new HecTime("06NOV2008, 0000");
		for (int p = 1; p < names.length; p++, time.add(1440))
		{
			names[p] = time.date(4) + " " + time.hourMinutes();
		}
		return names;
	}

	/** Value of an OPVar position (record * 100 + float) at a cross section and profile: see opvar_301.dat. */
	static float value(int pos, int node, int profile)
	{
		double q = PROFILE_FLOWS[profile];
		double depth = 2 + q / 500;
		double[] byPos = {q, INVERTS[node], INVERTS[node] + depth, INVERTS[node] + 0.6 * depth, INVERTS[node] + depth + 0.1, 0.001,
				q / (20 * depth), 20 * depth, 20, 0.5};
		double[] byPos2 = {0, 30, 0, 0, 10 - depth, 20 + depth};
		return (float) (pos < 200 ? byPos[pos - 101] : byPos2[pos - 201]);
	}

	/**
	 * Writes the binary output in 64-byte records: header, a skipped record, the node table, the profile
	 * names, then one block of 10 records per node and profile; the flag slots that OP reads stay 0.
	 */
	static void writeOutput(Path file, ByteOrder order) throws IOException
	{
		String[] profiles = profileNames();
		int nodes = STATIONS.length;
		int firstData = 2 + nodes + (profiles.length + 3) / 4;
		int offset = 10 * nodes;
		ByteBuffer buf = ByteBuffer.allocate(64 * (firstData + offset * profiles.length)).order(order);
		buf.putInt(nodes).putInt(profiles.length).putInt(1).putInt(offset).put(text("STEADY", 12)).putFloat(4.1f);
		for (int n = 0; n < nodes; n++)
		{
			buf.position(64 * (2 + n));
			buf.putInt(firstData + 10 * n).put(text(STATIONS[n], 8)).put(text("Reach 1", 16)).putInt(1).put(text("Test River", 16)).put(text("", 16));
		}
		for (int p = 0; p < profiles.length; p++)
		{
			buf.position(64 * (2 + nodes + p / 4) + 16 * (p % 4));
			buf.put(text(profiles[p], 16));
		}
		for (int p = 0; p < profiles.length; p++)
		{
			for (int n = 0; n < nodes; n++)
			{
				int record = firstData + 10 * n + offset * p;
				for (int pos = 101; pos <= 110; pos++)
				{
					buf.putFloat(64 * record + 4 * (pos - 101), value(pos, n, p));
				}
				for (int pos = 201; pos <= 206; pos++)
				{
					buf.putFloat(64 * (record + 1) + 4 * (pos - 201), value(pos, n, p));
				}
			}
		}
		Files.write(file, buf.array());
	}

	private static byte[] text(String s, int width)
	{
		byte[] b = new byte[width];
		byte[] t = s.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(t, 0, b, 0, t.length);
		return b;
	}
}
