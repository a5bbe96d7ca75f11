/*
 * Decodes an addCallRecord reply with CallRecordService.parseAddCallRecord and passes the
 * resulting status code to the subclass's onResult.
 */
package com.belrebex.callrecord;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class AddRecordCallback implements MessageHandler {

    @Override
    public void __process(CallResult result) {
        int code = CallRecordService.parseAddCallRecord(result);
        onResult(code);
    }

    protected abstract void onResult(int code);
}
