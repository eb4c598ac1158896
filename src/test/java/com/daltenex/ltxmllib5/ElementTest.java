/*
 * Tests Element, the untyped element that keeps whatever name, namespace, text, attributes and
 * children it reads. It also tests ElementCol and AttributeCol, which hold untyped elements and
 * attributes under a namespace rule and occurrence limits. Output always goes through
 * CollectionsTest.write, which gives namespaces generated prefixes, so the expected strings use AA
 * and AB rather than the prefixes in the input.
 */
package com.daltenex.ltxmllib5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltenex.ltxmllib5.exceptions.LtInvalidNamespaceException;
import com.daltenex.ltxmllib5.exceptions.LtInvalidStateException;
import com.daltenex.ltxmllib5.exceptions.LtValidationException;

import org.junit.Test;

/**
 * Untyped elements and the attribute collections behind them and behind xs:anyAttribute.
 */
public class ElementTest
{
	/**
	 * Sends every test through the same serialisation path as the collection tests.
	 */
	static String write(XmlObjectBase o) throws Exception
	{
		return CollectionsTest.write(o);
	}

	@Test
	public void parsedElementKeepsItsAttributesAndChildrenAndWritesThemBack() throws Exception
	{
		Element e = new Element("x");
		// The default namespace applies to r and its c children but not to the unprefixed
		// attribute a; p:b carries urn:p.
		e.fromXml("<r xmlns=\"urn:r\" xmlns:p=\"urn:p\" a=\"1\" p:b=\"2\"><c>t\u00e9</c><c/>text</r>");
		assertEquals("r", e.getName());
		assertEquals("urn:r", e.getNamespace());
		// getText returns only the text directly under r, not the text inside the c children.
		assertEquals("text", e.getText());
		assertEquals(2, e.getAttributes().count());
		assertEquals("a", e.getAttributes().getName(0));
		assertEquals("1", e.getAttributes().getValue(0));
		assertEquals("urn:p", e.getAttributes().getNamespace(1));
		assertEquals(2, e.getChildElements().count());
		assertEquals("t\u00e9", e.getChildElements().getItem(0).getText());

		String xml = write(e);
		// Prefixes are assigned in order of first use, AA for urn:r and AB for urn:p, and each
		// declaration is written where the prefix is first needed.
		assertEquals("<AA:r xmlns:AA=\"urn:r\" a=\"1\" xmlns:AB=\"urn:p\" AB:b=\"2\"><AA:c>t\u00e9</AA:c><AA:c/>text</AA:r>", xml);
		Element back = new Element("y");
		back.fromXml(xml);
		// the parser may hand the attributes over in another order
		String again = write(back);
		// The check only requires that a="1" appears somewhere, and that everything else matches
		// once it is removed.
		assertTrue(again.indexOf(" a=\"1\"") > 0);
		assertEquals(xml.replace(" a=\"1\"", ""), again.replace(" a=\"1\"", ""));
	}

	@Test
	public void elementBuiltInCodeIsWrittenAndClonedIndependently() throws Exception
	{
		Element e = new Element("item", "urn:i");
		e.getAttributes().add("id", "7", "");
		e.getChildElements().add("part", "urn:i").setText("a<b");
		// clone makes a deep copy: editing the copy's child and attributes leaves e's output
		// unchanged. The text "a<b" is escaped as &lt; on writing.
		Element copy = (Element)e.clone();
		copy.getChildElements().getItem(0).setText("changed");
		copy.getAttributes().add("extra", "1", "");
		assertEquals("<AA:item xmlns:AA=\"urn:i\" id=\"7\"><AA:part>a&lt;b</AA:part></AA:item>", write(e));
	}

	@Test
	public void copiedDomElementLeavesOutNamespaceDeclarations() throws Exception
	{
		Element e = new Element("x");
		// copyXmlElement reads from a DOM element, and the xmlns attributes are not counted as
		// attributes, so only a is left.
		e.copyXmlElement(CollectionsTest.parse("<r xmlns=\"urn:r\" xmlns:q=\"urn:q\" a=\"1\"><s/></r>"));
		assertEquals(1, e.getAttributes().count());
		assertEquals("<AA:r xmlns:AA=\"urn:r\" a=\"1\"><AA:s/></AA:r>", write(e));
	}

	@Test
	public void namespaceRestrictions() throws Exception
	{
		// The second argument restricts the namespace to urn:a, and add without a namespace uses
		// it; the last two arguments are 0 and unbounded (-1).
		ElementCol col = new ElementCol("", "urn:a", "urn:t", 0, -1);
		assertEquals("urn:a", col.add("x").getNamespace());
		// Any other namespace is refused, including no namespace at all.
		String[] outside = { "urn:b", "" };
		for (int i = 0; i < outside.length; i++)
		{
			try
			{
				col.add("z", outside[i]);
				fail(outside[i]);
			}
			catch (LtInvalidNamespaceException e)
			{
			}
		}
		// "##other" accepts namespaces other than the third argument, so urn:b is allowed and
		// urn:t is refused. With no single namespace to default to, add without one throws
		// LtInvalidStateException.
		ElementCol other = new ElementCol(new String(""), "##other", "urn:t", 0, -1);
		other.add("y", "urn:b");
		try
		{
			other.add("z", "urn:t");
			fail();
		}
		catch (LtInvalidNamespaceException e)
		{
		}
		try
		{
			other.add("w");
			fail("no default namespace");
		}
		catch (LtInvalidStateException e)
		{
		}

		// An AttributeCol restricted to urn:a refuses an attribute in urn:b when it is added
		// directly.
		AttributeCol attributes = new AttributeCol("", "urn:a", "");
		try
		{
			attributes.add("z", "1", "urn:b");
			fail();
		}
		catch (LtInvalidNamespaceException e)
		{
		}
		com.daltenex.ltxmllib5.dom.XmlElement dom = CollectionsTest.parse("<r xmlns:p=\"urn:a\" xmlns:q=\"urn:b\" p:x=\"1\" q:y=\"2\" z=\"3\"/>");
		// When reading, fromXml does not throw but skips the attributes outside urn:a, so of x, y
		// and z only p:x is kept.
		attributes.fromXml(dom, null, new XmlSerializationContext(), false);
		assertEquals(1, attributes.count());
		assertEquals("x", attributes.getName(0));
	}

	@Test
	public void untypedCollectionKeepsItsOccursLimits() throws Exception
	{
		// Minimum 1 and maximum 2, so the empty collection fails validateCount.
		ElementCol col = new ElementCol("", "##any", "", 1, 2);
		try
		{
			col.validateCount(new XmlSerializationContext());
			fail();
		}
		catch (LtValidationException e)
		{
		}
	}
}
