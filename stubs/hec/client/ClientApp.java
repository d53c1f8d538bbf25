/* Stand-in for the outside library class hec.client.ClientApp: a small working replacement written for this project. */
package hec.client;

import hec.lang.UserId;

/**
 * The client application of the host, one per process.
 */
public class ClientApp
{
	private static final ClientApp APP = new ClientApp();

	public static ClientApp app()
	{
		return APP;
	}

	/** @return the user of the system */
	public String getUser()
	{
		return UserId.getUserId();
	}
}
