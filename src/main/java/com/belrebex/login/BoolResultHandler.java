package com.belrebex.login;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Parses a code and a boolean through parseVerifyToken and passes both to onBoolResult.
 */
public abstract class BoolResultHandler implements MessageHandler {

    public BoolResultHandler() {
    }
    protected abstract void onBoolResult(int code, boolean p2);
    @Override
    public void __process(CallResult cb)
    {
        BooleanHolder p2 = new BooleanHolder();
        int code = LoginClient.parseVerifyToken(cb,p2);
        onBoolResult(code, p2.getValue());
    }
}
