/*
 * Adapts a DOM Attr to XmlAttribute by passing each name, namespace, prefix and value query
 * straight to the wrapped node. It also flags attributes in the xmlns or XML Schema instance
 * namespaces that declare namespaces or carry schema information.
 */
package com.daltenex.ltxmllib5.dom;

import com.daltenex.ltxmllib5.SchemaType;
import com.daltenex.ltxmllib5.XmlSerializationContext;

import org.w3c.dom.Attr;

public class XmlAttributeXerces implements XmlAttribute
{

  private Attr attribute = null;

  XmlAttributeXerces(Attr att)
  {
    attribute = att;
  }

  public String getLocalName()
  {
    return attribute.getLocalName();
  }

  public String getName()
  {
    return attribute.getNodeName();
  }

  public String getValue()
  {
    return attribute.getValue();
  }

  public String getPrefix()
  {
    return attribute.getPrefix();
  }

  public String getNamespaceURI()
  {
    return attribute.getNamespaceURI();
  }

  public boolean isNamespaceAttribute(XmlSerializationContext context)
  {
    // Nothing is flagged under a DTD schema type; otherwise the attribute must be in the
    // schema-instance or xmlns namespace and be a prefixed xmlns declaration, a default xmlns
    // declaration, or have local name type, schemaLocation or noNamespaceSchemaLocation, so
    // xsi:type and xmlns:a count while xsi:nil does not.
    if (context.getSchemaType() != SchemaType.DTD)
    {
      if (attribute.getNamespaceURI() != null)
      {
        if (attribute.getNamespaceURI().equals("http://www.w3.org/2001/XMLSchema-instance") || attribute.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/"))
        {
          if ((attribute.getPrefix() != null) && (attribute.getPrefix().equals("xmlns")) || (attribute.getLocalName().equals("xmlns")) || (attribute.getLocalName().equals("type")) || (attribute.getLocalName().equals("schemaLocation"))
              || (attribute.getLocalName().equals("noNamespaceSchemaLocation")))
          {
            return true;
          }
        }
      }
    }

    return false;
  }

}
