/* Stand-in for the outside library class rma.util.RmaRandomAccessFile: a small working replacement written for this project. */
package rma.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Random-access reader whose ints and floats are read big-endian (type 1) or little-endian (type 2).
 */
public class RmaRandomAccessFile
{
	public static final int BIG_ENDIAN = 1;
	public static final int LITTLE_ENDIAN = 2;

	private final RandomAccessFile _file;
	private int _endianType = BIG_ENDIAN;

	public RmaRandomAccessFile(File file, String mode) throws IOException
	{
		_file = new RandomAccessFile(file, mode);
	}

	public void setEndianType(int type)
	{
		_endianType = type;
	}

	public int readInt() throws IOException
	{
		int i = _file.readInt();
		return _endianType == LITTLE_ENDIAN ? Integer.reverseBytes(i) : i;
	}

	public float readFloat() throws IOException
	{
		return Float.intBitsToFloat(readInt());
	}

	public int read(byte[] b) throws IOException
	{
		return _file.read(b);
	}

	public void seek(long pos) throws IOException
	{
		_file.seek(pos);
	}

	public long length() throws IOException
	{
		return _file.length();
	}

	public void close() throws IOException
	{
		_file.close();
	}
}
