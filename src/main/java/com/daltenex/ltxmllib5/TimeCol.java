package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;

/**
 * This class provides type-safe access to an ordered collection of XML Schema time values (time of day).
 * @see ColumnBase
 */
public final class TimeCol extends DateTimeColBase
{
	/**
	 * A constructor, creates the column.
	 * @param elementNamespace The namespace of the element to which this stored in.
	 * @param elementName The name of the element to which this stored in.
	 * @param minOcc The minimum number of occurrences.
	 * @param maxOcc The maximum number of occurrences.
	 * @param pattern special pattern restrictions placed on the string.
	 * @param minLen minimum length of the string.
	 * @param maxLen maximum length of the string.
	 * @param minInclusive minimum value.
	 * @param maxInclusive maximum value.
	 * @param minExclusive exclusive minimum value.
	 * @param maxExclusive exclusive maximum value.
	 * @param len exact required length of the string.
	 * @param wrs whitespace rule.
	 * @param defaultValue default value.
	 * @see WhitespaceRule
	 */
	public TimeCol(String elementNamespace, String elementName, 
                     int minOcc, int maxOcc, String pattern, 
                     int minLen, int maxLen, String minInclusive, 
                     String maxInclusive, String minExclusive, 
                     String maxExclusive, int len, 
                     WhitespaceRule wrs, String defaultValue)
	{
		// Passes type_Time; the range checks and storage come from DateTimeColBase.
		super(ConversionType.type_Time, elementNamespace, elementName, 
			  minOcc, maxOcc, pattern, minLen, maxLen, minInclusive, 
			  maxInclusive, minExclusive, maxExclusive, len, 
			  wrs, defaultValue);
	}
	
	protected TimeCol(String elementNamespace, String elementName, 
					int minOcc, int maxOcc, ConversionType ct, String defaultVal,
		WhitespaceRule wrs, PrimitiveRestrictions primRest)
	{
		// The caller supplies the conversion type and a prebuilt restriction set instead of
		// separate facet arguments.
		super(elementNamespace, elementName, 
			  minOcc, maxOcc, ct,  defaultVal, wrs, primRest);
	}
	
	void parseValue(String strVal) throws LtException
	{
		// The parsed DateTime is cloned first so the column holds its own copy and shares no
		// object with the converter.
		add((DateTime)Conversions.convertTimeFromString(strVal, _wsRule).clone());
	}
	
	String formatValue(Object obj) throws LtException
	{
		// Only DateTime objects are stored, so the cast holds.
		return Conversions.convertTimeToString((DateTime)obj);
	}
}
