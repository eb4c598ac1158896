/*
 * Reads and writes one optional primitive value that is one option of an XML choice, using
 * reflected getter and setter methods. Writing passes the stored validity method to
 * elementToXmlPrimOpt. Reading checks whether the current child is this element, converts its text
 * with the configured data type and whitespace rule, and stores the result through the setter.
 */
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

public class ElementInfoChoicePrimOpt extends ElementInfoChoiceNonCol
{
    /**
     * Reflected method handed to elementToXmlPrimOpt when writing; the reading path does not use
     * it.
     */
    public Method PropInfoIsValid;
    public ElementInfoChoicePrimOpt(String elementNameIn, String namespaceIn, Method propInfoGet, Method propInfoSet, Method propInfoIsValid, ConversionType dataTypeIn, String defaultValueIn, WhitespaceRule whiteSpaceRule, PrimitiveRestrictions restrictionsIn)
    {
        super(elementNameIn, namespaceIn, propInfoGet, propInfoSet, dataTypeIn, defaultValueIn, whiteSpaceRule, restrictionsIn);
        PropInfoIsValid=propInfoIsValid;
    }
    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter xmlWriter) throws Exception
    {
        return (elementToXmlPrimOpt(context, xmlObjectBase, xmlWriter, PropInfoIsValid));
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlElement prntElement, XmlElement firstChildElement, String attributeName,
            XmlElementType Arg2Type) throws Exception
    {
        // On a match the child's text is converted and set, and the next sibling is returned with
        // true, so the choice knows this option consumed the element. On no match the same child
        // comes back with false, leaving it for another option to try.
        if (isThisElement(context, firstChildElement) == true)
        {
            PropInfoSet.invoke(xmlObjectBase, Conversions.fromString(_dataType, firstChildElement.getElementText(), _wsRule));
            XmlElement nextChild = firstChildElement.getNextSiblingElement();
            return new XmlReturn(nextChild, true); // We found it. Help schedule our sibling and tell them we found ourself
        } else
        {
            return new XmlReturn(firstChildElement, false); // Don't find us, and don't schedule our sibling 
        }

    }
}
