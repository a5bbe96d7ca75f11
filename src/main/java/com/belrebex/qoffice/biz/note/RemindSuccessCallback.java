/*
 * Confirms a sent reminder with a toast and hides the progress dialog; on failure the base class
 * handles the error first and the dialog is then hidden, so it is closed after either outcome.
 */
package com.belrebex.qoffice.biz.note;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class RemindSuccessCallback extends ContextApiCallback<Void> {

    final NoteReadStatusActivity activity;

    RemindSuccessCallback(NoteReadStatusActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        activity.showToast(activity.getString(R.string.remind_send_time_success));
        activity.hideProgressDialog();
    }

    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        activity.hideProgressDialog();
    }
}
