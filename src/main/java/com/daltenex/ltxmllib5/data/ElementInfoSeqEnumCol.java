/*
 * Marks a sequence element that holds a collection of enums; all its behaviour comes from
 * ElementInfoSeqCol.
 */
package com.daltenex.ltxmllib5.data;

import java.lang.reflect.Method;

public class ElementInfoSeqEnumCol extends ElementInfoSeqCol
{
  public ElementInfoSeqEnumCol(String elementName, String elementNamespace, Method propInfoGet)
  {
    super(elementName, elementNamespace, propInfoGet);
  }
}
