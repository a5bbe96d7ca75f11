/*
 * Async handler for finishGetOfflineMsg. __process reduces the CallResult to a status code with
 * parseFinishOfflineMsg and reports only that code to onResult.
 */
package com.belrebex.offlinemsg;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class FinishOfflineMsgCallback implements MessageHandler {
    protected abstract void onResult(final int code);

    @Override
    public void __process(final CallResult result) {
        int code = OfflineMsgClient.parseFinishOfflineMsg(result);
        onResult(code);
    }
}
