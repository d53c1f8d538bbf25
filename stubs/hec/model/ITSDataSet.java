/* Stand-in for the outside library class hec.model.ITSDataSet: a small working replacement written for this project. */
package hec.model;

import java.util.Vector;

/** A set of time-series records loaded over one time window. */
public interface ITSDataSet
{
	/** The records (TSRecord). */
	Vector getTSRecords();
	/** Sets the window: start julian day, start minutes past midnight, step minutes, number of steps, window text. */
	boolean initialize(int startJulian, int startMinutes, int stepMinutes, int numberSteps, String timeWindow);
	/** Loads every record over the window; false when there is none or one fails. */
	boolean loadTSRecords();
}
