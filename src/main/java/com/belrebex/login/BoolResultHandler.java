/*
 * Turns a call result into a code and a boolean: a fresh BooleanHolder is filled by
 * LoginClient.parseVerifyToken, and onBoolResult gets the returned code and the held value.
 */
package com.belrebex.login;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class BoolResultHandler implements MessageHandler {

    public BoolResultHandler() {
    }
    protected abstract void onBoolResult(int code, boolean ok);
    @Override
    public void __process(CallResult callResult)
    {
        BooleanHolder ok = new BooleanHolder();
        int code = LoginClient.parseVerifyToken(callResult,ok);
        onBoolResult(code, ok.getValue());
    }
}
