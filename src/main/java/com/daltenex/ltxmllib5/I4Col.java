/*
 * Keeps an ordered list of int values for one schema element, checking each against the column's
 * restrictions before it is stored. parseValue converts text and passes the result to add, so
 * parsed and directly added values share one validation and change-notification path. getItem and
 * formatValue read values back out as int and as text.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.util.Iterator;

/**
 * Class to manage a column of type int
 * 
 */
public final class I4Col
  extends com.daltenex.ltxmllib5.ColumnBase
{
  /**
   * Create a new column of Type int
   * and with the specified restrictions
   */
  public I4Col
    (String elementName, String typeNamspace,
    int minOccurs, int maxOccurs,
    String defaultValue, int minLength, int maxLength,
    String minInclusive, String maxInclusive,
    String minExclusive, String maxExclusive,
    int totalDigits, WhitespaceRule wsRule, String docs)
  {
    // The fixed type_I4 tag marks the column as int-valued, and the restriction bounds are passed
    // on as text.
    super(ConversionType.type_I4, elementName, typeNamspace, minOccurs, maxOccurs,
      defaultValue, minLength, maxLength, minInclusive, maxInclusive, minExclusive,
      maxExclusive, totalDigits, wsRule, docs);
  }

  protected I4Col(String elementName, String typeNamspace, int minOccurs,
    int maxOccurs,  ConversionType conType, String defaultValue, WhitespaceRule wsRule,
    PrimitiveRestrictions primRestrictions)
  {
    super(elementName, typeNamspace, minOccurs, maxOccurs, conType, defaultValue, wsRule, primRestrictions);
  }
  
  public void add(int value)
    throws LtInvalidValueException, LtInvalidStateException
  {
    add(_coll.size(), value);
  }

  public void add(int index, int value)
    throws LtInvalidValueException, LtInvalidStateException
  {
    com.daltenex.ltxmllib5.ValueValidator.validateI4Range(getElementName(), value, _primValues);
    // Stored boxed as Integer, which getItem, clone and formatValue all cast back to.
    _coll.add(index, new Integer(value));
    // Called after insertion, so by then the value is already in the list.
    fireOnCollectionChange();
  }

  public int getItem(int index)
  {
    return ((Integer)_coll.get(index)).intValue();
  }
  
  public Object clone()
  {
    try
    {
      I4Col newCol = (I4Col)super.clone();

      Iterator valuesIter = this._coll.iterator();
      while(valuesIter.hasNext())
      {
        Integer val = (Integer) valuesIter.next();
        // The clone receives its own Integer objects holding the same numbers.
        newCol._coll.add(new Integer(val.intValue()));
      }
      
      return newCol;
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
    }

    throw new InternalError(); // Unable to clone class
  }

  void parseValue(String value) throws LtException
  {
    add(Conversions.convertI4FromString(value, _wsRule));
  }

  String formatValue(Object itemToFormat) throws LtException
  {
    return Conversions.convertI4ToString(((Integer)itemToFormat).intValue());
  }
}
