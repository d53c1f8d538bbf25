/*
 * Extends the shared opening data with what a bridge opening holds: inside cross sections, deck
 * sections with and without piers, weir and pier data, do_* method flags, tolerances, WSPRO
 * settings, momentum options, two pier-clipping slots and debris data. The inner classes group the
 * WSPRO, pier and clipping fields. They are non-static, so each instance keeps a link to its
 * enclosing BridgeOpening, and serializing one also serializes that enclosing object.
 */
package hec.ras.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class BridgeOpening extends BCOpening implements Cloneable, Serializable
{
	XSection[] insideXSec = new XSection[2];
	Section[] deckBottom  = new Section[2];
	Section[] deckWithPiers  = new Section[2];
	Weir weir = new Weir();
    Pier pier = new Pier();
	boolean 	is_Pier;
	int method;
	double		low_Cord = 3.4028E38;
	double 		subInOutCd = 3.4028E38;
	double 		subInCd  = 3.4028E38;
	boolean 	useOrificeTable;
	double 		stdStepTol 	= 3.4028E38;
	double 		tol_Ratio 	= 3.4028E38;
	int  		stdStepNTrial;
	boolean 	do_Low_Step;
	boolean 	do_Yarnell;
	boolean 	do_WSPro;
	boolean 	do_High_Step;
	boolean 	do_Momentum;
	double 		pressCriteriaEG = 3.4028E38;

	// WSPRO
	WSPRO  wspro = new WSPRO();

	/// momentum
	boolean add_F_to_M;
	boolean add_W_to_M;
	boolean useCriticalUS;
	double kVal = 3.4028E38;
	double cd  = 3.4028E38;
	boolean up_DeckHasPiers = false;
	boolean dn_DeckHasPiers = false;
	Section[] pierSection = new Section[2];
	Section[] colinearSection = new Section[2];
	PierClipping[] pierClip = new PierClipping[2];
	int nPierInOpening;
	ArrayList pierInOpeningLines;
	boolean isDebris = false;
	int  nDebris = 0;
	boolean isDS = false;
	Vector linesDebris = null;



	public BridgeOpening()
	{
		// Type code 3 marks a bridge opening, against 2 for CulvertOpening and 1 by default.
		openingType = 3;
	}

	public Object clone()
	{
		try
		{
			// Makes a shallow copy, so the arrays and the weir, pier and wspro objects stay shared
			// with the original.
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			return null; // we shall never get there
		}

	}

	class WSPRO implements Cloneable, Serializable 
	{
		double	el_Top_L;
		double  el_Top_R;
		double  el_Toe_L;
		double  el_Toe_R;
		int 	type;
		double 	slope;
		double 	width;
		double 	centroidSta;
		int 	wwType;
		double 	wwWidth;
		double 	wwAngle;
		double 	wwRadius;
		int 	gbType;
		double 	gbLength;
		double 	gbOffset;
		double 	gbAngle;
		boolean useWSProTables;
		boolean isPiers;
		boolean isPiles;
		boolean isSpurDike; 
		boolean isStraight;
		boolean is_Sf_GeomMean;
		/**
		 * Five flags, all false at start.
		 */
		boolean use_CE[] = new boolean[5];
		boolean is_sta_as_set;

	} // end class WSPro

	class Pier implements Cloneable, Serializable
	{
		double skewAngle = 3.4028E38;
		boolean expanding[] = {false,false};
		double sta[] = {3.4028E38,3.4028E38};
		boolean isDebris = false;
		double debrisWidth = 3.4028E38;
		double debrisHeight = 3.4028E38;
	}

	class PierClipping implements Cloneable, Serializable
	{
		int npts = 0;
		double sta_l[];
		double sta_r[];
			
		/**
		 * Allocates both station arrays with npts entries, and a negative npts throws
		 * NegativeArraySizeException.
		 */
		public PierClipping(int npts)
		{
			this.npts = npts;
			sta_l = new double[npts];
			sta_r = new double[npts];
		}
	} // end class PierClipping
}
