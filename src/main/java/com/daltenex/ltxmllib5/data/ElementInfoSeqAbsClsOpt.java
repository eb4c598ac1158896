/*
 * Reads and writes an optional sequence property whose declared type is abstract; a static factory
 * builds the concrete object from the matched element. Only a match with a non-null factory result
 * consumes the element and sets the property. Every read path returns true, so later sequence
 * entries always get their turn.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoSeqAbsClsOpt extends ElementInfoSeqNonCol
{
    /**
     * Only the value PseudoElement makes pseudoChildAttributeToXml emit the held object's
     * attributes.
     */
    public XmlElementType AttributeClassElementType;
    public Method CreateObjectMethodInfo;
    public ElementInfoSeqAbsClsOpt(String elementNameIn, String namespaceIn, Method propInfoGet, Method propInfoSet, XmlElementType attributeClassElementType, Method createObjectMethod)
    {
        super(elementNameIn, namespaceIn, propInfoGet, propInfoSet);
        AttributeClassElementType = attributeClassElementType;
        CreateObjectMethodInfo = createObjectMethod;
    }
    
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter xmlWriter) throws Exception
    {
        return (elementToXmlCls(context, xmlObjectBase, xmlWriter, false));
    }
    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlElement prntElement, XmlElement firstChildElement, String attributeName,
            XmlElementType attributeType) throws Exception
    {

        if (isThisElement(context, firstChildElement)==true)
        {
            // The factory is invoked with a null receiver and receives the matched element, so it
            // must be a static method.
            XmlObjectBase oAttribute = (XmlObjectBase) CreateObjectMethodInfo.invoke((Object)null,(Object) firstChildElement);
            if (oAttribute != null)
            {
                XmlElement firstChild = firstChildElement.getFirstChildElement();
                ElementInfo.fromXml(oAttribute, firstChildElement, firstChild, context, false);
                PropInfoSet.invoke(xmlObjectBase,oAttribute);
                firstChildElement = firstChildElement.getNextSiblingElement();
                return new XmlReturn(firstChildElement, true); // We found a match
            } else
            {
                // The factory found no class: the element stays unconsumed and the property unset,
                // yet true still lets siblings try this element.
                return new XmlReturn(firstChildElement, true); // No match exists - but we can handle this so return that we are done             
            }

        } else
        {
            // No match: the property keeps its current value and the cursor does not move.
            return new XmlReturn(firstChildElement, true); // No match exists - but we can handle this so return that we are done
        }

    }
    protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter writer) throws Exception
    {
        if (AttributeClassElementType == XmlElementType.PseudoElement)
        {
            // A null property writes no attributes.
            XmlObjectBase oAtt = (XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[])null);
            if (oAtt != null)
            {
                attributesToXml(oAtt, writer, context);
            }
        }
    }
}
