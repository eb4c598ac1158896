package com.daltenex.ltxmllib5;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * ENUM that contains the character encoding used by the XmlWriter
 *
 */
public class Encoding implements Serializable
{
	/**
	 * NONE has an empty name.
	 */
	public static Encoding NONE = new Encoding("");
	public static Encoding UTF8 = new Encoding("UTF-8");
	public static Encoding UTF16 = new Encoding("UTF-16");

	private final String value;

	private Encoding(String _value)
	{
		value = _value;
	}


	@Override
	public String toString()
	{
		return value;
	}


	// for serialization
	private Object readResolve() throws ObjectStreamException
	{
		// Deserialized copies are mapped back to the shared constants so == comparisons keep
		// working; unknown values become NONE.
		if (value.compareTo("UTF-8") == 0)
			return UTF8;
		else if (value.compareTo("UTF-16") == 0)
			return UTF16;
		else
			// so new's are never needed
			return NONE;
	}
}// ENUM for Encoding.
