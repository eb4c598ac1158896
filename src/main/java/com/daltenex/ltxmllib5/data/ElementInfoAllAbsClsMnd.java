/*
 * Describes a mandatory single child of abstract class type in an all group. Writing goes through
 * the shared elementToXmlCls. Validation throws when the element was not seen and the parent is
 * mandatory in its sequence. For pseudo elements, the child object's attributes are written when
 * the child exists.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class ElementInfoAllAbsClsMnd extends ElementInfoAllNonCol {
    /**
     * Element or PseudoElement; only PseudoElement makes pseudoChildAttributeToXml write anything.
     */
    public XmlElementType AttributeClassElementType;

    public Method CreateObjectMethodInfo;

    public Method PropInfoSet;

    public ElementInfoAllAbsClsMnd(String elementName,
            String elementNamespace, Method info, Method infoSet,
            XmlElementType attributeClassElementType, Method createObjectMethod) {
        super(elementName, elementNamespace, info, infoSet);
        this.AttributeClassElementType = attributeClassElementType;
        this.CreateObjectMethodInfo = createObjectMethod;
    }

    protected boolean elementToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        // All writing is done by the shared class writer, and its boolean result is returned
        // unchanged.
        return this.elementToXmlCls(context, parentClass, w, false);
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlElement parentElement,
            XmlElement currentElement, String currentElementPath,
            XmlElementType parentElementType) throws Exception {
        throw new LtException(
                "AllAbsClsMndElm.ProcessXml, has not been implemented fully, contact support@vendor.example");
    }

    protected boolean validate(XmlSerializationContext context,
            XmlObjectBase parentClass, boolean parentHasBeenElement,
            boolean parentClassIsMandatoryInParentSequence)
            throws LtValidationException {
        // Example: if the element was not seen and the parent is mandatory, this throws; if it was
        // not seen and the parent is optional, it returns false; if it was seen, it returns true.
        if (!parentHasBeenElement
                && parentClassIsMandatoryInParentSequence == true) {
            throw new LtValidationException(
                    "Failed to find the mandatory element ["
                            + this.ElementName + "]");
        }

        // Reports whether the element was found, so an absent child of an optional parent yields
        // false rather than an error.
        return parentHasBeenElement;
    }

    protected void pseudoChildAttributeToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        if (this.AttributeClassElementType == XmlElementType.PseudoElement) {
            XmlObjectBase jj = (XmlObjectBase) this.PropInfoGet.invoke(parentClass,
                    (Object[])null);

            // A null child has nothing to contribute, so no attributes are written.
            if (jj != null) {
                this.attributesToXml(jj, w, context);
            }
        }
    }
}
