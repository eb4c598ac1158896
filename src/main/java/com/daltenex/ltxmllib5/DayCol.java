package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;

/**
 * This is a collection of xsd:gDay values held as DateTime. The ConversionType is type_Day, and
 * parsed values are cloned before they are added.
 */
public final class DayCol extends DateTimeColBase
{
	/**
	 * Constructor
	 */
	public DayCol(	String elementLocalName, 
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
		super(ConversionType.type_Day, elementLocalName, elementNamespace, minOcc, maxOcc,defaultValue,minLength, maxLength, 
				minInclusive, maxInclusive, minExclusive, maxExclusive, totalDigits, whitespaceRule,fixedValue);
	}

	protected DayCol(	String elementLocalName, String elementNamespace,
			        	int minOcc, int maxOcc, ConversionType schemaType,
			        	String defaultValue, WhitespaceRule whitespaceRule, PrimitiveRestrictions primValues)
	{
		super(elementLocalName, elementNamespace,
               minOcc, maxOcc, schemaType,
               defaultValue, whitespaceRule, primValues);
	}		
	
	/**
	 * Parse a string containing a day value and append a copy of it to the collection.
	 * @param strCurrentDay the string that will be parsed.
	 */
	void parseValue(String strCurrentDay) throws LtException
	{
		DateTime Day = Conversions.convertDayFromString(strCurrentDay, _wsRule);
		// A copy is stored so the collection does not share the parsed instance.
		add((DateTime)Day.clone());		
	}

	/**
	 * Format the value given into a String representation
	 * @param value The date to be converted.
	 * @return The String representation of the date value.
	 * @throws LtException
	 */
	String formatValue(Object value) throws LtException
	{
		return Conversions.convertDayToString((DateTime)value);
	}

}
