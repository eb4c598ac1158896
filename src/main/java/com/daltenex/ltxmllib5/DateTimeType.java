/*
 * Defines a closed set of named date and time kinds, each a single shared instance holding only
 * its label. The private constructor stops callers from making more. readResolve maps a
 * deserialized object back to the shared instance with the same label, so kinds can still be
 * compared with ==.
 */
package com.daltenex.ltxmllib5;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * DateTime schemas types enumeration
 * 
 */
public final class DateTimeType implements Serializable
{
	/**
	 * Its label, which toString returns, reads as an error text rather than a schema type name.
	 */
	public static DateTimeType yearZero		= new DateTimeType("Invalid Year Zero");

	public static DateTimeType dateTime		= new DateTimeType("dateTime");
	
	public static DateTimeType date			= new DateTimeType("date");
	public static DateTimeType gYearMonth	= new DateTimeType("gYearMonth");
	public static DateTimeType gYear		= new DateTimeType("gYear");

	public static DateTimeType time			= new DateTimeType("time");
	
	public static DateTimeType gDay			= new DateTimeType("gDay");
	public static DateTimeType gMonth		= new DateTimeType("gMonth");
	public static DateTimeType gMonthDay	= new DateTimeType("gMonthDay");
		
	private final String label;
    
    /**
     * Private constructor
     */
    private DateTimeType(String s)
    {
        label = s;
    }

    /**
     * Obtain a string representation of this type
     * @return A String object representing the type
     */
    public String toString()                                                       
    {
        return label;
    }
    
    /** 
     * Safety net to ensure objects can only be compared using the == operator
     */
    private Object readResolve() throws ObjectStreamException
    {
        // Each label is tested in turn with compareTo, which gives zero only for identical text;
        // the labels all differ, so the order of the tests does not change the result.
        if(label.compareTo("Invalid Year Zero") == 0) return yearZero;
        if(label.compareTo("dateTime") == 0) return dateTime;
        
        if(label.compareTo("date") == 0) return date;
        if(label.compareTo("gYearMonth") == 0) return gYearMonth;
        if(label.compareTo("gYear") == 0) return gYear;
        
        if(label.compareTo("time") == 0) return time;
            
        if(label.compareTo("gDay") == 0) return gDay;
        if(label.compareTo("gMonth") == 0) return gMonth;
        if(label.compareTo("gMonthDay") == 0) return gMonthDay;
        
        // A label that matches none of the constants resolves to null.
        return null;
    }	

}
