/*
 * Base for asynchronous addPhoneNum handlers: it turns the CallResult into one result code with
 * OpenPhoneClient.parseResultCode and passes that code to onResult.
 */
package com.belrebex.openphone;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class AddPhoneNumCallback implements MessageHandler
{
    protected abstract void onResult(int result);
    
    @Override
    public void __process(CallResult r)
    {
        onResult(OpenPhoneClient.parseResultCode(r));
    }
}
