/*
 * Checks that calling noBanner first silences the licence banner: a refused toXml still throws
 * through LicenseTest.assertRefused, but nothing reaches the captured System.out.
 */
package com.daltenex.ltxmllib5;

import static org.junit.Assert.assertEquals;

import com.daltenex.ltxmllib5.TestModel.Order;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Runs in a JVM of its own (see the pom), so no banner has been printed before.
 */
public class NoBannerTest
{
	@Test
	public void noBannerHidesTheLicenceBanner() throws Exception
	{
		// Must come before any refused call, because the banner is printed at the first refusal.
		XmlObjectBase.noBanner();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			LicenseTest.assertRefused(o -> o.toXml());
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals("", printed.toString());
	}
}
