package com.belrebex.login;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Parses an update-check reply into a code, one int and two strings, then hands all four to
 * onResult.
 */
public abstract class DualStringHandler implements MessageHandler {

    public DualStringHandler() {
    }
    protected abstract void onResult(int code, int p1, String p2, String p3);
    @Override
    public void __process(CallResult cb)
    {
        IntHolder p1 = new IntHolder();
        StringHolder p2 = new StringHolder();
        StringHolder p3 = new StringHolder();
        // The holders are filled by the parse; their values go to onResult unchanged.
        int c = LoginClient.parseUpdateCheck(cb,p1, p2 , p3);
        onResult(c, p1.getValue(), p2.getValue(), p3.getValue());
    }
}
