package hec.ras.model;

import java.io.Serializable;

/**
 * a class that represents a Lateral Rating Curve (LRC) Node
 */
public class LateralRC extends RasNode implements Cloneable, Serializable {
    public static final String shortID = "LRC";
    public static final String longID = "Lat. RC";

    boolean deleted;
    int position;
    double distance;
    double length_us;
    double length_deck;
    double length_ds;
    RatingCurve rc;
    public double[] qsplit; // double array of q split flows
    boolean optimizeWeir;
    double splitFlowRatio;

    /**
     * Constructor
     */
    public LateralRC() {
        initData();
    }

    public LateralRC(String station, int nodeNum) {
        super(station, nodeNum);
        initData();
    }

    private void initData() {
    }

    /**
     * Performs deep copy
     * 
     * @return a deep copy of this LateralRC object
     */
    public synchronized Object clone() {
        try {
            LateralRC latrc = (LateralRC) super.clone();

            if (latrc == null)
                throw new CloneNotSupportedException();

            // rc must be non-null. qsplit is not copied, so the clone and the original share one
            // array.
            latrc.rc = (RatingCurve) rc.clone();

            return latrc;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
