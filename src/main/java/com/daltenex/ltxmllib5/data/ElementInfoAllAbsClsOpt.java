/*
 * Describes an optional single child of abstract class type in an all group. Writing goes through
 * the shared elementToXmlCls. Validation always passes, since absence is allowed. For pseudo
 * elements, the child object's attributes are written only when the child is present.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoAllAbsClsOpt extends ElementInfoAllNonCol {
    /**
     * Element or PseudoElement; only PseudoElement makes pseudoChildAttributeToXml write anything.
     */
    public XmlElementType AttributeClassElementType;

    public Method CreateObjectMethodInfo;

    public ElementInfoAllAbsClsOpt(String elementName,
            String elementNamespace, Method info, Method infoSet,
            XmlElementType attributeClassElementType, Method createObjectMethod) {
        super(elementName, elementNamespace, info, infoSet);
        AttributeClassElementType = attributeClassElementType;
        CreateObjectMethodInfo = createObjectMethod;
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
        throw new Exception(
                "AllAbsClsMndElm.ProcessXml, has not been implemented fully, contact support@vendor.example");
    }

    /**
     * Returns true whether or not the element was seen and whatever the parent's status, so this
     * optional child never fails validation.
     */
    protected boolean validate(XmlSerializationContext context,
            XmlObjectBase parentClass, boolean parentHasBeenElement,
            boolean parentClassIsMandatoryInParentSequence) {
        // no validation
        return true;
    }

    protected void pseudoChildAttributeToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        if (this.AttributeClassElementType == XmlElementType.PseudoElement) {
            XmlObjectBase jj = (XmlObjectBase) this.PropInfoGet.invoke(parentClass,
                    (Object[])null);

            // Skipping a null child keeps an absent optional child from producing any attributes.
            if (jj != null) {
                this.attributesToXml(jj, w, context);
            }
        }
    }
}
