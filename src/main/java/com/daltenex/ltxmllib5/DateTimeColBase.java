package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;

import java.util.Iterator;

/**
 * This is the shared base for DateTime-valued collections. It validates values on add, and its
 * clone gives each item its own copy.
 */
public abstract class DateTimeColBase extends ColumnBase
{

	public DateTimeColBase(ConversionType schemaType, 
						String elementLocalName, 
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
		super(schemaType, elementLocalName, elementNamespace, minOcc, maxOcc,defaultValue,minLength, maxLength, 
				minInclusive, maxInclusive, minExclusive, maxExclusive, totalDigits, whitespaceRule,fixedValue);
	}

	protected DateTimeColBase(	String elementLocalName, 
								String elementNamespace,
								int minOcc, 
								int maxOcc, 
								ConversionType schemaType,
								String defaultValue, 
								WhitespaceRule whitespaceRule,
								PrimitiveRestrictions primValues)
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
    		// The clone loop appends into theClone._coll, so the items copied here are only
    		// correct if super.clone leaves that list separate and empty.
    		DateTimeColBase theClone = (DateTimeColBase)super.clone();
    		
    		Iterator iter = _coll.iterator();
    		while (iter.hasNext())
			{
				DateTime cachedItem = (DateTime)iter.next();
				
				// Each DateTime is cloned, so changing an item in the copy does not affect the
				// original.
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
	 * Add the DateTime given to the end of this collection.
	 * @param aDate The date to append
	 * @throws LtException
	 */
    public void add(DateTime aDate) throws LtException
    {
    	// This appends at the end, and it goes through the indexed add so the range check and the
    	// change event still happen.
    	add(_coll.size(), aDate);
    }
    
	/**
	 * Add the date given at the given index.
	 * @param anItemIndex The index to add the date
	 * @param aDate The date to add
	 * @throws LtException
	 */
	public void add(int anItemIndex, DateTime aDate) throws LtException
	{
		// Validation runs before the insert. If it throws, the collection is left unchanged and no
		// event fires.
		ValueValidator.validateValue(getElementName(), aDate, _dataType, _primValues);
		
		_coll.add(anItemIndex, aDate);		
		// The event fires only after the list has been changed, so listeners see the new state.
		fireOnCollectionChange();
	}
	
	/**
	 * Get the item at the given index
	 * @return The date at the given index.
	 */
	public DateTime getItem(int theIndex)
	{
		return (DateTime)_coll.get(theIndex);
	}

}
