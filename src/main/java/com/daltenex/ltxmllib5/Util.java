package com.daltenex.ltxmllib5;

import java.util.Vector;

/**
 * Utility methods used by fraction seconds (msec, hsec etc.) generation and parsing 
 */
public final class Util
{
	/**
	 * Creates a string representation of an integer prefixed with zeroes so
	 * that it is of a specified length.  For example, zeroPad(15, 4) would return "0015".
	 *
	 * @param num the number to transform into a string
	 * @param fmtLen the desired length of the string
	 */
	static String zeroPad(int num, int fmtLen)
	{
		StringBuffer b = new StringBuffer(Integer.toString(num));
			
		// Numbers already at or over fmtLen are left as they are; a negative number gets its zeros
		// in front of the '-' sign.
		while (b.length() < fmtLen)
			b.insert(0, '0');
			
		return(b.toString());
	}
	/**
	 * @return a boolean value indicating whether the specified character is a digit, 0-9.
	 *
	 * @param c the character to be tested
	 */
	static boolean isDigit(char c)
	{
		return(c >= '0' && c <= '9');
	}
    
    /**
     * @param s a string containing numeric digits
     * @return a copy of the input string with trailing zeros removed
     */
    static String trimTrailingZeros(String s)
    {
        int i;
        
        // Stops at index 0, so at least one character is kept: "000" becomes "0", while "120"
        // becomes "12".
        for (i = s.length() - 1; i > 0 && s.charAt(i) == '0'; i--) {}
        return(s.substring(0, i + 1));
    }
	/**
	 * Creates a string containing the fractional seconds part of a time value.
	 * A period is prepended to the returned value.  If the three arguments
	 * all contain zero, an empty string is returned.
	 *
	 * @param mSec the number of milliseconds to include in the result
	 * @param mcsec the number of microseconds to include in the result
	 * @param nsec the number of nanoseconds to include in the result
	 */
	static String formatFraction(short mSec, short mcsec, short nsec)
	{
		StringBuffer b = new StringBuffer();
			
		// The first non-zero field, checked from the finest down, decides the precision; only the
		// last group has trailing zeros trimmed. For example (5,0,0) gives ".005" and (0,20,0)
		// gives ".00002".
		if (nsec > 0)
		{	// All group's values specified
			b.append('.');
			b.append(Util.zeroPad((int)mSec, 3));
			b.append(Util.zeroPad((int)mcsec, 3));
			b.append(Util.trimTrailingZeros(Util.zeroPad((int)nsec, 3)));
		}
		else if (mcsec > 0)
		{	// Nanoseconds not specified
			b.append('.');
			b.append(Util.zeroPad((int)mSec, 3));
			b.append(Util.trimTrailingZeros(Util.zeroPad((int)mcsec, 3)));
		}
		else if (mSec > 0)
		{	// Microseconds not specified
			b.append('.');
			b.append(Util.trimTrailingZeros(Util.zeroPad((int)mSec, 3)));
		}
							
		return(b.toString());
	}
 	
 	/**
 	 * Splits a string into pieces placed inbetween a given character
 	 */
 	public static String[] split(String s, char character)
	{
	 	//split s into array of strings at token and return that array 
		Vector v = new Vector();
		// Consecutive separators produce empty entries, and an empty input gives an array holding
		// one empty string.
		String partial_string = new String();	
		for (int i =0; i < s.length(); i++){
			//got a separator start a new one
			if (s.charAt(i)==character) { 
				v.add(partial_string);
				partial_string = new String();
			}
 			else //no separator keep building the current string
					partial_string = partial_string+ s.charAt(i);
			
 		}
		// The text after the last separator is always added, even when it is empty.
		v.add(partial_string); //add last string to it
 		String [] r = new String [ v.size() ];
 		v.copyInto(r);
		
		return r;
 	}
}
