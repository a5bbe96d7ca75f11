/*
 * Decodes a clearUserCallRecord reply with parseClearUserCallRecord and passes the resulting
 * status code to the subclass's process.
 */
package com.belrebex.callrecord;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ClearRecordCallback implements MessageHandler {

    @Override
    public void __process(CallResult result) {
        int code = CallRecordService.parseClearUserCallRecord(result);
        process(code);
    }

    protected abstract void process(int code);
}
