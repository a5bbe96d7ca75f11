/*
 * Async result handler for getAppMsg. __process decodes the CallResult into a fresh list with
 * OfflineMsgClient.parseAppMessages, then hands the code and the list to the subclass's onResult.
 */
package com.belrebex.offlinemsg;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class AppMsgCallback implements MessageHandler {
    protected abstract void onResult(final int code, ArrayList<AppMsg> msgList);

    @Override
    public void __process(final CallResult result) {
        ArrayList<AppMsg> msgList = new ArrayList<>();
        int code = OfflineMsgClient.parseAppMessages(result, msgList);
        onResult(code, msgList);
    }
}
