package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

/**
 * Collects OrgInfo entries from parseUidOrgInfo into a new list and passes it with the code.
 */
public abstract class OrgListHandler implements MessageHandler {

    public OrgListHandler() {
    }
    protected abstract void process(int c, ArrayList<OrgInfo> p1);
    @Override
    public void __process(CallResult cb)
    {
        ArrayList<OrgInfo> p1 = new ArrayList<OrgInfo>();
        int c = LoginClient.parseUidOrgInfo(cb,p1);
        process(c, p1);
    }
}
