/*
 * Base for handlers of the verify-login check-code reply. The MessageHandler entry point __process
 * decodes the result, and the subclass implements process to act on the code.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Passes only the code from LoginClient.parseVerifyLoginCheckCode to the subclass.
 */
public abstract class VerifyLoginCheckCodeHandler implements MessageHandler {

    public VerifyLoginCheckCodeHandler() {
    }
    protected abstract void process(int code);
    @Override
    public void __process(CallResult callResult)
    {
        int code = LoginClient.parseVerifyLoginCheckCode(callResult);
        process(code);
    }
}
