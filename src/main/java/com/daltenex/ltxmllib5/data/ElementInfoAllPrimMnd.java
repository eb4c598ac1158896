/*
 * Mandatory single text value in an all group. On reading, a matching element's text is converted
 * with the stored data type and whitespace rule and set on the parent through the setter, then the
 * next sibling is returned so the caller moves on. A node that does not match comes back unchanged
 * and unmatched. Writing uses the shared elementToXmlPrim, and validate turns a missing element
 * into an error in strict mode.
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
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class ElementInfoAllPrimMnd extends ElementInfoAllNonCol
{

	public ElementInfoAllPrimMnd(String elementName, String namespaceRestriction, Method propInfoGet,
									Method propInfoSet, ConversionType conversionType, String defaultVal,
									WhitespaceRule conditioningMode, PrimitiveRestrictions restrictions)
	{
		super(elementName, namespaceRestriction, propInfoGet, propInfoSet, conversionType, defaultVal, conditioningMode,
				restrictions);
	}
	
	@Override
	protected boolean elementToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		return elementToXmlPrim(mgr, parent, theWriter);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext mgr, XmlObjectBase parent, 
										XmlElement parentDomNode, XmlElement domNode, String defaultNS, XmlElementType elementType) throws Exception
	{
		// look for the property in the list
		if (this.isThisElement(mgr, domNode) == true)
		{
			// we have matched the field - set it
			PropInfoSet.invoke(parent, Conversions.fromString(_dataType, domNode.getElementText(), _wsRule));

			// Matched: return the following sibling with true so the group records this member as
			// found.
			return new XmlReturn (domNode.getNextSiblingElement(), true);

		}
		else
		{
			// Not ours: return the same node so another member of the group can try it.
			return new XmlReturn (domNode, false);
		}
	}

	@Override
	protected boolean validate(XmlSerializationContext mgr, XmlObjectBase parent, boolean foundElement, boolean isStrictMode) throws Exception
	{
		// Only strict mode fails; in lenient mode absence is reported just through the false
		// return.
		if (foundElement == false && isStrictMode == true)
		{
			throw new LtValidationException("Failed to find the mandatory element [" + ElementName + "]");
		}
		
		return foundElement;
	}
}
