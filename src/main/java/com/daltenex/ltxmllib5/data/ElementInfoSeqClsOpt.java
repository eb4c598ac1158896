/*
 * Reads and writes an optional sequence property holding a concrete class created by
 * ElementInfo.createClass from ClsType and ElementName. AttributeClassElementType decides where
 * its content lives. Element means a wrapper element whose children fill the object. Any other
 * value means the object is filled inline from the current run of siblings. The property is set
 * only when something was consumed, and true is always returned so later sequence entries run.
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

public class ElementInfoSeqClsOpt extends ElementInfoSeqNonCol
{
    public XmlElementType AttributeClassElementType;
    public Class ClsType;
   
    public ElementInfoSeqClsOpt(String elementNameIn, String namespaceIn, Method propInfoGet, Method propInfoSet, XmlElementType attributeClassElementType,Class clsType)
    {
        super(elementNameIn, namespaceIn, propInfoGet, propInfoSet);
       
        AttributeClassElementType = attributeClassElementType;
        ClsType=clsType;
    }

    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter xmlWriter) throws Exception
    {
        return (elementToXmlCls(context, xmlObjectBase, xmlWriter, false));
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlElement parentElement, XmlElement firstChildElement, String attributeName,
            XmlElementType attributeType) throws Exception
    {

        // Wrapper mode: the object's content sits inside an element named for this property.
        if (AttributeClassElementType == XmlElementType.Element)
        {
            if (isThisElement(context, firstChildElement)==true)
            {             
                    XmlObjectBase oAttribute =ElementInfo.createClass(ClsType,ElementName);
                    XmlElement firstChild = firstChildElement.getFirstChildElement();
                    ElementInfo.fromXml(oAttribute, firstChildElement, firstChild, context, false);
                    firstChildElement = firstChildElement.getNextSiblingElement();
                    // The setter runs after parsing, so the property never holds a half-filled
                    // object read from a non-matching element.
                    PropInfoSet.invoke(xmlObjectBase,oAttribute);
                
            }
        } else if (firstChildElement != null)
        {
            XmlObjectBase oAttribute =ElementInfo.createClass(ClsType,ElementName);            
            XmlElement child = ElementInfo.fromXml(oAttribute, parentElement, firstChildElement, context, false);
            // An unchanged cursor means the object matched nothing; it is then discarded and the
            // property keeps its prior value.
            if (child != firstChildElement)
            {
                PropInfoSet.invoke(xmlObjectBase,oAttribute);
                firstChildElement = child;
            }
        }

        // Returned as true in every case, including no match, because the property is optional.
        return new XmlReturn(firstChildElement, true); // Scheduel my siblings
    }

    /**
     * Attributes are written only for PseudoElement and only when the property is non-null.
     */
    protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter writer) throws Exception
    {
        if (AttributeClassElementType == XmlElementType.PseudoElement)
        {
            XmlObjectBase oAtt = (XmlObjectBase) PropInfoGet.invoke(xmlObjectBase, (Object[])null);
            if (oAtt != null)
            {
            	attributesToXml(oAtt, writer, context);
            }
        }
    }

}
