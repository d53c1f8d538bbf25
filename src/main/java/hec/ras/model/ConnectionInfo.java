/*
 * Plain holder for a connection's name, the river, reach, station and storage area at each end,
 * and the label position and polyline for drawing.
 */
package hec.ras.model;

public class ConnectionInfo 
{
	public String 	name = "";
	public String 	upRiver = "";
	public String 	upReach = "";
	public String 	upRS = "";
	public String   upStorageArea = "";
	public String 	dnRiver = "";
	public String 	dnReach = "";
	public String 	dnRS = "";
	public String   dnStorageArea = "";


	/** position of the label text on Canvas */
	public double xTextLoc	= RasIO.UNDEFINED_SINGLE;
	public double yTextLoc 	= RasIO.UNDEFINED_SINGLE;
	public Dline pline;
}
