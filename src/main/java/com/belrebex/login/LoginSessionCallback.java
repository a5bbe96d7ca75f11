/*
 * Abstract response handler that creates an empty LoginSession, lets LoginClient.parseLoginResult
 * fill it from the call result, and passes the returned code and that session to process.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class LoginSessionCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    LoginSession retParamLoginSession = new LoginSession();

    process(LoginClient.parseLoginResult(result, retParamLoginSession), retParamLoginSession);
  }

  protected abstract void process(int retCode, LoginSession session);
}
