package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ConversionType;
import com.daltenex.ltxmllib5.Conversions;
import com.daltenex.ltxmllib5.PrimitiveRestrictions;
import com.daltenex.ltxmllib5.WhitespaceRule;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

/**
 * Mandatory primitive element, read through the element info's data type and whitespace rule.
 */
public class ElementInfoSeqPrimMnd extends ElementInfoSeqNonCol
{

  public ElementInfoSeqPrimMnd(String elementName, String elementNamespace, Method propInfoGet, Method propInfoSet,
      ConversionType type, String dataType, WhitespaceRule wsRule, PrimitiveRestrictions restrictions)
  {
    super (elementName, elementNamespace, propInfoGet, propInfoSet, type, dataType, wsRule, restrictions);
  }

  /**
   * Set this element into the XML
   * @throws Exception 
   */
  protected boolean elementToXml(XmlSerializationContext serContext, XmlObjectBase theClass, XmlTextWriter xtw) throws Exception 
  {    
    // The base class writes the primitive using the conversion data given to the constructor.
    return elementToXmlPrim(serContext, theClass, xtw);
  }

  // get the element from the XML
  protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase theClass, XmlElement parentElement,
      XmlElement currentElement, String defaultNamespace, XmlElementType currentType) throws Exception
  {
    if (currentType == XmlElementType.Element)
    {
      // we must have a element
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
          // there is no need to check this element, we'll just get the
          // next one and loop around
          currentElement = currentElement.getNextSiblingElement();
          // Each pass steps one sibling on; reaching null ends the skipping and leads to the
          // exception.
          continue;
        }

        String lastDitchHelpErrorText = "Failed to find a required element ["
            + ElementName + "]";

        // Thrown both when the first element is wrong and when skipping runs past the last
        // sibling.
        throw new LtValidationException(lastDitchHelpErrorText);
      }
    }
    else // we are an attribute
    {
      // Attributes skip unknown entries the same way, but a miss returns false instead of
      // throwing.
      while (isThisElement(context, currentElement) == false)
      {        
        if (context.getIgnoreUnknownElements() && currentElement != null)
        {
          // there is no need to check this element, we'll just get the
          // next one and loop around
          currentElement = currentElement.getNextSiblingElement();
          continue;
        }
        
        // Returning currentElement rather than the starting element means any skipped entries are
        // already consumed.
        return new XmlReturn(currentElement, false);
      }
    }

    // get the string so that we can conver it into the required object
    String stringValue = currentElement.getElementText();
    
    // set the value into the property
    PropInfoSet.invoke(theClass, Conversions.fromString(_dataType, stringValue, _wsRule));
    
    // and setup the return values
    XmlElement nextElement = currentElement.getNextSiblingElement();
    // true tells the caller the mandatory element was satisfied; the reader now points at the next
    // sibling.
    XmlReturn returnInst = new XmlReturn(nextElement, true);
  
    return returnInst;
  }
}
