/*
 * Describes a mandatory single child object in an all group, filled in place in the instance the
 * getter returns. For a real element, reading matches the current element, fills the child from
 * that element's children and moves past it. For a pseudo element, the child is read from the
 * current position among the parent's children, and a match shows as a change of position.
 * Validation lets a pseudo element whose class holds no mandatory elements be absent; otherwise a
 * missing child of a mandatory parent throws.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class ElementInfoAllClsMnd extends ElementInfoAllNonCol {
    public XmlElementType AttributeClassElementType;

    /**
     * False means the child class carries no mandatory elements, which lets validate accept a
     * missing pseudo element.
     */
    public boolean DoesClassContainMandatoryElements;

    public Class ClsType;

    public ElementInfoAllClsMnd(String elementName, String elementNamespace,
            Method info, Method infoSet,
            XmlElementType attributeClassElementType,
            Class attributeClassElementClass,
            boolean attributeClassContainsMandatoryElements) {
        super(elementName, elementNamespace, info, infoSet);

        this.AttributeClassElementType = attributeClassElementType;
        this.DoesClassContainMandatoryElements = attributeClassContainsMandatoryElements;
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
        // Defaults stand for no match: the position is returned unchanged and nothing is claimed.
        XmlElement currElm = currentElement;
        boolean partOfThisElement = false;

        if (this.AttributeClassElementType == XmlElementType.Element) {
            if (this.isThisElement(context, currentElement)) {
                // The existing child from the getter is filled with currentElement as its element
                // and that element's first child as the starting point; nothing is set back on the
                // parent.
                ElementInfo
                        .fromXml(
                                (XmlObjectBase) this.PropInfoGet.invoke(parentClass,
                                        (Object[])null), currentElement, currentElement
                                        .getFirstChildElement(), context, false);
                // Moves past the whole matched element, so the next descriptor starts at its
                // following sibling.
                currElm = currentElement.getNextSiblingElement();
                partOfThisElement = true;
            }
        } else {
            // For a pseudo element the child's content sits directly among the parent's children,
            // so reading starts at currentElement within parentElement and returns where it
            // stopped.
            currElm = ElementInfo.fromXml((XmlObjectBase) this.PropInfoGet.invoke(
                    parentClass, (Object[])null), parentElement, currentElement,
                    context, false);

            // Example: if the child consumed two siblings, the returned element differs and the
            // match counts; if currentElement comes back, nothing was read.
            if (currElm != currentElement) {
                partOfThisElement = true;
            }
        }

        return new XmlReturn(currElm, partOfThisElement);
    }

    protected boolean validate(XmlSerializationContext context,
            XmlObjectBase parentClass, boolean parentHasBeenElement,
            boolean parentClassIsMandatoryInParentSequence) throws Exception {
        // Only an unseen child of a mandatory parent is checked; an unseen child of an optional
        // parent falls through and returns false.
        if (!parentHasBeenElement
                && parentClassIsMandatoryInParentSequence == true) {
            if (this.AttributeClassElementType == XmlElementType.PseudoElement
                    && this.DoesClassContainMandatoryElements == false) {
                // Attribute class contains ONLY attributes and 0 elements, so
                // it's OK to have missed it
                return true;
            }

            throw new LtValidationException(
                    "Failed to find the mandatory element ["
                            + this.ElementName + "]");
        }

        // Reports whether the element was found.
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
