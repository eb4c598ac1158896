package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;

import java.lang.reflect.Method;

/**
 * Class that handles a colleciton that is a class, within a sequnce. The same as ElementInfoSeqCol but the attributes are dealt with
 *
 */
public class ElementInfoSeqClsCol extends ElementInfoSeqCol
{
    /**
     * When this is PseudoElement, the attributes of the collection are written onto the enclosing
     * element.
     */
    public XmlElementType AttributeClassElementType;

    public ElementInfoSeqClsCol(String elementNameIn, String namespaceIn, Method propInfoGet, XmlElementType AttributeClassElementTypeIn)
    {
        super(elementNameIn, namespaceIn, propInfoGet);
        AttributeClassElementType = AttributeClassElementTypeIn;
    }
    protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter writer) throws Exception
    {
        if (AttributeClassElementType == XmlElementType.PseudoElement)
        {
            attributesToXml((XmlCollectionBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null), writer, context);
        }
    }
}
