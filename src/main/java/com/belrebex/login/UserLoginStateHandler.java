/*
 * Collects UserLoginState entries from a call result: LoginClient.parseUserHasLogin fills a new
 * empty list, and process receives the returned code together with that list.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class UserLoginStateHandler implements MessageHandler {

    public UserLoginStateHandler() {
    }
    protected abstract void process(int code, ArrayList<UserLoginState> loginList);
    @Override
    public void __process(CallResult callResult)
    {
        ArrayList<UserLoginState> loginList = new ArrayList<UserLoginState>();
        int code = LoginClient.parseUserHasLogin(callResult,loginList);
        process(code, loginList);
    }
}
