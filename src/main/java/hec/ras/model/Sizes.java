package hec.ras.model;

import java.io.Serializable;

/**
 * Every field is an int, so the field-by-field copy from super.clone() is fully independent.
 */
public class Sizes implements Serializable, Cloneable
{
   public int numberOfRatingCurves;    //  How many rating curve data sets
   public int numberOfQ;               //  How many Q data sets
   public int numberOfJunctions;       //  How many Junction data sets
   public int numberOfCoeficients;     //  How many of coeficients
   public int numberOfReaches;
   public int numberOfProfiles;        //  How many profiles for XS computaion
   public int nProfiles;                  //  How many profiles for XS computaion
   public int nReaches;
   public int nCoeficients;
   public int nJunctions;
   public int nQ;
   public int nRatingCurves;
   public int nMann;
   public int nSE;
   public int nXSection;
   public int nIO;
   public int nXSection_with_Pier;
   public int nIB;
   public int nBR;
   public int nCulvert;
   public int nWeir;
   public int nWSElevation_Change;
   public int nQ_Distance;
   public int nQ_Distance_Station;
   public int nEncrochment;
   public int nI_Weir;
   public int nWSElevation_Observations;
   public int nPierWithDebris;
   public int nLW;
   public int nXSRC;
   public int nLRC;
   public int nStorageArea; 
   public int nXSVertn;
   public int nCulvTable;
   public int nVD;
   public int nRulePumpCon;
   public int nRulePump;
   public int nGateGroupCon;

   public synchronized Object clone() 
   {
      try {
         Sizes sizes = (Sizes)super.clone();
         return sizes;
      } catch (CloneNotSupportedException e) {
         return null; 
      }
   }
}
