package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.util.Iterator;

/**
 * This class provides type-safe access to an ordered collection of string values.
 * @see ColumnBase
 */
public final class StringCol extends ColumnBase
{
	/**
	 * A constructor, creates the column.
	 * @param elementNamespace The namespace of the element to which this stored in.
	 * @param elementName The name of the element to which this stored in.
	 * @param minOcc the minimum number of occurances.
	 * @param maxOcc the maximum number of occurances.
	 * @param pattern special pattern restrictions placed on the string.
	 * @param minLen minimum length of the value.
	 * @param maxLen maximum length of the value.
	 * @param minInclusive minimum value.
	 * @param maxInclusive maximum value.
	 * @param minExclusive exclusive minimum value.
	 * @param maxExclusive exclusive maximum value.
	 * @param len exact required length of the value string.
	 * @param wrs whitespace rule.
	 * @param defaultValue default value.
         * @see WhitespaceRule
	 */
	public StringCol(String elementNamespace, String elementName, 
                     int minOcc, int maxOcc, String pattern, 
                     int minLen, int maxLen, String minInclusive, 
                     String maxInclusive, String minExclusive, 
                     String maxExclusive, int len, 
                     WhitespaceRule wrs,
                     String defaultValue)
	{
		// Passes type_String; for strings the length and pattern facets matter more than the range
		// bounds.
		super(ConversionType.type_String, elementNamespace, elementName, 
			  minOcc, maxOcc, pattern, minLen, maxLen, minInclusive, 
			  maxInclusive, minExclusive, maxExclusive, len, 
			  wrs, defaultValue);
	}
	
	protected StringCol(String elementNamespace, String elementName, 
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
	public void add(String val) throws LtInvalidValueException, LtInvalidStateException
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
	public void add(int index, String val) throws LtInvalidValueException, LtInvalidStateException
	{
		// Validate
		ValueValidator.validateStringFacets(getElementName(), val, _primValues);
		
		// Add
		_coll.add(index, val);
		
		// Notify listener
		fireOnCollectionChange();
	}
	
	/**
	 * @return the value in the specified column.
	 * @param index the index(zero based) of the value to return.
	 */
	public String getItem(int index)
	{
		String f;
		
		// Strings are stored as given, so no unboxing is needed here.
		f = (String)_coll.get(index);
		return f;
	}
	
	/**
	 * Creates a deep copy of the column.
	 */
	public Object clone()
	{
		try
		{
			// Each element is copied into coll._coll, so the shallow clone must leave that list
			// empty and separate from ours, or every value would appear twice.
			StringCol coll = (StringCol)super.clone();
			Iterator it = _coll.iterator();
			
			// Add
			while (it.hasNext())
                coll._coll.add(it.next());
			
				// Strings are immutable, so sharing the references still gives an independent
				// copy.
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
		// The whitespace rule is applied before add() validates the facets, so length and pattern
		// are checked on the normalised text.
		add(Conversions.convertStringFromString(strVal, _wsRule));
	}
	
	String formatValue(Object obj) throws LtException
	{
		// The value is cast to String because add() stores only strings.
		return Conversions.convertStringToString((String)obj);
	}
}
