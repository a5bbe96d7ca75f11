package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

/**
 * UserSession is filled in place by parseWebLogin and passed with the code and a string.
 */
public abstract class SessionHandler implements MessageHandler {

    public SessionHandler() {
    }
    protected abstract void onSession(int code, UserSession p2, String p3);
    @Override
    public void __process(CallResult cb)
    {
        UserSession p2 = new UserSession();
        StringHolder p3 = new StringHolder();
        int code = LoginClient.parseWebLogin(cb,p2, p3);
        onSession(code, p2, p3.getValue());
    }
}
