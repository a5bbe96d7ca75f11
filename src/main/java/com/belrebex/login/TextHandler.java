package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Parses a code and a string through parseGetTwoDimensionCodeToken and passes both to onTextResult.
 */
public abstract class TextHandler implements MessageHandler {

    public TextHandler() {
    }
    protected abstract void onTextResult(int code, String text);
    @Override
    public void __process(CallResult callResult)
    {
        StringHolder token = new StringHolder();
        int code = LoginClient.parseGetTwoDimensionCodeToken( callResult, token);
        onTextResult( code, token.getValue());
    }
}
