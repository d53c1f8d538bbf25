/* Stand-in for the outside library class hec.model.RunTimeWindow: a small working replacement written for this project. */
package hec.model;

import hec.heclib.util.HecTime;

import java.io.Serializable;

/** A run's time window: start, end and time step. */
public class RunTimeWindow implements Serializable
{
	public HecTime startTime;
	public HecTime endTime;
	public int timeStepMinutes;
}
