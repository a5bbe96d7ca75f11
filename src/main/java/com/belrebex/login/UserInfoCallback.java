/*
 * Abstract response handler that decodes a call result with LoginClient.parsePasswdLogin into
 * fresh holders and a list, then passes the returned code and the decoded values to onUserInfo.
 */
package com.belrebex.login;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class UserInfoCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    StringHolder retParamStr = new StringHolder();
    StringHolder retParamStr2 = new StringHolder();
    LongHolder retParamLong = new LongHolder();
    ArrayList retParamLongArray = new ArrayList();
    LongHolder retParamLong2 = new LongHolder();
    StringHolder retParamStr3 = new StringHolder();

    // Java evaluates arguments left to right, so the parse call fills every holder before any
    // getValue is read; the list handed on is the same object the parser filled.
    onUserInfo(LoginClient.parsePasswdLogin(result, retParamStr, retParamStr2, retParamLong, retParamLongArray, retParamLong2, retParamStr3), retParamStr.getValue(), retParamStr2.getValue(), retParamLong.getValue(), retParamLongArray, retParamLong2.getValue(), retParamStr3.getValue());
  }

  protected abstract void onUserInfo(int retCode, String str, String str2, long longValue, ArrayList<Long> longList, long longValue2, String str3);
}
