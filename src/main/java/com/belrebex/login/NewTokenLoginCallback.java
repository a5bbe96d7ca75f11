/*
 * Adapts a dispatched call result into onNewTokenLogin. The subclass gets the return code from
 * LoginClient.parseNewTokenLogin and the session that the parser filled.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class NewTokenLoginCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    // A new session is filled by the parser and passed to onNewTokenLogin with the code.
    LoginSession retParamLoginSession = new LoginSession();

    onNewTokenLogin(LoginClient.parseNewTokenLogin(result, retParamLoginSession), retParamLoginSession);
  }

  protected abstract void onNewTokenLogin(int retCode, LoginSession session);
}
