package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.util.Iterator;

/**
 * This class provides type-safe access to an ordered collection of unsigned 8 bit integer values.
 * @see ColumnBase
 */
public final class UI1Col extends ColumnBase
{
	/**
	 * A constructor, creates the column.
	 * @param elementNamespace The namespace of the element to which this stored in.
	 * @param elementName The name of the element to which this stored in.
	 * @param minOcc the minimum number of occurances.
	 * @param maxOcc the maximum number of occurances.
	 * @param pattern special pattern restrictions placed on the string.
	 * @param minLen minimum length of the string representation.
	 * @param maxLen maximum length of the string representation.
	 * @param minInclusive minimum value.
	 * @param maxInclusive maximum value.
	 * @param minExclusive exclusive minimum value.
	 * @param maxExclusive exclusive maximum value.
	 * @param len exact required length of the string representation.
	 * @param wrs whitespace rule.
	 * @param defaultValue default value.
         * @see WhitespaceRule
	 */
	public UI1Col(String elementNamespace, String elementName, 
                     int minOcc, int maxOcc, String pattern, 
                     int minLen, int maxLen, String minInclusive, 
                     String maxInclusive, String minExclusive, 
                     String maxExclusive, int len, 
                     WhitespaceRule wrs, String defaultValue)
	{
		// Unsigned 8-bit values are held in a short because Java's byte is signed and cannot reach
		// 255.
		super(ConversionType.type_UI1, elementNamespace, elementName, 
			  minOcc, maxOcc, pattern, minLen, maxLen, minInclusive, 
			  maxInclusive, minExclusive, maxExclusive, len, 
			  wrs, defaultValue);
	}
	
	protected UI1Col(String elementNamespace, String elementName, 
					int minOcc, int maxOcc, ConversionType ct, 
                                        String defaultValue,
                                        WhitespaceRule wrs,
                                        PrimitiveRestrictions primRest)
	{
		// The caller supplies the conversion type and a prebuilt restriction set instead of
		// separate facet arguments.
		super(elementNamespace, elementName, 
			  minOcc, maxOcc, ct, defaultValue, wrs, primRest);
	}
	
	/**
	 * Appends a new value to the end of the column.
	 * @param val the new value.
	 * @exception LtInvalidValueException If <code>val</code> is invalid or not allowed in this context.
	 * @exception LtInvalidStateException If adding a value to the column would place this collection in an invalid state.
	 */				 
	public void add(short val) throws LtInvalidValueException, LtInvalidStateException
	{
		// Appending is an insert at index size(), so validation and notification run in one place
		// only.
		add(_coll.size(), val);
	}
	
	/**
	 * Inserts a new value at the specified position in the column.
	 * @param index the index(zero based) at which the value is to be inserted.
	 * @param val the new value.
	 * @exception LtInvalidValueException If <code>val</code> is invalid or not allowed in this context.
	 * @exception LtInvalidStateException If adding a value to the column would place this collection in an invalid state.
	 */
	public void add(int index, short val) throws LtInvalidValueException, LtInvalidStateException
	{
		// Validate
		ValueValidator.validateUI1Range(getElementName(), val, _primValues);
		
		// Add
		_coll.add(index, new Short(val));
		
		// Notify listener
		fireOnCollectionChange();
	}
	
	/**
	 * @return the value in the specified column.
	 * @param index the index(zero based) of the value to return.
	 */
	public short getItem(int index)
	{
		Short f;
		
		// The cast holds because add() only ever stores Short objects; an index outside
		// 0..size()-1 is rejected by the list.
		f = (Short)_coll.get(index);
		return f.shortValue();
	}
	
	/**
	 * Creates a deep copy of the column.
	 * @return the clone of this column.
	 */
	public Object clone()
	{
		try
		{
			// Each element is copied into coll._coll, so the shallow clone must leave that list
			// empty and separate from ours, or every value would appear twice.
			UI1Col coll = (UI1Col)super.clone();
			Iterator it = _coll.iterator();
			
			// Add
			while (it.hasNext())
                coll._coll.add(new Short(((Short)it.next()).shortValue()));
			
				// Every boxed Short is newly created, so the clone shares no element objects.
				return coll;
		}
		catch(CloneNotSupportedException e)
		{
			e.printStackTrace();
			// Reached only if the base class refuses cloning, which would break the Cloneable
			// contract.
			throw new InternalError();	
		}
	}
	
	void parseValue(String strVal) throws LtException
	{
		// Parsed values go through add(), so text read from XML is range-checked and notifies
		// listeners like values set in code.
		add(Conversions.convertUI1FromString(strVal, _wsRule));
	}
	
	String formatValue(Object obj) throws LtException
	{
		// Only Short objects are stored, so the cast holds.
		return Conversions.convertUI1ToString(((Short)obj).shortValue());
	}
}
