/*
 * Unpacks a call result into a code, an int and two strings: __process fills three fresh holders
 * through LoginClient.parseUpdateCheck, then forwards the returned code and each held value to
 * onResult.
 */
package com.belrebex.login;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class DualStringHandler implements MessageHandler {

    public DualStringHandler() {
    }
    protected abstract void onResult(int code, int result, String url, String info);
    @Override
    public void __process(CallResult callResult)
    {
        IntHolder result = new IntHolder();
        StringHolder url = new StringHolder();
        StringHolder info = new StringHolder();
        int code = LoginClient.parseUpdateCheck(callResult,result, url , info);
        onResult(code, result.getValue(), url.getValue(), info.getValue());
    }
}
