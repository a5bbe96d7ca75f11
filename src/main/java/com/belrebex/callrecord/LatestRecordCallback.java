/*
 * Decodes a getLastestRecord reply into a new record list and hasNext flag using
 * parseGetLastestRecord, then passes the code, list and flag to process. After a failed decode the
 * list may be empty or hold only the records read before the failure.
 */
package com.belrebex.callrecord;

import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

import java.util.ArrayList;

public abstract class LatestRecordCallback implements MessageHandler {

    @Override
    public void __process(CallResult result) {
        ArrayList<CallRecord> recordList = new ArrayList<CallRecord>();
        BooleanHolder hasNext = new BooleanHolder();
        int code = CallRecordService.parseGetLastestRecord(result, recordList, hasNext);
        process(code, recordList, hasNext.getValue());
    }

    protected abstract void process(int code, ArrayList<CallRecord> recordList, boolean hasNext);
}
