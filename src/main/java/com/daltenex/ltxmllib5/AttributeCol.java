/*
 * Holds the loose attributes of an element as an ordered list of name, value and namespace
 * triples, checked against a namespace restriction when added. fromXml copies the attributes of a
 * parsed element into the list. It skips those that isNamespaceAttribute reports and any whose
 * namespace the restriction rules out. toXml later writes the list back onto whatever start tag
 * the writer has open. The caller must therefore have opened the owning element's start tag and
 * not yet written content.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlAttribute;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidNamespaceException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;

import java.io.IOException;
import java.util.Iterator;

/**
 * @exclude
 *
 * AttributeCol - the attributes of an untyped element, or those read by an anyAttribute
 */
public final class AttributeCol extends XmlCollectionBase
{
	// =======================MEMBER VARIABLES==========================
	/**
	 * The namespaces an attribute in the collection may have
	 */
	protected String _namespaceRestriction;

	/**
	 * The namespace of the schema, i.e. the containing schemes Target Namespace
	 */
	protected String _targetNamespace;

	/**
	 * One attribute held in the collection
	 */
	private static final class Attribute
	{
		final String name;
		final String value;
		final String namespace;

		Attribute(String name, String value, String namespace)
		{
			this.name = name;
			this.value = value;
			this.namespace = namespace;
		}
	}

	// =======================PUBLIC METHODS============================
	/**
	 * Constructor. Every attribute is added with its own namespace, so that of the owning element
	 * is not kept.
	 */
	public AttributeCol(String namespace, String namespaceRestriction, String targetNamespace)
	{
		super();

		_namespaceRestriction = namespaceRestriction;

		_targetNamespace = targetNamespace;
	}// AttributeCol()


	/**
	 * Add an attribute at the end of the collection
	 */
	public void add(String localName, String value, String namespace) throws LtInvalidNamespaceException, LtInvalidStateException
	{
		// "" means no namespace
		if (namespace == null)
			namespace = "";

		// Check the namespace is correct
		Element.testNamespace(namespace, _namespaceRestriction, _targetNamespace);

		// The attribute is appended only after testNamespace has passed, so a rejected namespace
		// leaves the list unchanged and fires no change.
		_coll.add(new Attribute(localName, value, namespace));

		// Fired after the attribute is in the list, so anything it triggers sees the new item.
		fireOnCollectionChange();
	}// add()


	/**
	 * No range check is made here; the index goes straight to the list's get, as it does in
	 * getValue and getNamespace.
	 */
	public String getName(int index)
	{
		return ((Attribute)_coll.get(index)).name;
	}


	public String getValue(int index)
	{
		return ((Attribute)_coll.get(index)).value;
	}


	public String getNamespace(int index)
	{
		return ((Attribute)_coll.get(index)).namespace;
	}


	/**
	 * Clone this object
	 */
	public Object clone()
	{
		try
		{
			AttributeCol clonedCollection = (AttributeCol)super.clone();

			// The items can not be changed, so the copy may hold the same ones
			clonedCollection._coll.addAll(_coll);

			return clonedCollection;
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace(); // bug!!!
			throw new InternalError(); // throw internal error
		}
	}// clone()


	protected void attributesToXml(XmlTextWriter writer, XmlSerializationContext context) throws LtException, IOException
	{
		// The attributes are written by toXml, onto the start tag that is open
	}// attributesToXml()


	/**
	 * Write every attribute onto the start tag that is open
	 */
	protected void toXml(XmlTextWriter writer, boolean isNamespaceInherited, String namespace, XmlSerializationContext context, boolean includeEmptyElements)
			throws LtException, IOException
	{
		// Attributes are written in the order they were added or read, each with its own namespace
		// rather than the element's.
		for (Iterator attributes_iter = _coll.iterator(); attributes_iter.hasNext();)
		{
			Attribute attribute = (Attribute)attributes_iter.next();

			writer.writeAttributeString(attribute.name, attribute.namespace, attribute.value);
		}// for
	}// toXml()


	/**
	 * Read the attributes of parent, leaving out namespace declarations, schema instance
	 * attributes and those whose namespace is not allowed. Returns the element it was given.
	 */
	protected XmlElement fromXml(XmlElement parent, XmlElement xmlElement, XmlSerializationContext context, boolean skipValidation)
			throws LtException
	{
		// The loop walks the attributes of parent, not of xmlElement. xmlElement is the next child
		// to consume and is handed back unchanged, since no element is read here.
		for (int i = 0; i < parent.getAttributes().getLength(); i++)
		{
			XmlAttribute attrib = parent.getAttributes().getItem(i);
			// A null namespace URI becomes "" so it can be tested against the restriction like any
			// other.
			String namespace = (attrib.getNamespaceURI() == null ? "" : attrib.getNamespaceURI());

			// isNamespaceValid filters first because add would throw LtInvalidNamespaceException
			// for a namespace outside the restriction. The filter makes such attributes get
			// skipped quietly instead.
			if (!attrib.isNamespaceAttribute(context) && Element.isNamespaceValid(namespace, _namespaceRestriction, _targetNamespace))
				add(attrib.getLocalName(), attrib.getValue(), namespace);
		}// for

		return xmlElement;
	}// fromXml()


	/**
	 * Both getters return the target namespace, because the collection keeps no element namespace
	 * of its own.
	 */
	public String getNamespace()
	{
		return _targetNamespace;
	}


	public String getTargetNamespace()
	{
		return _targetNamespace;
	}

}// AttributeCol
