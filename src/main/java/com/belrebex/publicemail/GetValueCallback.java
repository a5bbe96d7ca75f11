/*
 * Async handler for getValue: PublicEmailClient.parseGetValueResponse fills fresh StringHolder and
 * BooleanHolder objects, then onGetValueResult gets the status plus their contents, which hold
 * only what the parser set before any failure.
 */
package com.belrebex.publicemail;

public abstract class GetValueCallback implements com.belrebex.aace.MessageHandler
{
    protected abstract void onGetValueResult(int statuscode, String value, boolean user);

    @Override
    public void __process(com.belrebex.aace.dispatch.CallResult callResult)
    {
        com.belrebex.aace.StringHolder value = new com.belrebex.aace.StringHolder();
        com.belrebex.aace.BooleanHolder user = new com.belrebex.aace.BooleanHolder();
        int statuscode = PublicEmailClient.parseGetValueResponse(callResult, value, user);
        onGetValueResult(statuscode, value.getValue(), user.getValue());
    }
}
