/*
 * Keeps an ordered list of long values for one schema element and validates each value against the
 * column's restrictions before storing it. Values enter only through add, either directly or from
 * parseValue after text conversion with the column's whitespace rule. Each successful insertion is
 * followed by fireOnCollectionChange.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.util.Iterator;

/**
 * Class to manage a column of type long
 * 
 */
public final class I8Col
  extends com.daltenex.ltxmllib5.ColumnBase
{
  /**
   * Create a new column of Type long
   * and with the specified values
   */
  public I8Col
    (String elementName, String typeNamspace,
    int minOccurs, int maxOccurs,
    String defaultValue, int minLength, int maxLength,
    String minInclusive, String maxInclusive,
    String minExclusive, String maxExclusive,
    int totalDigits, WhitespaceRule wsRule, String docs)
  {
    super(ConversionType.type_I8, elementName, typeNamspace, minOccurs, maxOccurs,
      defaultValue, minLength, maxLength, minInclusive, maxInclusive, minExclusive,
      maxExclusive, totalDigits, wsRule, docs);
  }

  protected I8Col(String elementName, String typeNamspace, int minOccurs,
    int maxOccurs,  ConversionType conType, String defaultValue, WhitespaceRule wsRule,
    PrimitiveRestrictions primRestrictions)
  {
    // Takes ready-built PrimitiveRestrictions and a caller-chosen conversion type rather than
    // restriction strings.
    super(elementName, typeNamspace, minOccurs, maxOccurs, conType, defaultValue, wsRule, primRestrictions);
  }
  
  public void add(long value)
    throws LtInvalidValueException, LtInvalidStateException
  {
    // Using the current size as the index appends; with 4 items stored, the new value lands at
    // index 4.
    add(_coll.size(), value);
  }

  public void add(int index, long value)
    throws LtInvalidValueException, LtInvalidStateException
  {
    // If validation throws, nothing is inserted and no change event is raised.
    com.daltenex.ltxmllib5.ValueValidator.validateI8Range(getElementName(), value, _primValues);
    _coll.add(index, new Long(value));
    fireOnCollectionChange();
  }

  public long getItem(int index)
  {
    return ((Long)_coll.get(index)).longValue();
  }
  
  public Object clone()
  {
    try
    {
      I8Col newCol = (I8Col)super.clone();

      Iterator valuesIter = this._coll.iterator();
      while(valuesIter.hasNext())
      {
        Long val = (Long) valuesIter.next();
        // Copies into new Long objects holding the same values.
        newCol._coll.add(new Long(val.longValue()));
      }
      
      return newCol;
    }
    catch (CloneNotSupportedException e)
    {
      e.printStackTrace();
    }

    // Only reached when super.clone() throws; the stack trace is printed and the failure surfaces
    // as InternalError.
    throw new InternalError(); // Unable to clone class
  }

  void parseValue(String value) throws LtException
  {
    add(Conversions.convertI8FromString(value, _wsRule));
  }

  String formatValue(Object itemToFormat) throws LtException
  {
    return Conversions.convertI8ToString(((Long)itemToFormat).longValue());
  }
}
