/*
 * Base for asynchronous getPhoneNum handlers: it creates fresh holders for the total count and the
 * number list, fills them through OpenPhoneClient.parseGetPhoneNumResponse, and passes the code
 * and both results to onResult.
 */
package com.belrebex.openphone;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class GetPhoneNumCallback implements MessageHandler
{
    protected abstract void onResult(int result, int allNum, ArrayList<String> phone);
    
    @Override
    public void __process(CallResult r)
    {
        IntHolder allNum = new IntHolder();
        ArrayList<String> phone = new ArrayList<String>();
        int retCode = OpenPhoneClient.parseGetPhoneNumResponse(r, allNum, phone);
        // On a failed parse, the list may hold only the entries read before the error.
        onResult(retCode, allNum.getValue(), phone);
    }
}
