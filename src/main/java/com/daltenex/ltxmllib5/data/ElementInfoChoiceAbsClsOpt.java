package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlReturn;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;
import com.daltenex.ltxmllib5.dom.XmlElement;

import java.lang.reflect.Method;

/**
 * Optional member of a choice group whose concrete type is chosen at read time by a static factory
 * given the DOM node.
 */
public class ElementInfoChoiceAbsClsOpt extends ElementInfoChoiceNonCol
{

	public XmlElementType	AttributeClassElementType;
	/**
	 * Invoked statically with the DOM node. It may return null when no object can be made for that
	 * node.
	 */
	public Method				CreateObjectMethodInfo;

	public ElementInfoChoiceAbsClsOpt(String elementName, String namespaceRestriction, Method propInfoGet, Method propInfoSet,
									XmlElementType attributeClassElementType, Method createObjectMethodInfo)
	{
		super(elementName, namespaceRestriction, propInfoGet, propInfoSet);
		AttributeClassElementType	= attributeClassElementType;

		CreateObjectMethodInfo		= createObjectMethodInfo;
	}

	@Override
	protected boolean elementToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		return elementToXmlCls(mgr, parent, theWriter, false);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlElement parentDomNode, 
										XmlElement domNode, String defaultNS, XmlElementType elementType) throws Exception
	{
		// look for the property in the list
		if (this.isThisElement(mgr, domNode) == true)
		{
			// we have matched the field - set it
			XmlObjectBase	objectToFill	= (XmlObjectBase) CreateObjectMethodInfo.invoke(null, domNode);
			// The setter runs before the null check. A null from the factory is therefore stored
			// on the parent as well.
			PropInfoSet.invoke(parent, objectToFill);

			if (objectToFill != null)
			{
				// There will be a lower level classes object
				ElementInfo.fromXml(objectToFill, domNode, domNode.getFirstChildElement(), mgr, false);

				// Children were read starting from the element's first child element. Parsing
				// resumes at the next sibling.
				return new XmlReturn (domNode.getNextSiblingElement(), true);
			}
			else
			{
				// no object was created for this node, so skip it
				return new XmlReturn (domNode, false);
			}
		}

		// No match, so the node is left for the next choice member.
		return new XmlReturn (domNode, false);
	}
	
	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		// If the attributes are derived from pseudo attributes then we need to
		// write the attributes for the class
		if (AttributeClassElementType == XmlElementType.PseudoElement)
		{
			XmlObjectBase	obj	= (XmlObjectBase) PropInfoGet.invoke(parent, (Object[]) null);
			// A null object writes no attributes.
			if (obj != null)
			{
				attributesToXml(obj, theWriter, mgr);
			}
		}
	}
}
