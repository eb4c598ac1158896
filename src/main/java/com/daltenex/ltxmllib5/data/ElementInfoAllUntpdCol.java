/*
 * Collection member of an all group that only forwards its constructor to ElementInfoAllCol and
 * inherits all reading and writing.
 */
package com.daltenex.ltxmllib5.data;

import java.lang.reflect.Method;

public class ElementInfoAllUntpdCol extends ElementInfoAllCol
{
	public ElementInfoAllUntpdCol(String elementName, String namespaceRestriction, Method propInfoGet, Method propInfoSet)
	{
		super(elementName, namespaceRestriction, propInfoGet, propInfoSet);
	}
}
