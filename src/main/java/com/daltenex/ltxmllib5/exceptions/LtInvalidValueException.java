/*
 * Validation error for a bad value; LtValidationException handlers catch it, and a given cause is
 * only added to the message text.
 */
package com.daltenex.ltxmllib5.exceptions;

public class LtInvalidValueException extends LtValidationException
{
  public LtInvalidValueException()
  {
    super();
  }

  public LtInvalidValueException(String in_szDiagnosticMessage)
  {
    super(in_szDiagnosticMessage);
  }

  public LtInvalidValueException(String in_szDiagnosticMessage, Exception e)
  {
    super(in_szDiagnosticMessage, e);
  }
}
