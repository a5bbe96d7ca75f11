package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

/**
 * Collects a list of UserLoginState entries from the reply and passes it with the result code.
 */
public abstract class UserLoginStateHandler implements MessageHandler {

    public UserLoginStateHandler() {
    }
    protected abstract void process(int c, ArrayList<UserLoginState> p1);
    @Override
    public void __process(CallResult cb)
    {
        // The list starts empty and is filled by parseUserHasLogin.
        ArrayList<UserLoginState> p1 = new ArrayList<UserLoginState>(); ;
        int c = LoginClient.parseUserHasLogin(cb,p1);
        process(c, p1);
    }
}
