/*
 * Reads and writes a collection property inside an XML sequence. Writing uses elementToXmlCol.
 * Reading fetches the collection through the getter, fills it from the current position among the
 * parent's children, and optionally checks its item count.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

/**
 * A collection class within a sequence
 *
 */
public class ElementInfoSeqCol extends ElementInfoSeq
{
    /**
     * Create a sequence collection
     *
     * @param elementNameIn
     * @param namespaceIn
     * @param propInfoGet
     */
    public ElementInfoSeqCol(String elementNameIn, String namespaceIn, Method propInfoGet)
    {
        super(elementNameIn, namespaceIn, propInfoGet);
    }

    protected boolean elementToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter xmlWriter) throws Exception
    {
        return (elementToXmlCol(context, xmlObjectBase, xmlWriter));
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlElement prntElement,XmlElement firstChildElement,String attributeName, XmlElementType attributeType) throws Exception
    {
        // The collection is obtained through the getter rather than created here, so items are
        // added to whatever collection the object already holds.
        XmlCollectionBase oAtbObject = (XmlCollectionBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null);
        XmlElement child = ElementInfo.fromXml(oAtbObject, prntElement, firstChildElement, context, false);       // using the created object

        // Check the min/max elements
        if (context.getIgnoreInvalidCollectionCounts() == false)
        {
            // validateCount is called even when no items were read, so an empty run is also
            // subject to the count check.
            oAtbObject.validateCount(context);
        }

        // True is returned unconditionally, so an empty collection still lets the following
        // sequence entries process the returned child.
        return (new XmlReturn(child, true));       // always scheduel my next sibling
    }
}
