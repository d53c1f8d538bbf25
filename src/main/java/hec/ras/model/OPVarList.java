package hec.ras.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import rma.util.RMAFile;
import rma.util.rmaTokenizer;

/** OPVarList.java
 *  Class to describe a list of parameter output from HEC-RAS
 *  Used to map the RAS output parameter name to units, description, and display format
 */
public class OPVarList extends Vector implements Serializable
  {
	private BufferedReader _in = null;
	private String _path;
	private boolean _fileRead = false;
	private String _errMsg = null;

	//static version and static version id
	private static String _version = "";
	/**
	 * Static, so one setting applies to every list. 9999 is >= VERS_3_0_0, so by default the 301
	 * file and the 10-position line format are used.
	 */
	private static int _vers_id = 9999;

	//version id values
	private static final int VERS_2_2 = 0;
	private static final int VERS_3_0_BETA = 1;
	private static final int VERS_3_0_0 = 2;
	private static final int VERS_3_0_1 = 3;

  public OPVarList()
    {
	// Reads the file at construction. Failure shows up through getFileRead() and getErrorMsg(),
	// not as an exception.
	_fileRead = readVarFile();
	}

	/** readVarFile
	 *  read the param to unit conversion file from the bin directory or resource
	 *  returns true if the file was found and could be read...
	 */
	private boolean readVarFile()
		{
		String fileName = "opvar.dat";
		// The file chosen here must match the field count parsed below.
		if(_vers_id >= VERS_3_0_0) fileName = "opvar_301.dat";

		// A classpath resource takes priority. Otherwise the file is looked up under bin relative
		// to the working directory.
		InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("hec/ras/" + fileName);
		RMAFile file = null;
		if(is == null)
			{String sep = File.separator;
			fileName = "bin" + sep + "opvar.dat";
			if(_vers_id >= VERS_3_0_0) fileName = "bin" + sep + "opvar_301.dat";
			fileName = fileName.replace('/',File.separatorChar);
			System.out.println("readVarFile: looking for opvar.dat in " + fileName);
			file = new RMAFile(fileName);

			if(file == null)
				{_errMsg = "Error opening opvar.dat file for RAS output parameter list";
				System.out.println(_errMsg);
				return(false);
				}
			}
		OPVar opvar;
		String line = "";
		String tmp;
		BufferedReader in = null;
		try
			{
			if(is != null)
				in = new BufferedReader(new InputStreamReader(is));
			else
				in = new BufferedReader(new FileReader(file.getAbsolutePath()));

			for(line = in.readLine(); line != null; line = in.readLine())
				{int idx = line.indexOf(" LoadOPVar_");
				if(idx > -1)
					{//extract the data : units and decimals,position number, varName string, description string
					//parse comma separated things like nu_nDec, int, int, int, int, int, "varName",  "desc"
					String sline = line.substring(idx+11);
					rmaTokenizer s = new rmaTokenizer(sline, ",", false);  //false implies : don't return delimiters
					opvar = new OPVar();
					opvar.units_nDec = Integer.parseInt(s.nextToken().trim());
					opvar.pos[0] = Integer.parseInt(s.nextToken().trim());
					opvar.pos[1] = Integer.parseInt(s.nextToken().trim());
					opvar.pos[2] = Integer.parseInt(s.nextToken().trim());
					opvar.pos[3] = Integer.parseInt(s.nextToken().trim());
					opvar.pos[4] = Integer.parseInt(s.nextToken().trim());
					// 3.0.0 and later lines carry ten position fields; older ones carry five. The
					// token order must follow the file's column order.
					if(_vers_id >= VERS_3_0_0)
						{opvar.pos[5] = Integer.parseInt(s.nextToken().trim());
						opvar.pos[6] = Integer.parseInt(s.nextToken().trim());
						opvar.pos[7] = Integer.parseInt(s.nextToken().trim());
						opvar.pos[8] = Integer.parseInt(s.nextToken().trim());
						opvar.pos[9] = Integer.parseInt(s.nextToken().trim());
						}
					tmp = s.nextToken().trim();
					// Drops the first and last characters, the surrounding quotes. The token must
					// be at least two characters long.
					opvar.paramName = tmp.substring(1, tmp.length()-1);
					tmp = s.nextToken().trim();
					opvar.description = tmp.substring(1, tmp.length()-1);
					addElement(opvar);
					}
				}  //end of for

			in.close();
			System.out.println("Read opvar.dat " + new Integer(size()).toString());
			return(true);
			}
		catch(Exception e)
			{if(in != null) try {in.close();} catch(Exception ce) {}
			System.out.println("Error reading parameter list for RAS output table");
			System.out.println(e.getMessage());
			_errMsg = e.getMessage();
			return(false);
			}
		}

	public boolean getFileRead() {return(_fileRead);}
	public String getErrorMsg() {return(_errMsg);}

	/** getOPVar(String)
	 *  return an OPVar entry for the specified variable name or null if the varName isn't found
	 */
	public OPVar getOPVar(String paramName)
		{Enumeration e = elements();
		while(e.hasMoreElements())
			{OPVar opvar = (OPVar)e.nextElement();
			if(opvar.paramName.equalsIgnoreCase(paramName))
				return(opvar);
			}
		return(null);
		}

	/** getOPVar(int)
	 *  return an OPVar entry for the specified variable number or null if paramNum isn't valid in the list
	 *  the list index is zero based, our paramNum is one based
	 */
	public OPVar getOPVar(int paramNum)
		{int idx = paramNum - 1;
		if(idx < 0)
			return(null);
		if(idx >= size())
			return(null);
		OPVar opvar = (OPVar)elementAt(idx);
		return(opvar);
		}
	}
