/*
 * Builds a TreeMap from Long keys to string lists out of a call result:
 * LoginClient.parseOrgAdminId fills a new empty map, and process receives the returned code with
 * it.
 */
package com.belrebex.login;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class MapHandler implements MessageHandler {

    public MapHandler() {
    }
    protected abstract void process(int code, TreeMap< Long, ArrayList<String>> adminList);
    @Override
    public void __process(CallResult callResult)
    {
        TreeMap< Long, ArrayList<String>> adminList = new TreeMap< Long, ArrayList<String>>();
        int code = LoginClient.parseOrgAdminId(callResult,adminList);
        process(code, adminList);
    }
}
