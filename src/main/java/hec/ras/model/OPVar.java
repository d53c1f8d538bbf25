package hec.ras.model;

import java.io.Serializable;

/** OPVar
 *  Class to describe a parameter output from HEC-RAS
 *  Used to map the RAS output parameter name to units, display format
 *
 *  The data lines in opvar.dat are identified by the presence of LoadOPVar_
 */
public class OPVar implements Serializable
  {
	String paramName;
	String description;  //description of the output parameter
	int    pos[]=new int[11];  //10 arguments
	/**
	 * Packs two values: units index = units_nDec / 10, decimals = units_nDec % 10. Example: 43
	 * gives index 4, "(cfs)" or "(m3/s)", shown with 3 decimals.
	 */
	int    units_nDec;  //units and decimals of precision (dec = units_nDec % 10)
	boolean _isSI = false;

  public OPVar()
    {
	}

	public String getParamName() {return(paramName);}
	public String getDescription() {return(description);}
	public int getUnits_nDecs() {return(units_nDec);}
	public int getDecimalPlaces() {return(units_nDec%10);}
	public String getUnits() {int idx = units_nDec/10; return(units[idx]);}
	public String getUnits(boolean isSI)
		{int idx = units_nDec/10;
		if(isSI)
			return(metricUnits[idx]);
		else
			return(englishUnits[idx]);
		}
	/**
	 * Returns 1 until setSI(true) is called. The units index must be 0..13 or the array lookup
	 * throws.
	 */
	public double getUnitConversion()
		{int idx = units_nDec/10;
		if(_isSI)
			return(unitConversion[idx]);
		else
			return(1.);
		}
	public double getUnitConversion(boolean isSI)
		{int idx = units_nDec/10;
		if(isSI)
			return(unitConversion[idx]);
		else
			return(1.);
		}

	/**
	 * Starts on English labels. setSI switches these labels and also the factor from
	 * getUnitConversion().
	 */
	private String units[] = englishUnits;

	public void setSI(boolean isSI)
		{_isSI = isSI;
		if(_isSI)
			units = metricUnits;
		else
			units = englishUnits;
		}

	//array indices must match the units string values in opvar.dat
	private final static String englishUnits[]={" ", "(ft)", "(sq ft)", "(cu ft)", "(cfs)",
			"(sec)", "(ft/s)", "(ft/ft)", "(acre-ft)", "(hrs)",
			"(lb/sq ft)", "(lb/ft s)", "(acres)", "(mi)"};

	/**
	 * All three tables have 14 entries and must keep the same index order. Example: index 8 is
	 * acre-ft, and 1.2334818 converts it to thousands of m3.
	 */
	private final static String metricUnits[]={" ", "(m)", "(m2)", "(m3)", "(m3/s)",
			"(sec)", "(m/s)", "(m/m)", "(1000 m3)", "(hrs)",
			"(N/m2)", "(N/m s)", "(1000 m2)", "(km)"};

	//multiply english values by the following factor to convert to metric...i = 0,13
	private final static double unitConversion[] = {1., .3048, 0.09290304, 28.316846592E-03,
		28.316846592E-03, 1., .3048, 1., 1.2334818375475203, 1.,
		47.87787353352484, 14.593175853018373, 4.0468564224, 1.6093439999999999};

  }  //end OPVar
