package hec.ras.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Shared FileFactory that RasProjectFile uses to open project files. setFileFactory can replace
 * it, and a null argument is ignored.
 */
public class FileFactoryImpl implements FileFactory
{
  private static FileFactory _fileFactory;

  private FileFactoryImpl()
  {

  }

  public static FileFactory getInstance()
  {
    if (_fileFactory == null)
    {
      _fileFactory = new FileFactoryImpl();
    }
    return _fileFactory;
  }

  public static void setFileFactory(FileFactory factory)
  {
    if (factory != null)
    {
      _fileFactory = factory;
    }
  }

  /**
   * create a Buffered reader from a string representing a file
   * @param fileName string containing path and name of file
   * @return BufferedReader  null on error
   */
  public BufferedReader createBufferedReader(String fileName)
  {
    BufferedReader reader = null;
    try
    {
      // A missing file is logged and yields null, so callers such as readProjectFile must check
      // the result.
      reader = new BufferedReader(new FileReader(fileName));
    }
    catch (FileNotFoundException e)
    {
      System.out.println("createBufferedReader:error creating reader for " + fileName + " Error:" + e);
    }
    return reader;
  }

   /**
   * create a Buffered writer from a string representing a file
   * @param filename string containing path and name of file
   * @return BufferedWriter  null on error
   */
  public BufferedWriter createBufferedWriter(String filename)
  {
    BufferedWriter wtr = null;
    try
    {
      // FileWriter truncates an existing file. Any IOException while opening is logged and yields
      // null.
      wtr = new BufferedWriter(new FileWriter(filename));
    }
    catch (IOException e)
    {
      System.out.println("createBufferedWriter:error creating writer for " + filename + " Error:" + e);
    }
    return wtr;
  }

}
