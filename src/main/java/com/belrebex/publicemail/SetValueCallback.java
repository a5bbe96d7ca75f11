/*
 * Async handler for setValue from either client; the status comes from
 * PublicEmailBackClient.parseSetValueResponse, whose logic matches PublicEmailClient's parser.
 */
package com.belrebex.publicemail;

public abstract class SetValueCallback implements com.belrebex.aace.MessageHandler
{
    protected abstract void onSetValueResult(int statuscode);

    @Override
    public void __process(com.belrebex.aace.dispatch.CallResult callResult)
    {
        onSetValueResult(PublicEmailBackClient.parseSetValueResponse(callResult));
    }
}
