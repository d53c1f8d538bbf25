package hec.ras.model;

import java.io.Serializable;

/**
* Steady Flow - General Computation - Necessary 'I' parameters
*/
public class SStep_I implements Serializable
{
   /**
    * Package-private fields, read and written directly within this package.
    */
   double Tolerance;
   int nTrial;
   double Error_Tolerance;
   double errorTolSuper;
}
