/*
 * Holds a table of flows against roughness factors for a reach between an upstream and a
 * downstream station, plus node numbers and a flag marking geometry data. clone copies both arrays
 * so that a copy can be edited on its own.
 */
package hec.ras.model;

import java.io.Serializable;

/**
* RoughnessChangeFactor data item
*/
public class RoughnessChangeFactor implements Cloneable, Serializable
{
    // Common
 	public String riverName = "";
    public String reachName = "";
    public String upRS = "";
    public String dnRS = "";

    public double [] q;  
    public double [] factor;
    
    public boolean isGeometryData;
    public int upNodeNumber;
    public int dnNodeNumber;
    
    /**
     * The count comes from q alone and is 0 when q is null; the length of factor is not checked.
     */
    public int getNumberOfPoints() {
        if(q != null) {
            return q.length;
        }
        
        return 0;
    }
    public double [] getQ() { return q; }
    public double [] getFactor() { return factor; }
    
    public boolean isGeometryData() { return isGeometryData; }
    public int getUpNodeNumber() { return upNodeNumber; }
    public int getDnNodeNumber() { return dnNodeNumber; }

    
 
    /**
    * Get a deep copy
    */
    public synchronized Object clone() 
    {
       // super.clone shares array references, so each non-null array is cloned here; the strings
       // are immutable and can be shared.
       try {
          RoughnessChangeFactor r = (RoughnessChangeFactor)super.clone();
          if(q != null) {
            r.q = q.clone();
          }
          if(factor != null) {
            r.factor = factor.clone();
          }
          return r;
          
       } catch (CloneNotSupportedException cnse) {
          return null;
       }
    }

}
