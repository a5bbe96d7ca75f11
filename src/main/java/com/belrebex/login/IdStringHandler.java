package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Parses a code and one string through parseIdResult and passes both to onStringResult.
 */
public abstract class IdStringHandler implements MessageHandler {

    public IdStringHandler() {
    }
    protected abstract void onStringResult(int code, String p2);
    @Override
    public void __process(CallResult cb)
    {
        StringHolder p2 = new StringHolder();
        int c = LoginClient.parseVerifyOpenLoginToken(cb,p2);
        onStringResult(c, p2.getValue() );
    }
}
