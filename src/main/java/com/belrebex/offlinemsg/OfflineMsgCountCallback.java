/*
 * Async handler for getOfflineMsgCount. __process parses the CallResult into a new IntHolder with
 * parseOfflineMsgCount, then passes the code and the holder's value to onResult; that value is
 * unchanged from the holder's initial value when parsing failed.
 */
package com.belrebex.offlinemsg;

import com.belrebex.aace.IntHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class OfflineMsgCountCallback implements MessageHandler {
    protected abstract void onResult(final int code, int messageCount);

    @Override
    public void __process(final CallResult result) {
        IntHolder messageCount = new IntHolder();
        int code = OfflineMsgClient.parseOfflineMsgCount(result, messageCount);
        onResult(code, messageCount.getValue());
    }
}
