/*
 * Describes a mandatory enum-valued child in an all group. Reading matches the current element,
 * converts its text through a static from-string method, stores the result with the setter and
 * moves to the next sibling. Writing goes through elementToXmlEnum. Validation throws when the
 * element is missing and the parent is mandatory.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class ElementInfoAllEnumMnd extends ElementInfoAllNonCol {
    /**
     * Static conversion method, invoked with a null target and the element's text as its only
     * argument.
     */
    public Method FromStringMethodInfo;

    public ElementInfoAllEnumMnd(String elementName,
            String elementNamespace, Method infoGet, Method infoSet,
            Method fromStringMethodInfo) {
        super(elementName, elementNamespace, infoGet, infoSet);

        this.FromStringMethodInfo = fromStringMethodInfo;
    }

    protected boolean elementToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        return this.elementToXmlEnum(context, parentClass, w);
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlElement parentElement,
            XmlElement currentElement, String currentElementPath,
            XmlElementType parentElementType) throws Exception {
        // Only a matching element is converted; conversion works on the element's full text.
        if (this.isThisElement(context, currentElement) == true) {
            Object oE = this.FromStringMethodInfo.invoke(null,
                            new Object[] { currentElement.getElementText() });
            this.PropInfoSet.invoke(parentClass, new Object[] { oE });
            // Moves past the matched element so the next descriptor starts at its sibling.
            XmlElement cur = currentElement.getNextSiblingElement();
            return new XmlReturn(cur, true);
        }
        // No match: the same element and false are returned, so it stays available to other
        // descriptors.
        return new XmlReturn(currentElement, false);
    }

    protected boolean validate(XmlSerializationContext context,
            XmlObjectBase parentClass, boolean parentHasBeenElement,
            boolean parentClassIsMandatoryInParentSequence) throws Exception {
        // Example: if the element is unseen and the parent is mandatory, this throws; if it is
        // unseen and the parent is optional, it returns false; if it was seen, it returns true.
        if (!parentHasBeenElement
                && parentClassIsMandatoryInParentSequence == true) {
            throw new LtValidationException(
                    "Failed to find the mandatory element ["
                            + this.ElementName + "]");
        }
        return parentHasBeenElement;
    }
}
