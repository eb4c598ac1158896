package com.daltenex.ltxmllib5.data;

import java.lang.reflect.Method;

/**
 * Class that handles a primitive that is a collecton, within a choice.
 * 
 */
public class ElementInfoChoicePrimCol extends ElementInfoChoiceCol
{
    /**
     * The constructor passes the collection getter up unchanged, so this class adds no behaviour
     * of its own to the collection-within-choice handling.
     */
    public ElementInfoChoicePrimCol(String elementNameIn, String namespaceIn, Method colPropMethod)
    {
        super(elementNameIn, namespaceIn, colPropMethod);
    }
}
