/*
 * Async handler for delValue: parses the call result with PublicEmailBackClient's parser and hands
 * the status to onDelValueResult.
 */
package com.belrebex.publicemail;

public abstract class DelValueCallback implements com.belrebex.aace.MessageHandler
{
    protected abstract void onDelValueResult(int statuscode);

    @Override
    public void __process(com.belrebex.aace.dispatch.CallResult callResult)
    {
        onDelValueResult(PublicEmailBackClient.parseDelValueResponse(callResult));
    }
}
