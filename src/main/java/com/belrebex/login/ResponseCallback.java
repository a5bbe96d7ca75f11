/*
 * Abstract response handler that lets LoginClient.parseNewUpdateCheck fill a new UpgradeInfo from
 * the call result and passes the returned code and that object to onResponse.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ResponseCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    UpgradeInfo retParamUpgradeInfo = new UpgradeInfo();

    onResponse(LoginClient.parseNewUpdateCheck(result, retParamUpgradeInfo), retParamUpgradeInfo);
  }

  protected abstract void onResponse(int retCode, UpgradeInfo upgradeInfo);
}
