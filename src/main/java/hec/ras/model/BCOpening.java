/*
 * Holds the lengths, bank stations, channel inverts, type code and flap-gate count shared by
 * openings, each double starting at 3.4028E38; getDeckDistance packs three of the lengths into an
 * array.
 */
package hec.ras.model;

import java.io.Serializable;

public class BCOpening implements Cloneable,Serializable
{
	int	openingType = 1;
	double len_Ds	= 3.4028E38;
	double len_Deck = 3.4028E38;
	double len_Up	= 3.4028E38;
	double up_staL	= 3.4028E38;
	double up_staR	= 3.4028E38;
	double dn_staL	= 3.4028E38;
	double dn_staR	= 3.4028E38;
	double min_chan_inv1 = 3.4028E38;
	double min_chan_inv2 = 3.4028E38;
	int	flapGates = 0;
    
	public double[] getDeckDistance()
	{
		// Builds a fresh array on each call, ordered deck, upstream, downstream.
		double d[]={0,0,0};

		d[0] = len_Deck;
		d[1] = len_Up;
		d[2] = len_Ds;

		return d;
	}

    public Object clone() throws CloneNotSupportedException 
	{
        try
		{
            return super.clone();
        }
        catch(CloneNotSupportedException e)
		{
            return null; // we shall never get there
        }

    }

}
