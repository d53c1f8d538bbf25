/*
 * Before each test, copies the host sample into a ras folder of a temporary workspace and wraps
 * that workspace in a ManagerProxyListContainer. Plans are then loaded through its "ras" manager
 * list by class name and file path. The tests load each plan's geometry and flow, save a copy
 * under a new base name, reload a geometry edited on disk, read a geometry's extent, mark a
 * connection, and save with and without geometry and flow loaded. Each test gets fresh files, so
 * an edit in one test never reaches another.
 */
package hec.ras.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.host.LocalFileManager;
import hec.host.ProjectWorkspace;
import hec.io.Identifier;
import hec.map.WorldRect;
import hec.model.ManagerProxyListContainer;
import hec.model.Workspace;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plans, geometries and flows as the host loads them: from the host sample copied into a workspace.
 */
class HostManagerTest
{
	@TempDir
	Path _workspaceDir;
	Path _ras;
	ManagerProxyListContainer _container;

	@BeforeEach
	void openWorkspace() throws IOException
	{
		// Plans are loaded from this folder, and saveManagerAs writes its copies back into it.
		_ras = Files.createDirectories(_workspaceDir.resolve("ras"));
		try (Stream<Path> files = Files.list(Paths.get("samples/host/ras")))
		{
			for (Path file : (Iterable<Path>)files::iterator)
				Files.copy(file, _ras.resolve(file.getFileName()));
		}
		ProjectWorkspace remote = new ProjectWorkspace(_workspaceDir.toString());
		_container = new ManagerProxyListContainer(new Workspace(remote, new LocalFileManager(remote), 1));
	}

	/**
	 * Asks the "ras" manager list for a "hec.ras.model.Plan" keyed by the file's full path, and
	 * casts the result.
	 */
	private Plan loadPlan(String fileName) throws Exception
	{
		Identifier id = new Identifier(_ras.resolve(fileName).toString());
		return (Plan)_container.getManagerProxyList("ras").loadManager("hec.ras.model.Plan", id);
	}

	@Test
	void readsPlansWithTheirGeometryAndFlow() throws Exception
	{
		Plan steady = loadPlan("host.p01");
		assertEquals("Steady Sample Plan", steady.getTitle());
		// Geometry and flow are loaded separately after the plan, each with the argument "user".
		assertTrue(steady.loadPlanGeometry("user"));
		assertTrue(steady.loadPlanFlow("user"));
		assertEquals(3, ((Geometry)steady.getGeometry()).getNumberNodes());
		// The steady plan's flow holds the single profile "PF 1".
		assertArrayEquals(new String[] {"PF 1"}, steady.getFlow().getProfileNames());

		Plan unsteady = loadPlan("host.p02");
		// host.p02 is unsteady, so its flow is reached through getUnsteadyFlow and holds two
		// boundary conditions.
		assertTrue(unsteady.isUnsteadyFlow());
		assertTrue(unsteady.loadPlanGeometry("user"));
		assertTrue(unsteady.loadPlanFlow("user"));
		assertEquals(3, ((Geometry)unsteady.getGeometry()).getNumberNodes());
		assertEquals(2, unsteady.getUnsteadyFlow().getUnsteadyBCList().size());
	}

	@Test
	void saveAsCopiesThePlanFilesBesideTheOldUnderTheNewName() throws Exception
	{
		Plan plan = loadPlan("host.p01");
		// The copy's plan file is written to the new file; the old one is left as it was.
		Files.setLastModifiedTime(_ras.resolve("host.p01"), FileTime.fromMillis(0));
		Plan copy = (Plan)plan.saveManagerAs(_ras.toString(), "copy", _container);
		assertEquals(0, Files.getLastModifiedTime(_ras.resolve("host.p01")).toMillis());

		assertEquals(_ras.resolve("copy.p01").toString(), copy.getIdentifier().getPath());
		// The copy is named after the old plan's file name, then " for ", then the new base name.
		assertEquals("host.p01 for copy", copy.getName());
		assertEquals(_ras.resolve("copy.g01").toString(), copy.getGeometryPath());
		// The plan, geometry, steady flow and run files must each have identical text under the
		// new base name.
		for (String ext : new String[] {"p01", "g01", "f01", "r01"})
			assertEquals(Files.readString(_ras.resolve("host." + ext)), Files.readString(_ras.resolve("copy." + ext)), ext);
	}

	@Test
	void fileChangedOnDiskIsReloadedOnlyWhileReloadingIsAllowed() throws Exception
	{
		Plan plan = loadPlan("host.p01");
		plan.loadPlanGeometry("user");
		Geometry geometry = (Geometry)plan.getGeometry();
		Path geometryFile = _ras.resolve("host.g01");
		// Only the GIS Units line changes on disk, and only after the geometry is already in
		// memory.
		Files.writeString(geometryFile, Files.readString(geometryFile).replace("GIS Units=Feet", "GIS Units=Meters"));

		geometry.setReloadOk(false);
		// With reloading off, reLoadFile returns false and the in-memory units stay Feet.
		assertFalse(geometry.reLoadFile());
		assertEquals("Feet", geometry.getGisUnits());

		geometry.setReloadOk(true);
		// With reloading on, the same call reads the changed file.
		assertTrue(geometry.reLoadFile());
		assertEquals("Meters", geometry.getGisUnits());
	}

	@Test
	void geometryExtentBoundsItsReachLines() throws Exception
	{
		Path geometryFile = _ras.resolve("host.g01");
		// A Reach XY block of three points is added after the reach line. Read as x,y pairs over
		// two rows, the points are (2000,5000), (1000,4000) and (1500,6000).
		Files.writeString(geometryFile, Files.readString(geometryFile).replace("River Reach=Test River,Reach 1\n",
			"River Reach=Test River,Reach 1\nReach XY= 3\n            2000            5000            1000            4000\n            1500            6000\n"));
		Plan plan = loadPlan("host.p01");
		assertTrue(plan.loadPlanGeometry("user"));
		WorldRect extent = ((Geometry)plan.getGeometry()).getExtent();
		// The extent is the minimum and maximum of those coordinates: west 1000, south 4000, east
		// 2000, north 6000.
		assertArrayEquals(new double[] {1000, 4000, 2000, 6000}, new double[] {extent.w, extent.s, extent.e, extent.n});
	}

	@Test
	void connectionMarkedOptimizedIsSeenByThePlan() throws Exception
	{
		Plan plan = loadPlan("host.p01");
		// The flag is set and read on the plan alone, with no geometry or flow loaded.
		plan.setOptimizeConnection("Levee", true);
		assertTrue(plan.isConnectionOptimized("Levee"));
	}

	@Test
	void saveLeavesReloadingOnAndKeepsThePlanModifiedUntilItsRunFileIsWritten() throws Exception
	{
		Plan plan = loadPlan("host.p01");
		// A freshly loaded plan with no changes saves successfully and leaves reloading on.
		assertTrue(plan.save());
		assertTrue(plan.getReloadOk());

		// Without its geometry and flow the run file cannot be written, so the plan stays modified.
		plan.setModified(true);
		assertFalse(plan.save());
		// The failed save leaves reloading on as well.
		assertTrue(plan.isModified() && plan.getReloadOk());

		assertTrue(plan.loadPlanGeometry("user") && plan.loadPlanFlow("user"));
		// Once geometry and flow are loaded, the save succeeds and clears the modified flag.
		assertTrue(plan.save());
		assertFalse(plan.isModified());
		assertTrue(plan.getReloadOk());
	}
}
