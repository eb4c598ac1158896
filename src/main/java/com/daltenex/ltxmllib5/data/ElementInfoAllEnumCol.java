/*
 * Collection of enum values in an all group; all behaviour comes unchanged from ElementInfoAllCol.
 */
package com.daltenex.ltxmllib5.data;

import java.lang.reflect.Method;

public class ElementInfoAllEnumCol extends ElementInfoAllCol {
    public ElementInfoAllEnumCol(String elementName, String elementNamespace,
            Method infoGet, Method infoSet) {
        super(elementName, elementNamespace, infoGet, infoSet);
    }
}
