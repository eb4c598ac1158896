/*
 * Maps an optional enum-typed sequence element to a property of the object being read or written.
 * Writing delegates to elementToXmlEnumOpt and passes the validity getter along. Reading checks
 * whether the current element is this one. If so, it turns the text into an enum value through a
 * static from-string method, stores that value through the setter and advances to the next
 * sibling. If not, nothing is set and the read position stays where it was.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoSeqEnumOpt extends ElementInfoSeqNonCol
{
  /**
   * Static method, invoked with a null receiver and the element text; its result goes straight to
   * the setter.
   */
  public Method FromStringMethodInfo;

  public Method PropInfoIsValid;

  public ElementInfoSeqEnumOpt(String elementName, String elementNamespace, Method propInfoGet, Method propInfoSet,
      Method propInfoIsValid, Method fromStringMethodInfo)
  {
    super(elementName, elementNamespace, propInfoGet, propInfoSet);
    FromStringMethodInfo = fromStringMethodInfo;
    PropInfoIsValid = propInfoIsValid;
  }

  /**
   * Set this element into the XML
   */
  protected boolean elementToXml(XmlSerializationContext serContext, XmlObjectBase theClass, XmlTextWriter xtw)
      throws Exception
  {    
    return elementToXmlEnumOpt(serContext, theClass, xtw, PropInfoIsValid);
  }

  // get the element from the XML
  protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase theClass, XmlElement parentElement,
      XmlElement currentElement, String defaultNamespace, XmlElementType currentType) throws Exception
  {
    // Starts as the current element, so a non-matching element leaves the resume position
    // unchanged.
    XmlElement nextElement = currentElement;

    // see if we have us
    boolean haveUs = isThisElement(context, currentElement);

    if (haveUs)
    {
      // The text is handed to the converter unchanged; any exception the converter throws arrives
      // wrapped in InvocationTargetException and propagates out of this method.
      String stringValue = currentElement.getElementText();

      // convert to whatever
      Object finalValue = FromStringMethodInfo.invoke(null, stringValue);

      // set the value
      PropInfoSet.invoke(theClass, finalValue);

      // and move forward
      nextElement = currentElement.getNextSiblingElement();
      currentElement = nextElement;
    }

    // an optional element is never required, so always return true
    XmlReturn returnInst = new XmlReturn(nextElement, true);
    // The match flag is true even when the element was absent, so absence never stops the
    // enclosing sequence.
    return returnInst;
  }
}
