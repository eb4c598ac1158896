package com.daltenex.ltxmllib5.exceptions;

/**
 * An XML exception could be "generated" by anything that deals with an XML document, string, file or stream.
 */
public class LtXmlException extends LtException
{
  public LtXmlException()
  {
    super();
  }

  /**
   * Used here when the parser reports a SAXException without a wrapped cause.
   */
  public LtXmlException(String in_szDiagnosticMessage)
  {
    super(in_szDiagnosticMessage);
  }

  public LtXmlException(String in_szDiagnosticMessage, Exception e)
  {
    super(in_szDiagnosticMessage, e);
  }
}
