/*
 * Async handler for getAsstMsgBySender. __process decodes the CallResult into a new list with
 * parseAsstMsgBySender, then passes the code and the list to the subclass's onResult.
 */
package com.belrebex.offlinemsg;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class SenderAsstMsgCallback implements MessageHandler {
    protected abstract void onResult(final int code, ArrayList<PushMessage> msgList);

    @Override
    public void __process(final CallResult result) {
        ArrayList<PushMessage> msgList = new ArrayList<>();
        int code = OfflineMsgClient.parseAsstMsgBySender(result, msgList);
        onResult(code, msgList);
    }
}
