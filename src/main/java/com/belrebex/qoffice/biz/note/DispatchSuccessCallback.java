/*
 * Shows a dispatch-successful toast on the sender's note details screen when the request succeeds;
 * failures get only the base callback's handling.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

/**
 * 分发提示
 *
 */
class DispatchSuccessCallback extends ContextApiCallback<Void> {

    final NoteFromMeDetailsActivity activity;

    DispatchSuccessCallback(NoteFromMeDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.showToast(activity.getResources().getString(R.string.dispatch_successful));
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
    }
}
