/*
 * Drives XmlTextWriter by hand and compares its whole output as text. Any change to indentation,
 * line ends, escaping or generated prefixes breaks these cases. The last case checks the call
 * order the writer enforces.
 */
package com.daltenex.ltxmllib5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.daltenex.ltxmllib5.exceptions.LtException;

import java.io.StringWriter;

import org.junit.Test;

/**
 * Writing XML by hand with XmlTextWriter.
 */
public class XmlTextWriterTest
{
	@Test
	public void documentWithNamespacesAttributesAndEscaping() throws Exception
	{
		StringWriter out = new StringWriter();
		// CRLF ends every formatted line; the \r\n inside the text is written unchanged.
		XmlTextWriter w = new XmlTextWriter(out, EOLType.CRLF);
		w.formatting(Formatting.Indented);
		// Namespaces set before the first element are declared on the root start tag.
		w.setDefaultNamespace("urn:d");
		w.addNamespace("x", "urn:x");
		w.writeStartDocument(Encoding.UTF8);
		w.writeHeaderDirective("<!DOCTYPE root>");
		// urn:d is the default namespace, so root carries no prefix.
		w.writeStartElement("root", "urn:d");
		w.writeAttributeString("a", "", "1 & \"2\"");
		w.writeStartElement("item", "urn:x");
		// urn:y has no registered prefix, so "AA" is generated and declared on the element using
		// it. The sibling reuses "AA" for urn:z, so the generated prefix is scoped to one element.
		w.writeAttributeString("b", "urn:y", "<3>");
		w.writeString("line1\r\nline2");
		w.writeEndElement();
		w.writeStartElement("empty", "urn:z");
		w.writeEndElement();
		// The expected output shows the comment at column zero, not indented.
		w.WriteComment("note");
		w.writeEndElement();
		w.writeEndDocument();
		w.flush();
		// In attributes & becomes &amp;, a double quote &quot;, and angle brackets &lt; and &gt;.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n"
				+ "<!DOCTYPE root>\r\n"
				+ "<root xmlns=\"urn:d\" xmlns:x=\"urn:x\" a=\"1 &amp; &quot;2&quot;\">\r\n"
				+ "\t<x:item xmlns:AA=\"urn:y\" AA:b=\"&lt;3&gt;\">line1\r\nline2</x:item>\r\n"
				+ "\t<AA:empty xmlns:AA=\"urn:z\"/>\r\n"
				+ "<!--note-->\r\n"
				+ "</root>\r\n", out.toString());
	}

	@Test
	public void unformattedOutputHasNoLineBreaks() throws Exception
	{
		StringWriter out = new StringWriter();
		// No formatting is set, so nothing is indented or broken into lines.
		XmlTextWriter w = new XmlTextWriter(out, EOLType.LF);
		w.writeStartElement("a", "");
		w.writeStartElement("b", "");
		w.writeString("t");
		w.writeEndElement();
		w.writeEndElement();
		w.flush();
		assertEquals("<a><b>t</b></a>", out.toString());
	}

	@Test
	public void openStartTagIsClosedAndXmlPrefixIsNotDeclared() throws Exception
	{
		StringWriter out = new StringWriter();
		XmlTextWriter w = new XmlTextWriter(out, EOLType.LF);
		w.writeStartElement("r", "");
		// The reserved XML namespace maps to the xml prefix without any xmlns declaration.
		w.writeAttributeString("lang", "http://www.w3.org/XML/1998/namespace", "en");
		// The comment first closes the open start tag with ">". A newline follows it even without
		// formatting.
		w.WriteComment("c");
		w.writeEndElement();
		w.flush();
		assertEquals("<r xml:lang=\"en\"><!--c-->\n</r>", out.toString());
	}

	@Test
	public void namespacesSetInsideAnElementAreDeclared() throws Exception
	{
		StringWriter out = new StringWriter();
		XmlTextWriter w = new XmlTextWriter(out, EOLType.LF);
		w.writeStartElement("r", "");
		// The prefix added while r's start tag is still open lands on r. The default namespace is
		// declared on each child instead, including p:a, which does not use it.
		w.addNamespace("p", "urn:p");
		w.setDefaultNamespace("urn:d");
		w.writeStartElement("a", "urn:p");
		w.writeEndElement();
		w.writeStartElement("b", "urn:d");
		w.writeEndElement();
		w.writeEndElement();
		w.flush();
		assertEquals("<r xmlns:p=\"urn:p\"><p:a xmlns=\"urn:d\"/><b xmlns=\"urn:d\"/></r>", out.toString());
	}

	@Test
	public void stateErrors() throws Exception
	{
		XmlTextWriter w = new XmlTextWriter(new StringWriter(), EOLType.LF);
		w.writeStartElement("a", "");
		try
		{
			// Header directives are refused once an element has been started.
			w.writeHeaderDirective("<!DOCTYPE a>");
			fail("directives come before the first element");
		}
		catch (LtException e)
		{
		}
		try
		{
			// The document cannot end while element a is open.
			w.writeEndDocument();
			fail("an element is open");
		}
		catch (LtException e)
		{
		}
		w.writeString("text");
		try
		{
			// Attributes are refused after text content has been written.
			w.writeAttributeString("late", "", "1");
			fail("attributes come before content");
		}
		catch (LtException e)
		{
		}
	}
}
