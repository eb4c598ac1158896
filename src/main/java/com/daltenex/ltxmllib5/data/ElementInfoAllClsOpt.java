/*
 * Describes an optional single child object in an all group. Unlike the mandatory form, reading
 * builds a fresh ClsType instance with createClass and fills it. It stores that instance on the
 * parent through the setter only once something was consumed, so an absent child leaves the
 * property as it was. Validation always passes, and pseudo-element attributes are written only
 * from a present child.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoAllClsOpt extends ElementInfoAllNonCol {
    /**
     * Element or PseudoElement; it chooses between the two reading paths and gates attribute
     * writing.
     */
    public XmlElementType AttributeClassElementType;

    /**
     * Class that createClass instantiates, together with the element name, each time this child is
     * read.
     */
    public Class ClsType;

    public ElementInfoAllClsOpt(String elementName, String elementNamespace,
            Method info, Method infoSet,
            XmlElementType attributeClassElementType,
            Class attributeClassElementClass) {
        super(elementName, elementNamespace, info, infoSet);
        this.AttributeClassElementType = attributeClassElementType;
        this.ClsType = attributeClassElementClass;
    }

    protected boolean elementToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        return this.elementToXmlCls(context, parentClass, w, false);
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlElement parentElement,
            XmlElement currentElement, String currentElementPath,
            XmlElementType parentElementType) throws Exception {
        XmlElement currElm = currentElement;
        boolean partOfThisElement = false;

        if (this.AttributeClassElementType == XmlElementType.Element) {
            if (this.isThisElement(context, currentElement)) {
                // A new object is created for each match rather than reusing the current property
                // value.
                XmlObjectBase jj = ElementInfo.createClass(this.ClsType,
                        this.ElementName);

                ElementInfo.fromXml(jj, currentElement, currentElement
                        .getFirstChildElement(), context, false);
                currElm = currentElement.getNextSiblingElement();
                // Set only after filling, so the parent receives a populated object.
                this.PropInfoSet.invoke(parentClass, new Object[] { jj });
                partOfThisElement = true;
            }
        } else {
            // With no current element there is nothing to read, so the result stays unchanged and
            // unclaimed.
            if (currentElement != null) {
                XmlObjectBase jj = ElementInfo.createClass(this.ClsType,
                        this.ElementName);
                currElm = ElementInfo.fromXml(jj, parentElement, currentElement,
                        context, false);

                // The instance is attached only if reading moved the position; otherwise it is
                // dropped and the parent's property is left untouched.
                if (currElm != currentElement) {
                    this.PropInfoSet.invoke(parentClass, new Object[] { jj });
                    partOfThisElement = true;
                }
            }
        }

        return new XmlReturn(currElm, partOfThisElement);
    }

    protected boolean validate(XmlSerializationContext context,
            XmlObjectBase parentClass, boolean parentHasBeenElement,
            boolean parentClassIsMandatoryInParentSequence) throws Exception {
        // Returns true in every case, since an optional child may be absent.
        return true;
    }

    protected void pseudoChildAttributeToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        if (this.AttributeClassElementType == XmlElementType.PseudoElement) {
            XmlObjectBase jj = (XmlObjectBase) this.PropInfoGet.invoke(parentClass,
                    (Object[])null);

            if (jj != null) {
                this.attributesToXml(jj, w, context);
            }
        }
    }
}
