/*
 * Describes a collection-valued child in an all group. Reading hands the collection from the
 * getter to ElementInfo.fromXml, which fills it and returns the next unread element. Writing goes
 * through elementToXmlCol. Validation asks the collection to check its own item count unless the
 * context says to ignore counts. Subclasses reuse all of this and add writing of pseudo-element
 * attributes.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoAllCol extends ElementInfoAllNonCol {
    /**
     * Holds the setter that was passed in; reading fills the collection in place, so this class's
     * methods never call it.
     */
    public Method PropInfoSet;

    public ElementInfoAllCol(String elementName, String elementNamespace,
            Method info, Method infoSet) {
        super(elementName, elementNamespace, info, infoSet);

        this.PropInfoSet = infoSet;
    }

    protected boolean elementToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        return this.elementToXmlCol(context, parentClass, w);
    }

    protected XmlReturn elementFromXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlElement parentElement,
            XmlElement currentElement, String currentElementPath,
            XmlElementType parentElementType) throws Exception {
        // Items are added to the existing collection from the getter, starting at currentElement
        // within parentElement.
        XmlElement jj = ElementInfo.fromXml((XmlCollectionBase) this.PropInfoGet
                .invoke(parentClass, (Object[])null), parentElement, currentElement, context, false);

        // The match flag is always false, even when items were read; only the returned position
        // shows progress.
        return new XmlReturn(jj, false);
    }

    protected boolean validate(XmlSerializationContext context,
            XmlObjectBase parentClass, boolean parentHasBeenElement,
            boolean parentClassIsMandatoryInParentSequence) throws Exception {
        boolean bSucceed = true;

        XmlCollectionBase col = (XmlCollectionBase) this.PropInfoGet.invoke(
                parentClass, (Object[])null);

        // When the context ignores collection counts, validation passes without asking the
        // collection.
        if (context.getIgnoreInvalidCollectionCounts() == false) {
            // * Get the collection to Validate itself
            try {
                col.validateCount(context);
            } catch (Exception validationException) {
                // A count failure is fatal only when the parent is mandatory; with an optional
                // parent the exception is swallowed and false is returned.
                if (parentClassIsMandatoryInParentSequence) {
                    throw validationException;
                } else {
                    bSucceed = false;
                }
            }

        }
        return bSucceed;
    }
}
