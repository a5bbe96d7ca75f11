/*
 * Fills a new UserBrief from a call result through LoginClient.parseUserName and hands the
 * returned code with that UserBrief to onUserInfo.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class UserInfoHandler implements MessageHandler {

    public UserInfoHandler() {
    }
    protected abstract void onUserInfo(int code, UserBrief brief);
    @Override
    public void __process(CallResult callResult)
    {
        UserBrief brief = new UserBrief();
        int code = LoginClient.parseUserName(callResult,brief);
        onUserInfo(code, brief);
    }
}
