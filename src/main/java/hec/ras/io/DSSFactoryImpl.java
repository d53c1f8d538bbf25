/*
 * Reads and writes DSS records through the heclib classes behind the DSSFactory interface, using
 * one shared, replaceable instance. Each method creates a heclib object, points it at the
 * identifier's file and pathname, sets the time window, units or type if given, does one read or
 * write, and calls done() before returning. readTS, read and the six-argument write all get their
 * HecTimeSeries from getDataManager and getTimeSeries. write(DataContainer) picks a writer by
 * container type and sends time series through writeTS.
 */
package hec.ras.io;

import hec.heclib.dss.HecDSSRecordInfo;
import hec.heclib.dss.HecDataManager;
import hec.heclib.dss.HecPairedData;
import hec.heclib.dss.HecStreamRating;
import hec.heclib.dss.HecStreamRatingSeries;
import hec.heclib.dss.HecTimeSeries;
import hec.heclib.util.doubleArrayContainer;
import hec.heclib.util.intArrayContainer;
import hec.io.DSSArrayContainer;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.io.DataContainer;
import hec.io.PairedDataContainer;
import hec.io.StreamRatingContainer;
import hec.io.StreamRatingSeriesContainer;
import hec.io.TimeSeriesContainer;

import java.util.Vector;

public class DSSFactoryImpl implements DSSFactory
{
  /**
   * Shared instance returned by getInstance; it is created on first use unless setDSSFactory has
   * already put another implementation here.
   */
  private static DSSFactory _dssFactory;

  /**
   * Private, so code outside this class gets an instance only through getInstance.
   */
  private DSSFactoryImpl()
  {

  }

  public static synchronized DSSFactory getInstance()
  {
    if (_dssFactory == null)
    {
      _dssFactory = new DSSFactoryImpl();

    }
    return _dssFactory;
  }

  /**
   * A null argument is ignored, so the current factory stays in place.
   */
  public static void setDSSFactory(DSSFactory factory)
  {
    if (factory != null)
    {
      _dssFactory = factory;
    }
  }

  /**
   * get DSSPairedDataContainer for the DSSIdentifer
   * @param dssId DSSIdentifer must have a valid dssfile name and DSSPath
   * @return DSSPairedDataContainer null if an error occurs
   */
  public DSSPairedDataContainer readPDContainer(DSSIdentifier dssId)
  {
    if (dssId == null)
    {
      return null;
    }
    DSSPairedDataContainer dsspdContainer = new DSSPairedDataContainer(dssId);
    doubleArrayContainer xArray = new doubleArrayContainer();
    Vector vector = new Vector();
    Vector data = new Vector();
    int numberRead = 0;

    HecPairedData dssPD = new HecPairedData();
    dssPD.setDSSFileName(dssId.getFileName());
    dssPD.setPathname(dssId.getDSSPath());
    // If checkRead fails, the paired-data object is still released with done() before null is
    // returned.
    if (!dssPD.checkRead())
    {
      dssPD.done();
      return null;
    }
    numberRead = dssPD.read(xArray, vector); //read the data into to the two containers
    // A read count of 0 is replaced by the number of x values, e.g. 0 returned with 25 x values
    // gives numberRead 25.
    if (numberRead == 0)
    {
      numberRead = xArray.length;
    }
    data.addElement(xArray);
    data.addElement(vector);

    dsspdContainer.xdata = xArray;
    dsspdContainer.ydata = vector;
    dsspdContainer.numberRead = numberRead;
    dsspdContainer.xtype = dssPD.typeX();
    dsspdContainer.ytype = dssPD.typeY();
    dsspdContainer.xunits = dssPD.unitsX();
    dsspdContainer.yunits = dssPD.unitsY();
    dsspdContainer.labels = dssPD.labels();
    // done() is called only after the types, units and labels have been copied, because they are
    // read from dssPD.
    dssPD.done();

    return dsspdContainer;
  }

  /**
   * get TimeSeriesContainer for the DSSIdentifer
   * @param dssId DSSIdentifer must have a valid dssfile name and DSSPath
   * @param removeMissing passed to HecTimeSeries.read to control handling of missing values
   * @return TimeSeriesContainer null if an error occurs
   */
  public TimeSeriesContainer readTS(DSSIdentifier dssId, boolean removeMissing)
  {
    boolean getRecordInfo = false;

    // The file name and pathname are both needed to build the data manager and data set, so
    // without them the method prints the identifier and returns null.
    if (dssId == null || dssId.getFileName() == null || dssId.getDSSPath() == null)
    {
      System.out.println("readTS: null DSSIdentifier or missing DSSIdentifier info " + dssId);
      return null;
    }
    HecDataManager dataManager = getDataManager(dssId.getFileName());
    HecTimeSeries timeSeries = getTimeSeries(dataManager, dssId.getDSSPath());
    timeSeries.setReadPreviousSubsquent(dssId.getReadPrevious(), dssId.getReadSubsequent());

    if (timeSeries == null)
    {
      return null;
    }
    // An explicit start and end take precedence over the time window, and both must be set. If
    // neither form is given, no window is set on the series.
    if ((dssId.getStartTime() != null) && (dssId.getEndTime() != null))
    {
      timeSeries.setStartTime(dssId.getStartTime());
      timeSeries.setEndTime(dssId.getEndTime());
    }
    else if (dssId.getTimeWindow() != null)
    {
      timeSeries.setTimeWindow(dssId.getTimeWindow());
    }

    TimeSeriesContainer tsc = new TimeSeriesContainer();
    if (getRecordInfo)
    {
      tsc.otherInfo = new HecDSSRecordInfo();
    }
    // The container is filled in place by read, and the same container is returned.
    timeSeries.read(tsc, removeMissing);
    timeSeries.done();
    return tsc;
  }

  protected HecDataManager getDataManager(String fileName)
  {
    HecDataManager dataManager = new HecDataManager(fileName);
    return dataManager;
  }
  /**
   * createObject chooses the data set class from the pathname. Any result that is not a
   * HecTimeSeries, including null, throws IllegalArgumentException naming the class it got.
   */
  protected HecTimeSeries getTimeSeries(HecDataManager dataManager, String dssPath)
  {
    HecDataManager dssDataSet = dataManager.createObject(dssPath);
    if (!(dssDataSet instanceof HecTimeSeries))
    {
      throw new IllegalArgumentException(dssPath + " Data Set is not a HecTimeSeries. Its " + ((dssDataSet != null) ? dssDataSet.getClass().getName() : "null"));

    }
    HecTimeSeries timeSeries = (HecTimeSeries) dssDataSet;
    return timeSeries;
  }
  /**
   * get DSSArrayContainer for the DSSIdentifer
   * @param dssId DSSIdentifer must have a valid dssfile name and DSSPath
   * @return DSSArrayContainer null if an error occurs
   */
  public DSSArrayContainer read(DSSIdentifier dssId)
  {
    HecDataManager dataManager = getDataManager(dssId.getFileName());
    HecTimeSeries timeSeries = getTimeSeries(dataManager, dssId.getDSSPath());
    if (timeSeries == null)
    {
      return null;
    }

    timeSeries.setReadPreviousSubsquent(dssId.getReadPrevious(), dssId.getReadSubsequent());

    if ((dssId.getStartTime() != null) && (dssId.getEndTime() != null))
    {
      timeSeries.setStartTime(dssId.getStartTime());
      timeSeries.setEndTime(dssId.getEndTime());
    }
    else if (dssId.getTimeWindow() != null)
    {
      timeSeries.setTimeWindow(dssId.getTimeWindow());
    }

    DSSArrayContainer dssArray = new DSSArrayContainer(dssId);

    intArrayContainer timeArray = new intArrayContainer();
    doubleArrayContainer dataArray = new doubleArrayContainer();
    dssArray.numberRead = timeSeries.read(timeArray, dataArray);
    // A read result of -1 is replaced by the series' own value count, so numberRead holds a count
    // rather than that code.
    if (dssArray.numberRead == -1)
    {
      dssArray.numberRead = timeSeries.numberValues();
    }
    // The containers' arrays are handed to the result directly, together with the units and type
    // that the read reported.
    dssArray.timeArray = timeArray.array;
    dssArray.dataArray = dataArray.array;
    dssArray.setUnits(timeSeries.units());
    dssArray.setType(timeSeries.type());
    timeSeries.done();
    return dssArray;
  }

  /**
   * sarray must hold at least five entries in the order x type, y type, x units, y units, label.
   * Fewer entries throw ArrayIndexOutOfBoundsException before anything is written. The returned
   * value is the write status.
   */
  public int writePD(DSSIdentifier dssId, double[] xBuffer, double[] yBuffer, int numberOrdinates, String[] sarray, boolean writeToDisk)
  {
    HecPairedData dssPD = new HecPairedData();
    String path = dssId.getFileName();
    dssPD.setDSSFileName(path);
    dssPD.setPathname(dssId.getDSSPath());
    dssPD.setXType(sarray[0]);
    dssPD.setYType(sarray[1]);
    dssPD.setXUnits(sarray[2]);
    dssPD.setYUnits(sarray[3]);
    dssPD.setLabel(sarray[4]);
    dssPD.setStoreDoubles(true);

    int numberRead = dssPD.write(xBuffer, yBuffer, numberOrdinates, writeToDisk);
    dssPD.done();
    return numberRead;
  }

  public int write(DSSIdentifier dssId, double[] array, int numSteps, boolean tf, boolean compressData)
  {
    // Passes false as the final storeAsDoubles argument to the six-argument overload.
    return write(dssId, array, numSteps, tf, compressData, false);
  }

  public int write(DSSIdentifier dssId, double[] array, int numSteps, boolean tf, boolean compress, boolean storeAsDoubles)
  {
    HecDataManager dataManager = getDataManager(dssId.getFileName());
    HecTimeSeries timeSeries = getTimeSeries(dataManager, dssId.getDSSPath());
    // Units, type and time window are applied only when the identifier has them. Otherwise the
    // series keeps whatever createObject gave it.
    if (dssId.getUnits() != null)
    {
      timeSeries.setUnits(dssId.getUnits());
    }
    if (dssId.getType() != null)
    {
      timeSeries.setType(dssId.getType());
    }
    if (dssId.getTimeWindow() != null)
    {
      timeSeries.setTimeWindow(dssId.getTimeWindow());
    }

    if (compress)
    {
      // Uses the same compression settings as writeTS.
      timeSeries.setDataCompression(1, 0.0, false, false, 0);
    }
    timeSeries.setStoreDoubles(true);
    // Returns the status from HecTimeSeries.write after done() releases the series.
    int numberRead = timeSeries.write(array, numSteps, tf);
    timeSeries.done();
    return numberRead;

  }

  /**
   * write a DataContainer to the dssfile - determine what type of object to write to
   * @param dataContainer DataContainer - most like instance of a TimeSeriesContainer or PairedDataContainer
   * @return int status of the write, -4=dataContainer not recoginized
   */
  public int write(DataContainer dataContainer)
  {
    int status = 0;
    // Checks run in order: paired data, time series, stream rating, then stream rating series.
    // Anything else, including null (instanceof is false for null), gives -4.
    if (dataContainer instanceof PairedDataContainer)
    {
      HecPairedData dssPD = new HecPairedData();
      dssPD.setStoreDoubles(true);
      status = dssPD.write( (PairedDataContainer) dataContainer);
      dssPD.done();
    }
    else if (dataContainer instanceof TimeSeriesContainer)
    {
      // Time series are written with regular store plan 3 and irregular flag 1.
      status = writeTS( (TimeSeriesContainer) dataContainer, 3, 1);
    }
    else if (dataContainer instanceof StreamRatingContainer)
    {
      HecStreamRating dssSR = new HecStreamRating();
      status = dssSR.write( (StreamRatingContainer) dataContainer);
      dssSR.done();
    }
    else if (dataContainer instanceof StreamRatingSeriesContainer)
    {
      HecStreamRatingSeries dssSRS = new HecStreamRatingSeries();
      status = dssSRS.write( (StreamRatingSeriesContainer) dataContainer);
      dssSRS.done();
    }
    else
    {
      status = -4;
    }
    return status;
  }

  /**
   * The two method values go to the library unchanged. Compression is switched on only when the
   * container's compressData() returns true, and the status from HecTimeSeries.write is returned.
   */
  public int writeTS(TimeSeriesContainer timeSeriesContainer, int regularStoreMethod, int irregularStoreMethod)
  {
    int status = 0;
    HecTimeSeries dssTS = new HecTimeSeries();
    dssTS.setRegularIntervalStorePlan(regularStoreMethod);
    dssTS.setIrregularIntervalInFlag(irregularStoreMethod);

    if (timeSeriesContainer.compressData())
    {
      dssTS.setDataCompression(1, 0.0, false, false, 0);
    }
    status = dssTS.write(timeSeriesContainer);
    dssTS.done();

    return status;
  }
  
 
}
