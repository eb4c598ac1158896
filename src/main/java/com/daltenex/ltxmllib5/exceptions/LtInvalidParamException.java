/*
 * Error for a bad parameter, derived directly from LtException; the cause form folds the cause's
 * toString into the message.
 */
package com.daltenex.ltxmllib5.exceptions;

public class LtInvalidParamException extends LtException
{
  public LtInvalidParamException()
  {
    super();
  }

  public LtInvalidParamException(String in_szDiagnosticMessage)
  {
    super(in_szDiagnosticMessage);
  }

  public LtInvalidParamException(String in_szDiagnosticMessage, Exception e)
  {
    super(in_szDiagnosticMessage, e);
  }
}
