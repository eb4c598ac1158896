package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.util.Iterator;

/**
 * @exclude
 */
public final class HexBinaryCol extends ColumnBase
{
	/**
	 * Builds the restrictions from the individual facet arguments.
	 */
	public HexBinaryCol(String elementName, String elementNamespace, int minOccurs, int maxOccurs, String formatOverride, int lengthMax, int lengthMin, String minInclusiveValue, String maxInclusiveValue, String minExclusiveValue, String maxExclusiveValue, int digitsDecPlace, WhitespaceRule whitespaceRule, String pattern)
	{
		super(ConversionType.type_HexBinary,elementName, elementNamespace, minOccurs, maxOccurs, formatOverride, lengthMax, lengthMin, minInclusiveValue, maxInclusiveValue, minExclusiveValue, maxExclusiveValue, digitsDecPlace,whitespaceRule, pattern);
	}

	/**
	 * Takes an already-built PrimitiveRestrictions.
	 */
	protected HexBinaryCol(String elementName,  String elementNamespace, int minOccurs, int maxOccurs, ConversionType conversionType, String pattern, WhitespaceRule whitespaceRule,PrimitiveRestrictions primType)
	{
		super(elementName, elementNamespace, minOccurs, maxOccurs, conversionType, pattern,whitespaceRule ,primType);
	}

	// ====== PUBLIC OVERIDES TO ADD STRONG TYPE SAFE METHODS================

	public void add(BinaryData value) throws LtInvalidValueException, LtInvalidStateException
	{
		add(_coll.size(), value);
	}// add()


	/**
	 * Add a value at a specific zero based index
	 */
	public void add(int index, BinaryData value) throws LtInvalidValueException, LtInvalidStateException
	{
		// Validated before insertion, so a rejected value leaves the collection unchanged and
		// fires no event.
		ValueValidator.validateHexBinary(this.getElementName(), value, _primValues);

		_coll.add(index, value);

		fireOnCollectionChange();
	}// add()


	/**
	 * Get an item from the collection with the correct type
	 *
	 */
	public BinaryData getItem(int index)
	{
		BinaryData val = (BinaryData)_coll.get(index);
		return val;
	}// getItem()

	// END PUBLIC OVERIDES

	// =======================PUBLIC OVERIDES OF BASE CLASS===========================

	/**
	 * Override the base clone() method to allow the object to clone correctly
	 */
	public Object clone()
	{
		try
		{
			HexBinaryCol clonedCollection = (HexBinaryCol)super.clone();

			// The string attributes cloned for free
			// (ALTHOUGH WARNING WHEN MODIFIED THEY ARE NOT CHANGED USE CAREFULY)

			// Now deep clone all the items clone so user gets a new object
			for (Iterator value_iter = _coll.iterator(); value_iter.hasNext();)
			{
				BinaryData value = (BinaryData)value_iter.next();

				// Each item is stored as a new BinaryData built from the original, so the two
				// collections do not hold the same objects.
				clonedCollection._coll.add(new BinaryData(value));
			}// foreach

			return clonedCollection; // return the cloned object
		}// try
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace(); // bug!!!
			throw new InternalError(); // throw internal error
		}
	}// Clone()


	void parseValue(String value) throws LtException
	{
		// The whitespace rule is applied while parsing; the result then goes through add and is
		// validated.
		BinaryData colValue = Conversions.convertHexBinaryFromString(value,_wsRule); 

		add(colValue);
	}


	String formatValue(Object value) throws LtException
	{
		// value must be a BinaryData; any other type throws ClassCastException.
		BinaryData attrValue = (BinaryData)value;

		String result = Conversions.convertHexBinaryToString(attrValue);

		return result;
	}
}// HexBinaryCol
