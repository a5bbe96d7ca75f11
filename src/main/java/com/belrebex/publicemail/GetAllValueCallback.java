/*
 * Async handler for getAllValue: each result gets a fresh TreeMap, which
 * PublicEmailBackClient.parseGetAllValueResponse fills before onGetAllValueResult receives the
 * status and the map, possibly partial after a parse error.
 */
package com.belrebex.publicemail;

import java.util.TreeMap;

public abstract class GetAllValueCallback implements com.belrebex.aace.MessageHandler
{
    protected abstract void onGetAllValueResult(int statuscode, TreeMap<String, String> kvs);

    @Override
    public void __process(com.belrebex.aace.dispatch.CallResult callResult)
    {
        TreeMap<String, String> kvs = new TreeMap<String, String>();
        int statuscode = PublicEmailBackClient.parseGetAllValueResponse(callResult, kvs);
        onGetAllValueResult(statuscode, kvs);
    }
}
