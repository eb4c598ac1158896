/*
 * Checks the facet rules that ElementInfo.checkRestriction applies. Each case builds a mandatory
 * primitive element around one PrimitiveRestrictions. It passes one value that must be accepted
 * and one that must throw LtInvalidValueException. The helper factories fill every facet not under
 * test with "" or -1, and the cases rely on those values imposing no limit.
 */
package com.daltenex.ltxmllib5;

import static org.junit.Assert.fail;

import com.daltenex.ltxmllib5.data.ElementInfoSeqClsOpt;
import com.daltenex.ltxmllib5.data.ElementInfoSeqPrimMnd;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Facets checked through ElementInfo.checkRestriction, as an element is written.
 */
public class ValidationTest
{
	static ElementInfo element(ConversionType type, PrimitiveRestrictions restrictions)
	{
		// Whitespace is collapsed and the element is named "e"; nothing in these cases depends on
		// either.
		return new ElementInfoSeqPrimMnd("e", "", null, null, type, "", WhitespaceRule.Collapse, restrictions);
	}

	static PrimitiveRestrictions range(String minInclusive, String maxInclusive, String minExclusive, String maxExclusive)
	{
		// The bounds are given as text even for dates and durations. The duration case below shows
		// they are compared as typed values, not as strings.
		return new PrimitiveRestrictions("", -1, -1, minInclusive, maxInclusive, minExclusive, maxExclusive, -1);
	}

	/**
	 * Argument order matches the constructor: pattern, minimum length, maximum length, then the
	 * four bounds, then exact length.
	 */
	static PrimitiveRestrictions length(String pattern, int minLen, int maxLen, int len)
	{
		return new PrimitiveRestrictions(pattern, minLen, maxLen, "", "", "", "", len);
	}

	/** The first value passes the facets, the second is refused */
	static void check(ConversionType type, PrimitiveRestrictions restrictions, Object valid, Object invalid) throws Exception
	{
		// The valid value is checked first, outside the try, so a wrong refusal fails the test
		// with its own exception.
		ElementInfo info = element(type, restrictions);
		info.checkRestriction(valid);
		try
		{
			// Only LtInvalidValueException or a subtype counts as a refusal; any other exception
			// escapes and fails the test.
			info.checkRestriction(invalid);
			fail(invalid + " passed");
		}
		catch (LtInvalidValueException e)
		{
		}
	}

	static Object value(ConversionType type, String text) throws Exception
	{
		// Builds values through the library's own parser, so date, duration and binary cases use
		// the same runtime form as real input.
		return Conversions.fromString(type, text, WhitespaceRule.Collapse);
	}

	@Test
	public void rangesOfEachKindOfValue() throws Exception
	{
		// maxInclusive 100 accepts 100 and refuses 101. maxExclusive 65535 refuses 65535 itself.
		// UI4 values are Longs because 4000000000 exceeds the int range. minExclusive "1.0"
		// refuses 1.00, so decimals compare by value, not by scale.
		check(ConversionType.type_I4, range("1", "100", "", ""), Integer.valueOf(100), Integer.valueOf(101));
		check(ConversionType.type_UI2, range("", "", "", "65535"), Integer.valueOf(65534), Integer.valueOf(65535));
		check(ConversionType.type_UI4, range("", "4000000000", "", ""), Long.valueOf(3000000000L), Long.valueOf(4000000001L));
		check(ConversionType.type_Decimal, range("", "", "1.0", ""), new BigDecimal("1.01"), new BigDecimal("1.00"));
		check(ConversionType.type_Date, range("2000-01-01", "", "", ""), value(ConversionType.type_Date, "2000-01-01"),
				value(ConversionType.type_Date, "1999-12-31"));
		// Both "PT90M" and "PT30M" sort after "PT1H" as strings. Only a duration comparison
		// accepts 90 minutes and refuses 30 against a one-hour minimum.
		check(ConversionType.type_Duration, range("PT1H", "", "", ""), value(ConversionType.type_Duration, "PT90M"),
				value(ConversionType.type_Duration, "PT30M"));
	}

	@Test
	public void lengthsAndPatterns() throws Exception
	{
		// Lengths 2 to 3 are inclusive, and the range is tested from both sides.
		check(ConversionType.type_String, length("", 2, 3, -1), "ab", "abcd");
		check(ConversionType.type_String, length("", 2, 3, -1), "abc", "a");
		// An exact length of 2 refuses 3, regardless of the unset minimum and maximum.
		check(ConversionType.type_String, length("", -1, -1, 2), "ab", "abc");
		// "AB12" begins with a match yet is refused, so the pattern must match the whole value.
		check(ConversionType.type_String, length("[A-Z]{2}\\d", -1, -1, -1), "AB1", "AB12");
		// "0FB7" is two bytes and "0FB7AA" three, so binary length counts bytes, not hex digits.
		check(ConversionType.type_HexBinary, length("", -1, 2, -1), value(ConversionType.type_HexBinary, "0FB7"),
				value(ConversionType.type_HexBinary, "0FB7AA"));
		// Eight base64 characters with one pad give five bytes; four characters give three, below
		// the minimum of 5.
		check(ConversionType.type_Base64Binary, length("", 5, -1, -1), value(ConversionType.type_Base64Binary, "SGVsbG8="),
				value(ConversionType.type_Base64Binary, "SGVs"));
		// A Char value is matched against the pattern as a one-character string.
		check(ConversionType.type_Char, length("[a-z]", -1, -1, -1), Character.valueOf('a'), Character.valueOf('A'));
	}

	@Test
	public void anElementWithoutRestrictionsCanNotBeChecked() throws Exception
	{
		try
		{
			// This element carries null where the restrictions sit, and any LtException is
			// accepted as the refusal.
			new ElementInfoSeqClsOpt("e", "", null, null, XmlElementType.Element, null).checkRestriction("x");
			fail();
		}
		catch (LtException e)
		{
		}
	}
}
