/*
 * Loads an XML document from a stream, a string argument or a library object, then exposes its
 * root element for walking the parsed tree.
 */
package com.daltenex.ltxmllib5.dom;

import com.daltenex.ltxmllib5.XmlObjectBase;
import com.daltenex.ltxmllib5.exceptions.LtException;
import com.daltenex.ltxmllib5.exceptions.LtXmlException;

import java.io.IOException;
import java.io.InputStream;

public interface XmlDocument
{
  void parse(InputStream is) throws LtXmlException, IOException;

  void parse(String string) throws LtXmlException, IOException;

  void parse(XmlObjectBase root) throws LtException, IOException;

  XmlElement getDocumentElement();

}
