package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.util.Iterator;

/**
 * @exclude
 */
public final class I1Col extends ColumnBase
{
	public I1Col(String elementName, String elementNamespace, int minOccurs, int maxOccurs, String formatOverride, int lengthMax, int lengthMin, String minInclusiveValue, String maxInclusiveValue, String minExclusiveValue, String maxExclusiveValue, int digitsDecPlace,WhitespaceRule wsRule, String pattern)
	{
		super(ConversionType.type_I1, elementName, elementNamespace, minOccurs, maxOccurs, formatOverride, lengthMax, lengthMin, minInclusiveValue, maxInclusiveValue, minExclusiveValue, maxExclusiveValue, digitsDecPlace, wsRule,pattern);
	}

	protected I1Col(String elementName, String elementNamespace, int minOccurs, int maxOccurs, ConversionType conversionType, String pattern, WhitespaceRule wsRule, PrimitiveRestrictions primType)
	{
		super(elementName, elementNamespace, minOccurs, maxOccurs, conversionType, pattern,wsRule, primType);
	}

	// ======PUBLIC OVERIDES TO ADD STRONG TYPE SAFE METHODS================

	public void add(byte value) throws LtInvalidValueException, LtInvalidStateException
	{
		add(_coll.size(), value);
	}// add()


	/**
	 * Add a value at a specific zero based index
	 */
	public void add(int index, byte value) throws LtInvalidValueException, LtInvalidStateException
	{
		// The range is checked before insertion, so a rejected byte leaves the collection
		// unchanged and fires no event.
		ValueValidator.validateI1Range(this.getElementName(), value, _primValues);

		// Stored boxed; getItem unboxes and throws ClassCastException if some other type was
		// stored.
		_coll.add(index, new Byte(value));

		fireOnCollectionChange();
	}// add()


	/**
	 * Get an item from the collection with the correct type
	 *
	 */
	public byte getItem(int index)
	{
		byte val = ((Byte)_coll.get(index)).byteValue();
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
			I1Col clonedCollection = (I1Col)super.clone();

			// The string attributes cloned for free
			// (ALTHOUGH WARNING WHEN MODIFIED THEY ARE NOT CHANGED USE CAREFULY)

			// Now deep clone all the items clone so user gets a new object
			for (Iterator value_iter = _coll.iterator(); value_iter.hasNext();)
			{
				Byte value = (Byte)value_iter.next();

				// Byte is immutable, so this only gives the copy distinct objects with equal
				// values.
				clonedCollection._coll.add(new Byte(value.byteValue()));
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
		// The whitespace rule is applied while parsing; add then validates the range.
		byte colValue = Conversions.convertI1FromString(value,_wsRule); 

		add(colValue);
	}


	String formatValue(Object value) throws LtException
	{
		// value must be a Byte; any other type throws ClassCastException.
		Byte attrValue = (Byte)value;

		String result = Conversions.convertI1ToString(attrValue.byteValue());

		return result;
	}
}// I1Col
