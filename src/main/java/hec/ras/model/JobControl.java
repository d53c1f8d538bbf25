package hec.ras.model;

/**
 * Class to hold instance variables for advanced job control parameters.
 * 
 */
public class JobControl {
	/**
	 * Plain holder with no defaults; every field starts at zero until it is assigned.
	 */
	public int stdStepNTrial; // number of trials to solve backwater equation
	public double stdStepTol; // tolerance
	public double criticalTol; // critical depth tolerance
	public double stdStepError; // max change in standard step accuracy
	public double tolRatio; // ratio to reduce normal depth tolerance
	public int splitFlowNTrial;
	public double splitFlowRatio;
	public double splitFlowTol;
	public int numOfMannCal;
}
