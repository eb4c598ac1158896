/*
 * Read-only navigation over an element tree: child and sibling steps, names, text, attributes and
 * prefix-to-namespace lookup.
 */
package com.daltenex.ltxmllib5.dom;

public interface XmlElement
{
  // Public methods

  XmlElement getFirstChildElement();

  XmlElement getNextSiblingElement();

  String getLocalName();

  String getName();

  String getNamespaceURI();

  String getElementText();

  XmlAttributeCol getAttributes();

  String getNamespaceOfPrefix(String prefix);

}
