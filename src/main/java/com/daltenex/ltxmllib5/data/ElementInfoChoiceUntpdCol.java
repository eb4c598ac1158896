/*
 * Reads a collection of untyped elements that forms one option of an XML choice. The collection is
 * fetched through the getter and filled from the current child onward. Its item count is then
 * optionally validated. A match is detected only by whether the read cursor moved.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementCol;
import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoChoiceUntpdCol extends ElementInfoChoiceCol
{
    public ElementInfoChoiceUntpdCol(String elementNameIn, String namespaceIn, Method propInfoGet)
    {
        super(elementNameIn, namespaceIn, propInfoGet);
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlElement prntElement, XmlElement firstChildElement, String attributeName,
            XmlElementType attributeType) throws Exception
    {

        XmlCollectionBase oAtbObject = (XmlCollectionBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null);
        XmlElement result;
        // The name "AnyElement" lets generic ElementInfo.fromXml read any element into the
        // collection. Any other name locks items to ElementName and ElementNamespace.
        if (ElementName.equals("AnyElement") == true)
        {
            result = com.daltenex.ltxmllib5.ElementInfo.fromXml(oAtbObject, prntElement, firstChildElement, context, false);

        } else
        {
            // Each item is locked to ElementName, so elements with other names end the collection.
            result = ((ElementCol) oAtbObject).fromXmlLockElementName(ElementName, ElementNamespace, prntElement, firstChildElement, context);
        }

        // The fill routines return the first unconsumed child, so an unchanged reference means
        // zero items were read and this option did not match. Count validation therefore runs only
        // after at least one item was read.
        if (result!=firstChildElement)  // Check for a match
        {
            // Check the count
            if (context.getIgnoreInvalidCollectionCounts() == false)
            {
                oAtbObject.validateCount(context);
            }
            return new XmlReturn(result, true);
        } else
        {
            return new XmlReturn(firstChildElement, false); // we are done
        }
    }
}
