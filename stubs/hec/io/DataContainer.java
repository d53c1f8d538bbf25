/* Stand-in for the outside library class hec.io.DataContainer: a small working replacement written for this project. */
package hec.io;

import java.io.Serializable;

/** Common part of the DSS data containers: the DSS file and the record pathname. */
public class DataContainer implements Serializable
{
	public String fileName;
	public String fullName;
}
