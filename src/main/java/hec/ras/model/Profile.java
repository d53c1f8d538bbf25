package hec.ras.model;

import java.io.Serializable;

/**
 * A named flow profile: its 1-based number and its name ("PF #1", "MAX STAGE", a date and time).
 */
public class Profile implements Cloneable, Serializable
{
	public int profNum;
	public String name;

	public Profile()
	{
	}

	public Profile(int profNum, String name)
	{
		this.profNum = profNum;
		this.name = name;
	}

	public Object clone()
	{
		return new Profile(profNum, name);
	}
}
