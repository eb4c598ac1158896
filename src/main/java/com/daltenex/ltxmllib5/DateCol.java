package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;

/**
 * This is a collection of xsd:date values stored as DateTime objects. Every add is range-checked
 * against _primValues before the value is stored.
 */
public final class DateCol extends DateTimeColBase
{
	public DateCol(	String elementLocalName, 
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
		super(ConversionType.type_Date, elementLocalName, elementNamespace, minOcc, maxOcc,defaultValue,minLength, maxLength, 
				minInclusive, maxInclusive, minExclusive, maxExclusive, totalDigits, whitespaceRule,fixedValue);
	}

	protected DateCol(	String elementLocalName, String elementNamespace,
			        	int minOcc, int maxOcc, ConversionType schemaType,
			        	String defaultValue, WhitespaceRule whitespaceRule, PrimitiveRestrictions primValues)
	{
		super(elementLocalName, elementNamespace,
               minOcc, maxOcc, schemaType,
               defaultValue, whitespaceRule, primValues);
	}
	
	/**
	 * Parse a string containing a date value and append it to the collection.
	 * @param strCurrentDate the string that will be parsed.
	 */
	void parseValue(String strCurrentDate) throws LtException
	{
		// The parsed object is stored directly, not cloned as DateTimeCol and DayCol do. Any
		// caller holding this same object would share it with the collection.
		Object Date = Conversions.convertDateFromString(strCurrentDate, _wsRule);
		add((DateTime)Date);		
	}

	/**
	 * Format the value given into a String representation
	 * @param value The date to be converted.
	 * @return The String representation of the date value.
	 * @throws LtException
	 */
	String formatValue(Object value) throws LtException
	{
		return Conversions.convertDateToString((DateTime)value);
	}

}
