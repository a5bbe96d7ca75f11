/*
 * Gathers OrgInfo entries from a call result: LoginClient.parseUidOrgInfo fills a new empty list
 * and returns a code, and both go to the subclass's process method.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class OrgListHandler implements MessageHandler {

    public OrgListHandler() {
    }
    protected abstract void process(int code, ArrayList<OrgInfo> orgs);
    @Override
    public void __process(CallResult callResult)
    {
        ArrayList<OrgInfo> orgs = new ArrayList<OrgInfo>();
        int code = LoginClient.parseUidOrgInfo(callResult,orgs);
        process(code, orgs);
    }
}
