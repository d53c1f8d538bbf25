package hec.ras.model;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class provides the same functionality of StringTokenizer but provides a special option to 
 * handle "Fixed Column Width" inputs.  If a delimiter is repeated one or more times in succession
 * this tokenizer will return an empty token.
 * It is assumed  heavy use of this class will be made for Fixed Column Width related I/O
 *
 */

public class 
RasStringTokenizer implements Enumeration {

    /**
     * maximum number of tries to find nextToken.
     */
    private int maxtrys=3;
        
    /**
     * # number of tries to find nextToken.
     */
    private int ntrys = 0;
    
    /**
     * # current position in the string.
     */
    private int currentPosition;

    /**
     * # the end of the string.
     */
    private int maxPosition;

    /**
     * # the string to be decomposed.
     */
    private String str;

    /**
     * # the delimiters.
     */
    private String delimiters;

    /**
     * # flag indicating whether to return the delimiters.
     */
    private boolean retTokens=false;

    /**
     * Constructs a string tokenizer for the specified string. All
     * characters in the  <code>delim</code> argument are
     * the delimiters for separating tokens.
     * <p>
     * If the <code>returnTokens</code> flag is <code>true</code>, then 
     * the delimiter characters are also returned as tokens. Each 
     * delimiter is returned as a string of length one. If the flag is 
     * <code>false</code>, the delimiter characters are skipped and only 
     * tokens are returned.
     *
     * @param   str          a string to be parsed.
     * @param   delim        the delimiters.
     * @param   returnTokens flag indicating to return the delimiters.
     */
    public 
	RasStringTokenizer(String str, String delim, boolean returnTokens)
    {
	// str must be non-null. Its length is fixed here as the end position.
	currentPosition = 0;
	this.str = str;
	maxPosition = str.length();
	delimiters = delim;
	retTokens = returnTokens;
    }
	
    /**
     * Constructs a string tokenizer for the specified string. The
     * characters in the  <code>delim</code> argument are
     * the delimiters for separating tokens. Delimiter characters themselves
     * will not be treated as tokens.
     *
     * @param   str     a string to be parsed.
     * @param   delim   the delimiters.
     */
    public 
	RasStringTokenizer(String str, String delim) {
		this(str, delim, false);
    }

    /**
     * Constructs a string tokenizer for the specified string. The
     * tokenizer uses the default delimiter set, which is
     * <code>"&nbsp;&#92;t&#92;n&#92;r"</code>: the space character,
     * the tab character, the new line character, and the carriage-return
     * character. Delimiter characters themselves will not be treated
     * as tokens.
     *
     * @param   str   a string to be parsed.
     */
    public 
	RasStringTokenizer(String str) {
	// the default delimiters exclude \f (formfeed)
		this(str, " \t\n\r", false);
    }

    /**
     * skip delimiters
     */
    private void 
	skipDelimiters() {
	// skip over delimiters
		while (!retTokens && (currentPosition < maxPosition) && (delimiters.indexOf(str.charAt(currentPosition)) >= 0)) {
			currentPosition++;
		}
    }
	
    /**
     * skip consecutive blank delimiters, but at most one
     * non-blank delimiter each call.
     */
    private void
	skipDelimitersOnce() {
		if(retTokens)return;
	// skip over delimiters only once
		while (currentPosition < maxPosition) {
			// A run of blanks is skipped whole. A non-blank delimiter is consumed once and ends
			// the loop. A non-delimiter ends it without moving.
			boolean ret=true;
			if (delimiters.indexOf(str.charAt(currentPosition)) >= 0) {
				if(str.charAt(currentPosition)==' ')ret = false;
				currentPosition++;
			}
			if(ret)return;
		}
    }

    /**
     * Returns true if there are more tokens available from this tokenizer's
     * string. If this method returns <tt>true</tt>, then a subsequent call to
     * <tt>nextToken</tt> with no argument will successfully return a token.
     *
     * @return  <code>true</code> if and only if there is at least one token
     *          in the string after the current position; 
     *          <code>false</code> otherwise.
     */
    public boolean 
	hasMoreTokens() {
	// Consumes every delimiter, non-blank runs included. Calling this between nextToken calls
	// removes empty tokens: "1,,3" with "," then yields "1","3" instead of "1","","3".
	skipDelimiters();
	return (currentPosition < maxPosition);
    }

    /**
     * Returns the next token from this string tokenizer.
     * At the end of the string an empty token is returned up to
     * <code>maxtrys</code> times.
     *
     * @return     the next token from this string tokenizer.
     * @exception  NoSuchElementException  if the end of the string has
     *               already been reached <code>maxtrys</code> times.
     */
    public String 
	nextToken() {
	// Only one non-blank delimiter is skipped per call, so "1,,3" with "," yields "1", "", "3".
	skipDelimitersOnce();
	
	if (currentPosition >= maxPosition) {
	    // ntrys is never reset, so over the tokenizer's whole life at most three empty strings
	    // come back at the end before this throws.
	    if(ntrys >= maxtrys) 
			throw new NoSuchElementException();
	    else{
			ntrys++;
			return "";
	    }
	}

	int start = currentPosition;

	while ((currentPosition < maxPosition) && (delimiters.indexOf(str.charAt(currentPosition)) < 0)) {
	    currentPosition++;
	}

	// token is empty and at a delimiter: return the delimiter itself
	if (retTokens && (start == currentPosition) && (delimiters.indexOf(str.charAt(currentPosition)) >= 0)) {
	    currentPosition++;
	}

	return str.substring(start, currentPosition);
    }

    /**
     * return a double value from the next token.
     */
	public double nextTokenDoubleValue(){
		// A blank field gives RasIO.UNDEFINED_SINGLE. Trimming removes fixed-width padding, and
		// non-numeric text throws NumberFormatException.
		double val = RasIO.UNDEFINED_SINGLE;
		String dstr = nextToken().trim();
		if(dstr.length() > 0){
			val = Double.valueOf(dstr).doubleValue();
	    }
		return val;
	}

    /**
     * return a integer value from the next token.
     */
	public int nextTokenIntValue(){
		// A blank field gives -999; non-numeric text throws NumberFormatException.
		int val = -999;
		String istr = nextToken().trim();
		if(istr.length() > 0){
			val = Integer.valueOf(istr).intValue();
	    }
		return val;
	}


    /**
     * return a boolean value from the next token.
     */
	public boolean nextTokenBooleanValue(){
		boolean tf = false;
		String istr = nextToken().trim();
		if(istr.length() > 0){
			// Only "true", ignoring case, gives true; any other text gives false.
			tf = Boolean.valueOf(istr).booleanValue();
	    }
		return tf;
	}

    /**
     * Returns the next token in this string tokenizer's string. First,
     * the set of characters considered to be delimiters by this 
     * <tt>StringTokenizer</tt> object is changed to be the characters in
     * the string <tt>delim</tt>. Then the next token in the string 
     * after the current position is returned. The current position is 
     * advanced beyond the recognized token.  The new delimiter set 
     * remains the default after this call. 
     *
     * @param      delim   the new delimiters. 
     * @return     the next token, after switching to the new delimiter set.
     * @exception  NoSuchElementException  if there are no more tokens in this
     *               tokenizer's string.
     */
    public String 
	nextToken(String delim) {
	// The new delimiter set stays for all later calls, including hasMoreTokens and countTokens.
	delimiters = delim;
	return nextToken();
    }

    /**
     * Returns the same value as the <code>hasMoreTokens</code>
     * method.
     *
     * @return  <code>true</code> if there are more tokens;
     *          <code>false</code> otherwise.
     * @see   java.util.Enumeration
     * @see     java.util.StringTokenizer#hasMoreTokens()
     */
    @Override
    public boolean 
	hasMoreElements() {
	return hasMoreTokens();
    }

    /**
     * Returns the same value as the <code>nextToken</code> method.
     *
     * @return     the next token in the string.
     * @exception  NoSuchElementException  if there are no more tokens in this
     *               tokenizer's string.
     * @see java.util.Enumeration
     * @see         java.util.StringTokenizer#hasMoreTokens()
     */
    @Override
    public Object 
	nextElement() {
	return nextToken();
    }

    /**
     * Calculates the number of times that this tokenizer's
     * <code>nextToken</code> method can be called before it generates an
     * exception. The current position is not advanced.
     *
     * @return  the number of tokens remaining in the string using the current
     *          delimiter set.
     * @see     java.util.StringTokenizer#nextToken()
     */
    public int 
	countTokens() {
	// Counts by skipping whole delimiter runs, so "1,,3" with "," counts 2 here even though
	// nextToken returns "1", "", "3".
	int count = 0;
	int currpos = currentPosition;
	while (currpos < maxPosition) {
	    while (!retTokens && (currpos < maxPosition) && (delimiters.indexOf(str.charAt(currpos)) >= 0)) {
			currpos++;
	    }
	    if (currpos >= maxPosition) {
		break;
	    }
	    int start = currpos;
	    while ((currpos < maxPosition) && (delimiters.indexOf(str.charAt(currpos)) < 0)) {
			currpos++;
	    }
	    if (retTokens && (start == currpos) && (delimiters.indexOf(str.charAt(currpos)) >= 0)) {
			currpos++;
	    }
	    count++;
	}
	return count;
    }
}
