/*
 * Stores a pump station name and three numbers, each starting at 3.4028E38 as the missing marker.
 */
package hec.ras.model;

import java.io.Serializable;

/**
 * Pump station
 */
public class Pump implements Cloneable,Serializable
{
   public Pump()
      {
      }

   /**
    * Declares the exception but catches it and returns null.
    */
   public synchronized Object clone() throws CloneNotSupportedException
      {
      try {return(super.clone());}
      catch(CloneNotSupportedException e) {return(null);}
      }

   String name;
   //3.4028E38 marks a missing value
   double wsOn = 3.4028E38;
   double wsOff = 3.4028E38;
   double length = 3.4028E38;

}
