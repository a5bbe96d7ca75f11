/*
 * Decodes an add reply into its result code with parseResultCode and passes that code to the
 * subclass.
 */
package com.belrebex.frequentcontacts;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class IntResultCallback implements MessageHandler {
    @Override
    public void __process(CallResult callResult) {
        process(FrequentContactsClient.parseResultCode(callResult));
    }

    protected abstract void process(int resultCode);
}
