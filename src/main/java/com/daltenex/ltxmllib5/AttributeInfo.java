/*
 * Base for the per-attribute descriptors a generated class returns from getClassAttributeInfo.
 * Each holds the attribute's name and namespace, the reflected getter and setter of the bound
 * property, and whether the attribute may be absent. Subclasses write the value onto the open tag
 * and try to claim a parsed attribute with attributeFromXml. They check the result in validate
 * once every attribute has been offered. isThisAttribute supplies the name match they share.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlAttribute;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidNamespaceException;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Abstract base class describing one attribute.
 * <br>
 * NOTE: This is an internal class not designed for use by the general public
 *
 */
abstract public class AttributeInfo
{
	// The attribute's name, namespace and the accessors of the bound property
	public String AttributeName;
	public String AttributeNamespace;
	public Method PropInfoGet;
	public Method PropInfoSet;
	public boolean Optional;

	public AttributeInfo(String name, String namespace, Method get, Method set, boolean optional)
	{
		this.AttributeName = name;
		this.AttributeNamespace = namespace;
		this.PropInfoGet = get;
		this.PropInfoSet = set;
		this.Optional = optional;
	}

	// Write the attribute onto the open start tag
	abstract protected void attributeToXml(XmlSerializationContext context, XmlObjectBase parentClass, XmlTextWriter w) throws Exception;

	// Read the attribute, returns false if it is not this one
	abstract protected boolean attributeFromXml(XmlSerializationContext context, XmlObjectBase parentClass, XmlAttribute attr) throws Exception;

	// Check the attribute once all of them are read
	abstract protected void validate(XmlSerializationContext context, boolean assigned) throws Exception;

	/**
	 * Returns whether the given attribute is this one, matched as ElementInfo.isThisElement
	 * matches elements
	 */
	protected boolean isThisAttribute(XmlSerializationContext context, XmlAttribute attr)
	{
		// DTD mode compares the full name, including any prefix, and ignores namespaces
		if (context.getSchemaType() == SchemaType.DTD)
			return attr.getName().equals(this.AttributeName);

		// Outside DTD mode the local name must match first. With namespaces ignored, that match
		// alone decides, so both p:shade and shade match "shade".
		if (!attr.getLocalName().equals(this.AttributeName))
			return false;

		if (context.getIgnoreNamespaces())
			return true;

		// null and "" both mean "no namespace"
		String attrNamespace = (attr.getNamespaceURI() == null ? "" : attr.getNamespaceURI());
		String namespace = (this.AttributeNamespace == null ? "" : this.AttributeNamespace);

		// Example: a descriptor named shade with namespace null matches shade="green", since ""
		// equals "". It does not match p:shade in urn:p, which BindingTest sees land in the
		// any-attribute collection.
		return attrNamespace.equals(namespace);
	}

	protected static final void testNamespace(String namespace, String namespacesAllowed, String targetNamespace) throws LtInvalidNamespaceException
	{
		// A null namespace is passed on as "", the same no-namespace reading isThisAttribute uses.
		ValueValidator.checkNamespace((namespace == null ? "" : namespace), namespacesAllowed, targetNamespace);
	}

	protected final void toXml(XmlObjectBase objBase, XmlTextWriter w, boolean isRoot, String namespace, XmlSerializationContext context) throws LtException, IOException
	{
		// Writes the child object with includeEmptyElements always false.
		objBase.toXml(w, isRoot, namespace, context, false);
	}
}// AttributeInfo
