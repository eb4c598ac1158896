package com.daltenex.ltxmllib5.exceptions;

/**
 * This is the root exception type. You can try/catch this type exclusively, or you can use the subclasses <br>
 * {@link LtXmlException}<br>
 * {@link LtValidationException}<br>
 */
public class LtException extends Exception
{
  public LtException()
  {
    super();
  }

  public LtException(String in_szDiagnosticMessage)
  {
    super(in_szDiagnosticMessage);
  }

  public LtException(String in_szDiagnosticMessage, Exception e)
  {
    // The cause is not chained. Its toString() is added to the message after a newline, so
    // getCause() returns null.
    super(in_szDiagnosticMessage + "\n" + e.toString());
  }
}
