package hec.ras.io;

import hec.io.DSSArrayContainer;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;

/**
 * Read and write operations on DSS records, each addressed by a DSSIdentifier that holds the file
 * name and the record path. DSSFactoryImpl.setDSSFactory can replace the shared instance with any
 * other implementation of this interface.
 */
public interface DSSFactory
{

  /**
   * get TimeSeriesContainer for the DSSIdentifer
   * @param dssId DSSIdentifer must have a valid dssfile name and DSSPath
   * @param removeMissing passed to HecTimeSeries.read to control handling of missing values
   * @return TimeSeriesContainer null if an error occurs
   */
  public TimeSeriesContainer readTS(DSSIdentifier dssId, boolean removeMissing);

  /**
   * get DSSPairedDataContainer for the DSSIdentifer
   * @param dssId DSSIdentifer must have a valid dssfile name and DSSPath
   * @return DSSPairedDataContainer null if an error occurs
   */
  public DSSPairedDataContainer readPDContainer(DSSIdentifier dssId);

  /**
   * get DSSArrayContainer for the DSSIdentifer
   * @param dssId DSSIdentifer must have a valid dssfile name and DSSPath
   * @return DSSArrayContainer null if an error occurs
   */
  public DSSArrayContainer read(DSSIdentifier dssId);

/**
 * write a DataContainer to the dssfile - determine what type of object to write to
 * @param dataContainer DataContainer - most like instance of a TimeSeriesContainer or PairedDataContainer
 * @return int status of the write, -4=dataContainer not recoginized
 */
  public int write(DataContainer dataContainer);

  /**
   * writes paired data to the dssfile using the information in the DSSIdentifer
   * @param dssId DSSIdentifer
   * @param xArray double[] xArray to store in DSS File
   * @param yArray double[] yArray to store in DSS File
   * @param numberOrdinates int number of ordinates for xArray and yArray
   * @param pdInfo String[] [xtype,ytype,xunit,yunit,label]
   * @param tf boolean true to write to disk
   * @return int status of the write
   */

  public int writePD(DSSIdentifier dssId, double[] xArray, double[] yArray, int numberOrdinates, String[] pdInfo, boolean tf);

  /**
   * write array of doubles as regular interval time series data to the dssfile
   * @param dssId DSSIdentifer
   * @param dataArray double[]
   * @param numberOrdinates int number number of ordinates to write
   * @param tf boolean flag passed to HecTimeSeries.write
   * @param compressData boolean true to compress the data in the dss file, false for uncompressed
   * @return int status of the write
   */
  public int write(DSSIdentifier dssId, double[] dataArray, int numberOrdinates, boolean tf, boolean compressData);

}
