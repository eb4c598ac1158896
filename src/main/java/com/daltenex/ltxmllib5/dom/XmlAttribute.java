/*
 * Read-only view of one XML attribute: its names, namespace, prefix, value and whether it is
 * namespace or schema markup.
 */
package com.daltenex.ltxmllib5.dom;

import com.daltenex.ltxmllib5.XmlSerializationContext;

public interface XmlAttribute
{

  String getLocalName();

  String getName();

  String getNamespaceURI();

  String getValue();

  String getPrefix();

  boolean isNamespaceAttribute(XmlSerializationContext context);

}
