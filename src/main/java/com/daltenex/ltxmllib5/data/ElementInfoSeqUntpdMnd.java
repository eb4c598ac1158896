package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

/**
 * Mandatory untyped element held in an existing object obtained through the getter; the setter is
 * not used when reading.
 */
public class ElementInfoSeqUntpdMnd extends ElementInfoSeqNonCol
{
  public String NamespaceRestriction;
  public String TargetNamespace;

  public ElementInfoSeqUntpdMnd(String elementName, String elementNamespace, Method propInfoGet, Method propInfoSet,
      String namespaceRestriction, String targetNamespace)
  {
    super(elementName, elementNamespace, propInfoGet, propInfoSet);
    NamespaceRestriction = namespaceRestriction;
    TargetNamespace = targetNamespace;
  }

  /**
   * Set this element into the XML
   * @throws Exception 
   */
  protected boolean elementToXml(XmlSerializationContext serContext, XmlObjectBase theClass, XmlTextWriter xtw)
      throws Exception 
  {    
    return elementToXmlCls(serContext, theClass, xtw, false);
  }

  // get the element from the XML
  protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase theClass, XmlElement parentElement,
      XmlElement currentElement, String defaultNamespace, XmlElementType currentType) throws Exception
  {
    // Keeping the start element lets the code detect below whether anything was consumed.
    XmlElement nextElement = currentElement;

    // so we did not find the element, now we must throw exceptions
    if (currentElement == null)
    {
      // With this flag set, a missing mandatory element is reported as a match.
      if (currentType == XmlElementType.Element && context.getIgnoreMissingMandatoryElements())
        return new XmlReturn(currentElement, true);

      // must get something if min occurrences is * or >0        
      String lastDitchHelpErrorText = "Failed to find a required element [" + ElementName + "]";

      // Thrown before the current type is checked, so even the attribute form fails on a null
      // element.
      throw new LtValidationException(lastDitchHelpErrorText);
    }

    Method methodGet;

    methodGet = PropInfoGet;
    // The getter must return an object; a null result would fail when reading into it.
    XmlObjectBase xObj = (XmlObjectBase) methodGet.invoke(theClass, null);

    if (currentElement != null)
    {
      // get the property value to get from
      if (ElementName == "AnyElement" || ElementName.equals(currentElement.getLocalName()))
      {
        nextElement = ElementInfo.fromXml(xObj, parentElement, currentElement, context, false);
      }
    }

    if (currentType == XmlElementType.Element)
    {      
      // if they are the same still then we should error (we must have had something to get),
      // unless a missing mandatory element is to be reported as a match
      if (currentElement == nextElement)
      {
        if (context.getIgnoreMissingMandatoryElements())
          return new XmlReturn(currentElement, true);
        throw new LtValidationException("Failed to find the required element from namespace [" + ElementNamespace + "]");
      }
    }
    else
    // we are an attribute
    {
      // if they are the same still then we should return false because we may have other
      // attributes to look at, so return false
      if (currentElement == nextElement)
        return new XmlReturn(currentElement, false);
    }
   
    XmlReturn returnInst = new XmlReturn(nextElement, true);

    return returnInst;
  }

}
