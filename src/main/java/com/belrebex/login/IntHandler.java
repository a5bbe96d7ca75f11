package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Passes only the result code parsed by LoginClient.parseResult6 to the subclass.
 */
public abstract class IntHandler implements MessageHandler {

    public IntHandler() {
    }
    protected abstract void process(int c);
    @Override
    public void __process(CallResult cb)
    {
        int c = LoginClient.parseResult6(cb);
        process(c);
    }
}
