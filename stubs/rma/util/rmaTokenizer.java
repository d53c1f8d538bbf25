/* Stand-in for the outside library class rma.util.rmaTokenizer: a small working replacement written for this project. */
package rma.util;

import java.util.NoSuchElementException;

/**
 * Splits text at any of the delimiter characters, skipping empty tokens like StringTokenizer, except
 * that delimiters inside double quotes do not split: "a, b" stays one token, quotes included.
 */
public class rmaTokenizer
{
	private final String _text;
	private final String _delimiters;
	private final boolean _returnDelimiters;
	private int _pos;

	public rmaTokenizer(String text, String delimiters, boolean returnDelimiters)
	{
		_text = text;
		_delimiters = delimiters;
		_returnDelimiters = returnDelimiters;
	}

	/** Returns the next token; throws NoSuchElementException when none is left. */
	public String nextToken()
	{
		while (!_returnDelimiters && _pos < _text.length() && isDelimiter(_pos))
			_pos++;
		if (_pos >= _text.length())
			throw new NoSuchElementException();
		int start = _pos;
		if (isDelimiter(_pos))
			return _text.substring(start, ++_pos);
		boolean quoted = false;
		for (; _pos < _text.length() && (quoted || !isDelimiter(_pos)); _pos++)
		{
			if (_text.charAt(_pos) == '"')
				quoted = !quoted;
		}
		return _text.substring(start, _pos);
	}

	private boolean isDelimiter(int pos)
	{
		return _delimiters.indexOf(_text.charAt(pos)) >= 0;
	}
}
