/*
 * Turns a dispatched call result into the return code from
 * LoginClient.parseTwoDimensionCodeConfirm and hands it to the subclass's process.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class TwoDimensionCodeConfirmCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    // Passes only the decoded return code to the subclass.
    process(LoginClient.parseTwoDimensionCodeConfirm(result));
  }

  protected abstract void process(int retCode);
}
