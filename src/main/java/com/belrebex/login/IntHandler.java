package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Passes only the result code parsed by LoginClient.parseDelGuardDevice to the subclass.
 */
public abstract class IntHandler implements MessageHandler {

    public IntHandler() {
    }
    protected abstract void process(int c);
    @Override
    public void __process(CallResult cb)
    {
        int c = LoginClient.parseDelGuardDevice(cb);
        process(c);
    }
}
