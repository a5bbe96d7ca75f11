package com.belrebex.callrecord;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

/**
 * Decodes a getCallRecordCount reply into a new IntHolder and passes the status code and count to
 * onResult. The count is set only when the reply body parses.
 */
public abstract class RecordCountCallback implements MessageHandler {

    @Override
    public void __process(CallResult result) {
        IntHolder count = new IntHolder();
        int code = CallRecordService.parseGetCallRecordCount(result, count);
        onResult(code, count.getValue());
    }

    protected abstract void onResult(int code, int count);
}
