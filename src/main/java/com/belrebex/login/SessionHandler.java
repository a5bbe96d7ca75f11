/*
 * Parses a call result into a UserSession and a string: LoginClient.parseWebLogin fills a new
 * UserSession and StringHolder, and onSession gets the returned code, that session and the held
 * string.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.dispatch.CallResult;

public abstract class SessionHandler implements MessageHandler {

    public SessionHandler() {
    }
    protected abstract void onSession(int code, UserSession session, String sid);
    @Override
    public void __process(CallResult callResult)
    {
        UserSession session = new UserSession();
        StringHolder sid = new StringHolder();
        int code = LoginClient.parseWebLogin(callResult,session, sid);
        onSession(code, session, sid.getValue());
    }
}
