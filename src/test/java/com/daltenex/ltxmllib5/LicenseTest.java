/*
 * Checks the behaviour without a licence key. Each public save and load call on a generated class
 * throws LtException with the exact message "Trial License Expired", and the "is not registered"
 * banner reaches System.out only once. It also checks that the header comment marks trial use and
 * that MD5 digests "abc" correctly. assertRefused is shared with NoBannerTest.
 */
package com.daltenex.ltxmllib5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltenex.ltxmllib5.TestModel.Order;
import com.daltenex.ltxmllib5.exceptions.LtException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Without a licence key the public save and load calls refuse. No test makes a key.
 */
public class LicenseTest
{
	/**
	 * Lets each entry point be passed as a lambda that runs against a fresh Order.
	 */
	interface Call
	{
		void run(Order order) throws Exception;
	}

	/**
	 * Fails if the call returns normally and requires the exact refusal message; any other
	 * exception type propagates and fails the test.
	 */
	static void assertRefused(Call call) throws Exception
	{
		try
		{
			call.run(new Order());
			fail("the call should be refused");
		}
		catch (LtException e)
		{
			assertEquals("Trial License Expired", e.getMessage());
		}
	}

	@Test
	public void publicSaveAndLoadCallsRefuseAndPrintTheBannerOnce() throws Exception
	{
		// a serial that is not a valid key changes nothing
		XmlObjectBase.register("a", "b", "0123456789ABCDEFGHJKLMNP");
		// createTempFile gives a unique path; deleting the file first lets the test prove that
		// toXmlFile refused before writing anything.
		final File file = File.createTempFile("order", ".xml");
		file.delete();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is redirected to capture the banner, and the finally block restores it even
		// when an assertion fails.
		System.setOut(new PrintStream(printed, true));
		try
		{
			assertRefused(o -> o.toXml());
			assertRefused(o -> o.toXmlStream());
			assertRefused(o -> o.toXmlFile(file.getPath()));
			assertRefused(o -> o.fromXml("<Order/>"));
			assertRefused(o -> o.fromXmlStream("<Order/>".getBytes()));
			assertRefused(o -> o.fromXmlFile(file.getPath()));
			assertRefused(o -> o.fromXmlElement(new Element("Order")));
		}
		finally
		{
			System.setOut(out);
		}
		assertFalse(file.exists());
		String banner = printed.toString();
		assertTrue(banner, banner.indexOf("is not registered") > 0);
		// The first and last positions match, so the banner text appears exactly once across seven
		// refused calls.
		assertEquals(banner.indexOf("is not registered"), banner.lastIndexOf("is not registered"));
	}

	@Test
	public void headerCommentNamesTheUnlicensedUse() throws Exception
	{
		StringWriter out = new StringWriter();
		// The writer uses LF line ends, so the comment ends with a single "\n".
		ValueValidator.writeHeaderComment(new XmlTextWriter(out, EOLType.LF));
		assertTrue(out.toString().startsWith("<!--Created by "));
		assertTrue(out.toString().endsWith(" for UNLICENSED TRIAL VERSION FOR EVALUATION USE ONLY-->\n"));
	}

	@Test
	public void md5OfText() throws Exception
	{
		MD5 md5 = new MD5();
		md5.Update("abc", null);
		StringBuffer hex = new StringBuffer();
		byte[] digest = md5.Final();
		for (int i = 0; i < digest.length; i++)
			hex.append(Integer.toHexString((digest[i] & 0xFF) + 0x100).substring(1));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", hex.toString());
	}
}
