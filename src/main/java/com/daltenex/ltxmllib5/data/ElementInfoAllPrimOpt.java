/*
 * Optional single text value in an all group. Reading works as in the mandatory form: a matching
 * element's text is converted by data type and whitespace rule, set on the parent, and the next
 * sibling is returned. Writing passes the is-valid accessor to elementToXmlPrimOpt, and validate
 * accepts a missing element in every mode.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ConversionType;
import com.daltenex.ltxmllib5.Conversions;
import com.daltenex.ltxmllib5.PrimitiveRestrictions;
import com.daltenex.ltxmllib5.WhitespaceRule;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoAllPrimOpt extends ElementInfoAllNonCol
{
	/**
	 * Reflective accessor given to elementToXmlPrimOpt when writing; reading does not use it.
	 */
	public Method	PropInfoIsValid;
	
	public ElementInfoAllPrimOpt(String elementName, String namespaceRestriction, Method propInfoGet,
									Method propInfoSet, Method propInfoIsValid, ConversionType conversionType,
									String defaultVal, WhitespaceRule conditioningMode,
									PrimitiveRestrictions restrictions)
	{
		super(elementName, namespaceRestriction, propInfoGet, propInfoSet, conversionType, defaultVal, conditioningMode, restrictions);
		
		PropInfoIsValid	= propInfoIsValid;
	}
	
	@Override
	protected boolean	elementToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		return elementToXmlPrimOpt(mgr, parent, theWriter, PropInfoIsValid);
	}
	
	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext mgr, XmlObjectBase parent, 
										XmlElement parentDomNode, XmlElement domNode, String defaultNS, XmlElementType elementType) throws Exception
	{
		// look for the property in the list
		if (this.isThisElement(mgr, domNode) == true)
		{
			// Conversion runs before the setter, so if fromString throws, the parent is never
			// touched.
			PropInfoSet.invoke(parent, Conversions.fromString(_dataType, domNode.getElementText(), _wsRule));
			
			return new XmlReturn (domNode.getNextSiblingElement(), true);
		}
		else
		{
			// No match for us
			return new XmlReturn (domNode, false);
		}
	}
	
	/**
	 * Returns true even when foundElement is false, so absence never fails validation here.
	 */
	@Override
	protected boolean validate(XmlSerializationContext mgr, XmlObjectBase parent, boolean foundElement, boolean isStrictMode) throws Exception
	{
		// Always ok
		return true;
	}
}
