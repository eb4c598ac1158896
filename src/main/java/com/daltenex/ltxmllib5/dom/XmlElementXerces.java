/*
 * Wraps a DOM element and, when constructed, copies its attributes and recursively builds wrappers
 * for every child element. The children are linked as a first-child and next-sibling chain, each
 * with a reference back to its parent. Non-element children are left out of that chain and are
 * read only by getElementText. Names and namespace come straight from the wrapped element, while
 * prefix lookups climb through the parent links.
 */
package com.daltenex.ltxmllib5.dom;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

// ******************************************************
// XmlElementXerces
// ******************************************************
class XmlElementXerces implements XmlElement
{
  // Fields
  private Element element = null;
  private XmlAttributeCol attributes = null;
  private XmlElement firstChild = null;
  private XmlElement nextSibling = null;
  /**
   * Null only for the root, which is where getNamespaceOfPrefix stops climbing.
   */
  private XmlElement parent = null;

  // Package methods

  XmlElementXerces(Element elemNode, XmlElement parentElem)
  {
    element = elemNode;

    parent = parentElem;

    // Tail of the child chain built so far, so each new child is appended in document order.
    XmlElementXerces lastChild = null;

    // Copy Attributes across
    attributes = new XmlAttributeCol();
    NamedNodeMap nmap = elemNode.getAttributes();
    for (int i = 0; i < nmap.getLength(); i++)
    {
      attributes.add(new XmlAttributeXerces((Attr)nmap.item(i)));
    }

    // Copy the Node's child elements over
    Node currentNode = element.getFirstChild();
    while (currentNode != null)
    {
      // For example, children <a/>, a text node and <b/> give firstChild = a and a's nextSibling =
      // b, with the text node skipped.
      if (currentNode.getNodeType() == Node.ELEMENT_NODE)
      {
        XmlElementXerces nextChild = new XmlElementXerces((Element)currentNode, this);
        if (lastChild != null) lastChild.nextSibling = nextChild;
        if (firstChild == null) firstChild = nextChild;
        lastChild = nextChild;
      }
      currentNode = currentNode.getNextSibling();
    }
  }

  // Public methods

  public XmlElement getFirstChildElement()
  {
    return firstChild;
  }

  public XmlElement getNextSiblingElement()
  {
    return nextSibling;
  }

  public String getLocalName()
  {
    return element.getLocalName();
  }

  public String getName()
  {
    return element.getNodeName();
  }

  public String getNamespaceURI()
  {
    return element.getNamespaceURI();
  }

  public String getElementText()
  {
    String result = "";
    NodeList nl = element.getChildNodes();
    int length = nl.getLength();
    // Joins only direct text and CDATA children, leaving out text inside child elements:
    // <p>x<b>y</b>z</p> gives "xz", and an element with no text gives an empty string.
    for (int ii = 0; ii < length; ii++)
    {
      Node currentNode = nl.item(ii);
      if ((currentNode.getNodeType() == Node.TEXT_NODE) || (currentNode.getNodeType() == Node.CDATA_SECTION_NODE))
      {
        result += ((Text)currentNode).getNodeValue();
      }
    }
    return result;
  }

  public XmlAttributeCol getAttributes()
  {
    return attributes;
  }

  public String getNamespaceOfPrefix(String prefix)
  {
    NamedNodeMap nmap = element.getAttributes();
    for (int i = 0; i < nmap.getLength(); i++)
    {
      Node currentAtt = (Node)nmap.item(i);
      // Only namespace declarations are considered; a declaration xmlns:p="u" has local name p, so
      // looking up p returns u.
      if ((currentAtt.getNamespaceURI() != null) && (currentAtt.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/")))
      {
        if ((currentAtt.getLocalName() != null) && (currentAtt.getLocalName().equals(prefix)))
        {
          return currentAtt.getNodeValue();
        }
      }
    }
    // An undeclared prefix climbs through the ancestors and ends as an empty string at the root.
    if (parent == null)
    {
      return "";
    }
    else
    {
      return parent.getNamespaceOfPrefix(prefix);
    }
  }
}
