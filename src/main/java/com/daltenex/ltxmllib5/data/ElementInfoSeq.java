/*
 * Abstract base for entries inside an XML sequence. One constructor takes only a getter, for
 * object and collection properties. The other adds data type, default value, whitespace rule and
 * restrictions, for primitive values.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ConversionType;
import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.PrimitiveRestrictions;
import com.daltenex.ltxmllib5.WhitespaceRule;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;

import java.lang.reflect.Method;

public abstract class ElementInfoSeq extends ElementInfo
{
    public ElementInfoSeq(String elementNameIn, String namespaceIn, Method propInfoGet)
    {
        super(elementNameIn, namespaceIn, propInfoGet);
    }

    public ElementInfoSeq(String elementNameIn, String namespaceIn, Method propInfoGet, ConversionType dataTypeIn, String defaultValueIn,WhitespaceRule whiteSpaceRule,PrimitiveRestrictions restrictionsIn)
    {
        super(elementNameIn, namespaceIn, propInfoGet, dataTypeIn, defaultValueIn,whiteSpaceRule, restrictionsIn);
    }

    /**
     * Always throws, so any sequence subclass that takes part in validation has to override it.
     */
    protected boolean validate(XmlSerializationContext pSerializationContext, XmlObjectBase xmlObjectBase, boolean doSiblings, boolean throwError) throws Exception
    {
        throw new Exception("Not implemented, should never be called");
    }
}
