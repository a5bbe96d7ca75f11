/*
 * Shows a dispatch-successful toast on the received-note details screen when the request succeeds;
 * errors fall through to the base callback.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class DispatchToastCallback extends ContextApiCallback<Void> {

    final NoteFromOthersDetailsActivity activity;

    DispatchToastCallback(NoteFromOthersDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.showToast(activity.getString(R.string.dispatch_successful));
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
    }
}
