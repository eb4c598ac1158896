package com.daltenex.ltxmllib5.data;

import java.lang.reflect.Method;

/**
 * We are representing a collection of primitive elements, ie a list
 * of integers, date times etc.
 * 
 * There is no property set of these because its clear that if the user is going to get
 * its then they can only interrogate and manipulate its content. This is because
 * the value is not unique, but rather can occure many, or no times so no single value
 * can be set 
 */
public class ElementInfoSeqPrimCol extends ElementInfoSeqCol
{
  /**
   * Only a getter is kept; items are added and removed through the returned collection, never by
   * replacing it.
   */
  public ElementInfoSeqPrimCol(String elementName, String elementNamespace, Method propInfoGet)
  {
    super (elementName, elementNamespace, propInfoGet);
  }
}
