/*
 * Parses one XML sample three ways: from a byte stream, from a file path, and from an already
 * built DOM element. After each, the same tree assertions run through getDocumentElement. One
 * XmlDocumentXerces instance is reused, so each parse must replace the document from the previous
 * one. Malformed input must surface as LtXmlException.
 */
package com.daltenex.ltxmllib5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.daltenex.ltxmllib5.dom.XmlDocumentXerces;
import com.daltenex.ltxmllib5.dom.XmlElement;
import com.daltenex.ltxmllib5.exceptions.LtXmlException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * Reading XML through XmlDocumentXerces.
 */
public class XmlDocumentTest
{
	/**
	 * The sample mixes a namespaced attribute, a comment and a CDATA section inside text, and
	 * empty elements.
	 */
	static final String XML = "<r xmlns:p=\"urn:p\" p:a=\"1\"><x>one<!--c--><![CDATA[ & two]]><y/></x><z/></r>";

	static void checkTree(XmlElement r)
	{
		assertEquals("r", r.getLocalName());
		// The attribute is found by namespace URI and local name, not by its prefix.
		assertEquals("1", r.getAttributes().getItem("urn:p", "a").getValue());
		XmlElement x = r.getFirstChildElement();
		// "one" and the CDATA text " & two" are joined and the comment is skipped. The ampersand
		// comes back literal.
		assertEquals("one & two", x.getElementText());
		assertEquals("y", x.getFirstChildElement().getLocalName());
		// The prefix is declared on r but resolved from its grandchild y, so the lookup reaches
		// ancestors.
		assertEquals("urn:p", x.getFirstChildElement().getNamespaceOfPrefix("p"));
		assertEquals("z", x.getNextSiblingElement().getLocalName());
		// z must be the last element child of r.
		assertNull(x.getNextSiblingElement().getNextSiblingElement());
	}

	@Test
	public void readsFromAStreamAFileAndADomElement() throws Exception
	{
		XmlDocumentXerces doc = new XmlDocumentXerces();
		doc.parse(new ByteArrayInputStream(XML.getBytes("UTF-8")));
		checkTree(doc.getDocumentElement());

		File file = File.createTempFile("doc", ".xml");
		// The temporary file is removed when the JVM exits.
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(XML.getBytes("UTF-8"));
		out.close();
		doc.parse(file.getPath());
		checkTree(doc.getDocumentElement());

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness the DOM attribute has no namespace URI, and the "urn:p"
		// lookup in checkTree would fail.
		factory.setNamespaceAware(true);
		doc.parse(factory.newDocumentBuilder().parse(new ByteArrayInputStream(XML.getBytes("UTF-8"))).getDocumentElement());
		checkTree(doc.getDocumentElement());
	}

	@Test
	public void malformedDocumentIsRefused() throws Exception
	{
		try
		{
			// The closing tag of x is missing.
			new XmlDocumentXerces().parse(new ByteArrayInputStream("<r><x></r>".getBytes("UTF-8")));
			fail();
		}
		catch (LtXmlException e)
		{
		}
	}
}
