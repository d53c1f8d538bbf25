/* Stand-in for the outside library class hec.io.HecFile: a small working replacement written for this project. */
package hec.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * A file opened through the workspace: read it, overwrite it, and tell its listeners it changed.
 */
public interface HecFile
{
	BufferedReader getBufferedReader() throws IOException;

	/** Opens the file for overwriting its whole content. */
	BufferedWriter getBufferedWriter() throws IOException;

	String getPath();

	void notify(String message);
}
