package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Fills a TreeMap of long keys to string lists through parseOrgAdminId; keys are kept in sorted
 * order.
 */
public abstract class MapHandler implements MessageHandler {

    public MapHandler() {
    }
    protected abstract void process(int c, TreeMap< Long, ArrayList<String>> p1);
    @Override
    public void __process(CallResult cb)
    {
        TreeMap< Long, ArrayList<String>> p1 = new TreeMap< Long, ArrayList<String>>(); ;
        int c = LoginClient.parseOrgAdminId(cb,p1);
        process(c, p1);
    }
}
