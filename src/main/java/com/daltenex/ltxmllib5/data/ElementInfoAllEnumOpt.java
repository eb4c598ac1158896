/*
 * Describes an optional enum-valued child in an all group. Reading matches the current element,
 * converts its text with a static from-string method and stores the value through the setter.
 * Writing passes the is-valid method to elementToXmlEnumOpt. Validation always passes, since the
 * element may be absent.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoAllEnumOpt extends ElementInfoAllNonCol {
    /**
     * Static conversion method, invoked with a null target and the element's text as its only
     * argument.
     */
    public Method FromStringMethodInfo;

    /**
     * Is-valid query on the parent, handed to the shared optional-enum writer.
     */
    public Method PropInfoIsValid;

    public ElementInfoAllEnumOpt(String elementName,
            String elementNamespace, Method infoGet, Method infoSet,
            Method isValid, Method fromStringMethodInfo) {
        super(elementName, elementNamespace, infoGet, infoSet);

        this.FromStringMethodInfo = fromStringMethodInfo;
        this.PropInfoIsValid = isValid;
    }

    protected boolean elementToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        return this.elementToXmlEnumOpt(context, parentClass, w,
                this.PropInfoIsValid);
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlElement parentElement,
            XmlElement currentElement, String currentElementPath,
            XmlElementType parentElementType) throws Exception {
        // Only a matching element is converted and stored; a match moves the position to the next
        // sibling.
        if (this.isThisElement(context, currentElement) == true) {
            Object oE = this.FromStringMethodInfo.invoke(null,
                            new Object[] { currentElement.getElementText() });
            this.PropInfoSet.invoke(parentClass, new Object[] { oE });

            XmlElement cur = currentElement.getNextSiblingElement();
            return new XmlReturn(cur, true);
        }
        // No match: the same element and false are returned, leaving the property unchanged.
        return new XmlReturn(currentElement, false);
    }

    protected boolean validate(XmlSerializationContext context,
            XmlObjectBase parentClass, boolean parentHasBeenElement,
            boolean parentClassIsMandatoryInParentSequence) throws Exception {
        // Returns true in every case, since an optional element may be absent.
        return true;
    }
}
