/*
 * Reads a code and one string from a call result through LoginClient.parseStringResult, which
 * fills a fresh StringHolder; onNamedResult then gets the returned code and the held value.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class NamedStringHandler implements MessageHandler {

    public NamedStringHandler() {
    }
    protected abstract void onNamedResult(int code, String value);
    @Override
    public void __process(CallResult callResult)
    {
        StringHolder token = new StringHolder();
        int code = LoginClient.parseStringResult(callResult, token);
        onNamedResult( code, token.getValue());
    }
}
