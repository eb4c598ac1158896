/*
 * Wraps a JDK MD5 MessageDigest so text can be fed in pieces through Update and the 16-byte digest
 * taken with Final.
 */
package com.daltenex.ltxmllib5;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of text, computed by the JDK's MessageDigest.
 */
class MD5
{
	private MessageDigest digest;

	public MD5()
	{
		try
		{
			digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			// Every Java platform is required to support MD5
			throw new InternalError();
		}
	}

	/**
	 * Adds the bytes of text in the named charset; a null name means the platform default.
	 */
	public void Update(String text, String charsetName) throws UnsupportedEncodingException
	{
		if (charsetName == null)
			digest.update(text.getBytes());
		else
			digest.update(text.getBytes(charsetName));
	}

	/**
	 * Returns the 16 byte digest.
	 */
	public byte[] Final()
	{
		// digest also resets the MessageDigest, so the same object can start a new digest after
		// Final.
		return digest.digest();
	}
}
