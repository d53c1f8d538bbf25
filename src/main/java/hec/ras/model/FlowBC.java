package hec.ras.model;

import java.io.Serializable;

/**
 * FlowBC Class - This class contains all of the data associated with a Flow
 * Change Location
 */
public class FlowBC implements Cloneable, Serializable {

    /**
     * Profile count reported to callers; it can be smaller than prof_bcs.length, since
     * setNumberProfiles never shrinks the array.
     */
    private int _nProfiles;
    /**
     * The River Name
     */
    public String riverName; // River Name

    /**
     * The Reach Name
     */
    public String reachName; // Reach Name

    /**
     * The BCProf list
     */
    public BCProf[] prof_bcs;

    /**
     * The up_RatingCurve
     */
    public RatingCurve up_RatingCurve = null;

    /**
     * The dn_RatingCurve
     */
    public RatingCurve dn_RatingCurve = null;

    /**
     * Constructor with no parameters passed
     */
    public FlowBC( ) {
    }

    /**
     * Constructor with the River Name, Reach Name, and the number of profiles
     * passed
     *
     * @param riverName   River Name
     * @param reachName   String reachName
     * @param nProfiles   The number of profiles
     */
    public FlowBC( String riverName, String reachName, int nProfiles )
    {
      //Set River and Reach Names
      this.riverName = riverName;
      this.reachName = reachName;
      _nProfiles = nProfiles;
      // One separate BCProf per profile, so changing one profile's entry does not change
      // another's.
      this.prof_bcs = new BCProf[_nProfiles];
      for( int i = 0 ; i < _nProfiles ; i++ ) {
        this.prof_bcs[i] = new BCProf( );
      }
    }

    /**
     * Set the up_RatingCurve
     */
    public void setup_RatingCurve( RatingCurve rc ) {
          up_RatingCurve = rc;
      }

    /**
     * Set the dn_RatingCurve
     */
    public void setdn_RatingCurve( RatingCurve rc ) {
          dn_RatingCurve = rc;
      }

    /**
     * Returns the up_RatingCurve
     * @return RatingCurve
     */
    public RatingCurve getup_RatingCurve( )
    {
          return up_RatingCurve;
      }

    /**
     * Returns the dn_RatingCurve
     * @return RatingCurve
     */
    public RatingCurve getdn_RatingCurve( )
    {
          return dn_RatingCurve;
      }

    /**
     * Clear the up_RatingCurve
     */
    public void clearup_RatingCurve( )
    {
          up_RatingCurve = null;
      }

    /**
     * Clear the dn_RatingCurve
     */
    public void cleardn_RatingCurve( )
    {
          dn_RatingCurve = null;
      }

    /**
     * Returns the number of profiles
     *
     * @return int
     */
    public int getNumberProfiles( )
    {
      return _nProfiles;
    }


    /**
     * Set the number profiles and expand the profile array as needed.
     *
     * @param nProfiles The number of profiles
     * @return boolean - true if it works
     */
    public boolean setNumberProfiles( int nProfiles ){
      // The array only grows: length 3 and nProfiles 5 give entries 3 and 4 as copies of entry 2,
      // while nProfiles 2 keeps all 3 entries. Growing needs prof_bcs set and non-empty, since new
      // entries copy the last one.
      _nProfiles = nProfiles;
      int len = prof_bcs.length;
      int nsize = Math.max( _nProfiles , len );
      BCProf[] prof_bcs_new = new BCProf[nsize];
      for( int i = 0 ; i < nsize ; i++ ) {  // Copy BCProf in
        if( i < len ) {
          prof_bcs_new[i] = prof_bcs[i]; // Copy BCProf
        } else {
          prof_bcs_new[i] = (BCProf)prof_bcs[len-1].clone(); // add BCProf
        }
      }
      prof_bcs = prof_bcs_new;
      return true;
    }

    /**
     * Method clone overrides the clone method
     *
     * @return object FlowBC
     */
    public synchronized Object clone( )
    {
        try
        {
            FlowBC bc = (FlowBC) super.clone( );
            // The array, each entry and each rating curve are cloned, so the copy shares none of
            // them with this object.
            bc.prof_bcs = prof_bcs.clone( );
            for (int i=0; i<prof_bcs.length; i++) {
                    bc.prof_bcs[i] = (BCProf) prof_bcs[i].clone( );
            }
            if (bc.up_RatingCurve != null) {
                bc.up_RatingCurve = (RatingCurve) this.up_RatingCurve.clone();
            }
            if (bc.dn_RatingCurve != null) {
                bc.dn_RatingCurve = (RatingCurve) this.dn_RatingCurve.clone();
            }

            return bc;
        }
        catch (CloneNotSupportedException e)
        {
            return null;
        }
    }

    /**
     * Returns if the two attribute values that are passed are equal to the
     * instance variables
     *
     * @param riverName1  a String value
     * @param reachName1  a String value
     * @return boolean   - returns true if they are equal
     */
    public boolean equals( String riverName1, String reachName1 )
    {
        // Case is ignored, and an empty river or reach name never matches.
        if( !"".equals( riverName1 ) && !"".equals( reachName1 ) )
            if( (riverName.equalsIgnoreCase( riverName1 ) )
              && (reachName.equalsIgnoreCase( reachName1 ))
            )
                return true;
        return false;
    }


    /**
     * Returns if the parameter passed is equal to this instance
     *
     * @param obj - the parameter is an object
     * @return boolean- returns true if they are equal
     */
    public boolean equals( Object obj )
    {
        if( obj == null ) return false;
        FlowBC flwbc = (FlowBC)obj;

        // Equality uses the river and reach names only; profiles and rating curves are ignored.
        return equals( flwbc.riverName, flwbc.reachName );
    }
}
