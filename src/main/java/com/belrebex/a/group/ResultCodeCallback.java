/*
 * Turns a raw call result into one integer code via FriendCenterClient.parseAddFriendStatus and
 * hands it to the subclass.
 */
package com.belrebex.a.group;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class ResultCodeCallback implements MessageHandler {

    @Override
    public void __process(CallResult callResult)
    {
        onResult(FriendCenterClient.parseAddFriendStatus(callResult));
    }

    protected abstract void onResult(int errorCode);
}
