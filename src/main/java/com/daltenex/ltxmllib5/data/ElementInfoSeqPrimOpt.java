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

import java.lang.reflect.Method;

/**
 * Optional primitive element; the property is set only when the current element matches.
 */
public class ElementInfoSeqPrimOpt extends ElementInfoSeqNonCol
{
  public Method PropInfoIsValid;
  
  public ElementInfoSeqPrimOpt(String elementName, String elementNamespace, Method propInfoGet, Method propInfoSet, Method propInfoIsValid,
      ConversionType conversionType, String dataType, WhitespaceRule wsRule, PrimitiveRestrictions primitiveRestrictions)
  {
    super (elementName, elementNamespace, propInfoGet, propInfoSet, conversionType, dataType, wsRule, primitiveRestrictions);    
    // Used when writing to decide whether the optional value is present and should be output.
    PropInfoIsValid = propInfoIsValid;
  }

  /**
   * Set this element into the XML
   * @throws Exception 
   */
  protected boolean elementToXml(XmlSerializationContext serContext, XmlObjectBase theClass, XmlTextWriter xtw) throws Exception 
  {    
    return elementToXmlPrimOpt(serContext, theClass, xtw, PropInfoIsValid);
  }

  // get the element from the XML
  protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase theClass, XmlElement parentElement,
      XmlElement currentElement, String defaultNamespace, XmlElementType currentType) throws Exception
  {
    // Starting at currentElement means a non-match returns the reader unmoved.
    XmlElement nextElement = currentElement;

    // see if we have us
    boolean haveUs = isThisElement(context, currentElement);

    if (haveUs)
    {
      // get the string so that we can convert it into the required object
      String stringValue = currentElement.getElementText();

      // set the value into the property
      PropInfoSet.invoke(theClass, Conversions.fromString(_dataType, stringValue, _wsRule));

      // and move forward
      nextElement = currentElement.getNextSiblingElement();
      // Has no effect on the result, which uses nextElement.
      currentElement = nextElement;
    }

    // an optional element is never required, so always return true
    XmlReturn returnInst = new XmlReturn(nextElement, true);
    return returnInst;
  }
}
