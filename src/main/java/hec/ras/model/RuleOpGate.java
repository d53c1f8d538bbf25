package hec.ras.model;

import hec.data.Units;

import java.io.Serializable;
import java.util.Vector;

public class RuleOpGate implements Cloneable, Serializable
{
  public String name;
  // Default Constructor
  public RuleOpGate()
  {
  }   
  public RuleOpGate(String groupName)
  {
  	name = groupName;
  } 
  /**
   * clone() gives the copy its own Vector, so lines added to a clone do not show up in the
   * original.
   */
  public Vector                    ufInputLines = new Vector();
  /**
   * Stays -1 until setUnitSystem() accepts a value.
   */
  int m_unitSystem = -1;

  public synchronized Object clone() 
  {
      try 
      {
         RuleOpGate g = (RuleOpGate)super.clone();
         if (ufInputLines != null)
            g.ufInputLines = (Vector)ufInputLines.clone();
         return g;
      
      } catch (CloneNotSupportedException e) {
         return null; 
      }
   }
  /////////////////////////////////////////////////////////////////////
  ////              unit system methods
  /////////////////////////////////////////////////////////////////////
  
  /** sets the unit system 
  @throws IllegalArgumentException
  */
  public void setUnitSystem(int us) 
  {
    //check that arg is a valid unit type (SI or ENGLISH)
    if(!Units.isValidUnitsSystem(us)) 
    {
      // The exception leaves the previous unit system unchanged.
      throw new IllegalArgumentException(
                "ERROR <Hydrograph.setUnitSysetm()> : invalid Unit Sysetem " + us + " "
                +"(2) SI (1) English"
                );
    }//end if(isValidUnitsSystem(number))
    m_unitSystem = us;
  }//end setUnitSystem(int us)
  
  /** return current unit system
  */
  public int getUnitSystem() { return m_unitSystem; }
}
