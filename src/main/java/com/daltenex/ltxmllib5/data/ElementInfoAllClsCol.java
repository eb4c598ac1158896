/*
 * Describes a collection of class-typed items in an all group. Reading, writing and count
 * validation are inherited from ElementInfoAllCol. The added step writes the collection object's
 * own attributes when its items are pseudo elements.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;

import java.lang.reflect.Method;

public class ElementInfoAllClsCol extends ElementInfoAllCol {

    /**
     * Element or PseudoElement; only PseudoElement makes pseudoChildAttributeToXml write anything.
     */
    public XmlElementType AttributeClassElementType;

    public ElementInfoAllClsCol(String elementName, String elementNamespace,
            Method info, Method infoSet,
            XmlElementType attributeClassElementType) {
        super(elementName, elementNamespace, info, infoSet);
        this.AttributeClassElementType = attributeClassElementType;
    }

    protected void pseudoChildAttributeToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        if (this.AttributeClassElementType == XmlElementType.PseudoElement) {
            // The collection object itself, not its items, supplies the attributes written here.
            XmlCollectionBase jj = (XmlCollectionBase) this.PropInfoGet
                    .invoke(parentClass, (Object[])null);

            this.attributesToXml(jj, w, context);
        }
    }
}
