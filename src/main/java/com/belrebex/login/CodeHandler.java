/*
 * Reduces a call result to the int from LoginClient.parseResult and hands only that to the
 * subclass's process method.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class CodeHandler implements MessageHandler {

    public CodeHandler() {
    }
    protected abstract void process(int code);
    @Override
    public void __process(CallResult callResult)
    {
        int code = LoginClient.parseResult(callResult);
        process(code);
    }
}
