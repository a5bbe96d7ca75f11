/*
 * Decodes an updateMeetingUser reply with parseUpdateMeetingUser and passes the resulting status
 * code to the subclass's onResult.
 */
package com.belrebex.callrecord;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class UpdateMeetingUserCallback implements MessageHandler {

    @Override
    public void __process(CallResult result) {
        int code = CallRecordService.parseUpdateMeetingUser(result);
        onResult(code);
    }

    protected abstract void onResult(int code);
}
