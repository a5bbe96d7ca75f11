/*
 * Turns a raw call result into one integer code by parsing it with FriendCenterClient, then passes
 * that code to the subclass.
 */
package com.belrebex.a.group;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ErrorCodeCallback implements MessageHandler {

    @Override
    public void __process(CallResult callResult)
    {
        onErrorCode(FriendCenterClient.parseDelRequestDataStatus(callResult));
    }

    protected abstract void onErrorCode(int errorCode);
}
