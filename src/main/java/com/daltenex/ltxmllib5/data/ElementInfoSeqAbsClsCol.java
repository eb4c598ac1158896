package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;

import java.lang.reflect.Method;

/**
 * Class that handles a collectiont that is a class that is also an absract class, within a seqeunce. The same as ElementInfoSeqCol
 * 
 */
public class ElementInfoSeqAbsClsCol extends ElementInfoSeqCol
{
    /**
     * When this is PseudoElement, the attributes of the collection are written onto the enclosing
     * element.
     */
    public XmlElementType AttributeClassElementType;

    public ElementInfoSeqAbsClsCol(String elementNameIn, String namespaceIn, Method propInfoGet, XmlElementType attributeClassElementType)
    {
        super(elementNameIn, namespaceIn, propInfoGet);
        AttributeClassElementType = attributeClassElementType;
    }

    protected void pseudoChildAttributeToXml(XmlSerializationContext context, XmlObjectBase xmlObjectBase, XmlTextWriter writer) throws Exception
    {
        // Only pseudo elements contribute attributes. Explicit elements write their own attributes
        // inside their own tag.
        if (AttributeClassElementType == XmlElementType.PseudoElement)
        {
            attributesToXml((XmlCollectionBase) PropInfoGet.invoke(xmlObjectBase, (Object[]) null), writer, context);
        }
    }
}
