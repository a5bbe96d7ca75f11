/*
 * Async handler for getOfflineMessage. __process decodes the CallResult with parseOfflineMessages
 * into a new list and a new BooleanHolder, then calls onResult with the code, the list and the
 * holder's value. That value stays at the holder's initial value if parsing stopped before
 * reaching the flag.
 */
package com.belrebex.offlinemsg;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class OfflineMsgCallback implements MessageHandler {
    protected abstract void onResult(final int code, ArrayList<PushMessage> msgList, boolean hasMoreItems);

    @Override
    public void __process(final CallResult result) {
        ArrayList<PushMessage> msgList = new ArrayList<>();
        BooleanHolder hasMoreItems = new BooleanHolder();
        int code = OfflineMsgClient.parseOfflineMessages(result, msgList, hasMoreItems);
        onResult(code, msgList, hasMoreItems.getValue());
    }
}
