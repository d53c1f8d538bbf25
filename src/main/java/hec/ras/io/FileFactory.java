package hec.ras.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/**
 * Creates buffered readers and writers by file name. Implementations return null instead of
 * throwing on failure.
 */
public interface FileFactory
{

  /**
   * create a Buffered reader from a string representing a file
   * @param fileName string containing path and name of file
   * @return BufferedReader  null on error
   */
  public BufferedReader createBufferedReader(String fileName);

  /**
   * create a Buffered writer from a string representing a file
   * @param filename string containing path and name of file
   * @return BufferedWriter  null on error
   */
  public BufferedWriter createBufferedWriter(String filename);

}
