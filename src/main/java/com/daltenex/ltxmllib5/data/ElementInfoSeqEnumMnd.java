package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

/**
 * Mandatory enum element in a sequence, converted to and from text through the supplied static
 * conversion method.
 */
public class ElementInfoSeqEnumMnd extends ElementInfoSeqNonCol
{
  public Method FromStringMethodInfo;
  /**
   * Never assigned by the constructor, so it stays null unless a caller sets it.
   */
  public Method ToStringMethodInfo;

  
  public ElementInfoSeqEnumMnd(String elementName, String elementNamespace, Method propInfoGet, Method propInfoSet, Method fromStringMethodInfo)
  {
    super(elementName, elementNamespace, propInfoGet, propInfoSet);
    // The conversion method is invoked with a null target, so it must be static and take one
    // String.
    FromStringMethodInfo = fromStringMethodInfo;
  }

  /**
   * Set this element into the XML
   */
  protected boolean elementToXml(XmlSerializationContext serContext, XmlObjectBase theClass, XmlTextWriter xtw)
      throws Exception
  {
    // The shared enum writer in the base class does the actual output.
    return elementToXmlEnum(serContext, theClass, xtw);
  }

  // get the element from the XML
  protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase theClass, XmlElement parentElement,
      XmlElement currentElement, String defaultNamespace, XmlElementType currentType) throws Exception
  {
    if (currentType == XmlElementType.Element)
    {
      // we must have an element
      while (isThisElement(context, currentElement) == false)
      {
        // With this flag set, a missing mandatory element is reported as a match and the reader
        // stays on the same element.
        if (context.getIgnoreMissingMandatoryElements())
          return new XmlReturn(currentElement, true);

        // we checked that we might not return an element if we are told to ignore
        // unknowns
        if (context.getIgnoreUnknownElements() && currentElement != null)
        {
          // there is no need to check this element, we'll just get the next one and loop
          // around
          currentElement = currentElement.getNextSiblingElement();
          // Skipping siblings continues until this element is found or the list runs out; once
          // currentElement is null the loop falls through to the error.
          continue;
        }

        String lastDitchHelpErrorText = "Failed to find a required element [" + ElementName + "]";

        throw new LtValidationException(lastDitchHelpErrorText);
      }
    }
    else
    // attribute
    {
      // An attribute that does not match is not an error here; returning false lets the caller try
      // other attributes.
      if (isThisElement(context, currentElement) == false)
        return new XmlReturn(currentElement, false);
    }

    // Past the checks, currentElement matched, so it is not null unless isThisElement accepts
    // null.
    String stringValue = currentElement.getElementText();

    // convert to enum
    Object enumValue = FromStringMethodInfo.invoke(null, stringValue);

    // set the value
    PropInfoSet.invoke(theClass, enumValue);

    // and setup the return values
    XmlElement nextElement = currentElement.getNextSiblingElement();
    // The reader moves past the consumed element; true marks this element as satisfied.
    XmlReturn returnInst = new XmlReturn(nextElement, true);

    return returnInst;
  }
}
