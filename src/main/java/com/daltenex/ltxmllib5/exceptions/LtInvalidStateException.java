/*
 * Error for an invalid state, derived directly from LtException; when a cause is given, its
 * toString is added to the message on a new line.
 */
package com.daltenex.ltxmllib5.exceptions;

public class LtInvalidStateException extends LtException
{
  public LtInvalidStateException()
  {
    super();
  }

  public LtInvalidStateException(String in_szDiagnosticMessage)
  {
    super(in_szDiagnosticMessage);
  }

  public LtInvalidStateException(String in_szDiagnosticMessage, Exception e)
  {
    super(in_szDiagnosticMessage, e);
  }
}
