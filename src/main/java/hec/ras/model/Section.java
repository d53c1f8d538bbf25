/*
 * Holds a table of station values against elevations in two parallel arrays of equal size when
 * built with a point count. clone copies both arrays.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

public class Section implements Cloneable, Serializable
{
   int nPts;
   public double [] sta_x;
   public double [] sta_elev;
   Vector linesin  = new Vector();

   public Section(){}   
   /**
    * Both arrays get length npts and start filled with zeros.
    */
   public Section(int npts)
   {
      nPts = npts;
      sta_x = new double[npts];
      sta_elev = new double[npts];
   }
   public synchronized Object clone() 
   {
      try {
         // linesin is not replaced, so the copy shares the original's Vector.
         Section sec = (Section)super.clone();
         sec.nPts = nPts;
         if (sta_x != null) sec.sta_x = sta_x.clone();
         if (sta_elev != null) sec.sta_elev = sta_elev.clone();
         return sec;
      } catch (CloneNotSupportedException e) {
         return null; 
      }
   }
}
