/*
 * Completes a feedback submission. On success it hides the progress dialog, shows a success toast
 * and closes FeedbackActivity. On failure it runs the base error handling and then hides the
 * dialog.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class FeedbackCallback extends ContextApiCallback<Void> {
    final FeedbackActivity activity;

    FeedbackCallback(FeedbackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Void data) {
        showFeedbackSuccess(data);
    }

    public void showFeedbackSuccess(Void data) {
        activity.hideProgressDialog();
        activity.showToast(activity.getString(R.string.feedback_success));
        activity.finish();
    }

    @Override
    public void onException(int errorCode, String message) {
        super.onException(errorCode, message);
        // Without this line only the success path would dismiss the dialog, and it would stay on
        // screen after a failed submission.
        activity.hideProgressDialog();
    }
}
