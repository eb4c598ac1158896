/*
 * Decodes hexBinary or base64Binary text into a byte array once, in the constructor, and
 * re-encodes it on demand in either form. The copy constructor clones the array, so copies never
 * share bytes.
 */
package com.daltenex.ltxmllib5;

import com.daltenex.ltxmllib5.exceptions.LtInvalidParamException;

import java.util.Base64;

/**
 * Holds the bytes of a hexBinary or base64Binary value
 */
public class BinaryData
{
	/** The text is hex encoded, two digits a byte */
	public static final int HexEncoding = 0;

	/** The text is base64 encoded */
	public static final int Base64Encoding = 1;

	private static final String cHexDigits = "0123456789ABCDEF";

	private byte[] _data;

	/**
	 * Decode the text given in the encoding given
	 *
	 * @throws LtInvalidParamException if the text is not valid in that encoding
	 */
	public BinaryData(String text, int encoding) throws LtInvalidParamException
	{
		if (encoding == HexEncoding)
		{
			// Two digits make one byte, so an odd length such as "ABC" is refused before any
			// decoding.
			if (text.length() % 2 != 0)
				throw new LtInvalidParamException("The hexBinary value [" + text + "] must have an even number of digits");

			_data = new byte[text.length() / 2];
			for (int i = 0; i < _data.length; i++)
			{
				// Character.digit returns -1 for a character that is not a hex digit, in either
				// case. That -1 is what the check below catches.
				int high = Character.digit(text.charAt(i * 2), 16);
				int low = Character.digit(text.charAt(i * 2 + 1), 16);
				if (high < 0 || low < 0)
					throw new LtInvalidParamException("The hexBinary value [" + text + "] contains an invalid digit");
				// Example: "0F" gives high 0 and low 15, stored as the byte 15. "FF" gives (15 <<
				// 4) + 15 = 255, which the cast stores as -1.
				_data[i] = (byte)((high << 4) + low);
			}
		}
		else
		{
			try
			{
				// base64Binary allows whitespace between the characters
				_data = Base64.getDecoder().decode(text.replaceAll("\\s", ""));
			}
			catch (IllegalArgumentException e)
			{
				throw new LtInvalidParamException("The base64Binary value [" + text + "] is invalid", e);
			}
		}
	}

	/**
	 * Copy constructor, the copy holds its own bytes
	 */
	public BinaryData(BinaryData other)
	{
		// Cloning the array keeps later changes to either object from showing in the other.
		_data = (byte[])other._data.clone();
	}

	/**
	 * The number of bytes held
	 */
	public int getLength()
	{
		return _data.length;
	}

	public String getAsHexString()
	{
		StringBuffer sb = new StringBuffer(_data.length * 2);
		for (int i = 0; i < _data.length; i++)
		{
			// The shift of a negative byte extends its sign, so the mask keeps only the top four
			// bits. For the byte -1 it yields 15, written as F.
			sb.append(cHexDigits.charAt((_data[i] >> 4) & 0x0F));
			sb.append(cHexDigits.charAt(_data[i] & 0x0F));
		}
		return sb.toString();
	}

	public String getAsBase64()
	{
		return Base64.getEncoder().encodeToString(_data);
	}
}
