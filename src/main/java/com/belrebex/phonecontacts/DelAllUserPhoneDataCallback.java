/*
 * Base for asynchronous delete-all handlers: it decodes the reply with
 * PhoneContactsClient.parseDelUserAllPhoneDataResponse and passes the code to process.
 */
package com.belrebex.phonecontacts;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class DelAllUserPhoneDataCallback implements MessageHandler
{
    protected abstract void process(int result);
    
    @Override
    public void __process(CallResult r)
    {
        int ret = PhoneContactsClient.parseDelUserAllPhoneDataResponse(r);
        process(ret);
    }
}
