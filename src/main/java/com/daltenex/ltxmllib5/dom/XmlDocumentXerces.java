/*
 * Turns XML input into the wrapped element tree: each parse overload gets a Xerces DOM, either by
 * running a DOMParser or by taking an existing Element. It then wraps the root in an
 * XmlElementXerces, which copies the whole element tree at once. Each successful parse replaces
 * the stored root, and getDocumentElement returns null until one succeeds. Parser errors come out
 * as LtXmlException.
 */
package com.daltenex.ltxmllib5.dom;

import com.daltenex.ltxmllib5.EOLType;
import com.daltenex.ltxmllib5.Encoding;
import com.daltenex.ltxmllib5.Formatting;
import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.XmlSerializationContext;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtXmlException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlDocumentXerces implements XmlDocument
{
  /**
   * Root of the wrapped tree; a failed parse throws before assignment and leaves the previous
   * value in place.
   */
  private XmlElement documentElement = null;

  @SuppressWarnings("deprecation")
  public void parse(String string) throws LtXmlException, IOException
  {
    try
    {
      // instantiate a DOM parser
      DOMParser parser = new DOMParser();
      // Schema validation and full schema checking are switched off, so no XML Schema validation
      // runs while parsing.
      parser.setFeature("http://apache.org/xml/features/validation/schema", false);
      parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
      // do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // DOMParser.parse(String) takes its argument as a system identifier to read the document
      // from, not as the XML text itself.
      parser.parse(string);
      documentElement = new XmlElementXerces(parser.getDocument().getDocumentElement(), null);
    }
    catch (SAXException e)
    {
      // When the SAXException wraps another exception, the two-argument constructor is used and
      // LtException appends a newline and the wrapped exception's toString to the message;
      // otherwise only the SAX message is kept.
      if (e.getException() == null)
      {
        throw new LtXmlException(e.getMessage());
      }
      else
      {
        throw new LtXmlException(e.getMessage(), e.getException());
      }
    }
  }

  public void parse(InputStream is) throws LtXmlException, IOException
  {
    try
    {
      // instantiate a DOM parser
      DOMParser parser = new DOMParser();
      parser.setFeature("http://apache.org/xml/features/validation/schema", false);
      parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
      // do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // The stream is wrapped in an InputSource, so the parser works out the character encoding
      // from the bytes.
      parser.parse(new InputSource(is));
      documentElement = new XmlElementXerces(parser.getDocument().getDocumentElement(), null);
    }
    catch (SAXException e)
    {
      if (e.getException() == null)
      {
        throw new LtXmlException(e.getMessage());
      }
      else
      {
        throw new LtXmlException(e.getMessage(), e.getException());
      }
    }
  }

  public void parse(Element root) throws LtXmlException, IOException
  {
    try
    {
      // No parser runs here: the given element and its descendants are wrapped directly, and any
      // failure is rethrown as LtXmlException with only its message.
      documentElement = new XmlElementXerces(root, null);
    }
    catch (Exception e)
    {
      throw new LtXmlException(e.getMessage());
    }
  }

  @SuppressWarnings("deprecation")
  public void parse(XmlObjectBase root) throws LtException, IOException
  {
    try
    {
      XmlSerializationContext context = new XmlSerializationContext();
      // The object is first serialized to unformatted XML text with LF line ends using a fresh
      // context, and that text is then parsed back through a StringReader.
      String xmlText = root.toXml(false, Formatting.None, Encoding.UTF8, EOLType.LF, context);

      // instantiate a DOM parser
      DOMParser parser = new DOMParser();
      parser.setFeature("http://apache.org/xml/features/validation/schema", false);
      parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);

      parser.parse(new InputSource(new StringReader(xmlText)));
      documentElement = new XmlElementXerces(parser.getDocument().getDocumentElement(), null);
    }
    catch (SAXException e)
    {
      if (e.getException() == null)
      {
        throw new LtXmlException(e.getMessage());
      }
      else
      {
        throw new LtXmlException(e.getMessage(), e.getException());
      }
    }
  }

  public XmlElement getDocumentElement()
  {
    return documentElement;
  }

}
