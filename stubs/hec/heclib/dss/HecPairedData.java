/* Stand-in for the outside library class hec.heclib.dss.HecPairedData: a small working replacement written for this project. */
package hec.heclib.dss;

import hec.heclib.util.doubleArrayContainer;
import hec.io.PairedDataContainer;

import java.util.Vector;

/**
 * Paired-data record of a DSS file (see HecDataManager for the file format): x ordinates and one or
 * more curves of y values, with their types, units and curve labels.
 */
public class HecPairedData extends HecDataManager
{
	private String _xType = "", _yType = "", _xUnits = "", _yUnits = "";
	private String[] _labels = new String[0];
	private boolean _storeDoubles = true;

	public HecPairedData()
	{
	}

	/** True when the bound record exists and holds paired data. */
	public boolean checkRead()
	{
		Record rec = readRecord();
		return rec != null && "PD".equals(rec.info.get("KIND"));
	}

	public String[] labels()
	{
		return _labels;
	}

	/** Fills the x ordinates and adds one container per curve; returns the number of ordinates (0 if not found). */
	public int read(doubleArrayContainer xOrdinates, Vector curves)
	{
		if (!checkRead())
			return 0;
		Record rec = readRecord();
		_xType = rec.info.getOrDefault("XTYPE", "");
		_yType = rec.info.getOrDefault("YTYPE", "");
		_xUnits = rec.info.getOrDefault("XUNITS", "");
		_yUnits = rec.info.getOrDefault("YUNITS", "");
		_labels = rec.info.getOrDefault("LABELS", "").split("\\|", -1);
		int n = rec.rows.size();
		int nCurves = n > 0 ? rec.rows.get(0).length - 1 : 0;
		xOrdinates.array = new double[n];
		xOrdinates.length = n;
		for (int c = 0; c < nCurves; c++)
		{
			doubleArrayContainer curve = new doubleArrayContainer();
			curve.array = new double[n];
			curve.length = n;
			curves.addElement(curve);
		}
		for (int i = 0; i < n; i++)
		{
			double[] row = rec.rows.get(i);
			xOrdinates.array[i] = row[0];
			for (int c = 0; c < nCurves; c++)
				((doubleArrayContainer) curves.elementAt(c)).array[i] = row[c + 1];
		}
		return n;
	}

	public void setLabel(String label)
	{
		_labels = new String[] {label};
	}

	/** False stores the values with float precision; they are stored as doubles by default. */
	public void setStoreDoubles(boolean storeDoubles)
	{
		_storeDoubles = storeDoubles;
	}

	public void setXType(String type)
	{
		_xType = type;
	}

	public void setXUnits(String units)
	{
		_xUnits = units;
	}

	public void setYType(String type)
	{
		_yType = type;
	}

	public void setYUnits(String units)
	{
		_yUnits = units;
	}

	public String typeX()
	{
		return _xType;
	}

	public String typeY()
	{
		return _yType;
	}

	public String unitsX()
	{
		return _xUnits;
	}

	public String unitsY()
	{
		return _yUnits;
	}

	/** Writes the container's ordinates and curves under its fileName and fullName. */
	public int write(PairedDataContainer pdc)
	{
		setDSSFileName(pdc.fileName);
		setPathname(pdc.fullName);
		_xType = pdc.xtype;
		_yType = pdc.ytype;
		_xUnits = pdc.xunits;
		_yUnits = pdc.yunits;
		_labels = pdc.labels;
		return write(pdc.xOrdinates, pdc.yOrdinates, pdc.xOrdinates.length);
	}

	/** Writes one curve of n ordinates to the bound record. */
	public int write(double[] x, double[] y, int n, boolean toDisk)
	{
		return write(x, new double[][] {y}, n);
	}

	private int write(double[] x, double[][] curves, int n)
	{
		Record rec = new Record();
		rec.pathname = _pathname;
		rec.info.put("KIND", "PD");
		rec.info.put("XTYPE", _xType);
		rec.info.put("YTYPE", _yType);
		rec.info.put("XUNITS", _xUnits);
		rec.info.put("YUNITS", _yUnits);
		rec.info.put("LABELS", String.join("|", _labels));
		for (int i = 0; i < n; i++)
		{
			double[] row = new double[curves.length + 1];
			row[0] = x[i];
			for (int c = 0; c < curves.length; c++)
				row[c + 1] = _storeDoubles ? curves[c][i] : (float) curves[c][i];
			rec.rows.add(row);
		}
		return writeRecord(rec);
	}
}
