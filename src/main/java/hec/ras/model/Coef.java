package hec.ras.model;

import java.io.Serializable;

/**
 * One expansion/contraction coefficient pair and the node it applies to.
 */
public class Coef implements Cloneable, Serializable
{
	public double expansion = 0.1;
	public double contraction = 0.3;
	public int node;

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
