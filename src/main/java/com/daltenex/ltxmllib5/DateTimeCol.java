package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;

/**
 * This is a collection of xsd:dateTime values. Parsed values are cloned before they are added, so
 * the collection owns its own copy.
 */
public final class DateTimeCol extends DateTimeColBase
{
	public DateTimeCol(	String elementLocalName, 
						String elementNamespace,
						int minOcc, 
						int maxOcc,
						String defaultValue,
						int minLength, 
						int maxLength,
						String minInclusive,
						String maxInclusive,
						String minExclusive,
						String maxExclusive,
						int totalDigits, 
						WhitespaceRule whitespaceRule,
						String fixedValue)
	{
		super(ConversionType.type_DateTime, elementLocalName, elementNamespace, minOcc, maxOcc,defaultValue,minLength, maxLength, 
				minInclusive, maxInclusive, minExclusive, maxExclusive, totalDigits, whitespaceRule,fixedValue);
	}

	protected DateTimeCol(	String elementLocalName, String elementNamespace,
		        			int minOcc, int maxOcc, ConversionType schemaType,
		        			String defaultValue, WhitespaceRule whitespaceRule, PrimitiveRestrictions primValues)
	{
		super(elementLocalName, elementNamespace,
               minOcc, maxOcc, schemaType,
               defaultValue, whitespaceRule, primValues);
	}		
	
	/**
	 * Parse a string containing a dateTime value and append a copy of it to the collection.
	 * @param strCurrentDate the string that will be parsed.
	 */
	void parseValue(String strCurrentDate) throws LtException
	{
		DateTime Date = Conversions.convertDateTimeFromString(strCurrentDate, _wsRule);
		// The clone keeps the stored item independent of the object that Conversions returned.
		add((DateTime)Date.clone());		
	}
	
	/**
	 * Format the value given into a String representation
	 * @param value The date to be converted.
	 * @return The String representation of the date value.
	 * @throws LtException
	 */
	String formatValue(Object value) throws LtException
	{
		return Conversions.convertDateTimeToString((DateTime)value);
	}

}
