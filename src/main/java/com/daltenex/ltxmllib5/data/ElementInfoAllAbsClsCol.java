/*
 * Describes a collection of abstract-class items in an all group. Reading, writing and count
 * validation come unchanged from ElementInfoAllCol. The only addition is that the collection's own
 * attributes are written through the writer when the items are pseudo elements.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;

import java.lang.reflect.Method;

public class ElementInfoAllAbsClsCol extends ElementInfoAllCol {
    /**
     * Element or PseudoElement; only PseudoElement makes pseudoChildAttributeToXml write anything.
     */
    public XmlElementType AttributeClassElementType;

    public ElementInfoAllAbsClsCol(String elementName,
            String elementNamespace, Method info, Method infoSet,
            XmlElementType attributeClassElementType) {
        super(elementName, elementNamespace, info, infoSet);
        this.AttributeClassElementType = attributeClassElementType;
    }

    protected void pseudoChildAttributeToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        if (this.AttributeClassElementType == XmlElementType.PseudoElement) {
            // The collection object itself, not its items, supplies the attributes written here.
            XmlCollectionBase jj = (XmlCollectionBase) this.PropInfoGet.invoke(
                    parentClass, (Object[])null);

            this.attributesToXml(jj, w, context);
        }
    }
}
