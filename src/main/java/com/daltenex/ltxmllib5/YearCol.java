/*
 * Ordered collection of year values stored as DateTime objects, read and written through the
 * column base class. fromXml passes each matching element's text to parseValue, which converts it
 * and adds the result, and toXml passes each stored value to formatValue to get its text. The
 * public constructor fixes the conversion type to type_Year and takes the restriction facets one
 * by one. The protected constructor takes a caller-chosen type and a ready-made restrictions
 * object.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;

/** Defines an ordered collection of Year values
 * 
 */
public final class YearCol extends DateTimeColBase {
	/**
	 * Constructor with a element Name
	 * @param elementName name of object
	 * @param targetNamespace target Namespace of object collection. (null if no namespace)
	 * @param minOccurs minimum acceptable number of instances of this object
	 * @param maxOccurs maximum acceptable number of instances of this object
	 * @param regEx A regular expression that validly defines the acceptable range of values
	 * @param minLength A minimum length of the strings when converted to their string representation
	 * @param maxLength A maximum length of the strings when converted to their string representation
	 * @param minInclusive If specified defines the minimum valid value
	 * @param maxInclusive if specified defines the maximum valid value
	 * @param minExclusive if specified defines the exclusive lower bound of the value
	 * @param maxExclusive if specified defines the exclusive upper bound of the value
	 * @param totalDigits if specified defines the total number of digits in the value
	 * @param wsRule Whitespace rule applied to the values 
	 * @param formatOverride Any custom format rules to use.
	 */
	public YearCol(String elementName, String targetNamespace, int minOccurs,
			int maxOccurs, String regEx, int minLength, int maxLength,
			String minInclusive, String maxInclusive, String minExclusive,
			String maxExclusive, int totalDigits, WhitespaceRule wsRule,
			String formatOverride) {
		// Supplies type_Year so the base records the year conversion for this column; the
		// remaining arguments are passed through unchanged.
		super(ConversionType.type_Year, elementName, targetNamespace, minOccurs, maxOccurs, regEx, minLength,
				maxLength, minInclusive, maxInclusive, minExclusive,
				maxExclusive, totalDigits, wsRule, formatOverride);
	}

	/**
	 * Constructor
	 * @param elementName name of object
	 * @param targetNamespace target Namespace of object collection. (null if no namespace)
	 * @param minOccurs minimum acceptable number of instances of this object
	 * @param maxOccurs maximum acceptable number of instances of this object
	 * @param dataType Conversion type used to represent the value
	 * @param formatOverride Any custom format rules to use.
	 * @param wsRule Whitespace rule applied to the values 
	 * @param primitiveValues Primitive Restrictions to apply. 
	 */
	protected YearCol(String elementName, String targetNamespace, int minOccurs,
			int maxOccurs, ConversionType dataType, String formatOverride, WhitespaceRule wsRule,
			PrimitiveRestrictions primitiveValues) {
		super(elementName, targetNamespace, minOccurs, maxOccurs, dataType, formatOverride, wsRule, primitiveValues);
	}

	void parseValue(String stringValue) throws LtException {
		// The element's whitespace rule is applied during conversion, and what gets added is the
		// result of clone() on the converted value, not the returned object itself.
		add((DateTime) Conversions.convertYearFromString(stringValue,
				this._wsRule).clone());
	}

	String formatValue(Object current) throws LtException {
		// The cast requires every stored element to be a DateTime; any other object in the
		// collection makes toXml throw ClassCastException.
		return Conversions.convertYearToString(((DateTime) current));
	}
}
