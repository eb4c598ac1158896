package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.Element;
import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

/**
 * Optional untyped element. A fresh Element is built for every node, and the property is set only
 * if parsing consumed something.
 */
public class ElementInfoAllUntpdOpt extends ElementInfoAllNonCol
{
	public String	NamespaceRestriction;
	public String	TargetNamespace;
	
	public ElementInfoAllUntpdOpt(String elementName, String namespaceRestriction, Method propInfoGet, Method propInfoSet, String AnyNS, String AnyTNS)
	{
		super (elementName, namespaceRestriction, propInfoGet, propInfoSet);

		// The any-content namespace constraint comes from AnyNS. The namespaceRestriction argument
		// goes only to the base class.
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
		boolean						matched	= false;
		if (domNode != null)
		{
			// try and parse it as an element
			Element			objectToFill	= new Element(ElementName,
													ElementInfo.getAnyDefaultNamespace(NamespaceRestriction, defaultNS, TargetNamespace),
													NamespaceRestriction, TargetNamespace);
			// Kept so the code can tell afterwards whether fromXml moved past any nodes.
			XmlElement		oldDomNode	= domNode;

			// If we can be fairly sure this applies (the correct XML element) then try to read it else do nothing special
			if (domNode != null && (ElementName == "AnyElement" || ElementName.equals(domNode.getLocalName())))
			{
				// On a non-matching name this is skipped, so the node stays unchanged and the
				// property is left untouched.
				domNode	= ElementInfo.fromXml(objectToFill, parentDomNode, domNode, mgr,
												false);
			}

			// If we managed to parse this as an object then set it else do nothing
			if (oldDomNode != domNode)
			{
				// we have matched the field - set it
				PropInfoSet.invoke(parent, objectToFill);
				// Reached only after the object has been stored, so a match always means the
				// property holds the parsed Element.
				matched	= true;
			}
		}

		return new XmlReturn (domNode, matched);
	}

	/**
	 * Optional, so validation passes whether or not the element was found.
	 */
	@Override
	protected boolean validate(XmlSerializationContext mgr, XmlObjectBase parent, boolean foundElement, boolean isStrictMode) throws Exception
	{
		// Always ok
		return true;
	}
}
