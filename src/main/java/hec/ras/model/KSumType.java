/*
 * Holds SE_Slope, SE_Distance, Sum_by_SE and Composite_Channel_Slope as plain fields with no
 * behavior.
 */
package hec.ras.model;

public class KSumType {
    double SE_Slope;
    double SE_Distance;
    boolean Sum_by_SE;
    double Composite_Channel_Slope;
}
