package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlAttribute;
import com.daltenex.ltxmllib5.dom.XmlDocument;
import com.daltenex.ltxmllib5.dom.XmlDocumentXerces;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;
import com.daltenex.ltxmllib5.exceptions.LtXmlException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * @exclude
 *
 * Element - Represents an element in an element / element collection
 * <br>
 * NOTE: This is an internal class not designed for use by the general public
 *
 */
public final class Element extends XmlObjectBase
{
	// =======================MEMBER VARIABLES==========================
	/**
	 * The element name
	 */
	protected String _name;

	/**
	 * The elements text
	 */
	protected String _text;

	/**
	 * The namespace for this element or "" if no namespace
	 */
	protected String _namespace;

	/**
	 * Namespaces an element must match to be accepted by fromXml, checked with isNamespaceValid
	 * against _targetNamespace; the shorter constructors set "##any".
	 */
	protected String _namespaceRestriction;

	protected String _targetNamespace;

	/**
	 * The attributes associated with this element
	 */
	protected AttributeCol _attributes;

	/**
	 * The sub elements associated with this element
	 */
	protected ElementCol _childElements;

	// =======================PUBLIC METHODS============================
	public Element(String name, String namespace, String namespaceRestriction, String targetNamespace)
	{
		// Null arguments are stored as "" by init, so the getters never return null right after
		// construction.
		this.init(name, namespace, namespaceRestriction, targetNamespace);
	}// Element(name, namespace, namespaceRestriction, targetNamespace)


	public Element(String name, String namespace)
	{
		// Accepts an element from any namespace and leaves the target namespace empty.
		this.init(name, namespace, "##any", "");
	}// Element(name, namespace)


	public Element(String name)
	{
		this.init(name, "", "##any", "");
	}// Element(name)


	/**
	 * Init the element with a name
	 */
	protected void init(String name, String namespace, String namespaceRestriction, String targetNamespace)
	{
		_text = "";

		_name = (name != null ? name : "");

		_namespace = (namespace != null ? namespace : "");

		_namespaceRestriction = (namespaceRestriction != null ? namespaceRestriction : "");

		_targetNamespace = (targetNamespace != null ? targetNamespace : "");

		// The attribute and child element collections take the raw namespace arguments
		_attributes = new AttributeCol(namespace, "##any", targetNamespace);
		_childElements = new ElementCol(namespace, "##any", targetNamespace, 0, -1);
	}// init()


	/**
	 * Create an element by parsing the XML of another object, copying the entire DOM
	 *
	 * @param base
	 * @throws LtException
	 * @throws IOException
	 */
	public Element(XmlObjectBase base) throws LtException, IOException
	{
		// Creates the collections first, because copyXmlElement clears them and would otherwise
		// dereference null.
		init("", "", "##any", "");

		XmlDocumentXerces doc = new XmlDocumentXerces();

		doc.parse(base);

		XmlElement domElement = doc.getDocumentElement();

		// Copy the document element and its whole subtree
		this.copyXmlElement(domElement);

	}// Element()


	/**
	 * Copy the current element and all its children
	 *
	 * @param domElement
	 * @throws IOException
	 * @throws LtException
	 */
	protected void copyXmlElement(XmlElement domElement) throws LtException, IOException
	{
		// Name and namespace come from the DOM and replace whatever init stored; a null from the
		// DOM becomes "".
		_name = (domElement.getLocalName() != null ? domElement.getLocalName() : "");
		_namespace = (domElement.getNamespaceURI() != null ? domElement.getNamespaceURI() : "");

		_text = (domElement.getElementText() != null ? domElement.getElementText() : "");

		// Empty these to be populated
		_attributes.clear();
		// Copying replaces earlier content rather than merging into it.
		_childElements.clear();

		// look for any attribute
		for (int iAttr = 0; iAttr < domElement.getAttributes().getLength(); iAttr++)
		{
			XmlAttribute attrib = domElement.getAttributes().getItem(iAttr);


			// Every attribute in the xmlns namespace is skipped, the default declaration included.
			if (attrib.getNamespaceURI() == null || !attrib.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/")) // DON'T ADD ANY XMLNS statements
				_attributes.add(attrib.getLocalName(), attrib.getValue(), attrib.getNamespaceURI());
		}        

		// look for next child element;
		for (XmlElement childDom = domElement.getFirstChildElement(); childDom != null; childDom = childDom.getNextSiblingElement())
		{
			// The name given here is overwritten by copyXmlElement, and the child gets no
			// namespace restriction ("##any").
			Element cln = new Element(childDom.getLocalName());

			// Recurses once per nesting level, so stack depth follows the depth of the document.
			cln.copyXmlElement(childDom);

			// And add the newly cloned element to this one
			_childElements.add(cln);
		}// Copy all the children of this element

	}// copyXmlElement()


	public Object clone()
	{
		try
		{
			// Shallow copy; the String fields are immutable, so sharing them is harmless.
			Element clonedElement = (Element)super.clone();

			// The string attributes cloned for free

			// NOTE: The collections must be cloned as they have State/Events
			clonedElement._attributes = (AttributeCol)_attributes.clone();
			// Without these two clones the copy would share attribute and child lists, and their
			// events, with the original.
			clonedElement._childElements = (ElementCol)_childElements.clone();

			return clonedElement; // return the cloned object
		}
		catch (CloneNotSupportedException e)
		{
			// Reached only if the superclass refuses to clone; it is rethrown unchecked so clone()
			// needs no throws clause.
			e.printStackTrace(); // bug!!!
			throw new InternalError(); // throw internal error
		}
	}// clone()


	public String getName()
	{
		return _name;
	}// getName()


	public void setName(String nameValue)
	{
		// Unlike init, this does not map null to "".
		_name = nameValue;
	}


	public String getText()
	{
		return _text;
	}// getText()


	/**
	 * Sets the text of the element
	 *
	 * @param textFormatValue
	 */

	public void setText(String textFormatValue)
	{
		_text = textFormatValue;
	}// setText()


	public String getTargetNamespace()
	{
		return _targetNamespace;
	}


	public String getNamespace()
	{
		return _namespace;
	}


	/**
	 * Set the namespace for the Element
	 *
	 */
	public void setNamespace(String namespace)
	{
		_namespace = namespace;
	}



	/**
	 * Get the attributes collection
	 *
	 * @return AttributeCol
	 */
	public AttributeCol getAttributes()
	{
		return _attributes;
	}


	public ElementCol getChildElements()
	{
		return _childElements;
	}


	/**
	 * Writes the attributes of this element
	 *
	 * @param writer
	 */
	protected void attributesToXml(XmlTextWriter writer,
									XmlSerializationContext context) throws LtException, IOException
	{
		// Attributes are written with this element's namespace, not the inherited one passed to
		// toXml.
		toXml(_attributes.getBase(), writer, false, _namespace, context, false);
	}// attributesToXml()


	/**
	 * Writes this element, its attributes, child elements and text
	 *
	 * @param writer
	 */
	protected void toXml(XmlTextWriter writer, boolean isNameSpaceInherited, String namespace,
										XmlSerializationContext context, boolean includeEmptyElements) throws LtException, IOException
	{
		// Order matters: attributes must follow the start tag before any content, and the text is
		// written after the children.
		writer.writeStartElement(_name, _namespace);

		this.attributesToXml(writer, context);

		toXml(_childElements.getBase(), writer, false, _namespace, context, includeEmptyElements);

		writer.writeString(_text);

		writer.writeEndElement();        
	}// toXml()


	/**
	 * Create this element from the document element of the given XML string.
	 *
	 * @param xmlDocAsStr
	 * @throws LtException
	 * @throws LtXmlException
	 * @throws IOException
	 */
	public void fromXml(String xmlDocAsStr) throws LtException, LtXmlException, IOException
	{
		XmlDocument document = new XmlDocumentXerces();

		// The text is handed on as UTF-8, the parser's default when no encoding is declared.
		document.parse(new ByteArrayInputStream(xmlDocAsStr.getBytes("UTF-8")));

		XmlElement docElement = document.getDocumentElement();
		XmlSerializationContext context = XmlSerializationContext.Default;

		// The document element serves as both parent and element; validation is not skipped.
		fromXml(docElement, docElement, context, false);
	}// FromXml()


	/**
	 * Returns the next sibling on success. If the namespace is rejected it returns elem itself,
	 * and ElementCol.fromXml treats that as "not consumed" by identity.
	 */
	protected XmlElement fromXml(XmlElement parent, XmlElement elem, XmlSerializationContext context, boolean skipValidation) throws LtException,
	                                                                                                                                         LtValidationException
	{
		XmlElement domCursor;

		// Make sure context as inside namespace restrictions
		if (Element.isNamespaceValid((elem.getNamespaceURI() == null ? "" : elem.getNamespaceURI()), _namespaceRestriction, _targetNamespace) == false)
			return elem;

		// ATTRIBUTES - Parse the attributes for the element
		XmlObjectBase baseAttributes = getAttributes().getBase();

		// Attributes need no child cursor, so null is passed.
		XmlObjectBase.fromXml(baseAttributes, elem, null, context); // Ignore this attribute list

		// CHILDREN
		XmlObjectBase baseElements = getChildElements().getBase();

		domCursor = elem.getFirstChildElement();

		domCursor = XmlObjectBase.fromXml(baseElements, elem, domCursor, context);

		// A child left over means the child collection refused it, so the element is invalid.
		if (domCursor != null)
			throw new LtValidationException("Invalid Element [" + domCursor.getLocalName() + "] found in element [" + _name + "]");

		// set this elements name and value
		_text = elem.getElementText();

		// Name, namespace and text are assigned only after the attributes and children parsed
		// without throwing.
		_namespace = (elem.getNamespaceURI() == null ? "" : elem.getNamespaceURI());

		_name = elem.getLocalName();

		return elem.getNextSiblingElement();        
	}// fromXml()


	// -----------Event Handlers

	protected void FireOnChangeName(String nameValue)
	{
		// Does nothing for Element
	}// FireOnChangeName()


	/**
	 * No-op hooks; an Element has no listeners to notify.
	 */
	protected void FireOnChangeNamespace(String namespaceValue)
	{
		// Does nothing for Element
	}// FireOnChangeNamespace()


	/**
	 * @exclude
	 */
	public XmlObjectBase getBase()
	{
		// An Element is its own base object.
		return this;
	}
}// Element
