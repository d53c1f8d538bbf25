package hec.ras.model;

/**
 * interface for HEC-RAS geodata to pass information to structures
 */
public interface RasData
{
	public int getUnitSystem();
	public String getProjectTitle();
	/**
	 * Structures report plain, error and warning text through separate calls.
	 */
	public void printMessage( String message );
	public void printErrorMessage( String message );
	public void printWarningMessage( String message );
}
