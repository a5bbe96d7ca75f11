/*
 * Turns a call result into a single int for subclasses, with no holder or container; each
 * __process call parses once and calls onCode once.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Passes only the code from LoginClient.parseVerifyPasswd to onCode.
 */
public abstract class ResultHandler implements MessageHandler {

    public ResultHandler() {
    }
    protected abstract void onCode(int code);
    @Override
    public void __process(CallResult callResult)
    {
        int code = LoginClient.parseVerifyPasswd(callResult);
        onCode(code);
    }
}
