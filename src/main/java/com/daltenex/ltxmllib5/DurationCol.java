package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;

import java.util.Iterator;

/**
 * This is a collection of Duration values. Each add is range-checked, and clone copies every item.
 */
public final class DurationCol extends ColumnBase
{
	/**
	 * Constructor
	 */
	public DurationCol(	String elementLocalName, 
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
		super(ConversionType.type_Duration, elementLocalName, elementNamespace, minOcc, maxOcc,defaultValue,minLength, maxLength, 
				minInclusive, maxInclusive, minExclusive, maxExclusive, totalDigits, whitespaceRule,fixedValue);
	}

	protected DurationCol(	String elementLocalName, String elementNamespace,
							int minOcc, int maxOcc, ConversionType schemaType,
							String defaultValue, WhitespaceRule whitespaceRule, PrimitiveRestrictions primValues)
	{
		super(elementLocalName, elementNamespace,
		       minOcc, maxOcc, schemaType,
		       defaultValue, whitespaceRule, primValues);
	}    
	
	/**
     * Perform a deep clone of the object
     */
    public Object clone()
    {
    	try
    	{
    		DurationCol theClone = (DurationCol)super.clone();
    		
    		Iterator iter = _coll.iterator();
    		while (iter.hasNext())
			{
				Duration cachedItem = (Duration)iter.next();
				
				// Duration is mutable, so each item is cloned. Otherwise the copy and the original
				// would share the same objects.
				theClone._coll.add(cachedItem.clone());
			}
    		
    		return theClone;
    		
    	}
    	catch(CloneNotSupportedException cnse)
    	{
    		cnse.printStackTrace();
        	throw new InternalError();
    	}    		
    }		
	
	/**
	 * Add the Duration given to the end of this collection.
	 * @param aDuration The duration to append
	 * @throws LtException
	 */
	public void add(Duration aDuration) throws LtException
    {
    	add(_coll.size(), aDuration);
    }
    
	/**
	 * Add the duration given to the given index.
	 * @param anItemIndex The index to add the duration
	 * @param aDuration The duration to add
	 * @throws LtException
	 */
	public void add(int anItemIndex, Duration aDuration) throws LtException
	{
		ValueValidator.validateDurationRange(getElementName(), aDuration, _primValues);
		
		// The caller's object is stored as given, not copied. Changing it later also changes the
		// stored item and does not run validation again.
		_coll.add(anItemIndex, aDuration);
		fireOnCollectionChange();
	}	
	
	/**
	 * Get the item at the given index
	 * @return The duration at the given index.
	 */
	public Duration getItem(int theIndex)
	{
		return (Duration)_coll.get(theIndex);
	}
	
	/**
	 * Parse a string containing a duration value and append a copy of it to the collection.
	 * @param strCurrentDuration the string that will be parsed.
	 */
	void parseValue(String strCurrentDuration) throws LtException
	{
		Duration duration = Conversions.convertDurationFromString(strCurrentDuration, _wsRule);
		// parseValue stores a clone, unlike add(Duration), which keeps the caller's instance.
		add((Duration)duration.clone());		
	}

	/**
	 * Format the value given into a String representation
	 * @param value The duration to be converted.
	 * @return The String representation of the duration value.
	 * @throws LtException
	 */
	String formatValue(Object value) throws LtException
	{
		return Conversions.convertDurationToString((Duration)value);
	}
}
