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
 * Optional class member of a choice group. It reads either a real child element or, for pseudo
 * elements, content taken directly from the current node.
 */
public class ElementInfoChoiceClsOpt extends ElementInfoChoiceNonCol
{

	public XmlElementType		AttributeClassElementType;
	public Class					ClsType;

	public ElementInfoChoiceClsOpt(String name, String namespaceRestriction, Method propInfoGet, Method propInfoSet,
									XmlElementType attributeClassElementType, Class clsType)
	{
		super(name, namespaceRestriction, propInfoGet, propInfoSet);

		AttributeClassElementType	= attributeClassElementType;
		ClsType						= clsType;
	}

	@Override
	protected boolean elementToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		return elementToXmlCls(mgr, parent, theWriter, true);
	}

	@Override
	protected XmlReturn elementFromXml(XmlSerializationContext mgr, XmlObjectBase parent, 
										XmlElement parentDomNode, XmlElement domNode, String defaultNS, XmlElementType elementType) throws Exception
	{
		// look for either the attribute (if using pseudo element) or the element
		if (AttributeClassElementType == XmlElementType.Element)
		{
			// Element mode: only a matching element is consumed, and its children are read from
			// its first child element.
			if (this.isThisElement(mgr, domNode) == true)
			{
				// we have matched the field - set it

				XmlObjectBase objectToFill	= ElementInfo.createClass(ClsType, ElementName);
				// The object is stored before its content is read, so the parent already holds it
				// even if reading throws.
				PropInfoSet.invoke(parent, objectToFill);

				ElementInfo.fromXml(objectToFill, domNode, domNode.getFirstChildElement(), mgr, false);

				return new XmlReturn(domNode.getNextSiblingElement(), true);
			}
		}
		else
		{
			// We MUST assume this is the correct hierarchy
			if (domNode != null)
			{
				// we have a match
				XmlObjectBase objectToFill	= ElementInfo.createClass(ClsType, ElementName);
				// Stored tentatively. It is cleared again below if nothing could be read into it.
				PropInfoSet.invoke(parent, objectToFill);

				// try and read the attributes
				XmlElement	newDomNode	= ElementInfo.fromXml((XmlObjectBase) objectToFill, parentDomNode, domNode,
																mgr, false);

				// if we read something then yes we have matched
				if (newDomNode != domNode)
				{
					// fromXml moved past some nodes, so the match stands and parsing resumes from
					// there.
					return new XmlReturn(newDomNode, true);
				}
				else
				{
					// No match - we are out
					PropInfoSet.invoke(parent, new Object[] { null });
				}
			}
		}

		// No match, so the original node is returned unconsumed.
		return new XmlReturn (domNode, false);
	}
	
	@Override
	protected void pseudoChildAttributeToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		// If the attributes are derived from pseudo attributes then we need to
		// write the attributes for the class
		if (AttributeClassElementType == XmlElementType.PseudoElement)
		{
			// Attributes are written only for a non-null object from a pseudo-element source.
			XmlObjectBase	obj	= (XmlObjectBase) PropInfoGet.invoke(parent, (Object[]) null);
			if (obj != null)
			{
				attributesToXml(obj, theWriter, mgr);
			}
		}
	}
}
