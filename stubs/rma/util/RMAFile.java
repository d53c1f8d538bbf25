/* Stand-in for the outside library class rma.util.RMAFile: a small working replacement written for this project. */
package rma.util;

import java.io.File;

/**
 * A file handle; the project only opens it and asks for its absolute path.
 */
public class RMAFile extends File
{
	public RMAFile(String path)
	{
		super(path);
	}
}
