/*
 * Reads and writes one optional untyped element held in an XML choice. Writing goes through
 * elementToXmlCls with false. Reading builds a fresh Element, stores it through the setter before
 * parsing, and fills it from the current child when the name fits. If nothing was consumed, the
 * property is cleared to null again, so a failed attempt never leaves an empty Element behind.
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

public class ElementInfoChoiceUntpdOpt extends ElementInfoChoiceNonCol
{

    /**
     * Passed with NamespaceRestriction to the Element constructor and to getAnyDefaultNamespace to
     * pick the new element's namespace.
     */
    public String TargetNamespace;
    public String NamespaceRestriction;

    public ElementInfoChoiceUntpdOpt(String elementNameIn, String namespaceIn, Method propInfoGet, Method propInfoSet, String namespaceRestriction, String targetNamespace)
    {
        super(elementNameIn, namespaceIn, propInfoGet, propInfoSet);
        NamespaceRestriction = namespaceRestriction;
        TargetNamespace = targetNamespace;
    }

    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter xmlWriter) throws Exception
    {
        return (elementToXmlCls(context, xmlObjectBase, xmlWriter, false));
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlElement prntElement, XmlElement firstChildElement, String attributeName,
            XmlElementType attributeType) throws Exception
    {

        // With no child left, the property is not touched and the choice is told this option did
        // not match.
        if (firstChildElement != null)  // Check there is something more to find
        {

            // Check for a match
            Element oAtbObject = new Element(ElementName, com.daltenex.ltxmllib5.ElementInfo.getAnyDefaultNamespace(NamespaceRestriction, attributeName, TargetNamespace),
                    NamespaceRestriction, TargetNamespace);
            // The property is set before parsing, so a parse that consumes nothing must undo it
            // below.
            PropInfoSet.invoke(xmlObjectBase, oAtbObject);

            XmlElement result = firstChildElement;
            // "AnyElement" accepts any child; other names must equal the child's local name, and
            // the namespace is not compared here.
            if ((firstChildElement != null) && (ElementName == "AnyElement" || ElementName.equals(firstChildElement.getLocalName())))
            {
                result = com.daltenex.ltxmllib5.ElementInfo.fromXml(oAtbObject, prntElement, firstChildElement, context, false);
            }


            // The same reference coming back means fromXml consumed nothing.
            if (result!=firstChildElement)  // Check for a match
            {
                return new XmlReturn(result, true);
            } else // didn't find a match
            {
                PropInfoSet.invoke(xmlObjectBase, (Object)null);
                return new XmlReturn(firstChildElement, false); // we are done
            }

        } else
        {
            return new XmlReturn(firstChildElement, false); // we are done
        }

    }
}
