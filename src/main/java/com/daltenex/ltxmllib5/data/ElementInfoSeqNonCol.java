/*
 * Adds a property setter to the sequence element description, so single-valued elements can store
 * what they read. Collection descriptions in this package keep only a getter.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ConversionType;
import com.daltenex.ltxmllib5.PrimitiveRestrictions;
import com.daltenex.ltxmllib5.WhitespaceRule;

import java.lang.reflect.Method;

// the base class for non-collection elements
public abstract class ElementInfoSeqNonCol extends ElementInfoSeq
{
  /**
   * Invoked by subclass readers with the owning object and the converted value as its arguments.
   */
  public Method PropInfoSet;

  // for enums and untyped elements
  public ElementInfoSeqNonCol(String elementName, String elementNamespace, Method propInfoGet, Method propInfoSet)
  {
    super (elementName, elementNamespace, propInfoGet);
    PropInfoSet = propInfoSet;
  }

  // for primitives
  public ElementInfoSeqNonCol(String elementName, String elementNamespace, Method propInfoGet, Method propInfoSet,
      ConversionType type, String dataType, WhitespaceRule wsRule, PrimitiveRestrictions primitiveRestrictions)
  {
    // The primitive variant forwards conversion type, data type, whitespace rule and restrictions
    // to the base class, and subclasses read them back as _dataType and _wsRule.
    super (elementName, elementNamespace, propInfoGet, type, dataType, wsRule, primitiveRestrictions);
    PropInfoSet = propInfoSet;
  }
}
