/* Stand-in for the outside library class hec.lang.UserId: a small working replacement written for this project. */
package hec.lang;

/**
 * The user of the system, as the host names it when opening, creating and saving files.
 */
public class UserId
{
	public static String getUserId()
	{
		return System.getProperty("user.name");
	}
}
