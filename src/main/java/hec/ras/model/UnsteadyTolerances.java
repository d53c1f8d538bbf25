/*
 * Groups the tolerances and limits for an unsteady run as public fields with preset defaults.
 * Fields with no initializer start at zero or false.
 */
package hec.ras.model;

import java.io.Serializable;

public class UnsteadyTolerances implements Serializable{

	public double theta = 1.0;

	public double thetaWarmup = 1.0;

	public double zTol = .02;

	public double zSATol = .05;

	public double dtIC;

	public double dtMin;

	public int mxIter = 20;

	public int maxInSteps;

	public int maxCRTS;

	public double wfsTab;

	public double sfsTab;

	public double wfx = 1.;

	public double sfx = 1.;

	public int convertEGBridges;

	public int useExistingIBTables;

	public int dssMsgLevel = 4;

	public double dzMax_Abort = 100.;

	public boolean useFroudeReduction;

	public double froudePower = 10.;

	public double froudeLimit = 1.;

	/**
	 * Starts at RasIO.UNDEFINED_SINGLE rather than at a number of its own.
	 */
	public double qTol = RasIO.UNDEFINED_SINGLE;

	public boolean time_slicing_doIt = false;

	public double time_slicing_minDt = 0.;

	public int time_slicing_startingIter = 5;

	/**
	 * Only the two Froude settings have accessors; all other fields are read and written directly.
	 */
	public void setFroudeLimit(double limit)
	{
		froudeLimit = limit;
	}

	public void setFroudePower(double power)
	{
		froudePower = power;
	}

	public double getFroudeLimit()
	{
		return froudeLimit;
	}

	public double getFroudePower()
	{
		return froudePower;
	}

}
