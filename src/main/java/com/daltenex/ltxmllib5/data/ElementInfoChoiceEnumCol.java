/*
 * Choice-group collection member that only forwards its constructor to ElementInfoChoiceCol,
 * inheriting all reading and writing.
 */
package com.daltenex.ltxmllib5.data;

import java.lang.reflect.Method;

public class ElementInfoChoiceEnumCol extends ElementInfoChoiceCol
{
	public ElementInfoChoiceEnumCol(String elementName, String namespaceRestriction, Method propInfoGet)
	{
		super(elementName, namespaceRestriction, propInfoGet);
	}
}
