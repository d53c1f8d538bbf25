/*
 * Base for run-file readers. The first line of the file yields a version id, getRunFile uses that
 * id to pick a subclass, and subclasses implement reading the plan, flow and geometry. Static
 * helpers parse "Section ... - Name" headers and collect text lines up to the next section or node
 * marker. The version strings and id are static, so the instance readVersion overwrites state
 * shared by every reader.
 */
package hec.ras.model;

import hec.ras.io.FileFactoryImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rma.util.Format;

public abstract class RunFileIOBase
{
   int nQ_A;
   int sf_nProfiles;
   protected boolean _htabRun = false;
   protected static String _planVersion = "";
   protected static String _version = "";
   /**
    * 9999 is the id for an empty file, an unmatched version line or a read error. Because 9999 is
    * at least VERS_4_0_0_BETA, getRunFile then picks RunFileIO_4_0_0.
    */
   protected static int    _vers_id = 9999;
	/**
	 * The ids rise with the release, so getRunFile can choose a reader by numeric comparison.
	 */
	public static final int VERS_2_2 = 0;
   public static final int VERS_3_0_BETA  = 2999;
   public static final int VERS_3_0_0  = 3000;
   public static final int VERS_3_0_1  = 3010;
   public static final int VERS_3_1_1  = 3110;
   public static final int VERS_4_0_0_BETA  = 3999;
   public static final int VERS_4_0_0  = 4000;
   public static final int VERS_4_1_0  = 4100;
   
   protected String _filename;
   Format _format = new Format();
   protected ArrayList _encroachmentLines = new ArrayList();

   public RunFileIOBase(String filename)
   {
      _filename = filename;
   }

   public int getVersionId(){return _vers_id;}   

   /**
   * NOTE - will return 9999 if not found 
   *
   */
   public int readVersion()
   {
     // If the first line contains "version" in any case, it is trimmed into _version and tested in
     // order, and a line matching none of the tests keeps 9999. A first line without "version"
     // gets VERS_3_0_1. Example: "Version 4.1.0" fails the 3.1, beta and 4.0.0 tests and gives
     // 4100.
     String line = "";
     _vers_id = 9999;
      try
      {
         BufferedReader in = FileFactoryImpl.getInstance().createBufferedReader(_filename);

         line = in.readLine();
         if(line == null)
         {
             in.close();
             return _vers_id;
         }
         if(line.toLowerCase().indexOf("version") >= 0)
         {
             _version = line.trim();
             if(_version.indexOf("3.1.1") >= 0)
             {
                 _vers_id = VERS_3_1_1;
             }
             else if(_version.indexOf("3.1") >= 0)
             {
                 _vers_id = VERS_3_1_1;
             }
             else if(_version.indexOf("4.0 Beta") >= 0)
             {
                 _vers_id = VERS_4_0_0_BETA;
             }
             else if(_version.indexOf("Version 4.0.1 Beta2") >= 0)
             {
                 _vers_id = VERS_4_0_0_BETA;
             }
			      else if(_version.indexOf("Version 4.0.0") >= 0)
             {
                 _vers_id = VERS_4_0_0;
             }
			      else if(_version.indexOf("Version 4.1.0") >= 0)
             {
                 _vers_id = VERS_4_1_0;
             }


         }
         else
         {
             // just make up a number
             _vers_id = VERS_3_0_1;
         }

         in.close();
      }
      catch(IOException e)
      {
         System.out.println("IOException with reading the Version ID  "+e);
         System.out.println("line = " + line);
         e.printStackTrace(System.out);
      }
      return _vers_id;
   }

   /**
    * Same parsing as the instance method, but it leaves the static fields alone and has no 4.0.0
    * or 4.1.0 tests. "Version 4.1.0" therefore returns 9999.
    */
   public static int readVersion(String filename)
   {
     String line = "";
     int vers_id = 9999;
     String version = "";

     try
     {
       BufferedReader in = FileFactoryImpl.getInstance().createBufferedReader(filename);
       // Without a reader the default 9999 is returned.
       if(in == null)
       {
         System.out.println("readVersion:failed to get reader for " + filename);
         return vers_id;
       }

       line = in.readLine();
       if(line == null) 
       {
         in.close();
         return vers_id;
       }

         if(line.toLowerCase().indexOf("version") >= 0)
         {
             version = line.trim();
             if(version.indexOf("3.1.1") >= 0)
             {
                 vers_id = VERS_3_1_1;
             }
             else if(version.indexOf("3.1") >= 0)
             {
                 vers_id = VERS_3_1_1;
             }
             else if(version.indexOf("4.0 Beta") >= 0)
             {
                 vers_id = VERS_4_0_0_BETA;
             }
             else if(version.indexOf("Version 4.0.1 Beta2") >= 0)
             {
                 vers_id = VERS_4_0_0_BETA;
             }
         }
         else
         {
             // just make up a number
             vers_id = VERS_3_0_1;
         }
         in.close();
         return vers_id;
      }
      catch(IOException e)
      {
         System.out.println("IOException with reading the Version ID  "+e);
         System.out.println("line = " + line);
         e.printStackTrace(System.out);
      }
      return vers_id;
   }

   abstract public void readPlan(PlanData plan);
   abstract public void readFlow(FlowData flow);
   abstract public boolean readGeom(GeometryData geometry);

   /**
   * Finds the description of the section by reading the 'section name' from
   * the following expected input format:
   *           'Section Title - Name'
   */
   public static String sectionName(String line)
   {
      // Returns the trimmed text after the first "- ", so "Section Title - Geometry" gives
      // "Geometry". A null line, or one not starting with "Section", gives "".
      String param = "";
      if(line != null && line.startsWith("Section"))
      {
         int ipos = line.indexOf("- ") + 2;
         param = line.substring(ipos).trim();
      }
      return param;
   }
   /**
   * Finds and validates the expected 'section name' by reading 
   * the section name from the following expected input format:
   *           'Section Title - Name'
   */
   public static String sectionName(String line, String expectedName)
   {
      // The comparison ignores case; on a mismatch the details are logged and "" is returned.
      String param = sectionName(line);
      if(!expectedName.equalsIgnoreCase(param))
      {
        System.out.println("Reading Runfile: Unexpected Section Name");
        System.out.println("Expected =" + expectedName);
        System.out.println("Input line =" + line);
        return "";
      }
      return param;
   }
   
   /**
   * Reads text lines for a expected 'section name' but will
   * only accept the input source to 10,000 lines
   */
   public static Vector readToNextSection(BufferedReader in, String expectedName)
   {
      // Collects at most 10000 lines. The "Section" header that stops it is read but not returned.
      // At end of input the null line throws inside the try, and the catch returns the lines
      // gathered so far.
      Vector linesRead = new Vector();
      String line = "";
      for(int i=0; i<10000; i++)
      {
        try
        {
           line = in.readLine();
           if(line.startsWith("Section"))
           {
              // Whatever this check finds, the same lines are returned; the check only matters for
              // the messages it logs.
              String param = sectionName(line, expectedName);
              if(param.length() >= 1) return linesRead;
              return linesRead;
           }
           
           linesRead.add(line);
        }
        catch(Exception e)
        {
           System.out.println("Error - RunFileIOBase:readToNextSection "+e);
           System.out.println("line = " + line);
           return linesRead;
        }        
      }
      return linesRead;
   }

   /**
    * Adds lines to the caller's list until a line starting with NODE, Conn or SA, or the end of
    * input. The stopping line has already been read, so it is returned for the caller to handle;
    * it is null at end of input.
    */
   public static String readToNextNode(BufferedReader in, List inputLines)
   {
      String line = "";
      String lastLine = "";
      for(int i=0; i<10000; i++)
      {
        try
        {
           line = in.readLine();
           if(line == null || line.startsWith("NODE") || line.startsWith("Conn") || line.startsWith("SA"))
           {
              break;
           }
           inputLines.add( line );
        }
        catch(Exception e)
        {
           System.out.println("Error - RunFileIOBase:readToNextNode"+e);
           System.out.println("line = " + line);
           return line;
        }
      }
      lastLine = line;
      return lastLine;
   }
   
  /**
   * Serves as a class factory to get version specific runfile
   */
   public static RunFileIOBase getRunFile(String filename)
   {
      // Example: id 3110 gives RunFileIO_3_1_1, 3010 gives RunFileIO, and anything below 3000 logs
      // a message and returns null.
      int iversId = RunFileIOBase.readVersion(filename);
      RunFileIOBase rf;
      
      if(iversId >= VERS_4_0_0_BETA)
      {
         rf = new RunFileIO_4_0_0(filename);
      }
      else if(iversId >= VERS_3_1_1)
      {
          rf = new RunFileIO_3_1_1(filename);
      }
      else if(iversId >= VERS_3_0_0)
      {
          rf = new RunFileIO(filename);
      }
      else
      {
          System.out.println("getRunFile:Ras Runfile Version predates V.3.0.0 for "+ filename);
          return null;
      }
      return rf;
   }
   
}
