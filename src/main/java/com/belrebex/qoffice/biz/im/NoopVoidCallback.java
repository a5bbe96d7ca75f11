package com.belrebex.qoffice.biz.im;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

/**
 * Withdrawing a message or sending an invitation: the conversation refreshes the list itself, so
 * success needs nothing here; a failure is shown by the base callback.
 */
class NoopVoidCallback extends ContextApiCallback<Void> {

    final ChatDetailActivity activity;

    NoopVoidCallback(ChatDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Success needs no follow-up, and failures are left to the base class.
     */
    @Override
    public void onDataSuccess(Void data) {
    }

}
