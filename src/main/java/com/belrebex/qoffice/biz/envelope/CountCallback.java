/*
 * Stores a count from the server in ActRedEnvelopeMain.remainingCount, then calls updateOpenState
 * so the screen reflects the new value.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class CountCallback extends ContextApiCallback {
    final ActRedEnvelopeMain activity;

    CountCallback(ActRedEnvelopeMain activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        handleCount((Integer) object);
    }

    public void handleCount(Integer count) {
        activity.remainingCount = count;
        activity.updateOpenState();
    }
}
