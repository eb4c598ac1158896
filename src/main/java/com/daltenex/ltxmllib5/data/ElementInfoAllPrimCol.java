/*
 * Collection member of an all group that only forwards its constructor to ElementInfoAllCol and
 * inherits all reading and writing.
 */
package com.daltenex.ltxmllib5.data;

import java.lang.reflect.Method;

public class ElementInfoAllPrimCol extends ElementInfoAllCol
{
	public ElementInfoAllPrimCol(String name, String namespaceRestriction, Method propInfoGet, Method propInfoSet)
	{
		super(name, namespaceRestriction, propInfoGet, propInfoSet);
	}
}
