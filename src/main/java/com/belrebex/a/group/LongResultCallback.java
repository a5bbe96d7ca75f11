/*
 * Parses a call result with FriendCenterClient into a result code plus a long written into a
 * holder. Both are passed to the subclass once the parse call returns.
 */
package com.belrebex.a.group;

import com.belrebex.aace.LongHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class LongResultCallback implements MessageHandler {
    @Override
    public void __process(CallResult callResult) {
        LongHolder holder = new LongHolder();
        onLongResult(FriendCenterClient.parseAcceptFriend(callResult, holder), holder.getValue());
    }

    protected abstract void onLongResult(int resultCode, long value);
}
