/*
 * Two shared instances, None and Indented, stand for the formatting options, and readResolve maps
 * each deserialized copy back onto the matching instance, so identity comparison keeps working.
 */
package com.daltenex.ltxmllib5;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class Formatting implements Serializable
{
	public static Formatting None = new Formatting("None");
	public static Formatting Indented = new Formatting("Indented");

	private final String value;

	private Formatting(String _value)
	{
		value = _value;
	}


	@Override
	public String toString()
	{
		return value;
	}


	// so duplicates are not created if serialized...
	private Object readResolve() throws ObjectStreamException
	{
		// A value matching neither name deserializes to null.
		if (value.compareTo("None") == 0)
			return None;
		else if (value.compareTo("Indented") == 0)
			return Indented;
		else
			return null;
	}
}// ENUM for Indentation.
