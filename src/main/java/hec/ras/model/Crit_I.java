/*
 * Holds two tolerances and two flags, all package-private.
 */
package hec.ras.model;

import java.io.Serializable;

public class Crit_I implements Serializable
{
	double	Tolerance;
	boolean Do_Every_XSection;
	double	Error_Tolerance;
	boolean	Is_Use_Parabolic;
}
