package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class PackedEventCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    // A new session is filled by the parser and passed to onPackedEvent with the code.
    LoginSession retParamLoginSession = new LoginSession();

    onPackedEvent(LoginClient.parseNewTokenLogin(result, retParamLoginSession), retParamLoginSession);
  }

  protected abstract void onPackedEvent(int retCode, LoginSession session);
}
