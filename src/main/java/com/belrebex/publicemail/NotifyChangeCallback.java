/*
 * Async handler for notifyChange: passes the status from
 * PublicEmailBackClient.parseNotifyChangeResponse to onNotifyChangeResult.
 */
package com.belrebex.publicemail;

public abstract class NotifyChangeCallback implements com.belrebex.aace.MessageHandler
{
    protected abstract void onNotifyChangeResult(int statuscode);

    @Override
    public void __process(com.belrebex.aace.dispatch.CallResult callResult)
    {
        onNotifyChangeResult(PublicEmailBackClient.parseNotifyChangeResponse(callResult));
    }
}
