/* Stand-in for the outside library class hec.heclib.dss.HecDSSRecordInfo: a small working replacement written for this project. */
package hec.heclib.dss;

/** Holder for a record's catalogue information; the text store keeps none beyond the record itself. */
public class HecDSSRecordInfo
{
	public HecDSSRecordInfo()
	{
	}
}
