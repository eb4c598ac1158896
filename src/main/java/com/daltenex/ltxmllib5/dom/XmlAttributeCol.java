/*
 * Keeps an element's attributes in insertion order and looks them up either by position or by
 * namespace URI and local name.
 */
package com.daltenex.ltxmllib5.dom;

import java.util.ArrayList;

public class XmlAttributeCol
{
  // Fields
  private ArrayList attributes = new ArrayList();

  /**
   * Package-private, so only code in this package fills the collection.
   */
  void add(XmlAttribute att)
  {
    attributes.add(att);
  }

  // Public methods

  public int getLength()
  {
    return attributes.size();
  }

  public XmlAttribute getItem(int index)
  {
    return ((XmlAttribute)attributes.get(index));
  }

  public XmlAttribute getItem(String namespaceURI, String localname)
  {
    // A null namespace and an empty one are treated alike on both sides, the first match wins, and
    // null is returned when nothing matches.
    if (namespaceURI == null) namespaceURI = "";
    for (int i = 0; i < attributes.size(); i++)
    {
      String nsURI = ((XmlAttribute)attributes.get(i)).getNamespaceURI();
      if (nsURI == null) nsURI = "";
      if (((XmlAttribute)attributes.get(i)).getLocalName().equals(localname) && nsURI.equals(namespaceURI))
      {
        return ((XmlAttribute)attributes.get(i));
      }
    }
    return null;
  }
}
