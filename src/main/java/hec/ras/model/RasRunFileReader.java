/*
 * Reads a whole file into memory with readAll, then hands its lines out one at a time through
 * readLine. A cursor index into the buffered list tracks the current line, and backspace steps it
 * back so the next readLine returns the same line again. readLine, getCurrentLine and close work
 * only on the buffered list, never on the Reader given to the constructor.
 */
package hec.ras.model;

import hec.ras.io.FileFactoryImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads a whole file into memory and then returns its lines one at a time.
 */
public class RasRunFileReader extends BufferedReader {

  /**
   * -1 means no line has been read yet; readLine increments before reading, so its first call
   * returns index 0.
   */
  private int _lineNumber = -1;
  private int _totalLines = 0;
  private ArrayList _linesRead = new ArrayList();

  protected String _filename;

  /**
   * @param in
   *          Reader
   */
  public RasRunFileReader(Reader in) {
    super(in);
  }

  /**
   * Returns the line count, or -1 for a null filename or an IOException; either way that reaches
   * the loop resets the cursor to before the first line.
   */
  public int readAll(String filename){
    if (filename==null)
      return -1;
    _filename = filename;
    BufferedReader in = FileFactoryImpl.getInstance().createBufferedReader(filename);
    int icnt = 0;
    String line = "";
    try{
      _lineNumber =-1;
      _totalLines = 0;
      _linesRead.clear();
      line = in.readLine();
      while(line != null){
        _linesRead.add(line);
        icnt++;
        line = in.readLine();
      }
      in.close();
    }catch(IOException e){
      System.out.println("RasRunFileReader: IOException reading the file  "+e);
      System.out.println("line = "+line);
      System.out.println("line number = "+icnt);
      e.printStackTrace(System.out);
      try { in.close(); } catch (IOException ce) { }
      return -1;
    }
    // Set only after a successful read; on error it stays 0, so readLine returns null.
    _totalLines = _linesRead.size();
    return _totalLines;
  }


  public String readLine() throws IOException {
    ++_lineNumber;
    if (_lineNumber < _totalLines)
      return(String)_linesRead.get(_lineNumber);
    else return null;
  }

  public String getCurrentLine() {
    if(_lineNumber < 0 || _lineNumber >= _totalLines) return null;
    return (String)_linesRead.get(_lineNumber);
  }

  public void close() throws IOException{
    _linesRead.clear();
    _lineNumber =-1;
  }

  /**
   * After readLine returns index 2, backspace gives 1, and the next readLine returns index 2
   * again.
   */
  public int backspace(){
    --_lineNumber;
    return _lineNumber;
  }

}
