/*
 * Keeps an ordered list of BigInteger values for one schema element and range-checks each one
 * before it is stored. Direct adds and parsed text both pass through add(int, BigInteger), which
 * validates, inserts a copy and then calls fireOnCollectionChange. clone, getItem and formatValue
 * work on the stored BigInteger objects.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.math.BigInteger;
import java.util.Iterator;

/**
 * Class to manage a column of type BigInteger
 * 
 */
public final class IntegerCol
  extends ColumnBase
{
  /**
   * Create a new column of Type BigInteger
   * and with the specified restrictions
   */
  public IntegerCol
    (String elementName, String typeNamspace, int minOccurs, int maxOccurs,
    String defaultValue, int minLength, int maxLength,
    String minInclusive, String maxInclusive, String minExclusive,
    String maxExclusive, int totalDigits,
    WhitespaceRule wsRule, String docs)
  {
    // type_Integer tags the column as arbitrary-precision, and the bounds are passed on as text.
    super(ConversionType.type_Integer, elementName, typeNamspace, minOccurs, maxOccurs,
      defaultValue, minLength, maxLength, minInclusive, maxInclusive, minExclusive,
      maxExclusive, totalDigits, wsRule, docs);
  }

  protected IntegerCol(String elementName, String typeNamspace, int minOccurs,
    int maxOccurs,  ConversionType conType, String defaultValue, WhitespaceRule wsRule,
    PrimitiveRestrictions primRestrictions)
  {
    super(elementName, typeNamspace, minOccurs, maxOccurs, conType, defaultValue, wsRule, primRestrictions);
  }

  public void add(BigInteger value)
    throws LtInvalidValueException, LtInvalidStateException
  {
    add(_coll.size(), value);
  }

  public void add(int index, BigInteger value)
    throws LtInvalidValueException, LtInvalidStateException
  {
    com.daltenex.ltxmllib5.ValueValidator.validateIntegerRange(getElementName(), value, _primValues);

    // The value is rebuilt from its decimal text, so the list holds its own plain BigInteger
    // rather than the caller's object.
    _coll.add(index, new BigInteger(value.toString()));
    
    fireOnCollectionChange();
  }

  public BigInteger getItem(int index)
  {
    // Returns the stored object itself, not a copy.
    return (BigInteger)_coll.get(index);
  }
  
  public Object clone()
  {
    try
    {
      IntegerCol newCol = (IntegerCol)super.clone();

      Iterator valuesIter = this._coll.iterator();
      while(valuesIter.hasNext())
      {
        BigInteger val = (BigInteger) valuesIter.next();
        // The same BigInteger instances are shared with the clone, which does no harm because
        // BigInteger values cannot change.
        newCol._coll.add(val);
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
    // Conversion applies the column's whitespace rule before the value reaches the range check in
    // add.
    add(Conversions.convertIntegerFromString(value, _wsRule));
  }

  String formatValue(Object itemToFormat) throws LtException
  {
    return Conversions.convertIntegerToString((BigInteger)itemToFormat);
  }

}
