package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidNamespaceException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;

import java.io.IOException;
import java.util.Iterator;

/**
 * @exclude
 */
public final class ElementCol extends XmlCollectionBase
{
	// =======================MEMBER VARIABLES==========================
	/**
	 * The namespace of any elements added to the collection
	 */
	protected String _namespaceRestriction;

	/**
	 * Namespace used by add(String). "" means none is known, and add(String) then throws.
	 */
	protected String _defaultNamespace;

	/**
	 * The namespace of the schema, i.e. the containing schemes Target Namespace
	 */
	protected String _targetNamespace;

	// =======================PUBLIC METHODS============================
	/**
	 * Constructor
	 */
	public ElementCol(String namespace, String namespaceRestriction, String targetNamespace, int minOccurs, int maxOccurs)
	{
		super();

		_minOccurs = minOccurs;
		_maxOccurs = maxOccurs;

		// A restriction that is not a ## wildcard doubles as the default namespace
		if ("".equals(namespace) && namespaceRestriction.length() >= 2 && !namespaceRestriction.substring(0, 2).equals("##"))
			namespace = namespaceRestriction;

		// Example: with namespace "" and restriction "urn:x", the default becomes "urn:x". With
		// restriction "##any", the default stays "".
		_defaultNamespace = namespace;

		_namespaceRestriction = namespaceRestriction;

		_targetNamespace = targetNamespace;
	}// ElementCol()


	/**
	 * Public add an element method to the array, appends at the end of the collection
	 */
	public Element add(String elementName, String namespace) throws LtInvalidNamespaceException, LtInvalidStateException
	{

		// Appending is an insert at index size().
		return add(_coll.size(), elementName, namespace);
	}// add()


	/**
	 * Add an element to a specific zero based index
	 */
	public Element add(int index, String elementName, String namespace) throws LtInvalidNamespaceException, LtInvalidStateException
	{
		// Add an element
		Element element;

		// Check the namespace is correct
		Element.testNamespace(namespace, _namespaceRestriction, _targetNamespace);

		// The new element inherits this collection's restriction and target namespace, so its own
		// fromXml checks against the same rules.
		element = new Element(elementName, namespace, _namespaceRestriction, _targetNamespace);

		_coll.add(index, element);

		// Listeners are notified only after the list has changed.
		fireOnCollectionChange();

		return element;
	}// add()


	/**
	 * Public add an element method to the array, Assumes default namespace
	 */
	public Element add(String elementName) throws LtInvalidNamespaceException, LtInvalidStateException
	{

		// Throws LtInvalidStateException when no default namespace is known; the caller must then
		// use add(name, namespace).
		Element element;

		if ("".equals(_defaultNamespace))
			throw new LtInvalidStateException("A Namespace has not been set for this Collection");

		element = new Element(elementName, _defaultNamespace, _namespaceRestriction, _targetNamespace);

		_coll.add(element);

		fireOnCollectionChange();

		return element;
	}// add()


	/**
	 * Add a copy of an element at the end of the collection
	 */
	public Element add(Element element) throws LtInvalidNamespaceException, LtInvalidStateException
	{

		return add(_coll.size(), element);
	}// add()


	/**
	 * Add a copy of an element to a specific zero based index
	 *
	 * @param index
	 * @param element
	 */
	public Element add(int index, Element element) throws LtInvalidNamespaceException, LtInvalidStateException
	{
		// Check the namespace is correct
		Element.testNamespace(element._namespace, _namespaceRestriction, _targetNamespace);

		// Clone the new element
		Element cln = (Element)element.clone();

		// The collection stores and returns a clone, so later changes to the caller's element do
		// not reach it.
		_coll.add(index, cln);

		fireOnCollectionChange();

		return cln;
	}// add()


	/**
	 * Remove an element element from the array
	 */
	public void remove(int index) throws LtInvalidParamException, LtInvalidStateException
	{

		// Valid indices run from 0 to count()-1; an empty collection rejects every index.
		if ((index > count() - 1) || (index < 0))
			throw new LtInvalidParamException("index " + index + "is out of range, use 0 - " + count());

		_coll.remove(index);

		fireOnCollectionChange();
	}// remove()


	/**
	 * Get an element out of the collection at a specific index
	 */
	public Element getItem(int index)
	{
		return (Element)this._coll.get(index);
	}


	/**
	 * Clone this object
	 */
	public Object clone()
	{
		try
		{
			// Items are cloned one by one into the copy's list, so the two collections share no
			// Element.
			ElementCol clonedCollection = (ElementCol)super.clone();

			// The string attributes cloned for free
			// (ALTHOUGH WARNING WHEN MODIFIED THEY ARE NOT CHANGED USE CAREFULY)

			// Now deep clone all the items clone so user gets a new object
			for (Iterator element_iter = _coll.iterator(); element_iter.hasNext();)
			{
				Element element = (Element)element_iter.next();

				clonedCollection._coll.add((Element)element.clone());
			}// foreach

			return clonedCollection; // return the cloned object
		}// try
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace(); // bug!!!
			throw new InternalError(); // throw internal error
		}
	}// Clone()


	protected void attributesToXml(XmlTextWriter writer, XmlSerializationContext context) throws LtException, IOException
	{
		// The collection itself has no attributes, its elements write their own
	}// attributesToXml()


	/**
	 * Write every element in the collection
	 *
	 */
	protected void toXml(XmlTextWriter writer, boolean isNamespaceInherited, String namespace, XmlSerializationContext context, boolean includeEmptyElements)
	                                                                                                                                                         throws LtException,
	                                                                                                                                                         IOException
	{
		// Counts are validated before anything is written, so an out-of-range count fails with no
		// partial output.
		this.validateCount(context);

		// Put out all of the current elements elements
		for (Iterator elements_iter = _coll.iterator(); elements_iter.hasNext();)
		{
			Element element = (Element)elements_iter.next();

			// Every element gets the namespace passed to the collection, not one of its own.
			toXml(element.getBase(), writer, false, namespace, context, includeEmptyElements);
		}// for
	}// toXml()


	/**
	 * Parse consecutive elements starting at firstToParseCol into the collection, stopping at the first one whose namespace
	 * is not allowed or that can't be parsed. Returns the first element not consumed.
	 */

	protected XmlElement fromXml(XmlElement docParent, XmlElement firstToParseCol, XmlSerializationContext context, boolean skipValidation)
			throws LtException
	{
		XmlElement domCursor = firstToParseCol;

		while (domCursor != null)
		{
			// loop while there are elements that we can handle

			if (Element.isNamespaceValid((domCursor.getNamespaceURI() == null ? "" : domCursor.getNamespaceURI()), _namespaceRestriction, _targetNamespace) == false)
			{
				// Stops at the first disallowed namespace and leaves that node for the caller to
				// handle.
				break;
			}// if

			// Create an element object to be parsed
			Element element = new Element(domCursor.getLocalName(), (domCursor.getNamespaceURI() == null ? "" : domCursor.getNamespaceURI()),
			                              _namespaceRestriction, _targetNamespace);

			// Parse the element
			XmlObjectBase eleBase = element.getBase();

			XmlElement nextElement = XmlObjectBase.fromXml(eleBase, docParent, domCursor, context);

			// Element.fromXml returns its input unchanged when it rejects it, so identity here
			// means "not consumed". A consumed element is stored through add(Element), which keeps
			// a clone and fires one change event per element.
			if (nextElement == domCursor)
			{
				// couldn't parse at this location
				break;
			}
			else
			{
				// add the element to the collection
				add(element);
			}// else

			domCursor = nextElement;

		}// while

		return domCursor;
	}// fromXml()


	/**
	 * Parse consecutive elements named elementName starting at firstToParseCol into the collection. Returns the first
	 * element not consumed.
	 */
	public XmlElement fromXmlLockElementName(String elementName, String namespace, XmlElement docParent, XmlElement firstToParseCol,
												XmlSerializationContext context) throws LtException
	{
		XmlElement domCursor = firstToParseCol;
		XmlObjectBase eleBase;

		// Unlike fromXml, whether an element is consumed depends on its local name alone.
		while (domCursor != null)
		{
			// loop while there are elements that we can handle

			if (domCursor.getLocalName().equals(elementName) == false)
				break;

			// Create an element object to be parsed
			Element ele = new Element(domCursor.getLocalName(), (domCursor.getNamespaceURI() == null ? "" : domCursor.getNamespaceURI()),
			                          _namespaceRestriction, _targetNamespace);

			// Parse the element
			eleBase = ele.getBase();

			XmlElement fromXml = XmlObjectBase.fromXml(eleBase, docParent, domCursor, context);

			if (fromXml == domCursor)
			{
				// couldn't parse here
				break;
			}

			// The cursor moves past the element before it is added; add stores a clone.
			domCursor = fromXml;

			// add the element to the collection
			add(ele);
		}// while

		return domCursor;
	}// fromXmlLockElementName()

	@Override
	public String getNamespace()
	{
		// Returns the target namespace, not the default namespace used by add(String).
		return _targetNamespace;
	}


	public String getTargetNamespace()
	{
		return _targetNamespace;
	}

}// ElementCol
