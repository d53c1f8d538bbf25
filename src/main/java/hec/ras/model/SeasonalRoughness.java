/*
 * Holds seasonal roughness factors for a reach between an upstream and a downstream station. For
 * geometry data the points are month and day pairs; otherwise they are date strings, and
 * isGeometryData selects which array sets the point count. clone copies every non-null array, so a
 * copy shares no arrays with the original.
 */
package hec.ras.model;

import java.io.Serializable;

public class SeasonalRoughness implements Cloneable, Serializable
{
   public String riverName = "";
   public String reachName = "";
   public String upRS = "";
   public String dnRS = "";

   public String[] dates = null;  // geom data does not use this
   public double [] factors;  
   
   public boolean isGeometryData;
   public int upNodeNumber;
   public int dnNodeNumber;
   
   /**
    * Counts month entries for geometry data and date entries otherwise; the length of factors is
    * not used, and a null selected array gives 0.
    */
   public int getNumberOfPoints() 
   {
      if(isGeometryData)
      {
         if(month != null)
         {
            return month.length;
         }
      }
      else
      {
         if(dates != null)
         {
            return dates.length;
         }
      }
       
      return 0;
   }
   public String[] getDates() { return dates; }
   public double [] getFactors() { return factors; }
   
   public boolean isGeometryData() { return isGeometryData; }
   public int getUpNodeNumber() { return upNodeNumber; }
   public int getDnNodeNumber() { return dnNodeNumber; }

   
    // Geom data: month of year, day of month
    public int [] month;
    public int [] dayOfMonth;


   /**
   * Get a deep copy
   */
   public synchronized Object clone() 
   {
      // super.clone shares all four arrays, so each non-null one is cloned.
      try {
          SeasonalRoughness r = (SeasonalRoughness)super.clone();
          if(dates != null) {
            r.dates = dates.clone();
          } 
          if(factors != null) {
            r.factors = factors.clone();
          }
          if(month != null) {
              r.month = month.clone();
          } 
          if(dayOfMonth != null) {
            r.dayOfMonth = dayOfMonth.clone();
          }
          return r;
      } catch (CloneNotSupportedException e) {
         return null; 
      }
   }
}
