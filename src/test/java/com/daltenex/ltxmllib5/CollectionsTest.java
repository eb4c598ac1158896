/*
 * Runs every typed value collection through one shared check, then tests the occurs limits and
 * index handling of an I4Col. check reads two repeated elements followed by a stopper, writes them
 * back, feeds a value outside the facets to parseValue, and clones. Each constructor call sets one
 * facet, so the valid and invalid pair beside it sits just inside and just outside that limit.
 */
package com.daltenex.ltxmllib5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import com.daltenex.ltxmllib5.dom.XmlDocumentXerces;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtInvalidParamException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidValueException;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.junit.Test;

/**
 * The typed value collections: read as repeated elements, checked against their facets on add,
 * written back, cloned and kept within their occurs limits.
 */
public class CollectionsTest
{
	static final WhitespaceRule C = WhitespaceRule.Collapse;

	/**
	 * Parses with Xerces and returns the root element, for tests that need a node to pass to
	 * fromXml or isThisElement.
	 */
	static XmlElement parse(String xml) throws Exception
	{
		XmlDocumentXerces doc = new XmlDocumentXerces();
		doc.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		return doc.getDocumentElement();
	}

	/**
	 * Writes as a non-root with an empty namespace, so no declarations are added and the output is
	 * only the repeated elements.
	 */
	static String write(XmlObjectBase col) throws Exception
	{
		StringWriter out = new StringWriter();
		XmlTextWriter writer = new XmlTextWriter(out, EOLType.LF);
		col.toXml(writer, false, "", new XmlSerializationContext(), false);
		writer.flush();
		return out.toString();
	}

	/**
	 * Reads two elements v holding the valid text, writes them back, refuses the invalid text by
	 * its facets, and clones into an independent copy.
	 */
	static void check(ColumnBase col, String valid, String invalid) throws Exception
	{
		// The trailing w is not a v, so reading must stop there. fromXml returning w shows the
		// collection consumed exactly the two v elements.
		XmlElement root = parse("<r><v>" + valid + "</v><v>" + valid + "</v><w/></r>");
		XmlElement rest = col.fromXml(root, root.getFirstChildElement(), new XmlSerializationContext(), false);
		assertEquals("w", rest.getLocalName());
		assertEquals(2, col.count());
		assertEquals("<v>" + valid + "</v><v>" + valid + "</v>", write(col));

		try
		{
			// parseValue applies the facets, so the invalid text must throw
			// LtInvalidValueException, and the count check after it shows nothing was added.
			col.parseValue(invalid);
			fail(col.getClass().getName() + " took " + invalid);
		}
		catch (LtInvalidValueException e)
		{
		}
		assertEquals(2, col.count());

		// Removing from the copy leaves the original at 2, so the clone has its own list. After
		// the removal, copy.get(0) is the copy of the original's second item. For values other
		// than String and Number it must be a distinct object too.
		ColumnBase copy = (ColumnBase)col.clone();
		copy.remove(0);
		assertEquals(1, copy.count());
		assertEquals(2, col.count());
		if (!(col.get(0) instanceof String || col.get(0) instanceof Number))
			assertNotSame(col.get(1), copy.get(0));
	}

	@Test
	public void eachCollectionReadsChecksWritesAndClones() throws Exception
	{
		// Facet positions as these cases show them: eighth and ninth are the inclusive bounds (-5
		// to 5 refuses 6), and tenth and eleventh the exclusive ones (I4Col refuses 0, UI8Col
		// refuses 10). Fifth is a pattern and seventh a maximum length (StringCol refuses ab1 and
		// abcd).
		check(new I1Col("v", "", 0, -1, "", -1, -1, "-5", "5", "", "", -1, C, ""), "-5", "6");
		check(new I2Col("v", "", 0, -1, "", -1, -1, "1", "300", "", "", -1, C, ""), "300", "301");
		check(new I4Col("v", "", 0, -1, "", -1, -1, "", "", "0", "", -1, C, ""), "7", "0");
		check(new I8Col("v", "", 0, -1, "", -1, -1, "", "5000000000", "", "", -1, C, ""), "4000000000", "5000000001");
		check(new UI1Col("v", "", 0, -1, "", -1, -1, "", "200", "", "", -1, C, ""), "150", "201");
		check(new UI2Col("v", "", 0, -1, "", -1, -1, "", "60000", "", "", -1, C, ""), "60000", "60001");
		check(new UI4Col("v", "", 0, -1, "", -1, -1, "", "3000000000", "", "", -1, C, ""), "3000000000", "3000000001");
		check(new UI8Col("v", "", 0, -1, "", -1, -1, "", "", "", "10", -1, C, ""), "9", "10");
		check(new R4Col("v", "", 0, -1, "", -1, -1, "0", "1.5", "", "", -1, C, ""), "1.5", "1.75");
		check(new R8Col("v", "", 0, -1, "", -1, -1, "", "", "-1", "", -1, C, ""), "0.25", "-1");
		check(new StringCol("v", "", 0, -1, "[a-z]+", -1, 3, "", "", "", "", -1, C, ""), "abc", "ab1");
		check(new StringCol("v", "", 0, -1, "", -1, 3, "", "", "", "", -1, C, ""), "abc", "abcd");
		check(new DecimalCol("v", "", 0, -1, "", -1, -1, "0", "10.5", "", "", -1, C, ""), "10.5", "10.6");
		// A 30-digit value, far beyond what a long holds, must be accepted, while the minimum of 0
		// refuses -1.
		check(new IntegerCol("v", "", 0, -1, "", -1, -1, "0", "", "", "", -1, C, ""), "123456789012345678901234567890", "-1");
		// The length limit counts bytes: 0FB7 is two bytes and passes, 0FB7AA is three and fails.
		check(new HexBinaryCol("v", "", 0, -1, "", -1, 2, "", "", "", "", -1, C, ""), "0FB7", "0FB7AA");
		check(new DateCol("v", "", 0, -1, "", -1, -1, "2000-01-01", "", "", "", -1, C, ""), "2001-05-05", "1999-12-31");
		check(new DateTimeCol("v", "", 0, -1, "", -1, -1, "", "2001-01-01T00:00:00", "", "", -1, C, ""), "2000-06-01T10:00:00", "2001-01-01T00:00:01");
		check(new TimeCol("v", "", 0, -1, "", -1, -1, "", "12:00:00", "", "", -1, C, ""), "11:30:00", "12:30:00");
		// ---15 falls after the minimum ---10, and ---05 before it.
		check(new DayCol("v", "", 0, -1, "", -1, -1, "---10", "", "", "", -1, C, ""), "---15", "---05");
		check(new YearCol("v", "", 0, -1, "", -1, -1, "2000", "", "", "", -1, C, ""), "2020", "1999");
		check(new YearMonthCol("v", "", 0, -1, "", -1, -1, "2000-01", "", "", "", -1, C, ""), "2000-02", "1999-12");
		// PT30M is under the maximum PT1H, and PT2H over it.
		check(new DurationCol("v", "", 0, -1, "", -1, -1, "", "PT1H", "", "", -1, C, ""), "PT30M", "PT2H");
		try
		{
			// A negative value added directly, not parsed from text, is still refused.
			new UI1Col("v", "", 0, -1, "", -1, -1, "", "", "", "", -1, C, "").add((short)-1);
			fail("a ui1 is not negative");
		}
		catch (LtInvalidValueException e)
		{
		}
	}

	@Test
	public void occursLimitsAndIndexes() throws Exception
	{
		// Occurs limits 1 and 2, no facets.
		I4Col col = new I4Col("v", "", 1, 2, "", -1, -1, "", "", "", "", -1, C, "");
		XmlSerializationContext context = new XmlSerializationContext();
		try
		{
			// An empty collection is below the minimum of 1.
			col.validateCount(context);
			fail("one value at least");
		}
		catch (LtValidationException e)
		{
		}
		// add does not enforce the maximum, and add(0, 2) inserts at the front, giving 2, 1, 3.
		// The count limit is caught on write.
		col.add(1);
		col.add(0, 2);
		col.add(3);
		assertEquals(2, col.getItem(0));
		try
		{
			write(col);
			fail("two values at most");
		}
		catch (LtValidationException e)
		{
		}
		// With counts ignored, the same three values pass validateCount.
		context.setIgnoreInvalidCollectionCounts(true);
		col.validateCount(context);
		try
		{
			// Index 3 is past the last item at index 2 and is reported as LtInvalidParamException.
			col.remove(3);
			fail();
		}
		catch (LtInvalidParamException e)
		{
		}
		// clear empties the collection even though it holds more than the maximum.
		col.clear();
		assertEquals(0, col.count());
	}
}
