/*
 * Checks the schema-type conversions in both directions through fromString and toString, and
 * checks that text that does not fit a type is refused with an exception whose message names the
 * type. It also tests the three whitespace rules and BinaryData's hex and base64 encodings. The
 * helpers roundTrip and refused always parse under the Collapse rule, so leading and trailing
 * spaces in the inputs are stripped before conversion.
 */
package com.daltenex.ltxmllib5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltenex.ltxmllib5.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import org.junit.Test;

/**
 * XML Schema value conversions, whitespace rules and binary data.
 */
public class ConversionsTest
{
	/**
	 * Every fromString call here uses Collapse, so " -128 " is trimmed and inner runs of spaces
	 * shrink to one before the value is converted.
	 */
	static final WhitespaceRule C = WhitespaceRule.Collapse;

	/**
	 * Parses text into a value and formats it back with an empty third argument, so the check is
	 * on the canonical form: Boolean "1" comes back as "true", and hex "0fb7" comes back as
	 * "0FB7".
	 */
	static void roundTrip(ConversionType type, String text, String expected) throws Exception
	{
		assertEquals(expected, Conversions.toString(type, Conversions.fromString(type, text, C), ""));
	}

	/**
	 * Passes only when fromString throws LtInvalidValueException and its message contains named; a
	 * successful parse fails the test and reports the text that was accepted.
	 */
	static void refused(ConversionType type, String text, String named) throws Exception
	{
		try
		{
			Conversions.fromString(type, text, C);
			fail(text + " taken as " + named);
		}
		catch (LtInvalidValueException e)
		{
			// The message doubles as the assertion text, so a failure shows what the library
			// actually reported.
			assertTrue(e.getMessage(), e.getMessage().indexOf(named) >= 0);
		}
	}

	@Test
	public void eachSchemaTypeConvertsBothWays() throws Exception
	{
		// Several inputs sit exactly on a range limit: -128 for I1, 65535 for UI2 and 4294967295
		// for UI4.
		roundTrip(ConversionType.type_I1, " -128 ", "-128");
		roundTrip(ConversionType.type_I2, "32767", "32767");
		roundTrip(ConversionType.type_I4, "-7", "-7");
		roundTrip(ConversionType.type_I8, "9000000000", "9000000000");
		roundTrip(ConversionType.type_UI1, "255", "255");
		roundTrip(ConversionType.type_UI2, "65535", "65535");
		roundTrip(ConversionType.type_UI4, "4294967295", "4294967295");
		roundTrip(ConversionType.type_UI8, "18", "18");
		roundTrip(ConversionType.type_R4, "1.5", "1.5");
		roundTrip(ConversionType.type_R8, "2.25E10", "2.25E10");
		roundTrip(ConversionType.type_Decimal, "12.50", "12.50");
		// Twenty-one digits is more than a long holds, so type_Integer must keep arbitrary
		// precision.
		roundTrip(ConversionType.type_Integer, "-123456789012345678901", "-123456789012345678901");
		roundTrip(ConversionType.type_Boolean, "1", "true");
		// Under Collapse, " a  b " is stored as "a b", with no outer or doubled spaces.
		roundTrip(ConversionType.type_String, " a  b ", "a b");
		roundTrip(ConversionType.type_HexBinary, "0fb7", "0FB7");
		// The space inside the base64 text is dropped before decoding, and the value is written
		// back without it.
		roundTrip(ConversionType.type_Base64Binary, "SGVs bG8=", "SGVsbG8=");
		roundTrip(ConversionType.type_Duration, "P1DT2H", "P1DT2H");
		roundTrip(ConversionType.type_DateTime, "2001-10-26T21:32:52Z", "2001-10-26T21:32:52Z");
		roundTrip(ConversionType.type_Date, "2001-10-26", "2001-10-26");
		roundTrip(ConversionType.type_Time, "21:32:52", "21:32:52");
		roundTrip(ConversionType.type_YearMonth, "2001-10", "2001-10");
		roundTrip(ConversionType.type_Year, "2001", "2001");
		roundTrip(ConversionType.type_MonthDay, "--10-26", "--10-26");
		roundTrip(ConversionType.type_Month, "--10", "--10");
		roundTrip(ConversionType.type_Day, "---26", "---26");
	}

	@Test
	public void textThatIsNotOfTheTypeIsRefused() throws Exception
	{
		// Each input is one past a range limit, out of range, or not a number at all; the date
		// case checks only for "Invalid" in the message.
		refused(ConversionType.type_I1, "128", "i1");
		refused(ConversionType.type_I4, "x", "i4");
		refused(ConversionType.type_UI1, "256", "ui1");
		refused(ConversionType.type_UI2, "-1", "ui2");
		refused(ConversionType.type_UI4, "4294967296", "ui4");
		refused(ConversionType.type_R4, "x", "r4");
		refused(ConversionType.type_R8, "x", "r8");
		refused(ConversionType.type_Boolean, "yes", "Boolean");
		refused(ConversionType.type_Date, "2001-10-32", "Invalid");
		refused(ConversionType.type_HexBinary, "0G", "hexBinary");
		refused(ConversionType.type_Base64Binary, "SGVsbG8*", "base64Binary");
		try
		{
			// The direct formatter checks the range too: 70000 is above 65535, the largest UI2
			// value.
			Conversions.convertUI2ToString(70000);
			fail();
		}
		catch (LtInvalidValueException e)
		{
		}
	}

	@Test
	public void whitespaceRules() throws Exception
	{
		String text = " a\t\tb\r\nc  ";
		// a carriage return goes, as an XML parser drops it from a line end
		assertEquals(" a\t\tb\nc  ", WhitespaceUtils.applyRule(WhitespaceRule.Preserve, text));
		// Replace maps each tab and line end to one space without merging runs: the two tabs
		// become two spaces and "\r\n" becomes one space.
		assertEquals(" a  b c  ", WhitespaceUtils.applyRule(WhitespaceRule.Replace, text));
		// Collapse also merges runs of spaces and trims both ends.
		assertEquals("a b c", WhitespaceUtils.applyRule(WhitespaceRule.Collapse, text));
	}

	@Test
	public void binaryDataInHexAndBase64() throws Exception
	{
		// Each byte takes two hex digits, so "0FB7" is 2 bytes, and those two bytes encode in
		// base64 as "D7c=" with one pad character.
		BinaryData hex = new BinaryData("0FB7", BinaryData.HexEncoding);
		assertEquals(2, hex.getLength());
		assertEquals("D7c=", hex.getAsBase64());
		// "SGVsbG8=" decodes to 5 bytes, which hex-encode as 10 digits.
		BinaryData base64 = Conversions.convertBase64BinaryFromString("SGVsbG8=", C);
		assertEquals(5, base64.getLength());
		assertEquals("SGVsbG8=", Conversions.convertBase64BinaryToString(base64));
		assertEquals("48656C6C6F", Conversions.convertHexBinaryToString(base64));
		assertEquals("48656C6C6F", new BinaryData(base64).getAsHexString());

		// An odd digit count, a non-hex digit and a sign are all refused by the constructor. It
		// throws LtInvalidParamException, not the LtInvalidValueException that the Conversions
		// calls throw.
		String[] badHex = { "0FB", "0G", "+1" };
		for (int i = 0; i < badHex.length; i++)
		{
			try
			{
				new BinaryData(badHex[i], BinaryData.HexEncoding);
				fail(badHex[i]);
			}
			catch (LtInvalidParamException e)
			{
			}
		}
		try
		{
			new BinaryData("SGVsbG8*", BinaryData.Base64Encoding);
			fail();
		}
		catch (LtInvalidParamException e)
		{
		}
	}
}
