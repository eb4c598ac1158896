/*
 * Parent type for validation failures, which the namespace and value errors extend; a given cause
 * is merged into the message text.
 */
package com.daltenex.ltxmllib5.exceptions;

public class LtValidationException extends LtException
{
  public LtValidationException()
  {
    super();
  }

  public LtValidationException(String in_szDiagnosticMessage)
  {
    super(in_szDiagnosticMessage);
  }

  public LtValidationException(String in_szDiagnosticMessage, Exception e)
  {
    super(in_szDiagnosticMessage, e);
  }
}
