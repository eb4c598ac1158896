/*
 * Reads and writes a mandatory sequence property whose declared type is abstract, so the concrete
 * object comes from a static factory applied to the matched element. A matched element is turned
 * into an object, filled from its own children, stored with the setter, and the cursor moves to
 * its next sibling. attributeType decides what absence means: for Element it throws unless the
 * context ignores missing mandatory elements, while other types just report no match. When
 * writing, attributes of the held object are emitted if it is a pseudo-element.
 */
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

public class ElementInfoSeqAbsClsMnd extends ElementInfoSeqNonCol
{

    /**
     * Only the value PseudoElement makes pseudoChildAttributeToXml write the held object's
     * attributes.
     */
    public XmlElementType AttributeClassElementType;
    /**
     * Invoked with a null receiver, so it must be static; it receives the matched XmlElement, and
     * a null result means no concrete class fits.
     */
    public Method CreateObjectMethodInfo;
    public ElementInfoSeqAbsClsMnd(String elementNameIn, String namespaceIn, Method propInfoGet, Method propInfoSet, XmlElementType attributeClassElementType, Method createObjectMethod)
    {
        super(elementNameIn, namespaceIn, propInfoGet, propInfoSet);
        AttributeClassElementType = attributeClassElementType;
        CreateObjectMethodInfo = createObjectMethod;
    }

    
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter writer) throws Exception
    {
        return (elementToXmlCls(context, xmlObjectBase, writer, false));
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlElement prntElement, XmlElement firstChildElement, String attributeName,
            XmlElementType attributeType) throws Exception
    {

        if (attributeType == XmlElementType.Element)
        {
            // Check for a match
            if (isThisElement(context, firstChildElement) == true)
            {
                // The factory picks the concrete subclass from the element itself, since the
                // abstract declared type cannot be instantiated.
                XmlObjectBase oAtbObject = (XmlObjectBase) CreateObjectMethodInfo.invoke((Object)null, (Object)firstChildElement);
                if (oAtbObject != null)
                {
                    // The new object is filled from the matched element's children, not from its
                    // siblings.
                    XmlElement firstChild = firstChildElement.getFirstChildElement();
                    ElementInfo.fromXml(oAtbObject, firstChildElement, firstChild, context, false);
                    PropInfoSet.invoke(xmlObjectBase, oAtbObject);

                    XmlElement nextChild = firstChildElement.getNextSiblingElement();
                    return new XmlReturn(nextChild, true);     // return the next sibling
                } else
                {
                    // Mandatory class is missing
                    throw new LtValidationException("Failed to find an suitable substitution element for [" + ElementName + "]");
                }
            } else
            {
                // With missing mandatory elements ignored, true is returned with the cursor
                // unchanged, so later sequence entries still see the same child.
                if (context.getIgnoreMissingMandatoryElements())
                    return new XmlReturn(firstChildElement, true);

                throw new LtValidationException("Failed to find a suitable substitution element for [" + ElementName + "]");
            }
        } else if (isThisElement(context, firstChildElement) == true)
        {
            // For non-Element attribute types, absence is not an error; a null factory result here
            // also reports no match instead of throwing.
            XmlObjectBase oAtbObject = (XmlObjectBase) CreateObjectMethodInfo.invoke((Object)null, (Object) firstChildElement);
            if (oAtbObject != null)
            {
                XmlElement firstChild = firstChildElement.getFirstChildElement();
                ElementInfo.fromXml(oAtbObject, firstChildElement, firstChild, context, false);
                PropInfoSet.invoke(xmlObjectBase, oAtbObject);

                XmlElement nextChild = firstChildElement.getNextSiblingElement();
                return new XmlReturn(nextChild, true);         // return an answer
            } else
            {
                return new XmlReturn(firstChildElement, false);        // don't return an answer

            }
        } else
        {
            return new XmlReturn(firstChildElement, false);
        }

    }
    protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter writer) throws Exception
    {
        if (AttributeClassElementType == XmlElementType.PseudoElement)
        {
            // A null property writes nothing rather than failing.
            XmlObjectBase oAtt = (XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null);
            if (oAtt != null)
            {
                attributesToXml(oAtt, writer, context);
            }
        }
    }
}
