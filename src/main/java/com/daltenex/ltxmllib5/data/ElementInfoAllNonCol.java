/*
 * Base for single-valued members of an all group: besides the getter passed up to ElementInfoAll,
 * it keeps a reflective setter so subclasses can store a value read from XML on the parent object.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ConversionType;
import com.daltenex.ltxmllib5.PrimitiveRestrictions;
import com.daltenex.ltxmllib5.WhitespaceRule;

import java.lang.reflect.Method;

public abstract class ElementInfoAllNonCol  extends ElementInfoAll
{
	
	/**
	 * Invoked on the parent object with the value built from the matched element.
	 */
	public Method	PropInfoSet;


	public ElementInfoAllNonCol(String name, String namespaceRestriction, Method propInfoGet, Method propInfoSet)
	{
		super(name, namespaceRestriction, propInfoGet);
		PropInfoSet	= propInfoSet;
	}

	public ElementInfoAllNonCol(String name, String namespaceRestriction, Method propInfoGet, Method propInfoSet,
							ConversionType conversionType, String defaultVal, WhitespaceRule conditioningMode,
							PrimitiveRestrictions restrictions)
	{
		// Typed form: conversion type, default, whitespace rule and restrictions go to the base so
		// the text can be converted.
		super(name, namespaceRestriction, propInfoGet, conversionType, defaultVal, conditioningMode, restrictions);
		PropInfoSet	= propInfoSet;
	}
}
