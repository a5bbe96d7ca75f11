package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Passes only the result code parsed by LoginClient.parseDelGuardDevice to the subclass.
 */
public abstract class IntHandler implements MessageHandler {

    public IntHandler() {
    }
    protected abstract void process(int code);
    @Override
    public void __process(CallResult callResult)
    {
        int code = LoginClient.parseDelGuardDevice(callResult);
        process(code);
    }
}
