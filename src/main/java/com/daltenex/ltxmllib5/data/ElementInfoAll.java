/*
 * Abstract base for element descriptors in this group that adds nothing of its own; both
 * constructors pass their arguments unchanged to ElementInfo.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ConversionType;
import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.PrimitiveRestrictions;
import com.daltenex.ltxmllib5.WhitespaceRule;

import java.lang.reflect.Method;

public abstract class ElementInfoAll extends ElementInfo {
    /**
     * Form for elements reached through a getter alone.
     */
    public ElementInfoAll(String elementName, String elementNamespace,
            Method propertyInfoGet) {
        super(elementName, elementNamespace, propertyInfoGet);
    }

    /**
     * Form for primitive elements, carrying the conversion type, default text, whitespace rule and
     * restrictions through to ElementInfo.
     */
    public ElementInfoAll(String elementName, String elementNamespace,
            Method propertyInfoGet, ConversionType primitiveElementType,
            String xmlDefaultValue, WhitespaceRule whitespaceSettings,
            PrimitiveRestrictions primitiveRestrictions) {
        super(elementName, elementNamespace, propertyInfoGet,
                primitiveElementType, xmlDefaultValue, whitespaceSettings,
                primitiveRestrictions);
    }
}
