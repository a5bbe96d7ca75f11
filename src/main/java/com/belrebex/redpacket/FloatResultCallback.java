/*
 * Adapter for asynchronous fetch calls: __process decodes the raw CallResult with
 * BonusClient.parseFetchResponse and hands the status code and the amount to the subclass's
 * process.
 */
package com.belrebex.redpacket;

import com.belrebex.aace.FloatHolder;
import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class FloatResultCallback implements MessageHandler {
    @Override
    public void __process(CallResult result) {
        FloatHolder amount = new FloatHolder();
        process(BonusClient.parseFetchResponse(result, amount), amount.getValue());
    }

    protected abstract void process(int result, float amount);
}
