/*
 * Drives DateTime and Duration through parsing, formatting, calendar fields, comparison across
 * time zones, normalisation and arithmetic. The helpers dt, date and duration build a fresh value
 * from text for every assertion, so the tests share no objects. Only calendarFields changes
 * JVM-wide state, the default time zone, and it restores it in a finally block.
 */
package com.daltenex.ltxmllib5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.TimeZone;

import org.junit.Test;

/**
 * DateTime and Duration: parse, format, compare, normalise, add and subtract.
 */
public class DateTimeTest
{
	/**
	 * Parses the full dateTime form; the date helper uses DateTimeType.date, which these tests
	 * show also accepts partial forms such as "2001", "--10" and "---26".
	 */
	static DateTime dt(String text) throws Exception
	{
		return new DateTime(DateTimeType.dateTime, text);
	}

	static DateTime date(String text) throws Exception
	{
		return new DateTime(DateTimeType.date, text);
	}

	static Duration duration(String text) throws Exception
	{
		// A new Duration starts empty and parseXSDDuration fills it; an empty Duration formats as
		// "PT0S".
		Duration d = new Duration();
		d.parseXSDDuration(text);
		return d;
	}

	@Test
	public void eachFormParsesAndFormatsBack() throws Exception
	{
		assertEquals("2001-10-26T21:32:52.125+02:00", dt("2001-10-26T21:32:52.125+02:00").toString());
		assertEquals("2001-10-26T21:32:52Z", dt("2001-10-26T21:32:52Z").toString());
		// The "s" format gives the same text as plain toString for this UTC value; new String
		// makes the format code a distinct object, so it must be matched by content.
		assertEquals("2001-10-26T21:32:52Z", dt("2001-10-26T21:32:52Z").toString(new String("s")));
		assertEquals("21:32:52", new DateTime(DateTimeType.time, "21:32:52").toString());
		// Negative years keep four digits, and a Z or numeric zone offset is written back
		// unchanged.
		String[] dates = { "2001-10-26", "2001-10", "2001", "--10", "---26", "--10-26", "-0045-01-01Z", "-0045-01-01+05:00" };
		for (int i = 0; i < dates.length; i++)
			assertEquals(dates[i], date(dates[i]).toString());
		assertEquals(5, date("-0045-01-01+05:00").getZoneHour());
		assertTrue(date("-0045-01-01Z").isUTC());

		assertEquals("P1Y2M3DT4H5M6.007S", duration("P1Y2M3DT4H5M6.007S").toString());
		assertEquals("-P3D", duration("-P3D").toString());
		assertEquals("PT0S", duration(new Duration().toString()).toString());
	}

	@Test
	public void invalidValuesAreRefused() throws Exception
	{
		// Refused in turn: month 13, 29 February in a year that is not a leap year, a one-digit
		// month, a trailing T, and empty text. The later 2000-02-29 shows that leap years are
		// allowed.
		String[] bad = { "2001-13-01", "2001-02-29", "2001-1-01", "2001-10-26T", "" };
		for (int i = 0; i < bad.length; i++)
		{
			try
			{
				date(bad[i]);
				fail(bad[i]);
			}
			catch (LtInvalidValueException e)
			{
			}
		}
		date("2000-02-29");
		// "P1H" lacks the T that must come before hour fields, "P5" has no designator, and "-" has
		// nothing after the sign.
		String[] badDurations = { "P1H", "P5", "-" };
		for (int i = 0; i < badDurations.length; i++)
		{
			try
			{
				duration(badDurations[i]);
				fail(badDurations[i]);
			}
			catch (LtInvalidValueException e)
			{
			}
		}
	}

	@Test
	public void calendarFields() throws Exception
	{
		// Day of year counts from 1: 2024-03-01 is 31 + 29 + 1 = 61 in the leap year, and
		// 2023-03-01 is 60.
		assertEquals(15, date("2024-01-15").getDayOfYear());
		assertEquals(61, date("2024-03-01").getDayOfYear());
		assertEquals(60, date("2023-03-01").getDayOfYear());
		// Day of week counts from 0 for Sunday, so 1 is Monday and 4 is Thursday; year -0001 also
		// gets a weekday, 5.
		assertEquals(0, date("2023-01-01").getDayOfWeek()); // a Sunday
		assertEquals(1, date("2024-01-01").getDayOfWeek());
		assertEquals(4, date("2026-12-31").getDayOfWeek());
		assertEquals(5, date("-0001-01-01").getDayOfWeek());

		GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// getCalendar(true) yields an instant: 21:32:52 at -05:30 is 03:02:52 UTC on the 27th,
		// which the UTC calendar then reads field by field.
		utc.setTime(dt("2001-10-26T21:32:52-05:30").getCalendar(true).getTime());
		assertEquals(27, utc.get(Calendar.DAY_OF_MONTH));
		assertEquals(3, utc.get(Calendar.HOUR_OF_DAY));
		assertEquals(2, utc.get(Calendar.MINUTE));

		// The default zone is switched to check two things: that a Z value's instant ignores the
		// default zone, and that the "G" format uses it.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try
		{
			// These milliseconds are 2024-07-15 12:00 UTC, not 12:00 in New York, so the Z zone
			// wins over the default.
			assertEquals(1721044800000L, dt("2024-07-15T12:00:00Z").getCalendar(true).getTimeInMillis());
			// a value without a zone is shown as local time
			assertEquals(DateFormat.getInstance().format(new GregorianCalendar(2001, 9, 26, 21, 32, 52).getTime()),
					dt("2001-10-26T21:32:52").toString("G"));
		}
		finally
		{
			// Restoring the saved zone keeps the change from leaking into other tests in the same
			// JVM.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void comparesAcrossTimeZones() throws Exception
	{
		// Comparison uses the instant: 21:32:52+02:00 equals 19:32:52Z, and hashCode must agree
		// for values that compare equal.
		assertSame(CompareResult.equal, dt("2001-10-26T21:32:52+02:00").compareTo(dt("2001-10-26T19:32:52Z")));
		assertEquals(dt("2001-10-26T21:32:52+02:00").hashCode(), dt("2001-10-26T19:32:52Z").hashCode());
		// "+00:00" and "Z" are treated as the same zone.
		assertSame(CompareResult.equal, date("2000+00:00").compareTo(date("2000Z")));
		// The -05:30 value is 03:02:52Z on the next day, so one second later compares greater and
		// one second earlier compares less.
		assertSame(CompareResult.lessThan, dt("2001-10-26T21:32:52-05:30").compareTo(dt("2001-10-27T03:02:53Z")));
		assertSame(CompareResult.greaterThan, dt("2001-10-26T21:32:52-05:30").compareTo(dt("2001-10-27T03:02:51Z")));
		// A dateTime and a time have no common order, so the result is indeterminate rather than
		// an exception.
		assertSame(CompareResult.indeterminate, dt("2001-10-26T21:32:52").compareTo(new DateTime(DateTimeType.time, "21:32:52")));
		assertTrue(dt("2001-10-26T21:32:52").before(dt("2001-10-26T21:32:53")));
		// getNormalized shifts the value to UTC and writes the zone as "+00:00", not "Z": 21:32:52
		// minus 5:30 is 16:02:52.
		assertEquals("2001-10-26T16:02:52+00:00", dt("2001-10-26T21:32:52+05:30").getNormalized().toString());
	}

	@Test
	public void durationsCompare() throws Exception
	{
		assertSame(CompareResult.lessThan, duration("PT1H").compareTo(duration("PT2H")));
		assertSame(CompareResult.greaterThan, duration("PT61M").compareTo(duration("PT1H")));
		// Days convert to 24 hours for comparison, but a month has no fixed number of days, so P1M
		// against P30D is indeterminate.
		assertSame(CompareResult.equal, duration("P1D").compareTo(duration("PT24H")));
		assertSame(CompareResult.indeterminate, duration("P1M").compareTo(duration("P30D")));
		// The HashSet finds PT1H after PT60M was added, so equals and hashCode work on the same
		// normalised length.
		assertTrue(new HashSet(Arrays.asList(new Duration[] { duration("PT60M") })).contains(duration("PT1H")));
	}

	@Test
	public void addAndSubtract() throws Exception
	{
		// 16777259 s is 194 days plus 15659 s, which is 4 h 20 min 59 s. From 1 January, 181 days
		// reach 1 July and 13 more reach 14 July.
		assertEquals("2001-07-14T04:20:59", dt("2001-01-01T00:00:00").add(duration("PT16777259S")).toString());
		// Months carry into the year: November plus 3 months is February of the next year.
		assertEquals("2002-02-15", date("2001-11-15").add(duration("P3M")).toString());
		assertEquals("2002-01-01T00:00:01", dt("2001-12-31T23:59:59").add(duration("PT2S")).toString());
		// Subtracting a negative duration moves the date forward.
		assertEquals("2001-10-29", date("2001-10-26").subtract(duration("-P3D")).toString());
		assertEquals("2001-10-23", date("2001-10-26").subtract(duration("P3D")).toString());
		// Adding a month to 31 January clamps to the last day of February, which is the 29th in
		// 2024; a year from 29 February clamps to 28 February 2025.
		assertEquals("2024-02-29", date("2024-01-31").add(duration("P1M")).toString());
		assertEquals("2025-02-28", date("2024-02-29").add(duration("P1Y")).toString());
		// From 2023-01-31, the month is applied first and clamps to 28 February, then the day
		// gives 1 March, so months are added before days.
		assertEquals("2023-03-01", date("2023-01-31").add(duration("P1M1D")).toString());
		// decreaseBy and increaseBy change d itself, so each step builds on the one before: -P3D
		// moves forward to the 29th, then -P1Y moves back to 2000.
		DateTime d = date("2001-10-26");
		d.decreaseBy(duration("-P3D"));
		assertEquals("2001-10-29", d.toString());
		d.increaseBy(duration("-P1Y"));
		assertEquals("2000-10-29", d.toString());
	}
}
