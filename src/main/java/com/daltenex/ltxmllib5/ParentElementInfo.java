/*
 * Holds what a generated class says about its own element: the group kind of its children, whether
 * it has a tag, its name and namespace, how to treat unknown attributes, and the reflected
 * accessors of its text content. Generated classes build one in getClassInfo; Order passes null
 * text accessors because it carries no text.
 */
package com.daltenex.ltxmllib5;

import java.lang.reflect.Method;

/**
 * Describes the element a generated class represents.
 * <br>
 * NOTE: This is an internal class not designed for use by the general public
 *
 */
public class ParentElementInfo
{
	// The group of the child elements, and whether the class has a tag of its own
	public XmlElementGroupType ElementGroupType;
	public XmlElementType ElementType;

	public String ElementName;
	public String ElementNamespace;

	/**
	 * True when the class can stand for a derived type, so an xsi:type is written when the
	 * element name differs from ElementName.
	 */
	public boolean HasBaseClasses;
	/**
	 * True makes an attribute with no matching descriptor a load error, as Bag's "Unexpected
	 * Attribute [zz]" failure in BindingTest shows.
	 */
	public boolean FromXmlFailIfAttributeUnknown;

	/**
	 * Getter and setter of the element's text, either may be null
	 */
	public Method PropInfoElementTextGet;
	public Method PropInfoElementTextSet;

	public ParentElementInfo(XmlElementGroupType groupType, XmlElementType elementType, String name, String namespace,
	                         boolean hasBaseClasses, boolean failIfAttributeUnknown, Method textGet, Method textSet)
	{
		this.ElementGroupType = groupType;
		this.ElementType = elementType;
		this.ElementName = name;
		this.ElementNamespace = namespace;
		this.HasBaseClasses = hasBaseClasses;
		this.FromXmlFailIfAttributeUnknown = failIfAttributeUnknown;
		this.PropInfoElementTextGet = textGet;
		this.PropInfoElementTextSet = textSet;
	}
}// ParentElementInfo
