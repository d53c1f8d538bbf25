/* Stand-in for the outside library class hec.model.RasTsDataSet: a small working replacement written for this project. */
package hec.model;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/** A data set whose associations are read from and written to the model's flow file. */
public interface RasTsDataSet
{
	boolean readDataFromRas(BufferedReader in);
	boolean writeDataToRas(BufferedWriter out);
}
