/*
 * Base for asynchronous contact-read handlers: it fills a fresh list through
 * PhoneContactsClient.parseGetUserPhoneDataResponse and passes the code and entries to process,
 * even when parsing stopped partway.
 */
package com.belrebex.phonecontacts;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GetUserPhoneDataCallback implements MessageHandler
{
    protected abstract void process(int result, ArrayList<ContactEntry> data);
    
    @Override
    public void __process(CallResult r)
    {
        ArrayList<ContactEntry> data = new ArrayList<ContactEntry>();
        int ret = PhoneContactsClient.parseGetUserPhoneDataResponse(r, data);
        process(ret, data);
    }
}
