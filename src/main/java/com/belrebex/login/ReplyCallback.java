/*
 * Abstract response handler that decodes a call result with LoginClient.parseTwoDimensionCodeLogin
 * into a new UserSession and a string holder, then passes the code and both values to onReply.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ReplyCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    UserSession retParamUserSession = new UserSession();
    StringHolder retParamStr = new StringHolder();

    // Arguments are evaluated left to right, so parsing fills the holder before its getValue is
    // read.
    onReply(LoginClient.parseTwoDimensionCodeLogin(result, retParamUserSession, retParamStr), retParamUserSession, retParamStr.getValue());
  }

  protected abstract void onReply(int retCode, UserSession userSession, String str);
}
