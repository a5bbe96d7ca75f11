/*
 * Finishes the sender's note details screen once the request to close the important event
 * succeeds; failures get only the base callback's error handling.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class CloseEventCallback extends ContextApiCallback<Void> {

    final CloseEventConfirmListener listener;

    CloseEventCallback(CloseEventConfirmListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onDataSuccess(Void data) {
        // Reaches the screen through the confirm listener that created this callback.
        listener.activity.finish();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
    }
}
