/*
 * Extracts a code and one string from a call result: a fresh StringHolder is filled by
 * LoginClient.parseVerifyOpenLoginToken, and onStringResult receives the returned code with the
 * held value.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IdStringHandler implements MessageHandler {

    public IdStringHandler() {
    }
    protected abstract void onStringResult(int code, String result);
    @Override
    public void __process(CallResult callResult)
    {
        StringHolder result = new StringHolder();
        int code = LoginClient.parseVerifyOpenLoginToken(callResult,result);
        onStringResult(code, result.getValue() );
    }
}
