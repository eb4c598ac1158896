/*
 * Collection member of a choice group holding class objects. Reading and writing come from
 * ElementInfoChoiceCol; the one addition writes the collection's attributes through
 * attributesToXml, but only when the element type given at construction is PseudoElement.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.XmlCollectionBase;
import com.daltenex.ltxmllib5.XmlElementType;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.XmlTextWriter;

import java.lang.reflect.Method;

public class ElementInfoChoiceClsCol extends ElementInfoChoiceCol
{

	/**
	 * Only PseudoElement triggers attribute writing; every other value leaves
	 * pseudoChildAttributeToXml doing nothing.
	 */
	public XmlElementType	AttributeClassElementType;

	public ElementInfoChoiceClsCol(String elementName, String namespaceRestriction, Method propInfoGet,
										XmlElementType attributeClassElementType)
	{
		super(elementName, namespaceRestriction, propInfoGet);

		AttributeClassElementType	= attributeClassElementType;
	}

	protected void pseudoChildAttributeToXml(XmlSerializationContext mgr, XmlObjectBase parent, XmlTextWriter theWriter) throws Exception
	{
		// If the attributes are derived from pseudo attributes then we need to
		// write the attributes for the class
		if (AttributeClassElementType == XmlElementType.PseudoElement)
		{
			XmlCollectionBase	col	= (XmlCollectionBase) PropInfoGet.invoke(parent, (Object[]) null);
			attributesToXml(col, theWriter, mgr);
		}
	}
}
