/* Plain stand-in for the host application: one short example of the host's part in loading a plan. */
package hec.host;

import hec.io.Identifier;
import hec.lang.UserId;
import hec.model.ManagerProxyList;
import hec.model.ManagerProxyListContainer;
import hec.model.Workspace;
import hec.ras.model.Flow;
import hec.ras.model.Geometry;
import hec.ras.model.ManagerEntry;
import hec.ras.model.Plan;
import hec.ras.model.UnsteadyFlow;

/**
 * Opens a project directory as the workspace and, for each plan of the project: reads it, loads its
 * geometry and its steady or unsteady flow, writes its run file and saves it under a new name in the
 * same folder. Usage: HostExample <workspace directory> <new name>
 */
public class HostExample
{
	public static void main(String[] args) throws Exception
	{
		if (args.length != 2)
		{
			System.out.println("usage: HostExample <workspace directory> <new name>");
			System.exit(1);
		}
		ProjectWorkspace remote = new ProjectWorkspace(args[0]);
		Workspace workspace = new Workspace(remote, new LocalFileManager(remote), remote.getProject().getUnitSystem());
		ManagerProxyListContainer container = new ManagerProxyListContainer(workspace);
		ManagerProxyList proxyList = container.getManagerProxyList("ras");
		String user = UserId.getUserId();
		System.out.println("## Workspace " + remote.getWorkspacePath() + ", project " + remote.getTitleName());
		for (ManagerEntry entry : remote.getProject().getManagerEntriesFor("plan"))
		{
			Identifier id = remote.openFile(user, new Identifier(entry.getPath()));
			Plan plan = new Plan();
			plan.setWorkspace(workspace);
			plan.setIdentifier(id);
			plan.setName(id.getName());
			plan.setProxyList(proxyList);
			plan.setUser(user);
			if (!plan.readFile(id))
			{
				System.out.println("## Plan " + id + " could not be read");
				continue;
			}
			System.out.println("## Plan " + id + ": " + (plan.isUnsteadyFlow() ? "unsteady" : "steady") + ", short ID " + plan.getShortID());
			if (plan.loadPlanGeometry(user))
			{
				Geometry geometry = (Geometry)plan.getGeometry();
				System.out.println("## Geometry " + geometry.getIdentifier() + ": " + geometry.getNumberReaches() + " reach(es), "
						+ geometry.getNumberNodes() + " node(s), GIS units " + geometry.getGisUnits());
			}
			if (plan.loadPlanFlow(user))
			{
				Flow flow = plan.getFlow();
				UnsteadyFlow unsteadyFlow = plan.getUnsteadyFlow();
				if (flow != null)
					System.out.println("## Steady flow " + flow.getIdentifier() + ": profiles " + String.join(", ", flow.getProfileNames()));
				else
					System.out.println("## Unsteady flow " + unsteadyFlow.getIdentifier() + ": " + unsteadyFlow.getUnsteadyBCList().size() + " boundary condition(s)");
			}
			if (plan.writeRunFile(user, plan.isUnsteadyFlow()))
				System.out.println("## Wrote run file " + plan.getRunPath(plan.isUnsteadyFlow()));
			Plan copy = (Plan)plan.saveManagerAs(remote.getWorkspacePath() + "/ras", args[1], container);
			if (copy == null)
				System.out.println("## Plan " + id + " could not be saved as " + args[1]);
			else
				System.out.println("## Saved as " + copy.getIdentifier() + " (\"" + copy.getName() + "\") with geometry "
						+ copy.getGeometryPath() + ", flow " + copy.getFlowPath() + " and run file " + copy.getRunPath(copy.isUnsteadyFlow()));
		}
	}
}
