package hec.ras.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * Defines a river cross section object.
 */
public class XSection extends RasNode implements Cloneable, Serializable {

  /** Normal river node */
  public static final int NORMAL = 1;

  /** Culvert river node */
  public static final int CULVERT = 2;

  /** Bridge river node */
  public static final int BRIDGE = 3;

  /** Weir river node */
  public static final int WEIR = 5;

  /** River node type (e.g., NORMAL) */
  int nodeType = NORMAL;

  public boolean isK;

  // Manning's n arrays

  /** Number of Manning data points */
  public int nMann;

  /** Array of stations for Manning input */
  public double mann_sta[];

  /** Array of n values for Manning input */
  public double mann_val[];

  // Vertical Manning's n arrays

  /** Vertical Manning variable multiplier */
  public boolean is_Verticaln;

  public boolean is_Flow;

  /** Number of Vertical Manning data points */
  public int nVerticalN; // vertical Manning's n data pts.

  /** Array of n values for Vertical Manning input */
  public double verticaln[];

  // Encroachments
  int _nEncr = 0;

  /** Number of ineffective blocks at this cross section */
  int _nIneff = 0;

  /** List of encroachment XSecBlocks */
  Vector _encrList = new Vector();

  /** List of ineffective XSecBlocks */
  Vector _ineffList = new Vector();

  /** Does this cross section have encroachments */
  boolean _encroach = false;

  /** Does this cross section have ineffective blocks? */
  boolean _ineff = false;

  // Subdivide Flow
  /** Is q_dist string part of this cross section? */
  boolean is_q_dist;

  /** Number of subdivisions of specified flow distribution into Left Overbank */
  int vdist_lob = 0;

  /** Number of subdivisions of specified flow distribution into Channel */
  int vdist_chan = 0;

  /** Number of subdivisions of specified flow distribution into Right Overbank */
  int vdist_rob = 0;

  // ICE Covers

  /** Does this cross section have ice covers? */
  boolean is_ice;

  /** Ice object for this cross section */
  Ice _ice;

  /** Hydraulic table starting elevation, increment and number of points */
  double hTab_StartEL = RasIO.UNDEFINED_SINGLE;
  double hTab_Increment = RasIO.UNDEFINED_SINGLE;
  int hTab_nPoints = 0;

  /** Number of float debris patches at this cross section */
  int nFloatDebris;

  /**
   * This array has one element for each patch of float debris thrown into the
   * model at this cross section
   */
  FloatDebris[] floatDebris = null;

  // Rating curve object
  /**
   * A rating curve object from a table of Q vs wse data read from the rating
   * curve portion of the file
   */
  RatingCurve rc = null;

  // Pilot channel:
  boolean isPilot;
  double pilot_Invert;
  double pilot_Width;
  double pilot_nVal;

  boolean isPriessmanSlot;
  boolean hasLid;

  /**
   * The default constructor
   * 
   * @exception none
   */
  public XSection() {
  }

  /**
   * This cross section constructor creates a XSection from the specified river
   * station and node name and assigns it to the specified reach.
   * 
   * @param reach The reach to which this cross section belongs.
   * @param station The river station name for this cross section
   * @param nodeNum This cross section's node number.
   * @exception none
   */
  public XSection(Reach reach, String station, int nodeNum) {
    super(reach, station, nodeNum);
  }

  /**
   * This cross section constructor creates a XSection from the specified river
   * station and node name
   * 
   * @param station The river station name for this cross section
   * @param nodeNum This cross section's node number.
   * @exception none
   */
  public XSection(String station, int nodeNum) {
    super(station, nodeNum);
    isK = false;
  }

  /**
   * Creates an empty cross section; the given node is not used.
   * 
   * @param node A RasNode that contains basic information about this cross
   *          section.
   * @exception none
   */
  public XSection(RasNode node) {
  }

  /**
   * This cross section has at least one encroachment (XSecBlock) in it
   * 
   * @return true or false
   * @exception none
   */
  public boolean isEncroach() {
    return (_encroach);
  }

  /**
   * This function creates a deep copy of the XSection object.
   * 
   * @return Returns a deep copy of the XSection object
   * @exception none
   */
  public synchronized Object clone() {
    try {
      // The Manning arrays, the vertical n array and the encroachment and ineffective lists are
      // copied below; floatDebris, _ice and rc are not copied here.
      XSection xSec = (XSection) super.clone();
      if (mann_sta != null) {
        xSec.mann_sta = mann_sta.clone();
      }
      if (mann_val != null) {
        xSec.mann_val = mann_val.clone();
      }
      if (verticaln != null) {
        xSec.verticaln = verticaln.clone();
      }
      xSec._encrList = (Vector) _encrList.clone();
      for (int i = 0; i < _encrList.size(); i++) {
        // Each cloned XSecBlock replaces the shared reference that the Vector clone copied, so
        // editing a block on the copy leaves the original's blocks unchanged. XSecBlock is an
        // inner class, so each cloned block still points to the original enclosing XSection, not
        // to xSec.
        xSec._encrList.setElementAt(((XSecBlock) _encrList.elementAt(i)).clone(), i);
      }

      xSec._ineffList = (Vector) _ineffList.clone();
      for (int i = 0; i < _ineffList.size(); i++) {
        xSec._ineffList.setElementAt(((XSecBlock) _ineffList.elementAt(i)).clone(), i);
      }

      return xSec;
    } catch (CloneNotSupportedException e) {
      // Callers must allow for a null result if the superclass refuses to clone.
      return null;
    }
  }

  /**
   * Creates Mannings arrays with room for the specified number of points
   * 
   * @param npts Number of Manning's data points input
   * @exception none
   */
  public void setManningArray(int npts) {
    // This discards any existing Manning data, so stations and n values must be filled in after
    // this call. A negative npts throws before nMann changes.
    mann_sta = new double[npts];
    mann_val = new double[npts];
    nMann = npts;
  }

  /**
   * This method adds a XSecBlock to the list of encroachments for this cross
   * section
   * 
   * @param encr A XSecBlock containing an encroachment in this cross section
   * @exception none
   */
  public void addEncroachment(XSecBlock encr) {

    if (_encrList == null) {
      // Do initialization of encroachments.
      _encrList = new Vector(); // Encroachments list
    }
    // The flag, the list and _nEncr are kept in step here: _nEncr must equal _encrList.size(), and
    // this is the only method shown that changes either.
    _encroach = true; // this xsection has encroachments
    _encrList.addElement(encr); // Add the encr. to the xsection's list
    _nEncr++; // increment the number of encroachments
  }

  /**
   * This method adds a XSecBlock containing an ineffective clip to the list of
   * ineffective clips for this cross section.
   * 
   * @param clipblock A XSecBlock object containing an ineffective clip in this
   *          cross section
   * @exception none
   */
  public void addIneffectiveFlow(XSecBlock clipblock) {

    if (_ineffList == null) {
      // Do initialization of ineffectives.
      _ineffList = new Vector(); // ineffectives list
    }
    // As with encroachments, _ineff, _ineffList and _nIneff change together; _nIneff must equal
    // _ineffList.size().
    _ineff = true; // this xsection has ineffectives
    _ineffList.addElement(clipblock); // Add the ineffective to the xsection's list
    _nIneff++; // increment the number of ineffectives
  }

  /**
   * Returns the minimum z-coordinate elevation for this cross section
   * 
   * @return The minimum z-coordinate elevation for this cross section
   * @exception none
   */
  public double getChannelMin() {
    Section sec;
    double chanMin = RasIO.UNDEFINED_SINGLE;

    // This assumes sections holds at least one element; elementAt(0) throws on an empty list, and
    // the null check only covers a null first element.
    sec = (Section) sections.elementAt(0);
    if (sec == null)
      return RasIO.UNDEFINED_SINGLE;

    chanMin = RasIO.UNDEFINED_SINGLE;
    // Only the first section is scanned. Starting from the undefined value, any lower point
    // replaces it, so with nPts of zero the undefined value is returned.
    for (int i = 0; i < sec.nPts; i++) {
      if (sec.sta_elev[i] < chanMin) {
        chanMin = sec.sta_elev[i];
      }
    }

    return (chanMin);
  }

  /**
   * Method to remove extra null elements from arrays
   * 
   * @exception none
   */
  public void trimLists() {
    super.trimLists();

    // The null checks match the lazy re-creation in the add methods, where a list may be null.
    if (_encrList != null) {
      _encrList.trimToSize();
    }
    if (_ineffList != null) {
      _ineffList.trimToSize();
    }
  }

  /**
   * This class contains data about an individual ineffective block or
   * encroachment at a cross section.
   */
  public class XSecBlock implements Cloneable, Serializable {

    /** Starting station location */
    double startSta = 0.0;

    /** Ending station location */
    double endSta = 0.0;

    /**
     * Elevation where ineffectiveness becomes active (Undefined for
     * encroachments)
     */
    double elev = 3.4028E38;

    /** Is this a permanent clip */
    boolean permanent = false;

    /**
     * This method is included to provide for copies of XSecBlock objects.
     * Vector does this as shallow copies.
     * 
     * @exception CloneNotSupportedException Thrown when clone not supported
     */
    public synchronized Object clone() throws CloneNotSupportedException {
      try {
        // This is a field-by-field copy, which is enough for the primitive fields of this class.
        return super.clone();
      } catch (CloneNotSupportedException e) {
        return null;
      }
    }
  }
}
