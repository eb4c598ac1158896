/*
 * Abstract base for single-valued choice-group members: it adds a reflective setter to what
 * ElementInfoChoice holds, with a plain constructor and a typed one that also passes conversion
 * type, default, whitespace rule and restrictions upward.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ConversionType;
import com.daltenex.ltxmllib5.PrimitiveRestrictions;
import com.daltenex.ltxmllib5.WhitespaceRule;

import java.lang.reflect.Method;

public abstract class ElementInfoChoiceNonCol extends ElementInfoChoice
{
	/**
	 * Subclasses invoke this on the parent to store the value read from XML.
	 */
	public Method	PropInfoSet;

	public ElementInfoChoiceNonCol(String elementName, String namespaceRestriction, Method propInfoGet, Method propInfoSet)
	{
		super(elementName, namespaceRestriction, propInfoGet);

		PropInfoSet	= propInfoSet;
	}

	public ElementInfoChoiceNonCol(String elementName, String namespaceRestriction, Method propInfoGet, Method propInfoSet,
							ConversionType conversionType, String defaultVal, WhitespaceRule conditioningMode,
							PrimitiveRestrictions restrictions)
	{
		super(elementName, namespaceRestriction, propInfoGet, conversionType, defaultVal, conditioningMode, restrictions);
		PropInfoSet	= propInfoSet;
	}
}
