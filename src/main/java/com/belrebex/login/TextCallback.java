/*
 * Abstract response handler that decodes a call result with LoginClient.parseScanTwoDimensionCode
 * into a string holder and passes the returned code and that string to process.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class TextCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    StringHolder retParamStr = new StringHolder();

    process(LoginClient.parseScanTwoDimensionCode(result, retParamStr), retParamStr.getValue());
  }

  protected abstract void process(int retCode, String str);
}
