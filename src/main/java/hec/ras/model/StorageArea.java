/*
 * Represents a storage-area node with a volume-elevation table and a surface outline.
 * setWorldLineFromCutLine copies the outline into the GIS line. computeCutLine maps the outline
 * from RAS coordinates onto the lateral weir's cavi coordinates by rotating and scaling about the
 * weir midpoints, and it does so only once per object because of doneGis.
 */
package hec.ras.model;

import hec.map.WorldLine;
import hec.map.WorldPt;

import java.io.Serializable;
import java.util.Vector;

/**
 * StorageArea Class
 * 
 * @see Reach
 */
public class StorageArea extends RasNode implements Cloneable, Serializable
{
	public static final String shortID = "SA";
	public static final String longID = "Storage Area";
	
	public String  name = "";
	public String  description = "";
	public int  saType;
	public double    area;
	public double    minElev;
	/**
	 * clone gives the copy its own copy of this table.
	 */
	public Section   volumeElev;

  /** stored as Ras coordinates (_line derived from this if exists) */
  public Dline surfaceLine = null;
  boolean optimizeSA = false;
  public double[] saElevations = null;
  
  /**
   * Filled by computeCutLine with the untransformed outline once surfaceLine has been replaced.
   */
  public Dline rasSurfaceLine = null;
  public boolean isGeoreferenced = false;
  public boolean computedGisPolygon = false;
  public StorageArea()
  {
  }
  
	public StorageArea(int ndNum)
	{
		super();
		nodeNum = ndNum;
	}

	/**
	 * This method itself deep-copies only volumeElev.
	 */
	public synchronized Object clone() 
	{
		try {
			StorageArea sa = (StorageArea)super.clone();
			if (volumeElev != null) sa.volumeElev = (Section)volumeElev.clone();
			return sa;
		} catch (CloneNotSupportedException e) {
			return null; 
		}
	}
	public String getName()
	{
		return name;
	}
  
      /**
       * set the GIS line (_line) from the surface line without full computation
       */
      @Override
      public void setWorldLineFromCutLine()
      {
         // A missing or empty outline leaves the GIS line unchanged.
         if (surfaceLine == null || surfaceLine.size() < 1) return;
         if (_line == null) _line = new WorldLine();
         _line.pts = new Vector<WorldPt>(surfaceLine.size());
         double x[] = surfaceLine.x();
         double y[] = surfaceLine.y();
         for (int i = 0; i < surfaceLine.size(); i++)
         {
            WorldPt pt = new WorldPt(x[i], y[i]);
            _line.pts.addElement(pt);
         }
         // The first vertex of the outline becomes the reference point.
         _referencePt = (WorldPt)_line.pts.elementAt(0);
      }

   /**
    * Set once computeCutLine has transformed the outline; while it is true, later calls return
    * without transforming again.
    */
   public boolean doneGis;
   /**
    * transform the surface line from Ras coordinates into the coordinates of
    * the lateral weir's cavi points (rotated and scaled about the weir midpoint)
    * @param reach - reach containing the ras geometry
    * @param lateralWeir - lateral weir knowing this contains the required cavi points
    **/
   public void computeCutLine(Reach reach, LateralWeir lateralWeir)
   {
      if (surfaceLine == null || surfaceLine.size() < 1) return;
      if (this.doneGis) return;
      if (lateralWeir.rasStartPt == null || lateralWeir.rasEndPt == null || lateralWeir.caviStartPt == null || lateralWeir.caviEndPt == null)return;
      double x0r, y0r, x0c, y0c;
      double dxr = 0.0, dxc = 0.0;
      double dyr = 0.0, dyc = 0.0;
      x0r = lateralWeir.rasStartPt.x;
      y0r = lateralWeir.rasStartPt.y;
      dxr = lateralWeir.rasEndPt.x - x0r;
      dyr = lateralWeir.rasEndPt.y - y0r;
      // Moves the origin to the midpoint of the RAS weir segment; the cavi origin is moved the
      // same way below.
      x0r += dxr / 2.0;
      y0r += dyr / 2.0;
      x0c = lateralWeir.caviStartPt.x;
      y0c = lateralWeir.caviStartPt.y;
      dxc = lateralWeir.caviEndPt.x - x0c;
      dyc = lateralWeir.caviEndPt.y - y0c;
      x0c += dxc / 2.0;
      y0c += dyc / 2.0;

      // A zero-length segment would give a zero denominator or a meaningless angle in the lines
      // below, so the outline is left as it is.
      if (dxc == 0.0 && dyc == 0.0 || dxr == 0.0 && dyr == 0.0) return;
      // Example: RAS weir from (0,0) to (100,0) and cavi weir from (10,10) to (10,60) give
      // midpoints (50,0) and (10,35), a scale of 0.5 and a rotation of pi/2. The point (100,0)
      // then maps to (10,60) and (50,20) maps to (0,35).
      double scl = Math.sqrt((dxc * dxc + dyc * dyc) / (dxr * dxr + dyr * dyr));
      double theta_r = Math.atan2(dyr, dxr);
      double theta_c = Math.atan2(dyc, dxc);
      double theta = theta_c - theta_r;
      double cs = Math.cos(theta);
      double sn = Math.sin(theta);
      // The original outline is kept in rasSurfaceLine. _line is not changed here, so
      // setWorldLineFromCutLine must run afterward to rebuild it from the new outline.
      rasSurfaceLine = surfaceLine;
      this.surfaceLine = new Dline();
      double xr[] = rasSurfaceLine.x();
      double yr[] = rasSurfaceLine.y();
      int n = xr.length;
      for (int i = 0; i < n; i++)
      {
         double dx = xr[i] - x0r;
         double dy = yr[i] - y0r;
         double xnew = scl * (cs * dx - sn * dy) + x0c;
         double ynew = scl * (sn * dx + cs * dy) + y0c;
         surfaceLine.addPoint(xnew, ynew);
      }
    doneGis = true;
   }

}
