/*
 * Names one end of a connection as a storage area, a reach or a node, with kind flags, an upstream
 * flag, names and direct references.
 */
package hec.ras.model;

import java.io.Serializable;

public class ConnectionEnd implements Cloneable, Serializable
{
	public boolean isStorageArea = false;
	public boolean isReach = false;
	public boolean isNode = false;
	public boolean upstream = false;

	public String storageAreaName	= "";
	public String riverName 		= "";
	public String reachName 		= "";
	public String rsName 			= "";
	public RasNode node 			= null;
	public Reach   reach   			= null;


	public synchronized Object clone()
	{
		try
		{
			// Makes a shallow copy, so node and reach are shared with the original.
			ConnectionEnd cn = (ConnectionEnd)super.clone();

			return cn;
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}		
	}	
	
}
