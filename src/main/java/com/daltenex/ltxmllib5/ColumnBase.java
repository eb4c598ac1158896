/*
 * Holds the values of one repeated simple-valued XML element as a collection and maps them to and
 * from XML through two hooks that subclasses implement: formatValue turns one stored value into
 * text, and parseValue turns element text into a value and adds it. toXml checks the count, then
 * writes one element per value in collection order, all with the same name and namespace. fromXml
 * consumes consecutive sibling elements that match that name and namespace and hands back the
 * first one that doesn't, so the caller can continue reading from there. The type, format,
 * whitespace and restriction settings given to the constructors are stored here for subclasses to
 * use.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtException;

import java.io.IOException;
import java.util.Iterator;

/**
 * Base class representing a Java Collection Of values
 * 
 */

abstract class ColumnBase extends XmlCollectionBase {

	/**
	 * Written on every element by toXml and matched by fromXml; getNamespace and
	 * getTargetNamespace both return it.
	 */
	protected String _targetNamespace;

	/**
	 * Built from the separate facet arguments by the first constructor, or taken whole by the
	 * second.
	 */
	protected PrimitiveRestrictions _primValues;

	protected ConversionType _dataType;

	protected String _formatOverride;

	protected WhitespaceRule _wsRule;

	/**
	 * Constructor with a element Name
	 * 
	 * @param elementName
	 *            name of object
	 * @param targetNamespace
	 * @param minOccurs
	 * @param maxOccurs
	 * @param regEx
	 * @param minLength
	 * @param maxLength
	 */
	protected ColumnBase(ConversionType dataType, String elementName,
			String targetNamespace, int minOccurs, int maxOccurs, String regEx,
			int minLength, int maxLength, String minInclusive,
			String maxInclusive, String minExclusive, String maxExclusive,
			int totalDigits, WhitespaceRule wsRule, String formatOverride) {
		super(elementName, minOccurs, maxOccurs);

		this._targetNamespace = targetNamespace;

		this._primValues = new PrimitiveRestrictions(regEx, minLength,
				maxLength, minInclusive, maxInclusive, minExclusive,
				maxExclusive, totalDigits);

		this._dataType = dataType;

		this._formatOverride = formatOverride;

		this._wsRule = wsRule;
	}

	/**
	 * Constructor with a element Name and specified attributes
	 * 
	 * @param elementName
	 *            name of object
	 * @param targetNamespace
	 *            the namespace of this value
	 * @param minOccurs
	 *            minimum acceptable number of instances of this object
	 * @param maxOccurs
	 *            maximum acceptable number of instances of this object
	 * @param dataType
	 *            The conversion type used to represent this value
	 */
	protected ColumnBase(String elementName, String targetNamespace,
			int minOccurs, int maxOccurs, ConversionType dataType,
			String formatOverride, WhitespaceRule wsRule,
			PrimitiveRestrictions primValues) {
		super(elementName, minOccurs, maxOccurs);

		this._targetNamespace = targetNamespace;

		this._primValues = primValues;

		this._dataType = dataType;

		this._formatOverride = formatOverride;

		this._wsRule = wsRule;
	}

	abstract String formatValue(Object current) throws LtException;

	abstract void parseValue(String stringValue) throws LtException;

	protected void toXml(XmlTextWriter writer, boolean baseTypeIsNotRoot,
			String baseTypeNamespace,
			XmlSerializationContext serializationContext, boolean writeRootNs)
			throws LtException, IOException {
		// Runs before any element is written, so if the count check throws, nothing from this
		// collection has reached the writer.
		validateCount(serializationContext);

		// An empty collection writes nothing. Because writeString skips empty text, a value that
		// formats as "" leaves the start tag open and writeEndElement closes it as a self-closing
		// element.
		for (Iterator iter = _coll.iterator(); iter.hasNext();) {
			writer.writeStartElement(getElementName(), this._targetNamespace);
			Object current = iter.next();
			writer.writeString(formatValue(current));
			writer.writeEndElement();
		}
	}

	protected XmlElement fromXml(XmlElement parent, XmlElement currElem,
			XmlSerializationContext serContext, boolean baseTypeIsNotRoot)
			throws LtException {
		// Stops at the first sibling that fails to match, or at null at the end. If the first
		// element already fails to match, nothing is parsed and currElem is returned unchanged.
		while (currElem != null
				&& XmlObjectBase.CompareElement(serContext, currElem,
						getElementName(), this._targetNamespace)) {
			// parseValue itself adds the converted value to the collection; nothing here stores
			// it.
			parseValue(currElem.getElementText());

			currElem = currElem.getNextSiblingElement();
		}

		return currElem;
	}

	public String getNamespace() {
		return this._targetNamespace;
	}

	public String getTargetNamespace() {
		return this._targetNamespace;
	}
}
