package com.belrebex.login;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class LoginInfoCallback
  implements MessageHandler
{
  @Override
  public void __process(CallResult result)
  {
    StringHolder retParamStr = new StringHolder();
    LongHolder retParamLong = new LongHolder();
    ArrayList retParamLongArray = new ArrayList();
    LongHolder retParamLong2 = new LongHolder();

    BooleanHolder retParamBool = new BooleanHolder();
    StringHolder retParamStr2 = new StringHolder();

    BooleanHolder retParamBool2 = new BooleanHolder();
    StringHolder retParamStr3 = new StringHolder();

    // Holders are passed to the parser first and read afterwards; the argument order must match
    // parseTokenLogin's parameter order, and the values are read only once parsing has filled them.
    onLoginInfo(LoginClient.parseTokenLogin(result, retParamStr, retParamLong, retParamLongArray, retParamLong2, retParamBool, retParamStr2, retParamBool2, retParamStr3), retParamStr.getValue(), retParamLong.getValue(), retParamLongArray, retParamLong2.getValue(), retParamBool.getValue(), retParamStr2.getValue(), retParamBool2.getValue(), retParamStr3.getValue());
  }

  protected abstract void onLoginInfo(int retCode, String str, long longValue, ArrayList<Long> longList, long longValue2, boolean flag, String str2, boolean flag2, String str3);
}
