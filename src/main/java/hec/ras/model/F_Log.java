/*
 * Serializable holder of a single package-visible integer, level_Global.
 */
package hec.ras.model;

import java.io.Serializable;

public class F_Log implements Serializable
{
	int level_Global;
}
