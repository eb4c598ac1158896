/*
 * Mandatory member of an all group whose value is an object already held by the parent. Reading
 * fetches that object through the getter and lets ElementInfo.fromXml fill it from the DOM,
 * counting the member as matched only when parsing moved past the starting node; the setter is not
 * called. Writing goes through elementToXmlCls, and validate raises an error for a missing element
 * in strict mode.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.lang.reflect.Method;

public class ElementInfoAllUntpdMnd extends ElementInfoAllNonCol
{
	public String	NamespaceRestriction;
	public String	TargetNamespace;

	public ElementInfoAllUntpdMnd(String elementName, String namespaceRestriction, Method propInfoGet,
									Method propInfoSet, String AnyNS, String AnyTNS)
	{

		super(elementName, namespaceRestriction, propInfoGet, propInfoSet);

		// These fields come from AnyNS and AnyTNS; namespaceRestriction only reaches the base
		// constructor.
		NamespaceRestriction	= AnyNS;
		TargetNamespace			= AnyTNS;
	}

	@Override
	protected boolean	elementToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		return elementToXmlCls(mgr, parent, theWriter, false);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext mgr, XmlObjectBase parent, 
										XmlElement parentDomNode, XmlElement domNode, String defaultNS, XmlElementType elementType) throws Exception
	{
		boolean	matched	= false;
		if (domNode != null)
		{
			// The object is filled in place rather than created, so whatever the getter returns
			// receives the parsed content.
			Object	oldValue	= PropInfoGet.invoke(parent, (Object[]) null );
			XmlElement	oldDomNode	= domNode;

			// If we can be fairly sure this applies (the correct XML element) then try to read it else do nothing special
			if (domNode != null && (ElementName == "AnyElement" || ElementName.equals(domNode.getLocalName())))
			{
				domNode	= ElementInfo.fromXml((XmlObjectBase) oldValue, parentDomNode, domNode, mgr, false);
			}

			// something was read, so we have matched the field
			if (oldDomNode != domNode)
			{
				// Match is judged by node identity: if fromXml hands back the same node, nothing
				// was consumed and the member stays unmatched.
				matched	= true;
			}
		}

		return new XmlReturn (domNode, matched);
	}

	@Override
	protected boolean validate(XmlSerializationContext mgr, XmlObjectBase parent, boolean foundElement, boolean isStrictMode) throws Exception
	{
		if (foundElement == false && isStrictMode == true)
		{
			throw new LtValidationException("Failed to find the mandatory element [" + ElementName + "]");
		}
		
		return foundElement;
	}
}
