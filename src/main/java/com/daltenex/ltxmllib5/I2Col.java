/*
 * Keeps an ordered list of short values for one schema element and range-checks each one before
 * storing it. Direct adds and parseValue, which converts text first, both end in add(int, short),
 * which validates, inserts and then calls fireOnCollectionChange. formatValue turns a stored value
 * back into text, and clone copies the list item by item.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.util.Iterator;

public final class I2Col
  extends com.daltenex.ltxmllib5.ColumnBase
{
  /**
   * Class to manage a column of type short
   * 
   */
  
  /**
   * Create a new column of Type short and with the specified restrictions
   */
  public I2Col
    (String elementName, String typeNamspace,
    int minOccurs, int maxOccurs,
    String defaultValue, int minLength, int maxLength,
    String minInclusive, String maxInclusive,
    String minExclusive, String maxExclusive,
    int totalDigits, WhitespaceRule wsRule, String docs)
  {
    super(ConversionType.type_I2, elementName, typeNamspace, minOccurs, maxOccurs, defaultValue, minLength,  maxLength, minInclusive, maxInclusive, minExclusive, maxExclusive, totalDigits, wsRule, docs);
  }

  protected I2Col(String elementName, String typeNamspace, int minOccurs,
    int maxOccurs,  ConversionType conType, String defaultValue, WhitespaceRule wsRule,
    PrimitiveRestrictions primRestrictions)
  {
    super(elementName, typeNamspace, minOccurs, maxOccurs, conType, defaultValue, wsRule, primRestrictions);
  }

  public void add(short value)
    throws LtInvalidValueException, LtInvalidStateException
  {
    // Appends by inserting at the current size; for example, with two items stored the new value
    // goes to index 2.
    add(_coll.size(), value);
  }

  public void add(int index, short value)
    throws LtInvalidValueException, LtInvalidStateException
  {
    // Validation runs before insertion, so a rejected value leaves the list unchanged and fires no
    // change event.
    com.daltenex.ltxmllib5.ValueValidator.validateI2Range(getElementName(), value, _primValues);

    _coll.add(index, new Short(value));
    fireOnCollectionChange();
  }

  /**
   * Gets the value at the given index
   */
  public short getItem(int index)
  {
    return ((Short)_coll.get(index)).shortValue();
  }
  
  public Object clone()
  {
    try
    {
      I2Col newCol = (I2Col)super.clone();

      Iterator valuesIter = this._coll.iterator();
      while(valuesIter.hasNext())
      {
        Short val = (Short) valuesIter.next();
        newCol._coll.add(new Short(val.shortValue()));
      }
      
      return newCol;
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
    }

    // Reached only if super.clone() throws, so the method never returns null.
    throw new InternalError(); // Unable to clone class
  }

  void parseValue(String value)    
    throws LtException
  {
    // Parsed text goes through add, so it gets the same range check and change notification as a
    // direct add.
    add(Conversions.convertI2FromString(value, _wsRule));
  }

  String formatValue(Object itemToFormat)
    throws LtException
  {
    return Conversions.convertI2ToString(((Short)itemToFormat).shortValue());
  }
}
