/*
 * Abstract base for members of a choice group, forwarding a plain constructor and a typed one
 * (conversion, default, whitespace rule, restrictions) to ElementInfo.
 */
package com.daltenex.ltxmllib5.data;

import com.daltenex.ltxmllib5.ConversionType;
import com.daltenex.ltxmllib5.ElementInfo;
import com.daltenex.ltxmllib5.PrimitiveRestrictions;
import com.daltenex.ltxmllib5.WhitespaceRule;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;

import java.lang.reflect.Method;

public abstract class ElementInfoChoice extends ElementInfo
{
	public ElementInfoChoice(String elementName, String namespaceRestriction, Method propInfoGet)
	{
		super(elementName, namespaceRestriction, propInfoGet);
	}

	public ElementInfoChoice(String elementName, String namespaceRestriction, Method propInfoGet,
							ConversionType conversionType, String defaultVal, WhitespaceRule conditioningMode,
							PrimitiveRestrictions restrictions)
	{
		super(elementName, namespaceRestriction, propInfoGet, conversionType, defaultVal, conditioningMode, restrictions);
	}
	
	/**
	 * Always throws a plain Exception, so callers must not validate choice members through this
	 * method; none of the choice subclasses shown overrides it.
	 */
	@Override
	protected boolean validate(XmlSerializationContext mgr, XmlObjectBase parent, boolean foundElement, boolean isStrictMode) throws Exception
	{
		throw new Exception("Not implemented, should never be called");
	}
}
