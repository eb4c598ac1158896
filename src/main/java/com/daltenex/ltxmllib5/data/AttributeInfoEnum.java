/*
 * Binds an XML attribute to an enum-valued property through reflected methods. These are a getter
 * and a setter on the owning object, an optional is-valid query, and a static method that turns
 * attribute text into the enum value. Writing turns the current value into text with toString;
 * reading matches the attribute, converts its text and stores the result through the setter. The
 * constructor chosen sets Optional. That flag decides whether writing consults the is-valid method
 * and whether validate demands the attribute.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.AttributeInfo;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlAttribute;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class AttributeInfoEnum extends AttributeInfo {

    /**
     * Static method whose single argument is the attribute text; attributeFromXml invokes it with
     * a null target.
     */
    public Method FromStringMethodInfo;

    /**
     * Null for required attributes, since only the optional constructor sets it; attributeToXml
     * calls it only when Optional is true.
     */
    public Method PropInfoIsValid;

    @SuppressWarnings({ "JavaDoc" })
    public AttributeInfoEnum(String attributeName, String attributeNamespace,
            Method infoGet, Method infoSet, Method fromstringMethodInfo) {
        // Required form: Optional is false, so writing never asks for validity and validate fails
        // if the attribute was not assigned.
        super(attributeName, attributeNamespace, infoGet, infoSet, false);

        this.FromStringMethodInfo = fromstringMethodInfo;
        this.PropInfoIsValid = null;
    }

    @SuppressWarnings({ "JavaDoc" })
    public AttributeInfoEnum(String attributeName, String attributeNamespace,
            Method infoGet, Method infoSet, Method infoIsValid,
            Method fromstringMethodInfo) {
        // Optional form: writing is skipped whenever the is-valid method returns false, and
        // validate never fails.
        super(attributeName, attributeNamespace, infoGet, infoSet, true);

        this.FromStringMethodInfo = fromstringMethodInfo;
        this.PropInfoIsValid = infoIsValid;
    }

    protected void attributeToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        if (this.Optional) {
            // The is-valid method must return a Boolean, because the value is cast and unboxed
            // here.
            Boolean jj = (Boolean) (this.PropInfoIsValid.invoke(parentClass, (Object[])null));
            if (!jj.booleanValue())
                return;
        }

        Object eo = this.PropInfoGet.invoke(parentClass, (Object[])null);
        // The text written is the enum's toString, so it must be text that FromStringMethodInfo
        // accepts for a value to survive a write and a read.
        String ss = eo.toString();
        w.writeAttributeString(this.AttributeName, this.AttributeNamespace, ss);
    }

    protected boolean attributeFromXml(XmlSerializationContext context,
            XmlObjectBase parentclass, XmlAttribute attr) throws Exception {
        // Returns false without touching the property when the attribute is not this one, leaving
        // it for other descriptors.
        if (this.isThisAttribute(context, attr)) {
            Object ao = this.FromStringMethodInfo.invoke(null, new Object[] { attr
                    .getValue() });

            this.PropInfoSet.invoke(parentclass, new Object[] { ao });

            return true;
        }
        return false;
    }

    protected void validate(XmlSerializationContext context, boolean assigned)
            throws Exception {
        // Only required attributes are checked; assigned says whether a value was read for this
        // attribute.
        if (!this.Optional) {
            if (!assigned) {
                throw new LtValidationException(
                        "Failed to find the required Attribute ["
                                + this.AttributeName + "]");
            }
        }
    }
}
