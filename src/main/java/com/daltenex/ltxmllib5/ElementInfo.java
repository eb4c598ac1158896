package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Abstract base class describing one element.
 * <br>
 * NOTE: This is an internal class not designed for use by the general public
 *
 */
abstract public class ElementInfo
{
	/*************************************************************************************************
	 * Data members
	 *************************************************************************************************/

	// The element's name, namespace and the getter of the bound property
	public String ElementName;
	public String ElementNamespace;
	/**
	 * Invoked reflectively with no arguments on the owning object to fetch the property value.
	 */
	public Method PropInfoGet;

	/**
	 * True only when the restriction constructor was used; checkRestriction throws otherwise.
	 */
	private boolean hasRestrictions;
	protected PrimitiveRestrictions _primValues;

	protected ConversionType _dataType;
	protected String _formatOverride;
	protected WhitespaceRule _wsRule;

	/*************************************************************************************************
	 * Constructors
	 *************************************************************************************************/

	/**
	 * Constructor without restrictions.
	 * Used for complex objects, or cases where there is no restriction or format overriding
	 */
	public ElementInfo(String name, String namespace, Method get)
	{
		this.ElementName = name;
		this.ElementNamespace = namespace;
		this.PropInfoGet = get;
		hasRestrictions = false;
	}


	/**
	 * Restriction & Format override Constructor
	 * Used for primitive types the user has overriden the format or restrictions for
	 */
	public ElementInfo(String name, String namespace, Method get, ConversionType dataType, String formatOverride, WhitespaceRule wsRule,
	                   PrimitiveRestrictions primVals)
	{
		this.ElementName = name;
		this.ElementNamespace = namespace;
		this.PropInfoGet = get;

		hasRestrictions = true;
		this._primValues = primVals;
		this._dataType = dataType;
		this._formatOverride = formatOverride;
		this._wsRule = wsRule;
	}


	/*************************************************************************************************
	 * Public methods
	 *************************************************************************************************/

	/**
	 * Check the restriction on a primitive value
	 *
	 * @param value
	 * @throws LtException
	 */
	public void checkRestriction(Object value) throws LtException
	{
		// Check this type has restrictions on it
		if (!hasRestrictions)
			throw new LtException("Cannot CheckRestriction for type: " + getClass().getName());

		// The element name is passed so validation failures can name the element.
		ValueValidator.validateValue(ElementName, value, _dataType, _primValues);
	}


	/*************************************************************************************************
	 * Abstract methods
	 *************************************************************************************************/

	/*
	 * ---------------------- WRITE ----------------------
	 */
	// Write the xml for the element
	abstract protected boolean elementToXml(XmlSerializationContext xFmt, XmlObjectBase obj, XmlTextWriter strBuilder) throws Exception;

	// Write any pseudo attributes as an XmlSchema extension to this element
	protected void pseudoChildAttributeToXml(XmlSerializationContext xFmt, XmlObjectBase obj, XmlTextWriter strBuilder) throws Exception
	{} // Not abstract; does nothing unless overridden

	/*
	 * ---------------------- READ ----------------------
	 */

	// Read the xml into the element
	abstract protected XmlReturn elementFromXml(XmlSerializationContext xFmt, XmlObjectBase obj, XmlElement parentType, XmlElement aryData,
	                                               String strAttributeValue, XmlElementType containerType) throws Exception;

	// Validate the element is still valid
	abstract protected boolean validate(XmlSerializationContext xFmt, XmlObjectBase obj, boolean strictValidation, boolean strict2) throws Exception;


	/*************************************************************************************************
	 * Utility Methods
	 *************************************************************************************************/

	/**
	 * Returns whether the given element could be this object
	 *
	 * @return true if the element's name and namespace match this element
	 */
	protected boolean isThisElement(XmlSerializationContext xFmt, XmlElement dom)
	{

		// Check for current dom position
		if (dom == null)
			return false;

		// Check that the dom element is actually an element
		if (dom.getLocalName() == null)
			return false;

		// DTD mode compares the full node name, including any prefix, and ignores namespaces
		// entirely.
		if (xFmt.getSchemaType() == SchemaType.DTD)
		{
			return (dom.getName().equals(this.ElementName));
		}


		if (!dom.getLocalName().equals(this.ElementName))
			return false; // If the element doesnt have the same name then dont parse

		// Namespace feature disabled
		if (xFmt.getIgnoreNamespaces())
			return true;

		// Neither has a namespace
		if ((dom.getNamespaceURI() == null) && (this.ElementNamespace == null))
			return true;

		// null and "" both mean "no namespace", on either side of the comparison.
		if ((this.ElementNamespace == null) && (dom.getNamespaceURI().equals("")))
			return true;

		if ((dom.getNamespaceURI() == null) && (this.ElementNamespace.equals("")))
			return true;

		if ((this.ElementNamespace != null) && this.ElementNamespace.equals(dom.getNamespaceURI()))
			return true;

		return false;
	}


	/**
	 * namespace.getClass() is String, so the class needs a public (String) constructor. A null
	 * namespace throws NullPointerException here.
	 */
	protected static XmlObjectBase createClass(Class classToCreate, String namespace) throws NoSuchMethodException, InvocationTargetException,
	                                                                         IllegalAccessException, InstantiationException
	{
		Constructor constructor = classToCreate.getConstructor(new Class[]
				{
						namespace.getClass()
				});

		XmlObjectBase baseObj = (XmlObjectBase)constructor.newInstance(namespace);

		return baseObj;
	}


	/**
	 * Chooses a namespace for a wildcard. Examples: "##any" gives existingNamespace; "##other"
	 * gives "DefaultNamespace" when existingNamespace is "", otherwise ""; "##local" gives "";
	 * "##targetNamespace" gives targetNamespace.
	 */
	protected static String getAnyDefaultNamespace(String namespaceWildCard, String existingNamespace, String targetNamespace)
	{
		if (namespaceWildCard.equals("##any"))
			return existingNamespace;

		if (namespaceWildCard.equals("##other"))
		{
			if (existingNamespace.equals(""))
				return "DefaultNamespace";
			else
				return "";
		}// if


		if (namespaceWildCard.equals("##local"))
			return "";

		if (namespaceWildCard.equals("##targetNamespace"))
			return targetNamespace;

		// It maybe a list of namespaces, use the first one
		String[] namespaces = namespaceWildCard.split(" ");

		// For a space-separated list, only the first token counts. "##local urn:a" gives "", and
		// "urn:a urn:b" gives "".
		if (namespaces[0].length() > 2 && namespaces[0].substring(0, 2).equals("##"))
			return getAnyDefaultNamespace(namespaces[0], existingNamespace, targetNamespace);
		else
			return "";

	}

	/*************************************************************************************************
	 * Helpers that write the 4 flavours of element (Prim, Enum, Cls, Col),
	 * in either a required or an optional form
	 *************************************************************************************************/

	protected boolean elementToXmlCol(XmlSerializationContext xFmt, XmlObjectBase obj, XmlTextWriter strBuilder) throws IllegalAccessException,
	                                                                                                                    IllegalArgumentException,
	                                                                                                                    InvocationTargetException,
	                                                                                                                    IOException, LtException

	{
		// The getter must return an XmlCollectionBase.
		XmlCollectionBase colBase = (XmlCollectionBase)PropInfoGet.invoke(obj, (Object[])null);

		// Write Element
		if (colBase.count() > 0)
		{
			XmlSerializationContext newXFmt = xFmt;
			// An empty collection writes nothing and returns false, so callers can tell whether
			// any output was produced.
			colBase.toXml(strBuilder, false, this.ElementNamespace, newXFmt, false);

			return true;
		}
		else
		{
			return false;
		}
	}


	protected boolean elementToXmlCls(XmlSerializationContext xFmt, XmlObjectBase obj, XmlTextWriter strBuilder, boolean requiresNestEnd)
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException, LtException
	{
		XmlObjectBase classBaseProp = (XmlObjectBase)PropInfoGet.invoke(obj, (Object[])null);

		// A null property writes nothing and returns false.
		if (classBaseProp != null)
		{
			XmlSerializationContext newXFmt = xFmt;
			classBaseProp.toXml(strBuilder, false, this.ElementNamespace, newXFmt, requiresNestEnd);

			return true;
		}
		else
		{
			return false;
		}
	}


	protected boolean elementToXmlPrimOpt(XmlSerializationContext xFmt, XmlObjectBase obj, XmlTextWriter strBuilder, Method isSetMethod) throws IllegalAccessException,
	                                                                                                                      IllegalArgumentException,
	                                                                                                                      InvocationTargetException,
	                                                                                                                      IOException, LtException
	{
		// isSetMethod must return a Boolean. An unset optional value writes nothing and returns
		// false.
		boolean isSet = (Boolean)isSetMethod.invoke(obj, (Object[])null);

		if (isSet)
		{
			return elementToXmlPrim(xFmt, obj, strBuilder);
		}
		else
		{
			return false;
		}
	}


	protected boolean elementToXmlPrim(XmlSerializationContext xFmt, XmlObjectBase obj, XmlTextWriter strBuilder) throws IllegalAccessException,
	                                                                                                               IllegalArgumentException,
	                                                                                                               InvocationTargetException,
	                                                                                                               IOException, LtException
	{
		// Write Element
		String ele = "";
		// checkRestriction throws unless the restriction constructor was used, so primitive
		// elements require that constructor.
		Object propValue = PropInfoGet.invoke(obj, (Object[])null);

		// Check the value against the element's restrictions
		checkRestriction(propValue);

		strBuilder.writeStartElement(this.ElementName, this.ElementNamespace);

		// Formatted using the data type and the optional format override.
		ele = Conversions.toString(_dataType, propValue, _formatOverride);

		strBuilder.writeString(ele);

		strBuilder.writeEndElement();
		return true;
	}


	protected boolean elementToXmlEnumOpt(XmlSerializationContext xFmt, XmlObjectBase obj, XmlTextWriter strBuilder, Method isSetMethod)
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException, LtException
	{
		boolean isSet = (Boolean)isSetMethod.invoke(obj, (Object[])null);

		if (isSet)
		{
			return elementToXmlEnum(xFmt, obj, strBuilder);
		}
		else
		{
			return false;
		}
	}


	protected boolean elementToXmlEnum(XmlSerializationContext xFmt, XmlObjectBase obj, XmlTextWriter strBuilder) throws IllegalAccessException,
	                                                                                                             IllegalArgumentException,
	                                                                                                             InvocationTargetException,
	                                                                                                             IOException, LtException
	{
		// Write Element
		String ele = "";
		Object propValue = PropInfoGet.invoke(obj, (Object[])null);

		strBuilder.writeStartElement(this.ElementName, this.ElementNamespace);

		// Enum values are written through toString() and are not checked against restrictions.
		ele = propValue.toString();
		strBuilder.writeString(ele);

		strBuilder.writeEndElement();

		return true;
	}


	protected final void attributesToXml(XmlObjectBase objBase, XmlTextWriter strBuilder, XmlSerializationContext xFmt) throws LtException, IOException
	{
		// Attributes are written by the object's base, which may differ from the wrapper passed
		// in.
		XmlObjectBase newBase = objBase.getBase();

		newBase.attributesToXml(strBuilder, xFmt);

	}


	/**
	 * Returns the first element that objBase did not consume; if nothing was consumed, that is
	 * aryData itself.
	 */
	protected static final XmlElement fromXml(XmlObjectBase objBase, XmlElement parentType, XmlElement aryData, XmlSerializationContext xFmt, boolean strictValidation) throws LtException
	{
		XmlElement aryEleCol = objBase.fromXml(parentType, aryData, xFmt, strictValidation);

		return aryEleCol;

	}


	protected final void toXml(XmlObjectBase objBase, XmlTextWriter strBuilder, boolean isNameSpaceInherited, String namespace,
									XmlSerializationContext xFmt, boolean requiresNestEnd) throws LtException, IOException
	{
		objBase.toXml(strBuilder, isNameSpaceInherited, namespace, xFmt, requiresNestEnd);
	}
}// ElementInfo
