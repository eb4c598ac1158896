/*
 * Reads a collection of untyped elements into the collection object returned by the getter. The
 * name AnyElement accepts any element through ElementInfo.fromXml. Any other name restricts
 * reading to that name and namespace through ElementCol.fromXmlLockElementName. After reading, the
 * item count is checked unless the context says to ignore invalid counts.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementCol;
import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoSeqUntpdCol extends ElementInfoSeqCol
{
  public ElementInfoSeqUntpdCol(String elementName, String elementNamespace, Method propInfoGet)
  {
    super(elementName, elementNamespace, propInfoGet);
  }

  // overridden method for untyped elements
  protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase theClass,
      XmlElement parentElement, XmlElement currentElement, String defaultNamespace, XmlElementType currentType)
      throws Exception
  {    
    // get the collection
    XmlCollectionBase xsList = (XmlCollectionBase) PropInfoGet.invoke(theClass, null);

    // Receives the first element the collection did not consume; this becomes the resume point for
    // the next sequence entry.
    XmlElement nextElement;
    
    // The name AnyElement accepts any element; other names lock reading to that name.
    if (ElementName.equals("AnyElement")) // anyElement
      nextElement = ElementInfo.fromXml(xsList, parentElement, currentElement, context, false);
    else
    {
      // For named elements the collection must be an ElementCol; any other collection type makes
      // this cast throw ClassCastException.
      nextElement = (((ElementCol)xsList).fromXmlLockElementName(ElementName, ElementNamespace, parentElement, currentElement, context));      
    }
        
    // a collection is never required, so always return true
    if (!context.getIgnoreInvalidCollectionCounts())
    {
      // Runs after reading, so the count includes every item just added; a count failure surfaces
      // here as an exception.
      xsList.validateCount(context);
    }
    
    // The match flag is true even when no items were read, so an empty collection passes as long
    // as validateCount does not throw.
    XmlReturn returnInst = new XmlReturn(nextElement, true);
    
    return returnInst;
  }
}
