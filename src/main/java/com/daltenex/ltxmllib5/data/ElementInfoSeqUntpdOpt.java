/*
 * Reads and writes an optional untyped element held in a property of type Element. Writing
 * delegates to elementToXmlCls with false. Reading builds a fresh Element whose namespace comes
 * from ElementInfo.getAnyDefaultNamespace and lets ElementInfo.fromXml fill it. The new Element is
 * stored through the setter only if parsing moved past the current element; otherwise the property
 * is left as it was. In every case the result reports a match together with the position to resume
 * from.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.Element;
import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoSeqUntpdOpt extends ElementInfoSeqNonCol
{
  /**
   * Passed both to namespace resolution and to each new Element.
   */
  public String NamespaceRestriction;

  public String TargetNamespace;

  public ElementInfoSeqUntpdOpt(String elementName, String elementNamespace, Method propInfoGet, Method propInfoSet,
      String namespaceRestriction, String targetNamespace)
  {
    super(elementName, elementNamespace, propInfoGet, propInfoSet);    
    
    NamespaceRestriction=namespaceRestriction;
    TargetNamespace=targetNamespace;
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
    XmlElement nextElement = currentElement;

    // only if we actually have something
    if (currentElement != null)
    {
      // A new Element is built on each read, so a successful read replaces the stored value rather
      // than merging into it.
      Element xsClass = new Element(ElementName, ElementInfo.getAnyDefaultNamespace(NamespaceRestriction,
          defaultNamespace, TargetNamespace), NamespaceRestriction, TargetNamespace);

      if (currentElement != null)
      {
        // get the property value to get from
        if (ElementName == "AnyElement" || ElementName.equals(currentElement.getLocalName()))
        {
          nextElement = ElementInfo.fromXml(xsClass, parentElement, currentElement, context, false);
        }
      }

      // if they come back as different then we set it
      if (nextElement != currentElement)
      {
        // Progress is the success signal. For example, if fromXml returns the same element it was
        // given, the freshly built Element is discarded and the setter is not called.
        PropInfoSet.invoke(theClass, xsClass);

        currentElement = nextElement;
      }
    }

    // When input is exhausted this returns a null position with true, so a missing optional
    // element never fails the sequence.
    XmlReturn returnInst = new XmlReturn(currentElement, true);

    return returnInst;
  }
}
