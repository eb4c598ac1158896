/*
 * Bundles an XmlElement reference and a long counter as public mutable fields, with no behavior.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.dom.XmlElement;

public final class ReadState
{
	/**
	 * Null until a caller assigns it.
	 */
	public XmlElement xmlChild;
	/**
	 * Starts at zero, Java's default for long fields.
	 */
	public long elementsRead;
}
