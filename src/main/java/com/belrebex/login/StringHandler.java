/*
 * Gets a code and a string from a call result: LoginClient.parseGetCheckCode fills a fresh
 * StringHolder, and process receives the returned code plus the held value as checkCode.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class StringHandler implements MessageHandler {

    public StringHandler() {
    }
    protected abstract void process(int code, String checkCode);
    @Override
    public void __process(CallResult callResult)
    {
        StringHolder random = new StringHolder();
        int code = LoginClient.parseGetCheckCode( callResult,random );
        process(code, random.getValue());
    }
}
