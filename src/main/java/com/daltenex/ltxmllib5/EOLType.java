package com.daltenex.ltxmllib5;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * There are exactly two line-ending constants, compared by reference. readResolve keeps that true
 * after deserialization.
 */
public class EOLType
implements Serializable
{

	/**
	 * <CR><LF> \r\n line endings
	 */
	public static EOLType CRLF 	= new EOLType("\r\n");
	
	/**
	 * <LF> =\n line endings
	 */
	public static EOLType LF 	= new EOLType("\n");
	
	/**
	 * The String to use a the end of a line
	 */
	private final String lineEnding;
    
    /**
     * Private constructor
     */
    private EOLType(String eol)
    {
        lineEnding = eol;
    }

    /**
     * Obtain a string representation of this type
     * @return A String object representing the type
     */
    public String toString()                                                       
    {
        return lineEnding;
    }
    
    /** 
     * Safety net to ensure objects can only be compared using the == operator
     */
    private Object readResolve() throws ObjectStreamException
    {
        // Any other stored string resolves to null, so only CRLF and LF survive serialization.
        if(lineEnding.compareTo("\r\n") == 0) return CRLF;
        if(lineEnding.compareTo("\n") == 0) return LF;
        
        return null;
    }	
}
