/* Stand-in for the outside library class hec.model.TSRecordCreator: a small working replacement written for this project. */
package hec.model;

/** Makes the records of a data set (BaseTSDataSet.setTSRecordCreator). */
public interface TSRecordCreator
{
	TSRecord createTSRecord();
}
