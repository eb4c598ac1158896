/*
 * Optional member of a choice group whose value is built from element text by a parsing method.
 * When a node matches, its text goes through FromStringMethodInfo, the result is set on the parent
 * and the next sibling is returned as matched; otherwise the node comes back unmatched. Writing
 * hands the is-valid accessor to elementToXmlEnumOpt.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

public class ElementInfoChoiceEnumOpt extends ElementInfoChoiceNonCol
{
	/**
	 * Invoked with a null target, so it must be a static method taking the element text.
	 */
	public Method	FromStringMethodInfo;
	public Method	PropInfoIsValid;
	
	public ElementInfoChoiceEnumOpt(String elementName, String namespaceRestriction, Method propInfoGet,
									Method propInfoSet, Method propInfoIsValid, Method fromStringMethodInfo)
	{
		super(elementName, namespaceRestriction, propInfoGet, propInfoSet);

		FromStringMethodInfo	= fromStringMethodInfo;
		PropInfoIsValid			= propInfoIsValid;
	}

	@Override
	protected boolean elementToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		return elementToXmlEnumOpt(mgr, parent, theWriter, PropInfoIsValid);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlElement parentDomNode, 
										XmlElement domNode, String defaultNS, XmlElementType elementType) throws Exception
	{
		// look for the property in the list
		if (this.isThisElement(mgr, domNode) == true)
		{
			// we have matched the field - set it

			// get the value of the enumeration
			Object value =  FromStringMethodInfo.invoke(null, domNode.getElementText());
	
			// Whatever the parsing method returns, including null, goes straight to the setter.
			PropInfoSet.invoke(parent, value);

			return new XmlReturn(domNode.getNextSiblingElement(), true);
		}

		return new XmlReturn (domNode, false);
	}
}
