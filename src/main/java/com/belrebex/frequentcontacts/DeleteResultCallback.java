/*
 * Decodes a delete reply into its result code with parseDeleteResultCode and passes that code to
 * the subclass.
 */
package com.belrebex.frequentcontacts;

import com.belrebex.aace.MessageHandler;
import com.belrebex.aace.dispatch.CallResult;

public abstract class DeleteResultCallback implements MessageHandler {
    @Override
    public void __process(CallResult callResult) {
        process(FrequentContactsClient.parseDeleteResultCode(callResult));
    }

    protected abstract void process(int resultCode);
}
