/*
 * Validation error for namespaces; handlers for LtValidationException or LtException also catch
 * it, and the cause form appends the cause's text.
 */
package com.daltenex.ltxmllib5.exceptions;

public class LtInvalidNamespaceException extends LtValidationException
{
  public LtInvalidNamespaceException()
  {
    super();
  }

  public LtInvalidNamespaceException(String in_szDiagnosticMessage)
  {
    super(in_szDiagnosticMessage);
  }

  public LtInvalidNamespaceException(String in_szDiagnosticMessage, Exception e)
  {
    super(in_szDiagnosticMessage, e);
  }
}
