package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * This is a collection of BigDecimal values for xsd:decimal. Both add methods validate the range
 * against _primValues before inserting.
 */
public final class DecimalCol extends ColumnBase
{
	/**
	 * The pattern field is never assigned in this class, so formatValue always passes null unless
	 * something else sets it.
	 */
	private String pattern;
	
	/**
	 * Constructor
	 */
	public DecimalCol(	String elementLocalName, 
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
		super(ConversionType.type_Decimal, elementLocalName, elementNamespace, minOcc, maxOcc,defaultValue,minLength, maxLength, 
				minInclusive, maxInclusive, minExclusive, maxExclusive, totalDigits, whitespaceRule,fixedValue);
	}

	protected DecimalCol(	String elementLocalName, 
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
	
	public void add(BigDecimal aDecimal) throws LtInvalidValueException, LtInvalidStateException
	{
		add(_coll.size(),aDecimal);
	}
	
	public void add(int anItemIndex, BigDecimal aDecimal) throws LtInvalidValueException, LtInvalidStateException
	{
		ValueValidator.validateDecimalRange(getElementName(), aDecimal, _primValues);
		
		// Rebuilding the value from its string gives a new BigDecimal that keeps the same unscaled
		// value and scale. For example, 1.50 stays 1.50 and is not changed to 1.5.
		_coll.add(anItemIndex, new BigDecimal(aDecimal.toString()));		
		fireOnCollectionChange();
	}
	
	/**
	 * Get the item at the given index
	 * @param theDecimalIndex The index of the item
	 * @return The decimal at the given index
	 */
	public BigDecimal getItem(int theDecimalIndex)
	{
		return (BigDecimal)_coll.get(theDecimalIndex);
	}
    
	/**
     * Perform a deep clone of the object
     */
    public Object clone()
    {
    	try
    	{
    		DecimalCol theClone = (DecimalCol)super.clone();
    		
    		Iterator iter = _coll.iterator();
    		while (iter.hasNext())
			{
				BigDecimal cachedItem = (BigDecimal)iter.next();
				
				// Items are shared, not copied. BigDecimal is immutable, so sharing them is
				// harmless.
				theClone._coll.add(cachedItem);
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
	 * Parse a string containing a decimal value and append it to the collection.
	 * @param strNumber the string that will be parsed.
	 */
	void parseValue(String strNumber) throws LtException
	{
		// The parsed value goes through the same validation as add, so an out-of-range value
		// throws and nothing is added.
		add(Conversions.convertDecimalFromString(strNumber, _wsRule));		
	}
	 
	/**
	 * Format the value given into a String representation
	 * @param value The BigDecimal to be converted.
	 * @return The String representation of the decimal value.
	 * @throws LtException
	 */
	String formatValue(Object value) throws LtException
	{
		return Conversions.convertDecimalToString((BigDecimal)value, pattern);
	}    
}
