/* Stand-in for the outside library class hec.data.DataSetException: a small working replacement written for this project. */
package hec.data;

/**
 * Checked exception for a parameter or unit that is not known.
 */
public class DataSetException extends Exception
{
	public DataSetException(String message)
	{
		super(message);
	}
}
