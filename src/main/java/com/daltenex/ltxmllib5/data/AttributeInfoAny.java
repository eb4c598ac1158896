/*
 * Maps a wildcard attribute slot onto a parent object. On read, each incoming attribute is tested
 * against the namespace constraint and then added to the AttributeCol that the getter returns. On
 * write, the getter's value goes to the inherited toXml with the parent's target namespace. No
 * setter is kept, because the collection is filled in place. Validation accepts every state, so an
 * empty wildcard never fails.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.AttributeCol;
import com.daltenex.ltxmllib5.AttributeInfo;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlAttribute;

import java.lang.reflect.Method;

public class AttributeInfoAny extends AttributeInfo {
    /**
     * The namespace constraint that attributeFromXml checks each incoming attribute against,
     * together with DefaultNamespace.
     */
    public String AnyAttributeNamespace;

    public String DefaultNamespace;

    public AttributeInfoAny(String attributeName, String attributeNamespace,
            Method info, boolean optional, String anyAttributeNamespace,
            String defaultNamespace) {
        // The setter passed up is null because attributes are added to the collection from the
        // getter, not assigned to the property.
        super(attributeName, attributeNamespace, info, null, optional);
        this.AnyAttributeNamespace = anyAttributeNamespace;
        this.DefaultNamespace = defaultNamespace;
    }

    protected void attributeToXml(XmlSerializationContext context,
            XmlObjectBase parentClass, XmlTextWriter w) throws Exception {
        // The getter takes no arguments, hence the null argument array; the result is written with
        // the parent's target namespace as context.
        XmlObjectBase ao = (XmlObjectBase) this.PropInfoGet.invoke(parentClass, (Object[])null);

        this.toXml(ao, w, false, parentClass.getTargetNamespace(), context);
    }

    protected boolean attributeFromXml(XmlSerializationContext context,
            XmlObjectBase parentclass, XmlAttribute attr) throws Exception {
        // Any result of this check is ignored, so only an exception from it keeps the attribute
        // out of the collection below.
        AttributeInfo.testNamespace(attr.getNamespaceURI(),
                this.AnyAttributeNamespace, this.DefaultNamespace);
        AttributeCol ao = (AttributeCol) this.PropInfoGet.invoke(parentclass, (Object[])null);
        ao.add(attr.getLocalName(), attr.getValue(), attr.getNamespaceURI());
        // Always true: once the namespace check returns, the attribute is claimed by this slot.
        return true;
    }

    protected void validate(XmlSerializationContext context, boolean assigned)
            throws Exception {
        // nothing to validate for any attribute
    }
}
